/*
 * Builds the teacher-side browse list for one student's work. getData runs on a background task:
 * it loads the homework record and the local question packages, then takes one of two paths. The
 * offline path uses the stored student-work row. The online path fetches the work JSON from the
 * exam or the regular endpoint. Online, the JSON is parsed into a WorkV1 and saved to the
 * database, and handwriting is preloaded by one of two loaders; once preloading succeeds,
 * statistics turns the packages into ItemEntity rows. Fields set along the way (homework record,
 * question ids, replace flag, student work id) are shared between these steps, so the getters
 * reflect a load only after getData has run. Progress, failures and results are reported through
 * the RequestCallback.
 */
package com.xh.acldtch.module.work.model.impl;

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
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.IWorkDetailsBrowseModelV4;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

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
 * <p>
 * <b>Note</b> </br>
 * ：浏览
 * </p>
 */
public class WorkDetailsBrowseModelV4 extends LibBaseRequestModel implements IWorkDetailsBrowseModelV4 {

    private final String TAG = getClass().getSimpleName();
    /**
     * Defaults to WORK_3_0 until getData copies the version from the homework record; parse passes
     * it on when building the student work.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Set only at the end of a successful statistics run, so it keeps its previous value while
     * loading or after a failure.
     */
    private String currStudentWorkId;
    /**
     * Loaded in getData. While it is null, getWorkId yields an empty string,
     * isSupportOptimizeStrokes yields true and title filtering is off.
     */
    private HomeWorkListBean homeWorkListBean = null;
    /**
     * Filled by the question-id callback given to TopicUtils in either package loader; stays null
     * until that callback runs.
     */
    private List<String> oriQuestionIdsList = null;
    /**
     * Written by the flag callback of the package loaders; statistics re-reads the packages from
     * local storage whenever it is false.
     */
    private boolean isReplaceTopicFlag = false;
    @Override
    public List<String> getQuestionIds() {
        return oriQuestionIdsList;
    }
    @Override
    public String getStudentWorkId() {
        return currStudentWorkId;
    }

    /**
     * Returns an empty string rather than null before getData has loaded the homework record.
     */
    public String getWorkId() {
        return homeWorkListBean == null ? "" : homeWorkListBean.getWorkId();
    }

