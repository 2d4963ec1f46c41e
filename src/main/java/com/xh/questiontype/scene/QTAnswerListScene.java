/*
 * Builds one row per answer slot: the 1-based slot number, then bindAnswer, which by default shows
 * the reply and its proofread mark, and at the end the right answers when the question shows them.
 * A listening question gets its play / pause row first. Subclasses override bindAnswer to change a
 * row and call notifyChange to report edits to the screen.
 */
package com.xh.questiontype.scene;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;

import java.util.List;

/**
 * The scenes that list the question's answer slots, one row each: the slot number, the student's
 * reply and its proofread mark, then the scene's own part of the row.
 */
public abstract class QTAnswerListScene extends QTBaseScene {
    protected static final int COLOR_TEXT = Color.parseColor("#333333");
    protected static final int COLOR_RIGHT = Color.parseColor("#2BB24C");
    protected static final int COLOR_WRONG = Color.parseColor("#ED2424");

    @Override
    protected void initView() {
        if (mQuestionContent != null && mQuestionContent.getQuestionSystemType() == 9) {
            listeningOperation(mSceneRoot);
        }
        // getResult makes and stores an empty result for a slot that has none, so every slot gets
        // a row and bindAnswer never receives null from here.
        List<QTQuestionAnswer> answers = getAnswers();
        if (answers != null) {
            for (QTQuestionAnswer answer : answers) {
                LinearLayout row = addRow(mSceneRoot);
                addText(row, (answer.getIndex() + 1) + ".", COLOR_TEXT);
                bindAnswer(row, answer, getResult(answer.getIndex()));
            }
        }
        addAnswerLines(mSceneRoot);
    }

    /** Fills the row of one answer slot; by default the reply and its mark. */
    protected void bindAnswer(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        addText(row, replyText(result), COLOR_TEXT);
        addMark(row, result);
    }

    protected static String replyText(QTResultEntity result) {
        String reply = result == null ? null : result.getStuReply();
        // A handwritten reply (input type 3) shows a fixed label instead of its content; an empty
        // reply shows the not-answered label whatever the input type.
        if (result != null && result.getInputType() == 3 && !TextUtils.isEmpty(reply)) {
            return "手写作答";
        }
        return TextUtils.isEmpty(reply) ? "未作答" : reply;
    }

    protected TextView addMark(LinearLayout row, QTResultEntity result) {
        // A null result counts as 0; any value other than 1, 2 or 3 adds no mark and returns null.
        switch (result == null ? 0 : result.getProofreadResult()) {
            case 1:
                return addText(row, "✓", COLOR_RIGHT);
            case 2:
                return addText(row, "✗", COLOR_WRONG);
            case 3:
                return addText(row, "½", COLOR_WRONG);
            default:
                return null;
        }
    }

    /** Tells the screen the question's data changed. */
    protected void notifyChange(int flag, QTResultEntity result) {
        // The listener is found from the parent at call time, so nothing is reported before the
        // scene has been added.
        QTQuestionView.IQtQuestionChangeListener listener =
                mSceneRootParent == null ? null : QTHelper.getQtQuestionChangeListener(mSceneRootParent);
        if (listener != null) {
            listener.onChange(mQTQuestion, flag, result);
        }
    }
}
