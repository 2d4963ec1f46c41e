/*
 * Presenter for the full proofreading screen of one homework or exam. It reads the work id and
 * flags from the launching Intent, loads the work record through an AllCorrectModelV4, and fills
 * an IAllCorrectViewV4 with counts, the corrected or uncorrected question list, statistics and
 * switch states. The list loads go through getCorrect, getNoCorrect or getClassCorrect, and each
 * one finishes in the shared callback field, which clears isRequesting, rebuilds the question id
 * sets and binds the data to the view. Submission runs checkSubmit or checkSubmitQuestion before
 * submit, and submitSuccess then either closes the screen or shows a score notice. The chains
 * uploadFile → getStudents → getResourceId → toKeTang and shareToSchool → checkWorkVolumeCanLook →
 * onSchoolShare keep intermediate results in fields, so a repeat call skips any step whose result
 * is already held.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.demoapp.ClassDetail;
import com.example.demoapp.StudentBean;
import com.example.demoapp.YzyHomeworkReviewBean;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.SwitchOperateDataBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.eventbus.AllCorrectSuccessEvent;
import com.xh.acldtch.http.res.TargetClass;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.work.CheckAllQuestionJudgeBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.WorkQuestionStaticsRequest;
import com.xh.acldtch.module.work.v4.model.IAllCorrectModelV4;
import com.xh.acldtch.module.work.v4.model.impl.AllCorrectModelV4;
import com.xh.acldtch.module.work.v4.model.impl.KeTangModel;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.presenter.IAllCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.IAllCorrectViewV4;
import com.xh.acldtch.module.work.v4.utils.MpDataUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.module.work.v4.utils.StuDataChoiceOrJudge;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.wrapper.DateExtendKt;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStatistics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部校对作业界面
 */
