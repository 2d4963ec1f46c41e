/*
 * Orders blacklist beans by one numeric measure chosen at construction, ascending or descending
 * per isUp, or by student number. The raw result passes through NumberUtil.compare before it is
 * returned.
 */
package com.xh.acldtch.statistic.comparator;

import android.text.TextUtils;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.NumberUtil;

import java.util.Comparator;

/**
 * 黑名单排序类
 */
public class BlacksComparator implements Comparator<DataStatisticBean.BlacksBean> {

    boolean isUp;

    SortType sortType;

    public BlacksComparator(boolean isUp, SortType sortType) {
        this.isUp = isUp;
        this.sortType = sortType;
    }

    @Override
    public int compare(DataStatisticBean.BlacksBean blacksBean0, DataStatisticBean.BlacksBean blacksBean1) {
        int compareInt = 0;
        // If either bean is null or has non-empty tips, the result stays 0, so the pair counts as
        // equal and keeps its relative order under a stable sort such as List.sort.
        if (blacksBean0 != null && blacksBean1 != null && TextUtils.isEmpty(blacksBean0.getTips()) && TextUtils.isEmpty(blacksBean1.getTips())) {
            switch (sortType) {
                case RANDOMDO://随机练习次数
                    // Descending order comes from swapping the arguments: with isUp false, values
                    // 2 and 5 give upList(5, 2) > 0, so 5 sorts first.
                    compareInt = isUp ? upList(blacksBean0.getRandomLearn(), blacksBean1.getRandomLearn()) : upList(blacksBean1.getRandomLearn(), blacksBean0.getRandomLearn());
                    break;
                case UNHANDIN://未提交次数
                    compareInt = isUp ? upList(blacksBean0.getUnhandIn(), blacksBean1.getUnhandIn()) : upList(blacksBean1.getUnhandIn(), blacksBean0.getUnhandIn());
                    break;
                case RANDOMCORRECT: compareInt = isUp ? upList(blacksBean0.getRandomCheck(), blacksBean1.getRandomCheck()) : upList(blacksBean1.getRandomCheck(), blacksBean0.getRandomCheck());
                    break;
                // Student number order ignores isUp and is always ascending.
                case STUNO:
                    compareInt = blacksBean0.getStudentNo().compareTo(blacksBean1.getStudentNo());
                    break;
            }
        }
        return NumberUtil.compare(compareInt);
    }

    private int upList(float o, float o1) {
        return Float.compare(o,o1);
    }
}
