package com.xh.acldtch.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's card container of list rows (layouts name it): androidx's CardView.
 */
public class CardView extends androidx.cardview.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
