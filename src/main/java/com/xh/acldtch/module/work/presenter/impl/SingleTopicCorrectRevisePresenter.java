/*
 * Drives a screen that shows one question at a time for correction and lets the user move to the
 * previous or next question. The constructor reads the work id, topic ids and default topic id
 * from the intent and builds the model from them. initData, onPre and onNext each start a two-step
 * load: the model fetches a ResourceBean, the view labels and buttons are set from it, then the
 * model loads handwriting and reports back through the shared callback, which sets the view data.
 * The isRequesting flag covers that whole chain. onSave pushes the edited question to the
 * StoreQueue singleton.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.model.ISingleTopicCorrectReviseModel;
import com.xh.acldtch.module.work.model.impl.SingleTopicCorrectReviseModel;
import com.xh.acldtch.module.work.presenter.ISingleTopicCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.ISingleTopicCorrectReviseView;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.store.StoreData;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * <p> 修改作业管理层
 * <p>
 */
public class SingleTopicCorrectRevisePresenter extends BaseWorkPresenter<ISingleTopicCorrectReviseView> implements ISingleTopicCorrectRevisePresenter {

    private final ISingleTopicCorrectReviseModel model;
    private String mWorkId;
    private ResourceBean mResourceBean;
    /**
     * Set at the start of a load and cleared on failure, when the view is detached, when question
     * info is missing, or by the handwriting callback, so only one question load runs at a time
     * and navigation taps made during a load are dropped, not queued.
     */
    private boolean isRequesting = false;
    private String mQuestionId = null;
    /**
     * Null before the first load and after a load with no question info; otherwise an
     * insertion-ordered set that stays empty unless the question uses a child-question layout.
     */
    private Set<String> mChildQuestionIds = null;

    /**
     * A missing intent or missing extras leave mWorkId, topicIds and defaultTopicId null; the
     * model is still built with those nulls.
     */
    public SingleTopicCorrectRevisePresenter(Context context, Intent intent) {
        super(context);

        String defaultTopicId = null;
        ArrayList<String> topicIds = null;
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mWorkId = extras.getString("KEY_WORK_ID");
            topicIds = extras.getStringArrayList("KEY_TOPIC_IDS");
            defaultTopicId = extras.getString("KEY_DEFAULT_TOPIC_ID");
        }

