/*
 * Enum of labelled categories whose display text can carry a count; getShowName returns the plain
 * label until setShowName has been called.
 */
package com.xh.acldtch.module.workroll.enums;

import android.text.TextUtils;

public enum WorkRollType {
    MINE("我的"),
    LOCAL_SCHOOL("本校"),
    PUBLIC("公共"),
    RESPONSE("响应指定"),
    COLLECTION("他人分享");
    private String name;
    private String nameForShow;

    private WorkRollType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Each enum constant is a single shared instance, so the count set here is what every caller
     * of getShowName sees, for example the label, a space and 5.
     */
    public void setShowName(int count){
        nameForShow = name + " " + count;
    }

    public String getShowName(){
        if(TextUtils.isEmpty(nameForShow)){
            return name;
        }
        return nameForShow;
    }
}
