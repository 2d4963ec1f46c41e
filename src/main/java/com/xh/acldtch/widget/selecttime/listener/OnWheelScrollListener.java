package com.xh.acldtch.widget.selecttime.listener;

import com.xh.acldtch.widget.selecttime.view.WheelView;

/**
 * Told when the user starts and stops turning a wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
