/*
 * Drives the screen where a teacher corrects one student's homework or exam at a time, and moves
 * between students. The constructor reads launch extras and local database records to choose a
 * mode. In list mode, previous and next walk the statistic id array. In fast-skip mode, one
 * student given directly by work id and user id is loaded. Each load goes through getStatistic and
 * getData, which ask the model for the question entities, rebuild local lookup sets and push list,
 * name, score and redo state to the view. Uploading runs getCorrectInfo, then submit, then
 * submitSuccess, which may open the revise page, and a shared isRequesting flag keeps loads and
 * uploads from overlapping.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.v4.bean.EmptyDataBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.model.ISinglePersonCorrectModelV4;
import com.xh.acldtch.module.work.v4.model.impl.SinglePersonCorrectModelV4;
import com.xh.acldtch.module.work.v4.presenter.ISinglePersonCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISinglePersonCorrectViewV4;
import com.xh.acldtch.module.work.v4.utils.MpDataUtils;
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the launch mode, the current student statistic and per-load lookup sets; every view call
 * is skipped when mView is null, so callbacks that arrive after the view is detached do nothing
 * visible.
 */
public class SinglePersonCorrectPresenterV4
        extends AbstractWorkInfoPresenter<ISinglePersonCorrectViewV4>
        implements ISinglePersonCorrectPresenterV4 {
    /*--------------------------常量与变量--------------------------*/
    private final ISinglePersonCorrectModelV4 model; // 数据处理类
    /**
     * Set when getStatistic or submit starts a request and cleared in their callbacks or early
     * exits; while true, new navigation and submit calls return at once.
     */
    private boolean isRequesting = false; // 请求正在进行
    private String mWorkId; // 作业id
    /**
     * Only assigned from the fast-skip extras; in list mode it stays null and getData takes the
     * user id from the statistic instead.
     */
    private Long mStuUserId; // 统计对象学生id
    private String stuName = ""; // 学生姓名
    private String questionNumber = ""; // 序号
    /**
     * Taken from the homework's proofread state; onRefreshScore treats any value above 0 as
     * proofreading required.
     */
    private int isNeedProof = 0; // 是否需要校对
    /**
     * When true there is no id array to walk, so getStatistic ignores the offset and reloads the
     * same student.
     */
    private boolean isFastSkip; // 是否为快速跳转进入（默认为false）
    private boolean isStatistic; // 是否为统计作业（默认为false）
    /**
     * Together with isExam and hasApplicantTeacher, decides in submitSuccess whether the
     * score-change tip dialog may appear.
     */
    private boolean isSponsor = false; // 是否为发起人
    private boolean hasApplicantTeacher = false; // 是否有报名老师
    /**
     * 从单人批改页面带过来的所有stusid
     */
    private long[] statisticIdsByCorrect;
    /**
     * 按学生userId记录对应的学生作业id
     */
    private final LongSparseArray<String> correctStastisSparseArray = new LongSparseArray<>();
    /**
     * 从单人批改修改页面带过来的所有stusid
     */
    private long[] statisticIdsByCorrectRevise;
    /**
     * 是否为考试
     */
    private boolean isExam;
    /**
     * 当前的对象
     */
    private StudentWorkStatistic currStatistic;
    // 作业模式（默认1）
    private int workMode = 1;
    /**
     * Created on the first requestChangeChoiceAnswer call and reused after that.
     */
    private IChangeChoiceAnswerModel choiceAnswerModel; // 选择题修改答案处理类

    /**
     * Ids of system type 1 questions collected by loadChoiceQuestion; created on first use, so
     * isChoiceByTopicId answers false until a choice question has been loaded.
     */
    private Set<String> choiseTopicIds;
    /**
     * Ids of questions that report no parent id, filled alongside the choice set and queried by
     * isParentTopId.
     */
    private Set<String> parentIds;
    /**
     * Homework record loaded in the constructor when a work id is known, or lazily by
     * requestChangeChoiceAnswer when it is still null.
     */
    private HomeWorkListBean bean;

    /**
     * Mode and ids come only from the intent extras; with a null intent or no extras, every field
     * keeps its default and just the model is created.
     */
    public SinglePersonCorrectPresenterV4(Context context, Intent intent) {
        super(context);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            isFastSkip = bundle.getBoolean("KEY_IS_FASTSKIP", false);
            isStatistic = bundle.getBoolean("KEY_IS_STATISC", false);
            // This value is overwritten below by the homework record whenever that record is
            // found.
            isExam = bundle.getBoolean("KET_IS_EXAM");
            // List mode: the starting student comes from a statistic id, and the work id is read
            // from that database record.
            if (!isFastSkip) {
                statisticIdsByCorrect = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT");
                statisticIdsByCorrectRevise = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE");//获取的修改的数组
                // Bundle.getLong returns 0 when the key is absent, so a missing extra is looked up
                // as id 0.
                long currId = bundle.getLong("KEY_STATISTIC_ID");
                this.currStatistic = DBUtil.getStudentWorkStatisticService().query(currId);
                if (currStatistic != null) {
                    mWorkId = currStatistic.getWorkId();
                }
            } else {
                // Fast-skip mode: the work id, student and display strings arrive directly as
                // extras, and currStatistic stays null.
                mWorkId = bundle.getString("KEY_CLICK_WORK_ID");
                mStuUserId = bundle.getLong("KEY_CLICK_STUDENT_USER_ID");
                stuName = bundle.getString("KEY_CLICK_STU_NAME");
                questionNumber = bundle.getString("KEY_QUESTION_NUMBER");
            }
            hasApplicantTeacher = bundle.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
            // Proofread state, exam flag, sponsor flag and work mode are only refreshed when a
            // work id was found and its homework record exists.
            if (!TextUtils.isEmpty(mWorkId)) {
                bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
                if (bean != null) {
                    isNeedProof = bean.getProofreadState();
                    isExam = bean.isExam();
                    isSponsor = bean.isSponsor();
                    workMode = bean.getWorkMode();
                }
            }
        }
        model = new SinglePersonCorrectModelV4();
    }

    public int getIsNeedProof() {
        return isNeedProof;
    }

    @Override
    public boolean isFastSkip() {
        return isFastSkip;
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model != null ? model.getOldQuestionIds() : null;
    }

    private List<String> getEmptyKeys() {
        return model != null ? model.getAllEmptyKeys() : null;
    }

    private long getCurrStatisticId() {
        return currStatistic == null ? 0 : currStatistic.getId();
    }

    @Override
    public void initData() {
        // getStatistic starts an asynchronous load; the name lookup and updateView below run
        // immediately, without waiting for it.
        getStatistic(0);
        if (mView != null) {
            // A non-empty name from the model replaces the name passed in the extras; otherwise
            // the extra value is kept.
            String stuNameFromModel = model == null ? "" : model.getStuNameForId(String.valueOf(mStuUserId));
            if (!TextUtils.isEmpty(stuNameFromModel)) {
                stuName = stuNameFromModel;
            }
            mView.updateView(isFastSkip, stuName, questionNumber);
        }
    }

    @Override
    public void onPre() {
        // Offset -1 moves one position back in statisticIdsByCorrect; in fast-skip mode it reloads
        // the current student.
        getStatistic(-1);
    }

    @Override
    public void onNext() {
        // Offset 1 moves one position forward, with the same fast-skip behaviour as onPre.
        getStatistic(1);
    }

    @Override
    public void submit(Context context) {
        // Nothing is uploaded while another request is running or before a current statistic
        // exists, so fast-skip mode, where currStatistic is null, never submits from here.
        if (!isRequesting && model != null && currStatistic != null) {
            isRequesting = true;
            if (mView != null) {
                mView.showProgress("上传中");
            }
            // Uploads by the current statistic's work id, not mWorkId; the two come from the same
            // record in list mode.
            model.submit(isExam, currStatistic.getWorkId(), new RequestCallback<String>() {
                @Override
                protected void onSuccess(String value) {
                    isRequesting = false;
                    if (mView != null) {
                        mView.hideProgress();
                    }
                    // The refresh event is posted before submitSuccess, so statistics screens
                    // update even if the follow-up steps close this page.
                    EventBus.getDefault().post(new RefreshWorkStatisticsEvent());
                    submitSuccess(context, value);
                }

                @Override
                protected void onFail(String[] errorCode) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(errorCode);
                    }
                    isRequesting = false;
                }
            });
        }
    }

    /**
     * 提交成功后续其它操作
     */
    private void submitSuccess(Context context, String value) {
        // Looks up score modifications recorded for this work; hasStudents decides if any student
        // needs the applicant-teacher notice.
        List<ModifyTopicScoreBean> list =
                TopicScoreManager.Companion.queryModifyTopicScores(mWorkId);
        boolean hasStudents = TopicScoreManager.Companion.hasStudents(list);
        if (model != null) {
            // Marks every student the model has saved as corrected for this work.
            TopicScoreManager.Companion.updateCorrectedStudentIds(mWorkId, model.getStudentIds());
        }

        // The tip branch applies only to an exam where this teacher is the sponsor and applicant
        // teachers exist; every other case goes straight to toast, close and revise page.
        if (isExam && isSponsor && hasApplicantTeacher) {
            boolean notify = ConstConfigHelper.getValue(
                    "notifyApplicantTeacher"
                    , true);
            // The config flag starts true and is set to false the first time the dialog shows, so
            // on this device the dialog appears once. Later uploads fall through to the else
            // branch.
            if (hasStudents && notify) {
                ConstConfigHelper.putValue(
                        "notifyApplicantTeacher"
                        , false);

                if (mView != null) {
                    String msg = "上传成功！请及时通知报名老师分数已修改";
                    mView.showSubmitTopicScoreTipDialog(context, msg, false);
                }
            } else {
                // 不显示提示弹窗，流程继续

                if (mView != null) {
                    mView.showToast(value);
                    mView.onCloseActivity(true);
                }

                // When submit was called with a null context, as getCorrectInfo does, this
                // navigation is skipped by the null check in toSinglePersonCorrectRevise.
                toSinglePersonCorrectRevise(context);
            }
        } else {
            // 不显示提示弹窗，流程继续

            if (mView != null) {
                mView.showToast(value);
                mView.onCloseActivity(true);
            }

            toSinglePersonCorrectRevise(context);
        }
    }

    /**
     * 根据动作偏移值来确定获取统计对象
     *
     * @param offset 偏移值
     */
    private void getStatistic(final int offset) {
        // A reentrant or detached call is dropped without any message; the flag is set right after
        // so nested calls from view callbacks are rejected too.
        if (isRequesting || mView == null || model == null) return;

        isRequesting = true;
        // 非快速跳转模式
        if (!isFastSkip) {
            // List mode cannot navigate without a current record and an id array, so the page
            // closes and the user is asked to refresh the statistics list.
            if (currStatistic == null || statisticIdsByCorrect == null || statisticIdsByCorrect.length <= 0) {
                mView.onCloseActivity(true);
                ToastHelper.showLong("未加载到所需数据，请刷新一下统计列表");
                isRequesting = false;
                return;
            }

            // 偏移值为0表示默认值，就是获取当前对象
            if (offset == 0) {
                // Offset 0 is the initial load from initData and reuses the statistic read in the
                // constructor.
                getData(currStatistic);
            } else {
                boolean nextAble = false; // 是否能够继续偏移拿到统计对象
                // 在statisticIdsByCorrect找到当前id，得到在数组中的index
                long cId = currStatistic.getId();
                int len = statisticIdsByCorrect.length;
                int pos = -1;
                for (int i = 0; i < len; i++) {
                    if (cId == statisticIdsByCorrect[i]) {
                        pos = i;
                        break;
                    }
                }
                // 未找到当前id
                if (pos == -1) {
                    nextAble = false;
                } else {
                    // 确定对应偏移的index值
                    int index = pos + offset;
                    // 判断该值是否越界
                    if (index >= 0 && index < len) {
                        // Example: ids [10, 11, 12], current 10, onNext gives pos 0 and index 1,
                        // so id 11 is queried.
                        StudentWorkStatistic statistic =
                                DBUtil.getStudentWorkStatisticService().query(statisticIdsByCorrect[index]);
                        // 为防止有脏数据存在，判断该数据是否为空
                        // 如果为空，则扩大偏移值继续递归查找
                        if (statistic == null) {
                            // 交由递归调用继续处理
                            nextAble = true;
                            // The flag must be cleared first, otherwise the recursive call would
                            // return at its guard. Example: if id 11 has no record, offset becomes
                            // 2 and id 12 is tried; the search stops at the array end.
                            isRequesting = false;
                            // Growing the offset away from zero keeps the direction: -1 becomes
                            // -2, 1 becomes 2.
                            int tempOffset = offset > 0 ? offset + 1 : offset - 1;
                            getStatistic(tempOffset);
                        } else {
                            nextAble = true;
                            getData(statistic);
                        }
                    } else {
                        nextAble = false;
                    }
                }

                // Reached when the move runs past either end or the id was not found; getData owns
                // the flag in the other branches.
                if (!nextAble) {
                    mView.showToast("已经没有了");
                    isRequesting = false;
                }
            }
        } else {
            // Fast-skip mode loads with a null statistic, so getData falls back to mWorkId and
            // mStuUserId.
            getData(currStatistic);
        }
    }

    /**
     * 获取数据
     *
     * @param statistic 用来查询的统计数据
     */
    private void getData(StudentWorkStatistic statistic) {
        // No request is made here, so the busy flag is released immediately.
        if (model == null) {
            isRequesting = false;
            return;
        }

        if (mView != null) {
            mView.showProgress("加载中");
        }
        if (statistic != null) {
            // Stores, under the student's user id, the student work id the model holds at the
            // moment of the call, before the new data arrives.
            correctStastisSparseArray.put(statistic.getUserId(), model.getStudentWorkId());
        }
        // A null statistic means fast-skip mode: the stored work id and student user id are used
        // instead of the record's values.
        model.getData(statistic != null ? statistic.getWorkId() : mWorkId,
                statistic != null ? statistic.getUserId() : mStuUserId,
                isStatistic,
                isExam,
                new RequestCallback<List<ItemEntity>>() {
                    @Override
                    protected void onSuccess(List<ItemEntity> entityList) {
                        if (statistic != null) {
                            // The current statistic only changes once data has loaded, so a failed
                            // move keeps the previous student current and navigation continues
                            // from there.
                            currStatistic = statistic;
                        }

                        // Question amend data is checked and loaded before bindListData, which
                        // reads it through getQuestionAmendMaps.
                        checkedBadQuestionAmend();
                        loadQuestionAmendDatas();
                        // Refills the choice and parent id sets from this student's entities
                        // before the list is shown.
                        loadChoiceQuestion(entityList);
                        judgeWriteScore(entityList);

                        if (mView != null) {
                            // 是否为批改修改
                            long cId = getCurrStatisticId();
                            boolean isRevise = false;
                            // The revise button shows only when the current statistic id is also
                            // in the array passed from the revise page.
                            if (statisticIdsByCorrectRevise != null) {
                                for (long id : statisticIdsByCorrectRevise) {
                                    if (id == cId) {
                                        isRevise = true;
                                        break;
                                    }
                                }
                            }
                            mView.setCorrectReviseVisibility(isRevise ? View.VISIBLE : View.GONE);
                            /*
                               提交人数
                             */
                            int size = model.getStudentIds().size();
                            String cStuWorkId = model.getStudentWorkId();
                            //是不是有未批改的题目
                            boolean isHad = model.isHaveNoCorrectTopic(cStuWorkId, entityList);
                            // The saved count is the size of the model's saved student id list,
                            // not the length of the navigation array.
                            mView.setSaveNum(size); // 设置已保存个数

                            //绑定Mp数据
                            mView.onBindMpData(
                                    mWorkId,
                                    cStuWorkId,
                                    MpDataUtils.getMpBySingleCorrect(mWorkId, cStuWorkId));
                            // The list is bound with the student work id read from the model after
                            // this load, the question amend maps and the work's star setting.
                            mView.bindListData(cStuWorkId
                                    , entityList
                                    , getQuestionAmendMaps()
                                    , WorkStarUtils.getStarByWorkId(mWorkId));

                            // 设置学生的显示名称
                            if (isFastSkip) {
                                mView.setStudentName(stuName);
                            } else {
                                String name = currStatistic == null ? "" : currStatistic.getUserName();
                                mView.setStudentName(name);
                            }
                            // 设置分数信息
                            String score = currStatistic == null ? "0.0" :
                                    CommonUtil.formatScore(currStatistic.getScore(), false, mWorkId);
                            // The second argument is true only when the model finds no uncorrected
                            // question for this student work.
                            mView.setScore(score, !isHad);
                            // 设置重做信息
                            if (cStuWorkId != null) {
                                // A redo value of 1 marks the student as having redo work; any
                                // other value shows no redo state.
                                int studentRedoInfo = CommonModel.getStudentRedoInfo(cStuWorkId);
                                mView.setRedoInfo(studentRedoInfo == 1);
                            }

                            mView.hideProgress();
                        }
                        // The flag is released before onRefreshScore, whose server result then
                        // replaces the score text set above.
                        isRequesting = false;
                        onRefreshScore();
                    }

                    @Override
                    protected void onFail(String[] errorCode) {
                        if (mView != null) {
                            mView.requestFailed(errorCode);
                            mView.hideProgress();
                        }
                        isRequesting = false;
                    }
                });
    }

    /**
     * 判断是否存在手写评分的题目
     */
    private void judgeWriteScore(List<ItemEntity> entityList) {
        // An empty or null list leaves the view's write-score flag unchanged, because the view is
        // not called at all.
        if (Utils.isListEmpty(entityList)) {
            return;
        }
        boolean isWriteScore = false;
        for (ItemEntity itemEntity : entityList) {
            // Entities whose data is not ItemData are skipped; the first question tree with a
            // handwritten score ends the scan.
            if (!(itemEntity.data instanceof ItemData)) {
                continue;
            }
            ResourceBean resourceBean = ((ItemData) (itemEntity.data)).getInfo();

            if (resourceBean.getmQuestionInfo() != null) {
                if (isExistWriteScore(resourceBean)) {
                    isWriteScore = true;
                    break;
                }
            }
        }
        if (mView != null) {
            mView.isExistWriteScore(isWriteScore);
        }
    }

    /**
     * Walks a question tree: system types 5 and 6 always count, and type 3 counts when any answer
     * has input type 3. Any other type counts when a child question does. Example: a parent of
     * type 2 with one type 3 child whose answer has input type 3 returns true through the
     * recursion.
     */
    private boolean isExistWriteScore(ResourceBean resourceBean) {
        if (resourceBean == null || resourceBean.getmQuestionInfo() == null) {
            return false;
        }
        QuestionPoolContentInfo poolContentInfo = resourceBean.getmQuestionInfo();
        if (poolContentInfo.getQuestionSystemType() != 5
                && poolContentInfo.getQuestionSystemType() != 6) {
            if (poolContentInfo.getQuestionSystemType() == 3) {
                List<QuestionAnswer> mQuestionAnswers = resourceBean.getmQuestionAnswers();
                if (!Utils.isListEmpty(mQuestionAnswers)) {
                    for (QuestionAnswer answer : mQuestionAnswers) {
                        if (answer.getInputType() == 3) {
                            return true;
                        }
                    }
                }
            } else {
                // A question with no children, or only children that fail the test, ends at the
                // false return below.
                List<ResourceBean> childList = resourceBean.getChildList();
                if (!Utils.isListEmpty(childList)) {
                    for (ResourceBean childRes : childList) {
                        if (isExistWriteScore(childRes)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取所有选择题的id
     */
    private void loadChoiceQuestion(List<ItemEntity> entities) {
        // The sets are only added to, so ids from students loaded earlier remain in them.
        if (Utils.isListEmpty(entities)) {
            return;
        }
        for (ItemEntity item : entities) {
            if (item != null && item.data instanceof ItemData) {
                ItemData data = (ItemData) item.data;
                ResourceBean resourceBean = data.getInfo();
                QuestionPoolContentInfo poolContentInfo = resourceBean.getmQuestionInfo();
                if (poolContentInfo == null) {
                    continue;
                }
                // Questions without a parent id are recorded as top-level ids for isParentTopId.
                if (!poolContentInfo.haveParentId()) {
                    if (parentIds == null) {
                        parentIds = new HashSet<>();
                    }
                    parentIds.add(poolContentInfo.getQuestionId());
                }
                // A top-level question can be in both sets when it is also a choice question.
                if (poolContentInfo.getQuestionSystemType() == 1) {
                    if (choiseTopicIds == null) {
                        choiseTopicIds = new HashSet<>();
                    }
                    choiseTopicIds.add(poolContentInfo.getQuestionId());
                }
            }
        }
    }

    /**
     * Read-only lookup used after a load; a null set means no choice question has loaded yet.
     */
    public boolean isChoiceByTopicId(String topicId) {
        if (choiseTopicIds == null) {
            return false;
        }
        return choiseTopicIds.contains(topicId);
    }

    public boolean isParentTopId(String topicId) {
        if (parentIds == null) {
            return false;
        }
        return parentIds.contains(topicId);
    }

    /**
     * 获取当前学生作业id
     */
    @Override
    public String getStudentWorkId() {
        return model == null ? null : model.getStudentWorkId();
    }

    /**
     * 跳转到单人批改修改页面
     */
    @Override
    public void toSinglePersonCorrectRevise(Context context) {
        // The original navigation array and the revise array are both passed on, so the revise
        // page can switch between the same students.
        if (context != null) {
            RouteManager.toSinglePersonCorrectReviseV4(context, statisticIdsByCorrect,
                    statisticIdsByCorrectRevise, getCurrStatisticId(), isExam, hasApplicantTeacher);
        }
    }

    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        // One topic is saved into each of the given catalogs through a single request.
        List<String> questionIds = new ArrayList<>();
        questionIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }

                // One local catalog-to-question row is built for each catalog id, all marked as
                // not deleted.
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean catalog = new CatalogQuestionBean();
                    catalog.setCatalogId(catalogId);
                    catalog.setQuestionId(topicId);
                    catalog.setDelete(false);
                    catalogQuestionBeans.add(catalog);
                }
                // The catalog links are written locally only on success, whether or not a view
                // is still attached.
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans);
            }

            @Override
            protected void onFail(String[] errorCode) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorCode);
                }
            }
        });
    }


    public float getPlaySpeed() {
        // Reads the homework record again on each call instead of using the bean field.
        HomeWorkListBean workListBean = DBUtils.querySingleWorkListByWorkId(mWorkId);
        if (workListBean != null) {
            float ps = workListBean.getPlaySpeed();
            return ps;
        }
        // A missing homework record gives normal speed 1.0.
        return 1.0f;
    }


    @Override
    public void getCorrectInfo() {
        //点击提交  更新
        if (model != null && currStatistic != null) {
            // Local statistics for the same work and group, keyed by student user id and passed on
            // to the submit dialog for its student list.
            final LongSparseArray<StudentWorkStatistic> studentWorkStatisticArr = model.queryStuStatic(
                    currStatistic.getWorkId(), currStatistic.getGroupId());
            model.queryCorrectInfo(currStatistic.getWorkId(), new RequestCallback<LongSparseArray<List<ResultV1>>>(false) {
                @Override
                protected void onSuccess(LongSparseArray<List<ResultV1>> listLongSparseArray) {
                    // Counts students whose result list is non-empty as unfinished. Example: three
                    // students with 0, 2 and 0 results give noCompleteSize 1, and the dialog
                    // receives 3 and 1.
                    int noCompleteSize = 0;
                    List<Long> statisticsIds = new ArrayList<>();
                    if (listLongSparseArray != null) {
                        //保存之前检查是否存在没有批改完成的题目。如果存在，就弹窗提示。
                        for (int i = 0; i < listLongSparseArray.size(); i++) {
                            List<ResultV1> list = listLongSparseArray.valueAt(i);
                            long user = listLongSparseArray.keyAt(i);
                            if (!Utils.isListEmpty(list)) {
                                statisticsIds.add(user);
                                noCompleteSize++;
                            }
                        }
                        if (mView != null) {
                            // Any unfinished student opens the confirmation dialog; otherwise the
                            // upload starts directly, with a null context.
                            if (noCompleteSize > 0) {
                                mView.showSubmitDialog(listLongSparseArray.size(), noCompleteSize, statisticsIds, studentWorkStatisticArr, listLongSparseArray);
                            } else {
                                submit(null);
                            }
                        }
                    } else {
                        if (mView != null) {
                            // A null result means nothing local to upload; it is logged under the
                            // work id and reported to the user.
                            LogManager.Companion.getInstance().write(mWorkId, "V4 SinglePersonCorrect quertCorretInfo listLongSparseArray is null");
                            mView.showToast("未查询到本地有需要上交的作业");
                        }
                    }
                }

                @Override
                protected void onFail(String[] errorCode) {
                    if (mView != null) {
                        mView.requestFailed(errorCode);
                    }
                }
            });
        }
    }

    // 跳到未批改的学生时，统计对象的顺序需要重新排列用来切换数据
    @Override
    public void skipToNoCorrect(final List<Long> statisticsIds, LongSparseArray<StudentWorkStatistic> studentWorkStatisticArr, LongSparseArray<List<ResultV1>> stuResultList) {
        // Turns the unfinished user ids into statistic ids through the user-keyed statistic array;
        // users missing from that array are left out.
        final List<Long> noCompleteStatisticsIds = new ArrayList<>();
        if (studentWorkStatisticArr != null) {
            int statisticCount = studentWorkStatisticArr.size();
            for (int i = 0; i < statisticCount; i++) {
                long userId = studentWorkStatisticArr.keyAt(i);
                if (statisticsIds.contains(userId)) {
                    StudentWorkStatistic statistic = studentWorkStatisticArr.valueAt(i);
                    noCompleteStatisticsIds.add(statistic.getId());
                }
            }
        }
        // The navigation array is reordered in place, so later previous and next moves follow the
        // new order.
        if (statisticIdsByCorrect != null) {
            final List<Long> ids = new ArrayList<>();
            for (long id : statisticIdsByCorrect) {
                ids.add(id);
            }
            //把未批改的排后面
            Collections.sort(ids, (o1, o2) -> {
                // Puts unfinished ids after finished ones; equal groups compare as 0, and since
                // Collections.sort is stable each group keeps its relative order. Example: [5, 6,
                // 7] with 5 unfinished becomes [6, 7, 5].
                boolean reNoCompleteStatic = noCompleteStatisticsIds.contains(o1);
                boolean noNoCompleteStatic = noCompleteStatisticsIds.contains(o2);
                if (reNoCompleteStatic) {
                    return noNoCompleteStatic ? 0 : 1;
                } else {
                    return noNoCompleteStatic ? -1 : 0;
                }
            });
            // If no id in the array is unfinished, this stays 0 and the lookup below is made with
            // id 0.
            long currStatisticId = 0;
            boolean isFirst = true;
            for (int i = 0; i < ids.size(); i++) {
                long id = ids.get(i);
                // Copies the sorted order back into the array while picking the first unfinished
                // id, which is the first entry of the unfinished group.
                statisticIdsByCorrect[i] = id;
                if (noCompleteStatisticsIds.contains(id)) {
                    //需要跳转的stastisId
                    if (isFirst) {
                        isFirst = false;
                        currStatisticId = id;
                    }
                }
            }
            // getData is called directly, without going through getStatistic's busy guard.
            StudentWorkStatistic statistic = DBUtil.getStudentWorkStatisticService().query(currStatisticId);
            if (statistic != null) {
                //切换为未批改状态首条统计对象
                getData(statistic);
                if (stuResultList != null) {
                    // The unfinished results for this student give the question ids to scroll to.
                    List<ResultV1> results = stuResultList.valueAt(stuResultList.indexOfKey(statistic.getUserId()));
                    if (!Utils.isListEmpty(results) && mView != null) {
                        List<String> questionIds = new ArrayList<>();
                        for (ResultV1 result : results) {
                            String questionId = result.getQuestionId();
                            // The list of question ids keeps the order of first appearance, and
                            // each id is added once.
                            if (!questionIds.contains(questionId)) {
                                questionIds.add(questionId);
                            }
                        }
                        /*滚动到未批改位置*/
                        mView.scrollToNoCorrect(questionIds);
                    }

                }
            } else {
                if (mView != null) {
                    mView.showToast("获取未批改学生作业信息失败");
                }
            }
        }
    }


    /**
     * 修改选择题的答案
     */
    public void requestChangeChoiceAnswer(String topicId, Long groupId, List<String> answers) {
        // Progress is hidden here only on failure; on success the view applies the new answers
        // locally.
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }

        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        // The stored exam flag is a fallback only when no homework record can be read.
        if (bean == null) {
            bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The first argument is 2 for an exam and 1 otherwise, taken from the record when it
        // exists.
        choiceAnswerModel.requestChangeChoiceAnswer((bean == null ? isExam : bean.isExam()) ? 2 : 1
                , groupId
                , 0
                , mWorkId
                , topicId
                , answers
                , 1, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        super.onSuccess(value);
                        if (mView != null) {
                            //修改本地
                            mView.changeLocalAnswerInfo(topicId, answers);
                        }
                    }

                    @Override
                    protected void onFail(String[] errorCode, String tip) {
                        super.onFail(errorCode, tip);
                        ToastHelper.showShort(tip);
                        if (mView != null) {
                            mView.hideProgress();
                        }

                    }
                });
    }

    public int getCorrectCount() {
        if (bean == null) {
            return 0;
        }
        return bean.getCorrectNum();
    }

    public void handleChangeData(int position, ItemData itemData, String cWorkId, List<String> answer) {
        // 刷新题目信息
        Task.getInstance().executor(() -> {
            // The whole body runs through the shared Task executor, and the student's answers are
            // updated in the resource bean first.
            ResourceBean resourceBean = itemData.getInfo();
            DataUtils.changeRescoreBeanAnser(answer, resourceBean);
            Set<String> stuWorkIds = new HashSet<>();
            // Results are queried only for the current student work id, taken from the model when
            // the task runs.
            stuWorkIds.add(getStudentWorkId());
            List<ResultV1> results = DataUtils.queryResultsByAnswer(cWorkId, stuWorkIds);
            IQuestionData singleQuestionData = itemData.getInitData();
            // Without initial question data the task ends here, so progress is not hidden and the
            // score is not refreshed.
            if (singleQuestionData == null) {
                return;
            }
            List<IEmptyData> list = singleQuestionData.getEmptyData();
            if (list != null) {
                // The empty-answer list is cleared and rebuilt in place from the results, one
                // EmptyDataBean for each result.
                list.clear();
                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        list.add(new EmptyDataBean(results.get(i)));
                    }
                }
            }

            if (mView != null) {
                mView.hideProgress();
                mView.refreshItem(position);
            }

            // Runs after the item refresh, so the score reflects the changed answer.
            onRefreshScore(); // 刷新分数
        });
    }

    @Override
    public void onRefreshScore() {
        // The server's score string is shown as returned; a null value shows as empty text.
        if (model != null) {
            model.refreshScore(mWorkId, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String value) {
                    if (mView != null) {
                        // The uncorrected check uses the current student work id and all empty
                        // keys, and requires proofreading when isNeedProof is above 0.
                        boolean isHave = StuInfoUtils.getUnCorrectStatus(getStudentWorkId()
                                , getEmptyKeys()
                                , getIsNeedProof() > 0);
                        LogUtils.INSTANCE.d(SinglePersonCorrectPresenterV4.class, "isHave--<" + isHave);
                        // Only a successful refresh changes the score; with no failure handler
                        // here, a failure leaves the last score on screen.
                        mView.setScore(value == null ? "" : value, !isHave);
                    }
                }
            });
        }
    }

    /**
     * Shows progress, mounts the lecture on the course and reports the outcome with a short toast;
     * progress is hidden on both success and failure.
     */
    public void mount(String courseId, LectureResponseDTO lectureResponseDTO) {
        if (mView != null) {
            mView.showProgress("挂载微课中");
        }
        CommonModel.mount(courseId, lectureResponseDTO, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String value) {
                super.onSuccess(value);
                ToastHelper.showShort("挂载微课成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorCode) {
                super.onFail(errorCode);
                ToastHelper.showShort("挂载微课失败");
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }
}