        model = new SingleTopicCorrectReviseModel(mWorkId, topicIds, defaultTopicId);
    }


    public int getWorkMode() {
        return model.getWorkMode();
    }

    public String getmWorkId() {
        return mWorkId;
    }

    public Set<String> getChildQuestionIds() {
        return mChildQuestionIds;
    }

    @Override
    public List<String> getOldQuestionIds() {
        List<String> oldIds = null;
        if (model != null) {
            oldIds = model.getOldQuestionIds();
        }
        return oldIds;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public void initData() {
        // The request code is relative: 0 loads the current question, -1 the previous and 1 the
        // next, as interpreted by the model.
        getQuestionInfo(0);
    }

    @Override
    public void onPre() {
        getQuestionInfo(-1);
    }

    @Override
    public void onNext() {
        getQuestionInfo(1);
    }

    @Override
    public void onSave(QTQuestion qtQuestion) {
        long startTime = System.currentTimeMillis();
        // Any null link in question, entity, content, or an empty work id, makes the save return
        // without writing or logging.
        if (qtQuestion == null || TextUtils.isEmpty(mWorkId)) return;
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) return;
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        if (qtQuestionContent == null) return;
        String rQuestionId = qtQuestionContent.getQuestionId();
        // The current mResourceBean goes with the question, so a save made before any load
        // succeeded carries a null bean.
        StoreQueue.getInstance().write(new StoreData(mWorkId, rQuestionId, 3, mResourceBean, qtQuestion));
        long endTime = System.currentTimeMillis();
        // The logged time covers only the checks and the hand-off to the queue.
        LogUtils.INSTANCE.i(SingleTopicCorrectRevisePresenter.class, "存储耗时————>>> " + (endTime - startTime));
    }

    /**
     * 根据题目request code获取相应题目信息
     */
    private void getQuestionInfo(int requestCode) {
        // Returns before showing progress, so a call rejected here leaves the screen unchanged.
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;
        //进度条
        mView.showProgress("加载中");

        // Runs before every fetch, so it happens even when the fetch later fails.
        model.newChangeAnswer();

        model.getQuestionInfo(requestCode, new RequestCallback<ResourceBean>() {
            @Override
            protected void onSuccess(ResourceBean bean) {
                // Stored before the view check, so getInfo and getmResourceBean reflect the newest
                // bean even if the view has gone.
                mResourceBean = bean;
                //加载订正数据
                loadQuestionAmendDatas();
                if (mView == null) {
                    // Clearing the flag here keeps a detached view from blocking every later load.
                    isRequesting = false;
                    return;
                }
                mView.setQTViewTag(true);
                QuestionPoolContentInfo questionInfo = bean == null ? null : bean.getmQuestionInfo();
                if (questionInfo == null) {
                    // An empty id, not null, is kept so the button checks get a string; the play
                    // button is hidden directly instead of through checkLecturePlay.
                    mQuestionId = "";
                    mChildQuestionIds = null;

                    boolean isVisibility = checkQuestionAmendButton(mQuestionId);
                    boolean oldQuestionVisibility = checkOldQuestionButton(mQuestionId, mWorkId);
                    mView.setBadQuestionAmendVisibility(isVisibility, oldQuestionVisibility);
                    mView.setTopicNum("");
                    mView.setTopicType("");
                    mView.setExplainVisibility(View.GONE);
                    mView.setPlayVisibility(View.GONE);
                    mView.showToast("缺少题目信息");
                } else {
                    mQuestionId = questionInfo.getQuestionId();
                    mChildQuestionIds = new LinkedHashSet<>();
                    // Child ids are copied only when both the layout is a child-question layout
                    // and the bean lists children.
                    if (TopicUtils.isChildQuestionLayout(questionInfo.getQuestionLayoutType()) && !Utils.isListEmpty(bean.getChildQuestionIds())) {
                        mChildQuestionIds.addAll(bean.getChildQuestionIds());
                    }

                    boolean isVisibility = checkQuestionAmendButton(mQuestionId);
                    boolean oldQuestionVisibility = checkOldQuestionButton(mQuestionId, mWorkId);
                    mView.setBadQuestionAmendVisibility(isVisibility, oldQuestionVisibility);
                    mView.setTopicNum(questionInfo.getQuestionNumber());
                    mView.setTopicType(questionInfo.getUserTypeName());
                    mView.setExplainVisibility(TextUtils.isEmpty(questionInfo.getExplainContent()) ? View.GONE : View.VISIBLE);
                    checkLecturePlay();
                    if (model != null) {
                        // Hands the rest of the load to the shared callback, which clears
                        // isRequesting; progress is hidden here, but the callback can show its own
                        // progress while handwriting loads.
                        model.onLoadHandwriting(bean, callback);
                        mView.hideProgress();
                        //请求状态由手写加载回调重置
                        return;
                    }
                    mView.hideProgress();
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] msg) {
                if (mView != null) {
                    mView.requestFailed(msg);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * One instance is reused for every load and reads the presenter fields at callback time, so it
     * sees the most recent mResourceBean.
     */
    private RequestCallback<QTQuestion> callback = new RequestCallback<QTQuestion>() {
        @Override
        protected void onSuccess(QTQuestion qtQuestion) {
            if (mView == null || qtQuestion == null) {
                isRequesting = false;
                return;
            }
            mView.setData(qtQuestion, model);

            //设置改答案按钮是否显示
            boolean changeAnswerBtnVisible = getInfo() != null && getInfo().getQuestionSystemType() == 1 && judgeIsModifyAnswer(mResourceBean, qtQuestion);
            mView.showChangeAnswerText(changeAnswerBtnVisible);

            isRequesting = false;
        }

        @Override
        protected void onFail(String[] msg) {
            if (mView != null) {
                mView.requestFailed(msg);
            }
            isRequesting = false;
        }

        @Override
        protected void showInnerProgress(String msg) {
            if (mView != null) {
                mView.showProgress(msg);
            }
        }

        @Override
        protected void onProgress(int val, String msg) {
            if (mView != null) {
                // The progress maximum is fixed at 10, so val is expected in that range.
                mView.showProgress(msg, val, 10);
            }
        }

        @Override
        protected void hideInnerProgress() {
            if (mView != null) {
                mView.hideProgress();
            }
        }
    };

    /**
     * 是否修改了答案
     */
    public boolean judgeIsModifyAnswer(ResourceBean resourceBean, QTQuestion entity) {
        // Returns true when the answers differ. Sorting first makes order
        // irrelevant: stored ["B","A"] and current ["A","B"] both join to "A,B", so the result is
        // false. Two empty lists also give false.
        if (resourceBean == null || entity == null) {
            // A missing bean or question counts as unmodified.
            return false;
        }
        List<String> rightList = new ArrayList<>();
        List<String> qtAnswerList = new ArrayList<>();
        // Stored answers come from the bean; current answers come from the question content's
        // answer file list.
        ArrayList<QuestionAnswer> questionAnswerList = resourceBean.getmQuestionAnswers();
        if (!Utils.isListEmpty(questionAnswerList)) {
            for (QuestionAnswer questionAnswer : questionAnswerList) {
                rightList.add(questionAnswer.getAnswerContent());
            }
        }

        QTQuestionEntity qtQuestionEntity = entity.getQTQuestionEntity();
        if (qtQuestionEntity != null && qtQuestionEntity.getQuestionContent() != null) {
            List<QTQuestionAnswer> answerFileList = qtQuestionEntity.getQuestionContent().getAnswerFileList();
            if (!Utils.isListEmpty(answerFileList)) {
                for (QTQuestionAnswer questionAnswer : answerFileList) {
                    qtAnswerList.add(questionAnswer.getAnswerContent());
                }
            }
        }

        //记得先排序
        Collections.sort(rightList);
        Collections.sort(qtAnswerList);

        // Joining with commas means a single answer "A,B" and the pair "A","B" produce the same
        // string and so compare as unmodified.
        String s1 = TextUtils.join(",", rightList);
        String s2 = TextUtils.join(",", qtAnswerList);
        boolean isModified = !TextUtils.equals(s1, s2);
        return isModified;
    }


    /**
     * 是否显示讲解按钮
     */
    @Override
    public void checkLecturePlay() {
        if (mView == null) return;

        Set<String> questionIds = new HashSet<>();
        // The set holds the main id, which is "" when question info was missing and null before
        // any load, plus any child ids.
        questionIds.add(mQuestionId);
        if (!Utils.isListEmpty(getChildQuestionIds())) {
            questionIds.addAll(getChildQuestionIds());
        }
        // The play button is shown if ParseUtils finds a lecture for any id in the set.
        mView.setPlayVisibility(ParseUtils.isExistsLecture(mWorkId, questionIds) ? View.VISIBLE : View.GONE);
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public QuestionPoolContentInfo getInfo() {
        return mResourceBean == null ? null : mResourceBean.getmQuestionInfo();
    }

    public ResourceBean getmResourceBean() {
        return mResourceBean;
    }

    /**
     * 获取作业版本
     */
    public int getWorkVersion() {
        // Both a missing work id and a missing local row give WORK_3_0.
        if (TextUtils.isEmpty(mWorkId)) return WorkVersion.WORK_3_0;
        HomeWorkListBean workListBean = DBUtils.querySingleWorkListByWorkId(mWorkId);
        return workListBean == null ? WorkVersion.WORK_3_0 : workListBean.getWorkVersion();
    }
}
