/*
 * Presenter for correcting one student's homework at a time. The constructor reads the launch
 * extras and the local database to set the work, the statistic ids and the mode flags, then builds
 * the model with the AI flag and the shared question helper. initData, onPre and onNext all go
 * through getStatistic, which picks a statistic by its position in statisticIdsByCorrect and hands
 * it to getData; getData loads that student's items and binds them to the view, filtered by the
 * filter type saved for the work. getStatistic and submit both return early while isRequesting is
 * set. A separate chain, uploadFile → getStudents → getResourceId → toKeTang, builds the classroom
 * link.
 */
package com.xh.acldtch.module.work.v5.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import com.example.demoapp.ClassDetail;
import com.example.demoapp.StudentBean;
import com.example.demoapp.YzyHomeworkReviewBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.UpdatedQuestionBean;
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
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.work.bean.ImageDto;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentData;
import com.xh.acldtch.module.work.common.FilterCorrectTypeEnum;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.v4.bean.EmptyDataBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.model.impl.KeTangModel;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.MpDataUtils;
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.module.work.v5.model.ISinglePersonCorrectModelV5;
import com.xh.acldtch.module.work.v5.model.impl.SinglePersonCorrectModelV5;
import com.xh.acldtch.module.work.v5.presenter.ISinglePersonCorrectPresenterV5;
import com.xh.acldtch.module.work.v5.ui.ISinglePersonCorrectViewV5;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.ai.AiScoreHandleHelper;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper;
import com.pribelio.widget.question.bean.Path;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SinglePersonCorrectPresenterV5 extends AbstractWorkInfoPresenter<ISinglePersonCorrectViewV5> implements ISinglePersonCorrectPresenterV5 {

    private final ISinglePersonCorrectModelV5 model;
    /**
     * Set before a load or an upload starts and cleared on every exit of getStatistic, getData and
     * submit, including their failure callbacks. While it is set, getStatistic and submit return
     * immediately, so a quick second tap on next or submit is ignored.
     */
    private boolean isRequesting = false;
    private long studentId;//仅包括当前获取数据接口的studentId
    private String stuName = "";//仅包括当前获取数据接口的studentName
    private String questionNumber = "";//仅包括当前获取数据接口的questionNumber
    /**
     * Copied from bean.getProofreadState() in the constructor; onRefreshScore treats any value
     * above zero as true when it works out whether the student still has uncorrected items.
     */
    private int isNeedProof = 0;//是否申请核分
    /**
     * Together with isExam and hasApplicantTeacher, decides in submitSuccess whether the
     * applicant-teacher reminder dialog can replace the usual close-and-route path.
     */
    private boolean isSponsor = false;
    private boolean hasApplicantTeacher = false;
    /**
     * Keyed by the statistic's user id. The value is written at the start of getData, before
     * model.getData runs, so it holds whatever student work id the model had at that moment.
     */
    private final LongSparseArray<String> correctStastisSparseArray = new LongSparseArray<>();

    /**
     * Reloaded from config on every getStatistic and written back by filterTopic under a key that
     * contains the work id, so the chosen filter carries over between students and between
     * openings of the same work.
     */
    private FilterCorrectTypeEnum currentTypeEnum = FilterCorrectTypeEnum.ALL_TOPIC;

    /**
     * Both maps group data by question id and are filled on a background executor by the two
     * initReviseData overloads; new entries are appended to the existing lists. checkQuestionState
     * reads resultDataMap.
     */
    private Map<String, List<IEmptyData>> emptyDataMap =new HashMap<>();
    private Map<String,List<ResultV1>> resultDataMap = new HashMap<>();
    /**
     * The full list from the last successful getData, with the footer entry appended. filterTopic
     * always filters from this list rather than from what is on screen, so switching filters never
     * narrows an already filtered list.
     */
    private List<ItemEntity> currentItemEntity;

    /**
     * Ordered statistic ids that onPre and onNext step through. skipToNoCorrect reorders the
     * contents of this same array in place, which changes the navigation order for later steps.
     */
    private long[] statisticIdsByCorrect;
    /**
     * Statistic ids for which getData shows the correct-revise entry; the array is passed
     * unchanged to the revise page.
     */
    private long[] statisticIdsByCorrectRevise;
    private StudentWorkStatistic currStatistic;

    private String mWorkId;
    private HomeWorkListBean bean;
    private Long mStuUserId;
    private boolean isFastSkip;
    private boolean openAi;
    private boolean isNormalBook;
    private Map<String, Boolean> wrongTopicMap;//错题
    private Map<String, Boolean> reviseTopicMap;//已订正
    private boolean isStatistic;
    private boolean isExam;
    private boolean needOptional = false;
    private boolean isWorkBook = false;
    private boolean isOff = false;//是否是线下作业
    private int workMode = 1;//工作模式
    private boolean cannotDraw = false;//画图是否可用 true表示不可用
    private Map<String, Object> properties = new HashMap<>();
    private List<ImageDto> cards = new ArrayList<>();
    /**
     * Read once from MMKV when the presenter is built. When it is true, initData disables submit
     * if the work's teacher id differs from the logged-in user.
     */
    private boolean czl = MMKVCacheManager.getBoolean("CONFIG_CZL_PERMISSION", false);

    /**
     * Answer card images from the latest getData; the list is replaced on each successful load.
     */
    public List<ImageDto> getCards() {
        return cards;
    }

    /**
     * One helper instance is shared with the model, which is given it in the constructor; getData
     * reads its AI switch and its back callback receives events from the question widgets.
     */
    private TchYzyQtQuestionExtrarProviderHelper helper = new TchYzyQtQuestionExtrarProviderHelper();

    public int getIsNeedProof() {
        return isNeedProof;
    }

    public boolean isOfflineWork(){
        return isOff;
    }

    @Override
    public boolean isFastSkip() {
        return isFastSkip;
    }

    public int getWorkMode() {
        return workMode;
    }

    public boolean isCannotDraw() {
        return cannotDraw;
    }

    /**
     * There are two launch paths. Fast-skip extras name the work and the student directly.
     * Otherwise a statistic id is looked up in the database, and its work id is used to load the
     * bean. A bean whose showUnCorrect() is false also switches to fast-skip. Values read from the
     * bean then override the extras; for example isExam is replaced by bean.isExam(). The model is
     * created last because it needs openAi, which depends on the bean lookup.
     */
    public SinglePersonCorrectPresenterV5(Context context, Intent intent) {
        super(context);
        helper.setContext(context);
        // The callback branches on the value's type. A String hides the player, stores the name
        // and reports one event. An Integer 0 drops the name and reports another. A Path with an
        // empty path hides the player; any other Path resets the player and plays it. Every other
        // value, including a non-zero Integer, falls through to the report event and opens the
        // report page for the bean. Every branch returns null, and nothing happens while bean is
        // null.
        helper.setBack(value -> {
            if (bean == null) {
                return null;
            }
            if (value instanceof String) {
                AccessoryPlayer.getInstance().hide();
                properties.put("name", (String) value);
                DataCollectionUtil.setBury("10414", properties);
                return null;
            } else if (value instanceof Integer) {
                if ((int) value == 0) {
                    properties.remove("name");
                    DataCollectionUtil.setBury("10410", properties);
                    return null;
                }
            } else if (value instanceof Path) {
                Path path = (Path) value;
                if ("".equals(path.getPath())) {
                    AccessoryPlayer.getInstance().hide();
                } else {
                    AccessoryPlayer.getInstance().reset().initContext(path.getContext()).setAccessoryUrl(path.getPath()).setAutoPlay().show();
                }
                return null;
            }
            //ai问题上报
            properties.remove("name");
            DataCollectionUtil.setBury("10411", properties);
            RouteManager.toReport(context, bean);
            return null;
        });
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            isFastSkip = extras.getBoolean("KEY_IS_FASTSKIP", false);
            isStatistic = extras.getBoolean("KEY_IS_STATISC", false);
            // The key is read as written, with false as the default; a bean found later replaces
            // this value with bean.isExam().
            isExam = extras.getBoolean("KET_IS_EXAM");
            if (isFastSkip) {
                mWorkId = extras.getString("KEY_CLICK_WORK_ID");
                // Bundle.getLong returns 0 when the key is absent, so a missing student id becomes
                // 0 here rather than null.
                mStuUserId = extras.getLong("KEY_CLICK_STUDENT_USER_ID");
                stuName = extras.getString("KEY_CLICK_STU_NAME");
                questionNumber = extras.getString("KEY_QUESTION_NUMBER");
                if (!TextUtils.isEmpty(mWorkId)) {
                    bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
                }
            } else {
                statisticIdsByCorrect = extras.getLongArray("KEY_STATISTIC_IDS_CORRECT");
                statisticIdsByCorrectRevise = extras.getLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE");
                currStatistic = DBUtil.getStudentWorkStatisticService().query(extras.getLong("KEY_STATISTIC_ID"));
                // mWorkId is assigned inside the condition, so it takes the statistic's work id
                // whenever a statistic is found, even when that id is empty and no bean is loaded.
                if (currStatistic != null && !TextUtils.isEmpty(mWorkId = currStatistic.getWorkId())) {
                    bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
                }
                // A work that hides uncorrected items is handled like a fast-skip launch, so
                // getStatistic reloads currStatistic directly and onPre and onNext do not move.
                if (bean != null && !bean.showUnCorrect()) {
                    isFastSkip = true;
                }
            }
            hasApplicantTeacher = extras.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
            // Passing the current value as the default keeps false when the extra is absent.
            isOff = extras.getBoolean("KEY_IS_OFF", isOff);
            if (bean != null) {
                properties.put("work_id", mWorkId);
                properties.put("subject", bean.getSubject());
                // Derived value: getOpenAi() of 1 gives 1 and 0 gives 2.
                properties.put("Ai", 2-bean.getOpenAi());
                isNeedProof = bean.getProofreadState();
                isExam = bean.isExam();
                isSponsor = bean.isSponsor();
                needOptional = bean.needOptional();
                isWorkBook = bean.isOnlyWorkBook();
                isNormalBook = bean.isOnlyNormalWork();
                workMode = bean.getWorkMode();
                // Drawing is allowed only when getStudentCorrect() is exactly 1; 0 or 2, for
                // example, both set cannotDraw to true.
                cannotDraw = bean.getStudentCorrect() != 1;
            }
        }
        wrongTopicMap = new HashMap<>();
        reviseTopicMap = new HashMap<>();
        // Fallback lookup through the widget DBUtils when neither extras path produced a bean,
        // including the case with no extras at all, where mWorkId is still null.
        if (bean == null) {
            bean = DBUtils.querySingleWorkListByWorkId(mWorkId);
        }
        if (bean != null) {
            openAi = bean.isOpenAi();
        }
        model = new SinglePersonCorrectModelV5(openAi, helper);
    }

    @Override
    public void attach(ISinglePersonCorrectViewV5 v) {
        super.attach(v);
        // The offline layout switch is applied on every attach, so a view that is attached again
        // also gets it.
        if (isOff && v != null) {
            v.offView();
        }
    }

    //获取学科
    public int getSubjectId() {
        // Falls back to 3 when no bean is loaded; toKeTang passes this value as the subject.
        if (bean == null) {
            return 3;
        }
        return bean.getSubject();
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
        // With AI on, the AI data must finish loading first, and getStatistic(0) runs only from
        // its success callback. The view setup below does not wait and runs right away.
        if (isOpenAi()) {
            if (mView != null) {
                mView.showProgress("加载中");
            }
            model.loadAiData(mWorkId, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    getStatistic(0);
                }
            });
        } else {
            getStatistic(0);
        }
        if (mView != null) {
            mView.setNeedOptional(needOptional, isWorkBook, isNormalBook);
            //拉取学生姓名
            String name = model == null ? "" : model.getStuNameForId(String.valueOf(mStuUserId));
            if (!TextUtils.isEmpty(name)) {
                stuName = name;
            }
            mView.updateView(isFastSkip, stuName, questionNumber);
            // 验证当前老师是否是作业所属老师
            if (czl && bean != null && bean.getTeacherId() != XhTchApplication.getXhApplication().getUserIdLong()) {
                mView.disableSubmit();
            }
            // The classroom entry is shown for non-exam work, and for exams only once
            // bean.isExamOver() is true.
            mView.showToKeTang(!isExam || (bean != null && bean.isExamOver()));
        }
    }

    @Override
    public String getWorkName() {
        HomeWorkListBean workBean = model == null ? null : model.getWorkBean(mWorkId);
        return workBean == null ? "" : workBean.getName();
    }

    @Override
    public long getStuId() {
        return studentId;
    }

    @Override
    public String getStuName() {
        return stuName;
    }

    @Override
    public void onPre() {
        // -1 and 1 are offsets into statisticIdsByCorrect; see getStatistic.
        getStatistic(-1);
    }

    @Override
    public void onNext() {
        getStatistic(1);
    }

    /**
     * Turns the amend map, which is keyed by new question id, into an old id → new id map for
     * submit. Example: an entry under "B" whose latest old id is "A" gives "A" → "B". When the
     * latest old id is empty, the bean's own new question id becomes the key instead. An empty or
     * null amend map gives an empty map.
     */
    private Map<String, String> getReplace() {
        Map<String, UpdatedQuestionBean> questionAmendMaps = getQuestionAmendMaps();
        Map<String, String> map = new HashMap<>();
        if (questionAmendMaps == null || questionAmendMaps.isEmpty()) {
            return map;
        }
        for (String newQuestionId : questionAmendMaps.keySet()) {
            String oldId = questionAmendMaps.get(newQuestionId).getLatestOldQuestionId();
            if (TextUtils.isEmpty(oldId)) {
                oldId = questionAmendMaps.get(newQuestionId).getNewQuestionId();
            }
            map.put(oldId, newQuestionId);
        }
        return map;
    }

    @Override
    public void submit(Context context) {
        // Also returns when no statistic has been loaded, which is the case after a launch through
        // the fast-skip extras because currStatistic stays null there.
        if (isRequesting || model == null || currStatistic == null) {
            return;
        }
        isRequesting = true;
        if (mView != null) {
            mView.showProgress("上传中");
        }
        // The replacement map lets the model submit results under the amended question ids.
        model.submit(isExam, getReplace(), currStatistic.getWorkId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                isRequesting = false;
                if (mView != null) {
                    mView.hideProgress();
                }
                // 通知刷新view
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent());
                //上传成功
                submitSuccess(context, s);
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Modified scores are queried before the corrected student ids are updated. There are three
     * outcomes: not an exam, not the sponsor, or no applicant teacher → toast, close and route to
     * the revise page; an exam sponsor with an applicant teacher but no modified students, or with
     * the reminder already used → the same; otherwise the reminder dialog is shown instead and no
     * routing happens.
     */
    private void submitSuccess(Context context, String s) {
        List<ModifyTopicScoreBean> topicScores = TopicScoreManager.Companion.queryModifyTopicScores(mWorkId);
        boolean exitsModified = TopicScoreManager.Companion.hasStudents(topicScores);
        if (model != null) {
            TopicScoreManager.Companion.updateCorrectedStudentIds(mWorkId, model.getStudentIds());
        }
        if (!isExam || !isSponsor || !hasApplicantTeacher) {
            if (mView != null) {
                mView.showToast(s);
                mView.onCloseActivity(true);
            }
            // When submit was started from getCorrectInfo with a null context,
            // toSinglePersonCorrectRevise does nothing, so only the toast and the close happen.
            toSinglePersonCorrectRevise(context);
            return;
        }
        //获取报名教师是否还需要弹出提醒
        boolean notifyApplicantTeacher = ConstConfigHelper.<Boolean>getValue("notifyApplicantTeacher", true);
        if (!exitsModified || !notifyApplicantTeacher) {
            if (mView != null) {
                mView.showToast(s);
                mView.onCloseActivity(true);
            }
            toSinglePersonCorrectRevise(context);
            return;
        }
        // The config key does not contain a work id, so once this is written the reminder dialog
        // is never shown again for any work.
        ConstConfigHelper.putValue("notifyApplicantTeacher", false);
        //只有在尚未关闭的情况下显示
        if (mView != null) {
            mView.showSubmitTopicScoreTipDialog(context, "上传成功！请及时通知报名老师分数已修改", false);
        }
    }

    /**
     * 获取单元统计
     *
     * @param type 0当前，-1前一个，1后一个
     */
    private void getStatistic(int type) {
        // A load also needs an attached view. The saved filter type is read before isRequesting is
        // set, using 1 as the default value passed to valuesOf.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        //记录上一次状态
        currentTypeEnum = FilterCorrectTypeEnum.Companion.valuesOf(ConstConfigHelper.getValue(String.format(Locale.CHINESE, "SINGLE_PERSON_CORRECT_FILTER_TYPE_%s", getWorkId()), 1));
        isRequesting = true;
        // In fast-skip mode the offset is ignored and currStatistic is always reloaded. When it is
        // null, getData falls back to mWorkId and mStuUserId.
        if (isFastSkip) {
            getData(currStatistic);
            return;
        }
        // Outside fast-skip there is nothing to navigate without a current statistic and a
        // non-empty id list, so the page closes with a toast.
        if (currStatistic == null || statisticIdsByCorrect == null || statisticIdsByCorrect.length <= 0) {
            mView.onCloseActivity(true);
            ToastHelper.showLong("未加载到所需数据，请刷新一下统计列表");
            isRequesting = false;
            return;
        }
        if (type == 0) {
            getData(currStatistic);
        } else {
            Long currStatisticId = currStatistic.getId();
            int currPos = -1;
            // The boxed current id is unboxed for each comparison with the primitive array
            // entries.
            for (int i = 0, len = statisticIdsByCorrect.length; i < len; i++) {
                if (currStatisticId == statisticIdsByCorrect[i]) {
                    currPos = i;
                    break;
                }
            }
            // Example: with ids [7, 9, 12], current 9 and type +1, the position becomes 2 and id
            // 12 loads. From 12, +1 gives 3, which is out of range and shows the "no more" toast.
            // A current id that is not in the array stays at -1 and hits the same toast.
            currPos = currPos == -1 ? currPos : currPos + type;
            if (currPos == -1 || currPos < 0 || currPos >= statisticIdsByCorrect.length) {
                mView.showToast("已经没有了");
                isRequesting = false;
                return;
            }
            StudentWorkStatistic studentWorkStatistic = DBUtil.getStudentWorkStatisticService().query(statisticIdsByCorrect[currPos]);
            // A row missing from the database is skipped by recursing one step further in the same
            // direction: 1 becomes 2 and -1 becomes -2. currStatistic is unchanged, so the offset
            // counts from the same place. Example: ids [7, 9, 12], current 7, row 9 missing →
            // offset 2 → 12 loads. isRequesting is cleared first so the recursive call passes the
            // guard.
            if (studentWorkStatistic == null) {
                isRequesting = false;
                getStatistic(type + (type <= 0 ? -1 : 1));
            } else {
                getData(studentWorkStatistic);
            }
        }
    }

    //获取数据
    private void getData(StudentWorkStatistic statistics) {
        if (model == null) {
            isRequesting = false;
            return;
        }
        if (mView != null) {
            mView.showProgress("加载中");
        }
        if (statistics != null) {
            correctStastisSparseArray.put(statistics.getUserId(), model.getStudentWorkId());
        }
        wrongTopicMap.clear();
        reviseTopicMap.clear();
        fileUrl = null;
        resourceId = null;
        // Id resolution: the statistic's user id if a statistic is given, otherwise mStuUserId,
        // otherwise 0. Example: a fast-skip launch with student 42 and a null statistic loads
        // student 42.
        studentId = statistics == null ? mStuUserId == null ? 0 : mStuUserId : statistics.getUserId();
        model.getData(statistics == null ? mWorkId : statistics.getWorkId(), studentId, isStatistic, isExam, isOff, helper.getShowAi(), new RequestCallback<StudentData>() {
            @Override
            protected void onSuccess(StudentData studentData) {
                List<ItemEntity> entities = null;
                if (studentData != null) {
                    entities = studentData.getDatas();
                    cards = studentData.getAnswerUrlList();
                    // In offline mode the card button is shown only when the answer card list is
                    // non-empty.
                    if(isOff&&mView!=null){
                        mView.showCard(!cards.isEmpty());
                    }
                    // The AI prompt appears when AI is on and either the loaded data says scoring
                    // is in progress or the retry helper reports a retry for this work.
                    if (isOpenAi() && (studentData.isShowAiIng() || AiScoreHandleHelper.isShowRetry(getWorkId())) && mView != null) {
                        mView.showAIPrompt();
                    }
                }
                // currStatistic moves to the new statistic only on success, so after a failed load
                // the next onPre or onNext still counts from the previous student.
                if (statistics != null) {
                    currStatistic = statistics;
                }
                // These amend, choice and write-score steps run before the view checks and also
                // run when no view is attached.
                checkedBadQuestionAmend();
                loadQuestionAmendDatas();
                loadChoiceQuestion(entities);
                judgeWriteScore(entities);
                if (mView != null) {
                    boolean needShowCorrectRevise = false;
                    long currStatisticId = getCurrStatisticId();
                    // The revise entry is visible only when the current statistic id appears in
                    // the revise id array; a null array hides it.
                    if (statisticIdsByCorrectRevise != null) {
                        for (long id : statisticIdsByCorrectRevise) {
                            if (id == currStatisticId) {
                                needShowCorrectRevise = true;
                                break;
                            }
                        }
                    }
                    mView.setCorrectReviseVisibility(needShowCorrectRevise ? View.VISIBLE : View.GONE);
                    // The wrong and revised maps are read from the model after the load, so the
                    // filter label count below matches this student.
                    wrongTopicMap = model.getWrongTopic();//错题
                    reviseTopicMap = model.getReviseTopic();//已订正
                    mView.setFilterText(currentTypeEnum.getText(), getTopicNumByFilterType(currentTypeEnum), currentTypeEnum != FilterCorrectTypeEnum.ALL_TOPIC);
                    // The save count shown is the number of student ids the model currently holds.
                    int saveScore = model.getStudentIds().size();//订正保存份数
                    String studentWorkId = model.getStudentWorkId();
                    mView.setSaveNum(saveScore);
                    mView.onBindMpData(mWorkId, studentWorkId, MpDataUtils.getMpBySingleCorrect(mWorkId, studentWorkId));

                    // The footer is appended only to a non-empty list. filterTopicByMap keeps it
                    // through its branch for other entry types, so filtered lists end with it too.
                    if (entities != null && entities.size() > 0) {
                        entities.add(new ItemEntity(ItemEntity.Type.TYPE_FOOT_DATA, null));
                    }
                    currentItemEntity = entities;

                    // The full list is bound first; filterTopic then binds the filtered list
                    // again, or the empty page when the filtered list is empty, and saves the
                    // filter type again.
                    mView.bindListData(studentWorkId, entities, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                    filterTopic(currentTypeEnum);


                    // Outside fast-skip, the shown name and both ids follow the loaded statistic;
                    // in fast-skip mode the name from the extras or from the model lookup stays.
                    if (!isFastSkip) {
                        if (currStatistic != null) {
                            stuName = currStatistic.getUserName();
                            mStuUserId = currStatistic.getUserId();
                            studentId = currStatistic.getUserId();
                        } else {
                            stuName = "";
                            mStuUserId = 0L;
                            studentId = 0L;
                        }
                    }

                    mView.setStudentName(stuName);
                    // With no statistic the score shows "0.0". Offline work always counts as
                    // corrected; otherwise the model checks for items that have not been
                    // corrected.
                    String score = currStatistic == null ? "0.0" : CommonUtil.formatScore(currStatistic.getScore(), false, mWorkId);
                    boolean isCorrect = isOff ? true : !model.isHaveNoCorrectTopic(studentWorkId, entities);
                    mView.setScore(score, isCorrect);
                    if (studentWorkId != null) {
                        // Redo info is shown only when the stored value is exactly 1.
                        int redoInfo = CommonModel.getStudentRedoInfo(studentWorkId);
                        mView.setRedoInfo(redoInfo == 1);
                    }
                    mView.hideProgress();
                }
                isRequesting = false;
                // Runs after every successful load, even with no view attached; onRefreshScore
                // itself returns early for offline work.
                onRefreshScore();
            }

            @Override
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.requestFailed(errorMsg);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    //判断是否存在手写打分的题目
    private void judgeWriteScore(List<ItemEntity> entities) {
        // An empty list returns before the view is told anything, so the view keeps whatever
        // write-score state it had for the previous student.
        if (Utils.isListEmpty(entities)) {
            return;
        }
        // Only top-level ItemData entries are checked, and the scan stops at the first match;
        // children are handled inside isExistWriteScore.
        boolean existWriteScore = false;
        for (ItemEntity entity : entities) {
            if (!(entity.data instanceof ItemData)) {
                continue;
            }
            if (isExistWriteScore(((ItemData) entity.data).getInfo())) {
                existWriteScore = true;
                break;
            }
        }
        if (mView != null) {
            mView.isExistWriteScore(existWriteScore);
        }
    }


    /**
     * Recursive check. System types 5 and 6 match at once. Type 3 matches when any of its answers
     * has input type 3, and its children are not visited. Every other type is checked through its
     * child list, depth first. A null bean or a bean without question info gives false.
     */
    private boolean isExistWriteScore(ResourceBean bean) {
        if (bean == null || bean.getmQuestionInfo() == null) {
            return false;
        }
        QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
        if (questionInfo.getQuestionSystemType() == 5) {
            return true;
        }
        if (questionInfo.getQuestionSystemType() == 6) {
            return true;
        }

        if (questionInfo.getQuestionSystemType() == 3) {
            //从填空类型中找的
            List<QuestionAnswer> answers = bean.getmQuestionAnswers();
            if (!Utils.isListEmpty(answers)) {
                for (QuestionAnswer answer : answers) {
                    if (answer.getInputType() == 3) {
                        return true;
                    }
                }
            }
        } else {
            if (!Utils.isListEmpty(bean.getChildList())) {
                for (ResourceBean c : bean.getChildList()) {
                    if (isExistWriteScore(c)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 选择题id及无父题的题目id
     */
    private Set<String> choiseTopicIds;
    private Set<String> parentIds;

    /**
     * Top-level question ids, meaning those without a parent id, and system type 1 ids are
     * collected into lazily created sets. An entry whose question info is null adds nothing.
     */
    private void loadChoiceQuestion(List<ItemEntity> entities) {
        if (Utils.isListEmpty(entities)) {
            return;
        }
        for (ItemEntity entity : entities) {
            if (entity == null || !(entity.data instanceof ItemData)) {
                continue;
            }
            QuestionPoolContentInfo info = ((ItemData) entity.data).getInfo().getmQuestionInfo();
            if (info == null) {
                continue;
            }
            if (!info.haveParentId()) {
                if (parentIds == null) {
                    parentIds = new HashSet<>();
                }
                parentIds.add(info.getQuestionId());
            }
            if (info.getQuestionSystemType() == 1) {
                if (choiseTopicIds == null) {
                    choiseTopicIds = new HashSet<>();
                }
                choiseTopicIds.add(info.getQuestionId());
            }
        }
    }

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

    @Override
    public String getStudentWorkId() {
        return model == null ? null : model.getStudentWorkId();
    }

    @Override
    public void toSinglePersonCorrectRevise(Context context) {
        if (context != null) {
            RouteManager.toSinglePersonCorrectReviseV4(context, statisticIdsByCorrect, statisticIdsByCorrectRevise, getCurrStatisticId(), isExam, hasApplicantTeacher);
        }
    }

    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        List<String> topicIds = new ArrayList<>();
        topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                //保存catalogQuestionBean
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                // Local catalog links are written whether or not the view is still attached: one
                // row per catalog id, marked not deleted.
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
            protected void onFail(String[] errorMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorMsg);
                }
            }
        });
    }

    /**
     * The bean is looked up lazily and kept; without a bean the speed defaults to 1.
     */
    public float getPlaySpeed() {
        if (bean == null) {
            bean = DBUtils.querySingleWorkListByWorkId(mWorkId);
        }
        if (bean != null) {
            return bean.getPlaySpeed();
        }
        return 1;
    }

    public boolean isOpenAi() {
        return openAi;
    }


    @Override
    public void getCorrectInfo() {
        if (model == null || currStatistic == null) {
            return;
        }
        LongSparseArray<StudentWorkStatistic> studentWorkStatisticArr = model.queryStuStatic(currStatistic.getWorkId(), currStatistic.getGroupId());
        model.queryCorrectInfo(currStatistic.getWorkId(), new RequestCallback<LongSparseArray<List<ResultV1>>>(false) {
            @Override
            protected void onSuccess(LongSparseArray<List<ResultV1>> listLongSparseArray) {
                if (listLongSparseArray != null) {
                    List<Long> studentIds = new ArrayList<>();
                    for (int i = 0; i < listLongSparseArray.size(); i++) {
                        List<ResultV1> value = listLongSparseArray.valueAt(i);
                        Long key = listLongSparseArray.keyAt(i);
                        if (!Utils.isListEmpty(value)) {
                            studentIds.add(key);
                        }
                    }
                    int count = studentIds.size();
                    if (mView != null) {
                        if (count > 0) {
                            mView.showSubmitDialog(listLongSparseArray.size(), count, studentIds, studentWorkStatisticArr, listLongSparseArray);
                        } else {
                            submit(null);
                        }
                    }
                } else {
                    if (mView != null) {
                        LogManager.Companion.getInstance().write(mWorkId,"V5 SinglePersonCorrect quertCorretInfo listLongSparseArray is null");
                        mView.showToast("未查询到本地有需要上交的作业");
                    }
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

    @Override
    public void skipToNoCorrect(List<Long> studentIds, LongSparseArray<StudentWorkStatistic> studentWorkStatisticMaps, LongSparseArray<List<ResultV1>> listLongSparseArray) {
        List<Long> haveResultSeries = new ArrayList<>();
        if (studentWorkStatisticMaps != null) {
            int size = studentWorkStatisticMaps.size();
            for (int i = 0; i < size; i++) {
                if (studentIds.contains(studentWorkStatisticMaps.keyAt(i))) {
                    haveResultSeries.add(studentWorkStatisticMaps.valueAt(i).getId());
                }
            }
        }
        if (statisticIdsByCorrect != null) {
            List<Long> result = new ArrayList<>();
            for (long id : statisticIdsByCorrect) {
                result.add(id);
            }
            // The comparator returns a positive value when only id1 has results, which puts id1
            // after id2; equal membership returns 0 and keeps the original order.
            Collections.sort(result, (id1, id2) -> {
                boolean contains = haveResultSeries.contains(id1);
                boolean contains1 = haveResultSeries.contains(id2);
                if (contains) {
                    if (contains1) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    if (contains1) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // If no id has results, currStastisId stays 0 and the lookup below uses 0.
            long currStastisId = 0;
            boolean first = true;
            for (int i = 0; i < result.size(); i++) {
                Long id = result.get(i);//当前id
                // The array is overwritten at the same index positions, so onPre and onNext later
                // follow the new order.
                statisticIdsByCorrect[i] = id;
                if (haveResultSeries.contains(id) && first) {
                    first = false;
                    currStastisId = id;
                }
            }
            StudentWorkStatistic statistic = DBUtil.getStudentWorkStatisticService().query(currStastisId);
            if (statistic != null) {
                // getData is called directly rather than through getStatistic, so the isRequesting
                // guard is not checked on this path.
                getData(statistic);
                if (listLongSparseArray != null) {
                    int index = listLongSparseArray.indexOfKey(statistic.getUserId());
                    List<ResultV1> resultV1List = listLongSparseArray.valueAt(index);
                    if (!Utils.isListEmpty(resultV1List)) {
                        if (mView != null) {
                            // The question ids of the student's results are deduplicated while
                            // their first-seen order is kept, then passed to the view to scroll
                            // to.
                            List<String> emptyKeys = new ArrayList<>();
                            for (ResultV1 v : resultV1List) {
                                String ekey = v.getQuestionId();
                                if (!emptyKeys.contains(ekey)) {
                                    emptyKeys.add(ekey);
                                }
                            }
                            mView.scrollToNoCorrect(emptyKeys);
                        }
                    }
                }
            } else {
                if (mView != null) {
                    mView.showToast("获取未批改学生作业信息失败");
                }
            }
        }
    }


    private IChangeChoiceAnswerModel choiceAnswerModel;

    /**
     * The answer model is created lazily and the bean is looked up if missing. The first argument
     * is 2 when the work is an exam and 1 otherwise; the exam flag comes from the bean when one is
     * loaded, otherwise from isExam. On success only the local answer in the view is changed.
     */
    public void requestChangeChoiceAnswer(String questionId, Long studentWorkId, List<String> answers) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        if (bean == null) {
            bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        choiceAnswerModel.requestChangeChoiceAnswer((bean == null ? isExam : bean.isExam()) ? 2 : 1, studentWorkId, 0, mWorkId, questionId, answers, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (mView != null) {
                    mView.changeLocalAnswerInfo(questionId, answers);
                }
            }

            @Override
            protected void onFail(String[] errorMsg, String errorTip) {
                super.onFail(errorMsg, errorTip);
                ToastHelper.showShort(errorTip);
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

    //数据很多，线程中设置
    public void handleChangeData(int position, ItemData itemData, String studentWorkId, List<String> text) {
        Task.getInstance().executor(() -> {
            ResourceBean bean = itemData.getInfo();
            DataUtils.changeRescoreBeanAnser(text, bean);
            Set<String> keySet = new HashSet<>();
            keySet.add(getStudentWorkId());
            List<ResultV1> results = DataUtils.queryResultsByAnswer(studentWorkId, keySet);
            IQuestionData data = itemData.getInitData();
            if (data == null){
                return;
            }
            List<IEmptyData> emptyData = data.getEmptyData();
            if (emptyData != null){
                emptyData.clear();
                if (results != null){
                    for (int i = 0, len = results.size(); i < len; i++){
                        ResultV1 v = results.get(i);
                        emptyData.add(new EmptyDataBean(v));
                    }
                }
            }
            if (mView != null){
                mView.hideProgress();
                mView.refreshItem(position);
            }
            onRefreshScore();
        });
    }

    @Override
    public void onRefreshScore() {
        if (isOff){
            return;
        }
        if (model != null) {
            model.refreshScore(mWorkId, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String score) {
                    wrongTopicMap = model.getWrongTopic();//错题

                    if (mView != null) {
                        boolean unCorrectStatus = StuInfoUtils.getUnCorrectStatus(getStudentWorkId(), getEmptyKeys(), getIsNeedProof() > 0);
                        // A null score from the refresh is shown as an empty string.
                        mView.setScore(score == null ? "" : score, !unCorrectStatus);
                        //刷新文本
                        if (currentTypeEnum == FilterCorrectTypeEnum.WRONG_TOPIC) {
                            mView.setFilterText(currentTypeEnum.getText(), getWrongTopicNum(), true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Any filter type not listed counts as 0.
     */
    public int getTopicNumByFilterType(FilterCorrectTypeEnum type) {
        int num = 0;
        switch (type) {
            case WRONG_TOPIC://错题
                num = getWrongTopicNum();
                break;
            case REVISED_TOPIC://已订正
                num = getReviseTopicNum();
                break;
            case ALL_TOPIC://全部
                num = getTotalTopicNum();
                break;
            default:
                break;
        }
        return num;
    }

    //总数
    private int getTotalTopicNum() {
        // Counts the model's full topic list, so this number does not depend on the footer entry
        // or on any filter.
        return model == null || model.getAllTopic() == null ? 0 : model.getAllTopic().size();
    }

    //订正数量
    private int getReviseTopicNum() {
        return reviseTopicMap == null ? 0 : reviseTopicMap.size();
    }

    //错题数量
    private int getWrongTopicNum() {
        return wrongTopicMap == null ? 0 : wrongTopicMap.size();
    }

    /**
     * The selection is saved for the work before filtering, so an empty result is still
     * remembered. An empty or null result shows the empty page for that type instead of a list.
     */
    public void filterTopic(FilterCorrectTypeEnum type) {
        if (mView == null) {
            return;
        }
        currentTypeEnum = type;
        ConstConfigHelper.putValue(String.format(Locale.CHINESE, "SINGLE_PERSON_CORRECT_FILTER_TYPE_%s", getWorkId()), currentTypeEnum.getValue());
        List<ItemEntity> filterTopics = null;
        switch (type) {
            case ALL_TOPIC:
                filterTopics = currentItemEntity;
                break;
            case WRONG_TOPIC:
                filterTopics = filterTopicByMap(currentItemEntity, wrongTopicMap);
                break;
            case REVISED_TOPIC:
                filterTopics = filterTopicByMap(currentItemEntity, reviseTopicMap);
                break;
        }
        if (Utils.isListEmpty(filterTopics)) {
            mView.setEmptyPageByType(type);
        } else {
            setRVListData(filterTopics);
        }
    }

    /**
     * Titles, entries of other types, system type 7 or 9 questions and questions marked true in
     * the map are kept. Titles and 7/9 questions left with no question after them are then
     * removed. Only titles and kept questions update last. Example: [T1, Qa, T2, Qb, footer] with
     * map {a: true} → Qb skipped, so last stays T2 → T2 removed → [T1, Qa, footer]. An empty list
     * or empty map returns null.
     */
    private List<ItemEntity> filterTopicByMap(List<ItemEntity> currentItemEntity, Map<String, Boolean> map) {
        if (currentItemEntity == null || currentItemEntity.isEmpty() || map == null || map.isEmpty()) {
            return null;
        }
        List<ItemEntity> data = new ArrayList<>();
        ItemEntity last = null;
        List<ItemEntity> delEntities = new ArrayList<>(); //当前要被删除的条目_最初被遍历到的，且被认为是无效的
        for (ItemEntity entity : currentItemEntity) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                // A title directly after another title means the earlier title kept no questions,
                // so it is marked for removal.
                if (last != null && last.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                    delEntities.add(last);
                }
                if (last != null && last.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                    ResourceBean bean = ((ItemData) last.data).getInfo();
                    if (bean.getSystemType() == 7 || bean.getSystemType() == 9) {
                        delEntities.add(last);
                    }
                }
                data.add(entity);
            } else if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                ResourceBean bean = ((ItemData) entity.data).getInfo();
                if (bean.getSystemType() == 7 || bean.getSystemType() == 9) {
                    // Two 7/9 questions in a row mean the first one kept no children, so it is
                    // dropped.
                    if (last != null && last.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                        ResourceBean lastBean = ((ItemData) last.data).getInfo();
                        if (lastBean.getSystemType() == 7 || lastBean.getSystemType() == 9) {
                            delEntities.add(last);
                        }
                    }
                    data.add(entity);
                } else {
                    Boolean result = map.get(bean.getQuestionId());
                    if (result == null || !result) {
                        continue;
                    }
                    data.add(entity);
                }
            } else {
                data.add(entity);
                continue;
            }
            last = entity;
        }
        // After the loop, a trailing title or 7/9 question has nothing after it and is removed as
        // well.
        if (last != null && last.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
            delEntities.add(last);
        }
        if (last != null && last.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
            ResourceBean bean = ((ItemData) last.data).getInfo();
            if (bean.getSystemType() == 7 || bean.getSystemType() == 9) {
                delEntities.add(last);
            }
        }
        data.removeAll(delEntities);
        return data;
    }

    public FilterCorrectTypeEnum getCurrentTypeEnum() {
        return currentTypeEnum;
    }

    /**
     * Binds with the model's student work id and the current amend map, the same arguments getData
     * uses for the full list.
     */
    private void setRVListData(List<ItemEntity> itemEntities) {
        if (mView != null) {
            mView.bindListData(model.getStudentWorkId(), itemEntities, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
        }
    }
    @Override
    public void checkQuestionState(String qid){
        List<IEmptyData> proofChangeData = null;
        if (model != null) {
            proofChangeData = model.getProofChangeData(qid);
        }
        if (proofChangeData != null) {
            Map<String, IEmptyData> keyMap = new HashMap<>();
            IEmptyData tmpEmptyData;
            for (int i = 0, len = proofChangeData.size(); i < len; i++) {
                tmpEmptyData = proofChangeData.get(i);
                keyMap.put(getKey(tmpEmptyData.getStudentWorkId(), tmpEmptyData.getQuestionId(), tmpEmptyData.getEmptyIndex(), tmpEmptyData.getArea()), tmpEmptyData);
            }
            List<ResultV1> resultV1s = resultDataMap.get(qid);
            if (resultV1s != null) {
                int tchProof;
                Integer newProof;
                for (ResultV1 v : resultV1s) {
                    tchProof = v.getTeacherProof();
                    tmpEmptyData = keyMap.get(getKey(v.getStudentWorkId(), v.getQuestionId(), v.getAnswerIndex(), v.getArea()));
                    if (tmpEmptyData != null) {
                        newProof = tmpEmptyData.getTchProof();
                        if (newProof != null && !newProof.equals(tchProof)) {
                            v.setTeacherProof(newProof);
                        }
                    }
                }
                //获取当前变更后的最新数据 便于调试
                for (ResultV1 v : resultV1s) {
                    tchProof = v.getTeacherProof();
                    int stuProof = v.getStudentProof();
                }
            }
        }
    }
    /**
     * 初始化申请核分修改数据
     */
    private void initReviseData() {
        Task.getInstance().executor(() -> {
            String studentWorkId = getStudentWorkId();
            if (TextUtils.isEmpty(studentWorkId)) {
                return;
            }
            if (resultDataMap == null){
                resultDataMap = new HashMap<>();
            }
            //    查询初始核分数据（包含了老师打分点的结果数据，核分老师选的结果数据）
            List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder().where(
                    ResultV1Dao.Properties.StudentWorkId.eq(studentWorkId), ResultV1Dao.Properties.TeacherProof.in((byte) 1, (byte) 2, (byte) 3), ResultV1Dao.Properties.Area.eq(2)).list();
            //获取老师核分数据并合并
            List<IEmptyData> tchDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkId);
            MergeUtils.INSTANCE.mergeProof(list,tchDatas);

            if (!Utils.isListEmpty(list)){
                for (ResultV1 v:list) {
                    String qid = v.getQuestionId();
                    List<ResultV1> v1s = resultDataMap.get(qid);
                    if (v1s == null) {
                        v1s = new ArrayList<>();
                    }
                    v1s.add(v);
                    resultDataMap.put(qid, v1s);
                }
            }
        });
    }

    /**
     * 初始化申请核分修改数据
     */
    private void initReviseData(List<ItemEntity> data) {
        Task.getInstance().executor(() -> {
            if (reviseResultMap == null) {
                reviseResultMap = new HashMap<>();
            }
            //    查询初始核分数据（包含了老师打分点的结果数据，核分老师选的结果数据）
            Map<String, IEmptyData> initMaps = new HashMap<>();
            if (!Utils.isListEmpty(data)){
                for (ItemEntity entity:data){
                    Object obj = entity.data;
                    if (!(obj instanceof ItemData)){
                        continue;
                    }
                    IQuestionData initQuestionData = ((ItemData) obj).getInitData();
                    if (initQuestionData == null){
                        continue;
                    }
                    List<IEmptyData> tchDatas = initQuestionData.getEmptyData();
                    if (Utils.isListEmpty(tchDatas)){
                        continue;
                    }
                    for (IEmptyData emptyData:tchDatas){
                        if (emptyData.getArea() != 2){
                            continue;
                        }
                        String key = getKey(emptyData.getStudentWorkId(),emptyData.getQuestionId(),emptyData.getEmptyIndex(),emptyData.getArea());
                        initMaps.put(key,emptyData);
                    }
                }
            }
            Map<String, IEmptyData> localMaps = null;
            if (model != null) {
                localMaps = model.getLocalData(getStudentWorkId());
            }
            Set<String> set = initMaps.keySet();
            for (String k : set) {
                IEmptyData emptyData = initMaps.get(k);
                String qid = emptyData.getQuestionId();
                if (localMaps != null && !localMaps.isEmpty()) {
                    IEmptyData localData = localMaps.get(k);
                    if (localData != null) {
                        Integer localProof = localData.getTchProof();
                        Integer tchProof = emptyData.getTchProof();
                        LogUtils.INSTANCE.d("SinglePerson", "tchProof--->" + localProof + ",serverProof-->" + tchProof);
                        Integer result = localProof;
                        if (tchProof == null ? localProof == null : localProof == null || tchProof.equals(localProof)) {
                            result = tchProof;
                        }

                        if (emptyData instanceof EmptyDataBean) {
                            EmptyDataBean emptyDataBean = (EmptyDataBean) emptyData;
                            emptyDataBean.setTchProof(result);
                        }
                        LogUtils.INSTANCE.d("SinglePerson", "after merge" + emptyData.getTchProof());
                    }
                }
                List<IEmptyData> v1s = emptyDataMap.get(qid);
                if (v1s == null) {
                    v1s = new ArrayList<>();
                }
                v1s.add(emptyData);
                emptyDataMap.put(qid, v1s);
            }
        });
    }

    private Map<String, String> reviseResultMap;
    /**
     * The same format is built from result rows and from empty data, so keys from both sources
     * match. Example: ("sw1", "q9", 0, 2) → "sw1_q9_0_2".
     */
    private String getKey(String studentId, String qId, int emptyIndex,int area) {
        return studentId + "_" + qId + "_" + emptyIndex + "_" + area;
    }
    //region AI相关
    public void setShowAi(boolean flag) {
        helper.setShowAi(flag);
    }

    public YzyQtQuestionExtraProviderHelper getHelper() {
        return helper;
    }

    //endregion

    //region 去课堂
    private ArrayList<ClassDetail> classDetailList;
    private ArrayList<StudentBean> studentBeanList;
    private String fileUrl;
    private long fileLength;
    private String fileName;
    private String resourceId;


    /**
     * KeTang flow: upload, fetch students, get the resource id, then open. Each step's result is
     * cached on the presenter until another student is loaded, so a repeat starts at the first
     * missing step.
     */
    public void uploadFile(final String filePath) {
        // With an uploaded url present, the flow goes straight to fetching students. fileName is
        // set only when a new upload starts.
        if (!TextUtils.isEmpty(fileUrl)) {
            getStudents();
            return;
        }
        fileName = new File(filePath).getName();
        if (mView != null) {
            mView.showProgress("文件上传中。。。");
        }
        // The upload is not saved locally on success. Failure shows a toast and calls
        // toKeTangFalse, and fileUrl stays unset so the next attempt uploads again.
        FileManager.uploadSingle(filePath).setSaveOfSuccess(false).setOnSuccessListener(new UploadSingle.OnSuccessListener() {
            @Override
            public void onSuccess(String url) {
                if (mView != null) {
                    mView.hideProgress();
                }
                fileUrl = url;
                fileLength = FileUtil.getLength(filePath);
                getStudents();
            }
        }).setOnFailedListener(new UploadSingle.OnFailedListener() {
            @Override
            public void onFailed(String tips) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("文件上传失败-----");
            }
        })
                .start();
    }

    /**
     * One ClassDetail is built per group and one StudentBean per user across all groups. An empty
     * response leaves both lists unchanged and still goes on to getResourceId.
     */
    private void getStudents() {
        if (!Utils.isListEmpty(classDetailList)) {
            getResourceId();
            return;
        }

        if (mView != null) {
            mView.showProgress("获取学生信息。。。");
        }

        KeTangModel model = new KeTangModel();
        model.fetchWorkGroups(mWorkId, isExam, new RequestCallback<List<ClassTabResponse>>() {
            @Override
            protected void onSuccess(List<ClassTabResponse> homeworkResponse) {
                super.onSuccess(homeworkResponse);
                if (mView != null) {
                    mView.hideProgress();
                }
                if (!Utils.isListEmpty(homeworkResponse)) {
                    classDetailList = new ArrayList<>();
                    studentBeanList = new ArrayList<>();
                    for (ClassTabResponse response : homeworkResponse) {
                        classDetailList.add(new ClassDetail(response.getGroupId(), response.getGroupName()));
                        List<ClassTabResponse.UsersBean> users = response.getUsers();
                        if (!Utils.isListEmpty(users)) {
                            for (ClassTabResponse.UsersBean bean : users) {
                                studentBeanList.add(new StudentBean(bean.getUserId(), bean.getUserName()));
                            }
                        }
                    }
                }
                getResourceId();
            }

            @Override
            protected void onFail(String[] errorMsg) {
                super.onFail(errorMsg);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取作业学生信息失败-----");
            }
        });

    }

    private void getResourceId() {
        if (!TextUtils.isEmpty(resourceId)) {
            toKeTang();
            return;
        }

        if (mView != null) {
            mView.showProgress("获取资源信息。。。");
        }

        KeTangModel model = new KeTangModel();
        // The resource is registered with the uploaded url and length, under the work name
        // followed by the student name.
        model.getResourceId(fileUrl, getWorkName() + stuName, fileLength, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String id) {
                super.onSuccess(id);
                if (mView != null) {
                    mView.hideProgress();
                }
                resourceId = id;
                toKeTang();
            }

            @Override
            protected void onFail(String[] errorMsg) {
                super.onFail(errorMsg);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取资源信息失败-----");
            }
        });
    }

    /**
     * The bean is serialized to JSON and URL-encoded as UTF-8, so the whole JSON travels as a
     * single query parameter of the classroom link passed to the view.
     */
    private void toKeTang() {
        YzyHomeworkReviewBean bean = new YzyHomeworkReviewBean(classDetailList, studentBeanList, getSubjectId(), getWorkName() + stuName, "com.xh.acldtch", 0, resourceId, fileName, null);
        try {
            String homework = JsonUtil.toJsonString(bean);
            homework = URLEncoder.encode(homework, "UTF-8");
            if (mView != null) {
                mView.toKeTang("course://com.xh.smartclasstch/open?dataFromYZYHomeworkReview=" + homework);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //endregion
    public void mount(String workId, LectureResponseDTO lectureResponseDTO) {
        if (mView != null) {
            mView.showProgress("挂载微课中");
        }
        CommonModel.mount(workId, lectureResponseDTO, false,new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                ToastHelper.showShort("挂载微课成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsg) {
                super.onFail(errorMsg);
                ToastHelper.showShort("挂载微课失败");
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }
}
