package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标签视图的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TagViewType {
    /**
     * 标题
     */
    int TITLE_VIEW = 0;

    /**
     * 普通的标签
     */
    int COMMON_VIEW = 1;

    /**
     * 添加标签的按钮
     */
    int ADD_NEW_VIEW = 2;
}
