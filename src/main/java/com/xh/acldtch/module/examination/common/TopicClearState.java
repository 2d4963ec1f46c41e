/*
 * Defines three int clear-state codes, 0, 1 and 2, as source-retention constants discarded after
 * compilation.
 */
package com.xh.acldtch.module.examination.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TopicClearState {

  /**
   * 无状态
   */
  int NORMAL_CLEAR = 0;

  /**
   * 本地有记录
   */
  int ALREADY_CLEAR = 1;

  /**
   * 上传过分数
   */
  int UPLOADED = 2;


}
