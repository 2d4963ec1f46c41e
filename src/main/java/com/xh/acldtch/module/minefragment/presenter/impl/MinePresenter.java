/*
 * Presenter for the "mine" screen that runs two model requests and forwards each outcome to the
 * view when a view is attached. getUserInfo passes the teacher's school info list on or reports
 * the error. getArchieList treats the request only as a check: success opens the archives and
 * failure shows a prompt.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.module.minefragment.model.IMineModel;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.acldtch.module.minefragment.presenter.IMinePresenter;
import com.xh.acldtch.module.minefragment.ui.IMineView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class MinePresenter extends XhBasePresenter<IMineView> implements IMinePresenter {

    private IMineModel mModel;

    public MinePresenter(){
        mModel = new MineModel();
    }
    @Override
    public void getUserInfo() {
        if(mModel == null)
            return;
        // On success the whole TeacherSchoolInfo list goes to the view; on failure the message
        // array is passed through unchanged.
        mModel.getUserInfo(new RequestCallback<List<TeacherSchoolInfo>>() {
            @Override
            protected void onSuccess(List<TeacherSchoolInfo> teacherSchoolInfos) {
                if(mView != null){
                    mView.setUserInfo(teacherSchoolInfos);
                }
            }

            @Override
            protected void onFail(String[] msg) {
                if(mView != null){
                    mView.requestFailed(msg);
                }
            }
        });
    }

    public void getArchieList(){
        if(mModel == null)
            return;
        // The returned message is ignored; only success or failure decides whether toArchives or
        // prompt is called.
        mModel.getArchiveList(new RequestCallback<String>() {
            @Override
            protected void onSuccess(String message) {
                super.onSuccess(message);
                if(mView != null){
                    mView.toArchives();
                }
            }

            @Override
            protected void onFail(int code, String error, String msg, String errorTip) {
                super.onFail(code, error, msg, errorTip);
                if(mView != null){
                    mView.prompt();
                }
            }
        });
    }
}
