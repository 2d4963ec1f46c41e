/*
 * Sorts student statistics by getEmendTopics, rising when isUp is set and falling otherwise, with
 * getHaveEmendTopics breaking ties in the same direction. compare chooses the direction by passing
 * the two values to upList in natural or swapped order, and upList does the comparing. The
 * constructor's flag is the only state.
 */
package com.xh.acldtch.module.homework.compares;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.Comparator;

public class CompareByUnRevising implements Comparator<StudentWorkStatics>, Serializable {
    private static final String TAG = CompareByAchievement.class.getSimpleName() + "_XXXXXXXX";
    private static final long serialVersionUID = -3269259546451237133L;
    private boolean isUp;

    public CompareByUnRevising(boolean isUp) {
        this.isUp = isUp;
    }

    @Override
    public int compare(StudentWorkStatics o1, StudentWorkStatics o2) {
        AppMethodBeat.i(17636);
        int result = 0;
        // A null on either side leaves the result at 0, so a null ranks equal to anything.
        if (null != o1 && null != o2) {
            if (isUp) {
                LogUtils.INSTANCE.d(TAG, "111111");
                result = upList(o1, o2, o1.getEmendTopics(), o2.getEmendTopics(), isUp);
            } else {
                LogUtils.INSTANCE.d(TAG, "222222");
                // Swapping the values reverses the order: o1 at 2 and o2 at 5 give
                // Float.compare(5, 2) > 0, so o1 goes after o2.
                result = upList(o1, o2, o2.getEmendTopics(), o1.getEmendTopics(), isUp);
            }
        }
        LogUtils.INSTANCE.d(TAG, "" + result);
        AppMethodBeat.o(17636);
        return result;
    }


    private int upList(StudentWorkStatics o1, StudentWorkStatics o2, float a, float b, boolean isUp) {
        AppMethodBeat.i(17637);
        float one = a;
        float two = b;
        int oneId = o1.getHaveEmendTopics();
        int twoId = o2.getHaveEmendTopics();
        // On a tie, both at 3 with getHaveEmendTopics of 1 and 4 give -1 when isUp and 1
        // otherwise.
        if (a == b) {
            if (isUp) {
                int compare = Integer.compare(oneId, twoId);
                AppMethodBeat.o(17637);
                return compare;
            } else {
                int compare = Integer.compare(twoId, oneId);
                AppMethodBeat.o(17637);
                return compare;
            }
        }
        int compare = Float.compare(one, two);
        AppMethodBeat.o(17637);
        return compare;
    }

}
