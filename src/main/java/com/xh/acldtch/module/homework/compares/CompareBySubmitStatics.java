/*
 * Orders StudentWorkStatics entries by how many assignments were not handed in, computed for each
 * side as getWorkCount minus getHandInTimes. The typed compare derives both counts and passes them
 * to upList in an order set by isUp. upList takes them as floats and returns Float.compare.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 未提交排序
 */
public class CompareBySubmitStatics implements Comparator, Serializable {
    private static final long serialVersionUID = -5690123900974475354L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareBySubmitStatics(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        if (statics != null && otherStatics != null) {
            // Example: 10 assigned and 7 handed in gives 3, against 10 and 9 giving 1. Ascending
            // returns Float.compare(3, 1) = 1, so the entry missing one assignment comes first.
            int notSubmit = statics.getWorkCount() - statics.getHandInTimes();
            int otherNotSubmit = otherStatics.getWorkCount() - otherStatics.getHandInTimes();
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                upList = upList(notSubmit,otherNotSubmit,true);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                // Descending swaps the counts, so the same pair returns -1 and the entry missing
                // three comes first.
                upList = upList(otherNotSubmit,notSubmit,false);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
