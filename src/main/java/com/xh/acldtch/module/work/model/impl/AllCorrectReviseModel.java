/*
 * Loads and submits the combined correction-and-revision data for one work or exam. getData runs
 * on a new thread. It resolves the question resources, then either builds the screen list from
 * local data (offline) or fetches the server's JSON. That JSON is parsed into a WorkV1, the topic
 * files are downloaded, and the result is reconciled with the local database. After that it builds
 * the ItemEntity list and queues per-topic pre-downloads of student answer files. submit, also on
 * a new thread, reads locally marked topics and uploads their files. It swaps local paths for
 * returned URLs, PUTs the JSON payload, and on success moves the affected topics to state 3.
 * Progress is reported through the RequestCallback as rising percentages, and every failure path
 * ends with a single callbackFail.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.HTTPRequest;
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
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.IAllCorrectReviseModel;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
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

/**
 * Each instance is bound to one work ID given at construction. mWorkVersion and oriQuestionIdsList
 * are the only state it shares across threads between getData, statistics and the parsing helpers.
 */
public class AllCorrectReviseModel implements IAllCorrectReviseModel {

    /**
     * Set once in the constructor; an empty or null value makes both getData and submit fail
     * before any lookup.
     */
    private String mWorkId;
    /**
     * Stays at WORK_3_0 when no stored list record exists for the work; it is passed to
     * student-work parsing and question building.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Null until getData's resource lookup invokes its callback, which happens on the worker
     * thread, so callers see null before that point.
     */
    private List<String> oriQuestionIdsList=null;
    /**
     * Overwritten from the stored list record when one exists, otherwise left at 1.
     */
    private int workFlag = 1;

    /**
     * The stored list record is queried synchronously on the calling thread, so construction
     * performs a database read.
     */
    public AllCorrectReviseModel(String workId) {
        this.mWorkId = workId;
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(this.mWorkId);
        if (homeWorkListBean != null) {
            mWorkVersion = homeWorkListBean.getWorkVersion();
            workFlag = homeWorkListBean.getWorkFlag();
        }
    }

