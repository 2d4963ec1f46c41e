/*
 * Main-screen presenter contract; declares nothing beyond IBasePresenter.
 */
package com.xh.acldtch.module.home.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IMainPresenter extends IBasePresenter {
}
