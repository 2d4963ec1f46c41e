/*
 * Loads per-student answer performance for one class's homework and hands the list to the view.
 * The GroupHomeWork read from the Bundle supplies the workId and groupId for the request and the
 * id returned by getWorkId. initArgFromBundle must therefore receive a bundle that carries it
 * before either of those methods is used; a null bundle returns early and leaves the field unset.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.module.homework.bean.StuPaperPerformance;
import com.xh.acldtch.module.homework.model.impl.PaperGroupHomeWorkModel;
import com.xh.acldtch.module.homework.presenter.IPaperGroupHomeWorkPresenter;
import com.xh.acldtch.module.homework.ui.IPaperGroupHomeWorkView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * 描述：作业班级统计（答题情况）
 */
public class PaperGroupHomeWorkPresenter extends XhBasePresenter<IPaperGroupHomeWorkView>
        implements IPaperGroupHomeWorkPresenter {

    /**
     * Performs the performance request for a work id and group id.
     */
    private PaperGroupHomeWorkModel model;

    /**
     * Set only by initArgFromBundle; both refreshStuPaperPerformance and getWorkId dereference it.
     */
    private GroupHomeWork mGroupHomeWork;

    public PaperGroupHomeWorkPresenter() {
        model = new PaperGroupHomeWorkModel();
    }

    @Override public void initArgFromBundle(Bundle arg) {
        if (arg == null) return;

        mGroupHomeWork = (GroupHomeWork) arg.getSerializable("key_group_home_work");
    }

    @Override public void getStuPaperPerformance() {
    }

    @Override public void refreshStuPaperPerformance() {
        // Both ids are read at call time, so each refresh uses whatever GroupHomeWork was stored
        // last.
        String workId = mGroupHomeWork.getWorkId();
        Long groupId = mGroupHomeWork.getGroupId();
        model.getStuPaperPerformance(workId, groupId, new RequestCallback<List<StuPaperPerformance>>() {
            @Override public void onSuccess(List<StuPaperPerformance> stuPaperPerformances) {
                //设置数据
                if (mView != null) {
                    mView.setStuPaperPerformance(stuPaperPerformances);
                }
            }

            @Override protected void onFail(String[] errorMsgs) {
                // No list: the view only ends its progress and refresh.
                if (mView != null) {
                    // The error strings go to the view before the null list is set.
                    mView.requestFailed(errorMsgs);
                    mView.setStuPaperPerformance(null);
                }
            }
        });
    }

    /**
     * Reads through the stored GroupHomeWork, so it relies on initArgFromBundle having set it.
     */
    @Override public String getWorkId() {
        String workId = mGroupHomeWork.getWorkId();

        return workId;
    }
}
