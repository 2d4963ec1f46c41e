/*
 * Int codes 1 to 4 for the student-number column's display and sort states, as a source-only
 * annotation.
 */
package com.xh.acldtch.module.work.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StudentNumberSortState {
    int SORT_NORMAL = 1;  //默认未排序状态
    int SORT_SHOW_NUMBER = 2; //显示出学号
    int SORT_ORDER = 3;  //顺序
    int SORT_ASCENDING = 4; //倒序
}
