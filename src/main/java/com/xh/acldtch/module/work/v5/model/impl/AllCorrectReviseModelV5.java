/*
 * Loads and submits a teacher's combined correction and revision view of one homework or exam,
 * keyed by the work id given to the constructor. getData runs on a background task: it reads the
 * local question resource list, then either builds list items straight from the database (offline)
 * or fetches server JSON, parses it, saves it, preloads handwriting and builds the items in
 * statistics. submit reads the saved topics and results back, merges locally edited data, uploads
 * files, builds the JSON body in getSubmitParams and sends it with PUT. supportOptimizeStrokes,
 * read once from the stored work record, picks the handwriting path for both directions.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
import com.xh.acldtch.module.work.v4.bean.QuestionStatistics;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.module.work.v4.utils.SupportCopyAllCorrectHw;
import com.xh.acldtch.module.work.v5.model.IAllCorrectReviseModelV5;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.helper.UseTimeLogHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.api.ITopicData;
import com.pribelio.widget.question.db.ReviseStateDaoImpl;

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
 * Implements IAllCorrectReviseModelV5 on top of LibBaseRequestModel, whose getRequest builds every
 * HTTP call used here; one instance serves one work id.
 */
public class AllCorrectReviseModelV5 extends LibBaseRequestModel implements IAllCorrectReviseModelV5 {
    /**
     * Fixed at construction; an empty id makes getData and submit fail before any other step.
     */
    private String mWorkId;
    private final String TAG=getClass().getSimpleName();
    /**
     * Passed to ParseUtils.getStudentWorkByJson while parsing students; stays WORK_3_0 when no
     * stored HomeWorkListBean exists.
     */
    private int  mWorkVersion=WorkVersion.WORK_3_0;
    /**
     * Chooses between the per-key handwriting helpers (HandWriteNewLoadTchHelper and
     * HandWriteNewSubmitTchHelper) and the zip-based PreLoad plus getHandwritingFilePath route,
     * both when loading and when submitting.
     */
    private boolean supportOptimizeStrokes;
    /**
     * Filled only by the first callback given to TopicUtils.getResourceBeen, so it stays null
     * until getResourceBeanList has run at least once.
     */
    private  List<String> oriQuestionIdsList = null;
    /**
     * Set only by the second callback of TopicUtils.getResourceBeen; statistics reloads the
     * resource list only while this is false.
     */
    private boolean isReplaceTopicFlag = false;
    private int workFlag = 1;
    /**
     * Timing logger used by the submit chain; it is tagged with the work id only when the
     * constructor finds a stored work record.
     */
    private UseTimeLogHelper logHelper = new UseTimeLogHelper("AllCorrectReviseModelV5");

    /**
     * Reads the stored homework record once; if none exists the field defaults stay, so the
     * optimized-stroke path is off and the version is WORK_3_0.
     */
    public AllCorrectReviseModelV5(String workId) {
        mWorkId = workId;
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (homeWorkListBean !=null){
            mWorkVersion = homeWorkListBean.getWorkVersion();
            workFlag = homeWorkListBean.getWorkFlag();
            supportOptimizeStrokes=homeWorkListBean.isSupportOptimizeStrokes();
            logHelper.setWorkId(mWorkId);
        }
    }

    @Override
    public List<String> getOldQuestionIds() {
        // Returns whatever the most recent resource load reported, or null before any load; the
        // list is the one handed to the callback, kept as is.
        return oriQuestionIdsList;
    }

