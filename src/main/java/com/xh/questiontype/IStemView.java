package com.xh.questiontype;

import android.view.View;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.format.QTQuestionFormatClientBase;

/** The view a question's stem is drawn in (a text stem, a spelling stem or a web stem). */
public interface IStemView {
    /**
     * Shows the question's stem, formatted by format (null for stems that format themselves).
     */
    void setQuestion(QTQuestion question, QTQuestionFormatClientBase format) throws Exception;

    /** The question, with what the student typed into the stem written back. */
    QTQuestion getQuestion();

    String getStemHtml();

    void setQTOnLongClickListener(View.OnLongClickListener listener);

    void onHideKeyboard();
}
