/*
 * Drives a screen that shows one student's homework at a time, walking through the statistic ids
 * passed in the launching Intent. The constructor loads the starting student's statistic and the
 * homework record from the local database, and it accepts only work state 3 or 4. getTopicList
 * asks the model for that student's items, hands them to the view, and records the returned
 * student work id for a later batch upload. getNext and getPre move along the id array; in state 4
 * they skip students whose correction counts do not fit the current mode. updateInfo recomputes
 * the percentage score on a background executor and posts the result back to the main thread.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.homework.model.ISingleCorrectWorkOldModel;
import com.xh.acldtch.module.homework.model.impl.SingleCorrectWorkOldModel;
import com.xh.acldtch.module.homework.presenter.ISingleCorrectWorkOldPresenter;
import com.xh.acldtch.module.homework.ui.ISingleCorrectWorkOldView;
import com.xh.acldtch.module.homework.ui.impl.SingleCorrectWorkOldActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单人批 Presenter
 */
public class SingleCorrectWorkOldPresenter extends XhBasePresenter<ISingleCorrectWorkOldView> implements ISingleCorrectWorkOldPresenter {
    /**
     * Ordered ids used for previous/next navigation; the constructor rejects a null or empty
     * array, so later code can index it.
     */
    private long[] statisticIds;
    private String workId;
    private int workState;
    private final HomeWorkListBean mHomeWorkListBean;
    /**
     * Student currently on screen; navigation replaces it only after finding a usable entry.
     */
    private StudentWorkStatistic curWorkStatistic;
    private boolean lookRevise;//是否 查看订正
    private ISingleCorrectWorkOldModel model = new SingleCorrectWorkOldModel();
    /**
     * Set from the first element of each successful load result, and read by updateInfo and the
     * note view.
     */
    private String studentWorkId = "";
    /**
     * Grows by one distinct id per student loaded; upload sends the whole list, and its size is
     * shown as the pending upload count.
     */
    private List<String> needUploadStudentWorkIds = new ArrayList<>();
    /**
     * Becomes true only after an upload succeeds.
     */
    private boolean isNotSave = false;
    /**
     * Guards updateInfo so only one background recompute runs at a time; it is reset on the main
     * thread once the score is posted.
     */
    private boolean isRefreshScore = false;

