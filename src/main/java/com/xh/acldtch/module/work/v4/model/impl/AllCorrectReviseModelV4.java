/*
 * Loads and submits the whole-class correction and revision ("总批订") data for one homework or exam,
 * identified by the work ID given to the constructor. getData fetches the server's correction
 * snapshot and parses it into a WorkV1. It saves that to the local database, preloads handwriting,
 * then builds the list of questions that still have uncorrected revisions. In offline mode the
 * snapshot step is skipped and the list is built from local data. submit reads the local topics
 * and results back, merges in the handwriting widget's topic data, and on the old stroke path
 * uploads handwriting files first. It then PUTs one JSON body and, on success, updates topic state
 * and clears local data.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel;
import com.xh.acldtch.module.work.model.impl.CorrectUtils;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.model.IAllCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.api.ITopicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both entry points do their work on the Task executor and report through RequestCallback progress
 * values. getData reports 10 to 90 before success, and submit reports 10 to 85. The constructor's
 * homework record decides which handwriting pipeline both flows use.
 */
public class AllCorrectReviseModelV4 extends LibBaseRequestModel implements IAllCorrectReviseModelV4 {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Used when parsing each student work; it stays WORK_3_0 when the constructor finds no
     * homework record.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    private String mWorkId;
    /**
     * Filled as a side effect of getResourceBeenList, so it is null until that has run.
     */
    private List<String> orgQuestionIdsList = null;
    /**
     * Set by the same resource lookup; statistics reads it to decide whether to reload the
     * resource list.
     */
    private boolean isReplaceTopicFlag = false;
    private int workFlag = 1;
    /**
     * true selects HandWriteNewLoadTchHelper for loading and HandWriteNewSubmitTchHelper for
     * submitting. false selects the zip-based PreLoad and the file-upload path.
     */
    private boolean supportOptimizeStrokes = true;

    public AllCorrectReviseModelV4(String workId) {
        this.mWorkId = workId;
        // A synchronous database read on the calling thread; when no record exists the field
        // defaults above are kept.
        HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (bean != null) {
            this.mWorkVersion = bean.getWorkVersion();
            this.workFlag = bean.getWorkFlag();
            this.supportOptimizeStrokes = bean.isSupportOptimizeStrokes();
        }
    }

    @Override
    public List<String> getOldQuestionIds() {
        // Returns the list captured by the last resource lookup, or null if no lookup has happened
        // yet.
        return orgQuestionIdsList;
    }

    /**
     * 获取习题列表，同时记录原始题目ID和是否替换了题目
     */
    private List<ResourceBean> getResourceBeenList() {
        // Besides returning the resources, the two callbacks write orgQuestionIdsList and
        // isReplaceTopicFlag, so every call refreshes those fields.
        return TopicUtils.getResourceBeen(mWorkId, false, null, true, orgQuestionIdsList -> {
            this.orgQuestionIdsList = orgQuestionIdsList;
            return null;
        }, isReplaceTopicFlag -> {
            this.isReplaceTopicFlag = isReplaceTopicFlag;
            return null;
        });
    }

