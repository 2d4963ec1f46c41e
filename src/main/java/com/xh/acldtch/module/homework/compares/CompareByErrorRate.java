/*
 * Orders StudentWorkStatics entries by error rate, read through getErrorRate. The typed compare
 * does the work: it returns 0 for a pair with a null, then feeds the two rates to upList in an
 * order set by isUp. upList's Float.compare produces the sign.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 错误率排序
 */
public class CompareByErrorRate implements Comparator, Serializable {

    private static final long serialVersionUID = -1;
    private static final String TAG = CompareByErrorRate.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByErrorRate(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        if (statics != null && otherStatics != null) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                // Float.compare sorts NaN above every other value and treats -0.0 as less than
                // 0.0, unlike the < operator. Ascending example: rates 0.25 and 0.1 return 1, so
                // 0.1 goes first.
                upList = upList(statics.getErrorRate(),otherStatics.getErrorRate(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                upList = upList(otherStatics.getErrorRate(),statics.getErrorRate(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
