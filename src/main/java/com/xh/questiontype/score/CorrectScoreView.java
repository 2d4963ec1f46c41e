/*
 * Shows one red score line for an answer and sends taps on the whole row to the
 * handwriting-proofread callback. onBindData may be called again to rebind, because it resets both
 * the text and the click listener.
 */
package com.xh.questiontype.score;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.adapter.PhotoAnswerAdapter;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.utils.QTStringUtils;

/**
 * The marking row of a handwritten or photo answer: the score the teacher gave (or the answer's
 * full score while none is given); tapping it asks for handwriting proofreading.
 */
public class CorrectScoreView extends LinearLayout {
    private final TextView mScoreTv;

    public CorrectScoreView(Context context) {
        this(context, null);
    }

    public CorrectScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScoreTv = new TextView(context);
        mScoreTv.setTextColor(Color.parseColor("#ED2424"));
        addView(mScoreTv);
    }

    public void onBindData(int questionSystemType, QTQuestionAnswer answer, QTResultEntity result,
            PhotoAnswerAdapter.IOnHandWritingProofreadClick click) {
        // A non-empty given score wins. Otherwise a positive full score shows with the 满分 prefix,
        // e.g. a full score of 5 gives 满分5分 after formatting by QTStringUtils. With neither, the
        // text is cleared so an earlier binding does not linger.
        String given = result == null ? null : result.getCorrectScore();
        if (given != null && !given.isEmpty()) {
            mScoreTv.setText(QTStringUtils.formatToIntStr(given) + "分");
        } else if (answer != null && answer.getScore() > 0) {
            mScoreTv.setText("满分" + QTStringUtils.formatToIntStr(answer.getScore()) + "分");
        } else {
            mScoreTv.setText("");
        }
        // A null callback clears any listener set by an earlier binding.
        setOnClickListener(click == null ? null : v -> click.onHandWritingProofreadClick());
    }
}
