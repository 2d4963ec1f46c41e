/*
 * ExpandableListView that, when measured, ignores the height limit given by its parent and asks
 * for as much height as its rows need, while width is measured normally by the parent class.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(26549);
        // Measure with an effectively unbounded height so all items are laid out
        int heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The incoming heightMeasureSpec is discarded. Integer.MAX_VALUE >> 2 (536870911) is used
        // because a MeasureSpec keeps its mode in the top two bits, leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
        AppMethodBeat.o(26549);
    }

}
