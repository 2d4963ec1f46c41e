/*
 * Contract for a web view presenter with a single argument-free data setup call.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWebViewPresenter extends IBasePresenter {

    void initData();
}
