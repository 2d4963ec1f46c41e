package com.xh.acldtch.module.minefragment.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述:  我的fragment契约层接口
 */
public interface IMinePresenter extends IBasePresenter {

    /**
     * 查询老师端个人信息
     */
    void getUserInfo();
}
