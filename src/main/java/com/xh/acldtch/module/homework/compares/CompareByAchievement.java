/*
 * Orders StudentWorkStatics entries by their average score for any sort that takes a Comparator.
 * The untyped compare casts both arguments and hands them to the typed overload. That overload
 * uses isUp to pick the order of the two scores and passes them to upList, whose Float.compare
 * gives the sign.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 平均分排序
 */
public class CompareByAchievement implements Comparator, Serializable {

    private static final long serialVersionUID = -9048332079499825966L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    /**
     * True sorts ascending, with lower scores first. False swaps the operands so that higher
     * scores come first.
     */
    private boolean isUp;

    public CompareByAchievement(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        // If either entry is null, nothing is read and the result stays 0, so a null compares
        // equal to every element.
        if (statics != null && otherStatics != null) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                // Example: scores 60 and 80 give Float.compare(60, 80) = -1, which places the 60
                // entry earlier.
                upList = upList(statics.getAvgScore(),otherStatics.getAvgScore(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                upList = upList(otherStatics.getAvgScore(),statics.getAvgScore(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
