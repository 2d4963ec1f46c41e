/*
 * Maps int codes to learn-attitude entries whose display names are read from string resources
 * through CommonUtil. getName(int) and valueOf(int) turn a stored code into its label or entry,
 * with OTHER for codes outside the table.
 */
package com.xh.acldtch.module.work.widget;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

public enum  LearnAttitudeEnum {

    /**
     * The names are resolved once, when the enum is first used, and kept in final fields, so a
     * later resource change does not reach them.
     */
    OTHER(-1, CommonUtil.getString(R.string.other)),
    DEFAULT(0,""),  //预留，无状态时可以用

    LEARNATTITUDE_UNKNOW(1, "-"),
    LEARNATTITUDE_RANDOM(2, CommonUtil.getString(R.string.learnattitude_random)),
    LEARNATTITUDE_CONFIRM_RANDOM(3, CommonUtil.getString(R.string.learnattitude_confirm_random)),
    LEARNATTITUDE_DUPLICATE(4, CommonUtil.getString(R.string.learnattitude_duplicate)),
    LEARNATTITUDE_CONFIRM_DUPLICATE(5, CommonUtil.getString(R.string.learnattitude_confirm_duplicate)),
    LEARNATTITUDE_GOOD(6, CommonUtil.getString(R.string.learnattitude_good))
    ;

    private final int value;
    private final String name;

    LearnAttitudeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }


    /**
     * Looks the code up through valueOf, so for example code 9 gives OTHER's name.
     */
    public static String getName(int name){
        return valueOf(name).getName();
    }


    /**
     * Overloads the built-in valueOf(String), which still looks up by constant name. Codes 0 to 6
     * map to their entries; any other code, including -1, falls to OTHER.
     */
    public static LearnAttitudeEnum valueOf(int value) {

        LearnAttitudeEnum valueEnum;
        switch (value) {

            case 0:
                valueEnum = DEFAULT;
                break;

            case 1:
                valueEnum = LEARNATTITUDE_UNKNOW;
                break;

            case 2:
                valueEnum = LEARNATTITUDE_RANDOM;
                break;

            case 3:
                valueEnum = LEARNATTITUDE_CONFIRM_RANDOM;
                break;

            case 4:
                valueEnum = LEARNATTITUDE_DUPLICATE;
                break;

            case 5:
                valueEnum = LEARNATTITUDE_CONFIRM_DUPLICATE;
                break;

            case 6:
                valueEnum = LEARNATTITUDE_GOOD;
                break;

            default:
                valueEnum = OTHER;
                break;
        }

        return valueEnum;
    };

}
