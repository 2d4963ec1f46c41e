/*
 * Fills the work-roll screen with per-type counts through two chained requests. getWorkRollCount
 * first fetches the user config from the mine model, and only on success does refreshCount fetch
 * the counts from the work-roll model. Counts are written onto the type list from getData by
 * generateWorkRollTypesWithWorkRollCount. If either request fails, the view gets the uncounted
 * list and the error messages, then its progress is hidden. Each callback checks mView for null
 * before touching the view.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.WorkRollCountParseBean;
import com.xh.acldtch.module.minefragment.model.IMineModel;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.model.IWorkRollModel;
import com.xh.acldtch.module.workroll.model.impl.WorkRollModel;
import com.xh.acldtch.module.workroll.presenter.IWorkRollPresenter;
import com.xh.acldtch.module.workroll.ui.IWorkRollView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * 作品卷Presenter
 */
public class WorkRollPresenter extends XhBasePresenter<IWorkRollView> implements IWorkRollPresenter {

    /**
     * 作品卷 -- Model
     */
    private IWorkRollModel mModel;
    /**
     * Used only to fetch the user config, which must succeed before counts are requested.
     */
    private IMineModel mineModel;

    /**
     * 初始化
     */
    public WorkRollPresenter() {
        mModel = new WorkRollModel();
        mineModel = new MineModel();
    }

    @Override
    public int getDataSize() {
        return mModel.getDataSize();
    }

    /**
     * 生成作品卷类型集合
     */
    @Override
    public List<WorkRollType> getData() {
        return mModel.getData();
    }

    /**
     * 获取各作品卷类型的作品数量
     */
    @Override
    public void getWorkRollCount() {
        if(mineModel == null){
            return;
        }
        // The returned TchShareSet is ignored; only reaching onSuccess matters, since it triggers
        // the count request.
        mineModel.getUserConfig(new RequestCallback<TchShareSet>() {
            @Override
            protected void onSuccess(TchShareSet data) {
                refreshCount();
            }

            @Override
            protected void onFail(String[] errorMsg) {
                // When the config fails, counts are never requested, so the screen falls back to
                // the plain type list.
                if(mView != null){
                    mView.refreshView(getData());
                    mView.requestFailed(errorMsg);
                    mView.hideProgress();
                }
            }
        });

    }

    private void refreshCount() {
        // Progress is still hidden on this early exit so the loading indicator does not stay up.
        if (mModel == null) {
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }
        mModel.getWorkRollCount(new RequestCallback<WorkRollCountParseBean>() {
            @Override
            protected void onSuccess(WorkRollCountParseBean data) {
                if (mView != null) {
                    // The list is only built when a view exists to show it.
                    List<WorkRollType> workRollTypeList = generateWorkRollTypesWithWorkRollCount(data);
                    mView.refreshView(workRollTypeList);
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.refreshView(getData());
                    mView.requestFailed(errorMsg);
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * 将网络返回的数据进行转换，填充到基础数据上
     *
     * @param data 网络获取的作品卷数据对象
     * @return 作品卷集合
     */
    private List<WorkRollType> generateWorkRollTypesWithWorkRollCount(WorkRollCountParseBean data) {
        // WorkRollType is an enum, so setShowName changes the shared constants, and a count stays
        // on them until it is overwritten. Null data returns the list with whatever names the
        // constants already hold.
        List<WorkRollType> workRollTypes = getData();
        if (data == null) {
            return workRollTypes;
        }

        int size = workRollTypes.size();
        for (int i = 0; i < size; i++) {
            WorkRollType workRollType = workRollTypes.get(i);
            // Each type takes one count: MINE own, COLLECTION collect, PUBLIC public, RESPONSE
            // appoint, LOCAL_SCHOOL own-school.
            switch (workRollType) {
                case MINE:
                    workRollType.setShowName(data.getOwnCount());
                    break;
                case COLLECTION:
                    workRollType.setShowName(data.getCollectCount());
                    break;
                case PUBLIC:
                    workRollType.setShowName(data.getPublicCount());
                    break;
                case RESPONSE:
                    workRollType.setShowName(data.getAppointCount());
                    break;
                case LOCAL_SCHOOL:
                    workRollType.setShowName(data.getOwnSchoolCount());
                    break;
                // Any other type falls back to the own count.
                default:
                    workRollType.setShowName(data.getOwnCount());
                    break;
            }
        }

        return workRollTypes;
    }
}
