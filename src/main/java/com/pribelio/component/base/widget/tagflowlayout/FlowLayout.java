package com.pribelio.component.base.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping layout the tag layouts build on.
 */
public class FlowLayout extends com.pribelio.component.base.widget.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
