/*
 * Adds one horizontal row of option letters for a choice question to parent, colouring each letter
 * from the first answer's right content and the student's reply.
 */
package com.xh.questiontype.factor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;

import java.util.List;

/** Revising helpers. */
public final class QTReviseFactor {

    private QTReviseFactor() {
    }

    /**
     * The options of a choice question in the revise scene: the student's choice in the pen colour
     * (red when it was proofread wrong) and, when answers are shown, the right ones in green.
     */
    public static void initAddResultChoiceBtn(Context context, ViewGroup parent, List<QTQuestionAnswer> answers,
            QTResultEntity result, boolean showAnswer) {
        // Nothing is added without a parent or at least one answer.
        if (parent == null || answers == null || answers.isEmpty()) {
            return;
        }
        QTQuestionAnswer answer = answers.get(0);
        // A missing result or reply becomes empty text, which contains no letter, so nothing gets
        // the pen colour.
        String reply = result == null || result.getStuReply() == null ? "" : result.getStuReply();
        String right = answer.getAnswerContent() == null ? "" : answer.getAnswerContent();
        boolean wrong = result != null && result.getProofreadResult() == 2;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A non-positive option count falls back to four letters, A to D; letters run from 'A' by
        // index, so i = 2 gives "C".
        int count = answer.getOptionsNum() > 0 ? answer.getOptionsNum() : 4;
        for (int i = 0; i < count; i++) {
            String letter = String.valueOf((char) ('A' + i));
            TextView option = new TextView(context);
            option.setText(letter);
            option.setPadding(24, 12, 24, 12);
            int color = Color.parseColor("#333333");
            // Matching is by substring, so a right content of "AC" colours both A and C green.
            if (showAnswer && !TextUtils.isEmpty(right) && right.contains(letter)) {
                color = Color.parseColor("#2BB24C");
            }
            // Applied after the green step, so a chosen letter shows the pen colour even when it
            // is also right; reply "B" proofread wrong (2) shows B red, any other result shows it
            // blue.
            if (reply.contains(letter)) {
                color = wrong ? QTConstants.PenColor.RED : QTConstants.PenColor.BLUE;
            }
            option.setTextColor(color);
            row.addView(option);
        }
        parent.addView(row);
    }
}
