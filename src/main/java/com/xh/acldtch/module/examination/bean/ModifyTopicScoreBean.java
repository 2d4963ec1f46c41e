/*
 * Records one score modification for a topic within a work item: who changed it, when, for which
 * user and question-bank type. It also holds local bookkeeping for clear state, last time and
 * whether a hint is needed. Being Serializable, an instance can be written and restored as a
 * whole.
 */
package com.xh.acldtch.module.examination.bean;

import java.io.Serializable;

public class ModifyTopicScoreBean implements Serializable {

  /**
   * Kept fixed so that previously serialized instances still deserialize; changing it makes them
   * fail to load.
   */
  private static final long serialVersionUID = 6377175830852974845L;
  private String idKey;
  // 作业id
  private String workId;
  // 题目id
  private String topicId;
  // 题目所属题库类型
  private int questionSystemType;
  // 用户id
  private long userId;
  // 修改时间
  private Long modifyTime;
  // 操作人id
  private Long operatorId;

  /**
   * 操作人的名字
   */
  private String operatorName;

  /**
   * 清除状态
   */
  private int clearState = 0;

  /**
   * 最后修改时间
   */
  private long lastTime;
  /**
   * 是否本地需要提示
   */
  private int needHint = -1;

  public String getIdKey() {
    return idKey;
  }

  public void setIdKey(String idKey) {
    this.idKey = idKey;
  }

  public String getWorkId() {
    return workId;
  }

  public void setWorkId(String workId) {
    this.workId = workId;
  }

  public String getTopicId() {
    return topicId;
  }

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  public int getQuestionSystemType() {
    return questionSystemType;
  }

  public void setQuestionSystemType(int questionSystemType) {
    this.questionSystemType = questionSystemType;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * modifyTime and operatorId are boxed and may be null, unlike the primitive lastTime, which
   * defaults to 0.
   */
  public Long getModifyTime() {
    return modifyTime;
  }

  public void setModifyTime(Long modifyTime) {
    this.modifyTime = modifyTime;
  }

  public Long getOperatorId() {
    return operatorId;
  }

  public void setOperatorId(Long operatorId) {
    this.operatorId = operatorId;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public void setOperatorName(String operatorName) {
    this.operatorName = operatorName;
  }

  /**
   * Defaults to 0, the same value as TopicClearState.NORMAL_CLEAR.
   */
  public int getClearState() {
    return clearState;
  }

  public void setClearState(int clearState) {
    this.clearState = clearState;
  }

  public long getLastTime() {
    return lastTime;
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  /**
   * Defaults to -1 until setNeedHint is called.
   */
  public int getNeedHint() {
    return needHint;
  }

  public void setNeedHint(int needHint) {
    this.needHint = needHint;
  }
}
