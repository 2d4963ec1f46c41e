package com.xh.acldtch.module.book.adapter.holder;

/**
 * 状态切换监听
 */

public interface OnStateChangeListener {

    /**
     * 状态切换
     */
    void stateChange();

}
