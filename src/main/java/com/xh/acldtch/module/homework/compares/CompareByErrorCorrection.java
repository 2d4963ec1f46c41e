/*
 * Orders StudentWorkStatics entries by the size of their error-correction score, ignoring its
 * sign. Both scores pass through Math.abs before upList applies Float.compare. isUp chooses
 * whether the first or the second entry's magnitude is the left operand. The Object overload casts
 * and forwards to the typed one.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 纠错分数（取绝对值）排序
 */
public class CompareByErrorCorrection implements Comparator, Serializable {
    private static final long serialVersionUID = -6373103077145920416L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByErrorCorrection(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        // A null entry gives 0 without reading any score.
        if (statics != null && otherStatics != null) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                // Taking absolute values makes -5 and 5 compare equal. With scores -5 and 3, the
                // ascending branch compares 5 with 3 and returns 1, so the 3 entry sorts first.
                upList = upList(Math.abs(statics.getCheckWrongScore()),Math.abs(otherStatics.getCheckWrongScore()),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                upList = upList(Math.abs(otherStatics.getCheckWrongScore()),Math.abs(statics.getCheckWrongScore()),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
