package com.xh.acldlib.widget.linechart;

/** Told when a chart is dragged (false) and let go (true), so the page around it can stop pulling meanwhile. */
public interface IDataStatisticChildTouchListener {
    void onTouchChart(boolean isEnable);
}
