/*
 * Lists the int values for lecture viewing permission: 1 anyone may view, 2 only the owner, 3 the
 * owner and teachers of the same school, 4 must-watch.
 */
package com.xh.acldtch.lecture;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing checks these values
 * at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LectureAuth {
    //可以查看
    int LOOK_ALL = 1;

    //必看
    int LOOK_MUST_LISTEN = 4;

    //只允许自己查看
    int LOOK_ONLY_SELF = 2;

    //只允许自己 和 同学校的老师查看
    int LOOK_SELF_AND_SCHOOL = 3;
}
