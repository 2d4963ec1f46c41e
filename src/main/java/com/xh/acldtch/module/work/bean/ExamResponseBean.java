package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Server answer; the fields its callers read.
 */
public class ExamResponseBean implements Serializable {
}
