/*
 * Declares the presenter call that loads guide page data.
 */
package com.xh.acldtch.module.guide.presenter;

public interface IGuidePresenter {
    /**
     * 初始化用户引导页数据
     */
    void initGuideData();
}
