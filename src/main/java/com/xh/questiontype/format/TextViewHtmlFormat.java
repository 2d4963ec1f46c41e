package com.xh.questiontype.format;

import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTResultEntity;

/** HTML texts shown in plain text views. */
public final class TextViewHtmlFormat {

    private TextViewHtmlFormat() {
    }

    /**
     * A sub-section question's answers as one line: each section's number, the student's reply and
     * a mark for its proofread result (✓ right, ✗ wrong, ½ half right), e.g. "1.A ✓  2.C ✗".
     */
    public static String formatSectionSceneHtml(SparseArray<QTResultEntity> results, QTQuestion question) {
        if (results == null || results.size() == 0) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
            QTResultEntity entity = results.valueAt(i);
            if (entity == null) {
                continue;
            }
            if (html.length() > 0) {
                html.append("&nbsp;&nbsp;");
            }
            html.append(results.keyAt(i) + 1).append('.');
            String reply = entity.getStuReply();
            html.append(reply == null || reply.isEmpty() ? "未作答" : TextUtils.htmlEncode(reply));
            switch (entity.getProofreadResult()) {
                case 1:
                    html.append(" <font color=\"#2bb24c\">✓</font>");
                    break;
                case 2:
                    html.append(" <font color=\"#ed2424\">✗</font>");
                    break;
                case 3:
                    html.append(" <font color=\"#ff9800\">½</font>");
                    break;
                default:
                    break;
            }
        }
        return html.toString();
    }
}
