/*
 * Orders StudentWorkStatics entries by average time spent, comparing the getAvgCostTime values
 * with Float.compare after isUp decides the operand order. The Object overload only casts and
 * forwards, so a non-StudentWorkStatics element raises ClassCastException during the sort.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 平均用时排序
 */
public class CompareByAverageTime implements Comparator, Serializable {

    private static final long serialVersionUID = -6445588917418980208L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByAverageTime(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        // If either side is null, the method returns 0 early and treats that entry as equal to any
        // other.
        if (statics == null || otherStatics == null) {
            return 0;
        }
        int upList = 0;
        if (isUp) {
            LogUtils.INSTANCE.d(TAG,"111111");
            upList = upList(statics.getAvgCostTime(),otherStatics.getAvgCostTime(),isUp);
        }else {
            LogUtils.INSTANCE.d(TAG,"222222");
            // Swapping the operands reverses the sign: times 30 and 45 give Float.compare(45, 30)
            // = 1, so the 45 entry sorts first.
            upList = upList(otherStatics.getAvgCostTime(),statics.getAvgCostTime(),isUp);
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
