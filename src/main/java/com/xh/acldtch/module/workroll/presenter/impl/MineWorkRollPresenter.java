/*
 * Presenter for a teacher's list of work rolls. It loads them from local storage and the network
 * through MineWorkRollModel, pages back through older entries, and handles sharing, cancelling a
 * collection, deleting, re-uploading and share checks. initBundle must run first, because it sets
 * the roll type on the model and sets the one-shot isExchangeTab flag that the first refresh
 * reads. Successful changes usually end by calling getWorkRollDataForNew(false), which reloads the
 * list into the model and redraws the view from the model's list. Every view update is guarded by
 * a null check on mView, so results that arrive with no view attached are not shown.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.CountEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.acldtch.module.questionlibfragment.model.IWorkQuestionRollModel;
import com.xh.acldtch.module.questionlibfragment.model.impl.WorkQuestionRollModel;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.events.RefreshWorkRollEvent;
import com.xh.acldtch.module.workroll.model.IMineWorkRollModel;
import com.xh.acldtch.module.workroll.model.impl.MineWorkRollModel;
import com.xh.acldtch.module.workroll.presenter.IMineWorkRollPresenter;
import com.xh.acldtch.module.workroll.ui.IMineWorkRollView;
import com.xh.acldtch.utils.AbstractUploadCallback;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineWorkRollPresenter extends XhBasePresenter<IMineWorkRollView> implements IMineWorkRollPresenter {

    private IMineWorkRollModel mineWorkRollModel;
    /**
     * True only for the PUBLIC and LOCAL_SCHOOL types, and only until the first
     * getWorkRollDataForNew call clears it.
     */
    private boolean isExchangeTab;
    /**
     * Read from the bundle; null if the key is absent, in which case neither type matches and
     * isExchangeTab stays false.
     */
    private WorkRollType typeId;

    /**
     * Separate model used for re-uploading and rebuilding a roll from its local file, not for list
     * loading.
     */
    private final IWorkQuestionRollModel mWorkQuestionRollModel;

    public MineWorkRollPresenter() {
        mineWorkRollModel = new MineWorkRollModel();
        mWorkQuestionRollModel = new WorkQuestionRollModel();
    }

    @Override
    public void initBundle(Bundle bundle) {
        // getSerializable returns null for a missing key, so the cast yields null rather than
        // failing.
        typeId = (WorkRollType) bundle.getSerializable("KEY_WORK_ROLL_ID");
        if (typeId == WorkRollType.PUBLIC || typeId == WorkRollType.LOCAL_SCHOOL) {
            isExchangeTab = true;
        }
        // The model is given the type before any query or request is made through it.
        mineWorkRollModel.setWorkRollType(typeId);
    }

    @Override
    public void showLocalData() {
        // With no view attached, the local query is skipped as well, not just the redraw.
        if (mView != null){
            mView.setCancelCollect();
            // Fills the model's list, which the next line reads; swapping the two would show stale
            // data.
            mineWorkRollModel.queryWorkRollDetailListFromLocalForNew();
            mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
        }
    }

    @Override
    public void onSetShareWorkRoll(WorkRollDetail workRollDetail, int publicState, int ownerType) {
        // Both values zero means there is nothing to set, so no request is sent and no progress is
        // shown; for example (1, 0) proceeds.
        if (publicState == 0 && ownerType == 0){
            return;
        }
        if (mView != null){
            mView.showProgress("加载中");
        }
        mineWorkRollModel.onSetShareWorkRoll(workRollDetail, publicState, ownerType, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null){
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.work_roll_operate_success));
                    mView.hideProgress();
                }
                // Reloads newest data into this view and posts an event so other subscribers can
                // refresh too.
                getWorkRollDataForNew(false);
                EventBus.getDefault().post(new RefreshWorkRollEvent());
            }

            @Override
            protected void onFail(String[] errList) {
                if (mView != null){
                    mView.hideProgress();
                    mView.requestFailed(errList);
                }
            }
        });
    }

    @Override
    public void getWorkRollDataForNew(final boolean isShowToast) {
        long newestTime = 0;
        // The first load of an exchange tab fetches from the beginning
        if (!isExchangeTab){
            // Any later or non-exchange refresh asks only for rolls newer than the newest time the
            // model holds.
            newestTime = mineWorkRollModel.getNewestTime();
        } else {
            // Cleared here so only the first call for these tabs starts from zero.
            isExchangeTab = false;
        }
        mineWorkRollModel.getWorkRollDataFromNetForNew(newestTime, new RequestCallback<List<WorkRollDetail>>() {
            @Override
            protected void onSuccess(List<WorkRollDetail> data) {
                if (mView != null){
                    mView.refreshFinish();
                    mView.hideProgress();
                    // An empty result means nothing newer arrived; the toast appears only when the
                    // caller asked for it, as a manual refresh passes true.
                    if (Utils.isListEmpty(data)) {
                        if(isShowToast){
                            mView.showToast("已更新至最新数据");
                        }
                    } else {
                        // Redraws from the model's list rather than from data, so the view gets
                        // the model's full list, not just this batch.
                        mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
                    }
                }
            }

            @Override
            protected void onFail(String[] errList) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.refreshFinish();
                    // Even on failure the view is redrawn from whatever the model already holds,
                    // so existing items stay visible.
                    mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
                    mView.requestFailed(errList);
                }
            }
        });
    }

    @Override
    public void getWorkRollDataForMore() {
        // Local storage is checked first; its result decides whether the network is asked at all.
        List<WorkRollDetail> workRollDetails = mineWorkRollModel.queryWorkRollDetailListFromLocalForMore();
        // Only a full local page of 20 is shown without asking the server
        if (Utils.isListEmpty(workRollDetails) || workRollDetails.size() != 20) {
            // The oldest time currently loaded is the cursor for fetching the next older page.
            long curOldestTime = mineWorkRollModel.getCurOldestTime();
            mineWorkRollModel.getWorkRollDataFromNetForMore(curOldestTime, new RequestCallback<List<WorkRollDetail>>() {
                @Override
                protected void onSuccess(List<WorkRollDetail> data) {
                    if (mView != null) {
                        mView.hideProgress();
                        if (Utils.isListEmpty(data)) {
                            mView.showToast("已加载至更多...");
                            // When the server has nothing more, a partial local page is still
                            // drawn; with no local rows either, only the toast appears.
                            if (!Utils.isListEmpty(workRollDetails)) {
                                mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
                            }
                        } else {
                            mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
                        }
                    }
                }

                @Override
                protected void onFail(String[] errList) {
                    if (mView != null){
                        mView.hideProgress();
                        mView.requestFailed(errList);
                    }
                }
            });
        } else {
            if (mView != null){
                mView.refreshView(mineWorkRollModel.getWorkRollDetailList());
            }
        }
    }

    /**
     * Uploads the roll's files. On success the roll is rebuilt from its local file; if the file is
     * missing, the list is simply refreshed. Upload progress is ignored.
     */
    public void reUpload(final WorkRollDetail workRollDetail) {
        mWorkQuestionRollModel.uploadQuestionRoll(workRollDetail, new AbstractUploadCallback<WorkRollDetail>() {
            @Override
            public void showToast(String toastStr) {
                if (mView != null) {
                    mView.showToast(toastStr);
                }
            }

            @Override
            public void showProgress() {
                if (mView != null) {
                    mView.showProgress("加载中");
                }
            }

            @Override
            public void onFileIsNotExists() {
                getWorkRollDataForNew(false);
            }

            @Override
            protected void onSuccess(WorkRollDetail workRollDetail) {
                if (mView != null) {
                    mView.hideProgress();
                }
                getWorkRollDetailList(workRollDetail);
            }

            @Override
            public void onFail(String[] errList) {
                LogUtils.INSTANCE.e("上传文件服务器==>", "(上传文件服务器接口失败)");
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errList);
                }
            }

            @Override
            public void onProgress(int progress, String fileName) {

            }
        });
    }

    /**
     * Second step of reUpload: reads the package stored at the roll's local path, creates the
     * question roll from it, then removes the local record and reloads the list.
     */
    private void getWorkRollDetailList(final WorkRollDetail workRollDetail) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        mWorkQuestionRollModel.getWorkRollDetailListFromLocal(workRollDetail.getLocalFilePath(), new RequestCallback<WorkRollPackBean>() {
            @Override
            protected void onSuccess(WorkRollPackBean workRollPackBean) {
                // A null package ends the flow quietly, hiding only the progress indicator.
                if (workRollPackBean == null) {
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    return;
                }
                List<QuestionPoolContentInfo> questionPoolContentInfos = workRollPackBean.getQuestionPoolContentInfos();
                List<QuestionPoolContentInfo> basicQuestionPoolContentInfos = new ArrayList<>();
                // Keeps only entries that are not titles and whose parent id is the string "0";
                // for example, a title row (isTitle 1) and a sub-question with parent "15" are
                // both dropped.
                for (QuestionPoolContentInfo info : questionPoolContentInfos) {
                    if (info.getIsTitle() != 1) {
                        if ("0".equals(info.getParentQuestionId())) {
                            basicQuestionPoolContentInfos.add(info);
                        }
                    }
                }
                // Both the full list and the filtered top-level list are passed, along with the
                // roll's subject, name, content URL and local path and the current user id.
                mWorkQuestionRollModel.createQuestionRoll(workRollDetail.getSubject(), questionPoolContentInfos, basicQuestionPoolContentInfos,
                        workRollDetail.getName(), XhTchApplication.getXhApplication().getUserIdStr(),
                        workRollDetail.getContentUrl(), workRollDetail.getLocalFilePath(), new RequestCallback<WorkRollTempBean>() {
                            @Override
                            protected void onSuccess(WorkRollTempBean workRollTempBean) {
                                if (mView != null) {
                                    mView.hideProgress();
                                }
                                // After creation, a CountEvent is posted, the local detail record
                                // is deleted, and the list is reloaded from the network.
                                EventBus.getDefault().post(new CountEvent());
                                DBUtil.getWorkRollDetailService().delete(workRollDetail);
                                getWorkRollDataForNew(false);
                            }

                            @Override
                            protected void onFail(String[] errList) {
                                if (mView != null) {
                                    mView.hideProgress();
                                    mView.requestFailed(errList);
                                }
                            }
                        });
            }

            // This failure override also receives the raw response text, which is shown directly
            // as the toast.
            @Override
            protected void onFail(String[] errList, String strJson) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(strJson);
                }
            }
        });
    }

    /**
     * Cancels a collected roll on the server; on success the view is handed the same detail so it
     * can update its own display.
     */
    public void cancelCollectWorkRoll(final WorkRollDetail workRollDetail) {
        mineWorkRollModel.cancelCollectWorkRoll(workRollDetail, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null){
                    mView.cancelCollectWorkRollSuccess(workRollDetail);
                    mView.showToast("取消收藏成功");
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errList) {
                if (mView != null){
                    mView.requestFailed(errList);
                    mView.hideProgress();
                }
            }
        });
    }

    public WorkRollType getTypeId() {
        return typeId;
    }

    /**
     * Deletes on the server. On success the model drops the item, but only while a view is
     * attached, and the view receives the model's updated list.
     */
    public void deleteNetWorkRoll(final WorkRollDetail workRollDetail){
        mineWorkRollModel.deleteWorkRoll(workRollDetail, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null){
                    mineWorkRollModel.deleteWorkRollSuccess(workRollDetail);
                    mView.deleteWorkRollSuccess(mineWorkRollModel.getWorkRollDetailList());
                    mView.showToast("删除作业卷成功");
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errList) {
                if (mView != null){
                    // Failure shows a fixed message instead of the server's error list.
                    mView.showToast("删除作业卷失败");
                    mView.hideProgress();
                }
            }
        });
    }

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Local-only delete with no request: the model removes the item and the view is updated right
     * away, all inside the view check.
     */
    public void deleteLocalWorkRoll(WorkRollDetail workRollDetail) {
        if (mView != null) {
            mineWorkRollModel.deleteWorkRollSuccessForLocal(workRollDetail);
            mView.deleteWorkRollSuccess(mineWorkRollModel.getWorkRollDetailList());
            mView.showToast("删除作业卷成功");
            mView.hideProgress();
        }
    }

    @Override
    public void checkCanShare(final WorkRollDetail workRollDetail) {
        // A null detail is rejected with a toast before any request; ToastHelper does not depend
        // on mView.
        if (workRollDetail == null) {
            ToastHelper.showShort("作业卷详情为空");
            return;
        }
        mineWorkRollModel.checkWorkVolumeCanLook(workRollDetail.getWorkVolumeId(), new RequestCallback<Integer>() {
            @Override
            protected void onSuccess(Integer lookState) {
                // A look state of 1 blocks sharing; null or any other value opens the share
                // dialog.
                if (lookState != null && lookState == 1) {
                    ToastHelper.showShort("保密试卷不支持分享");
                } else {
                    if (mView != null) {
                        mView.showShareDialog(workRollDetail);
                    }
                }
            }

            @Override
            protected void onFail(String[] errList) {
                if (mView != null) {
                    mView.requestFailed(errList);
                }
            }
        });
    }
}
