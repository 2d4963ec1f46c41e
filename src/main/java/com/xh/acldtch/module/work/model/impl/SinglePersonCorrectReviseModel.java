/*
 * Loads one student's correction and revision data for a homework or exam, stores it locally and
 * turns it into the question list the single-person correction screen shows, then uploads that
 * student's edits back. getData works on a background task: it reads local question resources,
 * then either uses the stored student work when offline or fetches the server record, downloads
 * its images, merges everything into the database and hands the result to statistics to build
 * WorkTopicBean items. submit reads the stored work, topics and results for every student id
 * gathered by earlier getData calls, uploads local images, posts the JSON and marks the submitted
 * topics. getData sets the work version, work flag and student id set that parsing, statistics and
 * submit then read, so it must run before submit.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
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
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.ISinglePersonCorrectReviseModel;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePersonCorrectReviseModel implements ISinglePersonCorrectReviseModel {

    /**
     * Collects each student id passed to getData and is never cleared here, so submit sends work
     * for every student loaded through this instance.
     */
    private Set<Long> studentIds;
    /**
     * Defaults to WORK_3_0 and is replaced by the stored homework's version in getData; parse and
     * statistics pass it on when building student work and question views.
     */
    private int mWorkVersion;

    /**
     * Defaults to 1 until getData reads the stored homework; statistics and submit turn it into
     * the title-filter flag for TopicUtils.getResourceBeen.
     */
    private int workFlag;
    /**
     * Filled by the callback given to TopicUtils in getData and submit; stays null until one of
     * those callbacks has run.
     */
    private List<String> oriQuestionIdsList;

    /**
     * Sets the defaults that hold until getData reads the stored homework record.
     */
    public SinglePersonCorrectReviseModel() {
        studentIds = new HashSet<Long>();
        mWorkVersion = WorkVersion.WORK_3_0;
        workFlag = 1;
        oriQuestionIdsList = null;
    }

    @Override
    public List<String> getOldQuestionIds() {
        // Returns the list the resource loader last reported, or null if getData or submit has not
        // yet received it.
        return oriQuestionIdsList;
    }

    @Override
    public void getData(final String workId, final long studentId, boolean isExam, final RequestCallback<List<WorkTopicBean>> callback) {
        // Everything below runs on the shared task executor, so the callback is invoked off the
        // caller's thread and the shared fields are written there.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // A blank work id or a non-positive student id fails at once, before any state on
                // this instance changes.
                if (TextUtils.isEmpty(workId) || studentId <= 0) {
                    callback.callbackFail("传递过来的作业ID为空");
                    return;
                }

                HomeWorkListBean homeWorkBean = DBUtil.getHomeWorkListBeanService().query(workId);
                // With no stored homework record the constructor defaults for version and flag
                // stay in force.
                if (homeWorkBean != null) {
                    mWorkVersion = homeWorkBean.getWorkVersion();
                    workFlag = homeWorkBean.getWorkFlag();
                }

                // Added before the resource check, so a student whose load fails later is still
                // part of the set that submit uploads.
                studentIds.add(studentId);
                List<ResourceBean> resourceBeen = TopicUtils.getResourceBeenByPackages(workId, false, new Function1<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> strings) {
                        oriQuestionIdsList = strings;
                        return null;
                    }
                }, null);

                // Without local question resources neither mode can build a question list, so the
                // call stops before any network or offline lookup.
                if (resourceBeen == null || resourceBeen.size() <= 0) {
                    callback.callbackFail(10006, "缺少题目信息");
                    return;
                }

                // Connectivity is required only outside offline mode, so the offline branch is
                // reached with or without a network connection. submit rejects offline mode
                // before checking connectivity.
                if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                    return;
                }

                // Offline, the server is never asked; the single stored student work for this work
                // and student is passed straight to statistics, so images and results must already
                // be in the database.
                if (XhTchApplication.isOffline()) {
                    List<StudentWorkV1> studentWorks = DBUtil.getStudentWorkV1Service().queryBuilder()
                            .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                                    StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
                    // Zero matches and more than one match both fail, since the offline path
                    // cannot tell which record belongs to this student.
                    if (studentWorks == null || studentWorks.size() != 1) {
                        callback.callbackFail("本地无作业数据");
                        return;
                    }
                    StudentWorkV1 studentWork = studentWorks.get(0);
                    statistics(resourceBeen, workId, studentWork.getStudentWorkId(), studentWork.getWorkTopicIds(), callback);
                    return;
                }

                // Homework and exams use different server endpoints, but both responses go through
                // the same parse, setUrls and download chain.
                if (!isExam) {
                    getNetworkData(resourceBeen, workId, studentId, callback);
                } else {
                    getExamNetWorkData(resourceBeen, workId, studentId, callback);
                }
            }
        });
    }

    /**
     * Sends a GET with work id, student id and a zero server time; on success parses the reply,
     * gathers every image URL and downloads them before the data is saved and listed.
     */
    private void getNetworkData(final List<ResourceBean> resourceBeen, final String workId, final long studentId, final RequestCallback<List<WorkTopicBean>> callback) {
        JSONObject jsObject = new JSONObject();
        try {
            // A JSONException from put is only printed, so the request may go out with fewer
            // parameters rather than failing.
            jsObject.put("workId", workId);
            jsObject.put("studentId", studentId);
            jsObject.put("serverTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format("/api/v5/pub/t/%s/work/%s/singleCorrectEmendInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET);
        request.setParams(jsObject.toString()).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {
                WorkV1 works = parse(resourceBeen, workId, response);
                // parse returns null only for an empty or unparseable response, which is reported
                // as missing work data.
                if (works == null) {
                    callback.callbackFail("未加载到作业数据");
                    return;
                }
                Set<String> urls = new HashSet<String>();
                setUrls(urls, works);
                download(resourceBeen, works, urls, callback);
            }

            @Override
            public void onFailed(int errno, String desc, String errJosnStr) {
                callback.callbackFail(errno, desc, errJosnStr, "请求单人批改数据失败");
            }
        });
    }

    /**
     * Same flow as getNetworkData with the exam endpoint; the work id travels only in the URL, not
     * in the parameters.
     */
    private void getExamNetWorkData(final List<ResourceBean> resourceBeen, final String workId, final long studentId, final RequestCallback<List<WorkTopicBean>> callback) {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("studentId", studentId);
            jsObject.put("serverTime", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format("/api/v5/pub/t/%s/exam/%s/singleCorrectEmendInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET);
        request.setParams(jsObject.toString()).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {
                WorkV1 works = parse(resourceBeen, workId, response);
                if (works == null) {
                    callback.callbackFail("未加载到考试作业数据");
                    return;
                }
                Set<String> urls = new HashSet<String>();
                setUrls(urls, works);
                download(resourceBeen, works, urls, callback);
            }

            @Override
            public void onFailed(int errno, String desc, String errJosnStr) {
                callback.callbackFail(errno, desc, errJosnStr, "请求单人批改考试作业数据失败");
            }
        });
    }

    /**
     * Builds a WorkV1 from the server JSON and, along the way, passes lecture, watch and
     * error-correction sections to their helpers keyed by the work id. Returns null for an empty
     * or malformed response; otherwise always returns a WorkV1, possibly without any student work
     * when the studentWork section does not parse.
     */
    private WorkV1 parse(List<ResourceBean> quesBeans, String wid, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject objs = null;
        try {
            // A malformed response leaves objs null, and that case is treated the same as an empty
            // response.
            objs = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (objs == null) {
            return null;
        }

        WorkV1 works = new WorkV1();
        works.setWorkId(wid);
        // Only the headnote URL is set here; the local path stays empty until the database merge
        // carries over a stored one.
        works.setHeadnoteUrl(objs.optString("headNote"));
        works.setAllCorrectMap(ParseUtils.parseTopicAll(objs.optJSONArray("topics"), wid));
        Map<String, TopicAllV1> allCorrectMap = works.getAllCorrectMap();
        // Lecture data for the parsed topics is dropped before the watch and lecture-exists
        // sections below are handled.
        if (allCorrectMap != null) {
            CommonUtil.deleteLectureInfo(allCorrectMap.values(), wid);
        }

        // 处理讲题观看信息
        if (objs.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(objs.optString("lectureWatchInfo"), wid);
        }

        // 处理包含讲题的题目Id
        if (objs.has("lectureExists")) {
            CommonUtil.handleLectureExists(objs.optString("lectureExists"), wid);
        }

        // 处理错题修正
        Map<String, TopicAllV1> topicMap = works.getAllCorrectMap();
        if (topicMap != null) {
            JSONArray correctJsonArray = objs.optJSONArray("topicCorrectDTOList");
            // The correction list is only processed when the topics map parsed, and the topics
            // map's keys are given to BadQuestionAmendModel as the question ids of this work.
            if (correctJsonArray != null) {
                Set<String> questionIdKeySet = topicMap.keySet();
                List<String> qIdsList = new ArrayList<String>(questionIdKeySet);
                BadQuestionAmendModel workCorrectReviseModel = new BadQuestionAmendModel();
                workCorrectReviseModel.parseQuestionAmend(wid, qIdsList, correctJsonArray.toString());
            }
        }

        JSONObject workObject = objs.optJSONObject("studentWork");
        // The resource list and work version shape how the student work is parsed; a null result
        // means no student work is added to the returned WorkV1.
        StudentWorkV1 stu = ParseUtils.getStudentWorkByJson(workObject, wid, quesBeans, mWorkVersion);
        if (stu != null) {
            // Topic results are keyed by the parsed student work id and then merged with the
            // answers array, so both arrays must belong to the same student work.
            Map<String, TopicV1> resultMap = ParseUtils.parseTopicResult(objs.optJSONArray("topicResults"), stu.getStudentWorkId(), quesBeans);
            stu.setTopics(ParseUtils.parseTopicByAnswers(workObject.optJSONArray("answers"), resultMap));
            works.putStudentWork(stu);
        }
        return works;
    }

    /**
     * 收集需要下载的链接
     */
    private void setUrls(Set<String> urls, WorkV1 works) {
        // Three kinds of URL are gathered: the annotation image of each topic-all entry and, for
        // every topic of every student work, its answer image and its revision image.
        Map<String, TopicAllV1> map = works.getAllCorrectMap();
        if (map != null) {
            for (Map.Entry<String, TopicAllV1> entry : map.entrySet()) {
                TopicAllV1 all = entry.getValue();
                putUrl(urls, all.getUrl());
            }
        }

        Map<String, StudentWorkV1> studentworks = works.getStudentWorks();
        if (studentworks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentworks.entrySet()) {
                StudentWorkV1 stuWork = entry.getValue();
                Map<String, TopicV1> topics = stuWork.getTopics();
                if (topics != null) {
                    for (Map.Entry<String, TopicV1> enty : topics.entrySet()) {
                        TopicV1 topic = enty.getValue();
                        putUrl(urls, topic.getUrl());
                        putUrl(urls, topic.getReviseUrl());
                    }
                }
            }
        }
    }

    /**
     * Null values and strings that FileUtil does not accept as URLs are skipped; the Set collapses
     * duplicates, so a shared image is downloaded once.
     */
    private void putUrl(Set<String> urls, String url) {
        if (url != null && FileUtil.checkIsUrl(url)) {
            urls.add(url);
        }
    }

    /**
     * 下载数据
     */
    private void download(final List<ResourceBean> quesBeans, final WorkV1 works, Set<String> urls, final RequestCallback<List<WorkTopicBean>> callback) {
        // With no URLs the download step is skipped and downloadSuccess receives a null file map,
        // which saveWork treats as no local files.
        if (urls.size() > 0) {
            DownloadEntity entity = new DownloadEntity(102, urls);
            // Files are saved under a directory named after the work id, so each work's images are
            // kept apart.
            entity.setSaveDir(works.getWorkId());
            DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {

                @Override
                public void onSuccess(Map<String, String> maps) {
                    // The callback map is looked up by remote URL in saveWork, so its keys are the
                    // URLs from the entity and its values the local paths.
                    downloadSuccess(quesBeans, works, maps, callback);
                }

                @Override
                public void onFailed(String message) {
                    callback.callbackFail(message);
                }
            });
        } else {
            downloadSuccess(quesBeans, works, null, callback);
        }
    }

    /**
     * 下载资源成功
     */
    private void downloadSuccess(List<ResourceBean> quesBeans, WorkV1 works, Map<String, String> localFiles, final RequestCallback<List<WorkTopicBean>> callback) {

        // 保存下载到本地的作业内容
        saveWork(works, localFiles);

        String wid = works.getWorkId();
        List<StudentWorkV1> worksList = TopicUtils.covertValue(works.getStudentWorks());

        String currStuWorkId = null;
        List<String> workTopicIds = null;

        // parse adds at most one student work, so the first entry is this student's; with none,
        // statistics runs with a null student work id and null topic filter.
        if (worksList.size() > 0) {
            StudentWorkV1 workV1 = worksList.get(0);
            currStuWorkId = workV1.getStudentWorkId();
            workTopicIds = workV1.getWorkTopicIds();
        }

        statistics(quesBeans, wid, currStuWorkId, workTopicIds, callback);
    }

    /**
     * 保存作业内容
     */
    private void saveWork(WorkV1 works, Map<String, String> localFiles) {
        // 需要保存数据的容器
        Map<String, TopicV1> topicMap = new HashMap<String, TopicV1>();
        Map<String, ResultV1> resultMap = new HashMap<String, ResultV1>();
        Map<String, TopicAllV1> alls = works.getAllCorrectMap();
        Set<String> topicIds = new HashSet<String>();

        // Annotation paths are set only when something was downloaded; a URL missing from the map
        // leaves the path null.
        if (localFiles != null && localFiles.size() > 0 && alls != null) {
            for (Map.Entry<String, TopicAllV1> entry : alls.entrySet()) {
                TopicAllV1 topicAllV1 = entry.getValue();
                topicAllV1.setPath(localFiles.get(topicAllV1.getUrl()));
            }
        }
        Map<String, StudentWorkV1> studentworks = works.getStudentWorks();

        if (studentworks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentworks.entrySet()) {
                StudentWorkV1 stuWork = entry.getValue();

                Map<String, TopicV1> topics = stuWork.getTopics();
                if (topics != null) {
                    for (Map.Entry<String, TopicV1> enty : topics.entrySet()) {
                        TopicV1 topic = enty.getValue();
                        // topicIds collects every topic id and every result's topic id;
                        // updateResult uses it to ask TopicScoreManager which scores changed.
                        topicIds.add(topic.getTopicId());

                        // With no downloads the path becomes an empty string, and a URL not in the
                        // map gives null; either way the merge later keeps the stored path since
                        // both count as empty.
                        topic.setPath(localFiles == null ? "" : localFiles.get(topic.getUrl()));
                        topic.setRevisePath(localFiles == null ? "" : localFiles.get(topic.getReviseUrl()));
                        // Topics and results are keyed with DataUtils.getKey, the same key the
                        // stored maps use, so the diff and same-key comparisons line up.
                        String k2 = DataUtils.getKey(topic);

                        topicMap.put(k2, topic);
                        ResultV1 result = topic.getStemResult();
                        if (result != null) {
                            resultMap.put(DataUtils.getKey(result), result);
                        }

                        result = topic.getReviseResult();
                        if (result != null) {
                            resultMap.put(DataUtils.getKey(result), result);
                        }
                        // Results held in the topic's SparseArray are flattened into the same
                        // result map as the stem and revision results.
                        SparseArray<ResultV1> array = topic.getResults();
                        if (array != null) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                result = array.valueAt(i);
                                topicIds.add(result.getTopicId());
                                resultMap.put(DataUtils.getKey(result), result);
                            }
                        }
                    }
                }
            }
        }

        updateDatabaseData(works, topicIds, alls, studentworks, topicMap, resultMap);
    }

    /**
     * 更新数据库
     */
    private void updateDatabaseData(WorkV1 works, Set<String> topicIds, Map<String, TopicAllV1> topicAllMap,
                                    Map<String, StudentWorkV1> studentworks, Map<String, TopicV1> topicMap, Map<String, ResultV1> resultMap) {
        // The merge order matters: stored student works are read first, and their ids decide which
        // stored topics and results are compared.
        String wid = works.getWorkId();

        WorkV1 tempWorks = DataUtils.queryWork(wid);
        updateWork(works, tempWorks);

        Map<String, TopicAllV1> tempTopicAlls = DataUtils.queryTopicAllMap(wid);
        updateTopicAll(topicAllMap, tempTopicAlls);

        Map<String, StudentWorkV1> tempStudentWorks = null;
        if (studentworks != null && studentworks.size() > 0) {
            // Only stored student works whose ids match the parsed ones are loaded; with none
            // parsed the stored map stays null.
            tempStudentWorks = DataUtils.queryStudentWorkMap(studentworks.keySet());
        }

        Set<String> stuWorkIds = null;
        if (tempStudentWorks != null) {
            // The key set comes from the stored map, so on a first load, when nothing is stored
            // yet, null is passed to the topic and result queries.
            stuWorkIds = tempStudentWorks.keySet();
        }
        updateStudentWork(studentworks, tempStudentWorks);

        Map<String, TopicV1> tempTopic = DataUtils.queryTopicMap(stuWorkIds);
        updateTopic(topicMap, tempTopic);

        Map<String, ResultV1> tempResults = DataUtils.queryResultMap(stuWorkIds);
        updateResult(works.getWorkId(), topicIds, resultMap, tempResults);

        // 客观题的批改结果更新到作答结果
        DataUtils.updateChoiceResult(wid);
    }

    private void updateWork(WorkV1 works, WorkV1 tempWorks) {
        // The parsed work never carries a headnote path, so a path from an earlier download is
        // copied over instead of being lost when the work is saved.
        if (tempWorks != null && TextUtils.isEmpty(works.getHeadnotePath())) {
            works.setHeadnotePath(tempWorks.getHeadnotePath());
        }
        DataUtils.saveWork(works);
    }

    /**
     * 更新批注图片地址结构
     */
    private void updateTopicAll(Map<String, TopicAllV1> topicAllMap, Map<String, TopicAllV1> tempTopicAlls) {
        Map<String, TopicAllV1> addMap = DataUtils.getDiffMap(topicAllMap, tempTopicAlls);
        if (addMap != null && addMap.size() > 0) {
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(addMap));
        }

        Map<String, TopicAllV1> deleteallCorMap = DataUtils.getDiffMap(tempTopicAlls, topicAllMap);
        if (deleteallCorMap != null && deleteallCorMap.size() > 0) {
            DBUtil.getTopicAllV1Service().delete(TopicUtils.covertValue(deleteallCorMap));
        }

        Map<String, TopicAllV1> updateMap = DataUtils.getSameMap(topicAllMap, tempTopicAlls);
        // The stored map must be non-null here because each shared key is looked up in it to copy
        // the old path.
        if (updateMap != null && updateMap.size() > 0 && tempTopicAlls != null) {
            Set<String> topicKeys = updateMap.keySet();
            for (String k : topicKeys) {
                TopicAllV1 tempTopic = topicAllMap.get(k);
                TopicAllV1 all = tempTopicAlls.get(k);
                if (TextUtils.isEmpty(tempTopic.getPath())) {
                    tempTopic.setPath(all.getPath());
                }
            }

            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(updateMap));
        }
    }

    /**
     * 更新学生作答数据
     */
    private void updateStudentWork(Map<String, StudentWorkV1> studentworks, Map<String, StudentWorkV1> tempStudentWorks) {

        Map<String, StudentWorkV1> addTopicAllMap = DataUtils.getDiffMap(studentworks, tempStudentWorks);
        if (addTopicAllMap != null && addTopicAllMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(addTopicAllMap));
        }

        Map<String, StudentWorkV1> deleteWorkMap = DataUtils.getDiffMap(tempStudentWorks, studentworks);
        if (deleteWorkMap != null && deleteWorkMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().delete(TopicUtils.covertValue(deleteWorkMap));
        }

        Map<String, StudentWorkV1> updateWorkMap = DataUtils.getSameMap(studentworks, tempStudentWorks);
        if (updateWorkMap != null && updateWorkMap.size() > 0 && tempStudentWorks != null) {
            Set<String> stuIds = updateWorkMap.keySet();
            for (String k : stuIds) {
                StudentWorkV1 tempStudentWork = studentworks.get(k);
                StudentWorkV1 local = tempStudentWorks.get(k);
                if (TextUtils.isEmpty(tempStudentWork.getHeadnotePath())) {
                    tempStudentWork.setHeadnotePath(local.getHeadnotePath());
                }
            }

            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(updateWorkMap));
        }
    }

    /**
     * 更新作答题目
     */
    private void updateTopic(Map<String, TopicV1> topicMap, Map<String, TopicV1> tempTopic) {
        Map<String, TopicV1> addTopicMap = DataUtils.getDiffMap(topicMap, tempTopic);
        if (addTopicMap != null && addTopicMap.size() > 0) {
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(addTopicMap));
        }

        Map<String, TopicV1> deleteTopicMap = DataUtils.getDiffMap(tempTopic, topicMap);
        if (deleteTopicMap != null && deleteTopicMap.size() > 0) {
            DBUtil.getTopicV1Service().delete(TopicUtils.covertValue(deleteTopicMap));
        }

        Map<String, TopicV1> updateTopicMap = DataUtils.getSameMap(topicMap, tempTopic);
        if (updateTopicMap != null && updateTopicMap.size() > 0 && tempTopic != null) {
            Set<String> topicKeys = updateTopicMap.keySet();
            for (String k : topicKeys) {
                TopicV1 tempStudentWork = topicMap.get(k);
                TopicV1 local = tempTopic.get(k);
                if (TextUtils.isEmpty(tempStudentWork.getPath())) {
                    tempStudentWork.setPath(local.getPath());
                }

                tempStudentWork.setResetRevise(local.isResetRevise());
            }

            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(updateTopicMap));
        }
    }

    /**
     * 更新作答结果
     */
    private void updateResult(String workId, Set<String> topicIds, Map<String, ResultV1> resultMap, Map<String, ResultV1> tempResults) {
        Map<String, ResultV1> addModelMap = DataUtils.getDiffMap(resultMap, tempResults);
        if (addModelMap != null && addModelMap.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(addModelMap));
        }

        Map<String, ResultV1> deleteModelMap = DataUtils.getDiffMap(tempResults, resultMap);
        if (deleteModelMap != null && deleteModelMap.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(deleteModelMap));
        }

        Map<String, ResultV1> updateResultMap = DataUtils.getSameMap(resultMap, tempResults);
        Map<String, Object> ckvMap = new HashMap<String, Object>();
        if (updateResultMap != null && updateResultMap.size() > 0 && tempResults != null) {

            // Returns, per topic id, whether its score was modified; a topic missing from the map
            // counts as unmodified.
            Map<String, Boolean> modifyMap = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            Set<String> topicKeys = updateResultMap.keySet();
            for (String k : topicKeys) {
                ResultV1 tempStudentWork = resultMap.get(k);
                ResultV1 local = tempResults.get(k);

                Boolean isModify = modifyMap.get(tempStudentWork.getTopicId());
                // For a modified topic the proof state and written score are cleared and empty
                // strings go into the config map. Example: a stored result for topic T with
                // writeScore 5, when T is marked modified, is saved with null scores and both
                // config keys set to "".
                if (isModify != null && isModify) {
                    tempStudentWork.setTeacherProof(0);
                    tempStudentWork.setProofreadResultChanged(false);
                    tempStudentWork.setWriteScore(null);
                    tempStudentWork.setWriteScoreText(null);

                    ckvMap.put(DBUtils.getKeyByWriteScore(tempStudentWork), "");
                    ckvMap.put(DBUtils.getKeyByWriteScoreStr(tempStudentWork), "");
                } else {
                    // Unmodified results keep the stored proof flags, and config values are
                    // written only when the merged object's string form differs from the stored
                    // one.
                    tempStudentWork.setTeacherProof(local.getTeacherProof());
                    tempStudentWork.setProofreadResultChanged(local.isProofreadResultChanged());

                    if (!TextUtils.equals(tempStudentWork.toString(), local.toString())) {
                        ckvMap.put(DBUtils.getKeyByWriteScore(tempStudentWork), tempStudentWork.getWriteScore());
                        ckvMap.put(DBUtils.getKeyByWriteScoreStr(tempStudentWork), tempStudentWork.getWriteScoreText());
                    }
                }
            }

            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(updateResultMap));
        } else if (resultMap != null && resultMap.size() > 0) {

            Map<String, Boolean> modifyMap = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIds);
            Set<String> updateKeys = resultMap.keySet();
            ArrayList<ResultV1> lists = new ArrayList<ResultV1>();
            for (String k : updateKeys) {
                ResultV1 tempStudentWork = resultMap.get(k);

                Boolean isModify = modifyMap.get(tempStudentWork.getTopicId());
                if (isModify != null && isModify) {
                    tempStudentWork.setTeacherProof(0);
                    tempStudentWork.setProofreadResultChanged(false);
                    tempStudentWork.setWriteScore(null);
                    tempStudentWork.setWriteScoreText(null);
                    // Cleared results are saved again through DBUtils.saveResult, because the add
                    // step wrote them before their scores were cleared.
                    lists.add(tempStudentWork);

                    ckvMap.put(DBUtils.getKeyByWriteScore(tempStudentWork), "");
                    ckvMap.put(DBUtils.getKeyByWriteScoreStr(tempStudentWork), "");
                } else {
                    // Unmodified results only push their server scores into the config map; their
                    // rows were written by the add step.
                    ckvMap.put(DBUtils.getKeyByWriteScore(tempStudentWork), tempStudentWork.getWriteScore());
                    ckvMap.put(DBUtils.getKeyByWriteScoreStr(tempStudentWork), tempStudentWork.getWriteScoreText());
                }
            }

            if (!lists.isEmpty()) {
                DBUtils.saveResult(lists);
            }
        }

        // Runs in every case, even with an empty map, so config values follow whatever the
        // branches above recorded.
        ConstConfigHelper.putMapValues(ckvMap);
    }

    /**
     * Builds the screen's question list for one student work from the database. It takes the ids
     * of topics in states 1, 2 or 3, adds child question ids whose parent is one of them,
     * optionally keeps only ids in the work's topic list, and then makes one WorkTopicBean for
     * each usable resource.
     */
    private void statistics(List<ResourceBean> quesBeans, String wid, String stuWorkId, List<String> workIds, final RequestCallback<List<WorkTopicBean>> callback) {
        List<TopicV1> topicList = DBUtil.getTopicV1Service().queryBuilder().where(
                TopicV1Dao.Properties.StudentWorkId.eq(stuWorkId),
                TopicV1Dao.Properties.TopicState.in(1, 3, 2)).list();

        List<String> qids = new ArrayList<String>();

        if (topicList != null && topicList.size() > 0) {

            for (TopicV1 t : topicList) {
                String questionId = t.getTopicId();
                qids.add(questionId);
                for (ResourceBean bean : quesBeans) {
                    QuestionPoolContentInfo qpcInfo = bean.getmQuestionInfo();
                    if (qpcInfo == null) {
                        continue;
                    }

                    String parentQuestionId = qpcInfo.getParentQuestionId();
                    // Only resources with a real parent id whose parent equals this topic add
                    // their own question id, so a parent topic pulls in its child questions.
                    if (TopicUtils.haveParentId(parentQuestionId) && questionId.equals(parentQuestionId)) {
                        qids.add(qpcInfo.getQuestionId());
                    }
                }
            }

            // 只保留作业中包含的题目
            if (workIds != null) {
                // Iterating from the end lets elements be removed by index without skipping the
                // next one. Example: qids [A, A1, B] with workIds [A, A1] removes index 2 and
                // leaves [A, A1].
                for (int i = qids.size() - 1; i >= 0; i--) {
                    if (!workIds.contains(qids.get(i))) {
                        qids.remove(i);
                    }
                }
            }
        }

        // When no topic matched, an empty id list is passed; whatever resources come back decide
        // between success and the missing-question failure.
        List<ResourceBean> rbList = TopicUtils.getResourceBeen(quesBeans, qids, TopicUtils.isFilterTitle(workFlag));
        if (rbList != null && rbList.size() > 0) {
            List<WorkTopicBean> workBeanList = new ArrayList<WorkTopicBean>();

            // 老师的讲题问题id集合
            List<String> lectureExistsIdList = LectureExistsResponse.getLectureExistsByWorkId(wid);
            Map<String, ChoiceAnswerRecordBean> choiceMap = DBUtils.getChoiceAnswerMapByWorkId(wid);
            for (ResourceBean bean : rbList) {

                // Title entries are skipped, so they never appear in the returned list.
                if (bean.isTitle()) {// 判断是否是题文
                    continue;
                }

                try {
                    int sysType = ViewUtils.getSystemType(bean.getmQuestionInfo().getQuestionSystemType());
                    // System types 9 and 7 are left out of the single-person correction list.
                    if (sysType == 9 || sysType == 7) {
                        // 这两题型不支持单人批改
                        continue;
                    }

                    QuestionPoolContentInfo qpcInfo = bean.getmQuestionInfo();
                    String oriQuetionId = qpcInfo.getQuestionId();
                    Set<String> lectureOrigianIdSet = new HashSet<>();
                    lectureOrigianIdSet.add(oriQuetionId);
                    // For child-layout questions the child ids are checked too, so a lecture on
                    // any child marks the parent as having a lecture.
                    if (TopicUtils.isChildQuestionLayout(qpcInfo.getQuestionLayoutType()) && !Utils.isListEmpty(bean.getChildQuestionIds())) {
                        lectureOrigianIdSet.addAll(bean.getChildQuestionIds());
                    }
                    boolean isExiteLecture = ParseUtils.isExistesLecture(lectureExistsIdList, lectureOrigianIdSet);
                    bean.setShowLecture(isExiteLecture);

                    List<ResourceBean> datas = bean.getChildList();
                    if (datas != null) {
                        for (ResourceBean childBean : datas) {
                            childBean.getmQuestionInfo();
                        }
                    }

                    ChoiceAnswerRecordBean choiceAnswerRecordBean = choiceMap.get(oriQuetionId);
                    QTQuestion questionBean = null;
                    // The overload that takes a stored choice answer record is used only when this
                    // work has one for the question id.
                    if (choiceAnswerRecordBean == null) {
                        questionBean = ViewUtils.getQuestion(5, bean, mWorkVersion);
                    } else {
                        questionBean = ViewUtils.getQuestion(5, bean, mWorkVersion, choiceAnswerRecordBean);
                    }
                    // The page type is worked out from the question, the work and the student
                    // work, so stored topic data for that student work shapes how the item is
                    // shown.
                    int pageType = DataUtils.setSinglePersonCorrectRevise(questionBean, wid, stuWorkId);

                    WorkTopicBean workTopicBean = new WorkTopicBean(pageType, bean, questionBean);
                    workBeanList.add(workTopicBean);
                } catch (TypeException e) {
                    // 题型不正确时，这里会抛出异常
                    LogManager.Companion.getInstance().writeException("单人批订--\n\n" + e.getMessage());
                }
            }

            // Recorded only on success, so getStudentWorkId keeps the previous value after a
            // failed load.
            currStuWorkId = stuWorkId;
            callback.callbackSuccess(workBeanList);
        } else {
            callback.callbackFail(10006, "缺少题目信息");
        }
    }

    @Override
    public void submit(final String workId, final boolean isExam, final RequestCallback<String> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(workId)) {
                    callback.callbackFail("传递过来的作业ID为空");
                    return;
                }

                // An empty set means getData never succeeded in adding a student on this instance.
                if (studentIds.size() <= 0) {
                    callback.callbackFail("传递过来的学生ID集合为空");
                    return;
                }

                boolean isFilterTitle = TopicUtils.isFilterTitle(workFlag);
                // The resource list here only guards that the work has questions; it also
                // refreshes oriQuestionIdsList through the callback.
                List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, isFilterTitle, new Function1<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> strings) {
                        oriQuestionIdsList = strings;
                        return null;
                    }
                }, null);
                if (resourceBeen == null || resourceBeen.size() <= 0) {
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

                // Student works are looked up by work id and every collected student id, so work
                // for several students can go out in one request.
                Map<String, StudentWorkV1> studentWorks = DataUtils.queryStudentWorkMap(workId, studentIds);
                if (studentWorks == null || studentWorks.size() <= 0) {
                    callback.callbackFail("未查询到本地有需要上交的作业!");
                    return;
                }

                Set<String> keys = studentWorks.keySet();

                // Topics and results are read by student work id; if either query is empty nothing
                // is sent.
                List<TopicV1> topics = DBUtils.queryTopics(keys);
                if (topics == null || topics.size() <= 0) {
                    callback.callbackFail("未查询到本地有需要上交的作业!");
                    return;
                }

                List<ResultV1> results = DataUtils.queryResults(keys);
                if (results == null || results.size() <= 0) {
                    callback.callbackFail("未查询到本地有需要上交的作业!");
                    return;
                }

                uploadFile(workId, studentWorks, topics, results, isExam, callback);
            }
        });
    }

    /**
     * Gathers the local image path of each topic and uploads them in one batch; the success map,
     * keyed by local path, is used to swap those paths for remote URLs before the JSON is built.
     */
    private void uploadFile(final String workId, final Map<String, StudentWorkV1> studentWorks, final List<TopicV1> topics, final List<ResultV1> results,
                            final boolean isExam, final RequestCallback<String> callback) {
        List<String> photos = new ArrayList<String>();

        for (TopicV1 topic : topics) {
            FileManager.setPath(photos, topic.getPath());
        }

        if (photos.size() > 0) {
            FileManager.uploadMultiBatch(photos).setOnSuccessListener(new UploadMultiBatch.OnSuccessListener() {

                @Override
                public void onSuccess(Map<String, String> maps) {
                    uploadFileSuccess(studentWorks, topics, results, workId, maps, isExam, callback);
                }
            }).setOnFailedListener(new UploadMultiBatch.OnFailedListener() {

                @Override
                public void onFailed(String message) {
                    callback.callbackFail(message);
                }
            }).startSync();
        } else {
            uploadFileSuccess(studentWorks, topics, results, workId, null, isExam, callback);
        }
    }

    /**
     * A JSONException while building the request body is reported through the callback instead of
     * being thrown.
     */
    private void uploadFileSuccess(Map<String, StudentWorkV1> studentWorks, List<TopicV1> topics, List<ResultV1> results,
                                   String wid, Map<String, String> maps, boolean isExam, RequestCallback<String> callback) {
        try {
            String params = getSubmitParams(studentWorks, topics, results, maps);
            LogManager.Companion.getInstance().write(wid, "单人批订--开始上传作业---->" + params);

            if (!isExam) {
                sendRequestSubmit(wid, studentWorks.keySet(), params, callback);
            } else {
                sendExamRequestSubmit(wid, studentWorks.keySet(), params, callback);
            }
        } catch (JSONException e) {
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * Builds the request body: uploaded URLs replace the topics' URLs, results are attached to
     * their topics, each topic is put on its student work, and each student work is serialised
     * into one array.
     */
    private String getSubmitParams(Map<String, StudentWorkV1> studentWorks, List<TopicV1> topics, List<ResultV1> results, Map<String, String> maps) throws JSONException {
        if (maps != null && maps.size() > 0) {
            for (TopicV1 topic : topics) {
                String local = topic.getPath();
                // The upload map is keyed by local path, so a topic whose image was not uploaded
                // keeps its existing URL.
                if (maps.containsKey(local)) {
                    topic.setUrl(maps.get(local));
                }
            }
        }

        Map<String, TopicV1> topicMaps = new HashMap<String, TopicV1>();
        for (TopicV1 topic : topics) {
            String k = DataUtils.getKey(topic);
            topicMaps.put(k, topic);
        }
        // 提交作业时，将作答结果赋值到对应的topic
        for (ResultV1 result : results) {
            String studentWorkId = result.getStudentWorkId();
            StudentWorkV1 studentWork = studentWorks.get(studentWorkId);

            // The lookup key is built from student work id and topic id, matching the key
            // DataUtils.getKey gives the topic above.
            String k = DataUtils.getKeyByTopic(studentWorkId, result.getTopicId());
            TopicV1 topicTemp = topicMaps.get(k);
            // Area 1 becomes the stem result, area 2 is added to the topic's result collection,
            // area 3 becomes the revision result; other areas attach nothing but the topic is
            // still put on its student work.
            switch (result.getArea()) {
                case 1:// 题干
                    topicTemp.setStemResult(result);
                    break;
                case 2:// 选项
                    topicTemp.putResult(result);
                    break;
                case 3:// 订正
                    topicTemp.setReviseResult(result);
                    break;
            }

            studentWork.putTopic(topicTemp);
        }

        JSONObject objects = new JSONObject();
        JSONArray array = new JSONArray();

        for (StudentWorkV1 studentWork : studentWorks.values()) {
            JSONObject object = ParseUtils.toJsonByStudentWorkCorrectRevise(studentWork, "", null);
            // Student works the serialiser returns null for are left out of the array.
            if (object != null) {
                array.put(object);
            }
        }

        objects.put("workSingleCorrectDtolist", array);
        return objects.toString();
    }

    /**
     * 提交作业请求
     */
    private void sendRequestSubmit(final String wid, final Set<String> stuWorkIds, String jsonParams, final RequestCallback<String> callback) {
        // PUT with a 60 timeout value; the student work ids are kept so the success handler can
        // update only the topics that were sent.
        String url = String.format("/v2/t/works/%s/singleCorrectEmendWork/", wid);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT);
        request.setParams(jsonParams).setTimeOut(60).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {

                // 上传成功，更新数据库中订正后的状态值
                QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service().queryBuilder();
                queryBuilder.where(TopicV1Dao.Properties.StudentWorkId.in(stuWorkIds));

                // greenDAO ANDs this OR group with the student work condition, so only submitted
                // topics that were reset or in state 2 are matched.
                queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));

                List<TopicV1> topicList = queryBuilder.list();
                if (topicList != null && topicList.size() > 0) {
                    for (TopicV1 tv : topicList) {
                        // Matching topics move to state 3 with the reset flag cleared, which marks
                        // their revision as uploaded in the local database.
                        tv.setTopicState(3);
                        tv.setResetRevise(false);
                    }

                    DBUtil.getTopicV1Service().insertOrUpdate(topicList);
                }

                callback.callbackSuccess("上传成功");
            }

            @Override
            public void onFailed(int errno, String desc, String errJosnStr) {
                callback.callbackFail(errno, desc, errJosnStr, "上交作业接口返回失败");
            }
        });
    }

    /**
     * 提交考试作业请求
     */
    private void sendExamRequestSubmit(final String wid, final Set<String> stuWorkIds, String jsonParams, final RequestCallback<String> callback) {
        // Same request and local status update as sendRequestSubmit, sent to the exam endpoint.
        String url = String.format("/api/v4/pub/t/exams/%s/singleCorrectEmendWork", wid);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT);
        request.setParams(jsonParams).setTimeOut(60).sendRequest(new HTTPRequest.ICallback() {

            @Override
            public void onSuccess(String response) {

                // 上传成功，更新数据库中订正后的状态值
                QueryBuilder<TopicV1> queryBuilder = DBUtil.getTopicV1Service().queryBuilder();
                queryBuilder.where(TopicV1Dao.Properties.StudentWorkId.in(stuWorkIds));

                queryBuilder.whereOr(TopicV1Dao.Properties.ResetRevise.eq(true), TopicV1Dao.Properties.TopicState.eq(2));

                List<TopicV1> topicList = queryBuilder.list();
                if (topicList != null && topicList.size() > 0) {
                    for (TopicV1 tv : topicList) {
                        tv.setTopicState(3);
                        tv.setResetRevise(false);
                    }

                    DBUtil.getTopicV1Service().insertOrUpdate(topicList);
                }

                callback.callbackSuccess("上传成功");

            }

            @Override
            public void onFailed(int errno, String desc, String errJosnStr) {
                callback.callbackFail(errno, desc, errJosnStr, "上交考试作业接口返回失败");
            }
        });
    }

    @Override
    public Set<Long> getStudentIds() {
        // Returns the live set itself, so changes made through it affect what submit uploads.
        return studentIds;
    }

    /**
     * Set only when statistics builds a list successfully; null until then.
     */
    private String currStuWorkId;

    @Override
    public String getStudentWorkId() {
        return currStuWorkId;
    }

    @Override
    public String getStuNameForId(String studentId) {
        // Searches every stored student work for this student id regardless of work; the first
        // match gives the name, and no match gives an empty string.
        List<StudentWorkV1> works = DBUtil.getStudentWorkV1Service().queryBuilder().where(StudentWorkV1Dao.Properties.StudentId.eq(studentId)).list();
        if (works != null) {
            if (works.size() > 0) {
                return works.get(0).getStudentName();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
