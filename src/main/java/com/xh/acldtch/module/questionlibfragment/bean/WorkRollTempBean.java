package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldtch.bean.WorkRollDetail;

/**
 * Unlike the beans around it, this class is not Serializable, so it cannot be passed through Java
 * serialization.
 */
public class WorkRollTempBean {
    private WorkRollDetail workRollDetail;
    private String allDoIds;

    public WorkRollDetail getWorkRollDetail() {
        return workRollDetail;
    }

    public void setWorkRollDetail(WorkRollDetail workRollDetail) {
        this.workRollDetail = workRollDetail;
    }

    public String getAllDoIds() {
        return allDoIds;
    }

    public void setAllDoIds(String allDoIds) {
        this.allDoIds = allDoIds;
    }
}
