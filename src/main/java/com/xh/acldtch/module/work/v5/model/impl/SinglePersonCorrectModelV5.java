/*
 * Loads one student's homework for teacher correction, builds the display list, recomputes the
 * score and submits the corrections. getData runs on a background task and reads topics from the
 * work package. It then takes the offline database, exam endpoint or work endpoint path; parse
 * builds a WorkV1, download stores it and preloads handwriting, and statistics assembles the
 * StudentData. getData must run first: it fills studentIds, the cached work bean, currBeen,
 * currStudentWorkId and emptyKeys, which submit, refreshScore and the getters read. submit reloads
 * local records for those students, auto-checks remapped objective answers, merges local edits,
 * uploads handwriting and PUTs one JSON body.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper;
import com.xh.acldtch.manager.ReplaceTopicManager;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.work.bean.ImageDto;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentData;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.helper.AiWorkPermissionHelper;
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel;
import com.xh.acldtch.module.work.model.impl.CorrectUtils;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.utils.WorkTopicExpandUtil;
import com.xh.acldtch.module.work.v4.bean.CalcResultBean;
import com.xh.acldtch.module.work.v4.bean.HandwritingBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.RuleBean;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v5.model.ISinglePersonCorrectModelV5;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.ParseUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.helper.UseTimeLogHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.lib.score_calc.Calc;
import com.pribelio.widget.question.ai.AiScoreHandleHelper;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.ITopicData;
import com.pribelio.widget.question.db.EmptyDataDaoImpl;
import com.pribelio.widget.question.factory.AutoProofreadRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePersonCorrectModelV5 extends LibBaseRequestModel implements ISinglePersonCorrectModelV5 {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Grows by one entry per getData call and is not cleared here. submit, queryCorrectInfo and
     * queryStuStatic all filter by it, so they cover every student loaded through this instance.
     */
    private final Set<Long> studentIds;

    /**
     * Topic list from the latest statistics run, already filtered by the student's work topic ids.
     * refreshScore scores against it and returns early when it is null or empty.
     */
    private List<ResourceBean> currBeen;
    /**
     * Set at the end of statistics. refreshScore and getProofChangeData use it, so both refer to
     * the student shown most recently.
     */
    private String currStudentWorkId;
    /**
     * Stays WORK_3_0 until getData finds a cached work bean. parse passes it on when it builds the
     * student work from JSON.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * When true, statistics initialises AI scoring for the student and checkAiLoad loads AI scores
     * before the data is delivered.
     */
    private boolean aiOpen;
    private TchYzyQtQuestionExtrarProviderHelper helper;

    /**
     * Null until a package read runs. Each package reader stores its first callback value here,
     * and getOldQuestionIds returns it unchanged.
     */
    List<String> oriQuestionIdsList = null;
    /**
     * Written by the second callback of every package reader. statistics reads the package again
     * only while this is false.
     */
    boolean isReplaceTopicFlag = false;
    /**
     * Filled by the first successful getWorkBean query and then reused for the rest of this
     * instance's life.
     */
    private HomeWorkListBean homeWorkListBean = null;

    public SinglePersonCorrectModelV5(boolean aiOpen, TchYzyQtQuestionExtrarProviderHelper helper) {
        this.studentIds = new HashSet<>();
        this.aiOpen = aiOpen;
        this.helper = helper;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    @Override
    public void loadAiData(String workId, RequestCallback<String> callback) {
        Task.getInstance().executor(() -> {
            HomeWorkListBean workBean = getWorkBean(workId);
            if (workBean != null && 1 == workBean.getSubject()) {
                AiScoreHandleHelper.loadChineseDataByTchSync(workId);
            } else {
                AiScoreHandleHelper.loadDataByTchSync(workId);
            }
            AiWorkPermissionHelper.initPermissionStuSync(getWorkBean(workId));
            callback.callbackSuccess(null);
        });
    }

    @Override
    public HomeWorkListBean getWorkBean(String workId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (homeWorkListBean == null) {
            homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        }
        return homeWorkListBean;
    }

    /**
     * Question id to true for topics the student revised. statistics clears and refills it, so
     * entries from an earlier student do not remain.
     */
    private Map<String, Boolean> reviseTopic = new HashMap<>();
    /**
     * Question id to true for questions with at least one wrong area-2 result. Filled by
     * queryStudentWrongTopic from statistics and from refreshScore.
     */
    private Map<String, Boolean> wrongTopic = new HashMap<>();
    /**
     * Topic ids from the student's topic rows, minus the package questions with system type 7 or
     * 9.
     */
    private Set<String> allTopic = new HashSet<>();

    @Override
    public Map<String, Boolean> getReviseTopic() {
        return reviseTopic;
    }

    @Override
    public Map<String, Boolean> getWrongTopic() {
        return wrongTopic;
    }

    @Override
    public Set<String> getAllTopic() {
        return allTopic;
    }

    /**
     * Gives an empty string until getWorkBean has cached a bean. getResourceListByPackages reads
     * through it, so that lookup has to come first.
     */
    public String getWorkId() {
        return homeWorkListBean != null ?  homeWorkListBean.getWorkId() : "";
    }

    /**
     * Shared by the submit chain; submit sets the work id and starts the overall timer, and the
     * request callbacks end it.
     */
    private UseTimeLogHelper logHelper = new UseTimeLogHelper("SinglePersonCorrectModelV5");

    /**
     * 通过作业ID读取题包中的题目
     */
    private List<ResourceBean> getResourceListByPackages() {
        // Reads the package of the cached work. The two callbacks have side effects: they record
        // the original question ids and the replace flag, which statistics reads later.
        return ParseUtil.readWorkPackagesById(getWorkId(), true, true, new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> strings) {
                oriQuestionIdsList = strings;
                return null;
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                isReplaceTopicFlag = aBoolean;
                return null;
            }
        });
    }

    @Override
    public void getData(String workId, long studentId, boolean isStatistic, boolean isExam, boolean isOff, boolean useAi, RequestCallback<StudentData> callback) {
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(workId) || studentId <= 0) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }
            // This local shadows the field, but getWorkBean fills the field as well, so getWorkId
            // already has a value when the package is read two lines below.
            HomeWorkListBean homeWorkListBean = getWorkBean(workId);
            if (homeWorkListBean != null) {
                mWorkVersion = homeWorkListBean.getWorkVersion();
            }
            // The student is enrolled before the topic and network checks, so a call that fails
            // afterwards still puts this student into later submits.
            studentIds.add(studentId);
            List<ResourceBean> been = getResourceListByPackages();
            // 如果为统计界面就不用判空提示无题目
            if (!isStatistic && (been == null || been.size() == 0)) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }

            // No network fails only outside offline mode. Offline mode reads the DB, exams use the
            // exam endpoint, and everything else uses the work endpoint.
            if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                callback.callbackFail("网络未连接，请检查网络");
            } else if (XhTchApplication.isOffline()) {
                // Checked again here because a statistics call can pass the first check with no
                // topics, and the offline path has no other source for them.
                if (been == null || been.size() <= 0) {
                    callback.callbackFail(10006, "缺少题目信息");
                    return;
                }
                List<StudentWorkV1> studentWorks = DBUtil.getStudentWorkV1Service().queryBuilder()
                        .where(StudentWorkV1Dao.Properties.WorkId.eq(workId), StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
                // Exactly one local record for this work and student is required; none or several
                // both fail.
                if (studentWorks == null || studentWorks.size() != 1) {
                    callback.callbackFail("本地无作业数据，请重新打开作业");
                } else {
                    StudentWorkV1 studentWork = studentWorks.get(0);
                    Map<String, TopicV1> topicMap = null;
                    // Only with isOff is the stored topic map passed on. Without it, statistics
                    // reads each topic's detail from the database by student work id.
                    if (isOff) {
                        topicMap = studentWork.getTopics();
                    }
                    statistics(been, workId, studentWork.getStudentWorkId(), studentWork.getWorkTopicIds(), studentWork.getImageList(), topicMap, useAi, callback);
                }
            } else if (isExam) {
                getExamNetWorkData(been, workId, studentId, isStatistic, useAi, callback);
            } else {
                getNetworkData(been, workId, studentId, isStatistic, callback, isOff, useAi);
            }
        });
    }

    private void getNetworkData(List<ResourceBean> been, String workId, long studentId, boolean isStatistic, RequestCallback<StudentData> callback, boolean isOff, boolean useAi) {
        // GET of the work detail with workId, studentId and serverTime 0. The body is handled in
        // onSuccessData, and both of its branches end in commonWork.
        String url = String.format("/api/v4/pub/t/work/%s", workId);
        getRequest(HttpRequestMethod.GET, url).addParams("workId", workId).addParams("studentId", studentId).addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String response) {
                        // 数据在onSuccessData中处理
                    }

                    @Override
                    public void onSuccessData(String response) {
                        // 统计界面且题目为空时，先下载题包解析题目再处理
                        if (isStatistic && Utils.isListEmpty(been)) {
                            loadResourceInfo(workId, response, callback, isOff, useAi);
                        } else {
                            commonWork(been, workId, response, callback, isOff, useAi);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorTipMsg, String failAllMsg) {
                        callback.callbackFail(errorCode, failAllMsg, errorTipMsg, "请求单人批改数据失败");
                    }
                });
    }

    private void getExamNetWorkData(List<ResourceBean> been, String workId, long studentId, boolean isStatistic, boolean useAi, RequestCallback<StudentData> callback) {
        // Exam variant of the same request, without a workId parameter. isOff is passed as false,
        // so download stores the parsed work and statistics reads topic details from the database.
        String url = String.format("/api/v4/pub/t/exam/%s", workId);
        getRequest(HttpRequestMethod.GET, url).addParams("studentId", studentId).addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String response) {
                        // 数据在onSuccessData中处理
                    }

                    @Override
                    public void onSuccessData(String response) {
                        // 统计界面且题目为空时，先下载题包解析题目再处理
                        if (isStatistic && Utils.isListEmpty(been)) {
                            loadResourceInfo(workId, response, callback, false, useAi);
                        } else {
                            commonWork(been, workId, response, callback, false, useAi);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorTipMsg, String failAllMsg) {
                        callback.callbackFail(errorCode, failAllMsg, errorTipMsg, "请求单人批改数据失败");
                    }
                });
    }

    /**
     * Used when the statistics screen has no topics yet. The content package of the student work
     * is downloaded and parsed before commonWork runs. Empty or unparsable JSON, a missing
     * studentWork, an empty contentUrl or a failed download fail the callback.
     */
    private void loadResourceInfo(String workId, String json, RequestCallback<StudentData> callback, boolean isOff, boolean useAi) {
        if (TextUtils.isEmpty(json)) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        JSONObject studentWork = jsonObject.optJSONObject("studentWork");
        if (studentWork == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        String contentUrl = studentWork.optString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            // After the download finishes, the package at the same url is parsed on another
            // executor task, and the parsed list goes into commonWork together with the original
            // response JSON.
            DownloadFileManager.getInstance().download(contentUrl, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> urlPath) {
                    getResourceBeenByPackagesUrlAsync(workId, contentUrl, new RequestCallback<List<ResourceBean>>() {
                        @Override
                        protected void onSuccess(List<ResourceBean> result) {
                            commonWork(result, workId, json, callback, isOff, useAi);
                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    callback.callbackFail(errorMsg);
                }
            });
        } else {
            callback.callbackFail("未加载到作业数据");
        }
    }

    /**
     * 异步通过题包地址解析题目信息
     */
    private void getResourceBeenByPackagesUrlAsync(String workId, String url, RequestCallback<List<ResourceBean>> callback) {
        // Runs on the Task executor. The lambdas update oriQuestionIdsList and isReplaceTopicFlag
        // just as getResourceListByPackages does, so statistics sees the replace flag of this
        // package.
        Task.getInstance().executor(() -> {
            List<ResourceBean> list = TopicUtils.getResourceBeenByPackagesUrlWithJoinSource(workId, url, true,
                    strings -> {
                        oriQuestionIdsList = strings;
                        return null;
                    },
                    aBoolean -> {
                        isReplaceTopicFlag = aBoolean;
                        return null;
            });
            callback.callbackSuccess(list);
        });
    }

    private void commonWork(List<ResourceBean> been, String workId, String json, RequestCallback<StudentData> callback, boolean isOff, boolean useAi) {
        // A null WorkV1 (empty or invalid JSON) fails the callback; any other result goes on to
        // download with the same topic list.
        WorkV1 work = parse(been, workId, json);
        if (work == null) {
            callback.callbackFail("未加载到作业数据");
        } else {
            download(been, work, isOff, useAi, callback);
        }
    }

    /**
     * Turns the work-detail JSON into a WorkV1 holding the topic map and at most one student work.
     * It returns null for empty or unparsable JSON, and has the side effects of storing lecture
     * and correction-amend data.
     */
    private WorkV1 parse(List<ResourceBean> been, String workId, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }

        WorkV1 work = new WorkV1();
        work.setWorkId(workId);
        // A JSON null becomes a Java null rather than the string that optString would give for it.
        work.setDataPackUrl(jsonObject.isNull("dataPackUrls") ? null : jsonObject.optString("dataPackUrls"));

        // 解析题目数据
        work.setAllCorrectMap(ParseUtils.parseTopicAll(jsonObject.optJSONArray("topics"), workId));
        Map<String, TopicAllV1> allCorrectMap = work.getAllCorrectMap();
        if (allCorrectMap != null) {
            // Called on the parsed topics before the lecture watch and lecture-exists fields of
            // this response are handled.
            CommonUtil.deleteLectureInfo(allCorrectMap.values(), workId);
        }

        // 保存讲题回看记录信息
        if (jsonObject.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId);
        }

        // 保存题目是否存在讲题
        if (jsonObject.has("lectureExists")) {
            CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId);
        }

        // Correction-amend data is parsed only when both the topic map and topicCorrectDTOList
        // exist. The question ids passed in are the keys of the topic map.
        Map<String, TopicAllV1> allCorrectMap1 = work.getAllCorrectMap();
        if (allCorrectMap1 != null) {
            JSONArray optjsonArray = jsonObject.optJSONArray("topicCorrectDTOList");
            if (optjsonArray != null) {
                List<String> questionIdList = new ArrayList<>(allCorrectMap1.keySet());
                // 错题订正数据
                BadQuestionAmendModel badQuestionAmendModel = new BadQuestionAmendModel();
                badQuestionAmendModel.parseQuestionAmend(workId, questionIdList, optjsonArray.toString());
            }
        }

        // 解析学生作业数据
        JSONObject stuWork = jsonObject.optJSONObject("studentWork");
        // The topic list and mWorkVersion are passed in, so getData's version read must already
        // have run.
        StudentWorkV1 student = ParseUtils.getStudentWorkByJson(stuWork, workId, been, mWorkVersion);
        if (student != null) {
            Map<String, String> topicLabelsMap = null;
            if (jsonObject.has("topicLabels")) {
                topicLabelsMap = ParseUtils.handleTopicLabel(jsonObject.optJSONArray("topicLabels"));
            }
            // Topic results are parsed with their labels first, then the answers array is merged
            // into that map. The student work is added only when it parsed; otherwise download
            // finds no student work id and fails.
            Map<String, TopicV1> topicMap = ParseUtils.parseTopicResultV5(jsonObject.optJSONArray("topicResults"), student.getStudentWorkId(), topicLabelsMap, been);
            student.setTopics(ParseUtils.parseTopicByAnswers(stuWork.optJSONArray("answers"), topicMap));
            work.putStudentWork(student);
        }
        return work;
    }

    public boolean isSupportOptimizeStrokes() {
        // True when no work bean is cached. The result picks the handwriting loader in download
        // and the submit path in readStuData.
        return homeWorkListBean == null || homeWorkListBean.isSupportOptimizeStrokes();
    }

    /**
     * Stores the parsed work unless isOff, takes the single student work and preloads its
     * handwriting. statistics runs only from the preload listener's onSuccess.
     */
    private void download(List<ResourceBean> been, WorkV1 work, boolean isOff, boolean useAi, RequestCallback<StudentData> callback) {
        LogUtils.INSTANCE.d(TAG, "数据处理中");
        // Progress stages: 15 here, 35 to 90 while handwriting loads, then 90 before statistics
        // runs.
        callback.callbackProgress(15, "数据处理中");
        if (!isOff) {
            saveWork(work);
        }

        String imageList = "";
        String studentWorkId = null;
        List<String> workTopicIds = null;
        Map<String, TopicV1> topicMap = null;
        // Only the first student work is used; this path serves one student at a time.
        List<StudentWorkV1> studentWorks = TopicUtils.covertValue(work.getStudentWorks());
        if (studentWorks.size() > 0) {
            StudentWorkV1 student = studentWorks.get(0);
            imageList = student.getImageList();
            studentWorkId = student.getStudentWorkId();
            workTopicIds = student.getWorkTopicIds();
            if (isOff) {
                topicMap = student.getTopics();
            }
        }
        if (TextUtils.isEmpty(studentWorkId)) {
            callback.callbackFail("学生作业ID为空");
        } else {
            final String finalStudentWorkId = studentWorkId;
            final List<String> finalWorkTopicIds = workTopicIds;
            final String finalImageList = imageList;
            final Map<String, TopicV1> finalTopicMap = topicMap;
            IPreLoadListener mPreLoadListener = new IPreLoadListener() {
                @Override
                public void onProgress(int progress) {
                    // Maps loader progress 0..100 into 35..90 with integer division. For example
                    // 50 gives 50*55=2750, /100=27, +35=62; 100 gives 90.
                    callback.callbackProgress(progress * 55 / 100 + 35, "下载处理中");
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    callback.callbackFail(errorMsg);
                }

                @Override
                public void onSuccess() {
                    LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                    callback.callbackProgress(90, "加载中");
                    statistics(been, work.getWorkId(), finalStudentWorkId, finalWorkTopicIds, finalImageList, finalTopicMap, useAi, callback);
                }
            };
            //笔迹走新的加载方式
            if (isSupportOptimizeStrokes()) {
                LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
                List<String> keyList = ParseUtils.getWorkKey(work, true);
                HandWriteNewLoadTchHelper.start(false, work.getWorkId(), keyList, mPreLoadListener);
            } else {//笔迹走旧的zip加载方式
                LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
                Map<String, List<String>> urlMap = ParseUtils.getUrlMap(work, true);
                PreLoad.INSTANCE.start(1, false, urlMap, mPreLoadListener);
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveWork(WorkV1 work) {
        Map<String, ResultV1> resultMap = new HashMap<>();
        List<TopicV1> topics = new ArrayList<>();

        Map<String, StudentWorkV1> studentWorks = work.getStudentWorks();
        Set<String> topicIds = new HashSet<>();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                StudentWorkV1 student = entry.getValue();
                Map<String, TopicV1> topicMap = student.getTopics();
                if (topicMap != null) {
                    topics.addAll(topicMap.values());
                    for (Map.Entry<String, TopicV1> t : topicMap.entrySet()) {
                        TopicV1 topic = t.getValue();
                        topicIds.add(topic.getTopicId());
                        ResultV1 stemResult = topic.getStemResult();
                        if (stemResult != null) {
                            resultMap.put(DataUtils.getKey(stemResult), stemResult);
                        }
                        ResultV1 reviseResult = topic.getReviseResult();
                        if (reviseResult != null) {
                            resultMap.put(DataUtils.getKey(reviseResult), reviseResult);
                        }
                        SparseArray<ResultV1> results = topic.getResults();
                        if (results != null) {
                            for (int i = 0, j = results.size(); i < j; i++) {
                                ResultV1 temp = results.valueAt(i);
                                // Result topic ids go into topicIds as well, so score-change
                                // checks in updateResult also cover the topic ids carried by
                                // results.
                                topicIds.add(temp.getTopicId());
                                resultMap.put(DataUtils.getKey(temp), temp);
                            }
                        }
                    }
                }
            }
        }
        DataUtils.saveWork(work);
        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(work.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(studentWorks));
        DBUtil.getTopicV1Service().insertOrUpdate(topics);

        Map<String, StudentWorkV1> dbStuWorkMap = null;
        if (studentWorks != null && studentWorks.size() > 0) {
            dbStuWorkMap = DataUtils.queryStudentWorkMap(studentWorks.keySet());
        }
        // The stored results are read after the student works are written, and only for the
        // student works just saved. With no student works the query gets null.
        Map<String, ResultV1> dbResultMap = DataUtils.queryResultMap(dbStuWorkMap != null ? dbStuWorkMap.keySet() : null);
        // 保存批改题目得分数据
        updateResult(work.getWorkId(), topicIds, resultMap, dbResultMap);
        // 更新选择题结果
        DataUtils.updateChoiceResult(work.getWorkId());
    }

    /**
     * 更新批改
     */
    private void updateResult(String workId, Set<String> topicIds, Map<String, ResultV1> resultMap, Map<String, ResultV1> dbResultMap) {
        // 获取还没有db库的数据，然后直接插入
        Map<String, ResultV1> insertMap = DataUtils.getDiffMap(resultMap, dbResultMap);
        if (insertMap != null && insertMap.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(insertMap));
        }

        // 获取db库出存在，但是服务器不存在的数据，则需要删除数据
        Map<String, ResultV1> deleteMap = DataUtils.getDiffMap(dbResultMap, resultMap);
        if (deleteMap != null && deleteMap.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(deleteMap));
        }

        // 获取本地已有数据，但是可能已经更新了，则需要更新数据
        Map<String, ResultV1> updateMap = DataUtils.getSameMap(resultMap, dbResultMap);
        // The update branch needs overlapping keys and a stored map. Otherwise the else branch
        // processes every server result the same way, including results the insert step just
        // wrote.
        if (updateMap != null && updateMap.size() > 0 && dbResultMap != null) {
            Map<String, Boolean> isModifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            Set<String> keys = updateMap.keySet();
            List<ResultV1> results = new ArrayList<>();
            for (String key : keys) {
                ResultV1 temp = resultMap.get(key);
                ResultV1 dbResult = dbResultMap.get(key);
                if (temp == null) {
                    continue;
                }
                Boolean isModifyTopicScore = isModifyTopicScores.get(temp.getTopicId());
                if (isModifyTopicScore != null && isModifyTopicScore) {
                    temp.setTeacherProof(0);
                    temp.setProofreadResultChanged(false);
                    temp.setWriteScore(null);
                    temp.setWriteScoreText(null);
                }
                // Copying the stored id makes saveResult update the existing row instead of adding
                // a second one for the same key.
                if (dbResult != null) {// ID以dbResult那份为主，其他字段以服务器为准。
                    temp.setId(dbResult.getId());
                }
                results.add(temp);
            }
            DBUtils.saveResult(results);
        } else if (resultMap != null && resultMap.size() > 0) {
            Map<String, Boolean> isModifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            Set<String> keys = resultMap.keySet();
            List<ResultV1> results = new ArrayList<>();
            for (String key : keys) {
                ResultV1 temp = resultMap.get(key);
                if (temp == null) {
                    continue;
                }
                Boolean isModifyTopicScore = isModifyTopicScores.get(temp.getTopicId());
                if (isModifyTopicScore != null && isModifyTopicScore) {
                    temp.setTeacherProof(0);
                    temp.setProofreadResultChanged(false);
                    temp.setWriteScore(null);
                    temp.setWriteScoreText(null);
                }
                results.add(temp);
            }
            DBUtils.saveResult(results);
        }
    }

    /**
     * Builds the item list for one student: title rows, question rows with handwriting and
     * results, plus the revise, wrong and all-topic sets. Any fetched AI scores are loaded before
     * the callback.
     */
    private void statistics(List<ResourceBean> been, String workId, String studentWorkId, List<String> workTopicIds, String imageList, Map<String, TopicV1> topicV1Map, boolean useAi, RequestCallback<StudentData> callback) {
        if (!isReplaceTopicFlag) { //如果没有出现题目更换，直接从题包中取出
            // Without a replacement the been parameter is replaced by a fresh package read; with
            // one, the list passed in is kept.
            been = getResourceListByPackages();
        }
        // 按作业题目ID和标题过滤配置筛选题目
        currBeen = TopicUtils.getResourceBeen(been, workTopicIds, homeWorkListBean != null ? TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag()) : false);
        // An empty filtered list fails with code 10006 before any shared set is cleared.
        if (currBeen == null || currBeen.size() <= 0) {
            callback.callbackFail(10006, "缺少题目信息");
            return;
        }
        ReplaceTopicManager.handleReplaceWorkData(workId);

        // Cleared here so that the sets describe only this student when the three queries below
        // refill them.
        reviseTopic.clear();
        wrongTopic.clear();
        allTopic.clear();
        queryStudentReviseTopic(studentWorkId);
        boolean showAiIng = false;
        if (aiOpen) {
            HomeWorkListBean workBean = getWorkBean(workId);
            // Subject 3 is used when no work bean is cached. The returned flag tells the screen
            // whether AI scoring is still running.
            showAiIng = AiAutoCorrectionScoreHelper.
                    initAiScoreBySinglePerson(workId, studentWorkId, been,
                            useAi, workBean != null ? workBean.getSubject() : 3).getShowAiIng();
        }
        queryStudentWrongTopic(studentWorkId);
        // Runs before the loop below, so the type 7 and 9 removals apply to the ids just added.
        queryStudentAllTopic(studentWorkId);
        List<String> questionIdList = new ArrayList<>();
        // 系统类型为7和9的题目不计入全部题目
        for (ResourceBean bean : been) {
            QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
            String questionId = questionInfo.getQuestionId();
            questionIdList.add(questionId);
            if(questionInfo.getQuestionSystemType() == 9 || questionInfo.getQuestionSystemType() == 7) {
                if (allTopic != null) {
                    allTopic.remove(questionId);
                }
            }
        }
        Map<String, Boolean> stateMap = WorkTopicExpandUtil.Companion.readExpendState(studentWorkId, questionIdList);
        List<ItemEntity> items = new ArrayList<>();
        List<QuestionAnswer> answers = new ArrayList<>();
        Map<String, ChoiceAnswerRecordBean> caMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        List<String> lectureList = LectureExistsResponse.getLectureExistsByWorkId(workId);

        Map<String, Set<String>> childMap = new HashMap<>();
        // Title beans become a title row showing number plus stem. Question beans become question
        // rows that carry their handwriting, results and expand state.
        for (ResourceBean bean : currBeen) {
            if (bean.isTitle()) {
                items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, bean.getmQuestionInfo().getQuestionNumber() + bean.getmQuestionInfo().getStemContent()));
            } else {
                QuestionPoolContentInfo model = bean.getmQuestionInfo();
                String id = model.getQuestionId();
                Set<String> questionIds = new HashSet<>();
                questionIds.add(id);
                // Only for child-question layouts with child ids: the child ids feed the lecture
                // check, and with a topic map each child topic's answer URLs and results are
                // appended to the parent topic.
                if (TopicUtils.isChildQuestionLayout(model.getQuestionLayoutType()) && !Utils.isListEmpty(bean.getChildQuestionIds())) {
                    questionIds.addAll(bean.getChildQuestionIds());
                    // 把小题的数据合并到父题上
                    // 此处，只同步了答案路径和结果集合
                    if (topicV1Map != null) {
                        TopicV1 topicV1 = topicV1Map.get(id);
                        if (topicV1 != null) {
                            for (String childQuestionId : bean.getIndexQuestionIdsMap().values()) {
                                TopicV1 zchildV1 = topicV1Map.get(childQuestionId);
                                if (zchildV1 != null) {
                                    // The parent's own list is appended to in place when it
                                    // exists; a new list is made only when the parent has none.
                                    List<String> answerUrls = topicV1.getAnswerUrlList();
                                    if (answerUrls == null) {
                                        answerUrls = new ArrayList<>();
                                    }
                                    if (zchildV1.getAnswerUrlList() != null) {
                                        answerUrls.addAll(zchildV1.getAnswerUrlList());
                                    }
                                    // 同步答案路径
                                    topicV1.setAnswerUrlList(answerUrls);

                                    // 同步结果集合
                                    SparseArray<ResultV1> results = zchildV1.getResults();
                                    if (results != null) {
                                        for (int i = 0; i < results.size(); i ++) {
                                            topicV1.putResult(results.valueAt(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 判断当前题目是否存在讲题
                bean.setShowLecture(ParseUtils.isExistesLecture(lectureList, questionIds));
                // childMap links parent ids to child ids in both directions: from the bean's own
                // child list, and from a child bean's parentQuestionId.
                List<ResourceBean> childs = bean.getChildList();
                if (childs != null) {
                    Set<String> ids = childMap.get(id);
                    if (ids == null) {
                        ids = new HashSet<>();
                    }
                    for (ResourceBean childBean : childs) {
                        QuestionPoolContentInfo modelInfo = childBean.getmQuestionInfo();
                        if (modelInfo == null) {
                            continue;
                        }
                        ids.add(modelInfo.getQuestionId());
                    }
                    childMap.put(id, ids);
                }
                String pid = model.getParentQuestionId();
                if (TopicUtils.haveParentId(pid)) {
                    Set<String> ids = childMap.get(pid);
                    if (ids == null) {
                        ids = new HashSet<>();
                    }
                    ids.add(id);
                    childMap.put(pid, ids);
                }
                ArrayList<QuestionAnswer> tempAnswers = bean.getmQuestionAnswers();
                if (!Utils.isListEmpty(tempAnswers)) {
                    // 类型10或多个答案的类型1只取第一个答案
                    if (bean.getSystemType() == 10 || (bean.getSystemType() == 1 && tempAnswers.size() > 1)) {
                        answers.add(tempAnswers.get(0));
                    } else {
                        answers.addAll(tempAnswers);
                    }
                }
                // The answers before the change are kept in mOrgQuestionAnswers, then the stored
                // choice-answer record rewrites the bean's answers for rescoring.
                if (caMap.get(id) != null) {
                    bean.setmOrgQuestionAnswers(bean.getmQuestionAnswers());
                    ChoiceAnswerRecordBean recordBean = caMap.get(id);
                    DataUtils.changeRescoreBeanAnser(recordBean.getAnswers(), bean);
                }
                //构造题目详情数据
                QuestionDataBean initData = new QuestionDataBean();
                //笔迹数据
                List<HandwritingBean> handwritingBeans = HandwritingDaoImp.queryHandwriting(id, workId, studentWorkId);
                initData.setHandwriting(handwritingBeans);
                if (topicV1Map != null) {
                    TopicV1 topicV1 = topicV1Map.get(id);
                    if (topicV1 != null) {
                        //主题数据
                        initData.setTopicData(topicV1);
                        //题目批改数据
                        initData.addAllEmptyData(topicV1.getResults());
                        //需要同步 答案笔迹等数据
                        //获取笔迹数据出来
                        List<HandwritingBean> handwritingBeans1 = new ArrayList<>();
                        SparseArray<ResultV1> resultV1List = topicV1.getResults();
                        if (resultV1List != null && resultV1List.size() != 0) {
                            for (int p = 0; p < resultV1List.size(); p++) {
                                ResultV1 resultV1 = resultV1List.valueAt(p);
                                HandwritingBean handwritingBean = new HandwritingBean();
                                handwritingBean.setArea(resultV1.getArea());
                                handwritingBean.setContent(resultV1.getStuDoing());
                                handwritingBean.setEmptyIndex(resultV1.getNum());
                                handwritingBean.setHandwritingType(1);
                                handwritingBean.setQuestionId(resultV1.getQuestionId());
                                handwritingBean.setWorkKey(resultV1.getStudentWorkId());
                                handwritingBeans1.add(handwritingBean);
                            }
                        }
                        initData.setHandwriting(handwritingBeans1);
                    }
                } else {
                    // Without a topic map, the topic detail and its results are read from the
                    // database for this student work and question.
                    TopicV1 topicV1 = DataUtils.queryTopicDetail(studentWorkId, id);
                    if (topicV1 != null) {
                        //主题数据
                        initData.setTopicData(topicV1);
                        //题目批改数据
                        initData.addAllEmptyData(topicV1.getResults());
                    }
                }
                ItemData itemData = new ItemData(bean);
                itemData.setInitData(initData);
                // The saved expand state is looked up by the student-work-and-question key; when
                // no state is saved, ItemData keeps its default.
                Boolean isExpand = stateMap.get(WorkTopicExpandUtil.Companion.getKey(studentWorkId, id));
                if (isExpand != null) {
                    itemData.setExpand(isExpand);
                }
                items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData));
            }
        }
        // Keys have the form questionId_index, for example "q1_0". With no collected answers,
        // emptyKeys keeps whatever an earlier run stored.
        if (!Utils.isListEmpty(answers)) {
            emptyKeys = new ArrayList<>();
            for (QuestionAnswer answer : answers) {
                emptyKeys.add(getCalKey(answer.getQuestionId(), answer.getIndex()));
            }
        }
        currStudentWorkId = studentWorkId;

        StudentData studentData = new StudentData();
        studentData.setDatas(items);
        // An empty image list gives an empty list; otherwise the JSON is parsed as a list of
        // ImageDto.
        if (TextUtils.isEmpty(imageList)) {
            studentData.setAnswerUrlList(new ArrayList<>());
        } else {
            studentData.setAnswerUrlList(JsonUtil.parseObject(imageList, new TypeToken<List<ImageDto>>() {
            }.getType()));
        }
        studentData.setShowAiIng(showAiIng);

        checkAiLoad(workId, studentWorkId, studentData, callback);

    }

    /**
     * With AI on, the student's AI scores are loaded on another executor task (the Chinese loader
     * for subject 1) and the data is delivered afterwards. With AI off, delivery happens on the
     * calling thread.
     */
    private void checkAiLoad(String workId, String studentWorkId, StudentData studentData, RequestCallback<StudentData> callback) {
        if (aiOpen) {
            Task.getInstance().executor(() -> {
                HomeWorkListBean workBean = getWorkBean(workId);
                if (workBean != null && 1 == workBean.getSubject()) {
                    this.helper.loadAiChineseScoreByStuSync(workId, studentWorkId, false);
                } else {
                    this.helper.loadAiScoreByStuSync(workId, studentWorkId, false);
                }
                callback.callbackSuccess(studentData);
            });
        } else {
            callback.callbackSuccess(studentData);
        }
    }

    /**
     * 查询该学生所有的题目（topic表中获取）
     */
    private void queryStudentAllTopic(String studentWorkId) {
        // Every topic row stored for the student work adds its topic id; a null query result
        // leaves the set unchanged.
        List<TopicV1> topicV1s = DBUtils.queryTopics(studentWorkId);
        if (topicV1s != null) {
            for (TopicV1 topicV1 : topicV1s) {
                allTopic.add(topicV1.getTopicId());
            }
        }
    }

    // 查询学生订正的题目列表
    private void queryStudentReviseTopic(String studentWorkId) {
        // Each topic returned for the student work is marked revised; nothing is marked false.
        List<TopicV1> topicList = DBUtils.queryTopicsByStuWorkId(studentWorkId);
        if (!Utils.isListEmpty(topicList)) {
            for (TopicV1 topicV1 : topicList) {
                reviseTopic.put(topicV1.getTopicId(), true);
            }
        }
    }

    private void queryStudentWrongTopic(String studentWorkId) {
        // Results are read with the argument 2, then the teacher's custom proof changes are merged
        // in, so the wrong set reflects local edits not yet submitted.
        List<ResultV1> resultV1s = DBUtils.queryResults(studentWorkId, (Set<String>) null, 2);
        //合并自定义切换批改结果的数据
        List<IEmptyData> emptyData = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkId);
        MergeUtils.INSTANCE.mergeProof(resultV1s, emptyData);
        queryStudentWrongTopic(resultV1s);
    }

    /**
     * Groups results by question id and marks a question wrong on its first qualifying area-2
     * result. For example teacher 0 and student 2 is wrong, teacher 1 is right whatever the
     * student gave, teacher 3 is wrong, and teacher 0 with student 0 is skipped.
     */
    private void queryStudentWrongTopic(List<ResultV1> resultV1s) {
        if (Utils.isListEmpty(resultV1s)) {
            return;
        }
        Map<String, List<ResultV1>> map = new HashMap<>();
        for (ResultV1 resultV1 : resultV1s) {
            List<ResultV1> list = map.get(resultV1.getQuestionId());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(resultV1);
            map.put(resultV1.getQuestionId(), list);
        }
        Set<String> sets = map.keySet();
        for (String key : sets) {
            List<ResultV1> list = map.get(key);
            if (!Utils.isListEmpty(list)) {
                for (ResultV1 resultV1 : list) {
                    if (resultV1.getArea() != 2) {
                        continue;
                    }
                    // 老师和学生都未批改
                    if (resultV1.getTeacherProof() == 0 && resultV1.getStudentProof() == 0) {
                        continue;
                    }
                    // 老师未批改，学生批改结果非对
                    boolean isWrong = resultV1.getTeacherProof() == 0 && resultV1.getStudentProof() != 1;
                    // 老师批改结果非对
                    isWrong |= resultV1.getTeacherProof() != 0 && resultV1.getTeacherProof() != 1;
                    if (isWrong) {
                        wrongTopic.put(resultV1.getQuestionId(), true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void submit(boolean isExam, Map<String, String> cacheMap, String workId, RequestCallback<String> callback) {
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }
            logHelper.setWorkId(workId);
            logHelper.logTimeStart("开始提交数据");

            logHelper.logTimeSubStart("数据提交之前的读取");
            if (studentIds.size() <= 0) {
                callback.callbackFail("传递过来的学生ID集合为空");
                return;
            }

            // This read also updates oriQuestionIdsList and isReplaceTopicFlag through the two
            // callbacks.
            List<ResourceBean> been = TopicUtils.getResourceBeen(workId, true,
                    null, homeWorkListBean != null ? TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag()) : false,
                    strings -> {
                        oriQuestionIdsList = strings; return null;
                        }, aBoolean -> {
                            isReplaceTopicFlag = aBoolean; return null;
                    });
            if (been == null || been.size() == 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // 客观题的题目ID与答案
            Map<String, List<QuestionAnswer>> mQuestionIdsToQuestionAnswer = new HashMap<>();
            // 客观题的题目ID与题型
            Map<String, Integer> questionMap = new HashMap<>();
            // Only beans whose id is a cacheMap key are handled. Their question id becomes the
            // mapped id, and objective ones are entered under both the key and the mapped id, so
            // later lookups work with either.
            for (ResourceBean bean : been) {
                if (cacheMap.containsKey(bean.getQuestionId())) {
                    bean.getmQuestionInfo().setQuestionId(cacheMap.get(bean.getQuestionId()));
                    List<QuestionAnswer> answers = new ArrayList<>();
                    if (!Utils.isListEmpty(bean.getAnswers())) {
                        for (IQuestionAnswer answer : bean.getAnswers()) {
                            if (answer instanceof QuestionAnswer) {
                                answers.add((QuestionAnswer) answer);
                            }
                        }
                        if(HomeworkSupport.isObjective(bean.getSystemType(), answers)) {
                            questionMap.put(bean.getQuestionId(), bean.getSystemType());
                            questionMap.put(cacheMap.get(bean.getQuestionId()), bean.getSystemType());
                            mQuestionIdsToQuestionAnswer.put(bean.getQuestionId(), answers);
                            mQuestionIdsToQuestionAnswer.put(cacheMap.get(bean.getQuestionId()), answers);
                        }
                    }
                }
            }

            // The offline and network checks come after the package read, so an offline call still
            // reads the package before failing.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            } else if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            //查询本地作业数据
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryNoCorrectStuWork(workId, studentIds);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V5 submit studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
            } else {
                Set<String> studentWorkIds = studentWorkMap.keySet();
                List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);
                if (topics == null || topics.size() <= 0) {
                    LogManager.Companion.getInstance().write(workId, "V5 submit topics isEmptyOrNull---->" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                    callback.callbackFail("未查询到本地有需要上交的作业");
                } else {
                    // Topic ids found as cacheMap keys are rewritten to their mapped ids before
                    // the results are matched against them.
                    for (TopicV1 topic : topics) {
                        if (cacheMap.containsKey(topic.getTopicId())) {
                            topic.setTopicId(cacheMap.get(topic.getTopicId()));
                        }
                    }
                    List<ResultV1> results = DataUtils.queryResults(studentWorkIds);
                    if (results == null || results.size() <= 0) {
                        LogManager.Companion.getInstance().write(workId, "V5 submit results isEmptyOrNull");
                        callback.callbackFail("未查询到本地有需要上交的作业");
                    } else {
                        // A result with an old id is remapped and then checked; a result that
                        // already has a mapped id is checked as it is. Answers are looked up by
                        // topic id and the system type by question id.
                        for (ResultV1 result : results) {
                            if (cacheMap.containsKey(result.getTopicId())) {
                                result.setTopicId(cacheMap.get(result.getTopicId()));
                                List<QuestionAnswer> answers = mQuestionIdsToQuestionAnswer.get(result.getTopicId());
                                check(questionMap.get(result.getQuestionId()), result, answers);
                            } else if (cacheMap.containsValue(result.getTopicId())) {
                                List<QuestionAnswer> answers = mQuestionIdsToQuestionAnswer.get(result.getTopicId());
                                check(questionMap.get(result.getQuestionId()), result, answers);
                            }
                        }
                        logHelper.logTimeSubEnd("数据提交之前的读取 结束");
                        readStuData(studentWorkIds, results, been, workId, studentWorkMap, topics, isExam, callback);
                    }
                }
            }
        });
    }

    /**
     * 本地客观题自动批改
     */
    private void check(Integer systemType, ResultV1 resultV1, List<QuestionAnswer> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        int answerIndex = resultV1.getAnswerIndex();
        List<QuestionAnswer> questionAnswerList = new ArrayList<>();
        for (QuestionAnswer answer : list) {
            if (answer.getAnswerIndex() == answerIndex) {
                questionAnswerList.add(answer);
            }
        }
        // For types 1 and 2 the key and the student's choice are compared as sorted characters,
        // ignoring case. Key "AC" and doing "CA" give 1; key "ABC" and doing "A" give 3; key "AB"
        // and doing "AD" give 2. An empty doing leaves the proof unchanged.
        if (systemType != null && (systemType == 1 || systemType == 2)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < questionAnswerList.size(); i ++) {
                String answerPart = questionAnswerList.get(i).getAnswerContent().trim();
                if (!TextUtils.isEmpty(answerPart)) {
                    builder.append(answerPart);
                }
            }
            String content = builder.toString();
            String doing = resultV1.getStuDoing();
            if (!TextUtils.isEmpty(doing)) {
                char[] chars = content.toCharArray();
                Arrays.sort(chars);
                content = String.valueOf(chars);
                char[] doingChars = doing.toCharArray();
                Arrays.sort(doingChars);
                if (!content.equalsIgnoreCase(String.valueOf(doingChars))) {
                    for (char doingCh : doingChars) {
                        if (content.toLowerCase().contains(String.valueOf(doingCh).toLowerCase())) {
                            resultV1.setTeacherProof(3);
                        } else {
                            resultV1.setTeacherProof(2);
                            break;
                        }
                    }
                } else {//全对
                    resultV1.setTeacherProof(1);
                }
            }
        } else {
            // Other types split each answer on " 或 " and test every non-blank alternative. Any
            // match gives 1, otherwise 2. With several answers at one index, the last one tested
            // decides.
            for (int i = 0; i < questionAnswerList.size(); i++) {
                String value = questionAnswerList.get(i).getAnswerContent().trim();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                String[] answerStr = value.split(" 或 ");
                boolean hasRight = false;
                for (String option : answerStr) {
                    if (TextUtils.isEmpty(option.trim())) {
                        continue;
                    }
                    if (QTDoingFactor.autoProofreadResult(2, option, resultV1.getStuDoing(), false)) {
                        hasRight = true;
                        resultV1.setTeacherProof(1);
                        break;
                    }
                }
                if (!hasRight) {
                    resultV1.setTeacherProof(2);
                }
            }
        }
    }

    /**
     * Merges the locally stored proof, revise and reset-revise edits into the results and topics.
     * It then reads handwriting either through the new synchronous helper or through file paths
     * for upload.
     */
    private void readStuData(Set<String> studentWorkIds, List<ResultV1> results, List<ResourceBean> been, String workId
            , Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, boolean isExam, RequestCallback<String> callback) {
        List<String> list = new ArrayList<>(studentWorkIds);
        logHelper.logTimeSubStart("1、获取本地的所有批改数据，覆盖替换批改信息");
        //处理自定义切换批改结果的数据
        List<IEmptyData> emptyData = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(list);
        MergeUtils.INSTANCE.mergeProof(results, emptyData);
        Map<String, List<ITopicData>> tempDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(list);
        if (tempDatas != null) {
            List<ITopicData> topicDataList = new ArrayList<>();
            Set<String> keys = tempDatas.keySet();
            for (String key : keys) {
                topicDataList.addAll(tempDatas.get(key));
            }
            MergeUtils.INSTANCE.mergeRevise(topicDataList, topics);
        }
        //处理订正的数据
        List<IEmptyData> reviseDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getResetReviseByTch(list);
        if (reviseDatas != null) {
            MergeUtils.INSTANCE.mergeReviseEmpty(results, reviseDatas);
        }
        logHelper.logTimeSubEnd("获取本地的所有批改数据，覆盖替换批改信息 结束");
        if (isSupportOptimizeStrokes()) {//笔迹走新的加载方式
            logHelper.logTimeSubStart("读取新版本提交方式的数据");
            HandWriteNewSubmitTchHelper.Result result = HandWriteNewSubmitTchHelper.start(workId, list);
            logHelper.logTimeSubEnd("读取新版本提交方式的数据 结束");
            uploadFileSuccess(workId, been, studentWorkMap, topics, results, null, isExam, null, callback, result);
        } else {//笔迹走旧的zip加载方式
            ApiWidgetQuestion.Companion.getInstance().getTchDataService().getHandwritingFilePath(list, new IDataCallback<Map<String, String>>() {
                @Override
                public void onDataSuccess(final Map<String, String> mapPath) {
                    // filePaths is filled from mapPath's values, and an empty list skips the
                    // upload.
                    ArrayList<String> filePaths = new ArrayList<>();
                    FileManager.setPath(filePaths, mapPath != null ? new ArrayList<>(mapPath.values()) : null);
                    uploadFile(been, workId, studentWorkMap, topics, results, isExam, filePaths, mapPath, callback);
                }

                @Override
                public void onDataFailure(String s) {
                    callback.callbackFail(s);
                }
            });
        }
    }

    private void uploadFile(final List<ResourceBean> been,
                            final String workId,
                            final Map<String, StudentWorkV1> studentWorkMap,
                            final List<TopicV1> topics,
                            final List<ResultV1> results,
                            final boolean isExam,
                            final List<String> filePaths,
                            final Map<String, String> mapPath,
                            final RequestCallback<String> callback) {
        // With files, the batch upload runs synchronously, and its path-to-url map is passed both
        // to the stored correction map and on to the params. Without files, the submit continues
        // with null maps.
        if (filePaths.size() > 0) {
            FileManager.uploadMultiBatch(filePaths).setSaveOfSuccess(false).setOnSuccessListener(stringStringMap -> {
                CorrectUtils.INSTANCE.updateStuCorrectMap(stringStringMap, mapPath);
                uploadFileSuccess(workId, been, studentWorkMap, topics, results, stringStringMap, isExam, mapPath, callback, null);
            }).setOnFailedListener(callback::callbackFail).startSync();
        } else {
            uploadFileSuccess(workId, been, studentWorkMap, topics, results, null, isExam, null, callback, null);
        }
    }

    /**
     * Builds the request body and sends it to the exam or work endpoint. A JSONException is logged
     * and fails the callback, so no request is sent.
     */
    private void uploadFileSuccess(final String workId,
                                   final List<ResourceBean> been,
                                   final Map<String, StudentWorkV1> studentWorkMap,
                                   final List<TopicV1> topics,
                                   final List<ResultV1> results,
                                   final Map<String, String> stringStringMap,
                                   final boolean isExam,
                                   final Map<String, String> mapPath,
                                   final RequestCallback<String> callback,
                                   final HandWriteNewSubmitTchHelper.Result result) {
        try {
            String params = getSubmitParams(been, studentWorkMap, topics, results, stringStringMap, mapPath, result);
            logHelper.log("V5 单人批--开始上传作业---->" + params);
            if (isExam) {
                sendExamRequestSubmit(workId, params, studentWorkMap, results, callback, result);
            } else {
                sendRequestSubmit(workId, params, studentWorkMap, results, callback, result);
            }
        } catch (JSONException e) {
            LogManager.Companion.getInstance().write(workId, "V5 单人批--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * Replaces local headnote and handwriting paths with uploaded urls where present, and marks
     * every student work with state 6. It then attaches each result to its topic and each topic to
     * its student work before serialising.
     */
    private String getSubmitParams(List<ResourceBean> been,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics,
                                   List<ResultV1> results,
                                   Map<String, String> stringStringMap,
                                   Map<String, String> mapPath,
                                   HandWriteNewSubmitTchHelper.Result result) throws JSONException {
        if (stringStringMap != null && stringStringMap.size() > 0) {// 更新批注图片路径
            for (StudentWorkV1 model : studentWorkMap.values()) {
                //更新老师批注上传地址
                String key = model.getHeadnotePath();
                if (stringStringMap.containsKey(key)) {
                    model.setHeadnoteUrl(stringStringMap.get(key));
                }
            }
            for (TopicV1 topic : topics) {
                //更新手写笔迹上传地址
                String key = topic.getPath();
                if (stringStringMap.containsKey(key)) {
                    topic.setUrl(stringStringMap.get(key));
                }
            }
        }
        // 设置批改状态
        for (StudentWorkV1 model : studentWorkMap.values()) {
            model.setState(6);
        }
        Map<String, TopicV1> topicMap = new HashMap<String, TopicV1>(topics.size());
        for (TopicV1 topic : topics) {
            // Results find their topic through getKeyByTopic, so its key must match
            // DataUtils.getKey of the topic; a result whose topic is missing is logged and
            // skipped.
            topicMap.put(DataUtils.getKey(topic), topic);
        }
        for (ResultV1 resultV1 : results) {
            String swId = resultV1.getStudentWorkId();
            StudentWorkV1 studentWorkV1 = studentWorkMap.get(swId);
            String key = DataUtils.getKeyByTopic(swId, resultV1.getTopicId());
            TopicV1 topic = topicMap.get(key);

            if (topic == null) {
                LogManager.Companion.getInstance().write(studentWorkV1.getWorkId(), "getSubmitParams 中获取topicMap.get(" + key + ") 为null了，跳过该循环");
                continue;
            }
            // Area 2 results join the topic's result set, area 1 becomes the stem result and area
            // 3 the revise result. A topic with any other area is still attached to its student
            // work.
            switch (resultV1.getArea()) {
                case 2:
                    topic.putResult(resultV1);
                    break;
                case 1:
                    topic.setStemResult(resultV1);
                    break;
                case 3:
                    topic.setReviseResult(resultV1);
                    break;
            }
            studentWorkV1.putTopic(topic);
        }

        JSONObject params = new JSONObject();
        JSONArray userList = new JSONArray();
        for (StudentWorkV1 student : studentWorkMap.values()) {
            String studentWorkId = student.getStudentWorkId();
            String longUrl = "";
            // The handwriting path recorded for this student work is passed when present,
            // otherwise an empty string. Students whose JSON comes back null are left out of
            // workSingleCorrectDtolist.
            if (mapPath != null && mapPath.containsKey(studentWorkId)) {
                longUrl = mapPath.get(studentWorkId);
            }
            JSONObject userData = ParseUtils.toJsonByStudentWorkCorrectV5(student, been, longUrl, result);
            if (userData != null) {
                userList.put(userData);
            }
        }
        params.put("workSingleCorrectDtolist", userList);
        return params.toString();
    }

    //处理订正状态
    private void updateResetReviseState(Set<String> studentWorkIds) {
        QueryBuilder<TopicV1> qb = DBUtil.getTopicV1Service().queryBuilder().where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds));
        qb.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));
        List<TopicV1> topics = qb.list();
        if (topics != null && topics.size() > 0) {
            for (TopicV1 topicV1 : topics) {
                topicV1.setTopicState(3);
                topicV1.setResetRevise(false);
            }
            DBUtil.getTopicV1Service().insertOrUpdate(topics);
        }
    }

    /**
     * 批量提交数据
     */
    private void sendRequestSubmit(String workId, String params, final Map<String, StudentWorkV1> studentWorkMap, final List<ResultV1> results, final RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result result) {
        logHelper.logTimeSubStart("-------单批--上传作业-----");
        String url = String.format("/api/v5/pub/t/%s/works/%s/singleCorrectWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, url).setParams(params).setTimeout(60 * 1000).call(new HttpCallbackImpl<String>() {
            @Override
            public void onSuccess(String response) {
                logHelper.logTimeSubEnd("-------单批--上传作业 成功-----");
                logHelper.logTimeSubStart("存储相关数据 开始");
                Set<String> studentWorkIds = studentWorkMap.keySet();
                updateResetReviseState(studentWorkIds);
                DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                DBUtils.saveResult(results);
                CorrectUtils.INSTANCE.deleteData(null, studentWorkMap.keySet(), false);
                logHelper.logTimeSubEnd("存储相关数据 结束");
                logHelper.logTimeEnd("-------单批--上传作业 结束");
                callback.callbackSuccess("作业批改成功");

                HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(result, workId);
            }

            @Override
            public void onFailure(int errorCode, String errorTipMsg, String failAllMsg) {
                logHelper.logTimeSubEnd("-------单批--上传作业 失败-----");
                logHelper.logTimeEnd("------单批--上传作业---->code" + errorCode + ",msg----->" + failAllMsg + ",httpMsg----->" + errorTipMsg);
                callback.callbackFail(errorCode, failAllMsg, errorTipMsg, "用户服务器：上交作业失败");
            }
        });
    }

    /**
     * Same flow as sendRequestSubmit, but to the exam endpoint, which carries no user id in its
     * path.
     */
    private void sendExamRequestSubmit(String workId, String params, final Map<String, StudentWorkV1> studentWorkMap, final List<ResultV1> results, final RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result result) {
        logHelper.logTimeSubStart("-------单批--上传考试作业-----");
        String url = String.format("/api/v5/pub/t/exams/%s/singleCorrectWork", workId);
        getRequest(HttpRequestMethod.PUT, url).setParams(params).setTimeout(60 * 1000).call(new HttpCallbackImpl<String>() {
            @Override
            public void onSuccess(String response) {
                logHelper.logTimeSubEnd("-------单批--上传考试作业 成功-----");
                logHelper.logTimeSubStart("存储相关数据 开始");
                Set<String> studentWorkIds = studentWorkMap.keySet();
                updateResetReviseState(studentWorkIds);
                DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                DBUtils.saveResult(results);
                CorrectUtils.INSTANCE.deleteData(null, studentWorkIds, false);
                logHelper.logTimeSubEnd("存储相关数据 结束");
                logHelper.logTimeEnd("-------单批--上传考试作业成功-----");
                callback.callbackSuccess("考试作业批改成功");

                HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(result, workId);
            }

            @Override
            public void onFailure(int errorCode, String errorTipMsg, String failAllMsg) {
                logHelper.logTimeSubEnd("-------单批--上传考试作业 失败-----");
                logHelper.logTimeEnd("------单批--上传考试作业---->code" + errorCode + ",msg----->" + failAllMsg + ",httpMsg----->" + errorTipMsg);
                callback.callbackFail(errorCode, failAllMsg, errorTipMsg, "用户服务器：上交考试作业失败");
            }
        });
    }

    @Override
    public Set<Long> getStudentIds() {
        // Gives the live set, so changes made by the caller also change what later submits cover.
        return studentIds;
    }

    @Override
    public String getStudentWorkId() {
        return currStudentWorkId;
    }

    // ********************************************************** 自动批改的业务 **********************************************************

    // 所有空的计算key
    private List<String> emptyKeys;

    @Override
    public void refreshScore(String keepPoint, RequestCallback<String> callback) {
        if (currBeen == null || currBeen.size() <= 0) {
            callback.callbackSuccess(null);
            return;
        }
        wrongTopic.clear();
        Task.getInstance().executor(() -> {
            Calc calc = new Calc();

            //错题统计逻辑 start
            List<IEmptyData> emptyData = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(TextUtils.isEmpty(currStudentWorkId) ? "" : currStudentWorkId);
            List<ResultV1> resultV1s = DataUtils.queryResults(currStudentWorkId);
            MergeUtils.INSTANCE.mergeProof(resultV1s,emptyData);
            queryStudentWrongTopic(resultV1s);
            //错题统计逻辑 end

            // 获取作答
            Map<String, String> emptyAnswer = new HashMap<>();
            if (!Utils.isListEmpty(resultV1s)) {
                for (ResultV1 resultV1 : resultV1s) {
                    if (resultV1.getArea() != 2) {
                        continue;
                    }
                    String key = getCalKey(resultV1.getQuestionId(), resultV1.getNum());
                    emptyAnswer.put(key, resultV1.getStuDoing());
                    calc.putResult(key, new CalcResultBean(resultV1.getHandWriteScore(), resultV1.getTeacherProof(), resultV1.getStudentProof()));
                }
            }
            for (ResourceBean bean : currBeen) {
                if (bean.isTitle()) {
                    continue;
                }
                QuestionPoolContentInfo mInfo = bean.getmQuestionInfo();
                if (mInfo == null) {
                    continue;
                }
                String id = mInfo.getQuestionId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                ArrayList<QuestionAnswer> answers = bean.getmQuestionAnswers();
                if (answers == null || answers.size() <= 0) {
                    continue;
                }
                // 选择题自动判断答案是否正确
                if (mInfo.getQuestionSystemType() == 1) {
                    String key = getCalKey(id, 0);
                    String value = emptyAnswer.get(key);
                    Integer halfRules = null;
                    if (answers.get(0).getHalfRules() != null && (answers.get(0).getHalfRules() == 1 || answers.get(0).getHalfRules() == 2)) {
                        halfRules = answers.get(0).getErrorRules();
                    }
                    calc.setMultipleChoiceRightAnswerCount(key, AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answers, value, halfRules));
                    for (QuestionAnswer answer : answers) {
                        if (answer.getIndex() == 0) {
                            calc.addRule(answer.getCalKey(), answer);
                            break;
                        }
                    }
                } else if (mInfo.getQuestionSystemType() == 10) {
                    RuleBean bean1 = new RuleBean();
                    for (QuestionAnswer answer : answers) {
                        bean1.plusRight(answer.getRightScore());
                        bean1.plusError(answer.getErrorScore());
                        bean1.plusHalf(answer.getHalfScore());
                        bean1.plusNone(answer.getNoneScore());
                        bean1.setHalfRules(answer.getHalfRules());
                        bean1.setErrorRules(answer.getErrorRules());
                        bean1.setCheckScore(answer.getCheckScore());
                    }
                    calc.addRule(QuestionAnswer.getCalKey(id, 0), bean1);
                } else {
                    for (QuestionAnswer answer : answers) {
                        calc.addRule(answer.getCalKey(), answer);
                    }
                }
            }
            // The total from Calc is formatted with keepPoint before it is delivered as a string.
            double selfScore = calc.start();
            LogUtils.INSTANCE.d(TAG, "new selfScore---->" + selfScore);
            callback.callbackSuccess(CommonUtil.formatScore(selfScore, false, keepPoint));
        });
    }

    /**
     * For example questionId "q7" and index 2 give "q7_2". statistics, refreshScore and the result
     * keys all use this form.
     */
    private String getCalKey(String questionId, int index) {
        return questionId + "_" + index;
    }

    @Override
    public String getStuNameForId(String studentId) {
        List<StudentWorkV1> models = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
        if (models != null) {
            if (models.size() > 0) {
                return models.get(0).getStudentName();
            }
        }
        return "";
    }

    @Override
    public void queryCorrectInfo(String workId, RequestCallback<LongSparseArray<List<ResultV1>>> callback) {
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }

            //查询本地作业数据
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(workId, studentIds);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V5 queryCorrectInfo studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
            } else {
                Set<String> studentWorkIds = studentWorkMap.keySet();
                List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);
                if (topics == null || topics.size() <= 0) {
                    LogManager.Companion.getInstance().write(workId, "V5 queryCorrectInfo topics isEmptyOrNull---->" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                    callback.callbackFail("未查询到本地有需要上交的作业");
                } else {
                    LongSparseArray<List<ResultV1>> resultMap = DataUtils.queryCorrectResultsV4(studentWorkIds, studentWorkMap);
                    if (resultMap == null) {
                        LogManager.Companion.getInstance().write(workId, "V5 queryCorrectInfo results isNull");
                        callback.callbackFail("未查询到本地有需要上交的作业");
                    } else {
                        callback.callbackSuccess(resultMap);
                    }
                }
            }
        });
    }

    @Override
    public LongSparseArray<StudentWorkStatistic> queryStuStatic(String workId, long groupId) {
        if (TextUtils.isEmpty(workId) || studentIds.size() <= 0) {
            return null;
        }
        List<StudentWorkStatistic> list = DBUtil.getStudentWorkStatisticService().queryBuilder().where(
                StudentWorkStatisticDao.Properties.WorkId.eq(workId), StudentWorkStatisticDao.Properties.UserId.in(studentIds),
                StudentWorkStatisticDao.Properties.GroupId.eq(groupId)).list();
        if (list == null || list.size() <= 0) {
            return null;
        }

        LongSparseArray<StudentWorkStatistic> map = new LongSparseArray<>();
        for (StudentWorkStatistic model : list) {
            map.put(model.getUserId(), model);
        }
        return map;
    }

    @Override
    public boolean isHaveNoCorrectTopic(String workId, List<ItemEntity> items) {
        if (Utils.isListEmpty(items)) {
            return false;
        }
        for (ItemEntity entity : items) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && (entity.data instanceof WorkTopicBean)) {
                WorkTopicBean topicBean = (WorkTopicBean) entity.data;
                QTQuestion question = topicBean.getQuestion();
                if (question == null) {
                    continue;
                }
                QTQuestionEntity model = question.getQTQuestionEntity();
                if (model == null) {
                    continue;
                }
                QTQuestionContent content = model.getQuestionContent();
                if (content == null || TextUtils.isEmpty(content.getQuestionId())) {
                    continue;
                }
                SparseArray<QTResultEntity> array = model.getResultDataSparse();
                if (array == null || array.size() <= 0) {
                    continue;
                }
                boolean isNo = false;
                for (int i = 0, j = array.size(); i < j; i++) {
                    QTResultEntity resultEntity = array.valueAt(i);
                    if (resultEntity.getProofreadResult() == 0) {
                        isNo = true;
                        break;
                    }
                }
                if (isNo) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<String> getAllEmptyKeys() {
        return emptyKeys;
    }

    @Override
    public Map<String, IEmptyData> getLocalData(String studentId) {
        return EmptyDataDaoImpl.getStuAllEmptyData(studentId);
    }

    @Override
    public List<IEmptyData> getProofChangeData(String questionId) {
        return EmptyDataDaoImpl.getTopicEmptyData(currStudentWorkId, questionId);
    }

}
