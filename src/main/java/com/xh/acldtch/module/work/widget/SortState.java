/*
 * Int codes for a column's sort state; SOURCE retention drops the annotation from compiled
 * classes.
 */
package com.xh.acldtch.module.work.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SortState {
    int DEFAULT = 0;
    int DESC = 2;
    int ASC = 1;
}
