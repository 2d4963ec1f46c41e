package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;
import java.util.Set;

public interface IHomeWorkDetailPresenter extends IBasePresenter {

    void getWorkRollDetail(String workId);

    void updateOldNewRelation(Set<String> map);

    /**
     * Takes the catalog ids, the topic id, then the id of the book to save into. ISimilarPresenter.saveTopic
     * uses the same order.
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);
}
