/*
 * Groups exam-related constants: hour and time limits at the top level, and nested
 * source-retention annotation interfaces with the numeric codes for exam status, data display,
 * pinning, confirm actions, sign-in, enrollment cut-off, school sort order and selectability.
 */
package com.xh.acldtch.module.examination.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 考试需要的常量
 */

public interface ExamConst {

  int MAX_OVER_HOUR = 23;
  int MAX_START_TIME_OVER_HOUR = 22;
  int MIN_START_HOUR = 6;
  /**
   * 5 * 60 * 1000 is evaluated in int arithmetic as 300000 and then widened to long;
   * EXAM_INVITE_TIME uses the same value.
   */
  long EXAM_START_BEFORE_TIME = 5 * 60 * 1000;
  long EXAM_INVITE_TIME = 5 * 60 * 1000;

  /**
   * 考试状态 : 1：考试未开始 2：考试进行中 3：考试已结束 4：考试取消
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface ExamStatus {
    /**
     * Source retention means the annotation itself is dropped at compile time; only these
     * implicitly static final int constants remain usable.
     */
    int EXAM_NOT_START = 1;
    int EXAMING = 2;
    int EXAM_OVER = 3;
    int EXAM_CANCEL = 4;
  }

  /**
   * 考试数据显示的状态 1：考试中已提交 2：考试结束未批改 3：考试结束已批改
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface ExamDataShowType {
    int EXAMING_HAVE_SUBMITED = 1;
    int EXAM_OVER_NO_CORRECT = 2;
    int EXAM_OVER_CORRECTED = 3;
  }

  /**
   * 作业置顶状态 1：置顶 2：取消置顶
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface WorkTopState {
    int SET_TOP = 1;
    int CANCEL_TOP = 2;
  }

  /**
   * 1：取消作业 2 退出作业 3 删除作业
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface WorkListConfirmInfo {
    int CANCEL_EXAM = 1;
    int EXIT_EXAM = 2;
    int DELETE_EXAM = 3;
  }

  /**
   * 签到状态 1：打开状态 2：关闭状态
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SignState {
    int OPEN_SATATE = 1;
    int OVER_STATE = 2;
  }

  /**
   * 报名结束状态 1：默认状态 2:到了截止时间  4:老师手动截止
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface EnrollState {
    /**
     * The codes skip 3: the defined values are 1, 2 and 4.
     */
    int DEFAULT_STATE = 1;
    int ACTIVE_CUT_OFF = 2;
    int MANUAL_CUT_OFF = 4;
  }

  /**
   * 校内排序关键字
   */
  String SCHOOL_SORT_KEY = "sort_exam_school_enroll";

  @Retention(RetentionPolicy.SOURCE)
  @interface SchoolEnrollSort {
    int ENROLL_DEFAULT = 0;
    int ENROLL_SCHOOL_UP = 1;
    int ENROLL_SCHOOL_DOWN = 2;
  }
  /**
   * 该作业是否可以选择
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface ExamSelectConfig {
    int EXAM_CAN_SELECT = 1;
    int EXAM_NO_SELECT = 2;
  }

}
