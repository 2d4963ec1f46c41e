/*
 * Declares the presenter behind a work statistics screen: work name, topic count, total score,
 * book and work type flags, the list bean, and loading or batch-redoing work.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWorkStatisticsPresenter extends IBasePresenter {

    String getWorkName();

    int getTopicNum();

    int getTotalScore();

    void initWorkData(boolean refresh);

    int getNormalBook();

    int getWorkType();

    boolean isOnlyWorkBook();

    boolean isHasApplicantTeacher();

    boolean isLevelWorkOpen();

    HomeWorkListBean getHomeWorkListBean();

    /**
     * Compare with the calRedoResult argument that batchRedoWork takes for a batch redo.
     */
    boolean isCalRedoResult();

    String getWorkId();

    /**
     * 批量重做作业
     */
    void batchRedoWork(boolean calRedoResult, List<Long> idList, boolean needRefresh);
}
