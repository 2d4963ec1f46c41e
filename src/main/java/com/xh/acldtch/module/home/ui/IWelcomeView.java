/*
 * Callbacks a startup screen's presenter uses to show the version, load progress, failure,
 * offline, exit and settings states and to move on to login or main.
 */
package com.xh.acldtch.module.home.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IWelcomeView extends IBaseActView {

    void setVersionName(String versionName);

    /**
     * 跳转登录界面
     */
    void toLogin();

    /**
     * 获取基础数据失败
     */
    void getBasicDataFailure(String thread_name);

    void toMain();

    void finishAct();

    void onShowOffLine();

    void onShowExit(String data);

    void onShowSettings();

    void setOnLoadInfo(String info);

}
