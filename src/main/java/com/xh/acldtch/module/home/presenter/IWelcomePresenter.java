/*
 * Lists the startup-screen presenter steps: init from the launching Intent, dictionary fetch,
 * completion.
 */
package com.xh.acldtch.module.home.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWelcomePresenter extends IBasePresenter {

    void onInit(Intent intent);

    /** 获取字典数据 */
    void getDictionaryData();

    void onComplete();

}
