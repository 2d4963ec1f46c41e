/*
 * Single callback for a clicked statistic item, passing the view and an untyped data object that
 * the receiver must cast itself.
 */
package com.pribelio.widget.question.scene;

import android.view.View;

/**
 * 场景中的统计项被点击；data 为该项所属的数据（如题目ID）
 */
public interface OnViewClickListener {
    void click(View view, Object data);
}
