/*
 * Serves one question at a time for per-question correcting and revising of an assignment.
 * getQuestionInfo steps forward or backward through the given question IDs, resolving each against
 * a resource map that is built once per instance. onLoadHandwriting then takes that question from
 * the StoreQueue memory cache or, failing that, downloads the students' handwriting files for it,
 * reads them as data packets and assembles a QTQuestion. getInitData converts whichever question
 * was last stored, so it depends on an earlier load. Work version, flag and mode are read from the
 * database once, in the constructor.
 */
package com.xh.acldtch.module.work.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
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
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.model.ISingleTopicCorrectReviseModel;
import com.xh.acldtch.module.work.utils.StuDataOldToNew;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.module.work.widget.store.StoreQueue;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 单题批改订正
 */
public class SingleTopicCorrectReviseModel implements ISingleTopicCorrectReviseModel {

    //参加批改订正的所有作业题目ID
    private ArrayList<String> topicIds;
    //作业id
    private String mWorkId;
    /**
     * ID to start from on the first getQuestionInfo call; it is cleared after the first successful
     * lookup, after which navigation is relative to currBean.
     */
    private String defaultTopicId;
    /**
     * Bean last returned by getQuestionInfo; its question ID is the anchor for the next relative
     * move.
     */
    private ResourceBean currBean;
    /**
     * Question ID to resource cache filled by getTopicBeenMap; once non-null it is never rebuilt,
     * so later database changes are not picked up.
     */
    private Map<String, ResourceBean> mapBeen;
    /**
     * Direction of the last non-zero move; it decides the order of the topic IDs handed to the
     * downloader.
     */
    private boolean isDesc = false;
    /**
     * 选择题答案Map
     */
    private Map<String, ChoiceAnswerRecordBean> choiceAnswerRecordBeanMap;
    /**
     * 作业版本
     */
    private int mWorkVersion = WorkVersion.WORK_3_0;
    /**
     * Passed to TopicUtils.isFilterTitle when the resource list is built; keeps 1 if the work
     * record is missing.
     */
    private int workFlag = 1;
    /**
     * Filled by the callback given to TopicUtils.getResourceBeen, so it stays null until
     * getTopicBeenMap has run once.
     */
    private List<String> orlQuestionIdsList = null;
    public SingleTopicCorrectReviseModel(String workId, ArrayList<String> topicIds, String defaultTopicId) {
        this.mWorkId = workId;
        this.topicIds = topicIds;
        this.defaultTopicId = defaultTopicId;
        // If no HomeWorkListBean exists for the ID, version, flag and mode keep their field
        // defaults.
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(workId);
        HomeWorkListBean workBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (workBean != null) {
            mWorkVersion = workBean.getWorkVersion();
            workFlag = workBean.getWorkFlag();
            workMode = workBean.getWorkMode();
        }
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * the value assigned from the work record is not overwritten by this default.
     */
    private int workMode = 1;

    @Override
    public int getWorkMode() {
        return workMode;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return orlQuestionIdsList;
    }

    @Override
    public void getQuestionInfo(int dir, RequestCallback<ResourceBean> callback) {
        // A dir of 0 leaves isDesc as it was, so reloading the current question keeps the previous
        // download order.
        if (dir < 0) {
            isDesc = true;
        } else if (dir > 0) {
            isDesc = false;
        }
        // The checks, the resource lookup and every callback below run inside the executor task,
        // not on the caller's thread.
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传过来的作业ID为空");
                return;
            }
            if (topicIds == null || topicIds.size() <= 0) {
                callback.callbackFail("传过来的题目ID集合为空");
                return;
            }
            Map<String, ResourceBean> beanMap = getTopicBeenMap(mWorkId);
            if (beanMap == null || beanMap.size() <= 0) {
                callback.callbackFail("读取题目资源失败");
                return;
            }
            ResourceBean bean = null;
            // The start point is chosen in priority order: the initial default ID, then the
            // current bean, then the head of the list. With topicIds [a, b, c] and currBean b, dir
            // 1 gives c, dir -1 gives a, and dir 1 from c gives index 3, which is out of range, so
            // the call fails.
            if (defaultTopicId != null) {
                bean = getTopicBeanById(beanMap, topicIds, defaultTopicId, dir);
            } else if (currBean != null) {
                bean = getTopicBeanById(beanMap, topicIds, currBean.getmQuestionInfo().getQuestionId(), dir);
            } else {
                // With no anchor the index starts at 0, so dir 0 returns the first question and
                // dir 1 the second.
                bean = getTopicBeanById(beanMap, topicIds, null, dir);
            }
            if (bean == null) {
                callback.callbackFail("没有了");
                return;
            }
            // Cleared only on success, so a failed first lookup retries from the same default ID.
            defaultTopicId = null;
            currBean = bean;
            callback.callbackSuccess(currBean);
        });
    }

    /**
     * Last assembled or memory-cached question, which getInitData reads.
     */
    private QTQuestion question = null;

    @Override
    public void onLoadHandwriting(ResourceBean bean, RequestCallback<QTQuestion> callback) {
        if (TextUtils.isEmpty(mWorkId)) {
            callback.callbackFail("加载笔迹的时候，发现传过来的作业ID为空");
            return;
        }
        // A cached question for this work and question ID is used directly; only a miss falls
        // through to reading handwriting packets from disk or network.
        StoreQueue.getInstance().getMemoryData(mWorkId, bean.getmQuestionInfo().getQuestionId(), 3, question -> {
            if (question == null) {
                readDataPacket(mWorkId, bean, callback);
            } else {
                this.question = question;
                callback.callbackSuccess(question);
            }
        });
    }

    @Override
    public void newChangeAnswer() {
        // Reloads the choice answers, so the next question assembled by loadQtQuestion reflects
        // answers changed since construction.
        choiceAnswerRecordBeanMap = DBUtils.getChoiceAnswerMapByWorkId(mWorkId);
    }

    /**
     * 读取笔迹数据包
     */
    private void readDataPacket(String workId, ResourceBean resourceBean, RequestCallback<QTQuestion> callback) {
        QuestionPoolContentInfo questionPoolContentInfo = resourceBean.getmQuestionInfo();
        if (questionPoolContentInfo == null) {
            //数据不正常，直接返回
            return;
        }
        Map<String, StudentWorkV1> studentWorkMap = DBUtils.queryStudentWorkMap(workId);
        // Stays null when the work has no student records; the query then runs with a null ID set.
        Set<String> stuIds = null;
        if (studentWorkMap != null && studentWorkMap.size() > 0) {
            stuIds = studentWorkMap.keySet();
        }
        String questionId = questionPoolContentInfo.getQuestionId();
        final List<TopicV1> topics = DBUtils.queryTopics(stuIds, questionId, 2);
        if (topics == null || topics.size() <= 0) {
            //没有笔迹数据，直接组装题目
            loadQtQuestion(resourceBean, null, callback);
            return;
        }
        // A set, so a URL shared by several topics is downloaded once; values that
        // FileUtil.checkIsUrl rejects are treated as local paths and are not downloaded.
        Set<String> networkUrls = new HashSet<String>();
        for (TopicV1 topicV1 : topics) {
            if (FileUtil.checkIsUrl(topicV1.getUrl())) {
                networkUrls.add(topicV1.getUrl());
            }
            if (FileUtil.checkIsUrl(topicV1.getReviseUrl())) {
                networkUrls.add(topicV1.getReviseUrl());
            }
        }
        if (networkUrls.size() > 0) {
            callback.callbackShowProgress("加载中");
            DownloadEntity downloadEntity = new DownloadEntity(102, networkUrls);
            downloadEntity.setSaveDir(workId);
            downloadEntity.setWorkId(workId);
            downloadEntity.setTopicId(questionId);
            // The downloader receives the IDs from this question onward, in the current browsing
            // direction.
            downloadEntity.setTopicIds(getTopicIds(questionId, isDesc));
            DownloadFileManager.getInstance().download(downloadEntity, new AbstractDownloadResultCallback() {

                @Override
                public void onSuccess(Map<String, String> successMap) {
                    callback.callbackHideProgress();
                    Set<TopicV1> needUpdateDbTopics = new HashSet<>();
                    // Topic objects are updated in place, so the getPaths call below sees the new
                    // local paths. Only topics with at least one newly downloaded file are written
                    // back to the database.
                    for (TopicV1 topicV1 : topics) {
                        boolean isUpdate = false;
                        String url = topicV1.getUrl();
                        if (successMap.containsKey(url)) {
                            topicV1.setPath(successMap.get(url));
                            isUpdate = true;
                        }
                        url = topicV1.getReviseUrl();
                        if (successMap.containsKey(url)) {
                            topicV1.setRevisePath(successMap.get(url));
                            isUpdate = true;
                        }
                        if (isUpdate) {
                            needUpdateDbTopics.add(topicV1);
                        }
                    }
                    if (needUpdateDbTopics.size() > 0) {
                        DBUtils.saveTopics(needUpdateDbTopics);
                    }
                    readDataPacket(resourceBean, getPaths(topics), callback);
                }

                @Override
                public void onProgress(int progress, String message) {
                    callback.callbackProgress(progress, "下载中");
                }

                @Override
                public void onFailed(String message) {
                    callback.callbackHideProgress();
                    callback.callbackFail(message);
                }
            });
        } else {
            // Every handwriting reference is already local, so the packets are read with no
            // download and no progress dialog.
            readDataPacket(resourceBean, getPaths(topics), callback);
        }
    }

    /**
     * 从题目集合中获取笔迹路径集合
     */
    private Set<String> getPaths(List<TopicV1> topics) {
        // Empty topic paths are skipped; a null or empty topic list yields null rather than an
        // empty set.
        if (topics != null && topics.size() > 0) {
            Set<String> paths = new HashSet<>();
            for (TopicV1 topicV1 : topics) {
                if (!TextUtils.isEmpty(topicV1.getPath())) {
                    paths.add(topicV1.getPath());
                }
                if (!TextUtils.isEmpty(topicV1.getRevisePath())) {
                    paths.add(topicV1.getRevisePath());
                }
            }
            return paths;
        }
        return null;
    }

    /**
     * 读数据包
     *
     * @param paths 数据包路径集合
     */
    private void readDataPacket(ResourceBean resourceBean, Set<String> paths, RequestCallback<QTQuestion> callback) {
        // Reads every packet file, with up to 100 threads, and assembles the question only once
        // the read callback delivers all packets.
        DataPacketUtils.of(paths)
                .setMaxThread(100)
                .setReadCallback(allDataPackets -> {
                    //这里表示数据包已经加载成功了，开始拼装数据
                    loadQtQuestion(resourceBean, allDataPackets, callback);
                }).read();
    }

    private void loadQtQuestion(ResourceBean resourceBean, Map<String, Map<String, DataPacketBean>> allDataPackets, RequestCallback<QTQuestion> callback) {
        try {
            String questionId = resourceBean.getmQuestionInfo().getQuestionId();
            // A stored choice answer for this question is used when present; otherwise the
            // question is built without one.
            ChoiceAnswerRecordBean choiceAnswerRecordBean = choiceAnswerRecordBeanMap.get(questionId);
            if (choiceAnswerRecordBean != null) {
                // The assembled question is kept in the field so getInitData can convert it later.
                question = ViewUtils.getQuestion(3, resourceBean, mWorkVersion, choiceAnswerRecordBean);
            } else {
                question = ViewUtils.getQuestion(3, resourceBean, mWorkVersion);
            }
            DataUtils.setAllCorrect(question, mWorkId);
            // Correct-answer data is applied before the students' answers, which are merged from
            // the packets using the resource's answer-index map; a null packet map is possible
            // when no handwriting exists.
            DataUtils.setStuAnswerEntitiesBySingleTopicCorrectRevise(question, mWorkId, allDataPackets, DataUtils.getAnswerIndexMap(resourceBean));
            callback.callbackSuccess(question);
        } catch (TypeException e) {
            // Only TypeException is caught and turned into a failure callback; other exceptions
            // propagate.
            callback.callbackFail(e.getMessage());
        }
    }

    /**
     * 获取题目数据源
     */
    private Map<String, ResourceBean> getTopicBeenMap(String workId) {
        // Built only while the cache is null; if the filtered list ends up empty, mapBeen stays
        // null and the next call rebuilds it.
        if (mapBeen == null) {
            List<ResourceBean> beanList = TopicUtils.getResourceBeen(workId,
                    false,
                    null,
                    TopicUtils.isFilterTitle(workFlag), list -> {
                        orlQuestionIdsList = list;
                        return null;
                    }, null
            );
            if (beanList != null) {
                // Iterating from the end keeps indices valid while items are removed. Titles,
                // beans with no question info and question system types 7 and 9 are dropped.
                for (int i = beanList.size() - 1; i >= 0; i--) {
                    ResourceBean bean = beanList.get(i);
                    if (bean.isTitle()) {
                        beanList.remove(i);
                    } else {
                        QuestionPoolContentInfo content = bean.getmQuestionInfo();
                        if (content == null) {
                            beanList.remove(i);
                        } else {
                            int questionSystemType = content.getQuestionSystemType();
                            if (questionSystemType == 7
                                    || questionSystemType == 9) {
                                beanList.remove(i);
                            }
                        }
                    }
                }
            }
            if (beanList != null && beanList.size() > 0) {
                mapBeen = new HashMap<>();
                for (ResourceBean bean : beanList) {
                    String questionId = bean.getmQuestionInfo().getQuestionId();
                    List<ResourceBean> childList = bean.getChildList();
                    if (childList != null) {
                        for (int i = 0; i < childList.size(); i++) {
                            ResourceBean resourceBean = childList.get(i);
                            resourceBean.getmQuestionInfo();
                        }
                    }
                    // Keyed by question ID; if two beans share an ID, the later one in list order
                    // replaces the earlier.
                    mapBeen.put(questionId, bean);
                }
            }
        }
        return mapBeen;
    }

    /**
     * @param topicId  当前题目ID
     * @param dir      加载下一题还是上一题
     */
    private ResourceBean getTopicBeanById(Map<String, ResourceBean> beanMap, ArrayList<String> topicIds, String topicId, int dir) {
        // An ID that is absent from topicIds leaves index at 0, so navigation restarts from the
        // head of the list.
        int index = 0;
        int size = topicIds.size();
        if (!TextUtils.isEmpty(topicId)) {
            for (int i = 0; i < size; i++) {
                String id = topicIds.get(i);
                if (topicId.equals(id)) {
                    index = i;
                    break;
                }
            }
        }
        index += dir;
        if (index >= 0 && index < size) {
            ResourceBean bean = beanMap.get(topicIds.get(index));
            return bean;
        }
        return null;
    }

    /**
     * Returns topicIds from topicId to the end in the given direction, or null if topicId is
     * absent. With [a, b, c, d] and b: ascending gives [b, c, d], descending gives [b, a].
     */
    private List<String> getTopicIds(String topicId, boolean isDesc) {
        List<String> ids = null;
        if (topicIds != null && topicIds.size() > 0) {
            if (isDesc) {
                for (int i = topicIds.size() - 1; i >= 0; i--) {
                    if (ids != null) {
                        ids.add(topicIds.get(i));
                    } else if (topicId.equals(topicIds.get(i))) {
                        ids = new ArrayList<>();
                        ids.add(topicId);
                    }
                }
            } else {
                for (String id : topicIds) {
                    if (ids != null) {
                        ids.add(id);
                    } else if (topicId.equals(id)) {
                        ids = new ArrayList<>();
                        ids.add(topicId);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * VIEW向model层获取初始化数据的方法
     *
     * @param config 页面配置
     * @return 列表数据
     */
    @Override
    public List<QTCorrectReviseEntity> getInitData(CorrectReviseConfig config) {
        // Converts whatever question loadQtQuestion or the memory cache last stored; the config is
        // not used.
        List<QTCorrectReviseEntity> datas = StuDataOldToNew.INSTANCE.convertSingleCorrectRevise(question);
        return datas;
    }

    @Override
    public List<QTCorrectReviseEntity> getRefreshData(CorrectReviseConfig config) {
        // No refresh or paging for a single question, so both return null.
        return null;
    }

    @Override
    public List<QTCorrectReviseEntity> getLoadMoreData(CorrectReviseConfig config) {
        return null;
    }
}
