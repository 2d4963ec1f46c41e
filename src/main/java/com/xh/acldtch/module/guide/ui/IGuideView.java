/*
 * The screen contract the guide presenter drives: building the pager from entries and toggling the
 * close button.
 */
package com.xh.acldtch.module.guide.ui;

import com.xh.acldtch.module.guide.bean.GuideBean;

import java.util.List;

public interface IGuideView {
    void initViewPager(List<GuideBean> list);

    /**
     * 显示关闭按钮
     */
    void showClose(boolean isShow);
}
