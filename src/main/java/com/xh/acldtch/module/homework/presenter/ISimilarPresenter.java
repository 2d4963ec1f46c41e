/*
 * Contract for a presenter of similar topics: set up, swap a topic, save one.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISimilarPresenter extends IBasePresenter {

    void init();

    void exchangeSimilar(String topicId);

    /**
     * Takes catalog ids, topic id, then book id, matching the other presenters' saveTopic
     * signatures.
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

}
