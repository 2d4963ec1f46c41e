package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 作业批改界面
 */
public interface ISingleCorrectWorkOldPresenter extends IBasePresenter {

    void getTopicList();

    /**
     * The third argument is the id of the book the topic is saved into, as in
     * ICorrectWorkOldActivityPresenter.
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    void onLoad();

    void getWorkLectureInfos();

    void upload();
}
