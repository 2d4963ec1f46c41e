/*
 * Loads one student's answers to an old-version homework and turns them into rows ready for
 * display. getStudentWorkDetail fetches the student work, the work header and the topic results.
 * It merges them with any locally stored work and resets lecture state. downLoadDataPacket then
 * fetches the referenced data packets, records their local paths and saves both records. response
 * then reads the question resources and builds title and question rows. Each stage starts the next
 * only on success, and each handled failure ends the chain with one callbackFail.
 */
package com.xh.acldtch.module.homework.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.module.homework.model.IStdWorkDetailsOldModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DBServiceUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.JsonUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：学生作业model
 */
public class StdWorkDetailsOldModel implements IStdWorkDetailsOldModel {

    private static final String TAG = "StdWorkDetailsOldModel";

    @Override
    public void getStudentWorkDetail(String workId, long studentId, final RequestCallback<Object[]> callback) {
        String url = String.format("/api/v4/pub/s/studentWork/%s/info", studentId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("serverTime", "0")
                .putParams("studentId", studentId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonStdWork = jsonObject.optJSONObject("studentWork");
                            // Builds the student work from the studentWork object, using the
                            // question resources already held for workId and marking it as an
                            // old-version work.
                            final NewStudentWork studentWork = JsonUtils.getStudentWorkByJson(jsonStdWork, workId, TopicUtils.getResourceBeenByPackages(workId, true), WorkVersion.WORK_OLD);
                            // 设置分数
                            double score = jsonStdWork.isNull("score") ? 0 : jsonStdWork.getDouble("score");
                            // A score that is absent or JSON null is treated as 0, then passed
                            // through keepOnePointDouble before being stored.
                            studentWork.setScore(CommonUtil.keepOnePointDouble(score));

                            JSONArray jsonTopicRes = jsonObject.optJSONArray("topicResults");
                            String studentWorkId = studentWork.getStudentWorkId();

                            // Topic results are parsed first, tied to this student work's id, then
                            // combined with the topics in the studentWork object into a map; a
                            // null map ends the request as a JSON failure.
                            Map<String, NewTopic> topicMap = JsonUtils.parseTopicByStudentWork(jsonStdWork, JsonUtils.parseTopicResult(jsonTopicRes, studentWorkId));
                            // This path logs and reports failure through the callback.
                            if (topicMap == null) {
                                LogUtils.INSTANCE.i(TAG, "map is null");
                                if (callback != null) {
                                    callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                                }
                                return;
                            }
                            List<NewTopic> newTopics = TopicUtils.covertValue(topicMap);
                            final NewWork newWork;
                            // Reuses the locally stored work for workId when one exists, so its
                            // existing fields and topics carry over; otherwise a new work carrying
                            // only the id is used.
                            NewWork dbNewWork = DBServiceUtils.queryWork(workId, true);
                            if (dbNewWork == null) {
                                newWork = new NewWork();
                                newWork.setWorkId(workId);
                            } else {
                                newWork = dbNewWork;
                            }
                            JSONObject jsonWork = jsonObject.optJSONObject("work");
                            // A null headNote or batchCorrectContent becomes an empty string,
                            // which downLoadDataPacket then skips instead of downloading.
                            newWork.setTotalNoteUrl(jsonWork.isNull("headNote") ? "" : jsonWork.optString("headNote"));
                            newWork.setTotalCorrectUrl(jsonWork.isNull("batchCorrectContent") ? "" : jsonWork.optString("batchCorrectContent"));
                            studentWork.setTopics(newTopics);
                            // 将之前的作业讲评相关的信息清空
                            if (newWork.getTopics() != null) {
                                // Runs before the two handlers below, which then apply this
                                // response's lecture watch and lecture-exists data for workId.
                                CommonUtil.deleteLectureInfo(newWork.getTopics(), workId);
                            }
                            if (jsonObject.has("lectureWatchInfo")) {
                                CommonUtil.handleWatchInfo(jsonObject.optString("lectureWatchInfo"), workId);
                            }
                            if (jsonObject.has("lectureExists")) {
                                CommonUtil.handleLectureExists(jsonObject.optString("lectureExists"), workId);
                            }
                            // Neither object is saved to the database here; saving happens only
                            // after their packets download successfully.
                            downLoadDataPacket(newWork, studentWork, callback);
                        } catch (JSONException e) {
                            // Any JSON parsing error reports JSON_EXCEPTION, the same code used
                            // when the topic map is null.
                            LogUtils.INSTANCE.e(TAG, "解析异常：" + e.getMessage());
                            e.printStackTrace();
                            if (callback != null) {
                                callback.callbackFail(ErrorCode.JSON_EXCEPTION);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, String hint) {
                        LogUtils.INSTANCE.e(TAG, errorMsg);
                        if (callback != null) {
                            // Network or server failures pass the server's code, message and hint
                            // through, with a fixed retry prompt as the tip text.
                            callback.callbackFail(code, errorMsg, hint, "请求学生作业失败, 请检查网络或返回重试");
                        }
                    }
                });
    }

