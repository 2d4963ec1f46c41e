package com.xh.acldtch.module.homework.ui;

import com.pribelio.component.base.baseview.IBaseActView;

/**
 * 学生作业详情
 */
public interface IStudentPerformanceDetailView extends IBaseActView {
}