public class AllCorrectPresenterV4 extends AbstractWorkInfoPresenter<IAllCorrectViewV4>
        implements IAllCorrectPresenterV4 {

    /**
     * Holds the class id last passed to setClassId; it is -1 until then, and getClassId returns it
     * as is.
     */
    private long classIdTemp = -1L;//记录当前调用的setClassId
    String mWorkId;
    /**
     * Read once when the presenter is built; in initData, when this is true and the work's teacher
     * id differs from the signed-in user id, submitting is disabled on the view.
     */
    private boolean czl = MMKVCacheManager.getBoolean("CONFIG_CZL_PERMISSION", false);
    private final IAllCorrectModelV4 model;
    private HomeWorkListBean mHomeWork;//作业信息
    private boolean isExam;//是否考试
    private boolean isExamDetail;//是否考试详情
    /**
     * Guard shared by getCorrect, getNoCorrect and submit: each returns early while it is true,
     * and it is cleared only in their callbacks or by getRefreshData.
     */
    private boolean isRequesting = false;
    /**
     * Which list is shown: 4 for the uncorrected list, 6 for the corrected one. getRefreshData
     * reloads by it, preLoadErrorRate sends it, and onPreDownload queries student works with it.
     */
    private int mState = 4;
    private boolean isSponsor = false;//是否是谦召集者
    /**
     * Both sets are created on first use in loadChoiceQuestion and are only ever added to, so ids
     * from earlier loads stay; while a set is null, its lookup method answers false.
     */
    private Set<String> choiceTopicIds;
    private Set<String> parentIds;
    private String scrollQuestionId = null;
    private boolean hasApplicantTeacher=false; //是否有谦报名老师
    private boolean needOptional = false;
    private boolean isWorkBook = false;
    private boolean isNormalBook;
    /**
     * Cached error-rate entries for the question popup; filled by preLoadErrorRate and cleared
     * after every successful list load, so the next popup asks the server again.
     */
    private final List<SelectQuestionPopupWindow.SelectQuestionBean> preResults = new ArrayList<>();
    /**
     * Defaults to true and is overwritten from the work record in initData; when it is false, each
     * successful list load starts the raw material pre-download.
     */
    private boolean supportOptimizeStrokes = true;

    private List<WorkInfoClassBean> workInfoClassBeans;
    private final List<TargetClass> targetClasses = new ArrayList<>();
    /**
     * Class ids last sent by getClassCorrect, starting empty; isModify compares new selections
     * against this list, and preLoadErrorRate passes it to the rate request.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Per-class correction numbers from model.getCorrectNumber; the whole map is replaced when
     * that call succeeds, and it is passed to DataUtils.checkCorrectClass in checkSubmit.
     */
    private Map<Integer, Integer> maps = new HashMap<>();
    private IChangeChoiceAnswerModel choiceAnswerModel;
    private MicroLessonMasterSwitchEnum microLessonMasterSwitchEnum;

    /**
     * Cached work roll detail for sharing; shareToSchool fetches it once and reuses it on later
     * calls.
     */
    private WorkRollDetail data;
    /**
     * classDetailList and studentBeanList are built together in getStudents and stay null if the
     * server returns no groups.
     */
    private ArrayList<ClassDetail> classDetailList;
    private ArrayList<StudentBean> studentBeanList;
    /**
     * fileUrl, fileLength, resourceId and fileName carry the uploaded file through the upload
     * chain; a non-empty fileUrl or resourceId makes the matching step skip its request.
     */
    private String fileUrl;
    private long fileLength;
    private String resourceId;
    private String fileName;

    /**
     * Null until the config request in getValues succeeds.
     */
    public MicroLessonMasterSwitchEnum getMicroLessonMasterSwitchEnum() {
        return microLessonMasterSwitchEnum;
    }

    /**
     * Null until getClassInfoData runs, which happens after the micro switch request in initData
     * returns.
     */
    public List<WorkInfoClassBean> getWorkInfoClassBeans() {
        return workInfoClassBeans;
    }

    public List<TargetClass> getTargetClasses() {
        return targetClasses;
    }

    public boolean isExam() {
        return isExam;
    }

    public boolean isNeedOptional() {
        return needOptional;
    }

    public String getScrollQuestionId() {
        return scrollQuestionId;
    }

    public boolean isWorkBook() {
        return isWorkBook;
    }

    public boolean isNormalBook() {
        return isNormalBook;
    }

    /**
     * Needs mHomeWork set. The JSON reply is parsed into AttachData only when the view is still
     * attached and the reply is non-empty; otherwise nothing is shown. A failure only shows a
     * toast.
     */
    public void getAttachMents() {
        CommonModel.getAttachMents(mHomeWork.getWorkId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                if (null != mView&&!TextUtils.isEmpty(data)){
                    List<AttachData> attachData = JsonUtil.parseToList(data, new TypeToken<List<AttachData>>() {
                    }.getType());
                    mView.showAttachMents(attachData);
                }
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                ToastHelper.showShort("获取附件列表失败");
            }
        });
    }

    //初始化参数
    public AllCorrectPresenterV4(Context context, Intent intent) {
        super(context);
        // Without an Intent or its extras, mWorkId stays null and the flags stay false, and the
        // model is still built with those values; hasApplicantTeacher defaults to false when its
        // extra is missing.
        if (intent != null && intent.getExtras() != null) {
            mWorkId = intent.getExtras().getString("KEY_WORK_ID");//作业id
            scrollQuestionId = intent.getExtras().getString("KEY_SKIP_SCROLL_TO_QUESTION");//题目Id
            isExam = intent.getExtras().getBoolean("KEY_IS_EXAM");//作业|考试
            isExamDetail = intent.getExtras().getBoolean("KEY_EXAM_DETAIL");//考试详情
            hasApplicantTeacher = intent.getExtras().getBoolean("KEY_HAS_APPLICANT_TEACHER",false);
        }
        // The model is created before the first read of the work record, so mHomeWork here is
        // whatever the model returns for mWorkId at construction; initData reads it again.
        model = new AllCorrectModelV4(mWorkId, isExam, isExamDetail);
        mHomeWork = model.getWorkList();
    }

    @Override
    public void initData() {
        // Re-reads the work record. With no record, nothing below runs: no list is loaded, and
        // neither the switch data nor the class data is fetched.
        mHomeWork = model.getWorkList();
        if (mHomeWork == null) return;
        supportOptimizeStrokes = mHomeWork.isSupportOptimizeStrokes();
        isSponsor = mHomeWork.isSponsor();
        // Runs alongside the loads below; maps stays empty until this call succeeds, and a failure
        // leaves it unchanged.
        model.getCorrectNumber(new RequestCallback<Map<Integer, Integer>>() {
            @Override
            protected void onSuccess(Map<Integer, Integer> data) {
                maps = data;
            }
        });

        if (mView != null) {
            String strTime = "";
            // The limit text is added only for a non-null, non-zero limit; a limit of 30, for
            // example, appends the 30-minute text after the topic count.
            if (mHomeWork.getLimitTime() != null && mHomeWork.getLimitTime() != 0) {
                strTime = "  限时" + mHomeWork.getLimitTime() + "分钟";
            }
            mView.setWorkName(mHomeWork.getName());
            mView.setTopicCount(mHomeWork.getTopicNum() + "题" + strTime);
            mView.showSimilar(mHomeWork.isRecommendations());

            int correctNum = mHomeWork.getCorrectNum();
            int unCorrectNum = mHomeWork.getUnCorrectNum();
            needOptional = mHomeWork.needOptional();
            isWorkBook = mHomeWork.isOnlyWorkBook();
            isNormalBook = mHomeWork.isOnlyNormalWork();
            mView.setNeedOptional(needOptional, isWorkBook,isNormalBook);
            // Exam detail skips the counts and always loads the corrected list.
            if (isExamDetail) {//考试已校对去掉校对状态
                mView.showExamDetail();
                getCorrect();
            } else {
                mView.setCorrectCount(String.valueOf(correctNum));
                mView.setUnCorrectCount(String.valueOf(unCorrectNum));
                mView.setTitleEdit(correctNum > 0, unCorrectNum > 0);

                // Picks the first list to show: the uncorrected list whenever any are left, else
                // the corrected list if any exist, else the uncorrected list again. With 0
                // uncorrected and 5 corrected the corrected list loads; with 0 and 0 the
                // uncorrected one loads.
                if (unCorrectNum > 0) {
                    getNoCorrect();
                } else if (correctNum > 0) {
                    getCorrect();
                } else {
                    getNoCorrect();
                }

                if (czl && mHomeWork.getTeacherId() != XhTchApplication.getXhApplication().getUserIdLong()) {
                    mView.disableSubmit();
                }
            }
        }
        // The isExam value from the Intent is replaced here by the work record's own flag; the
        // KeTang button is shown for homework, and for an exam only once it is over.
        isExam = mHomeWork.isExam();
        if (mView != null) {
            mView.showToKeTang(!isExam || mHomeWork.isExamOver());
        }
        // Both calls run whether or not a view is attached; getMicroSwitchOfWork ends by loading
        // the class list.
        getValues();
        getMicroSwitchOfWork();
    }

    /**
     * Reads the microLessonMasterSwitch config. A missing map, missing key or empty value falls
     * back to CONTROLLED_BY_ANSWER; a present value is parsed as an int and mapped by the enum. No
     * failure handler is set, so on failure the field keeps its previous value, which is null at
     * first.
     */
    private void getValues() {
        Set<String> mKeys = new HashSet<>();
        mKeys.add("microLessonMasterSwitch");
        ConstConfigHelper.asyncGetValues(mKeys, new RequestCallback<Map<String, String>>() {
            @Override
            protected void onSuccess(Map<String, String> data) {
                if (data != null && !data.isEmpty()) {
                    String type = data.get("microLessonMasterSwitch");
                    if (type != null && !type.isEmpty()) {
                        microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.valueOf(NumberUtil.toInt(type));
                    } else {
                        microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
                    }
                } else {
                    microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
                }
            }
        });
    }


    /**
     * Goes on to getClassInfoData on success and on failure alike; the reply itself is not used
     * here.
     */
    private void getMicroSwitchOfWork() {
        int userMode = getWorkMode();
        WorkSwitchManager.getMicroSwitchOfWork(mWorkId, userMode, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                getClassInfoData();
            }

            @Override
            protected void onFail(String[] errors) {
                getClassInfoData();
            }
        });
    }

    /**
     * Queries the work's classes and rebuilds targetClasses from them, casting each class id to
     * int and setting each selection flag to false; a null result leaves targetClasses as it was.
     */
    private void getClassInfoData() {
        workInfoClassBeans = new WorkClassInfoModelImpl().queryWorkClassData(mWorkId);
        if (workInfoClassBeans != null) {
            targetClasses.clear();
            for (WorkInfoClassBean bean : workInfoClassBeans) {
                targetClasses.add(new TargetClass((int) bean.getClassId(), bean.getClassName(), bean.getGroupType(), false));
            }
        }
    }

    /**
     * Two-step update: the server switch call runs first, and only on its success are the local
     * class records updated through syncUpdateClassAnswerData, with a toast once that sync
     * succeeds. An answerType of 0 gives the closed wording and any other value the opened
     * wording. On server failure the view receives the errors plus the requested type and class
     * id.
     */
    public void operateAnswerState(final int answerType, long classId) {

        RequestCallback callback = new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                new WorkClassInfoModelImpl().syncUpdateClassAnswerData(mWorkId, answerType, classId, workInfoClassBeans, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        String oldAnswerType = answerType == 0 ? "关闭" : "开启";
                        if (mView != null) {
                            mView.showToast("订正答案开关已" + oldAnswerType);
                        }
                    }
                });
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.requestFailed(errors);
                    mView.changeClassAnswerType(answerType, classId);
                }
            }
        };

        // Exams and homework use different WorkSwitchManager calls but share the same callback.
        if (isExam) {
            //考试改变订正答案开关
            WorkSwitchManager.operateExamAnswerState(mWorkId, answerType, classId, callback);
        } else {
            //作业改变订正答案开关
            WorkSwitchManager.operateAnswerState(mWorkId, answerType, classId, callback);
        }
    }

    /**
     * Same server-then-local pattern as operateAnswerState, keyed on the work mode; only
     * MICRO_CLOSE gives the closed wording.
     */
    public void operateMicroSwitchState(final MicroLessonSwitchEnum switchEnum, long classId) {
        int workMode = getWorkMode();
        WorkSwitchManager.changedMicroSwitchState(mWorkId, workMode, switchEnum, classId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                new WorkClassInfoModelImpl().syncUpdateClassMicroData(mWorkId, switchEnum, classId, workInfoClassBeans, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        String oldAnswerType = (switchEnum == MicroLessonSwitchEnum.MICRO_CLOSE) ? "关闭" : "开启";
                        if (mView != null) {
                            mView.showToast("微课开关已" + oldAnswerType);
                        }
                    }
                });
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.requestFailed(errors);
                    mView.changeClassMicroType(switchEnum, classId);
                }
            }
        });
    }

    public boolean isAllObject() {
        return model.isAllObject();
    }

    /**
     * Same server-then-local pattern; a speed type of 2 gives the closed wording and any other
     * value the opened wording.
     */
    public void operateMicroSpeedSwitchState(final int microSpeedType, final long classId) {

        int workMode = getWorkMode();
        WorkSwitchManager.changedMicroSpeedSwitchState(mWorkId, workMode, microSpeedType, classId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                new WorkClassInfoModelImpl().syncUpdateClassMicroSpeedData(mWorkId, microSpeedType, classId, workInfoClassBeans, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        String oldsSpeedType = (microSpeedType == 2) ? "关闭" : "开启";
                        if (mView != null) {
                            mView.showToast("倍速开关已" + oldsSpeedType);
                        }
                    }
                });
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.requestFailed(errors);
                    mView.changeClassMicroSpeedType(microSpeedType, classId);
                }
            }
        });
    }

    /**
     * Passes the view and two lambdas to WorkSwitchManager. The first reports the overdue switch
     * to the view, stores time on mHomeWork and returns it, so it needs a loaded work record; the
     * second reports the photo answer switch to the view.
     */
    public void operateAnswerOfPhotoState(boolean status, long time, AnswerOfPhotoSwitchEnum oldswitchEnum, AnswerOfPhotoSwitchEnum newswitchEnum) {

        int workMode = getWorkMode();
        WorkSwitchManager.onChangeAnswerOfPhotoState(mView, mWorkId, workMode, status, oldswitchEnum,
                newswitchEnum, time, (ot, nt) -> {
                    if (mView != null)
                        mView.changeOverdueSwitchOpenType(status, oldswitchEnum);
                    mHomeWork.setOverdueTime(time);
                    return mHomeWork;
                }, () -> {
                    if (mView != null)
                        mView.changeAnswerOfPhotoOpenType(status, oldswitchEnum, newswitchEnum);
                    return null;
                });
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model.getOldQuestionIds();
    }

    /**
     * Re-reads the work record from the model; nothing on the view is refreshed.
     */
    public void refreshWork() {
        mHomeWork = model.getWorkList();
    }

    /**
     * Forces the guard off before reloading, so a reload starts even if an earlier request has not
     * finished; the list that reloads follows mState.
     */
    public void getRefreshData() {
        isRequesting = false;
        if (mState == 6) {
            getCorrect();
        } else {
            getNoCorrect();
        }
    }

    @Override
    public void getCorrect() {
        // A call while a request is running or with no view is dropped. Otherwise mState becomes 6
        // and the guard is set before the request, and the shared callback clears it.
        if (isRequesting || mView == null) return;
        mState = 6;
        isRequesting = true;
        mView.selectCorrect();
        mView.showProgress("加载中");
        mView.updatePreDownloadInfo("");
        model.getCorrect(callback);
    }

    @Override
    public void getNoCorrect() {
        // Mirror of getCorrect for the uncorrected list, with mState 4.
        if (isRequesting || mView == null) return;
        mState = 4;
        isRequesting = true;
        mView.selectUnCorrect();
        mView.showProgress("加载中");
        mView.updatePreDownloadInfo("");
        model.getNoCorrect(callback);
    }

    /**
     * 根据班级获取已校对
     *
     * @param ids
     */
    public void getClassCorrect(List<Integer> ids) {
        // Makes no request when the selection is equivalent to the last one (see isModify). Unlike
        // getCorrect it does not set isRequesting, yet the shared callback still clears it. The
        // work mode sent is 2 for an exam and 1 for homework.
        if (!isModify(ids)) return;
        this.ids = ids;
        if (mView != null) {
            mView.showProgress("加载中");
        }
        WorkQuestionStaticsRequest request = new WorkQuestionStaticsRequest();
        request.setGroupIds(ids);
        request.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        if (isExam) {
            request.setWorkMode(2);
        } else {
            request.setWorkMode(1);
        }
        List<String> workIds = new ArrayList<>();
        workIds.add(mWorkId);
        request.setWorkIds(workIds);
        model.getClassCorrect(request, callback);
    }

    /**
     * For lists of the same size, the selection counts as changed only if some new id is missing
     * from the stored ids: [1,2] then [2,1] is unchanged, while [1,3] is changed, and with
     * duplicates [1,2] then [1,1] also counts as unchanged. For lists of different sizes, an empty
     * list and a list as long as targetClasses count as the same selection in either direction, so
     * all classes then none is unchanged; any other size difference counts as a change.
     */
    private boolean isModify(List<Integer> ids) {
        int idsSize = this.ids.size();
        if (idsSize == ids.size()) {
            for (int id : ids) {
                if (!this.ids.contains(id)) {
                    return true;
                }
            }
            return false;
        } else {
            if (this.ids.size() == targetClasses.size() && ids.size() == 0) return false;
            if (this.ids.size() == 0 && ids.size() == targetClasses.size()) return false;
            return true;
        }
    }

    /**
     * Runs after a successful upload: posts AllCorrectSuccessEvent, then records the corrected
     * student ids for the list state, which is 6 when the model says corrected and 4 otherwise
     * (null counts as not corrected).
     */
    private void submitSuccess() {
        EventBus.getDefault().post(new AllCorrectSuccessEvent());
        List<ModifyTopicScoreBean> topics = TopicScoreManager.Companion.queryModifyTopicScores(mWorkId);
        boolean needSetTopicScore = TopicScoreManager.Companion.hasStudents(topics);
        Boolean isCorrect = model.isCorrect();
        if (isCorrect == null) {
            isCorrect = false;
        }
        Set<Long> studentIds = DataUtils.queryStudentIds(mWorkId, isCorrect ? 6 : 4);
        TopicScoreManager.Companion.updateCorrectedStudentIds(mWorkId, studentIds);
        // Only an exam whose user is the sponsor and that has applicant teachers goes on; every
        // other case closes the screen with true.
        if (!isExam ||!isSponsor||!hasApplicantTeacher) {
            if (mView != null)
                mView.onCloseActivity(true);
            return;
        }

        //notifyApplicantTeacher 为首次提示标志
        boolean firstTip = ConstConfigHelper.getValue("notifyApplicantTeacher",true);

        // The notice dialog appears only when some topic score was changed for students and the
        // stored flag is still true. The flag is written false first, so the dialog shows at most
        // once while that stored value lasts; otherwise the screen closes.
        if (needSetTopicScore&&firstTip) {
            ConstConfigHelper.putValue("notifyApplicantTeacher",false);
            if (mView != null)
                mView.showTopicScoreTipDialog("上传成功！请及时通知报名老师分数已修改", false, true);
        } else {
            if (mView != null)
                mView.onCloseActivity(true);
        }
    }

    /**
     * Builds the old-to-new question id map for submit from the inherited amend map, which is
     * keyed by new id. The old id is the bean's latest old id, or the bean's new id when that is
     * empty; key B with latest old id A, for example, yields A→B. If two keys resolve to the same
     * old id, only the last one put is kept.
     */
    private Map<String, String> getReplace() {
        Map<String, UpdatedQuestionBean> opMaps = getQuestionAmendMaps();
        Map<String, String> replacesMap = new HashMap<>();
        if (opMaps != null && !opMaps.isEmpty()) {
            for (String newQuestionId : opMaps.keySet()) {
                String oldQuestionId = opMaps.get(newQuestionId).getLatestOldQuestionId();
                if (TextUtils.isEmpty(oldQuestionId)) {
                    oldQuestionId = opMaps.get(newQuestionId).getNewQuestionId();
                }
                replacesMap.put(oldQuestionId, newQuestionId);
            }
        }
        return replacesMap;
    }

    @Override
    public void submit(long classId) {
        // Dropped while another load or upload runs, or when there is no view. The guard is
        // cleared on both outcomes, and only success hides the progress and goes on to
        // submitSuccess.
        if (isRequesting || mView == null) return;
        isRequesting = true;
        mView.showProgress("上传中");
        model.submit(isExam, getReplace(), classId, null, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                isRequesting = false;
                if (mView != null) mView.hideProgress();
                submitSuccess();
            }

            @Override
            protected void onProgress(int percent, String operate) {
                if (mView != null) mView.showProgress(operate, percent, 11);
            }

            @Override
            protected void onFail(String[] errors, String message) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    public void updateWorkListTotalScore(int totalScore) {
        if (mHomeWork != null) {
            mHomeWork.setTotalScore(totalScore);
        }
    }

    @Override
    public Boolean isCorrect() {
        return model.isCorrect();
    }

    public boolean isExamDetail() {
        return isExamDetail;
    }

    @Override
    public long getClassId() {
        return classIdTemp;
    }

    @Override
    public void setClassId(long classId) {
        this.classIdTemp = classId;
    }

    /**
     * Shared by getCorrect, getNoCorrect and getClassCorrect. On success the amend data is checked
     * and loaded before bindListData, which reads getQuestionAmendMaps, so the list is bound with
     * the freshly loaded amend data. The question id sets are filled from the same items, and
     * preResults is cleared last so the next error-rate popup fetches fresh numbers.
     */
    final RequestCallback<List<ItemEntity>> callback = new RequestCallback<List<ItemEntity>>() {
        @Override
        protected void onSuccess(List<ItemEntity> items) {
            isRequesting = false;
            LogManager.Companion.getInstance().write(mWorkId, "badQuestion-----start");
            checkedBadQuestionAmend();
            loadQuestionAmendDatas();
            LogManager.Companion.getInstance().write(mWorkId, "badQuestion-----end");
            loadChoiceQuestion(items);
            if (mView != null) {
                mView.hideProgress();
                mView.onBindMpData(mWorkId, MpDataUtils.getMpByAllCorrect(mWorkId));
                mView.bindListData(items, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                mView.setTopicTotalScore(model.getTopicTotalScore());
                // AI results are shown only when the model reports AI as on for this work.
                if(model.isOpenAi()){
                    mView.showAiResult(model.getAiHandleAllResult());
                }
            }
            LogManager.Companion.getInstance().write(mWorkId, "bindListData-----end");
            if (!supportOptimizeStrokes) {
                onPreDownload();
            }
            preResults.clear();
        }

        @Override
        protected void onFail(String[] errors, String message) {
            if (mView != null) {
                mView.hideProgress();
                mView.requestFailed(errors);
            }
            isRequesting = false;
        }
    };

    /**
     * Walks only the items whose data is an ItemData carrying question info. Questions with no
     * parent id go into parentIds, and questions of system type 1 go into choiceTopicIds; an empty
     * or null list changes nothing.
     */
    private void loadChoiceQuestion(List<ItemEntity> items) {
        if (Utils.isListEmpty(items)) return;
        for (ItemEntity item : items) {
            if (item != null && item.data instanceof ItemData) {
                QuestionPoolContentInfo info = ((ItemData) item.data).getInfo().getmQuestionInfo();
                if (info == null) continue;
                if (!info.haveParentId()) {
                    if (parentIds == null) parentIds = new HashSet<>();
                    parentIds.add(info.getQuestionId());
                }
                if (info.getQuestionSystemType() == 1) {
                    if (choiceTopicIds == null) choiceTopicIds = new HashSet<>();
                    choiceTopicIds.add(info.getQuestionId());
                }
            }
        }
    }

    /**
     * False while the set has not been created, that is, before any matching question was loaded.
     */
    public boolean isChoiceByTopicId(String topicId) {
        if (choiceTopicIds == null) return false;
        return choiceTopicIds.contains(topicId);
    }

    public boolean isParentTopId(String topicId) {
        if (parentIds == null) return false;
        return parentIds.contains(topicId);
    }

    /**
     * Sends a one-question list to the given catalogs of the book. On success, whether or not a
     * view remains, each catalog-question pair is written to the local table with the delete flag
     * false.
     */
    @Override
    public void saveTopic(List<String> catalogIds, String questionId, String bookId) {
        List<String> list = new ArrayList<>();
        list.add(questionId);
        CommonModel.saveTopic(bookId, catalogIds, list, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                List<CatalogQuestionBean> values = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(catalogId);
                    bean.setQuestionId(questionId);
                    bean.setDelete(false);
                    values.add(bean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(values);
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                }
            }
        });
    }

    /**
     * Sends the current list state, the flags and the selected class ids. The result replaces
     * preResults, with null giving an empty cache; the popup opens straight away only when the
     * view exists, its getLiftIsShowing is false and there is at least one entry.
     */
    @Override
    public void preLoadErrorRate() {
        CommonModel.getWorkQuestionRate(mWorkId, mState, needOptional, isWorkBook, ids, new RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>>() {
            @Override
            public void onSuccess(List<SelectQuestionPopupWindow.SelectQuestionBean> data) {
                preResults.clear();
                if (data != null) {
                    preResults.addAll(data);
                }
                if (mView != null && !mView.getLiftIsShowing() && !preResults.isEmpty()) {
                    initPercents();
                }
            }
        });
    }

    /**
     * Refused with a toast while a list load is running. With an empty cache it sends a request
     * instead, and that request opens the popup itself when it returns data; otherwise the cached
     * list is shown at once.
     */
    public void initPercents() {
        if (isRequesting) {
            ToastHelper.showShort("正在加载学生数据，请稍候再试");
            return;
        }
        if (preResults.isEmpty()) {//为空时重新请求一次
            preLoadErrorRate();
        } else {
            if (mView != null) mView.showQuestionPercents(preResults);
        }
    }

    /**
     * True only for a loaded work whose isExaming flag is set.
     */
    public boolean checkExam() {
        if (mHomeWork != null && mHomeWork.isExaming()) {
            return true;
        }
        return false;
    }

    @Override
    public void checkSubmit(boolean isCorrect) {
        // Submits straight away with class -1 when there is no work record, its proofread state is
        // 0, or isCorrect is passed as true. Otherwise DataUtils.checkCorrectClass works out
        // per-class parameters from the class records and the correction numbers in maps, and the
        // view shows them in a popup together with isCorrect.
        if (mHomeWork == null || mHomeWork.getProofreadState() == 0 || isCorrect) {
            submit(-1);
        } else {
            if (mView != null) {
                mView.showProgress("处理中");
            }
            List<Integer> ids = new ArrayList<>();
            for (TargetClass c : targetClasses) {
                ids.add(c.getGroupId());
            }
            DataUtils.checkCorrectClass(workInfoClassBeans, maps, mWorkId, new RequestCallback<List<ClassParams>>() {
                @Override
                protected void onSuccess(List<ClassParams> data) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showPop(data, isCorrect);
                    }
                }
            });
        }
    }

    @Override
    public void checkSubmitQuestion(boolean isFormPublish, long classId) {
        if (mView != null) mView.showProgress("处理中");
        // Asks DataUtils whether some questions in this class still lack a judgement. A true
        // return value shows them in a dialog, with an empty list when none are given, and stops
        // there; false, or a null reply, goes on to submit with the same class id.
        DataUtils.checkAllQuestionJudgeStateWithClass(mWorkId, isFormPublish, classId, new RequestCallback<CheckAllQuestionJudgeBean>() {
            @Override
            protected void onSuccess(CheckAllQuestionJudgeBean data) {
                boolean showDialog = data != null && data.getReturnValue();
                LogManager.Companion.getInstance().write(mWorkId, "V4 checkSubmit,无校对作业的showDialog---->" + showDialog);
                if (showDialog) {
                    if (mView != null) {
                        List<SelectQuestionBean> beans = data.getSelectQuestionBeans();
                        ArrayList<SelectQuestionBean> list = new ArrayList<>();
                        if (beans != null) {
                            list.addAll(beans);
                        }
                        mView.hideProgress();
                        mView.showHasNoJudgedDialog(list, classId);
                    }else {
                        LogManager.Companion.getInstance().write(mWorkId,"V4 mView为空");
                    }
                } else {
                    submit(classId);
                }
            }
        });
    }

    @Override
    public void requestChangeChoiceAnswer(String answer, Long classId, List<String> newAnswers) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) mView.showProgress("修改答案中");
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The mode sent is 2 for an exam and 1 otherwise, taken from the work record when one can
        // be loaded from the database and from the Intent flag when not. On failure the server
        // message is shown as a toast and the progress is hidden.
        choiceAnswerModel.requestChangeChoiceAnswer((mHomeWork != null ? mHomeWork.isExam() : isExam) ? 2 : 1, classId, 0, mWorkId, answer, newAnswers, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFail(String[] errors, String data) {
                super.onFail(errors, data);
                ToastHelper.showShort(data);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    public float getPlayMultiple() {
        // Defaults to a multiple of 1 when there is no work record.
        return mHomeWork == null ? 1 : mHomeWork.getMultiple();
    }

    public HomeWorkListBean getMHomeWork() {
        // Loads the record from the database on first need and keeps it; it can still return null
        // if the database holds none.
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(getWorkId());
        }
        return mHomeWork;
    }

    public int getWorkTotalScore() {
        // Falls back to 100 without a work record; the mode, version and emend flag getters below
        // fall back to 1, WORK_V4 and 2 in the same way.
        return mHomeWork != null ? mHomeWork.getTotalScore() : 100;
    }

    public int getWorkMode() {
        return mHomeWork != null ? mHomeWork.getWorkMode() : 1;
    }

    public int getWorkVersion() {
        return mHomeWork != null ? mHomeWork.getWorkVersion() : WorkVersion.WORK_V4;
    }

    public int getWorkEmendVersionFlag() {
        return mHomeWork != null ? mHomeWork.getNewCorrectEmendVersionFlag() : 2;
    }

    public int getCorrectCount() {
        return mHomeWork == null ? 0 : mHomeWork.getCorrectNum();
    }

    public void handleChangeData(int position, ItemData data, String questionId, List<String> newAnswers) {
        // Runs on the Task executor after a choice answer change. It first applies newAnswers to
        // the question's ResourceBean, then finds the student works to compare and loads their
        // helped state, old answer results and teacher proofreads for questionId. It stops without
        // touching the view when correctness is still unknown or the item has no init data.
        Task.getInstance().executor(() -> {
            //作业是已校对or待校对状态
            Boolean isCorrect = isCorrect();
            if (isCorrect == null) return;
            //statistics
            ResourceBean bean = data.getInfo();
            DataUtils.changeRescoreBeanAnser(newAnswers, bean);
            Map<String, Map<Integer, Integer>> needToCompareIndexMaps = DataUtils.queryStuNeedIndexMap(bean, mWorkId, isCorrect);
            Set<String> sNeedCompareStudentWorks = needToCompareIndexMaps == null ? null : needToCompareIndexMaps.keySet();

            Set<String> helpedStu = DataUtils.queryStudentWorkIdByHelped(questionId, sNeedCompareStudentWorks);
            List<ResultV1> oldAnswerResultV1List = DataUtils.queryResultsByAnswer(questionId, sNeedCompareStudentWorks);
            List<IEmptyData> correctResult = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(sNeedCompareStudentWorks, questionId);
            //statistics
            List<IQuestionAnswer> oldAnswers = bean.getAnswers();
            int type = bean.getSystemType();
            if (data.getInitData() == null) return;
            // The new statistics are written into the existing list object with clear and addAll,
            // so anything holding that list sees the change; a null list is left alone and is not
            // replaced.
            List statistics = data.getInitData().getAllCorrectStatistics();
            boolean checkStudentWorks = model.isNoProofreadWork();
            List<IQuestionStatistics> newStatistics = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(checkStudentWorks, bean, needToCompareIndexMaps, oldAnswerResultV1List, correctResult);
            if (statistics != null) {
                statistics.clear();
                if (newStatistics != null) {
                    statistics.addAll(newStatistics);
                }
            }
            //choiceOrJudge
            Map<Integer, List<QTCorrectStuResultEntity>> choiceOrJudge = data.getStuResultMap();
            // Per-option student results are merged into the item's map with putAll: keys present
            // in the new data are replaced and other keys keep their old entries. Nothing is
            // merged when the item has no map.
            Map<Integer, List<QTCorrectStuResultEntity>> allQuestionChoiceOrJudgeData = StuDataChoiceOrJudge.INSTANCE
                    .getDataMap(oldAnswers, type, sNeedCompareStudentWorks, helpedStu, oldAnswerResultV1List, correctResult);
            if (choiceOrJudge != null) {
                if (sNeedCompareStudentWorks != null) {
                    sNeedCompareStudentWorks.clear();
                }
                if (allQuestionChoiceOrJudgeData != null) {
                    choiceOrJudge.putAll(allQuestionChoiceOrJudgeData);
                }
            }
            // The row at position is redrawn after both updates.
            if (mView != null) {
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }

    @Override
    public void statisticsAllCorrectData(Map<String, CorrectTopicBean> result, List<IQuestionInfo> list) {
        // Hands the teacher results and the question list to the model's async statistics; only
        // success reaches the view.
        model.asyncStatisticsAllCorrectData(result, list, new RequestCallback<Map<String, CorrectTopicBean>>() {
            @Override
            protected void onSuccess(Map<String, CorrectTopicBean> data) {
                LogManager.Companion.getInstance().write(mWorkId, "获取老师校对结果、笔迹改变数据成功，调用View设置数据");
                if (mView != null) {
                    mView.setStatisticsData(data);
                }
            }
        });
    }

    //预下载  下载原始素材
    private void onPreDownload() {
        // Runs in the background: reads the student works for the current list state, turns them
        // into a URL map and passes it to PreLoad, routing progress and results to
        // updatePreDownloadInfo. With a null work id it stops before any query.
        Task.getInstance()
                .executor(() -> {
                    LogManager.Companion.getInstance().write(mWorkId, "onPreDownload-----start");
                    if (mWorkId == null) return;
                    List<StudentWorkV1> oldStudentWorkList = DataUtils.queryStudentWorks(mWorkId, mState);
                    Map<String, List<String>> urls = ParseUtils.getUrlMap(oldStudentWorkList);

                    PreLoad.INSTANCE.start(1, false, urls,
                            new IPreLoadListener() {
                                @Override
                                public void onProgress(int progress) {
                                    //显示预下载进度
                                    updatePreDownloadInfo("原始素材：" + progress + "%");
                                }

                                @Override
                                public void onSuccess() {
                                    LogManager.Companion.getInstance().write("预加载原始素材", "onSuccess");
                                    updatePreDownloadInfo("");
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    LogManager.Companion.getInstance().write("预加载原始素材", "onFail");
                                    updatePreDownloadInfo("");
                                }
                            });
                });
    }

    final void updatePreDownloadInfo(String unused) {
    }

    @Override
    public void updateStarChange(String questionId, boolean isStar) {
        // Sets the star flag on every cached error-rate entry with that question id, so a popup
        // built from the cache shows the new state; with an empty cache nothing changes.
        if (!Utils.isListEmpty(preResults)) {
            for (SelectQuestionPopupWindow.SelectQuestionBean bean : preResults) {
                if (bean != null && TextUtils.equals(questionId, bean.getQuestionId())) {
                    bean.setStar(isStar);
                }
            }
        }
    }

    public AnswerOfPhotoSwitchEnum getAnswerOfPhotoSwitchEnum() {
        // Uses the work's photo switch value, or DEFAULT_OLD's value when there is no work record;
        // the overdue, late recording and show-AI getters below use the same fallback.
        int type = AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue();
        return AnswerOfPhotoSwitchEnum.valuesOf(mHomeWork != null ? mHomeWork.getPhotoSwitch() : type);
    }

    public Boolean showAnswerOfPhotoSwitch() {
        // Hidden only when the resolved enum is DEFAULT_OLD, which includes the case with no work
        // record.
        return getAnswerOfPhotoSwitchEnum() != AnswerOfPhotoSwitchEnum.DEFAULT_OLD;
    }

    public AnswerOfPhotoSwitchEnum getOverdueSwitchEnum() {
        int type = AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue();
        return AnswerOfPhotoSwitchEnum.valuesOf(mHomeWork != null ? mHomeWork.getOverdueSwitch() : type);
    }

    public boolean showOverdueRecordingSwitch() {
        return mHomeWork != null && mHomeWork.isSheetWork();
    }

    public boolean showAiSwitch(){
        // True only when the work's openAi value is exactly 1.
        return mHomeWork != null && 1==mHomeWork.getOpenAi();
    }

    public AnswerOfPhotoSwitchEnum getOverdueRecordingSwitchEnum() {
        int type = AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue();
        return AnswerOfPhotoSwitchEnum.valuesOf(mHomeWork != null ? mHomeWork.getLateRecording() : type);
    }

    public AnswerOfPhotoSwitchEnum getShowAiSwitchEnum() {
        int type = AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue();
        return AnswerOfPhotoSwitchEnum.valuesOf(mHomeWork != null ? mHomeWork.getShowAi() : type);
    }

    public void operateOverdueRecordingState(AnswerOfPhotoSwitchEnum switchEnum) {

        int workMode = getWorkMode();
        // The first lambda returns mHomeWork as held when it runs; the second passes the new enum
        // to the view.
        WorkSwitchManager.onChangeOverdueRecordingState(mView, mWorkId, workMode,
                switchEnum, (ot) -> mHomeWork, () -> {
                    if (mView != null)
                        mView.changeOverdueRecordingOpenType(switchEnum);
                    return null;
                });
    }

    public void operateShowAiState(AnswerOfPhotoSwitchEnum switchEnum) {
        int workMode = getWorkMode();
        // Same shape as operateOverdueRecordingState, for the show-AI switch.
        WorkSwitchManager.onChangeShowAiState(mView, mWorkId, workMode,
                switchEnum, (ot) -> mHomeWork, () -> {
                    if (mView != null)
                        mView.changeShowAiOpenType(switchEnum);
                    return null;
                });
    }

    public void operateAutoCorrect(int state, long openAutoTime, boolean isOpen, Function0<Unit> fail) {
        int workMode = getWorkMode();
        // On success the cached work record takes the new state and time, with an openAutoTime of
        // 0 stored as null, and is saved to the database; this needs mHomeWork loaded. On failure
        // the view shows the errors, and fail runs when it is given.
        WorkSwitchManager.operateAutoCorrect(mWorkId, workMode, state, openAutoTime, isOpen, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (0 == openAutoTime) {
                    mHomeWork.setOpenAutoTime(null);
                } else {
                    mHomeWork.setOpenAutoTime(openAutoTime);
                }
                mHomeWork.setCorrectionAuto(state);
                DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork);
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                if (null != mView) {
                    mView.requestFailed(errors);
                }
                if (null != fail) {
                    fail.invoke();
                }
            }
        });
    }

    public boolean showPublishAnswerSwitch() {
        // Shown without a work record, for homework, and for an exam only at exam step 3.
        return mHomeWork == null || !mHomeWork.isExam() || mHomeWork.getExamStep() == 3;
    }

    public SwitchOperateDataBean getPublishAnswerSwitchEnum() {
        // publishAnswer holds either a switch value or a time in seconds. A value equal to an enum
        // value is used directly as the type, with no time. Any other value is multiplied by 1000
        // (1,500 becomes 1,500,000), and if that millisecond value passes isDateTime the switch is
        // OPEN with it as the time, otherwise CLOSE. With no work record the value is 0 and goes
        // through the same test.
        long tempValue = mHomeWork != null ? mHomeWork.getPublishAnswer() : 0;
        Long time = null;
        int type;
        if (AnswerOfPhotoSwitchEnum.containValue(tempValue)) {
            type = (int) tempValue;
        } else {
            tempValue = tempValue * 1000L;
            if (DateExtendKt.isDateTime(tempValue)) {
                type = AnswerOfPhotoSwitchEnum.OPEN.getValue();
                time = tempValue;
            } else {
                type = AnswerOfPhotoSwitchEnum.CLOSE.getValue();
            }
        }
        SwitchOperateDataBean bean = new SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.valuesOf(type), time);
        return bean;
    }

    public void operateReviseState(int emendOpenState) {
        int workMode = getWorkMode();

        // On success the same value is stored as both the emend open state and the student correct
        // flag and then saved; with no work record nothing is stored.
        WorkSwitchManager.operateReviseState(mWorkId, workMode, emendOpenState, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mHomeWork != null) {
                    mHomeWork.setEmendOpenState(emendOpenState);
                    mHomeWork.setStudentCorrect(emendOpenState);
                    DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork);
                }
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                if (null != mView) {
                    mView.requestFailed(errors);
                }
            }
        });
    }

    public void operateLateSubmitState(int emendOpenState, Function0<Unit> fail) {
        // Unlike the other switches, this call sends no work mode. A state of 1 gives the opened
        // toast and any other value the closed one; on failure fail is invoked after the errors
        // are shown, so it must be non-null.
        WorkSwitchManager.operateLateSubmitState(mWorkId, emendOpenState, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (mHomeWork != null) {
                            mHomeWork.setSubmitLate(emendOpenState);
                            DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork);
                        }
                        if (mView != null) {
                            if (1 == emendOpenState) {
                                mView.showToast("逾期上交已开启");
                            } else {
                                mView.showToast("逾期上交已关闭");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String[] errors) {
                        super.onFail(errors);
                        if (null != mView) {
                            mView.requestFailed(errors);
                        }
                        fail.invoke();

                    }
                }
        );
    }

    public void operateExcellentState(int emendOpenState, Function0<Unit> fail) {

        int workMode = getWorkMode();

        // Same pattern for the showcase board value, stored with setShowBoard; here too fail must
        // be non-null, because failure invokes it.
        WorkSwitchManager.operateExcellentState(mWorkId, workMode, emendOpenState, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (mHomeWork != null) {
                            mHomeWork.setShowBoard(emendOpenState);
                            DBUtil.getHomeWorkListBeanService().insertOrUpdate(mHomeWork);
                        }
                        if (mView != null) {
                            if(1==emendOpenState){
                                mView.showToast("作业优展已开启");
                            }else {
                                mView.showToast("作业优展已关闭");
                            }

                        }
                    }

                    @Override
                    protected void onFail(String[] errors) {
                        super.onFail(errors);
                        if (null != mView) {
                            mView.requestFailed(errors);
                        }
                        fail.invoke();

                    }
                }
        );
    }

    public void uploadFile(String filePath) {
        // First step of the chain to the KeTang link. Once a file URL is held, later calls skip
        // the upload and go straight to getStudents, so a different filePath is then ignored. The
        // name is taken before the upload; on success the returned URL and the local file length
        // are kept, and a failure hides the progress and calls toKeTangFalse.
        if (!TextUtils.isEmpty(fileUrl)) {
            getStudents();
            return;
        }
        fileName = new File(filePath).getName();
        if (mView != null) mView.showProgress("文件上传中。。。");
        FileManager.uploadSingle(filePath)
                .setSaveOfSuccess(false)
                .setOnSuccessListener(new UploadSingle.OnSuccessListener() {
                    @Override
                    public void onSuccess(String ossUrl) {
                        if (mView != null) mView.hideProgress();
                        fileUrl = ossUrl;
                        fileLength = FileUtil.getLength(filePath);
                        getStudents();
                    }
                })
                .setOnFailedListener(new UploadSingle.OnFailedListener() {
                    @Override
                    public void onFailed(String message) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.toKeTangFalse();
                        }
                        ToastHelper.showShort("文件上传失败-----");
                    }
                }).start();
    }

    //获取作业班级和学生列表信息
    private void getStudents() {
        // Skips the request once classes are cached. Each group becomes a ClassDetail and each of
        // its users a StudentBean, all flattened into one student list; an empty reply leaves the
        // lists unset and still moves on to getResourceId.
        if (!Utils.isListEmpty(classDetailList)) {
            getResourceId();
            return;
        }
        if (mView != null) mView.showProgress("获取学生信息。。。");
        KeTangModel model = new KeTangModel();
        model.fetchWorkGroups(mWorkId, isExam, new RequestCallback<List<ClassTabResponse>>() {
            @Override
            protected void onSuccess(List<ClassTabResponse> data) {
                super.onSuccess(data);
                if (mView != null) mView.hideProgress();
                if (!Utils.isListEmpty(data)) {
                    classDetailList = new ArrayList<>();
                    studentBeanList = new ArrayList<>();
                    for (ClassTabResponse response : data) {
                        classDetailList.add(new ClassDetail(response.getGroupId(), response.getGroupName()));
                        List<ClassTabResponse.UsersBean> usersBeans = response.getUsers();
                        if (!Utils.isListEmpty(usersBeans)) {
                            for (ClassTabResponse.UsersBean student : usersBeans) {
                                studentBeanList.add(new StudentBean(student.getUserId(), student.getUserName()));
                            }
                        }
                    }
                }
                getResourceId();
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取作业学生信息失败-----");
            }
        });
    }

    //获取上传文件的资源id
    private void getResourceId() {
        // Reuses a held resource id. Otherwise it registers the uploaded URL under the work name
        // plus a fixed suffix, together with the file length, and keeps the returned id; this
        // needs mHomeWork loaded.
        if (!TextUtils.isEmpty(resourceId)) {
            toKeTang();
            return;
        }
        if (mView != null) mView.showProgress("获取资源信息。。。");
        KeTangModel model = new KeTangModel();
        model.getResourceId(fileUrl, mHomeWork.getName() + "原卷", fileLength, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                if (mView != null) mView.hideProgress();
                resourceId = data;
                toKeTang();
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                if (mView != null) {
                    mView.hideProgress();
                    mView.toKeTangFalse();
                }
                ToastHelper.showShort("获取资源信息失败-----");
            }
        });
    }

    //跳转科堂
    private void toKeTang() {
        // Packs the classes, students, subject, title, resource id and file name into a
        // YzyHomeworkReviewBean. The bean is then serialised to JSON and URL-encoded as UTF-8, so
        // it can sit as one query parameter of the course URI passed to the view.
        YzyHomeworkReviewBean bean = new YzyHomeworkReviewBean(classDetailList, studentBeanList,
                mHomeWork.getSubject(), mHomeWork.getName() + "原卷", "com.xh.acldtch",
                0, resourceId, fileName, null);

        try {
            String beanJson = JsonUtil.toJsonString(bean);
            String encodeBean = URLEncoder.encode(beanJson, "UTF-8");
            if (mView != null)
                mView.toKeTang("course://com.xh.smartclasstch/open?dataFromYZYHomeworkReview=" + encodeBean);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    public void modifyAttachments(List<AttachData> fileList) {
        if(mView!=null){
            mView.showProgress("更新附件中");
        }
        // Uses getMHomeWork, so the work mode is available even before initData has loaded the
        // record.
        CommonModel.motifyAttachMents(fileList,getMHomeWork().getWorkMode(),mWorkId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                if(mView!=null){
                    mView.hideProgress();
                    mView.showToast("更新附件成功");
                }
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                if(mView!=null){
                    mView.hideProgress();
                    mView.showToast("更新附件失败");
                }
            }
        });
    }

    public void mount(String catalogId, LectureResponseDTO lectureResponseDTO) {
        if(mView!=null){
            mView.showProgress("挂载微课中");
        }
        // Progress is hidden on both outcomes, and the toast is shown even when the view is gone.
        CommonModel.mount(catalogId, lectureResponseDTO, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                ToastHelper.showShort("挂载微课成功");
                if(mView!=null){
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                ToastHelper.showShort("挂载微课失败");
                if(mView!=null){
                    mView.hideProgress();
                }
            }
        });
    }

    //分享
    public void shareToSchool(int state) {
        // A state of 0 hands the work roll detail to the view's share, and any other value goes
        // through the confidentiality check to the school share. The detail is fetched only when
        // it is not yet cached, and is then kept in data for later calls.
        if(mView!=null){
            mView.showProgress("分享到学校。。。");
        }
        if (data == null) {
            model.getWorkRollDetailBean(new RequestCallback<WorkRollDetail>() {
                @Override
                protected void onSuccess(WorkRollDetail result) {
                    super.onSuccess(result);
                    data = result;
                    if (state == 0) {
                        if (mView != null) {
                            mView.hideProgress();
                            mView.shareToArespunc(data);
                        }
                    } else {
                        checkWorkVolumeCanLook();
                    }

                }

                @Override
                protected void onFail(String[] errors) {
                    super.onFail(errors);
                    ToastHelper.showShort("挂载微课失败");
                    if(mView!=null){
                        mView.hideProgress();
                    }
                }
            });
        } else {
            if (state == 0) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.shareToArespunc(data);
                }
            } else {
                checkWorkVolumeCanLook();
            }
        }
    }

    //查看作业卷是否加了保密标识
    private void checkWorkVolumeCanLook() {
        // Reads the volume id from data, so it runs only after shareToSchool has stored the
        // detail. A result of 1 stops the share with a toast; null or any other value goes on to
        // onSchoolShare.
        model.checkWorkVolumeCanLook(data.getWorkVolumeId(), new RequestCallback<Integer>() {
            @Override
            protected void onSuccess(Integer result) {
                super.onSuccess(result);
                if (result != null && result == 1) {
                    ToastHelper.showShort("保密试卷不支持分享");
                    if(mView!=null) {
                        mView.hideProgress();
                    }
                    return;
                }
                onSchoolShare();
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                ToastHelper.showShort("获取作业卷保密状态失败");
                if(mView!=null) {
                    mView.hideProgress();
                }
            }
        });
    }

    //同步数据到本校分享接口
    private void onSchoolShare() {
        // Sends the cached detail to the school share endpoint; both outcomes show a toast and
        // hide the progress.
        model.onSchoolShare(data, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                ToastHelper.showShort("调用本校分享接口成功");
                if(mView!=null){
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errors) {
                super.onFail(errors);
                ToastHelper.showShort("调用本校分享接口失败");
                if(mView!=null){
                    mView.hideProgress();
                }
            }
        });
    }
}
