/*
 * Builds each answer row as the reply text followed by a ✓ and a ✗ mark, and highlights the mark
 * that matches the stored proofread result; a tap toggles the result and reports the change.
 */
package com.xh.questiontype.scene;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;

/** Proofreading (scene 2): each reply is marked right (✓) or wrong (✗); tapping the chosen mark again clears it. */
public class QTProofreadScene extends QTAnswerListScene {

    @Override
    protected void bindAnswer(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        addText(row, replyText(result), COLOR_TEXT);
        TextView right = addText(row, "✓", COLOR_TEXT);
        TextView wrong = addText(row, "✗", COLOR_TEXT);
        // Both marks share one repaint, so a tap on either mark repaints both from the stored
        // value.
        Runnable paint = () -> {
            right.setTextColor(result.getProofreadResult() == 1 ? COLOR_RIGHT : COLOR_TEXT);
            wrong.setTextColor(result.getProofreadResult() == 2 ? COLOR_WRONG : COLOR_TEXT);
        };
        paint.run();
        right.setOnClickListener(v -> mark(result, (byte) 1, paint));
        wrong.setOnClickListener(v -> mark(result, (byte) 2, paint));
    }

    protected void mark(QTResultEntity result, byte value, Runnable paint) {
        // Tapping the mark already set resets the result to 0 (1 on ✓ becomes 0); otherwise the
        // new value replaces the old one, so ✗ after ✓ gives 2.
        result.setProofreadResult(result.getProofreadResult() == value ? 0 : value);
        result.setProofreadResultChanged(true);
        paint.run();
        notifyChange(QTConstants.QTQuestionFlag.FLAG_CHANGED_PROOFREAD, result);
    }
}
