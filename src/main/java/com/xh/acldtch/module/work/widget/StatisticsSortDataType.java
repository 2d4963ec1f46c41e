/*
 * Int codes naming the statistics column a page sorts by; SOURCE retention keeps the annotation
 * out of compiled classes, leaving only the constants.
 */
package com.xh.acldtch.module.work.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面数据排序
  */
@Retention(RetentionPolicy.SOURCE)
public @interface StatisticsSortDataType {

    /**
     * The codes are distinct, running from 1 to 19; the name sort uses 19, and 0 means the default
     * order.
     */
    int SORT_STUDENT_NAME = 19;
    int SORT_STUDENT_NUMBER = 1;
    int SORT_SCORE = 2;
    int SORT_COST_TIME = 3;
    int SORT_HANDIN_TIME = 4;
    int SORT_WRONG_NUM = 5;
    int SORT_UNREVISE_NUM = 6;
    int SORT_CORRECTIONS = 7;
    int SORT_LEARNING_ATTITUDE = 8;
    int SORT_CHECK_WRONG_SCORE = 9;
    int SORT_CHECK_ATTITUDE = 10;
    int SORT_CHECK_REVISION = 11;
    int SORT_RANK_OF_SCHOOL = 12;
    int SORT_HAND_IN_COUNT = 13;
    int SORT_AVERAGE = 14;
    int SORT_HIGHEST_SCORE = 15;
    int SORT_MINIMUM_SCORE = 16;
    int SORT_PASS_RATE = 17;
    int SORT_BE_LATE = 18;


    int SORT_DEFAULT = 0; //默认
}