    @Override
    public void getData(boolean isExam, RequestCallback<List<ItemEntity>> callback) {
        // The steps below run on the executor, and every failure path returns right after calling
        // callbackFail, so the callback gets a single outcome.
        Task.getInstance().executor(() -> {
            LogUtils.INSTANCE.d(TAG, "开始请求数据");
            callback.callbackProgress(10, "加载中");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给学海老师");
                return;
            }
            LogUtils.INSTANCE.d(TAG, "加载题目数据中");
            callback.callbackProgress(20, "加载中");
            // An empty or null list fails with code 10006 before any network check, so offline and
            // online loads both need local question data.
            List<ResourceBean> resourceBeanList = getResourceBeenList();
            if (resourceBeanList == null || resourceBeanList.size() == 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            } else {
                // A missing network connection fails only outside offline mode.
                if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                    return;
                } else {
                    // Offline loading skips the server and saveWork, so the statistics are built
                    // only from whatever was saved by an earlier online load.
                    if (XhTchApplication.isOffline()) {
                        LogUtils.INSTANCE.d(TAG, "加载离线数据中");
                        callback.callbackProgress(60, "加载中");
                        statistics(resourceBeanList, mWorkId, callback);
                    } else {
                        // isExam picks the exam endpoint; both endpoints share the same parse and
                        // download steps.
                        if (isExam) {
                            getExamNetworkData(resourceBeanList, mWorkId, callback);
                        } else {
                            getNetworkData(resourceBeanList, mWorkId, callback);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the homework snapshot. serverTime is always 0 here, and the 60-second timeout covers
     * large classes.
     */
    private void getNetworkData(List<ResourceBean> resourceBeanList, String workId, RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "请求学生考试作业中");
        callback.callbackProgress(25, "加载中");
        // The teacher's user ID and the work ID are both path segments, so the same workId is sent
        // twice: once in the path and once as a query parameter.
        String url = String.format("/api/v5/pub/t/%s/work/%s/multipleEmendCorrectInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", workId)
                .addParams("serverTime", 0)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        LogUtils.INSTANCE.d(TAG, "解析学生考试作业中");
                        callback.callbackProgress(30, "加载中");
                        WorkV1 work = parse(workId, data);
                        if (null == work) {
                            callback.callbackFail("未加载到考试作业数据!");
                            return;
                        }
                        // A non-null work moves on to saving and preloading, and progress
                        // continues from 30 to 35 there.
                        download(resourceBeanList, work, callback);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        callback.callbackFail(code, msg, httpMsg, "请求未批订正数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Same flow as getNetworkData, but against the exam path of the endpoint.
     */
    private void getExamNetworkData(List<ResourceBean> resourceBeanList, String workId, RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "请求学生作业中");
        callback.callbackProgress(25, "加载中");
        String url = String.format("/api/v5/pub/t/%s/exam/%s/multipleEmendCorrectInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", workId)
                .addParams("serverTime", 0)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        LogUtils.INSTANCE.d(TAG, "解析学生作业中");
                        callback.callbackProgress(30, "加载中");
                        WorkV1 work = parse(workId, data);
                        if (null == work) {
                            callback.callbackFail("未加载到作业数据!");
                            return;
                        }
                        download(resourceBeanList, work, callback);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        callback.callbackFail(code, msg, httpMsg, "请求未批订正数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Persists the parsed work before any handwriting download. If the preload then fails, the
     * saved rows stay in the database.
     */
    private void download(List<ResourceBean> resourceBeanList, WorkV1 work, RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "数据处理中");
        callback.callbackProgress(35, "数据处理中");
        // Must run before statistics, which reads the topic-all map back from the database rather
        // than from the WorkV1 object.
        saveWork(work);
        IPreLoadListener listener = new IPreLoadListener() {
            @Override
            public void onProgress(int progress) {
                // Maps preload progress 0–100 onto 35–90 with integer division. For example, 50
                // gives 35 + 2750 / 100 = 62, and 100 gives 90.
                int current = 35 + progress * 55 / 100;
                callback.callbackProgress(current, "下载处理中");
            }

            @Override
            public void onFail(int errorCode, String message) {
                callback.callbackFail(message);
            }

            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                callback.callbackProgress(90, "加载中");
                statistics(resourceBeanList, work.getWorkId(), callback);
            }
        };
        // The new path passes image keys and the old path passes a URL map to a zip loader; both
        // report through the same listener.
        if (supportOptimizeStrokes) {
            LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
            List<String> imageKeyList = ParseUtils.getWorkKey(work, false);
            HandWriteNewLoadTchHelper.start(false, work.getWorkId(), imageKeyList, listener);
        } else {
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            Map<String, List<String>> files = ParseUtils.getUrlMap(work, false);
            PreLoad.INSTANCE.start(1, false, files, listener);
        }
    }

    /**
     * 解析总批订正数据
     */
    private WorkV1 parse(String workId, String data) {
        // Returns null when the body is empty, is not a JSON object, or lacks
        // workForMultiCorrectEmendDTO; each caller turns null into a load failure.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        if (object == null) {
            return null;
        }
        WorkV1 work = new WorkV1();
        // This check comes before any side effect, so a body without the work object writes
        // nothing to config or lecture storage.
        JSONObject workObj = object.optJSONObject("workForMultiCorrectEmendDTO");
        if (workObj == null) {
            return null;
        }
        // An absent emptyEmendTips is stored as an empty string, so a value from an earlier load
        // is overwritten rather than kept.
        ConstConfigHelper.putValue("show_empty_correct_revise_state",
                object.has("emptyEmendTips") ? object.optString("emptyEmendTips") : "");
        work.setWorkId(workId);
        // The topic-all map is keyed by topic ID; those keys are what the amend parser receives as
        // topicIds.
        work.setAllCorrectMap(ParseUtils.parseTopicAll(workObj.optJSONArray("topics"), workId));
        Map<String, TopicAllV1> allCorrectMap = work.getAllCorrectMap();
        if (allCorrectMap != null) {
            JSONArray correctArray = object.optJSONArray("topicCorrectDTOList");
            if (correctArray != null) {
                List<String> topicIds = new ArrayList<>(allCorrectMap.keySet());
                // Runs only when both the topic map and topicCorrectDTOList exist; the array is
                // passed back as its JSON text.
                new BadQuestionAmendModel().parseQuestionAmend(workId, topicIds, correctArray.toString());
            }
        }
        allCorrectMap = work.getAllCorrectMap();
        if (allCorrectMap != null) {
            // Existing lecture info for these topics is deleted first; the watch info and
            // lecture-exists data below are then applied from this response.
            CommonUtil.deleteLectureInfo(allCorrectMap.values(), workId);
        }
        if (object.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(object.optString("lectureWatchInfo"), workId);
        }
        if (object.has("lectureExists")) {
            CommonUtil.handleLectureExists(object.optString("lectureExists"), workId);
        }
        JSONArray studentWorkArray = object.optJSONArray("studentWorkForMultiCorrectEmendDTOList");
        if (studentWorkArray != null && studentWorkArray.length() > 0) {
            int length = studentWorkArray.length();
            // Resources are loaded once and shared by every student work in the loop, rather than
            // looked up per student.
            List<ResourceBean> resourceBeanList = TopicUtils.getResourceBeenByPackages(workId, true, null, null);
            for (int i = 0; i < length; i++) {
                JSONObject studentWorkObj = studentWorkArray.optJSONObject(i);
                StudentWorkV1 studentWork = ParseUtils.getStudentWorkByJson(studentWorkObj, workId, resourceBeanList, mWorkVersion);
                if (studentWork != null) {
                    // Topic results are parsed first into a map, and answerDTOSet is then applied
                    // to that map to produce the student's topics.
                    Map<String, TopicV1> topicMap = ParseUtils.parseTopicResult(studentWorkObj.optJSONArray("topicResultDTOList"),
                            studentWork.getStudentWorkId(), null, resourceBeanList);
                    studentWork.setTopics(ParseUtils.parseTopicByAnswers(studentWorkObj.optJSONArray("answerDTOSet"), topicMap));
                    work.putStudentWork(studentWork);
                }
            }
        }
        // The work is returned even when the student-work array is missing or empty, in which case
        // it holds only the topic-all map.
        return work;
    }

    @Override
    public void submit(boolean isExam, RequestCallback<String> callback) {
        Task.getInstance().executor(() -> {
            LogUtils.INSTANCE.d(TAG, "开始上交批改信息");
            callback.callbackProgress(10, "");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给学海老师!");
                return;
            }
            // Unlike getData, submit refuses offline mode outright and checks it before
            // connectivity, so offline always reports OFFLINE_STATE.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            } else if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            } else {
                // The local topics pending submission are the starting point, and the student-work
                // set is derived from them.
                List<TopicV1> topics = DBUtils.queryTopicsByAllCorrectRevise(mWorkId);
                if (topics == null || topics.size() <= 0) {
                    callback.callbackFail("未查询到本地有需要上交的作业!");
                    return;
                }
                // A set removes duplicates, because one student work owns many topics; topics with
                // an empty student work ID are left out.
                Set<String> studentWorkIds = new HashSet<>();
                for (TopicV1 topic : topics) {
                    String studentWorkId = topic.getStudentWorkId();
                    if (!TextUtils.isEmpty(studentWorkId)) {
                        studentWorkIds.add(studentWorkId);
                    }
                }
                // Student works and results are both required. An empty result for either is
                // logged under the work ID before failing.
                Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(studentWorkIds);
                if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                    LogManager.Companion.getInstance().write(mWorkId, "V4 AllCorrectRevise submit studentWorkMap isEmptyOrNull---->" + studentWorkMap);
                    callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给学海老师!");
                    return;
                }
                List<ResultV1> results = DataUtils.queryResults(studentWorkIds);
                if (results == null || results.size() <= 0) {
                    LogManager.Companion.getInstance().write(mWorkId, "V4 AllCorrectRevise submit results isEmptyOrNull");
                    callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给学海老师!");
                    return;
                }
                // Chooses the submit pipeline to match the one that loaded the handwriting in
                // download.
                if (!supportOptimizeStrokes) {
                    readStuDataOld(studentWorkIds, results, mWorkId, studentWorkMap, topics, isExam, callback);
                } else {
                    readStuDataNew(studentWorkIds, results, mWorkId, studentWorkMap, topics, isExam, callback);
                }
            }
        });
    }

    /**
     * Asynchronously fetches the handwriting file paths for all student works; the rest of the old
     * submit continues inside the success callback.
     */
    private void readStuDataOld(Set<String> studentWorkIds, List<ResultV1> results, String workId, Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, boolean isExam, RequestCallback<String> callback) {
        List<String> stuWorkIds = new ArrayList<>(studentWorkIds);
        ApiWidgetQuestion.Companion.getInstance().getTchDataService().getHandwritingFilePath(stuWorkIds, new IDataCallback<Map<String, String>>() {
            @Override
            public void onDataSuccess(Map<String, String> files) {
                List<String> list = null;
                // A null or empty path map leaves list null, and uploadFiles is then built from
                // that.
                if (files != null && !files.isEmpty()) {
                    list = new ArrayList<>(files.values());
                }
                List<String> uploadFiles = new ArrayList<>();
                // uploadFiles is passed in empty and filled by FileManager from the widget's
                // paths; its size decides whether uploadFile uploads at all.
                FileManager.setPath(uploadFiles, list);
                // The widget's topic data is flattened across all student works and merged into
                // the local topics before the parameters are built.
                Map<String, List<ITopicData>> map = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(stuWorkIds);
                if (map != null) {
                    List<ITopicData> iTopicDataList = new ArrayList<>();
                    for (List<ITopicData> value : map.values()) {
                        iTopicDataList.addAll(value);
                    }
                    MergeUtils.INSTANCE.mergeRevise(iTopicDataList, topics);
                }
                // The original path map is passed along so that it can receive the uploaded URLs
                // and be used to set topic URLs.
                uploadFile(studentWorkIds, workId, studentWorkMap, topics, results, isExam, uploadFiles, files, callback);
            }

            @Override
            public void onDataFailure(String s) {
                callback.callbackFail(s);
            }
        });
    }

    /**
     * Runs synchronously on the submit task thread, with no file upload step.
     */
    private void readStuDataNew(Set<String> studentWorkIds, List<ResultV1> results, String workId, Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, boolean isExam, RequestCallback<String> callback) {
        List<String> stuWorkIds = new ArrayList<>(studentWorkIds);
        // Merged as on the old path; the handwriting goes in the params as the new submit data,
        // with no files to upload.
        Map<String, List<ITopicData>> map = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(stuWorkIds);
        if (map != null) {
            List<ITopicData> iTopicDataList = new ArrayList<>();
            for (List<ITopicData> value : map.values()) {
                iTopicDataList.addAll(value);
            }
            MergeUtils.INSTANCE.mergeRevise(iTopicDataList, topics);
        }
        // Passes a null URL map, so getSubmitParams sets no topic URLs and no total image. The
        // helper's Result goes in its place.
        uploadFileSuccess(studentWorkIds, workId, studentWorkMap, topics, results, null, isExam, callback, HandWriteNewSubmitTchHelper.start(workId, stuWorkIds));
    }

    /**
     * With files to upload, the upload runs synchronously via startSync. With none, progress jumps
     * straight to 85.
     */
    private void uploadFile(Set<String> studentWorkIds, String workId, Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, List<ResultV1> results, boolean isExam, List<String> uploadFiles, Map<String, String> map, RequestCallback<String> callback) {
        if (uploadFiles.size() > 0) {
            LogUtils.INSTANCE.d(TAG, "开始上传批改内容");
            callback.callbackProgress(35, "");
            long timeStart = System.currentTimeMillis();
            // Upload results are not saved by the uploader (setSaveOfSuccess(false)); on success
            // resultMap updates the path map before submission.
            FileManager.uploadMultiBatch(uploadFiles)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(resultMap -> {
                        LogUtils.INSTANCE.d(TAG, "即将上传成功");
                        callback.callbackProgress(85, "");
                        CorrectUtils.INSTANCE.updateStuCorrectMap(resultMap, map);
                        uploadFileSuccess(studentWorkIds, workId, studentWorkMap, topics, results, map, isExam, callback, null);
                    }).setOnProgressListener((progress, message) -> {
                // Progress is estimated from elapsed time rather than bytes: one point per 500 ms
                // from 35. After 10 s it reads 55, and from 25 s it stays at 84, so 85 is reached
                // only on success.
                int progresss = (int) (35 + (System.currentTimeMillis() - timeStart) / 500);
                if (progresss >= 85) {
                    progresss = 84;
                }
                callback.callbackProgress(progresss, message);
            }).setOnFailedListener(callback::callbackFail).startSync();
        } else {
            // With nothing to upload, map is passed as null here, so no topic URL or total image
            // from the path map reaches the parameters.
            LogUtils.INSTANCE.d(TAG, "即将上传成功");
            callback.callbackProgress(85, "");
            uploadFileSuccess(studentWorkIds, workId, studentWorkMap, topics, results, null, isExam, callback, null);
        }
    }

    /**
     * A JSONException while building the parameters is logged and reported as a failure, and no
     * request is sent.
     */
    private void uploadFileSuccess(Set<String> studentWorkIds, String workId, Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, List<ResultV1> results, Map<String, String> map, boolean isExam, RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {
        try {
            String params = getSubmitParams(studentWorkMap, topics, results, map, newResult);
            LogManager.Companion.getInstance().write(workId, "V4 总批订--开始上传作业---->" + params);
            // The parameter body is the same for homework and exams; only the endpoint differs.
            if (!isExam) {
                sendRequestSubmit(workId, studentWorkIds, params, callback, newResult);
            } else {
                sendRequestExamSubmit(workId, studentWorkIds, params, callback, newResult);
            }
        } catch (JSONException e) {
            LogManager.Companion.getInstance().write(workId, "V4 总批订--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * 获取上交参数
     */
    private String getSubmitParams(Map<String, StudentWorkV1> studentWorkMap, List<TopicV1> topics, List<ResultV1> results, Map<String, String> map, HandWriteNewSubmitTchHelper.Result newResult) throws JSONException {
        // Replaces each topic's URL with the uploaded one whose key is the topic's local path;
        // topics without a matching path keep their URL.
        if (null != map && map.size() > 0) {
            for (TopicV1 topic : topics) {
                String key = topic.getPath();
                if (map.containsKey(key)) {
                    topic.setUrl(map.get(key));
                }
            }
        }
        // Topics are indexed by DataUtils.getKey so that each result can find its topic through
        // getKeyByTopic(studentWorkId, topicId).
        Map<String, TopicV1> topicMap = new HashMap<>();
        for (TopicV1 topic : topics) {
            topicMap.put(DataUtils.getKey(topic), topic);
        }
        for (ResultV1 result : results) {
            String studentWorkId = result.getStudentWorkId();
            StudentWorkV1 studentWork = studentWorkMap.get(studentWorkId);
            // The student work comes from the map built in submit, keyed by the result's student
            // work ID.
            TopicV1 topic = topicMap.get(DataUtils.getKeyByTopic(studentWorkId, result.getTopicId()));
            // A result with no matching topic is skipped and does not attach anything to the
            // student work.
            if (topic == null) {
                continue;
            }
            // 1: 题干区, 2: 作答区, 3: 订正区
            switch (result.getArea()) {
                case 1:
                    topic.setStemResult(result);
                    break;
                case 2:
                    topic.putResult(result);
                    break;
                case 3:
                    topic.setReviseResult(result);
                    break;
                // Any other area value is ignored, but the topic is still attached to its student
                // work below.
                default:
            }
            // A topic is attached once for each of its matched results. Topics with no matched
            // result are not added here.
            studentWork.putTopic(topic);
        }
        JSONObject params = new JSONObject();
        JSONArray worksArray = new JSONArray();
        // One JSON object per student work; a null from the converter drops that student from the
        // body.
        for (StudentWorkV1 studentWork : studentWorkMap.values()) {
            String studentWorkId = studentWork.getStudentWorkId();
            String correctTotalImage = "";
            // The same map also carries each student's total correction image, keyed by student
            // work ID; when it is absent an empty string is sent.
            if (map != null && map.containsKey(studentWorkId)) {
                correctTotalImage = map.get(studentWorkId);
            }
            JSONObject workObj = ParseUtils.toJsonByStudentWorkCorrectRevise(studentWork, correctTotalImage, newResult);
            if (null != workObj) {
                worksArray.put(workObj);
            }
        }
        // The request body is a single object holding the array of per-student entries.
        params.put("workSingleCorrectDtolist", worksArray);
        String paramsStr = params.toString();
        return paramsStr;
    }

    private void sendRequestSubmit(String workId, Set<String> studentWorkIds, String params, RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {
        // Homework submission is a PUT whose body is the JSON text built by getSubmitParams.
        String urlSubmit = String.format("/api/v4/pub/t/works/%s/multipleCorrectEmendWork", workId);
        getRequest(HttpRequestMethod.PUT, urlSubmit)
                .setParams(params)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Reads back only these student works' topics that have ResetRevise set or
                        // TopicState 2. The whereOr group is ANDed with the student-work filter.
                        QueryBuilder<TopicV1> builder = DBUtil.getTopicV1Service().queryBuilder().where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds));
                        // Each matched topic is moved to state 3 and has ResetRevise cleared, then
                        // saved in one batch.
                        builder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> list = builder.list();
                        if (null != list && list.size() > 0) {
                            for (TopicV1 topic : list) {
                                topic.setTopicState(3);
                                topic.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(list);
                        }
                        LogManager.Companion.getInstance().write(workId, "V4 -------总批订--上传作业成功-----" + data);
                        // Local data for these student works is cleared only after the state
                        // update, and only on a successful response.
                        CorrectUtils.INSTANCE.deleteData(workId, studentWorkIds, false);
                        callback.callbackSuccess("上传成功!");
                        // Runs after the success callback; on the old path newResult is null.
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        callback.callbackFail(code, msg, httpMsg, "上传失败");
                    }
                });
    }

    private void sendRequestExamSubmit(String workId, Set<String> studentWorkIds, String params, RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {
        // Exam submission uses the v6 path, which includes the teacher's user ID. The success
        // handling matches sendRequestSubmit, and failures are also logged here.
        String urlSubmit = String.format("/api/v6/pub/t/%s/exams/%s/multipleCorrectEmendWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, urlSubmit)
                .setParams(params)
                .setTimeout(60000L)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        QueryBuilder<TopicV1> builder = DBUtil.getTopicV1Service().queryBuilder().where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds));
                        builder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> list = builder.list();
                        if (null != list && list.size() > 0) {
                            for (TopicV1 topic : list) {
                                topic.setTopicState(3);
                                topic.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(list);
                        }
                        LogManager.Companion.getInstance().write(workId, "V4 -------考试总批订--上传考试作业成功-----" + data);
                        CorrectUtils.INSTANCE.deleteData(workId, studentWorkIds, false);
                        callback.callbackSuccess("上传成功!");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        LogManager.Companion.getInstance().write(workId, "V4 ------考试总批订--上传考试作业失败---->code" + code + ",msg----->" + msg + ",httpMsg----->" + httpMsg);
                        callback.callbackFail(code, msg, httpMsg, "上传失败");
                    }
                });
    }

