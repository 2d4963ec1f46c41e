package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LabelState {

    /**
     * 无状态
     * No label state
     */
    int NONE = 0;

    /**
     * 添加
     * Add
     */
    int ADD = 1;

    /**
     * 删除
     * Delete
     */
    int DELETE = 2;
}
