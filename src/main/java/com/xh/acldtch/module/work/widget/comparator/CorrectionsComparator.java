/*
 * Orders student statistics by correction state with its own rank table. Schedule and correction
 * counts map to ranks 0 to 5, which are compared one way for mode 2 and the other way otherwise.
 * Ties at ranks 1, 2 and 3 are broken by topic counts.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：错题比较器 <br>
 */
public class CorrectionsComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {
    private static final long serialVersionUID = 8034864878267603089L;
    /**
     * Only the value 2 is tested.
     */
    private final int mSortState;

    public CorrectionsComparator(int sortState) {
        mSortState = sortState;
    }

    /**
     * 排序值：未批阅-0  无待订正题但有已订正题-1  有已订正题-2  未订正-3  有订正正确题-4  无需订正-5
     * @param s1
     * @return 排序值
     */
    private int getSortValue(StudentWorkStatistic s1) {
        int v1 = 0;
        // Preview and any schedule other than 6 share rank 0.
        if (s1.getSchedule() == 4) {// 已预览
            v1 = 0;
        } else if (s1.getSchedule() == 6) {// 已批阅
            // With pending topics the rank is 2 if some topics are already corrected, else 3;
            // without pending topics it is 1, 4 or 5.
            if (s1.getEmendTopicNum() > 0) {// 订正详情
                if (s1.getHaveEmendTopicNum() > 0) {// 判断已订正题目
                    v1 = 2;
                } else {
                    v1 = 3;
                }
            } else {
                if (s1.getHaveEmendTopicNum() > 0) {// 判断已订正题目
                    v1 = 1;
                } else {
                    if (s1.getEmendTopicCorrectNum() > 0) {// 订正正确目
                        // Example: no pending topics, no corrected topics and 2 correct
                        // corrections give 4; all three counts at 0 give 5.
                        v1 = 4;
                    } else {
                        v1 = 5;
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
            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            } else if (v1 == 1) {
                return NumberUtil.compare(s1.getHaveEmendTopicNum() - s2.getHaveEmendTopicNum());
            } else if (v1 == 2 || v1 == 3) {
                return NumberUtil.compare(s1.getEmendTopicNum() - s2.getEmendTopicNum());
            } else {
                // This is reached only for equal ranks 0, 4 or 5, so the difference passed is 0.
                return NumberUtil.compare(v1 - v2);
            }
        } else {
            // This mirrors the mode 2 branch, with every comparison and difference reversed.
            if (v1 > v2) {
                return -1;
            } else if (v1 < v2) {
                return 1;
            } else if (v1 == 1) {
                return NumberUtil.compare(s2.getHaveEmendTopicNum() - s1.getHaveEmendTopicNum());
            } else if (v1 == 2 || v1 == 3) {
                return NumberUtil.compare(s2.getEmendTopicNum() - s1.getEmendTopicNum());
            } else {
                return NumberUtil.compare(v2 - v1);
            }
        }
    }
}
