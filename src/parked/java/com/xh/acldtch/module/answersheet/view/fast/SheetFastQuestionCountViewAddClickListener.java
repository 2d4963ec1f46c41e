/*
 * Click listener that captures a count view, four long values and a Function0, and on each click
 * forwards them with the clicked view to a static method of SheetFastQuestionCountView.
 */
package com.xh.acldtch.module.answersheet.view.fast;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class SheetFastQuestionCountViewAddClickListener implements View.OnClickListener {
    /**
     * All fields are public and final, fixed by the constructor.
     */
    public final SheetFastQuestionCountView countView;
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final long fourthValue;
    public final Function0 getResidualCall;

    public SheetFastQuestionCountViewAddClickListener(SheetFastQuestionCountView countView, long firstValue, long secondValue, long thirdValue, long fourthValue, Function0 getResidualCall) {
        this.countView = countView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.getResidualCall = getResidualCall;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in constructor order. The listener keeps no other state, so all click
        // behaviour lives in the called method.
        SheetFastQuestionCountView._lambda$hmnt7JjNC5ysyHg2l0tLPotcvVE(this.countView, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.getResidualCall, view);
    }
}