    /**
     * Reads the local question packages for the current work id. The two callbacks store the
     * question ids and the replace flag in fields as a side effect, and statistics relies on that
     * flag later.
     */
    private List<ResourceBean> getResourceBeenByPackages() {
        return TopicUtils.getResourceBeenByPackages(getWorkId(), true,
                new Function1<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> s) {
                        oriQuestionIdsList = s;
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
    public void getData(boolean isExam, String workId, long studentId, RequestCallback<List<ItemEntity>> callback) {
        // All loading runs on the shared Task executor, so the callback may be invoked from that
        // worker or from HTTP and download callbacks rather than from the caller's thread.
        Task.getInstance().executor(() -> {
            // Validation happens inside the task, so even bad input is reported asynchronously; a
            // student id of zero or less counts as missing.
            if (TextUtils.isEmpty(workId) || studentId <= 0) {
                callback.callbackFail("传递过来的作业ID为空");
                return;
            }

            homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
            if (homeWorkListBean == null) {
                callback.callbackFail("本地缺少作业数据");
                return;
            }
            mWorkVersion = homeWorkListBean.getWorkVersion();

            // Loaded before the mode checks because the offline branch needs the packages and the
            // online branches pass them on; an empty list online makes the handlers fetch packages
            // from the work's contentUrl.
            List<ResourceBean> been = getResourceBeenByPackages();

            // The connectivity check is skipped in offline mode, which reads only local data.
            if (!XhTchApplication.isOffline() && XhTchApplication.networkNotConnected()) {
                callback.callbackFail("网络未连接，请检查网络");
                return;
            }

            if (XhTchApplication.isOffline()) {
                if (been == null || been.size() <= 0) {
                    callback.callbackFail(10006, "缺少题目信息");
                    return;
                }
                // Offline mode requires exactly one stored student-work row for this work and
                // student. Zero rows or several rows both fail; for example, two rows for the same
                // pair give size 2 and the error message.
                List<StudentWorkV1> query = DBUtil.getStudentWorkV1Service().queryBuilder()
                        .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                                StudentWorkV1Dao.Properties.StudentId.eq(studentId))
                        .list();
                if (Utils.isListEmpty(query) || query.size() != 1) {
                    callback.callbackFail("本地无作业数据，请重新打开作业");
                    return;
                }
                StudentWorkV1 studentWorkV1 = query.get(0);
                // Skips parsing, saving and handwriting download, building the list straight from
                // stored data with the row's topic ids.
                statistics(been, workId, studentWorkV1.getStudentWorkId(), studentWorkV1.getWorkTopicIds(), callback);
                return;
            }

            // Online, the exam flag only picks the endpoint; both handlers share the same success
            // and failure handling.
            if (isExam) {
                getExamNetWorkData(been, workId, studentId, callback);
            } else {
                getNetworkData(been, workId, studentId, callback);
            }

        });
    }

    private void getNetworkData(final List<ResourceBean> been, final String workId, final long studentId,
                                final RequestCallback<List<ItemEntity>> callback) {
        // The work id appears both in the path and as a query parameter; serverTime is always sent
        // as 0.
        String getWorkUrl = String.format("/api/v4/pub/t/work/%s", workId);
        getRequest(HttpRequestMethod.GET, getWorkUrl).addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onSuccessData(String workJson) {
                        if (Utils.isListEmpty(been)) {// 本地无资源包，从contentUrl加载
                            loadResourceInfo(workId, workJson, callback);
                        } else {
                            commonWork(been, workId, workJson, callback);
                        }
                    }

                    @Override
                    public void onFailure(int status, String strMsg, String jsonStr) {
                        // Forwards the status, raw body and server message together with a
                        // fallback text for the single-student grading request.
                        callback.callbackFail(status, jsonStr, strMsg, "请求单人批改数据失败");
                    }
                });
    }

    private void getExamNetWorkData(final List<ResourceBean> been, final String workId, final long studentId,
                              final RequestCallback<List<ItemEntity>> callback) {
        // Same request shape as getNetworkData, sent to the exam path instead of the work path.
        String getWorkUrl = String.format("/api/v4/pub/t/exam/%s", workId);
        getRequest(HttpRequestMethod.GET, getWorkUrl).addParams("workId", workId)
                .addParams("studentId", studentId)
                .addParams("serverTime", 0)
                .call(new HttpCallbackImpl<String>(false) {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onSuccessData(String workJson) {
                        if (Utils.isListEmpty(been)) {// 本地无资源包，从contentUrl加载
                            loadResourceInfo(workId, workJson, callback);
                        } else {
                            commonWork(been, workId, workJson, callback);
                        }
                    }

                    @Override
                    public void onFailure(int status, String strMsg, String jsonStr) {
                        callback.callbackFail(status, jsonStr, strMsg, "请求单人批改数据失败");
                    }
                });
    }

    /**
     * This reports a failure through the callback when the JSON is empty or unparsable, has no
     * studentWork object, has an empty contentUrl, or the content download fails.
     */
    private void loadResourceInfo(final String workId, final String workJson,
                                  final RequestCallback<List<ItemEntity>> callback) {
        if (TextUtils.isEmpty(workJson)) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        // A parse failure only prints the stack trace; the null check below turns it into the same
        // failure as empty input.
        JSONObject o = null;
        try {
            o = new JSONObject(workJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (o == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        JSONObject studentWorkJson = o.optJSONObject("studentWork");
        if (studentWorkJson == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        // optString yields an empty string when the key is missing, which falls into the failure
        // branch below.
        final String contentUrl = studentWorkJson.optString("contentUrl");
        if (!TextUtils.isEmpty(contentUrl)) {
            // 下载studentWork.contentUrl
            // 下载完毕后，将得到的数据包转换为List<ResourceBean>类型
            DownloadFileManager.getInstance().download(contentUrl, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    super.onSuccess(map);
                    // 将Url转换成ResourceBeen
                    getResourceBeenByPackagesUrlAsync(workId, contentUrl, new RequestCallback<List<ResourceBean>>() {
                        @Override
                        protected void onSuccess(List<ResourceBean> beenList) {
                            commonWork(beenList, workId, workJson, callback);
                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    // Download failures pass the download's own message straight to the caller.
                    callback.callbackFail(errorMsg);
                }
            });
        } else {
            callback.callbackFail("未加载到作业数据");
        }
    }
    
    /**
     * Converts downloaded packages into ResourceBeans on the Task executor, updating the same
     * question-id and replace-flag fields as getResourceBeenByPackages. It reports success with
     * whatever list the helper returns; statistics later falls back to local packages if that list
     * is empty.
     */
    private void getResourceBeenByPackagesUrlAsync(String workId, String url,
                                                   final RequestCallback<List<ResourceBean>> callback) {
        Task.getInstance().executor(() -> {
            List<ResourceBean> pkgResourceBeenList = TopicUtils.getResourceBeenByPackagesUrl(workId, url, true,
                        oriQuestionIdsList -> {
                            this.oriQuestionIdsList = oriQuestionIdsList;
                            return null;
                        }, flag -> {
                            this.isReplaceTopicFlag = flag;
                            return null;
                        });
            callback.callbackSuccess(pkgResourceBeenList);
        });
    }
    private void commonWork(List<ResourceBean> been, String workId, String workJson, RequestCallback<List<ItemEntity>> callback) {
        // parse returns null only for empty or unparsable JSON, so a response without a student
        // work still reaches download.
        WorkV1 work = parse(been, workId, workJson);
        if (work == null) {
            callback.callbackFail("未加载到作业数据");
            return;
        }
        download(been, work, callback);
    }

    /**
     * Builds a WorkV1 from the work JSON. As side effects, it passes lecture, watch and correction
     * data for the work to helper classes.
     */
    private WorkV1 parse(List<ResourceBean> been, String workId, String workJson) {
        if (TextUtils.isEmpty(workJson)) {
            return null;
        }
        JSONObject o = null;
        try {
            o = new JSONObject(workJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (o == null) {
            return null;
        }
        WorkV1 work = new WorkV1();
        work.setWorkId(workId);
        // isNull is true for an absent key as well as for JSON null, so both leave the data pack
        // url null instead of a text value.
        work.setDataPackUrl(o.isNull("dataPackUrls") ? null : o.optString("dataPackUrls"));
        work.setHeadnoteUrl(o.optString("headNote"));
        Map<String, TopicAllV1> topics = ParseUtils.parseTopicAll(o.optJSONArray("topics"), workId);
        work.setAllCorrectMap(topics);

        // The lecture helpers run in a fixed order: deleteLectureInfo on the parsed topics first,
        // then the watch info and existence data, each only when its key is present.
        Map<String, TopicAllV1> allTopics = work.getAllCorrectMap();
        if (allTopics != null) {
            CommonUtil.deleteLectureInfo(allTopics.values(), workId);
        }
        if (o.has("lectureWatchInfo")) {
            String watchInfo = o.optString("lectureWatchInfo");
            CommonUtil.handleWatchInfo(watchInfo, workId);
        }
        if (o.has("lectureExists")) {
            String exists = o.optString("lectureExists");
            CommonUtil.handleLectureExists(exists, workId);
        }

        Map<String, TopicAllV1> correctMap = work.getAllCorrectMap();
        if (correctMap != null) {
            // Correction data is parsed only when topics were parsed and the response has a
            // topicCorrectDTOList; the model receives every topic key of the work.
            JSONArray jsonArray = o.optJSONArray("topicCorrectDTOList");
            if (jsonArray != null) {
                Set<String> set = correctMap.keySet();
                List<String> correctArray = new ArrayList<>(set);
                // 解析订正数据
                BadQuestionAmendModel model = new BadQuestionAmendModel();
                model.parseQuestionAmend(workId, correctArray, jsonArray.toString());
            }
        }

        JSONObject studentWorkJson = o.optJSONObject("studentWork");
        // When this returns null, the work is returned without any student work.
        StudentWorkV1 studentWork = ParseUtils.getStudentWorkByJson(studentWorkJson, workId, been, mWorkVersion);
        if (studentWork != null) {
            JSONArray topicResultsJson = o.optJSONArray("topicResults");
            // Per-topic results are parsed first, then merged with the student's answers to give
            // the topic map stored on the student work.
            Map<String, TopicV1> resultV1Map = ParseUtils.parseTopicResult(topicResultsJson, studentWork.getStudentWorkId(), been);
            JSONArray answers = studentWorkJson.optJSONArray("answers");
            Map<String, TopicV1> answerTopicV1Map = ParseUtils.parseTopicByAnswers(answers, resultV1Map);
            studentWork.setTopics(answerTopicV1Map);
            work.putStudentWork(studentWork);
        }

        return work;
    }

    /**
     * 下载笔迹资源 - 支持新的加载方式或旧的zip加载方式
     */
    private void download(List<ResourceBean> been, WorkV1 work, final RequestCallback<List<ItemEntity>> callback) {
        LogUtils.INSTANCE.d(TAG, "数据处理中");
        // Progress reaches 15 here; the preload listener below maps its own 0 to 100 range into 35
        // to 90.
        callback.callbackProgress(15, "数据处理中");

        // Saving happens before the handwriting preload starts and before statistics queries topic
        // details.
        saveWork(work);

        String studentWorkId = null;
        List<String> workTopicIds = null;

        // Only the first student work is used; parse adds at most one student work to the work.
        List<StudentWorkV1> studentWorks = TopicUtils.covertValue(work.getStudentWorks());
        if (studentWorks.size() > 0) {
            StudentWorkV1 studentWork = studentWorks.get(0);
            studentWorkId = studentWork.getStudentWorkId();
            workTopicIds = studentWork.getWorkTopicIds();
        }

        if (TextUtils.isEmpty(studentWorkId)) {
            callback.callbackFail("学生作业ID为空");
            return;
        }
        String finalStudentWorkId = studentWorkId;
        List<String> finalWorkTopicIds = workTopicIds;
        IPreLoadListener listener = new IPreLoadListener() {
            @Override
            public void onProgress(int percent) {
                // Uses integer math. For example, percent 50 gives 35 + 2750/100 = 35 + 27 = 62,
                // and percent 100 gives 90, matching the value sent on success.
                int progress = 35 + (55 * percent / 100);
                callback.callbackProgress(progress, "下载处理中");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                callback.callbackFail(errMsg);
            }

            @Override
            public void onSuccess() {
                LogUtils.INSTANCE.d(TAG, "正在组装数据中，即将显示");
                callback.callbackProgress(90, "加载中");
                // Passes the packages given to download; statistics may still swap them for a
                // fresh local read.
                statistics(been, work.getWorkId(), finalStudentWorkId, finalWorkTopicIds, callback);
            }
        };

        if (isSupportOptimizeStrokes()) {//笔迹走新的加载方式
            LogUtils.INSTANCE.d(TAG, "笔迹走新的加载方式");
            List<String> urls = ParseUtils.getWorkKey(work, true);
            HandWriteNewLoadTchHelper.start(false,work.getWorkId(), urls, listener);
        }else {//笔迹走旧的zip加载方式
            LogUtils.INSTANCE.d(TAG, "笔迹走旧的zip加载方式");
            // The zip loader gets a map from key to url list, whereas the new loader gets a flat
            // key list.
            Map<String, List<String>> keyDownloadMap = ParseUtils.getUrlMap(work, true);
            PreLoad.INSTANCE.start(1, false, keyDownloadMap, listener);
        }
    }

    /**
     * Defaults to the new loader when no homework record has been loaded.
     */
    private boolean isSupportOptimizeStrokes() {
        return homeWorkListBean == null ||
                homeWorkListBean.isSupportOptimizeStrokes();
    }

    /**
     * 保存work到本地数据库
     */
    private void saveWork(WorkV1 work) {
        // Collects every topic and every stem, revise and per-item result of each student work so
        // that each table is written in one batch. Student works without topics contribute no
        // topics or results but are still saved with the others.
        Map<String, StudentWorkV1> studentWorks = work.getStudentWorks();
        List<TopicV1> updateTopics = new ArrayList<>();
        List<ResultV1> updateResults = new ArrayList<>();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> studentWorkEntry : studentWorks.entrySet()) {
                StudentWorkV1 studentWork = studentWorkEntry.getValue();
                Map<String, TopicV1> topicV1Map = studentWork.getTopics();
                if (topicV1Map == null) {
                    continue;
                }
                updateTopics.addAll(topicV1Map.values());

                for (Map.Entry<String, TopicV1> topicEntry : topicV1Map.entrySet()) {
                    TopicV1 topic = topicEntry.getValue();
                    ResultV1 stem = topic.getStemResult();
                    if (stem != null) {
                        updateResults.add(stem);
                    }

                    ResultV1 revise = topic.getReviseResult();
                    if (revise != null) {
                        updateResults.add(revise);
                    }

                    SparseArray<ResultV1> arry = topic.getResults();
                    if (arry != null) {
                        int size = arry.size();
                        for (int j = 0; j < size; j++) {
                            ResultV1 a = arry.valueAt(j);
                            updateResults.add(a);
                        }
                    }
                }

            }
        }

        // Writes run in a fixed order: work, all-topic map, student works, topics, results, and
        // finally the choice-result update for the work id, which comes after the results are
        // stored.
        DataUtils.saveWork(work);

        DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(work.getAllCorrectMap()));
        DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(studentWorks));
        DBUtil.getTopicV1Service().insertOrUpdate(updateTopics);

        DBUtil.getResultV1Service().insertOrUpdate(updateResults);
        DataUtils.updateChoiceResult(work.getWorkId());
    }


    /**
     * 数据统计
     */
    private void statistics(List<ResourceBean> beens, String workId, String studentWorkId,
                            List<String> topicIds, RequestCallback<List<ItemEntity>> callback) {
        // Packages are re-read from local storage when none were passed in or the replace flag is
        // false; only a true flag with a non-empty list keeps the caller's packages.
        if (Utils.isListEmpty(beens) || !isReplaceTopicFlag) {
            beens = getResourceBeenByPackages();
        }

        // Title filtering depends on the work flag and stays off while no homework record is
        // loaded.
        boolean isFilterTitle = ((homeWorkListBean != null) && (TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag())));
        List<ResourceBean> been = TopicUtils.getResourceBeen(beens, topicIds, isFilterTitle);
        if (been == null || been.size() <= 0) {
            // The code 10006 matches the offline check in getData for missing question
            // information.
            callback.callbackFail(10006, "缺少题目信息");
            return;
        }

        List<ItemEntity> datas = new ArrayList<>();
        // Looked up once per work: choice answer records keyed by question id, and the question
        // ids that have lectures.
        Map<String, ChoiceAnswerRecordBean> map = DBUtils.getChoiceAnswerMapByWorkId(workId);
        List<String> questionIds = LectureExistsResponse.getLectureExistsByWorkId(workId);
        Map<String, Set<String>> qidPedigreeMap = new HashMap<>();
        for (ResourceBean b : been) {
            QuestionPoolContentInfo questionInfo = b.getmQuestionInfo();
            String qid = questionInfo.getQuestionId();
            Set<String> show = new HashSet<>();
            show.add(qid);
            // For child-question layouts, the lecture check covers the child ids as well as the
            // question's own id.
            if (TopicUtils.isChildQuestionLayout(questionInfo.getQuestionLayoutType()) &&
                    !Utils.isListEmpty(b.getChildQuestionIds())) {
                show.addAll(b.getChildQuestionIds());
            }
            b.setShowLecture(ParseUtils.isExistesLecture(questionIds, show));

            List<ResourceBean> pedigreeList = b.getChildList();
            if (pedigreeList != null) {
                Set<String> pedigreeIds = qidPedigreeMap.get(qid);
                if (pedigreeIds == null) {
                    pedigreeIds = new HashSet<>();
                }
                for (ResourceBean p : pedigreeList) {
                    QuestionPoolContentInfo info = p.getmQuestionInfo();
                    if (info == null) {
                        continue;
                    }
                    pedigreeIds.add(info.getQuestionId());
                }
                qidPedigreeMap.put(qid, pedigreeIds);
            }

            String parentQuestionId = questionInfo.getParentQuestionId();
            if (TopicUtils.haveParentId(parentQuestionId)) {
                Set<String> ids = qidPedigreeMap.get(parentQuestionId);
                if (ids == null) {
                    ids = new HashSet<>();
                }
                ids.add(qid);
                qidPedigreeMap.put(parentQuestionId, ids);
            }

            // Title packages become title rows with the question number and stem text joined;
            // every other package becomes a question row.
            if (b.isTitle()) {
                datas.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, b.getmQuestionInfo().getQuestionNumber() + b.getmQuestionInfo().getStemContent()));
            } else {
                // When a choice answer record exists, the package's original answers are kept in a
                // separate field before the answers are changed from the record.
                if (map.get(qid) != null) {
                    b.setmOrgQuestionAnswers(b.getmQuestionAnswers());
                    DataUtils.changeRescoreBeanAnser(map.get(qid).getAnswers(), b);
                }

                QuestionDataBean questionData = new QuestionDataBean();
                // Handwriting and topic detail are read per question for this student work; a
                // missing topic leaves only the handwriting in the data.
                questionData.setHandwriting(HandwritingDaoImp.queryHandwriting(studentWorkId, qid));
                TopicV1 topic = DataUtils.queryTopicDetail(studentWorkId, qid);
                if (topic != null) {
                    questionData.setTopicData(topic);
                    questionData.addAllEmptyData(topic.getResults());
                }

                ItemData itemData = new ItemData(b);
                itemData.setInitData(questionData);

                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemData);
                datas.add(itemEntity);
            }
        }
        // Stored only after the full list is built, right before success is reported.
        this.currStudentWorkId = studentWorkId;
        callback.callbackSuccess(datas);
    }
}
