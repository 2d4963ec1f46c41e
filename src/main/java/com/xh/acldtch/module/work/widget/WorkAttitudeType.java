/*
 * Declares the allowed int attitude types as an IntDef. Source retention means lint checks
 * @WorkAttitudeType arguments while the values stay plain ints at runtime. WorkAttitudePopu treats
 * CHECK_ATTITUDE specially and every other value as a learning type.
 */
package com.xh.acldtch.module.work.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <br> ClassName:   WorkAttitudeType
 * <br> Description: 作业态度类型
 */
@IntDef({
        WorkAttitudeType.LEARN_ATTITUDE,
        WorkAttitudeType.CHECK_ATTITUDE,
        WorkAttitudeType.RANDOM_DO_HOMEWORK,
        WorkAttitudeType.DUPLICATE_DO_HOMEWORK,
        WorkAttitudeType.REVISING_DO_HOMEWORK,
        WorkAttitudeType.RANDOM_CORRECTION_HOMEWORK

})
@Retention(RetentionPolicy.SOURCE)
public @interface WorkAttitudeType {
    /**
     * 学习答题态度
     */
    int LEARN_ATTITUDE = 100;
    /**
     * 校对态度
     */
    int CHECK_ATTITUDE = 101;

    /**
     * 随意做作业
     */
    int RANDOM_DO_HOMEWORK = 102;
    /**
     * 抄袭作业
     */
    int DUPLICATE_DO_HOMEWORK = 103;
    /**
     * 修改作业
     */
    int REVISING_DO_HOMEWORK = 104;
    /**
     * 随意批改
     */
    int RANDOM_CORRECTION_HOMEWORK = 105;

}
