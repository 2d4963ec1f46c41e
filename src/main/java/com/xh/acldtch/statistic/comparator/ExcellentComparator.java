/*
 * Orders top-student beans by average score, average cost time or average standard score,
 * ascending or descending per isUp, or by student number. The raw result is passed through
 * NumberUtil.compare.
 */
package com.xh.acldtch.statistic.comparator;

import android.text.TextUtils;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.NumberUtil;

import java.util.Comparator;

/**
 * 学优生排序类
 */
public class ExcellentComparator implements Comparator<DataStatisticBean.AvgScoreRankListBean> {

    boolean isUp;   //升降序

    SortType sortType;

    public ExcellentComparator(boolean isUp, SortType sortType) {
        this.isUp = isUp;
        this.sortType = sortType;
    }

    @Override
    public int compare(DataStatisticBean.AvgScoreRankListBean avgScoreRankListBean0, DataStatisticBean.AvgScoreRankListBean avgScoreRankListBean1) {
        int compareInt = 0;
        // A null bean or non-empty tips on either side leaves the result 0, so the pair is
        // reported as equal.
        if (avgScoreRankListBean0 != null && avgScoreRankListBean1 != null && TextUtils.isEmpty(avgScoreRankListBean0.getTips()) && TextUtils.isEmpty(avgScoreRankListBean1.getTips())) {
            switch (sortType) {
                case AVERAGESCORE://平均成绩
                    // With isUp true the argument order is kept, so lower averages come first.
                    // With false they swap: scores 80 and 95 give upList(95, 80) > 0, so 95 sorts
                    // ahead.
                    compareInt = isUp ? upList(avgScoreRankListBean0.getAvgScore(), avgScoreRankListBean1.getAvgScore()) : upList(avgScoreRankListBean1.getAvgScore(), avgScoreRankListBean0.getAvgScore());
                    break;
                case AVERAGE_COSTIME://平均耗时
                    compareInt = isUp ? upList(avgScoreRankListBean0.getAvgCostTime(), avgScoreRankListBean1.getAvgCostTime()) : upList(avgScoreRankListBean1.getAvgCostTime(), avgScoreRankListBean0.getAvgCostTime());
                    break;
                case AVERAGE_STANDARD_SCORE: compareInt = isUp ? upList(avgScoreRankListBean0.getAvgStandardScore(), avgScoreRankListBean1.getAvgStandardScore()) : upList(avgScoreRankListBean1.getAvgStandardScore(), avgScoreRankListBean0.getAvgStandardScore());
                    break;
                // Ordered only by student number's own compareTo, regardless of isUp.
                case STUNO:
                    compareInt = avgScoreRankListBean0.getStudentNo().compareTo(avgScoreRankListBean1.getStudentNo());
                    break;
            }
        }
        return NumberUtil.compare(compareInt);
    }

    /**
     * Double.compare gives a total order, placing NaN above every other value and -0.0 below 0.0.
     */
    private int upList(double o, double o1) {
        return Double.compare(o,o1);
    }
}
