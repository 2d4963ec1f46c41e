package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LabelMode {
    /**
     * 通用标签
     */
    int COMMON_TAG = 1;

    /**
     * 自主添加标签
     */
    int SELF_ADD = 2;

    /**
     * 添加订正的新标签
     */
    int ADD_NEW_LABEL = 3;
}
