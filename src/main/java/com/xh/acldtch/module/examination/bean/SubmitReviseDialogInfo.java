/*
 * Holds three student lists for the correction dialog: handed in, not handed in and not yet
 * corrected. Each list stays null until its setter runs.
 */
package com.xh.acldtch.module.examination.bean;

import java.util.List;

/**
 * 批改完成三列数据
 */

public class SubmitReviseDialogInfo {

  private List<StuBean> handInStu;
  private List<StuBean> unHandInStu;
  private List<StuBean> unEmendStu;

  public List<StuBean> getHandInStu() {
    return handInStu;
  }

  public void setHandInStu(List<StuBean> handInStu) {
    this.handInStu = handInStu;
  }

  public List<StuBean> getUnHandInStu() {
    return unHandInStu;
  }

  public void setUnHandInStu(List<StuBean> unHandInStu) {
    this.unHandInStu = unHandInStu;
  }

  public List<StuBean> getUnEmendStu() {
    return unEmendStu;
  }

  public void setUnEmendStu(List<StuBean> unEmendStu) {
    this.unEmendStu = unEmendStu;
  }

  /**
   * Pairs a display name with an int id; stuId is an int, unlike the long userId in
   * ModifyTopicScoreBean.
   */
  public static class StuBean {

    private String stuName;
    private int stuId;

    public String getStuName() {
      return stuName;
    }

    public void setStuName(String stuName) {
      this.stuName = stuName;
    }

    public int getStuId() {
      return stuId;
    }

    public void setStuId(int stuId) {
      this.stuId = stuId;
    }
  }

}
