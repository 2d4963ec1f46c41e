/*
 * Declares work-info actions: fetching a work's lecture information and collecting one of its
 * topics.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWorkInfoPresenter extends IBasePresenter {

    void getWorkLectureInfos(String workId);

    void addTopicCollects(String workId, String topicId);

}
