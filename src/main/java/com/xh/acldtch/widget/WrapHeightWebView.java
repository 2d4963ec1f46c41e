/*
 * WebView that measures to the full height of its content by replacing the parent's height limit
 * with a very large AT_MOST bound, and that calls DensityUtil.setDefault on its Activity each time
 * the over-scroll mode is set.
 */
package com.xh.acldtch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.xhcore.common.util.DensityUtil;

public class WrapHeightWebView extends WebView {

    public WrapHeightWebView(Context context) {
        super(context);
    }

    public WrapHeightWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(26251);
        // Integer.MAX_VALUE >> 2 still fits in the 30 size bits of a MeasureSpec, so the bound
        // stays valid while leaving the content height to decide the result.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        AppMethodBeat.o(26251);
    }

    @Override
    public void setOverScrollMode(int mode) {
        AppMethodBeat.i(26253);
        super.setOverScrollMode(mode);
        if (getContext() instanceof Activity) {
            DensityUtil.setDefault((Activity) getContext());
        }
        AppMethodBeat.o(26253);
    }
}
