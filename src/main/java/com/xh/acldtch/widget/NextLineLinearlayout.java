/*
 * Lays children out left to right and wraps them onto new rows when a row runs out of width.
 * onMeasure measures each child unconstrained, computes its bounds row by row, stores them in map
 * and sets the height to the lowest child bottom. onLayout then only places each child at its
 * stored bounds, so layout depends on a prior measure pass.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class NextLineLinearlayout extends LinearLayout {

    public NextLineLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextLineLinearlayout(Context context) {
        super(context);
    }

    /*
     * 将所有子元素View放置到Hashtable中，使得下次 onLayout时快速检索
     */
    Hashtable map = new Hashtable();

    /**
     * Child bounds in this view's coordinates, computed in onMeasure and read in onLayout.
     */
    private class Position {
        int left;
        int top;
        int right;
        int bottom;
    }

    /**
     * Scratch bounds of the child being placed during onMeasure; the first row starts 5 pixels
     * down.
     */
    int mLeft;
    int mRight;
    int mTop;
    int mBottom;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        int length = this.getChildCount();
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        /*
         * 上一个子元素的top值
         */
        int realHeight = 0;
        int startPos = 0;
        int currentWidth = 0;
        int maxBottom = 0;
        for (int i = 0; i < length; i++) {
            View child = this.getChildAt(i);
            // A zero spec is UNSPECIFIED with size 0, so each child takes its own wanted size and
            // its layout params play no part.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            currentWidth += childWidth + 10;
            Position position = new Position();
            // Left edge inside the current row, from the widths of the children already in that
            // row.
            mLeft = getPosition(i - startPos, i);// 记录view的左边距离
            mRight = mLeft + child.getMeasuredWidth();// 右边的距离
            // Example: width 300 and three children 100 wide give running totals 110, 220, 330, so
            // the third child starts a new row at the left padding.
            if (i > startPos && currentWidth >= myWidth) {
                /*
                 * 当现定宽度小于子元素的总宽度的时候 ，换行显示所有view
                 */
                realHeight = maxBottom;
                /*
                 * 重新定位新的一行的子元素的top值
                 */
                mLeft = this.getPaddingLeft();
                mRight = mLeft + child.getMeasuredWidth();
                // The new row's top is the lowest bottom so far, plus 5.
                mTop = realHeight + 5;
                // The new row's width count starts with this child alone, without the 10-pixel
                // allowance added above.
                currentWidth = childWidth;
                startPos = i;
            }
            /*
             * 设置view的 bottom的值依赖top值
             */
            mBottom = mTop + child.getMeasuredHeight();
            // The tallest child so far sets maxBottom, which becomes the next row's top base and
            // the final height.
            maxBottom = Math.max(maxBottom, mBottom);
            realHeight = mTop;
            position.left = mLeft;
            position.top = mTop;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(child, position);
        }
        /*
         * 设置实际的宽度和高度
         */
        this.setMeasuredDimension(myWidth, maxBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are 0 by 0; sizes come from measure(0, 0) instead.
        return new LinearLayout.LayoutParams(0,
                0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int length = this.getChildCount();
        for (int i = 0; i < length; i++) {
            View child = this.getChildAt(i);
            Position position = (Position) map.get(child);
            // Children with no stored bounds are not laid out.
            if (position != null) {
                child.layout(position.left, position.top, position.right,
                        position.bottom);
            }
        }
    }

    /**
     * Recursively adds each earlier row child's width plus 8 to the left padding. Example: with
     * padding 10 and row children 100 and 50 wide, index 2 gives 10 + 108 + 58 = 176.
     */
    public int getPosition(int index, int currentIndex) {
        if (index > 0) {
            return getPosition(index - 1, currentIndex - 1)
                    + this.getChildAt(currentIndex - 1).getMeasuredWidth() + 8;
        }
        return this.getPaddingLeft();
    }


}
