/*
 * Empty contract that adds nothing beyond IBasePresenter's own methods.
 */
package com.xh.acldtch.module.questionlibfragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IVersionSettingPresenter extends IBasePresenter {

}
