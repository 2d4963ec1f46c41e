package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class WorkExamReportBean implements Serializable {
}
