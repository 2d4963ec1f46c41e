/*
 * Loads, stores and submits one student's correction and revision data for a homework or an exam.
 * getData runs on a background task and reads the work's version, flag and stroke-mode settings
 * from the local homework record. It then either builds items from the local database (offline) or
 * fetches the payload from the work or exam endpoint. The online path continues through parse,
 * saveWork and a handwriting preload into statistics, which turns matching question resources into
 * ItemEntity objects. submit uses studentIds and the stroke mode left by earlier getData calls. It
 * reads local topics and results, merges widget data, uploads or collects handwriting, builds JSON
 * and sends a PUT, then marks topics and clears local data on success.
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
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper;
import com.xh.acldtch.manager.TopicScoreManager;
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
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.model.ISinglePersonCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.IDataCallback;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.helper.UseTimeLogHelper;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.ITopicData;

import java.util.ArrayList;
import java.util.Collection;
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
 * 单人批改订正
 */
public class SinglePersonCorrectReviseModelV4 extends LibBaseRequestModel implements ISinglePersonCorrectReviseModelV4 {

    private final String TAG = getClass().getSimpleName();

    /**
     * Set only at the end of a successful statistics run, so it stays null, or keeps its previous
     * value, until items have been built; getStudentWorkId returns it.
     */
    private String currStudentWorkId;
    /**
     * Collects every studentId passed to getData and is never cleared in this class, so submit
     * sends the work of every student loaded through this instance.
     */
    private Set<Long> studentIds = new HashSet<>();
    /**
     * Stays at WORK_3_0 unless getData finds a local homework record; parse passes it to
     * ParseUtils.getStudentWorkByJson.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Feeds TopicUtils.isFilterTitle in both statistics and submit; defaults to 1 when no homework
     * record is found.
     */
    private int workFlag = 1;
    /**
     * Filled by the first callback of TopicUtils.getResourceBeenByPackages during getData; null
     * before that callback has run.
     */
    List<String> oriQuestionIdsList = null;
    /**
     * Assigned from the second callback of getResourceBeenByPackages in getData.
     */
    boolean isReplaceTopicFlag = false;
    /**
     * Chooses the handwriting path: true uses HandWriteNewLoadTchHelper and
     * HandWriteNewSubmitTchHelper, false uses the PreLoad zip loader and the file upload in
     * uploadFile.
     */
    private boolean supportOptimizeStrokes = true;

