/*
 * Callback receiving a row position, the clicked view and its SwipItemLayout.
 */
package com.xh.acldtch.base;

import android.view.View;

import com.xh.acldtch.widget.SwipItemLayout;

public interface OnSwipItemClickListener {
    void onSwipItemClick(int position, View view, SwipItemLayout swipItemLayout);
}
