package com.xh.acldtch.module.book.adapter.holder;

/**
 * 分数变化监听回调
 */
public interface OnScoreChangedListener {

    /**
     * 分数变化时回调
     */
    void onScoreChanged();

    /**
     * 输入的分数文字变化时回调
     */
    void onTextScoreChanged();
}
