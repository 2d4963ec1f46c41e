/*
 * Lets a teacher correct one question of a homework across all students. It keeps a filtered,
 * ordered question list, built once and cached, and moves through it relative to a default or
 * current question on a background task. Loading a question's handwriting first tries StoreQueue's
 * memory data. On a miss it looks up each student's cut images, downloads any remote ones, reads
 * their data packets and builds the QTQuestion with statistics and student answers. That
 * QTQuestion is kept in a field, so getInitData and onChange only see it after a load succeeds.
 * Show-board saves and deletes go to the server first and are mirrored in the local store on
 * success.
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
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.xh.acldtch.module.work.bean.ShowBoardRequestBean;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.model.ISingleTopicCorrectModel;
import com.xh.acldtch.module.work.utils.StuDataOldToNew;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.worker.cs.CorrectConfig;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds navigation state (cached list, current question, default target) and the last loaded
 * question, so one instance serves one homework screen.
 */
public class SingleTopicCorrectModel implements ISingleTopicCorrectModel {
    /**
     * Filtered question list built lazily by getTopicBeen; getQuestionInfo clears it when called
     * with offset 0 so the next lookup rebuilds it.
     */
    private List<ResourceBean> mBeen;
    /**
     * Last question returned by getQuestionInfo; it anchors relative moves once defaultTopicId has
     * been used.
     */
    private ResourceBean currBean;
    // 接口判断滑动标记
    private boolean isDesc = false;
    /**
     * Many methods stop early, or skip their local store update, when this is empty.
     */
    private String mWorkId;// 作业 Id
    // 作业版本
    private int mWorkVersion = WorkVersion.WORK_3_0;
    // 默认跳转
    private String defaultTopicId;
    // 错选几跳转
    private int defaultIndex;
    // 是否批改
    private boolean mIsCorrected;
    // 作业开关
    private int workFlag = 1;
    // 原试题排序
    private List<String> oriQuestionIdsList = null;
    // 是否是未校正作业
    private boolean isNoProofreadWork = false;
    // 作业类型
    private int workMode = 1;
    // 选择题选择结果
    private Map<String, ChoiceAnswerRecordBean> choiceAnswerRecordBeanMap;

    /**
     * Set either from StoreQueue memory data or by loadQtQuestion, and read by getInitData; it
     * stays null until a handwriting load succeeds.
     */
    private QTQuestion question = null;
    /**
     * Flattened student infos rebuilt on each getInitData call and handed back unchanged by
     * getStuInfoList.
     */
    private List<QTStuInfo> stuInfoList = new ArrayList<>();

    /**
     * defaultTopicId and defaultIndex are consumed once: the first successful navigation clears
     * the topic, and the first question load clears the index.
     */
    public SingleTopicCorrectModel(String workId, boolean isCorrected, String topicId, int index) {
        mWorkId = workId;
        mIsCorrected = isCorrected;
        defaultTopicId = topicId;
        defaultIndex = index;
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(mWorkId);
        // If the homework is not in the local table, the field defaults stay: version WORK_3_0,
        // flag 1, mode 1, not the non-proofread case.
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (homeWorkListBean != null) {
            mWorkVersion = homeWorkListBean.getWorkVersion();
            // Treated as non-proofread when proofreadState is anything other than 0, or the work
            // mode is 2, even if proofread state is 0.
            if (homeWorkListBean.getProofreadState() != 0 || homeWorkListBean.getWorkMode() == 2)
                isNoProofreadWork = true;
            workFlag = homeWorkListBean.getWorkFlag();
            workMode = homeWorkListBean.getWorkMode();
        }
    }

    /**
     * 作业类型
     */
    public int getWorkMode() {
        // Copied from the local homework record in the constructor; 1 if no record was found.
        return workMode;
    }

    /**
     * 是否是未校正作业
     */
    public boolean isNoProofreadWork() {
        // Decided once in the constructor; loadQtQuestion passes it into the statistics setup.
        return isNoProofreadWork;
    }

    public List<ResourceBean> getQuestionResourceBeans() {
        // Returns the cached filtered list, or null without touching the cache when the work id is
        // empty.
        return TextUtils.isEmpty(mWorkId) ? null : getTopicBeen(mWorkId);
    }

    public List<String> getOldQuestionIds() {
        // Null until the first getTopicBeen call, whose TopicUtils callback fills it.
        return oriQuestionIdsList;
    }

