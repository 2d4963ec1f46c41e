/*
 * Clickable image inside the question stem; a click passes the image's source string to the span
 * click listener.
 */
package com.xh.questiontype.core.span;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.base.XHTagHandler;

public class XHStemDefImageSpan extends XHAlignCenterImageSpan {

    public XHStemDefImageSpan(@NonNull Drawable d, String source, XHTagHandler tagHandler) {
        // These spans are always clickable.
        super(d, source, true, tagHandler);
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        IStemSpanClickListener clickListener = getSpanClickListener();
        if (clickListener != null) {
            clickListener.onStemDefImageClick(getSource());
        }
    }
}
