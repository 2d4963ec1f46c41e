/*
 * Turns numeric codes into display text. gradeString maps fixed grade codes to Chinese grade
 * names. subjectScreening converts a subject code given as text to an int and looks up its name
 * through SubjectUtils.
 */
package com.xh.acldtch.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;

public class DataJumpUtil {
    /**
     * 年级转义
     *
     * @param grade 年级编号
     * @return 11:一年级12:二年级13:三年级14:四年级15:五年级16:六年级21:七年级22:八年级23:九年级31:高一32:高二33:高三, 其他为空串
     */
    public static String gradeString(int grade) {
        // The result stays "" for any code without a case, so callers get an empty string rather
        // than null. Example: 21 gives 七年级, while 17 or 0 gives "".
        String result = "";
        switch (grade) {
            case 11:
                result = "一年级";
                break;
            case 12:
                result = "二年级";
                break;
            case 13:
                result = "三年级";
                break;
            case 14:
                result = "四年级";
                break;
            case 15:
                result = "五年级";
                break;
            case 16:
                result = "六年级";
                break;
            case 21:
                result = "七年级";
                break;
            case 22:
                result = "八年级";
                break;
            case 23:
                result = "九年级";
                break;
            case 31:
                result = "高一";
                break;
            case 32:
                result = "高二";
                break;
            case 33:
                result = "高三";
                break;
        }
        return result;
    }

    /**
     * 学科转义
     */
    public static String subjectScreening(String type) {
        AppMethodBeat.i(13976);
        // Both the text-to-int conversion and the name lookup happen in helpers outside this
        // class, so what an unparsable type yields is decided there.
        String result = SubjectUtils.getSubjectName(NumberUtil.toInt(type));
        AppMethodBeat.o(13976);
        return result;
    }

}
