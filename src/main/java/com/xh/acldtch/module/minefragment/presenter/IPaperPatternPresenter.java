/*
 * Presenter contract that loads teacher settings and switches the paper marking mode by int.
 */
package com.xh.acldtch.module.minefragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述: 卷面评改模式界面契约接口
 */
public interface IPaperPatternPresenter extends IBasePresenter {
    void getTchSettings();

    void switchPaperPattern(int which);
}