    /**
     * Only the sign of offset sets isDesc, while its value is the step size. A zero offset keeps
     * the previous direction and only drops the cached list.
     */
    public void getQuestionInfo(int offset, RequestCallback<ResourceBean> callback) {
        if (offset < 0) {
            isDesc = true;
        } else if (offset > 0) {
            isDesc = false;
        } else {
            // 说明需要从头开始获取题目
            mBeen = null;
        }
        // The lookup and every callback run inside the task given to Task's executor, not on the
        // caller's stack.
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传过来的作业ID为空");
                return;
            }
            List<ResourceBean> topics = getTopicBeen(mWorkId);
            if (topics == null || topics.size() <= 0) {
                callback.callbackFail("读取题目资源失败");
                return;
            }
            ResourceBean bean = null;
            // A pending default target wins over currBean. With neither, a null id makes the
            // lookup start from index 0. Example: five questions, currBean at index 3, offset 1
            // gives index 4, while offset 2 gives 5, which is out of range and fails with "没有了".
            if (defaultTopicId != null) {
                bean = getTopicBeanById(topics, defaultTopicId, offset);
            } else {
                if (currBean != null)
                    bean = getTopicBeanById(topics, currBean.getmQuestionInfo().getQuestionId(), offset);
                else
                    bean = getTopicBeanById(topics, null, offset);
            }
            if (bean == null) {
                callback.callbackFail("没有了");
                return;
            }
            // Cleared only after a question is found, so a failed first lookup retries from the
            // same default target.
            defaultTopicId = null;
            currBean = bean;
            callback.callbackSuccess(bean);
        });
    }

    /**
     * Memory data is asked for with type 2; a non-null value becomes the current question
     * directly, while null falls back to reading packets from disk or network.
     */
    public void onLoadHandwriting(ResourceBean resourceBean, RequestCallback<QTQuestion> readCallback) {
        if (TextUtils.isEmpty(mWorkId)) {
            readCallback.callbackFail("加载笔迹的时候，发现传过来的作业ID为空");
            return;
        }
        StoreQueue.getInstance().getMemoryData(mWorkId, resourceBean.getmQuestionInfo().getQuestionId(),
                2, value -> {
                    if (value == null)
                        readDataPacket(mWorkId, resourceBean, readCallback);
                    else {
                        question = value;
                        readCallback.callbackSuccess(value);
                    }
                });
    }

    /**
     * Posts work, student, teacher, branch and topic. The v4 path is fixed, while the v3 path
     * embeds the teacher id string.
     */
    public void saveShowBoards(boolean isV4Api, long stuId, int branch, String topicId, RequestCallback<String> callback) {
        ShowBoardRequestBean requestBean = new ShowBoardRequestBean();
        requestBean.setWorkId(mWorkId);
        requestBean.setStudentId(stuId);
        requestBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        requestBean.setTopicBranchNo(branch);
        requestBean.setTopicId(topicId);
        String url;
        if (isV4Api)
            url = "/api/v4/pub/t/showBoards";
        else
            url = String.format("/api/v3/pub/t/%s/showBoards", XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST).setParams(requestBean).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String content) {
                // The local copy uses one timestamp for both add and update time. It is skipped
                // for an empty work id, but the callback still gets the response body.
                if (!TextUtils.isEmpty(mWorkId)) {
                    long currentTime = System.currentTimeMillis();
                    ShowBoardTopicBean showBoardTopicBean = new ShowBoardTopicBean();
                    showBoardTopicBean.setWorkId(mWorkId);
                    showBoardTopicBean.setTopicBranchNo(branch);
                    showBoardTopicBean.setTopicId(topicId);
                    showBoardTopicBean.setUpdateTime(currentTime);
                    showBoardTopicBean.setAddTime(currentTime);
                    showBoardTopicBean.setStudentId(stuId);
                    DataUtils.saveShowBoard(showBoardTopicBean);
                }
                callback.callbackSuccess(content);
            }

            @Override
            public void onFailed(int code, String msg, String content) {
                callback.callbackFail(code, msg, content, "保存作业优展失败");
            }
        });
    }

    /**
     * Mirror of saveShowBoards with DELETE. On success the local entry matching work, topic,
     * branch and student is removed.
     */
    public void delShowBoards(boolean isV4Api, long stuId, int branch, String topicId, RequestCallback<String> callback) {
        ShowBoardRequestBean requestBean = new ShowBoardRequestBean();
        requestBean.setWorkId(mWorkId);
        requestBean.setStudentId(stuId);
        requestBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        requestBean.setTopicBranchNo(branch);
        requestBean.setTopicId(topicId);
        String url;
        if (isV4Api)
            url = "/api/v4/pub/t/showBoards";
        else
            url = String.format("/api/v3/pub/t/%s/showBoards", XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE).setParams(requestBean).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String content) {
                if (!TextUtils.isEmpty(mWorkId))
                    DataUtils.delShowBoardByTopic(mWorkId, topicId, branch, stuId);
                callback.callbackSuccess(content);
            }

            @Override
            public void onFailed(int code, String msg, String content) {
                callback.callbackFail(code, msg, content, "删除作业优展失败");
            }
        });
    }

    /**
     * Only later loadQtQuestion calls see the reloaded records; a question already built keeps the
     * answers it was built with.
     */
    public void newChangeAnswer() {
        // 重新赋值选择结果
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(mWorkId);
    }

    /**
     * stuNeedIndexMap keys serve as the student work ids. Question system types 1 and 2 skip image
     * lookup and load with a null packet map; other types do too when no cut-image topics exist.
     */
    private void readDataPacket(String workId, ResourceBean resourceBean, RequestCallback<QTQuestion> readCallback) {
        QuestionPoolContentInfo process = resourceBean.getmQuestionInfo();
        if (process == null) {
            readCallback.callbackFail("题目信息为空");
            return;
        }
        Map<String, Map<Integer, Integer>> stuNeedIndexMap = DataUtils.queryStuNeedIndexMap(resourceBean, mWorkId, mIsCorrected);
        Set<String> studentWorkIds = stuNeedIndexMap == null ? null : stuNeedIndexMap.keySet();
        int type = process.getQuestionSystemType();
        if (type == 1 || type == 2) {
            loadQtQuestion(resourceBean, stuNeedIndexMap, studentWorkIds, null, readCallback);
        } else {
            String questionId = process.getQuestionId();
            List<TopicV1> topics = DBUtils.queryTopics(studentWorkIds, questionId);
            if (topics == null || topics.size() <= 0) {
                // 没有切图的情况
                loadQtQuestion(resourceBean, stuNeedIndexMap, studentWorkIds, null, readCallback);
            } else {
                // A HashSet so a URL shared by several topics is downloaded once; entries not
                // recognised as URLs are left to their stored paths.
                Set<String> urlSet = new HashSet<>();
                for (TopicV1 topic : topics) {
                    if (FileUtil.checkIsUrl(topic.getUrl()))
                        urlSet.add(topic.getUrl());
                }
                if (urlSet.size() > 0) {
                    readCallback.callbackShowProgress("加载中");
                    DownloadEntity entity = new DownloadEntity(102, urlSet);
                    entity.setSaveDir(workId);
                    entity.setWorkId(workId);
                    entity.setTopicId(questionId);
                    // Gives the download the question ids from this one onward in the current
                    // browsing direction; see getTopicIds.
                    entity.setTopicIds(getTopicIds(workId, questionId, isDesc));
                    DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
                        @Override
                        public void onProgress(int p, String id) {
                            readCallback.callbackProgress(p, "下载中");
                        }

                        @Override
                        public void onSuccess(Map<String, String> pathMap) {
                            readCallback.callbackHideProgress();
                            // 更新题目对应的本地地址
                            Set<TopicV1> updateTopics = new HashSet<>();
                            // Only topics whose URL came back in pathMap get a new path and are
                            // saved. The rest keep whatever path they had, and getPaths skips them
                            // if that is empty.
                            for (TopicV1 topic : topics) {
                                String url = topic.getUrl();
                                if (pathMap.containsKey(url)) {
                                    topic.setPath(pathMap.get(url));
                                    updateTopics.add(topic);
                                }
                            }
                            if (updateTopics.size() > 0)
                                DBUtils.saveTopics(updateTopics);
                            readDataPacket(resourceBean, getPaths(topics), stuNeedIndexMap, studentWorkIds, readCallback);
                        }

                        @Override
                        public void onFailed(String id) {
                            readCallback.callbackHideProgress();
                            readCallback.callbackFail(id);
                        }
                    });
                } else
                    readDataPacket(resourceBean, getPaths(topics), stuNeedIndexMap, studentWorkIds, readCallback);
            }
        }
    }

    /**
     * Null for a null or empty list; otherwise the distinct non-empty local paths, which may be an
     * empty set.
     */
    private Set<String> getPaths(List<TopicV1> topics) {
        if (topics == null || topics.size() <= 0) return null;
        Set<String> pathSet = new HashSet<>();
        for (TopicV1 topic : topics) {
            if (!TextUtils.isEmpty(topic.getPath()))
                pathSet.add(topic.getPath());
        }
        return pathSet;
    }

    /**
     * Reads all packet files on up to 100 threads and hands the resulting map to loadQtQuestion
     * from the read callback.
     */
    private void readDataPacket(ResourceBean resourceBean, Set<String> pathSet, Map<String, Map<Integer, Integer>> stuNeedIndexMap,
                                Set<String> studentWorkIds, RequestCallback<QTQuestion> readCallback) {
        DataPacketUtils
                .of(pathSet)
                .setMaxThread(100)
                .setReadCallback(map -> loadQtQuestion(resourceBean, stuNeedIndexMap, studentWorkIds, map, readCallback))
                .read();
    }

    /**
     * 加载批改组件数据
     */
    private void loadQtQuestion(ResourceBean resourceBean, Map<String, Map<Integer, Integer>> needIndexMap, Set<String> studentWorkIds,
                                Map<String, Map<String, DataPacketBean>> map, RequestCallback<QTQuestion> readCallback) {
        // A stored choice-answer record for this question switches to the getQuestion overload
        // that takes it, so the teacher's changed answer is used. Only TypeException is turned
        // into callbackFail; other exceptions propagate.
        try {
            String questionId = resourceBean.getmQuestionInfo().getQuestionId();
            ChoiceAnswerRecordBean answerBean = choiceAnswerRecordBeanMap.get(questionId);
            if (answerBean == null) {
                question = ViewUtils.getQuestion(2, resourceBean, mWorkVersion);
            } else {
                question = ViewUtils.getQuestion(2, resourceBean, mWorkVersion, answerBean);
            }
            // 设置全部展示
            DataUtils.setAllCorrect(question, mWorkId);
            SparseArray<String> answerIndexMap = DataUtils.getAnswerIndexMap(resourceBean);
            DataUtils.setStatisticsByAllCorrect(question, resourceBean, needIndexMap, isNoProofreadWork());
            LogManager.Companion.startTime();
            // studentWorkIds and the packet map may both be null here, when no images exist or the
            // type is 1 or 2.
            DataUtils.setStuAnswerEntitiesBySingleTopicCorrect(mWorkId, question, studentWorkIds, map, answerIndexMap);
            LogManager.Companion.endTime("读取学生数据耗时");
            // Applied only for a positive index and then zeroed, so only the first question load
            // preselects it.
            if (defaultIndex > 0) {
                question.getQTQuestionEntity().setSelectedIndex(defaultIndex);
                defaultIndex = 0;
            }
            readCallback.callbackSuccess(question);
        } catch (TypeException e) {
            readCallback.callbackFail(e.getMessage());
        }
    }

    /**
     * Built once per cache lifetime; the lambda passed to TopicUtils stores the original question
     * order into oriQuestionIdsList and returns null.
     */
    private List<ResourceBean> getTopicBeen(String workId) {
        if (mBeen == null) {
            mBeen = TopicUtils.getResourceBeen(workId, false, null, TopicUtils.isFilterTitle(workFlag), (oriQuestionIdsList) -> {
                SingleTopicCorrectModel.this.oriQuestionIdsList = oriQuestionIdsList;
                return null;
            }, null);
            if (mBeen != null) {
                // Walks backwards so removing index i does not shift the items still to be
                // visited. Removed are title rows, rows without question info, and system types 7
                // and 9.
                for (int i = mBeen.size() - 1; i >= 0; i--) {
                    ResourceBean resBean = mBeen.get(i);
                    if (resBean.isTitle()) {
                        mBeen.remove(i);
                        continue;
                    }
                    QuestionPoolContentInfo info = resBean.getmQuestionInfo();
                    if (info == null) {
                        mBeen.remove(i);
                        continue;
                    }
                    int type = info.getQuestionSystemType();
                    if (type == 7 || type == 9) {
                        mBeen.remove(i);
                        continue;
                    }
                    String questionId = info.getQuestionId();
                    List<ResourceBean> child = resBean.getChildList();
                    if (child != null) {
                        for (ResourceBean item : child) {
                            QuestionPoolContentInfo pInfo = item.getmQuestionInfo();
                        }
                    }
                }
            }
        }
        return mBeen;
    }

    /**
     * The parameter shadows the field of the same name. An empty id, or one not found, leaves
     * currIndex at 0, so the step counts from the first item. Example: id missing, direction -1,
     * index -1, result null.
     */
    private ResourceBean getTopicBeanById(List<ResourceBean> datas, String defaultTopicId, int direction) {
        int currIndex = 0;
        int len = datas.size();
        if (!TextUtils.isEmpty(defaultTopicId)) {
            for (int i = 0; i < len; i++) {
                ResourceBean resourceBean = datas.get(i);
                if (defaultTopicId.equals(resourceBean.getmQuestionInfo().getQuestionId())) {
                    currIndex = i;
                    break;
                }
            }
        }
        int index = currIndex + direction;
        if (index < 0 || index >= len)
            return null;
        return datas.get(index);
    }

    // 根据排序上的id集合
    private List<String> getTopicIds(String workId, String questionId, boolean isDesc) {
        // Collects the ids from questionId to the end of the list, or to the start when isDesc.
        // Example: list [a,b,c,d], questionId b gives [b,c,d] ascending and [b,a] descending. Null
        // if questionId is not in the list.
        List<ResourceBean> datas = getTopicBeen(workId);
        if (datas == null || datas.size() <= 0) return null;
        List<String> ids = null;
        if (isDesc) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                if (ids != null) {
                    ids.add(datas.get(i).getmQuestionInfo().getQuestionId());
                } else {
                    if (questionId.equals(datas.get(i).getmQuestionInfo().getQuestionId())) {
                        ids = new ArrayList<>();
                        ids.add(questionId);
                    }
                }
            }
        } else {
            for (ResourceBean b : datas) {
                if (ids != null) {
                    ids.add(b.getmQuestionInfo().getQuestionId());
                } else {
                    if (questionId.equals(b.getmQuestionInfo().getQuestionId())) {
                        ids = new ArrayList<>();
                        ids.add(questionId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * 重置重选接口
     */
    public void onResetRevise(boolean isV4Api, String questionId, RequestCallback<String> callback) {
        // Sends a PUT with no body; v4 or v2 path. Success reports a fixed message instead of the
        // response body.
        String url;
        if (isV4Api)
            url = String.format("/api/v4/pub/t/works/%s/topics/%s/answers/revise", mWorkId, questionId);
        else
            url = String.format("/v2/t/works/%s/topics/%s/answers/revise/", mWorkId, questionId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String s) {
                callback.callbackSuccess("操作成功");
            }

            @Override
            public void onFailed(int code, String msg, String content2) {
                callback.callbackFail(code, msg, content2, "一键重新接口调用返回失败");
            }
        });
    }

    /**
     * Converts the current question for the given branch, then collects each result entity's
     * student infos. A null result leaves stuInfoList empty and is returned as null.
     */
    public List<? extends QTCorrectStuResultEntity> getInitData(CorrectConfig config, int branch) {
        stuInfoList.clear();
        List<? extends QTCorrectStuResultEntity> result = StuDataOldToNew.INSTANCE.convertSingleCorrect(question, config, branch);
        if (null != result) {
            for (QTCorrectStuResultEntity item : result) {
                stuInfoList.addAll(item.getStuInfoList());
            }
        }
        return result;
    }

    public List<? extends QTCorrectStuResultEntity> getLoadMoreData(CorrectConfig config, int branch) {
        return null;
    }

    public List<? extends QTCorrectStuResultEntity> getRefreshData(CorrectConfig config, int branch) {
        return null;
    }

    /**
     * Ignores config and branch; reflects the last getInitData call.
     */
    public List<QTStuInfo> getStuInfoList(CorrectConfig config, int branch) {
        return stuInfoList;
    }

    /**
     * The memory copy is updated only when question and entity are non-null and more than one
     * student info is passed; otherwise the call does nothing.
     */
    public void onChange(QTQuestion question, int branch, QTResultEntity entity, QTStuInfo... stuInfos) {
        if (null != stuInfos && stuInfos.length > 1 && null != entity && null != question) {
            StuDataOldToNew.INSTANCE.updateQtQuestionMemory(question, entity, stuInfos);
        }
    }
}
