package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IExchangeQuestionPresenter extends IBasePresenter {


    /**
     * position is the page the question is shown on; getPageIndex reports the current page.
     */
    void setTagRelationInfo(int position, String questionId);



    void updateQuestion(String id);

    void changeQuestion();

    void changeQuestionShowProgress();

    int getPageIndex();
}
