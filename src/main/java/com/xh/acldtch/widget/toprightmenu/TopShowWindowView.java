package com.xh.acldtch.widget.toprightmenu;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup window that shows the vertical top menu list; its adapter dismisses it when an item is clicked
 * and hands the item text and position to the listener.
 */
public class TopShowWindowView extends PopupWindow {

    public TopShowWindowView(Context context) {
        super(context);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(String item, int position);
    }
}
