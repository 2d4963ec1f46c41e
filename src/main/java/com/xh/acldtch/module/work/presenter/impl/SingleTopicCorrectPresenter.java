/*
 * Drives the single-question correction screen. It reads the work id, correction flag, starting
 * question and exam flag from the launching intent, then asks the model for one question at a
 * time, moving by an offset of 0, -1 or +1. Each successful load stores the question's
 * ResourceBean and updates the page number, score, buttons and lecture visibility on the view. It
 * then has the model load handwriting, whose result arrives through the shared callback field that
 * hands the built question to the view. The flags isRequesting and isRequestShowBoards allow only
 * one load and one show-board request at a time, and the homework record is read lazily from the
 * local database and cached in mHomeWork.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.ISingleTopicCorrectModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.SingleTopicCorrectModel;
import com.xh.acldtch.module.work.presenter.ISingleTopicCorrectPresenter;
import com.xh.acldtch.module.work.ui.ISingleTopicCorrectView;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.work.widget.store.StoreData;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 单题批改-P层逻辑处理
 */
public class SingleTopicCorrectPresenter extends BaseWorkPresenter<ISingleTopicCorrectView> implements ISingleTopicCorrectPresenter {
    private static final String TAG = "SingleTopicCorrectPresenter";
    /**
     * Built once in the constructor from the intent values; every load, reset and show-board
     * request goes through it.
     */
    private final ISingleTopicCorrectModel model;
    /**
     * Created on the first answer change and reused for later ones.
     */
    private IChangeChoiceAnswerModel choiceAnswerModel;

