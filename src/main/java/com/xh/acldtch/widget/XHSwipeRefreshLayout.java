/*
 * SwipeRefreshLayout that behaves like its parent, except that setOnRefreshListener is wrapped in
 * AppMethodBeat trace calls.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class XHSwipeRefreshLayout extends SwipeRefreshLayout {

    public XHSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        AppMethodBeat.i(26753);
        super.setOnRefreshListener(listener);
        AppMethodBeat.o(26753);
    }

}
