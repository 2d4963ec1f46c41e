/*
 * Sorts lists in place: students under attention come first, then by ascending id, and reply
 * groups are ordered by how many students each holds, after the students inside each group are
 * sorted.
 */
package com.xh.questiontype.utils;

import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Order of the correct lists: students to watch first, then by id; reply groups by size, largest first. */
public final class QTCorrectSortUtils {

    private QTCorrectSortUtils() {
    }

    private static final Comparator<QTStuInfo> STUDENTS = (a, b) -> {
        if (a.isAttention() != b.isAttention()) {
            return a.isAttention() ? -1 : 1;
        }
        return Integer.compare(a.getStuId(), b.getStuId());
    };

    public static void sortQTStuInfo(List<? extends QTStuInfo> list) {
        // A null list is ignored, and a list of zero or one element is left untouched.
        if (list != null && list.size() > 1) {
            Collections.sort(list, STUDENTS);
        }
    }

    public static void sortQTCorrectStuResultEntity(List<? extends QTCorrectStuResultEntity> list) {
        if (list == null) {
            return;
        }
        for (QTCorrectStuResultEntity entity : list) {
            sortQTStuInfo(entity.getStuInfoList());
        }
        // Largest group first. Collections.sort is stable, so groups of equal size keep the order
        // they had.
        Collections.sort(list, (a, b) -> Integer.compare(b.getStuInfoList().size(), a.getStuInfoList().size()));
    }
}
