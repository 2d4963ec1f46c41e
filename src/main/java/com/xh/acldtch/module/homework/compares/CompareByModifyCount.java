/*
 * Orders StudentWorkStatics entries by the count of errors left uncorrected (getUnEmendTimes) and
 * breaks ties with the number of corrected questions (getHaveEmendTopics). The typed compare
 * places the uncorrected counts in an order that depends on isUp, then calls upList. upList also
 * receives both entries because the tie-break reads the corrected-question counts itself. It
 * applies the same direction through its own isUp branch.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 未改错次数排序，次数相同时按已改错题目数排序
 */
public class CompareByModifyCount implements Comparator, Serializable {

    private static final long serialVersionUID = 3007576652313310752L;
    private static final String TAG = CompareByAchievement.class.getSimpleName()+"_XXXXXXXX";

    private boolean isUp;

    public CompareByModifyCount(boolean isUp) {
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
                upList = upList(statics,otherStatics,statics.getUnEmendTimes(),otherStatics.getUnEmendTimes(),isUp);
            }else {
                LogUtils.INSTANCE.d(TAG,"222222");
                upList = upList(statics,otherStatics,otherStatics.getUnEmendTimes(),statics.getUnEmendTimes(),isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG,"" + upList);
        return upList;
    }

    /**
     * time and otherTime arrive already swapped for descending order, but the two entries do not,
     * which is why the tie-break repeats the isUp test.
     */
    private int upList(StudentWorkStatics statics,StudentWorkStatics otherStatics,float time, float otherTime, boolean isUp) {
        int otherModifyRate = otherStatics.getHaveEmendTopics();
        int modifyRate = statics.getHaveEmendTopics();
        // This is float equality: two NaN counts fail the test and fall through to Float.compare,
        // which returns 0 for them.
        if (time == otherTime) {
            if (isUp) {
                // Example: uncorrected counts 2 and 2 with corrected counts 4 and 1. Ascending
                // returns Integer.compare(4, 1) = 1, so the entry with 1 corrected question comes
                // first; descending returns -1.
                return Integer.compare(modifyRate,otherModifyRate);
            }else {
                return Integer.compare(otherModifyRate,modifyRate);
            }
        }
        return Float.compare(time, otherTime);
    }
}
