/*
 * Builds a homework roll from chosen questions, uploads its content, and then publishes it as
 * holiday work, AI work, an exam or regular homework. In the plain mode, initWorkData loads a
 * stored roll. In the other modes, makeAndCreateWorkRoll first fetches content from a question
 * pool, from explicit question ids or from an AI listener, and has a roll created. Every
 * successful path ends in uploadTopicFile, which stores the content URL, topics and a question-id
 * remapping in fields. submitWork later copies those fields into the publish request and picks a
 * publish path. The isSubmit flag blocks a second creation while one is in flight, and subclasses
 * choose the mode through the abstract predicates at the bottom.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BasePresenter;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.roll.RollTopicBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.bean.RollUploadTopicBean;
import com.xh.acldtch.bean.WorkRollContentBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.bean.WorkRollTopicBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.QuestionPoolActionEvent;
import com.xh.acldtch.manager.WorkRollPackageManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.examination.bean.ExamWorkRequestBean;
import com.xh.acldtch.module.examination.model.ISubmitExamModel;
import com.xh.acldtch.module.examination.model.impl.SubmitExaminWorkModel;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.acldtch.module.questionlibfragment.model.ISetHomeworkModel;
import com.xh.acldtch.module.questionlibfragment.model.IWorkQuestionRollModel;
import com.xh.acldtch.module.questionlibfragment.model.impl.SetHomeworkModel;
import com.xh.acldtch.module.questionlibfragment.model.impl.WorkQuestionRollModel;
import com.xh.acldtch.module.questionlibfragment.presenter.IQuestionRollPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.IQuestionRollView;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.xh.acldtch.module.workroll.utils.WorkRollPackageUtils;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Every branch here tests the mode predicates in a fixed order, so when more than one returns
 * true, the first one checked wins. For example, makeAndCreateWorkRoll tests pool ids, then
 * question ids, then AI listener, and only then falls back to the stored roll.
 */
public abstract class AbstractQuestionRollPresenter<V extends IQuestionRollView> extends BasePresenter<V> implements IQuestionRollPresenter {

    private static final String TAG = "AbstractQuestionRollPresenter";
    /**
     * Stays -1 unless a subclass sets it; isCreateWorkRoll needs a positive value, and
     * initWorkData passes it to the local lookup.
     */
    protected long mLocalId = -1L;//作业卷Id
    /**
     * Overwritten with the new roll's id once a roll is created, and sent as the work roll id when
     * the work is published.
     */
    protected String mWorkVolumeId;//作业卷Id
    /**
     * Only used as a key for loading the stored roll in initWorkData.
     */
    protected int mWorkRollType = -1;//作业卷类型
    /**
     * Set when the server creates a roll. In pool mode a later makeAndCreateWorkRoll reuses it
     * rather than creating a second roll, and submitWork takes its all-do ids from it.
     */
    private WorkRollTempBean mWorkRollTempBean = null;
    /**
     * Once non-empty, uploadTopicFile skips the upload and reports success straight away. It is
     * cleared again when an upload fails.
     */
    protected String mContentUrl = null;
    /**
     * Topics returned by the last successful upload; passed into both the regular and the exam
     * publish requests.
     */
    private List<RollTopicBean> topics = null;
    protected WorkRollDetail mWorkRollDetail;
    /**
     * Guard against starting creation twice. Set only in makeAndCreateWorkRoll; every failure
     * callback clears it, and so does every publish callback.
     */
    private boolean isSubmit;
    /**
     * Maps question ids in the uploaded content to replacement ids; handleUploadQuestion applies
     * it to personal question lists before publishing.
     */
    private transient Map<String, String> updateQuestionMap;
    /**
     * Forwarded unchanged to the pool topic request; this class never changes it.
     */
    protected boolean isCopyWorkAction = false;

    protected final IWorkQuestionRollModel mWorkQuestionRollModel = new WorkQuestionRollModel();
    private final ISetHomeworkModel setHomeworkModel = new SetHomeworkModel();


    protected AbstractQuestionRollPresenter() {
    }


    public void setWorkRollDetail(WorkRollDetail workRollDetail) {
        this.mWorkRollDetail = workRollDetail;
    }

    public String getWorkVolumeId() {
        return mWorkVolumeId;
    }

