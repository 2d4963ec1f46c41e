/*
 * Contract for the multi-question landscape screen: it takes a work's items and lecture list with
 * a correction-loading listener, builds the side list, plays audio together with lecture items,
 * shows likes and per-question percentages, and toggles the navigation bar.
 */
package com.xh.acldtch.module.landscape.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ILandscapeView extends IBaseActView {

    /**
     * 初始化横向题目
     * @param workId
     * @param itemEntities
     * @param lectureList 答题收藏流程
     */
    void setData(String workId, List<ItemEntity> itemEntities, List<WorkLectureInfo> lectureList, QTQuestionView.ICorrectAsyncLoadListener listener);

    /**
     * 初始化右侧列表
     */
    void initList();

    /**
     * 显示播放器
     * @param musicUrl
     * @param items
     */
    void showPlayDialog(String musicUrl, List<WorkLectureInfo> items);

    /**
     * 设置点赞数据
     * @param stars
     */
    void setStarData(List<String> stars);

    void setNavbarVisibility(int visibility);

    /**
     * Receives one bean per question for the selection popup's percentage display.
     */
    void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> questionBeans);

}
