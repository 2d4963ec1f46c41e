/*
 * Presenter for the landscape question list of one homework. It reads launch parameters from the
 * Intent, builds the model from the work version and the proofread flag, and loads the question
 * list through that model. On save it copies each visible question's zoom state into its topic
 * bean, then caches every topic question's QTQuestion in the application on a background task. It
 * keeps the starred question ids in sync with the local database. On a background task it also
 * computes per-question full scores, star flags and a lost-score ratio from stored student results
 * for the selection popup. View calls are skipped whenever mView is null.
 */
package com.xh.acldtch.module.landscape.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.StarQuestionBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;
import com.xh.acldtch.module.landscape.adapter.LandscapeListAdapter;
import com.xh.acldtch.module.landscape.adapter.viewholder.LandscapeListViewHolder;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.landscape.model.ILandscapeModel;
import com.xh.acldtch.module.landscape.model.impl.LandscapeModel;
import com.xh.acldtch.module.landscape.presenter.ILandscapePresenter;
import com.xh.acldtch.module.landscape.ui.ILandscapeView;
import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.acldtch.module.work.bean.QuestionKongBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the star-toggle listener for work topic holders, so a check change in a holder
 * updates the database through onCheckedChanged.
 */
public class LandscapePresenter extends XhBasePresenter<ILandscapeView> implements ILandscapePresenter, WorkTopicHolder.OnStartCheckedListener {
    private final ILandscapeModel mLandscapeModel;
    private LandscapeParamsEntity mParamsEntity;
    /**
     * Stays WORK_OLD when the Intent carries no parameters.
     */
    private int mWorkV = WorkVersion.WORK_OLD;
    private String mWorkId;
    private boolean isCorrect;
    /**
     * Set during getBundData and passed into the model, so its value must be settled before the
     * model is built.
     */
    private boolean isNoProofreadWork = false;
    private HomeWorkListBean mHomeWorkListBean;
    private List<String> mTopicIds;
    /**
     * Question ids starred for mWorkId, refilled by initStarQuestion; the same list instance is
     * passed to the view on every refresh.
     */
    private List<String> starQuestions = new ArrayList<>();

    public LandscapePresenter(Intent intent) {
        AppMethodBeat.i(24168);
        getBundData(intent);
        // getBundData must run first, because the model is created with mWorkV and
        // isNoProofreadWork, and both are passed by value.
        mLandscapeModel = new LandscapeModel(mWorkV,isNoProofreadWork);
        AppMethodBeat.o(24168);
    }

