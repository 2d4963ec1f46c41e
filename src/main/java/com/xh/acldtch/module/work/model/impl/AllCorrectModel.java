/*
 * Loads the students' submissions for one assignment or exam into a combined grading list, and
 * sends the teacher's grading back. Loading runs on a background task. It builds the question
 * resources, then either reads the stored work when offline or fetches the corrected or
 * uncorrected batch from the server, parses it into a WorkV1, downloads the referenced files,
 * merges everything into the local database and turns each resource into a list item in
 * statistics. Submitting reads the stored work back, uploads local files, swaps their paths for
 * the returned URLs, builds a JSON body and sends it with PUT, saving student works and results
 * locally only after the server accepts. The fields mIsCorrect, headnote and oriQuestionIdsList
 * carry state from a load to later calls such as submit, getHeadnote and getOldQuestionIds.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.HTTPRequest;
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
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.module.work.model.IAllCorrectModel;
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
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.utils.StuDataUtils;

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

public class AllCorrectModel implements IAllCorrectModel {

    /**
     * Work id used by every load and submit; an empty value makes both fail at their first check,
     * right after the first progress report.
     */
    private String mWorkId;
    /**
     * Headnote text read in statistics from the stored headnote path; getHeadnote hands it out
     * once and then clears it.
     */
    private String headnote;
    /**
     * Which list the last load asked for: true for corrected, false for uncorrected. It is set
     * only once question resources are found, read by statistics to pick students and by submit to
     * pick the student-work state, and is false before any load.
     */
    private boolean mIsCorrect = false;
    /**
     * Work version passed to student-work parsing and question building; stays at WORK_3_0 when no
     * stored homework-list record exists.
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Question ids reported through the callback of TopicUtils.getResourceBeen; null until a load
     * or submit has built resources, and overwritten again inside parse.
     */
    List<String> oriQuestionIdsList = null;

    /**
     * Set by the constructor from the stored record; statistics passes it on when filling
     * per-question statistics.
     */
    private boolean isNoProofreadWork = false;

    /**
     * Work flag from the stored record, default 1, turned into the title-filter switch for every
     * resource build.
     */
    private int workFlag = 1;

    public AllCorrectModel(String workId) {
        this.mWorkId = workId;
        // Reads the homework-list record on the constructing thread; when none exists, all field
        // defaults above stay in place.
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (homeWorkListBean != null) {
            mWorkVersion = homeWorkListBean.getWorkVersion();
            int proofreadState = homeWorkListBean.getProofreadState();
            //校对状态不为0，或作业模式为2时，为不可编辑批改
            if (proofreadState != 0 || homeWorkListBean.getWorkMode() == 2) {
                isNoProofreadWork = true;
            }
            workFlag = homeWorkListBean.getWorkFlag();
        }
    }

    //是否是不可编辑的批改
    @Override
    public boolean isNoProofreadWork() {
        return isNoProofreadWork;
    }

    @Override
    public List<String> getOldQuestionIds() {
        // May be null when no resource build has run yet.
        return oriQuestionIdsList;
    }

    @Override
    public void getCorrect(boolean isExam, RequestCallback<List<ItemEntity>> callback) {
        // Both entry points share getData and differ only in the corrected flag, which picks the
        // endpoint, the stored update time and the student-work state later used by submit.
        getData(isExam, true, callback);
    }

    @Override
    public void getNoCorrect(boolean isExam, RequestCallback<List<ItemEntity>> callback) {
        getData(isExam, false, callback);
    }

    private void getData(boolean isExam, boolean isCorrect, RequestCallback<List<ItemEntity>> callback) {
        // The whole load is handed to the Task executor; every early exit below reports through
        // the callback and stops.
        Task.getInstance().executor(() -> {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "开始请求数据");
            callback.callbackProgress(10, "加载中");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给星云老师");
                return;
            }
            LogUtils.INSTANCE.d(AllCorrectModel.class, "加载题目数据中");
            callback.callbackProgress(20, "加载中");
            boolean isFilterTitle = TopicUtils.isFilterTitle(workFlag);
            // Builds the question resources from local data, and the anonymous function stores the
            // reported question ids in oriQuestionIdsList. A null or empty list ends the load with
            // code 10006.
            List<ResourceBean> been = TopicUtils.getResourceBeen(mWorkId, true, null, isFilterTitle, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    oriQuestionIdsList = strings;
                    return null;
                }
            }, null);
            if (been != null && been.size() > 0) {
                // Recorded before the network checks, so a request that fails later still leaves
                // mIsCorrect matching the list the user asked for.
                mIsCorrect = isCorrect;
                // Offline mode reads local data with or without a network connection. submit
                // refuses offline mode before checking the connection.
                if (XhTchApplication.networkNotConnected() && !XhTchApplication.isOffline()) {
                    callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                    return;
                }
                // Offline data is whatever an earlier online load stored; statistics gets a null
                // preDownloadMap, so no pre-edited student files are fetched on this path.
                if (XhTchApplication.isOffline()) {
                    LogUtils.INSTANCE.d(AllCorrectModel.class, "加载离线数据中");
                    callback.callbackProgress(60, "加载中");
                    WorkV1 workV1 = DataUtils.queryWork(mWorkId);
                    if (workV1 == null) {
                        callback.callbackFail("没有离线数据");
                        return;
                    }
                    statistics(been, workV1, null, callback);
                    return;
                }
                // Exam and homework loads differ only in URL and the extra correctState parameter;
                // both continue into parse and download.
                if (isExam) {
                    getExamNetworkData(been, isCorrect, mWorkId, callback);
                } else {
                    getNetworkData(been, isCorrect, mWorkId, callback);
                }
                return;
            }
            callback.callbackFail(10006, "缺少题目信息");
        });
    }

    /**
     * 获取在线数据
     * @param been 题目资源
     * @param isCorrect 是否已批
     * @param workId 作业id
     * @param callback 回调
     */
    private void getNetworkData(List<ResourceBean> been, boolean isCorrect, String workId,
                                RequestCallback<List<ItemEntity>> callback) {
        // The stored work supplies the last server time for this list, sent as serverTime, or 0
        // when nothing is stored. The two lists keep separate times; for example, loading the
        // corrected list sends correctUpdateTime and leaves noCorrectUpdateTime untouched.
        WorkV1 workV1 = DBUtils.queryWork(workId);
        long correctUpdateTime;
        if (workV1 == null) {
            correctUpdateTime = 0L;
        } else {
            correctUpdateTime = isCorrect ? workV1.getCorrectUpdateTime() : workV1.getNoCorrectUpdateTime();
        }

        String url;
        if (isCorrect) {
            //已批学生作业
            url = String.format("/api/v4/pub/t/works/%s/corrected", workId);
        } else {
            //未批学生作业
            url = String.format("/api/v4/pub/t/works/%s/unCorrect", workId);
        }

        LogUtils.INSTANCE.d(AllCorrectModel.class, "请求学生作业中");
        callback.callbackProgress(25, "加载中");
        // From here the HTTP callback carries the chain on: parse, collect file URLs, download,
        // save, then statistics.
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("serverTime", correctUpdateTime)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.INSTANCE.d(AllCorrectModel.class, "解析学生作业中");
                        callback.callbackProgress(30, "加载中");
                        // parse returns null for an empty body, invalid JSON or a missing
                        // workForMultiCorrectDTO, and all of those end here with one message.
                        WorkV1 work = parse(workId, isCorrect, response);
                        if (work == null) {
                            callback.callbackFail("未加载到作业数据");
                            return;
                        }
                        // urls collects files that must be downloaded before saving;
                        // preDownloadMap collects each topic's pre-edited files, which are fetched
                        // only after the list is shown.
                        Set<String> urls = new HashSet<>();
                        Map<String, Set<String>> preDownloadMap = new HashMap<>();
                        AllCorrectModel.this.setUrls(urls, preDownloadMap, work);
                        download(been, isCorrect, work, urls, preDownloadMap, callback);
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        callback.callbackFail(code, msg, httpMsg, "请求" + (isCorrect ? "已" : "未") + "批数据失败");
                    }
                });
    }

    /**
     * 获取考试的在线数据
     * @param been 题目资源
     * @param isCorrect 是否已批
     * @param workId 作业id
     * @param callback 回调
     */
    private void getExamNetworkData(List<ResourceBean> been, boolean isCorrect, String workId,
                                RequestCallback<List<ItemEntity>> callback) {
        WorkV1 workV1 = DBUtils.queryWork(workId);
        long correctUpdateTime;
        if (workV1 == null) {
            correctUpdateTime = 0L;
        } else {
            correctUpdateTime = isCorrect ? workV1.getCorrectUpdateTime() : workV1.getNoCorrectUpdateTime();
        }

        LogUtils.INSTANCE.d(AllCorrectModel.class, "请求学生考试作业中");
        callback.callbackProgress(25, "加载中");
        // correctState is 3 for the corrected list and 2 for the uncorrected one; the response
        // goes through the same parse and download as the homework endpoint.
        String url = String.format("/api/v4/pub/t/exam/%s/correct/batchInfo", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("workId", workId)
                .putParams("serverTime", correctUpdateTime)
                .putParams("correctState", isCorrect ? 3 : 2)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.INSTANCE.d(AllCorrectModel.class, "解析学生作业中");
                        callback.callbackProgress(30, "加载中");
                        WorkV1 work = parse(workId, isCorrect, response);
                        if (work == null) {
                            callback.callbackFail("未加载到作业数据");
                            return;
                        }
                        Set<String> urls = new HashSet<>();
                        Map<String, Set<String>> preDownloadMap = new HashMap<>();
                        AllCorrectModel.this.setUrls(urls, preDownloadMap, work);
                        download(been, isCorrect, work, urls, preDownloadMap, callback);
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        callback.callbackFail(code, msg, httpMsg, "请求" + (isCorrect ? "已" : "未") + "批数据失败");
                    }
                });
    }

    /**
     * 解析json
     * @param workId 作业id
     * @param isCorrect 是否已批
     * @param response json
     * @return 作业实体类
     */
    private WorkV1 parse(String workId, boolean isCorrect, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        //根对象
        JSONObject root = null;
        try {
            // A malformed body is only logged; root stays null and the method returns null just
            // below.
            root = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (root == null) {
            return null;
        }
        WorkV1 work = new WorkV1();
        JSONObject workDTO = root.optJSONObject("workForMultiCorrectDTO");
        if (workDTO == null) {
            return null;
        }
        work.setWorkId(workId);
        work.setHeadnoteUrl(workDTO.optString("headNote"));
        // serverTime from the response goes only into the field of the requested list; updateWork
        // later copies the other list's time from the stored work.
        if (isCorrect) {
            work.setCorrectUpdateTime(workDTO.optLong("serverTime"));
        } else {
            work.setNoCorrectUpdateTime(workDTO.optLong("serverTime"));
        }

        // Topic-level work data keyed by id; its URLs are what setUrls queues for the blocking
        // download.
        Map<String, TopicAllV1> topicAllMap = ParseUtils.parseTopicAll(workDTO.optJSONArray("topics"), workId);
        work.setAllCorrectMap(topicAllMap);

        //解析讲解数据
        Map<String, TopicAllV1> idTopicAllMap = work.getAllCorrectMap();
        // The lecture, watch-progress and amend handlers below write their own stores during
        // parsing, so they take effect even if the later download fails.
        if (idTopicAllMap != null) {
            //删除不存在的讲解数据
            CommonUtil.deleteLectureInfo(idTopicAllMap.values(), workId);
        }
        if (root.has("lectureWatchInfo")) {
            //讲解进度
            String lectureWatchInfo = root.optString("lectureWatchInfo");
            CommonUtil.handleWatchInfo(lectureWatchInfo, workId);
        }
        if (root.has("lectureExists")) {
            //讲解存在信息
            String lectureExists = root.optString("lectureExists");
            CommonUtil.handleLectureExists(lectureExists, workId);
        }

        //解析错题修改数据
        if (idTopicAllMap != null) {
            JSONArray array = root.optJSONArray("topicCorrectDTOList");
            if (array != null) {
                Set<String> topicAllIdSet = idTopicAllMap.keySet();
                List<String> topicAllIds = new ArrayList<>(topicAllIdSet);
                // Amend parsing receives the topic ids of this response and the raw array text.
                BadQuestionAmendModel badQuestionAmendModel = new BadQuestionAmendModel();
                badQuestionAmendModel.parseQuestionAmend(workId, topicAllIds, array.toString());
            }
        }

        JSONArray studentArray = root.optJSONArray("studentWorkForMultiCorrectDTOList");
        if (studentArray != null && studentArray.length() > 0) {
            int len = studentArray.length();
            boolean isFilterTitle = TopicUtils.isFilterTitle(workFlag);
            // Resources are rebuilt here so student parsing can match answers to questions; this
            // also overwrites oriQuestionIdsList again.
            List<ResourceBean> been = TopicUtils.getResourceBeen(workId, true, null, isFilterTitle, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    oriQuestionIdsList = strings;
                    return null;
                }
            }, null);
            for (int i = 0; i < len; i++) {
                JSONObject studentJson = studentArray.optJSONObject(i);
                //解析学生作业
                StudentWorkV1 studentWorkV1 = ParseUtils.getStudentWorkByJson(studentJson, workId, been, mWorkVersion);
                // Students that cannot be parsed are skipped, and the rest of the array is still
                // read.
                if (studentWorkV1 == null) {
                    continue;
                }
                //解析题目结果
                JSONArray topicResults = studentJson.optJSONArray("topicResultDTOList");
                Map<String, TopicV1> topicV1Map = ParseUtils.parseTopicResult(topicResults, studentWorkV1.getStudentWorkId(), been);
                //解析作答信息
                JSONArray answerArray = studentJson.optJSONArray("answerDTOSet");
                // Topic results are parsed first, then the answer set is applied to that map
                // through parseTopicByAnswers, whose returned map replaces it before being set on
                // the student.
                topicV1Map = ParseUtils.parseTopicByAnswers(answerArray, topicV1Map);
                studentWorkV1.setTopics(topicV1Map);

                work.putStudentWork(studentWorkV1);
            }
        }
        // 解析 展示板子
        JSONArray showBoardTopicArray = root.optJSONArray("showBoardTopicSet");
        // Show-board topics are parsed even when the student array is empty; they are saved later
        // in updateShowBoard.
        work.setShowBoardTopicBeans(ParseUtils.parseShowBoards(workId, showBoardTopicArray));
        return work;
    }

    /**
     * 添加地址
     * @param urls 用来下载的路径
     * @param preDownloadMap 过程中下载的路径
     * @param work 作业实体类
     */
    private void setUrls(Set<String> urls, Map<String, Set<String>> preDownloadMap, WorkV1 work) {
        // Only the headnote and topic-level files block the load; they pass through putUrl, which
        // keeps only values that FileUtil.checkIsUrl accepts.
        putUrl(urls, work.getHeadnoteUrl());
        Map<String, TopicAllV1> allCorrectMap = work.getAllCorrectMap();
        if (allCorrectMap != null) {
            for (Map.Entry<String, TopicAllV1> entry : allCorrectMap.entrySet()) {
                putUrl(urls, entry.getValue().getUrl());
            }
        }

        // A null map means no pre-edit collection is wanted; the blocking URLs are already
        // gathered.
        if (preDownloadMap == null) {
            return;
        }

        Map<String, StudentWorkV1> studentWorks = work.getStudentWorks();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                StudentWorkV1 studentWork = entry.getValue();
                Map<String, TopicV1> topics = studentWork.getTopics();
                if (topics != null) {
                    // URLs are grouped by the key of each student's topic map, so students whose
                    // topics share a key add to one set; for example, key K with URLs a and b from
                    // two students gives preDownloadMap {K=[a,b]}.
                    for (Map.Entry<String, TopicV1> subEntry : topics.entrySet()) {
                        //预编辑的二级结构
                        String key = subEntry.getKey();
                        String tempUrl = subEntry.getValue().getUrl();
                        //没有预编辑内容
                        if (TextUtils.isEmpty(tempUrl)) {
                            continue;
                        }
                        //预编辑的urls
                        Set<String> preUrls = preDownloadMap.get(key);
                        //没有在二级结构中记录，则在一级结构中给二级的结构存一个Set
                        if (preUrls == null) {
                            preUrls = new HashSet<>();
                            preDownloadMap.put(key, preUrls);
                        }
                        //记录预编辑内容
                        preUrls.add(tempUrl);
                    }
                }
            }
        }
    }

    /**
     * 只存放原始url
     * @param urls pathSet
     * @param url path
     */
    private void putUrl(Set<String> urls, String url) {
        // Null values and anything FileUtil.checkIsUrl rejects are dropped, and the set removes
        // duplicates, so each address is downloaded once.
        if (url == null) {
            return;
        }
        if (FileUtil.checkIsUrl(url)) {
            urls.add(url);
        }
    }

    /**
     * 下载文件
     * @param been 题目资源
     * @param isCorrect 是否已批
     * @param work 作业实体类
     * @param urls 用来下载的路径
     * @param preDownloadMap 过程中下载的路径
     * @param callback 回调
     */
    private void download(List<ResourceBean> been, boolean isCorrect, WorkV1 work,
                            Set<String> urls, Map<String, Set<String>> preDownloadMap,
                            RequestCallback<List<ItemEntity>> callback) {
        // With nothing to download, the same save and statistics steps run directly with null
        // responses, so stored local paths are reused.
        if (urls.size() > 0) {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "下载学生的回答中");
            callback.callbackProgress(35, "加载中");
            long start = System.currentTimeMillis();
            //异步下载
            DownloadEntity downloadEntity = new DownloadEntity(102, urls);
            downloadEntity.setSaveDir(work.getWorkId());
            downloadEntity.setWorkId(work.getWorkId());
            DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> responses) {
                    LogUtils.INSTANCE.d(AllCorrectModel.class, "解析学生的回答");
                    callback.callbackProgress(75, "加载中");
                    saveWork(isCorrect, work, responses);
                    LogUtils.INSTANCE.d(AllCorrectModel.class, "正在组装数据中，即将显示");
                    callback.callbackProgress(90, "加载中");
                    statistics(been, work, preDownloadMap, callback);
                }

                @Override
                public void onProgress(int percent, String msg) {
                    long cur = System.currentTimeMillis();
                    // Progress rises by one per elapsed second from 35 and is capped at 74, so it
                    // stays below the 75 reported after success. For example, 12.4 s gives 47, and
                    // 50 s gives 85, which is clamped to 74.
                    long offset = 35 + (cur - start) / 1000;
                    if (offset >= 75) {
                        offset = 74;
                    }
                    callback.callbackProgress((int) offset, "下载中");
                }

                @Override
                public void onFailed(String msg) {
                    // A failed download ends the load without saveWork running, so the parsed work
                    // is not stored.
                    callback.callbackFail(msg);
                }
            });
        } else {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "解析学生的回答");
            callback.callbackProgress(75, "加载中");
            saveWork(isCorrect, work, null);
            LogUtils.INSTANCE.d(AllCorrectModel.class, "正在组装数据中，即将显示");
            callback.callbackProgress(90, "加载中");
            statistics(been, work, preDownloadMap, callback);
        }
    }

    /**
     * Maps download results onto the parsed work, flattens every student's topics and results into
     * maps keyed by DataUtils.getKey, and hands all of it to updateDatabaseData.
     */
    private void saveWork(boolean isCorrect, WorkV1 work, Map<String, String> responses) {
        Map<String, TopicV1> topicV1Map = new HashMap<>();
        Map<String, ResultV1> studentWorkV1Map = new HashMap<>();
        Map<String, TopicAllV1> topicAllV1Map = work.getAllCorrectMap();
        Set<String> topicIdsSet = new HashSet<>();

        // When nothing was downloaded, paths stay unset here, and updateWork and updateTopicAll
        // then fall back to the stored paths.
        if (responses != null && responses.size() > 0) {
            //题干
            String headnote = work.getHeadnoteUrl();
            // A headnote URL missing from responses yields a null path.
            work.setHeadnotePath(responses.get(headnote));

            //作业本原数据
            if (topicAllV1Map != null) {
                for (Map.Entry<String, TopicAllV1> entry : topicAllV1Map.entrySet()) {
                    TopicAllV1 value = entry.getValue();
                    value.setPath(responses.get(value.getUrl()));
                }
            }

        }

        Map<String, StudentWorkV1> studentWorks = work.getStudentWorks();
        if (studentWorks != null) {
            for (Map.Entry<String, StudentWorkV1> entry : studentWorks.entrySet()) {
                StudentWorkV1 studentWork = entry.getValue();
                Map<String, TopicV1> topics = studentWork.getTopics();
                if (topics != null) {
                    for (Map.Entry<String, TopicV1> subEntry : topics.entrySet()) {
                        TopicV1 topic = subEntry.getValue();
                        // topicIdsSet gathers ids from both topics and their sub-question results;
                        // updateResult uses it to look up manual score edits.
                        topicIdsSet.add(topic.getTopicId());
                        //存放到二级结构中
                        topicV1Map.put(DataUtils.getKey(topic), topic);
                        //对结果集进行处理
                        ResultV1 stemResult = topic.getStemResult();
                        if (stemResult != null) {
                            ResultV1 temp = stemResult;
                            //存放到二级结构中
                            studentWorkV1Map.put(DataUtils.getKey(temp), temp);
                        }
                        ResultV1 reviseResult = topic.getReviseResult();
                        if (reviseResult != null) {
                            ResultV1 temp = reviseResult;
                            //存放到二级结构中
                            studentWorkV1Map.put(DataUtils.getKey(temp), temp);
                        }
                        // Sub-question results are held in a SparseArray and visited by index with
                        // valueAt.
                        SparseArray<ResultV1> subStemResults = topic.getResults();
                        if (subStemResults != null) {
                            int len = subStemResults.size();
                            for (int i = 0; i < len; i++) {
                                ResultV1 temp = subStemResults.valueAt(i);
                                //记录小题结果的topicId
                                topicIdsSet.add(temp.getTopicId());
                                //存放到二级结构中
                                studentWorkV1Map.put(DataUtils.getKey(temp), temp);
                            }
                        }
                    }
                }
            }
        }

        updateDatabaseData(isCorrect, topicIdsSet, work, topicAllV1Map, studentWorks, topicV1Map, studentWorkV1Map);
    }

    /**
     * 具体解析
     * @param isCorrect 是否已批
     * @param topicIdsSet 题目id
     * @param work 作业实体类
     * @param newTopicAlls 新的作业本数据
     * @param newStudentWorks 新的学生作业
     * @param newTopicV1s 新的题目数据
     * @param newResult 新的结果集
     */
    private void updateDatabaseData(boolean isCorrect, Set<String> topicIdsSet, WorkV1 work, Map<String, TopicAllV1> newTopicAlls,
                                    Map<String, StudentWorkV1> newStudentWorks, Map<String, TopicV1> newTopicV1s,
                                    Map<String, ResultV1> newResult) {
        // Steps run in a fixed order: work, topic-level data, student works, topics, results, show
        // boards, then choice results. Each old map is read just before its own update.
        String workId = work.getWorkId();
        WorkV1 oldWork = DataUtils.queryWork(workId);
        updateWork(work, isCorrect, oldWork);
        // Stored topic-level data is looked up only for the ids present in this response.
        Map<String, TopicAllV1> oldTopicAlls = DataUtils.queryTopicAllMap(workId, newTopicAlls == null ? null : newTopicAlls.keySet());
        updateTopicAll(newTopicAlls, oldTopicAlls);
        // Stored student works, topics and results are all looked up by the student-work ids of
        // this response, so the comparison covers only those students and records of other
        // students are not read.
        Map<String, StudentWorkV1> oldStudentWorks = DataUtils.queryStudentWorkMap(
                newStudentWorks == null ? null : newStudentWorks.keySet());
        updateStudentWork(newStudentWorks, oldStudentWorks);
        Map<String, TopicV1> oldTopicV1s = DataUtils.queryTopicMap(
                newStudentWorks == null ? null : newStudentWorks.keySet());
        updateTopic(newTopicV1s, oldTopicV1s);
        Map<String, ResultV1> oldResults = DataUtils.queryResultMap(
                newStudentWorks == null ? null : newStudentWorks.keySet());
        updateResult(work.getWorkId(), topicIdsSet, newResult, oldResults);
        //保存板书
        updateShowBoard(work.getWorkId(), work.getShowBoardTopicBeans());
        DataUtils.updateChoiceResult(workId);
    }

    private void updateShowBoard(String workId, List<ShowBoardTopicBean> showBoardTopicBeanList) {
        DataUtils.saveShowBoard(workId, showBoardTopicBeanList);
    }

    /**
     * 更新作业本
     * @param newWork 新的数据
     * @param isCorrect 是否已批
     * @param oldWork 老数据
     */
    private void updateWork(WorkV1 newWork, boolean isCorrect, WorkV1 oldWork) {
        // Without a stored work, the new one is saved as parsed, with only the requested list's
        // update time set.
        if (oldWork != null) {
            // An empty headnote path, for example when nothing was downloaded, keeps the stored
            // one.
            if (TextUtils.isEmpty(newWork.getHeadnotePath())) {
                newWork.setHeadnotePath(oldWork.getHeadnotePath());
            }
            // Keeps the other list's server time, so loading one list does not reset the next
            // request for the other; a corrected load copies noCorrectUpdateTime from the stored
            // work.
            if (isCorrect) {
                newWork.setNoCorrectUpdateTime(oldWork.getNoCorrectUpdateTime());
            } else {
                newWork.setCorrectUpdateTime(oldWork.getCorrectUpdateTime());
            }
        }
        DataUtils.saveWork(newWork);
    }

    /**
     * 更新作业本数据
     * @param newMap 新的
     * @param oldMap 老数据
     */
    private void updateTopicAll(Map<String, TopicAllV1> newMap, Map<String, TopicAllV1> oldMap) {
        //新增
        Map<String, TopicAllV1> tempMap = DataUtils.getDiffMap(newMap, oldMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
        //删除
        tempMap = DataUtils.getDiffMap(oldMap, newMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getTopicAllV1Service().delete(TopicUtils.covertValue(tempMap));
        }
        //更新
        tempMap = DataUtils.getSameMap(newMap, oldMap);
        // The loop reads each id from both maps, so it relies on getSameMap returning ids present
        // in both; a null oldMap skips this pass.
        if (tempMap != null && tempMap.size() > 0 && oldMap != null) {
            Set<String> theIds = tempMap.keySet();
            //新数据没有本地路径时，沿用老数据的路径
            for (String id : theIds) {
                TopicAllV1 newTopicAll = newMap.get(id);
                TopicAllV1 oldTopicAll = oldMap.get(id);
                if (TextUtils.isEmpty(newTopicAll.getPath())) {
                    newTopicAll.setPath(oldTopicAll.getPath());
                }
            }
            DBUtil.getTopicAllV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
    }

    /**
     * 更新学生的作业本
     * @param newMap 新的学生作业本
     * @param oldMap 老的学生作业本
     */
    private void updateStudentWork(Map<String, StudentWorkV1> newMap, Map<String, StudentWorkV1> oldMap) {
        //新增
        Map<String, StudentWorkV1> tempMap = DataUtils.getDiffMap(newMap, oldMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
        //删除
        tempMap = DataUtils.getDiffMap(oldMap, newMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getStudentWorkV1Service().delete(TopicUtils.covertValue(tempMap));
        }
        //更新
        tempMap = DataUtils.getSameMap(newMap, oldMap);
        // Same three passes as updateTopicAll, here carrying over each student's headnote path.
        if (tempMap != null && tempMap.size() > 0 && oldMap != null) {
            Set<String> theIds = tempMap.keySet();
            //新数据没有本地路径时，沿用老数据的路径
            for (String id : theIds) {
                StudentWorkV1 newStudentWork = newMap.get(id);
                StudentWorkV1 oldStudentWork = oldMap.get(id);
                if (TextUtils.isEmpty(newStudentWork.getHeadnotePath())) {
                    newStudentWork.setHeadnotePath(oldStudentWork.getHeadnotePath());
                }
            }
            DBUtil.getStudentWorkV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
    }

    /**
     * 更新题目
     * @param newMap 新的题目
     * @param oldMap 老的题目
     */
    private void updateTopic(Map<String, TopicV1> newMap, Map<String, TopicV1> oldMap) {
        //新增
        Map<String, TopicV1> tempMap = DataUtils.getDiffMap(newMap, oldMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
        //删除
        tempMap = DataUtils.getDiffMap(oldMap, newMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getTopicV1Service().delete(TopicUtils.covertValue(tempMap));
        }
        //更新
        tempMap = DataUtils.getSameMap(newMap, oldMap);
        if (tempMap != null && tempMap.size() > 0 && oldMap != null) {
            Set<String> theIds = tempMap.keySet();
            //新数据没有本地路径时沿用老数据的路径，并保留重置订正的标识
            for (String id : theIds) {
                TopicV1 newTopicV1 = newMap.get(id);
                TopicV1 oldTopicV1 = oldMap.get(id);
                if (TextUtils.isEmpty(newTopicV1.getPath())) {
                    newTopicV1.setPath(oldTopicV1.getPath());
                }
                // For topics already stored, the reset-revise flag is copied from the stored topic
                // unconditionally, so the value from the server is discarded.
                newTopicV1.setResetRevise(oldTopicV1.isResetRevise());
            }
            DBUtil.getTopicV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
    }

    /**
     * 更新结果集
     * @param workId 作业id
     * @param topicIdsSet 题目id
     * @param newMap 新的
     * @param oldMap 老的
     */
    private void updateResult(String workId, Set<String> topicIdsSet, Map<String, ResultV1> newMap, Map<String, ResultV1> oldMap) {
        //新增
        Map<String, ResultV1> tempMap = DataUtils.getDiffMap(newMap, oldMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        }
        //删除
        tempMap = DataUtils.getDiffMap(oldMap, newMap);
        if (tempMap != null && tempMap.size() > 0) {
            DBUtil.getResultV1Service().delete(TopicUtils.covertValue(tempMap));
        }
        //更新
        tempMap = DataUtils.getSameMap(newMap, oldMap);
        // kvs collects write-score config entries and is written to ConstConfigHelper at the end,
        // even when it is empty.
        Map<String, Object> kvs = new HashMap<>();
        if (tempMap != null && tempMap.size() > 0 && oldMap != null) {
            //手动修改的标识
            Map<String, Boolean> modify = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIdsSet);
            Set<String> theIds = tempMap.keySet();
            for (String id : theIds) {
                ResultV1 newResultV1 = newMap.get(id);
                ResultV1 oldResultV1 = oldMap.get(id);
                Boolean theModify = modify.get(newResultV1.getTopicId());
                // Results of hand-edited topics lose proof state and write score, and their config
                // entries become empty strings. For example, a result with write score 5 on an
                // edited topic is stored with a null score, and kvs gets empty values under both
                // keys.
                if (theModify != null && theModify) {
                    newResultV1.setTeacherProof(0);
                    newResultV1.setProofreadResultChanged(false);
                    newResultV1.setWriteScore(null);
                    newResultV1.setWriteScoreText(null);
                    kvs.put(DBUtils.getKeyByWriteScore(newResultV1), "");
                    kvs.put(DBUtils.getKeyByWriteScoreStr(newResultV1), "");
                } else {
                    //保留教师修改的作答状态
                    newResultV1.setTeacherProof(oldResultV1.getTeacherProof());
                    newResultV1.setProofreadResultChanged(oldResultV1.isProofreadResultChanged());
                    // Config entries are rewritten only when the result's toString text differs
                    // from the stored one, compared after the two proof fields were copied from
                    // the stored result.
                    if (!TextUtils.equals(newResultV1.toString(), oldResultV1.toString())) {
                        kvs.put(DBUtils.getKeyByWriteScore(newResultV1), newResultV1.getWriteScore());
                        kvs.put(DBUtils.getKeyByWriteScoreStr(newResultV1), newResultV1.getWriteScoreText());
                    }
                }
            }
            DBUtil.getResultV1Service().insertOrUpdate(TopicUtils.covertValue(tempMap));
        } else if (newMap != null && newMap.size() > 0){
            //手动修改的标识
            Map<String, Boolean> modify = TopicScoreManager.Companion.isModifyTopicScores(workId, topicIdsSet);

            // This branch runs when no stored result overlaps or nothing is stored. Results of
            // hand-edited topics are reset and saved again with DBUtils.saveResult, while the
            // others only contribute their write scores to kvs.
            List<ResultV1> resultV1List = new ArrayList<>();
            //新增题
            Set<String> theIds = newMap.keySet();
            for (String id : theIds) {
                ResultV1 newResultV1 = newMap.get(id);
                Boolean theModify = modify.get(newResultV1.getTopicId());
                if (theModify != null && theModify) {
                    newResultV1.setTeacherProof(0);
                    newResultV1.setProofreadResultChanged(false);
                    newResultV1.setWriteScore(null);
                    newResultV1.setWriteScoreText(null);
                    resultV1List.add(newResultV1);
                    kvs.put(DBUtils.getKeyByWriteScore(newResultV1), "");
                    kvs.put(DBUtils.getKeyByWriteScoreStr(newResultV1), "");
                } else {
                    kvs.put(DBUtils.getKeyByWriteScore(newResultV1), newResultV1.getWriteScore());
                    kvs.put(DBUtils.getKeyByWriteScoreStr(newResultV1), newResultV1.getWriteScoreText());
                }
            }
            if (!resultV1List.isEmpty()) {
                DBUtils.saveResult(resultV1List);
            }
        }
        // Config values are written in one batch after either branch.
        ConstConfigHelper.putMapValues(kvs);
    }

    /**
     * 解析统计
     * @param been 题目资源
     * @param work 作业实体类
     * @param preDownloadMap 过程中下载的路径
     * @param callback 回调
     */
    private void statistics(List<ResourceBean> been, WorkV1 work, Map<String, Set<String>> preDownloadMap,
                            RequestCallback<List<ItemEntity>> callback) {
        String workId = work.getWorkId();
        // Student selection comes from mWorkId and mIsCorrect, not from the work argument, so the
        // offline and online paths select students the same way.
        Map<String, Set<String>> questionIndexMap = DataUtils.queryStuWorkIdMap(mWorkId, mIsCorrect);
        //学生作业id
        Set<String> stuWorkIdsNoQuestionIds = questionIndexMap == null ? null : questionIndexMap.keySet();
        List<ItemEntity> items = new ArrayList<>();
        List<String> lectureExistIds = LectureExistsResponse.getLectureExistsByWorkId(workId);
        //选择题作答记录
        Map<String, ChoiceAnswerRecordBean> choiceAnswerMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        for (ResourceBean bean : been) {
            QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
            String questionId = questionInfo.getQuestionId();
            //讲解判断
            Set<String> questionIds = new HashSet<>();
            //如果是一题多问，题id为总题id和子题id的总和
            questionIds.add(questionId);
            // For child-question layouts with child ids, the lecture check covers the parent and
            // every child id; parent Q with children a and b checks {Q, a, b}.
            if (TopicUtils.isChildQuestionLayout(questionInfo.getQuestionLayoutType())
                    && !Utils.isListEmpty(bean.getChildQuestionIds())) {
                questionIds.addAll(bean.getChildQuestionIds());
            }
            boolean existsLecture = ParseUtils.isExistesLecture(lectureExistIds, questionIds);
            bean.setShowLecture(existsLecture);

            List<ResourceBean> childList = bean.getChildList();
            if (childList != null) {
                for (ResourceBean resourceBean : childList) {
                    resourceBean.getmQuestionInfo();
                }
            }

            // Title resources become header items with the question number and stem joined as
            // text; all other resources become question items.
            if (bean.isTitle()) {
                items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, bean.getmQuestionInfo().getQuestionNumber() + bean.getmQuestionInfo().getStemContent()));
            } else {
                QTQuestion question;
                try {
                    ChoiceAnswerRecordBean choiceAnswerRecordBean = choiceAnswerMap.get(questionId);
                    if (choiceAnswerRecordBean == null) {
                        question = ViewUtils.getQuestion(0, bean, mWorkVersion);
                    } else {
                        question = ViewUtils.getQuestion(0, bean, mWorkVersion, choiceAnswerRecordBean);
                    }
                    // The built question is filled in three steps: all-correct data for this work,
                    // statistics using the student index map and the non-editable flag, then
                    // student answer entities.
                    DataUtils.setAllCorrect(question, workId);
                    //kv映射
                    DataUtils.setStatisticsByAllCorrect(question, bean,
                            StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(bean, questionIndexMap), isNoProofreadWork());
                    DataUtils.setStuAnswerEntitiesByAllCorrect(question, stuWorkIdsNoQuestionIds);
                    items.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, new WorkTopicBean(bean, question)));
                } catch (TypeException e) {
                    LogManager.Companion.getInstance().writeException("总批-->\n\n" + e.getMessage());
                }
            }
        }

        // Headnote text is read for getHeadnote before the items are delivered.
        headnote = DataPacketUtils.readString(work.getHeadnotePath());
        // Items are delivered before the pre-edit downloads start, so the list shows without
        // waiting for them.
        callback.callbackSuccess(items);

        // Each topic key with URLs gets its own download, with setTopicId set to that key. No
        // callback is attached, so failures here do not reach the caller.
        if (preDownloadMap != null && preDownloadMap.size() > 0) {
            for (Map.Entry<String, Set<String>> entry : preDownloadMap.entrySet()) {
                String topicId = entry.getKey();
                Set<String> urls = entry.getValue();
                if (topicId != null && urls != null && !urls.isEmpty()) {
                    //顺便异步下载学生的预编辑内容
                    DownloadEntity downloadEntity = new DownloadEntity(102, urls);
                    downloadEntity.setSaveDir(workId);
                    downloadEntity.setWorkId(workId);
                    downloadEntity.setTopicId(topicId);
                    DownloadFileManager.getInstance().download(downloadEntity);
                }
            }
        }
    }

    @Override
    public void submit(boolean isExam, RequestCallback<String> callback) {
        // Submit also runs on the Task executor. Its checks run in order: work id, question
        // resources, offline mode, network, then each local table; any failure stops with the
        // callback.
        Task.getInstance().executor(() -> {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "开始上交批改信息");
            callback.callbackProgress(10, "");
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传递过来的作业ID为空，请将问题反馈给星云老师");
                return;
            }
            boolean isFilterTitle = TopicUtils.isFilterTitle(workFlag);
            // Resources are rebuilt so the body and the write-score lookups use current question
            // data.
            List<ResourceBean> beanList = TopicUtils.getResourceBeen(mWorkId, true, null, isFilterTitle, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    oriQuestionIdsList = strings;
                    return null;
                }
            }, null);
            if (beanList == null || beanList.size() <= 0) {
                callback.callbackFail(10006, "缺少题目信息");
                return;
            }

            // Offline mode is refused before the network check, so a disconnected device in
            // offline mode reports OFFLINE_STATE.
            if (XhTchApplication.isOffline()) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
                return;
            }
            //查询出库存中的未上交的数据
            WorkV1 work = DataUtils.queryWork(mWorkId);
            if (work == null) {
                LogManager.Companion.getInstance().write(mWorkId, "AllCorrect work is null");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给星云老师!");
                return;
            }
            List<TopicAllV1> allV1s = DataUtils.queryTopicsAll(mWorkId);
            // Student works are filtered by a state chosen from mIsCorrect, 6 for the corrected
            // list and 4 otherwise, so submit uses the list picked by the last load. State 6 is
            // also what getSubmitParams sets before sending.
            Map<String, StudentWorkV1> studentWorkMap = DataUtils.queryStudentWorkMap(mWorkId, mIsCorrect ? 6 : 4);
            if (studentWorkMap == null || studentWorkMap.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "AllCorrect submit studentWorkMap isEmptyOrNull---->" + studentWorkMap + ",mIsCorrect--->" + mIsCorrect);
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给星云老师!");
                return;
            }

            Set<String> studentWorkIds = studentWorkMap.keySet();
            // Topics and results are loaded by the selected student-work ids; an empty topic or
            // result list stops the submit with the same message as a missing work.
            List<TopicV1> topicV1s = DBUtils.queryTopics(studentWorkIds);
            if (topicV1s == null || topicV1s.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "AllCorrect submit topics isEmptyOrNull---->" + studentWorkIds);
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给星云老师!");
                return;
            }

            List<ResultV1> resultV1s = DataUtils.queryResults(studentWorkIds);
            if (resultV1s == null || resultV1s.size() <= 0) {
                LogManager.Companion.getInstance().write(mWorkId, "AllCorrect submit results isEmptyOrNull");
                callback.callbackFail("未查询到本地有需要上交的作业，请将问题反馈给星云老师!");
                return;
            }
            uploadFile(beanList, work, allV1s, studentWorkMap, topicV1s, resultV1s, isExam, callback);
        });
    }

    @Override
    public Boolean isCorrect() {
        return mIsCorrect;
    }

    @Override
    public String getHeadnote() {
        // Returns an empty string when no headnote has been read, and clears the field so a second
        // call also returns an empty string until statistics runs again.
        String temp = headnote == null ? "" : headnote;
        headnote = null;
        return temp;
    }

    /**
     * 上传整个作业本
     * @param been 题目资源
     * @param work 作业实体类
     * @param allV1s 作业本数据
     * @param studentWorkMap 学生的作业本
     * @param topicV1s 题目数据
     */
    private void uploadFile(List<ResourceBean> been,
                            WorkV1 work,
                            List<TopicAllV1> allV1s,
                            Map<String, StudentWorkV1> studentWorkMap,
                            List<TopicV1> topicV1s,
                            List<ResultV1> resultV1s,
                            boolean isExam,
                            RequestCallback<String> callback) {
        // Collects local files to upload via FileManager.setPath: the work headnote, topic-level
        // files, each student's headnote and each topic file.
        List<String> paths = new ArrayList<>();
        FileManager.setPath(paths, work.getHeadnotePath());
        if (allV1s != null) {
            for (TopicAllV1 v : allV1s) {
                FileManager.setPath(paths, v.getPath());
            }
        }
        for (StudentWorkV1 v : studentWorkMap.values()) {
            FileManager.setPath(paths, v.getHeadnotePath());
        }
        for (TopicV1 v : topicV1s) {
            FileManager.setPath(paths, v.getPath());
        }

        // With no local files, the body is built at once with null responses, so the stored URLs
        // are sent unchanged.
        if (paths.size() > 0) {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "开始上传批改内容");
            callback.callbackProgress(35, "");
            long start = System.currentTimeMillis();
            FileManager.uploadMultiBatch(paths)
                    .setSaveOfSuccess(false)
                    .setOnSuccessListener(urls -> {
                        LogUtils.INSTANCE.d(AllCorrectModel.class, "即将上传成功");
                        callback.callbackProgress(85, "");
                        uploadFileSuccess(been, work, allV1s, studentWorkMap, topicV1s, resultV1s, urls, isExam, callback);
                    })
                    .setOnProgressListener((progress, msg) -> {
                        long cur = System.currentTimeMillis();
                        // Progress climbs by one per 500 ms from 35 and is capped at 84, below the
                        // 85 sent on success; 10 s elapsed gives 35 + 20 = 55.
                        long offset = 35 + (cur - start) / 500;
                        if (offset >= 85) {
                            offset = 84;
                        }
                        callback.callbackProgress((int) offset, msg);
                    })
                    .setOnFailedListener(msg -> callback.callbackFail(msg))
                    .startSync();
        } else {
            LogUtils.INSTANCE.d(AllCorrectModel.class, "即将上传成功");
            callback.callbackProgress(85, "");
            uploadFileSuccess(been, work, allV1s, studentWorkMap, topicV1s, resultV1s, null, isExam, callback);
        }
    }

    /**
     * 上传文件成功的回调
     * @param been 题目资源
     * @param work 作业实体类
     * @param allV1s 作业本数据
     * @param studentWorkMap 学生的作业本
     * @param topicV1s 题目数据
     * @param resultV1s 结果集
     * @param callback 回调
     */
    private void uploadFileSuccess(List<ResourceBean> been,
                                   WorkV1 work,
                                   List<TopicAllV1> allV1s,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topicV1s,
                                   List<ResultV1> resultV1s,
                                   Map<String, String> responses,
                                   boolean isExam,
                                   RequestCallback<String> callback) {
        // A JSONException while building the body is logged and reported, and nothing is sent.
        try {
            String params = getSubmitParams(been, work, allV1s, studentWorkMap, topicV1s, resultV1s, responses);
            LogManager.Companion.getInstance().write(work.getWorkId(), "总批--开始上传作业---->" + params);
            // Homework and exam submissions share the body and differ only in endpoint and log
            // text.
            if (!isExam) {
                sendRequestSubmit(work.getWorkId(), params, studentWorkMap, resultV1s, callback);
            } else {
                sendRequestExamSubmit(work.getWorkId(), params, studentWorkMap, resultV1s, callback);
            }
        } catch (JSONException e) {
            LogManager.Companion.getInstance().write(work.getWorkId(), "总批--上传作业参数异常---->" + e.getMessage());
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * 组装参数
     * @param been 题目资源
     * @param work 作业实体类
     * @param allV1s 作业本数据
     * @param studentWorkMap 学生的作业本
     * @param topicV1s 题目数据
     * @param resultV1s 结果集
     * @param responses 上传的结果
     * @return String 参数json
     */
    private String getSubmitParams(List<ResourceBean> been,
                                   WorkV1 work,
                                   List<TopicAllV1> allV1s,
                                   Map<String, StudentWorkV1> studentWorkMap,
                                   List<TopicV1> topicV1s,
                                   List<ResultV1> resultV1s,
                                   Map<String, String> responses) throws JSONException {
        // Each local path found in responses is replaced by its uploaded URL, and entries whose
        // path is not in responses keep their stored URL; a topic whose path p maps to URL u is
        // sent with u.
        if (responses != null && responses.size() > 0) {
            String headNotePath = work.getHeadnotePath();
            if (responses.containsKey(headNotePath)) {
                work.setHeadnoteUrl(responses.get(headNotePath));
            }
            if (allV1s != null) {
                for (TopicAllV1 v : allV1s) {
                    String path = v.getPath();
                    if (responses.containsKey(path)) {
                        v.setUrl(responses.get(path));
                    }
                }
            }
            for (StudentWorkV1 v : studentWorkMap.values()) {
                String path = v.getHeadnotePath();
                if (responses.containsKey(path)) {
                    v.setHeadnoteUrl(responses.get(path));
                }
            }
            for (TopicV1 v : topicV1s) {
                String path = v.getPath();
                if (responses.containsKey(path)) {
                    v.setUrl(responses.get(path));
                }
            }
        }

        //先修改状态
        for (StudentWorkV1 v : studentWorkMap.values()) {
            //学生作业本状态---批改完成
            v.setState(6);
        }

        // The state 6 set above exists only in memory until the server accepts the submission.
        // Topics are then indexed by DataUtils.getKey so that results can find them.
        Map<String, TopicV1> topicMap = new HashMap<>(topicV1s.size());
        for (TopicV1 v : topicV1s) {
            topicMap.put(DataUtils.getKey(v), v);
        }

        // Each result is attached to its topic by area: 1 for stem, 2 for sub-question, 3 for
        // revise. Other area values attach nothing, but the topic is still put on the student
        // work. Results without a matching topic are logged and skipped.
        for (ResultV1 v : resultV1s) {
            String studentId = v.getStudentWorkId();
            StudentWorkV1 studentWork = studentWorkMap.get(studentId);
            // The key is rebuilt from the student-work id and topic id with getKeyByTopic, which
            // must match what getKey produced for the topic for the lookup to succeed.
            String key = DataUtils.getKeyByTopic(studentId, v.getTopicId());
            TopicV1 topicV1 = topicMap.get(key);
            if (topicV1 == null) {
                LogManager.Companion.getInstance().write(mWorkId, "getSubmitParams 中获取topicMap.get(" + key + ") 为null了，跳过该循环");
                continue;
            }
            switch (v.getArea()) {
                //题干
                case 1:
                    topicV1.setStemResult(v);
                    break;
                //小题结果
                case 2:
                    topicV1.putResult(v);
                    break;
                //订正
                case 3:
                    topicV1.setReviseResult(v);
                    break;
            }
            studentWork.putTopic(topicV1);
        }
        //上传的根对象
        JSONObject root = new JSONObject();
        // The work part carries the id, the headnote URL and the topic-level data converted by
        // toJsonByTopicsAll.
        JSONObject workJson = new JSONObject();
        ParseUtils.put(workJson, "workId", work.getWorkId());
        ParseUtils.put(workJson, "headNote", work.getHeadnoteUrl());
        ParseUtils.put(workJson, "topics", ParseUtils.toJsonByTopicsAll(allV1s));
        root.put("work", workJson);

        JSONArray studentArray = new JSONArray();
        //写个异步线程存储一下所有的数据
        Task.getInstance().executor(() -> {
            if (!Utils.isListEmpty(studentWorkMap.values()) && !Utils.isListEmpty(been)) {
                Gson gson = new Gson();
                String studentWorkMapJson = gson.toJson(studentWorkMap);
                String beenJson = gson.toJson(been);
                LogManager.Companion.getInstance().write("总批" + mWorkId + "数据", "studentWorkMap:" + studentWorkMapJson + "------been:" + beenJson);
            }
        });

        // quoteIds collects the config keys of the write scores to read back. With resources
        // present, only results whose question has a write score per isExistWriteScore contribute;
        // with null resources, every non-null result does.
        Set<String> quoteIds = new HashSet<>();
        for (int i = 0; i < resultV1s.size(); i++) {
            ResultV1 v = resultV1s.get(i);
            //判断非空 和是否存在写入的分数
            if (v != null) {
                if (been != null) {
                    String questionId = v.getQuestionId();
                    for (ResourceBean resourceBean : been) {
                        if (resourceBean != null
                                && resourceBean.getmQuestionInfo() != null
                                && TextUtils.equals(resourceBean.getmQuestionInfo().getQuestionId(), questionId)
                                && ParseUtils.isExistWriteScore(resourceBean)) {
                            quoteIds.add(DBUtils.getKeyByWriteScore(resultV1s.get(i)));
                            quoteIds.add(DBUtils.getKeyByWriteScoreStr(resultV1s.get(i)));
                            break;
                        }
                    }
                } else {
                    quoteIds.add(DBUtils.getKeyByWriteScore(resultV1s.get(i)));
                    quoteIds.add(DBUtils.getKeyByWriteScoreStr(resultV1s.get(i)));
                }
            }
        }
        // Scores are read from ConstConfigHelper, where updateResult wrote them, and passed into
        // each student's JSON.
        Map<String, String> scoreByKeys = ConstConfigHelper.getValueByKeys(quoteIds);
        for (StudentWorkV1 v : studentWorkMap.values()) {
            // Students whose conversion returns null are left out of the array.
            JSONObject studentJson = ParseUtils.toJsonByStudentWorkCorrect(v, been, scoreByKeys, "");
            if (studentJson != null) {
                studentArray.put(studentJson);
            }
        }
        // The student array is sent under workSingleCorrectDtolist next to the work object.
        root.put("workSingleCorrectDtolist", studentArray);
        return root.toString();
    }

    /**
     * 进行请求
     * @param workId 作业id
     * @param params 上传的参数
     * @param studentWorkMap 学生的作业本
     * @param resultV1s 结果集
     * @param callback 回调
     */
    private void sendRequestSubmit(String workId, String params, Map<String, StudentWorkV1> studentWorkMap, List<ResultV1> resultV1s,
                                   RequestCallback<String> callback) {
        // PUT to the homework endpoint with the built JSON string as the body.
        String url = String.format("/v2/t/works/%s/multipleCorrectWork/", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(params)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        //保存本地的批改数据
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        DBUtils.saveResult(resultV1s);
                        LogManager.Companion.getInstance().write(workId, "-------总批--上传作业成功-----" + response);
                        callback.callbackSuccess("上交成功");
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        LogManager.Companion.getInstance().write(workId, "------总批--上传作业失败---->code" + code + ",msg----->" + msg + ",httpMsg----->" + httpMsg);
                        // Failure passes the code and messages through, with a fallback text for
                        // display.
                        callback.callbackFail(code, msg, httpMsg, "上交作业失败");
                    }
                });
    }

    /**
     * 进行考试的请求
     * @param workId 作业id
     * @param params 上传的参数
     * @param studentWorkMap 学生的作业本
     * @param resultV1s 结果集
     * @param callback 回调
     */
    private void sendRequestExamSubmit(String workId, String params, Map<String, StudentWorkV1> studentWorkMap, List<ResultV1> resultV1s,
                                   RequestCallback<String> callback) {
        // Exam endpoint; success and failure handling match sendRequestSubmit, including saving
        // local data only on success.
        String url = String.format("/api/v4/pub/t/exams/%s/multipleCorrect", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .setParams(params)
                .setTimeOut(60)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        //保存本地的批改数据
                        DBUtils.saveStudentWorks(TopicUtils.covertValue(studentWorkMap));
                        DBUtils.saveResult(resultV1s);
                        LogManager.Companion.getInstance().write(workId, "-------考试总批--上传考试作业成功-----" + response);
                        callback.callbackSuccess("上交成功");
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        LogManager.Companion.getInstance().write(workId, "------考试总批--上传考试作业失败---->code" + code + ",msg----->" + msg + ",httpMsg----->" + httpMsg);
                        callback.callbackFail(code, msg, httpMsg, "上交作业失败");
                    }
                });
    }
}
