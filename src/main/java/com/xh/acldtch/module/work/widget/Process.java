/*
 * Tags an int as the current step: 0 for correcting, 1 for revising; it is checked at compile time
 * only.
 */
package com.xh.acldtch.module.work.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 当前流程
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        Process.CORRECT,
        Process.CORRECT_REVISE
})
public @interface Process {
    //批改
    int CORRECT = 0;
    //改正
    int CORRECT_REVISE = 1;
}
