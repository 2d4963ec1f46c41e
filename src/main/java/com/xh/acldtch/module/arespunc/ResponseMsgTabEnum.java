/*
 * Maps the integer codes for the response and annotation message tabs to constants that each carry
 * a display label read from the application's string resources. The labels are looked up once,
 * when the enum is first loaded, and stay fixed afterwards. valueOf(int) turns a code back into
 * its constant, and any code outside 0 to 4 falls back to MSG_OTHER.
 */
package com.xh.acldtch.module.arespunc;

import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;

/**
 * 做答情况和批注情况对应枚举
 */

public enum  ResponseMsgTabEnum {
    /**
     * These getString calls run during class initialisation, so getXhApplication must already
     * return an instance when any constant is first used.
     */
    MSG_OTHER(-1, XhTchApplication.getXhApplication().getString(R.string.other)),
    MSG_COMMON_REMIND(0, XhTchApplication.getXhApplication().getString(R.string.common_remind_msg)),
    MSG_GOOD_JOB(1, XhTchApplication.getXhApplication().getString(R.string.good_job_msg)),
    MSG_PROGRESS(2, XhTchApplication.getXhApplication().getString(R.string.progress_msg)),
    MSG_POOR_TO_DO(3, XhTchApplication.getXhApplication().getString(R.string.poor_to_do_msg)),
    MSG_A_RETREAT(4, XhTchApplication.getXhApplication().getString(R.string.a_retreat_msg));

    final int value;
    final String name;

    ResponseMsgTabEnum(int value, String name) {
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
     * Overloads the built-in valueOf(String) by parameter type; -1 has no case of its own and
     * reaches MSG_OTHER through default.
     */
    public static ResponseMsgTabEnum valueOf(int value) {
        switch (value) {
            case 0:
                return MSG_COMMON_REMIND;
            case 1:
                return MSG_GOOD_JOB;
            case 2:
                return MSG_PROGRESS;
            case 3:
                return MSG_POOR_TO_DO;
            case 4:
                return MSG_A_RETREAT;
            default:
                return MSG_OTHER;
        }
    }
}
