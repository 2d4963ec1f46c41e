/*
 * Groups a work-roll detail, its topic list and an allDoIds string in one holder; unlike the
 * neighbouring beans it does not implement Serializable.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollTopicBean;

import java.util.List;

public class WorkRollTempBean {
    private WorkRollDetail workRollDetail;
    /**
     * Kept as one String rather than a collection, and nothing here parses it.
     */
    private String allDoIds;
    private List<WorkRollTopicBean> topics;

    public List<WorkRollTopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<WorkRollTopicBean> topics) {
        this.topics = topics;
    }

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
