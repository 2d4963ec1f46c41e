/*
 * Maps int codes to check-attitude entries whose display names are read from string resources
 * through CommonUtil. getName(int) and valueOf(int) turn a stored code into its label or entry.
 */
package com.xh.acldtch.module.work.widget;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

public enum  CheckAttitudeEnum {

    /**
     * The names are resolved once, when the enum is first used, and kept in final fields, so a
     * later resource change does not reach them.
     */
    OTHER(-1, CommonUtil.getString(R.string.other)),
    DEFAULT(0,""),  //预留，无状态时可以用

    CHECKATTITUDE_UNKNOW(1, "-"),
    CHECKATTITUDE_RANDOM(2, CommonUtil.getString(R.string.checkattitude_random)),
    CHECKATTITUDE_DIFFERENT(3, CommonUtil.getString(R.string.checkattitude_different)),
    CHECKATTITUDE_GOOD(4, CommonUtil.getString(R.string.checkattitude_good))
    ;

    private final int value;
    private final String name;

    CheckAttitudeEnum(int value, String name) {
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
     * Looks the code up through valueOf, so an unmapped code gives OTHER's name.
     */
    public static String getName(int name){
        return valueOf(name).getName();
    }


    /**
     * Overloads the built-in valueOf(String), which still looks up by constant name. Codes 0 to 4
     * map to their entries; any other code, including -1, falls to OTHER.
     */
    public static CheckAttitudeEnum valueOf(int value) {

        CheckAttitudeEnum valueEnum;
        switch (value) {

            case 0:
                valueEnum = DEFAULT;
                break;

            case 1:
                valueEnum = CHECKATTITUDE_UNKNOW;
                break;

            case 2:
                valueEnum = CHECKATTITUDE_RANDOM;
                break;

            case 3:
                valueEnum = CHECKATTITUDE_DIFFERENT;
                break;

            case 4:
                valueEnum = CHECKATTITUDE_GOOD;
                break;

            default:
                valueEnum = OTHER;
                break;
        }

        return valueEnum;
    };

}
