/*
 * Regroups the visible children of this layout into up to two horizontal rows stacked vertically.
 * sort() puts the first six visible views in a top row and the rest in a bottom row padded with a
 * weighted empty view. sortType() builds a top row of four visible views separated by weight-1
 * spacers and puts the rest in a bottom row. Both remove all current children, add the new row
 * layouts, and invalidate.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xh.acldlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WarpLinearLayout extends LinearLayout {

    /**
     * Holds the original children, filled by the first sort() and reused later, because after a
     * sort the direct children are the row layouts, not the original views.
     */
    private List<View> list;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ArrayList<>();
    }


    public void sort() {
        int count = getChildCount();

        List<View> leftViews = new ArrayList<>();
        List<View> rightViews = new ArrayList<>();

        boolean isValid = false;

        // On later calls each current child, which is a row layout, is emptied so the cached views
        // lose their parent and can be added to new rows. Hidden views stay cached, so a view made
        // visible again takes its place on the next sort.
        if (Utils.isListEmpty(list)) {
            isValid = true;

        } else {

            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ViewGroup) {
                    ((ViewGroup) v).removeAllViews();
                }
            }

            count = list.size();
        }

        for (int i = 0; i < count; i++) {

            View v = null;
            if (isValid) {
                v = getChildAt(i);
                list.add(v);
            } else {
                v = list.get(i);
            }

            if (v.getVisibility() == View.VISIBLE) {
                // Visible views go to the top row while it holds 0 to 5 views, so the first six
                // fill it and the rest go to the bottom row.
                if (leftViews.size() > 5) {
                    rightViews.add(v);
                } else {
                    leftViews.add(v);
                }
            }
        }


        removeAllViews();
        setOrientation(VERTICAL);

        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(HORIZONTAL);

        for (View view : leftViews) {
            topLayout.addView(view);
        }
        addView(topLayout);


        if (!rightViews.isEmpty()) {
            LinearLayout bottomLayout = new LinearLayout(getContext());
            bottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bottomLayout.setOrientation(HORIZONTAL);

            for (View view : rightViews) {
                bottomLayout.addView(view);
            }

            // The spacer fills the columns the bottom row lacks: 8 visible views leave 2 in the
            // bottom row and a spacer of weight 4. With 6 or more in the bottom row, no spacer is
            // added.
            int nullWeight = 6 - rightViews.size();
            if (nullWeight > 0) {
                View nullV = new View(getContext());
                nullV.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, nullWeight));
                bottomLayout.addView(nullV);
            }
            addView(bottomLayout);
        }

        invalidate();

    }

    public void sortType() {
        int count = getChildCount();

        List<View> leftViews = new ArrayList<>();
        List<View> rightViews = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                // Trace: visible views v1 to v4 give v1, spacer, v2, spacer, v3, spacer, v4. After
                // v4 the list holds 7 entries, so no spacer follows, and the fifth visible view
                // onward goes to the bottom row. Unlike sort(), this reads the current children
                // each time and does not use the cache.
                if (leftViews.size() > 6) {
                    rightViews.add(v);
                } else {
                    leftViews.add(v);

                    if (leftViews.size() < 7) {

                        View view = new View(getContext());
                        view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                        leftViews.add(view);
                    }
                }


            }
        }


        removeAllViews();
        setOrientation(VERTICAL);

        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(HORIZONTAL);

        for (View view : leftViews) {
            topLayout.addView(view);
        }
        addView(topLayout);


        if (!rightViews.isEmpty()) {
            LinearLayout bottomLayout = new LinearLayout(getContext());
            bottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bottomLayout.setOrientation(HORIZONTAL);

            for (View view : rightViews) {
                bottomLayout.addView(view);
            }

            addView(bottomLayout);
        }

        invalidate();

    }


}
