package com.xh.questiontype.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xh.acldlib.widget.qtstem.HandWritingBgFrameLayoutExt;

/** The frame a handwriting answer is written in, over its ruled background (the library's handwriting frame). */
public class QTHandWritingBgFrameLayout extends HandWritingBgFrameLayoutExt {
    public QTHandWritingBgFrameLayout(Context context) {
        this(context, null);
    }

    public QTHandWritingBgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
