package com.xh.acldtch.module.answersheet.view.fast;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener holding the values captured at creation; each click passes them, with the clicked
 * view, to a static method of SheetFastQuestionCountView.
 */
public final class SheetFastQuestionCountViewAddClickListener implements View.OnClickListener {
    public final SheetFastQuestionCountView f$0;
    public final long f$1;
    public final long f$2;
    public final long f$3;
    public final long f$4;
    public final Function0 f$5;

    public SheetFastQuestionCountViewAddClickListener(SheetFastQuestionCountView sheetFastQuestionCountView, long firstValue, long secondValue, long thirdValue, long fourthValue, Function0 function) {
        this.f$0 = sheetFastQuestionCountView;
        this.f$1 = firstValue;
        this.f$2 = secondValue;
        this.f$3 = thirdValue;
        this.f$4 = fourthValue;
        this.f$5 = function;
    }

    @Override
    public final void onClick(View view) {
        SheetFastQuestionCountView._lambda$hmnt7JjNC5ysyHg2l0tLPotcvVE(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
