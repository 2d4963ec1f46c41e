/*
 * Drives a single-question correct-and-revise screen for one piece of homework, loading one
 * question at a time and feeding it to the view. The constructor reads the work id, topic ids,
 * default topic id and mode flags from the intent and builds the model, whose progress callbacks
 * toggle the view's copy control. All navigation (initData, onPre, onNext,
 * getQuestionInfoByQuestionId) goes through getQuestionInfo, which the isRequesting flag keeps to
 * one load at a time. Each successful load replaces mResourceBean, mQuestionId and
 * mChildQuestionIds, which the save, lecture and getter methods then read. Per-question rate
 * results are loaded into preResults and shown by initPercents.
 */
package com.xh.acldtch.module.work.v5.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.presenter.impl.BaseWorkPresenter;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v5.model.ISingleTopicCorrectReviseModelV5;
import com.xh.acldtch.module.work.v5.model.impl.SingleTopicCorrectReviseModelV5;
import com.xh.acldtch.module.work.v5.presenter.ISingleTopicCorrectRevisePresenterV5;
import com.xh.acldtch.module.work.v5.ui.ISingleTopicCorrectReviseViewV5;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.store.StoreData;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.scene.bean.ReviseStatistic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SingleTopicCorrectRevisePresenterV5 extends BaseWorkPresenter<ISingleTopicCorrectReviseViewV5> implements ISingleTopicCorrectRevisePresenterV5 {
    /**
     * Built once in the constructor from the intent values; question fetching, navigation, stroke
     * copying and statistics all go through it.
     */
    private final ISingleTopicCorrectReviseModelV5 model;

    private String mWorkId;
    /**
     * Stays null when the intent has no extras; it is handed to the model as is.
     */
    private ArrayList<String> topicIds;
    //判断子问题状态
    private Set<String> mChildQuestionIds = null;
    // 当前题目的id
    private String mQuestionId = null;
    // 最新的资源数据
    private ResourceBean mResourceBean;
    // 是否必答状态
    private boolean needOptional = false;
    //是否来自于题库
    private boolean isWorkBook = false;
    //判断当前作业是否是修订过的作业
    private boolean hasRevise = false;
    // 是否正在请求中
    private boolean isRequesting = false;

    /**
     * The same list instance is cleared and refilled on each successful rate load and passed to
     * the view directly by initPercents.
     */
    private final List<SelectQuestionPopupWindow.SelectQuestionBean> preResults = new ArrayList<>();
    /**
     * True from the start of preLoadErrorRate until its success callback; while it is true
     * initPercents only shows a toast.
     */
    private boolean isLoadPreResult;

    /**
     * When the intent or its extras are null, the ids stay null and every flag stays false, and
     * the model is still built from those defaults.
     */
    public SingleTopicCorrectRevisePresenterV5(Context context, Intent intent) {
        super(context);
        String defaultTopicId = null;

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mWorkId = bundle.getString("KEY_WORK_ID");
            topicIds = bundle.getStringArrayList("KEY_TOPIC_IDS");
            defaultTopicId = bundle.getString("KEY_DEFAULT_TOPIC_ID");
            // 是否为必答状态
            needOptional = bundle.getBoolean("KEY_NEED_OPTIONAL", false);
            //是否来自于题库
            isWorkBook = bundle.getBoolean("KEY_WORK_BOOK", false);
            hasRevise = bundle.getBoolean("KEY_WORK_HASREVISE", false);
        }
        // Progress from the model disables copying while it shows and re-enables it on hide. Each
        // callback checks mView because it may run after the view has detached.
        model = new SingleTopicCorrectReviseModelV5(mWorkId, topicIds, defaultTopicId, hasRevise, new IProgressListener() {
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

    public boolean isWorkBook() {
        return isWorkBook;
    }

    public boolean isNeedOptional() {
        return needOptional;
    }

    public ArrayList<String> getTopicIds() {
        return topicIds;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    /**
     * Null before the first load and after a load without question info; otherwise an
     * insertion-ordered set that may be empty.
     */
    public Set<String> getChildQuestionIds() {
        return mChildQuestionIds;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model.getOldQuestionIds();
    }

    /**
     * Direction 0 loads the model's current or default question; onPre and onNext pass -1 and 1 to
     * step through the topics.
     */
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

    /**
     * Returns without saving when the question, work id, entity or content is missing. Otherwise
     * it wraps the question, keyed by work id and question id, together with the most recently
     * loaded resource bean, and hands it to the shared StoreQueue. The elapsed time is logged.
     */
    @Override
    public void onSave(QTQuestion qtQuestion) {
        long start = System.currentTimeMillis();
        if (qtQuestion == null || TextUtils.isEmpty(mWorkId)) return;
        QTQuestionEntity entity = qtQuestion.getQTQuestionEntity();
        if (entity == null) return;
        QTQuestionContent content = entity.getQuestionContent();
        if (content == null) return;
        String questionId = content.getQuestionId();
        // mResourceBean belongs to the last successful load, so a save is paired with whichever
        // question was loaded last.
        StoreData<QTQuestion> data = new StoreData<>(mWorkId, questionId, 3, mResourceBean, qtQuestion);
        StoreQueue.getInstance().write(data);
        LogUtils.INSTANCE.i(SingleTopicCorrectRevisePresenterV5.class, "存储耗时————>>> " + (System.currentTimeMillis() - start));
    }

    /**
     * getQuestionInfo calls this with isShow false, so the refresh is silent and the results wait
     * for initPercents. With isShow true the progress dialog is shown and the percents are
     * rendered on success.
     */
    public void preLoadErrorRate(boolean isShow) {
        isLoadPreResult = true;
        if (mView != null && isShow) {
            mView.showProgress("正在计算中");
        }
        CommonModel.getWorkQuestionRate(mWorkId, 6,
                needOptional, isWorkBook, null, new RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>>() {
                    @Override
                    public void onSuccess(List<SelectQuestionPopupWindow.SelectQuestionBean> data) {
                        isLoadPreResult = false;
                        preResults.clear();
                        // A null response leaves preResults empty rather than keeping the old
                        // values.
                        if (data != null) {
                            preResults.addAll(data);
                        }
                        if (mView != null && isShow) {
                            // 渲染题目列表正确率
                            initPercents();
                            mView.hideProgress();
                        }
                    }
                });
    }

    /**
     * Refuses to render while a rate load is in flight, so the view never shows a list that is
     * being refilled.
     */
    public void initPercents() {
        if (isLoadPreResult) {
            ToastHelper.showShort("正在计算中");
            return;
        }
        if (mView != null) {
            mView.showQuestionPercents(preResults);
        }
    }

    /**
     * Ignored while a load is running or the view is detached, so the model's default id is not
     * changed either. Otherwise it points the model at the id and reloads with direction 0.
     */
    @Override
    public void getQuestionInfoByQuestionId(String questionId) {
        if (isRequesting || mView == null) {
            return;
        }
        model.setDefaultQuestionId(questionId);
        getQuestionInfo(0);
    }

    @Override
    public void onCopyOtherStroke(boolean isCopyStroke, String studentId) {
        model.onCopyOtherStroke(isCopyStroke, studentId);
    }

    /**
     * Order per call: set the guard, show progress, reset the model's answer-change state, refresh
     * rates silently, then fetch. Both callbacks clear isRequesting on every path; if one did not,
     * later navigation would be blocked.
     */
    private void getQuestionInfo(int direction) {
        if (isRequesting || mView == null) {
            return;
        }
        isRequesting = true;
        mView.showProgress("加载中");
        model.newChangeAnswer();
        preLoadErrorRate(false);
        model.getQuestionInfo(direction, new RequestCallback<ItemData>() {
            @Override
            protected void onSuccess(ItemData data) {
                // A null ItemData gives a null resource bean, which falls into the missing-info
                // branch below.
                mResourceBean = data == null ? null : data.getInfo();
                loadQuestionAmendDatas();
                // The view can detach while the request runs; the flag is still reset so a later
                // attach can load again.
                if (mView == null) {
                    isRequesting = false;
                    return;
                }
                QuestionPoolContentInfo info = mResourceBean == null ? null : mResourceBean.getmQuestionInfo();
                if (info == null) {
                    // 纠错
                    mQuestionId = "";
                    mChildQuestionIds = null;
                    boolean amendVisible = checkQuestionAmendButton(mQuestionId);
                    boolean oldQuestionVisible = checkOldQuestionButton(mQuestionId, mWorkId);
                    mView.setBadQuestionAmendVisibility(amendVisible, oldQuestionVisible);

                    // 基础信息
                    mView.setTopicNum("");
                    mView.setTopicType("");
                    mView.setIconVisible(false);

                    mView.setExplainVisibility(View.GONE);
                    mView.setPlayVisibility(View.GONE);

                    mView.showToast("缺少题目信息");
                } else {
                    mQuestionId = info.getQuestionId();
                    // A fresh set on each load, filled only for a child-question layout with a
                    // non-empty id list; otherwise it stays empty.
                    mChildQuestionIds = new LinkedHashSet<>();
                    if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())
                            && !Utils.isListEmpty(mResourceBean.getChildQuestionIds())) {
                        mChildQuestionIds.addAll(mResourceBean.getChildQuestionIds());
                    }
                    // 纠错
                    boolean visible = checkQuestionAmendButton(mQuestionId);
                    boolean oldQuestionVisible = checkOldQuestionButton(mQuestionId,mWorkId);
                    mView.setBadQuestionAmendVisibility(visible, oldQuestionVisible);

                    // 基础信息
                    String num = isWorkBook ? info.getOriQuestionNumber() : info.getQuestionNumber();
                    mView.setTopicNum(num);
                    mView.setTopicType(info.getUserTypeName());
                    // The icon needs both the required-answer mode from the intent and an optional
                    // question.
                    boolean iconVisible = needOptional && mResourceBean.isOptional();
                    mView.setIconVisible(iconVisible);
                    // data is non-null here, because info was reached through data.getInfo().
                    mView.setOrderNum(data.getOrderNum());
                    int explainVisibility = !TextUtils.isEmpty(info.getExplainContent()) ? View.VISIBLE : View.GONE;
                    mView.setExplainVisibility(explainVisibility);
                    //判断是讲题
                    checkLecturePlay();

                    boolean isModifyAnswer = false;
                    // For system type 1 the saved choice record for this work and question is
                    // compared with the bean first, and only then handed to
                    // DataUtils.changeRescoreBeanAnser, so the comparison sees the bean's answers
                    // as loaded.
                    if (mResourceBean.getSystemType() == 1) {
                        ChoiceAnswerRecordBean choiceAnswerRecordBean = DBUtils.getChoiceAnswerByWorkIdAndTopicId(mWorkId, mQuestionId);
                        // 判断是否修改过选择题的答案
                        isModifyAnswer = judgeIsModifyAnswer(choiceAnswerRecordBean, mResourceBean);
                        if (choiceAnswerRecordBean != null) {
                            //修改选择题答案
                            DataUtils.changeRescoreBeanAnser(choiceAnswerRecordBean.getAnswers(), mResourceBean);
                        }
                    }
                    // 是否修改了选择题答案
                    mView.showChangeAnswerText(isModifyAnswer);
                    mView.bindData(mWorkId, data.getInfo(), data.getInitData(), model);
                }
                // Reached from both branches, so progress is hidden and the guard cleared whether
                // or not question info was present.
                mView.hideProgress();
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] error) {
                // The view gets the error strings only if it is still attached; the guard is
                // cleared either way.
                if (mView != null) {
                    mView.requestFailed(error);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Joins the bean's answer contents, sorted, with commas and compares the result to the
     * recorded string. For example, answers "B" and "A" give "A,B": a record of "A,B" returns
     * false and "A" returns true. With no bean answers the expected string is "", so any non-empty
     * record counts as modified.
     */
    public boolean judgeIsModifyAnswer(ChoiceAnswerRecordBean choiceAnswerRecordBean, ResourceBean bean) {
        if (bean != null && choiceAnswerRecordBean != null) {
            List<String> resultList = new ArrayList<>();
            List<QuestionAnswer> quesAnsList = bean.getmQuestionAnswers();
            if (!Utils.isListEmpty(quesAnsList)) {
                for (QuestionAnswer questionAnswer : quesAnsList) {
                    resultList.add(questionAnswer.getAnswerContent());
                }
            }
            // Only the expected side is sorted; the recorded string is compared exactly as stored,
            // so "B,A" would count as modified.
            Collections.sort(resultList);

            String answer = choiceAnswerRecordBean.getAnswers();
            String right = TextUtils.join(",", resultList);
            return !TextUtils.equals(right, answer);
        }
        // With no record or no bean there is nothing to compare, so it is reported as unmodified.
        return false;
    }

    /**
     * Looks for a lecture under the current question id or any of its child ids. After a load
     * without question info the set holds only the empty id.
     */
    @Override
    public void checkLecturePlay() {
        if (mView == null) {
            return;
        }
        Set<String> questionIds = new HashSet<>();
        questionIds.add(mQuestionId);
        if (!Utils.isListEmpty(getChildQuestionIds())) {
            questionIds.addAll(getChildQuestionIds());
        }
        boolean isExists = ParseUtils.isExistsLecture(mWorkId, questionIds);
        mView.setPlayVisibility(isExists ? View.VISIBLE : View.GONE);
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

    public ISingleTopicCorrectReviseModelV5 getModel() {
        return model;
    }

    /**
     * Reads the work record from the database on each call; "未知" is returned when none exists.
     */
    public String getWorkName() {
        HomeWorkListBean bean = DBUtils.querySingleWorkListByWorkId(getWorkId());
        if (bean == null) {
            return "未知";
        } else {
            return bean.getName();
        }
    }

    /**
     * Falls back to WorkVersion.WORK_V5 when the database has no record for this work.
     */
    public int getWorkVersion() {
        HomeWorkListBean bean = DBUtils.querySingleWorkListByWorkId(getWorkId());
        if (bean == null) {
            return WorkVersion.WORK_V5;
        } else {
            return bean.getWorkVersion();
        }
    }

    /**
     * Returns null for work already marked as revised; otherwise the model supplies the
     * statistics.
     */
    public ReviseStatistic getStatistic() {
        if (hasRevise) {
            return null;
        }
        return model.getStatistic();
    }

    /**
     * Each handler checks mView before touching it; both success and failure clear isRequesting.
     * onProgress passes the count, the current id and a fixed 10 to the view.
     */
    private RequestCallback<QTQuestion> callback = new RequestCallback<QTQuestion>() {
        @Override
        protected void onSuccess(QTQuestion data) {

            isRequesting = false;
        }

        @Override
        protected void showInnerProgress(String msg) {
            if (mView != null) {
                mView.showProgress(msg);
            }
        }

        @Override
        protected void onProgress(int count, String curId) {
            if (mView != null) {
                mView.showProgress(curId, count, 10);
            }
        }

        @Override
        protected void hideInnerProgress() {
            if (mView != null) {
                mView.hideProgress();
            }
        }

        @Override
        protected void onFail(String[] strings) {
            if (mView != null) {
                mView.requestFailed(strings);
            }
            isRequesting = false;
        }
    };
}
