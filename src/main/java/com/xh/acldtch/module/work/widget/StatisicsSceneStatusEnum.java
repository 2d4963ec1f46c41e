/*
 * Maps int scene codes 1 to 6 to entries. Four of them carry resource names, while
 * SCENE_ANSWER_SHEET and SCENE_EXAM carry an empty name.
 */
package com.xh.acldtch.module.work.widget;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

public enum  StatisicsSceneStatusEnum {

    /**
     * Resource names are resolved once, when the enum is first used, and kept in final fields.
     */
    SCENE_CATCH_UP(1, CommonUtil.getString(R.string.scene_catch_up)),
    SCENE_DISORDERLY_CONDUCT(2, CommonUtil.getString(R.string.scene_disorderly_conduct)),
    SCENE_PROOFREADING(3, CommonUtil.getString(R.string.scene_proofreading)),
    SCENE_REVISAL(4, CommonUtil.getString(R.string.scene_revisal)),
    SCENE_ANSWER_SHEET(5, ""),
    SCENE_EXAM(6, ""),
    ;

    private final int value;
    private final String name;

    StatisicsSceneStatusEnum(int value, String name) {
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
     * Overloads the built-in valueOf(String). There is no separate fallback entry: a code outside
     * 1 to 6, such as 0 or 7, returns SCENE_CATCH_UP, so it cannot be told apart from a real code
     * 1.
     */
    public static StatisicsSceneStatusEnum valueOf(int state) {

        StatisicsSceneStatusEnum stateEnum;
        switch (state) {

            case 1:
                stateEnum = SCENE_CATCH_UP;
                break;

            case 2:
                stateEnum = SCENE_DISORDERLY_CONDUCT;
                break;

            case 3:
                stateEnum = SCENE_PROOFREADING;
                break;

            case 4:
                stateEnum = SCENE_REVISAL;
                break;

            case 5:
                stateEnum = SCENE_ANSWER_SHEET;
                break;

            case 6:
                stateEnum = SCENE_EXAM;
                break;

            default:
                stateEnum = SCENE_CATCH_UP;
                break;
        }

        return stateEnum;
    };

}
