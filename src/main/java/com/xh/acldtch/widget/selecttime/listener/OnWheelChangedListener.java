package com.xh.acldtch.widget.selecttime.listener;

import com.xh.acldtch.widget.selecttime.view.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
