/*
 * Drives the revise-correction screen for one work. It reads the stored homework record from the
 * local database, shows its name, topic count and count of items left to revise, and fetches the
 * items through the model only when that count is above zero. One isRequesting flag stops getData
 * and submit from overlapping, and each success or failure callback clears it. Fetched items are
 * scanned for choice questions so the view can ask whether a topic is a choice question.
 * Choice-answer changes go through a separate model, and a background task then resets the local
 * data. Saving a topic calls a shared model and copies the result into the local catalog-question
 * table.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.model.IAllCorrectReviseModel;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.AllCorrectReviseModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.IAllCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.IAllCorrectReviseView;
import com.xh.acldtch.module.work.widget.DataUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllCorrectRevisePresenter extends AbstractWorkInfoPresenter<IAllCorrectReviseView> implements IAllCorrectRevisePresenter {
    private final IAllCorrectReviseModel model;
    IChangeChoiceAnswerModel choiceAnswerModel;
    /**
     * Created on first use in loadChoiceQuestion and stays null until a choice question is seen;
     * isChoiceByTopicId treats null as "not a choice question".
     */
    private Set<String> choiceTopicIds;
    /**
     * Shared by getData and submit, so a second call of either while one is in flight is dropped
     * rather than queued.
     */
    private boolean isRequesting = false;
    private boolean isExam;

    private String mWorkId;
    private HomeWorkListBean mHomeWork;
    /**
     * Stays 1 until initData finds the homework record and copies its mode.
     */
    private int workMode = 1;

    public int getWorkMode() {
        return workMode;
    }
    @Override
    public List<String> getOldQuestionIds(){
        return model.getOldQuestionIds();
    }
    /**
     * Always returns the constant 1, whatever the record says.
     */
    public int getWorkEmendVersionFlag(){
        return 1;
    }
    /**
     * The work id and exam flag come only from the intent extras; with no intent or no extras the
     * id stays null and the model is still built with it.
     */
    public AllCorrectRevisePresenter(Context context, Intent intent) {
        super(context);
        if (intent != null ) {
            if( intent.getExtras() != null){
                mWorkId = intent.getExtras().getString("KEY_WORK_ID");
                isExam = intent.getExtras().getBoolean("KEY_IS_EXAM");
            }
        }

        model = new AllCorrectReviseModel(mWorkId);
    }

    @Override
    public void initData() {
        mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (mHomeWork != null) {
            workMode = mHomeWork.getWorkMode();
            if (mView != null) {
                // An empty suffix when the limit is null or 0; a limit of 30 on a 10-topic work
                // gives "10题  限时30分钟".
                String limitTimeStr = mHomeWork.getLimitTime() == null || mHomeWork.getLimitTime() == 0 ? "" : ("  限时" + mHomeWork.getLimitTime() + "分钟");
                mView.setWorkName(mHomeWork.getName());
                mView.setTopicCount(mHomeWork.getTopicNum() + "题" + limitTimeStr);
                int emendNum = mHomeWork.getEmendNum();
                mView.setUnCorrectReviseCount(String.valueOf(emendNum));
                // With nothing left to revise, the list is never requested and the view keeps only
                // the header values.
                if (emendNum > 0) {
                    getData();
                }
            }
        }

    }

    @Override
    public void getData() {
        // A missing view or model, or a request already running, makes the call a no-op, and the
        // flag is left untouched.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        isRequesting = true;
        mView.showProgress("加载中");
        model.getData(isExam,new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> data) {
                isRequesting = false;
                // The inherited steps and the choice-question scan run before the list reaches the
                // view, so isChoiceByTopicId already answers correctly when rows are drawn.
                checkedBadQuestionAmend();
                loadQuestionAmendDatas();
                loadChoiceQuestion(data);
                if (mView != null) {
                    mView.hideProgress();
                    mView.setListData(data);
                }
            }

            @Override
            protected void onProgress(int percent, String message) {
                if (mView != null) {
                    mView.showProgress(message, percent, 10);
                }
            }

            @Override
            protected void onFail(String[] err, String msg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(err);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public void submit() {
        // Unlike getData, no progress is shown up front; the dialog appears only when the model
        // reports progress.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        isRequesting = true;
        model.submit(isExam,new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(data);
                    // The true flag goes to the view after a successful submit; the flag is reset
                    // only after the view calls.
                    mView.onCloseActivity(true);
                }
                isRequesting = false;
            }

            @Override
            protected void onProgress(int percent, String message) {
                if (mView != null) {
                    mView.showProgress(message, percent, 11);
                }
            }

            @Override
            protected void onFail(String[] err, String msg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(err);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        // The single topic is wrapped in a one-element list because the shared save call takes a
        // list of topic ids.
        List<String> topicIds = new ArrayList<>();
        topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // On success, one local row per catalog links the topic to it and marks it not
                // deleted, so two catalog ids give two rows with the same question id.
                List<CatalogQuestionBean> list = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(catalogId);
                    bean.setQuestionId(topicId);
                    bean.setDelete(false);
                    list.add(bean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
            }

            @Override
            protected void onFail(String[] err) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(err);
                }
            }
        });
    }

    public float getPlayMultiple() {
        // Reads mHomeWork with no null check, so it needs initData to have found the record first.
        return mHomeWork.getMultiple();
    }

    public int getWorkVersion() {
        // Falls back to WorkVersion.WORK_OLD when no homework record was found.
        return mHomeWork == null ? WorkVersion.WORK_OLD : mHomeWork.getWorkVersion();
    }

    // collects the ids of choice questions (question system type 1)
    private void loadChoiceQuestion(List<ItemEntity> data) {
        // A null or empty list leaves any earlier set unchanged.
        if (Utils.isListEmpty(data)) {
            return;
        }
        for (ItemEntity entity : data) {
            if (entity == null || !(entity.data instanceof WorkTopicBean)) {
                continue;
            }
            WorkTopicBean wt = (WorkTopicBean) entity.data;
            ResourceBean resourceBean = wt.getResourceBean();
            if (resourceBean == null) {
                continue;
            }
            QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
            // Only question system type 1 is collected; items without a WorkTopicBean, a resource
            // or question info are skipped.
            if (info == null || info.getQuestionSystemType() != 1) {
                continue;
            }
            if (choiceTopicIds == null) {
                choiceTopicIds = new HashSet<>();
            }
            choiceTopicIds.add(info.getQuestionId());
        }
    }

    public boolean isChoiceByTopicId(String topicId) {
        if (choiceTopicIds == null) {
            return false;
        }
        return choiceTopicIds.contains(topicId);
    }

    public void requestChangeChoiceAnswer(String topicId, Long questionId, List<String> answers) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        // Tries the database again if initData found no record, so a late-saved record is still
        // used.
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // Passes 2 for an exam and 1 otherwise, taking the flag from the record when present and
        // from the intent extra when not.
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1, questionId, 0, mWorkId, topicId, answers, 1, new RequestCallback<String>() {
            // Success leaves the progress dialog showing; within this class, handleChangeData is
            // what hides it after the local data is reset.
            protected void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFail(String[] err, String msg) {
                super.onFail(err, msg);
                // On failure the server message is shown as a toast and the progress is hidden,
                // but local data is not touched.
                ToastHelper.showShort(msg);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    public int getCorrectCount() {
        // Returns 0 when no homework record has been loaded.
        if (mHomeWork == null) {
            return 0;
        }
        return mHomeWork.getCorrectNum();
    }

    public void handleChangeData(int position, WorkTopicBean mWorkTopicBean, String topicId, List<String> choiceDatas) {
        // The reset and the view refresh run in the same runnable on the shared task executor, so
        // the row at position is redrawn only after its data was reset.
        Task.getInstance().executor(() -> {
            DataUtils.resetAllCorrectReviseByTopicId(mWorkTopicBean.getQuestion(), getWorkId(), choiceDatas);
        if (mView != null) {
            mView.hideProgress();
            mView.refreshItem(position);
        }
        });
    }
}
