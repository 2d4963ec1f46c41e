/*
 * Contract for single-question correction, whose one call resets the revision.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 单题批改界面
 */
public interface ISingleQuetionCorrectOldPresenter extends IBasePresenter {

    void onResetRevise();
}
