/*
 * Adds to the question-roll callbacks what a personalized homework detail screen receives: a rate
 * with choose type, a text, an empty state, wrong-question groups and a list setup.
 */
package com.xh.acldtch.module.questionlibfragment.ui;

import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;

import java.util.List;

/**
 * 个性化作业详情视图
 */
public interface IPersonalizedJobDetailsView extends IQuestionRollView {

    void setDoingHomeworkCount(float accuracyrate, int chooseType);

    void setDoingHomeworkText(String choozarrange);

    void showEmptyView(int mode, String errorMsg);

    /**
     * 准备显示错题对象数据
     */
    void setWrongObjectData(List<IndividutionGroup> data);

    /**
     * 准备初始化错题列表
     */
    void initList();
}
