package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 作业批改界面
 */
public interface ICorrectWorkOldActivityPresenter extends IBasePresenter {

    void initData();

    /**
     * The second argument is a single String, not a List like saveTopic takes.
     */
    void addTopicCollects(String topicId, String list);

    /**
     * Takes the catalog ids, the topic id, then the book id, in the same order as the other presenters'
     * saveTopic.
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    void onClickUncorrected();

    void onClickCorrected();

    void upload();
}
