/*
 * Loads and shows one question at a time for correcting or revising a piece of work, and queues
 * the edited question for storage. The constructor reads the work id, topic id list and default
 * topic id from the launching Intent and hands them to the model. initData, onPre and onNext all
 * go through getQuestionInfo with offsets 0, -1 and 1. That method allows one request at a time
 * through isRequesting, then stores the loaded resource bean and pushes its fields to the view.
 * onSave and checkLecturePlay rely on that stored state.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.presenter.impl.BaseWorkPresenter;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v4.model.ISingleTopicCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.model.impl.SingleTopicCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.presenter.ISingleTopicCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISingleTopicCorrectReviseViewV4;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.store.StoreData;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SingleTopicCorrectRevisePresenterV4 extends BaseWorkPresenter<ISingleTopicCorrectReviseViewV4>
        implements ISingleTopicCorrectRevisePresenterV4 {
    private ResourceBean mResourceBean;
    private String mWorkId;

    private final ISingleTopicCorrectReviseModelV4 model;
    private boolean isRequesting = false;
    private String mQuestionId = null;
    /**
     * Stays null until a question with info loads; a LinkedHashSet keeps the child ids in the
     * order the resource bean lists them.
     */
    private Set<String> mChildQuestionIds = null;


    public SingleTopicCorrectRevisePresenterV4(Context context, Intent intent) {
        super(context);

        mWorkId = null;
        String topicId = null;
        ArrayList<String> topicIds = null;
        // Without extras, all three values stay null and the model is still built with them.
        if (intent != null && intent.getExtras() != null) {
            Bundle data = intent.getExtras();
            mWorkId = data.getString("KEY_WORK_ID");
            topicIds = data.getStringArrayList("KEY_TOPIC_IDS");
            topicId = data.getString("KEY_DEFAULT_TOPIC_ID");
        }

        // While student data progress is shown, copying is disabled; hideProgress turns it back
        // on. Each callback checks mView because the view may be null.
        model = new SingleTopicCorrectReviseModelV4(mWorkId, topicIds, topicId, new IProgressListener() {
            @Override
            public void showProgress(String msg) {
                if (mView != null) {
                    mView.showStuDataProgress(msg);
                    mView.setCopyEnabled(false);
                }
            }

            @Override
            public void updateProgress(int progress, String msg) {
                if (mView != null) {
                    mView.updateStuDataProgress(progress, msg);
                }
            }

            @Override
            public void hideProgress() {
                if (mView != null) {
                    mView.hideStuDataProgress();
                    mView.setCopyEnabled(true);
                }
            }
        });
    }

    public int getWorkMode() {
        return model.getWorkMode();
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    public Set<String> getChildQuestionIds(){
        return mChildQuestionIds;
    }


    @Override
    public List<String> getOldQuestionIds() {
        return model != null ? model.getOldQuestionIds() : null;
    }

    @Override
    public void initData() {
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
    public void onSave(QTQuestion question) {
        // The start time is used only for the duration logged after the write.
        long start = System.currentTimeMillis();
        // Nothing is stored when the question is null or the work id is empty; a missing entity or
        // content also returns without writing.
        if (question != null && !TextUtils.isEmpty(mWorkId)) {
            QTQuestionEntity entity = question.getQTQuestionEntity();
            if (entity == null) {
                return;
            }
            QTQuestionContent content = entity.getQuestionContent();
            if (content == null) {
                return;
            }

            String questionId = content.getQuestionId();

            // The write is paired with whatever mResourceBean holds now, so a save that runs after
            // the next load has finished pairs this question with the newer bean.
            StoreQueue.getInstance().write(new StoreData<>(mWorkId, questionId, 3, mResourceBean, question));

            LogUtils.INSTANCE.i(SingleTopicCorrectRevisePresenterV4.class,"存储耗时————>>> " + (System.currentTimeMillis() - start));
        }
    }


    /**
     * Clears isRequesting on success or failure and maps progress into the view's progress display
     * with a maximum of 10.
     */
    private RequestCallback<QTQuestion> callback = new RequestCallback<QTQuestion>() {
        @Override
        protected void onSuccess(QTQuestion result) {
            isRequesting = false;
        }

        @Override
        protected void showInnerProgress(String message) {
            if (mView != null) {
                mView.showProgress(message);
            }
        }

        @Override
        protected void onProgress(int progress, String message) {
            if (mView != null) {
                mView.showProgress(message, progress, 10);
            }
        }

        @Override
        protected void hideInnerProgress() {
            if (mView != null) {
                mView.hideProgress();
            }
        }

        @Override
        protected void onFail(String[] error) {
            if (mView != null) {
                mView.requestFailed(error);
            }
            isRequesting = false;
        }
    };

    private void getQuestionInfo(int offset) {
        // A call made while a load is running is dropped, so fast repeated next or previous taps
        // move at most one step per completed request.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        // Both onSuccess and onFail below clear this flag; until one of them runs, every later
        // navigation returns early.
        isRequesting = true;
        mView.showProgress("加载中");

        model.newChangeAnswer();
        model.getQuestionInfo(offset, new RequestCallback<ItemData>() {
            @Override
            protected void onSuccess(ItemData result) {
                // A null result clears mResourceBean, so getInfo and getmResourceBean return null
                // afterwards.
                mResourceBean = result == null ? null : result.getInfo();
                //判断题目是不是纠错状态
                loadQuestionAmendDatas();
                if (mView != null) {
                    QuestionPoolContentInfo info = (result == null) ? null : mResourceBean.getmQuestionInfo();
                    // This branch runs when no info is available; the question id becomes an empty
                    // string, not null, before the button checks.
                    if (info == null) {
                        mQuestionId = "";
                        mChildQuestionIds = null;
                        boolean isShowQuestionButton = checkQuestionAmendButton(mQuestionId);
                        boolean isOldQuestionButton = checkOldQuestionButton(mQuestionId, mWorkId);//判断是否为已纠错的试题
                        mView.setBadQuestionAmendVisibility(isShowQuestionButton, isOldQuestionButton);

                        mView.setTopicNum("");
                        mView.setTopicType("");
                        mView.setExplainVisibility(View.GONE);
                        mView.setPlayVisibility(View.GONE);
                        mView.showToast("缺少题目信息");
                    } else {
                        mQuestionId = info.getQuestionId();
                        // A fresh set is made on every load so child ids from the previous
                        // question never carry over; it stays empty unless the layout type is a
                        // child layout and the bean lists children.
                        mChildQuestionIds = new LinkedHashSet<>();
                        if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())
                                && !Utils.isListEmpty(mResourceBean.getChildQuestionIds())) {
                            mChildQuestionIds.addAll(mResourceBean.getChildQuestionIds());
                        }

                        boolean isShowQuestionButton = checkQuestionAmendButton(mQuestionId);
                        boolean isOldQuestionButton = checkOldQuestionButton(mQuestionId, mWorkId);//判断是否为已纠错的试题
                        mView.setBadQuestionAmendVisibility(isShowQuestionButton, isOldQuestionButton);

                        mView.setTopicNum(info.getQuestionNumber());
                        mView.setTopicType(info.getUserTypeName());
                        mView.setExplainVisibility(TextUtils.isEmpty(info.getExplainContent()) ? View.GONE : View.VISIBLE);

                        checkLecturePlay();
                        //选择题需要初始化已选择数据
                        boolean isModified = false;
                        // For system type 1, the saved choice record for this work and question
                        // decides whether the changed-answer text is shown.
                        if(mResourceBean.getSystemType() == 1){
                            //选择题数据初始化。
                            ChoiceAnswerRecordBean record = DBUtils.getChoiceAnswerByWorkIdAndTopicId(mWorkId, mQuestionId);
                            //选择题页面比较
                            isModified = judgeIsModifyAnswer(record, mResourceBean);
                            //选择题数据更新
                            if (record != null) {
                                // This runs after judgeIsModifyAnswer, so the comparison still
                                // sees the bean's own answers before the saved answers replace
                                // them.
                                DataUtils.changeRescoreBeanAnser(record.getAnswers(), mResourceBean);
                            }
                        }
                        mView.showChangeAnswerText(isModified);

                        // result.getInfo() is the same bean stored in mResourceBean, so the view
                        // and this presenter share one object.
                        mView.bindData(mWorkId, result.getInfo(), result.getInitData(), model);
                    }
                    mView.hideProgress();
                }
                // The flag is cleared even when the view has gone, so a later reattach can load
                // again.
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] error) {
                if (mView != null) {
                    mView.requestFailed(error);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });

    }


    /**
     * Returns false when either argument is null. Otherwise it collects each answer content from
     * the bean, sorts the list, joins it with commas and compares the result with the record's
     * answer string. For example, bean answers "C" and "A" give "A,C": a record of "A,C" returns
     * false, while "C,A" returns true because the record's order is not sorted. A bean with no
     * answers gives "", which matches only an empty record string.
     */
    public boolean judgeIsModifyAnswer(ChoiceAnswerRecordBean record, ResourceBean mResourceBean) {
        if(mResourceBean == null || record == null){
            return false;
        }
        List<String> originalAnswerList = new ArrayList<>();
        List<QuestionAnswer> questionAnswers = mResourceBean.getmQuestionAnswers();
        if (!Utils.isListEmpty(questionAnswers)) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                originalAnswerList.add(questionAnswer.getAnswerContent());
            }
        }
        Collections.sort(originalAnswerList);
        String originalAnswer = TextUtils.join(",",originalAnswerList);
        return !TextUtils.equals(originalAnswer, record.getAnswers());
    }


    @Override
    public void checkLecturePlay() {
        if (mView == null) {
            return;
        }

        // The set holds the current question id plus any child ids, so the play button is shown
        // when ParseUtils.isExistsLecture reports a lecture for the parent or its children. Before
        // the first load the id is null, which a HashSet accepts.
        Set<String> tmp = new HashSet<>();
        tmp.add(mQuestionId);
        if (!Utils.isListEmpty(getChildQuestionIds())) {
            tmp.addAll(getChildQuestionIds());
        }
        mView.setPlayVisibility(ParseUtils.isExistsLecture(mWorkId, tmp) ? View.VISIBLE : View.GONE);
    }


    public String getQuestionId() {
        return mQuestionId;
    }

    /**
     * Returns null when no question has loaded or the last load failed to produce a bean.
     */
    public QuestionPoolContentInfo getInfo() {
        QuestionPoolContentInfo info = mResourceBean == null ? null : mResourceBean.getmQuestionInfo();

        return info;
    }


    public ResourceBean getmResourceBean() {
        return mResourceBean;
    }


    public ISingleTopicCorrectReviseModelV4 getModel() {
        return model;
    }
}