    /**
     * 学生作业包和老师包的下载
     */
    private void downLoadDataPacket(final NewWork work,
                                    final NewStudentWork studentWork,
                                    final RequestCallback<Object[]> callback) {
        // The HashSet drops duplicate URLs, so a packet referenced by two fields is downloaded
        // once, and TextUtils.isEmpty keeps null or empty URLs out. If every URL is empty, the
        // empty set is still handed to the download manager.
        Set<String> urls = new HashSet<>();
        if (!TextUtils.isEmpty(studentWork.getContentUrl())) {
            urls.add(studentWork.getContentUrl());
        }
        if (!TextUtils.isEmpty(work.getTotalNoteUrl())) {
            urls.add(work.getTotalNoteUrl());
        }
        if (!TextUtils.isEmpty(work.getTotalCorrectUrl())) {
            urls.add(work.getTotalCorrectUrl());
        }
        if (!TextUtils.isEmpty(studentWork.getNoteUrl())) {
            urls.add(studentWork.getNoteUrl());
        }
        if (!TextUtils.isEmpty(studentWork.getStuDoingUrl())) {
            urls.add(studentWork.getStuDoingUrl());
        }
        if (!TextUtils.isEmpty(studentWork.getTchCorrectUrl())) {
            urls.add(studentWork.getTchCorrectUrl());
        }
        DownloadEntity downloadEntity = new DownloadEntity(102, urls);
        DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
            @Override
            public void onSuccess(Map<String, String> fileUrlPathMap) {
                // fileUrlPathMap maps each URL to its downloaded file. The work's packet paths are
                // filled from it and saved first, then the student work's. response runs only
                // after both saves.
                DataPacketUtils.setDataPacketPath(work, fileUrlPathMap);
                DBServiceUtils.saveWork(work);
                DataPacketUtils.setDataPacketPath(studentWork, fileUrlPathMap);
                DBServiceUtils.saveStudentWorkDetail(studentWork);
                response(studentWork, callback);
            }

            @Override
            public void onProgress(int currentProgress, String currentFilePath) {
                // Download progress is not forwarded: every progress event reports 0 with a fixed
                // downloading text.
                if (callback != null) {
                    callback.callbackProgress(0, "下载中");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // The download error text is dropped in favour of a fixed message, and neither
                // record is saved.
                if (callback != null) {
                    callback.callbackFail("学生作业包下载失败, 请检查网络或返回重试");
                }
            }
        });

    }


    /**
     * Turns the student work's question resources into display rows and returns them with the
     * student work id. It runs only on the download success path, after both records are saved.
     */
    private void response(NewStudentWork studentWork, RequestCallback<Object[]> callback) {
        if (callback != null) {
            // Signals the loading stage with progress 0 before the resources are read.
            callback.callbackProgress(0, "加载中");
        }
        String studentWorkId = studentWork.getStudentWorkId();
        boolean filterTitle = TopicUtils.isFilterTitle(studentWork.getWorkSource());
        // Resources are read from the student work's content package for its topic ids, with the
        // title filter flag derived from the work source.
        List<ResourceBean> resourceBeenByUrl = TopicUtils.getResourceBeenByUrl(studentWork.getWorkId(), studentWork.getContentUrl(), true, studentWork.getWorkTopicIds(), filterTitle, null, null, null);

        if (resourceBeenByUrl == null) {
            if (callback != null) {
                // Without question resources the call fails with code 10006 and no success
                // callback follows.
                callback.callbackFail(10006, "缺少题目信息");
            }
            return;
        }
        List<ItemEntity> items = new ArrayList<>();
        for (ResourceBean resource : resourceBeenByUrl) {
            if (resource.isTitle()) {   // 标题
                // A title row's text is the question number followed directly by its stem content,
                // with no separator.
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, resource.getmQuestionInfo().getQuestionNumber() + resource.getmQuestionInfo().getStemContent());
                items.add(itemEntity);
            } else {    // 题目
                // Each question row pairs the resource with a QTQuestion built for this student
                // work, labelled with the resource's user type name.
                QTQuestion questionByResource = QuestionUtils.getQuestionByResource(resource, studentWorkId, 1, 9);
                ItemTopicBean itemTopicBean = new ItemTopicBean(resource.getmQuestionInfo().getUserTypeName(), false, resource, questionByResource);
                ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, itemTopicBean);
                items.add(itemEntity);
            }
        }

        // 删除标题之间没有题目或者最后一项是标题的情况, 从后往前遍历
        int lastIndex = items.size() - 1;
        // preIndex holds the index of the title met in the previous step of the backward walk. It
        // starts at -1, so its first decrement gives -2 and never matches. A title is removed when
        // it is the last row or sits directly before the previous title. Trace
        // [T0,Q1,T2,T3,Q4,T5]: T5 is last and removed, so preIndex=5. T3 compares with 4 and
        // stays, so preIndex=3. T2 compares with 2 and is removed. T0 compares with 1 and stays,
        // giving [T,Q,T,Q].
        int preIndex = -1;
        for (int i = lastIndex; i >= 0 ; i--) {
            if (items.get(i).type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                if (i == lastIndex) {
                    items.remove(i);
                }
                --preIndex;
                // Walking from the back keeps lower indices stable after a removal, so setting
                // preIndex to i still points at the kept title that shifted down into slot i.
                if (preIndex == i) {
                    items.remove(i);
                }
                preIndex = i;
            }
        }

        if (callback != null) {
            // The success payload is a two-element array: index 0 holds the student work id and
            // index 1 the row list.
            callback.callbackSuccess(new Object[]{studentWorkId, items});
        }
    }
}
