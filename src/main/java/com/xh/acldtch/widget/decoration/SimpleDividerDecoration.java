/*
 * Reserves a fixed gap below each RecyclerView item and paints a solid bar into that gap. The bar
 * colour and height come from resources or from constructor arguments. Offsets are applied to
 * every item, but bars are drawn only between visible children.
 */
package com.xh.acldtch.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.gray_c8c8c8));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    /**
     * colorRes is a colour resource id that is resolved here. dividerHeight is used as given, in
     * pixels, with no dimension lookup.
     */
    public SimpleDividerDecoration(Context context, int colorRes, int dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(colorRes));
        this.dividerHeight = dividerHeight;
    }

    public SimpleDividerDecoration(Context context, int dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.gray_c8c8c8));
        this.dividerHeight = dividerHeight;
    }

    /**
     * Writes only the bottom offset, so each item, including the last, is pushed up by
     * dividerHeight pixels.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //只设置底部偏移，用于绘制分割线
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Bars span the parent's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last visible child, so 5 children give 4 bars even though the gap under
        // the fifth is still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            //获取分割线的top和bottom
            int top = child.getBottom();
            // The bar starts at the child's bottom edge and fills exactly the offset reserved in
            // getItemOffsets.
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
