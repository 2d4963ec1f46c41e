/*
 * Orders StudentWorkStatics entries by the random-practice count, read through getRandomDoTimes.
 * The typed compare chooses the operand order from isUp and delegates to upList, whose
 * Float.compare gives the sign. The Object overload lets the raw Comparator interface reach the
 * typed method through a cast.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 随机做题次数排序
 */
public class CompareByRandomDo implements Comparator, Serializable {

    private static final long serialVersionUID = 8932705651177788447L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByRandomDo(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        // A null on either side returns 0 and skips both getters.
        if (statics != null && otherStatics != null) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                upList = upList(statics.getRandomDoTimes(),otherStatics.getRandomDoTimes(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                // Descending example: counts 2 and 6 become Float.compare(6, 2) = 1, so the entry
                // with 6 sorts before the one with 2.
                upList = upList(otherStatics.getRandomDoTimes(),statics.getRandomDoTimes(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
