/*
 * Contract for the host screen that the single-question presenter drives: it creates fragments by
 * work and topic id, sizes and positions the pager, and receives the loaded beans with their
 * correction-loading listener.
 */
package com.xh.acldtch.module.landscape.ui;

import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.module.landscape.ui.impl.LandscapeSingleFragment;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ILandscapeSingleView extends IBaseActView {

    /**
     * 初始化fragment
     */
    void initFragment(String workId, String topicId, int position);

    /**
     * 初始化vp数量和位置
     * @param count
     */
    void initViewPager(int count);

    /**
     * Returns the fragment held at the given pager position.
     */
    LandscapeSingleFragment getSingleFragment(int position);

    void setNavbarVisibility(int visibility);

    void setData(List<ItemTopicBean> itemTopicBeans, QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener);

    void setCurrentPager(int currentPager);
}
