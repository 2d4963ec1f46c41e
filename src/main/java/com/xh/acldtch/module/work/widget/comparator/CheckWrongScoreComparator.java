/*
 * Orders student statistics after the shared null and absence check, placing reviewed work
 * (schedule 6) ahead of all other entries and then ordering by absolute wrong-check score.
 * mSortState changes only the direction of that tie-break.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：误判分数 <br>
 */
public class CheckWrongScoreComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {
    private static final long serialVersionUID = 1418970663611080900L;
    /**
     * Only the value 2 is tested.
     */
    private final int mSortState;

    public CheckWrongScoreComparator(int sortState) {
        mSortState = sortState;
    }

    /**
     * 根据批改状态获取默认排序
     * @param s1
     * @return 已批阅=1 其他=2
     */
    private int getSortValue(StudentWorkStatistic s1) {
        int v1 = 0;
        // Schedule 4 and the final branch both give 2, so preview and unreviewed entries are not
        // told apart.
        if (s1.getSchedule() == 4) {// 已预览
            v1 = 2;
        } else if (s1.getSchedule() == 6) {// 已批阅
            v1 = 1;
        } else {// 未批阅
            v1 = 2;
        }
        return v1;
    }

    @Override
    public int compare(StudentWorkStatistic s1, StudentWorkStatistic s2) {
        // 按缺考排序
        int result = sortByAbsent(s1, s2);
        if (result != DEFAULT_SORT_VALUE) {
            return result;
        }

        int v1 = getSortValue(s1);
        int v2 = getSortValue(s2);
        if (mSortState == 2) {
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }

            return NumberUtil.compare(Math.abs(s2.getCheckWrongScore()) - Math.abs(s1.getCheckWrongScore()));
        } else {
            // The rank order is the same as in the mode 2 branch, so reviewed entries lead in both
            // modes.
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }

            // Magnitudes are compared with s1 first, the reverse of the mode 2 tie-break; scores
            // of -3 and 3 compare as equal.
            return NumberUtil.compare(Math.abs(s1.getCheckWrongScore()) - Math.abs(s2.getCheckWrongScore()));
        }
    }
}
