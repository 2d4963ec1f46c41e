/*
 * Holds one topic's data for an exchange: its ID, question count and list of tag relations. It
 * also keeps two transient scratch values, a position and a tag-relation string, that callers set
 * while the exchange is in progress.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 交换专题相关数据
 */

public class ChangeTopicsBean implements Serializable {

    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6957512672682952565L;
    //专题Id
    private String id;
    //专题题目数量
    private long groupQuestionNum;
    private List<TagRelationInfoBean> tagRelationInfoResponseList;
    //暂存交换的某些数据
    private transient int position;
    /**
     * Both transient fields are skipped by Java serialization, so a deserialized copy has position
     * 0 and tagRelationInfo null.
     */
    private transient String tagRelationInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getGroupQuestionNum() {
        return groupQuestionNum;
    }

    public void setGroupQuestionNum(long groupQuestionNum) {
        this.groupQuestionNum = groupQuestionNum;
    }

    public List<TagRelationInfoBean> getTagRelationInfoResponseList() {
        return tagRelationInfoResponseList;
    }

    public void setTagRelationInfoResponseList(List<TagRelationInfoBean> tagRelationInfoResponseList) {
        this.tagRelationInfoResponseList = tagRelationInfoResponseList;
    }

    public String getTagRelationInfo() {
        return tagRelationInfo;
    }

    public void setTagRelationInfo(String tagRelationInfo) {
        this.tagRelationInfo = tagRelationInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
