/*
 * Orders student statistics by correction progress. Each entry gets a rank from its schedule and
 * correction counts. Mode 2 compares ranks in one direction and any other value in the other, and
 * equal ranks 1 or 5 are broken by a topic count.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：订正题比较器 <br>
 */
public class CheckRevisionComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {
    private static final long serialVersionUID = 8008726180423993657L;
    /**
     * Only the value 2 is tested.
     */
    private final int mSortState;

    public CheckRevisionComparator(int sortState) {
        mSortState = sortState;
    }

    /**
     * 排序值：未批阅-0  有已订正题-1  已预览-2  有订正正确题-3  无需订正-4  未订正-5
     * @param s1
     * @return 排序值
     */
    private int getSortValue(StudentWorkStatistic s1) {
        // The rank stays 0 for any schedule other than 4 or 6.
        int v1 = 0;
        if (s1.getSchedule() == 4) {// 已预览
            v1 = 2;
        } else if (s1.getSchedule() == 6) {// 已批阅
            if (s1.getEmendTopicNum() > 0) {// 订正详情
                if (s1.getHaveEmendTopicNum() > 0) {// 判断已订正题目
                    v1 = 1;
                } else {
                    v1 = 5;
                }
            } else {
                // Any already-corrected topic gives rank 1, whether or not corrections are still
                // pending, so both branches can reach rank 1.
                if (s1.getHaveEmendTopicNum() > 0) {// 判断已订正题目
                    v1 = 1;
                } else {
                    // Example: schedule 6 with no pending and no corrected topics but 3 correct
                    // corrections yields 3; with 0 correct corrections it yields 4.
                    if (s1.getEmendTopicCorrectNum() > 0) {// 订正正确目
                        v1 = 3;
                    } else {
                        v1 = 4;
                    }
                }
            }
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
            } else if (v1 == 1) {
                return NumberUtil.compare(s2.getHaveEmendTopicNum() - s1.getHaveEmendTopicNum());
            } else if (v1 == 5) {
                return NumberUtil.compare(s2.getEmendTopicNum() - s1.getEmendTopicNum());
            } else {
                // This is reached only when v1 equals v2, so the difference passed is 0.
                return NumberUtil.compare(v1 - v2);
            }
        } else {
            // This mirrors the mode 2 branch: the rank and tie-break differences all swap sides.
            if (v1 < v2) {
                return 1;
            } else if (v1 > v2) {
                return -1;
            } else if (v1 == 1) {
                return NumberUtil.compare(s1.getHaveEmendTopicNum() - s2.getHaveEmendTopicNum());
            } else if (v1 == 5) {
                return NumberUtil.compare(s1.getEmendTopicNum() - s2.getEmendTopicNum());
            } else {
                return NumberUtil.compare(v2 - v1);
            }
        }
    }
}
