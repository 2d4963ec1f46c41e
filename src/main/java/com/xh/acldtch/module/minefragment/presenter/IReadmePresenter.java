package com.xh.acldtch.module.minefragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述: 自述信息界面契约接口
 */
public interface IReadmePresenter extends IBasePresenter {
}
