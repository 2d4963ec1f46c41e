/*
 * Maps numeric subject codes to fixed subject constants, each paired with a display name taken
 * from string resources. valueOf(int) turns a code into a constant and getName(int) turns a code
 * into its name. Any code outside 0 to 16 maps to OTHER.
 */
package com.xh.acldtch.base;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

public enum SubjectEnum {

    /**
     * Every name is fetched through CommonUtil.getString once, when the enum class is first
     * initialized, and is then kept in the name field. If that call throws during initialization,
     * the whole enum fails to load with ExceptionInInitializerError.
     */
    OTHER(-1, CommonUtil.getString(R.string.subject_other)),
    DEFAULT(0, CommonUtil.getString(R.string.subject_default)),
    CHINESE(1, CommonUtil.getString(R.string.subject_chinese)),
    MATHEMATICS(2, CommonUtil.getString(R.string.subject_mathematics)),
    ENGLISH(3, CommonUtil.getString(R.string.subject_english)),
    SCIENCE(4, CommonUtil.getString(R.string.subject_science)),
    HISTORY_SOCIETY(5, CommonUtil.getString(R.string.subject_history_society)),
    SOCIETY(6, CommonUtil.getString(R.string.subject_society)),
    PHYSICAL(7, CommonUtil.getString(R.string.subject_physics)),
    CHEMISTRY(8, CommonUtil.getString(R.string.subject_chemistry)),
    BIOLOGICAL(9, CommonUtil.getString(R.string.subject_biological)),
    GEOGRAPHY(10, CommonUtil.getString(R.string.subject_geography)),
    ARTS_COMPREHENSIVE(11, CommonUtil.getString(R.string.subject_arts_comprehensive)),
    MATH_COMPREHENSIVE(12, CommonUtil.getString(R.string.subject_math_comprehensive)),
    COMMON_TECHNOLOGY(13, CommonUtil.getString(R.string.subject_common_technology)),
    POLITICAL(14, CommonUtil.getString(R.string.subject_political)),
    INFORMATION_TECHNOLOGY(15, CommonUtil.getString(R.string.subject_information_technology)),
    HISTORY(16, CommonUtil.getString(R.string.subject_history));

    /**
     * The numeric code that valueOf(int) matches on. OTHER's -1 has no case of its own and is
     * reached only through the default branch.
     */
    final int value;
    /**
     * Holds the resource text. getName() returns this text, whereas the built-in name() still
     * returns the constant identifier, for example "MATHEMATICS".
     */
    final String name;

    SubjectEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The display name of the subject with this code (the OTHER name for an unknown code).
     */
    public static String getName(int value) {
        return valueOf(value).getName();
    }

    /**
     * Overloads the compiler-generated valueOf(String) and never returns null. For example, 2
     * gives MATHEMATICS, while 17, -1 or -5 all reach the default branch and give OTHER. It does
     * not throw for an unknown code, unlike the String form.
     */
    public static SubjectEnum valueOf(int value) {
        SubjectEnum subjectEnum;
        switch (value) {
            case 0:
                subjectEnum = DEFAULT;
                break;
            case 1:
                subjectEnum = CHINESE;
                break;
            case 2:
                subjectEnum = MATHEMATICS;
                break;
            case 3:
                subjectEnum = ENGLISH;
                break;
            case 4:
                subjectEnum = SCIENCE;
                break;
            case 5:
                subjectEnum = HISTORY_SOCIETY;
                break;
            case 6:
                subjectEnum = SOCIETY;
                break;
            case 7:
                subjectEnum = PHYSICAL;
                break;
            case 8:
                subjectEnum = CHEMISTRY;
                break;
            case 9:
                subjectEnum = BIOLOGICAL;
                break;
            case 10:
                subjectEnum = GEOGRAPHY;
                break;
            case 11:
                subjectEnum = ARTS_COMPREHENSIVE;
                break;
            case 12:
                subjectEnum = MATH_COMPREHENSIVE;
                break;
            case 13:
                subjectEnum = COMMON_TECHNOLOGY;
                break;
            case 14:
                subjectEnum = POLITICAL;
                break;
            case 15:
                subjectEnum = INFORMATION_TECHNOLOGY;
                break;
            case 16:
                subjectEnum = HISTORY;
                break;
            default:
                subjectEnum = OTHER;
        }
        return subjectEnum;
    }
}
