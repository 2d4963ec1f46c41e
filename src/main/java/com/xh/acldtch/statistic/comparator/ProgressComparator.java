/*
 * Orders progress-list beans by average score, minRank or rank change, ascending or descending per
 * isUp, or by student number. The raw comparison goes through NumberUtil.compare before it is
 * returned.
 */
package com.xh.acldtch.statistic.comparator;

import android.text.TextUtils;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.NumberUtil;

import java.util.Comparator;

/**
 * 潜力生排序类
 */
public class ProgressComparator implements Comparator<DataStatisticBean.ProgressRankListBean> {

    boolean isUp;

    SortType sortType;

    public ProgressComparator(boolean isUp, SortType sortType) {
        this.isUp = isUp;
        this.sortType = sortType;
    }

    @Override
    public int compare(DataStatisticBean.ProgressRankListBean progressRankListBean0, DataStatisticBean.ProgressRankListBean progressRankListBean1) {
        int compareInt = 0;
        // Pairs where either bean is null or has non-empty tips are reported equal, so their order
        // is left to the sort's stability.
        if (progressRankListBean0 != null && progressRankListBean1 != null && TextUtils.isEmpty(progressRankListBean0.getTips()) &&TextUtils.isEmpty(progressRankListBean1.getTips())) {
            switch (sortType) {
                case AVERAGESCORE://平均分
                    compareInt = isUp ? upList(progressRankListBean0.getAvgScore(), progressRankListBean1.getAvgScore()) : upList(progressRankListBean1.getAvgScore(), progressRankListBean0.getAvgScore());
                    break;
                case MAX_RANK:  //最大跃升名次
                    // The key here is the minRank value, compared like the other measures.
                    compareInt = isUp ? upList(progressRankListBean0.getMinRank(), progressRankListBean1.getMinRank()) : upList(progressRankListBean1.getMinRank(), progressRankListBean0.getMinRank());
                    break;
                case CHANGE_RANK: //名次变化
                    // With isUp false, rank changes 1 and 4 give upList(4, 1) > 0, so the student
                    // who moved 4 places is listed first.
                    compareInt = isUp ? upList(progressRankListBean0.getRankChange(), progressRankListBean1.getRankChange()) : upList(progressRankListBean1.getRankChange(), progressRankListBean0.getRankChange());
                    break;
                case STUNO:
                    // Student number order does not depend on isUp.
                    compareInt = progressRankListBean0.getStudentNo().compareTo(progressRankListBean1.getStudentNo());
                    break;
            }
        }
        return NumberUtil.compare(compareInt);
    }

    /**
     * Every measure is compared as a double through Double.compare, which orders NaN after all
     * other values.
     */
    private int upList(double o, double o1) {
        return Double.compare(o, o1);
    }
}
