/*
 * Loads one student's assignment for single-person correction and turns it into a list of display
 * items. In offline mode the data comes from the local database; otherwise it comes from the
 * server. The network path fetches the work JSON and downloads the topic package, then parses both
 * into a WorkV1 holding at most one StudentWorkV1. It then downloads the referenced files and
 * merges everything into the stored rows. Both paths end in statistics, which builds the items and
 * stores the headnote text in mHeadnote; getHeadnote hands that text out once. getData sets
 * mWorkVersion and workFlag before parse and statistics read them.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.IWorkDetailsModel;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetailsModel implements IWorkDetailsModel {

    /**
     * Headnote text set by statistics just before it reports success. getHeadnote returns it and
     * clears it, so a second call returns an empty string until the next load.
     */
    private String mHeadnote;
    /**
     * Version passed to student-work parsing and question building. It starts at WORK_3_0 and is
     * replaced only when getData finds a cached list entry, so the value from an earlier load
     * stays for a work with no entry.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;

    /**
     * Passed to TopicUtils.isFilterTitle in statistics to choose how title entries are filtered.
     * It starts at 1 and, like mWorkVersion, is overwritten only from a cached list entry.
     */
    private int workFlag = 1;

    /**
     * 获取作业
     * 1。从本地获取
     * 2.从网络获取
     */
    @Override
    public void getData(boolean isExam, String workId, long studentId, RequestCallback<List<ItemEntity>> callback) {
        // Validation runs inside the submitted Runnable as well, so even a blank id is reported
        // through the callback rather than by an exception from getData.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // A blank workId or a studentId of zero or below fails before any database or
                // network access.
                if (TextUtils.isEmpty(workId) || studentId <= 0) {
                    callback.callbackFail("传递过来的作业ID为空，请将问题反馈给云帆老师");
                    return;
                }
                // The cached list entry supplies the version and flag used later by parse and
                // statistics. With no entry, the previous values are kept.
                HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(workId);
                if (bean != null ) {
                    mWorkVersion = bean.getWorkVersion();
                    workFlag = bean.getWorkFlag();
                }
                // Offline mode reads local data whether or not a network is connected. Otherwise a
                // missing connection fails.
                if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                } else if (XhTchApplication.isOffline()) {
                    // Exactly one stored row must match both workId and studentId. Zero matches
                    // and several matches both fall through to the "no local data" failure.
                    List<StudentWorkV1> list = DBUtil.getStudentWorkV1Service()
                            .queryBuilder()
                            .where(StudentWorkV1Dao.Properties.WorkId.eq(workId), StudentWorkV1Dao.Properties.StudentId.eq(studentId))
                            .list();
                    if (list != null && list.size() == 1) {
                        String packageWorkId = workId;
                        // Topic resources are read from the package stored locally for this
                        // workId. A null or empty result fails with code 10006 before statistics
                        // runs.
                        List<ResourceBean> resourceBeenByPackages = TopicUtils.getResourceBeenByPackages(packageWorkId, true, null, null);
                        if (resourceBeenByPackages == null || resourceBeenByPackages.size() <= 0) {
                            callback.callbackFail(10006, "缺少题目信息");
                            return;
                        }
                        // The WorkV1 row may be absent. Its headnote path is then null, and
                        // statistics can only use the student's own headnote file.
                        WorkV1 work = DBUtils.queryWork(workId);
                        StudentWorkV1 studentWork = list.get(0);
                        // The student's workTopicIds select which of the package resources become
                        // items, the same as on the network path.
                        statistics(resourceBeenByPackages, workId, studentWork.getStudentWorkId(), studentWork.getWorkTopicIds(), work == null ? null : work.getHeadnotePath(), studentWork.getHeadnotePath(), callback);
                    } else {
                        callback.callbackFail("本地无作业数据");
                    }
                } else {
                    // When online, the server copy is fetched even if local rows exist. Those rows
                    // are then merged rather than replaced in updateDatabaseData.
                    getNetworkData(isExam, workId, studentId, callback);
                }
            }
        });
    }

    private void getNetworkData(boolean isExam, String workId, long studentId, RequestCallback<List<ItemEntity>> callback) {
        // The parameters travel as a JSON string on a GET request. The catch only logs, so
        // whatever keys were added before a failure are still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("workId", workId);
            object.put("studentId", studentId);
            object.put("serverTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        // isExam picks the exam or work endpoint, and workId is formatted into the path. For
        // example, workId "123" with isExam true gives "/api/v4/pub/t/exam/123".
        if (isExam) {
            url = String.format("/api/v4/pub/t/exam/%s", workId);
        } else {
            url = String.format("/api/v4/pub/t/work/%s", workId);
        }

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .setParams(object.toString())
                .sendRequest(new HTTPRequest.ICallback() {

                    @Override
                    public void onSuccess(String s) {
                        // An empty body ends the flow with a failure. Nothing is parsed or saved.
                        if (TextUtils.isEmpty(s)) {
                            callback.callbackFail("未加载到作业数据，请检查网络后重试或联系云帆老师");
                            return;
                        }

                        JSONObject finalJsonObject;
                        try {
                            finalJsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.callbackFail("返回内容异常：" + e.getCause());
                            return;
                        }
                        // The studentWork object carries contentUrl, the topic package address.
                        // Without that object, topicsUrl is null and is still handed to the
                        // download manager.
                        JSONObject jsonObject = finalJsonObject.optJSONObject("studentWork");
                        final String topicsUrl = jsonObject == null ? null : jsonObject.optString("contentUrl");
                        // The package download must finish before the resources are read. The
                        // result map of this download is not used; the resources are then looked
                        // up again by the same URL.
                        DownloadFileManager.getInstance().download(topicsUrl, new AbstractDownloadResultCallback() {
                            @Override
                            public void onSuccess(Map<String, String> map) {
                                getResourceBeenByPackagesUrlAsync(workId, topicsUrl, new RequestCallback<List<ResourceBean>>() {
                                    @Override
                                    protected void onSuccess(List<ResourceBean> list) {
                                        if (list != null && list.size() > 0) {
                                            // The order is fixed: parse builds the work, setUrls
                                            // collects its file addresses from that work, and
                                            // download fetches them. saveWork later needs the
                                            // URL-to-path map that download produces.
                                            WorkV1 work = parse(list, workId, finalJsonObject);
                                            Set<String> urls = new HashSet<>();
                                            setUrls(urls, work);
                                            download(list, work, urls, callback);
                                        } else {
                                            callback.callbackFail(10006, "缺少题目信息，请检查网络后重试或联系云帆老师");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {
                                callback.callbackFail(error);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int i, String s, String code) {
                        // Forwards the HTTP status, message and code, plus a fallback text
                        // describing the failed request.
                        callback.callbackFail(i, s, code, "请求单人批改数据失败");
                    }
                });
    }

    /**
     * Reading the package by URL is moved onto the Task executor. Its result goes to
     * callbackSuccess even when null, and the caller treats null or empty as missing topics.
     */
    private void getResourceBeenByPackagesUrlAsync(final String workId, final String url, final RequestCallback<List<ResourceBean>> callback) {
        Task.getInstance().executor(() -> {
            List<ResourceBean> resourceBeanByPackagesUrl = TopicUtils.getResourceBeenByPackagesUrl(workId, url, true, null, null);
            callback.callbackSuccess(resourceBeanByPackagesUrl);
        });
    }

    /**
     * Builds a WorkV1 from the server JSON. It takes the headnote URL from "headNote" and
     * per-topic data from "topics". It also handles lecture data and question amends as side
     * effects, and adds one StudentWorkV1 from "studentWork" when that can be parsed.
     */
    private WorkV1 parse(List<ResourceBean> been, String workId, JSONObject jsonObject) {
        WorkV1 work = new WorkV1();
        work.setWorkId(workId);
        work.setHeadnoteUrl(jsonObject.optString("headNote"));
        // 解析整份作业的数据
        work.setAllCorrectMap(ParseUtils.parseTopicAll(jsonObject.optJSONArray("topics"), workId));

        // The three CommonUtil calls run in this order: first the parsed topic values, then
        // lectureWatchInfo, then lectureExists. Each runs only when its input is present.
        Map<String, TopicAllV1> allCorrectMap = work.getAllCorrectMap();
        if (allCorrectMap != null) {
            CommonUtil.deleteLectureInfo(allCorrectMap.values(), workId);
        }
        if (jsonObject.has("lectureWatchInfo")) {
            String lectureWatchInfo = jsonObject.optString("lectureWatchInfo");
            CommonUtil.handleWatchInfo(lectureWatchInfo, workId);
        }
        if (jsonObject.has("lectureExists")) {
            String lectureExists = jsonObject.optString("lectureExists");
            CommonUtil.handleLectureExists(lectureExists, workId);
        }

        // This is the same map as allCorrectMap. It is fetched again only to feed the amend step
        // below.
        Map<String, TopicAllV1> allTopicMap = work.getAllCorrectMap();

        if (allTopicMap != null) {
            JSONArray topicCorrectDTOList = jsonObject.optJSONArray("topicCorrectDTOList");
            if (topicCorrectDTOList != null) {
                // The topic id keys and the raw topicCorrectDTOList text go to
                // BadQuestionAmendModel. The step is skipped when either the topic map or that
                // array is missing.
                Set<String> set = allTopicMap.keySet();
                List<String> topics = new ArrayList<>(set);
                new BadQuestionAmendModel().parseQuestionAmend(workId, topics, topicCorrectDTOList.toString());
            }
        }

        JSONObject distributeJson = jsonObject.optJSONObject("studentWork");
        // Parsing uses mWorkVersion as set by getData. A null student returns the work with no
        // student entry; downloadSuccess then passes null id, topic list and student headnote to
        // statistics.
        StudentWorkV1 student = ParseUtils.getStudentWorkByJson(distributeJson, workId, been, mWorkVersion);
        if (student == null) return work;
        // Topic results are parsed against the package resources first, and the answers array is
        // then applied on top of that map to produce the student's topics.
        Map<String, TopicV1> tMap = ParseUtils.parseTopicResult(jsonObject.optJSONArray("topicResults"), student.getStudentWorkId(), been);
        student.setTopics(ParseUtils.parseTopicByAnswers(distributeJson.optJSONArray("answers"), tMap));
        // The student entry added here is what setUrls, saveWork and downloadSuccess later read
        // through getStudentWorks.
        work.putStudentWork(student);
        return work;
    }

    /**
     * Gathers every downloadable address into one set: the work headnote, each topic-all URL, each
     * student headnote and each student topic URL. Because it is a set, a file referenced twice is
     * downloaded once.
     */
    private void setUrls(Set<String> urls, WorkV1 work) {
        putUrl(urls, work.getHeadnoteUrl());

        Map<String, TopicAllV1> allTopicMap = work.getAllCorrectMap();
        if (allTopicMap != null) {
            for (Map.Entry<String, TopicAllV1> item : allTopicMap.entrySet()) {
                putUrl(urls, item.getValue().getUrl());
            }
        }
        Map<String, StudentWorkV1> studentWorkMap = work.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> item : studentWorkMap.entrySet()) {
                StudentWorkV1 studentWork = item.getValue();
                putUrl(urls, studentWork.getHeadnoteUrl());

                Map<String, TopicV1> tMap = studentWork.getTopics();
                if (tMap != null) {
                    for (Map.Entry<String, TopicV1> topic : tMap.entrySet()) {
                        putUrl(urls, topic.getValue().getUrl());
                    }
                }
            }
        }
    }

    /**
     * Null strings and strings that FileUtil.checkIsUrl rejects are skipped, so local paths and
     * empty values never reach the download manager.
     */
    private void putUrl(Set<String> urls, String url) {
        if (url == null || !FileUtil.checkIsUrl(url)) return;
        urls.add(url);
    }


    /**
     * With at least one URL, all files are downloaded in one entity of kind 102, saved under a
     * directory named by workId. A download failure ends the flow and nothing is saved. With no
     * URLs, downloadSuccess runs at once with a null map.
     */
    private void download(List<ResourceBean> been, WorkV1 work, Set<String> urls, RequestCallback<List<ItemEntity>> callback) {
        if (urls.size() > 0) {
            DownloadEntity entity = new DownloadEntity(102, urls);
            entity.setSaveDir(work.getWorkId());
            DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> map) {
                    downloadSuccess(been, work, map, callback);
                }

                @Override
                public void onFailed(String error) {
                    callback.callbackFail(error);
                }
            });
        } else {
            downloadSuccess(been, work, null, callback);
        }
    }

    /**
     * saveWork persists the work before statistics builds the items. Only the first student work
     * supplies the id, topic ids and headnote path.
     */
    private void downloadSuccess(List<ResourceBean> been, WorkV1 work, Map<String, String> map, RequestCallback<List<ItemEntity>> callback) {
        saveWork(work, map);
        String studentWorkId = null;
        List<String> topicIdList = null;
        String headPath = null;
        List<StudentWorkV1> works = TopicUtils.covertValue(work.getStudentWorks());
        // With no student work, studentWorkId, topicIdList and headPath stay null for statistics.
        if (works.size() > 0) {
            StudentWorkV1 black = works.get(0);
            studentWorkId = black.getStudentWorkId();
            topicIdList = black.getWorkTopicIds();
            headPath = black.getHeadnotePath();
        }
        // The work headnote path here is either the downloaded path set in saveWork or the stored
        // path carried over in updateWork.
        statistics(been, work.getWorkId(), studentWorkId, topicIdList, work.getHeadnotePath(), headPath, callback);
    }

    /**
     * Resolves each URL to a local path through the download map. It then collects the topics and
     * their results into maps keyed by DataUtils.getKey, and passes everything to
     * updateDatabaseData.
     */
    private void saveWork(WorkV1 work, Map<String, String> maps) {
        Map<String, TopicV1> topicV1Map = new HashMap<>();
        Map<String, ResultV1> resultV1Map = new HashMap<>();

        Map<String, TopicAllV1> allTopicMap = work.getAllCorrectMap();
        // Work and topic-all paths are assigned only from a non-empty map. Otherwise they keep
        // their current values, and updateWork and updateTopicAll fill empty ones from stored
        // rows.
        if (maps != null && maps.size() > 0) {
            work.setHeadnotePath(maps.get(work.getHeadnoteUrl()));
            if (allTopicMap != null) {
                for (Map.Entry<String, TopicAllV1> item : allTopicMap.entrySet()) {
                    TopicAllV1 topicAll = item.getValue();
                    topicAll.setPath(maps.get(topicAll.getUrl()));
                }
            }
        }

        Map<String, StudentWorkV1> studentWorkMap = work.getStudentWorks();
        if (studentWorkMap != null) {
            for (Map.Entry<String, StudentWorkV1> item : studentWorkMap.entrySet()) {
                StudentWorkV1 studentWork = item.getValue();
                // Student headnote and topic paths are always overwritten. They become "" when
                // there is no map, or the map lookup result when there is one, which is null for
                // an address that was not downloaded.
                studentWork.setHeadnotePath(maps == null ? "" : maps.get(studentWork.getHeadnoteUrl()));

                Map<String, TopicV1> tMap = studentWork.getTopics();
                if (tMap != null) {
                    for (Map.Entry<String, TopicV1> topic : tMap.entrySet()) {
                        TopicV1 topicV1 = topic.getValue();
                        topicV1.setPath(maps == null ? "" : maps.get(topicV1.getUrl()));
                        // Topics and their stem, revise and per-option results are keyed by
                        // DataUtils.getKey. Two entries with the same key keep only the last one
                        // put.
                        topicV1Map.put(DataUtils.getKey(topicV1), topicV1);

                        ResultV1 resultV1 = topicV1.getStemResult();
                        if (resultV1 != null) {
                            resultV1Map.put(DataUtils.getKey(resultV1), resultV1);
                        }
                        ResultV1 reviseResult = topicV1.getReviseResult();
                        if (reviseResult != null) {
                            resultV1Map.put(DataUtils.getKey(reviseResult), reviseResult);
                        }
                        SparseArray<ResultV1> optionMap = topicV1.getResults();
                        if (optionMap != null) {
                            for (int i = 0, size = optionMap.size(); i < size; i++) {
                                ResultV1 item1 = optionMap.valueAt(i);
                                resultV1Map.put(DataUtils.getKey(item1), item1);
                            }
                        }
                    }
                }
            }
        }

        updateDatabaseData(work, allTopicMap, studentWorkMap, topicV1Map, resultV1Map);
    }

    /**
     * Rows are updated in this order: work, topic-alls, student works, topics, results. The
     * existing student work ids are taken before updateStudentWork writes, and that id set is used
     * to look up stored topics and results. When no student work is stored yet, or the new map is
     * empty, the set is null.
     */
    private void updateDatabaseData(WorkV1 work, Map<String, TopicAllV1> allTopicMap, Map<String, StudentWorkV1> studentWorkMap, Map<String, TopicV1> topicV1Map, Map<String, ResultV1> resultV1Map) {
        String workId = work.getWorkId();
        final WorkV1 existWork = DataUtils.queryWork(workId);
        updateWork(work, existWork);
        final Map<String, TopicAllV1> existTopicAlls = DataUtils.queryTopicAllMap(workId);
        updateTopicAll(allTopicMap, existTopicAlls);
        final Map<String, StudentWorkV1> existStudentWorks = studentWorkMap == null || studentWorkMap.size() <= 0 ? null : DataUtils.queryStudentWorkMap(studentWorkMap.keySet());
        Set<String> set = existStudentWorks == null ? null : existStudentWorks.keySet();
        updateStudentWork(studentWorkMap, existStudentWorks);
        final Map<String, TopicV1> existTopicV1s = DataUtils.queryTopicMap(set);
        updateTopic(topicV1Map, existTopicV1s);
        final Map<String, ResultV1> existResultV1s = DataUtils.queryResultMap(set);
        updateResult(resultV1Map, existResultV1s);
    }

    /**
     * If the new headnote path is empty, the stored path is kept. This way a refresh without a
     * downloaded headnote does not drop the local copy.
     */
    private void updateWork(WorkV1 work, WorkV1 existWork) {
        if (existWork != null && TextUtils.isEmpty(work.getHeadnotePath())) {
            work.setHeadnotePath(existWork.getHeadnotePath());
        }
        DataUtils.saveWork(work);
    }

    /**
     * Syncs the new topic-all map with the stored rows. getDiffMap(new, stored) feeds
     * insertOrUpdate, and getDiffMap(stored, new) feeds delete. Shared keys from getSameMap keep
     * the stored path when the new path is empty, then are written again.
     */
    private void updateTopicAll(Map<String, TopicAllV1> allTopics, Map<String, TopicAllV1> existTopicAlls) {
        // 更新/新增
        Map<String, TopicAllV1> map0 = DataUtils.getDiffMap(allTopics, existTopicAlls);
        if (map0 != null && map0.size() > 0) {
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(map0));
        }
        // 删除
        Map<String, TopicAllV1> map1 = DataUtils.getDiffMap(existTopicAlls, allTopics);
        if (map1 != null && map1.size() > 0) {
            DBUtil.getTopicAllV1Service().delete(TopicUtils.covertValue(map1));
        }
        // 赋值path 更新
        Map<String, TopicAllV1> map2 = DataUtils.getSameMap(allTopics, existTopicAlls);
        if (map2 != null && map2.size() > 0) {
            // Shared rows are rewritten only when a stored map exists to copy paths from.
            if (existTopicAlls != null) {
                for (String key : map2.keySet()) {
                    TopicAllV1 all0 = allTopics.get(key);
                    TopicAllV1 all1 = existTopicAlls.get(key);
                    if (TextUtils.isEmpty(all0.getPath())) {
                        all0.setPath(all1.getPath());
                    }
                }
                DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(map2));
            }
        }
    }

    /**
     * Applies the same three-step sync as updateTopicAll to student works, carrying over the
     * stored headnote path instead of the topic path.
     */
    private void updateStudentWork(Map<String, StudentWorkV1> studentWorks, Map<String, StudentWorkV1> existStudentWorks) {
        // 更新/新增
        Map<String, StudentWorkV1> map0 = DataUtils.getDiffMap(studentWorks, existStudentWorks);
        if (map0 != null && map0.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(map0));
        }
        // 删除
        Map<String, StudentWorkV1> map1 = DataUtils.getDiffMap(existStudentWorks, studentWorks);
        if (map1 != null && map1.size() > 0) {
            DBUtil.getStudentWorkV1Service().delete(TopicUtils.covertValue(map1));
        }
        // 赋值path 更新
        Map<String, StudentWorkV1> map2 = DataUtils.getSameMap(studentWorks, existStudentWorks);
        if (map2 != null && map2.size() > 0) {
            if (existStudentWorks != null) {
                for (String key : map2.keySet()) {
                    StudentWorkV1 work0 = studentWorks.get(key);
                    StudentWorkV1 work1 = existStudentWorks.get(key);
                    if (TextUtils.isEmpty(work0.getHeadnotePath())) {
                        work0.setHeadnotePath(work1.getHeadnotePath());
                    }
                }
                DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(map2));
            }
        }
    }

    /**
     * Applies the same sync to topics. For every shared key, the stored resetRevise flag is copied
     * onto the new topic unconditionally, so a server refresh never changes that local flag.
     */
    private void updateTopic(Map<String, TopicV1> topics, Map<String, TopicV1> existTopics) {
        // 更新/新增
        Map<String, TopicV1> map0 = DataUtils.getDiffMap(topics, existTopics);
        if (map0 != null && map0.size() > 0) {
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(map0));
        }
        // 删除
        Map<String, TopicV1> map1 = DataUtils.getDiffMap(existTopics, topics);
        if (map1 != null && map1.size() > 0) {
            DBUtil.getTopicV1Service().delete(TopicUtils.covertValue(map1));
        }
        // 赋值path 更新
        Map<String, TopicV1> map2 = DataUtils.getSameMap(topics, existTopics);
        if (map2 != null && map2.size() > 0) {
            if (existTopics != null) {
                for (String key : map2.keySet()) {
                    TopicV1 topic0 = topics.get(key);
                    TopicV1 topic1 = existTopics.get(key);
                    if (TextUtils.isEmpty(topic0.getPath())) {
                        topic0.setPath(topic1.getPath());
                    }
                    topic0.setResetRevise(topic1.isResetRevise());
                }
                DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(map2));
            }
        }
    }

    /**
     * Syncs results the same way, but for shared keys the stored teacherProof always replaces the
     * new one. Write-score values and their text are queued for ConstConfigHelper.
     */
    private void updateResult(Map<String, ResultV1> results, Map<String, ResultV1> existResults) {
        // 更新/新增
        Map<String, ResultV1> map0 = DataUtils.getDiffMap(results, existResults);
        if (map0 != null && map0.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(map0));
        }

        // 删除
        Map<String, ResultV1> map1 = DataUtils.getDiffMap(existResults, results);
        if (map1 != null && map1.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(map1));
        }
        // 赋值teacherProof 更新

        Map<String, ResultV1> map2 = DataUtils.getSameMap(results, existResults);

        Map<String, Object> tempMap = new HashMap<>();
        if (map2 != null && map2.size() > 0 && existResults != null) {
            for (String key : map2.keySet()) {
                ResultV1 result0 = results.get(key);
                ResultV1 result1 = existResults.get(key);
                result0.setTeacherProof(result1.getTeacherProof());
                // The comparison runs after teacherProof is copied, so only results that still
                // differ in toString have their scores queued.
                if (!TextUtils.equals(result0.toString(), result1.toString())) {
                    tempMap.put(DBUtils.getKeyByWriteScore(result0), result0.getWriteScore());
                    tempMap.put(DBUtils.getKeyByWriteScoreStr(result0), result0.getWriteScoreText());
                }
            }
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(map2));
        } else if (results != null && results.size() > 0) {
            for (String key : results.keySet()) {
                ResultV1 result0 = results.get(key);
                tempMap.put(DBUtils.getKeyByWriteScore(result0), result0.getWriteScore());
                tempMap.put(DBUtils.getKeyByWriteScoreStr(result0), result0.getWriteScoreText());
            }
        }
        // putMapValues is called even when tempMap is empty.
        ConstConfigHelper.putMapValues(tempMap);
    }

    /**
     * Filters the resources by the student's topic ids, with title filtering chosen from workFlag,
     * and turns each one into an ItemEntity. A title becomes a text item, and a question becomes a
     * QTQuestion built with mWorkVersion. An empty filtered list fails with code 10006.
     */
    private void statistics(
            List<ResourceBean> beens,
            String workId, String identifier,
            List<String> ids,
            String headnotePathOfWork, String headnotePath,
            RequestCallback<List<ItemEntity>> callback) {
        List<ResourceBean> resourceBeens = TopicUtils.getResourceBeen(beens, ids, TopicUtils.isFilterTitle(workFlag));
        if (resourceBeens == null || resourceBeens.size() <= 0) {
            callback.callbackFail(10006, "缺少题目信息");
            return;
        }

        Map<String, ChoiceAnswerRecordBean> map = DBUtils.getChoiceAnswerMapByWorkId(workId);
        List<ItemEntity> resources = new ArrayList<>();
        for (ResourceBean item : resourceBeens) {
            if (item.isTitle()) {
                // The title text is the question number directly followed by the stem content. For
                // example, number "3" and stem "Choose" give "3Choose".
                resources.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, item.getmQuestionInfo().getQuestionNumber() + item.getmQuestionInfo().getStemContent()));
            } else {
                try {
                    // A saved choice-answer record, looked up by question id, is passed into
                    // question building when present.
                    ChoiceAnswerRecordBean choiceAnswerRecordBean = map.get(item.getmQuestionInfo().getQuestionId());
                    QTQuestion question;
                    if (choiceAnswerRecordBean == null) {
                        question = ViewUtils.getQuestion(6, item, mWorkVersion);
                    } else {
                        question = ViewUtils.getQuestion(6, item, mWorkVersion, choiceAnswerRecordBean);
                    }

                    // The question is marked with workId and the student work identifier. The
                    // identifier is null when the parsed work had no student.
                    DataUtils.setSinglePersonCorrect(question, workId, identifier);

                    resources.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, new WorkTopicBean(item, question)));
                } catch (TypeException e) {
                    LogManager.Companion.getInstance().writeException(e.getMessage());
                }
            }
        }
        // The student's headnote file is preferred, and the work's headnote file is read only when
        // that result is empty. mHeadnote is set before callbackSuccess, so a callback that calls
        // getHeadnote sees the text.
        mHeadnote = DataPacketUtils.readString(headnotePath);
        if (TextUtils.isEmpty(mHeadnote)) {
            mHeadnote = DataPacketUtils.readString(headnotePathOfWork);
        }
        callback.callbackSuccess(resources);
    }

    /**
     * 获取引导语
     *
     * @return 引导语
     */
    @Override
    public String getHeadnote() {
        // Hands out the headnote once: null is returned as "", and the field is cleared before
        // returning.
        String headnote = mHeadnote;
        if (headnote == null) headnote = "";
        mHeadnote = null;
        return headnote;
    }
}
