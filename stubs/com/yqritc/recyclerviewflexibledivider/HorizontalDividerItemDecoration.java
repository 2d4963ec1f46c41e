/*
 * Replacement for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (not served
 * by any registry): a horizontal line of the given colour and size below each row of a vertical
 * list, inset by the margin from the list's left and right edges, below the last row only with
 * showLastDivider().
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends DividerDecoration {

    HorizontalDividerItemDecoration(Builder builder) {
        super(builder.color, builder.size, builder.margin, builder.showLastDivider);
    }

    @Override
    void setOffset(Rect outRect) {
        outRect.bottom = size;
    }

    @Override
    void getDividerBounds(RecyclerView parent, View child, Rect out) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        out.set(parent.getPaddingLeft() + margin, top,
                parent.getWidth() - parent.getPaddingRight() - margin, top + size);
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

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
