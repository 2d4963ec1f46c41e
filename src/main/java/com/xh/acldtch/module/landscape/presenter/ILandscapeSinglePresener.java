/*
 * Presenter contract: load resource beans asynchronously and set the fragment.
 */
package com.xh.acldtch.module.landscape.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ILandscapeSinglePresener extends IBasePresenter {

    void asyncLoadResourceBeans();

    void setFragment();
}
