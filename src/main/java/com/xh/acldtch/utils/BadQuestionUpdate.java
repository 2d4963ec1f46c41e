/*
 * Tracks questions that failed to display and either refreshes them or flags them as bad.
 * updateBadQuestion keeps a per-question state map: on a first failure it records the question
 * against its work's content in the local database, fetches the question again and answers through
 * AbstractCallback. A failure after a successful refetch shows a dialog, marks the stored question
 * bad and reports it to the server, and a successful report is remembered in shared preferences.
 * The static helpers copy a non-bad QuestionBean's stem and answers into a ResourceBean or
 * QTQuestion when the question ids match.
 */
package com.xh.acldtch.utils;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 试题更新工具类
 */
public class BadQuestionUpdate {
    private static final String TAG = BadQuestionUpdate.class.getSimpleName();
    @Nullable
    private Activity activity;
    @NonNull
    private Map<String, State> updateQuestionIdMap = new HashMap<>();
    @NonNull
    private Set<String> set = new HashSet<>();
    /**
     * The question id is appended to this prefix to form the shared-preferences key of a
     * successful report.
     */
    private static final String KEY_REPORT_ERROR_QUESTION_ID = "KEY_REPORT_ERROR_QUESTION_ID_";

    public BadQuestionUpdate(@Nullable Activity activity) {
        this.activity = activity;
    }

