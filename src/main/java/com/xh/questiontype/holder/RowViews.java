/*
 * Builds the padded horizontal rows, and their text columns, that the revise-list delegates use
 * instead of inflated layouts.
 */
package com.xh.questiontype.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain rows the revise list's delegates build in code. */
final class RowViews {
    private RowViews() {
    }

    static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 8dp in pixels for this screen, e.g. 16 px at density 2, used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    static TextView text(LinearLayout row, int color) {
        TextView tv = new TextView(row.getContext());
        tv.setTextColor(color);
        // 24 raw pixels on the right separate a column from the next.
        tv.setPadding(0, 0, 24, 0);
        // Columns appear left to right in call order.
        row.addView(tv);
        return tv;
    }

    static final int TEXT = Color.parseColor("#333333");
}