    @Override
    public boolean isCreateWorkRoll() {
        // True only when the local id is positive and its decimal text equals the volume id. For
        // example, 42 with "42" gives true, while 42 with "042" gives false.
        return mLocalId > 0 && String.valueOf(mLocalId).equals(mWorkVolumeId);
    }

    @Override
    public void deleteWorkRollFailed() {
        // Only pool and question-id modes build a roll during this flow, so only they delete its
        // local file, its content file and its database row on failure. A null detail means there
        // is nothing to remove.
        if (isPoolIdsArrangeWork() || isQuestionIdsArrangeWork()) {
            if (mWorkRollDetail != null) {
                FileUtil.deleteFile(mWorkRollDetail.getLocalFilePath());
                FileManager.deleteFile(mWorkRollDetail.getContentUrl());
                DBUtil.getWorkRollDetailService().delete(mWorkRollDetail);
            }
        }
    }

    @Override
    public boolean initWorkData() {
        // Only the plain mode loads a stored roll; holiday, AI listener, AI and pool modes return
        // true at once without touching mWorkRollDetail.
        if (!isHolidayWork() && !isAiListener() && !isAiWork() && !isPoolIdsArrangeWork()) {
            // Question-id mode builds its roll later from getQuestionIds, so nothing has to exist
            // yet.
            if (isQuestionIdsArrangeWork()) {
                return true;
            }
            mWorkRollDetail = this.mWorkQuestionRollModel.loadWorkRollFromLocal(mLocalId, mWorkVolumeId, mWorkRollType);
            if (mWorkRollDetail != null) {
                return true;
            } else {
                // A missing roll is reported to the view, which is told the work no longer exists;
                // the caller gets false.
                if (mView != null) {
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.work_data_is_not_exist));
                    mView.workIsNotExist();
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void makeAndCreateWorkRoll(String paramsWorkName, List<AttachData> attachDataList, Set<String> targetFiles, int subjectId, int gradeId, boolean mOrder, boolean mSpeak, int payType) {
        // Both connectivity checks return before isSubmit is set, so a rejected attempt does not
        // block a later one.
        if (XhTchApplication.networkNotConnected()) {
            if (mView != null) {
                mView.showToast(ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
            }
            return;
        }
        if (XhTchApplication.isOffline()) {
            if (mView != null) {
                mView.showToast(ErrorCode.getValue(ErrorCode.OFFLINE_STATE));
            }
            return;
        }

        // A call made while an earlier one is still in flight is dropped silently, with no toast.
        if (isSubmit) return;
        isSubmit = true;
        if (mView != null) {
            mView.showProgress("上传中");
        }

        // Pool mode requests the questions selected from the pool, with order, speaking, subject,
        // pay type and copy flags, and then creates or reuses a roll.
        if (isPoolIdsArrangeWork()) {//题池布置作业
            // An empty name falls back to a date-based one. On the fifth of March, for example,
            // the pattern "M月d日" gives "3月5日", so the name becomes "3月5日的作业".
            final String finalWorkName = TextUtils.isEmpty(paramsWorkName) ? String.format("%s的作业", DateTimeUtil.format(System.currentTimeMillis(), "M月d日")) : paramsWorkName;
            HomeworkSupport.getPoolTopicData(targetFiles, mOrder, mSpeak, subjectId, payType, isCopyWorkAction, new RequestCallback<WorkRollContentBean>() {
                @Override
                protected void onFail(String[] errInfo) {
                    isSubmit = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(errInfo);
                    }
                }

                @Override
                protected void onSuccess(WorkRollContentBean workRollContentBean) {
                    // A null body is treated as failure: the guard is cleared and progress is
                    // hidden, just as in onFail.
                    if (workRollContentBean == null) {
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("获取题池中题目数据失败");
                        }
                        return;
                    }
                    // The caller's grade is stamped onto the content before it reaches roll
                    // creation.
                    workRollContentBean.setGradeId(gradeId);
                    // With no roll yet, a new one is created; otherwise the existing roll's detail
                    // is kept and only the content is uploaded.
                    if (mWorkRollTempBean == null) {
                        createWorkRoll(finalWorkName, attachDataList, workRollContentBean);
                    } else {
                        createRollSuccess(workRollContentBean);
                    }
                }
            });
        } else if (isQuestionIdsArrangeWork()) {//直接指定题目布置作业
            final String finalWorkName = TextUtils.isEmpty(paramsWorkName) ? String.format("%s的作业", DateTimeUtil.format(System.currentTimeMillis(), "M月d日")) : paramsWorkName;
            // Explicit question ids, together with the default join source, decide which content
            // the server returns; a roll is always created afterwards.
            HomeworkSupport.getQuestionIdsWorkRoll(subjectId, getQuestionIds(), getDefJoinSourceBean(), new RequestCallback<WorkRollContentBean>() {
                @Override
                protected void onFail(String[] errInfo) {
                    isSubmit = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(errInfo);
                    }
                }

                @Override
                protected void onSuccess(WorkRollContentBean workRollContentBean) {
                    if (workRollContentBean == null) {
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("获取题目数据失败");
                        }
                        return;
                    }
                    workRollContentBean.setGradeId(gradeId);
                    createWorkRoll(finalWorkName, attachDataList, workRollContentBean);
                }
            });
        } else if (isAiListener()) {//ai随堂录音出题
            final String finalWorkName = TextUtils.isEmpty(paramsWorkName) ? String.format("%s的作业", DateTimeUtil.format(System.currentTimeMillis(), "M月d日")) : paramsWorkName;
            // AI listener mode fetches content by subject only, and then always creates a roll.
            HomeworkSupport.getAiListenerTopicData(subjectId, new RequestCallback<WorkRollContentBean>() {
                @Override
                protected void onFail(String[] errInfo) {
                    isSubmit = false;
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(errInfo);
                    }
                }

                @Override
                protected void onSuccess(WorkRollContentBean workRollContentBean) {
                    if (workRollContentBean == null) {
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("获取题目数据失败");
                        }
                        return;
                    }
                    workRollContentBean.setGradeId(gradeId);
                    createWorkRoll(finalWorkName, attachDataList, workRollContentBean);
                }
            });
        } else {
            // Any other mode publishes a roll that already exists, reading its content from the
            // stored detail.
            readWorkRollData(subjectId);
        }
    }

    /**
     * Looks for content in three places, in order: inline topic JSON, then a remote package URL,
     * then a local package file. The first non-empty one wins.
     */
    private void readWorkRollData(int subjectId) {
        // Without a loaded detail (for example, when initWorkData returned false) there is nothing
        // to upload, so the attempt ends here.
        if (mWorkRollDetail == null) {
            isSubmit = false;
            if (mView != null) {
                mView.hideProgress();
                mView.showToast("还未创建作业卷");
            }
            return;
        }
        String topicJson = mWorkRollDetail.getTopicJson();
        if (!TextUtils.isEmpty(topicJson)) {
            // Inline JSON is parsed straight into content; the optional flags are then cleared if
            // the optional-school setting is off, and the content is uploaded.
            WorkRollContentBean workRollContentBean = GlJsonUtil.getJsonToModel(mWorkRollDetail.getTopicJson(), new TypeToken<WorkRollContentBean>() {
            });
            uploadTopicFile(checkOptionalIsOpen(workRollContentBean));
        } else {
            String contentUrl = mWorkRollDetail.getContentUrl();
            if (!TextUtils.isEmpty(contentUrl)) {
                // The package is downloaded from its URL and converted before upload. On failure
                // the roll is cleaned up, though that only does anything in pool and question-id
                // modes.
                WorkRollPackageUtils.Companion.getWorkRollPackageByUrl(contentUrl, new RequestCallback<WorkRollPackBean>() {
                    @Override
                    protected void onFail(String[] errInfo) {
                        deleteWorkRollFailed();
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.requestFailed(errInfo);
                        }
                    }

                    @Override
                    protected void onSuccess(WorkRollPackBean packBean) {
                        uploadTopicFileOfOldRoll(subjectId, packBean);
                    }
                });
            } else if (!TextUtils.isEmpty(mWorkRollDetail.getLocalFilePath())) {
                // Same as the remote case, but the package is parsed from the local file path.
                WorkRollPackageUtils.Companion.asyncParseWorkRollPackage(mWorkRollDetail.getLocalFilePath(), new RequestCallback<WorkRollPackBean>() {
                    @Override
                    protected void onFail(String[] errInfo) {
                        deleteWorkRollFailed();
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.requestFailed(errInfo);
                        }
                    }

                    @Override
                    protected void onSuccess(WorkRollPackBean packBean) {
                        uploadTopicFileOfOldRoll(subjectId, packBean);
                    }
                });
            } else {
                // None of the three sources is present, so the attempt ends with a read failure.
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("读取题目包失败");
                }
            }
        }
    }

    /**
     * Applies the default join source before the server creates the roll. The returned temp bean
     * is stored before createRollSuccess runs, because that method reads it.
     */
    private void createWorkRoll(String paramsWorkName, List<AttachData> attachDataList, WorkRollContentBean workRollContentBean) {
        workRollContentBean.handleJoinSource(getDefJoinSourceBean());
        WorkRollPackageManager.INSTANCE.createWorkRoll(paramsWorkName, attachDataList, workRollContentBean, new RequestCallback<WorkRollTempBean>() {
            @Override
            protected void onFail(String[] errInfo) {
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(WorkRollTempBean workRollTempBean) {
                mWorkRollTempBean = workRollTempBean;
                createRollSuccess(workRollContentBean);
            }
        });
    }


    /**
     * Takes the detail and volume id from the temp bean when one exists, so the later publish uses
     * the new roll's id. Without one, the current values stay.
     */
    private void createRollSuccess(WorkRollContentBean workRollContentBean) {
        if (mWorkRollTempBean != null) {
            mWorkRollDetail = mWorkRollTempBean.getWorkRollDetail();
            mWorkVolumeId = mWorkRollDetail.getWorkVolumeId();
        }
        uploadTopicFile(workRollContentBean);
    }

    /**
     * Uploads the content and records the results that submitWork needs. If a content URL is
     * already held, it skips the network and reports success, so a repeated call does not upload
     * twice.
     */
    private void uploadTopicFile(WorkRollContentBean workRollContentBean) {
        if (!TextUtils.isEmpty(mContentUrl)) {
            if (mView != null) {
                mView.createQuestionRollSuccess();
            }
            return;
        }

        // A null bean skips the join-source step but is still passed to the upload.
        if (workRollContentBean != null) {
            workRollContentBean.handleJoinSource(getDefJoinSourceBean());
        }

        WorkRollPackageManager.INSTANCE.asyncUploadTopicFile(workRollContentBean, new RequestCallback<RollUploadTopicBean>() {
            @Override
            protected void onFail(String[] errInfo) {
                // Clears every upload result so the next attempt uploads afresh instead of taking
                // the short-circuit above.
                isSubmit = false;
                mContentUrl = null;
                if (topics != null) {
                    topics.clear();
                }
                topics = null;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(RollUploadTopicBean bean) {
                // The content URL, topics and id remapping are stored together; submitWork and
                // submitExamWork read them later.
                if (bean != null) {
                    mContentUrl = bean.getContentUrl();
                    topics = bean.getTopics();
                    updateQuestionMap = bean.getUpdateQuestionMap();

                    if (mView != null) {
                        mView.createQuestionRollSuccess();
                    }
                }
            }
        });
    }


    /**
     * Rewrites question ids in place, using the map from the upload. For example, with the map
     * {"a1"→"b7"}, an entry with id "a1" becomes "b7" and entries missing from the map are left
     * alone. A null or empty map or list does nothing.
     */
    protected void handleUploadQuestion(List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> list) {
        if (updateQuestionMap != null && !updateQuestionMap.isEmpty()) {
            if (list != null && !list.isEmpty()) {
                for (OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto dto : list) {
                    if (updateQuestionMap.containsKey(dto.getQuestionId())) {
                        String questionId = updateQuestionMap.get(dto.getQuestionId());
                        dto.setQuestionId(questionId);
                    }
                }
            }
        }

    }


    /**
     * Handles packages read from an existing roll. It counts the questions across the pool
     * content, converts the package to content with that count and the subject, and then uploads
     * it like freshly fetched content.
     */
    private void uploadTopicFileOfOldRoll(int subjectId, WorkRollPackBean packBean) {
        if (packBean == null) {
            isSubmit = false;
            if (mView != null) {
                mView.hideProgress();
                mView.showToast("读取题目包失败");
            }
            return;
        }

        int totalQuestionCount = HomeworkSupport.getTotalQuestionCount(packBean.getQuestionPoolContentInfos());
        WorkRollContentBean workRollContentBean = WorkRollPackageManager.INSTANCE.convertWorkRollContent(subjectId, totalQuestionCount, packBean);
        uploadTopicFile(checkOptionalIsOpen(workRollContentBean));
    }


    /**
     * Reads the "OPTIONALSCHOOL" flag, which defaults to false. When the flag is off, every topic
     * is marked not optional. The same instance is changed in place and returned, and a null bean
     * is returned as null.
     */
    private WorkRollContentBean checkOptionalIsOpen(WorkRollContentBean workRollContentBean) {
        boolean openOptionalSchool = MMKVCacheManager.getBoolean("OPTIONALSCHOOL", false);
        if (!openOptionalSchool && workRollContentBean != null) {
            List<WorkRollTopicBean> workRollTopics = workRollContentBean.getTopics();
            if (workRollTopics != null) {
                for (WorkRollTopicBean topic : workRollTopics) {
                    topic.setOptional(false);
                }
            }
        }
        return workRollContentBean;
    }


    /**
     * Uses the selection already stored on the entity as the target selection.
     */
    @Override
    public void submitWork(IssueWorkParamsEntity paramsEntity) {
        SetSelectedObjectBean selectedObjectBean = paramsEntity.getSetSelectedObjectBean();
        submitWork(paramsEntity, selectedObjectBean);
    }

    @Override
    public void submitWork(IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean selectedObjectBean) {
        // The temp bean exists only after a roll was created during this flow, so for stored rolls
        // the entity's all-do ids stay as they are.
        if (mWorkRollTempBean != null) {
            issueWorkParamsEntity.setWrongAllDoIds(mWorkRollTempBean.getAllDoIds());
        }
        List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> list = issueWorkParamsEntity.getListPersonal();
        handleUploadQuestion(list);

        issueWorkParamsEntity.setSetSelectedObjectBean(selectedObjectBean);
        issueWorkParamsEntity.setWorkRollId(mWorkVolumeId);
        issueWorkParamsEntity.setContentUrl(mContentUrl);
        issueWorkParamsEntity.setTopics(topics);
        // Offline at this point ends the attempt and clears the guard; the entity has already been
        // filled in.
        if (XhTchApplication.networkNotConnected()) {
            isSubmit = false;
            if (mView != null) {
                mView.hideProgress();
                mView.showToast(ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
            }
            return;
        }

        if (mView != null) {
            mView.showProgress("上传中");
        }

        // The holiday and AI predicates are checked before the entity's own exam flag, so a
        // holiday or AI exam still goes down the holiday or AI path.
        if (isHolidayWork()) {
            submitHolidayWork(issueWorkParamsEntity);
        } else if (isAiWork()) {
            submitAIWork(issueWorkParamsEntity, selectedObjectBean);
        } else if (issueWorkParamsEntity.isExamWork()) {
            submitExamWork(issueWorkParamsEntity);
        } else {
            submitOtherWork(issueWorkParamsEntity, selectedObjectBean);
        }
    }

    /**
     * 发布寒假作业
     */
    private void submitHolidayWork(IssueWorkParamsEntity issueWorkParamsEntity) {
        // Unlike the other publish paths, failure here does not call deleteWorkRollFailed.
        setHomeworkModel.issueHolidayWork(issueWorkParamsEntity, new RequestCallback<String>() {
            @Override
            protected void onFail(String[] errInfo) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业寒假发布失败");
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(String result) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>寒假作业发布成功");
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.issue_work_success));
                    // The view gets no entity or result for holiday work; only the regular path
                    // passes them.
                    mView.issueWorkSuccess(null, null);
                }
            }
        });
    }

    /**
     * 提交其它作业
     */
    private void submitOtherWork(IssueWorkParamsEntity paramsEntity, SetSelectedObjectBean selectedObjectBean) {
        LogUtils.INSTANCE.d(TAG, "paramsEntity---->" + paramsEntity);
        // Publishes to the chosen targets. Success in pool mode posts a pool event and resets the
        // stored pool senior-setting flag.
        setHomeworkModel.issueWork(paramsEntity, selectedObjectBean, new RequestCallback<String>() {
            @Override
            protected void onFail(String[] errInfo) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布失败");
                // Rolls built during this flow are removed when publishing fails, so a retry
                // creates them again.
                deleteWorkRollFailed();
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(String result) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布成功");
                if (isPoolIdsArrangeWork()) {
                    QuestionPoolActionEvent event = new QuestionPoolActionEvent();
                    EventBus.getDefault().post(event);
                    XHSPUtil.put("QUESTION_POOL_SENIOR_SETTING", false);
                }
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.issue_work_success));
                    // Only this path hands the view the request entity and the server's result
                    // string.
                    mView.issueWorkSuccess(paramsEntity, result);
                }
            }
        });
    }



    /**
     * Not reached from submitWork, so callers invoke it directly with the teacher list. On success
     * it shows no toast and hides progress before reporting.
     */
    public void submitSchoolWork(String name, IssueWorkParamsEntity paramsEntity, List<SelectedTeacher> teachers) {
        LogUtils.INSTANCE.d(TAG, "paramsEntity11---->" + paramsEntity);
        setHomeworkModel.issueSchoolWork(name, paramsEntity, teachers, new RequestCallback<String>() {
            @Override
            protected void onFail(String[] errInfo) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布失败");
                deleteWorkRollFailed();
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(String result) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布成功");
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.issueWorkSuccess(null, null);
                }
            }
        });

    }

    /**
     * 提交AI作业
     */
    private void submitAIWork(IssueWorkParamsEntity paramsEntity, SetSelectedObjectBean selectedObjectBean) {
        LogUtils.INSTANCE.d(TAG, "paramsEntity---->" + paramsEntity);
        uploadAiWorkImages(paramsEntity, selectedObjectBean);
    }

    /**
     * Reads the image list from JSON and uploads only the entries that are not already URLs. It
     * then rebuilds the list in its original order before publishing. If there are no images, or
     * all are URLs, it publishes at once.
     */
    private void uploadAiWorkImages(IssueWorkParamsEntity paramsEntity, SetSelectedObjectBean selectedObjectBean) {
        String images = paramsEntity.getAiWorkImages();
        if (TextUtils.isEmpty(images)) {
            issueAiWork(paramsEntity, selectedObjectBean);
            return;
        }

        try {
            List<String> imageList = GlJsonUtil.getJsonToModel(images, new TypeToken<List<String>>() {
            });

            // A JSON array that parses to null or to an empty list is handled the same as having
            // no images.
            if (imageList == null || imageList.isEmpty()) {
                issueAiWork(paramsEntity, selectedObjectBean);
                return;
            }

            List<String> needUploadPaths = new ArrayList<>();

            for (String path : imageList) {
                boolean isUrl = FileUtil.checkIsUrl(path);

                if (isUrl) {
                    continue;
                }
                needUploadPaths.add(path);
            }

            if (needUploadPaths.isEmpty()) {
                issueAiWork(paramsEntity, selectedObjectBean);
                return;
            }

            if (mView != null) {
                mView.showProgress("图片上传中");
            }

            // Uploads only the local paths; the listeners below either carry on to publishing or
            // end the attempt.
            FileManager.uploadMultiBatch(needUploadPaths)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(successMap -> {
                        List<String> updateImages = new ArrayList<>();

                        // Walks the original list so order is kept. For example, with the list
                        // [R1, P2], where R1 is a URL and P2 was uploaded as U2, the result is
                        // [R1, U2]; a path missing from the success map stays as its local path.
                        for (String path : imageList) {
                            String remoteUrl = successMap.get(path);
                            if (!TextUtils.isEmpty(remoteUrl)) {
                                updateImages.add(remoteUrl);
                            } else {
                                updateImages.add(path);
                            }
                        }

                        // The entity's image JSON is replaced with the merged list before the AI
                        // work is issued.
                        paramsEntity.setAiWorkImages(GlJsonUtil.getModelToJson(updateImages));
                        issueAiWork(paramsEntity, selectedObjectBean);
                    })
                    .setOnFailedListener(errorMsg -> {
                        isSubmit = false;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showToast("图片上传失败：" + (TextUtils.isEmpty(errorMsg) ? "未知错误" : errorMsg));
                        }
                    })
                    .startSync();

        } catch (Exception e) {
            LogUtils.INSTANCE.e(TAG, "上传AI作业图片失败", e);
            isSubmit = false;
            if (mView != null) {
                mView.hideProgress();
                mView.showToast("图片上传失败：" + e.getMessage());
            }
        }
    }

    /**
     * Reacts like the regular path: failure cleans up the roll, and success in pool mode posts the
     * pool event and resets the preference. The view gets no entity or result.
     */
    private void issueAiWork(IssueWorkParamsEntity paramsEntity, SetSelectedObjectBean selectedObjectBean) {
        setHomeworkModel.issueAIWork(paramsEntity, selectedObjectBean, new RequestCallback<String>() {
            @Override
            protected void onFail(String[] errInfo) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布失败");
                deleteWorkRollFailed();
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(String result) {
                LogUtils.INSTANCE.i(TAG, "发布作业==>作业发布成功");
                if (isPoolIdsArrangeWork()) {
                    QuestionPoolActionEvent event = new QuestionPoolActionEvent();
                    EventBus.getDefault().post(event);
                    XHSPUtil.put("QUESTION_POOL_SENIOR_SETTING", false);
                }
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.issue_work_success));
                    mView.issueWorkSuccess(null, null);
                }
            }
        });
    }

    /**
     * 提交考试
     */
    private void submitExamWork(IssueWorkParamsEntity paramsEntity) {
        // Builds the exam request from the entity plus the content URL and topics stored by the
        // last upload. If no upload ran, those two fields go out as whatever is held (null after a
        // failure).
        ISubmitExamModel model = new SubmitExaminWorkModel();

        ExamWorkRequestBean requestBean;
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        String workRollId = paramsEntity.getWorkRollId();
        float speed = paramsEntity.getPlaySpeed();
        requestBean = new ExamWorkRequestBean(workRollId, speed, 1);
        requestBean.setStudentCorrect(paramsEntity.getStudentCorrect());//学生在线批改
        requestBean.setSchoolId(schoolId);
        requestBean.setTeacherId(paramsEntity.getUserId());
        requestBean.setTotalScore(paramsEntity.getTotalScore());
        // The entity's selection must not be null; submitWork has already set it to the selection
        // it was given.
        requestBean.setTargets(paramsEntity.getSetSelectedObjectBean().getTargets());
        requestBean.setName(paramsEntity.getWorkName());
        requestBean.setStartTime(paramsEntity.getExamStartTime());
        requestBean.setEndTime(paramsEntity.getExamOverTime());
        requestBean.setLimitTime(paramsEntity.getExamLimitTime());
        requestBean.setOpenAutoTime(paramsEntity.getOpenAutoTime());
        requestBean.setConversationId(paramsEntity.getConversationId());
        requestBean.setCorrectionAuto(paramsEntity.getCorrectionAuto());
        // The numeric grade is sent as text; for example, 7 becomes "7".
        requestBean.setQuestionGrade(paramsEntity.getGradeId() + "");
        requestBean.setOpenAi(paramsEntity.getOpenAi());
        requestBean.setAiScoreDTOList(paramsEntity.getAiScoreDTOList());
        Postscripts postscript = paramsEntity.getPostscript();
        if (postscript != null) {
            String content = postscript.getContent();
            if (!TextUtils.isEmpty(content)) {
                requestBean.setPostscript(content);
            }
        }
        String pictureUrl = paramsEntity.getPictureUrl();
        if (!TextUtils.isEmpty(pictureUrl)) {
            requestBean.setPictureUrl(pictureUrl);
        }

        requestBean.setContentUrl(mContentUrl);
        requestBean.setTopics(topics);
        requestBean.setOptimize(true);
        // A config switch chooses the control value below: 2 when it is on, otherwise 1.
        boolean mExamNoAnswerEnsure = ConstConfigHelper.getBooleanValue("exam_control_open");
        requestBean.setWorkVersion(WorkVersionUtil.Companion.getArrangeVersion());
        requestBean.setNewWork(WorkVersionUtil.Companion.isAiNewWork(WorkVersionUtil.Companion.getArrangeVersion()));

        requestBean.setWorkFlag(1);
        requestBean.setKeyboardType(paramsEntity.getKeyboardType());
        requestBean.setInputAssociate(paramsEntity.getInputAssociate());
        requestBean.setInputLock(paramsEntity.getInputLock());
        requestBean.setLesson(paramsEntity.getMicroClassSpeedType());
        requestBean.setSubsectionAnswerMode(paramsEntity.getSubsectionAnswerMode());
        requestBean.setExamStartTimeText(paramsEntity.getExamStartDateText());
        requestBean.setExamOverTimeText(paramsEntity.getExamOverDateText());
        requestBean.setNonce(paramsEntity.getNonce());
        // Inverted from the entity flag: 1 when time conflicts are not ignored, and 0 when they
        // are.
        requestBean.setIgnoreRepeat(!paramsEntity.isIgnoreTimeConflicts() ? 1 : 0);
        requestBean.setControl(mExamNoAnswerEnsure ? 2 : 1);
        requestBean.setAnswerState(paramsEntity.getAnswerOff());
        requestBean.setSecrecyType(paramsEntity.getSecrecyType());
        requestBean.setLectureSwitchType(paramsEntity.getLectureSwitchType());
        requestBean.setNewErrorRate(1);
        requestBean.setDisorder(paramsEntity.getDisorder());
        requestBean.setPhotoSwitch(paramsEntity.getAnswerOfPhotoType());
        requestBean.setTargetContent(paramsEntity.getTargetContent());
        requestBean.setPublishAnswer(paramsEntity.getPublishAnswerUnCorrect());
        requestBean.setAttachments(paramsEntity.getAttachments());
        requestBean.setSubjective(paramsEntity.isSubjective());
        model.submitExamWork(requestBean, new RequestCallback<String>() {
            @Override
            protected void onFail(String[] errInfo) {
                isSubmit = false;
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errInfo);
                }
            }

            @Override
            protected void onSuccess(String examId) {
                isSubmit = false;

                // The submitted time limit is written to config under "exam_limit_time".
                ConstConfigHelper.asyncPutValue("exam_limit_time", requestBean.getLimitTime());
                if (isPoolIdsArrangeWork()) {
                    QuestionPoolActionEvent event = new QuestionPoolActionEvent();
                    EventBus.getDefault().post(event);
                    XHSPUtil.put("QUESTION_POOL_SENIOR_SETTING", false);
                }
                // The returned id is copied only when non-empty; the success event that follows
                // carries the whole request bean.
                if (!TextUtils.isEmpty(examId)) {
                    requestBean.setExamId(examId);
                }
                MessageEvent messageEvent = new MessageEvent(MessageEvent.Type.SUBMIT_EXAM_SUCCESS, requestBean);
                EventBus.getDefault().post(messageEvent);

                if (mView != null) {
                    mView.hideProgress();
                    mView.issueWorkSuccess(null, null);
                }
            }
        });
    }


    public abstract JoinSourceBean getJoinSourceBean();

    /**
     * Applied to content before roll creation and upload, and passed along when fetching
     * question-id content.
     */
    public abstract JoinSourceBean getDefJoinSourceBean();

    /**
     * Read only in question-id mode, to choose which questions the roll contains.
     */
    public abstract Set<String> getQuestionIds();

    /**
     * Pool mode: a roll is built from pool content and reused on a later call. On success the pool
     * event is posted and the pool preference is reset.
     */
    public abstract boolean isPoolIdsArrangeWork();

    /**
     * Question-id mode: initWorkData needs no stored roll, and a roll is built from
     * getQuestionIds.
     */
    public abstract boolean isQuestionIdsArrangeWork();

    /**
     * Holiday mode skips the local load and publishes through the holiday endpoint; publishing
     * failure keeps the roll.
     */
    public abstract boolean isHolidayWork();

    /**
     * AI mode skips the local load, uploads local images and then publishes through the AI
     * endpoint.
     */
    public abstract boolean isAiWork();

    /**
     * AI listener mode fetches content by subject when the roll is made and skips the local load.
     */
    public abstract boolean isAiListener();
}
