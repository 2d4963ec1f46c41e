/*
 * Base of the binders that draw the rows of a question's correct list: it holds the question the
 * rows belong to and the listener told of proofread changes, and derives the answer slot being
 * corrected from the question's selected index. bindQuestion returns the binder itself so it can
 * be chained where it is registered; the selected slot is read anew on each call, so a later
 * change of the index shows on the next bind.
 */
package com.xh.questiontype.multitype;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.listener.ICorrectProofreadChangedListener;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/** A row type of a question's correct list; it knows the question and the answer slot being corrected. */
public abstract class QTItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
    private QTQuestion mQTQuestion;
    private ICorrectProofreadChangedListener mProofreadChangedListener;

    public QTItemViewBinder<T, VH> bindQuestion(QTQuestion question) {
        mQTQuestion = question;
        return this;
    }

    public QTQuestion getQTQuestion() {
        return mQTQuestion;
    }

    /** The answer slot the question entity has selected; null when there is none. */
    public QTQuestionAnswer getSelectedQuestionAnswer() {
        QTQuestionEntity entity = mQTQuestion == null ? null : mQTQuestion.getQTQuestionEntity();
        if (entity == null || entity.getQuestionContent() == null) {
            return null;
        }
        List<QTQuestionAnswer> answers = entity.getQuestionContent().getAnswerFileList();
        int index = entity.getSelectedIndex();
        // An index outside 0 to size-1 gives null instead of throwing; a selected index of 2 with
        // two answer slots returns null.
        return answers == null || index < 0 || index >= answers.size() ? null : answers.get(index);
    }

    public void setProofreadChangedListener(ICorrectProofreadChangedListener listener) {
        mProofreadChangedListener = listener;
    }

    public ICorrectProofreadChangedListener getProofreadChangedListener() {
        return mProofreadChangedListener;
    }
}