    /**
     * Returns whatever list the resource lookup last handed to its callback, or null if getData
     * has not reached that step.
     */
    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    /**
     * All work happens on a fresh thread, so every callback method may be invoked off the main
     * thread; callers must switch threads themselves if they touch views.
     */
    @Override
    public void getData(final boolean isExam, final RequestCallback<List<ItemEntity>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.INSTANCE.d(AllCorrectReviseModel.class,"开始请求数据");
                callback.callbackProgress(10, "加载中");
                // The ID check comes first so that no resource or network lookup runs for an empty
                // ID.
                if (TextUtils.isEmpty(mWorkId)) {
                    callback.callbackFail("传递过来的作业ID为空，请将问题反馈给星河老师");
                    return;
                }
                LogUtils.INSTANCE.d(AllCorrectReviseModel.class,"加载题目数据中");
                callback.callbackProgress(20, "加载中");
                // The anonymous Function1 captures the original question IDs into
                // oriQuestionIdsList as a side effect of building the resource list.
                List<ResourceBean> resourceBeanList = TopicUtils.getResourceBeen(mWorkId, false,
                        null, true, new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> ids) {
                                oriQuestionIdsList = ids;
                                return null;
                            }
                        }, null);
                // An empty or null resource list ends the load with code 10006, before any network
                // check, so offline loading also needs resources.
                if ((resourceBeanList == null) || (resourceBeanList.size() <= 0)) {
                    callback.callbackFail(10006, "缺少题目信息");
                    return;
                }
                // The connection is checked only outside offline mode. The offline branch builds
                // the list from local data without downloading.
                if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                    return;
                }
                // The offline path passes a null pre-download map, so statistics skips the
                // trailing download loop.
                if (XhTchApplication.isOffline()) {
                    LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "加载离线数据中");
                    callback.callbackProgress(60, "加载中");
                    statistics(resourceBeanList, mWorkId, null, callback);
                } else {
                    // The exam flag only selects which endpoint is queried; both paths share
                    // parse, setUrls and download.
                    if (isExam) {
                        getExamNetworkData(resourceBeanList, mWorkId, callback);
                    } else {
                        getNetworkData(resourceBeanList, mWorkId, callback);
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the multiple-emend-correct info for a regular work, then hands the parsed WorkV1 to
     * download. The request callback, not this method, carries the load to completion.
     */
    private void getNetworkData(final List<ResourceBean> resourceBeanList, final String workId, final RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "请求学生考试作业中");
        callback.callbackProgress(25, "加载中");
        // The path embeds the teacher's user ID and the work ID; the work ID is also repeated as a
        // query parameter.
        String url = String.format("/api/v5/pub/t/%s/work/%s/multipleEmendCorrectInfo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("serverTime", 0)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "解析学生考试作业中");
                        callback.callbackProgress(30, "加载中");
                        // parse writes lecture and amend data as side effects even when it later
                        // returns a WorkV1 whose student list is empty.
                        WorkV1 workV1 = parse(workId, response);
                        if (workV1 == null) {
                            callback.callbackFail("未加载到考试作业数据!");
                        } else {
                            // The set collects deduplicated whole-topic URLs to download now. The
                            // map collects per-topic student answer URLs that are only fetched
                            // after the list has been shown.
                            Set<String> removeDuplicateSet = new HashSet<>();
                            Map<String, Set<String>> preDownloadMap = new HashMap<>();
                            setUrls(removeDuplicateSet, preDownloadMap, workV1);
                            download(resourceBeanList, workV1, removeDuplicateSet, preDownloadMap, callback);
                        }
                    }

                    // The final argument is the fallback message handed to the callback along with
                    // the server's code and texts.
                    @Override
                    public void onFailed(int code, String errMsg, String httpMsg) {
                        callback.callbackFail(code, errMsg, httpMsg, "请求未批订正数据失败");
                    }
                });
    }


    /**
     * Same flow as getNetworkData, but against the exam endpoint; everything after the response is
     * shared.
     */
    private void getExamNetworkData(final List<ResourceBean> resourceBeanList, final String workId, final RequestCallback<List<ItemEntity>> callback) {
        //请求数据
        LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "请求学生作业中");
        callback.callbackProgress(25, "加载中");
        // Only the path segment differs from the work variant ("exam" instead of "work"); the
        // parameters and timeout are identical.
        String url = String.format("/api/v5/pub/t/%s/exam/%s/multipleEmendCorrectInfo",
                XhTchApplication.getXhApplication().getUserIdStr(), workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("serverTime", 0)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "解析学生作业中");
                        callback.callbackProgress(30, "加载中");
                        WorkV1 workV1 = parse(workId, response);
                        if (workV1 == null) {
                            callback.callbackFail("未加载到作业数据!");
                        } else {
                            //统计出需要下载的链接
                            Set<String> removeDuplicateSet = new HashSet<>();
                            Map<String, Set<String>> preDownloadMap = new HashMap<>();
                            setUrls(removeDuplicateSet, preDownloadMap, workV1);
                            download(resourceBeanList, workV1, removeDuplicateSet, preDownloadMap, callback);
                        }

                    }

                    @Override
                    public void onFailed(int code, String errMsg, String httpMsg) {
                        callback.callbackFail(code, errMsg, httpMsg, "请求未批订正数据失败");
                    }
                });
    }


    /**
     * Returns null for an empty response, invalid JSON or a missing "workForMultiCorrectEmendDTO"
     * object, and each of these makes the caller report failure. On success the returned WorkV1
     * holds the topic map and one StudentWorkV1 per parsed student entry.
     */
    private WorkV1 parse(String workId, String response) {
        if (TextUtils.isEmpty(response)) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONException is only printed, so a malformed body is reported to the caller as a
        // null result rather than as an exception.
        if (jsonObject == null) return null;
        WorkV1 workV1 = new WorkV1();
        JSONObject workObj = jsonObject.optJSONObject("workForMultiCorrectEmendDTO");
        // The work ID comes from the caller, not from the response, so the parsed object is always
        // keyed to the requested work.
        if (workObj == null) return null;
        //头标
        workV1.setWorkId(workId);
        String titleUrl = workObj.optString("headNote");
        workV1.setHeadnoteUrl(titleUrl);

        //所有题目
        Map<String, TopicAllV1> allCorrectTopicMap = ParseUtils
                .parseTopicAll(workObj.optJSONArray("topics"), workId);
        workV1.setAllCorrectMap(allCorrectTopicMap);

        //抄错题的解析
        if(allCorrectTopicMap != null) {
            // Amend data is parsed only when there is a topic map, because the topic IDs handed to
            // BadQuestionAmendModel come from that map's keys.
            JSONArray questionAmendJsonArray = jsonObject.optJSONArray("topicCorrectDTOList");
            if(questionAmendJsonArray != null) {
                Set<String> topicIdsSet = allCorrectTopicMap.keySet();
                List<String> topicId = new ArrayList<>(topicIdsSet);
                BadQuestionAmendModel mBadQuestionAmendModel = new BadQuestionAmendModel();
                mBadQuestionAmendModel.parseQuestionAmend(workId, topicId, questionAmendJsonArray.toString());
            }
        }

        //讲评状态
        Map<String, TopicAllV1> allWorkTopicMap = workV1.getAllCorrectMap();
        // Reads the map back from workV1 rather than using the local variable; both refer to what
        // was just set, so the null check covers a failed topic parse.
        if (allWorkTopicMap != null) {
            CommonUtil.deleteLectureInfo(allWorkTopicMap.values(), workId);
        }

        //讲评时间
        if (jsonObject.has("lectureWatchInfo")) {
            // Handled only when the key exists, so a response without it leaves previously stored
            // watch information untouched.
            CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId);
        }

        //存在这些讲评的试题IDs
        if (jsonObject.has("lectureExists")) {
            // The raw string value is passed on; statistics later reads the stored result through
            // LectureExistsResponse for this work ID.
            CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId);
        }


        //学生回答
        JSONArray studentWorkDTOList = jsonObject.optJSONArray("studentWorkForMultiCorrectEmendDTOList");
        // A missing or empty student array yields a WorkV1 with topics but no student works, which
        // later makes saveWork collect no topics or results.
        if (studentWorkDTOList != null && studentWorkDTOList.length() > 0) {
            int len = studentWorkDTOList.length();
            // Resources are loaded once before the loop and shared by every student entry, instead
            // of being looked up per student.
            List<ResourceBean> resourceBeanList = TopicUtils.getResourceBeenByPackages(workId, true, null, null);
            for (int i = 0; i < len; i++) {
                JSONObject studentWorkData = studentWorkDTOList.optJSONObject(i);
                //学生信息
                StudentWorkV1 studentWorkV1 = ParseUtils.getStudentWorkByJson(studentWorkData, workId, resourceBeanList, mWorkVersion);
                // Entries the parser rejects (null) are skipped silently, so the stored student
                // count can be lower than the array length.
                if (studentWorkV1 != null) {
                    JSONArray topicResultDTOList = studentWorkData.optJSONArray("topicResultDTOList");
                    Map<String, TopicV1> formatTopicMap = ParseUtils.parseTopicResult(topicResultDTOList, studentWorkV1.getStudentWorkId(), resourceBeanList);
                    JSONArray answerDTOSet = studentWorkData.optJSONArray("answerDTOSet");
                    studentWorkV1.setTopics(ParseUtils.parseTopicByAnswers(answerDTOSet, formatTopicMap));
                    workV1.putStudentWork(studentWorkV1);
                }
            }
        }
        return workV1;
    }

    /**
     * Whole-topic URLs go into urlSet only when putUrl accepts them. Student answer and revise
     * URLs are grouped per topic ID in preDownloadMap, skipping empty strings. Because both
     * containers are sets, a URL shared by several students is downloaded once.
     */
    private void setUrls(Set<String> urlSet, Map<String, Set<String>> preDownloadMap, WorkV1 workV1) {
        Map<String, TopicAllV1> topicAllMap = workV1.getAllCorrectMap();
        if (topicAllMap != null) {
            for (Map.Entry<String, TopicAllV1> allEntry : topicAllMap.entrySet()) {
                TopicAllV1 topic = allEntry.getValue();
                putUrl(urlSet, topic.getUrl());
            }
        }
        // With a null map the student URLs are not collected at all, so no pre-download happens
        // later.
        if(preDownloadMap == null) {
            return;
        }
        // A topic entry is created even when both of its URLs are empty; statistics skips such
        // empty sets, so this leaves no download behind.
        Map<String, StudentWorkV1> studentWorkMap = workV1.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> stuEntry : studentWorkMap.entrySet()) {
                Map<String, TopicV1> topicMap = stuEntry.getValue().getTopics();
                if (topicMap != null) {
                    for (Map.Entry<String, TopicV1> topicEntry : topicMap.entrySet()) {
                        String topicId = topicEntry.getKey();
                        TopicV1 topicV1 = topicEntry.getValue();
                        String url = topicV1.getUrl();
                        String reviseUrl = topicV1.getReviseUrl();
                        // Keyed by topic ID across all students; for example, two students
                        // answering topic "t1" with answers a.png and b.png give {"t1": {a.png,
                        // b.png}}.
                        Set<String> downloadUrlSet = preDownloadMap.get(topicId);
                        if (downloadUrlSet == null) {
                            downloadUrlSet = new HashSet<>();
                            preDownloadMap.put(topicId, downloadUrlSet);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            downloadUrlSet.add(url);
                        }
                        if (!TextUtils.isEmpty(reviseUrl)) {
                            downloadUrlSet.add(reviseUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts a URL only if it is non-null and FileUtil.checkIsUrl approves it, so local paths or
     * malformed strings never reach the download batch.
     */
    private void putUrl(Set<String> urlSet, String url) {
        if (url == null) {
            return;
        }
        if (!FileUtil.checkIsUrl(url)) {
            return;
        }
        urlSet.add(url);
    }

    /**
     * When there are topic URLs, saving and list building wait for the download to succeed, and a
     * download failure ends the load without saving. With no URLs the same save-and-build steps
     * run immediately with a null path map.
     */
    private void download(final List<ResourceBean> resourceBeanList, final WorkV1 workV1, Set<String> urlSet, final Map<String, Set<String>> preDownloadMap, final RequestCallback<List<ItemEntity>> callback) {
        if (urlSet.size() > 0) {
            LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "下载学生的回答中");
            callback.callbackProgress(35, "加载中");
            //统计耗时
            final long t = System.currentTimeMillis();
            // Download type 102 and a save directory named by the work ID; the same values are
            // reused for the later per-topic pre-downloads.
            DownloadEntity downloadEntity = new DownloadEntity(102, urlSet);
            downloadEntity.setSaveDir(workV1.getWorkId());
            downloadEntity.setWorkId(workV1.getWorkId());
            // The success callback receives a URL-to-local-path map that saveWork uses to fill
            // each topic's path.
            DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> downloadPathMap) {
                    LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "解析学生的回答");
                    callback.callbackProgress(75, "加载中");

                    //储存数据
                    saveWork(workV1, downloadPathMap);
                    LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "正在组装数据中，即将显示");
                    callback.callbackProgress(90, "加载中");

                    statistics(resourceBeanList, workV1.getWorkId(), preDownloadMap, callback);

                }

                @Override
                public void onProgress(int progress, String path) {
                    // Progress is driven by elapsed time, not by the reported progress: one point
                    // per second starting at 35, capped at 74 so it never reaches the 75 sent on
                    // success. For example, 12 s gives 47 and 50 s would give 85, which becomes
                    // 74.
                    long progressNumber = ((System.currentTimeMillis() - t) / 1000) + 35;
                    progressNumber = progressNumber >= 75 ? 74 : progressNumber;
                    callback.callbackProgress((int) (progressNumber), "下载中");
                }

                @Override
                public void onFailed(String errorMsg) {
                    callback.callbackFail(errorMsg);
                }
            });
        } else {
            // Nothing to download, so the path map is null and each topic keeps its path empty, to
            // be inherited from the database in updateTopicAll.
            LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "解析学生的回答");
            callback.callbackProgress(75, "加载中");
            //储存数据
            saveWork(workV1, null);
            LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "正在组装数据中，即将显示");
            callback.callbackProgress(90, "加载中");

            statistics(resourceBeanList, workV1.getWorkId(), preDownloadMap, callback);
        }
    }

    /**
     * Flattens the parsed work into keyed maps of topics and results, then reconciles them with
     * the database in updateDatabaseData.
     */
    private void saveWork(WorkV1 workV1, Map<String, String> downloadPathMap) {
        Map<String, TopicV1> addTopicMap = new HashMap<>();
        Map<String, ResultV1> addResultMap = new HashMap<>();
        Map<String, TopicAllV1> allCorrectMap = workV1.getAllCorrectMap();
        // A topic whose URL is not in the map gets a null path here; updateTopicAll then restores
        // the old stored path for it.
        if (downloadPathMap != null && downloadPathMap.size() > 0) {
            if (allCorrectMap != null) {
                for (Map.Entry<String, TopicAllV1> allEntry : allCorrectMap.entrySet()) {
                    TopicAllV1 topic = allEntry.getValue();
                    topic.setPath(downloadPathMap.get(topic.getUrl()));
                }
            }
        }
        Map<String, StudentWorkV1> studentWorkMap = workV1.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorkMap.entrySet()) {
                Map<String, TopicV1> topicMap = entry.getValue().getTopics();
                if (topicMap != null) {
                    for (Map.Entry<String, TopicV1> stuEntry : topicMap.entrySet()) {
                        TopicV1 topicV1 = stuEntry.getValue();
                        // Keys come from DataUtils.getKey, so the same topic for two students
                        // stays distinct as long as the key includes the student work.
                        addTopicMap.put(DataUtils.getKey(topicV1), topicV1);
                        //主干回答
                        ResultV1 stemResult = topicV1.getStemResult();
                        if (stemResult != null) {
                            addResultMap.put(DataUtils.getKey(stemResult), stemResult);
                        }
                        ResultV1 result = topicV1.getReviseResult();
                        if (result != null) {
                            //订正
                            addResultMap.put(DataUtils.getKey(result), result);
                        }
                        // The sub-question results are added alongside the stem and revise
                        // results, all into one map keyed by DataUtils.getKey.
                        SparseArray<ResultV1> resultMap = topicV1.getResults();
                        if (resultMap != null) {
                            //小问
                            int size = resultMap.size();
                            for (int i = 0; i < size; i++) {
                                result = resultMap.valueAt(i);
                                addResultMap.put(DataUtils.getKey(result), result);
                            }
                        }
                    }
                }
            }
        }
        // Only a database write step remains; the student works themselves are passed separately
        // so their headnote paths can be merged too.
        updateDatabaseData(workV1, allCorrectMap, studentWorkMap, addTopicMap, addResultMap);
    }

    /**
     * 与数据库旧数据比对：新增、删除、更新
     */
    private void updateDatabaseData(WorkV1 workV1,
                                    Map<String, TopicAllV1> topicAllMap,
                                    Map<String, StudentWorkV1> studentWorkV1Map,
                                    Map<String, TopicV1> topicV1Map,
                                    Map<String, ResultV1> resultV1Map) {
        //获取数据库旧数据
        String workId = workV1.getWorkId();
        //总题目
        updateWork(workV1, DataUtils.queryWork(workId));
        //所有题目
        updateTopicAll(topicAllMap, DataUtils.queryTopicAllMap(workId));
        //学生数据
        Set<String> workIdSet = studentWorkV1Map == null ? null : studentWorkV1Map.keySet();
        // The student work IDs (the keys of the new student map) scope the old student, topic and
        // result queries, so rows of students absent from this response are not loaded for
        // comparison. The tables are reconciled in order: work, all-topics, student works, topics,
        // results, then choice results.
        updateStudentWork(studentWorkV1Map, DataUtils.queryStudentWorkMap(workIdSet));
        //试题列表
        updateTopic(topicV1Map, DataUtils.queryTopicMap(workIdSet));
        //结果列表
        updateResult(resultV1Map, DataUtils.queryResultMap(workIdSet));
        //其他业务自定义的
        DataUtils.updateChoiceResult(workId);
    }

    /**
     * When the new work has no headnote path, the stored one is kept, so a re-fetch without a
     * fresh download does not lose the local file.
     */
    private void updateWork(WorkV1 workV1, WorkV1 oldWorkV1) {
        if (oldWorkV1 != null) {
            //如果头标下载未成功，则使用之前的头标
            if (TextUtils.isEmpty(workV1.getHeadnotePath())) {
                workV1.setHeadnotePath(oldWorkV1.getHeadnotePath());
            }
        }
        DataUtils.saveWork(workV1);
    }

    /**
     * The diff of new against old gives rows to insert and the diff of old against new gives rows
     * to delete. Keys present in both are rewritten with the new data, but each keeps the old
     * local path when the new one is empty.
     */
    private void updateTopicAll(Map<String, TopicAllV1> topicAllV1Map, Map<String, TopicAllV1> topicAllV1OldMap) {
        //第一步计算是否有新增
        //新Map中存在的，但还没有存放到数据库中
        Map<String, TopicAllV1> addMap = DataUtils.getDiffMap(topicAllV1Map, topicAllV1OldMap);
        //第二步存放数据库
        if (addMap != null && addMap.size() > 0) {
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(addMap));
        }
        //第三步删除数据库中未使用的本地
        Map<String, TopicAllV1> delMap = DataUtils.getDiffMap(topicAllV1OldMap, topicAllV1Map);
        if (delMap != null && delMap.size() > 0) {
            DBUtil.getTopicAllV1Service().delete(TopicUtils.covertValue(delMap));
        }
        //第四步，更新本地数据
        Map<String, TopicAllV1> sameMap = DataUtils.getSameMap(topicAllV1Map, topicAllV1OldMap);
        // The update step only runs when an old map exists, because each shared key's old entry is
        // read and dereferenced inside the loop.
        if (sameMap != null && sameMap.size() > 0) {
            if (topicAllV1OldMap != null) {
                for (String key : sameMap.keySet()) {
                    TopicAllV1 topicAllV1 = topicAllV1Map.get(key);
                    TopicAllV1 oldTopicAllV1 = topicAllV1OldMap.get(key);
                    //如果当前在老数据中有路径，而新数据中没有，则路径无论如何都继承老数据
                    if (TextUtils.isEmpty(topicAllV1.getPath())) {
                        topicAllV1.setPath(oldTopicAllV1.getPath());
                    }
                }
                DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
            }
        }
    }

    /**
     * Same add, delete and merge sequence as updateTopicAll, but the inherited field is the
     * student work's headnote path.
     */
    private void updateStudentWork(Map<String, StudentWorkV1> studentWorkV1Map, Map<String, StudentWorkV1> studentWorkV1OldMap) {
        Map<String, StudentWorkV1> addMap = DataUtils.getDiffMap(studentWorkV1Map, studentWorkV1OldMap);
        if (addMap != null && addMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(addMap));
        }
        //第三步 删除
        Map<String, StudentWorkV1> delMap = DataUtils.getDiffMap(studentWorkV1OldMap, studentWorkV1Map);
        if (delMap != null && delMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().delete(TopicUtils.covertValue(delMap));
        }
        //第四步，更新本地数据
        Map<String, StudentWorkV1> sameMap = DataUtils.getSameMap(studentWorkV1Map, studentWorkV1OldMap);
        if (sameMap != null && sameMap.size() > 0) {
            if (studentWorkV1OldMap != null) {
                for (String key : sameMap.keySet()) {
                    StudentWorkV1 studentWorkV1 = studentWorkV1Map.get(key);
                    StudentWorkV1 oldStudentWorkV1 = studentWorkV1OldMap.get(key);
                    //如果当前在老数据中有路径，而新数据中没有，则路径无论如何都继承老数据
                    if (TextUtils.isEmpty(studentWorkV1.getHeadnotePath())) {
                        studentWorkV1.setHeadnotePath(oldStudentWorkV1.getHeadnotePath());
                    }
                }
                DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
            }
        }
    }

    /**
     * Besides inheriting the old path, each shared topic keeps its stored resetRevise flag, so a
     * locally marked redo survives a re-fetch from the server.
     */
    private void updateTopic(Map<String, TopicV1> topicV1Map, Map<String, TopicV1> topicV1OldMap) {
        Map<String, TopicV1> addMap = DataUtils.getDiffMap(topicV1Map, topicV1OldMap);
        if (addMap != null && addMap.size() > 0) {
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(addMap));
        }

        //第三步 删除数据库中未使用的本地地址
        Map<String, TopicV1> delMap = DataUtils.getDiffMap(topicV1OldMap, topicV1Map);
        if (delMap != null && delMap.size() > 0) {
            DBUtil.getTopicV1Service().delete(TopicUtils.covertValue(delMap));
        }
        //第四步，更新本地数据
        Map<String, TopicV1> sameMap = DataUtils.getSameMap(topicV1Map, topicV1OldMap);
        if (sameMap != null && sameMap.size() > 0) {
            if (topicV1OldMap != null) {
                for (String key : sameMap.keySet()) {
                    TopicV1 topicV1 = topicV1Map.get(key);
                    TopicV1 oldTopicV1 = topicV1OldMap.get(key);
                    //如果当前在老数据中有路径，而新数据中没有，则路径无论如何都继承老数据
                    if (TextUtils.isEmpty(topicV1.getPath())) {
                        topicV1.setPath(oldTopicV1.getPath());
                    }
                    // Always copied from the stored row, so the server response never changes this
                    // flag for an existing topic; only a successful submit clears it.
                    topicV1.setResetRevise(oldTopicV1.isResetRevise());
                }
                DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
            }
        }
    }

    /**
     * After the usual add and delete, shared results take the stored teacher proof and
     * proofread-changed values before being compared. Write-score entries are collected for
     * ConstConfigHelper only for results that still differ.
     */
    private void updateResult(Map<String, ResultV1> resultV1Map, Map<String, ResultV1> resultV1OldMap) {
        Map<String, ResultV1> addMap = DataUtils.getDiffMap(resultV1Map, resultV1OldMap);
        //第二步 存放数据库
        if (addMap != null && addMap.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(addMap));
        }

        //第三步 删除
        Map<String, ResultV1> delMap = DataUtils.getDiffMap(resultV1OldMap, resultV1Map);
        if (delMap != null && delMap.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(delMap));
        }
        //第四步，更新本地数据
        Map<String, ResultV1> sameMap = DataUtils.getSameMap(resultV1Map, resultV1OldMap);
        //需要刷新的教师写分数据
        Map<String, Object> emendTeacherResultRefresh = new HashMap<>();
        // Both a non-empty shared map and an old map are required; otherwise the else branch
        // pushes the write score of every new result instead of only the changed ones.
        if (sameMap != null && sameMap.size() > 0 && resultV1OldMap != null) {
            for (String key : sameMap.keySet()) {
                ResultV1 resultV1 = resultV1Map.get(key);
                ResultV1 oldResultV1 = resultV1OldMap.get(key);
                // These two fields are copied before the toString comparison so that they never
                // cause a difference by themselves.
                resultV1.setTeacherProof(oldResultV1.getTeacherProof());
                resultV1.setProofreadResultChanged(oldResultV1.isProofreadResultChanged());
                //比较结果是否一致
                String newStr = resultV1.toString();
                String oldStr = oldResultV1.toString();
                // For example, a result whose only change is its write score differs in text, so
                // both its score and its score text are queued under the keys DBUtils derives from
                // it.
                if (!TextUtils.equals(newStr, oldStr)) {
                    //如果前后数据结果不一致，则更新教师有写统分相关数据
                    emendTeacherResultRefresh.put(DBUtils.getKeyByWriteScore(resultV1), resultV1.getWriteScore());
                    emendTeacherResultRefresh.put(DBUtils.getKeyByWriteScoreStr(resultV1), resultV1.getWriteScoreText());
                }
            }
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
        } else if (resultV1Map != null && resultV1Map.size() > 0) {
            for (String key : resultV1Map.keySet()) {
                ResultV1 resultV1 = resultV1Map.get(key);
                emendTeacherResultRefresh.put(DBUtils.getKeyByWriteScore(resultV1), resultV1.getWriteScore());
                emendTeacherResultRefresh.put(DBUtils.getKeyByWriteScoreStr(resultV1), resultV1.getWriteScoreText());
            }
        }
        // Called once per reconciliation, even when the map is empty.
        ConstConfigHelper.putMapValues(emendTeacherResultRefresh);
    }

    /**
     * Turns the resource list into display items (titles and questions), delivers them through
     * callbackSuccess, and only then starts the per-topic pre-downloads. The user therefore sees
     * the list before the student answer files arrive.
     */
    private void statistics(List<ResourceBean> resourceBeanList, String workId, Map<String, Set<String>> preDownloadMap, RequestCallback<List<ItemEntity>> callback) {
        List<ItemEntity> itemEntityList = new ArrayList<>();

        // Both lookups are made once per call and reused for every resource in the loop.
        List<String> haveExistedLectureList = LectureExistsResponse.getLectureExistsByWorkId(workId);
        //选择题选择答案的回显处理
        Map<String, ChoiceAnswerRecordBean> choiceAnswerMap = DBUtils.getChoiceAnswerMapByWorkId(workId);

        // The lecture flag is set for every resource, titles included, before the title/question
        // split.
        for (ResourceBean resourceBean : resourceBeanList) {
            Set<String> questionIdsSet = new HashSet<>();
            QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
            String questionId = content.getQuestionId();
            questionIdsSet.add(questionId);
            // Child question IDs count toward the lecture check only for child-question layouts,
            // so a lecture on a child question also marks its parent.
            boolean isShowBuzz = TopicUtils.isChildQuestionLayout(content.getQuestionLayoutType());
            if (isShowBuzz&&!Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                questionIdsSet.addAll(resourceBean.getChildQuestionIds());
            }
            //设置讲评
            resourceBean.setShowLecture(ParseUtils.isExistesLecture(haveExistedLectureList, questionIdsSet));
            List<ResourceBean> childResourceBeanList = resourceBean.getChildList();
            if (childResourceBeanList != null) {
                for (ResourceBean childResourceBean : childResourceBeanList) {
                    QuestionPoolContentInfo contentInfo = childResourceBean.getmQuestionInfo();
                }
            }
            // A title item's text is the question number followed directly by the stem content,
            // with no separator.
            if (resourceBean.isTitle()) {
                itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent()));
            } else {
                try {
                    // System types 9 and 7 are left out of the list entirely, as are questions for
                    // which setStatisticsByAllCorrectRevise returns false.
                    int questionSystemType = ViewUtils.getSystemType(resourceBean.getmQuestionInfo().getQuestionSystemType());
                    if (questionSystemType != 9
                            && questionSystemType != 7) {
                        ChoiceAnswerRecordBean choiceAnswerInfo = choiceAnswerMap.get(questionId);
                        QTQuestion question;
                        // When a recorded choice answer exists for this question ID it is passed
                        // in so the question is built with that answer shown.
                        if (choiceAnswerInfo != null) {
                            question = ViewUtils.getQuestion(1, resourceBean, mWorkVersion, choiceAnswerInfo);
                        } else {
                            question = ViewUtils.getQuestion(1, resourceBean, mWorkVersion);
                        }
                        //可能存在题型抛弃的问题
                        if (DataUtils.setStatisticsByAllCorrectRevise(question, workId)) {
                            // Added only when the statistics step accepts the question; the
                            // existing comment notes that a question type may be discarded there.
                            itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, new WorkTopicBean(resourceBean, question)));
                        }
                    }
                } catch (TypeException e) {
                    // A TypeException only skips this one resource; it is logged and the loop
                    // continues with the rest.
                    LogManager.Companion.getInstance().writeException("总批订正-->\n\n" + e.getMessage());
                }
            }
        }
        // Titles left empty by the skipped questions are pruned before the list is delivered.
        titleFilter(itemEntityList);
        callback.callbackSuccess(itemEntityList);

        // The downloads are queued without a result callback; nothing here waits for them or
        // reports their outcome.
        if (preDownloadMap != null && preDownloadMap.size() > 0) {//预下载流程
            for (Map.Entry<String, Set<String>> entry : preDownloadMap.entrySet()) {
                String questionId = entry.getKey();
                Set<String> urlSet = entry.getValue();
                // Skips the empty sets that setUrls creates for topics whose student answers had
                // no URLs.
                if (questionId == null || urlSet == null || urlSet.isEmpty()) {
                    continue;
                }
                // The topic ID is set on each entry, unlike the whole-topic batch in download, so
                // files can be associated with their question.
                DownloadEntity downloadEntity = new DownloadEntity(102, urlSet);
                downloadEntity.setSaveDir(workId);
                downloadEntity.setWorkId(workId);
                downloadEntity.setTopicId(questionId);
                DownloadFileManager.getInstance().download(downloadEntity);
            }
        }
    }

    /**
     * Removes title items that head no question: a title in the last position, and any title
     * directly followed by another title. Walking backward keeps the yet-unvisited lower indices
     * valid after each removal.
     */
    private void titleFilter(List<ItemEntity> itemEntityList) {
        if (itemEntityList != null) {
            int size = itemEntityList.size();
            if (size > 0) {
                int i = size - 1;
                int lastTitle = -1;
                // Trace [T0, T1, Q2, T3]. At j=3 the title is last and is removed, lastTitle=3. At
                // j=1, 2≠1 so it stays and lastTitle=1. At j=0, 0==0 so T0 is removed, leaving
                // [T1, Q2].
                for (int j = i; j >= 0; j--) {
                    if (itemEntityList.get(j).type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                        // Both conditions cannot hold together, because lastTitle is -1 when j
                        // equals the last index.
                        if (j == i) {//底部直接去除
                            itemEntityList.remove(j);
                        }
                        // A run of trailing titles is removed one by one through this check, since
                        // each removed title's index becomes lastTitle for the one before it.
                        if (lastTitle - 1 == j) {//与上一个标题相邻则去除
                            itemEntityList.remove(j);
                        }
                        lastTitle = j;//赋值给上一个标题
                    }
                }
            }
        }
    }

    /**
     * Runs on a new thread; the upload inside is synchronous, so the thread stays busy until the
     * request is sent.
     */
    @Override
    public void submit(final boolean isExam, final RequestCallback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "开始上交批改信息");
                callback.callbackProgress(10, "");
                if (TextUtils.isEmpty(mWorkId)) {
                    callback.callbackFail("传递过来的作业ID为空，请将问题反馈给星河老师!");
                    return;
                }
                // Offline mode is refused outright here, unlike getData, which has a local
                // fallback.
                if (XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.OFFLINE_STATE);
                    return;
                }
                if (XhTchApplication.networkNotConnected()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                    return;
                }
                //筛选当前题目
                List<TopicV1> topicV1List = DBUtils.queryTopicsByAllCorrectRevise(mWorkId);

                // Which topics count as pending is decided by
                // DBUtils.queryTopicsByAllCorrectRevise; an empty result is reported as a failure,
                // not as a successful no-op.
                if (topicV1List != null && topicV1List.size() > 0) {
                    uploadFile(mWorkId, topicV1List, isExam, callback);
                } else {
                    callback.callbackFail("未查询到本地有需要上交的作业!");
                }
            }
        }).start();
    }

    /**
     * Topic paths go through FileManager.setPath into the upload list. If any remain, they are
     * uploaded synchronously before the payload is built. Otherwise the payload is built at once
     * with a null URL map.
     */
    private void uploadFile(final String workId, final List<TopicV1> topicV1List, final boolean isExam, final RequestCallback<String> callback) {
        //图片筛除
        List<String> pathsList = new ArrayList<>();
        for (TopicV1 topic : topicV1List) {
            FileManager.setPath(pathsList, topic.getPath());
        }
        if (pathsList.size() > 0) {
            LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "开始上传批改内容");
            callback.callbackProgress(35, "");
            //统计耗时
            final long t = System.currentTimeMillis();
            // startSync blocks the submit thread, so the listeners fire before this method
            // returns.
            FileManager.uploadMultiBatch(pathsList).setOnSuccessListener(new UploadMultiBatch.OnSuccessListener() {
                @Override
                public void onSuccess(Map<String, String> urlMap) {
                    LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "即将上传成功");
                    callback.callbackProgress(85, "");
                    uploadFileSuccess(topicV1List, workId, urlMap, isExam, callback);
                }
            }).setOnProgressListener(new UploadMultiBatch.OnProgressListener() {
                @Override
                public void onProgress(int progress, String path) {
                    // One point per half second from 35, capped at 84 below the 85 sent on
                    // success; for example, 10 s gives 20 + 35 = 55.
                    long p = ((System.currentTimeMillis() - t) / 500) + 35;
                    p = p >= 85 ? 84 : p;
                    callback.callbackProgress((int) p, path);
                }
            }).setOnFailedListener(new UploadMultiBatch.OnFailedListener() {
                @Override
                public void onFailed(String errorMsg) {
                    callback.callbackFail(errorMsg);
                }
            }).startSync();
        } else {
            // With nothing to upload each topic keeps its existing URL, because getSubmitParams
            // only replaces URLs found in the map.
            LogUtils.INSTANCE.d(AllCorrectReviseModel.class, "即将上传成功");
            callback.callbackProgress(85, "");
            uploadFileSuccess(topicV1List, workId, null, isExam, callback);
        }
    }


    /**
     * The studentIds set is filled by getSubmitParams and then reused to scope the post-submit
     * database update.
     */
    private void uploadFileSuccess(List<TopicV1> topicV1List, String workId, Map<String, String> urlMap, boolean isExam, RequestCallback<String> callback) {
        try {
            //收集学生作业ID
            Set<String> studentIds = new HashSet<>();
            // The payload is logged in full before the request is sent.
            String param = getSubmitParams(studentIds, topicV1List, urlMap);
            LogManager.Companion.getInstance().write(workId, "总批订正--开始上传作业---->" + param);
            // The exam flag selects the endpoint; the payload and the follow-up update are the
            // same for both.
            if (!isExam) {
                sendRequestSubmit(workId, studentIds, param, callback);
            } else {
                sendRequestExamSubmit(workId, studentIds, param, callback);
            }
        } catch (JSONException e) {
            LogManager.Companion.getInstance().write(workId, "总批订正--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * First collects every topic's student work ID and replaces each topic's URL with its uploaded
     * one, matched by local path. It then loads those student works, attaches the topics and
     * serializes each work. If no student work is found, the payload holds an empty
     * "workSingleCorrectDtolist" array.
     */
    private String getSubmitParams(Set<String> studentIds, List<TopicV1> topicV1List, Map<String, String> urlMap) throws JSONException {

        // The upload map is keyed by local path, so a topic whose path was not uploaded keeps its
        // previous URL.
        for (TopicV1 topic : topicV1List) {
            //收集学生作业信息
            studentIds.add(topic.getStudentWorkId());
            String path = topic.getPath();
            if (urlMap != null && urlMap.containsKey(path)) {
                topic.setUrl(urlMap.get(path));
            }
        }

        JSONArray jsonArray = new JSONArray();
        Map<String, StudentWorkV1> studentWorkV1Map = DBUtils.queryStudentWorkMap(studentIds);
        // Topics whose student work is missing from the query are dropped from the payload but
        // still count in studentIds.
        if (studentWorkV1Map != null && studentWorkV1Map.size() > 0) {
            for (TopicV1 topicV1 : topicV1List) {
                StudentWorkV1 studentWorkV1 = studentWorkV1Map.get(topicV1.getStudentWorkId());
                if (studentWorkV1 != null) {
                    studentWorkV1.putTopic(topicV1);
                }
            }
            for (StudentWorkV1 studentWorkV1 : studentWorkV1Map.values()) {
                JSONObject jsonObject = ParseUtils.toJsonByStudentWorkCorrectRevise(studentWorkV1, "", null);//不需要回写到前台，只回传后台即可
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }
        // The single top-level key wraps one JSON object per student work that serialized
        // successfully.
        JSONObject object = new JSONObject();
        object.put("workSingleCorrectDtolist", jsonArray);
        return object.toString();
    }

    /**
     * PUTs the payload for a regular work. On success it marks every topic of the submitted
     * students that was flagged for reset or in state 2 as state 3 with the reset flag cleared,
     * and saves them before reporting success.
     */
    private void sendRequestSubmit(final String workId, final Set<String> studentIds, String params, final RequestCallback<String> callback) {
        String url = String.format("/v2/t/works/%s/multipleCorrectEmendWork/", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(params)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        //需要将数据库的对应retryRevise放开
                        QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service()
                                .queryBuilder()
                                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds));
                        // greenDAO joins this OR group with the earlier where clause by AND:
                        // student work in the set AND (resetRevise or state 2).
                        queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true),
                                TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> topicV1List = queryBuilder.list();
                        if (topicV1List != null && topicV1List.size() > 0) {
                            // Clearing resetRevise here is what ends the flag that updateTopic
                            // otherwise preserves across re-fetches.
                            for (TopicV1 topicV1 : topicV1List) {
                                topicV1.setTopicState(3);
                                topicV1.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(topicV1List);
                        }
                        callback.callbackSuccess("上交成功!");
                    }

                    @Override
                    public void onFailed(int code, String errMsg, String httpMsg) {
                        callback.callbackFail(code, errMsg, httpMsg, "上交作业失败");
                    }
                });

    }

    /**
     * Exam counterpart of sendRequestSubmit with the same database update. It also logs the
     * response on success and the code and messages on failure.
     */
    private void sendRequestExamSubmit(final String workId, final Set<String> studentIds, String params, final RequestCallback<String> callback) {
        String url = String.format("/api/v4/pub/t/exams/%s/multipleCorrectEmendWork", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(params)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        //需要将数据库的对应retryRevise放开
                        QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service()
                                .queryBuilder()
                                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds));
                        // Same condition as the work variant: submitted students' topics that are
                        // reset-flagged or in state 2.
                        queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true),
                                TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> topicV1List = queryBuilder.list();
                        if (topicV1List != null && topicV1List.size() > 0) {
                            for (TopicV1 topicV1 : topicV1List) {
                                topicV1.setTopicState(3);
                                topicV1.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(topicV1List);
                        }
                        // The database update runs before this log line and the success callback,
                        // so listeners see the updated state.
                        LogManager.Companion.getInstance().write(workId, "-------考试总批订正--上传考试作业成功-----" + response);
                        callback.callbackSuccess("上交成功!");
                    }

                    @Override
                    public void onFailed(int code, String errMsg, String httpMsg) {
                        LogManager.Companion.getInstance().write(workId, "------考试总批订正--上传考试作业失败---->code" + code + ",msg----->" + errMsg + ",httpMsg----->" + httpMsg);
                        callback.callbackFail(code, errMsg, httpMsg, "上交作业失败");
                    }
                });
    }
}
