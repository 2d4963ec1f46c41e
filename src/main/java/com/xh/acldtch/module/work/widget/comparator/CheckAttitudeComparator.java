/*
 * Orders student statistics by review attitude after the shared null and absence check. Mode 0
 * ranks by a category taken from the schedule and CheckAttitudeEnum, then by absolute wrong-check
 * score. Mode 2 and any other value compare only the raw score, in opposite directions.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：规范分值比较器 <br>
 */
public class CheckAttitudeComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

    private static final long serialVersionUID = -3259849487086156716L;
    /**
     * The values 0 and 2 select specific rules; any other value takes the last branch.
     */
    private final int mSortState;

    public CheckAttitudeComparator(int sortState) {
        mSortState = sortState;
    }

    /**
     * 根据批改状态获取默认排序
     * @param s1
     * @return 随机乱评=1 衔接题错误=2 评阅规范=3 答案不规范=4 未批阅=5 其他=6
     */
    private int getDefaultSortValue(StudentWorkStatistic s1) {
        int v1 = 0;
        // Only schedule 6 is looked up in CheckAttitudeEnum; every other schedule maps to 5, which
        // places it between CHECKATTITUDE_UNKNOW (4) and unmatched constants (6).
        if (s1.getSchedule() == 6) {// 已批阅
            CheckAttitudeEnum e1 = CheckAttitudeEnum.valueOf(s1.getCheckAttitudeNo());
            switch (e1) {
                case CHECKATTITUDE_DIFFERENT:// 衔接题错误
                    v1 = 2;
                    break;
                case CHECKATTITUDE_RANDOM:// 随机乱评
                    v1 = 1;
                    break;
                case CHECKATTITUDE_GOOD:// 评阅规范
                    v1 = 3;
                    break;
                case CHECKATTITUDE_UNKNOW:// 答案不规范
                    v1 = 4;
                    break;
                default:
                    v1 = 6;
                    break;
            }
        } else {// 未批阅
            v1 = 5;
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

        // Example in mode 0: RANDOM (1) against GOOD (3) returns -1, because the order follows the
        // assigned numbers, not the order of the switch cases.
        if (mSortState == 0) {
            int v1 = getDefaultSortValue(s1);
            int v2 = getDefaultSortValue(s2);
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }

            // For equal ranks, magnitudes are compared with s2 first, so the sign of the score
            // matters only in the other two modes.
            return NumberUtil.compare(Math.abs(s2.getCheckWrongScore()) - Math.abs(s1.getCheckWrongScore()));
        } else if (mSortState == 2) {
            return NumberUtil.compare(s1.getCheckWrongScore() - s2.getCheckWrongScore());
        } else {
            return NumberUtil.compare(s2.getCheckWrongScore() - s1.getCheckWrongScore());
        }
    }
}
