/*
 * Loads one student's correction data for a homework or exam, merges it into the local database,
 * turns it into list items for display, and later sends the teacher's corrections back to the
 * server. getData first reads the locally stored question packages. Offline, it goes straight to
 * statistics with the stored student work. Online, it fetches the work JSON and passes it through
 * parse, setUrls, download, downloadSuccess and saveWork, which reconciles each table, before
 * statistics builds the items. submit reads the stored rows for the collected student ids, uploads
 * local files, swaps paths for URLs, builds the JSON body and sends a PUT, saving locally only on
 * success. Fields filled by getData and statistics (studentIds, currBeen, currStudentWorkId,
 * headnote) are read later by submit, refreshScore, getHeadnote and the query methods, so getData
 * must complete first.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.score.CalcScore;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.score.SimpleJudgeResult;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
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
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.ISinglePersonCorrectModel;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry state from one call to the next. The same instance has to serve getData before
 * the calls that read what it stored.
 */
public class SinglePersonCorrectModel implements ISinglePersonCorrectModel {

    /**
     * Overwritten by the question-id callback of every package read here (getData, the
     * content-package path, statistics and submit). It stays null until one of those callbacks
     * runs.
     */
    private List<String> oriQuestionIdsList = null;
    /**
     * The filtered resource list from the last statistics run that succeeded. refreshScore reports
     * a null success while it is null or empty.
     */
    private List<ResourceBean> currBeen;
    /**
     * Set at the end of statistics. It can be null when the server response held no student work,
     * because downloadSuccess then passes a null id.
     */
    private String currStudentWorkId;
    /**
     * The headnote text read from the student's headnote file, or from the work's file when that
     * is empty. getHeadnote hands it out once and then clears it.
     */
    private String headnote;
    /**
     * Each getData call adds its student id, and nothing here removes one, so a repeated id is
     * stored only once. submit, queryCorrectInfo and queryStuStatic all work on every id collected
     * so far.
     */
    private Set<Long> studentIds = new HashSet<>();
    /**
     * Stays at WORK_3_0 until a stored HomeWorkListBean supplies a version. The value is passed on
     * to ParseUtils and ViewUtils when answers and questions are built.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Replaced on every getData, even with null. statistics uses it to decide whether titles are
     * filtered; when it is null, no filtering is applied.
     */
    private HomeWorkListBean homeWorkListBean = null;

