/*
 * Presenter contract that saves two boolean share flags and reads back the stored share setting.
 */
package com.xh.acldtch.module.minefragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * <p>描述：作业分享切换presenter 接口类</p>
 */
public interface IWorkShareSetPresenter extends IBasePresenter {

    void saveShareSetting(boolean isSwitchShare, boolean isSwitchTab);


    void getDbShareSetting();
}
