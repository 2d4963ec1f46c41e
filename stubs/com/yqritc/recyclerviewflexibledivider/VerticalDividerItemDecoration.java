/*
 * Replacement for com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration (not served
 * by any registry): a vertical line of the given colour and size right of each column of a
 * horizontal list, inset by the margin from the list's top and bottom edges, after the last column
 * only with showLastDivider().
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends DividerDecoration {

    VerticalDividerItemDecoration(Builder builder) {
        super(builder.color, builder.size, builder.margin, builder.showLastDivider);
    }

    @Override
    void setOffset(Rect outRect) {
        outRect.right = size;
    }

    @Override
    void getDividerBounds(RecyclerView parent, View child, Rect out) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
        out.set(left, parent.getPaddingTop() + margin,
                left + size, parent.getHeight() - parent.getPaddingBottom() - margin);
    }

    public static class Builder {
        private int color;
        private int size = 1;
        private int margin;
        private boolean showLastDivider;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
