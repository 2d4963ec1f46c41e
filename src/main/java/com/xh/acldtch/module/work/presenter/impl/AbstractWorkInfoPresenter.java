/*
 * Implements the work-info actions on top of BaseWorkPresenter for any view type. Lecture lookups
 * are delegated to a model field, while topic collecting goes through CommonModel and reports the
 * outcome back through mView. Each callback checks mView for null first, so a result that arrives
 * after the view is cleared is dropped instead of throwing.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupHomeWorkDao;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.model.IWorkLectureInfoModel;
import com.xh.acldtch.module.work.model.impl.WorkInfoModel;
import com.xh.acldtch.module.work.presenter.IWorkInfoPresenter;
import com.xh.xhcore.common.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业信息抽象
 */
public abstract class AbstractWorkInfoPresenter<V extends IBaseView> extends BaseWorkPresenter<V> implements IWorkInfoPresenter {

    /**
     * One model instance per presenter, created with it and never replaced, serves every lecture
     * lookup.
     */
    private final IWorkLectureInfoModel mWorkLectureInfoModel = new WorkInfoModel();

    /**
     * Protected so that only subclasses, which fix the concrete view type V, can create it; the
     * context goes straight to BaseWorkPresenter.
     */
    protected AbstractWorkInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void getWorkLectureInfos(String workId) {
        mWorkLectureInfoModel.getLectureByWorkId(workId, null);
    }

    @Override
    public void addTopicCollects(String workId, String relationId) {
        // The constant 4 is passed to collectQuestion unchanged with the work id and relation id;
        // success shows a toast and failure passes the error strings to requestFailed.
        CommonModel.collectQuestion(4, workId, relationId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.showToast("收藏题目成功");
                }
            }

            @Override
            protected void onFail(String[] error) {
                if (mView != null) {
                    mView.requestFailed(error);
                }
            }
        });
    }

    private ArrayList<Integer> getGroupIds(String workId) {
        ArrayList<Integer> groupIds = new ArrayList<>();
        List<GroupHomeWork> groupHomeWorks = DBUtil.getGroupHomeWorkService().queryBuilder().where(GroupHomeWorkDao.Properties.WorkId.eq(workId)).list();
        if (groupHomeWorks != null) {
            for (int i = 0, size = groupHomeWorks.size(); i < size; i++) {
                int groupId = Integer.parseInt(groupHomeWorks.get(i).getGroupId().toString());
                if (!groupIds.contains(groupId)) {
                    groupIds.add(groupId);
                }
            }
        }
        return groupIds;
    }
}
