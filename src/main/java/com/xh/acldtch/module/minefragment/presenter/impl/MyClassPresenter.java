/*
 * Loads the teacher's class groups for the view, and deletes a class both on the server and in the
 * local database. getClassList first requests school group info. Whether that request succeeds or
 * fails, it builds the list with ResponseUtils.getRpSchoolGroup and hands it to the view; on
 * failure it first shows a toast warning that local data may not match the server. deleteClass is
 * refused in offline mode. Otherwise it sends the request, and on success removes the local row
 * for the group id.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.content.Context;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IMyClassModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.module.minefragment.presenter.IMyClassPresenter;
import com.xh.acldtch.module.minefragment.ui.IMyClassView;
import com.xh.acldtch.utils.ResponseUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class MyClassPresenter extends XhBasePresenter<IMyClassView> implements IMyClassPresenter {

    /**
     * Model that fetches school group info and sends class deletions.
     */
    private IMyClassModel mCalssListModel;

    public MyClassPresenter() {
        mCalssListModel = new MyClassModel();
    }

    @Override
    public void getClassList(Context context) {

        // With no view attached, nothing is requested and no progress is shown.
        if (mView == null) {
            return;
        }
        mView.showProgress("加载中");
        mCalssListModel.getSchoolGroupInfos(new RequestCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                // The response string is not passed on; the list comes from ResponseUtils, the
                // same source the failure branch uses.
                ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
                    @Override
                    protected void onSuccess(List<RpSchoolGroup> rpSchoolGroups) {
                        super.onSuccess(rpSchoolGroups);
                        if(mView != null){
                            mView.setNewClassList(rpSchoolGroups);
                        }
                    }
                });

            }

            @Override
            protected void onFail(String... messages) {
                super.onFail(messages);
                ToastHelper.showShort("获取学生对象数据失败，当前数据为本地数据可能出现班级学生不一致的情况");
                // Falls back to building the list from locally held data, so the view still gets a
                // list after the toast.
                ResponseUtils.getRpSchoolGroup(new RequestCallback<List<RpSchoolGroup>>() {
                    @Override
                    protected void onSuccess(List<RpSchoolGroup> rpSchoolGroups) {
                        super.onSuccess(rpSchoolGroups);
                        if(mView != null){
                            mView.setNewClassList(rpSchoolGroups);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteClass(long gid) {
        // When offline, no request is sent and the user only sees the offline-operation message.
        if (XhTchApplication.isOffline()){
            if (null != mView){
                String toast = XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.offline_non_operation);
                mView.showToast(toast);
            }
        } else {
            mCalssListModel.deleteClassReq(gid, XhTchApplication.getXhApplication().getUserIdLong(), new RequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (mView != null) {
                        // The local group row is removed by the same key gid, and only while a
                        // view is attached, since it sits inside the null check.
                        DBUtil.getRpGroupStudentService().deleteByKey(gid);
                        mView.deleteClassSuccess();
                    }
                }

                @Override
                protected void onFail(String... messages) {
                    if (mView != null) {
                        mView.requestFailed(messages);
                    }
                }
            });
        }
    }

}
