package com.xh.acldlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The handwritten score panel of the single-question (enlarged) correction screen: the answer-sheet
 * score panel, with room to write across the screen's width.
 */
public class ScaleSheetCorrectScoreView extends SheetCorrectScoreView {

    public ScaleSheetCorrectScoreView(Context context) {
        this(context, null);
    }

    public ScaleSheetCorrectScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }
}