    /**
     * 保存学生作业
     */
    private void saveWork(WorkV1 work) {
        // Collects every topic and every stem, revise and answer-area result across all student
        // works, so that each table is written in one batch.
        List<TopicV1> topicList = new ArrayList<>();
        List<ResultV1> resultList = new ArrayList<>();
        Map<String, StudentWorkV1> studentWorkMap = work.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorkMap.entrySet()) {
                Map<String, TopicV1> topicMap = entry.getValue().getTopics();
                if (topicMap != null) {
                    topicList.addAll(topicMap.values());
                    for (Map.Entry<String, TopicV1> entryTopic : topicMap.entrySet()) {
                        TopicV1 topic = entryTopic.getValue();
                        ResultV1 stemResult = topic.getStemResult();
                        if (null != stemResult) {
                            resultList.add(stemResult);
                        }
                        ResultV1 reviseResult = topic.getReviseResult();
                        if (null != reviseResult) {
                            resultList.add(reviseResult);
                        }
                        // Answer-area results are stored in a SparseArray keyed by int, so they
                        // are walked by position with valueAt.
                        SparseArray<ResultV1> array = topic.getResults();
                        if (array != null) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                resultList.add(array.valueAt(i));
                            }
                        }
                    }
                }
            }
        }
        // Writes go in this order: work, topic-all rows, student works, topics, results. The
        // choice result update runs last, after its results are in the database.
        DataUtils.saveWork(work);
        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(work.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(studentWorkMap));
        DBUtil.getTopicV1Service().insertOrUpdate(topicList);
        DBUtil.getResultV1Service().insertOrUpdate(resultList);
        DataUtils.updateChoiceResult(work.getWorkId());
    }

    private void statistics(List<ResourceBean> resourceBeanList, String workId, RequestCallback<List<ItemEntity>> callback) {
        // When no topic was replaced, the resources are looked up again, which also refreshes the
        // two fields set by that lookup. Otherwise the list passed in is used.
        if (!isReplaceTopicFlag) {
            resourceBeanList = getResourceBeenList();
        }
        List<ItemEntity> list = new ArrayList<>();
        List<String> lectureIdList = LectureExistsResponse.getLectureExistsByWorkId(workId);
        // Recorded choice answers for this work, keyed by question ID, used below to overwrite a
        // question's displayed answers.
        Map<String, ChoiceAnswerRecordBean> balnkMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        Map<String, TopicAllV1> map = DataUtils.queryTopicAllMap(workId);
        // With no topic-all rows in the database the list stays empty, and the callback receives
        // an empty list rather than a failure.
        if (null != map && map.size() > 0) {
            for (ResourceBean resourceBean : resourceBeanList) {
                QuestionPoolContentInfo questionPoolContentInfo = resourceBean.getmQuestionInfo();
                String questionId = questionPoolContentInfo.getQuestionId();
                Set<String> questionIdSet = new HashSet<>();
                questionIdSet.add(questionId);
                // For child-layout questions, the child question IDs count toward the lecture
                // check too.
                if (TopicUtils.isChildQuestionLayout(questionPoolContentInfo.getQuestionLayoutType()) && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                    questionIdSet.addAll(resourceBean.getChildQuestionIds());
                }
                // The flag is set when a lecture ID matches the question or one of its child IDs.
                resourceBean.setShowLecture(ParseUtils.isExistesLecture(lectureIdList, questionIdSet));
                List<ResourceBean> childList = resourceBean.getChildList();
                if (null != childList) {
                    for (ResourceBean childResourceBean : childList) {
                        QuestionPoolContentInfo child = childResourceBean.getmQuestionInfo();
                    }
                }

                // Title rows are added unconditionally here; titleFilter later removes the ones
                // left without questions.
                if (resourceBean.isTitle()) {
                    list.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent()));
                    continue;
                }
                // 综合题不单独统计
                if (resourceBean.getSystemType() == 9 || resourceBean.getSystemType() == 7) {
                    continue;
                }
                // A question is listed only when the statistics report more than zero uncorrected
                // revisions, so fully handled questions are left out.
                TopicAllV1 topicAll = map.get(questionId);
                IQuestionStatistics statistics = QuestionStatisticsUtils.INSTANCE.getAllCorrectReviseStatistics(topicAll);
                if (statistics != null && statistics.getUnCorrectReviseCount() > 0) {
                    if (null != balnkMap.get(questionId)) {
                        // The original answers are copied into mOrgQuestionAnswers before being
                        // overwritten with the recorded ones, so they are kept alongside.
                        resourceBean.setmOrgQuestionAnswers(resourceBean.getmQuestionAnswers());
                        DataUtils.changeRescoreBeanAnser(balnkMap.get(questionId).getAnswers(), resourceBean);
                    }
                    QuestionDataBean questionDataBean = new QuestionDataBean();
                    questionDataBean.setAllCorrectReviseStatistics(statistics);
                    ItemData itemData = new ItemData(resourceBean);
                    itemData.setInitData(questionDataBean);
                    list.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData));
                }
            }
        }
        // Filtering runs after the whole list is built, because a title's emptiness is known only
        // once the questions after it are placed.
        titleFilter(list);
        callback.callbackSuccess(list);
    }

    /**
     * Removes each title that is last in the list or directly followed by another title, so every
     * remaining title has a question after it.
     */
    private void titleFilter(List<ItemEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // temp holds the index of the last title seen while scanning backwards; -1 means none has
        // been seen yet.
        int len = list.size(), temp = -1;
        for (int i = len - 1; i >= 0; i--) {
            if (list.get(i).type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                // Scanning from the end keeps lower indices valid after a removal. For example, in
                // [T0, Q1, T2, T3], T3 is dropped here as the last item.
                if (i == len - 1) {
                    list.remove(i);
                }
                // --temp turns the later title's index into the one just before it. Continuing the
                // example, temp 3 becomes 2, equal to i, so T2 is dropped, leaving [T0, Q1].
                if (--temp == i) {
                    list.remove(i);
                }
                temp = i;
            }
        }
    }


}
