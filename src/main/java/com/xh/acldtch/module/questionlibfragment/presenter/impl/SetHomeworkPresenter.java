/*
 * Drives the screen where a teacher assigns work. The constructor reads the launch parameters, or
 * builds an AI-work default when there are none, and the presenter then keeps every on-screen
 * choice in mutable fields: answer publishing, deadlines, exam times, micro-lesson and photo
 * switches, and selected targets. initView and initHomeworkData configure the view according to
 * the numeric work type. Common target objects are read from the local database on a background
 * task and merged with the selection by setSelectedObject, both sides sharing
 * mCommonSetObjectBeans under its lock. Answer-sheet work runs arrangeAnswerSheet, uploadImages,
 * createSheet and then onSubmitSheetWork, guarded by isRequestArrangeSheetWorking; other work is
 * packed by getIssueWorkParams.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.roll.RollTopicBean;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.AssignWorkInfoBean;
import com.xh.acldtch.bean.ConfigBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.OpenTimeBean;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.SpeedItem;
import com.xh.acldtch.bean.SwitchOperateDataBean;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.bean.WorkRollTopicBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.eventbus.FinishEditAnswerSheetEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.SpeedItemDao;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.bean.ArrangeSheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum;
import com.xh.acldtch.module.answersheet.model.ICreateAndArrangeSheetModel;
import com.xh.acldtch.module.answersheet.model.impl.CreateAndArrangeSheetModel;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.examination.SelectTimeType;
import com.xh.acldtch.module.home.bean.AiConfigDto;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.minefragment.model.IClassListModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.ExamShowInfoBean;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.acldtch.module.questionlibfragment.bean.SetSheetParamEntity;
import com.xh.acldtch.module.questionlibfragment.helper.AiTchSettingWorkHelper;
import com.xh.acldtch.module.questionlibfragment.model.impl.CheckStudentTimeModel;
import com.xh.acldtch.module.questionlibfragment.presenter.ISetHomeworkPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.ISetHomeworkView;
import com.xh.acldtch.module.work.dialogs.PromptNoneSelfDialog;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.workroll.utils.WorkRollPackageUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DateUtils;
import com.xh.acldtch.utils.SubjectUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog;
import com.xh.acldtch.widget.dialogs.TimeSelectDialog;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum;
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务分配页逻辑类
 */
