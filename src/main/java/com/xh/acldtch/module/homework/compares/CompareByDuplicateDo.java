/*
 * Orders StudentWorkStatics entries by redo count, read through getDuplicateDoTimes. The typed
 * compare reads isUp, which is fixed at construction, to decide which entry's count goes first
 * into upList. upList returns Float.compare of the two values, so descending order comes only from
 * the swapped operands.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 重做次数排序
 */
public class CompareByDuplicateDo implements Comparator, Serializable {

    private static final long serialVersionUID = 6571330809379047801L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByDuplicateDo(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((StudentWorkStatics) first, (StudentWorkStatics) second);
    }

    public int compare(StudentWorkStatics statics, StudentWorkStatics otherStatics) {
        int upList = 0;
        // A null entry yields 0, so it compares equal to anything.
        if (statics != null && otherStatics != null) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG,"111111");
                upList = upList(statics.getDuplicateDoTimes(),otherStatics.getDuplicateDoTimes(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                // Descending example: counts 1 and 3 become Float.compare(3, 1) = 1, so the entry
                // with 3 redos is placed before the one with 1.
                upList = upList(otherStatics.getDuplicateDoTimes(),statics.getDuplicateDoTimes(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    private int upList(float value, float otherValue, boolean isUp) {
        return Float.compare(value, otherValue);
    }
}
