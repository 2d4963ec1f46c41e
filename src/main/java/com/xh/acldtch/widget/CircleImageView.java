package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's round image view (avatars).
 */
public class CircleImageView extends com.xh.acldlib.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
