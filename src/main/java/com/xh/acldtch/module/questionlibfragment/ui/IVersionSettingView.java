package com.xh.acldtch.module.questionlibfragment.ui;

import com.pribelio.component.base.baseview.IBaseActView;

/**
 * 版本配置 页面
 */
public interface IVersionSettingView  extends IBaseActView {
}