    /**
     * Loads the question resources for the work through TopicUtils and, as a side effect of the
     * two callbacks, updates oriQuestionIdsList and isReplaceTopicFlag. getData calls it with
     * (false, true), submit with (true, false), and statistics may call it again.
     */
    private List<ResourceBean> getResourceBeanList(boolean isExam, boolean hasEmptyCache){
        return TopicUtils.getResourceBeen(mWorkId, isExam, null, hasEmptyCache, new Function1<List<String>, Unit>(){
            @Override
            public Unit invoke(List<String> strings) {
                oriQuestionIdsList = strings;
                return null;
            }
        }, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isReplace) {
                isReplaceTopicFlag = isReplace;
                return null;
            }
        });
    }

    /**
     * Progress runs 10 and 20 here, 25 to 35 during request and parse, 35 to 90 during the
     * handwriting download, then 90 before the list is built; every failure ends the load through
     * callbackFail.
     */
    @Override
    public void getData(boolean isExam,RequestCallback<List<ItemEntity>> callback) {
        // All loading runs on the shared Task executor, so results reach the caller only through
        // the callback and off the calling thread.
        Task.getInstance().executor(() -> {
            LogUtils.INSTANCE.d(TAG, "开始请求数据");
            callback.callbackProgress(10, "加载中");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给示例老师");
                return;
            }

            //1,解析自己 题目
            LogUtils.INSTANCE.d(TAG, "加载题目数据中");
            callback.callbackProgress(20, "加载中");
            // A null or empty resource list ends the load with code 10006 before any network
            // check, so the question resources must already be present locally even when online.
            List<ResourceBean> resourceBeen = getResourceBeanList(false,true);

            //获取资源包数据失败
            if(resourceBeen == null || resourceBeen.size()==0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // The connection is checked only outside offline mode, which reads local data.
            if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            // Offline mode builds the list only from what earlier loads saved to the database,
            // skipping the request, parse and download steps.
            if (XhTchApplication.isOffline()) {
                LogUtils.INSTANCE.d(TAG, "加载离线数据中");
                callback.callbackProgress(60, "加载中");
                statistics(resourceBeen,mWorkId, callback);
                return;
            }
            //考试作业
            if(isExam){
                getExamNetworkData(resourceBeen, mWorkId, callback);
            }else{
                getNetworkData(resourceBeen, mWorkId, callback);
            }

        });
    }

    /**
     * 网络获取数据
     *
     * @param work
     * @param callback
     */
    private void getNetworkData(final List<ResourceBean> resourceBeen, final String work, final RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "请求学生考试作业中");
        callback.callbackProgress(25, "加载中");
        // Non-exam endpoint built from the teacher's user id and the work id; workId and
        // serverTime 0 go as query parameters and the timeout is 60000 ms.
        String url = String.format("/api/v5/pub/t/%s/work/%s/multipleEmendCorrectInfo", XhTchApplication.getXhApplication().getUserIdStr(),  work);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", work)
                .addParams("serverTime", 0)
                .setTimeout(60000)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        LogUtils.INSTANCE.d(TAG, "解析学生考试作业中");
                        callback.callbackProgress(30, "加载中");
                        // parse writes tips, correction results and lecture data locally as it
                        // goes, so those writes happen even when it returns a work without
                        // students.
                        WorkV1 workV1 = parse(work, data);
                        if (workV1 == null) {
                            callback.callbackFail("未加载到考试作业数据!");
                            return;
                        }
                        download(resourceBeen, workV1, callback);
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        // Failures pass the server code, body and HTTP message through, with a
                        // fixed fallback text.
                        callback.callbackFail(code, data, message, "请求未批订正数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * 网络获取数据
     *
     * @param work
     * @param callback
     */
    private void getExamNetworkData(final List<ResourceBean> resourceBeen, final String work, final RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "请求学生作业中");
        callback.callbackProgress(25, "加载中");
        // Exam endpoint: same query parameters and timeout as getNetworkData but under the exam
        // path.
        String url = String.format("/api/v5/pub/t/%s/exam/%s/multipleEmendCorrectInfo", XhTchApplication.getXhApplication().getUserIdStr(), work);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", work)
                .addParams("serverTime", 0)
                .setTimeout(60000)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        LogUtils.INSTANCE.d(TAG, "解析学生作业中");
                        callback.callbackProgress(30, "加载中");
                        WorkV1 workV1 = parse(work, data);
                        if (workV1 == null) {
                            callback.callbackFail("未加载到作业数据!");
                            return;
                        }
                        download(resourceBeen,workV1, callback);
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        callback.callbackFail(code, data, message, "请求未批订正数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Persists the parsed work, downloads its handwriting and, once that finishes, builds the list
     * via statistics; progress for this stage spans 35 to 90.
     */
    private void download(final List<ResourceBean> resource,final WorkV1 work, RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "数据处理中");
        callback.callbackProgress(35, "数据处理中");
        // Saving must come first because statistics reads only from the database, so it would
        // otherwise not see the freshly fetched topics and results.
        saveWork(work);
        IPreLoadListener listener = new IPreLoadListener() {
            @Override
            public void onProgress(int progress) {
                // Maps the loader's 0 to 100 progress into 35 to 90 with integer math: 0 gives 35,
                // 50 gives 35 + 2750/100 = 62, 100 gives 90.
                callback.callbackProgress(35 + progress * 55 / 100, "下载处理中");
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the message is forwarded; the loader's code is dropped.
                callback.callbackFail(msg);
            }

            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                callback.callbackProgress(90, "加载中");
                // Uses the resource list captured when the request started; statistics may still
                // replace it with a fresh load.
                statistics(resource,work.getWorkId(), callback);
            }
        };
        // New path: ParseUtils.getWorkKey yields the file keys and HandWriteNewLoadTchHelper
        // fetches them; old path: ParseUtils.getUrlMap groups download urls and PreLoad fetches
        // the zip packs.
        if(supportOptimizeStrokes){
            LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
            List<String> files = ParseUtils.getWorkKey(work,false);
            HandWriteNewLoadTchHelper.start(false,work.getWorkId(),files,listener);
        }else {
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            Map<String, List<String>> map = ParseUtils.getUrlMap(work,false);
            PreLoad.INSTANCE.start(1, false, map, listener);
        }

    }

    /**
     * 解析作业
     *
     * @param workId 作业id
     * @param value  jsonString 数据
     * @return 作业
     */
    private WorkV1 parse(String workId, String value) {
        // Returns null for an empty body, unparsable JSON or a missing workForMultiCorrectEmendDTO
        // object; otherwise it returns a WorkV1 whose students are added only when the student
        // array is present and non-empty.
        if (TextUtils.isEmpty(value)) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return null;
        WorkV1 workV1 = new WorkV1();
        JSONObject workForNoCorrectDTOObject = jsonObject.optJSONObject("workForMultiCorrectEmendDTO");
        if(workForNoCorrectDTOObject == null) return null;
        // 存储订正为空的订正提示
        String emptyReviseTips = jsonObject.has("emptyEmendTips") ? jsonObject.optString("emptyEmendTips") : "";
        ConstConfigHelper.putValue("show_empty_correct_revise_state", emptyReviseTips);
        workV1.setWorkId(workId);
        // Topic-level data keyed by topic id; its key set is later handed to BadQuestionAmendModel
        // and its values to deleteLectureInfo.
        workV1.setAllCorrectMap(ParseUtils.parseTopicAll(workForNoCorrectDTOObject.optJSONArray("topics"), workId));
        // An explicit JSON null is turned into a Java null here, since optString would return the
        // text "null" for it.
        workV1.setDataPackUrl(workForNoCorrectDTOObject.isNull("dataPackUrls") ? null : workForNoCorrectDTOObject.optString("dataPackUrls"));
        // 更新订正结果
        Map<String, TopicAllV1> allCorrectMap = workV1.getAllCorrectMap();
        if(allCorrectMap!=null){
            JSONArray tCorrectArray = jsonObject.optJSONArray("topicCorrectDTOList");
            if(tCorrectArray != null){
                Set<String> topicKeys = allCorrectMap.keySet();
                // Correction results for the listed topics are written locally by
                // BadQuestionAmendModel from the raw array text; this runs only when both the
                // topic map and topicCorrectDTOList exist.
                new BadQuestionAmendModel().parseQuestionAmend(workId, new ArrayList<>(topicKeys), tCorrectArray.toString());
            }
        }
        //===========>删除原有课程资源信息
        Map<String, TopicAllV1> allMap = workV1.getAllCorrectMap();
        if (allMap!=null){
            // Lecture info for these topics is deleted before lectureWatchInfo and lectureExists
            // are stored, so a reload does not keep entries from an earlier load.
            CommonUtil.deleteLectureInfo(allMap.values(), workId);
        }
        //===========>课程视频信息存入本地
        if (jsonObject.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId);
        }
        //===========>课程关联信息存入本地
        if (jsonObject.has("lectureExists")) {
            CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId);
        }
        //===========> 整合数据
        final JSONArray studentsArray = jsonObject.optJSONArray("studentWorkForMultiCorrectEmendDTOList");
        // A missing or empty student array returns the work with topic-level data only.
        if (studentsArray == null) return workV1;
        final int length = studentsArray.length();
        if (length <= 0)
            return workV1;
        // Resource beans are loaded by package once and shared by every student's parse in the
        // loop.
        List<ResourceBean> beenList = TopicUtils.getResourceBeenByPackages(workId, true, null, null);
        for (int i = 0; i < length; i++) {
            final Map<String, String> topicLabels;
            final JSONObject studentObject = studentsArray.optJSONObject(i);
            // topicLabels stays null for students without labels, and that null is passed on to
            // parseTopicResultV5.
            if (studentObject.has("topicLabels")) {
                topicLabels = ParseUtils.handleTopicLabel(studentObject.optJSONArray("topicLabels"));
            } else {
                topicLabels = null;
            }
            StudentWorkV1 studentWorkV1 = ParseUtils.getStudentWorkByJson(studentObject, workId, beenList, mWorkVersion);
            // Students that ParseUtils cannot build are skipped, so the work may hold fewer
            // students than the array.
            if (studentWorkV1 == null) continue;
            final Map<String, TopicV1> topicV1Map = ParseUtils.parseTopicResultV5(studentObject.optJSONArray("topicResultDTOList"), studentWorkV1.getStudentWorkId(), topicLabels,beenList );
            // Topic results are parsed first and the answers are then applied onto that same topic
            // map.
            studentWorkV1.setTopics(ParseUtils.parseTopicByAnswers(studentObject.optJSONArray("answerDTOSet"), topicV1Map));
            workV1.putStudentWork(studentWorkV1);
        }
        return workV1;
    }

    /**
     * 保存作业数据到数据库
     * @param workV1 作业数据
     */
    private void saveWork(final WorkV1 workV1) {
        // Flattens every student's topics, and each topic's stem result, revise result and indexed
        // sub-results, into two lists so each table is written with one insertOrUpdate call.
        List<TopicV1> topics = new ArrayList<>();
        List<ResultV1> results = new ArrayList<>();
        Map<String, StudentWorkV1> studentWorkMap = workV1.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorkMap.entrySet()) {
                StudentWorkV1 studentWorkV1 = entry.getValue();
                Map<String, TopicV1> topicMap = studentWorkV1.getTopics();
                if (topicMap != null) {
                    topics.addAll(topicMap.values());
                    for (Map.Entry<String, TopicV1> topicMapEntry : topicMap.entrySet()) {
                        TopicV1 topicV1 = topicMapEntry.getValue();
                        final ResultV1 stemResult = topicV1.getStemResult();
                        if (stemResult != null)
                            results.add(stemResult);
                        final ResultV1 reviseResult = topicV1.getReviseResult();
                        if (reviseResult != null)
                            results.add(reviseResult);
                        final SparseArray<ResultV1> resultV1s = topicV1.getResults();
                        if (resultV1s != null) {
                            // The SparseArray is walked by position with valueAt, so every stored
                            // sub-result is taken whatever its key.
                            for (int i = 0, size = resultV1s.size(); i < size; i++) {
                                results.add(resultV1s.valueAt(i));
                            }
                        }
                    }
                }
            }
        }
        // Write order is work, topic-level data, student works, topics, results;
        // updateChoiceResult runs last so it sees the results just stored.
        DataUtils.saveWork(workV1);
        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(workV1.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(studentWorkMap));
        DBUtil.getTopicV1Service().insertOrUpdate(topics);
        DBUtil.getResultV1Service().insertOrUpdate(results);
        DataUtils.updateChoiceResult(workV1.getWorkId());
    }

    /**
     * 统计数据
     *
     */
    private void statistics(List<ResourceBean> resourceBeen,final String workId, final RequestCallback<List<ItemEntity>> callback) {
        // Reloads the resource list from local data unless the last load reported a replacement,
        // in which case the list passed in is kept.
        if(!isReplaceTopicFlag) resourceBeen = getResourceBeanList(false,true);
        List<ItemEntity> entities = new ArrayList<>();
        // Every input below is read from the local database by work id, which is why the online
        // path saves the work before reaching here.
        Map<String, ChoiceAnswerRecordBean> choiceAnswerMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        final Map<String, TopicAllV1> topicMap = DataUtils.queryTopicAllMap(workId);
        final Map<String, String> studentWorkNameMap = DBUtils.queryStudentNameMap(workId);
        final Set<String> studentWorkIds = DBUtils.queryStudentWorkIdSet(workId);

        List<String> lectureExists = LectureExistsResponse.getLectureExistsByWorkId(workId);

        // Without topic-level data no items are added, and the callback still succeeds with an
        // empty list.
        if (topicMap != null && topicMap.size() > 0) {
            for (ResourceBean resourceBean : resourceBeen) {
                final QuestionPoolContentInfo questionBean = resourceBean.getmQuestionInfo();
                final String questionId = questionBean.getQuestionId();
                //判断当前这个题目存不存在课程资源
                Set<String> questionIdSet = new HashSet<>();
                questionIdSet.add(questionId);
                if(TopicUtils.isChildQuestionLayout(questionBean.getQuestionLayoutType()) && !Utils.isListEmpty(resourceBean.getChildQuestionIds())){//大题需要去找小题
                    questionIdSet.addAll(resourceBean.getChildQuestionIds());
                }
                boolean isExistesLecture = ParseUtils.isExistesLecture(lectureExists, questionIdSet);
                resourceBean.setShowLecture(isExistesLecture);
                List<ResourceBean> childList = resourceBean.getChildList();
                if (childList != null) {
                    for (ResourceBean childResourceBean : childList) {
                        final QuestionPoolContentInfo childQuestionBean = childResourceBean.getmQuestionInfo();
                    }
                }
                // Title rows carry the question number joined with the stem text; titleFilter may
                // drop them later.
                if(resourceBean.isTitle()) {
                    entities.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent()));
                } else {
                    int questionType = resourceBean.getSystemType();
                    // System types 9 and 7 never become list items.
                    if (questionType == 9 || questionType == 7) continue;//跳过系统题型 9 和 7
                    TopicAllV1 topicAll = topicMap.get(questionId);
                    IQuestionStatistics questionStatistics = QuestionStatisticsUtils.INSTANCE.getAllCorrectReviseStatistics(topicAll);
                    // Only questions whose combined statistics report at least one error are
                    // listed; null statistics also skip the question.
                    if (questionStatistics == null || questionStatistics.getErrorCount() <= 0) continue;
                    //给答案赋值----结果本地库里可能与服务器返回不一致
                    if(choiceAnswerMap.get(questionId) != null){
                        resourceBean.setmOrgQuestionAnswers(resourceBean.getmQuestionAnswers());
                        DataUtils.changeRescoreBeanAnser(choiceAnswerMap.get(questionId).getAnswers(),resourceBean);
                    }
                    // 订正操作
                    ItemData itemData = new ItemData(resourceBean);
                    QuestionDataBean questionDataBean = new QuestionDataBean();
                    questionDataBean.setAllCorrectReviseStatistics(questionStatistics);
                    // Results for this question across every student work of the work.
                    List<ResultV1> results = DBUtils.getResults(studentWorkIds, questionId);
                    List<String> noRevises = new ArrayList<>();
                    List<String> hasRevises = new ArrayList<>();
                    // 判断是否存在错误订正
                    int correctNumber = 0;
                    // Emend state 2 puts a student in hasRevises and state 1 in noRevises; other
                    // states are ignored. Both lists hold names and are deduplicated by name, so
                    // two students with the same name appear once.
                    for (ResultV1 resultV1 : results) {
                        String studentName = studentWorkNameMap.get(resultV1.getStudentWorkId());
                        if (2 == resultV1.getEmendState()) {
                            if(!hasRevises.contains(studentName)){
                                hasRevises.add(studentName);
                                // 判断是否存在错误订正
                                if (!Utils.isListEmpty(ReviseStateDaoImpl.readData(resultV1.getStudentWorkId(), resultV1.getQuestionId()))) {
                                    correctNumber++;
                                }
                            }
                        } else if (1 == resultV1.getEmendState()) {
                            if(!noRevises.contains(studentName))
                                noRevises.add(studentName);
                        }

                    }
                    // 添加错误订正
                    ((QuestionStatistics)questionStatistics).setLoaclCorrectReviseCount(correctNumber);
                    questionDataBean.setNoRevises(noRevises);
                    questionDataBean.setHasRevises(hasRevises);

                    itemData.setInitData(questionDataBean);
                    entities.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData));
                }
            }
        }
        // Title rows left without questions below them are removed before the list is delivered.
        titleFilter(entities);//单元标题过滤
        callback.callbackSuccess(entities);
    }
    /**
     * Walks the list backwards and removes each title row that is last or directly followed by
     * another title. index holds the position of the title met after the current one; the
     * pre-decrement makes the test true only when that title sits at i+1. Example [T0, Q1, T2,
     * T3]: T3 is last and removed, T2 is followed by T3 and removed, T0 is followed by Q1 and
     * kept, giving [T0, Q1].
     */
    private void titleFilter(List<ItemEntity> resourceBeen) {
        if ((resourceBeen == null || resourceBeen.size() <= 0)) {
            return;
        }
        int index = -1;
        int lastIndex = resourceBeen.size() - 1;
        for (int i = resourceBeen.size() - 1; i >= 0; i--) {
            if (resourceBeen.get(i).type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                if (i == lastIndex) {
                    resourceBeen.remove(i);
                }
                if (--index == i) {
                    resourceBeen.remove(i);
                }
                index = i;
            }
        }
    }

    /**
     * Progress is 10 at start, 35 when an upload begins, at most 84 during it and 85 before the
     * PUT; success is reported only after the server accepts the body.
     */
    @Override
    public void submit(boolean isExam,Boolean isOnlyRevise, final RequestCallback<String> callback) {
        // Submission runs on the Task executor; each early exit reports a failure and returns, and
        // the final result comes from the PUT callback further down the chain.
        Task.getInstance().executor(() -> {
            logHelper.log("开始上交批改信息");
            logHelper.logTimeStart("开始上交批改信息");
            logHelper.logTimeSubStart("数据提交之前的读取");
            callback.callbackProgress(10, "");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给示例老师!");
                return;
            }
            // Submitting needs a live connection; offline mode and a missing network are rejected
            // with separate error codes.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            // 获取测评题目
            List<ResourceBean> beanList = getResourceBeanList(true, false);

            if(beanList == null || beanList.size()==0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // Offline and network state are checked again after the resource load, before the
            // local data is read for upload.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            //提交作业
            WorkV1 workV1 = DataUtils.queryWork(mWorkId);
            if (workV1 == null) {
                LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise work is null");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给示例老师!");
                return;
            }
            //获取所有答题情况
            final List<TopicV1> topics = DBUtils.queryTopicsByAllCorrectReviseV5(mWorkId);
            if (topics == null || topics.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit topics isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给示例老师!");
                return;
            }
            Set<String> studentWorkIds = new HashSet<>();
            for (TopicV1 topicV1 : topics) {
                final String studentWorkId = topicV1.getStudentWorkId();
                if (TextUtils.isEmpty(studentWorkId))
                    continue;
                studentWorkIds.add(studentWorkId);
            }
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(studentWorkIds);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit studentWorkMap isEmptyOrNull---->" + studentWorkMap);
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给示例老师!");
                return;
            }
            final List<TopicV1> tempTopicV1 = DBUtils.queryTopics(studentWorkIds);
            if (tempTopicV1 == null || tempTopicV1.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit tempTopicV1 isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给示例老师!");
                return;
            }
            // A null isOnlyRevise reads all results of these students; otherwise the boolean
            // overload of DataUtils.queryResults receives the flag.
            List<ResultV1> resultV1List = isOnlyRevise == null ? DataUtils.queryResults(studentWorkIds) : DataUtils.queryResults(studentWorkIds, isOnlyRevise.booleanValue());
            if (resultV1List == null || resultV1List.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit results isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给示例老师!");
                return;
            }
            // Topic-level data for the work; its files are uploaded and its entries go into the
            // work object of the body.
            List<TopicAllV1> topicsAll=DataUtils.queryTopicsAll(mWorkId);
            logHelper.logTimeSubEnd("数据提交之前的读取 结束");

            // tempTopicV1 is passed as the topics argument on both paths.
            if(supportOptimizeStrokes){
                readStuDataNew(studentWorkIds,topicsAll,resultV1List, beanList, workV1, studentWorkMap, tempTopicV1, isExam,callback);

            }else {
                readStuDataOld(studentWorkIds,topicsAll,resultV1List, beanList, workV1, studentWorkMap, tempTopicV1, isExam,callback);
            }
        });
    }

    /**
     * Picks the student works that go into the body: a student is included when any of their
     * results is outside area 1 with emend state 2, or is marked as a local reset revise; every
     * key of urlMap is added as well. Example: results (s1, area 1, state 2) and (s2, area 3,
     * state 2) with a null urlMap give {s2}.
     */
    private Set<String> handleResult(List<ResultV1> resultV1List, Map<String, String> urlMap){
        Set<String> studentIds = new HashSet<>();
        if (!Utils.isListEmpty(resultV1List)) {
            // Results are grouped per student work id first so the inner loop can stop at that
            // student's first qualifying result.
            Map<String, List<ResultV1>> resultV1Maps = new HashMap<>(resultV1List.size());
            for (ResultV1 resultV1 : resultV1List) {
                List<ResultV1> list = resultV1Maps.get(resultV1.getStudentWorkId());
                if(list == null) list = new ArrayList<>();
                list.add(resultV1);
                resultV1Maps.put(resultV1.getStudentWorkId(), list);
            }
            for (String s : resultV1Maps.keySet()) {
                List<ResultV1> resultV1s = resultV1Maps.get(s);
                if (Utils.isListEmpty(resultV1s)) continue;
                for (ResultV1 resultV1 : resultV1s) {
                    if((resultV1.getArea() != 1 && resultV1.getEmendState() == 2) || resultV1.isLocalRestRevise()){
                        studentIds.add(resultV1.getStudentWorkId());
                        break;
                    }
                }
            }
        }
        if (urlMap != null) {//仅有批改时，生成的数据也有可能为空
            // 上传没有图片的批改
            studentIds.addAll(urlMap.keySet());
        }
        return studentIds;
    }

    private void resultFilter(List<ResultV1 > resultV1List){
        if(Utils.isListEmpty(resultV1List)) return;
        List<ResultV1 > removeList = new ArrayList<>();
        for (ResultV1 resultV1 : resultV1List) {
            if(resultV1.getEmendState() == 0 ||
            (resultV1.getEmendState() == 1 && resultV1.getIsTchRestRevise())) {
                removeList.add(resultV1);
            }
        }
        if(Utils.isListEmpty(removeList)) return;
        resultV1List.removeAll(removeList);
    }



    // 大图加载新版本的
    /**
     * 读取学生数据----需要在线程中读取
     *
     * @param resultV1List
     * @param work
     * @param studentWorkMap
     * @param topics
     * @param callback
     */
    private void readStuDataNew(final Set<String> studentWorkIds, List<TopicAllV1> topicAllV1List, final List<ResultV1> resultV1List, final List<ResourceBean> been,
                                final WorkV1 work, final Map<String, StudentWorkV1> studentWorkMap, final List<TopicV1> topics, boolean isExam,
                                RequestCallback<String> callback) {
        // New-path preparation: merges locally edited data into topics and results, collects
        // handwriting through HandWriteNewSubmitTchHelper, uploads topic-level files when there
        // are any, then continues in uploadFileSuccess with the uploaded-file map and the helper
        // result.
        logHelper.logTimeSubStart("1.整合总批数据获取");
        // 替换笔迹
        String workId = work.getWorkId();
        List<String> studentWorkIdList = new ArrayList<>(studentWorkIds);
        //总批数据获取
        Map<String, List<ITopicData>> stringListMap = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(studentWorkIdList);
        if (stringListMap != null) {
            List<ITopicData> randomList = new ArrayList<>();
            for (List<ITopicData> iTopicDatas : stringListMap.values()) {
                randomList.addAll(iTopicDatas);
            }
            MergeUtils.INSTANCE.mergeRevise(randomList, topics);
        }
        //校对/订正 数据
        List<IEmptyData> emptyDataList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIdList);//给老师只用获取学生空数据，因为学生的本地学生要合并老师的
        List<IEmptyData> reviseDataList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getResetReviseByTch(studentWorkIds);
        // Proof data and teacher reset-revise data are merged into resultV1List only when the
        // empty-data list is non-null; reviseDataList is passed on even when it is null.
        if (emptyDataList != null) {
            MergeUtils.INSTANCE.mergeProof(resultV1List, emptyDataList);
            MergeUtils.INSTANCE.mergeReviseEmpty(resultV1List, reviseDataList);
        }
        logHelper.logTimeSubEnd("整合总批数据获取 结束");
        logHelper.logTimeSubStart("2.读取新版本提交方式的数据");
        //获取笔迹快速提交数据--转换为上传文件所需的格式
        List<String> idList=new ArrayList<>();
        idList.add(workId);
        idList.addAll(studentWorkIdList);
        HandWriteNewSubmitTchHelper.Result submitTchResult = HandWriteNewSubmitTchHelper.start(workId, idList);
        logHelper.logTimeSubEnd("读取新版本提交方式的数据 结束");

        logHelper.logTimeSubStart("3.把总批的数据上传一份到json文件里");
        List<String> temList = new ArrayList<>();
        // bindTopicAllDataNew receives the helper result and runs before the path loop, which then
        // adds each topic-level entry's non-empty path to the upload list.
        SupportCopyAllCorrectHw.INSTANCE.bindTopicAllDataNew(workId, topicAllV1List, submitTchResult);
        if (null != topicAllV1List && topicAllV1List.size() > 0) {
            for (TopicAllV1 allV1 : topicAllV1List) {
                String path = allV1.getPath();
                if (!TextUtils.isEmpty(path)) {
                    FileManager.setPath(temList, path);
                }
            }
        }
        logHelper.logTimeSubEnd("把总批的数据上传一份到json文件里 结束");

        // Without topic-level files the upload is skipped and uploadFileSuccess gets a null map,
        // so no urls are set from it.
        if(temList.size() > 0) {
            logHelper.logTimeSubStart("上传总批json数据 size-》"+temList.size());
            callback.callbackProgress(35, "");
            // 上传总批相关的文件
            long startTime = System.currentTimeMillis();
            FileManager.uploadMultiBatch(temList)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(data -> {
                        logHelper.logTimeSubEnd("上传总批json数据 结束");
                        callback.callbackProgress(85, "");
                        uploadFileSuccess(been, studentWorkIds,work, topicAllV1List, studentWorkMap, topics, resultV1List, data, null, isExam, callback,submitTchResult);
                    })
                    .setOnProgressListener((progress, msg) -> {// 加载进度，封顶84
                        // Progress tracks elapsed time rather than bytes: one point per 500 ms
                        // from 35, capped at 84. After 10 s it shows 35 + 20 = 55; from 25 s on it
                        // stays at 84 until success reports 85.
                        int temp = (int) ((System.currentTimeMillis() - startTime) / 500 + 35);
                        temp = temp >= 85 ? 84: temp;
                        callback.callbackProgress(temp, msg);
                    })
                    .setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            logHelper.log("不需要上传总批json数据");
            callback.callbackProgress(85, "");
            uploadFileSuccess(been, studentWorkIds, work, topicAllV1List, studentWorkMap, topics, resultV1List, null, null, isExam, callback,submitTchResult);
        }
    }

    /**
     * 读取学生数据----需要在线程中读取
     *
     * @param resultV1List
     * @param allWork
     * @param studentWorkMap
     * @param topics
     * @param callback
     */
    private void readStuDataOld(final Set<String> studentWorkIds, List<TopicAllV1> topicAllV1List, final List<ResultV1> resultV1List, final List<ResourceBean> been,
                                final WorkV1 allWork, final Map<String, StudentWorkV1> studentWorkMap, final List<TopicV1> topics, boolean isExam,RequestCallback<String> callback) {
        // Old-path preparation: asks the question widget for handwriting file paths of the work
        // and each student, merges local edits the same way as the new path, and hands all file
        // paths to uploadFile.
        List<String> studentWorkIdList = new ArrayList<>(studentWorkIds);
        // 替换笔迹
        String workId = allWork.getWorkId();
        List<String> idList = new ArrayList<>();
        idList.add(workId);
        idList.addAll(studentWorkIdList);
        //获取笔迹路径
        ApiWidgetQuestion.Companion.getInstance().getTchDataService().getHandwritingFilePath(idList, new IDataCallback<Map<String, String>>() {
            @Override
            public void onDataSuccess(Map<String, String> handwritingMap) {
                String workHandwritingPath = null;//老师作业的
                List<String> stuHandwritingPaths = null;// 学生的 手写board json文件路径
                // The teacher's path is taken out by work id and removed, leaving handwritingMap
                // keyed by student work ids only; with a null or empty map both paths stay null.
                if (handwritingMap != null && !handwritingMap.isEmpty()) {
                    workHandwritingPath = handwritingMap.get(workId);//老师的笔迹path
                    handwritingMap.remove(workId);//将老师的移除
                    stuHandwritingPaths = new ArrayList<>(handwritingMap.values());
                }
                //提交整份资源包--文件上传服务器
                List<String> submitZipFiles = new ArrayList<>();//源文件
                FileManager.setPath(submitZipFiles, workHandwritingPath);
                FileManager.setPath(submitZipFiles, stuHandwritingPaths);

                //绑定
                SupportCopyAllCorrectHw.INSTANCE.bindTopicAllData(workId, topicAllV1List, workHandwritingPath);

                if (null != topicAllV1List && topicAllV1List.size() > 0) {
                    for (TopicAllV1 allV1 : topicAllV1List) {
                        String path = allV1.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            FileManager.setPath(submitZipFiles, path);
                        }
                    }
                }

                //总批数据获取
                Map<String, List<ITopicData>> stringListMap = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(studentWorkIdList);
                if (stringListMap != null) {
                    List<ITopicData> randomList = new ArrayList<>();
                    for (List<ITopicData> iTopicDatas : stringListMap.values()) {
                        randomList.addAll(iTopicDatas);
                    }
                    MergeUtils.INSTANCE.mergeRevise(randomList, topics);
                }
                //校对/订正 数据
                List<IEmptyData> emptyDataList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIdList);//给老师只用获取学生空数据，因为学生的本地学生要合并老师的
                List<IEmptyData> reviseDataList = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getResetReviseByTch(studentWorkIds);
                if (emptyDataList != null) {
                    MergeUtils.INSTANCE.mergeProof(resultV1List, emptyDataList);
                    MergeUtils.INSTANCE.mergeReviseEmpty(resultV1List, reviseDataList);
                }
                // handwritingMap is passed on as received, which may be null.
                uploadFile(been, studentWorkIds,allWork, topicAllV1List, studentWorkMap, topics, resultV1List, isExam, submitZipFiles, handwritingMap, workHandwritingPath, callback);
            }

            @Override
            public void onDataFailure(String error) {
                callback.callbackFail(error);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param studentWorkIds
     * @param work
     * @param studentWorkMap
     * @param topics
     * @param resultV1List
     * @param workHandwritingPath
     * @param callback
     */
    private void uploadFile(List<ResourceBean> been, Set<String> studentWorkIds, WorkV1 work, List<TopicAllV1> topicAllV1List,
                            final Map<String, StudentWorkV1> studentWorkMap, final List<TopicV1> topics,
                            final List<ResultV1> resultV1List, boolean isExam, List<String> submitZipFiles,
                            Map<String, String> handwritingMap ,String workHandwritingPath,
                            final RequestCallback<String> callback) {
        // Uploads the collected files when there are any; on success CorrectUtils updates stored
        // correction data from the upload result and handwritingMap, and both maps are merged into
        // one lookup map for the body. With no files it continues with a null map.
        if (submitZipFiles.size() > 0) {
            LogUtils.INSTANCE.d(TAG, "开始上传批改内容");

            callback.callbackProgress(35, "");
            long startTime = System.currentTimeMillis();
            // 上传批改信息
            FileManager.uploadMultiBatch(submitZipFiles)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(data -> {
                        LogUtils.INSTANCE.d(TAG, "即将上传成功");
                        callback.callbackProgress(85, "");
                        // 更新订正结果
                        CorrectUtils.INSTANCE.updateStuCorrectMap(data, handwritingMap);
                        //map转化
                        Map<String, String> resultMap = new HashMap<>();
                        if (data != null)
                            resultMap.putAll(data);
                        if (handwritingMap != null)
                            resultMap.putAll(handwritingMap);
                        // No helper result exists on this path, so getSubmitParams builds the work
                        // object without the optimize fields.
                        uploadFileSuccess(been, studentWorkIds,work, topicAllV1List, studentWorkMap, topics, resultV1List, resultMap, workHandwritingPath, isExam, callback,null);
                    })
                    .setOnProgressListener((progress, msg) -> {
                        // 加载进度，封顶84
                        int temp = (int) ((System.currentTimeMillis() - startTime) / 500 + 35);
                        temp = temp >= 85 ? 84: temp;
                        callback.callbackProgress(temp, msg);
                    })
                    .setOnFailedListener(callback::callbackFail)
                    .startSync();
        } else {
            LogUtils.INSTANCE.d(TAG, "即将上传成功");
            callback.callbackProgress(85, "");
            uploadFileSuccess(been, studentWorkIds,work, topicAllV1List, studentWorkMap, topics, resultV1List, null, workHandwritingPath, isExam, callback,null);
        }
    }

    /**
     * 上传成功(总批订正的 资源以及头注)
     *
     * @param work
     * @param studentWorkMap
     * @param topics
     * @param resultV1List
     * @param imgMap
     * @param workHandwritingPath
     * @param callback
     */
    private void uploadFileSuccess(List<ResourceBean> been, Set<String> contains,WorkV1 work, List<TopicAllV1> topicAllV1List, Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topics, List<ResultV1> resultV1List, Map<String, String> imgMap,
                                   String workHandwritingPath,boolean isExam, RequestCallback<String> callback,HandWriteNewSubmitTchHelper.Result submitTchResult) {
        // Final step of both submit paths: selects the students to include, builds the JSON body
        // and sends it to the work or exam endpoint. A JSONException while building the body is
        // reported as a failure and nothing is sent.
        try {
            // 判断有没有图片的批改
            Set<String> studentIds = handleResult(resultV1List,imgMap);
            //获取报文
            String params = getSubmitParams(been, work, studentWorkMap, topicAllV1List, topics, resultV1List, imgMap, workHandwritingPath,studentIds,submitTchResult);
            logHelper.log("V5 总批订--开始上传作业---->" + params);
            if(!isExam){
                sendRequestSubmit(work.getWorkId(), studentIds, params, callback,submitTchResult);
            }else {
                sendRequestExamSubmit(work.getWorkId(), studentIds,params,callback,submitTchResult);
            }
        } catch (JSONException e) {
            logHelper.log("V5 总批订--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * Builds the PUT body. Uploaded urls are written onto topic-level entries and topics whose
     * local path is a key of imgMap, each result of an included student is attached to its topic
     * by area, and the topics are put back into their student work. The body holds a work object
     * and one entry per included student under workSingleCorrectDtolist.
     */
    private String getSubmitParams(List<ResourceBean> been, WorkV1 work, Map<String, StudentWorkV1> studentWorkMap, List<TopicAllV1> topicAllV1List, List<TopicV1> topics,
                                   List<ResultV1> resultV1List, Map<String, String> imgMap, String workHandwritingPath,Set<String> contains,HandWriteNewSubmitTchHelper.Result submitTchResult)
            throws JSONException {
        Map<String, Set<String>> mapParentChildIds = new HashMap<>();
        if (been != null) {
            for (ResourceBean resourceBean : been) {
                if(resourceBean.isTitle()) continue;
                QuestionPoolContentInfo questionBean = resourceBean.getmQuestionInfo();
                if(questionBean == null) continue;
                String questionId = questionBean.getQuestionId();
                if (TextUtils.isEmpty(questionId)) continue;
                // 根据父题目ID 先去寻找对应的题目列表
                String parentQuestionId = questionBean.getParentQuestionId();
                if (!TopicUtils.haveParentId(parentQuestionId)) continue;
                Set<String> set = mapParentChildIds.get(parentQuestionId);
                if (set == null) set = new HashSet<>();
                set.add(questionId);
                mapParentChildIds.put(parentQuestionId, set);
            }
        }

        String workUrl = "";
        // workUrl stays empty unless imgMap has an entry under the teacher handwriting path; on
        // the new path that path is null.
        if(imgMap!= null && imgMap.size() > 0){
            if (topicAllV1List != null) {
                for (TopicAllV1 topicAllV1 : topicAllV1List) {
                    String path = topicAllV1.getPath();
                    if(imgMap.containsKey(path)){
                        topicAllV1.setUrl(imgMap.get(path));
                    }
                }
            }
            if(imgMap.containsKey(workHandwritingPath))
                workUrl = imgMap.get(workHandwritingPath);

        }
        if(imgMap!= null && imgMap.size() > 0){
            for (TopicV1 topicV1 : topics) {
                String path = topicV1.getPath();
                if(imgMap.containsKey(path)){
                    topicV1.setUrl(imgMap.get(path));
                }
            }
        }

        // Topics are indexed with DataUtils.getKey so each result finds its topic through
        // getKeyByTopic(studentWorkId, topicId); results of excluded students or without a
        // matching topic are skipped.
        Map<String, TopicV1> topicV1Map = new HashMap<>();
        for (TopicV1 topicV1 : topics) {
            topicV1Map.put(DataUtils.getKey(topicV1),topicV1);
        }
        for (ResultV1 resultV1 : resultV1List) {
            String studentWorkId = resultV1.getStudentWorkId();
            if(!contains.contains(studentWorkId))continue;
            final StudentWorkV1 studentWorkV1 = studentWorkMap.get(studentWorkId);
            final TopicV1 topicV1 = topicV1Map.get(DataUtils.getKeyByTopic(studentWorkId, resultV1.getTopicId()));
            if(topicV1 == null)continue;
            int area = resultV1.getArea();
            // Area 1 is the stem result, 2 an indexed sub-result and 3 the revise result; any
            // other area attaches nothing, but the topic is still put back.
            if (area == 1) {
                topicV1.setStemResult(resultV1);
            } else if (area == 2) {
                topicV1.putResult(resultV1);
            } else if (area == 3) {
                topicV1.setReviseResult(resultV1);
            }
            studentWorkV1.putTopic(topicV1);
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject workObject = new JSONObject();
        ParseUtils.put(workObject, "workId", work.getWorkId());
        ParseUtils.put(workObject, "headNote", work.getHeadnoteUrl());
        ParseUtils.put(workObject, "topics", ParseUtils.toJsonByTopicsAll(topicAllV1List));
        ParseUtils.put(workObject, "dataPackUrl", workUrl);
        // With a helper result the work is flagged optimize and, when the helper has an item for
        // the work id, dataPackUrl is put again with that item's version tag along with its
        // uploaded content list.
        if(submitTchResult != null){
            ParseUtils.put(workObject, "optimize", true);
            String workKey = work.getWorkId();
            HandWriteNewSubmitTchHelper.ResultItem resultItem = submitTchResult.getWorkKeyResultForUse(workKey);
            if(resultItem != null){
                ParseUtils.put(workObject, "dataPackUrl", resultItem.getVersionTag());
                ParseUtils.put(workObject, "dataPackContentList", resultItem.getUploadJsonArray());
            }
        }else {
            ParseUtils.put(workObject, "dataPackUrl", workUrl);
        }

        jsonObject.put("work", workObject);

        JSONArray questionArray = new JSONArray();
        for (StudentWorkV1 work_ : studentWorkMap.values()) {
            String studentWorkId = work_.getStudentWorkId();
            if(!contains.contains(studentWorkId))continue;
            // Each included student's entry gets the imgMap value stored under its student work
            // id, or an empty string when there is none.
            JSONObject studentWorkById = ParseUtils.toJsonByStudentWorkCorrectReviseV5(work_, imgMap != null && imgMap.containsKey(studentWorkId) ? imgMap.get(studentWorkId) : "",submitTchResult);
            if (studentWorkById != null) questionArray.put(studentWorkById);
        }
        jsonObject.put("workSingleCorrectDtolist", questionArray);
        return jsonObject.toString();
    }

    /**
     * 更新重置重批状态
     * @param studentWorkIds 答题IDs
     */
    private void updateResetReviseState(final String workId, Set<String> studentWorkIds) {
        // Runs after a successful submit: topics of the given students that are flagged
        // reset-revise or in state 2 become state 3 with the flag cleared, then the students'
        // local revise data is deleted. greenDAO joins where and whereOr with AND, so the student
        // filter applies to both conditions.
        QueryBuilder<TopicV1> topicV1QueryBuilder = DBUtil.getTopicV1Service().queryBuilder();
        topicV1QueryBuilder.where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds));
        topicV1QueryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));
        List<TopicV1> list = topicV1QueryBuilder.list();
        if (list != null && list.size() > 0) {
            for (TopicV1 topicV1 : list) {
                topicV1.setTopicState(3);
                topicV1.setResetRevise(false);
            }
            DBUtil.getTopicV1Service().insertOrUpdate(list);
        }
        // 删除订正数据
        CorrectUtils.INSTANCE.deleteReviseData(workId, studentWorkIds, false);
    }

    /**
     * 发送 请求 提交答案
     *
     * @param studentWorkIds 学生作业ID集合
     * @param params         提交的数据
     * @param callback       回调
     */

    private void sendRequestSubmit(String workId, final Set<String> studentWorkIds, String params, final RequestCallback<String> callback,HandWriteNewSubmitTchHelper.Result newSubResult) {
        // Sends the body with PUT to the v4 work endpoint with a 60000 ms timeout. On success
        // local states are updated before the caller is told, and handleSubmitSuccessAfter is
        // called last, with a null result on the old path.
        logHelper.logTimeSubStart("-------总批订--上传作业-----");
        String url = String.format("/api/v4/pub/t/works/%s/multipleCorrectEmendWork", workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(params)
                .setTimeout(60000)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String back) {
                        logHelper.logTimeSubEnd("-------总批订--上传作业成功-----");
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        // 更新重置重批状态
                        updateResetReviseState(workId, studentWorkIds);
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("V5 -------总批订--上传作业成功-----"+back);
                        callback.callbackSuccess("上传成功!");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newSubResult,workId);
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        logHelper.logTimeSubEnd("-------总批订--上传作业失败-----");
                        logHelper.logTimeEnd("-------总批订--上传作业失败----->code" + code + ",msg----->" + data + ",httpMsg----->" + message);
                        callback.callbackFail(code, data, message, "上传失败");

                    }
                });
    }
    /**
     * 发送 请求 提交答案---考试总批订
     *
     * @param studentWorkIds 学生作业ID集合
     * @param params         提交的数据
     * @param callback       回调
     */
    private void sendRequestExamSubmit(String workId, final Set<String> studentWorkIds, String params, final RequestCallback<String> callback,HandWriteNewSubmitTchHelper.Result newSubResult) {
        // Exam variant: PUT to the v6 exam endpoint, which also carries the teacher's user id;
        // success and failure handling match sendRequestSubmit.
        logHelper.logTimeSubStart("-------总批订--上传考试作业成功-----");
        String url = String.format("/api/v6/pub/t/%s/exams/%s/multipleCorrectEmendWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(params)
                .setTimeout(60000)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String back) {
                        logHelper.logTimeSubEnd("-------总批订--上传考试作业成功-----");
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        // 更新重置重批状态
                        updateResetReviseState(workId, studentWorkIds);
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("V5 -------总批订--上传考试作业成功-----"+back);
                        callback.callbackSuccess("上传成功!");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newSubResult,workId);
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        logHelper.logTimeSubEnd("-------总批订--上传考试作业失败-----");
                        logHelper.logTimeEnd("-------总批订--上传考试作业失败----->code" + code + ",msg----->" + data + ",httpMsg----->" + message);
                        callback.callbackFail(code, data, message, "上传失败");
                    }
                });
    }

    /**
     * Clears the revise-state records kept by ReviseStateDaoImpl for every student work that has a
     * topic in this work; with no topics it only logs and returns.
     */
    @Override
    public void removeReviseState() {
        // 获取所有答题情况
        List<TopicV1> topics = DBUtils.queryTopicsByAllCorrectReviseV5(mWorkId);
        if (topics == null || topics.size() <= 0) {
            LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit topics isEmptyOrNull");
            return;
        }
        Set<String> studentWorkSet = new HashSet<>();
        for (TopicV1 topicV1 : topics) {
            final String studentWorkId = topicV1.getStudentWorkId();
            if (TextUtils.isEmpty(studentWorkId))
                continue;
            studentWorkSet.add(studentWorkId);
        }
        ReviseStateDaoImpl.remove(studentWorkSet);
    }

    /**
     * Returns true at the first topic in state 2 that has no revise-state record; returns false
     * when none is found or when no topics exist.
     */
    @Override
    public boolean hasNoReviseData() {
        // 获取所有答题情况
        List<TopicV1> topics = DBUtils.queryTopicsByAllCorrectReviseV5(mWorkId);
        if (topics == null || topics.size() <= 0) {
            LogManager.Companion.getInstance().write(mWorkId, "V5 AllCorrectRevise submit topics isEmptyOrNull");
            return false;
        }
        for (TopicV1 topic : topics) {
            if (topic.getTopicState() == 2) {
                if (Utils.isListEmpty(ReviseStateDaoImpl.readData(topic.getStudentWorkId(), topic.getQuestionId()))) {
                    return true;
                }
            }
        }
        return false;
    }

}
