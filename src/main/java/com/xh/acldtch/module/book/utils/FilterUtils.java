/*
 * Option tables for three filters, each mapping a display label to a numeric code: question type,
 * error rate and difficulty. LinkedHashMap keeps the put order, so iterating a map yields labels
 * in the order listed. FilterType holds the codes that name each filter.
 */
package com.xh.acldtch.module.book.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterUtils {

    /**
     * SOURCE retention means the annotation is dropped at compile time; note that ERROR_RATE is 2
     * and DIFFICULTY is 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        //题型
        int QUESTION_TYPE = 1;
        //难度
        int DIFFICULTY = 3;
        //错误率
        int ERROR_RATE = 2;
    }

    //题型数据
    public static final Map<String, Integer> QUESTION_TYPE_MAP = new LinkedHashMap<String, Integer>() {
        // Each map is an anonymous subclass of the serializable LinkedHashMap, so it declares its
        // own serialVersionUID.
        private static final long serialVersionUID = 8556389303561955830L;

        {
            // The instance initializer fills the map once, when the static field is set up.
            AppMethodBeat.i(15446);
            put("选择题", 1);
            put("判断题", 2);
            put("填空题(主)", 3);
            put("填空题(客)", 4);
            put("简答题", 5);
            put("解答题", 6);
            put("阅读题", 7);
            put("混合题", 8);
            put("听力题", 9);
            put("断句题", 10);
            AppMethodBeat.o(15446);
        }
    };
    //错误率
    public static final Map<String, Integer> ERROR_RATE_MAP = new LinkedHashMap<String, Integer>() {
        private static final long serialVersionUID = -5092606791448239937L;

        {
            AppMethodBeat.i(15036);
            // Each value is the upper bound of its band in percent, so "20%-40%" maps to 40 and
            // "≥80%" maps to 100.
            put("≤20%", 20);
            put("20%-40%", 40);
            put("40%-60%", 60);
            put("60%-80%", 80);
            put("≥80%", 100);
            AppMethodBeat.o(15036);
        }
    };
    //难度
    public static final Map<String, Integer> DIFFICULTY_MAP = new LinkedHashMap<String, Integer>() {
        private static final long serialVersionUID = 2828865958884845682L;

        {
            AppMethodBeat.i(15038);
            // Difficulty levels map to 1, 2 and 3 in rising order.
            put("入门", 1);
            put("中级", 2);
            put("高级", 3);
            AppMethodBeat.o(15038);
        }
    };
}
