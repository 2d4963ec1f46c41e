/*
 * Loads one student's homework or exam for correction, assembles it into display items,
 * recalculates the student's score and submits the corrections. getData runs on a background task:
 * it reads the stored work record and question packages, then either builds items from local rows
 * when offline or fetches the server JSON, parses it into a WorkV1, stores it, preloads
 * handwriting files and hands off to statistics to build the item list. The instance keeps state
 * across calls: studentIds gathers every student passed to getData, while statistics sets
 * currBeen, currStudentWorkId and emptyKeys, which refreshScore and the getters read later. submit
 * reads the local rows for all gathered students, merges the widget's correction data, uploads
 * handwriting, builds one JSON body and sends it with PUT, writing the rows back only when the
 * server accepts it.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel;
import com.xh.acldtch.module.work.model.impl.CorrectUtils;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.CalcResultBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.RuleBean;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.model.ISinglePersonCorrectModelV4;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.helper.UseTimeLogHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.lib.score_calc.Calc;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.factory.AutoProofreadRule;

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
 * 描述 ：单人批改v4接口
 */

public class SinglePersonCorrectModelV4 extends LibBaseRequestModel implements ISinglePersonCorrectModelV4 {

    private final String TAG = getClass().getSimpleName();
    /**
     * Each getData call adds its student id here and nothing in this class removes one, so submit,
     * queryCorrectInfo and queryStuStatic act on every student loaded through this instance, not
     * only the last one.
     */
    private final Set<Long> studentIds = new HashSet<>();
    /**
     * Set only by statistics, after an item list has been built; refreshScore uses it both as the
     * widget file key and as the key for the local result query.
     */
    private String currStudentWorkId;
    /**
     * Questions of the currently shown student work, set by statistics; while this is null or
     * empty, refreshScore reports success with a null score.
     */
    private List<ResourceBean> currBeen;
    /**
     * Stays at WORK_3_0 when no work record is found; it is passed to
     * ParseUtils.getStudentWorkByJson when the server JSON is parsed.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Written by the package-parsing callbacks in getResourceBeanListByPackages and
     * getResourceBeenByPackagesUrlAsync; null until a package load reports ids.
     */
    private List<String> oriQuestionIdsList = null;
    /**
     * Also written by the package callbacks; when true, statistics uses the question list it is
     * given instead of reading the packages again.
     */
    private boolean isReplaceTopicFlag = false;
    /**
     * Loaded from the database in getData and replaced on each call; while null,
     * isSupportOptimizeStrokes returns true and getWorkId returns an empty string.
     */
    private HomeWorkListBean homeWorkListBean = null;

    /**
     * Calc keys of the score rules gathered by statistics; it stays null until some question has
     * answers and is replaced, not appended to, on each such assembly.
     */
    private List<String> emptyKeys = null;

    /**
     * Timing logger shared by the submit chain; submit sets its work id before the first timer
     * starts.
     */
    private UseTimeLogHelper logHelper = new UseTimeLogHelper("SinglePersonCorrectModelV4");

    @Override
    public List<String> getOldQuestionIds() {
        // Returns the shared list as the last package load left it, which may be null.
        return oriQuestionIdsList;
    }

    /**
     * Picks the handwriting path for both loading and submitting: true uses the HandWriteNew
     * helpers, false uses the zip preload and the file-upload path.
     */
    public boolean isSupportOptimizeStrokes() {
        return homeWorkListBean == null || homeWorkListBean.isSupportOptimizeStrokes();
    }

    public String getWorkId() {
        // Empty string when getData has not loaded a work record yet.
        return homeWorkListBean != null ? homeWorkListBean.getWorkId() : "";
    }

