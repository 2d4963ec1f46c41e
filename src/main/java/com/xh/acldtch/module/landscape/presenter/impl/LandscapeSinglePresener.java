/*
 * Presenter for the single-question landscape screen. The constructor reads launch parameters from
 * the Intent, then builds the model from the work version and proofread flag those parameters
 * yield. setFragment tells the view which question fragment to create and which page to show.
 * asyncLoadResourceBeans asks the model for question beans and passes progress, results or failure
 * to the view, checking each time that a view is still attached.
 */
package com.xh.acldtch.module.landscape.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.landscape.model.ILandscapeModel;
import com.xh.acldtch.module.landscape.model.impl.LandscapeModel;
import com.xh.acldtch.module.landscape.presenter.ILandscapeSinglePresener;
import com.xh.acldtch.module.landscape.ui.ILandscapeSingleView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class LandscapeSinglePresener extends XhBasePresenter<ILandscapeSingleView> implements ILandscapeSinglePresener {

    private String mWorkId;
    private String mTopicId;
    /**
     * Ordered question ids used for paging. When parameters were present, getBundData makes sure
     * this list holds at least mTopicId.
     */
    private List<String> mTopicIds;
    private List<ItemTopicBean> mTopicBeans;
    private LandscapeParamsEntity mParamsEntity;
    private boolean isShowAnswer = false;

    private final ILandscapeModel mLandscapeModel;
    private int mWorkV = WorkVersion.WORK_OLD;
    /**
     * True when the stored homework record has a nonzero proofread state or work mode 2. It is
     * fixed at construction and handed to the model.
     */
    private boolean isNoProofreadWork = false;

    public LandscapeSinglePresener(Intent intent) {
        super();
        // This must run before the model is built, because the model takes mWorkV and
        // isNoProofreadWork, and only this call sets them.
        getBundData(intent);
        mLandscapeModel = new LandscapeModel(mWorkV, isNoProofreadWork);
    }

    public int getWorkV() {
        return mWorkV;
    }

    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public void setFragment() {
        if (mView == null) {
            return;
        }

        int currentPager = -1;
        if (!Utils.isListEmpty(mTopicIds)) {
            int size = mTopicIds.size();
            // The loop does not stop at the first match, so duplicate ids each create a fragment
            // and the last index becomes the current page. Example: ids [a, b, c] with topic b
            // calls initFragment(workId, b, 1) and then selects page 1.
            for (int i = 0; i < size; i++) {
                String topicId = mTopicIds.get(i);
                if (topicId.equals(mTopicId)) {
                    mView.initFragment(mWorkId, topicId, i);
                    currentPager = i;
                }
            }
        } else {
            // Only reached when no parameters arrived, since getBundData otherwise fills the list.
            // The lone topic goes at index 0.
            mView.initFragment(mWorkId, mTopicId, 0);
            currentPager = 0;
        }

        mView.initViewPager(getInitPagerCount());
        if (currentPager != -1) {
            mView.setCurrentPager(currentPager);
        }
    }

    @Override
    public void asyncLoadResourceBeans() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // The result replaces mTopicBeans wholesale. The model itself is passed to the view as the
        // correction-loading listener.
        mLandscapeModel.asyncLoadQuestions(mParamsEntity.getResultIndex(), mParamsEntity.isCorrect(), isShowAnswer, mWorkId, mTopicId, mTopicIds, new RequestCallback<List<ItemTopicBean>>() {
            @Override
            protected void onSuccess(List<ItemTopicBean> data) {
                mTopicBeans = data;
                if (mView != null) {
                    mView.setData(mTopicBeans, mLandscapeModel);
                    mView.hideProgress();
                }
            }

            @Override
            protected void onProgress(int totalSize, String tip) {
                if (mView != null) {
                    mView.showProgress(tip, totalSize, 10);
                }
            }

            @Override
            protected void onFail(String[] errorMessage) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMessage);
                }
            }
        });

    }

    private void getBundData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mParamsEntity = bundle.getParcelable("SINGLE_INTENT_PARAMS");
        }
        if (mParamsEntity != null) {
            mWorkV = mParamsEntity.getWorkVersion();
            mWorkId = mParamsEntity.getWorkId();
            mTopicId = mParamsEntity.getTopicId();
            mTopicIds = mParamsEntity.getTopicIds();
            isShowAnswer = mParamsEntity.isShowAnswer();
            // A missing or empty id list falls back to a one-element list of the current topic, so
            // paging always contains the opening question.
            if (mTopicIds == null) {
                mTopicIds = new ArrayList<>();
                mTopicIds.add(mTopicId);
            } else if (mTopicIds.isEmpty()) {
                mTopicIds.add(mTopicId);
            }
            HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            isNoProofreadWork = (homeWorkListBean.getProofreadState()!= 0 || homeWorkListBean.getWorkMode() == 2);
        }
    }

    /**
     * Always 1 here; setFragment uses it as the pager size.
     */
    public int getInitPagerCount() {
        return 1;
    }
}
