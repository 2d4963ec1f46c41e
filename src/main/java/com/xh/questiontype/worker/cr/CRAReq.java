package com.xh.questiontype.worker.cr;

import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.listener.ICRAAsyncCallback;

/** A request to load, off the main thread, which students have not revised a question. */
public class CRAReq {
    public final QTQuestion question;
    public final ICRAAsyncCallback callback;
    /** Where the students' revisions come from. */
    public QTQuestionView.ICorrectReviseAsyncLoadListener listener;

    public CRAReq(QTQuestion question, ICRAAsyncCallback callback) {
        this.question = question;
        this.callback = callback;
    }
}