    /**
     * Fails fast by throwing if the extras, the id array or the stored statistic is missing;
     * mHomeWorkListBean may still be null, which getPlayMultiple allows for.
     */
    public SingleCorrectWorkOldPresenter(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            throw new NullPointerException("没有传递数据");
        }
        Bundle extras = intent.getExtras();
        statisticIds = extras.getLongArray("KEY_STATISTIC_IDS");
        if (statisticIds == null || statisticIds.length <= 0) {
            throw new NullPointerException("从统计列表传递到单人批页面的统计ID集合为NULL");
        }
        // Bundle.getLong returns 0 when the key is absent, so a missing starting id simply finds
        // no row and throws below.
        curWorkStatistic = DBUtil.getStudentWorkStatisticService().query(extras.getLong("KEY_STATISTIC_ID"));
        if (null == curWorkStatistic) {
            throw new NullPointerException("学生作业统计信息为NULL");
        }
        lookRevise = extras.getBoolean("KEY_LOOK_REVISE", false);
        workId = curWorkStatistic.getWorkId();
        mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        // Bundle.getInt returns 0 for an absent key, so a missing state falls to the default
        // branch and throws.
        int tmpWorkState = extras.getInt("KEY_WORK_STATE");
        switch (tmpWorkState) {
            case 3:
                workState = 3;
                LogUtils.INSTANCE.i("单人批==>", "单人批改场景");
                break;
            case 4:
                workState = 4;
                LogUtils.INSTANCE.i("单人批==>", "单人批订场景");
                break;
            default:
                throw new TypeNotPresentException("异常的作业状态", null);
        }
    }

    public int getWorkState() {
        return workState;
    }

    public String getWorkId() {
        return workId;
    }

    /**
     * Finds the current id in statisticIds and loads the entry step places away. Example: ids [5,
     * 8, 9], current 8, step +1 gives index 2 and id 9; if id 9 is unusable, the call recurses
     * with step +2 from 8, reaches index 3, which is out of range, and shows the end-of-list
     * toast.
     */
    private void getWorkStatistic(int step) {//0为不移动 正数为下移 负数为上移
        if (step == 0 || null == curWorkStatistic || null == statisticIds || statisticIds.length <= 0) {
            return;
        }
        Long curId = curWorkStatistic.getId();
        int len = statisticIds.length;
        StudentWorkStatistic tmpWorkStatistic;
        for (int i = 0; i < len; i++) {
            if (curId == statisticIds[i]) {
                int nextPosition = i + step;
                if (nextPosition >= 0 && nextPosition < len) {
                    tmpWorkStatistic = DBUtil.getStudentWorkStatisticService().query(statisticIds[nextPosition]);
                    if (null != tmpWorkStatistic) {
                        // State 4 filter: when viewing corrections, a student needs no remaining
                        // correction topics and at least one corrected; otherwise the student
                        // needs at least one correction topic. In state 3, any stored entry is
                        // accepted.
                        if (workState == 4) {//订正作业
                            if (lookRevise) {//查看订正的逻辑走这个
                                if (tmpWorkStatistic.getHaveEmendTopicNum() <= 0 && tmpWorkStatistic.getEmendTopicCorrectNum() > 0) {
                                    //正常情况 不置空
                                } else {
                                    tmpWorkStatistic = null;//置空 走下面的处理
                                }
                            } else {//订正标识的逻辑走这个
                                if (tmpWorkStatistic.getHaveEmendTopicNum() > 0) {
                                    //正常情况 不置空
                                } else {
                                    tmpWorkStatistic = null;//置空 走下面的处理
                                }
                            }
                        }
                    }
                    //数据不可用时 跳过该学生 继续加载下一个
                    if (null == tmpWorkStatistic) {
                        LogUtils.INSTANCE.e(getClass().getSimpleName(), "单人批 --> 本地数据异常 StudentWorkStatistic ID==" + statisticIds[nextPosition]);
                        LogUtils.INSTANCE.e(getClass().getSimpleName(), "单人批 --> 自动加载下一个学生的数据");
                        // curWorkStatistic has not changed yet, so widening the step by one in the
                        // same direction skips past the unusable student from the original
                        // position.
                        getWorkStatistic(step + (step > 0 ? 1 : -1));
                        return;
                    } else {
                        curWorkStatistic = tmpWorkStatistic;
                        getTopicList();
                    }
                } else {
                    // Reached either end of the list without finding a usable student.
                    if (null != mView) {
                        mView.showToast("已经没有了");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onLoad() {
        if (null == mView) {
            return;
        }
        // The MP view is hidden in state 4 and shown in state 3.
        mView.setMPViewVisibility(workState == 4 ? View.GONE : View.VISIBLE);
        getTopicList();
    }

    @Override
    public void getTopicList() {
        if (null == mView) {
            return;
        }
        mView.showProgress("加载中");
        // Name and stored score appear before the network returns; updateInfo may later replace
        // the score with a recomputed one.
        mView.setStudentName(curWorkStatistic.getUserName());
        mView.setStudentScore(CommonUtil.formatScore(curWorkStatistic.getScore(), false, workId));
        model.getSingleCorrectWork(workId, workState, curWorkStatistic.getUserId(), lookRevise, new RequestCallback<Object[]>() {
            @Override
            protected void onSuccess(Object[] result) {
                if (null != mView) {
                    // Only a three-element result is applied: element 0 is the student work id and
                    // element 1 the item list. Any other result just hides the progress.
                    if (null != result && result.length == 3) {
                        studentWorkId = (String) result[0];
                        mView.setData(studentWorkId, (List<ItemEntity>) result[1], CommonUtil.getExistsLectureIds(getWorkId()));
                        updataMPview(studentWorkId);
                        // The contains check keeps the list free of duplicates when the teacher
                        // returns to a student already viewed.
                        if (!needUploadStudentWorkIds.contains(studentWorkId)) {
                            needUploadStudentWorkIds.add(studentWorkId);
                        }
                        mView.setUploadNum(String.valueOf(needUploadStudentWorkIds.size()));
                    }
                    mView.hideProgress();
                }
            }

            @Override
            protected void onProgress(int progress, String msg) {
                if (null != mView) {
                    // Progress is reported on a scale of 10.
                    mView.showProgress(msg, progress, 10);
                }
            }

            @Override
            protected void onFail(String[] error) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                }
            }
        });
    }

    private void updataMPview(String studentWorkId) {
        if (null != mView) {
            // Loads the stored note data for the current student work id from the local packet
            // store.
            mView.setMPView(DataPacketUtils.readNote(studentWorkId));
        }
    }

    public void getNext() {
        getWorkStatistic(+1);
    }

    public void getPre() {
        getWorkStatistic(-1);
    }

    public boolean isNotSave() {
        return isNotSave;
    }

    /**
     * 作业过程上传
     */
    @Override
    public void upload() {
        // Uploads every collected student work id in one call; on success the activity is closed
        // when the view is that activity, otherwise it only shows a toast.
        if (null != mView) {
            mView.showProgress("上传中");
        }
        model.uploadSingleProcess(workId, needUploadStudentWorkIds, workState, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                isNotSave = true;
                if (null != mView) {
                    mView.hideProgress();
                    mView.showToast("上传成功");
                    if(mView instanceof  SingleCorrectWorkOldActivity){
                        SingleCorrectWorkOldActivity activity = (SingleCorrectWorkOldActivity) mView;
                        activity.finish();
                    }
                }
            }

            @Override
            protected void onProgress(int progress, String msg) {
                if (null != mView) {
                    mView.showProgress(msg);
                }
            }

            @Override
            protected void onFail(String[] error) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                }
            }
        });
    }

    public void addCollect(String topicId, String bookId) {
        // Forwards the constant 4 and the given ids unchanged; only the result is reported to the
        // view.
        CommonModel.collectQuestion(4, topicId, bookId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (null != mView) {
                    mView.showToast("收藏题目成功");
                }
            }

            @Override
            protected void onFail(String[] error) {
                if (null != mView) {
                    mView.requestFailed(error);
                }
            }
        });
    }

    @Override
    public void getWorkLectureInfos() {
        // Only a failure is reported to the view.
        model.getLectureInfos(workId, new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onFail(String[] error) {
                if (null != mView) {
                    mView.requestFailed(error);
                }
            }
        });
    }

    //保存题目
    @Override
    public void saveTopic(final List<String> catalogIds, final String topicId, String bookId) {
        // CommonModel.saveTopic takes a list, so the single topic id is wrapped.
        List<String> topicIds = new ArrayList<>();
        topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // After the server accepts the save, one link per catalog id is written to the
                // local database with delete set to false; this runs even when the view is gone.
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(catalogId);
                    catalogQuestionBean.setQuestionId(topicId);
                    catalogQuestionBean.setDelete(false);
                    catalogQuestionBeans.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans);
            }

            @Override
            protected void onFail(String[] error) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.requestFailed(error);
            }
        });
    }

    public void updateInfo(final List<ItemEntity> itemEntities) {
        // Not recomputed in state 4, nor while an earlier recompute is still pending.
        if (workState == 4) return;
        if (isRefreshScore) return;
        isRefreshScore = true;
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // totalScore adds every result's score, while currentScore adds only credited
                // results, giving the percentage below.
                long totalScore = 0, currentScore = 0;
                ItemTopicBean itemTopicBean;
                List<NewTopic> newTopics;
                int teacherProof, studentProof;
                List<NewResult> results;
                long score;
                for (ItemEntity itemEntity : itemEntities) {
                    if (itemEntity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) continue;
                    itemTopicBean = (ItemTopicBean) itemEntity.data;
                    newTopics = QuestionUtils.getTopicByQuestion(itemTopicBean.getQuestion(), itemTopicBean.getResourceBean(), studentWorkId, 1);
                    for (NewTopic newTopic : newTopics) {
                        results = newTopic.getResults();
                        if (null == results) continue;
                        for (NewResult result : results) {
                            score = result.getScore();
                            totalScore += score;
                            teacherProof = result.getTeacherProof();
                            // A teacherProof of 1 keeps the full score, 3 halves it with integer
                            // division, and 0 applies the same rule to studentProof; any other
                            // value adds nothing. Example: scores 4 with proof 1, 5 with proof 3
                            // and 6 with proof 2 give total 15 and current 4 + 2 = 6.
                            switch (teacherProof) {
                                default:
                                    // continue inside the switch moves on to the next result,
                                    // skipping the currentScore addition.
                                    continue;
                                case 3:
                                    score /= 2;
                                    break;
                                case 1:
                                    break;
                                case 0:
                                    //老师未批订时按学生的订正结果计分
                                    studentProof = result.getStudentProof();
                                    switch (studentProof) {
                                        default:
                                            // This continue also moves on to the next result, so
                                            // an unrecognised student proof earns nothing.
                                            continue;
                                        case 3: {
                                            score /= 2;
                                            break;
                                        }
                                        case 1: {
                                            break;
                                        }
                                    }
                                    break;
                            }
                            currentScore += score;
                        }
                    }
                }
                final long finalTotalScore = totalScore;
                final long finalCurrentScore = currentScore;
                // View updates and the flag reset are posted to the main handler, so
                // isRefreshScore is cleared on the main thread.
                XhTchApplication.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mView) {
                            // A zero total shows 0 instead of dividing by zero; with the example
                            // above, 6 * 100f / 15 gives 40.
                            mView.setStudentScore(CommonUtil.formatScore(finalTotalScore == 0 ? 0 : finalCurrentScore * 100f / finalTotalScore, false, workId));
                        }
                        isRefreshScore = false;
                    }
                });
            }
        });
    }

    public float getPlayMultiple() {
        // Falls back to 1 when the homework record was not found locally.
        return null == mHomeWorkListBean ? 1f : mHomeWorkListBean.getMultiple();
    }
}
