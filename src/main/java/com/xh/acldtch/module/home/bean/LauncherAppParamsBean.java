/*
 * Maps launch parameters to a main tab index. A JSON string stored under the params extra is
 * parsed into this bean, and its tab key selects 0 for YZY_TAB_QUESTION_BANK and 2 for
 * YZY_TAB_DATA_STATISTIC. Every other outcome gives 1, including a missing intent, extras, params
 * or key.
 */
package com.xh.acldtch.module.home.bean;

import android.content.Intent;
import android.os.Bundle;

import com.xh.xhcore.common.util.JsonUtil;

import java.io.Serializable;

public class LauncherAppParamsBean implements Serializable {
    private static final long serialVersionUID = 1447020200073233550L;

    public static final String KEY_PARAMS = "params";
    public static final String YZY_TAB_QUESTION_BANK = "yzyTabQuestionBank";
    public static final String YZY_TAB_DATA_STATISTIC = "yzyTabDataStatistic";
    public static final String YZY_TAB_WORK_LIST = "yzyTabWorkList";

    /**
     * The parsed tab key, compared against the YZY_TAB constants.
     */
    private String keyYzyTab;

    public static int getMainTabIndex(Intent intent) {
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null && bundle.containsKey(KEY_PARAMS)) {
            return getMainTabIndex(bundle.getString(KEY_PARAMS));
        }

        // The default index when no params extra is present.
        return 1;
    }

    private static int getMainTabIndex(String params) {
        LauncherAppParamsBean bean = JsonUtil.parseObject(params, LauncherAppParamsBean.class);
        String keyTab = bean != null ? bean.getKeyYzyTab() : null;
        // With no key to match, the default index 1 applies.
        if (keyTab == null) {
            return 1;
        }

        // String switch matching is exact and case-sensitive. Example: "yzyTabDataStatistic"
        // returns 2, while "yzyTabWorkList" has no case of its own and returns 1.
        switch (keyTab) {
            case YZY_TAB_QUESTION_BANK:
                return 0;
            case YZY_TAB_DATA_STATISTIC:
                return 2;
            default:
                return 1;
        }
    }


    /**
     * 获取 tab键
     */
    public String getKeyYzyTab() {
        return keyYzyTab;
    }

    public void setKeyYzyTab(String keyYzyTab) {
        this.keyYzyTab = keyYzyTab;
    }
}