    private List<ResourceBean> getResourceBeanListByPackages() {
        boolean isFilterTitle = homeWorkListBean != null && TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag());
        // Reads the question packages for the current work id; its two callbacks overwrite
        // oriQuestionIdsList and isReplaceTopicFlag as a side effect, so each call can change what
        // statistics does next.
        return TopicUtils.getResourceBeenByPackages(getWorkId(), true,
                new Function1<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> oriQuestionIds) {
                        oriQuestionIdsList = oriQuestionIds;
                        return null;
                    }
                }, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isReplaceTopic) {
                        isReplaceTopicFlag = isReplaceTopic;
                        return null;
                    }
                });
    }

    @Override
    public void getData(String workId, final long studentId, final boolean isStatistic, final boolean isExam, final RequestCallback<List<ItemEntity>> callback) {
        // All checks and reads run on a Task executor thread, so the database and package reads
        // happen off the caller's thread; failures before the network request are reported from
        // that thread.
        Task.getInstance().executor(() -> {
            // The work id must be non-empty and the student id positive; zero or a negative id
            // fails at once with no state changed.
            if (TextUtils.isEmpty(workId) || studentId <= 0) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }
            // Replaces the shared work record; when the query returns null, mWorkVersion keeps
            // whatever value an earlier call set.
            homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
            if (homeWorkListBean != null) {
                mWorkVersion = homeWorkListBean.getWorkVersion();
            }
            // The id is added before the question and network checks, so a student whose load
            // fails below still stays in the set that submit uses.
            studentIds.add(studentId);
            final List<ResourceBean> been = getResourceBeanListByPackages();
            // In statistic mode an empty local question list may pass, because the network path
            // can download the package from the response later; otherwise an empty or null list
            // fails here with code 10006.
            if (isStatistic || (been != null && been.size() != 0)) {
            } else {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // The connection is checked only outside offline mode.
            if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                callback.callbackFail("网络未连接，请检查网络");
                return;
            }
            // The offline path still needs local questions even in statistic mode, and exactly one
            // stored student work for this work and student; zero rows or several rows both fail.
            if (XhTchApplication.isOffline()) {
                if (been == null || been.size() <= 0) {
                    callback.callbackFail(10006, "缺少题目信息");
                    return;
                }
                List<StudentWorkV1> studentWorks = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.WorkId.eq(workId), StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
                if (studentWorks == null || studentWorks.size() != 1) {
                    callback.callbackFail("本地无作业数据，请重新打开作业");
                    return;
                }
                StudentWorkV1 studentWorkV1 = studentWorks.get(0);
                // Offline data goes straight to statistics with the stored topic ids, skipping the
                // server parse, the database save and the file preload.
                statistics(been, workId, studentWorkV1.getStudentWorkId(), studentWorkV1.getWorkTopicIds(), callback);
            } else {
                if (isExam) {
                    // Exams and homework use different endpoints but the same success handling:
                    // loadResourceInfo or commonWork.
                    getExamNetWorkData(been, workId, studentId, isStatistic, callback);
                } else {
                    getNetworkData(been, workId, studentId, isStatistic, callback);
                }
            }
        });
    }

    /**
     * 获取网络数据
     *
     * @param been
     * @param workId
     * @param studentId
     * @param isStatistic
     * @param callback
     */
    private void getNetworkData(final List<ResourceBean> been, final String workId, long studentId, final boolean isStatistic, final RequestCallback<List<ItemEntity>> callback) {
        // The work id goes into the path and also as a query parameter, with serverTime fixed at
        // 0.
        final String url = String.format("/api/v4/pub/t/work/%s", workId);

        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {

                    @Override
                    public void onSuccessData(final String data) {
                        // Only statistic mode with no local questions downloads the package named
                        // in the response first; every other case parses the response against the
                        // local questions.
                        if (isStatistic && Utils.isListEmpty(been)) {
                            loadResourceInfo(workId, data, callback);
                        } else {
                            commonWork(been, workId, data, callback);
                        }
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        // The failure passes the HTTP code, both messages and a fallback text to
                        // the caller.
                        callback.callbackFail(code, msg, httpMsg, "请求单人批改数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * 获取考试网络数据
     *
     * @param been
     * @param workId
     * @param studentId
     * @param isStatistic
     * @param callback
     */
    private void getExamNetWorkData(final List<ResourceBean> been, final String workId, long studentId, final boolean isStatistic, final RequestCallback<List<ItemEntity>> callback) {
        // Unlike the homework request, the work id is sent only in the path, with the student id
        // and serverTime 0 as parameters.
        final String url = String.format("/api/v4/pub/t/exam/%s", workId);

        getRequest(HttpRequestMethod.GET, url)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {

                    @Override
                    public void onSuccessData(final String data) {
                        // Same branching as getNetworkData: statistic mode without local questions
                        // first fetches the package from the response.
                        if (isStatistic && Utils.isListEmpty(been)) {

                            loadResourceInfo(workId, data, callback);
                        } else {
                            commonWork(been, workId, data, callback);
                        }

                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        callback.callbackFail(code, msg, httpMsg, "请求单人批改数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }


    /**
     * With empty data, invalid JSON, a missing studentWork object, an empty contentUrl or a failed
     * download, this fails the callback. The question package is downloaded first, and the same
     * response string is then parsed again in commonWork.
     */
    private void loadResourceInfo(String workId, String data, RequestCallback<List<ItemEntity>> callback) {
        if (TextUtils.isEmpty(data)) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        JSONObject jsonObject = null;
        try {
            // A parse error is only printed and leaves jsonObject null, which then takes the same
            // failure path as empty data.
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        JSONObject studentWorkObj = jsonObject.optJSONObject("studentWork");
        if (studentWorkObj == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        String contentUrl = studentWorkObj.optString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            //下载zip，获取文件
            DownloadFileManager.getInstance().download(contentUrl, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    //获取题目信息
                    getResourceBeenByPackagesUrlAsync(workId, contentUrl, new RequestCallback<List<ResourceBean>>() {
                        @Override
                        protected void onSuccess(List<ResourceBean> been) {
                            // commonWork gets the freshly parsed questions instead of the empty
                            // local list, together with the same response string already parsed
                            // above.
                            commonWork(been, workId, data, callback);
                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    // A failed download is reported with the downloader's message only, without an
                    // error code.
                    callback.callbackFail(errorMsg);
                }
            });
        } else {
            callback.callbackFail("未加载到作业数据");
        }
    }

    private void getResourceBeenByPackagesUrlAsync(String workId, String contentUrl, RequestCallback<List<ResourceBean>> callback) {
        // Parses on a new executor task and always reports success, even with a null or empty
        // list; in that case statistics later fails with code 10006. The callbacks update the same
        // shared fields as getResourceBeanListByPackages.
        Task.getInstance().executor(() -> {
            final List<ResourceBean> been = TopicUtils.getResourceBeenByPackagesUrl(workId, contentUrl, true, (oriQuestionIds) -> {
                oriQuestionIdsList = oriQuestionIds;
                return null;
            }, (isReplaceTopic) -> {
                isReplaceTopicFlag = isReplaceTopic;
                return null;
            });
            callback.callbackSuccess(been);
        });
    }


    private void commonWork(List<ResourceBean> been, String workId, String data, RequestCallback<List<ItemEntity>> callback) {
        // parse returns null only for empty or unparseable JSON; a response without a studentWork
        // still yields a WorkV1, which download then rejects for its empty student work id.
        WorkV1 work = parse(been, workId, data);
        if (work != null) {
            download(been, work, callback);
        } else {
            callback.callbackFail("未加载到作业数据");
        }
    }

    /**
     * Builds a WorkV1 holding every topic from the response and at most one student work; along
     * the way it also writes lecture, watch and correction-mark data for this work through helper
     * classes.
     */
    private WorkV1 parse(List<ResourceBean> been, String workId, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return null;

        WorkV1 work = new WorkV1();
        work.setWorkId(workId);
        // The isNull check keeps a JSON null from becoming the four-letter string "null", which
        // org.json's optString returns for a null value.
        work.setDataPackUrl(jsonObject.isNull("dataPackUrls") ? null : jsonObject.optString("dataPackUrls"));

        Map<String, TopicAllV1> topicAllMap = ParseUtils.parseTopicAll(jsonObject.optJSONArray("topics"), workId);
        work.setAllCorrectMap(topicAllMap);

        Map<String, TopicAllV1> allMap = work.getAllCorrectMap();
        if (allMap != null) {
            // Clearing runs before lectureWatchInfo and lectureExists are read, so when those
            // fields are present they are applied after the clear for these topics.
            CommonUtil.deleteLectureInfo(allMap.values(), workId);
        }
        if (jsonObject.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId); //缓存讲评观看信息
        }
        if (jsonObject.has("lectureExists")) {
            CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId); //有讲解的题目
        }
        //解析纠错标记
        Map<String, TopicAllV1> topicCorrectMap = work.getAllCorrectMap();
        if (topicCorrectMap != null) {
            // Correction marks are parsed only when both the topic map and the array exist; every
            // topic key is passed along with the raw array text.
            JSONArray jsonArray = jsonObject.optJSONArray("topicCorrectDTOList");
            if (jsonArray != null) {
                Set<String> keySet = topicCorrectMap.keySet();
                List<String> keys = new ArrayList<>(keySet);
                new BadQuestionAmendModel().parseQuestionAmend(workId, keys, jsonArray.toString());
            }
        }
        JSONObject jsonStudentWork = jsonObject.optJSONObject("studentWork");
        // With a null studentWork object or a failed parse the work is returned without a student
        // work, and download then fails with an empty student work id.
        StudentWorkV1 studentWork = ParseUtils.getStudentWorkByJson(jsonStudentWork, workId, been, mWorkVersion);
        if (studentWork != null) {
            JSONArray jsonTopicResults = jsonObject.optJSONArray("topicResults");
            // Topic results are parsed first and then passed into the answer parse, so the topic
            // map built from the answers can draw on those results.
            Map<String, TopicV1> topicResultMap = ParseUtils.parseTopicResult(jsonTopicResults, studentWork.getStudentWorkId(), been);

            JSONArray jsonAnswers = jsonStudentWork.optJSONArray("answers");
            Map<String, TopicV1> topics = ParseUtils.parseTopicByAnswers(jsonAnswers, topicResultMap);

            studentWork.setTopics(topics);

            work.putStudentWork(studentWork);
        }
        return work;
    }

    private void download(final List<ResourceBean> been, final WorkV1 work, final RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "数据处理中");
        // Progress is reported at 15 before saving, mapped into 35 to 90 during the preload and
        // set to 90 just before assembly.
        callback.callbackProgress(15, "数据处理中");
        saveWork(work);
        // Only the first student work is used; with none the id stays null and the load fails
        // before any file preload.
        List<StudentWorkV1> studentWorks = TopicUtils.covertValue(work.getStudentWorks());
        int studentWorksSize = studentWorks.size();
        // This local shadows the field of the same name; the field is set only later, inside
        // statistics.
        String currStudentWorkId = null;
        List<String> topicIds = null;
        if (studentWorksSize > 0) {
            StudentWorkV1 studentWorkV1 = studentWorks.get(0);
            currStudentWorkId = studentWorkV1.getStudentWorkId();
            topicIds = studentWorkV1.getWorkTopicIds();
        }
        if (TextUtils.isEmpty(currStudentWorkId)) {
            callback.callbackFail("学生作业ID为空");
            return;
        }
        final String finalStudentWorkId = currStudentWorkId;
        final List<String> finalTopicIds = topicIds;
        IPreLoadListener preLoadListener = new IPreLoadListener() {
            @Override
            public void onProgress(int progress) {
                //下载进度映射到 35%~90%
                callback.callbackProgress(35 + (progress * 55 / 100), "下载处理中");
            }

            @Override
            public void onFail(int errType, String msg) {
                callback.callbackFail(msg);
            }

            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                callback.callbackProgress(90, "加载中");
                // The student work's topic ids limit assembly to the questions that student was
                // given.
                statistics(been, work.getWorkId(), finalStudentWorkId, finalTopicIds, callback);
            }
        };
        if (isSupportOptimizeStrokes()) {
            LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
            List<String> fileKeys = ParseUtils.getWorkKey(work, true);
            // The optimized path hands the helper a list of file keys from the work, while the zip
            // path below hands PreLoad a map of download urls.
            HandWriteNewLoadTchHelper.start(false, work.getWorkId(), fileKeys, preLoadListener);
        } else {
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            //获取下载文件key，如图片链接等
            Map<String, List<String>> dataMap = ParseUtils.getUrlMap(work, true);
            PreLoad.INSTANCE.start(1, false, dataMap, preLoadListener);
        }
    }

    private void saveWork(WorkV1 work) {
        Map<String, StudentWorkV1> studentWorks = work.getStudentWorks();
        // Topic ids and results are gathered from every student work before any write, because
        // updateResult needs both the complete new set and the rows stored before.
        Set<String> oldTopicIds = new HashSet<>();
        Map<String, ResultV1> results = new HashMap<>();
        List<TopicV1> topics = new ArrayList<>();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                Map<String, TopicV1> topicMap = entry.getValue().getTopics();
                if (topicMap != null) {
                    topics.addAll(topicMap.values());
                    for (Map.Entry<String, TopicV1> entry1 : topicMap.entrySet()) {
                        TopicV1 topic = entry1.getValue();
                        // Both top-level topic ids and the topic ids of sub-results are gathered;
                        // updateResult uses them to ask TopicScoreManager which topics had their
                        // scores changed.
                        oldTopicIds.add(topic.getTopicId());
                        ResultV1 stemResult = topic.getStemResult();
                        if (stemResult != null) {
                            // Stem, revise and sub-question results share one map keyed by
                            // DataUtils.getKey, so two results with the same key keep only the
                            // later one.
                            results.put(DataUtils.getKey(stemResult), stemResult);
                        }
                        ResultV1 reviseResult = topic.getReviseResult();
                        if (reviseResult != null) {
                            results.put(DataUtils.getKey(reviseResult), reviseResult);
                        }
                        SparseArray<ResultV1> subResults = topic.getResults();
                        if (subResults != null) {
                            int size = subResults.size();
                            for (int i = 0; i < size; i++) {
                                ResultV1 resultV1 = subResults.valueAt(i);
                                oldTopicIds.add(resultV1.getTopicId());
                                results.put(DataUtils.getKey(resultV1), resultV1);
                            }
                        }
                    }
                }
            }
        }
        // The work and the parsed topics and student works are written before old results are
        // read, and results are handled separately in updateResult.
        DataUtils.saveWork(work);

        // 保存新解析的数据
        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(work.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(studentWorks));
        DBUtil.getTopicV1Service().insertOrUpdate(topics);

        Map<String, StudentWorkV1> studentWorkMap = null;
        if (studentWorks != null && studentWorks.size() > 0) {
            // Stored student works are looked up by the parsed ids; with none parsed,
            // studentWorkIds stays null and is passed to queryResultMap as is.
            studentWorkMap = DataUtils.queryStudentWorkMap(studentWorks.keySet());
        }
        Set<String> studentWorkIds = null;
        if (studentWorkMap != null) {
            studentWorkIds = studentWorkMap.keySet();
        }
        Map<String, ResultV1> oldResults = DataUtils.queryResultMap(studentWorkIds);
        updateResult(work.getWorkId(), oldTopicIds, results, oldResults);
        // Runs last, after the detailed results have been written.
        DataUtils.updateChoiceResult(work.getWorkId());//更新选择题的本地成绩
    }

    /**
     * 更新详细的成绩
     *
     * @param oldResults 本地已有的详细成绩
     */
    private void updateResult(String workId, Set<String> oldTopicIds, Map<String, ResultV1> results, Map<String, ResultV1> oldResults) {
        // delete or update
        Map<String, ResultV1> addResults = DataUtils.getDiffMap(results, oldResults);
        if (addResults != null && addResults.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(addResults));
        }//以上为更新全部为服务器返回的结果///////////////////////////////////////////
        Map<String, ResultV1> extraResults = DataUtils.getDiffMap(oldResults, results);    //题目有变化，需要把多余的结果删除
        if (extraResults != null && extraResults.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(extraResults));
        } //以上为删除多余的insert数据///////////////////////////////////////////
        Map<String, ResultV1> updateResultsMap = DataUtils.getSameMap(results, oldResults);////更新相同的部分
        // The shared-entries branch runs only when stored results exist; each rewritten result
        // takes the stored row id so saveResult replaces that row rather than adding another.
        if (updateResultsMap != null && updateResultsMap.size() > 0 && oldResults != null) {
            //根据作业id和题目id判断分数是否修改
            Map<String, Boolean> hashChange = TopicScoreManager.Companion.isModifyTopicScores(workId, oldTopicIds);
            Set<String> keys = updateResultsMap.keySet();
            List<ResultV1> resultV1List = new ArrayList<>();
            for (String key : keys) {
                ResultV1 updateResult = results.get(key);
                ResultV1 oldResult = oldResults.get(key);
                if (updateResult == null) {
                    continue;
                }
                // A topic missing from the change map gives null here; only an explicit true
                // resets the proofreading fields.
                Boolean isChanged = hashChange.get(updateResult.getTopicId());
                if (isChanged != null && isChanged) {
                    updateResult.setTeacherProof(0);
                    updateResult.setProofreadResultChanged(false);
                    updateResult.setWriteScore(null);
                    updateResult.setWriteScoreText(null);
                }
                if (null != oldResult) {
                    updateResult.setId(oldResult.getId());
                }
                resultV1List.add(updateResult);
            }
            DBUtils.saveResult(resultV1List);
        } else if (results != null && results.size() > 0) {
            //根据作业id和题目id判断分数是否修改
            Map<String, Boolean> hashChange = TopicScoreManager.Companion.isModifyTopicScores(workId, oldTopicIds);
            List<ResultV1> resultV1List = new ArrayList<>();
            for (String key : results.keySet()) {
                ResultV1 resultV1 = results.get(key);
                if (resultV1 == null) {
                    continue;
                }
                Boolean isChanged = hashChange.get(resultV1.getTopicId());
                if (isChanged != null && isChanged) {
                    resultV1.setTeacherProof(0);
                    resultV1.setProofreadResultChanged(false);
                    resultV1.setWriteScore(null);
                    resultV1.setWriteScoreText(null);
                }
                resultV1List.add(resultV1);
            }
            DBUtils.saveResult(resultV1List);
        }
    }

    /**
     * 组装题目展示数据
     */
    private void statistics(List<ResourceBean> been, String workId, String studentWorkId,
                            List<String> topicIds, RequestCallback<List<ItemEntity>> callback) {
        List<ResourceBean> mWorkAllBeen;
        // Unless the package reported replaced topics, the packages are read again here, which
        // also reruns the callbacks that may change isReplaceTopicFlag.
        if (!isReplaceTopicFlag) {
            //重新获取作业题目
            mWorkAllBeen = getResourceBeanListByPackages();
        } else {
            mWorkAllBeen = been;
        }
        boolean isFilterTitle = homeWorkListBean != null && TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag());
        // Narrows the questions to the student work's topic ids, dropping titles when the work
        // flag asks for it; no match fails with code 10006.
        currBeen = TopicUtils.getResourceBeen(mWorkAllBeen, topicIds, isFilterTitle);
        if (currBeen == null || currBeen.size() == 0) {
            callback.callbackFail(10006, "缺少题目信息");
            return;
        }
        //题目拼接
        List<QuestionAnswer> mQuestionAnswers = new ArrayList<>();
        final List<ItemEntity> entityList = new ArrayList<>();
        Map<String, ChoiceAnswerRecordBean> choiceAnswerMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        List<String> lectureExists = LectureExistsResponse.getLectureExistsByWorkId(workId);
        Map<String, Set<String>> mQuestionChilds = new HashMap<>();
        for (ResourceBean resourceBean : currBeen) {
            if (resourceBean.isTitle()) {
                // A title becomes one title item whose text is the question number followed by the
                // stem content.
                ItemEntity entity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent());
                entityList.add(entity);
            } else {
                QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
                String topicId = contentInfo.getQuestionId();

                //是否有讲解
                Set<String> questionIds = new HashSet<>();
                questionIds.add(topicId);
                if (TopicUtils.isChildQuestionLayout(contentInfo.getQuestionLayoutType()) && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                    questionIds.addAll(resourceBean.getChildQuestionIds());
                }
                boolean isExitsLecture = ParseUtils.isExistesLecture(lectureExists, questionIds);
                resourceBean.setShowLecture(isExitsLecture);

                //收集子题
                List<ResourceBean> mChildBeanList = resourceBean.getChildList();
                if (mChildBeanList != null) {
                    //收集子题id
                    Set<String> questionChild = mQuestionChilds.get(topicId);
                    if (questionChild == null) {
                        questionChild = new HashSet<>();
                    }
                    for (ResourceBean bean : mChildBeanList) {
                        QuestionPoolContentInfo mQuestionInfo = bean.getmQuestionInfo();
                        if (mQuestionInfo == null) {
                            continue;
                        }
                        String questionId = mQuestionInfo.getQuestionId();
                        questionChild.add(questionId);

                    }
                    mQuestionChilds.put(topicId, questionChild);
                }

                //有父类，收集父类id
                String mParentQuestionId = contentInfo.getParentQuestionId();
                if (TopicUtils.haveParentId(mParentQuestionId)) {
                    Set<String> questionChild = mQuestionChilds.get(mParentQuestionId);
                    if (questionChild == null) {
                        questionChild = new HashSet<>();
                    }
                    questionChild.add(topicId);
                    mQuestionChilds.put(mParentQuestionId, questionChild);
                }

                //收集打分规则
                ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
                if (!Utils.isListEmpty(questionAnswers)) {
                    // System type 10, and type 1 with more than one answer, add only their first
                    // answer to the rule list; other types add all. A type 1 question with three
                    // answers adds one entry, a type 2 question with three answers adds three.
                    if (resourceBean.getSystemType() == 10 || (resourceBean.getSystemType() == 1 && questionAnswers.size() > 1)) {
                        mQuestionAnswers.add(questionAnswers.get(0));
                    } else {
                        mQuestionAnswers.addAll(questionAnswers);
                    }
                }
                if (choiceAnswerMap.get(topicId) != null) {
                    // The original answers are kept on the bean before
                    // DataUtils.changeRescoreBeanAnser applies the answers stored for this topic's
                    // rescore record.
                    resourceBean.setmOrgQuestionAnswers(resourceBean.getmQuestionAnswers());
                    DataUtils.changeRescoreBeanAnser(choiceAnswerMap.get(topicId).getAnswers(), resourceBean);
                }
                QuestionDataBean dataBean = new QuestionDataBean();
                // Each item starts with the stored handwriting for this topic, work and student
                // work, plus the stored topic detail and its results when a topic row exists.
                dataBean.setHandwriting(HandwritingDaoImp.queryHandwriting(topicId, workId, studentWorkId));

                TopicV1 topicV1 = DataUtils.queryTopicDetail(studentWorkId, topicId);
                if (topicV1 != null) {
                    dataBean.setTopicData(topicV1);
                    dataBean.addAllEmptyData(topicV1.getResults());
                }
                ItemData itemData = new ItemData(resourceBean);
                itemData.setInitData(dataBean);
                ItemEntity entity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData);
                entityList.add(entity);
            }

        }

        if (!Utils.isListEmpty(mQuestionAnswers)) {
            emptyKeys = new ArrayList<>();
            for (QuestionAnswer answer : mQuestionAnswers) {
                // Keys follow getCalKey, so an answer with question id q1 and index 0 gives the
                // key q1_0.
                emptyKeys.add(getCalKey(answer.getQuestionId(), answer.getIndex()));
            }
        }
        // Set only after the item list is complete, so refreshScore and getStudentWorkId see a
        // student work id only after a successful assembly.
        currStudentWorkId = studentWorkId;
        callback.callbackSuccess(entityList);
    }

    @Override
    public void submit(final boolean isExam, final String workId, final RequestCallback<String> callback) {

        // The checks, local reads and the first upload steps run on the executor thread, so the
        // caller is not blocked by them.
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }
            logHelper.setWorkId(workId);
            logHelper.logTimeStart("开始提交数据");
            logHelper.logTimeSubStart("数据提交之前的读取");
            // Requires an earlier getData call, since only that fills studentIds.
            if (studentIds.size() <= 0) {
                callback.callbackFail("传递过来的学生ID集合为空");
                return;
            }
            //题目
            boolean isFilterTitle = homeWorkListBean != null && TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag());
            // Questions are read again from the local packages here, independently of currBeen
            // from the last assembly.
            final List<ResourceBean> been = TopicUtils.getResourceBeen(getWorkId(), true, null, isFilterTitle, null, null);
            if (been == null || been.size() == 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // 离线
            final boolean mIsOfflineUpload = XhTchApplication.isOffline();
            // Submitting needs a live connection: offline mode fails first with OFFLINE_STATE, and
            // only then is the network checked.
            if (mIsOfflineUpload) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }

            // 检测网络
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }

            // Only student works that DataUtils.queryNoCorrectStuWork returns for the gathered ids
            // are submitted; each empty stage below is logged with its inputs and fails with the
            // same message.
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryNoCorrectStuWork(workId, studentIds);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V4 submit studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            Set<String> studentWorkIds = studentWorkMap.keySet();
            List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);//根据studentWorkId获得本地与之相关的的topic
            if (topics == null || topics.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V4 submit topics isEmptyOrNull----" + ">" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            List<ResultV1> results = DataUtils.queryResults(studentWorkIds);//根据student_work_ids是否有本地成绩
            if (results == null || results.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V4 submit results isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            logHelper.logTimeSubEnd("数据提交之前的读取 结束");
            readStuData(studentWorkIds, results, been, workId, studentWorkMap, topics, isExam, callback);
        });
    }

    private void readStuData(Set<String> studentWorkIds, List<ResultV1> results, List<ResourceBean> been, String workId, Map<String, StudentWorkV1> studentWorkMap,
                             List<TopicV1> topics, final boolean isExam, final RequestCallback<String> callback) {
        // Student work ids double as the widget's file keys, both for correction data and for
        // handwriting files.
        List<String> fileKeys = new ArrayList<>(studentWorkIds);
        logHelper.logTimeSubStart("1、获取本地的所有批改数据，覆盖替换批改信息");
        List<IEmptyData> emptyDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(fileKeys);//来自数据库的批改结果
        //成绩参与计算
        MergeUtils.INSTANCE.mergeProof(results, emptyDatas);
        logHelper.logTimeSubEnd("获取本地的所有批改数据，覆盖替换批改信息 结束 ");

        if (isSupportOptimizeStrokes()) {//笔迹支持优化时，走新的提交方式
            logHelper.logTimeSubStart("2、获取新版本提交方式数据");
            // The helper returns its result directly; it is passed through to the JSON builder and
            // to handleSubmitSuccessAfter, with no upload url map.
            HandWriteNewSubmitTchHelper.Result result = HandWriteNewSubmitTchHelper.start(workId, fileKeys);
            logHelper.logTimeSubEnd("获取新版本提交方式数据 结束 ");
            uploadFileSuccess(workId, been, studentWorkMap, topics, results, null, isExam, null, callback, result);
        } else {
            //yzy组件文件获取
            ApiWidgetQuestion.Companion.getInstance().getTchDataService().getHandwritingFilePath(fileKeys, new IDataCallback<Map<String, String>>() {
                @Override
                public void onDataSuccess(Map<String, String> filePathMap) {
                    List<String> filePaths = new ArrayList<>();
                    List<String> values = null;
                    if (filePathMap != null) {
                        values = new ArrayList<>(filePathMap.values());
                    }
                    // filePaths starts empty and is given to FileManager.setPath with the map's
                    // values, which are null when the map is null; uploadFile uploads only when
                    // the list is non-empty afterwards.
                    FileManager.setPath(filePaths, values);
                    uploadFile(been, workId, studentWorkMap, topics, results, isExam, filePaths, filePathMap, callback);
                }

                @Override
                public void onDataFailure(String error) {
                    callback.callbackFail(error);
                }
            });
        }
    }

    /**
     * 上传图片
     *
     * @param been
     * @param workId
     * @param studentWorkMap
     * @param topics
     * @param results
     * @param isExam
     * @param filePaths
     * @param filePathMap
     * @param callback
     */
    private void uploadFile(List<ResourceBean> been, String workId, Map<String, StudentWorkV1> studentWorkMap,
                            List<TopicV1> topics, List<ResultV1> results, boolean isExam, List<String> filePaths,
                            Map<String, String> filePathMap, RequestCallback<String> callback) {
        // An empty path list skips the upload and submits with null url and path maps, so no local
        // path in the data is swapped for a url.
        if (filePaths.size() > 0) {
            FileManager.uploadMultiBatch(filePaths)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(map -> {
                        // The stored correction map is updated from the upload result before the
                        // body is built; an upload failure is forwarded to the caller's
                        // callbackFail.
                        CorrectUtils.INSTANCE.updateStuCorrectMap(map, filePathMap);
                        uploadFileSuccess(workId, been, studentWorkMap, topics, results, map, isExam, filePathMap, callback, null);
                    }).setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            uploadFileSuccess(workId, been, studentWorkMap, topics, results, null, isExam, null, callback, null);
        }
    }

    private void uploadFileSuccess(final String workId, List<ResourceBean> been, Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics, List<ResultV1> results, Map<String, String> urlMap, final boolean isExam,
                                   Map<String, String> filePathMap, final RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result result) {
        // Only JSON building errors are caught here; network failures come back through the
        // request callbacks.
        try {
            final String jsonStr = getSubmitParams(been, studentWorkMap, topics, results, urlMap, filePathMap, result);
            logHelper.log("V4 单人批--开始上传作业---->" + jsonStr);
            if (isExam) {
                sendExamRequestSubmit(workId, jsonStr, studentWorkMap, results, callback, result);
            } else {
                sendRequestSubmit(workId, jsonStr, studentWorkMap, results, callback, result);
            }
        } catch (JSONException e) {
            logHelper.log("V4 单人批--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    private String getSubmitParams(List<ResourceBean> been, Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics, List<ResultV1> results,
                                   Map<String, String> urlMap, Map<String, String> filePathMap, HandWriteNewSubmitTchHelper.Result columnResult) throws JSONException {

        // Head note paths and topic paths that appear as keys in the upload map are replaced by
        // their uploaded urls; paths not uploaded keep their old url.
        if (urlMap != null && urlMap.size() > 0) {
            for (StudentWorkV1 vo : studentWorkMap.values()) {
                String headnotePath = vo.getHeadnotePath();
                if (urlMap.containsKey(headnotePath)) {
                    vo.setHeadnoteUrl(urlMap.get(headnotePath));
                }
            }
            for (TopicV1 vo : topics) {
                String path = vo.getPath();
                if (urlMap.containsKey(path)) {
                    vo.setUrl(urlMap.get(path));
                }
            }
        }
        for (StudentWorkV1 vo : studentWorkMap.values()) {
            // Every submitted student work gets state 6 in memory; the change reaches the database
            // only through saveStudentWorks after the server accepts the body.
            vo.setState(6);
        }
        Map<String, TopicV1> topicMap = new HashMap<>(topics.size());
        for (TopicV1 vo : topics) {
            // Topics are keyed by DataUtils.getKey so each result can find its topic through
            // getKeyByTopic with its student work id and topic id; both helpers must build the
            // same key for the same pair.
            String key = DataUtils.getKey(vo);
            topicMap.put(key, vo);
        }
        for (ResultV1 vo : results) {
            String studentWorkId = vo.getStudentWorkId();
            StudentWorkV1 studentWorkV1 = studentWorkMap.get(studentWorkId);
            String topicId = vo.getTopicId();
            String key = DataUtils.getKeyByTopic(studentWorkId, topicId);
            TopicV1 topicV1 = topicMap.get(key);
            // A result whose topic is missing is logged and skipped, leaving it out of the body.
            if (topicV1 == null) {
                LogManager.Companion.getInstance().write(studentWorkV1.getWorkId(), "getSubmitParams 中获取topicMap.get(" + key + ") 为null了，跳过该循环");
                continue;
            }
            int area = vo.getArea();
            // 1：题干，2：小题，3：订正
            switch (area) {
                case 1:
                    topicV1.setStemResult(vo);
                    break;
                case 2:
                    topicV1.putResult(vo);
                    break;
                case 3:
                    topicV1.setReviseResult(vo);
                    break;
            }
            // An area outside 1 to 3 is ignored, but the topic is still put into its student work;
            // several results of one topic put the same topic again.
            studentWorkV1.putTopic(topicV1);
        }


        JSONObject res = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (StudentWorkV1 item : studentWorkMap.values()) {
            String key = item.getStudentWorkId();
            String headNoteUrl = "";
            // The head note url is looked up by student work id in the path map and stays empty
            // when the map is null or lacks that id.
            if (filePathMap != null) {
                if (filePathMap.containsKey(key)) {
                    headNoteUrl = filePathMap.get(key);
                }
            }
            // Student works for which ParseUtils returns null are left out of the array.
            if ((obj = ParseUtils.toJsonByStudentWorkCorrectV4(item, been, null, headNoteUrl, columnResult)) != null) {
                array.put(obj);
            }
        }
        // The body is one object whose workSingleCorrectDtolist array holds one entry per student
        // work.
        res.put("workSingleCorrectDtolist", array);
        return res.toString();
    }

    /**
     * 普通作业单人批上传作业
     *
     * @param workId
     * @param data
     * @param studentWorkMap
     * @param results
     * @param callback
     */
    private void sendRequestSubmit(final String workId, String data, final Map<String, StudentWorkV1> studentWorkMap,
                                   final List<ResultV1> results, final RequestCallback<String> callback, final HandWriteNewSubmitTchHelper.Result columnResult) {
        logHelper.logTimeSubStart("V4 -------单批--上传作业-----");

        // The homework endpoint carries the teacher's user id and the work id in the path; the PUT
        // timeout is 60 * 1000 = 60000 ms.
        String url = String.format("/api/v5/pub/t/%s/works/%s/singleCorrectWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);

        getRequest(HttpRequestMethod.PUT, url)
                .setParams(data).setTimeout(60 * 1000)
                .call(new HttpCallbackImpl<String>() {

                    @Override
                    public void onSuccess(String response) {
                        logHelper.logTimeSubEnd("V4 -------单批--上传作业成功----- ");
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        // The student works with state 6 and the merged results are written to the
                        // database only here, after the server has accepted the body.
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        DBUtils.saveResult(results);
                        CorrectUtils.INSTANCE.deleteData(null, studentWorkMap.keySet(), true);//删除多余的图片
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("V4 -------单批--上传作业成功-----" + response);
                        // The caller hears of success before handleSubmitSuccessAfter runs; its
                        // result argument is null on the file-upload path.
                        callback.callbackSuccess("作业批改成功");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(columnResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        logHelper.logTimeSubEnd("V4 -------单批--上传作业失败----- ");
                        logHelper.logTimeEnd("V4 ------单批--上传作业失败---->code" + code +
                                ",msg----->" + msg + ",httpMsg----->" + httpMsg);
                        // The failure passes the HTTP code, both messages and a fallback text to
                        // the caller; nothing is written here.
                        callback.callbackFail(code, msg, httpMsg, "用户服务器：上交作业失败");
                    }
                });
    }

    /**
     * 上传考试作业
     *
     * @param workId
     * @param data
     * @param studentWorkMap
     * @param results
     * @param callback
     */
    private void sendExamRequestSubmit(final String workId, String data, final Map<String, StudentWorkV1> studentWorkMap,
                                       final List<ResultV1> results, final RequestCallback<String> callback, final HandWriteNewSubmitTchHelper.Result columnResult) {

        logHelper.logTimeSubStart("V4 -------单批--上传考试作业-----");

        // The exam endpoint has no user id segment; the timeout and success handling match the
        // homework submit.
        String url = String.format("/api/v5/pub/t/exams/%s/singleCorrectWork", workId);

        getRequest(HttpRequestMethod.PUT, url)
                .setParams(data)
                .setTimeout(60 * 1000)
                .call(new HttpCallbackImpl<String>() {

                    @Override
                    public void onSuccess(String response) {
                        logHelper.logTimeSubEnd("V4 -------单批--上传考试作业成功-----");
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        DBUtils.saveResult(results);
                        CorrectUtils.INSTANCE.deleteData(null, studentWorkMap.keySet(), true);//删除多余的图片
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("V4 -------单批--上传考试作业成功-----" + response);
                        callback.callbackSuccess("考试作业批改成功");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(columnResult, workId);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        logHelper.logTimeSubEnd("V4 -------单批--上传考试作业失败-----");
                        logHelper.logTimeEnd("V4 ------单批--上传考试作业失败---->code" + code +
                                ",msg----->" + msg + ",httpMsg----->" + httpMsg);
                        // The failure passes the HTTP code, both messages and a fallback text to
                        // the caller; nothing is written here.
                        callback.callbackFail(code, msg, httpMsg, "用户服务器：上交考试作业失败");
                    }

                });
    }


    ////////////////////       作业结果界面逻辑

    @Override
    public Set<Long> getStudentIds() {
        // Returns the live set rather than a copy, so a caller's change to it alters what submit
        // and the queries use.
        return studentIds;
    }

    @Override
    public String getStudentWorkId() {
        // Null until statistics has completed an assembly.
        return currStudentWorkId;
    }

    @Override
    public void refreshScore(String scoreError, final RequestCallback<String> callback) {
        // A null or empty question list reports success with a null score instead of failing.
        final List<ResourceBean> been = currBeen;
        if (been == null || been.size() <= 0) {
            callback.callbackSuccess(null);
            return;
        }
        Task.getInstance().executor(() -> {
            Calc calc = new Calc();
            // An empty key is used when no student work has been assembled, and the widget is
            // asked for data under that key.
            String fileKey = TextUtils.isEmpty(currStudentWorkId) ? "" : currStudentWorkId;
            List<IEmptyData> emptyDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(fileKey);//来自数据库的批改结果
            List<ResultV1> results = DataUtils.queryResults(currStudentWorkId);//根据student_work_ids是否有本地成绩
            // Widget correction data is merged into the stored results before scoring, the same
            // way as in readStuData.
            MergeUtils.INSTANCE.mergeProof(results, emptyDatas); //做补充
            Map<String, String> stuDoingMap = new HashMap<>();
            if (!Utils.isListEmpty(results)) {
                for (ResultV1 resultV1 : results) {
                    // Only area 2 (sub-question) results feed Calc, keyed like q1_2 from question
                    // id and number; the student's answer is kept for the multiple-choice count
                    // below.
                    if (resultV1.getArea() != 2) {
                        continue;
                    }
                    String key = getCalKey(resultV1.getQuestionId(), resultV1.getNum());
                    String stuDoing = resultV1.getStuDoing();
                    stuDoingMap.put(key, stuDoing);
                    calc.putResult(key, new CalcResultBean(resultV1.getHandWriteScore(), resultV1.getTeacherProof(), resultV1.getStudentProof()));
                }
            }

            for (ResourceBean resourceBean : currBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }
                QuestionPoolContentInfo contentInfo = resourceBean.getmQuestionInfo();
                if (contentInfo == null) {
                    continue;
                }
                String topicId = contentInfo.getQuestionId();
                if (TextUtils.isEmpty(topicId)) {
                    continue;
                }
                ArrayList<QuestionAnswer> answer = resourceBean.getmQuestionAnswers();
                if (answer != null && answer.size() > 0) {
                    // Type 1 counts how many right answers the student's answer holds; the error
                    // rules are passed only when the first answer's half rule is 1 or 2, otherwise
                    // null. Only the index-0 answer becomes the rule.
                    if (contentInfo.getQuestionSystemType() == 1) {
                        String key = getCalKey(topicId, 0);
                        String stuDoing = stuDoingMap.get(key);
                        Integer errorRules = null;
                        if (answer.get(0).getHalfRules() != null) {
                            if (answer.get(0).getHalfRules() == 1 || answer.get(0).getHalfRules() == 2) {
                                errorRules = answer.get(0).getErrorRules();
                            }
                        }
                        int choiceCount = AutoProofreadRule.autoProofreadMultiChoiceRightAnswerCount(answer, stuDoing, errorRules);
                        calc.setMultipleChoiceRightAnswerCount(key, choiceCount);
                        for (QuestionAnswer questionAnswer : answer) {
                            if (questionAnswer.getIndex() == 0) {
                                calc.addRule(questionAnswer.getCalKey(), questionAnswer);
                                break;
                            }
                        }

                    } else if (contentInfo.getQuestionSystemType() == 10) {
                        // Type 10 folds all answers into one rule under the topic's index-0 key:
                        // the plus methods receive every answer's scores, while the set methods
                        // keep only the last answer's rules and check score.
                        RuleBean ruleBean = new RuleBean();
                        for (QuestionAnswer questionAnswer : answer) {
                            ruleBean.plusRight(questionAnswer.getRightScore());
                            ruleBean.plusError(questionAnswer.getErrorScore());
                            ruleBean.plusHalf(questionAnswer.getHalfScore());
                            ruleBean.plusNone(questionAnswer.getNoneScore());
                            ruleBean.setHalfRules(questionAnswer.getHalfRules());
                            ruleBean.setErrorRules(questionAnswer.getErrorRules());
                            ruleBean.setCheckScore(questionAnswer.getCheckScore());
                        }
                        String calKey = QuestionAnswer.getCalKey(topicId, 0);
                        calc.addRule(calKey, ruleBean);
                    } else {
                        // Every other type adds each answer as its own rule under that answer's
                        // calc key.
                        for (QuestionAnswer questionAnswer : answer) {
                            calc.addRule(questionAnswer.getCalKey(), questionAnswer);
                        }
                    }
                }
            }
            // Calc combines the added rules and results into one score, which is then formatted
            // with the caller's scoreError argument.
            double selfScore = calc.start();
            LogUtils.INSTANCE.d(TAG, "new selfScore---->" + selfScore);
            callback.callbackSuccess(CommonUtil.formatScore(selfScore, false, scoreError));
        });
    }


    /**
     * Joins id and number with an underscore: "q1" and 2 give "q1_2"; a null id gives "null_2".
     */
    private String getCalKey(String questionid, int num) {
        String key = questionid + "_" + num;
        return key;
    }

    @Override
    public String getStuNameForId(String stuWorkId) {
        // Filters the StudentId column with the given value and returns the first matching row's
        // name, or an empty string when nothing matches.
        List<StudentWorkV1> studentWorks = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.StudentId.eq(stuWorkId)).list();
        if (studentWorks != null) {
            if (studentWorks.size() > 0) {
                return studentWorks.get(0).getStudentName();
            }
        }
        return "";
    }

    @Override
    public void queryCorrectInfo(final String workId, final RequestCallback<LongSparseArray<List<ResultV1>>> callback) {
        // Same checks as submit, but it reads every student work for the gathered ids rather than
        // only uncorrected ones and returns the results grouped in a LongSparseArray; a null
        // result fails while an empty array succeeds.
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(workId)) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(workId, studentIds);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V4 queryCorrectInfo studentWorkMap isEmptyOrNull---->" + studentIds);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            Set<String> studentWorkIds = studentWorkMap.keySet();
            List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds);//根据studentWorkId获得本地与之相关的的topic
            if (topics == null || topics.size() <= 0) {
                LogManager.Companion.getInstance().write(workId, "V4 queryCorrectInfo topics isEmptyOrNull----" + ">" + studentWorkIds + ",studentWorkMap--->" + studentWorkMap);
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            LongSparseArray<List<ResultV1>> results = DataUtils.queryCorrectResultsV4(studentWorkIds, studentWorkMap);
            if (results == null) {//根据student_work_ids是否有本地成绩
                LogManager.Companion.getInstance().write(workId, "V4 queryCorrectInfo results isNull");
                callback.callbackFail("未查询到本地有需要上交的作业");
                return;
            }
            callback.callbackSuccess(results);
        });
    }

    @Override
    public LongSparseArray<StudentWorkStatistic> queryStuStatic(String workId, long classId) {
        // Runs on the caller's thread; returns null for an empty work id, no gathered students or
        // no matching statistics rows.
        if (TextUtils.isEmpty(workId) || studentIds.size() <= 0) {
            return null;
        }
        List<StudentWorkStatistic> list = DBUtil.getStudentWorkStatisticService().queryBuilder().where(StudentWorkStatisticDao.Properties.WorkId.eq(workId), StudentWorkStatisticDao.Properties.UserId.in(studentIds), StudentWorkStatisticDao.Properties.GroupId.eq(classId)).list();
        if (list != null && list.size() > 0) {
            LongSparseArray<StudentWorkStatistic> arraysMap = new LongSparseArray<>();
            for (StudentWorkStatistic summary : list) {
                // Rows are keyed by user id, so if two rows share a user id the later one wins.
                arraysMap.put(summary.getUserId(), summary);
            }
            return arraysMap;
        }
        return null;
    }

    @Override
    public boolean isHaveNoCorrectTopic(final String workId, List<ItemEntity> itemEntityList) {
        // An empty or null list gives false; only question items whose data is a WorkTopicBean
        // with a question id and results are checked.
        if (Utils.isListEmpty(itemEntityList)) {
            return false;
        }
        boolean isHaveNoCorrect = false;
        for (ItemEntity entity : itemEntityList) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof WorkTopicBean) {
                WorkTopicBean topicBean = (WorkTopicBean) entity.data;
                QTQuestion question = topicBean.getQuestion();
                if (question == null) {
                    continue;
                }
                QTQuestionEntity qtQuestionEntity = question.getQTQuestionEntity();
                if (qtQuestionEntity == null) {
                    continue;
                }
                QTQuestionContent questionContent = qtQuestionEntity.getQuestionContent();
                if (questionContent == null || TextUtils.isEmpty(questionContent.getQuestionId())) {
                    continue;
                }
                SparseArray<QTResultEntity> resultDataSparse = qtQuestionEntity.getResultDataSparse();
                if (resultDataSparse == null) {
                    continue;
                }
                int size = resultDataSparse.size();
                if (size <= 0) {
                    continue;
                }
                for (int i = 0; i < size; i++) {
                    QTResultEntity resultEntity = resultDataSparse.valueAt(i);
                    int proofreadResult = resultEntity.getProofreadResult();
                    // 0 表示未批改
                    if (proofreadResult == 0) {
                        // A proofreading result of 0 on any sub-result is enough; the inner and
                        // outer loops both stop at the first one.
                        isHaveNoCorrect = true;
                        break;
                    }
                }
                if (isHaveNoCorrect) {
                    break;
                }
            }
        }
        return isHaveNoCorrect;
    }

    @Override
    public List<String> getAllEmptyKeys() {
        // Null until statistics finds questions with answers; later it holds the keys of the last
        // assembly that had any.
        return emptyKeys;
    }
}
