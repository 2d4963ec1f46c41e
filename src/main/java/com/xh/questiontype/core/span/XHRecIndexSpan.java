/*
 * Record-index image span that reports its index to the span click listener when clicked. It
 * changes no icon itself, unlike the review-record variant.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.base.XHTagHandler;

/**
 * 记录索引
 *
 * @param <T> TagHandler
 */
public class XHRecIndexSpan<T extends XHTagHandler> extends XHAlignCenterImageSpan<T> {

    public XHRecIndexSpan(int index, boolean canEdit, @NonNull T tagHandler) {
        super(index, canEdit, tagHandler);
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        IStemSpanClickListener clickListener = getSpanClickListener();
        // With no listener set, the click does nothing.
        if (clickListener != null) {
            clickListener.onRecIndexClick(getIndex());
        }
    }
}