    /**
     * 根据错误信息更新试题
     */
    public synchronized void updateBadQuestion(@Nullable String workId, @Nullable final String questionId, @Nullable Exception e, @NonNull final AbstractCallback callback) {
        // The message is built before the checks because both the dialog and the error report use
        // it; a null exception leaves the error part empty.
        final String msg = "题目ID：" + questionId + "\n错误信息：" + (e == null ? "" : e.getMessage());
        if(TextUtils.isEmpty(questionId)) {
            callback.onOther();
            return;
        }
        // A NOT_UPDATE state falls through to this code, so a question whose refetch failed is
        // fetched again on its next error.
        if (updateQuestionIdMap.containsKey(questionId)) {
            State state = updateQuestionIdMap.get(questionId);
            if (state == State.UPDATING) {//试题更新中,不需要更新
                callback.onOther();
                return;
            } else if(state == State.UPDATED) {//试题已更新仍出错,提示用户并标记为坏题
                callback.onOther();
                showDialog(activity, msg);
                updateQuestionState(questionId, msg);
                return;
            }
        }
        saveBadQuestionInfo(workId, questionId);
        // The state is set to UPDATING before the request, so a second error for the same id
        // during the fetch only gets onOther.
        updateQuestionIdMap.put(questionId, State.UPDATING);
        CommonModel.getQuestionById(questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(@Nullable String s) {
                // After UPDATED, onUpdateData lets the caller redraw; if the question still fails,
                // the next call takes the UPDATED branch and marks it bad.
                updateQuestionIdMap.put(questionId, State.UPDATED);
                callback.onUpdateData();
            }

            @Override
            protected void onFail(@NotNull String[] strings) {
                XHLog.e(TAG, Arrays.toString(strings));
                updateQuestionIdMap.put(questionId, State.NOT_UPDATE);
                callback.onOther();
            }
        });
    }

    private void saveBadQuestionInfo(@Nullable String workId, @Nullable String questionId) {
        // Nothing is saved when either id is empty, and only the first matching work row's content
        // URL is used for the bad-question record.
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(questionId)) {
            return;
        }
        //保存坏题
        List<HomeWorkListBean> homeWorkListBeans = DBUtil.getHomeWorkListBeanService()
                .queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (homeWorkListBeans != null && homeWorkListBeans.size() > 0) {
            DBUtils.saveBadQuestion(homeWorkListBeans.get(0).getContentUrl(), questionId);
        }
    }

    private void showDialog(@Nullable Activity activity, @Nullable String msg) {
        if (activity == null) {
            return;
        }
        CommonUtil.showPostiveTipDialog(activity, R.string.bad_quetsion_title, msg == null ? "" : msg, R.string.I_got_it, R.color.green_light, new BaseCustomDialog.DialogCommonListener() {
        });
    }
    private void updateQuestionState(@NonNull String questionId, @Nullable String msg) {
        // The local question is marked bad only if it exists, but the report is sent either way.
        if (!set.contains(questionId)) {
            set.add(questionId);
            QuestionBean questionBean = DBUtils.queryQuestion(questionId);//更新试题为坏题
            if (questionBean != null) {
                questionBean.setBad(true);
                DBUtils.saveQuestion(questionBean);
            }
            reportError(questionId, msg);//上报服务器
        }
    }

    /**
     * 上报试题错误
     */
    private void reportError(@NonNull final String questionId, @Nullable String msg) {
        // The request is skipped when the stored flag for this id is true, which onSuccess sets
        // after an accepted report.
        if (!XHSPUtil.getBoolean(KEY_REPORT_ERROR_QUESTION_ID + questionId)) {//服务器未接收到错误试题消息
            CommonModel.questionReportError(questionId, msg == null ? "" : msg, new RequestCallback<String>() {
                @Override
                protected void onSuccess(@Nullable String s) {
                    XHSPUtil.put(KEY_REPORT_ERROR_QUESTION_ID + questionId, true);
                }

                @Override
                protected void onFail(@NotNull String[] strings) {
                    // Clearing both the flag and the set entry lets the next UPDATED error send
                    // the report again.
                    XHSPUtil.put(KEY_REPORT_ERROR_QUESTION_ID + questionId, false);
                    //上报消息失败，可重试
                    set.remove(questionId);
                }
            });
        }
    }

    /**
     * 根据试题bean更新ResourceBean对象
     */
    public static void updateResourceBean(@Nullable ResourceBean resourceBean, @Nullable QuestionBean questionBean) {
        // A question flagged bad is never copied, so the target keeps its current content.
        if (resourceBean == null || questionBean == null || questionBean.isBad()) {
            return;
        }
        QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
        if (contentInfo == null) {
            return;
        }
        // The ids must match, so a bean for one question never overwrites another.
        if (!TextUtils.equals(contentInfo.getQuestionId(), questionBean.getQuestionId())) {
            return;
        }
        //更新试题
        contentInfo.setStemContent(questionBean.getStemContent());
        // The stem type is 1 when the stem is an image URL and 2 otherwise.
        contentInfo.setStemContentType(questionBean.isImageUrlByStem() ? 1 : 2);
        //更新选项
        List<QuestionAnswerBean> answerBeans = questionBean.getAnswers();
        if(answerBeans != null && answerBeans.size() > 0) {
            ArrayList<QuestionAnswer> questionAnswers = new ArrayList<>();
            for (QuestionAnswerBean answerBean : answerBeans) {
                QuestionAnswer questionAnswer = new QuestionAnswer();
                questionAnswer.convertData(answerBean);
                questionAnswers.add(questionAnswer);
            }
            resourceBean.setmQuestionAnswers(questionAnswers);
        } else {
            // With no answers the list is set to null here, whereas updateQTQuestion sets an empty
            // list.
            resourceBean.setmQuestionAnswers(null);
        }
    }

    /**
     * 依据试题bean更新QTQuestion对象
     */
    public static void updateQTQuestion(@Nullable QTQuestion qtQuestion, @Nullable QuestionBean questionBean) {
        if (qtQuestion == null || questionBean == null || questionBean.isBad()) {
            return;
        }
        QTQuestionEntity questionEntity = qtQuestion.getQTQuestionEntity();
        if(questionEntity == null) {
            return;
        }
        QTQuestionContent questionContent = questionEntity.getQuestionContent();
        if(questionContent == null) {
            return;
        }
        if(!TextUtils.equals(questionContent.getQuestionId(), questionBean.getQuestionId())) {
            return;
        }
        questionContent.setStemContent(questionBean.getStemContent());
        questionContent.setStemContentType(questionBean.isImageUrlByStem() ? 1 : 2);
        List<QuestionAnswerBean> answerBeans = questionBean.getAnswers();
        if(answerBeans != null && answerBeans.size() > 0) {
            ArrayList<QTQuestionAnswer> answerFileList = new ArrayList<>();
            ArrayList<QuestionAnswer> questionAnswers = new ArrayList<>();
            for (QuestionAnswerBean answerBean : answerBeans) {
                QuestionAnswer questionAnswer = new QuestionAnswer();
                questionAnswer.convertData(answerBean);
                questionAnswers.add(questionAnswer);
            }
            // Answers are first converted to QuestionAnswer so that handleQTQuestionScore can
            // process them before each becomes a QTQuestionAnswer.
            ViewUtils.handleQTQuestionScore(questionAnswers);
            for (QuestionAnswer questionAnswer : questionAnswers) {
                answerFileList.add(questionAnswer.toQTQuestionAnswer());
            }
            questionContent.setAnswerFileList(answerFileList);
        } else {
            questionContent.setAnswerFileList(new ArrayList<QTQuestionAnswer>());
        }
    }

    /**
     * 更新坏题状态
     */
    private enum State {
        NOT_UPDATE, //未更新
        UPDATING,   //更新中
        UPDATED,    //已更新
    }

    /**
     * 更新试题回调
     */
    public abstract static class AbstractCallback {
        /**
         * 其他
         */
        protected void onOther() {}
        /**
         * 更新数据
         */
        protected abstract void onUpdateData();
    }
}
