package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable class list; its rows carry their own swipe menus.
 */
public class SwipeExpandableListView extends ExpandableListView {

    public SwipeExpandableListView(Context context) {
        super(context);
    }

    public SwipeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
