/*
 * Orders StudentWorkStatics entries by the number of wrongly answered questions, read through
 * getWrongTopics. compare(Object, Object) casts both arguments and delegates to the typed
 * overload. That overload returns 0 when either entry is null. Otherwise it orders the two counts
 * with Float.compare and swaps them when isUp is false, which sorts descending.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 做错题目数量排序
 */
public class CompareByErrorQuestion implements Comparator, Serializable {

    private static final long serialVersionUID = -7955563214349308360L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    /**
     * Set once in the constructor; true puts entries with fewer wrong questions first.
     */
    private boolean isUp;

    public CompareByErrorQuestion(boolean isUp) {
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
                // Counts 4 and 4 make Float.compare return 0, so entries with equal counts get no
                // further tie-break.
                upList = upList(statics.getWrongTopics(),otherStatics.getWrongTopics(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                upList = upList(otherStatics.getWrongTopics(),statics.getWrongTopics(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
