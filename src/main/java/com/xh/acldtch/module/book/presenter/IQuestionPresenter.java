/*
 * Contract for a question page presenter that initialises from a saved-state Bundle and reports
 * its position and question id.
 */
package com.xh.acldtch.module.book.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQuestionPresenter extends IBasePresenter {

    void initData(Bundle savedInstanceState);

    void loadData();

    int getPosition();

    String getQuestionId();
}
