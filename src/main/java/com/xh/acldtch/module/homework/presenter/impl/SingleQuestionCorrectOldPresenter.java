/*
 * Presents a batch of questions from one homework for teacher review, one question at a time, and
 * saves the teacher's marks back to local storage. The constructor reads the work id, states,
 * question id list and start position from the Intent. The first getData() call runs init(), which
 * loads and filters the resource list on a background Task. Later getData() calls build the
 * question with class statistics and every student's answers, then post the result to the view on
 * the main handler. getData(int) moves through the list, and save() writes each student's results
 * per student work. The current resource, loading flag and start index are shared between
 * main-thread and background code.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.greendao.NewStudentWorkDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.ISingleQuestionCorrectOldModel;
import com.xh.acldtch.module.homework.model.impl.SingleQuestionCorrectOldModel;
import com.xh.acldtch.module.homework.presenter.ISingleQuetionCorrectOldPresenter;
import com.xh.acldtch.module.homework.ui.ISingleQuetionCorrectOldView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleQuestionCorrectOldPresenter extends XhBasePresenter<ISingleQuetionCorrectOldView> implements ISingleQuetionCorrectOldPresenter {

    /**
     * Used only by onResetRevise to send the reset request.
     */
    private ISingleQuestionCorrectOldModel model;
    private String workId;
    /**
     * Filled on a background thread in init and trimmed to the ids in topicIds, keeping the loaded
     * order; getData(int) walks it by position.
     */
    private List<ResourceBean> resourceBeans;
    /**
     * Question being shown; background load and save tasks read it, so it must not change while
     * one of them runs.
     */
    private ResourceBean currentResource;
    private int workState;
    /**
     * Selected index passed in by the caller, applied to the first loaded question only and then
     * reset to 0.
     */
    private int resultIndex;
    /**
     * Ids to keep from the work's resources; init ends the screen when this is null or empty.
     */
    private List<String> topicIds;
    /**
     * Question to open first; if it is absent from the kept list, the first kept resource is used
     * instead.
     */
    private String topicId;
    /**
     * Defaults to -1 when the extra is missing and is forced to 2 for work state 7; passed to
     * every statistics and answer query.
     */
    private int state;
    /**
     * Stays false until init has a non-empty list, so getData keeps routing to init until then.
     */
    private boolean initialized = false;
    /**
     * Set before a background load starts and cleared in the posted UI update, so overlapping
     * loads and navigation are dropped.
     */
    private boolean isLoading = false;

    /**
     * Fails fast instead of building a half-set presenter: missing extras or an empty work id
     * throw NullPointerException, and any work state other than 6 or 7 throws
     * TypeNotPresentException. Each throw first closes the AppMethodBeat bracket opened at entry.
     */
    public SingleQuestionCorrectOldPresenter(Intent intent) {
        AppMethodBeat.i(17977);
        if (intent == null || intent.getExtras() == null) {
            NullPointerException e = new NullPointerException("没有传递数据");
            AppMethodBeat.o(17977);
            throw e;
        }
        Bundle bundle = intent.getExtras();
        workId = bundle.getString("KEY_WORK_ID");
        if (TextUtils.isEmpty(workId)) {
            NullPointerException e = new NullPointerException("作业ID为NULL");
            AppMethodBeat.o(17977);
            throw e;
        }
        state = bundle.getInt("KEY_STATE", -1);
        // A missing KEY_WORK_STATE reads as 0 and falls into the default branch, so it throws as
        // well.
        switch (bundle.getInt("KEY_WORK_STATE")) {
            case 6:
                workState = 6;
                break;
            case 7:
                workState = 7;
                // For work state 7 the passed KEY_STATE is ignored and 2 is used.
                state = 2;
                break;
            default:
                TypeNotPresentException e = new TypeNotPresentException("异常的作业状态", null);
                AppMethodBeat.o(17977);
                throw e;
        }
        // These extras are not checked here; init handles a null or empty topicIds.
        topicIds = bundle.getStringArrayList("KEY_TOPIC_IDS");
        topicId = bundle.getString("KEY_TOPIC_ID");
        resultIndex = bundle.getInt("KEY_RESULT_INDEX");
        model = new SingleQuestionCorrectOldModel();
        AppMethodBeat.o(17977);
    }


    /**
     * Shows the topic_detail view only when the resource has non-empty explanation text, the same
     * text showExplant opens.
     */
    private void setVisibility(ResourceBean bean) {
        AppMethodBeat.i(17981);
        if (mView == null) {
            AppMethodBeat.o(17981);
            return;
        }
        if (TextUtils.isEmpty(bean.getmQuestionInfo().getExplainContent())) {
            mView.setVisibility(R.id.topic_detail, false);
        } else {
            mView.setVisibility(R.id.topic_detail, true);
        }
        AppMethodBeat.o(17981);
    }

    public int getWorkState() {
        return workState;
    }

    /**
     * 初始化资源数据
     */
    private void init() {
        // Reached only through getData while initialized is false; a null view skips the load
        // entirely.
        AppMethodBeat.i(17988);
        if (mView == null) {
            AppMethodBeat.o(17988);
            return;
        }

        //判断资源数据是否异常
        if (topicIds == null || topicIds.size() <= 0) {
            // An empty id list ends the screen, but only when the view is an Activity; otherwise
            // just the toast is shown.
            mView.showToast("数据为空");
            if (mView instanceof Activity) ((Activity) mView).finish();
            AppMethodBeat.o(17988);
            return;
        }
        mView.showProgress("加载中");
        // Resource loading touches local storage, so it runs off the main thread and hands back
        // through the main handler.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(17935);
                //获取资源数据集合
                resourceBeans = TopicUtils.getResourceBeen(workId, false, null, true);
                // Walks backwards so remove(i) never shifts an item still to be visited. Example:
                // beans [A, B, C] with topicIds {A, C} removes B at i = 1 and leaves [A, C]; if
                // topicId is C, currentResource becomes C.
                if (resourceBeans != null) {
                    for (int i = resourceBeans.size() - 1; i >= 0; i--) {
                        ResourceBean bean = resourceBeans.get(i);
                        String questionId = bean.getmQuestionInfo().getQuestionId();
                        if (topicIds.contains(questionId)) {
                            if (TextUtils.equals(questionId, topicId)) currentResource = bean;
                        } else {
                            resourceBeans.remove(i);
                        }
                    }
                }
                // View calls and the next getData must run on the main thread.
                XhTchApplication.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(17955);
                        if (resourceBeans != null && resourceBeans.size() > 0) {
                            // Covers a null topicId or one not in the kept list.
                            if (currentResource == null) {
                                currentResource = resourceBeans.get(0);
                            }
                            // Set before calling getData so that call takes the load path instead
                            // of running init again.
                            initialized = true;
                            getData();
                        } else {
                            if (mView == null) {
                                AppMethodBeat.o(17955);
                                return;
                            }
                            mView.showToast("数据为空");
                            if (mView instanceof Activity)
                                ((Activity) mView).finish();
                        }
                        AppMethodBeat.o(17955);
                    }
                });
                AppMethodBeat.o(17935);
            }
        });


        AppMethodBeat.o(17988);
    }

    /**
     * Moves to the question direction places away from the current one, found by comparing
     * question ids. Example: with 3 kept questions and the current one at index 2, direction +1
     * gives 3, which is out of range, so only a toast is shown; direction -1 gives 1 and reloads
     * that question.
     */
    public synchronized void getData(int direction) {
        AppMethodBeat.i(17993);
        // Calls during a load, or with a zero step, are dropped rather than queued.
        if (isLoading || direction == 0 || currentResource == null || resourceBeans == null || resourceBeans.size() == 0) {
            AppMethodBeat.o(17993);
            return;
        }

        int size = resourceBeans.size();
        for (int i = 0; i < size; i++) {
            String currentId = currentResource.getmQuestionInfo().getQuestionId();
            if (currentId.equals(resourceBeans.get(i).getmQuestionInfo().getQuestionId())) {
                // Changing the loop variable is harmless because the loop breaks right after this
                // branch.
                i += direction;
                if (i >= 0 && i < size) {
                    currentResource = resourceBeans.get(i);
                    getData();
                } else {
                    if (mView != null) {
                        mView.showToast("没有了");
                    }
                }
                break;
            }
        }
        AppMethodBeat.o(17993);
    }

    //根据资源数据加载数据
    public void getData() {
        // The first call runs init; once initialized, each call rebuilds the view for
        // currentResource.
        AppMethodBeat.i(17995);
        if (mView == null) {
            AppMethodBeat.o(17995);
            return;
        }
        if (initialized) {
            if (currentResource == null) {
                mView.showToast("数据为空");
                if (mView instanceof Activity) ((Activity) mView).finish();
            } else {
                mView.showProgress("加载中");
                // The progress is shown again even when a load is already running; that load's UI
                // post hides it.
                if (isLoading) {
                    AppMethodBeat.o(17995);
                    return;
                }
                // Set on the calling thread before the task is submitted, so a second call cannot
                // start a parallel load.
                isLoading = true;
                Task.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(17942);
                        LogManager.Companion.startTime();
                        LogManager.Companion.initTime();

                        //获取题型组件数据集合
                        QTQuestion question = QuestionUtils.getQuestionByResource(currentResource, workId, 0, workState);
                        LogManager.Companion.outDiff("题型组件加载耗时");
                        // This id, taken from the built question, keys the statistics and student
                        // answer queries below.
                        String currentTopicId = question.getQTQuestionEntity().getQuestionContent().getQuestionId();
                        //根据作业id从本地获取整个作业相关数据的对象
                        NewWork work = DBLocalUtils.queryWorkDetailById(workId);
                        LogManager.Companion.outDiff("读取本地数据耗时");
                        // Number of answer files, passed only to the non-subsection statistics
                        // query.
                        int answerCount = question.getQTQuestionEntity().getQuestionContent().getAnswerFileList().size();
                        // Answer shielding is passed as true only for work state 6.
                        boolean answerShield = workState == 6;
                        int systemType = question.getQTQuestionEntity().getQuestionContent().getQuestionSystemType();
                        // System type 10 uses the subsection statistics query, which takes no
                        // answer count.
                        if (systemType == 10) {
                            //答案分段后的统计数据
                            question.getQTQuestionEntity().setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesBySubsectionNew(work, answerShield, state, currentTopicId));
                        } else {
                            //统计数据
                            question.getQTQuestionEntity().setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesNew(work, answerShield, state, currentTopicId, answerCount));
                            LogManager.Companion.outDiff("统计学生数据耗时");
                        }
                        //该试题所有学生的答案集合
                        question.getQTQuestionEntity().setStuAnswerDataList(QuestionUtils.getStuAnswerEntities(work, answerShield, state, currentTopicId, systemType, true));
                        LogManager.Companion.outDiff("加载学生数据耗时");


                        //记录位置
                        question.getQTQuestionEntity().setSelectedIndex(resultIndex);
                        // Later questions reached by navigation start at index 0.
                        resultIndex = 0;
                        LogManager.Companion.endTime("加载数据");
                        XhTchApplication.mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMethodBeat.i(17940);
                                if (mView == null) {
                                    AppMethodBeat.o(17940);
                                    return;
                                }
                                mView.hideProgress();
                                // currentResource matches the one the task loaded, because
                                // isLoading blocks getData(int) until this post clears it.
                                mView.setData(question, currentResource.getmQuestionInfo().getQuestionNumber(), currentResource.getmQuestionInfo().getUserTypeName());
                                boolean isShowCopy = true;

                                // Copy stays visible for work state 7. For state 6 it is shown
                                // only when the first student's first result has input type 3, and
                                // hidden when there are no students or no results.
                                if (workState == 6) {
                                    isShowCopy = false;
                                    List<QTStuAnswerEntity> list = question.getQTQuestionEntity().getStuAnswerDataList();
                                    if (list != null && list.size() > 0) {
                                        SparseArray<QTResultEntity> resultEntities = list.get(0).getStuResultDataSparse();
                                        if (resultEntities != null && resultEntities.size() > 0) {
                                            isShowCopy = resultEntities.valueAt(0).getInputType() == 3;
                                        }
                                    }
                                }
                                mView.setCopyVisibility(isShowCopy ? View.VISIBLE : View.GONE);
                                // Reset-revise is offered only when both workState and state are
                                // 6.
                                mView.setResetReviseVisibility((workState == 6 && state == 6) ? View.VISIBLE : View.GONE);
                                setVisibility(currentResource);
                                // Cleared only after the view is updated, which reopens navigation
                                // and reloads.
                                isLoading = false;
                                AppMethodBeat.o(17940);
                            }
                        });
                        AppMethodBeat.o(17942);
                    }
                });
            }
        } else {
            init();
        }
        AppMethodBeat.o(17995);
    }



    //保存数据
    public void save(final QTQuestion question, final ISaveDataCallback callback) {
        // Returns silently, without calling the callback, when the view, question, entity or
        // callback is null. Otherwise the work runs on a background Task. For work state 6 it
        // first saves a packet for the whole work under parent type 0, then one packet and topic
        // detail per student.
        AppMethodBeat.i(17998);
        LogManager.Companion.startTime();
        if (mView == null || question == null || question.getQTQuestionEntity() == null || callback == null) {
            AppMethodBeat.o(17998);
            return;
        }
        mView.showProgress("保存中");
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(17979);
                LogManager.Companion.initTime();
                if (workState == 6) {
                    //保存总批数据
                    List<NewTopic> topics = QuestionUtils.getTopicByQuestion(question, currentResource, workId, 0);
                    DataPacketUtils.saveDataPacketByTopics(workId, 0, topics, 2);
                    LogManager.Companion.outDiff("保存总批数据耗时");
                }
                // Answer beans give the score for each blank below; null when no resource is
                // selected.
                ArrayList answerBeans = currentResource != null ? currentResource.getmQuestionAnswers() : null;

                final QTQuestionEntity entity = question.getQTQuestionEntity();
                String topicId = entity.getQuestionContent().getQuestionId();
                int type;
                // Every branch yields the proofread type itself, so type always equals it.
                switch (entity.getQuestionContent().getProofreadType()) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        type = entity.getQuestionContent().getProofreadType();
                        break;
                }
                //获取题型Id
                int questionType = entity.getQuestionContent().getQuestionSystemType();

                //学生作业的答案数据
                List<QTStuAnswerEntity> list = entity.getStuAnswerDataList();
                if (list != null) {
                    int index = 0;
                    for (QTStuAnswerEntity stuAnswerEntity : list) {
                        // Looks up the student's work record by work id and student id; a student
                        // with no record is skipped, but still counted in the timing log.
                        NewStudentWork studentWork = DBUtil.getNewStudentWorkService()
                                .queryBuilder()
                                .where(NewStudentWorkDao.Properties.WorkId.eq(workId))
                                .where(NewStudentWorkDao.Properties.StudentId.eq(stuAnswerEntity.getStuId()))
                                .unique();
                        if (studentWork != null) {
                            String studentWorkId = studentWork.getStudentWorkId();

                            NewTopic topic = DBLocalUtils.queryTopicDetail(studentWorkId, 1, topicId);
                            // No stored topic for this student yet, so a new one is created under
                            // the student work with parent type 1 and marked for update.
                            if (topic == null) {
                                topic = new NewTopic();
                                topic.setTopicId(topicId);
                                topic.setParentId(studentWorkId);
                                topic.setParentType(1);
                                topic.setProofType(type);
                                topic.setUpdate(true);
                            }

                            // The stem result is cleared on every save.
                            topic.setStemResult(null);
                            //获取学生复批的数据
                            QTResultEntity reviseResultEntity = stuAnswerEntity.getReviseData();
                            // With no revise data, a stored revise result is cleared, and the
                            // topic is flagged only if one existed. Otherwise the revise data is
                            // written with result type 3 and score 0.
                            if (reviseResultEntity == null) {
                                if (topic.getReviseResult() != null) {
                                    topic.setUpdate(true);
                                    topic.setReviseResult(null);
                                }
                            } else {
                                QuestionUtils.setResult(topic, reviseResultEntity, 3, 0L, questionType);
                            }
                            //初批的数据
                            SparseArray<QTResultEntity> dataSparse = stuAnswerEntity.getStuResultDataSparse();
                            List<NewResult> results = topic.getResults();
                            // With no first-pass results, any stored results are cleared and the
                            // topic flagged.
                            if (dataSparse == null || dataSparse.size() == 0) {
                                if (results != null && results.size() > 0) {
                                    topic.setUpdate(true);
                                    topic.setResults(null);
                                }
                            } else {
                                int size = dataSparse.size();
                                // More stored results than current entries is only logged; saving
                                // continues with the current entries.
                                if (results != null && results.size() > size) {
                                    LogUtils.INSTANCE.e(QuestionUtils.class.getSimpleName(), "题目的小空数量不一致");
                                }

                                // Each entry is written with result type 2 and the score for its
                                // key. Example: sparse keys {0, 2} take the scores for blanks 0
                                // and 2 from answerBeans.
                                for (int i = 0; i < size; i++) {
                                    QuestionUtils.setResult(topic, dataSparse.valueAt(i), 2, QuestionUtils.getScore(answerBeans, dataSparse.keyAt(i)), questionType);
                                }
                            }
                            List<NewTopic> topics = new ArrayList<>();
                            topics.add(topic);
                            // Save mode is 2 for work state 6 and 4 otherwise, and the same mode
                            // goes to both the packet and the local topic detail.
                            DataPacketUtils.saveDataPacketByTopics(studentWorkId, 1, topics, workState == 6 ? 2 : 4);
                            DBLocalUtils.saveTopicDetail(topic, workState == 6 ? 2 : 4);
                        }
                        // Incremented for skipped students too, so the number is the position in
                        // the answer list.
                        LogManager.Companion.outDiff("存储学生" + (index++) + "耗时");
                    }
                }
                // Posted once after all students are stored, and only for work state 6, with the
                // saved question id.
                if (workState == 6) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.TOTAL_CORRECT_CHANGE, topicId));
                }
                // The callback runs on the main thread and is skipped if the view has gone by
                // then.
                XhTchApplication.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(17937);
                        if (mView == null) {
                            AppMethodBeat.o(17937);
                            return;
                        }
                        mView.hideProgress();
                        LogManager.Companion.endTime("保存数据");
                        callback.onComplete();
                        AppMethodBeat.o(17937);
                    }
                });
                AppMethodBeat.o(17979);
            }
        });
        AppMethodBeat.o(17998);
    }

    /**
     * 获取解析
     */
    public void showExplant() {
        // Opens the explanation only when the view is a FragmentActivity and a question is
        // selected.
        AppMethodBeat.i(18003);
        if (currentResource == null || !(mView instanceof FragmentActivity)) {
            AppMethodBeat.o(18003);
            return;
        }
        CommonUtil.showExplanatDialog((FragmentActivity) mView, currentResource.getmQuestionInfo().getExplainContent());
        AppMethodBeat.o(18003);
    }

    public void showCwpMaker(QTQuestionView qtQuestionView) {
        AppMethodBeat.i(18007);
        // Opens the maker for the current question and its parent question id, passing the view as
        // the Context.
        if (mView == null || qtQuestionView == null || currentResource == null) {
            AppMethodBeat.o(18007);
            return;
        }
        String currentId = currentResource.getmQuestionInfo().getQuestionId();
        RouteManager.toCwpMaker((Context) mView, currentId, currentResource.getmQuestionInfo().getParentQuestionId(), null);
        AppMethodBeat.o(18007);
    }

    public String getCurrentQuestionId() {
        // Returns an empty string when no question is selected, for example before init finishes.
        AppMethodBeat.i(18011);
        if (currentResource != null) {
            String ret = currentResource.getmQuestionInfo().getQuestionId();
            AppMethodBeat.o(18011);
            return ret;
        }
        AppMethodBeat.o(18011);
        return "";
    }

    @Override
    public void onResetRevise() {
        // Sends the work id and current question id through the model. Success shows the returned
        // text, and failure passes the error strings to the view. The question is not reloaded
        // afterwards.
        AppMethodBeat.i(18013);
        if (mView == null || currentResource == null) {
            AppMethodBeat.o(18013);
            return;
        }
        mView.showProgress("加载中");
        model.onResetRevise(workId, currentResource.getmQuestionInfo().getQuestionId(), new RequestCallback<String>() {
            @Override
            protected void onFail(String[] strings) {
                AppMethodBeat.i(17948);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(strings);
                }
                AppMethodBeat.o(17948);
            }

            @Override
            protected void onSuccess(String s) {
                AppMethodBeat.i(17945);
                if (mView != null) {
                    mView.hideProgress();
                    if (s != null) mView.showToast(s);
                }
                AppMethodBeat.o(17945);
            }
        });
        AppMethodBeat.o(18013);
    }

    public String getWorkId() {
        return workId;
    }

    /**
     * Called once on the main thread after save has stored every student's data, and only if the
     * view still exists.
     */
    public interface ISaveDataCallback {
        void onComplete();
    }

}
