/*
 * View contract filled by WorkDetailsBrowsePresenterV4: on each load it first gets either
 * setWorkName or setLimitWork for the title, then setScore, and after the model answers
 * onBindMpData followed by bindListData.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IWorkDetailsBrowseViewV4 extends IBaseActView {
    /**
     * From the presenter, stuWorkId comes from the model and questionIds is the star set that
     * WorkStarUtils returns for the work.
     */
    void bindListData(String stuWorkId, List<ItemEntity> datas, Map<String, UpdatedQuestionBean> maps, Set<String> questionIds);

    void setWorkName(CharSequence workName);

    void setLimitWork(String name, String time);

    /**
     * score is already-formatted text, 0.0 when there is no grade table, while totalScore is the
     * raw int.
     */
    void setScore(String score, int totalScore);

    void onCloseActivity();

    void onBindMpData(String workId, String studentWorkId, String mpData);
}