    /**
     * When the intent or its extras are null, the work id and default question stay null, both
     * flags stay false and the default index is 0, and the model is still built with those values.
     */
    public SingleTopicCorrectPresenter(Context context, Intent intent) {
        super(context);
        String workId = null;
        boolean isCorrect = false;
        String questionId = null;
        int defaultTopicIndex = 0;
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            workId = bundle.getString("KEY_WORK_ID");
            isCorrect = bundle.getBoolean("KEY_IS_CORRECT");
            questionId = bundle.getString("KEY_DEFAULT_TOPIC_ID");
            defaultTopicIndex = bundle.getInt("KEY_DEFAULT_INDEX");
            // isExam is only set here, so without extras it keeps its default of false.
            isExam = bundle.getBoolean("KEY_IS_EXAM");
        }
        mWorkId = workId;
        isCorrected = isCorrect;
        // Assigned before the model is constructed on the next line, which reads this field rather
        // than the local variable.
        defaultTopicId = questionId;
        model = new SingleTopicCorrectModel(workId, isCorrect, defaultTopicId, defaultTopicIndex);
    }

    private String defaultTopicId;

    private boolean isExam;

    public boolean isExam() {
        return isExam;
    }

    public int getWorkMode() {
        return model.getWorkMode();
    }

    private String mWorkId;

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    /**
     * Bean of the question currently shown; null until the first successful load and replaced on
     * each later one.
     */
    private ResourceBean mResourceBean;

    private boolean isCorrected;

    /**
     * Set to an empty string when a load returns no question info, which makes the id-guarded
     * actions below return early.
     */
    private String mQuestionId;

    /**
     * Insertion-ordered ids of the current question's children; null when the loaded bean has no
     * question info, otherwise a fresh set that stays empty unless the layout is a child-question
     * layout.
     */
    private Set<String> mChildQuestionIds;
    /**
     * Shared by save and delete of show boards, so only one such request runs at a time.
     */
    private boolean isRequestShowBoards = false;

    public Set<String> getChildQuestionIds() {
        return mChildQuestionIds;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model != null ? model.getOldQuestionIds() : null;
    }

    @Override
    public void initData() {
        // Offset 0 asks the model for the current or default question rather than a neighbour.
        getQuestionInfo(0);
    }

    private void getStarInfo() {
        boolean isStar = false;
        if (!TextUtils.isEmpty(mWorkId) && !TextUtils.isEmpty(mQuestionId)) {
            // Looked up in the local database only when both ids are present; otherwise the star
            // shows as unset.
            isStar = DBUtils.isStar(mWorkId, mQuestionId);
        }
        if (mView != null) {
            mView.showIsStar(isStar);
        }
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
     * Returns without saving when the question, its entity or its content is missing, or when the
     * work id is empty.
     */
    @Override
    public void onSave(QTQuestion question) {
        long time = System.currentTimeMillis();
        if (question == null || TextUtils.isEmpty(mWorkId)) {
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity();
        if (entity == null) {
            return;
        }
        QTQuestionContent content = entity.getQuestionContent();
        if (content == null) {
            return;
        }
        String questionId = content.getQuestionId();
        // Saves through DataUtils first, then queues an asynchronous store record for the same
        // work and question, and finally posts an event carrying the question id so subscribers
        // learn that correction data changed.
        DataUtils.saveTopicAll(question, mWorkId);
        StoreQueue.getInstance().write(new StoreData<QTQuestion>(mWorkId, questionId, 2, mResourceBean, question));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.ALL_CORRECT_CHANGE, questionId));
        System.out.println("存储耗时————>>> " + (System.currentTimeMillis() - time));
    }

    /**
     * Set when a load starts and read by the handwriting callback to log the total load time.
     */
    private long loadTime;

    /**
     * Guards getQuestionInfo. It is cleared on load failure, on a bean without question info, or
     * by the handwriting callback once that succeeds or fails.
     */
    private boolean isRequesting = false;

    private void getQuestionInfo(int offset) {
        // Calls made while a load is pending are dropped, so rapid next or previous taps move at
        // most one question per completed load.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        isRequesting = true;
        mView.showProgress("加载中");
        // The current visibilities of the reset and copy buttons are captured so a failed load can
        // restore them; the reset button is hidden while loading.
        boolean isResetReviseVisibility = mView.isResetReviseVisibility();
        boolean isCopyVisibility = mView.isCopyVisibility();
        mView.setResetReviseVisibility(View.GONE);
        loadTime = System.currentTimeMillis();
        model.newChangeAnswer();//重新获取题目之前都清空一下答案相关信息。
        model.getQuestionInfo(offset, new RequestCallback<ResourceBean>() {
            @Override
            protected void onSuccess(ResourceBean resourceBean) {
                // Stored before any view check, so getInfo, isChoice and isSupportShowBoards see
                // the new question even if the view has been detached.
                mResourceBean = resourceBean;
                loadQuestionAmendDatas();
                if (mView != null) {
                    mView.isExistWriteScore(isExistWriteScore(resourceBean));
                }
                // The position is found by question id in the model's list. For example, the id at
                // index 2 of five beans shows "3/5", and an id that is not found gives index 0 and
                // so "1/5".
                List<ResourceBean> resourceBeans = model.getQuestionResourceBeans();
                if (mView != null) {
                    if (!Utils.isListEmpty(resourceBeans) && mResourceBean != null) {
                        int currentIndex = getTopicIndexById(resourceBeans, mResourceBean.getQuestionId());
                        int topicNum = currentIndex + 1;
                        int allTopicNum = resourceBeans.size();
                        String pageText = topicNum + "/" + allTopicNum;
                        mView.showPageNum(pageText);
                    }

                    mView.setQTViewTag(true);
                    QuestionPoolContentInfo questionInfo = null;
                    if (resourceBean != null) {
                        questionInfo = resourceBean.getmQuestionInfo();
                    }
                    // Without question info the view gets empty texts, hidden explain and play
                    // buttons and a toast about the missing info, and the request flag is cleared
                    // at the end of this callback.
                    if (questionInfo == null) {
                        mQuestionId = "";
                        mChildQuestionIds = null;//总要置空的
                        boolean isShowAmendButton = checkQuestionAmendButton(mQuestionId);
                        boolean isShowOldQuestionButton = checkOldQuestionButton(mQuestionId, mWorkId);
                        mView.setBadQuestionAmendVisibility(isShowAmendButton, isShowOldQuestionButton);
                        mView.setTopicNum(questionInfo == null ? "" : questionInfo.getQuestionNumber());
                        mView.setTopicType(questionInfo == null ? "" : questionInfo.getUserTypeName());
                        mView.setExplainVisibility(View.GONE);
                        mView.setPlayVisibility(View.GONE);
                        mView.showToast("缺少题目信息");
                        mView.setQuestionScore("");
                        mView.showRelativeRate(null);
                    } else {
                        mQuestionId = questionInfo.getQuestionId();
                        mChildQuestionIds = new LinkedHashSet<>();//总要重新new才对的。
                        // Child ids are collected only for a child-question layout with a
                        // non-empty list; other questions keep an empty set.
                        if (TopicUtils.isChildQuestionLayout(questionInfo.getQuestionLayoutType())
                                && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                            mChildQuestionIds.addAll(resourceBean.getChildQuestionIds());
                        }
                        // The total score is formatted by ScoreUtil and the score unit is
                        // appended.
                        mView.setQuestionScore(ScoreUtil.getScoreText(questionInfo.getTotalScores()) + "分");
                        boolean isShowAmendButton = checkQuestionAmendButton(mQuestionId);
                        boolean isShowOldQuestionButton = checkOldQuestionButton(mQuestionId, mWorkId);
                        mView.setBadQuestionAmendVisibility(isShowAmendButton, isShowOldQuestionButton);
                        mView.setTopicNum(questionInfo == null ? "" : questionInfo.getQuestionNumber());
                        mView.setTopicType(questionInfo == null ? "" : questionInfo.getUserTypeName());
                        mView.setExplainVisibility(TextUtils.isEmpty(questionInfo.getExplainContent()) ? View.GONE : View.VISIBLE);

                        // The relative rate comes from the application object, keyed by the
                        // current question id.
                        mView.showRelativeRate(XhTchApplication.getXhApplication().getRateValueById(mQuestionId));

                        checkLecturePlay();//讲练播放隐藏
                        getStarInfo();
                        // Here the method returns early and leaves isRequesting set; the
                        // handwriting callback clears it on success or failure.
                        if (model != null) {
                            model.onLoadHandwriting(resourceBean, callback);
                            mView.hideProgress();
                            return;
                        }
                        mView.hideProgress();
                    }

                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    // Restores the button states captured before the request, with copy falling
                    // back to INVISIBLE rather than GONE.
                    mView.setResetReviseVisibility(isResetReviseVisibility ? View.VISIBLE : View.GONE);
                    mView.setCopyVisibility(isCopyVisibility ? View.VISIBLE : View.INVISIBLE);
                    mView.requestFailed(errorMsg);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Receives the built question from the model's handwriting load; held in a field so every load
     * reuses the same instance.
     */
    private RequestCallback<QTQuestion> callback = new RequestCallback<QTQuestion>() {
        @Override
        protected void onSuccess(QTQuestion qtQuestion) {
            LogUtils.INSTANCE.i(TAG, "加载耗时————>>> " + (System.currentTimeMillis() - loadTime));
            if (qtQuestion != null) {
                // Only the first answer record and the first entry of its result array are
                // checked; an input type of 3 there makes the copy button visible.
                List<QTStuAnswerEntity> answerDataList = qtQuestion.getQTQuestionEntity().getStuAnswerDataList();
                boolean hasStuAnswer = false;
                if (answerDataList != null && answerDataList.size() > 0) {
                    SparseArray<QTResultEntity> resultArray = answerDataList.get(0).getStuResultDataSparse();
                    if (resultArray != null && resultArray.size() > 0) {
                        QTResultEntity resultEntity = resultArray.valueAt(0);
                        int inputType = resultEntity.getInputType();
                        if (inputType == 3) {//答案录入
                            hasStuAnswer = true;
                        }
                    }
                }
                if (mView != null) {
                    mView.setData(qtQuestion, model, model);
                    // The change-answer text shows only for a question of system type 1 whose
                    // stored answers differ from the loaded question's answers, as compared by
                    // judgeIsModifyAnswer.
                    mView.showChangeAnswerText(getInfo() != null && getInfo().getQuestionSystemType() == 1 && judgeIsModifyAnswer(mResourceBean, qtQuestion));

                    // The reset button follows the correction flag from the intent, not the
                    // captured state.
                    mView.setResetReviseVisibility(isCorrected ? View.VISIBLE : View.GONE);
                    mView.setCopyVisibility(hasStuAnswer ? View.VISIBLE : View.INVISIBLE);
                }
            }
            isRequesting = false;
        }

        @Override
        protected void showInnerProgress(String content) {
            if (mView != null) {
                mView.showProgress(content);
            }
        }

        @Override
        protected void onProgress(int currentPage, String text) {
            if (mView != null) {
                // Progress is shown against a fixed total of 10 pages.
                mView.showProgress(text, currentPage, 10);
            }
        }

        @Override
        protected void hideInnerProgress() {
            if (mView != null) {
                mView.hideProgress();
            }
        }

        @Override
        protected void onFail(String[] errorMsg) {
            if (mView != null) {
                mView.requestFailed(errorMsg);
                // Besides reporting the error, the view's paint state is returned to its default.
                mView.onResetPaintDefault();
            }
            isRequesting = false;
        }
    };

    /**
     * Returns the first index whose question id matches, or 0 when the id is empty or absent; each
     * bean in the list is expected to carry question info.
     */
    private int getTopicIndexById(List<ResourceBean> resourceBeans, String questionId) {
        int size = resourceBeans.size();
        int index = 0;
        if (TextUtils.isEmpty(questionId)) {
            return index;
        }
        for (int i = 0; i < size; i++) {
            ResourceBean resourceBean = resourceBeans.get(i);
            QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
            if (TextUtils.equals(questionInfo.getQuestionId(), questionId)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Recursive. System type 5 or 6 returns true at once, type 3 returns true when any answer has
     * input type 3, and other types return true when any child bean does. For example, a parent of
     * type 4 with children of type 3 and 6 returns true through the second child.
     */
    private boolean isExistWriteScore(ResourceBean resourceBean) {
        if (resourceBean != null && resourceBean.getmQuestionInfo() != null) {
            QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
            if (info.getQuestionSystemType() == 5 || info.getQuestionSystemType() == 6) {
                return true;
            } else if (info.getQuestionSystemType() == 3) {
                List<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();
                if (!Utils.isListEmpty(answers)) {
                    for (QuestionAnswer questionAnswer : answers) {
                        if (questionAnswer.getInputType() == 3) {
                            return true;
                        }
                    }
                }
            } else {

                if (!Utils.isListEmpty(resourceBean.getChildList())) {
                    for (ResourceBean resourceBean1 : resourceBean.getChildList()) {
                        if (isExistWriteScore(resourceBean1)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    @Override
    public void checkLecturePlay() {
        if (mView == null) return;
        // The set holds the current id plus every child id, and the play button shows only when
        // ParseUtils finds a lecture for any of them in this work.
        Set<String> sets = new HashSet<>();
        sets.add(mQuestionId);
        if (!Utils.isListEmpty(getChildQuestionIds())) {
            sets.addAll(getChildQuestionIds());
        }
        mView.setPlayVisibility(ParseUtils.isExistsLecture(mWorkId, sets) ? View.VISIBLE : View.GONE);
    }

    /**
     * Loaded lazily by isSupportShowBoards or requestChangeChoiceAnswer; getCorrectCount and
     * getWorkVersion only read this cache.
     */
    private HomeWorkListBean mHomeWork = null;

    @Override
    public boolean isSupportShowBoards() {
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // Support is denied only when the work flag is 2 and the question's layout type is also 2.
        // For example, flag 2 with layout 1 returns true and flag 2 with layout 2 returns false. A
        // missing record or bean defaults to true.
        if (mHomeWork != null && mResourceBean != null) {
            boolean support = mHomeWork.getWorkFlag() != 2;
            if (!support) {
                QuestionPoolContentInfo info = mResourceBean.getmQuestionInfo();
                support = info == null || info.getQuestionLayoutType() != 2;
            }
            return support;
        } else {
            return true;
        }
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public QuestionPoolContentInfo getInfo() {
        return mResourceBean == null ? null : mResourceBean.getmQuestionInfo();
    }

    @Override
    public void onResetRevise() {
        if (mView == null || TextUtils.isEmpty(mQuestionId) || model == null) {
            return;
        }
        mView.showProgress("加载中");
        // There is no in-flight guard here; on success the toast shows the text returned by the
        // request.
        model.onResetRevise(isExam, mQuestionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(s);
                }
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
            }
        });
    }

    @Override
    public void saveShowBoards(long key, int duration) {
        // A show-board request in flight blocks both save and delete.
        if (isRequestShowBoards) {
            return;
        }
        if (mView == null || TextUtils.isEmpty(mQuestionId) || model == null) {
            return;
        }
        // Set only after validation passes, so an early return leaves the flag clear; both
        // callbacks reset it.
        isRequestShowBoards = true;
        mView.showProgress("加载中");


        model.saveShowBoards(isExam, key, duration, mQuestionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存作业展示成功");
                }
                isRequestShowBoards = false;
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
                isRequestShowBoards = false;
            }
        });

    }

    @Override
    public void delShowBoards(long key, int duration) {
        if (isRequestShowBoards) {
            return;
        }
        if (mView == null || TextUtils.isEmpty(mQuestionId) || model == null) {
            return;
        }
        isRequestShowBoards = true;
        mView.showProgress("加载中");
        model.delShowBoards(isExam, key, duration, mQuestionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.showToast("删除作业展示成功");
                    mView.hideProgress();
                }
                isRequestShowBoards = false;
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
                isRequestShowBoards = false;
            }
        });

    }

    /**
     * 更新题目收藏状态
     */
    @Override
    public void updateStarInfo(boolean isStar) {
        // Writes to the local database only; without both ids the call does nothing.
        if (!TextUtils.isEmpty(mWorkId) && !TextUtils.isEmpty(mQuestionId)) {
            DBUtils.updateStar(mWorkId, mQuestionId, isStar);
        }
    }

    public void saveTopic(final List<String> catalogIds, final String questionId, String bookId) {
        // The single question id is wrapped in a list for the batch save call.
        final List<String> questionIds = new ArrayList<>();
        questionIds.add(questionId);
        // Both outcomes hide progress, although this method does not show it.
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                List<CatalogQuestionBean> beans = new ArrayList<>();
                // The local catalog table is updated only after the server save succeeds, whether
                // or not the view is still attached.
                for (String id : catalogIds) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(id);
                    bean.setQuestionId(questionId);
                    bean.setDelete(false);
                    beans.add(bean);
                }
                //插入目录题目表
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(beans);
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
            }
        });
    }

    public void addTopicCollects(String name, String id) {
        // Only a toast or error reaches the view; no local state changes here.
        CommonModel.collectQuestion(4, name, id, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.showToast("收藏题目成功");
                }
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.requestFailed(errorMsg);
                }
            }
        });
    }

    public ResourceBean getmResourceBean() {
        return mResourceBean;
    }

    /**
     * True only when the current question's system type is 1; false when nothing is loaded or the
     * bean has no info.
     */
    public boolean isChoice() {
        if (mResourceBean == null) return false;
        QuestionPoolContentInfo contentInfo = mResourceBean.getmQuestionInfo();
        if (contentInfo == null) {
            return false;
        }
        return contentInfo.getQuestionSystemType() == 1;
    }


    public void requestChangeChoiceAnswer(String questionId, Long catalogId, List<String> answers) {
        // Created on first use and reused for later answer changes.
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The first argument is 2 for an exam and 1 otherwise. It takes the cached homework
        // record's exam flag when a record exists and falls back to the intent's flag only when
        // none is found.
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1, catalogId, 0, mWorkId, questionId, answers, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (mView != null) {
                    mView.hideProgress();
                    // The view updates its local answers with the same question id and answer list
                    // that were sent.
                    mView.changeLocalAnswerInfo(questionId, answers);
                }
            }

            @Override
            protected void onFail(String[] errorMsg, String reasonMsg) {
                super.onFail(errorMsg, reasonMsg);
                // This two-argument onFail toasts the reason through ToastHelper even when the
                // view is gone.
                ToastHelper.showShort(reasonMsg);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });

    }


    /**
     * Collects the answer texts from the bean and from the loaded question, sorts each list and
     * joins it with commas, so order does not matter. Bean answers B,A against question answers
     * A,B both give "A,B" and return false, while A against A,C returns true. A null bean or
     * question returns false.
     */
    public boolean judgeIsModifyAnswer(ResourceBean resourceBean, QTQuestion qtQuestion) {
        if (resourceBean != null && qtQuestion != null) {
            List<String> answerContents = new ArrayList<>();
            List<String> answerContents2 = new ArrayList<>();
            ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
            if (!Utils.isListEmpty(questionAnswers)) {
                for (QuestionAnswer questionAnswer : questionAnswers) {
                    answerContents.add(questionAnswer.getAnswerContent());
                }
            }
            QTQuestionEntity entity = qtQuestion.getQTQuestionEntity();
            if (entity != null && entity.getQuestionContent() != null) {
                List<QTQuestionAnswer> questionAnswers2 = entity.getQuestionContent().getAnswerFileList();
                if (!Utils.isListEmpty(questionAnswers2)) {

                    for (QTQuestionAnswer questionAnswer : questionAnswers2) {
                        answerContents2.add(questionAnswer.getAnswerContent());
                    }

                }
            }
            Collections.sort(answerContents);
            Collections.sort(answerContents2);
            String b1 = TextUtils.join(",", answerContents);
            String b2 = TextUtils.join(",", answerContents2);
            if (!TextUtils.equals(b1, b2)) {//说明不相等
                return true;
            }
            return false;
        }
        return false;
    }


    public int getCorrectCount() {
        if (mHomeWork == null) {
            // Returns 0 until mHomeWork has been loaded by one of the lazy lookups.
            return 0;
        } else {
            return mHomeWork.getCorrectNum();
        }
    }

    public int getWorkVersion() {
        // Falls back to WORK_3_0 while no homework record is cached.
        return mHomeWork == null ? WorkVersion.WORK_3_0 : mHomeWork.getWorkVersion();
    }

}
