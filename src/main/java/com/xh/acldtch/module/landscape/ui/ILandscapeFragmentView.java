/*
 * Contract for a single-question fragment view: it receives one question bean with a
 * correction-loading listener, builds the preview list, opens an audio player for a URL, reports
 * whether the tool bar is open and shows like data.
 */
package com.xh.acldtch.module.landscape.ui;

import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ILandscapeFragmentView extends IBaseActView {

    /**
     * 初始化题目
     */
    void setTopicData(ItemTopicBean itemTopicBean, QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener);

    /**
     * 初始化切换到的题目预览
     */
    void initList();

    /**
     * 显示播放器
     * @param musicUrl
     */
    void showPlayDialog(String musicUrl);

    /**
     * 是否打开工具（题目预览）
     * @return
     */
    boolean isShowNavbar();

    /**
     * 设置点赞数据
     * @param stars
     */
    void setStarData(List<String> stars);
}