    private void getBundData(Intent intent) {
        AppMethodBeat.i(24172);
        // If the extras or the parcelable are missing, every field keeps its default, and mWorkId
        // and mTopicIds stay null.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mParamsEntity = extras.getParcelable("landscape-intent-param");
        }
        if (mParamsEntity != null) {
            mWorkV = mParamsEntity.getWorkVersion();
            mWorkId = mParamsEntity.getWorkId();
            mTopicIds = mParamsEntity.getTopicIds();
            isCorrect = mParamsEntity.isCorrect();
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            // Example: proofread state 1 with work mode 0 gives true, and state 0 with mode 2 also
            // gives true; only state 0 with a mode other than 2 leaves the flag false.
            if (mHomeWorkListBean.getProofreadState() != 0
                    || mHomeWorkListBean.getWorkMode() == 2) {
                isNoProofreadWork = true;
            }
        }
        AppMethodBeat.o(24172);
    }

    public int getWorkV() {
        return mWorkV;
    }

    public String getWorkId() {
        return mWorkId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    @Override
    public void asyncLoadData() {
        AppMethodBeat.i(24177);
        if (mView == null) {
            AppMethodBeat.o(24177);
            return;
        }
        // Progress is shown before the request and hidden again in both onSuccess and onFail.
        mView.showProgress("加载中");
        mLandscapeModel.asyncLoadQuestionListData(mWorkId, isCorrect, mTopicIds, new RequestCallback<TotalCorrectResponse>() {
            @Override
            protected void onSuccess(TotalCorrectResponse totalCorrectResponse) {
                AppMethodBeat.i(24157);
                if (mView == null) {
                    AppMethodBeat.o(24157);
                    return;
                }
                mView.hideProgress();
                // A null response still clears the progress and hands the view an empty note with
                // no items, lecture infos or model.
                if (totalCorrectResponse == null) {
                    mView.setData("", null, null, null);
                } else {
                    mView.setData(totalCorrectResponse.getNote(), totalCorrectResponse.getItemEntities(), totalCorrectResponse.getLectureInfos(), mLandscapeModel);
                }
                AppMethodBeat.o(24157);
            }

            @Override
            protected void onProgress(int hasDone, String message) {
                AppMethodBeat.i(24158);
                if (mView != null) {
                    mView.showProgress(message, hasDone, 10);
                }
                AppMethodBeat.o(24158);
            }

            @Override
            protected void onFail(String[] error) {
                AppMethodBeat.i(24161);
                if (mView == null) {
                    AppMethodBeat.o(24161);
                    return;
                }
                mView.hideProgress();
                mView.requestFailed(error);
                AppMethodBeat.o(24161);
            }
        });

        // This runs right after the request is issued rather than in onSuccess, so the star list
        // is read from the database on the calling thread, independent of the load's outcome.
        initStarQuestion();
        AppMethodBeat.o(24177);
    }

    @Override
    public void asyncSaveData(RecyclerView mRVQuestion, ISaveDataCallback callback) {
        AppMethodBeat.i(24181);
        // Without a view the callback is never fired and nothing is cached.
        if (mView == null) {
            AppMethodBeat.o(24181);
            return;
        }
        List<ItemEntity> itemEntities = null;
        if (mRVQuestion != null) {
            // Only child views currently attached to the RecyclerView are visited, so only their
            // questions get the latest font size and image scale.
            int childCount = mRVQuestion.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder childViewHolder = mRVQuestion.getChildViewHolder(mRVQuestion.getChildAt(i));
                if (childViewHolder instanceof LandscapeListViewHolder) {
                    LandscapeListViewHolder holder = (LandscapeListViewHolder) childViewHolder;
                    QTQuestionView questionView = holder.getQuestionView();
                    if (questionView != null) {
                        QTQuestion question = questionView.getQuestion();
                        if (question != null) {
                            question.setTextSize(holder.getFontSize());
                            question.setImgScale(holder.getImageScale());
                            //更新至itemtopiBean
                            ItemTopicBean topicBean = holder.getTopicBean();
                            if (topicBean != null) {
                                topicBean.setQuestion(question);
                            }
                        }
                    }
                }

            }

            // The full item list comes from the adapter, so the cache built below covers every
            // topic question and not only the visible ones; the adapter must be a
            // LandscapeListAdapter or the cast throws.
            RecyclerView.Adapter adapter = mRVQuestion.getAdapter();
            if (adapter != null) {
                itemEntities = ((LandscapeListAdapter) adapter).getList();
            }
        }

        // 将手写笔迹缓存到内存中
        final List<ItemEntity> itemEntities1 = itemEntities;
        // The map is built off the main thread, and the view and callback are touched only through
        // the main handler.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(24164);
                HashMap<String, QTQuestion> map = new HashMap<>();
                if (itemEntities1 != null) {
                    for (ItemEntity entity : itemEntities1) {
                        // Only topic-question entries carry an ItemTopicBean, so other entry types
                        // are skipped before the cast.
                        if (entity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                            continue;
                        }
                        ItemTopicBean data = (ItemTopicBean) entity.data;
                        if (data == null) {
                            continue;
                        }
                        String questionId = data.getResourceBean().getmQuestionInfo().getQuestionId();
                        QTQuestion question1 = data.getQuestion();
                        data.setQuestion(question1);
                        // The map is keyed by question id, so a later entry with the same id
                        // replaces an earlier one.
                        map.put(questionId, question1);
                    }
                    // The cache is set only when the adapter list was available; with a null list
                    // it is left as it was, but completion is still posted to the main thread.
                    XhTchApplication.getXhApplication().setQuestionHandwriting(map);
                }
                XhTchApplication.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(24167);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        if (callback != null) {
                            callback.onSaveDataComplete();
                        }
                        AppMethodBeat.o(24167);
                    }
                });
                AppMethodBeat.o(24164);
            }
        });
        AppMethodBeat.o(24181);
    }
    public void initStarQuestion() {
        AppMethodBeat.i(24185);
        // Cleared first so that a reload replaces the earlier ids instead of appending to them.
        starQuestions.clear();
        List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction()
                .queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId)).list();
        for (StarQuestionBean bean : list) {
            starQuestions.add(bean.getQuestionId());
        }

        if (mView != null) {
            mView.setStarData(starQuestions);
        }
        AppMethodBeat.o(24185);
    }

    @Override
    public void initPercents() {
        AppMethodBeat.i(24189);
        // Only onSuccess is overridden, so the sorted list from getPercentsResultAsync goes
        // straight to the view when one is attached.
        getPercentsResultAsync(new RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>>() {
            @Override
            protected void onSuccess(List<SelectQuestionPopupWindow.SelectQuestionBean> list) {
                AppMethodBeat.i(24160);
                if (mView != null){
                    mView.showQuestionPercents(list);
                }
                AppMethodBeat.o(24160);
            }
        });
        AppMethodBeat.o(24189);
    }
    /**
     * Runs as a single Task worker job. It builds one SelectQuestionBean per numbered, non-title
     * question together with that question's full score, and marks the starred ones. It then sums
     * each question's earned score over the queried student works, sets the lost-score ratio and
     * passes the sorted list to the callback.
     */
    public void getPercentsResultAsync(final RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>> callback) {
        AppMethodBeat.i(24193);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(24231);
            //各题目各空满分分数
            final Map<QuestionKongBean, Long> scoreMap = new HashMap<>();
            //各题目总分
            final Map<String, Long> allScoreMap = new HashMap<>();
            //各题目得分
            final Map<String, Long> globalScoreMap = new HashMap<>();
            //获取所有题目
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(mWorkId, true, null,true);
            //题目和星星、扣分、分数对应
            Map<String, SelectQuestionPopupWindow.SelectQuestionBean> temp = new HashMap<>();
            //如果没有题目，直接返回
            if (Utils.isListEmpty(resourceBeen)) {
                // With no questions the task ends without calling the callback, so the view
                // receives no list.
                AppMethodBeat.o(24231);
                return;
            }

            // 遍历所有题目计算总分,并设置存放数据
            for (ResourceBean bean : resourceBeen) {
                // Title entries are left out of every map, so they never appear in the result
                // list.
                if (bean.isTitle()) {
                    continue;
                }
                //获取当前题目的分数list
                QuestionPoolContentInfo info = bean.getmQuestionInfo();
                String questionNumber = info.getQuestionNumber();
                // Questions without a number are skipped because the number is parsed with
                // Integer.valueOf for the popup bean.
                if (TextUtils.isEmpty(questionNumber)) {
                    continue;
                }
                SelectQuestionPopupWindow.SelectQuestionBean selectBean = new SelectQuestionPopupWindow.SelectQuestionBean(info.getQuestionId(), Integer.valueOf(questionNumber), false, -1);
                long totalScore = 0;
                ArrayList<QuestionAnswer> list = bean.getmQuestionAnswers();

                // 系统类型为1时只取第一个答案的分数
                if (info.getQuestionSystemType() == 1) {
                    if (!Utils.isListEmpty(list)) {
                        QuestionAnswer answer = list.get(0);
                        totalScore += answer.getScore();
                        scoreMap.put(new QuestionKongBean(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                } else {
                    for (QuestionAnswer answer : list) {
                        totalScore += answer.getScore();
                        scoreMap.put(new QuestionKongBean(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                }
                //将该题目分数存入allScoreMap中
                allScoreMap.put(info.getQuestionId(), totalScore);
                //存放集合temp中
                temp.put(info.getQuestionId(), selectBean);
            }
            // 获取收藏题目
            if (!TextUtils.isEmpty(mWorkId)) {
                List<StarQuestionBean> starQuestionsByWorkId = DBUtils.getStarQuestionsByWorkId(mWorkId);
                if (starQuestionsByWorkId != null) {
                    for (StarQuestionBean bean : starQuestionsByWorkId) {
                        // Starred ids that were filtered out above, such as title or unnumbered
                        // entries, are ignored.
                        if (temp.containsKey(bean.getQuestionId())) {
                            temp.get(bean.getQuestionId()).setStar(true);
                        }
                    }
                }
            }
            // 遍历所有作答完成的作业，统计扣分情况
            Map<String, StudentWorkV1> stringStudentWorkV1Map = DataUtils.queryStudentWorkMap(mWorkId, isCorrect ? 6 : 4);
            if (stringStudentWorkV1Map != null && stringStudentWorkV1Map.values().size() > 0) {
                for (StudentWorkV1 studentWorkV1 : stringStudentWorkV1Map.values()) {
                    // One query per student work, filtered by that work's id and an Area value of
                    // 2.
                    List<ResultV1> resultV1List = DBUtil.getResultV1Service()
                            .queryBuilder()
                            .where(ResultV1Dao.Properties.StudentWorkId.eq(studentWorkV1.getStudentWorkId()),
                                    ResultV1Dao.Properties.Area.eq(2))
                            .list();
                    for (ResultV1 resultV1 : resultV1List) {
                        QuestionKongBean kongBean = new QuestionKongBean(resultV1.getTopicId(), resultV1.getNum());
                        // Results whose question id and blank index match no entry in scoreMap add
                        // nothing; this includes the later blanks of a type-1 question.
                        if (scoreMap.containsKey(kongBean)) {
                            long totalScore = scoreMap.get(kongBean);
                            long score = 0;
                            // 教师批改优先，未批改时取学生批改结果
                            int teacherProof = resultV1.getTeacherProof();
                            // A nonzero teacher proof wins over the student's. Value 1 earns the
                            // blank's full score, and 3 earns half with integer division (5 gives
                            // 2). Any other value earns 0.
                            switch (teacherProof != 0 ? teacherProof : resultV1.getStudentProof()) {
                                case 1:
                                    score += totalScore;
                                    break;
                                case 3:
                                    score = totalScore / 2;
                                    break;
                            }

                            String topicId = resultV1.getTopicId();
                            // A question gets an entry as soon as any matching result exists, even
                            // if every result earned 0, so its ratio is still computed.
                            if (!globalScoreMap.containsKey(topicId)) {
                                globalScoreMap.put(topicId, 0L);
                            }
                            globalScoreMap.put(topicId, globalScoreMap.get(topicId) + score);
                        }
                    }
                }
                //计算扣分百分比，use( 1 - globalScoreMap/count) 存放到集合中
                for (Map.Entry<String, SelectQuestionPopupWindow.SelectQuestionBean> entry : temp.entrySet()) {
                    String topicId = entry.getKey();
                    // Questions with no matching result keep the values set when their bean was
                    // constructed.
                    if (globalScoreMap.containsKey(topicId)) {
                        temp.get(topicId).setPercent(1 - (globalScoreMap.get(topicId) / ((double) allScoreMap.get(topicId) * stringStudentWorkV1Map.size())));
                    }
                }
            }
            final List<SelectQuestionPopupWindow.SelectQuestionBean> list = new ArrayList<>(temp.values());
            // The order comes from SelectQuestionBean's own compareTo.
            Collections.sort(list); //题目排序
            if (callback != null) {
                // Called directly from inside the worker task, not through the main handler.
                callback.callbackSuccess(list); //返回list给ui进行分析
            }
            AppMethodBeat.o(24231);
        });
        AppMethodBeat.o(24193);

    }

    @Override
    public void onCheckedChanged(String number, boolean checked) {
        AppMethodBeat.i(24200);
        if (checked) {
            // 收藏
            try {
                DBUtil.getStarQuestionBeanFunction()
                        .queryBuilder()
                        .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                                StarQuestionBeanDao.Properties.QuestionId.eq(number))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                // A failed delete asks the app to exit and returns before inserting or reloading
                // the stars.
                e.printStackTrace();
                OnApplicationListener application = BaseApplication.getApplication();
                if (application != null) {
                    application.exitApp();
                }
                AppMethodBeat.o(24200);
                return;
            }
            DBUtil.getStarQuestionBeanFunction().insertOrUpdate(new StarQuestionBean(null, mWorkId, number));
        } else {
            // 取消收藏
            List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction()
                    .queryBuilder()
                    .where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                            StarQuestionBeanDao.Properties.QuestionId.eq(number))
                    .list();
            // Nothing is deleted when the question was not starred.
            if (list.size() > 0) {
                DBUtil.getStarQuestionBeanFunction().delete(list);
            }
        }
        // Reloading from the database pushes the stored state to the view after every change.
        initStarQuestion();
        AppMethodBeat.o(24200);
    }
    public float getPlayMultiple(){
        AppMethodBeat.i(24201);
        float playMultiple = 1;
        // Falls back to 1 when no work record was loaded, for example when the Intent had no
        // parameters.
        if (null != mHomeWorkListBean) playMultiple = mHomeWorkListBean.getMultiple();
        AppMethodBeat.o(24201);
        return playMultiple;
    }
}
