/*
 * Loads, summarises and submits batch marking for one piece of homework, for two views:
 * whole-class correction (corrected or uncorrected students) and whole-class revision. Each load
 * method first delivers a result built from the local database. When online, it then fetches the
 * server JSON, parses it into a NewWork with student works and topics, downloads the referenced
 * data packets into a folder named after the work id, saves everything locally, and rebuilds the
 * result from the database, so the callback can succeed twice. Submission runs the other way: it
 * reads the local NewWork, uploads the teacher's packet files, writes the returned URLs back,
 * sends a PUT with a JSON summary, and on success updates local states. Progress is reported as
 * fixed percentages (10, 40, 50, 65, 80, 90, 100) through the same callback.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;
import com.xh.acldtch.module.homework.model.ICorrectWorkOldActivityModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DBServiceUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.JsonUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectWorkOldActivityModel implements ICorrectWorkOldActivityModel {

    private static final String TAG = "CorrectWorkOldActivityModel";

    /**
     * Cached list entry for the work. It is filled lazily by getWorkBean and is never cleared, so
     * one model instance is meant to serve a single work id.
     */
    private HomeWorkListBean mWork;

    public CorrectWorkOldActivityModel() {
        mWork = null;
    }

    /**
     * Returns null for an empty id without touching the cache. Otherwise the first non-null query
     * result is stored in mWork and returned on later calls without a new query, whatever workId
     * they pass.
     */
    public HomeWorkListBean getWorkBean(String workId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (mWork == null) {
            mWork = DBUtil.getHomeWorkListBeanService().query(workId);
        }
        return mWork;
    }

    /**
     * Loads the "corrected" view. The local result is delivered first so the screen can show
     * cached data. The network steps then run in order (request, parse, download, save, rebuild
     * from the database), ending in a second callbackSuccess. Everything runs inside the Task
     * executor.
     */
    @Override
    public void getTotalCorrected(final String workId, final RequestCallback<TotalCorrectResponse> callback) {
        Task.getInstance().executor(() -> {
            // Starts the timer that the following outDiff calls measure against, so each logged
            // duration covers one stage.
            LogManager.Companion.initTime();
            // 加载本地
            responseTotalCorrect(true, workId, true, null, callback);
            LogManager.Companion.outDiff("加载本地缓存耗时");
            // The offline and connectivity checks come after the local load on purpose, so cached
            // data is still shown and the failure only stops the refresh.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在获取学生作业,请稍候");
            callback.callbackProgress(10, "加载中");
            // The work id goes into the path and is also sent as a query parameter. serverTime 0
            // asks for the full data set rather than a delta, as far as this request is concerned.
            String url = String.format("/api/v4/pub/t/works/%s/corrected", workId);
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .putParams("workId", workId)
                    .putParams("serverTime", 0)
                    .setTimeOut(60)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String message) {
                            LogManager.Companion.outDiff("请求已批接口耗时");
                            LogUtils.INSTANCE.i("总批改==>", "数据获取成功:" + message);
                            // true selects the corrected view, so after the download the local
                            // rebuild filters students by state 6.
                            parseTotalCorrect(workId, true, message, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg, String errorMsg) {
                            LogUtils.INSTANCE.e("总批改==>", "数据获取失败 code = " + code + " msg = " + msg);
                            callback.callbackFail(code, msg, errorMsg, "请求数据失败");
                        }
                    });
        });
    }

    /**
     * Same flow as getTotalCorrected, but for the uncorrected view. The local load and the later
     * rebuild pass false, so students are filtered by state 4 instead of 6.
     */
    @Override
    public void getTotalUncorrected(final String workId, final RequestCallback<TotalCorrectResponse> callback) {
        Task.getInstance().executor(() -> {
            LogManager.Companion.initTime();
            // 加载本地
            responseTotalCorrect(true, workId, false, null, callback);
            LogManager.Companion.outDiff("加载本地缓存耗时");
            // Reached only after the local result was already delivered by responseTotalCorrect.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在获取学生作业,请稍候");
            callback.callbackProgress(10, "");
            String url = String.format("/api/v4/pub/t/works/%s/unCorrect", workId);
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .putParams("workId", workId)
                    .putParams("serverTime", 0)
                    .setTimeOut(60)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String message) {
                            LogManager.Companion.outDiff("请求未批接口耗时");
                            LogUtils.INSTANCE.i("总批改==>", "数据获取成功:" + message);
                            // false is carried through parsing and download into
                            // responseTotalCorrect, where it selects state 4.
                            parseTotalCorrect(workId, false, message, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg, String errorMsg) {
                            LogUtils.INSTANCE.e("总批改==>", "数据获取失败 code = " + code + " msg = " + msg);
                            callback.callbackFail(code, msg, errorMsg, "请求数据失败");
                        }
                    });
        });

    }

    /**
     * Loads the whole-class revision view, first from the local database through
     * responseTotalRevise, then from the server when online, following the same parse, download
     * and save steps as the correction flow.
     */
    @Override
    public void getTotalRevise(final String workId, final RequestCallback<TotalCorrectResponse> callback) {
        Task.getInstance().executor(() -> {
            LogManager.Companion.initTime();
            // 加载本地
            responseTotalRevise(true, workId, null, callback);
            LogManager.Companion.outDiff("加载本地缓存耗时");
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在获取学生作业,请稍候");
            callback.callbackProgress(10, "加载中");
            // Unlike the correction endpoints, this path is built with the current teacher's user
            // id as well as the work id.
            String url = String.format(
                    "/api/v5/pub/t/%s/work/%s/multipleEmendCorrectInfo",
                    XhTchApplication.getXhApplication().getUserIdStr(), workId);
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .putParams("workId", workId)
                    .putParams("serverTime", 0)
                    .setTimeOut(60)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String message) {
                            LogManager.Companion.outDiff("请求总批订接口耗时");
                            LogUtils.INSTANCE.i("总批改==>", "数据获取成功:" + message);
                            // The revision response uses differently named JSON keys, so it has
                            // its own parser.
                            parseTotalRevise(workId, message, callback);
                        }

                        @Override
                        public void onFailed(int code, String msg, String errorMsg) {
                            LogUtils.INSTANCE.e("总批改==>", "数据获取失败 code = " + code + " msg = " + msg);
                            callback.callbackFail(code, msg, errorMsg, "请求数据失败");
                        }
                    });
        });
    }

    /**
     * 总批
     */
    final void parseTotalCorrect(final String workId,
                                 final boolean isGetTotalCorrect,
                                 final String message,
                                 final RequestCallback<TotalCorrectResponse> callback) {
        // An empty body, unparsable JSON or a missing work object all end in callbackSuccess(null)
        // rather than a failure. Callers must therefore handle a null response after a refresh.
        if (TextUtils.isEmpty(message)) {
            callback.callbackSuccess(null);
            return;
        }
        LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在分析学生作业,请稍候");
        callback.callbackProgress(40, "加载中");
        // JSONException is only printed, which leaves obj null and sends the method into the null
        // branch below.
        JSONObject obj = null;
        try {
            obj = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            callback.callbackSuccess(null);
            return;
        }
        final NewWork newWork;
        // The work-level object holds the header note URL, the batch-correction URL and the
        // hand-in and correction counters. optInt yields 0 when a counter is absent.
        JSONObject eachJson = obj.optJSONObject("workForMultiCorrectDTO");
        if (eachJson == null) {
            callback.callbackSuccess(null);
            return;
        }
        // A fresh NewWork is built here instead of loading the stored one. Local data is therefore
        // replaced by what the server sends once it is saved after the download.
        newWork = new NewWork();
        newWork.setWorkId(workId);
        newWork.setTotalNoteUrl(eachJson.optString("headNote"));
        newWork.setTotalCorrectUrl(eachJson.optString("batchCorrectContent"));
        newWork.setHandIn(eachJson.optInt("handIn"));
        newWork.setCorrectCount(eachJson.optInt("correctNum"));
        newWork.setReviseHandIn(eachJson.optInt("handInEmendNum"));
        newWork.setReviseCount(eachJson.optInt("correctEmendNum"));

        // The work topics are parsed first, because the lecture-progress reset below runs over
        // exactly these topics before the server's watch info is copied in. Swapping those two
        // steps would wipe the copied progress.
        List<NewTopic> topics = JsonUtils
                .parseWorkTopic(eachJson.optJSONArray("topics"), workId);
        newWork.setTopics(topics);
        //重置看听进度
        if (newWork.getTopics() != null) CommonUtil.deleteLectureInfo(newWork.getTopics(), workId);
        //拷贝看听进度
        if (obj.has("lectureWatchInfo")) CommonUtil.handleWatchInfo(obj.optString("lectureWatchInfo"), workId);
        //解析依赖lectureID
        if (obj.has("lectureExists")) CommonUtil.handleLectureExists(obj.optString("lectureExists"), workId);


        // Without a non-empty student list, studentWorks stays unset and only the work-level
        // packets are downloaded.
        JSONArray array = obj.optJSONArray("studentWorkForMultiCorrectDTOList");
        if (array != null && array.length() > 0) {
            List<NewStudentWork> students = new ArrayList<>();
            NewStudentWork each;
            JSONObject eachStudentJson;
            int size = array.length();
            Map<String, NewTopic> mapTopics;
            Map<String, NewTopic> mapAnserTopic;
            // Resource beans are loaded once for the work and shared by every student parse in the
            // loop, instead of being queried per student.
            List<ResourceBean> beans = TopicUtils.getResourceBeenByPackages(workId, true);
            for (int index = 0; index < size; index++) {
                eachStudentJson = array.optJSONObject(index);
                // Each student work is built from its JSON with the old work version flag. Its
                // topic results are then keyed by topic and merged with the answer set.
                each = JsonUtils.getStudentWorkByJson(eachStudentJson, workId, beans, WorkVersion.WORK_OLD);
                // The student work id is passed so the parsed topic results can be tied to this
                // student work.
                mapTopics =
                        JsonUtils.parseTopicResult(eachStudentJson.optJSONArray("topicResultDTOList"), each.getStudentWorkId());
                mapAnserTopic = JsonUtils
                        .parseTopicByAnswers(eachStudentJson.optJSONArray("answerDTOSet"), mapTopics);
                // When no topic map comes back, the student is still added but keeps whatever
                // topics getStudentWorkByJson gave it.
                if (mapAnserTopic == null) {
                    LogUtils.INSTANCE.e("CorrectWorkOldActivityModel", "map is null");
                } else {
                    each.setTopics(TopicUtils.covertValue(mapAnserTopic));
                }
                students.add(each);
            }
            newWork.setStudentWorks(students);
        }
        // lectureInfos is passed as null on this path, so the final TotalCorrectResponse carries
        // null lecture infos.
        downloadDataPacketByTotalCorrect(newWork, isGetTotalCorrect, null, callback);
    }

    /**
     * 下载资源包
     */
    private void downloadDataPacketByTotalCorrect(final NewWork newWork,
                                                  final boolean isGetTotalCorrect,
                                                  final List<WorkLectureInfo> lectureInfos,
                                                  final RequestCallback<TotalCorrectResponse> callback) {
        // newWork is always non-null when called from parseTotalCorrect, so the else branch only
        // matters for other callers.
        if (newWork != null) {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "开始下载学生的作业包,请稍候");
            callback.callbackProgress(50, "加载中");
            // A HashSet drops repeated URLs, for example when several students share a packet, so
            // each file is downloaded once. An absent URL is added like any other value.
            Set<String> urlSet = new HashSet<>();
            urlSet.add(newWork.getTotalNoteUrl());
            urlSet.add(newWork.getTotalCorrectUrl());
            List<NewStudentWork> students = newWork.getStudentWorks();
            if (students != null) {
                for (NewStudentWork each : students) {
                    urlSet.add(each.getStuDoingUrl());
                    urlSet.add(each.getTchCorrectUrl());

                }
            }
            LogUtils.INSTANCE.d("整批界面", "学生作业包URLS:" + urlSet.toString());
            LogManager.Companion.outDiff("解析内容耗时");
            // Files go into a directory named after the work id. The first constructor argument is
            // passed through to the download manager unchanged.
            DownloadEntity entity = new DownloadEntity(102, urlSet);
            entity.setSaveDir(newWork.getWorkId());
            DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> downloadMap) {
                    LogManager.Companion.outDiff("下载耗时");
                    LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "下载成功,正在存入数据,请稍候");
                    callback.callbackProgress(80, "加载中");
                    // Paths are set before each save, so the stored rows point at the downloaded
                    // files. The work is handled before the student works, matching the order the
                    // rebuild reads them back.
                    DataPacketUtils.setDataPacketPath(newWork, downloadMap);
                    DBServiceUtils.saveWork(newWork);
                    DataPacketUtils.setDataPacketPath(newWork.getStudentWorks(), downloadMap);
                    DBServiceUtils.saveStudentWorkDetail(newWork.getStudentWorks());
                    LogManager.Companion.outDiff("保存学生数据到本地耗时");
                    LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "存入成功,请稍候");
                    callback.callbackProgress(90, "加载中");
                    // The result is rebuilt from the database with isLocal false rather than from
                    // the parsed objects, so the screen sees exactly what was stored.
                    responseTotalCorrect(false, newWork.getWorkId(), isGetTotalCorrect, lectureInfos, callback);
                    LogManager.Companion.outDiff("本地统计耗时");
                }

                @Override
                public void onFailed(String msg) {
                    callback.callbackFail(msg);
                }

                @Override
                public void onProgress(final int current, String msg) {
                    // The download's own progress is ignored, and the bar sits at a fixed 65 until
                    // the download finishes.
                    callback.callbackProgress(65, "下载中");
                }
            });
        } else {
            callback.callbackSuccess(null);
        }
    }

    /**
     * 总批订
     */
    final void parseTotalRevise(final String workId,
                                final String message,
                                final RequestCallback<TotalCorrectResponse> callback) {
        // Mirrors parseTotalCorrect but reads the revision keys (workForMultiCorrectEmendDTO and
        // studentWorkForMultiCorrectEmendDTOList). The same null-success rules apply on empty or
        // unparsable input.
        if (TextUtils.isEmpty(message)) {
            callback.callbackSuccess(null);
            return;
        }
        LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在分析学生作业,请稍候");
        callback.callbackProgress(40, "加载中");
        JSONObject obj = null;
        try {
            obj = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            callback.callbackSuccess(null);
            return;
        }
        final NewWork newWork;
        // A missing revision work object ends the refresh with a null result. The local result
        // delivered earlier still stands on the screen.
        JSONObject eachJson = obj.optJSONObject("workForMultiCorrectEmendDTO");
        if (eachJson == null) {
            callback.callbackSuccess(null);
            return;
        }
        newWork = new NewWork();
        newWork.setWorkId(workId);
        newWork.setTotalNoteUrl(eachJson.optString("headNote"));
        newWork.setTotalCorrectUrl(eachJson.optString("batchCorrectContent"));
        newWork.setHandIn(eachJson.optInt("handIn"));
        newWork.setCorrectCount(eachJson.optInt("correctNum"));
        newWork.setReviseHandIn(eachJson.optInt("handInEmendNum"));
        newWork.setReviseCount(eachJson.optInt("correctEmendNum"));

        List<NewTopic> topics = JsonUtils
                .parseWorkTopic(eachJson.optJSONArray("topics"), workId);
        newWork.setTopics(topics);
        //重置看听进度
        if (newWork.getTopics() != null) CommonUtil.deleteLectureInfo(newWork.getTopics(), workId);
        //拷贝看听进度
        if (obj.has("lectureWatchInfo")) CommonUtil.handleWatchInfo(obj.optString("lectureWatchInfo"), workId);
        //解析依赖lectureID
        if (obj.has("lectureExists")) CommonUtil.handleLectureExists(obj.optString("lectureExists"), workId);
        // Student parsing is the same as in the correction flow, including the shared resource
        // beans and the WORK_OLD version flag.
        JSONArray array = obj.optJSONArray("studentWorkForMultiCorrectEmendDTOList");
        if (array != null && array.length() > 0) {
            List<NewStudentWork> students = new ArrayList<>();
            NewStudentWork each;
            JSONObject eachStudentJson;
            int size = array.length();
            Map<String, NewTopic> mapTopics;
            Map<String, NewTopic> mapAnserTopic;
            List<ResourceBean> beans = TopicUtils.getResourceBeenByPackages(workId, true);
            for (int i = 0; i < size; i++) {
                eachStudentJson = array.optJSONObject(i);
                each = JsonUtils.getStudentWorkByJson(eachStudentJson, workId, beans,
                        WorkVersion.WORK_OLD);
                mapTopics = JsonUtils
                        .parseTopicResult(eachStudentJson.optJSONArray("topicResultDTOList"),
                                each.getStudentWorkId());
                mapAnserTopic = JsonUtils
                        .parseTopicByAnswers(eachStudentJson.optJSONArray("answerDTOSet"), mapTopics);
                if (mapAnserTopic == null) {
                    LogUtils.INSTANCE.e("CorrectWorkOldActivityModel", "map is null");
                } else {
                    each.setTopics(TopicUtils.covertValue(mapAnserTopic));
                }
                students.add(each);
            }
            newWork.setStudentWorks(students);
        }
        // No total-correction flag is needed, because the revision rebuild does not filter
        // students by state.
        downloadDataPacketByTotalRevise(newWork, null, callback);
    }

    /**
     * 下载资源包
     */
    private void downloadDataPacketByTotalRevise(final NewWork newWork,
                                                 final List<WorkLectureInfo> lectureInfos,
                                                 final RequestCallback<TotalCorrectResponse> callback) {
        // Downloads the packets needed for the revision view, then saves them and rebuilds the
        // revision result from the database.
        if (newWork != null) {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "开始下载学生的作业包,请稍候");
            callback.callbackProgress(50, "加载中");
            // Only the batch-correction URL is taken at work level; the header note URL is not
            // downloaded here. Per student, all four packets are collected: answer, revision
            // answer, teacher correction and teacher revision.
            Set<String> urlSet = new HashSet<>();
            urlSet.add(newWork.getTotalCorrectUrl());
            List<NewStudentWork> students = newWork.getStudentWorks();
            if (students != null) {
                for (NewStudentWork each : students) {
                    urlSet.add(each.getStuDoingUrl());
                    urlSet.add(each.getStuReviseUrl());
                    urlSet.add(each.getTchCorrectUrl());
                    urlSet.add(each.getTchReviseUrl());
                }
            }
            LogManager.Companion.outDiff("解析耗时");
            DownloadEntity entity = new DownloadEntity(102, urlSet);
            entity.setSaveDir(newWork.getWorkId());
            DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> downloadMap) {
                    LogManager.Companion.outDiff("下载耗时");
                    LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "下载成功,正在存入数据,请稍候");
                    callback.callbackProgress(80, "加载中");
                    DataPacketUtils.setDataPacketPath(newWork, downloadMap);
                    DBServiceUtils.saveWork(newWork);
                    DataPacketUtils.setDataPacketPath(newWork.getStudentWorks(), downloadMap);
                    DBServiceUtils.saveStudentWorkDetail(newWork.getStudentWorks());
                    LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "存入成功,请稍候");
                    callback.callbackProgress(90, "加载中");
                    LogManager.Companion.outDiff("数据存储在本地耗时");
                    // The database is used again as the single source for the rebuilt revision
                    // view.
                    responseTotalRevise(false, newWork.getWorkId(), lectureInfos, callback);
                    LogManager.Companion.outDiff("统计本地缓存耗时");
                }

                @Override
                public void onFailed(String msg) {
                    callback.callbackFail(msg);
                }

                @Override
                public void onProgress(final int current, String msg) {
                    callback.callbackProgress(65, "下载中");
                }
            });
        } else {
            callback.callbackSuccess(null);
        }
    }

    /**
     * 正确处理返回结果
     */
    private void responseTotalCorrect(final boolean isLocal,
                                      final String workId,
                                      final boolean isGetTotalCorrect,
                                      final List<WorkLectureInfo> lectureInfos,
                                      final RequestCallback<TotalCorrectResponse> callback) {

        // 6 selects the students shown in the corrected view and 4 the uncorrected ones. The same
        // value is passed to the statistics helpers, and getStudentWorkIdsByCorrect keeps only
        // students whose state equals it.
        int errorState = isGetTotalCorrect ? 6 : 4;
        // Both branches report 100 and differ only in their log text.
        if (isLocal) {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在加载本地数据,请稍候");
            callback.callbackProgress(100, "加载中");
        } else {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在统计总批数据,请稍候");
            callback.callbackProgress(100, "加载中");
        }
        // Title filtering depends on the work flag of the cached list bean. A missing bean means
        // no filtering.
        HomeWorkListBean bean = getWorkBean(workId);
        boolean isFilterTitle = bean != null && TopicUtils.isFilterTitle(bean.getWorkFlag());
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, isFilterTitle);
        // Without resource beans, the question list cannot be built, so this path fails with
        // 10006. The revision variant instead returns an empty item list in this case.
        if (resourceBeen == null) {
            callback.callbackFail(10006, "缺少题目信息,请重新打开作业");
            return;
        }
        // When no work detail is stored yet, the response still succeeds but has no items and no
        // student ids.
        NewWork newWork = DBLocalUtils.queryWorkDetailById(workId);
        List<ItemEntity> items = new ArrayList<>();
        List<String> studentIds = new ArrayList<>();

        if (newWork != null) {
            //读取文件
            DataPacketUtils.readDataPacketToStudentWork(newWork.getStudentWorks(), 1);
            // Student ids are collected after the packet files have been read into the student
            // works, so the statistics below see the file contents.
            studentIds.addAll(getStudentWorkIdsByCorrect(newWork.getStudentWorks(), errorState));
            // Resource beans come in display order. Titles become title rows with the question
            // number prefixed to the stem text, and every other bean becomes one question row.
            for (ResourceBean each : resourceBeen) {
                if (each.isTitle()) {
                    items.add(new ItemEntity(
                            ItemEntity.Type.TYPE_TOPIC_TITLE,
                            each.getmQuestionInfo().getQuestionNumber() + each.getmQuestionInfo()
                                    .getStemContent()));
                } else {
                    // The trailing argument 1 is used for the correction view. The revision view
                    // passes 2 for the same helper.
                    QTQuestion newQuestion =
                            QuestionUtils.getQuestionByResource(each, workId, 0, 1);
                    String questionId = newQuestion.getQTQuestionEntity().getQuestionContent().getQuestionId();
                    QTQuestionEntity qtQuestionEntity = newQuestion.getQTQuestionEntity();
                    // The number of answer files on the question is passed as the student count
                    // for the general statistics.
                    int stuNum = newQuestion.getQTQuestionEntity().getQuestionContent().getAnswerFileList().size();
                    // Questions of system type 10 take the subsection statistics route, and all
                    // others take the general route. Both receive errorState, so the counts follow
                    // the selected view.
                    if (qtQuestionEntity.getQuestionContent().getQuestionSystemType() == 10) {
                        qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesBySubsectionNew(newWork,
                                true, errorState, questionId));
                    } else {
                        qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesNew(
                                newWork, true, errorState, questionId, stuNum));
                    }
                    // The per-student answers are filtered by the same errorState, so the answer
                    // list and the statistics describe the same set of students.
                    qtQuestionEntity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntities(
                            newWork, true, errorState, questionId,
                            qtQuestionEntity.getQuestionContent().getQuestionSystemType(), false));
                    ItemTopicBean itemTopicBean =
                            new ItemTopicBean(each.getmQuestionInfo().getUserTypeName(), false, each, newQuestion);
                    items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemTopicBean));
                }
            }

        }
        // Filtering runs on the finished list, because empty sections only become visible once all
        // question rows are in place.
        if (isFilterTitle) {
            titleFilter(items);
        }
        // The header note is read from local storage by work id, so the local and refreshed
        // results carry the same note.
        callback.callbackSuccess(new TotalCorrectResponse(DataPacketUtils.readTotalNote(workId), studentIds,
                items, lectureInfos));
    }

    /**
     * 正确处理返回结果
     */
    private void responseTotalRevise(final boolean isLocal,
                                     final String workId,
                                     final List<WorkLectureInfo> lectureInfos,
                                     final RequestCallback<TotalCorrectResponse> callback) {

        // Builds the revision view from local data. Unlike responseTotalCorrect, it does not fail
        // on missing resource beans or read the packet files first.
        if (isLocal) {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在加载本地数据,请稍候");
            callback.callbackProgress(100, "加载中");
        } else {
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在统计总批订数据,请稍候");
            callback.callbackProgress(100, "加载中");
        }
        HomeWorkListBean bean = getWorkBean(workId);
        boolean isFilterTitle = bean != null && TopicUtils.isFilterTitle(bean.getWorkFlag());
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, isFilterTitle);
        NewWork newWork = DBLocalUtils.queryWorkDetailById(workId);
        List<ItemEntity> items = new ArrayList<>();
        List<String> studentIds = new ArrayList<>();

        // Either missing the work detail or the resource beans yields an empty success rather than
        // a failure.
        if (newWork != null && resourceBeen != null) {
            // Students are chosen by topic state (any topic in state 2), not by the student's
            // overall state.
            studentIds.addAll(getStudentWorkIdsByRevise(newWork.getStudentWorks()));
            for (ResourceBean each : resourceBeen) {
                if (each.isTitle()) {
                    items.add(new ItemEntity(
                            ItemEntity.Type.TYPE_TOPIC_TITLE,
                            each.getmQuestionInfo().getQuestionNumber() + each.getmQuestionInfo()
                                    .getStemContent()));
                } else {
                    // Mode 2 is the revision counterpart of the 1 used in responseTotalCorrect.
                    QTQuestion newQuestion =
                            QuestionUtils.getQuestionByResource(each, workId, 0, 2);
                    String questionId = newQuestion.getQTQuestionEntity().getQuestionContent().getQuestionId();
                    QTQuestionEntity qtQuestionEntity = newQuestion.getQTQuestionEntity();
                    //解析结果信息。在总批订界面中，读取批改详情有可能刷新全部的数据，此时如果判断batchCorrect，不正确，
                    // 所以以是否有订为判断标准
                    if (qtQuestionEntity.getReviseStatisticsData() != null &&
                            qtQuestionEntity.getReviseStatisticsData().getNoCorrectReviseCount() > 0) {
                        // Only questions with at least one uncorrected revision get a row. Title
                        // rows are still added, which can leave titles with no questions after
                        // them; titleFilter removes those when the work flag asks for it.
                        qtQuestionEntity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntitiesByTotalRevise(newWork, questionId));
                        ItemTopicBean itemTopicBean =
                                new ItemTopicBean(each.getmQuestionInfo().getUserTypeName(), false, each, newQuestion);
                        items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemTopicBean));
                    }
                }
            }
        }
        // Needed here in particular, because skipping questions above often leaves trailing or
        // back-to-back titles.
        if (isFilterTitle) {
            titleFilter(items);
        }
        // The response shape matches the correction view, so one screen can show either.
        callback.callbackSuccess(new TotalCorrectResponse(DataPacketUtils.readTotalNote(workId), studentIds,
                items, lectureInfos));
    }


    /**
     * 去掉末尾的标题以及后面紧跟另一个标题的标题
     */
    private void titleFilter(List<ItemEntity> items) {
        // Walks backwards so that removals do not shift indices still to be visited. It drops a
        // title in the last position and any title directly followed by another title, keeping the
        // later title. Example: [T, Q, T, T, Q] loses index 2 and becomes [T, Q, T, Q].
        if (items == null) {
            return;
        }
        int size = items.size();
        if (size <= 0) {
            return;
        }
        int last = size - 1;
        // next holds the index of the previously seen (later) title. It starts at -1 so the first
        // title found can never match.
        int next = -1;
        for (int i = last; i >= 0; i--) {
            if (items.get(i).type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                if (i == last) {
                    items.remove(i);
                }
                // Decrementing next gives the position right before the previous title. If that is
                // the current title, the two titles are adjacent and the earlier one has no
                // question. Example: the last title was removed at 3 and the next title is found
                // at 2, so --next is 2 and index 2 goes too.
                if (--next == i) {
                    items.remove(i);
                }
                // Set after any removal, so a run of titles is removed step by step: [Q, T, T, T]
                // ends as [Q].
                next = i;
            }
        }
    }

    /**
     * Submits either a total correction (workState 1) or a total revision (workState 2). When
     * studentWorkIds is given, only those student works are sent. The callback gets progress 10,
     * 20, 50 and 80, then one success or failure.
     */
    @Override
    public void submit(final String workId,
                       final int workState,
                       final List<String> studentWorkIds,
                       final RequestCallback<String> callback) {

        // Connectivity is checked before the work is handed to the executor, so these failures are
        // reported on the calling thread.
        if (XhTchApplication.isOffline()) {
            callback.callbackFail(ErrorCode.OFFLINE_STATE);
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            return;
        }
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                boolean isTotalCorrect;
                String requestUrl;
                // The state decides both the endpoint and isTotalCorrect, and isTotalCorrect later
                // decides which files are uploaded, which JSON fields are sent and how local data
                // is updated.
                if (workState == 1) {
                    isTotalCorrect = true;
                    requestUrl = String.format("/v2/t/works/%s/multipleCorrectWork/", workId);
                    LogUtils.INSTANCE.i("总批改==>", "开始上传");
                    LogManager.Companion.getInstance().write(workId,
                            "=================================" + " 开始上传总批数据 " + "=================================");
                } else if (workState == 2) {
                    isTotalCorrect = false;
                    requestUrl = String.format("/v2/t/works/%s/multipleCorrectEmendWork/", workId);
                    LogUtils.INSTANCE.i("总批订==>", "开始上传");
                    LogManager.Companion.getInstance().write(workId,
                            "=================================" + " 开始上传总批订数据 " + "=================================");
                } else {
                    // Any other state throws inside the executor task, so the callback receives
                    // neither a success nor a failure for it.
                    throw new TypeNotPresentException("作业状态异常，只能为总批（订）", null);
                }
                LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在准备老师的批改信息,请稍后");
                callback.callbackProgress(10, "");
                // Submission reads the stored work detail, so marking must already have been saved
                // locally.
                final NewWork newWork = DBLocalUtils.queryWorkDetailById(workId);
                if (newWork == null) {
                    callback.callbackFail("没有发现需要提交的批改信息");
                    LogUtils.INSTANCE.e("总批改==>", "没有需要上传的作业!");
                    LogManager.Companion.getInstance().write(workId, "没有发现需要提交的批改信息！");
                    return;
                }
                // 未指定学生作业时不提交任何学生作业
                List<NewStudentWork> studentWorks = null;
                // With a null or empty id list, studentWorks stays null and no student work is
                // sent at all.
                if (studentWorkIds != null && studentWorkIds.size() > 0) {
                    studentWorks = newWork.getStudentWorks();
                }
                if (studentWorks != null && studentWorks.size() > 0) {
                    // Removes from the back so that removals do not skip the next element. Student
                    // works whose id is not in studentWorkIds are dropped from the list.
                    for (int i = studentWorks.size() - 1; i >= 0; i--) {
                        if (!studentWorkIds.contains(studentWorks.get(i).getStudentWorkId())) {
                            studentWorks.remove(i);
                        }
                    }
                }
                // A total correction may go up with no students, carrying only the work-level note
                // and batch content. A revision has nothing to send without students.
                if (!isTotalCorrect && (studentWorks == null || studentWorks.size() <= 0)) {
                    LogUtils.INSTANCE.i("单人批==>", "没有需要提交的数据");
                    callback.callbackFail("没有发现需要提交的批改信息");
                    LogManager.Companion.getInstance().write(workId, "没有需要提交的数据！");
                    return;
                }
                // The filtered list replaces the work's students, so upload, params and local
                // update all act only on the selected students.
                newWork.setStudentWorks(studentWorks);
                uploadDataPacket(requestUrl, newWork, isTotalCorrect, callback);
            }
        });
    }

    /**
     * Collects the teacher's local packet files, uploads them in one batch, writes the returned
     * URLs back onto the work and students, and only then sends the summary request, which needs
     * those URLs.
     */
    private void uploadDataPacket(final String requestUrl,
                                  final NewWork newWork,
                                  final boolean isTotalCorrect,
                                  final RequestCallback<String> callback) {

        if (newWork != null) {
            LogManager.Companion.getInstance().write(newWork.getWorkId(), "开始上传数据包");
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在上传老师的批改数据包,请稍后");
            callback.callbackProgress(20, "");
            List<String> filePaths = new ArrayList<>();

            List<NewStudentWork> students = newWork.getStudentWorks();
            // Total correction sends the work-level note and batch-correction files plus each
            // student's note and correction file, with paths passed as collected.
            if (isTotalCorrect) {
                filePaths.add(newWork.getTotalNotePath());
                filePaths.add(newWork.getTotalCorrectPath());
                if (students != null) {
                    for (NewStudentWork each :
                            students) {
                        filePaths.add(each.getNotePath());
                        filePaths.add(each.getTchCorrectPath());
                    }
                }
            } else {
                //总订时过滤未批订的题目
                if (students != null) {
                    for (NewStudentWork each : students) {
                        filePaths.add(each.getTchRevisePath());
                    }
                }
                // Revision keeps only non-empty revision paths. An empty path means the teacher
                // has not produced a revision file for that student.
                for (int i = filePaths.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(filePaths.get(i))) {
                        filePaths.remove(i);
                    }
                }
                //都为空
                if (filePaths.size() <= 0) {
                    // Reached when no selected student has a revision file.
                    callback.callbackFail("需要查看学生的订正才能上传");
                    LogManager.Companion.getInstance().write(newWork.getWorkId(), "需要查看学生的订正才能上传！");
                    return;
                }
            }

            // startSync runs the batch upload in the current task. The success listener is what
            // continues the chain into sendRequest.
            FileManager
                    .uploadMultiBatch(filePaths)
                    .setOnSuccessListener(new UploadMultiBatch.OnSuccessListener() {
                        @Override
                        public void onSuccess(Map<String, String> uploadMap) {
                            LogManager.Companion.getInstance()
                                    .write(newWork.getWorkId(), "作业数据包上传成功,上传返回值", uploadMap);
                            // URLs are applied to the work and then to each student, keyed by the
                            // uploaded paths, so getParams can read them.
                            DataPacketUtils.setDataPacketUrl(newWork, uploadMap);
                            DataPacketUtils.setDataPacketUrl(newWork.getStudentWorks(), uploadMap);
                            sendRequest(requestUrl, newWork, isTotalCorrect, callback);
                        }
                    })
                    .setOnProgressListener(new UploadMultiBatch.OnProgressListener() {
                        @Override
                        public void onProgress(final int current, String msg) {
                            // Batch progress is shown as a fixed 50, and only the message text
                            // changes.
                            callback.callbackProgress(50, msg);
                        }
                    })
                    .setOnFailedListener(new UploadMultiBatch.OnFailedListener() {
                        @Override
                        public void onFailed(String msg) {
                            callback.callbackFail(msg);
                            LogManager.Companion.getInstance().write(newWork.getWorkId(), "文件上传失败！！！    " + msg);
                        }
                    })
                    .startSync();
        } else {
            callback.callbackFail("没有发现需要上传的批改信息");
        }
    }

    /**
     * Sends the JSON built by getParams as the body of a PUT. Local data is updated only after the
     * server accepts it, so a failed request leaves local states as they were and the submit can
     * be repeated.
     */
    private void sendRequest(final String url,
                             final NewWork newWork,
                             final boolean isTotalCorrect,
                             final RequestCallback<String> callback) {
        if (newWork == null) {
            callback.callbackFail("没有发现需要上传的作业");
        } else {
            // Building the params also fills in missing result scores on the student topics,
            // because getParams calls setResultScore.
            final String params = getParams(newWork, isTotalCorrect).toString();
            LogManager.Companion.getInstance().write(newWork.getWorkId(), "正在上传到应用服务器，参数" + params);
            LogUtils.INSTANCE.i(CorrectWorkOldActivityModel.class, "正在上传老师的批改情况,请稍后");
            callback.callbackProgress(80, "");
            HTTPRequest
                    .Companion
                    .of(url, HTTPRequest.RequestMethod.PUT)
                    .setParams(params)
                    .setTimeOut(60)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String message) {
                            // The local update runs before callbackSuccess, so a screen reloading
                            // on success reads the new states.
                            if (isTotalCorrect) {
                                updateLocalDataByTotalCorrect(newWork);
                            } else {
                                updateLocalDataByTotalRevise(newWork);
                            }
                            LogUtils.INSTANCE.i("", "总批/订上传接口成功:" + message);
                            callback.callbackSuccess("上传成功");
                            LogManager.Companion.getInstance()
                                    .write(newWork.getWorkId(), (isTotalCorrect ? "总批" : "总批订") + "上传成功");
                        }

                        @Override
                        public void onFailed(int code, String msg, String errorMsg) {
                            LogUtils.INSTANCE.e("", "数据获取失败 code = " + code + " msg = " + msg);

                            callback.callbackFail(code, msg, errorMsg, "上传失败,请检查网络或重试");
                            LogManager.Companion.getInstance().write(newWork.getWorkId(),
                                    (isTotalCorrect ? "总批" : "总批订！") + "上传失败！！！    " + msg);
                        }
                    });
        }
    }

    /**
     * After a successful total correction, submitted students are stored with state 6 and their
     * update flags cleared, together with their topics. Then every student work of this work id is
     * set to state 6.
     */
    private void updateLocalDataByTotalCorrect(NewWork newWork) {
        if (newWork == null) {
            return;
        }
        // The work is saved first so the stored row carries the uploaded note and batch URLs.
        DBLocalUtils.saveWork(newWork);
        List<NewStudentWork> students = newWork.getStudentWorks();
        if (students != null) {
            List<NewTopic> topics = new ArrayList<>();
            List<NewTopic> newTopics;
            for (NewStudentWork each : students) {
                // 6 is the state the corrected view filters on, so these students move from the
                // uncorrected to the corrected list.
                each.setState(6);
                each.setUpdate(false);
                newTopics = each.getTopics();
                // Students without topics are still saved with the new state. Only the topic save
                // skips them.
                if (newTopics == null) {
                    continue;
                }
                for (NewTopic eachTopic : newTopics) {
                    eachTopic.setUpdate(false);
                }
                topics.addAll(newTopics);
            }
            DBLocalUtils.saveTopic(topics);
            DBLocalUtils.saveStudentWork(students);
        }

        // Students that were not part of the submission are reloaded from the database and set to
        // state 6 as well.
        List<NewStudentWork> totalStudents = DBLocalUtils.queryStudentWorks(newWork.getWorkId());
        if (totalStudents != null) {
            for (NewStudentWork eachTotal : totalStudents) {
                eachTotal.setState(6);
            }
        }
        DBLocalUtils.saveStudentWork(totalStudents);
    }


    /**
     * After a successful revision, every topic of the submitted students leaves state 2. Topics
     * flagged for revision reset go to state 1 with the flag cleared, and all others go to state
     * 3.
     */
    private void updateLocalDataByTotalRevise(NewWork newWork) {
        if (newWork == null) {
            return;
        }
        DBLocalUtils.saveWork(newWork);
        List<NewStudentWork> students = newWork.getStudentWorks();
        if (students == null) {
            return;
        }

        List<NewTopic> topics = new ArrayList<>();
        List<NewTopic> newTopics;
        for (NewStudentWork each : students) {
            newTopics = each.getTopics();
            if (newTopics == null)
                continue;
            for (NewTopic eachTopic : newTopics) {
                // Because no topic keeps state 2, these students drop out of
                // getStudentWorkIdsByRevise on the next load.
                if (eachTopic.isResetRevise()) {
                    eachTopic.setResetRevise(false);
                    eachTopic.setTopicState(1);
                } else {
                    eachTopic.setTopicState(3);
                }
            }
            topics.addAll(newTopics);
        }
        DBLocalUtils.saveTopic(topics);
        DBLocalUtils.saveStudentWork(students);
    }

    /**
     * Keeps the ids of student works whose state equals state exactly. A null list gives an empty
     * list, not null.
     */
    private List<String> getStudentWorkIdsByCorrect(List<NewStudentWork> students, int state) {
        List<String> studentWorkIds = new ArrayList<>();
        if (students == null) {
            return studentWorkIds;
        }
        for (NewStudentWork each : students) {
            if (each.getState() != state) {
                continue;
            }
            studentWorkIds.add(each.getStudentWorkId());
        }
        return studentWorkIds;
    }

    /**
     * A student is listed when at least one topic has state 2. The inner loop stops at the first
     * match, so each id is added once.
     */
    private List<String> getStudentWorkIdsByRevise(List<NewStudentWork> students) {
        List<String> studentWorkIds = new ArrayList<>();
        if (students == null) {
            return studentWorkIds;
        }
        List<NewTopic> topics;
        boolean isReviseTopic;
        for (NewStudentWork each : students) {
            topics = each.getTopics();
            if (topics == null) {
                continue;
            }
            isReviseTopic = false;
            for (NewTopic eachTopic : topics) {
                // State 2 is the value updateLocalDataByTotalRevise moves topics out of after a
                // successful submit.
                if (eachTopic.getTopicState() == 2) {
                    isReviseTopic = true;
                    break;
                }
            }
            if (isReviseTopic) {
                studentWorkIds.add(each.getStudentWorkId());
            }
        }
        return studentWorkIds;
    }

    /**
     * Builds the PUT body as {work, workSingleCorrectDtolist}. A JSONException is only printed and
     * the partly built object is still returned and sent.
     */
    private JSONObject getParams(NewWork newWork, boolean isTotalCorrect) {
        List<ResourceBean> beans = TopicUtils.getResourceBeenByPackages(newWork.getWorkId(), false);
        JSONObject params = new JSONObject();
        JSONObject work = new JSONObject();
        try {
            JsonUtils.put(work, "workId", newWork.getWorkId());
            // headNote and batchCorrectContent are sent only for a total correction. A revision
            // sends just the work id at work level.
            if (isTotalCorrect) {
                JsonUtils.put(work, "headNote", newWork.getTotalNoteUrl());
                JsonUtils.put(work, "batchCorrectContent", newWork.getTotalCorrectUrl());
            }
            params.put("work", work);
            JSONArray array = new JSONArray();
            JSONObject eachWorkJson;
            List<NewStudentWork> students = newWork.getStudentWorks();
            if (students != null) {
                for (NewStudentWork eachWork : students) {
                    //设置得分
                    setResultScore(eachWork, beans);
                    // Scores must be set before serialising, since the student JSON is built from
                    // the topics' current results. A student whose JSON comes back null is
                    // skipped.
                    eachWorkJson = JsonUtils.toStudentWorkJson(eachWork, isTotalCorrect);
                    if (eachWorkJson != null) {
                        array.put(eachWorkJson);
                    }

                }
            }
            params.put("workSingleCorrectDtolist", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.INSTANCE.i("", "上传参数:" + params.toString());
        return params;
    }

    /**
     * Fills in the score of every result whose score is not above 0, using the answer list of the
     * resource bean whose question id matches the topic id. Results that already have a positive
     * score are kept.
     */
    private void setResultScore(NewStudentWork work, List<ResourceBean> beans) {
        if (work == null || beans == null) {
            return;
        }
        ResourceBean matchingBean;
        List<NewResult> results;
        List<NewTopic> topics = work.getTopics();
        if (topics == null) {
            return;
        }
        // Topics without results, without a matching bean or whose bean has no answers are
        // skipped, and their results stay as they are.
        for (NewTopic eachTopic : topics) {
            results = eachTopic.getResults();
            if (results == null || results.size() == 0) {
                continue;
            }
            matchingBean = null;
            // Matching is by exact string equality of topic id and question id. The first matching
            // bean wins.
            for (ResourceBean eachBean : beans) {
                if (TextUtils.equals(eachTopic.getTopicId(), eachBean.getmQuestionInfo().getQuestionId())) {
                    matchingBean = eachBean;
                    break;
                }
            }
            if (matchingBean == null) {
                continue;
            }
            List answers = matchingBean.getmQuestionAnswers();
            if (answers == null || answers.size() == 0) {
                continue;
            }
            for (NewResult eachResult : results) {
                // A result whose score is 0 or below gets the value QuestionUtils.getScore derives
                // from the answers for its num.
                if (eachResult.getScore() > 0L) {
                    continue;
                }
                eachResult.setScore(
                        QuestionUtils.getScore(answers, eachResult.getNum())
                );
            }
        }
    }
}
