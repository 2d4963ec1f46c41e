package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IExchangeQuestionPresenter extends IBasePresenter {


    /**
     * pageSize and catalogId are given together; getPageIndex reports the current page.
     */
    void setTagRelationInfo(int pageSize, String catalogId);



    void updateQuestion(String id);

    void changeQuestion();

    void changeQuestionShowProgress();

    int getPageIndex();
}
