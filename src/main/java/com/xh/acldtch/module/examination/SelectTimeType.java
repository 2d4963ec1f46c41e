/*
 * Lists three kinds of time selection, each holding an int code from 0 to 2.
 */
package com.xh.acldtch.module.examination;

public enum SelectTimeType {
    SELECT_START_TIME(0),
    SELECT_LIMIT_TIME(1),
    SELECT_OVER_TIME(2),
   ;


    SelectTimeType(int value) {
        this.value = value;
    }

    int value;
}
