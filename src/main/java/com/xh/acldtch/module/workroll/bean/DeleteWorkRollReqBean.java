/*
 * Request model for deleting a practice sheet, holding only the sheet id with a getter and setter.
 */
package com.xh.acldtch.module.workroll.bean;

/**
 * <p>删除练习单请求数据模型
 *
 **/
public class DeleteWorkRollReqBean {

    /**
     * 练习单id
     */
    private String wvid;

    public String getWvid() {
        return wvid;
    }

    public void setWvid(String wvid) {
        this.wvid = wvid;
    }

}
