/*
 * Reads and saves the current teacher's share options. getDbShareSetting reads the local
 * TchShareSet row for the logged-in teacher, while saveShareSetting sends two flags to the server
 * and reports the outcome to the view.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.model.IWorkShareSetModel;
import com.xh.acldtch.module.minefragment.model.impl.WorkShareSetModel;
import com.xh.acldtch.module.minefragment.presenter.IWorkShareSetPresenter;
import com.xh.acldtch.module.minefragment.ui.IWorkShareSetView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class WorkShareSetPresenter extends XhBasePresenter<IWorkShareSetView> implements IWorkShareSetPresenter {

    private IWorkShareSetModel mModel = new WorkShareSetModel();

    /**
     * Local read only; when no row exists for this teacher, the view gets no call.
     */
    @Override
    public void getDbShareSetting() {
        TchShareSet shareSet = DBUtil.getTchShareSetService().queryBuilder().where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong())).unique();
        if (shareSet != null && mView != null) {
            mView.setDBShareSetting(shareSet);
        }
    }

    /**
     * Hides progress on both outcomes without showing it here, and shows the server's result
     * string as a toast. The local TchShareSet row is not written.
     */
    @Override
    public void saveShareSetting(boolean isTotalWrong, boolean isBestWork) {
        mModel.saveShareSetting(isTotalWrong, isBestWork, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(result);
                }
            }

            @Override
            protected void onFail(String[] list) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(list);
                }
            }
        });
    }
}
