package com.xh.acldlib.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Work done on a pad with mixed layout keeps its strokes at the page edges, so the teacher's
 * handwriting layer drops its side margins to line up with them.
 */
public final class PadMixingUtils {

    private PadMixingUtils() {
    }

    public static void setHandWriteMargin(View view) {
        if (view == null || !WorkVersionUtil.getPadMixing()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.leftMargin = 0;
            margin.rightMargin = 0;
            view.setLayoutParams(margin);
        }
    }
}