    /**
     * Returns the live list most recently delivered by a package-read callback, or null if none
     * has run yet.
     */
    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    /**
     * Runs on a new thread, so every outcome, including the argument checks, reaches the callback
     * asynchronously and never on the caller's thread. Later stages continue on download, HTTP or
     * executor threads.
     */
    @Override
    public void getData(final String workId, final long studentId, final boolean isStatistic, final boolean isExam, final RequestCallback<List<ItemEntity>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A studentId of zero or below is rejected along with an empty workId, before any
                // shared state changes.
                if (TextUtils.isEmpty(workId) || studentId <= 0) {
                    callback.callbackFail("传递过来的作业ID为空");
                    return;
                }

                // When no row matches, homeWorkListBean becomes null but mWorkVersion keeps the
                // value left by an earlier call.
                homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
                if (homeWorkListBean != null) {
                    mWorkVersion = homeWorkListBean.getWorkVersion();
                }
                // The id is recorded before the later checks, so a load that fails afterwards
                // still leaves the student in the set that submit uses.
                studentIds.add(studentId);

                // The callback stores the original question ids as a side effect. The returned
                // list decides below whether the load can continue.
                List<ResourceBean> been = TopicUtils.getResourceBeenByPackages(workId, true, new Function1<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> oriQuestionIds) {
                        oriQuestionIdsList = oriQuestionIds;
                        return null;
                    }
                }, null);

                // Statistic mode may go on with no local resources, because the online path can
                // fetch a content package. For example, isStatistic true, an empty list and a
                // network connection lead to getNetworkData and then loadResouceInfo. The same
                // case offline fails with 10006 in the branch below.
                if (isStatistic || (been != null && been.size() > 0)) {
                    // Offline mode runs with or without a network; otherwise no network fails.
                    if (!XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
                        if (XhTchApplication.isOffline()) {
                            if (been == null || been.size() <= 0) {
                                callback.callbackFail(10006, "缺少题目信息");
                                return;
                            }

                            // Offline loading depends entirely on the rows stored by an earlier
                            // online load for this work and student.
                            List<StudentWorkV1> list = DBUtil.getStudentWorkV1Service().queryBuilder().where(
                                    StudentWorkV1Dao.Properties.WorkId.eq(workId),
                                    StudentWorkV1Dao.Properties.StudentId.eq(studentId)
                            ).list();

                            // Exactly one stored student work is accepted. Zero rows and two or
                            // more rows fail with the same message.
                            if (list == null || list.size() != 1) {
                                callback.callbackFail("本地无作业数据，请重新打开作业");
                                return;
                            }

                            WorkV1 workV1 = DBUtils.queryWork(workId);
                            StudentWorkV1 work = list.get(0);
                            // Skips all network and download steps. The work's headnote path comes
                            // from the stored WorkV1 when there is one, otherwise null.
                            statistics(been, workId, work.getStudentWorkId(), studentId, work.getWorkTopicIds(), (workV1 == null) ? null : workV1.getHeadnotePath(), work.getHeadnotePath(), callback);
                        } else {
                            // Only the request URL and its parameters differ between the two
                            // branches; both hand the response to the same success handling.
                            if(isExam)
                                getExamNetWorkData(been, workId, studentId, isStatistic, callback);
                            else
                                getNetworkData(been, workId, studentId, isStatistic, callback);
                        }
                    } else {
                        callback.callbackFail("网络未连接，请检查网络");
                    }
                } else {
                    callback.callbackFail(10006, "缺少题目信息");
                }
            }
        }).start();

    }

    /**
     * 网络请求
     */
    private void getNetworkData(List<ResourceBean> been, String workId, long studentId, boolean isStatistic, RequestCallback<List<ItemEntity>> callback) {
        // The body carries workId and studentId together with serverTime 0. workId is also
        // formatted into the GET path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("workId", workId);
            jsonObject.put("studentId", studentId);
            jsonObject.put("serverTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String netHeadUrl = String.format("/api/v4/pub/t/work/%s", workId);
        HTTPRequest.Companion.of(netHeadUrl, HTTPRequest.RequestMethod.GET)
                .setParams(jsonObject.toString())
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        // In statistic mode with no local resources, the response is used first to
                        // download the content package; otherwise the local resources are parsed
                        // with it directly.
                        if (isStatistic && Utils.isListEmpty(been)) {
                            loadResouceInfo(workId, result, callback);
                        } else {
                            commonWork(been, workId, result, callback);
                        }
                    }

                    @Override
                    public void onFailed(int event, String errorCode, String errorMsg) {
                        // Passes the transport details through together with a fixed fallback
                        // message for the user.
                        callback.callbackFail(event, errorCode, errorMsg, "请求单人批改数据失败");
                    }
                });

    }

    /**
     * 网络请求试卷
     */
    private void getExamNetWorkData(List<ResourceBean> been, String workId, long studentId, boolean isStatistic, RequestCallback<List<ItemEntity>> callback) {
        // Unlike the homework request, the exam request's parameters omit workId; it travels only
        // in the path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentId", studentId);
            jsonObject.put("serverTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ExamNetHeadUrl = String.format("/api/v4/pub/t/exam/%s", workId);
        HTTPRequest.Companion.of(ExamNetHeadUrl, HTTPRequest.RequestMethod.GET)
                .setParams(jsonObject.toString())
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isStatistic && Utils.isListEmpty(been)) {
                            loadResouceInfo(workId, result, callback);
                        } else {
                            commonWork(been, workId, result, callback);
                        }
                    }

                    @Override
                    public void onFailed(int event, String errorCode, String errorMsg) {
                        callback.callbackFail(event, errorCode, errorMsg, "请求单人批改数据失败");
                    }
                });

    }

    /**
     * Only reached in statistic mode when no resources were found locally. It downloads the
     * package named by studentWork.contentUrl, builds resources from it off-thread, then hands
     * them and the original json to commonWork, so parse still sees the same response.
     */
    private void loadResouceInfo(String workId, final String json, final RequestCallback<List<ItemEntity>> callback) {
        if (TextUtils.isEmpty(json)) {
            // Fails the callback when the response is empty, cannot be parsed, has no
            // studentWork, or has an empty contentUrl.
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

        JSONObject studentWorkJson = jsonObject.optJSONObject("studentWork");
        if (studentWorkJson == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }

        final String contentUrl = studentWorkJson.optString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            // The download result map is not read; the resources are rebuilt from the same
            // contentUrl by getResourceBeenByPackagesUrlAsync once the download has finished.
            DownloadFileManager.getInstance().download(contentUrl, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> results) {
                    super.onSuccess(results);
                    // Only success is handled here. The executor task behind it always reports
                    // success, even with a null list, so commonWork runs with whatever list was
                    // built.
                    getResourceBeenByPackagesUrlAsync(workId, contentUrl, new RequestCallback<List<ResourceBean>>() {
                        @Override
                        protected void onSuccess(List<ResourceBean> result) {
                            commonWork(result, workId, json, callback);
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
     * Builds the resource list on the shared Task executor rather than on the download callback's
     * thread. It refreshes oriQuestionIdsList as it goes and passes the list on whether or not it
     * is empty.
     */
    private void getResourceBeenByPackagesUrlAsync(String workId, String contentUrl, final RequestCallback<List<ResourceBean>> callback) {
        Task.getInstance().executor(() -> {
            List<ResourceBean> list = TopicUtils.getResourceBeenByPackagesUrl(workId, contentUrl, true, oriQuestionIds -> {
                oriQuestionIdsList = oriQuestionIds;
                return null;
            }, bean -> null);
            callback.callbackSuccess(list);
        });
    }

    private void commonWork(List<ResourceBean> been, String workId, String json, RequestCallback<List<ItemEntity>> callback) {
        // parse returns null only for an empty or unparsable json. Any parsed response, even one
        // without topics, goes on to the download step.
        WorkV1 workV1 = parse(been, workId, json);
        if (workV1 == null) {
            callback.callbackFail("未加载到作业数据");
        } else {
            Set<String> urls = new HashSet<>();
            // Gathers every remote file the work refers to into one set, so a URL shared by
            // several records is downloaded only once.
            setUrls(urls, workV1);
            download(been, workV1, urls, callback);
        }
    }

    /**
     * Builds a WorkV1 from the response: headNote, topics into the all-correct map, lecture data,
     * topicCorrectDTOList for question amendment, and studentWork with topicResults and answers
     * for this student. The lecture and amendment calls write their data as side effects during
     * parsing, before any file download happens.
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

        WorkV1 workV1 = new WorkV1();
        workV1.setWorkId(workId);
        // optString yields an empty string when headNote is absent; putUrl later drops such a
        // value because it is not a URL.
        workV1.setHeadnoteUrl(jsonObject.optString("headNote"));
        workV1.setAllCorrectMap(ParseUtils.parseTopicAll(jsonObject.optJSONArray("topics"), workId));
        Map<String, TopicAllV1> allMap = workV1.getAllCorrectMap();
        // Lecture info for the parsed topics is removed before handleWatchInfo and
        // handleLectureExists store the new data. In the other order, the fresh data would be
        // deleted.
        if (allMap != null)
            CommonUtil.deleteLectureInfo(allMap.values(), workId); // 先删除原来的
        if (jsonObject.has("lectureWatchInfo"))
            CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId);
        if (jsonObject.has("lectureExists"))
            CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId);
        Map<String, TopicAllV1> mQuestionMaps = workV1.getAllCorrectMap();
        if (mQuestionMaps != null) {
            JSONArray tQuestionCorrectArray = jsonObject.optJSONArray("topicCorrectDTOList");
            if (tQuestionCorrectArray != null) {
                // The amendment parser receives the ids of every topic in the all-correct map,
                // which are the keys parseTopicAll produced.
                Set<String> keys = mQuestionMaps.keySet();
                List<String> questionIdsList = new ArrayList<>(keys);
                BadQuestionAmendModel mBadQuestionAmendModel = new BadQuestionAmendModel();
                mBadQuestionAmendModel.parseQuestionAmend(workId, questionIdsList, tQuestionCorrectArray.toString());
            }
        }
        JSONObject studentWorkJson = jsonObject.optJSONObject("studentWork");
        // The student work is built against the local resources and the current work version. Its
        // topic results are keyed by the student work id, and the answers array is then merged
        // into those topics.
        StudentWorkV1 work = ParseUtils.getStudentWorkByJson(studentWorkJson, workId, been, mWorkVersion);
        if (work != null) {
            Map<String, TopicV1> topicMap = ParseUtils.parseTopicResult(jsonObject.optJSONArray("topicResults"), work.getStudentWorkId(), been);
            work.setTopics(ParseUtils.parseTopicByAnswers(studentWorkJson.optJSONArray("answers"), topicMap));
            workV1.putStudentWork(work);
        }

        // Returned even when there is no student work. downloadSuccess then continues with a null
        // studentWorkId, student id 0 and null topic ids.
        return workV1;
    }

    /**
     * Collects the work headnote, each all-correct topic URL, and each student work's headnote and
     * topic URLs. These are the same fields saveWork later maps back to local paths.
     */
    private void setUrls(Set<String> urls, WorkV1 workV1) {
        putUrl(urls, workV1.getHeadnoteUrl());

        Map<String, TopicAllV1> allCorrectMap = workV1.getAllCorrectMap();
        if (allCorrectMap != null) {
            for (Map.Entry<String, TopicAllV1> entry : allCorrectMap.entrySet()) {
                TopicAllV1 value = entry.getValue();
                putUrl(urls, value.getUrl());
            }
        }

        Map<String, StudentWorkV1> studentWorks = workV1.getStudentWorks();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                StudentWorkV1 studentWorkV1 = entry.getValue();
                putUrl(urls, studentWorkV1.getHeadnoteUrl());
                Map<String, TopicV1> topics = studentWorkV1.getTopics();
                if (topics != null) {
                    for (Map.Entry<String, TopicV1> topicEntry : topics.entrySet()) {
                        TopicV1 topicV1 = topicEntry.getValue();
                        putUrl(urls, topicV1.getUrl());
                    }
                }
            }
        }
    }

    /**
     * Skips null values and anything FileUtil.checkIsUrl rejects, such as an empty headNote or a
     * value that is already a local path.
     */
    private void putUrl(Set<String> urls, String url) {
        if (url != null && FileUtil.checkIsUrl(url)) {
            urls.add(url);
        }
    }

    /**
     * Files are saved in a directory named after the work id. On success the callback map is keyed
     * by URL, with the saved path as the value; saveWork looks paths up by URL. A single download
     * failure fails the whole load.
     */
    private void download(final List<ResourceBean> been, final WorkV1 work, final Set<String> urls, final RequestCallback<List<ItemEntity>> callback) {
        if (urls.size() > 0) {
            DownloadEntity downloadEntity = new DownloadEntity(102, urls);
            downloadEntity.setSaveDir(work.getWorkId());
            DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> results) {
                    downloadSuccess(been, work, results, callback);
                }

                @Override
                public void onFailed(String errorMsg) {
                    callback.callbackFail(errorMsg);
                }
            });
        } else {
            // With nothing to download, saving continues with null paths. saveWork then sets
            // student headnote and topic paths to empty strings, and the reconcile steps fill them
            // from stored rows.
            downloadSuccess(been, work, null, callback);
        }
    }

    private void downloadSuccess(List<ResourceBean> been, WorkV1 work, Map<String, String> paths, RequestCallback<List<ItemEntity>> callback) {
        // The database is updated before the items are built, so statistics and the later submit
        // see the merged rows.
        saveWork(work, paths);

        // Only the first student work is used. parse adds at most one, so this is the student
        // requested in getData.
        List<StudentWorkV1> list = TopicUtils.covertValue(work.getStudentWorks());

        String studentWorkId = null;
        long studentId = 0;
        String workHeadnotePath = work.getHeadnotePath();
        String studentHeadnotePath = null;
        List<String> topicIds = null;

        if (list.size() > 0) {
            StudentWorkV1 studentWorkV1 = list.get(0);
            studentWorkId = studentWorkV1.getStudentWorkId();
            studentId = studentWorkV1.getStudentId();
            topicIds = studentWorkV1.getWorkTopicIds();
            studentHeadnotePath = studentWorkV1.getHeadnotePath();
        }

        statistics(been, work.getWorkId(), studentWorkId, studentId, topicIds, workHeadnotePath, studentHeadnotePath, callback);
    }

    /**
     * Writes local paths onto the parsed objects, then flattens them for reconciliation. Topics go
     * into topicMap and results (stem, revise and indexed) into resultMap, each keyed by
     * DataUtils.getKey. Every topic id and result topic id goes into topicIds, which drives the
     * score-modification check.
     */
    private void saveWork(WorkV1 workV1, Map<String, String> paths) {
        Map<String, TopicV1> topicMap = new HashMap<>();
        Map<String, ResultV1> resultMap = new HashMap<>();
        Map<String, TopicAllV1> allMap = workV1.getAllCorrectMap();
        Set<String> topicIds = new HashSet<>();
        // The work headnote and all-correct paths change only when something was downloaded. For
        // example, with paths {u1: /w/h.png} and a headnoteUrl of u1, the headnote path becomes
        // /w/h.png; a URL missing from the map yields null.
        if (paths != null && paths.size() > 0) {
            workV1.setHeadnotePath(paths.get(workV1.getHeadnoteUrl()));
            if (allMap != null) {
                for (Map.Entry<String, TopicAllV1> entry : allMap.entrySet()) {
                    TopicAllV1 topicAllV1 = entry.getValue();
                    topicAllV1.setPath(paths.get(topicAllV1.getUrl()));
                }
            }
        }

        Map<String, StudentWorkV1> studentWorks = workV1.getStudentWorks();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                StudentWorkV1 studentWorkV1 = entry.getValue();
                // An empty path here is replaced by the stored path in updateStudentWork, because
                // TextUtils.isEmpty treats "" and null alike.
                studentWorkV1.setHeadnotePath((paths == null) ? "" : paths.get(studentWorkV1.getHeadnoteUrl()));
                Map<String, TopicV1> topics = studentWorkV1.getTopics();
                if (topics != null) {
                    for (Map.Entry<String, TopicV1> topicEntry : topics.entrySet()) {
                        TopicV1 topicV1 = topicEntry.getValue();
                        topicIds.add(topicV1.getTopicId());
                        topicV1.setPath((paths == null) ? "" : paths.get(topicV1.getUrl()));
                        topicMap.put(DataUtils.getKey(topicV1), topicV1);

                        ResultV1 stemResult = topicV1.getStemResult();
                        if (stemResult != null) {
                            resultMap.put(DataUtils.getKey(stemResult), stemResult);
                        }

                        ResultV1 reviseResult = topicV1.getReviseResult();
                        if (reviseResult != null) {
                            resultMap.put(DataUtils.getKey(reviseResult), reviseResult);
                        }

                        // Each indexed result adds its own topic id as well, so results whose
                        // topic id differs from the parent topic still take part in the
                        // score-modification lookup.
                        SparseArray<ResultV1> results = topicV1.getResults();
                        if (results != null) {
                            int size = results.size();
                            for (int index = 0; index < size; ++index) {
                                ResultV1 resultV1 = results.valueAt(index);
                                topicIds.add(resultV1.getTopicId());
                                resultMap.put(DataUtils.getKey(resultV1), resultV1);
                            }
                        }
                    }
                }
            }
        }

        updateDatabaseData(workV1, topicIds, allMap, studentWorks, topicMap, resultMap);
    }

    /**
     * Reconciles each table against the stored rows in a fixed order: work, all-correct topics,
     * student works, topics, results, and finally choice results for the work. The topic and
     * result queries use only the student work ids already stored locally.
     */
    private void updateDatabaseData(WorkV1 workV1,
                                    Set<String> topicIds,
                                    Map<String, TopicAllV1> allMap,
                                    Map<String, StudentWorkV1> studentWorkMap,
                                    Map<String, TopicV1> topicMap,
                                    Map<String, ResultV1> resultMap) {
        String workId = workV1.getWorkId();

        WorkV1 queryWork = DataUtils.queryWork(workId);
        updateWork(workV1, queryWork);

        Map<String, TopicAllV1> queryAllMap = DataUtils.queryTopicAllMap(workId);
        updateTopicAll(allMap, queryAllMap);

        Set<String> studentWorkIds = null;
        Map<String, StudentWorkV1> queryStudentWorkMap = null;
        // The stored student works are queried only when the response brought at least one.
        // Otherwise every later query receives a null id set.
        if (studentWorkMap != null && studentWorkMap.size() > 0) {
            queryStudentWorkMap = DataUtils.queryStudentWorkMap(studentWorkMap.keySet());
        }

        if (queryStudentWorkMap != null) {
            // The ids come from the stored rows that match the new keys. A student work loaded for
            // the first time therefore has no stored topics or results to compare against.
            studentWorkIds = queryStudentWorkMap.keySet();
        }

        updateStudentWork(studentWorkMap, queryStudentWorkMap);
        updateTopic(topicMap, DataUtils.queryTopicMap(studentWorkIds));
        updateResult(workV1.getWorkId(), topicIds, resultMap, DataUtils.queryResultMap(studentWorkIds));
        DataUtils.updateChoiceResult(workId);
    }

    /**
     * Keeps the previously stored headnote path when this load produced none, so an existing file
     * reference is not lost when nothing new was downloaded.
     */
    private void updateWork(WorkV1 workV1, WorkV1 queryWork) {
        if (queryWork != null) {
            if (TextUtils.isEmpty(workV1.getHeadnotePath())) {
                workV1.setHeadnotePath(queryWork.getHeadnotePath());
            }
        }
        DataUtils.saveWork(workV1);
    }

    /**
     * A three-way merge keyed by map key. Entries only in the new map are inserted, entries only
     * in the stored map are deleted, and shared entries take the stored path when the new one is
     * empty, then are written. For example, new {A,B} against stored {B,C} inserts A, deletes C
     * and updates B.
     */
    private void updateTopicAll(Map<String, TopicAllV1> allMap, Map<String, TopicAllV1> queryAllMap) {
        Map<String, TopicAllV1> diffMap = DataUtils.getDiffMap(allMap, queryAllMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(diffMap));
        }

        diffMap = DataUtils.getDiffMap(queryAllMap, allMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getTopicAllV1Service().delete(TopicUtils.covertValue(diffMap));
        }

        Map<String, TopicAllV1> sameMap = DataUtils.getSameMap(allMap, queryAllMap);
        // queryAllMap is required here because the loop reads each shared entry's stored path from
        // it.
        if (sameMap != null && sameMap.size() > 0 && queryAllMap != null) {
            Set<String> sameKeys = sameMap.keySet();
            for (String key : sameKeys) {
                TopicAllV1 topicAllV1 = allMap.get(key);
                TopicAllV1 v1 = queryAllMap.get(key);
                if (TextUtils.isEmpty(topicAllV1.getPath())) {
                    topicAllV1.setPath(v1.getPath());
                }
            }
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
        }
    }

    /**
     * Follows the same insert, delete and merge steps as updateTopicAll, with the headnote path
     * standing in for the topic file path.
     */
    private void updateStudentWork(Map<String, StudentWorkV1> studentWorkMap, Map<String, StudentWorkV1> queryStudentWorkMap) {
        Map<String, StudentWorkV1> diffMap = DataUtils.getDiffMap(studentWorkMap, queryStudentWorkMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(diffMap));
        }

        diffMap = DataUtils.getDiffMap(queryStudentWorkMap, studentWorkMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().delete(TopicUtils.covertValue(diffMap));
        }

        Map<String, StudentWorkV1> sameMap = DataUtils.getSameMap(studentWorkMap, queryStudentWorkMap);
        if (sameMap != null && sameMap.size() > 0 && queryStudentWorkMap != null) {
            Set<String> sameKeys = sameMap.keySet();
            for (String key : sameKeys) {
                StudentWorkV1 studentWorkV1 = studentWorkMap.get(key);
                StudentWorkV1 master = queryStudentWorkMap.get(key);
                if (TextUtils.isEmpty(studentWorkV1.getHeadnotePath())) {
                    studentWorkV1.setHeadnotePath(master.getHeadnotePath());
                }
            }
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
        }
    }

    /**
     * Uses the same three-way merge as the other tables. For shared topics, the resetRevise flag
     * is always taken from the stored row, so server data never changes it.
     */
    private void updateTopic(Map<String, TopicV1> topicMap, Map<String, TopicV1> queryTopicMap) {

        Map<String, TopicV1> diffMap = DataUtils.getDiffMap(topicMap, queryTopicMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(diffMap));
        }

        diffMap = DataUtils.getDiffMap(queryTopicMap, topicMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getTopicV1Service().delete(TopicUtils.covertValue(diffMap));
        }

        Map<String, TopicV1> sameMap = DataUtils.getSameMap(topicMap, queryTopicMap);
        if (sameMap != null && sameMap.size() > 0 && queryTopicMap != null) {
            Set<String> sameKeys = sameMap.keySet();
            for (String key : sameKeys) {
                TopicV1 topic = topicMap.get(key);
                TopicV1 queryTopic = queryTopicMap.get(key);
                if (TextUtils.isEmpty(topic.getPath())) {
                    topic.setPath(queryTopic.getPath());
                }

                // The stored flag wins even when the server copy differs, because only the local
                // row holds it.
                topic.setResetRevise(queryTopic.isResetRevise());
            }

            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
        }
    }

    /**
     * Merges results the same way, then decides what happens to the teacher's local marks. Topics
     * that TopicScoreManager reports as having modified scores lose their proof state and write
     * scores. The others keep the stored proof fields. Write-score values gathered along the way
     * are stored through ConstConfigHelper at the end, even when the map is empty.
     */
    private void updateResult(String workId, Set<String> topicIds, Map<String, ResultV1> resultMap, Map<String, ResultV1> queryResultMap) {

        Map<String, ResultV1> diffMap = DataUtils.getDiffMap(resultMap, queryResultMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(diffMap));
        }

        diffMap = DataUtils.getDiffMap(queryResultMap, resultMap);
        if (diffMap != null && diffMap.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(diffMap));
        }

        Map<String, ResultV1> sameMap = DataUtils.getSameMap(resultMap, queryResultMap);
        Map<String, Object> values = new HashMap<>();
        if (sameMap != null && sameMap.size() > 0 && queryResultMap != null) {
            // The modification check runs once for all collected topic ids; a missing entry in the
            // returned map counts as unmodified.
            Map<String, Boolean> isModifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            Set<String> sameKeys = sameMap.keySet();
            for (String key : sameKeys) {
                ResultV1 resultV1 = resultMap.get(key);
                ResultV1 queryResultV1 = queryResultMap.get(key);
                Boolean aBoolean = isModifyTopicScores.get(resultV1.getTopicId());
                if (aBoolean != null && aBoolean) {
                    resultV1.setTeacherProof(0);
                    resultV1.setProofreadResultChanged(false);
                    resultV1.setWriteScore(null);
                    resultV1.setWriteScoreText(null);

                    // Empty strings are stored under the write-score keys so any earlier cached
                    // score for this result is cleared as well.
                    values.put(DBUtils.getKeyByWriteScore(resultV1), "");
                    values.put(DBUtils.getKeyByWriteScoreStr(resultV1), "");
                } else {
                    resultV1.setTeacherProof(queryResultV1.getTeacherProof());
                    resultV1.setProofreadResultChanged(queryResultV1.isProofreadResultChanged());
                    // The comparison runs after the two proof fields were copied from the stored
                    // row, so only differences in other fields cause the write-score values to be
                    // stored.
                    if (!TextUtils.equals(resultV1.toString(), queryResultV1.toString())) {
                        values.put(DBUtils.getKeyByWriteScore(resultV1), resultV1.getWriteScore());
                        values.put(DBUtils.getKeyByWriteScoreStr(resultV1), resultV1.getWriteScoreText());
                    }
                }
            }

            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(sameMap));
        } else if (resultMap != null && resultMap.size() > 0) {
            Map<String, Boolean> isModifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            List<ResultV1> list = new ArrayList<>();
            for (String key : resultMap.keySet()) {
                ResultV1 v1 = resultMap.get(key);
                Boolean aBoolean = isModifyTopicScores.get(v1.getTopicId());
                if (aBoolean != null && aBoolean) {
                    v1.setTeacherProof(0);
                    v1.setProofreadResultChanged(false);
                    v1.setWriteScore(null);
                    v1.setWriteScoreText(null);

                    values.put(DBUtils.getKeyByWriteScore(v1), "");
                    values.put(DBUtils.getKeyByWriteScoreStr(v1), "");
                    list.add(v1);
                } else {
                    values.put(DBUtils.getKeyByWriteScore(v1), v1.getWriteScore());
                    values.put(DBUtils.getKeyByWriteScoreStr(v1), v1.getWriteScoreText());
                }
            }

            if (!list.isEmpty()) {
                DBUtils.saveResult(list);
            }
        }

        ConstConfigHelper.putMapValues(values);
    }

    /**
     * Turns the resources into display items for one student. The list is filtered to the
     * student's topic ids, and each title becomes a title item while each question becomes a
     * question item tied to this student work. It also sets currBeen, currStudentWorkId and
     * headnote, which the later calls read.
     */
    private void statistics(final List<ResourceBean> been,
                            final String workId,
                            final String studentWorkId,
                            final long studentId,
                            List<String> topicIds,
                            final String workHeadnotePath,
                            final String studentHeadnotePath,
                            final RequestCallback<List<ItemEntity>> callback) {
        List<ResourceBean> list = been;
        // Callers may pass an empty list, as the statistic path does when nothing was stored
        // locally. The packages are then read again, which also refreshes oriQuestionIdsList.
        if (Utils.isListEmpty(been)) {
            list = TopicUtils.getResourceBeenByPackages(workId, true, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> oriQuestionIds) {
                    oriQuestionIdsList = oriQuestionIds;
                    return null;
                }
            }, null);
        }

        // Title filtering depends on the stored work's flag. Without a HomeWorkListBean, it is
        // off.
        boolean filterTitle = (homeWorkListBean != null) && TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag());
        currBeen = TopicUtils.getResourceBeen(list, topicIds, filterTitle);
        // Fails when the filtered list is null or empty.
        if (currBeen == null || currBeen.size() <= 0) {
            callback.callbackFail(10006, "缺少题目信息");
            return;
        }

        final List<ItemEntity> itemEntityList = new ArrayList<>();
        //数据库获取当前选择题的结果信息
        Map<String, ChoiceAnswerRecordBean> choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(workId);

        //数据库获取当前讲解的数据信息
        List<String> lectureList = LectureExistsResponse.getLectureExistsByWorkId(workId);

        // Maps a question id to the ids of its children. Entries come both from a parent's child
        // list and from each child's parent id, so one set gathers both.
        Map<String, Set<String>> questionIdMap = new HashMap<>();

        for (ResourceBean resourceBean : currBeen) {
            QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
            String questionId = contentInfo.getQuestionId();
            Set<String> ids = new HashSet<>();
            ids.add(questionId);
            // Child ids count toward the lecture flag only for child-layout questions. For other
            // layouts, only the question's own id is checked.
            if (TopicUtils.isChildQuestionLayout(contentInfo.getQuestionLayoutType())
                    && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                ids.addAll(resourceBean.getChildQuestionIds());
            }
            resourceBean.setShowLecture(ParseUtils.isExistesLecture(lectureList, ids));

            List<ResourceBean> childList = resourceBean.getChildList();
            if (childList != null) {
                // An existing set is reused, so children recorded earlier through their parent id
                // are merged rather than replaced.
                Set<String> set = questionIdMap.get(questionId);
                if (set == null) {
                    set = new HashSet<>();
                }

                for (int i = 0, size = childList.size(); i < size; i++) {
                    ResourceBean bean = childList.get(i);
                    QuestionPoolContentInfo info = bean.getmQuestionInfo();
                    // Children without question info are skipped, but the parent's entry is still
                    // stored, even when its set ends up empty.
                    if (info == null) {
                        continue;
                    }

                    set.add(info.getQuestionId());
                }

                questionIdMap.put(questionId, set);
            }

            String parentQuestionId = contentInfo.getParentQuestionId();
            boolean haveParentId = TopicUtils.haveParentId(parentQuestionId);
            if (haveParentId) {
                Set<String> set = questionIdMap.get(parentQuestionId);
                if (set == null) {
                    set = new HashSet<>();
                }

                set.add(questionId);
                questionIdMap.put(parentQuestionId, set);
            }

            if (resourceBean.isTitle()) {
                // The title text is the question number followed directly by the stem content,
                // with no separator.
                itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE,
                        resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent()));
            } else {
                try {
                    QTQuestion question = null;
                    // A stored choice answer record, when there is one, goes into the question so
                    // that earlier selections appear again.
                    ChoiceAnswerRecordBean answerRecordBean = choiceAnswerRecordBeanMap.get(questionId);
                    if (answerRecordBean == null) {
                        question = ViewUtils.getQuestion(4, resourceBean, mWorkVersion);
                    } else {
                        question = ViewUtils.getQuestion(4, resourceBean, mWorkVersion, answerRecordBean);
                    }
                    DataUtils.setSinglePersonCorrect(question, workId, studentWorkId);
                    itemEntityList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION,
                            new WorkTopicBean(resourceBean, question)));
                } catch (TypeException e) {
                    // A question whose type cannot be built is logged and left out. The item list
                    // can therefore be shorter than currBeen, while the call still succeeds.
                    LogManager.Companion.getInstance().writeException("单人批-->\n\n" + e.getMessage());
                }
            }
        }

                // These fields are set only after every item has been built. A failed run leaves
                // the values from the previous successful run.
                currStudentWorkId = studentWorkId;
        // The student's own headnote file comes first; the work's headnote is used only when the
        // student's is missing or empty.
        headnote = DataPacketUtils.readString(studentHeadnotePath);
                if (TextUtils.isEmpty(headnote)) {
        headnote = DataPacketUtils.readString(workHeadnotePath);
                }
                callback.callbackSuccess(itemEntityList);
                }

                @Override
                public void submit(boolean isExam,String workId,final RequestCallback<String> callback) {

                Task.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
                }

                if (studentIds.size() <= 0) {
                callback.callbackFail("传递过来的学生ID集合为空");
                return;
                }

                // Resources are read here with their own flags and a null topic filter. They are
                // used only to decide which results carry write scores when the body is built.
                List<ResourceBean> been = TopicUtils.getResourceBeen(workId, true, null, false, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> oriQuestionIds) {
                oriQuestionIdsList = oriQuestionIds;
                return null;
                }
                }, null);
                if (been != null && been.size() > 0) {
                // Offline is checked before connectivity, so offline mode reports OFFLINE_STATE
                // even when the network is also down.
                if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
                } else if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
                }

                // Only the uncorrected student works for the collected students are submitted. If
                // every one is already corrected, the call fails without contacting the server.
                Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryNoCorrectStuWork(workId, studentIds);
                if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "submit studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                Set<String> studentWorkIds = studentWorkMap.keySet();
                // Topics and results are read from the database rather than from the display
                // items, so only marks already saved locally are submitted.
                List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);
                if (topics == null || topics.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "submit topics isEmptyOrNull---->" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                List<ResultV1> results = DataUtils.queryResults(studentWorkIds);
                if (results == null || results.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "submit results isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                uploadFile(been, workId, studentWorkMap, topics, results,isExam, callback);

                } else {
                callback.callbackFail(10006, "缺少题目信息");
                }
                }
                });
                }

                /**
                 * 上传文件
                 */
                private void uploadFile(final List<ResourceBean> been, final String workId,
                final Map<String, StudentWorkV1> studentWorkMap,
                final List<TopicV1> topics,
                final List<ResultV1> results,
                final boolean isExam,
                final RequestCallback<String> callback) {
                List<String> paths = new ArrayList<>();

                for (StudentWorkV1 workV1 : studentWorkMap.values()) {
                FileManager.setPath(paths, workV1.getHeadnotePath());
                }

                for (TopicV1 t : topics) {
                FileManager.setPath(paths, t.getPath());
                }

                if (paths.size() > 0) {
                FileManager.uploadMultiBatch(paths).setOnSuccessListener(new UploadMultiBatch.OnSuccessListener() {
                @Override
                public void onSuccess(Map<String, String> pathsMap) {
                uploadFileSuccess(workId, been, studentWorkMap, topics, results, pathsMap, isExam, callback);
                }
                }).setOnFailedListener(new UploadMultiBatch.OnFailedListener() {
                @Override
                public void onFailed(String errorMsg) {
                callback.callbackFail(errorMsg);
                }
                }).startSync();
                } else {
                // With no local files, the body is built with a null map and every existing URL is
                // kept.
                uploadFileSuccess(workId, been, studentWorkMap, topics, results, null, isExam, callback);
                }
                }

                /**
                 * Builds the body and picks the endpoint. A JSONException raised while building is
                 * logged and reported through the callback instead of being thrown.
                 */
                private void uploadFileSuccess(String workId, List<ResourceBean> been, Map<String, StudentWorkV1> studentWorkMap,
                List<TopicV1> topics,
                List<ResultV1> results,
                Map<String, String> pathsMap,
                boolean isExam,
                RequestCallback<String> callback) {

                try {
                String params = getSubmitParams(been, studentWorkMap, topics, results, pathsMap);
                LogManager.Companion.getInstance().write(workId, "单人批--开始上传作业---->" + params);
                if (isExam)
                sendExamRequestSubmit(workId, params, studentWorkMap, results, callback);
                else
                sendRequestSubmit(workId, params, studentWorkMap, results, callback);
                } catch (JSONException e) {
                LogManager.Companion.getInstance().write(workId, "单人批--上传作业参数异常---->" + e.getMessage());
                callback.callbackFail(e.getMessage());
                }
                }

                /**
                 * 获取提交的参数
                 */
                private String getSubmitParams(List<ResourceBean> been,
                Map<String, StudentWorkV1> studentWorkMap,
                List<TopicV1> topics,
                List<ResultV1> results,
                Map<String, String> pathsMap) throws JSONException {
                if (pathsMap != null && pathsMap.size() > 0) {
                for (StudentWorkV1 workV1 : studentWorkMap.values()) {
                String path = workV1.getHeadnotePath();
                // Only paths present in the upload map are replaced; any other headnote keeps its
                // current URL.
                if (pathsMap.containsKey(path)) {
                workV1.setHeadnoteUrl(pathsMap.get(path));
                }
                }

                for (TopicV1 t : topics) {
                String path = t.getPath();
                if (pathsMap.containsKey(path)) {
                t.setUrl(pathsMap.get(path));
                }
                }
                }

                for (StudentWorkV1 v : studentWorkMap.values()) {
                v.setState(6);
                }

                Map<String, TopicV1> topicMap = new HashMap<>(topics.size());
                for (TopicV1 v : topics) {
                // Results find their topic through DataUtils.getKeyByTopic, so the lookup succeeds
                // only when getKey for a topic produces the same key from its student work id and
                // topic id.
                topicMap.put(DataUtils.getKey(v), v);
                }

                for (ResultV1 r : results) {
                String studentWorkId = r.getStudentWorkId();
                StudentWorkV1 studentWorkV1 = studentWorkMap.get(studentWorkId);
                String keyByTopic = DataUtils.getKeyByTopic(studentWorkId, r.getTopicId());
                TopicV1 topicV1 = topicMap.get(keyByTopic);
                // A result whose topic is missing is logged and left out of the body, and the
                // remaining results are still processed.
                if (topicV1 == null) {
                LogManager.Companion.getInstance().write(studentWorkV1.getWorkId(), "getSubmitParams 中获取topicMap.get(" + keyByTopic + ") 为null了，跳过该循环");
                continue;
                }

                // Area 1 becomes the stem result, area 3 the revise result, and area 2 is added to
                // the indexed results. Any other area attaches nothing, but the topic is still put
                // on the student work below.
                switch (r.getArea()) {
                case 1:

                topicV1.setStemResult(r);

                break;

                case 3:

                topicV1.setReviseResult(r);

                break;

                case 2:

                topicV1.putResult(r);

                break;
                }

                studentWorkV1.putTopic(topicV1);
                }

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                //学生作业得分标准
                Set<String> writeScoreKeys = new HashSet<>();
                // Each result is matched against the resources by question id, and the search
                // stops at the first match that defines a write score. Both write-score keys of
                // that result are then requested from the cache.
                for (int i = 0; i < results.size(); i++) {
                ResultV1 resultV1 = results.get(i);
                if (resultV1 != null) {
                String questionId = resultV1.getQuestionId();
                for (ResourceBean bean : been) {
                if (bean != null && bean.getmQuestionInfo() != null && TextUtils.equals(bean.getmQuestionInfo().getQuestionId(), questionId)
                        && ParseUtils.isExistWriteScore(bean)) {
                writeScoreKeys.add(DBUtils.getKeyByWriteScore(results.get(i)));
                writeScoreKeys.add(DBUtils.getKeyByWriteScoreStr(results.get(i)));
                break;
                }
                }
                }
                }
                Map<String, String> valueByKeys = ConstConfigHelper.getValueByKeys(writeScoreKeys);


                for (StudentWorkV1 v : studentWorkMap.values()) {
                // Each student work is serialized together with the cached write-score values. A
                // null JSON is skipped, so the list can hold fewer entries than there are student
                // works.
                JSONObject json = ParseUtils.toJsonByStudentWorkCorrect(v, been, valueByKeys, "");
                if (json != null) {
                jsonArray.put(json);
                }
                }

                jsonObject.put("workSingleCorrectDtolist", jsonArray);
                return jsonObject.toString();
                }

                /**
                 * Sends the body as a PUT with a 60 timeout. The changed student works and results
                 * are saved locally only after the server accepts them. On failure nothing is
                 * saved, and the rows stay uncorrected, so submit can be called again.
                 */
                private void sendRequestSubmit(final String workId, String params, final Map<String, StudentWorkV1> studentWorkMap, final List<ResultV1> results, final RequestCallback<String> callback) {
                String netUrl = String.format("/v2/t/works/%s/singleCorrectWork/", workId);
                HTTPRequest.Companion.of(netUrl, HTTPRequest.RequestMethod.PUT)
                        .setParams(params).setTimeOut(60).sendRequest(new HTTPRequest.ICallback() {
                @Override
                public void onSuccess(String result) {
                DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                DBUtils.saveResult(results);
                LogManager.Companion.getInstance().write(workId, "-------单批--上传作业成功-----" + result);
                callback.callbackSuccess("作业批改成功");
                }

                @Override
                public void onFailed(int event, String errorCode, String errorMsg) {
                LogManager.Companion.getInstance().write(workId, "------单批--上传作业失败---->code" + event + ",msg----->" + errorCode + ",httpMsg----->" + errorMsg);
                callback.callbackFail(event, errorCode, errorMsg, "用户服务器：上交作业失败");
                }
                });
                }

                /**
                 * Works like sendRequestSubmit but uses the exam endpoint and exam messages. Local
                 * saving also happens only on success.
                 */
                private void sendExamRequestSubmit(final String workId, String params, final Map<String, StudentWorkV1> studentWorkMap, final List<ResultV1> results, final RequestCallback<String> callback) {
                String netUrl = String.format("/api/v4/pub/t/exams/%s/singleCorrectWork", workId);
                HTTPRequest.Companion.of(netUrl, HTTPRequest.RequestMethod.PUT)
                        .setParams(params).setTimeOut(60).sendRequest(new HTTPRequest.ICallback() {
                @Override
                public void onSuccess(String result) {
                DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                DBUtils.saveResult(results);
                LogManager.Companion.getInstance().write(workId, "-------单批--上传考试作业成功-----" + result);
                callback.callbackSuccess("考试作业批改成功");
                }

                @Override
                public void onFailed(int event, String errorCode, String errorMsg) {
                LogManager.Companion.getInstance().write(workId, "------单批--上传考试作业失败---->code" + event + ",msg----->" + errorCode + ",httpMsg----->" + errorMsg);
                callback.callbackFail(event, errorCode, errorMsg, "用户服务器：上交考试作业失败");
                }
                });
                }

                /**
                 * Returns the live set, so callers see ids that later getData calls add.
                 */
                @Override
                public Set<Long> getStudentIds() {
                return studentIds;
                }

                @Override
                public String getStudentWorkId() {
                return currStudentWorkId;
                }

                /**
                 * One-shot read: returns the loaded headnote, or "" when none was loaded, then
                 * clears it. A second call returns "" until statistics runs again.
                 */
                @Override
                public String getHeadnote () {
                String header = headnote;
                if (header == null) {
                header = "";
                }

                headnote = null;
                return header;
                }

                @Override
                public void refreshScore (String workId, List < ItemEntity > itemEntities, RequestCallback<String > callback){
                // With no items or no filtered resources, success with null is reported right away
                // on the caller's thread; every other case answers from the executor.
                if (Utils.isListEmpty(itemEntities) || Utils.isListEmpty(currBeen)) {
                callback.callbackSuccess(null);
                return;
                }
                Task.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                // A judge result is built for each result entry of every question item, and
                // scoring rules are added for each non-title resource in currBeen. CalcScore
                // combines the two, and the total is formatted for the work.
                CalcScore calcScore = new CalcScore();
                List<SimpleJudgeResult> list = new ArrayList<>();
                for (ItemEntity itemEntity : itemEntities) {
                if (itemEntity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                continue;
                }

                Object object = itemEntity.data;
                if (!(object instanceof WorkTopicBean)) {
                continue;
                }

                QTQuestion question = ((WorkTopicBean) object).getQuestion();
                if (question == null) {
                continue;
                }

                QTQuestionEntity entity = question.getQTQuestionEntity();
                if (entity == null) {
                continue;
                }

                QTQuestionContent content = entity.getQuestionContent();
                if (content == null) {
                continue;
                }

                final String questionId = content.getQuestionId();
                if (TextUtils.isEmpty(questionId)) {
                continue;
                }

                // Questions the student asked for help on are recorded before the empty-result
                // checks, so such a question counts even when it has no result entries.
                if (question.isSeekHelp()) {
                calcScore.addHelpedQuestionId(questionId);
                }

                SparseArray<QTResultEntity> array = entity.getResultDataSparse();
                if (array == null) {
                continue;
                }

                int size = array.size();
                if (size <= 0) {
                continue;
                }

                // type 10 also counts a chosen section as a reply
                boolean isChoice = content.getQuestionSystemType() == 10;
                for (int i = 0; i < size; ++i) {
                QTResultEntity resultEntity = array.valueAt(i);
                // A non-empty student reply counts as answered for every question type.
                boolean isReply = !TextUtils.isEmpty(resultEntity.getStuReply());
                if (isChoice) {
                isReply = isReply || resultEntity.getSectionIndex() > -1;
                }

                // Each entry carries its sparse-array key as the index. A score of -1.0 becomes
                // null; any other score passes through Convert.INSTANCE.format and is then cast to
                // long, dropping any fraction, so a formatted 2.5 becomes 2.
                list.add(new SimpleJudgeResult(isReply, JudgeResult.Companion.getType(resultEntity.getProofreadResult()), questionId,
                array.keyAt(i),
                resultEntity.getScore() != -1.0 ? Long.valueOf((long) Convert.INSTANCE.format(resultEntity.getScore())) : null));
                }
                }

                for (ResourceBean bean : currBeen) {
                if (bean.isTitle()) {
                continue;
                }

                QuestionPoolContentInfo infoV = bean.getmQuestionInfo();
                if (infoV == null || TextUtils.isEmpty(infoV.getQuestionId())) {
                continue;
                }

                ArrayList<QuestionAnswer> answers = bean.getmQuestionAnswers();
                if (answers == null || answers.size() <= 0) {
                continue;
                }

                // For system type 1, only the answer with index 0 becomes a rule, and the search
                // stops there. For every other type, all answers are added together.
                if (infoV.getQuestionSystemType() == 1) {
                for (QuestionAnswer answer : answers) {
                if (answer.getIndex() == 0) {
                calcScore.addICalcRules(answer);
                break;
                }
                }
                } else {
                calcScore.addICalcRules(answers);
                }
                }

                double score = calcScore.calc(list);
                callback.callbackSuccess(CommonUtil.formatScore(score, false, workId));
                }
                });
                }

                /**
                 * Looks the student up across every stored student work, whatever the work, and
                 * returns the first name found, or "" when there are no rows.
                 */
                @Override
                public String getStuNameForId (String studentId){
                List<StudentWorkV1> list = DBUtil.getStudentWorkV1Service().queryBuilder().where(
                StudentWorkV1Dao.Properties.StudentId.eq(studentId)
                ).list();

                return list != null ? list.size() > 0 ? list.get(0).getStudentName() : "" : "";
                }

                /**
                 * Runs on the executor over all stored student works of the collected students for
                 * this work. Unlike submit, it does not restrict the query to uncorrected works.
                 * It fails when there are no works or topics, or when the results query returns
                 * null.
                 */
                @Override
                public void queryCorrectInfo
                (final String workId, final RequestCallback < LongSparseArray<List<ResultV1>>>callback)
                {
                Task.getInstance().executor(() -> {
                if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
                }

                Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(workId, studentIds);
                if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "queryCorrectInfo studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                Set<String> studentWorkIds = studentWorkMap.keySet();
                List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);
                if (topics == null || topics.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "queryCorrectInfo topics isEmptyOrNull---->" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                // The returned array comes straight from DataUtils. An empty but non-null array
                // still counts as success.
                LongSparseArray<List<ResultV1>> map = DataUtils.queryCorrectResults(studentWorkIds, studentWorkMap);
                if (map == null) {
                LogManager.Companion.getInstance().write(workId, "queryCorrectInfo results isNull");
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
                }

                callback.callbackSuccess(map);
                });
                }

                /**
                 * Runs synchronously on the caller's thread. It returns null for an empty work id,
                 * an empty id set or no matching rows, and otherwise a map from user id to
                 * statistic.
                 */
                @Override
                public LongSparseArray<StudentWorkStatistic> queryStuStatic (String workId,long groupId){
                if (TextUtils.isEmpty(workId) || studentIds.size() <= 0) {
                return null;
                }
                List<StudentWorkStatistic> statistics = DBUtil.getStudentWorkStatisticService().queryBuilder().where(
                StudentWorkStatisticDao.Properties.WorkId.eq(workId),
                StudentWorkStatisticDao.Properties.UserId.in(studentIds),
                StudentWorkStatisticDao.Properties.GroupId.eq(groupId)).list();
                if (statistics == null || statistics.size() <= 0) {
                return null;
                }
                LongSparseArray<StudentWorkStatistic> map = new LongSparseArray<>();
                for (StudentWorkStatistic studentWorkStatistic : statistics) {
                // A second row with the same user id replaces the first, so only the last one read
                // is kept.
                map.put(studentWorkStatistic.getUserId(), studentWorkStatistic);
                }
                return map;
                }

                /**
                 * Returns true as soon as any result entry of a question item has proofread result
                 * 0. An empty item list and items without results both give false.
                 */
                @Override
                public boolean isHaveNoCorrectTopic (String workId, List < ItemEntity > itemEntities){
                if (Utils.isListEmpty(itemEntities)) {
                return false;
                }

                boolean isHave = false;
                outer:
                for (ItemEntity itemEntity : itemEntities) {
                if (itemEntity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                continue;
                }

                Object object = itemEntity.data;
                if (!(object instanceof WorkTopicBean)) {
                continue;
                }

                QTQuestion question = ((WorkTopicBean) object).getQuestion();
                if (question == null) {
                continue;
                }

                QTQuestionEntity entity = question.getQTQuestionEntity();
                if (entity == null) {
                continue;
                }

                QTQuestionContent content = entity.getQuestionContent();
                if (content == null || TextUtils.isEmpty(content.getQuestionId())) {
                continue;
                }

                SparseArray<QTResultEntity> array = entity.getResultDataSparse();
                if (array == null) {
                continue;
                }

                int size = array.size();
                if (size <= 0) {
                continue;
                }

                for (int i = 0; i < size; ++i) {
                QTResultEntity resultEntity = array.valueAt(i);
                if (resultEntity.getProofreadResult() == 0) {
                isHave = true;
                // The labeled break leaves both loops at the first match, since one uncorrected
                // entry decides the answer.
                break outer;
                }
                }
                }
                return isHave;
                }

                }
