/*
 * Contract for a paper work statistics presenter: class tabs from a HomeWorkListBean, plus
 * publishing answers.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 试卷作业
 */
public interface IPaperWorkStatPresenter extends IBasePresenter {
    /**
     * Shares this method and the next with IWorkStatOldPresenter, both taking a HomeWorkListBean.
     */
    void obtainClassTab(HomeWorkListBean homeWorkListBean);

    void obtainNetClassTab(HomeWorkListBean homeWorkListBean);

    /**
     * Pairs a work id given as a String with a time given as a long.
     */
    void setPublishPaperTime(String workId, long time);

    void publishPaperAnswer(String workId);
}
