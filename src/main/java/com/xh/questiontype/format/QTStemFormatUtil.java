package com.xh.questiontype.format;

import android.text.TextUtils;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;

/**
 * The HTML a question's stem is shown with: the stem content, then, when the question shows its
 * explanation, an explain block. An image stem (content type 1) becomes an img tag.
 */
public class QTStemFormatUtil {
    private final QTQuestion mQuestion;
    private final QTQuestionEntity mEntity;

    public QTStemFormatUtil(QTQuestion question, QTQuestionEntity entity) {
        mQuestion = question;
        mEntity = entity;
    }

    public String getQuestionHtml() {
        QTQuestionContent content = mEntity == null ? null : mEntity.getQuestionContent();
        if (content == null) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        if (mQuestion == null || !mQuestion.isHideStem()) {
            html.append(asHtml(content.getStemContent(), content.getStemContentType()));
        }
        if (mQuestion != null && mQuestion.isShowExplain() && !TextUtils.isEmpty(content.getExplainContent())) {
            html.append("<explain>")
                    .append(asHtml(content.getExplainContent(), content.getExplainContentType()))
                    .append("</explain>");
        }
        return html.toString();
    }

    private static String asHtml(String content, int contentType) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return contentType == 1 ? "<img src=\"" + content + "\"/>" : content;
    }
}
