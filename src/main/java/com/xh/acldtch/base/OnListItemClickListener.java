/*
 * Callback receiving a clicked list row's position and the clicked view.
 */
package com.xh.acldtch.base;

import android.view.View;

public interface OnListItemClickListener {
    void onClickItem(int position, View view);
}