    /**
     * Returns the field itself rather than a copy, so it is null until getData has loaded
     * resources.
     */
    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    /**
     * The whole load runs on the Task executor. The callback may fire from that thread, or later
     * from the HTTP and preload callbacks. Checks run in this order: ids, local settings,
     * resources, network, then the offline, work or exam branch.
     */
    @Override
    public void getData(final String workId, final long studentId, final boolean isExam, final RequestCallback<List<ItemEntity>> callback) {
        Task.getInstance().executor(() -> {
            // A zero or negative student id fails here, before any field changes.
            if (TextUtils.isEmpty(workId) || studentId <= 0) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }

            // When no local record exists, the three settings keep whatever a previous getData
            // call or the field defaults left.
            HomeWorkListBean homebean = DBUtil.getHomeWorkListBeanService().query(workId);
            if (homebean != null) {
                mWorkVersion = homebean.getWorkVersion();
                workFlag = homebean.getWorkFlag();
                supportOptimizeStrokes = homebean.isSupportOptimizeStrokes();
            }

            // Added before the resource and network checks, so the id stays in the set even when
            // loading fails below, and submit will include it.
            studentIds.add(studentId);
            // The two lambdas pass side outputs back into fields; returning null satisfies the
            // functional interface's return type.
            List<ResourceBean> list = TopicUtils.getResourceBeenByPackages(workId, false, i -> {
                oriQuestionIdsList = i;
                return null;
            }, b -> {
                isReplaceTopicFlag = b;
                return null;
            });
            // A null or empty resource list fails with code 10006, the same code statistics uses
            // when no item matches.
            if (list == null || list.size() <= 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }
            // The network check applies only outside offline mode, so offline loading works
            // without a connection. submit refuses offline mode before checking the network.
            if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }

            // Offline mode needs exactly one local StudentWorkV1 for this work and student: zero
            // rows and duplicate rows both fail.
            if (XhTchApplication.isOffline()) {
                List<StudentWorkV1> studentWorkV1List = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.WorkId.eq(workId), StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
                if (studentWorkV1List == null || studentWorkV1List.size() != 1) {
                    callback.callbackFail("本地无作业数据");
                    return;
                }

                StudentWorkV1 studentWorkV1 = studentWorkV1List.get(0);
                // Goes straight to statistics, skipping parse and download, so no progress
                // callbacks are reported offline.
                statistics(list, workId, studentWorkV1.getStudentWorkId(), studentWorkV1.getWorkTopicIds(), callback);
            } else if (!isExam) {
                getNetworkData(list, workId, studentId, callback);
            } else {
                getExamNetWorkData(list, workId, studentId, callback);
            }
        });
    }


    /**
     * Sends a GET to the homework info endpoint with workId both in the path and as a param, and
     * serverTime sent as 0.
     */
    private void getNetworkData(final List<ResourceBean> list, final String workId, final long studentId, final RequestCallback<List<ItemEntity>> callback) {
        String url = String.format("/api/v5/pub/t/%s/work/%s/singleCorrectEmendInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        //解析数据，下载资源，等所有资源下载成功，保存，然后组装数据给View
                        WorkV1 work = parse(list, workId, data);
                        // parse returns null only for empty text or text that is not a JSON
                        // object.
                        if (work == null) {
                            callback.callbackFail("未加载到作业数据");
                            return;
                        }

                        download(list, work, callback);
                    }

                    @Override
                    public void onFailure(int errorNo, String rawData, String strMsg) {
                        callback.callbackFail(errorNo, strMsg, rawData, "请求单人批改数据失败");
                    }

                    // Left empty; the load continues only through onSuccessData.
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Exam variant: the path uses the exam segment and no workId query param is sent.
     */
    private void getExamNetWorkData(final List<ResourceBean> list, final String workId, final long studentId, final RequestCallback<List<ItemEntity>> callback) {
        String url = String.format("/api/v5/pub/t/%s/exam/%s/singleCorrectEmendInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccessData(String data) {
                        //解析数据，下载资源，等所有资源下载成功，保存，然后组装数据给View
                        WorkV1 work = parse(list, workId, data);
                        if (work == null) {
                            callback.callbackFail("未加载到考试作业数据");
                            return;
                        }

                        download(list, work, callback);
                    }

                    @Override
                    public void onFailure(int errorNo, String rawData, String strMsg) {
                        callback.callbackFail(errorNo, strMsg, rawData, "请求单人批改考试作业数据失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }

    /**
     * Returns null for empty data or JSON that fails to parse. Otherwise it returns a WorkV1 even
     * without a studentWork object, in which case download fails on the empty student work id.
     * Lecture data and question amendments are written out as side effects while parsing.
     */
    private WorkV1 parse(List<ResourceBean> resourceBeenByUrl, String workId, String data) {
        if (TextUtils.isEmpty(data))
            return null;

        JSONObject jsonData = null;
        // The JSONException is only printed, leaving jsonData null so the method returns null.
        try {
            jsonData = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonData == null)
            return null;
        WorkV1 work = new WorkV1();
        work.setWorkId(workId);

        // isNull is true for both a missing key and an explicit JSON null, and either case stores
        // a Java null.
        work.setDataPackUrl(jsonData.isNull("dataPackUrls") ? null : jsonData.optString("dataPackUrls"));

        //通用批注处理
        work.setAllCorrectMap(ParseUtils.parseTopicAll(jsonData.optJSONArray("topics"), workId));

        // Existing lecture info for the parsed topic-all entries is deleted first, so the watch
        // info and lecture-exists data handled next are written after it.
        Map<String, TopicAllV1> dbmap = work.getAllCorrectMap();
        if (dbmap != null) {
            CommonUtil.deleteLectureInfo(dbmap.values(), workId);
        }
        // Without these keys the stored lecture data is only affected by the delete above; with
        // them, the raw JSON text is handed on.
        if (jsonData.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(jsonData.optString("lectureWatchInfo"), workId);
        }
        if (jsonData.has("lectureExists")) {
            CommonUtil.handleLectureExists(jsonData.optString("lectureExists"), workId);
        }
        Map<String, TopicAllV1> topicAllMaps = work.getAllCorrectMap();
        if (topicAllMaps != null) {
            JSONArray topicCorrectArray = jsonData.optJSONArray("topicCorrectDTOList");
            // Amendments are parsed only when both the topic-all map and topicCorrectDTOList
            // exist. Every topic-all key is passed as a topic id, together with the array
            // re-serialized to text.
            if(topicCorrectArray != null){
                Set set = topicAllMaps.keySet();
                List<String> topicIds = new ArrayList<>(set);
                BadQuestionAmendModel amendModel = new BadQuestionAmendModel();
                amendModel.parseQuestionAmend(workId, topicIds, topicCorrectArray.toString());
            }
        }

        // Stays null when topicLabels is absent, and parseTopicResult then receives null.
        Map<String, String> labelMap = null;
        if (jsonData.has("topicLabels")) {
            labelMap = ParseUtils.handleTopicLabel(jsonData.optJSONArray("topicLabels"));
        }

        JSONObject studentWork = jsonData.optJSONObject("studentWork");
        StudentWorkV1 stuWork = ParseUtils.getStudentWorkByJson(studentWork, workId, resourceBeenByUrl, mWorkVersion);
        // Topic results are keyed under this student work id, and the answers array is then
        // applied to those topics.
        if (stuWork != null) {
            Map<String, TopicV1> topic = ParseUtils.parseTopicResult(jsonData.optJSONArray("topicResults"), stuWork.getStudentWorkId(), labelMap, resourceBeenByUrl);
            stuWork.setTopics(ParseUtils.parseTopicByAnswers(studentWork.optJSONArray("answers"), topic));
            work.putStudentWork(stuWork);
        }

        return work;
    }

    /**
     * Reports 15, saves the work, picks the first student work and preloads handwriting. Preload
     * progress p maps to 35 + p*55/100 with integer division: p=0 gives 35, p=50 gives
     * 35+2750/100=62, and p=100 gives 90, matching the 90 sent on success.
     */
    private void download(final List<ResourceBean> list, final WorkV1 work, final RequestCallback<List<ItemEntity>> callback) {

        LogUtils.INSTANCE.d(TAG, "数据处理中");
        callback.callbackProgress(15, "数据处理中");
        // Saving before the preload lets statistics read the freshly parsed topics and results
        // back from the database.
        saveWork(work);
        List<StudentWorkV1> stuWorkList = TopicUtils.covertValue(work.getStudentWorks());
        String currentStuworkId = null;
        List<String> workTopicIds = null;
        // Only the first student work is used; which one comes first depends on the iteration
        // order of the converted map.
        if (stuWorkList.size() > 0) {
            StudentWorkV1 stuWork = stuWorkList.get(0);
            currentStuworkId = stuWork.getStudentWorkId();
            workTopicIds = stuWork.getWorkTopicIds();
        }

        // Covers both the case with no student work and a blank id.
        if (TextUtils.isEmpty(currentStuworkId)) {
            callback.callbackFail("学生作业ID为空");
            return;
        }

        // Effectively final copies so the anonymous listener can capture them.
        String finalCurrentStuworkId = currentStuworkId;
        final List<String> finalWorkTopicIds = workTopicIds;
        IPreLoadListener listener = new IPreLoadListener() {
            @Override
            public void onProgress(int progress) {
                callback.callbackProgress(35 + (progress * 55 / 100), "下载处理中");
            }

            @Override
            public void onFail(int errorCode, String message) {
                callback.callbackFail(message);
            }

            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                callback.callbackProgress(90, "加载中");
                statistics(list, work.getWorkId(), finalCurrentStuworkId, finalWorkTopicIds,callback);
            }
        };
        // The new loader takes the work keys, the old one takes a URL map; either way the same
        // listener drives progress, failure and statistics.
        if (supportOptimizeStrokes) {
            LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
            List<String> mInPutJsonBeanList = ParseUtils.getWorkKey(work, true);
            HandWriteNewLoadTchHelper.start(false, work.getWorkId(), mInPutJsonBeanList, listener);
        }else {
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            Map<String, List<String>> urlList = ParseUtils.getUrlMap(work, true);
            PreLoad.INSTANCE.start(1, false, urlList, listener);
        }

    }


    /**
     * Flattens every topic's stem result, revise result and per-answer results into one map keyed
     * by DataUtils.getKey. It then writes the work, topic-all rows, student works and topics,
     * reconciles results against the database and updates choice results for the work.
     */
    private void saveWork(WorkV1 work) {
        List<TopicV1> topicList = new ArrayList<>();
        Set<String> topicIds = new HashSet<>();
        Map<String, ResultV1> resultMap = new HashMap<>();
        Map<String, StudentWorkV1> work1Map = work.getStudentWorks();
        if (work1Map != null) {
            for (Map.Entry<String, StudentWorkV1> entry : work1Map.entrySet()) {
                StudentWorkV1 stuWorkV1 = entry.getValue();
                Map<String, TopicV1> map = stuWorkV1.getTopics();
                if (map != null) {
                    topicList.addAll(map.values());
                    for (Map.Entry<String, TopicV1> t : map.entrySet()) {
                        TopicV1 topic = t.getValue();
                        // Topic ids collected here, including each answer result's own topic id,
                        // are the ones checked for modified scores in updateResult.
                        topicIds.add(topic.getTopicId());
                        ResultV1 stem = topic.getStemResult();
                        if (stem != null) {
                            // Results sharing a key overwrite each other in the map, so the last
                            // one seen is the one saved.
                            resultMap.put(DataUtils.getKey(stem), stem);
                        }
                        ResultV1 revise = topic.getReviseResult();
                        if (revise != null) {
                            resultMap.put(DataUtils.getKey(revise), revise);
                        }
                        SparseArray<ResultV1> array = topic.getResults();
                        if (array != null) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                ResultV1 r = array.valueAt(i);
                                topicIds.add(r.getTopicId());
                                resultMap.put(DataUtils.getKey(r), r);
                            }
                        }
                    }
                }
            }
        }

        DataUtils.saveWork(work);
        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(work.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(work1Map));
        DBUtil.getTopicV1Service().insertOrUpdate(topicList);
        // Student works are re-read after the insert, so the ids used for the result query are
        // those actually stored; with no student works the query receives null.
        Map<String, StudentWorkV1> worl1Map = null;
        if (work1Map != null && work1Map.size() > 0) {
            worl1Map = DataUtils.queryStudentWorkMap(work1Map.keySet());
        }

        Set<String> studentWorkV1Ids = null;
        if (worl1Map != null) {
            studentWorkV1Ids = worl1Map.keySet();
        }
        Map<String, ResultV1> dbResultMap = DataUtils.queryResultMap(studentWorkV1Ids);
        updateResult(work.getWorkId(), topicIds, resultMap, dbResultMap);

        DataUtils.updateChoiceResult(work.getWorkId());
    }

    /**
     * Three-way reconciliation by key. Memory-only results are inserted and database-only results
     * deleted. Shared results are saved after clearing proofreading fields for modified topics.
     * Example: memory {A,B} and database {B,C} insert A, delete C and update B.
     */
    private void updateResult(String workId, Set<String> topicIds, Map<String, ResultV1> resultMap, Map<String, ResultV1> dbResultMap) {
        Map<String, ResultV1> insertRVs = DataUtils.getDiffMap(resultMap, dbResultMap);
        if (insertRVs != null && insertRVs.size() > 0) {
            //数据库中没有这条记录而内存中有个
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(insertRVs));
        }

        Map<String, ResultV1> deleteRVs = DataUtils.getDiffMap(dbResultMap, resultMap);
        if (deleteRVs != null && deleteRVs.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(deleteRVs));
        }

        Map<String, ResultV1> updateRVs = DataUtils.getSameMap(resultMap, dbResultMap);
        // With no shared keys or a null database map this branch is skipped, and the else branch
        // handles the results instead.
        if (updateRVs != null && updateRVs.size() > 0 && dbResultMap != null) {
            Map<String, Boolean> modifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);

            Set<String> same = updateRVs.keySet();
            for (String key : same) {
                ResultV1 temp = resultMap.get(key);
                ResultV1 db = dbResultMap.get(key);
                Boolean isModify = modifyTopicScores.get(temp.getTopicId());
                // A missing entry in the modify map counts as not modified, so those results keep
                // their proofreading fields.
                if (isModify != null && isModify) {
                    // Resets teacher proofreading state and clears the written score and its text
                    // on results whose topic score was modified.
                    temp.setTeacherProof(0);
                    temp.setProofreadResultChanged(false);
                    temp.setWriteScore(null);
                    temp.setWriteScoreText(null);
                }

            }
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(updateRVs));
        } else if (resultMap != null && resultMap.size() > 0) { //该学生的结果为新推送，全部可能需要更新
            Map<String, Boolean> modifyTopicScores = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            List<ResultV1> updateRVList = new ArrayList<>();
            for (String key : resultMap.keySet()) {
                ResultV1 temp = resultMap.get(key);
                Boolean isModify = modifyTopicScores.get(temp.getTopicId());
                if (isModify != null && isModify) {
                    temp.setTeacherProof(0);
                    temp.setProofreadResultChanged(false);
                    temp.setWriteScore(null);
                    temp.setWriteScoreText(null);
                    updateRVList.add(temp);
                }
            }
            if (!updateRVList.isEmpty()) {
                DBUtils.saveResult(updateRVList);
            }
        }
    }


    /**
     * Selects this student work's topics whose state is 1, 2 or 3 and adds child questions whose
     * parent id matches one of them. It keeps only ids listed in workTopicIds and then builds one
     * item per matching resource from stored handwriting, topic and result data.
     */
    private void statistics(final List<ResourceBean> list, final String workId, final String currStudentWorkId, List<String> workTopicIds,final RequestCallback<List<ItemEntity>> callback) {
        //获取作业已批题目
        List<TopicV1> topicList = DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.eq(currStudentWorkId),
                        TopicV1Dao.Properties.TopicState.in(1, 3, 2))
                .list();

        List<String> idList = new ArrayList<>();
        if (topicList != null && topicList.size() > 0) {
            for (TopicV1 topic : topicList) {
                String topicId = topic.getTopicId();
                idList.add(topicId);
                //以上是主题套题已批处理，以下需要判断是否有子题
                for (ResourceBean bean : list) {
                    QuestionPoolContentInfo info = bean.getmQuestionInfo();
                    if (info == null)
                        continue;
                    String parentId = info.getParentQuestionId();
                    if (!TopicUtils.haveParentId(parentId))
                        continue;
                    if (topicId.equals(parentId)) {
                        idList.add(info.getQuestionId());
                    }
                }

            }

            // Iterates backwards so removing by index never shifts entries not yet visited; a null
            // workTopicIds leaves idList unfiltered.
            if (workTopicIds != null) {
                int size = idList.size();
                for (int i = size - 1; i >= 0; i--) {
                    String topicId = idList.get(i);
                    if (!workTopicIds.contains(topicId)) {
                        idList.remove(i);
                        continue;
                    }
                }
            }
        }

        // When no topic matched, idList is empty and the resulting empty or null list fails with
        // 10006.
        List<ResourceBean> targetList = TopicUtils.getResourceBeen(list, idList, TopicUtils.isFilterTitle(workFlag));
        if (targetList != null && targetList.size() > 0) {
            List<ItemEntity> itemEntityList = new ArrayList<>();
            List<String> questionIds = LectureExistsResponse.getLectureExistsByWorkId(workId);
            Map<String, ChoiceAnswerRecordBean> choiceAnswerMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
            for (ResourceBean bean : targetList) {

                // Title beans and system types 9 and 7 produce no item.
                if (bean.isTitle())
                    continue;
                int systemType = bean.getSystemType();
                if (systemType == 9 || systemType == 7)
                    continue;

                //看题目是否存在讲解
                QuestionPoolContentInfo info = bean.getmQuestionInfo();
                String questionId = info.getQuestionId();
                Set<String> all = new HashSet<>();
                all.add(questionId);
                int layoutType = info.getQuestionLayoutType();

                // The lecture flag is true when the question, or for child layouts any of its
                // child ids, appears in the work's lecture-exists list.
                if (TopicUtils.isChildQuestionLayout(layoutType) && !Utils.isListEmpty(bean.getChildQuestionIds())) {
                    all.addAll(bean.getChildQuestionIds());
                }
                bean.setShowLecture(ParseUtils.isExistesLecture(questionIds, all));
                List<ResourceBean> childList = bean.getChildList();
                if (childList != null) {
                    for (ResourceBean child : childList) {
                        QuestionPoolContentInfo cInfo = child.getmQuestionInfo();
                    }
                }
                // When a choice answer record exists, the original answers are kept in
                // mOrgQuestionAnswers before changeRescoreBeanAnser rewrites the bean's answers.
                if(choiceAnswerMap.get(questionId)!=null){
                    bean.setmOrgQuestionAnswers(bean.getmQuestionAnswers());
                    String choiceAnswer = choiceAnswerMap.get(questionId).getAnswers();
                    DataUtils.changeRescoreBeanAnser(choiceAnswer,bean);
                }
                //加载后台已经保存的数据
                QuestionDataBean data = new QuestionDataBean();
                //笔迹

                data.setHandwriting(HandwritingDaoImp.queryHandwriting(questionId, workId, currStudentWorkId));
                //结果

                //获取TopicDB
                TopicV1 topic = DataUtils.queryTopicDetail(currStudentWorkId, questionId);

                // Without a topic row the item carries only handwriting, with no topic or result
                // data.
                if (topic != null) {

                    data.setTopicData(topic);
                    SparseArray<ResultV1> array = topic.getResults();
                    data.addAllEmptyData(array);
                    data.addReviseEmptyData(topic.getReviseResult());

                }


                //笔迹和结果都获取完了
                ItemData itemData = new ItemData(bean);
                itemData.setInitData(data);
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData);
                itemEntityList.add(itemEntity);
            }
            //将当前学生作业ID保存一下
            this.currStudentWorkId = currStudentWorkId;
            callback.callbackSuccess(itemEntityList);
        } else {
            callback.callbackFail(10006, "缺少题目信息");
        }
    }


    /**
     * Runs on the Task executor and depends on studentIds and the stroke mode set by earlier
     * getData calls. It refuses offline mode and a missing network, and needs non-empty local
     * student works, topics and results before uploading.
     */
    @Override
    public void submit(final String workId, boolean isExam, final RequestCallback<String> callback) {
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

            // The resource list is used here only to fail with 10006 when the work has no
            // resources.
            List<ResourceBean> list = TopicUtils.getResourceBeen(workId, true, null, TopicUtils.isFilterTitle(workFlag), null, null);
            if (list == null || list.size() == 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }

            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }

            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }

            // Keyed by student work id; those keys drive the topic and result queries and every
            // upload step.
            Map<String, StudentWorkV1> map = DataUtils.queryStudentWorkMap(workId, studentIds);
            if (map == null || map.size() <= 0) {
                callback.callbackFail("未查询到本地有需要上交的作业!");
                return;
            }

            Set<String> stuWorkIds = map.keySet();

            List<TopicV1> topicList = DBUtils.queryTopics(stuWorkIds);
            if (topicList == null || topicList.size() <= 0) {
                callback.callbackFail("未查询到本地有需要上交的作业!");
                return;
            }


            List<ResultV1> resultList = DataUtils.queryResults(stuWorkIds);
            if (resultList == null || resultList.size() <= 0) {
                callback.callbackFail("未查询到本地有需要上交的作业!");
                return;
            }

            logHelper.logTimeSubEnd("数据提交之前的读取 结束");
            // Uses the stroke mode from the most recent getData call, or true if none found a
            // homework record.
            if(supportOptimizeStrokes){
                startNewUpload(workId, map, topicList, resultList, isExam, stuWorkIds, callback);
            }else{
                uploadFile(workId, map, topicList, resultList, isExam, stuWorkIds, callback);
            }
        });
    }


    /**
     * Merges the question widget's topic data into topicList and collects handwriting with
     * HandWriteNewSubmitTchHelper. It then submits with no URL map, passing the helper result on.
     */
    private void startNewUpload(String workId, Map<String, StudentWorkV1> map, List<TopicV1> topicList, List<ResultV1> resultList, boolean isExam, Set<String> stuWorkIds, RequestCallback<String> callback) {
        logHelper.logTimeSubStart("获取本地的所有批改数据，覆盖替换批改信息");
        List<String> idList = new ArrayList<>(stuWorkIds);
        Map<String, List<ITopicData>> tempMap = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(idList);
        if (tempMap != null) {
            List<ITopicData> allT = new ArrayList<>();
            for (List<ITopicData> topics : tempMap.values()) {
                allT.addAll(topics);
            }

            // mergeRevise updates topicList in place, so the merged data is what getSubmitParams
            // serializes.
            MergeUtils.INSTANCE.mergeRevise(allT, topicList);
        }

        logHelper.logTimeSubEnd("获取本地的所有批改数据，覆盖替换批改信息 结束");

        logHelper.logTimeSubStart("读取新版本提交方式的数据");
        // The result is passed to the JSON builder and, after a successful PUT, to
        // handleSubmitSuccessAfter.
        HandWriteNewSubmitTchHelper.Result newResult = HandWriteNewSubmitTchHelper.start(workId, idList);
        logHelper.logTimeSubEnd("读取新版本提交方式的数据 结束");
        uploadFileSuccess(map, topicList, resultList, workId, null, isExam, callback, newResult);

    }

    /**
     * Old path: asks the widget service for handwriting file paths, merges widget topic data and
     * uploads the files. The returned map's keys are looked up both as topic paths and as student
     * work ids in getSubmitParams, and its values are handed to FileManager.
     */
    private void uploadFile(String workId, Map<String, StudentWorkV1> map, List<TopicV1> topicList, List<ResultV1> resultList, boolean isExam,Set<String> stuWorkIds, RequestCallback<String> callback) {
        List<String> idList = new ArrayList<>(stuWorkIds);
        //获取上传路径
        ApiWidgetQuestion.Companion.getInstance().getTchDataService().getHandwritingFilePath(idList, new IDataCallback<Map<String, String>>() {
            @Override
            public void onDataSuccess(Map<String, String> data) {
                Map<String, List<ITopicData>> tempMap = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getTopicData(idList);
                if (tempMap != null) {
                    List<ITopicData> allT = new ArrayList<>();
                    for (List<ITopicData> topics : tempMap.values()) {
                        allT.addAll(topics);
                    }

                    MergeUtils.INSTANCE.mergeRevise(allT, topicList);
                }

                List<String> paths = new ArrayList<>();
                // With no files to upload, the work is submitted directly without a URL map.
                if (data == null || data.isEmpty()) {
                    //无上传文件
                    uploadFileSuccess(map, topicList, resultList, workId, null, isExam, callback, null);
                    return;
                }
                // setPath fills paths from the map's values; when that yields nothing, the work is
                // submitted without uploading.
                FileManager.setPath(paths, new ArrayList<>(data.values()));

                if (paths.size() > 0) {
                    FileManager.uploadMultiBatch(paths).setSaveOfSuccess(false)
                            .setOnSuccessListener(result -> {
                                // data is updated from the upload result before it is passed on as
                                // the URL map.
                                CorrectUtils.INSTANCE.updateStuCorrectMap(result, data);
                                uploadFileSuccess(map, topicList, resultList, workId, data, isExam, callback, null);
                            }).setOnFailedListener(callback::callbackFail).startSync();
                } else {
                    uploadFileSuccess(map, topicList, resultList, workId, null, isExam, callback, null);
                    return;
                }
            }

            @Override
            public void onDataFailure(String error) {
                callback.callbackFail(error);
            }
        });
    }

    /**
     * Builds the JSON, logs it in full and sends the homework or exam PUT. A JSONException while
     * building is reported as a failure with its message.
     */
    private void uploadFileSuccess(Map<String, StudentWorkV1> map, List<TopicV1> topicList, List<ResultV1> resultList, String workId, Map<String, String> urlMap, boolean isExam, RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {
        try {
            String params = getSubmitParams(map, topicList, resultList, urlMap, newResult);
            logHelper.log("V4 单人批订--开始上传作业---->" + params);
            if (!isExam) {
                sendRequestSubmit(workId, map.keySet(), params, callback, newResult);
            } else {
                sendExamRequestSubmit(workId, map.keySet(), params, callback, newResult);
            }
        } catch (JSONException e) {
            //处理上传数据Json字符串转换异常
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * Copies uploaded URLs onto topics matched by path and indexes topics by key. Each result is
     * attached to its topic by area and each topic is put into its student work. Every student
     * work is then serialized under one array.
     */
    private String getSubmitParams(Map<String, StudentWorkV1> map, List<TopicV1> topicList, List<ResultV1> resultList, Map<String, String> urlMap, HandWriteNewSubmitTchHelper.Result newResult) throws JSONException {
        //将url保存
        if (urlMap != null && urlMap.size() > 0) {
            for (TopicV1 topic : topicList) {
                String path = topic.getPath();
                if (urlMap.containsKey(path)) {
                    topic.setUrl(urlMap.get(path));
                }
            }
        }

        Map<String, TopicV1> topicMap = new HashMap<>();
        for (TopicV1 t : topicList) {
            topicMap.put(DataUtils.getKey(t), t);
        }

        for (ResultV1 r : resultList) {
            String stuWorkId = r.getStudentWorkId();
            StudentWorkV1 stuWork = map.get(stuWorkId);
            // The lookup only matches when getKeyByTopic builds the same key that getKey produced
            // for the topic above.
            String topicKey = DataUtils.getKeyByTopic(stuWorkId, r.getTopicId());
            TopicV1 topic = topicMap.get(topicKey);
            // An area other than 1, 2 or 3 attaches nothing, but the topic is still put into the
            // student work.
            int type = r.getArea();
            // 1: 题干结果, 2: 答题结果, 3: 订正结果
            switch (type) {
                case 1:
                    topic.setStemResult(r);
                    break;
                case 3:
                    topic.setReviseResult(r);
                    break;
                case 2:
                    topic.putResult(r);
                    break;
            }
            stuWork.putTopic(topic);
        }

        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        Collection<StudentWorkV1> valueCollection = map.values();
        for (StudentWorkV1 stu : valueCollection) {

            String stuWorkId = stu.getStudentWorkId();
            // Each student work gets its URL from urlMap by its own id, or an empty string when
            // there is none.
            JSONObject studentWorkJson = ParseUtils.toJsonByStudentWorkCorrectRevise(stu, (urlMap != null && urlMap.containsKey(stuWorkId)) ? urlMap.get(stuWorkId) : "", newResult);
            if (studentWorkJson != null) {
                array.put(studentWorkJson);
            }
        }
        obj.put("workSingleCorrectDtolist", array);
        return obj.toString();
    }

    /**
     * PUT with a 60 second timeout. On success, topics of these student works that have
     * resetRevise true or state 2 are set to state 3 with resetRevise cleared.
     * CorrectUtils.deleteData then runs for these ids before the caller is notified.
     */
    private void sendRequestSubmit(final String workId, final Set<String> stuWorkIds, String params, final RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {

        logHelper.logTimeSubStart("-------单批--上传作业-----");
        String url = String.format("/api/v5/pub/t/%s/works/%s/singleCorrectEmendWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(params)
                .setTimeout(60_000L)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        logHelper.logTimeSubEnd("-------单批--上传作业 成功-----");
                        //作业提交成功
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service()
                                .queryBuilder().where(TopicV1Dao.Properties.StudentWorkId.in(stuWorkIds));
                        // greenDAO ANDs this whereOr group with the student work condition, so
                        // only topics of the submitted works are selected.
                        queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true),
                                TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> topicList = queryBuilder.list();

                        if (topicList != null && topicList.size() > 0) {
                            for (TopicV1 t : topicList) {
                                t.setTopicState(3);
                                t.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(topicList);
                        }
                        CorrectUtils.INSTANCE.deleteData(null,stuWorkIds,false);
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("-------单批--上传作业 结束");
                        // The caller is notified before handleSubmitSuccessAfter runs the
                        // post-submit handwriting step.
                        callback.callbackSuccess("上传成功");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newResult, workId);
                    }

                    @Override
                    public void onFailure(int errorNo, String rawData, String strMsg) {
                        logHelper.logTimeSubEnd("-------单批--上传作业 失败-----");
                        logHelper.logTimeEnd("------单批--上传作业---->code" + errorNo + ",msg----->" + strMsg + ",httpMsg----->" + rawData);
                        callback.callbackFail(errorNo, strMsg, rawData, "上交作业接口返回失败");
                    }
                });
    }


    /**
     * Exam variant: uses the v6 exams path, with the same success and failure handling as
     * sendRequestSubmit.
     */
    private void sendExamRequestSubmit(final String workId, final Set<String> stuWorkIds, String params, final RequestCallback<String> callback, HandWriteNewSubmitTchHelper.Result newResult) {
        logHelper.logTimeSubStart("-------单批--上传考试作业-----");
        String url = String.format("/api/v6/pub/t/%s/exams/%s/singleCorrectEmendWork", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        getRequest(HttpRequestMethod.PUT, url)
                .setParams(params)
                .setTimeout(60_000L)
                .call(new HttpCallbackImpl<String>() {

                    @Override
                    public void onSuccess(String data) {
                        logHelper.logTimeSubEnd("-------单批--上传考试作业 成功-----");
                        logHelper.logTimeSubStart("存储相关数据 开始");
                        QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service()
                                .queryBuilder().where(TopicV1Dao.Properties.StudentWorkId.in(stuWorkIds));
                        queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true),
                                TopicV1Dao.Properties.TopicState.eq(2));
                        List<TopicV1> topicList = queryBuilder.list();

                        if (topicList != null && topicList.size() > 0) {
                            for (TopicV1 t : topicList) {
                                t.setTopicState(3);
                                t.setResetRevise(false);
                            }
                            DBUtil.getTopicV1Service().insertOrUpdate(topicList);
                        }
                        CorrectUtils.INSTANCE.deleteData(null,stuWorkIds,false);
                        logHelper.logTimeSubEnd("存储相关数据 结束");
                        logHelper.logTimeEnd("-------单批--上传考试作业成功-----");
                        callback.callbackSuccess("上传成功");
                        HandWriteNewLoadTchHelper.handleSubmitSuccessAfter(newResult, workId);
                    }

                    @Override
                    public void onFailure(int errorNo, String rawData, String strMsg) {
                        logHelper.logTimeSubEnd("-------单批--上传考试作业 失败-----");
                        logHelper.logTimeEnd("------单批--上传考试作业---->code" + errorNo + ",msg----->" + strMsg + ",httpMsg----->" + rawData);
                        callback.callbackFail(errorNo, strMsg, rawData, "上交考试作业接口返回失败");
                    }
                });
    }

    /**
     * Returns the live set, so changes made by callers affect the next submit.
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
     * Times the stages of submit and its helpers; submit sets the work id before each run.
     */
    private UseTimeLogHelper logHelper = new UseTimeLogHelper("SinglePersonCorrectReviseModelV4");

    /**
     * Takes the name from the first local student work for this student id across all works, and
     * returns an empty string when there is none.
     */
    @Override
    public String getStuNameForId(String studentId) {
        List<StudentWorkV1> stuWorkV1List = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
        if (stuWorkV1List != null) {
            if (stuWorkV1List.size() > 0) {
                StudentWorkV1 workV1 = stuWorkV1List.get(0);
                return workV1.getStudentName();
            }
        }
        return "";
    }
}