public class SetHomeworkPresenter extends AbstractQuestionRollPresenter<ISetHomeworkView>
        implements ISetHomeworkPresenter, DefineOpenTimeDialog.OnCallbackOpenTimeListener {
    private static final String TAG = "SetHomeworkPresenter";
    /**
     * Key under which the emend open state of a successfully arranged answer sheet is stored in
     * MMKV; both sheet submit callbacks write it.
     */
    private final String EMEND_OPEN_STATE = "EMEND_OPEN_STATE";
    /**
     * 工作卷类型
     */
    private int mWorkType = 1;

    /**
     * 作业答案状态
     */
    private int mWorkAnswerState = 0;
    /**
     * 考试保密状态值
     */
    private int secrecyType = 0;
    /**
     * 微课差异化答疑状态值
     */
    private MicroLessonSwitchEnum microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;
    /**
     * 纸质作业模式
     */
    private int mPaperMode = 0;

    // 附言
    private Postscripts mPostscripts = null;

    // 截止时间
    private long mSubmitDate = -1;

    // 试卷答题时间
    private long mPaperAnswerTime = -1;

    // 开启作业时间
    private long mOpenWorkTime = 0;

    /**
     * Reference time in milliseconds. When it is positive, every deadline sent or shown is shifted
     * by the time elapsed since it, as deadline + now − defaultChanceTime. Example: a deadline
     * picked when this was 10:00 and applied at 10:05 moves five minutes later. When it is zero or
     * less, the deadline is used unchanged.
     */
    private Long defaultChanceTime = 0L;

    // 作业已选对象原始数据
    private SetSelectedObjectBean mSelectedObjectBean = null;
    /**
     * Selection made in the teacher-based chooser. hasSelectedObject(true) and checkTeacherObject
     * read it, while the older path uses mSelectedObjectBean.
     */
    private SetSelectedObjectBean2 mSelectedObjectBean2 = null;

    // 常用对象列表
    private final List<SetObjectBean> mCommonSetObjectBeans = new ArrayList<>();
    /**
     * 关闭校对功能标识
     */
    private boolean noProofreadToggle = false;
    /**
     * Sent as 1 when true and 2 when false, through setDisorder in getIssueWorkParams.
     */
    private boolean isOpenDisorder = false;
    /**
     * Sent as 1 when true and 2 when false, through setLevelWorkOpen in getIssueWorkParams.
     */
    private boolean isLevelOpen = false;
    /**
     * 考试设置，考试日期
     */
    private long mExamSubmitTime = -1;

    /**
     * 考试设置，考试开始时间戳
     */
    private long mExamStartTime = 0;
    /**
     * 考试设置，考试结束时间戳
     */
    private long mExamOverTime = 0;

    /**
     * 考试设置，考试开始时间
     */
    private int[] mStartTime = new int[2];
    /**
     * 考试设置，考试结束时间
     */
    private int[] mOverTime = new int[2];

    /**
     * 考试默认时长
     */
    private int defaultExamLimitTime = 0;

    /**
     * Re-entry guard for arrangeAnswerSheet. It is set before the first step and cleared on each
     * terminal callback: upload failure, sheet creation failure or empty id, and arrange success
     * or failure. Any new exit path must clear it, or later taps are ignored without feedback.
     */
    private boolean isRequestArrangeSheetWorking = false;
    /**
     * Decides whether the per-work micro-lesson switch matters at all; getMicroSwitchTypeValue
     * consults microLessonSwitchEnum only when this is CONTROLLED_BY_INDEPENDENT.
     */
    private MicroLessonMasterSwitchEnum microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
    /**
     * 照片显示开关状态数据类型
     */
    private AnswerOfPhotoSwitchEnum mAnswerOfPhotoSwitchEnum = AnswerOfPhotoSwitchEnum.CLOSE;
    /**
     * 假期作业拍照方式*/
    private HolidayWorkPhotoModeEnum holidayWorkPhotoModeEnum = HolidayWorkPhotoModeEnum.FULL_ROLL;
    /**
     * 假期作业批改方式*/
    private HolidayCorrectingMethodEnum holidayCorrectingMethodEnum = HolidayCorrectingMethodEnum.CORRECTING_SCORE;
    /**
     * Refreshes school group information before common objects are built. On a user's first visit
     * it also copies administrative classes into the common list.
     */
    private final IClassListModel mClassListModel;
    /**
     * Null only when the launching Intent carried no extras. The interface getters guard against
     * that, whereas setSubjectGrade, getIssueWorkParams and the sheet and score methods read it
     * directly and so expect it to be set.
     */
    private SetHomeworkParamsEntity mParamsEntity;
    /**
     * Existing work taken from the params. When present it supplies the preset deadline, open
     * time, limit time, postscript, answer type, emend state, play speed and total score.
     */
    private HomeWorkListBean mWorkListBean;
    /**
     * Also passed to PromptNoneSelfDialog and checked by isActFinish.
     */
    private final Context mContext;
    /**
     * 是否显示答案照片开关
     */
    private boolean showAnswerOfPhotoSwitch = false;
    /**
     * true 表示全部为客观题
     */
    private boolean isAllObjective = true;
    /**
     * Recomputed in initView: true when the cached AI authority list has an entry for the app's
     * school id and the params subject. checkAllObjective and canAutoCorrect consult it, so they
     * see the value from the latest initView.
     */
    private boolean canSetAi = false;

    /**
     * 延迟公布答案数据
     */
    private SwitchOperateDataBean mPublishAnswerUnCorrectDataBean = new SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.CLOSE, null);

    /**
     * Question ids whose OCR came back empty. ocr() skips them so it does not pick the same topic
     * again, and hasEmptyAnswer reports true when any exist. Methods with a parameter or local
     * named questionIds shadow this field.
     */
    private List<String> questionIds = new ArrayList<>();

    /**
     * Comma-joined names of the checked target objects, built by appendTargetContent and sent as
     * target content by both request builders. It stays null until appendTargetContent runs.
     */
    private String strTargetContent;

    public int getStageId() {
        // Stage id taken from the directory grade in the constructor and replaced whenever
        // setSubjectGrade is called.
        return stageId;
    }

    private int stageId = 0;

    /**
     * Filled by checkAllObjective only when at least one question supports AI; otherwise it stays
     * null, so callers of getAiScoreReservedData must allow for null.
     */
    private List<AiTchSettingWorkHelper.AiScoreReservedData> aiScoreReservedData;

    private String getWorkName() {
        // 时间的格式
        String WRONGWORKNAME_FORMAT = "yyyy-MM-dd";
        // Default name for AI work created without params: a fixed label followed by today's date
        // formatted as yyyy-MM-dd.
        String wrongWorkCalendarText = DateTimeUtil.format(System.currentTimeMillis(), WRONGWORKNAME_FORMAT);
        return "纸质填空自动批改   " + wrongWorkCalendarText;
    }

    public SwitchOperateDataBean getPublishAnswerUnCorrectDataBean() {
        return mPublishAnswerUnCorrectDataBean;
    }

    /**
     * Starts true and is only ever switched to false, by initView for sheet and other work types
     * and by checkAllObjective for question lists. Before those checks finish it still reads true.
     */
    public boolean isAllObjective() {
        return isAllObjective;
    }

    /**
     * 设置发布答案数据
     */
    public void setPublishAnswerUnCorrectDataBean(SwitchOperateDataBean bean) {
        mPublishAnswerUnCorrectDataBean = bean;

    }

    /**
     * 转换为接口使用的数据
     */
    public long getPublishAnswerUnCorrectValue() {
        // Encodes the delayed-answer setting for requests. When the switch is OPEN with a positive
        // open time, the time is sent in seconds; otherwise the enum value itself is sent.
        // Example: OPEN with 90000 ms sends 90; OPEN without a time, or CLOSE, sends the enum
        // value.
        long time;
        SwitchOperateDataBean bean = getPublishAnswerUnCorrectDataBean();
        AnswerOfPhotoSwitchEnum answerOfPhotoSwitchEnum = bean.getOpenTypeEnum();
        if (answerOfPhotoSwitchEnum == AnswerOfPhotoSwitchEnum.OPEN) {
            Long openTime = bean.getOpenTime();
            if (openTime != null && openTime > 0) {
                //如果为开，且开放时间大于0，就传秒级的开放时间，否则传开关值
                time = openTime / 1000;
            } else {
                time = answerOfPhotoSwitchEnum.getValue();
            }
        } else {
            time = answerOfPhotoSwitchEnum.getValue();
        }
        return time;
    }

    public HomeWorkListBean getWorkListBean() {
        return mWorkListBean;
    }

    public AssignWorkInfoBean getAssignWorkInfoBean() {
        HomeWorkListBean homeWorkListBean = getWorkListBean();
        // Null-safe path to the assignment info of the work being edited; null when no work bean
        // was passed.
        return homeWorkListBean != null ? homeWorkListBean.getAssignWorkInfoBean() : null;
    }

    /**
     * 加载默认的微课，考试开关状态以及考试的默认时长
     */
    private void getDefaultSwitchState() {
        // Config groups fetched together in one asynchronous call below.
        Set<String> groups = new HashSet<>();
        groups.add("ExamsecrecyType");
        groups.add("microLessonMasterSwitch");
        groups.add("microLessonSwitch");
        HomeWorkListBean homeWorkListBean = getWorkListBean();
        // The default exam limit time is resolved synchronously: the existing work's limit when
        // positive, else the exam_limit_time config, else 90. Example: a work with limit 0 and no
        // config value gives 90.
        Integer workLimitTime = homeWorkListBean == null ? null : homeWorkListBean.getLimitTime();
        if (workLimitTime != null && workLimitTime > 0) {
            defaultExamLimitTime = workLimitTime;
        } else {
            String examLimitTime = ConstConfigHelper.getStringValue("exam_limit_time");
            if (TextUtils.isEmpty(examLimitTime)) {
                defaultExamLimitTime = 90;
            } else {
                defaultExamLimitTime = NumberUtil.toInt(examLimitTime);
            }
        }

        // The callback fills secrecyType and both micro-lesson switches later, so anything read
        // before it returns still sees the field defaults.
        ConstConfigHelper.asyncGetValues(groups, new RequestCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                if (stringStringMap != null) {
                    // 保密设置
                    AssignWorkInfoBean paperBean = getAssignWorkInfoBean();
                    // A positive secrecy type on the existing work wins. The config value is
                    // consulted only when it is zero or less, and a missing config value resets it
                    // to 0.
                    if (paperBean != null) {
                        secrecyType = paperBean.getSecrecyType();
                    }
                    if (secrecyType <= 0) {
                        String secrecyTypeStr = stringStringMap.get("ExamsecrecyType");
                        if (!TextUtils.isEmpty(secrecyTypeStr)) {
                            secrecyType = NumberUtil.toInt(secrecyTypeStr);
                        } else {
                            secrecyType = 0;
                        }
                    }
                    // 微课差异化答疑
                    String masterSwitchStr = stringStringMap.get("microLessonMasterSwitch");
                    if (!TextUtils.isEmpty(masterSwitchStr)) {
                        // The master switch comes only from config; without a value it falls back
                        // to CONTROLLED_BY_ANSWER.
                        microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.Companion.valueOf(NumberUtil.toInt(masterSwitchStr));
                    } else {
                        microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
                    }
                    // 是否启用微课差异化答疑
                    int lectureSwitch = 0;
                    if (paperBean != null) {
                        lectureSwitch = paperBean.isLectureSwitchOpen() ? 1 : 2;
                    }
                    if (lectureSwitch <= 0) {
                        String microSwitchStr = stringStringMap.get("microLessonSwitch");
                        if (!TextUtils.isEmpty(microSwitchStr)) {
                            microLessonSwitchEnum = MicroLessonSwitchEnum.Companion.valueOfMicroSwitch(NumberUtil.toInt(microSwitchStr));
                        } else {
                            microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;
                        }
                    } else {
                        microLessonSwitchEnum = lectureSwitch == 1 ? MicroLessonSwitchEnum.MICRO_OPEN : MicroLessonSwitchEnum.MICRO_CLOSE;
                    }
                } else {
                    // Without a config map, the values come only from the existing work, or from
                    // the defaults when there is none.
                    AssignWorkInfoBean paperBean = getAssignWorkInfoBean();
                    if (paperBean != null) {
                        secrecyType = paperBean.getSecrecyType();
                    } else {
                        secrecyType = 0;
                    }
                    microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
                    if (paperBean != null) {
                        if (paperBean.isLectureSwitchOpen()) {
                            microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;
                        } else {
                            microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_CLOSE;
                        }
                    } else {
                        microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;
                    }
                }
            }
        });
    }

    public boolean isShowAnswerOfPhotoSwitch() {
        return showAnswerOfPhotoSwitch;
    }

    public int[] getStartTime() {
        // Hour and minute pair; updateExamDate reads index 0 as the hour and index 1 as the
        // minute.
        return mStartTime;
    }

    public void setStartTime(int[] startTime) {
        // The caller's array itself is kept, so later writes to it show through getStartTime and
        // updateExamDate.
        this.mStartTime = startTime;
    }

    public int[] getOverTime() {
        return mOverTime;
    }

    public void setOverTime(int[] overTime) {
        this.mOverTime = overTime;
    }

    public long getExamStartTime() {
        return mExamStartTime;
    }

    public long getExamOverTime() {
        return mExamOverTime;
    }


    public void setDefaultExamLimitTime(int defaultExamLimitTime) {
        this.defaultExamLimitTime = defaultExamLimitTime;
    }

    public int getDefaultExamLimitTime() {
        return defaultExamLimitTime;
    }

    public long getExamSubmitTime() {
        return mExamSubmitTime;
    }

    /*修改考试日期的时候，需要更新考试时间*/
    public void setExamSubmitTime(long examSubmitTime) {
        // Changing the exam date rebuilds both exam timestamps on the new day, but only once both
        // have been set; see updateExamDate.
        this.mExamSubmitTime = examSubmitTime;

        updateExamDate();
    }

    public void setDefaultChanceTime(Long defaultChanceTime) {
        this.defaultChanceTime = defaultChanceTime;
    }

    public long getOpenWorkTime() {
        return this.mOpenWorkTime;
    }

    public MicroLessonMasterSwitchEnum getMicroLessonMasterSwitchEnum() {
        return microLessonMasterSwitchEnum;
    }

    public MicroLessonSwitchEnum getMicroLessonSwitchEnum() {
        return microLessonSwitchEnum;
    }

    public void setMicroLessonSwitchEnum(MicroLessonSwitchEnum microLessonSwitchEnum) {
        this.microLessonSwitchEnum = microLessonSwitchEnum;
    }

    /**
     * 当前开关的枚举类型转换为接口使用的参数
     */
    public int getMicroSwitchTypeValue() {
        // Converts the switches to the request value. When the master switch is
        // CONTROLLED_BY_INDEPENDENT, MICRO_CLOSE maps to its own value and every other state maps
        // to MICRO_OPEN. Under any other master setting, the value of CONTROLLED_BY_ANSWER is sent
        // and the per-work switch is ignored.
        return microLessonMasterSwitchEnum == MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT ?
                (microLessonSwitchEnum == MicroLessonSwitchEnum.MICRO_CLOSE ? MicroLessonSwitchEnum.MICRO_CLOSE.getValue() : MicroLessonSwitchEnum.MICRO_OPEN.getValue()) :
                MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.getValue();
    }

    /**
     * 选择照片是否显示的逻辑
     *
     * @param isOpen 是否开启了照片显示的开关
     */
    public void setAnswerOfPhotoSwitchState(boolean isOpen) {
        if (isOpen) {
            mAnswerOfPhotoSwitchEnum = AnswerOfPhotoSwitchEnum.OPEN;
        } else {
            mAnswerOfPhotoSwitchEnum = AnswerOfPhotoSwitchEnum.CLOSE;
        }
    }

    public int getAnswerOfPhotoSwitchValue() {
        // When the photo switch is hidden, the value is always DEFAULT_OLD, whatever the user last
        // toggled.
        if (!showAnswerOfPhotoSwitch) {
            return AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue();
        }
        return mAnswerOfPhotoSwitchEnum.getValue();
    }

    public SetHomeworkParamsEntity getWorkParamsEntity() {
        return mParamsEntity;
    }

    public void setSubjectGrade(int subjectId, int gradeId, int stageId) {
        // Needs mParamsEntity to be set. The sheet request bean is updated inside a try, so work
        // without one only logs the exception; subject and grade on the params are already stored
        // by then.
        mParamsEntity.setSubjectId(subjectId);
        mParamsEntity.setGradeId(gradeId);
        this.stageId = stageId;
        try {
            SheetRequestBean sheetRequestBean = mParamsEntity.getSheetRequestBean();
            sheetRequestBean.setSubject(subjectId);
            sheetRequestBean.setPeriod(gradeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPaperMode(int paperMode) {
        mPaperMode = paperMode;
    }

    public int getPaperMode() {
        return mPaperMode;
    }

    public int getWorkType() {
        return mWorkType;
    }

    public int getWorkAnswerState() {
        return mWorkAnswerState;
    }

    public void setWorkAnswerState(int workAnswerState) {
        this.mWorkAnswerState = workAnswerState;
    }

    public int getSecrecyType() {
        return secrecyType;
    }

    public void setSecrecyType(int secrecyType) {
        this.secrecyType = secrecyType;
    }


    public Postscripts getPostscripts() {
        return mPostscripts;
    }

    public long getSubmitDate() {
        return mSubmitDate;
    }

    public void setSubmitDate(long submitDate) {
        // Exam types 4 and 5 that have an end time take that end time as the auto-correct display
        // time and skip the shift. Otherwise the shift described at defaultChanceTime applies.
        // Example: deadline 18:00, defaultChanceTime 10:00 and now 10:05 give 18:05. mSubmitDate
        // itself stays unshifted; the shift is applied again when requests are built.
        this.mSubmitDate = submitDate;
        // 考试类型以考试结束时间为准
        if (mExamOverTime != 0 && (mWorkType == 4 || mWorkType == 5)) {
            setAutoCorrectShowTime(mExamOverTime);
            return;
        }
        if (defaultChanceTime > 0) {
            setAutoCorrectShowTime(mSubmitDate + System.currentTimeMillis() - defaultChanceTime);
        } else {
            setAutoCorrectShowTime(mSubmitDate);
        }
    }

    public long getPaperAnswerTime() {
        return mPaperAnswerTime;
    }

    public void setPaperAnswerTime(long paperAnswerTime) {
        // Same shift as setSubmitDate, without the exam case; used for the paper-mode answer time.
        this.mPaperAnswerTime = paperAnswerTime;
        if (defaultChanceTime > 0) {
            setAutoCorrectShowTime(mPaperAnswerTime + System.currentTimeMillis() - defaultChanceTime);
        } else {
            setAutoCorrectShowTime(mPaperAnswerTime);
        }
    }

    public void updateOpenWorkTime(List<OpenTimeBean> openTimeBeans) {
        // Every selected entry overwrites the open time, so the last selected one wins; with none
        // selected, the previous value stays.
        for (OpenTimeBean openTimeBean : openTimeBeans) {
            if (openTimeBean.isSelect()) {
                mOpenWorkTime = openTimeBean.getOpenTime();
            }
        }
        LogUtils.INSTANCE.d(TAG, "更新作业开启时间---->" + mOpenWorkTime);
    }

    public SetHomeworkPresenter(Context context, Intent intent) {
        // Without an Intent or extras, mParamsEntity stays null and the work type keeps its
        // default of 1.
        this.mContext = context;
        this.mClassListModel = new MyClassModel();
        if (intent != null && intent.getExtras() != null) {
            Bundle mBundle = intent.getExtras();
            // Params come from "intent-workParams". Without them, an AI work is built around the
            // passed image list: type 8, English, the app's current grade and the default name.
            if (mBundle.getSerializable("intent-workParams") != null) {
                mParamsEntity = (SetHomeworkParamsEntity) mBundle.getSerializable("intent-workParams");
            } else {
                String images = mBundle.getString("intent-ai-work-images");
                mParamsEntity = new SetHomeworkParamsEntity();
                mParamsEntity.setSubjectId(SubjectEnum.ENGLISH.getValue());
                mParamsEntity.setGradeId(XhTchApplication.getXhApplication().getGradeId());
                mParamsEntity.setWorkType(8);
                mParamsEntity.setWorkName(getWorkName());
                mParamsEntity.setAiWorkImages(images);
            }
        }
        if (mParamsEntity != null) {
            this.mWorkType = mParamsEntity.getWorkType();
            this.mWorkAnswerState = mParamsEntity.getWorkAnswerState();
            // An AI listener work does not take its work volume id from the params.
            if (!isAiListener()) {
                this.mWorkVolumeId = mParamsEntity.getWorkVolumeId();
            }
            this.mLocalId = mParamsEntity.getLocalId();
            this.mWorkRollType = mParamsEntity.getWorkRollType();
            this.showAnswerOfPhotoSwitch = mParamsEntity.isShowAnswerOfPhotoSwitch();
            this.isCopyWorkAction = mParamsEntity.isCopyWorkAction();
            this.mWorkListBean = mParamsEntity.getWorkListBean();
        }
        // Must follow the assignment of mWorkListBean, since it reads the existing work's limit
        // time, secrecy type and lecture switch.
        getDefaultSwitchState();
        stageId = DBUtils.queryDirectoryGrade().getXueduanId();
    }

    @Override
    public boolean isPoolIdsArrangeWork() {
        // True when the params carry a non-empty pool question id set. initView and
        // checkPoolIdsShowScoreDialog try this source before plain question ids.
        if (mParamsEntity != null) {
            Set<String> poolQuestionIds = mParamsEntity.getPoolQuestionIds();
            return poolQuestionIds != null && !poolQuestionIds.isEmpty();
        }
        return false;
    }

    @Override
    public boolean isQuestionIdsArrangeWork() {
        Set<String> questionIds = getQuestionIds();
        return questionIds != null && !questionIds.isEmpty();
    }

    @Override
    public JoinSourceBean getJoinSourceBean() {
        if (mParamsEntity != null) {
            return mParamsEntity.getDefJoinSourceBean();
        }
        return null;
    }

    @Override
    public Set<String> getQuestionIds() {
        if (mParamsEntity != null) {
            return mParamsEntity.getQuestionIds();
        }
        return null;
    }

    @Override
    public boolean isAiListener() {
        // A from value of 4 marks the AI listener source, which initView and
        // checkPoolIdsShowScoreDialog handle apart from the question-roll sources.
        return mParamsEntity != null && mParamsEntity.getFrom() == 4;
    }

    @Override
    public JoinSourceBean getDefJoinSourceBean() {
        return mParamsEntity != null ? mParamsEntity.getDefJoinSourceBean() : null;
    }

    @Override
    public boolean isHolidayWork() {
        // Needs both work type 7 on the params and the holiday flag; either one alone is not
        // enough.
        return mParamsEntity != null && mParamsEntity.getWorkType() == 7 && mParamsEntity.isHolidayWork();
    }

    @Override
    public boolean isAiWork() {
        // Reads the presenter's copy of the type, unlike isHolidayWork, which reads the params.
        return mWorkType == 8;
    }

    @Override
    public boolean hasSelectedObject(boolean isSelectNewVersion) {
        // The new chooser needs a non-empty objects list; the older chooser needs a non-empty
        // targets list.
        if (isSelectNewVersion) {
            return !(mSelectedObjectBean2 == null || Utils.isListEmpty(mSelectedObjectBean2.getObjects()));
        } else {
            if (mSelectedObjectBean == null || Utils.isListEmpty(mSelectedObjectBean.getTargets())) {
                return false;
            }
            return true;
        }
    }

    @Override
    public SetSelectedObjectBean getSelectedSetObjectBean() {
        return mSelectedObjectBean;
    }

    @Override
    public SetSelectedObjectBean2 getSelectedSetObjectBean2() {
        return mSelectedObjectBean2;
    }

    @Override
    public void setSetSelectedObjectBean2(SetSelectedObjectBean2 selectedObjectBean2) {
        this.mSelectedObjectBean2 = selectedObjectBean2;
    }


    /**
     * 更新选中学生对象的对象
     *
     * @param isClicked
     * @param objectBean
     */
    @Override
    public void setSelectedSetObjectBean(boolean isClicked, SetObjectBean objectBean) {
        // Merges one tapped object into the current selection. A click removes current targets
        // that share a selected group id with any new target, then appends the new targets. An
        // unclick removes current targets matching both group id and group flag and adds nothing.
        // Example: current [A in group 5, B in group 7] plus a click on an object holding C in
        // group 5 gives [B, C].
        if (mSelectedObjectBean == null) {
            mSelectedObjectBean = new SetSelectedObjectBean();
        }
        if (objectBean != null) {
            SetSelectedObjectBean setSelectedObjectBean = objectBean.getObjectBean();
            if (setSelectedObjectBean != null) {
                List<SetSelectedObjectBean.TargetsBean> nextTargetsBeans = setSelectedObjectBean.getTargets();
                List<SetSelectedObjectBean.TargetsBean> currentTargetsBeans = mSelectedObjectBean.getTargets();
                // LinkedHashSet keeps each new target once and in order, even though the loop
                // below adds the same list once per pair.
                Set<SetSelectedObjectBean.TargetsBean> temp = new LinkedHashSet<>();
                if (Utils.isListEmpty(currentTargetsBeans)) {
                    if (currentTargetsBeans == null) {
                        currentTargetsBeans = new ArrayList<>();
                    }
                    // 无选中对象的情况下，第一次进来。
                    if (isClicked) {
                        // 如果需要添加选中对象
                        temp.addAll(nextTargetsBeans);
                    }
                }
                // 遍历已选数据，移除与本次对象同组的数据
                Iterator<SetSelectedObjectBean.TargetsBean> iterator = currentTargetsBeans.iterator();
                while (iterator.hasNext()) {
                    SetSelectedObjectBean.TargetsBean currentTargetsBean = iterator.next();
                    for (SetSelectedObjectBean.TargetsBean targetsBean : nextTargetsBeans) {
                        if (isClicked) {
                            long currentGroupId = currentTargetsBean.getSelectedGroupId();
                            long groupId = targetsBean.getSelectedGroupId();
                            if (currentGroupId == groupId) {
                                iterator.remove();
                            }
                            temp.addAll(nextTargetsBeans);
                            continue;
                        }
                        long currentGroupId = currentTargetsBean.getSelectedGroupId();
                        long groupId = targetsBean.getSelectedGroupId();
                        int currentGroupFlag = currentTargetsBean.getSelectedGroupFlag();
                        int groupFlag = targetsBean.getSelectedGroupFlag();
                        if (currentGroupId == groupId && currentGroupFlag == groupFlag) {
                            iterator.remove();
                        }
                    }
                }
                if (temp.size() > 0) {
                    currentTargetsBeans.addAll(temp);
                }
                mSelectedObjectBean.setTargets(currentTargetsBeans);
                // Only a click refreshes the flow view through setSelectedObject; an unclick
                // updates the stored targets alone.
                if (isClicked) {
                    setSelectedObject(mSelectedObjectBean);
                }
            }
        }
    }

    @Override
    public void initView() {
        // A local copy keeps the view reference fixed for the whole method.
        ISetHomeworkView view = mView;
        if (view == null) {
            return;
        }
        // AI permission is read from the cached JSON list under CONFIG_AI_AUTHORITY; an empty or
        // missing cache leaves canSetAi false.
        List<AiConfigDto> list = JsonUtil.parseToList(MMKVCacheManager.get("CONFIG_AI_AUTHORITY", ""), new TypeToken<List<AiConfigDto>>() {

        }.getType());
        canSetAi = false;
        if (!Utils.isListEmpty(list) && mParamsEntity != null) {
            for (AiConfigDto dto : list) {
                if (XhTchApplication.getXhApplication().getSchoolIdOfApp() == dto.getSchoolId() && dto.getSubject() == mParamsEntity.getSubjectId()) {
                    canSetAi = true;
                    break;
                }
            }
        }
        if (mParamsEntity != null) {
            view.setAttachMents(mParamsEntity.getAttachments());
            // The enrolment-level option is offered only with CONFIG_ENROLLYEAR_PERMISSION, and
            // only for types 1 and 2.
            if (MMKVCacheManager.getBoolean("CONFIG_ENROLLYEAR_PERMISSION", false)) {
                view.showLevelSchool(mWorkType == 1 || mWorkType == 2);
            } else {
                view.showLevelSchool(false);
            }
            if (3 == mWorkType) {
                // Type 3 decides auto-correct from the scan topics. A topic is skipped when it is
                // marked do-not, or when it is an answered objective type (single, multi, keyboard
                // completion, judge). A remaining answered listen-write, written completion or
                // arts topic still allows auto-correct but clears isAllCompleted. Any other topic
                // disables auto-correct and ends the loop.
                AtomicBoolean canCompleteAutoCorrect = new AtomicBoolean(true);
                AtomicBoolean isAllCompleted = new AtomicBoolean(true);
                List<ScanTopicsRequestBean> scanTopics = mParamsEntity.getSheetRequestBean().getScanTopics();
                String subjectiveTopicAnswers = mParamsEntity.getSheetRequestBean().getSubjectiveTopicAnswers();
                Map<String, String> answers = SheetTools.readAnswerByPath(subjectiveTopicAnswers);
                for (ScanTopicsRequestBean bean : scanTopics) {
                    // isAllObjective turns false at the first topic that is neither do-not nor one
                    // of the four objective types.
                    if (isAllObjective && !bean.getDoNot() && bean.getSystemType() != SheetQuestionType.CHOICE_SINGLE.getValue()
                            && bean.getSystemType() != SheetQuestionType.CHOICE_MULTI.getValue()
                            && bean.getSystemType() != SheetQuestionType.COMPLETION_KEYBOARD.getValue()
                            && bean.getSystemType() != SheetQuestionType.JUDGE_RESULT.getValue()) {
                        isAllObjective = false;
                    }
                    if (bean.getDoNot() || (bean.getSystemType() == SheetQuestionType.CHOICE_SINGLE.getValue()
                            || bean.getSystemType() == SheetQuestionType.CHOICE_MULTI.getValue() ||
                            bean.getSystemType() == SheetQuestionType.COMPLETION_KEYBOARD.getValue() ||
                            bean.getSystemType() == SheetQuestionType.JUDGE_RESULT.getValue()) &&
                            !TextUtils.isEmpty(bean.getAnswer())) {
                        continue;
                    }
                    if ((mParamsEntity.getSheetRequestBean().getListenWrite()
                            && !TextUtils.isEmpty(bean.getAnswer()))
                            || (bean.getSystemType() == SheetQuestionType.COMPLETION_WRITE.getValue()
                            && (!TextUtils.isEmpty(bean.getAnswer()) || !TextUtils.isEmpty(answers.get(bean.getQuestionId()))))
                            || (bean.getSystemType() == SheetQuestionType.ARTS.getValue()
                            && (!TextUtils.isEmpty(bean.getAnswer())
                            || !TextUtils.isEmpty(answers.get(bean.getQuestionId()))
                            || !Utils.isListEmpty(bean.getAnswerPhotos())))) {
                        // 若是听写题，且已回答；
                        // 若是普通题，且已回答文字或图片/手写；
                        // 若是艺体题，且已回答文字或图片/手写或拍照上传；
                        // 则可以进行自动批改
                        isAllCompleted.set(false);
                    } else {
                        isAllCompleted.set(false);
                        canCompleteAutoCorrect.set(false);
                        break;
                    }
                }
                // Shown when no topic disabled auto-correct and either every topic was skipped or
                // CONFIG_COMPLETION_PERMISSION is on. Example: two answered single-choice topics
                // show it. Adding an answered written completion shows it only with the
                // permission. An unanswered choice topic hides it.
                view.showAutoCorrect(canCompleteAutoCorrect.get() && (isAllCompleted.get() || MMKVCacheManager.getBoolean("CONFIG_COMPLETION_PERMISSION", false)));
                view.showLateSubmit(true);
                view.showAiCorrect(false);
            } else if (1 == mWorkType || 2 == mWorkType) {
                if (isPoolIdsArrangeWork()) {
                    checkAllObjective(mParamsEntity.getPoolQuestionIds(), true);
                } else if (isQuestionIdsArrangeWork()) {
                    checkAllObjective(getQuestionIds(), false);
                } else if (isAiListener()) {
                    view.showAutoCorrect(mParamsEntity.isShowSelectSpeedDialog());
                    view.showAiCorrect(false);
                } else {
                    checkAllObjective();
                }
                view.showLateSubmit(true);
            } else if (4 == mWorkType) {
                if (isPoolIdsArrangeWork()) {
                    checkAllObjective(mParamsEntity.getPoolQuestionIds(), true);
                } else if (isQuestionIdsArrangeWork()) {
                    checkAllObjective(getQuestionIds(), false);
                } else if (isAiListener()) {
                    view.showAutoCorrect(mParamsEntity.isShowSelectSpeedDialog());
                    view.showAiCorrect(false);
                } else {
                    checkAllObjective();
                }
                view.showLateSubmit(false);
            } else if (5 == mWorkType) {
                /**
                 * 考试答题卡的设置
                 */
                AtomicBoolean canCompleteAutoCorrect = new AtomicBoolean(true);
                AtomicBoolean isAllCompleted = new AtomicBoolean(true);
                // Same topic evaluation as type 3; only the late-submit option differs, being
                // hidden here.
                List<ScanTopicsRequestBean> scanTopics = mParamsEntity.getSheetRequestBean().getScanTopics();
                String subjectiveTopicAnswers = mParamsEntity.getSheetRequestBean().getSubjectiveTopicAnswers();
                Map<String, String> answers = SheetTools.readAnswerByPath(subjectiveTopicAnswers);
                for (ScanTopicsRequestBean bean : scanTopics) {
                    if (isAllObjective && !bean.getDoNot() && bean.getSystemType() != SheetQuestionType.CHOICE_SINGLE.getValue()
                            && bean.getSystemType() != SheetQuestionType.CHOICE_MULTI.getValue()
                            && bean.getSystemType() != SheetQuestionType.COMPLETION_KEYBOARD.getValue()
                            && bean.getSystemType() != SheetQuestionType.JUDGE_RESULT.getValue()) {
                        isAllObjective = false;
                    }
                    if (bean.getDoNot() || (bean.getSystemType() == SheetQuestionType.CHOICE_SINGLE.getValue()
                            || bean.getSystemType() == SheetQuestionType.CHOICE_MULTI.getValue() ||
                            bean.getSystemType() == SheetQuestionType.COMPLETION_KEYBOARD.getValue() ||
                            bean.getSystemType() == SheetQuestionType.JUDGE_RESULT.getValue()) &&
                            !TextUtils.isEmpty(bean.getAnswer())) {
                        continue;
                    }
                    if ((mParamsEntity.getSheetRequestBean().getListenWrite()
                            && !TextUtils.isEmpty(bean.getAnswer()))
                            || (bean.getSystemType() == SheetQuestionType.COMPLETION_WRITE.getValue()
                            && (!TextUtils.isEmpty(bean.getAnswer()) || !TextUtils.isEmpty(answers.get(bean.getQuestionId()))))
                            || (bean.getSystemType() == SheetQuestionType.ARTS.getValue()
                            && (!TextUtils.isEmpty(bean.getAnswer())
                            || !TextUtils.isEmpty(answers.get(bean.getQuestionId()))
                            || !Utils.isListEmpty(bean.getAnswerPhotos())))) {
                        // 若是听写题，且已回答；
                        // 若是普通题，且已回答文字或图片/手写；
                        // 若是艺体题，且已回答文字或图片/手写或拍照上传；
                        // 则可以进行自动批改
                        isAllCompleted.set(false);
                    } else {
                        isAllCompleted.set(false);
                        canCompleteAutoCorrect.set(false);
                        break;
                    }
                }
                view.showAutoCorrect(canCompleteAutoCorrect.get() && (isAllCompleted.get() || MMKVCacheManager.getBoolean("CONFIG_COMPLETION_PERMISSION", false)));
                view.showLateSubmit(false);
                view.showAiCorrect(false);
            } else {
                // Types outside 1 to 5 get no auto-correct, late submit or AI correct, and count
                // as not all objective.
                view.showAutoCorrect(false);
                view.showLateSubmit(false);
                view.showAiCorrect(false);
                isAllObjective = false;
            }
        }
        // Types 3 and 5 take the emend state from the work's emend open state; other types take it
        // from the work's student-correct value. Without an existing work, the SharedPreferences
        // value "showemend" is used, defaulting to 1.
        boolean isSheetWork = 3 == mWorkType || 5 == mWorkType;
        int defaultEmendState = XHSPUtil.get("showemend", 1);
        view.updateSheetEmendOpenState(mWorkListBean != null ? (isSheetWork ? mWorkListBean.getEmendOpenState() : mWorkListBean.getStudentCorrect()) : defaultEmendState, isSheetWork);
    }


    @Override
    public void getMicroLessonMasterSwitchConfig() {
        // Skips the request when the switch manager already holds a fetched config. On success,
        // the master switch is read back from the manager rather than from the response list.
        if (WorkSwitchManager.Companion.isFetchConfigSuccess()) {
            return;
        }
        WorkSwitchManager.Companion.getMicroSwitchConfig(new RequestCallback<List<ConfigBean>>() {

            @Override
            protected void onSuccess(List<ConfigBean> response) {
                microLessonMasterSwitchEnum = WorkSwitchManager.Companion.getMicroMasterSwitch();
            }

            @Override
            protected void onFail(String[] msgs) {
                if (mView != null) {
                    mView.requestFailed(msgs);
                }
            }
        });
    }

    @Override
    public void initHomeworkData(Context context) {
        // Types other than 3 and 5 need initWorkData to succeed first; answer-sheet types go
        // straight on.
        boolean isSheetWorkType = mWorkType == 3
                || mWorkType == 5;
        if (!isSheetWorkType && !initWorkData()) {
            return;
        }
        if (mView == null) {
            return;
        }
        // Starts the group refresh, whose callback loads common objects, and fills the work name
        // before the timing defaults below.
        getArespuncDataAndCommonData();
        setViewWorkName();
        int answerType = 0;
        // −2 marks no timed opening and −1 marks no deadline. Times from the existing work that
        // are already in the past fall back to these markers. Example: an upto time one hour ago
        // becomes −1, so no deadline is preset.
        long timingOpenTime = -2;
        long uptoTime = -1;
        String postscript = null;
        Integer workLimitTime = null;
        List<String> sheetImgs = null;
        if (mWorkListBean != null) {
            answerType = mWorkListBean.getAnswerType();
            long uptTemp = mWorkListBean.getUptoTime();
            uptoTime = uptTemp <= System.currentTimeMillis() ? -1 : uptTemp;
            workLimitTime = mWorkListBean.getLimitTime();
            long openTimeTemp = mWorkListBean.getTimingOpenTime();
            timingOpenTime = openTimeTemp <= System.currentTimeMillis() ? -2 : openTimeTemp;
            postscript = mWorkListBean.getPostscript();
            sheetImgs = mWorkListBean.sheetImgs();
            mView.noteTextAndPhoto(postscript, sheetImgs);
        }
        // With no stored answer type: when the config IS_PUBLICK_ANSWER_KEY is 1, the state is 0;
        // otherwise the config is set to 2 and the state to 1. A positive stored type is used
        // directly.
        if (answerType <= 0) {
            if (ConstConfigHelper.getIntValue(Constants.IS_PUBLICK_ANSWER_KEY) == 1) {
                setWorkAnswerState(0);
            } else {
                ConstConfigHelper.putValue(Constants.IS_PUBLICK_ANSWER_KEY, 2);
                setWorkAnswerState(1);
            }
        } else {
            setWorkAnswerState(answerType);
        }
        if (mWorkType == 3) {
            // Answer-sheet work cannot proceed without its sheet request bean; a toast is shown
            // and the view is told the work does not exist.
            if (mParamsEntity.getSheetRequestBean() == null) {
                LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡数据不存在，不能布置该作业!");
                mView.showToast("答题卡数据不存在，不能布置该作业!");
                mView.workIsNotExist();
                return;
            }
            setPaperMode(0);
            mView.setSubmitDateVisibility(View.VISIBLE);
            mView.setAnswerTimeVisibility(View.GONE);
            if (uptoTime > 0) {
                setSubmitDate(uptoTime);
            }
            mView.showSubmitDate(false);
            mView.setDefaultLimitTime(workLimitTime);
            if (timingOpenTime != -2) {
                onCallbackTime(timingOpenTime);
            }
        } else if (mWorkType == 4 || mWorkType == 5) {
            setPaperMode(0);
            mView.setSubmitDateVisibility(View.GONE);
            mView.setExamLayoutVisibility(View.VISIBLE);
        } else {
            boolean isPaperWorkMode = CommonUtil.isSupportPaperWorkMode();
            // Type 6 on a device that supports paper mode switches to paper mode 1, which uses the
            // answer time in place of the deadline.
            if (mWorkType == 6 && isPaperWorkMode) {
                setPaperMode(1);
                mView.setSubmitDateVisibility(View.GONE);
                mView.setAnswerTimeVisibility(View.VISIBLE);
                mView.showAnswerTime();
            } else {
                setPaperMode(0);
                mView.setSubmitDateVisibility(View.VISIBLE);
                mView.setAnswerTimeVisibility(View.GONE);
                if (uptoTime > 0) {
                    setSubmitDate(uptoTime);
                }
                mView.showSubmitDate(false);
                // Holiday work (type 7) does not receive the default limit time.
                if (mWorkType != 7) {
                    mView.setDefaultLimitTime(workLimitTime);
                }
                if (timingOpenTime != -2) {
                    onCallbackTime(timingOpenTime);
                }
            }
        }
        mView.setCompleteOrNext(mWorkType);
    }

    private void getArespuncDataAndCommonData() {
        // Both outcomes continue to initCommonObject, so local database data is still used when
        // the refresh fails; the failure only shows a toast.
        mClassListModel.getSchoolGroupInfos(new RequestCallback() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                initCommonObject();
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                ToastHelper.showShort("获取学生对象数据失败，当前数据为本地数据可能出现班级学生不一致的情况");
                initCommonObject();
            }
        });
    }

    private void setViewWorkName() {
        // Name precedence: the existing work name, then the params name, then a generated name.
        // Types 3 and 5 use the answer-sheet label plus today's date as M月d日. Type 2, or any type
        // without roll detail, uses the wrong-work pattern with that date. Otherwise the roll
        // detail name is used.
        String workName = null;
        if (mWorkListBean != null) {
            workName = mWorkListBean.getName();
        }
        if (TextUtils.isEmpty(workName)) {
            workName = mParamsEntity.getWorkName();
        }
        if (TextUtils.isEmpty(workName)) {
            if (mWorkType == 3 || mWorkType == 5) {
                workName = XhTchApplication.getXhApplication().getString(R.string.answer_sheet) + " " + DateTimeUtil.format(System.currentTimeMillis(), "M月d日");
            } else if (mWorkType == 2 || mWorkRollDetail == null) {
                workName = String.format(XhTchApplication.getXhApplication().getString(R.string.wrong_work_name), DateTimeUtil.format(System.currentTimeMillis(), "M月d日"));
            } else {
                workName = mWorkRollDetail.getName();
            }
        }
        if (mView != null) {
            mView.setWorkName(workName, true);
        }
    }

    private boolean isActFinish() {
        // True when the view is detached or the context is not a live Activity.
        return mView == null || mContext == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing();
    }

    private String getFirstCommonObjectKey() {
        // Per-user SharedPreferences key recording whether administrative classes still need
        // adding to the common list.
        return "frist_common_object_" + XhTchApplication.getXhApplication().getUserIdStr();
    }

    @Override
    public void initCommonObject() {
        // After the common list loads, the view receives it. When the existing work has assignment
        // info, that earlier selection is reapplied through setSelectedObject.
        getCommonObject(new RequestCallback<List<SetObjectBean>>() {

            @Override
            protected void onSuccess(List<SetObjectBean> response) {
                super.onSuccess(response);
                if (mView == null) {
                    return;
                }
                mView.showEmptyFlowObject(!Utils.isListEmpty(response) ? View.GONE : View.VISIBLE);
                ((ISetHomeworkView) mView).setGroupCommonObject(response);
                AssignWorkInfoBean assignWorkInfoBean = getAssignWorkInfoBean();
                if (assignWorkInfoBean != null) {
                    setSelectedObject(assignWorkInfoBean.getSelectedObjectBean());
                }
            }
        });
    }

    private List<SetObjectBean> addLastTempSelectObject(List<SetObjectBean> setObjectBeans, SetObjectBean tempSetObjectBean, boolean check) {
        // Appends the temp-area object with the given checked state. A null list is replaced by a
        // new one, and a null object adds nothing.
        if (setObjectBeans == null) {
            setObjectBeans = new ArrayList<>();
        }
        if (tempSetObjectBean != null) {
            tempSetObjectBean.setChecked(check);
            setObjectBeans.add(tempSetObjectBean);
        }
        return setObjectBeans;
    }

    private SetObjectBean getLastSelectObject() {
        // A remembered selection older than seven days (604,800,000 ms) is ignored; otherwise it
        // is read back from its stored JSON.
        long lastSelectTime = ConstConfigHelper.getLongValue(Constants.LAST_SELECT_SET_OBJECT_SELECT_TIME);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastSelectTime) > (1000L * 60 * 60 * 24 * 7)) {
            return null;
        }
        String lastTempJson = ConstConfigHelper.getStringValue(Constants.LAST_SELECT_SET_OBJECT_KEY);
        SetObjectBean setObjectBean = new Gson().fromJson(lastTempJson, SetObjectBean.class);
        return setObjectBean;
    }

    /**
     * 排除临时区不存在的数据。
     */
    private SetObjectBean excludeNoneTempObject(SetObjectBean setObjectBean) {
        if (setObjectBean == null || setObjectBean.getObjectBean() == null ||
                Utils.isListEmpty(setObjectBean.getObjectBean().getTargets())) {
            // Returns the input unchanged when it is null or has no targets.
            return setObjectBean;
        }

        for (SetSelectedObjectBean.TargetsBean targetsBean : setObjectBean.getObjectBean().getTargets()) {
            // Users no longer found as active (state 1) in the local student table, with the same
            // class and from-class ids, are removed.
            if (!Utils.isListEmpty(targetsBean.getUsers())) {
                List<SetSelectedObjectBean.TargetsBean.UsersBean> deleteUserBeans = new ArrayList<>();
                for (SetSelectedObjectBean.TargetsBean.UsersBean userBean : targetsBean.getUsers()) {
                    RpStudent rpStudent = DBUtil.getRpStudentService().queryBuilder()
                            .where(RpStudentDao.Properties.UserId.eq(userBean.getUserId()),
                                    RpStudentDao.Properties.State.eq(1),
                                    RpStudentDao.Properties.ClassId.eq(userBean.getClassId()),
                                    RpStudentDao.Properties.FromClassId.eq(userBean.getFromClassId())).unique();
                    if (rpStudent == null) {
                        deleteUserBeans.add(userBean);
                    }
                }
                targetsBean.getUsers().removeAll(deleteUserBeans);
            }
        }

        // Null when no targets remain or the first target has no users left.
        if (Utils.isListEmpty(setObjectBean.getObjectBean().getTargets()) ||
                Utils.isListEmpty(setObjectBean.getObjectBean().getTargets().get(0).getUsers())) {
            return null;
        }

        String name = "";
        int count = 0;
        // The display name is the first student name met, formatted with the total count when more
        // than one student remains. Example: three students left gives the use_student_count text
        // with that name and 3.
        for (SetSelectedObjectBean.TargetsBean targetsBean : setObjectBean.getObjectBean().getTargets()) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> userBeans = targetsBean.getUsers();
            count = count + userBeans.size();
            if (TextUtils.isEmpty(name)) {
                name = userBeans.get(0).getUserName();
            }
        }
        if (count > 1) {
            name = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count),
                    name, count);
        }
        setObjectBean.setGroupName(name);
        setObjectBean.setSelectedGroupName(name);
        return setObjectBean;
    }

    @Override
    public void getCommonObject(final RequestCallback<List<SetObjectBean>> callback) {
        // Runs on the Task executor, reading the local database off the calling thread.
        Task.getInstance().executor(() -> {
            List<SetObjectBean> commonBeans = new ArrayList<>();
            boolean isFristCommon = XHSPUtil.get(getFirstCommonObjectKey(), true);
            // On a user's first visit, administrative classes are copied into the common groups
            // before those groups are queried.
            if (isFristCommon) {
                setAdministrativeClass();
            }
            List<RpGroupStudent> rpGroupStudents = DBUtil.getRpGroupStudentService().queryBuilder().where(RpGroupStudentDao.Properties.IsCommon.eq(true)).list();
            // 班级常用对象，每个班级组装为一个对象
            if (!Utils.isListEmpty(rpGroupStudents)) {
                // Finding common groups clears the first-visit flag; finding none sets it again,
                // so administrative classes are added again next time.
                XHSPUtil.put(getFirstCommonObjectKey(), false);
                // Each common group becomes one object holding a single target with the group's
                // active students; groups with no active students are left out.
                for (RpGroupStudent rpStudent : rpGroupStudents) {
                    List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder().where(RpStudentDao.Properties.ClassId.eq(rpStudent.getId()), RpStudentDao.Properties.State.eq(1)).list();
                    SetSelectedObjectBean.TargetsBean targetsBean = new SetSelectedObjectBean.TargetsBean();
                    rpStudent.setMembers(rpStudents);
                    targetsBean.setGroupFlag(rpStudent.getType());
                    targetsBean.setSelectedGroupFlag(rpStudent.getType());
                    targetsBean.setGroupId(rpStudent.getId());
                    targetsBean.setSelectedGroupId(rpStudent.getId());
                    targetsBean.setSelectedGroupName(rpStudent.getName());
                    targetsBean.setFromClassId(rpStudent.getId());
                    targetsBean.setGroupName(rpStudent.getName());
                    targetsBean.setEnrollYear(rpStudent.getEnrollYear());
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> usersBeans = new ArrayList<>();
                    int groupCount = rpStudents.size();
                    String name = "";
                    for (RpStudent student : rpStudents) {
                        SetSelectedObjectBean.TargetsBean.UsersBean usersBean = new SetSelectedObjectBean.TargetsBean.UsersBean();
                        if (TextUtils.isEmpty(name)) {
                            name = student.getName();
                        }
                        // A null from-class id is stored as 0.
                        usersBean.setFromClassId(student.getFromClassId() == null ? 0 : student.getFromClassId());
                        usersBean.setClassId(student.getClassId());
                        usersBean.setUserId(student.getUserId());
                        usersBean.setUserName(student.getName());
                        usersBeans.add(usersBean);
                    }
                    targetsBean.setUsers(usersBeans);
                    if (targetsBean.getUsers().size() > 0) {
                        SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
                        List<SetSelectedObjectBean.TargetsBean> targetsBeanList = new ArrayList<>();
                        targetsBeanList.add(targetsBean);
                        setSelectedObjectBean.setTargets(targetsBeanList);
                        // The selected name uses the use_student_count pattern with the first
                        // student's name and the group size.
                        name = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count), name, groupCount);
                        SetObjectBean setObjectBean = new SetObjectBean();
                        setObjectBean.setChecked(false);
                        setObjectBean.setFromClassId(rpStudent.getId());
                        setObjectBean.setGroupId(rpStudent.getId());
                        setObjectBean.setGroupName(rpStudent.getName());
                        setObjectBean.setSelectedGroupName(name);
                        targetsBean.setSelectedGroupId(rpStudent.getId());
                        targetsBean.setSelectedGroupName(rpStudent.getName());
                        setObjectBean.setFromClassId(rpStudent.getId());
                        setObjectBean.setObjectBean(setSelectedObjectBean);
                        commonBeans.add(setObjectBean);
                    }
                }
            } else {
                if (!isFristCommon) {
                    XHSPUtil.put(getFirstCommonObjectKey(), true);
                }
            }

            // 得到上一次选择的数据
            SetObjectBean lastTemp = excludeNoneTempObject(getLastSelectObject());
            // The remembered temp selection, pruned of students no longer present, is appended
            // unchecked at the end.
            commonBeans = addLastTempSelectObject(commonBeans, lastTemp, false);
            // 每次获数据的时候，都清空数据。
            synchronized (mCommonSetObjectBeans) {
                // The list is replaced under its lock because this runs on the executor while
                // setSelectedObject also reads and rewrites it.
                mCommonSetObjectBeans.clear();
                mCommonSetObjectBeans.addAll(commonBeans);
            }
            callback.callbackSuccess(commonBeans);
        });
    }

    @Override
    public void setAdministrativeClass() {
        // Delegates to the class model.
        mClassListModel.setAdministrativeClassToCommon();
    }

    @Override
    public void refreshGroupCommonObject() {
        // 每次获数据的时候，都清空数据。
        synchronized (mCommonSetObjectBeans) {
            // Cleared first so nothing stale is shown during the reload; the current selection is
            // reapplied once the reload finishes.
            mCommonSetObjectBeans.clear();
        }
        getCommonObject(new RequestCallback<List<SetObjectBean>>() {
            @Override
            protected void onSuccess(List<SetObjectBean> response) {
                setSelectedObject(mSelectedObjectBean);
            }
        });
    }

    private SetObjectBean getCommonObjectBean(List<SetObjectBean> setObjectBeans, SetSelectedObjectBean.TargetsBean targetsBean) {
        // Returns the first common object matching both group id and from-class id, or null.
        if (Utils.isListEmpty(setObjectBeans)) {
            return null;
        }
        for (SetObjectBean objectBean : setObjectBeans) {
            if (objectBean.getGroupId() == targetsBean.getGroupId() &&
                    objectBean.getFromClassId() == targetsBean.getFromClassId()) {
                return objectBean;
            }
        }
        return null;
    }

    @Override
    public void setSelectedObject(SetSelectedObjectBean selectedObjectBean) {
        // Rebuilds the flow list from the cached list and the given selection. The cached entry
        // with group id 0 is the temp-area object; all others are common groups, which start
        // unchecked. With an empty selection, the list is the common groups plus the temp object.
        // Otherwise each selected target checks its matching common group or adds a new checked
        // entry, and flag-3 targets are merged into one checked temp entry with group id 0.
        List<SetObjectBean> commonObjectBeans = new ArrayList<>();
        SetObjectBean tempObject = null;
        synchronized (mCommonSetObjectBeans) {
            for (SetObjectBean objectBean : mCommonSetObjectBeans) {
                if (objectBean.getGroupId() == 0) {
                    tempObject = objectBean;
                    continue;
                }
                commonObjectBeans.add(objectBean);
            }
        }
        //判断选中临时区学生是否存在
        tempObject = excludeSelectObjectInTemp(tempObject, selectedObjectBean);

        List<SetObjectBean> currentSetObjectBeans = new ArrayList<>();
        if (!Utils.isListEmpty(commonObjectBeans)) {
            currentSetObjectBeans.addAll(commonObjectBeans);
        }
        for (SetObjectBean objectBean : currentSetObjectBeans) {
            objectBean.setChecked(false);
        }
        if (selectedObjectBean == null || Utils.isListEmpty(selectedObjectBean.getTargets())) {
            if (tempObject != null) {
                currentSetObjectBeans.add(tempObject);
            }
        } else {
            // A non-empty selection replaces the stored one.
            this.mSelectedObjectBean = selectedObjectBean;
            List<SetSelectedObjectBean.TargetsBean> targetsBeans = this.mSelectedObjectBean.getTargets();
            List<SetObjectBean> tempSetObjectItems = new ArrayList<>();
            Set<SetSelectedObjectBean.TargetsBean> temp = new LinkedHashSet<>();
            for (SetSelectedObjectBean.TargetsBean targetsBean : targetsBeans) {
                // Targets with selected group flag 3 are collected into the single temp entry
                // instead of being matched to a group.
                if (targetsBean.getSelectedGroupFlag() == 3) {
                    temp.add(targetsBean);
                    continue;
                }
                SetObjectBean setObjectBean = getCommonObjectBean(currentSetObjectBeans, targetsBean);
                if (setObjectBean != null) {
                    setObjectBean.setChecked(true);
                } else {
                    List<SetSelectedObjectBean.TargetsBean> temtargetsBeans = new ArrayList<>();
                    temtargetsBeans.add(targetsBean);
                    SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
                    setSelectedObjectBean.setTargets(temtargetsBeans);
                    SetObjectBean firstCommon = new SetObjectBean();
                    firstCommon.setChecked(true);
                    firstCommon.setGroupId(targetsBean.getGroupId());
                    firstCommon.setFromClassId(targetsBean.getFromClassId());
                    firstCommon.setGroupName(targetsBean.getGroupName());
                    firstCommon.setSelectedGroupName(targetsBean.getSelectedGroupName());
                    firstCommon.setObjectBean(setSelectedObjectBean);
                    currentSetObjectBeans.add(firstCommon);
                }
            }
            if (temp.size() > 0) {
                // Each flag-3 target needs at least one user, since the first user name is read.
                // Example: targets with 2 and 1 users give the use_student_count text with the
                // first name and 3.
                int temCount = 0;
                String temName = "";
                for (SetSelectedObjectBean.TargetsBean targetsBean : temp) {
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> userBeans = targetsBean.getUsers();
                    temCount = temCount + userBeans.size();
                    if (TextUtils.isEmpty(temName)) {
                        temName = userBeans.get(0).getUserName();
                    }
                }
                if (temCount > 1) {
                    temName = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count), temName, temCount);
                }
                SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
                setSelectedObjectBean.setTargets(new ArrayList<>(temp));
                SetObjectBean firstCommon = new SetObjectBean();
                firstCommon.setChecked(true);
                firstCommon.setGroupId(0);
                firstCommon.setFromClassId(0);
                firstCommon.setGroupName(temName);
                firstCommon.setSelectedGroupName(temName);
                firstCommon.setObjectBean(setSelectedObjectBean);
                tempSetObjectItems.add(firstCommon);
            } else {
                // Without flag-3 targets, the pruned remembered temp object is kept in its loaded
                // checked state.
                if (tempObject != null) {
                    tempSetObjectItems.add(tempObject);
                }
            }
            if (tempSetObjectItems.size() > 0) {
                currentSetObjectBeans.addAll(tempSetObjectItems);
            }
        }
        synchronized (mCommonSetObjectBeans) {
            // The cache becomes exactly what the view shows, so later calls start from it.
            mCommonSetObjectBeans.clear();
            mCommonSetObjectBeans.addAll(currentSetObjectBeans);
        }
        if (Utils.isListEmpty(currentSetObjectBeans)) {
            if (mView != null) {
                mView.showEmptyFlowObject(View.VISIBLE);
            }
        } else {
            if (mView != null) {
                mView.showEmptyFlowObject(View.GONE);
                ((ISetHomeworkView) mView).setFlowObjectView(currentSetObjectBeans);
            }
        }
    }

    public void appendTargetContent(List<SetObjectBean> setObjectBeans) {
        // Joins the names of checked objects with a full-width comma, in list order. Example:
        // checked "Class 1" and "Group A" give "Class 1，Group A"; none checked gives an empty
        // string.
        StringBuilder stringBuilder = new StringBuilder();
        if (setObjectBeans != null) {
            int index = 0;
            for (SetObjectBean objectBean : setObjectBeans) {
                if (objectBean.isChecked()) {
                    String objectName = objectBean.getGroupName();
                    if (index != 0) {
                        stringBuilder.append("，");
                    }
                    stringBuilder.append(objectName);
                    index++;
                }
            }
        }
        strTargetContent = stringBuilder.toString();
        LogUtils.INSTANCE.e("strTargetContent == " + strTargetContent);
    }

    /**
     * 排除临时区存在的学生。
     */
    private SetObjectBean excludeSelectObjectInTemp(SetObjectBean tempObject, SetSelectedObjectBean selectedObjectBean) {
        // Drops from the temp object every target whose selected group id appears in the current
        // selection, then renames it from what is left. Returns null when no users remain. The
        // temp object's target list is changed in place.
        boolean isNoneCurrentObject = false;
        if (tempObject == null || tempObject.getObjectBean() == null ||
                Utils.isListEmpty(tempObject.getObjectBean().getTargets()) ||
                selectedObjectBean == null || Utils.isListEmpty(selectedObjectBean.getTargets())) {
            return tempObject;
        }

        List<SetSelectedObjectBean.TargetsBean> deleteTargetsBeans = new ArrayList<>();
        for (SetSelectedObjectBean.TargetsBean tempBean : tempObject.getObjectBean().getTargets()) {
            for (SetSelectedObjectBean.TargetsBean currentBean : selectedObjectBean.getTargets()) {
                if (tempBean.getSelectedGroupId() == currentBean.getSelectedGroupId()) {
                    deleteTargetsBeans.add(tempBean);
                }
            }
        }
        tempObject.getObjectBean().getTargets().removeAll(deleteTargetsBeans);

        if (!Utils.isListEmpty(tempObject.getObjectBean().getTargets())) {
            String name = "";
            int count = 0;
            for (SetSelectedObjectBean.TargetsBean targetsBean : tempObject.getObjectBean().getTargets()) {
                List<SetSelectedObjectBean.TargetsBean.UsersBean> userBeans = targetsBean.getUsers();
                if (Utils.isListEmpty(userBeans)) {
                    continue;
                }
                count = count + userBeans.size();
                if (TextUtils.isEmpty(name)) {
                    name = userBeans.get(0).getUserName();
                }
            }
            // More than one user gets the count text and exactly one gets the plain name; zero
            // makes the result null.
            if (count > 1) {
                name = String.format(XhTchApplication.getXhApplication().getString(R.string.use_student_count),
                        name, count);
                tempObject.setGroupName(name);
                tempObject.setSelectedGroupName(name);
            } else if (count == 1) {
                tempObject.setGroupName(name);
                tempObject.setSelectedGroupName(name);
            } else {
                isNoneCurrentObject = true;
            }
        } else {
            isNoneCurrentObject = true;
        }
        return isNoneCurrentObject ? null : tempObject;
    }

    @Override
    public void showSubmitTimeDialog(Context context, int type) {
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog(type, context);
        // Paper mode asks for the answer time and passes 8 to setCustomDates; otherwise it asks
        // for the deadline and passes 61. The confirmed value goes to the view together with the
        // current paper mode.
        if (mPaperMode == 1) {
            timeSelectDialog.setDialogTitle(context.getString(R.string.answer_time));
            timeSelectDialog.setCustomDates(8);
        } else {
            timeSelectDialog.setDialogTitle(context.getString(R.string.submit_time));
            timeSelectDialog.setCustomDates(61);
        }
        timeSelectDialog.setCancelBtnText(context.getString(R.string.cancel));
        timeSelectDialog.setOnDialogClickListener(new TimeSelectDialog.OnTimeDialogClickListener() {
            @Override
            public void cancel(Object obj) {

            }

            @Override
            public void sure(Object currentObj, String currentText) {
                if (mView != null) {
                    mView.setSubmitDate(mPaperMode, (Long) currentObj, currentText, true);
                }
            }
        });
        timeSelectDialog.show();
    }

    @Override
    public void showAnnouncedAnswerTimeDialog(Context context, int workAnswerState) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_announced_answer_time, null, false);
        RelativeLayout rlSubmitOpen = CommonUtil.findView(contentView, R.id.rlSubmitOpen);
        RelativeLayout rlOpen = CommonUtil.findView(contentView, R.id.rlOpen);
        TextView tvOpen = CommonUtil.findView(contentView, R.id.tvOpen);
        ImageView ivOpenCheck = CommonUtil.findView(contentView, R.id.ivOpenCheck);
        RelativeLayout rlClose = CommonUtil.findView(contentView, R.id.rlClose);
        TextView tvClose = CommonUtil.findView(contentView, R.id.tvClose);
        ImageView ivCloseCheck = CommonUtil.findView(contentView, R.id.ivCloseCheck);

        // Preselection by state: 0 checks the close row. 2 clears both the open and close rows and
        // leaves the submit-open row as laid out. Any other value checks the open row.
        switch (workAnswerState) {
            case 0: {
                rlOpen.setBackground(null);
                tvOpen.setTextColor(context.getResources().getColor(R.color.black_dark));
                ivOpenCheck.setVisibility(View.GONE);
                ivCloseCheck.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                rlOpen.setBackground(null);
                tvOpen.setTextColor(context.getResources().getColor(R.color.black_dark));
                ivOpenCheck.setVisibility(View.GONE);
                rlClose.setBackground(null);
                tvClose.setTextColor(context.getResources().getColor(R.color.black_dark));
                ivCloseCheck.setVisibility(View.GONE);
            }
            break;
            default: {
                ivOpenCheck.setVisibility(View.VISIBLE);
                rlClose.setBackground(null);
                tvClose.setTextColor(context.getResources().getColor(R.color.black_dark));
                ivCloseCheck.setVisibility(View.GONE);
            }
        }
        Dialog dialog = new Dialog(context, R.style.type_dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Constants.TANCHUANG_WIDTH;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Each row dismisses the dialog, sets its state (2, 1 or 0), stores that state as text
        // under "work_answer_status" in SharedPreferences, and updates the view.
        OnClickHelper.setOnClickListener(rlSubmitOpen, v -> {
            dialog.dismiss();
            setWorkAnswerState(2);// 提交后公布答案
            XHSPUtil.put("work_answer_status", String.valueOf(2));
            if (mView != null) {
                ((ISetHomeworkView) mView).setWorkAnswerStateView(getWorkAnswerState());
            }
        });
        OnClickHelper.setOnClickListener(rlOpen, v -> {
            dialog.dismiss();
            setWorkAnswerState(1);//公布答案
            XHSPUtil.put("work_answer_status", String.valueOf(1));
            if (mView != null) {
                ((ISetHomeworkView) mView).setWorkAnswerStateView(getWorkAnswerState());
            }
        });
        OnClickHelper.setOnClickListener(rlClose, v -> {
            dialog.dismiss();
            setWorkAnswerState(0);//关闭答案
            XHSPUtil.put("work_answer_status", String.valueOf(0));
            if (mView != null) {
                ((ISetHomeworkView) mView).setWorkAnswerStateView(getWorkAnswerState());
            }
        });
        dialog.show();
    }

    @Override
    public void updateWorkName(String workName) {
        // Only a work roll that is being created has its local name updated.
        if (isCreateWorkRoll()) {
            mWorkQuestionRollModel.updateWorkNameFromLocal(mLocalId, mWorkVolumeId, workName, mWorkRollType);
        }
    }

    @Override
    public boolean canSubmit(boolean isSelectNewVersion) {
        if (isSelectNewVersion) {
            return checkTeacherObject();
        } else {
            return checkObject();
        }
    }

    private boolean checkObject() {
        // Requires a selection with targets and at most 2000 students summed over all targets;
        // targets with no users add nothing. Example: three classes of 700 give 2100 and are
        // refused with a toast.
        SetSelectedObjectBean setSelectedObjectBean = getSelectedSetObjectBean();
        if (setSelectedObjectBean == null) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getString(R.string.object_is_null));
            }
            return false;
        }
        List<SetSelectedObjectBean.TargetsBean> targetsBeans = setSelectedObjectBean.getTargets();
        if (Utils.isListEmpty(targetsBeans)) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getString(R.string.object_is_null));
            }
            return false;
        }
        int studentCount = 0;
        for (SetSelectedObjectBean.TargetsBean targetsBean : targetsBeans) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> userBeans = targetsBean.getUsers();
            if (Utils.isListEmpty(userBeans)) {
                continue;
            }
            studentCount = studentCount + userBeans.size();
        }
        if (studentCount > 2000) {
            if (mView != null) {
                String msg = String.format(XhTchApplication.getXhApplication().getString(R.string.setobject_student_number_beyond_max), 2000);
                mView.showToast(msg);
            }
            return false;
        }
        return true;
    }

    private boolean checkTeacherObject() {
        // Requires teachers in the selection, one of whom is the current user; otherwise
        // PromptNoneSelfDialog shows and the check fails even if targets exist. Targets are then
        // pooled from all teachers and held to the same 2000-student limit.
        SetSelectedObjectBean2 setSelectedObjectBean = getSelectedSetObjectBean2();
        if (setSelectedObjectBean == null) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getString(R.string.object_is_null));
            }
            return false;
        }
        List<SelectedTeacher> selectedTeachers = setSelectedObjectBean.getObjects();
        if (Utils.isListEmpty(selectedTeachers)) {
            if (mView != null) {
                mView.showToast("请先选择老师!");
            }
            return false;
        }
        List<SetSelectedObjectBean.TargetsBean> targetsBeans = new ArrayList<>();
        boolean isNotSelfSelected = true;
        for (SelectedTeacher selectedTeacher : selectedTeachers) {
            if (selectedTeacher.getTeacherId() == XhTchApplication.getXhApplication().getUserIdLong()) {
                isNotSelfSelected = false;
            }
            try {
                // A teacher without a target list throws from addAll; the catch skips that
                // teacher.
                targetsBeans.addAll(selectedTeacher.getTargets());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isNotSelfSelected) {
            PromptNoneSelfDialog.show(mContext);
            return false;
        }

        if (Utils.isListEmpty(targetsBeans)) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getString(R.string.object_is_null));
            }
            return false;
        }
        int studentCount = 0;
        for (SetSelectedObjectBean.TargetsBean targetsBean : targetsBeans) {
            List<SetSelectedObjectBean.TargetsBean.UsersBean> userBeans = targetsBean.getUsers();
            if (Utils.isListEmpty(userBeans)) {
                continue;
            }
            studentCount = studentCount + userBeans.size();
        }
        if (studentCount > 2000) {
            if (mView != null) {
                String msg = String.format(XhTchApplication.getXhApplication().getString(R.string.setobject_student_number_beyond_max), 2000);
                mView.showToast(msg);
            }
            return false;
        }
        return true;
    }


    @Override
    public IssueWorkParamsEntity getIssueWorkParams(String workName,
                                                    String postscriptStr,
                                                    int inputAssociate,
                                                    int inputType,
                                                    int inputLock,
                                                    int microClassSpeedType,
                                                    int subsectionAnswerMode, String nonce, int checkState) {
        IssueWorkParamsEntity entity = new IssueWorkParamsEntity();
        // Builds the request for non-sheet work from the params and the presenter's fields. The
        // answer state fills both answer-off and show-board.
        entity.setSubjectId(mParamsEntity.getSubjectId());
        entity.setGradeId(mParamsEntity.getGradeId());
        entity.setWorkName(workName);
        entity.setPaperMode(getPaperMode());
        entity.setWrongWork(getWorkType() == 2);
        entity.setAnswerOff(getWorkAnswerState());
        entity.setShowBoard(getWorkAnswerState());
        entity.setSecrecyType(getSecrecyType());
        entity.setPlaySpeed(playSpeed);
        entity.setKeyboardType(inputType);
        entity.setInputLock(inputLock);
        entity.setMicroClassSpeedType(microClassSpeedType);
        entity.setSubsectionAnswerMode(subsectionAnswerMode);
        entity.setInputAssociate(inputAssociate);
        Postscripts postscripts = getPostscripts();
        // The stored postscript object is reused when present. Its id, create time, pid and
        // teacher id are copied only when the content is unchanged.
        if (postscripts == null) {
            postscripts = new Postscripts();
        }
        postscripts.setContent(postscriptStr);
        if (mPostscripts != null && postscriptStr.equals(mPostscripts.getContent())) {
            postscripts.setId(mPostscripts.getId());
            postscripts.setCreateTime(mPostscripts.getCreateTime());
            postscripts.setPid(mPostscripts.getPid());
            postscripts.setTeacherId(mPostscripts.getTeacherId());
        }
        entity.setPostscript(postscripts);
        long uptoTimeMsec;
        // Paper mode 1 uses the answer time with work flag 3 and normal book 0. Otherwise the
        // deadline is used, with flag 2 and normal book 0 for type 2, and flag 1 and normal book 1
        // for other types.
        if (getPaperMode() == 1) {
            uptoTimeMsec = getPaperAnswerTime();
            entity.setWorkFlag(3);
            entity.setNormalBook(0);
        } else {
            uptoTimeMsec = getSubmitDate();
            if (mWorkType == 2) {
                entity.setWorkFlag(2);
                entity.setNormalBook(0);
            } else {
                entity.setWorkFlag(1);
                entity.setNormalBook(1);
            }
        }
        // Same shift as setSubmitDate, applied at request time; a zero or negative
        // defaultChanceTime sends the chosen time unchanged.
        entity.setCurrentChoiceMs(defaultChanceTime > 0 ? uptoTimeMsec + (System.currentTimeMillis() - defaultChanceTime) : uptoTimeMsec);
        entity.setUserId(XhTchApplication.getXhApplication().getUserIdLong());
        entity.setWorkRollId(getWorkVolumeId());
        entity.setSetSelectedObjectBean(getSelectedSetObjectBean());
        entity.setProofreadState(getNoProofread());
        entity.setLectureSwitchType(getMicroSwitchTypeValue());
        entity.setAnswerOfPhotoType(getAnswerOfPhotoSwitchValue());
        entity.setNonce(nonce);
        entity.setCheckState(checkState);
        entity.setTimingOpenTime(getOpenWorkTime());
        entity.setLevelWorkOpen(isLevelOpen() ? 1 : 2);
        entity.setDisorder(isOpenDisorder() ? 1 : 2);
        entity.setTargetContent(strTargetContent);
        // See getPublishAnswerUnCorrectValue for the seconds-or-enum encoding.
        long answerTime = getPublishAnswerUnCorrectValue();
        entity.setPublishAnswerUnCorrect(answerTime);


        // Exam id, photo type and score correction are sent only for holiday work.
        if (isHolidayWork()) {
            entity.setExamId(mParamsEntity.getExamId());
            entity.setPhotoType(getHolidayWorkPhotoModeEnum().getValue());
            entity.setScoreCorrection(getHolidayCorrectingMethodEnum().getValue());
        }
        entity.setQuestionPersonal(mParamsEntity.isQuestionPersonal());
        entity.setWorkIdPersonal(mParamsEntity.getWorkIdPersonal());
        entity.setListPersonal(mParamsEntity.getListPersonal());
        entity.setAiWorkImages(mParamsEntity.getAiWorkImages());
        return entity;
    }

    @Override
    public void checkPoolIdsShowScoreDialog() {
        // Loads the total score using the same source order as initView. The pool path computes
        // the score from the fetched pack; with an existing work it shows that work's total beside
        // the computed one, and otherwise treats the score as directly set. A null pack shows the
        // existing total or zero. Question ids and the AI listener show the computed score as not
        // directly set. Other types, except 8, use the work roll detail.
        if (isPoolIdsArrangeWork()) {
            HomeworkSupport.getArrangeWorkRollPack(
                    mParamsEntity.getPoolQuestionIds(),
                    mParamsEntity.isSelectAll(),
                    mParamsEntity.isCustomScore(),
                    0,
                    isCopyWorkAction,
                    new RequestCallback<WorkRollPackBean>() {
                        @Override
                        protected void onSuccess(WorkRollPackBean workRollPackBean) {
                            if (workRollPackBean != null) {
                                long score = getRollPackScoreOfOldRoll(workRollPackBean);
                                HomeWorkListBean bean = mParamsEntity.getWorkListBean();
                                if (bean != null) {
                                    int totalScore = bean.getTotalScore();
                                    checkWorkRollPackScore(score, totalScore);
                                } else {
                                    checkWorkRollPackScore(score, true);
                                }
                            } else {
                                HomeWorkListBean bean = mParamsEntity.getWorkListBean();
                                if (bean != null) {
                                    int totalScore = bean.getTotalScore();
                                    if (mView != null) {
                                        mView.showScore(totalScore, 0);
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.showScore(false, 0);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onFail(String[] errors, String returnJson) {
                            if (mView != null) {
                                mView.requestFailed(errors);
                                mView.showScore(false, 0);
                            }
                        }
                    });
        } else if (isQuestionIdsArrangeWork()) {
            HomeworkSupport.getArrangeByQuestionIdsScore(getQuestionIds(), new RequestCallback<Long>() {
                @Override
                protected void onSuccess(Long score) {
                    checkWorkRollPackScore(score, false);
                }

                @Override
                protected void onFail(String[] errors, String returnJson) {
                    if (mView != null) {
                        mView.requestFailed(errors);
                        mView.showScore(false, 0);
                    }
                }
            });
        } else if (isAiListener()) {
            HomeworkSupport.getArrangeAiListener(new RequestCallback<Long>() {
                @Override
                protected void onSuccess(Long score) {
                    checkWorkRollPackScore(score, false);
                }

                @Override
                protected void onFail(String[] errors, String returnJson) {
                    if (mView != null) {
                        mView.requestFailed(errors);
                        mView.showScore(false, 0);
                    }
                }
            });
        } else if (mWorkType != 8) {
            checkIsShowScoreDialog();
        }
    }


    /**
     * 判断作业工作卷是否为全选择题
     */
    private void checkAllObjective() {
        // Without roll detail there is nothing to inspect, so auto-correct and AI correct are
        // turned off and a toast is shown.
        if (mWorkRollDetail == null) {
            if (mView != null) {
                mView.showToast("还未创建作业卷");
                mView.showAutoCorrect(false);
                mView.showAiCorrect(false);
            }

            return;
        }

        String topicJson = mWorkRollDetail.getTopicJson();
        String contentUrl = mWorkRollDetail.getContentUrl();
        String localFilePath = mWorkRollDetail.getLocalFilePath();
        // Tries the inline topic JSON, then the content URL, then the local package file; with
        // none of them, the view is left untouched.
        if (!TextUtils.isEmpty(topicJson)) {
            WorkRollContentBean bean = GlJsonUtil.getJsonToModel(topicJson, new TypeToken<WorkRollContentBean>() {
            });

            List<WorkRollTopicBean> workRollTopicBeans = null;

            if (bean != null) {
                workRollTopicBeans = bean.getTopics();
            }

            if (workRollTopicBeans == null || workRollTopicBeans.size() == 0) {
                if (mView != null) {
                    mView.showAutoCorrect(false);
                    mView.showAiCorrect(false);
                }
                return;
            }

            // Collects leaf question ids: each topic id is added and its parent removed. Example:
            // topics P, P1 (parent P), P2 (parent P) and Q give {P1, P2, Q}. A parent listed after
            // its child stays in the set, since its removal happened first.
            Set<String> questionIds = new HashSet<>();

            for (WorkRollTopicBean data : workRollTopicBeans) {
                questionIds.add(data.getQuestionId());
                questionIds.remove(data.getParentQuestionId());
            }

            checkAllObjective(questionIds, false);

        } else if (!TextUtils.isEmpty(contentUrl)) {
            WorkRollPackageUtils.Companion.getWorkRollPackageByUrl(contentUrl, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean response) {

                    List<RollTopicBean> topics = null;
                    if (response != null) {
                        topics = response.getTopics();
                    }

                    if (topics == null || topics.size() == 0) {
                        if (mView != null) {
                            mView.showAutoCorrect(false);
                            mView.showAiCorrect(false);
                        }
                        return;
                    }

                    Set<String> questionIds = new HashSet<>();
                    for (RollTopicBean topicBean : topics) {
                        questionIds.add(topicBean.getTopicId());
                        questionIds.remove(topicBean.getParentTopicId());
                    }
                    checkAllObjective(questionIds, false);
                }

                @Override
                protected void onFail(String[] errors) {
                    // A failed download deletes the work roll through deleteWorkRollFailed and
                    // turns auto-correct off.
                    deleteWorkRollFailed();
                    if (mView != null) {
                        mView.requestFailed(errors);
                        mView.showAutoCorrect(false);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(localFilePath)) {
            WorkRollPackageUtils.Companion.asyncParseWorkRollPackage(localFilePath, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean response) {
                    List<RollTopicBean> topics = null;
                    if (response != null) {
                        topics = response.getTopics();
                    }

                    if (topics == null || topics.size() == 0) {
                        if (mView != null) {
                            mView.showAutoCorrect(false);
                        }

                        return;
                    }
                    Set<String> questionIds = new HashSet<>();
                    for (RollTopicBean topicBean : topics) {

                        questionIds.add(topicBean.getTopicId());
                        questionIds.remove(topicBean.getParentTopicId());
                    }

                    checkAllObjective(questionIds, false);
                }

                @Override
                protected void onFail(String[] errors) {
                    deleteWorkRollFailed();
                    if (mView != null) {
                        mView.requestFailed(errors);
                        mView.showAutoCorrect(false);
                    }
                }
            });
        }
    }

    /**
     * questionIds是题目问题Id或父题目的QuestionId；
     *
     * @param questionIds
     */
    private void checkAllObjective(Set<String> questionIds, boolean isCheckRP) {
        // Sets both switches from the given ids. AI correct is on when canSetAi holds and any
        // question supports AI. Auto-correct is on when every question is objective or
        // AI-supported. A null id set or query result turns both off.
        ISetHomeworkView view = mView;
        if (view == null) {
            return;
        }
        if (questionIds == null) {
            view.showAutoCorrect(false);
            view.showAiCorrect(false);
            return;
        }

        List<QuestionBean> questionBeans = DBUtils.queryQuestion(questionIds);
        if (questionBeans == null) {
            view.showAutoCorrect(false);
            view.showAiCorrect(false);
            return;
        }

        boolean isCanAiTCh = false;
        for (QuestionBean questionBean : questionBeans) {
            // canSupportAi is called until it first returns true.
            if (canSetAi && !isCanAiTCh) {
                isCanAiTCh = AiTchSettingWorkHelper.canSupportAi(questionBean, mParamsEntity.getSubjectId());
            }
        }

        if (isCanAiTCh) {
            aiScoreReservedData = AiTchSettingWorkHelper.initSupportAiDtoList(questionBeans, mParamsEntity.getSubjectId());
        }

        // For pool work the ids are pool tags. Type 1 entries whose tag is in the set expand to
        // their child tags, or to the tag itself when there are no children, and the questions are
        // queried again. The AI check above used the unexpanded list.
        if (isCheckRP) {
            List<QuestionPoolBean> questionPoolBeans = DBUtils.queryQuestionPoolAll(isCopyWorkAction);
            List<String> tags = new ArrayList<>();
            for (QuestionPoolBean questionPoolBean : questionPoolBeans) {
                if (questionPoolBean.getType() != 1) {
                    continue;
                }
                if (questionIds.contains(questionPoolBean.getTag())) {
                    List<String> childTags = questionPoolBean.getChildList();
                    if (childTags != null && childTags.size() > 0) {
                        tags.addAll(childTags);
                    } else {
                        tags.add(questionPoolBean.getTag());
                    }
                }
            }
            questionBeans = DBUtils.queryQuestion(tags);
        }

        boolean canAutoCorrect = true;
        for (QuestionBean questionBean : questionBeans) {
            if (canAutoCorrect) {
                canAutoCorrect = canAutoCorrect(questionBean);
            }
            // System types 1, 2 and 4 count as objective here.
            if (isAllObjective && questionBean.getSystemType() != 1 && questionBean.getSystemType() != 2
                    && questionBean.getSystemType() != 4) {
                isAllObjective = false;
            }
        }
        view.showAutoCorrect(canAutoCorrect);
        view.showAiCorrect(isCanAiTCh);
    }

    private boolean canAutoCorrect(QuestionBean questionBean) {
        // Objective questions always qualify; others qualify only when AI is allowed and supports
        // the question for the subject.
        return HomeworkSupport.isObjective(questionBean) ||
                (canSetAi && AiTchSettingWorkHelper.canSupportAi(questionBean, mParamsEntity.getSubjectId()));
    }


    /**
     * 检查是否展示分数弹窗
     */
    private void checkIsShowScoreDialog() {
        // Uses the same three sources as checkAllObjective. Inline JSON is scored with
        // getRollPackScore and packages with getRollPackScoreOfOldRoll; a custom-score roll is
        // reported as directly set.
        if (mWorkRollDetail == null) {
            if (mView != null) {
                mView.showToast("还未创建作业卷");
            }
            return;
        }
        String topicJson = mWorkRollDetail.getTopicJson();
        String contentUrl = mWorkRollDetail.getContentUrl();
        String localFilePath = mWorkRollDetail.getLocalFilePath();
        if (!TextUtils.isEmpty(topicJson)) {
            WorkRollContentBean bean = GlJsonUtil.getJsonToModel(topicJson, new TypeToken<WorkRollContentBean>() {
            });
            long score = getRollPackScore(bean);
            boolean isCustomScore = bean != null && bean.isCustomScore();
            checkWorkRollPackScore(score, isCustomScore);
        } else if (!TextUtils.isEmpty(contentUrl)) {
            WorkRollPackageUtils.Companion.getWorkRollPackageByUrl(contentUrl, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean response) {
                    long score = getRollPackScoreOfOldRoll(response);
                    boolean isCustomScore = response != null && response.isCustomScore();
                    checkWorkRollPackScore(score, isCustomScore);
                }

                @Override
                protected void onFail(String[] errors) {
                    deleteWorkRollFailed();
                    if (mView != null) {
                        mView.requestFailed(errors);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(localFilePath)) {
            WorkRollPackageUtils.Companion.asyncParseWorkRollPackage(localFilePath, new RequestCallback<WorkRollPackBean>() {
                @Override
                protected void onSuccess(WorkRollPackBean response) {
                    long score = getRollPackScoreOfOldRoll(response);
                    boolean isCustomScore = response != null && response.isCustomScore();
                    checkWorkRollPackScore(score, isCustomScore);
                }

                @Override
                protected void onFail(String[] errors) {
                    deleteWorkRollFailed();
                    if (mView != null) {
                        mView.requestFailed(errors);
                    }
                }
            });
        }
    }

    /**
     * 计算工作卷总分
     */
    private long getRollPackScore(WorkRollContentBean contentBean) {
        // Sums the total scores of topics that are neither titles nor children. Example: a title,
        // a question of 10, a child of 4 under that question, and a question of 5 give 15. A null
        // bean or topic list gives 0.
        long score = 0;
        if (contentBean == null) {
            return score;
        }
        List<WorkRollTopicBean> workRollTopicBeans = contentBean.getTopics();
        if (workRollTopicBeans == null) {
            return score;
        }
        for (WorkRollTopicBean workRollTopicBean : workRollTopicBeans) {
            if (workRollTopicBean.getIsTitle() == 0) { //如果不是标题
                if (!TopicUtils.haveParentId(workRollTopicBean.getParentQuestionId())) {//如果不是子题
                    score = score + workRollTopicBean.getTotalScores();
                }
            }
        }
        return score;
    }

    private long getRollPackScoreOfOldRoll(WorkRollPackBean workRollPackage) {
        // Sums non-title entries, counting a parent only until its first child appears. That child
        // adds its own score and takes the parent's score back out, keyed by catalog id and
        // question id. Example: parent 10, then children 4 and 6 in one catalog: 10, then 10 + 4 −
        // 10 = 4, then 4 + 6 = 10. Needs the parent before its children and a non-null info list.
        long score = 0;
        if (workRollPackage == null) {
            return score;
        }
        List<QuestionPoolContentInfo> infoList = workRollPackage.getQuestionPoolContentInfos();
        Map<String, Long> tempMap = new HashMap<>();
        for (QuestionPoolContentInfo info : infoList) {
            if (info.getIsTitle() == 0) { //如果不是标题
                if (!TopicUtils.haveParentId(info.getParentQuestionId())) {//如果不是子题
                    score = score + info.getTotalScores();
                    tempMap.put(info.getCatalogId() + "-" + info.getQuestionId(), info.getTotalScores());
                } else {
                    //如果是子题，累加子题分数，并扣除已计入的父题分数
                    score = score + info.getTotalScores();
                    String tempKey = info.getCatalogId() + "-" + info.getParentQuestionId();
                    if (tempMap.containsKey(tempKey)) {
                        score = score - tempMap.get(tempKey);
                        tempMap.remove(tempKey);
                    }
                }
            }
        }

        return score;
    }

    private void checkWorkRollPackScore(long score, boolean isDirectSet) {
        // Converted with Convert.format, then narrowed to int; isDirectSet selects the
        // showScore(true, …) form.
        int totalScore = (int) Convert.INSTANCE.format(score);
        if (isDirectSet) {
            if (mView != null) {
                mView.showScore(true, totalScore);
            }
            return;
        }
        if (mView != null) {
            mView.showScore(false, totalScore);
        }
    }

    private void checkWorkRollPackScore(long score, int setScore) {
        if (mView != null) {
            // Shows an existing work's total beside the computed score.
            mView.showScore(setScore, (int) Convert.INSTANCE.format(score));
        }
    }

    private int getRealScore(double score) {
        // Math.round rounds halves up, so 2.5 gives 3 and −2.5 gives −2.
        return (int) Math.round(score);
    }

    public int getScore() {
        // Last selected scope from config, or 1000000 when none is stored.
        int lastSelectScope = ConstConfigHelper.getValue(Constants.LAST_SELECT_SCOPE_VALUE_KEY, 1000000);
        return lastSelectScope;
    }


    /**
     * 定时开启作业
     * <p>
     * 时间回调事件
     *
     * @param openTimeMills 毫秒时间
     */
    @Override
    public void onCallbackTime(long openTimeMills) {
        // Stores the timed open time and shows it as text.
        mOpenWorkTime = openTimeMills;
        if (mView != null) {
            mView.updateOpenTimes(DateUtils.getInstance().tranTimeToText(openTimeMills));
        }
    }

    @Override
    public void checkAnswerSheetScore() {
        // With an existing work, both its formatted total and the sheet score are shown; otherwise
        // the sheet score is shown as directly set.
        long totalScore = mParamsEntity.getSheetScore();
        long score = Convert.INSTANCE.format(totalScore);
        if (mWorkListBean != null) {
            long workSheetScore = Convert.INSTANCE.format(mWorkListBean.getTotalScore());
            if (mView != null) {
                mView.showScore((int) workSheetScore, (int) score);
            }
            return;
        }
        int totalScoreVal = (int) score;
        if (mView != null) {
            mView.showScore(true, totalScoreVal);
        }
    }

    @Override
    public void checkHolidayWorkScore() {
        // The holiday work score is always shown as directly set.
        long totalScore = mParamsEntity.getHolidayWorkScore();
        long score = Convert.INSTANCE.format(totalScore);
        int totalScoreVal = (int) Convert.INSTANCE.format(score);
        if (mView != null) {
            mView.showScore(true, totalScoreVal);
        }
    }

    @Override
    public void arrangeAnswerSheet(SetSheetParamEntity sheetParamEntity) {
        // Ignores repeat calls while a previous arrangement is running.
        if (isRequestArrangeSheetWorking) {
            return;
        }
        isRequestArrangeSheetWorking = true;
        if (mView != null) {
            mView.showProgress("上传中");
        }
        LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "开始布置答题卡作业");
        List<String> imgUrls = sheetParamEntity.getImgUrls();
        // Without images, the sheet is created at once; otherwise the images are uploaded first
        // and their remote URLs replace the local paths.
        if (Utils.isListEmpty(imgUrls)) {
            LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "没有图片，直接创建答题卡");
            createSheet(sheetParamEntity);
        } else {
            LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "有图片，需要先上传图片");
            uploadImages(sheetParamEntity.getImgUrls(), new RequestCallback<List<String>>() {
                @Override
                protected void onSuccess(List<String> data) {
                    LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡图片上传成功了，开始创建答题卡");
                    sheetParamEntity.setImgUrls(data);
                    createSheet(sheetParamEntity);
                }

                @Override
                protected void onFail(String[] msgs) {
                    LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡图片上传失败了");
                    isRequestArrangeSheetWorking = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(msgs);
                    }
                }
            });
        }
    }

    @Override
    public void uploadImages(List<String> images, RequestCallback<List<String>> callback) {
        // Splits entries into local paths and remote URLs, uploads only the local ones, and
        // returns the list with uploaded URLs in place. Example: [remote A, local B, remote C]
        // gives [A, uploaded B, C]. When every entry was local, the result follows the order of
        // the uploader's map values. With no local entries, the input list is returned as is.
        List<String> localImgs = new ArrayList<>();
        List<String> httpUrls = new ArrayList<>();

        for (String image : images) {
            if (!FileUtil.checkIsUrl(image)) {
                localImgs.add(image);
            } else {
                httpUrls.add(image);
            }
        }

        if (!localImgs.isEmpty()) {
            FileManager.uploadMultiBatch(localImgs)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(localUrl2Urls -> {
                        List<String> data = new ArrayList<>();
                        if (!httpUrls.isEmpty()) {
                            // 原有URL与上传后的URL混合情况下 按照原顺序 重新拼装上传后URL集合
                            for (String localImage : images) {
                                if (!FileUtil.checkIsUrl(localImage)) {
                                    data.add(localUrl2Urls.get(localImage));
                                } else {
                                    data.add(localImage);
                                }
                            }
                        } else {
                            // 原有URL全部都是本地URL 直接添加上传集合所有URL
                            data.addAll(localUrl2Urls.values());
                        }
                        callback.callbackSuccess(data);
                    })
                    .setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            callback.callbackSuccess(images);
        }
    }


    private boolean isCreateNewSheet(SheetRequestBean sheetRequestBean) {
        // A new sheet is created when there is no bean or sheet id, when the bean is a template,
        // or when it is a history sheet whose params ask for a new one.
        if (sheetRequestBean == null || TextUtils.isEmpty(sheetRequestBean.getSheetId())) {
            return true;
        }
        if (sheetRequestBean.getModelType() == SheetCreateTypeEnum.TEMPLATE.getModeType()) {
            return true;
        }
        return sheetRequestBean.getModelType() == SheetCreateTypeEnum.HISTORY.getModeType() && mParamsEntity.isCreateNewSheet();
    }

    public boolean hasEmptyAnswer() {
        // True once any OCR has returned an empty answer.
        return !Utils.isListEmpty(questionIds);
    }

    public void ocr() {
        // Walks the scan topics in order and stops at the first one that has no answer, is not yet
        // marked empty, and has subjective answer text or answer photos; that topic goes to the
        // view to draw, and progress stays shown. uploadFile passes a file to the private ocr,
        // whose success callback re-enters here, so each pass fills or marks one topic. When none
        // remain, progress hides and the view submits.
        if (mView == null) {
            return;
        }
        mView.showProgress("答案识别中...");
        SheetRequestBean sheetRequestBean = mParamsEntity.getSheetRequestBean();
        Map<String, String> answers = SheetTools.readAnswerByPath(sheetRequestBean.getSubjectiveTopicAnswers());
        List<ScanTopicsRequestBean> scanTopics = sheetRequestBean.getScanTopics();
        for (ScanTopicsRequestBean scan : scanTopics) {
            if (TextUtils.isEmpty(scan.getAnswer()) && !questionIds.contains(scan.getQuestionId())) {
                if (!TextUtils.isEmpty(answers.get(scan.getQuestionId()))) {
                    mView.drawView(scan.getQuestionId(), answers.get(scan.getQuestionId()));
                    return;
                } else if (!Utils.isListEmpty(scan.getAnswerPhotos())) {
                    mView.drawView(scan.getQuestionId(), scan.getAnswerPhotos());
                    return;
                }
            }
        }
        mView.hideProgress();
        mView.submit();
    }

    public void uploadFile(String quetionId, String filePath) {
        // An upload failure hides progress and shows a toast with the question id; nothing calls
        // ocr() again from here.
        FileManager.uploadSingle(filePath)
                .setSaveOfSuccess(false)
                .setOnSuccessListener(new UploadSingle.OnSuccessListener() {
                    @Override
                    public void onSuccess(String fileKey) {
                        ocr(quetionId, fileKey);
                    }
                })
                .setOnFailedListener(new UploadSingle.OnFailedListener() {
                    @Override
                    public void onFailed(String msg) {
                        if (mView != null) {
                            mView.hideProgress();
                        }
                        ToastHelper.showShort("文件上传失败-----" + quetionId);
                    }
                }).start();
    }

    private void ocr(String quetionId, String fileKey) {
        new CreateAndArrangeSheetModel().reqOcrkk(fileKey, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String answer) {
                super.onSuccess(answer);
                // An empty result marks the id so ocr() will not retry it. Any recognised answer
                // clears the sheet id, so isCreateNewSheet makes a new sheet carrying the new
                // answers.
                if (TextUtils.isEmpty(answer)) {
                    questionIds.add(quetionId);
                } else {
                    mParamsEntity.getSheetRequestBean().setSheetId(null);
                }
                List<ScanTopicsRequestBean> scanTopics = mParamsEntity.getSheetRequestBean().getScanTopics();
                // Every scan topic with this id receives the result, even an empty one.
                for (ScanTopicsRequestBean scan : scanTopics) {
                    if (scan.getQuestionId().equals(quetionId)) {
                        scan.setAnswer(answer);
                    }
                }
                if (mView != null) {
                    mView.hideProgress();
                }
                ocr();
            }

            @Override
            protected void onFail(String[] msgs) {
                super.onFail(msgs);
                if (mView != null) {
                    mView.hideProgress();
                }
                // A failed recognition hides progress and shows a toast but does not call ocr()
                // again.
                ToastHelper.showShort("ocr识别失败-----" + quetionId);
            }
        });
    }

    private void createSheet(SetSheetParamEntity sheetParamEntity) {
        final SheetRequestBean sheetRequestBean = mParamsEntity.getSheetRequestBean();
        ArrangeSheetRequestBean arrangeSheetRequestBean;
        // An existing sheet is arranged directly; otherwise a sheet is created first and
        // arrangement uses the id it returns.
        if (!isCreateNewSheet(sheetRequestBean)) {
            LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "不创建答题卡，获取布置参数，开始布置作业");
            arrangeSheetRequestBean = getArrangeSheetRequestBean(sheetRequestBean.getSheetId(), sheetParamEntity);
            arrangeSheetRequestBean.setListenWrite(sheetRequestBean.getListenWrite());
            onSubmitSheetWork(arrangeSheetRequestBean);
        } else {
            final ICreateAndArrangeSheetModel model = new CreateAndArrangeSheetModel();
            if (sheetRequestBean != null) {
                // Marked as a history sheet before creation.
                sheetRequestBean.setModelType(SheetCreateTypeEnum.HISTORY.getModeType());
            }
            model.onCreateSheet(sheetParamEntity.getAttachments(), sheetParamEntity.getAnswerSheetName(), sheetRequestBean, sheetRequestBean.getSubject(), sheetRequestBean.getPeriod(), new RequestCallback<String>() {
                @Override
                protected void onSuccess(String sheetId) {
                    // A success without an id ends the flow like a failure, clearing the guard.
                    if (TextUtils.isEmpty(sheetId)) {
                        LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡创建成功，但是没有答题卡ID");
                        isRequestArrangeSheetWorking = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("创建答题卡失败，没有答题卡ID");
                        }
                        return;
                    }
                    LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡创建成功，获取布置参数，开始布置作业");
                    ArrangeSheetRequestBean arrangeSheetRequestBean = getArrangeSheetRequestBean(sheetId, sheetParamEntity);
                    arrangeSheetRequestBean.setListenWrite(sheetRequestBean.getListenWrite());
                    onSubmitSheetWork(arrangeSheetRequestBean);
                }

                @Override
                protected void onFail(String[] msgs) {
                    LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡创建失败了");
                    isRequestArrangeSheetWorking = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(msgs);
                    }
                }
            });
        }
    }

    private void onSubmitSheetWork(ArrangeSheetRequestBean arrangeSheetRequestBean) {
        // Always sets the new error rate flag to 1, then routes by the exam flag copied from the
        // sheet params.
        arrangeSheetRequestBean.setNewErrorRate(1);
        if (arrangeSheetRequestBean.isExamWork()) {
            submitExamSheetWork(arrangeSheetRequestBean);
        } else {
            submitSheetWork(arrangeSheetRequestBean);
        }
    }

    private void submitExamSheetWork(final ArrangeSheetRequestBean requestBean) {
        CreateAndArrangeSheetModel createAndArrangeSheetModel = new CreateAndArrangeSheetModel();
        createAndArrangeSheetModel.arrangeExamSheetWork(requestBean, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String examId) {
                // Success stores the emend state, and stores this exam's limit time as
                // exam_limit_time, which getDefaultSwitchState reads as the next default. The list
                // refresh event carries the work name only when some OCR answer was empty. The
                // submitted event carries the request, with the returned exam id when one came
                // back.
                MMKVCacheManager.put(EMEND_OPEN_STATE, requestBean.getEmendOpenState());
                LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡考试布置成功了");
                ConstConfigHelper.asyncPutValue("exam_limit_time", requestBean.getLimitTime());
                EventBus.getDefault().post(new FinishEditAnswerSheetEvent());
                String answerSheetTitle = null;
                if (hasEmptyAnswer() && mView != null) {
                    answerSheetTitle = mView.getWorkName();
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, answerSheetTitle));
                isRequestArrangeSheetWorking = false;
                if (!TextUtils.isEmpty(examId)) {
                    requestBean.setExamId(examId);
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.SUBMIT_EXAM_SUCCESS, requestBean));
                if (mView != null) {
                    mView.hideProgress();
                    mView.issueWorkSuccess(null, null);
                }
            }

            @Override
            protected void onFail(String[] msgs) {
                LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡考试布置失败");
                isRequestArrangeSheetWorking = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(msgs);
                }
            }
        });
    }

    private void submitSheetWork(final ArrangeSheetRequestBean requestBean) {
        CreateAndArrangeSheetModel createAndArrangeSheetModel = new CreateAndArrangeSheetModel();
        createAndArrangeSheetModel.arrangeSheetWork(requestBean, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String sheetResult) {
                // Same bookkeeping as the exam branch, without the limit time or exam events, plus
                // a success toast.
                MMKVCacheManager.put(EMEND_OPEN_STATE, requestBean.getEmendOpenState());
                LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡作业布置成功了");
                EventBus.getDefault().post(new FinishEditAnswerSheetEvent());
                String answerSheetTitle = null;
                if (hasEmptyAnswer() && mView != null) {
                    answerSheetTitle = mView.getWorkName();
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, answerSheetTitle));
                isRequestArrangeSheetWorking = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.issue_work_success));
                    mView.issueWorkSuccess(null, null);
                }
            }

            @Override
            protected void onFail(String[] msgs) {
                LogUtils.INSTANCE.i(SetHomeworkPresenter.class, "答题卡作业布置失败");
                isRequestArrangeSheetWorking = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(msgs);
                }
            }
        });
    }

    private ArrangeSheetRequestBean getArrangeSheetRequestBean(String sheetId, SetSheetParamEntity sheetParamEntity) {
        // Builds the sheet arrangement request: work flag 4, and the answer state for both answer
        // and show-board. View-held states are read only while a view is attached. It uses the
        // shifted deadline, and adds exam timing only for exam work.
        String answerSheetName = sheetParamEntity.getAnswerSheetName();
        String postscript = sheetParamEntity.getStrPostscript();
        List<String> imgUrls = sheetParamEntity.getImgUrls();
        int is_integrity = sheetParamEntity.getDefendCopyStatus();
        int totalScore = sheetParamEntity.getTotalScore();
        int associateType = sheetParamEntity.getAssociateType();
        int inputType = sheetParamEntity.getInputType();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        String teacherName = XhTchApplication.getXhApplication().getUserName();
        ArrangeSheetRequestBean arrangeSheetRequestBean = new ArrangeSheetRequestBean(teacherName);
        arrangeSheetRequestBean.setSchoolId(schoolId);
        arrangeSheetRequestBean.setTeacherId(userId);
        arrangeSheetRequestBean.setScanWorkId(sheetId);
        arrangeSheetRequestBean.setName(answerSheetName);
        arrangeSheetRequestBean.setAnswerState(getWorkAnswerState());
        arrangeSheetRequestBean.setShowBoard(getWorkAnswerState());
        arrangeSheetRequestBean.setSecrecyType(getSecrecyType());
        arrangeSheetRequestBean.setKeyboardType(inputType);
        arrangeSheetRequestBean.setInputAssociate(associateType);
        arrangeSheetRequestBean.setInputLock(sheetParamEntity.getInputLock());
        arrangeSheetRequestBean.setSubsectionAnswerMode(sheetParamEntity.getSubsectionAnswerMode());
        arrangeSheetRequestBean.setWorkFlag(4);
        if (mView != null) {
            arrangeSheetRequestBean.setEmendOpenState(mView.getSheetEmendOpenState());
            arrangeSheetRequestBean.setCorrectionAuto(mView.getAutoCorrectState());
            arrangeSheetRequestBean.setSubmitLate(mView.getLateSubmitState());
            arrangeSheetRequestBean.setOpenAutoTime(mView.getOpenAutoTime());
        }
        // Called for its side effects as well: for exam work it sets ignore-repeat and control on
        // the request.
        int sheetWorkVersion = getSheetWorkVersion(sheetParamEntity, arrangeSheetRequestBean);
        arrangeSheetRequestBean.setWorkVersion(sheetWorkVersion);
        arrangeSheetRequestBean.setNewWork(WorkVersionUtil.isAiNewWork(sheetWorkVersion));
        if (!Utils.isListEmpty(imgUrls)) {
            String pictureUrl = TextUtils.join(",", imgUrls);
            arrangeSheetRequestBean.setPictureUrl(pictureUrl);
        }
        Postscripts postscripts = getPostscripts();
        if (postscripts == null) {
            postscripts = new Postscripts();
        }
        postscripts.setContent(postscript);
        // Same postscript reuse as in getIssueWorkParams, here tolerating a null postscript.
        if (mPostscripts != null && postscript != null && postscript.equals(mPostscripts.getContent())) {
            postscripts.setId(mPostscripts.getId());
            postscripts.setCreateTime(mPostscripts.getCreateTime());
            postscripts.setPid(mPostscripts.getPid());
            postscripts.setTeacherId(mPostscripts.getTeacherId());
        }
        arrangeSheetRequestBean.setPostscript(postscripts.getContent());
        arrangeSheetRequestBean.setPostscriptId(postscripts.getPid());
        long overTime = getSubmitDate();

        // Same shift as setSubmitDate.
        arrangeSheetRequestBean.setUptoTime(defaultChanceTime > 0 ? overTime + (System.currentTimeMillis() - defaultChanceTime) : overTime);
        arrangeSheetRequestBean.setTotalScore(totalScore);
        arrangeSheetRequestBean.setTimingOpenTime(getOpenWorkTime());
        arrangeSheetRequestBean.setCheckState(is_integrity);
        SetSelectedObjectBean selectedObjectBean = getSelectedSetObjectBean();
        if (selectedObjectBean != null) {
            arrangeSheetRequestBean.setTargets(selectedObjectBean.getTargets());
        }
        if (sheetParamEntity.isExamWork()) {
            arrangeSheetRequestBean.setExamWork(sheetParamEntity.isExamWork());
            arrangeSheetRequestBean.setStartTime(sheetParamEntity.getExamStartTime());
            arrangeSheetRequestBean.setEndTime(sheetParamEntity.getExamOverTime());
            arrangeSheetRequestBean.setLimitTime(sheetParamEntity.getExamLimitTime());
            arrangeSheetRequestBean.setExamStartTimeText(sheetParamEntity.getExamStartDateText());
            arrangeSheetRequestBean.setExamOverTimeText(sheetParamEntity.getExamOverDateText());
        } else {
            arrangeSheetRequestBean.setExamWork(false);
            arrangeSheetRequestBean.setLimitTime(sheetParamEntity.getLimitTime());
        }

        arrangeSheetRequestBean.setNonce(sheetParamEntity.getNonce());
        arrangeSheetRequestBean.setLectureSwitchType(getMicroSwitchTypeValue());
        arrangeSheetRequestBean.setPhotoSwitch(getAnswerOfPhotoSwitchValue());
        arrangeSheetRequestBean.setTargetContent(strTargetContent);
        long time = getPublishAnswerUnCorrectValue();
        arrangeSheetRequestBean.setPublishAnswer(time);
        arrangeSheetRequestBean.setAttachments(sheetParamEntity.getAttachments());
        arrangeSheetRequestBean.setSubjective(sheetParamEntity.getSubjective());
        return arrangeSheetRequestBean;
    }

    private int getSheetWorkVersion(SetSheetParamEntity sheetParamEntity, ArrangeSheetRequestBean requestBean) {
        if (sheetParamEntity.isExamWork()) {
            // ignoreRepeat is 0 when conflicts are ignored and 1 otherwise; control is 2 when
            // exam_control_open is on, else 1.
            boolean control = ConstConfigHelper.getBooleanValue("exam_control_open");
            requestBean.setIgnoreRepeat(isIgnoreTimeConflicts ? 0 : 1);
            requestBean.setControl(control ? 2 : 1);
        }
        return WorkVersionUtil.Companion.getArrangeSheetVersion();
    }

    /**
     * Play speed chosen in the view and sent by getIssueWorkParams.
     */
    private float playSpeed;

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    /**
     * 是否显示倍数选择弹框
     */
    public boolean getShowSpeedDialog() {
        if (mParamsEntity == null) {
            return false;
        }
        return mParamsEntity.isShowSelectSpeedDialog();
    }

    /**
     * 获取语音倍数的值
     */
    public float getSelectedSpeed() {
        // A copied work reuses its own speed. −1 is returned as is; any other value of 0 or less
        // is replaced by the speed marked selected in the local table, or by 1 when no row is
        // marked. Example: a copied speed of 1.5 is kept; 0 with no selected row gives 1.
        float CURRENT_SPEED = 0;
        if (isCopyWorkAction && mWorkListBean != null) {
            CURRENT_SPEED = mWorkListBean.getPlaySpeed();
        }
        if ((CURRENT_SPEED <= 0 && CURRENT_SPEED != -1)) {
            // 默认取出已选择的倍数，没有则为1
            SpeedItem lastSelectSpeedItem = DBUtil.getSpeedService().queryBuilder().where(SpeedItemDao.Properties.Selected.eq(1L)).unique();
            if (lastSelectSpeedItem == null) {
                CURRENT_SPEED = 1;
            } else {
                CURRENT_SPEED = lastSelectSpeedItem.getSpeedValue();
            }
        }
        return CURRENT_SPEED;
    }

    /**
     * 校对功能值
     */
    private int getNoProofread() {
        // 0 when the toggle is off, 1 when it is on, and 2 when it is on and the params say no
        // question needs proofreading.
        if (noProofreadToggle) {
            if (mParamsEntity.isAllNoNeedProofread()) //是否全部无需校对
            {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * 设置校对开关状态
     */
    public void setNoProofreadToggle(boolean noProofreadToggle) {
        this.noProofreadToggle = noProofreadToggle;
    }

    public boolean getNoProofreadToggle() {
        return noProofreadToggle;
    }

    public void setOpenDisorder(boolean openDisorder) {
        isOpenDisorder = openDisorder;
    }

    public boolean isOpenDisorder() {
        return isOpenDisorder;
    }

    public boolean isLevelOpen() {
        return isLevelOpen;
    }

    public void setLevelOpen(boolean levelOpen) {
        isLevelOpen = levelOpen;
    }

    public void setHolidayWorkPhotoModeEnum(HolidayWorkPhotoModeEnum holidayWorkPhotoModeEnum) {
        this.holidayWorkPhotoModeEnum = holidayWorkPhotoModeEnum;
    }

    public HolidayWorkPhotoModeEnum getHolidayWorkPhotoModeEnum() {
        return holidayWorkPhotoModeEnum;
    }

    public void setHolidayCorrectingMethodEnum(HolidayCorrectingMethodEnum holidayCorrectingMethodEnum) {
        this.holidayCorrectingMethodEnum = holidayCorrectingMethodEnum;
    }

    public HolidayCorrectingMethodEnum getHolidayCorrectingMethodEnum() {
        return holidayCorrectingMethodEnum;
    }

    /**
     * 填充其他数据
     */
    public boolean checkFillOtherData(int hour, int minute, int selectTimeDuration, SelectTimeType currentTimeType) {
        // Derives the other end of the exam from the chosen time and duration, on today's
        // calendar. Returns true without checks when no view is attached, and false when the
        // result falls outside the allowed hours.
        ISetHomeworkView setHomeworkView = mView;
        if (setHomeworkView == null) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        switch (currentTimeType) {
            case SELECT_START_TIME:
                //如果是选择考试开始时间，自动计算并且更新交卷时间
                calendar.add(Calendar.MINUTE, selectTimeDuration);
                // Start chosen: the end is start plus duration, and it must be no later than 23:00
                // and not before 06:00; an end past midnight lands below 6 and is refused.
                // Example: 21:30 + 90 gives 23:00, accepted; 21:31 + 90 gives 23:01, refused;
                // 22:00 + 180 gives 01:00, refused.
                int targetHourTime = calendar.get(Calendar.HOUR_OF_DAY);
                int targetMinuteTime = calendar.get(Calendar.MINUTE);
                //不能跨天
                if (targetHourTime >= 23 && targetMinuteTime > 0) {
                    return false;
                }
                if (targetHourTime < 6) {
                    return false;
                }
                // The view shows the computed time before the timestamps are rebuilt.
                setHomeworkView.updateExaminTime(targetHourTime, targetMinuteTime, SelectTimeType.SELECT_OVER_TIME);
                updateStartOverTime(hour, minute, targetHourTime, targetMinuteTime);
                break;
            case SELECT_OVER_TIME:
                //如果选择的是交卷时间则自动计算开始时间
                calendar.add(Calendar.MINUTE, -selectTimeDuration);
                // Over time chosen: the start is end minus duration, and its hour must be 6 to 22;
                // the end itself must be no later than 23:00. Example: end 08:00 minus 150 gives
                // 05:30, refused.
                int targetHourTime1 = calendar.get(Calendar.HOUR_OF_DAY);
                int targetMinuteTime1 = calendar.get(Calendar.MINUTE);
                //不能跨天
                if (targetHourTime1 < 6 || targetHourTime1 > 22) {
                    return false;
                }
                if (hour >= 23 && minute > 0) {
                    return false;
                }
                setHomeworkView.updateExaminTime(targetHourTime1, targetMinuteTime1, SelectTimeType.SELECT_START_TIME);
                updateStartOverTime(targetHourTime1, targetMinuteTime1, hour, minute);
                break;
            default:
                break;
        }
        return true;
    }

    public boolean isIgnoreTimeConflicts() {
        return isIgnoreTimeConflicts;
    }

    public void setIgnoreTimeConflicts(boolean ignoreTimeConflicts) {
        isIgnoreTimeConflicts = ignoreTimeConflicts;
    }

    /**
     * When true, checkStudentTimeConflict skips the server check, and sheet exam requests send
     * ignore-repeat 0.
     */
    private boolean isIgnoreTimeConflicts = false;

    //更新开始时间和结束时间
    private void updateStartOverTime(int startHour, int startMinute, int overHour, int overMinute) {
        // Places the times on the chosen exam date, or on tomorrow when none was chosen; seconds
        // and milliseconds keep whatever the base time had. The hour-minute arrays read by
        // updateExamDate are not touched here.
        Calendar calendar = Calendar.getInstance();
        if (mExamSubmitTime == -1) {
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.setTime(new Date(mExamSubmitTime));
        }
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        mExamStartTime = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, overHour);
        calendar.set(Calendar.MINUTE, overMinute);
        mExamOverTime = calendar.getTimeInMillis();

        setAutoCorrectShowTime(mExamOverTime);
    }

    private void setAutoCorrectShowTime(long time) {
        if (mView != null) {
            // Exam types show auto-correct results one minute (60000 ms) after the given time.
            // Example: an exam ending 10:00 shows 10:01.
            if (4 == mWorkType || 5 == mWorkType) {
                mView.setAutoCorrectShowTime(time + 60000, false);
            } else {
                mView.setAutoCorrectShowTime(time, false);
            }
        }
    }

    private void updateExamDate() {
        // Runs only after both exam timestamps and a date exist.
        if (mExamStartTime <= 0 || mExamOverTime <= 0 || mExamSubmitTime == -1) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mExamSubmitTime));
        // Rebuilt from the mStartTime and mOverTime arrays, so setStartTime and setOverTime must
        // hold the current hour and minute.
        calendar.set(Calendar.HOUR_OF_DAY, mStartTime[0]);
        calendar.set(Calendar.MINUTE, mStartTime[1]);

        mExamStartTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, mOverTime[0]);
        calendar.set(Calendar.MINUTE, mOverTime[1]);
        mExamOverTime = calendar.getTimeInMillis();

        setAutoCorrectShowTime(mExamOverTime);
    }

    //开始布置确定的时候，显示考试时间框
    @Override
    public void showExamDialog(int totalScore) {
        if (mView != null) {
            // The date text uses the chosen exam date or, without one, today; Calendar months
            // start at 0, hence the +1.
            Calendar calendar = Calendar.getInstance();
            if (mExamSubmitTime != -1) {
                calendar.setTime(new Date(mExamSubmitTime));
            }
            String startDateText = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + "  " + DateUtils.getInstance().getWeekText(calendar.get(Calendar.DAY_OF_WEEK));
            ExamShowInfoBean examShowInfoBean = new ExamShowInfoBean();
            examShowInfoBean.setSubjectInfo(SubjectUtils.getSubjectName(mParamsEntity.getSubjectId()) + " " + ScoreUtil.getScoreText(totalScore) + "分");
            examShowInfoBean.setStartDateText(startDateText);
            mView.showSubmitExamInfoDialog(examShowInfoBean);
        }
    }

    @Override
    public void checkStudentTimeConflict(int operateType) {
        // Needs a view and a selection. With conflicts ignored, the view continues at once.
        // Otherwise the server checks the selected targets against the exam start and end, and an
        // empty result means no conflict.
        if (mView == null) {
            return;
        }
        if (mSelectedObjectBean == null) {
            mView.showToast(XhTchApplication.getXhApplication().getString(R.string.empty_object));
            return;
        }

        if (isIgnoreTimeConflicts) {
            mView.noTimeConflict(operateType);
            return;
        }

        mView.showProgress("上传中");
        CheckStudentTimeModel checkStudentTimeModel = new CheckStudentTimeModel();
        checkStudentTimeModel.checkStudentTime(mSelectedObjectBean.getTargets(), mExamStartTime, mExamOverTime, new RequestCallback<List<ConflictStudentBean>>() {
            @Override
            protected void onSuccess(List<ConflictStudentBean> response) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (Utils.isListEmpty(response)) {
                    mView.noTimeConflict(operateType);
                    return;
                }
                ((ISetHomeworkView) mView).showConflictDialog(response, operateType);
            }

            @Override
            public void callbackFail(String errorMsg) {
                super.callbackFail(errorMsg);
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(errorMsg);
                }
            }
        });
    }

    //展示自动批改结果显示时间的弹框
    @Override
    public void showAutoCorrectTimeDialog(Context context, long submitTime) {
        if (4 == mWorkType || 5 == mWorkType) {
            // Removes the minute added by setAutoCorrectShowTime, so the dialog's minimum is the
            // exam end. Example: a shown time of 10:01 gives a minimum of 10:00.
            showExamAutoCorrectTimeDialog(context, submitTime - 60000);
        } else {
            showWorkAutoCorrectTimeDialog(context, submitTime);
        }
    }

    private void showExamAutoCorrectTimeDialog(Context context, long min) {
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog(1, context);
        timeSelectDialog.setDialogTitle("自动批改结果显示");
        timeSelectDialog.setMin(min);
        timeSelectDialog.setCustomDates(61);
        timeSelectDialog.setCancelBtnText(context.getString(R.string.cancel));
        timeSelectDialog.setOnDialogClickListener(new TimeSelectDialog.OnTimeDialogClickListener() {
            @Override
            public void cancel(Object obj) {

            }

            @Override
            public void sure(Object currentObj, String currentText) {
                if (mView != null) {
                    mView.setAutoCorrectShowTime((Long) currentObj, true);
                }
            }
        });
        timeSelectDialog.show();
    }

    public List<AiTchSettingWorkHelper.AiScoreReservedData> getAiScoreReservedData() {
        return aiScoreReservedData;
    }

    private void showWorkAutoCorrectTimeDialog(Context context, long submitTime) {
        // Work types open the picker at the given time instead of limiting it.
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog(1, context);
        timeSelectDialog.setDialogTitle("自动批改结果显示");
        timeSelectDialog.setTempCurrent(submitTime);
        timeSelectDialog.setCustomDates(61);
        timeSelectDialog.setCancelBtnText(context.getString(R.string.cancel));
        timeSelectDialog.setOnDialogClickListener(new TimeSelectDialog.OnTimeDialogClickListener() {
            @Override
            public void cancel(Object obj) {

            }

            @Override
            public void sure(Object currentObj, String currentText) {
                if (mView != null) {
                    mView.setAutoCorrectShowTime((Long) currentObj, true);
                }
            }
        });
        timeSelectDialog.show();
    }
}
