/*
 * Contract for the whole-class revise presenter: load data, set the correct flag, submit, and save
 * a topic into catalogs of a book.
 */
package com.xh.acldtch.module.work.v4.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IAllCorrectRevisePresenterV4 extends IBasePresenter {
    void getData();

    void initData();

    void submit();

    void setCorrect(boolean correct);

    String getWorkId();

    void saveTopic(List<String> catalogIds,String topicId,String bookId);
}
