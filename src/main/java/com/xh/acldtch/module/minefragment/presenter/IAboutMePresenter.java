package com.xh.acldtch.module.minefragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述: 关于我界面契约接口
 */
public interface IAboutMePresenter extends IBasePresenter {
}
