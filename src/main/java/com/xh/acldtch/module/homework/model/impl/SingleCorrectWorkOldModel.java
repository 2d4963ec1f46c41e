/*
 * Loads one student's homework for single-student correction, caches the data packets it
 * references, and builds the list of title and question rows the teacher sees; it also uploads the
 * teacher's notes and correction or revision files and reports them to the server. Loading chains
 * getSingleCorrectWork, parse, downloadDataPacket and response, and each stage starts only from
 * the previous asynchronous step's success. Uploading runs uploadSingleProcess on a Task executor,
 * then uploadFiles, then sendRequest, which serializes through getParams and setResultScore and
 * afterwards rewrites local topic and student-work state. workState 3 means first correction and 4
 * means review throughout, and one RequestCallback carries progress, failure and the final result
 * for each chain.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.common.file.upload.UploadMultiBatch;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.ISingleCorrectWorkOldModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpHttpHelper;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DBServiceUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.JsonUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleCorrectWorkOldModel implements ISingleCorrectWorkOldModel {
    private static final String TAG = "SingleCorrectWorkOldModel";

    @Override
    public void getSingleCorrectWork(final String workId, final int workState, final long studentId,
                                     final boolean lookRevise, final RequestCallback<Object[]> callback) {
        // The network check runs before any request, so an offline device fails at once with
        // NETWORK_NOT_CONNECTED and nothing is queued.
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("workId", workId);
        params.put("studentId", studentId);
        params.put("serverTime", 0);

        StringBuilder url = new StringBuilder();
        // workState 3 selects the v4 work endpoint keyed only by workId; 4 selects the v5
        // emend-info endpoint, which also embeds the logged-in user's id as a string.
        if (workState == 3) {
            //单人批接口地址:/api/v4/pub/t/work/{workId}
            url.append(String.format("/api/v4/pub/t/work/%s", workId));
        } else if (workState == 4) {
            //单人批讲评接口地址:/api/v5/pub/t/{userId}/work/{workId}/singleCorrectEmendInfo
            url.append(String.format("/api/v5/pub/t/%s/work/%s/singleCorrectEmendInfo", XhTchApplication.getXhApplication().getUserIdStr(), workId));
        }
        callback.callbackProgress(0, "加载中");
        final String materialUrl = url.toString();
        HTTPRequest.Companion.of(materialUrl, HTTPRequest.RequestMethod.GET).setParams(params).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String result) {
                // parse runs before the log line, so the success log is written only after parsing
                // has finished and the download has been started.
                parse(workState, result, lookRevise, callback);
                LogUtils.INSTANCE.i("单人批==>", "数据获取成功:" + result);
            }

            @Override
            public void onFailed(int httpResponseStatusCode, String message, String tag) {
                callback.callbackFail(httpResponseStatusCode, message, tag, "数据获取失败,请检查网络或返回重试");
                LogUtils.INSTANCE.e("单人批==>", "数据获取失败  code = " + httpResponseStatusCode + "，msg = " + message);
            }
        });
    }

    /**
     * Turns the response into a NewStudentWork with its topics and refreshes the locally cached
     * NewWork, then hands both to downloadDataPacket. It fails early on an empty body or
     * unparseable JSON, and after handling lecture info if no cached work exists for the paper id.
     */
    private void parse(final int workState, final String result, final boolean lookRevise, final RequestCallback<Object[]> callback) {
        if (TextUtils.isEmpty(result)) {
            callback.callbackFail("未加载到作业数据，请检查网络后重试或联系示例老师");
            return;
        }
        callback.callbackProgress(0, "加载中");

        JSONObject json = null;
        // A JSONException is only printed and leaves json null, which the next check turns into a
        // user-facing failure instead of a thrown error.
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json == null) {
            callback.callbackFail("分析作业内容失败！请返回重试");
            return;
        }

        JSONObject studentWorkObj = json.optJSONObject("studentWork");
        // The isNull check maps an explicit JSON null to an empty id instead of letting optString
        // return text for it.
        String paperId = studentWorkObj.isNull("workId") ? "" : studentWorkObj.optString("workId");
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeenByPackages(paperId, true);
        NewStudentWork studentWork = JsonUtils.getStudentWorkByJson(studentWorkObj, paperId, resourceBeen, WorkVersion.WORK_OLD);
        List<NewTopic> topics;
        // Topic results are parsed against this student work's id and then merged into the student
        // work's topics; a null map falls back to an empty list, so setTopics never receives null.
        Map<String, NewTopic> map = JsonUtils.parseTopicByStudentWork(studentWorkObj,
                JsonUtils.parseTopicResult(json.optJSONArray("topicResults"), studentWork.getStudentWorkId()));
        if (map == null) {
            topics = new ArrayList<>();
            LogUtils.INSTANCE.i(TAG, "map is null");
        } else {
            topics = TopicUtils.covertValue(map);
        }
        studentWork.setTopics(topics);
        // The stored work is read from the local database, and its topics plus head-note and
        // batch-correct URLs are overwritten with values from this response.
        NewWork work = DBServiceUtils.queryWork(paperId, true);
        if (work != null) {
            List<NewTopic> workTopics = JsonUtils.parseWorkTopic(json.optJSONArray("topics"), paperId);
            work.setTopics(workTopics);
            String cloudNote = json.isNull("headNote") ? "" : json.optString("headNote");
            work.setTotalNoteUrl(cloudNote);
            String cloudCorrect = json.isNull("batchCorrectContent") ? "" : json.optString("batchCorrectContent");
            work.setTotalCorrectUrl(cloudCorrect);
        }

        // Lecture info for the freshly parsed topics is cleared before the watch info and
        // existence flags from the response are applied.
        if (work != null && work.getTopics() != null) {
            CommonUtil.deleteLectureInfo(work.getTopics(), paperId);
        }
        if (json.has("lectureWatchInfo")) {
            CommonUtil.handleWatchInfo(json.optString("lectureWatchInfo"), paperId);
        }
        if (json.has("lectureExists")) {
            CommonUtil.handleLectureExists(json.optString("lectureExists"), paperId);
        }

        // This null check comes after the lecture handling, so lecture data is still updated when
        // the work is not cached locally.
        if (work == null) {
            callback.callbackFail("未加载到作业数据，请返回重试");
            return;
        }
        // lectureInfos is passed as null on this path, so the third element of the success array
        // is null.
        downloadDataPacket(work, workState, studentWork, null, lookRevise, callback);
    }

    /**
     * Collects the packet URLs that the work state needs and downloads them into a directory named
     * by the work id. State 3 takes the total note, total correction, student note, student answer
     * and teacher correction; any other state takes the total correction, student answer, student
     * revision, teacher correction and teacher revision. The HashSet drops duplicate URLs.
     */
    private void downloadDataPacket(final NewWork work, final int workState, final NewStudentWork studentWork,
                                    final List<WorkLectureInfo> lectureInfos, final boolean lookRevise,
                                    final RequestCallback<Object[]> callback) {
        Set<String> urls = new HashSet<>();
        if (workState == 3) {
            urls.add(work.getTotalNoteUrl());
            urls.add(work.getTotalCorrectUrl());
            urls.add(studentWork.getNoteUrl());
            urls.add(studentWork.getStuDoingUrl());
            urls.add(studentWork.getTchCorrectUrl());
        } else {
            urls.add(work.getTotalCorrectUrl());
            urls.add(studentWork.getStuDoingUrl());
            urls.add(studentWork.getStuReviseUrl());
            urls.add(studentWork.getTchCorrectUrl());
            urls.add(studentWork.getTchReviseUrl());
        }
        DownloadEntity entity = new DownloadEntity(102, urls);
        entity.setSaveDir(work.getWorkId());   //存放路径
        entity.setWorkId(work.getWorkId());
        DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {

            @Override
            public void onSuccess(Map<String, String> messages) {
                // The same messages map gives local paths to both the work and the student work,
                // and both are saved before response runs, which builds its rows from local
                // database queries.
                DataPacketUtils.setDataPacketPath(work, messages);
                DBServiceUtils.saveWork(work);
                //保存/更新批改作业
                DataPacketUtils.setDataPacketPath(studentWork, messages);
                DBServiceUtils.saveStudentWorkDetail(studentWork);
                response(workState, studentWork, lectureInfos, lookRevise, callback);
            }

            @Override
            public void onProgress(int progress, String fileUrl) {
                // The download's own progress value is ignored; the caller always sees 0 with a
                // fixed text.
                callback.callbackProgress(0, "下载中");
            }

            @Override
            public void onFailed(String message) {
                callback.callbackFail(message);
            }
        });
    }

    /**
     * Builds the display rows: each title resource becomes a title row of question number plus
     * stem text, and each question resource becomes a question row when visible. Fails with code
     * 10006 when no resources are found for the paper.
     */
    private void response(int workState, final NewStudentWork work, final List<WorkLectureInfo> lectureInfos,
                          final boolean lookRevise, final RequestCallback<Object[]> callback) {
        callback.callbackProgress(0, "加载中");
        String paperId = work.getWorkId();
        String studentWorkId = work.getStudentWorkId();
        // Whether title resources are filtered depends on the work source, so some sources yield
        // no title rows at all.
        boolean isFilterTitle = TopicUtils.isFilterTitle(work.getWorkSource());
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(paperId, true, work.getWorkTopicIds(), isFilterTitle);
        if (resourceBeen == null) {
            callback.callbackFail(10006, "缺少题目信息,请重新打开作业");
            return;
        }
        List<ItemEntity> mData = new ArrayList<>();
        NewTopic topic;
        for (ResourceBean resourceBean : resourceBeen) {
            if (resourceBean.isTitle()) {
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE,
                        resourceBean.getmQuestionInfo().getQuestionNumber() + resourceBean.getmQuestionInfo().getStemContent());
                mData.add(itemEntity);
                continue;
            }
            topic = DBLocalUtils.queryTopic(studentWorkId, 1, resourceBean.getmQuestionInfo().getQuestionId());
            // In first correction every question is shown. In review a question is shown only if
            // its local topic exists and is in state 3 when lookRevise is set, or state 2
            // otherwise; a missing topic hides it.
            boolean display = workState == 3;
            if (!display) {
                if (topic != null) {
                    if (lookRevise) {
                        display = topic.getTopicState() == 3;
                    } else {
                        display = topic.getTopicState() == 2;
                    }
                }
            }
            if (display) {
                QTQuestion question = QuestionUtils.getQuestionByResource(resourceBean, studentWorkId, 1, workState);
                // The corrected flag is true only for topic state 1, which the revise update below
                // labels as corrected but not revised.
                boolean corrected = topic != null && topic.getTopicState() == 1;
                ItemTopicBean itemTopicBean = new ItemTopicBean(resourceBean.getmQuestionInfo().getUserTypeName(), corrected, resourceBean, question);
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemTopicBean);
                mData.add(itemEntity);
            }
        }

        // 去掉末尾的标题和其后紧跟另一个标题的空标题
        int lastIndex = mData.size() - 1;
        int preTitleIndex = -1;
        // Walks backwards, with size holding the index of the title seen just after the current
        // one. A title is dropped when it is the last row or sits right before another title, so
        // it has no questions. Example: [T0, Q1, T2, T3, Q4, T5] removes T5 as last, keeps T3,
        // removes T2 because size is 3, keeps T0, giving [T0, Q1, T3, Q4]. Going backwards means a
        // removal only shifts rows that were already checked.
        for (int index = lastIndex, size = -1; index >= 0; index--) {
            ItemEntity itemEntity = mData.get(index);
            if (itemEntity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                if (index == lastIndex) {
                    mData.remove(index);
                }
                if (size - 1 == index) {
                    mData.remove(index);
                }
                preTitleIndex = index;
                size = preTitleIndex;
            }
        }
        // The success array holds, in order, the student work id, the row list and the lecture
        // infos.
        callback.callbackSuccess(new Object[]{studentWorkId, mData, lectureInfos});
    }

    /**
     * Only states 3 and 4 map to an upload mode; any other state fails inside the executor task,
     * after the progress call has already been made.
     */
    @Override
    public void uploadSingleProcess(final String workId, final List<String> ids,
                                    final int workState, final RequestCallback<String> callback) {
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            return;
        }
        callback.callbackProgress(0, "");
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                boolean isCorrect;
                if (workState == 3) {   //首次批改
                    isCorrect = true;
                } else if (workState == 4) {  //讲评
                    isCorrect = false;
                } else {
                    callback.callbackFail("作业状态异常");
                    return;
                }
                uploadFiles(workId, ids, isCorrect, callback);
            }
        });
    }

    /**
     * Keeps only the local student works whose ids appear in ids, loads their topic details, and
     * uploads their local packet files. Correction mode uploads each work's note and teacher
     * correction paths, and revise mode uploads only the teacher revision path. Each of the three
     * empty cases (no ids, no local works, no works left after filtering) fails with the same
     * message.
     */
    private void uploadFiles(final String workId, List<String> ids, final boolean isCorrect,
                             final RequestCallback<String> callback) {
        if (ids == null || ids.size() <= 0) {
            LogUtils.INSTANCE.i("单人批==>", "没有需要上传的笔记等数据");
            callback.callbackFail("没有发现需要提交的批改信息");
            return;
        }
        List<NewStudentWork> studentWorks = DBLocalUtils.queryStudentWorks(workId);
        if (studentWorks == null || studentWorks.size() <= 0) {
            LogUtils.INSTANCE.i("单人批==>", "没有需要上传的笔记等数据");
            callback.callbackFail("没有发现需要提交的批改信息");
            return;
        }
        // Iterating from the end lets remove(index) run without skipping the element that would
        // shift into the removed slot.
        for (int index = studentWorks.size() - 1; index >= 0; index--) {
            boolean contains = ids.contains(studentWorks.get(index).getStudentWorkId());
            if (!contains) {
                studentWorks.remove(index);
            }
        }
        if (studentWorks.size() <= 0) {
            LogUtils.INSTANCE.i("单人批==>", "没有需要上传的笔记等数据");
            callback.callbackFail("没有发现需要提交的批改信息");
            return;
        }
        for (NewStudentWork work : studentWorks) {
            // Topics are attached here so that getParams can score and serialize them and the
            // update methods can rewrite their state after the server accepts the upload.
            List<NewTopic> topics = DBLocalUtils.queryTopicDetails(work.getStudentWorkId(), 1, work.getWorkTopicIds());
            work.setTopics(topics);
        }
        List<String> localUrls = new ArrayList<>();
        if (isCorrect) {
            for (NewStudentWork studentWork : studentWorks) {
                localUrls.add(studentWork.getNotePath());
                localUrls.add(studentWork.getTchCorrectPath());
            }
        } else {
            for (NewStudentWork studentWork : studentWorks) {
                localUrls.add(studentWork.getTchRevisePath());
            }
        }
        FileManager.uploadMultiBatch(localUrls)
                .setOnSuccessListener(new UploadMultiBatch.OnSuccessListener() {
                    @Override
                    public void onSuccess(Map<String, String> messages) {
                        // Remote URLs from the upload are written onto the student works before
                        // they are serialized, so the request refers to the uploaded files.
                        DataPacketUtils.setDataPacketUrl(studentWorks, messages);
                        //上传数据包到服务器
                        sendRequest(workId, studentWorks, isCorrect, callback);
                    }
                }).setOnProgressListener(new UploadMultiBatch.OnProgressListener() {
            @Override
            public void onProgress(int progress, String message) {
                callback.callbackProgress(0, message);
            }
        }).setOnFailedListener(new UploadMultiBatch.OnFailedListener() {
            @Override
            public void onFailed(String message) {
                callback.callbackFail(message);
            }
        }).startSync();
    }

    /**
     * PUTs the serialized student works to the correction or emend endpoint chosen by isCorrect.
     * Local state is updated only after the server answers with success, and only then is success
     * reported.
     */
    private void sendRequest(final String workId, final List<NewStudentWork> studentWorks,
                             final boolean isCorrect, final RequestCallback<String> callback) {
        String url;
        if (isCorrect) {
            url = String.format("/v2/t/works/%s/singleCorrectWork/", workId);
        } else {
            url = String.format("/v2/t/works/%s/singleCorrectEmendWork/", workId);
        }
        String params = getParams(workId, studentWorks, isCorrect);
        LogUtils.INSTANCE.d("单人批==>", "获取上传参数:" + params);
        callback.callbackProgress(0, "");
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).setParams(params).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String result) {
                if (isCorrect) {
                    updateLocalDataByCorrect(studentWorks);
                } else {
                    updateLocalDataByRevise(studentWorks);
                }
                LogUtils.INSTANCE.i("单人批==>", "上传成功:" + result);
                callback.callbackSuccess("上传成功");
            }

            @Override
            public void onFailed(int httpResponseStatusCode, String message, String tag) {
                callback.callbackFail(httpResponseStatusCode, message, tag, "上传失败");
                LogUtils.INSTANCE.e("单人批==>", "上传失败  code = " + httpResponseStatusCode + "，msg = " + message);
            }
        });
    }

    /**
     * Produces a body of the form {"workSingleCorrectDtolist": [...]} with one entry per student
     * work, leaving out works whose JSON conversion returns null. Question resources are loaded
     * once for the work and shared by every student's scoring, and scores are filled in before
     * each work is serialized.
     */
    private String getParams(final String workId, final List<NewStudentWork> studentWorks, final boolean isCorrect) {
        if (studentWorks != null) {
            try {
                List<ResourceBean> resourceBeen = TopicUtils.getResourceBeenByPackages(workId, false);
                JSONArray workArray = new JSONArray();
                JSONObject workObj;
                for (NewStudentWork studentWork : studentWorks) {
                    setResultScore(studentWork, resourceBeen);
                    workObj = JsonUtils.toStudentWorkJson(studentWork, isCorrect);
                    if (workObj != null) {
                        workArray.put(workObj);
                    }
                }
                JSONObject object = new JSONObject();
                object.put("workSingleCorrectDtolist", workArray);
                return object.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fills in missing scores. For each topic with results, it finds the resource whose question
     * id matches the topic id by linear search and then computes a score from that question's
     * answers for each result whose score is not positive. Example: results scored 2 and 0 keep
     * the 2 and recompute only the 0. Topics without a matching resource or without answers are
     * left as they are.
     */
    private void setResultScore(final NewStudentWork studentWork, final List<ResourceBean> resourceBeen) {
        long curTime = System.currentTimeMillis();
        if (studentWork == null || resourceBeen == null) {
            return;
        }
        List<NewTopic> topics = studentWork.getTopics();
        if (topics == null) {
            return;
        }
        for (NewTopic topic : topics) {
            List<NewResult> results = topic.getResults();
            if (results == null || results.size() == 0) {
                continue;
            }
            ResourceBean resourceBean = null;
            for (ResourceBean r : resourceBeen) {
                if (TextUtils.equals(topic.getTopicId(), r.getmQuestionInfo().getQuestionId())) {
                    resourceBean = r;
                    break;
                }
            }
            if (resourceBean == null) {
                continue;
            }
            List answers = resourceBean.getmQuestionAnswers();
            if (answers == null || answers.size() == 0) {
                continue;
            }
            for (NewResult result : results) {
                if (result.getScore() > 0) {
                    continue;
                }
                result.setScore(QuestionUtils.getScore(answers, result.getNum()));
            }
        }
        LogUtils.INSTANCE.d(TAG, "设置作业分数耗时(毫秒) ==> " + (System.currentTimeMillis() - curTime));
    }

    /**
     * After an accepted correction, each work moves to state 6 and it and its topics lose the
     * update flag. All topics are saved in one batch before the works.
     */
    private void updateLocalDataByCorrect(final List<NewStudentWork> studentWorks) {
        if (studentWorks == null) {
            return;
        }
        List<NewTopic> topics;
        List<NewTopic> list = new ArrayList<>();
        for (NewStudentWork work : studentWorks) {
            work.setState(6);
            work.setUpdate(false);
            topics = work.getTopics();
            if (topics == null) {
                continue;
            }
            for (NewTopic topic : topics) {
                topic.setUpdate(false);
            }
            list.addAll(topics);
        }
        DBLocalUtils.saveTopic(list);
        DBLocalUtils.saveStudentWork(studentWorks);
    }

    /**
     * After an accepted revision, topics marked for reset go back to state 1 with the reset flag
     * cleared, and all other topics become state 3. Unlike the correction path, the works' own
     * state and update flag are not changed here, though the works are still saved.
     */
    private void updateLocalDataByRevise(final List<NewStudentWork> studentWorks) {
        if (studentWorks == null) {
            return;
        }
        List<NewTopic> topics;
        List<NewTopic> list = new ArrayList<>();
        for (NewStudentWork work : studentWorks) {
            topics = work.getTopics();
            if (topics == null) {
                continue;
            }
            for (NewTopic topic : topics) {
                if (topic.isResetRevise()) {
                    topic.setResetRevise(false);
                    topic.setTopicState(1);  //状态为已批未修订
                } else {
                    topic.setTopicState(3);
                }
            }
            list.addAll(topics);
        }
        DBLocalUtils.saveTopic(list);
        DBLocalUtils.saveStudentWork(studentWorks);
    }

    @Override
    public void getLectureInfos(String workId, final RequestCallback<List<WorkLectureInfo>> callback) {
        // The fetched lecture infos pass through converLectureInfo with this work id before they
        // reach the caller, and failures are forwarded with all four fields unchanged.
        CwpHttpHelper.getWorkLectureInfos(workId, "", 2, new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onSuccess(List<WorkLectureInfo> data) {
                CommonUtil.converLectureInfo(data, workId);
                callback.callbackSuccess(data);
            }

            @Override
            protected void onFail(int code, String msg, String requestName, String tipMsg) {
                callback.callbackFail(code, msg, requestName, tipMsg);
            }
        });
    }
}
