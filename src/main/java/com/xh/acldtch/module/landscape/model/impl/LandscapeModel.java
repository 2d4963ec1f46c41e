/*
 * Builds the QTQuestion objects for a work's landscape correction screen, either a single question
 * with an optional answer display or the full question list with title rows. Both loaders run on
 * Task's executor and report through a RequestCallback. Each loader takes one of two data paths
 * chosen by the work version: an older one that reads a NewWork and asks QuestionUtils for
 * statistics filtered by a state value, and a newer one that builds through ViewUtils and
 * DataUtils. Every built question is also stored in questionMap under its question id. getInitData
 * reads questionMap, so it only finds a question after one of the loaders has put it there.
 */
package com.xh.acldtch.module.landscape.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;
import com.xh.acldtch.module.landscape.model.ILandscapeModel;
import com.xh.acldtch.module.work.utils.StuDataOldToNew;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.worker.cs.CorrectConfig;
import com.pribelio.widget.question.ext.BeanExtKt;
import com.pribelio.widget.question.utils.StuDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LandscapeModel implements ILandscapeModel {


    /**
     * Shared between all four builders and getInitData: each put replaces any earlier question
     * under the same id, so the map holds the latest build per question id.
     */
    private Map<String, QTQuestion> questionMap = new HashMap<>();
    /**
     * Picks the branch in both loaders. When WorkVersionUtil.useWorkViewOfNew rejects it, the
     * NewWork/QuestionUtils path runs; otherwise the DBUtils/DataUtils path runs. It is also
     * handed to every question builder.
     */
    private int mWorkVersion;
    /**
     * Read only by the DataUtils.setStatisticsByAllCorrect calls of the V1 path.
     */
    private final boolean isNoProofreadWork;


    public LandscapeModel(int workVersion, boolean isNoProofreadWork) {
        this.mWorkVersion = workVersion;
        this.isNoProofreadWork = isNoProofreadWork;
    }

    /**
     * Returns at once. The list load runs as a job on Task's executor, and the callback gets
     * either a TotalCorrectResponse or failure code 10006 from inside that job.
     */
    @Override
    public void asyncLoadQuestionListData(String workId, boolean isNewWork, List<String> questionIds, final RequestCallback<TotalCorrectResponse> callback) {
        Task.getInstance().executor(() -> {
            loadQuestionListData(workId, isNewWork, questionIds, callback);
        });
    }

    /**
     * Same hand-off as the list load: the single-question build and its callback run inside the
     * job given to Task's executor.
     */
    @Override
    public void asyncLoadQuestions(int selectedIndex, boolean isNewWork, boolean showAnswer, String workId, String questionId, List<String> questionIds, RequestCallback<List<ItemTopicBean>> callback) {
        Task.getInstance().executor(() -> {
            loadQuestions(selectedIndex, isNewWork, showAnswer, workId, questionId, questionIds, callback);
        });
    }

    /**
     * 单个题
     *
     * @param selectIndex
     * @param isNewWork
     * @param showAnswer  答案解析
     * @param workId
     * @param questionId
     * @param questionIds
     * @param callback
     */
    private void loadQuestions(int selectIndex, boolean isNewWork, boolean showAnswer, String workId, String questionId, List<String> questionIds, RequestCallback<List<ItemTopicBean>> callback) {
        // The flags differ from the list load, which passes true and the work's filter-title
        // setting as the last two arguments.
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, false, questionIds, true);
        // A null resource list or a TypeException from setWorkV1 is reported as a failure
        // (code 10006). An empty result from setWork or setWorkV1, or a missing work, still ends
        // in callbackSuccess.
        if (resourceBeen == null) {
            callback.callbackFail(10006, "缺少题目信息,请重新打开作业");
            return;
        }
        final List<ItemTopicBean> itemTopicList = new ArrayList<>();
        if (!WorkVersionUtil.Companion.useWorkViewOfNew(mWorkVersion)) {
            // state is 6 for a new work and 4 otherwise. setWork only hands it on to the
            // QuestionUtils statistics and answer queries.
            int state = isNewWork ? 6 : 4;
            setWork(selectIndex, showAnswer, workId, questionId, questionIds, resourceBeen, state, itemTopicList);
        } else {
            try {
                setWorkV1(isNewWork, selectIndex, showAnswer, workId, questionId, questionIds, resourceBeen, itemTopicList);
            } catch (TypeException e) {
                e.printStackTrace();
                callback.callbackFail(10006, "缺少题目信息,请重新打开作业");
                return;
            }
        }

        callback.callbackSuccess(itemTopicList);
    }

    /**
     * Builds the one question matching questionId through ViewUtils and DataUtils and appends it
     * to itemTopicList. If DBUtils has no such work, or no resource matches, nothing is appended.
     */
    private void setWorkV1(boolean isNewWork, int selectIndex, boolean showAnswer, String workId, String questionId, List<String> questionIds, List<ResourceBean> resourceBeen, List<ItemTopicBean> itemTopicList) throws TypeException {
        if (DBUtils.queryWork(workId) == null) {
            return;
        }
        ResourceBean resourceBean = null;
        // Scans from the end, so when the id occurs twice the later resource wins. A resource
        // counts only if its id is in questionIds and also equals questionId, so a questionId
        // missing from questionIds yields no question. Example: ids [a, b, a] with questionId a
        // selects index 2.
        for (int i = resourceBeen.size() - 1; i >= 0; i--) {
            ResourceBean item = resourceBeen.get(i);
            String qId = item.getmQuestionInfo().getQuestionId();
            if (questionIds.contains(qId)) {
                if (TextUtils.equals(qId, questionId)) {
                    resourceBean = item;
                    break;
                }
            }
        }
        // Fetched even when no resource matched. If a record exists, it goes to the four-argument
        // ViewUtils.getQuestion; otherwise the three-argument form is used.
        ChoiceAnswerRecordBean recordBean = DBUtils.getChoiceAnswerByWorkIdAndTopicId(workId, questionId);

        if (resourceBean != null) {
            QTQuestion qtQuestion;
            if (recordBean == null) {
                qtQuestion = ViewUtils.getQuestion(0, resourceBean, mWorkVersion);
            } else {
                qtQuestion = ViewUtils.getQuestion(0, resourceBean, mWorkVersion, recordBean);
            }

            // setAllCorrect runs on the fresh question first. The statistics and student-answer
            // calls follow it. stuIdSet stays null when queryStuNeedIndexMap returns null and is
            // passed on as null.
            DataUtils.setAllCorrect(qtQuestion, workId);
            Map<String, Map<Integer, Integer>> stuNeedQuestionIndexMap = DataUtils.queryStuNeedIndexMap(resourceBean, workId, isNewWork);
            Set<String> stuIdSet = null;
            if (stuNeedQuestionIndexMap != null) {
                stuIdSet = stuNeedQuestionIndexMap.keySet();
            }
            DataUtils.setStatisticsByAllCorrect(qtQuestion, resourceBean, stuNeedQuestionIndexMap, isNoProofreadWork);
            DataUtils.setStuAnswerEntitiesByAllCorrect(qtQuestion, stuIdSet);

            // showAnswer drives both the answer and the explanation flags. The stem is always
            // shown here.
            qtQuestion.setLandscape(true);
            qtQuestion.setShowAnswer(showAnswer);
            qtQuestion.setHideStem(false);
            qtQuestion.setShowExplain(showAnswer);
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            // selectIndex is stored on the entity unchanged. This method does not range-check it.
            qtQuestionEntity.setSelectedIndex(selectIndex);

            // A handwriting copy held by the application for this question id supplies the stem
            // result and revise statistics. They are copied field by field into new QTResultEntity
            // and QTStatisticsEntity objects. Without such a copy, the stem data is replaced by an
            // empty QTResultEntity.
            String qId = resourceBean.getmQuestionInfo().getQuestionId();
            QTQuestion handWritingQuestion = XhTchApplication.getXhApplication().getQuestionHandwriting(qId);
            if (handWritingQuestion != null) {
                QTQuestionEntity bean = handWritingQuestion.getQTQuestionEntity();
                QTResultEntity qtResultEntity = bean.getStemData();
                QTStatisticsEntity qtStatisticsEntity = bean.getReviseStatisticsData();
                QTResultEntity result = new QTResultEntity();
                // If the copy has no stem data, the new result is stored with none of these fields
                // set.
                if (qtResultEntity != null) {
                    result.setIndex(qtResultEntity.getIndex());
                    result.setStuReply(qtResultEntity.getStuReply());
                    result.setStuReviseData(qtResultEntity.getStuReviseData());
                    result.setTchCorrect(qtResultEntity.getTchCorrect());
                    result.setTchCorrectReviseData(qtResultEntity.getTchCorrectReviseData());
                    result.setProofreadResult(qtResultEntity.getProofreadResult());
                    result.setInputType(qtResultEntity.getInputType());
                    result.setShowProofreadRed(qtResultEntity.isShowProofreadRed());
                    result.setRepeatRevise(qtResultEntity.isRepeatRevise());
                    result.setTchRepeatRevise(qtResultEntity.isTchRepeatRevise());
                    result.setShowAnswerImg(qtResultEntity.isShowAnswerImg());
                    result.setSeekHelp(qtResultEntity.isSeekHelp());
                    result.setSectionIndex(qtResultEntity.getSectionIndex());
                    result.setSectionProofreadResult(qtResultEntity.getSectionProofreadResult());

                    result.setAnswerImgLeftMargin(qtResultEntity.getAnswerImgLeftMargin());
                    result.setAnswerImgTopMargin(qtResultEntity.getAnswerImgTopMargin());
                    // Only the scale goes through BeanExtKt.toNotLessThan0 before being stored.
                    // Both margins are copied unchanged.
                    result.setAnswerImgScale(BeanExtKt.toNotLessThan0(qtResultEntity.getAnswerImgScale()));

                    result.setPhotoStuReply(qtResultEntity.getPhotoStuReply());
                }
                qtQuestionEntity.setStemData(result);

                // When the copy has no revise statistics, all five counts are set to 0 explicitly
                // on the new entity.
                QTStatisticsEntity statistics = new QTStatisticsEntity();
                if (qtStatisticsEntity != null) {
                    statistics.setTotalAnswerCount(qtStatisticsEntity.getTotalAnswerCount());
                    statistics.setRightAnswerCount(qtStatisticsEntity.getRightAnswerCount());
                    statistics.setWrongAnswerCount(qtStatisticsEntity.getWrongAnswerCount());
                    statistics.setNoReviseCount(qtStatisticsEntity.getNoReviseCount());
                    statistics.setNoCorrectReviseCount(qtStatisticsEntity.getNoCorrectReviseCount());
                } else {
                    statistics.setTotalAnswerCount(0);
                    statistics.setRightAnswerCount(0);
                    statistics.setWrongAnswerCount(0);
                    statistics.setNoReviseCount(0);
                    statistics.setNoCorrectReviseCount(0);
                }
                qtQuestionEntity.setReviseStatisticsData(statistics);
            } else {
                QTResultEntity result = new QTResultEntity();
                qtQuestionEntity.setStemData(result);
            }

            if (questionMap == null) {
                questionMap = new HashMap<>();
            }
            // Keyed by the resource's question id. getInitData later looks the question up here
            // through config.questionId.
            questionMap.put(resourceBean.getQuestionId(), qtQuestion);
            ItemTopicBean topicNotify = new ItemTopicBean(resourceBean.getmQuestionInfo().getUserTypeName(), false, resourceBean, qtQuestion);
            itemTopicList.add(topicNotify);
        }
    }

    /**
     * Old-path counterpart of setWorkV1. It needs the NewWork detail from DBLocalUtils and builds
     * statistics and student answers from it through QuestionUtils, filtered by state. The
     * resource match follows the same rule as setWorkV1: last match wins, and the id must be in
     * questionIds.
     */
    private void setWork(int selectIndex, boolean showAnswer, String workId, String questionId, List<String> questionIds, List<ResourceBean> resourceBeen, int state, List<ItemTopicBean> itemTopicList) {
        final NewWork newWork = DBLocalUtils.queryWorkDetailById(workId);
        if (newWork == null) {
            return;
        }
        ResourceBean resourceBean = null;
        for (int i = resourceBeen.size() - 1; i >= 0; i--) {
            ResourceBean item = resourceBeen.get(i);
            String qId = item.getmQuestionInfo().getQuestionId();
            if (questionIds.contains(qId)) {
                if (TextUtils.equals(qId, questionId)) {
                    resourceBean = item;
                    break;
                }
            }
        }
        if (resourceBean != null) {
            // The 1 passed here is the same value the list builder uses for every question.
            QTQuestion qtQuestion = QuestionUtils.getQuestionByResource(resourceBean, 1, mWorkVersion);
            String qId = qtQuestion.getQTQuestionEntity().getQuestionContent().getQuestionId();
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            // quesCount is the number of answer files in the question content. It only feeds the
            // non-subsection statistics call.
            int quesCount = qtQuestion.getQTQuestionEntity().getQuestionContent().getAnswerFileList().size();
            // System type 10 takes the subsection statistics builder, which gets no count. Every
            // other type gets quesCount.
            if (qtQuestionEntity.getQuestionContent().getQuestionSystemType() == 10) {
                qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesBySubsectionNew(newWork, true, state, qId));
            } else {
                qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesNew(newWork, true, state, qId, quesCount));
            }
            // The student answers are selected with the same newWork, state and question id as the
            // statistics, plus the system type.
            qtQuestionEntity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntities(newWork, true, state, qId, qtQuestionEntity.getQuestionContent().getQuestionSystemType(), false));
            qtQuestion.setShowAnswer(showAnswer);
            qtQuestion.setHideStem(false);
            qtQuestion.setShowExplain(showAnswer);
            qtQuestionEntity.setSelectedIndex(selectIndex);
            qtQuestion.setLandscape(true);

            String qId2 = resourceBean.getmQuestionInfo().getQuestionId();
            QTQuestion handWritingQuestion = XhTchApplication.getXhApplication().getQuestionHandwriting(qId2);
            // Same field copy as in setWorkV1. The difference: when no handwriting copy exists,
            // the stem data built by QuestionUtils is kept rather than reset.
            if (handWritingQuestion != null) {
                QTQuestionEntity bean = handWritingQuestion.getQTQuestionEntity();
                QTResultEntity qtResultEntity = bean.getStemData();
                QTStatisticsEntity qtStatisticsEntity = bean.getReviseStatisticsData();
                QTResultEntity result = new QTResultEntity();
                if (qtResultEntity != null) {
                    result.setIndex(qtResultEntity.getIndex());
                    result.setStuReply(qtResultEntity.getStuReply());
                    result.setStuReviseData(qtResultEntity.getStuReviseData());
                    result.setTchCorrect(qtResultEntity.getTchCorrect());
                    result.setTchCorrectReviseData(qtResultEntity.getTchCorrectReviseData());
                    result.setProofreadResult(qtResultEntity.getProofreadResult());
                    result.setInputType(qtResultEntity.getInputType());
                    result.setShowProofreadRed(qtResultEntity.isShowProofreadRed());
                    result.setRepeatRevise(qtResultEntity.isRepeatRevise());
                    result.setTchRepeatRevise(qtResultEntity.isTchRepeatRevise());
                    result.setShowAnswerImg(qtResultEntity.isShowAnswerImg());
                    result.setSeekHelp(qtResultEntity.isSeekHelp());
                    result.setSectionIndex(qtResultEntity.getSectionIndex());
                    result.setSectionProofreadResult(qtResultEntity.getSectionProofreadResult());

                    result.setAnswerImgLeftMargin(qtResultEntity.getAnswerImgLeftMargin());
                    result.setAnswerImgTopMargin(qtResultEntity.getAnswerImgTopMargin());
                    result.setAnswerImgScale(BeanExtKt.toNotLessThan0(qtResultEntity.getAnswerImgScale()));

                    result.setPhotoStuReply(qtResultEntity.getPhotoStuReply());
                }
                qtQuestionEntity.setStemData(result);

                QTStatisticsEntity statistics = new QTStatisticsEntity();
                if (qtStatisticsEntity != null) {
                    statistics.setTotalAnswerCount(qtStatisticsEntity.getTotalAnswerCount());
                    statistics.setRightAnswerCount(qtStatisticsEntity.getRightAnswerCount());
                    statistics.setWrongAnswerCount(qtStatisticsEntity.getWrongAnswerCount());
                    statistics.setNoReviseCount(qtStatisticsEntity.getNoReviseCount());
                    statistics.setNoCorrectReviseCount(qtStatisticsEntity.getNoCorrectReviseCount());
                } else {
                    statistics.setTotalAnswerCount(0);
                    statistics.setRightAnswerCount(0);
                    statistics.setWrongAnswerCount(0);
                    statistics.setNoReviseCount(0);
                    statistics.setNoCorrectReviseCount(0);
                }
                qtQuestionEntity.setReviseStatisticsData(statistics);
            }

            if (questionMap == null) {
                questionMap = new HashMap<>();
            }
            questionMap.put(resourceBean.getQuestionId(), qtQuestion);

            // The entry's title is the resource's user type name. Only this single entry is
            // returned to the callback.
            ItemTopicBean topicNotify = new ItemTopicBean(resourceBean.getmQuestionInfo().getUserTypeName(), false, resourceBean, qtQuestion);
            itemTopicList.add(topicNotify);
        }
    }

    /**
     * Builds the full item list of the work: title rows and question rows in resource order, plus
     * the student work ids and the total note. The result is delivered as one
     * TotalCorrectResponse.
     */
    private void loadQuestionListData(String workId, boolean isNewWork, List<String> questionIds, RequestCallback<TotalCorrectResponse> callback) {

        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        // Title filtering stays off when the work has no HomeWorkListBean. Otherwise TopicUtils
        // decides from the work flag. The same flag also goes to getResourceBeen.
        final boolean isFilterTitle = homeWorkListBean != null && TopicUtils.isFilterTitle(homeWorkListBean.getWorkFlag());
        List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, questionIds, isFilterTitle);
        if (resourceBeen == null) {
            callback.callbackFail(10006, "缺少题目信息,请重新打开作业");
            return;
        }
        final ArrayList<ItemEntity> itemEntityArrayList = new ArrayList<>();
        final ArrayList<String> stuWorkIds = new ArrayList<>();
        if (!WorkVersionUtil.Companion.useWorkViewOfNew(mWorkVersion)) {
            int state = isNewWork ? 6 : 4;
            setWorkList(workId, resourceBeen, state, itemEntityArrayList, stuWorkIds);
        } else {
            // A TypeException here is only printed. The response still goes out as a success,
            // carrying whatever items and student ids were added before the throw.
            try {
                setWorkListV1(isNewWork, workId, resourceBeen, itemEntityArrayList, stuWorkIds);
            } catch (TypeException e) {
                e.printStackTrace();
            }
        }

        // Runs only after the whole list is built, because the filter looks at neighbouring
        // entries.
        if (isFilterTitle)//过滤掉多余的标题
            titleFilter(itemEntityArrayList);

        // The response carries the total note, the student ids, the items and a null fourth
        // argument.
        String totalNotes = DataPacketUtils.readTotalNote(workId);
        TotalCorrectResponse totalCorrectResponse = new TotalCorrectResponse(totalNotes, stuWorkIds, itemEntityArrayList, null);
        callback.callbackSuccess(totalCorrectResponse);
    }

    /**
     * New-path list builder. Title resources become text rows. Every other resource becomes a
     * question built with its recorded choice answer, when one exists, and all-correct statistics.
     */
    private void setWorkListV1(boolean isNewWork, String workId, List<ResourceBean> resourceBeen, List<ItemEntity> itemEntityArrayList, List<String> stuWorkIds) throws TypeException {
        if (DBUtils.queryWork(workId) == null) {
            return;
        }
        // Queried once for the whole list. Its keys become both the student ids returned to the
        // caller and the set given to each question's answer entities.
        Map<String, Set<String>> stuWorkIdMap = DataUtils.queryStuWorkIdMap(workId, isNewWork);
        Set<String> stuIdSet = null;
        if (stuWorkIdMap != null) {
            stuIdSet = stuWorkIdMap.keySet();
        }
        // When the map is null or empty, stuWorkIds is left unchanged.
        if (stuIdSet != null && stuIdSet.size() > 0) {
            stuWorkIds.addAll(stuIdSet);
        }

        // Loaded once. Each question then looks up its own record by question id instead of
        // querying per question.
        Map<String, ChoiceAnswerRecordBean> choiceAnswerRecordBeans = DBUtils.getChoiceAnswerMapByWorkId(workId);

        for (ResourceBean item : resourceBeen) {//转换为ItemEntity
            // The title text is the question number followed directly by the stem content. Title
            // rows get no QTQuestion and no questionMap entry.
            if (item.isTitle()) {
                ItemEntity topicTitle = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, item.getmQuestionInfo().getQuestionNumber() + item.getmQuestionInfo().getStemContent());
                itemEntityArrayList.add(topicTitle);
                continue;
            }

            ChoiceAnswerRecordBean recordBean = choiceAnswerRecordBeans.get(item.getmQuestionInfo().getQuestionId());
            QTQuestion qtQuestion;
            if (recordBean == null) {
                qtQuestion = ViewUtils.getQuestion(0, item, mWorkVersion);
            } else {
                qtQuestion = ViewUtils.getQuestion(0, item, mWorkVersion, recordBean);
            }

            DataUtils.setAllCorrect(qtQuestion, workId);
            // Unlike setWorkV1, which queries per resource, the index map is derived from the
            // shared stuWorkIdMap.
            Map<String, Map<Integer, Integer>> stuNeedQuestionIndexMap = StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(item, stuWorkIdMap);
            DataUtils.setStatisticsByAllCorrect(qtQuestion, item, stuNeedQuestionIndexMap, isNoProofreadWork);
            DataUtils.setStuAnswerEntitiesByAllCorrect(qtQuestion, stuIdSet);

            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            // Every built question's stem data is reset to an empty result.
            if (qtQuestionEntity != null) {
                QTResultEntity result = new QTResultEntity();
                qtQuestionEntity.setStemData(result);
            }
            // The list always hides answers and explanations, whatever the single-question load
            // would show.
            qtQuestion.setShowAnswer(false);
            qtQuestion.setHideStem(false);
            qtQuestion.setShowExplain(false);
            qtQuestion.setLandscape(true);
            if (questionMap == null) {
                questionMap = new HashMap<>();
            }
            questionMap.put(item.getQuestionId(), qtQuestion);
            itemEntityArrayList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, new ItemTopicBean(item.getmQuestionInfo().getUserTypeName(), false, item, qtQuestion)));
        }
    }

    /**
     * Old-path list builder. It reads the NewWork once, collects the ids of student works in the
     * given state, then converts each resource as the new path does. Statistics and answers come
     * from QuestionUtils.
     */
    private void setWorkList(String workId, List<ResourceBean> resourceBeen, int state, List<ItemEntity> itemEntityArrayList, List<String> stuWorkIds) {
        final NewWork newWork = DBLocalUtils.queryWorkDetailById(workId);
        if (newWork == null) {
            return;
        }
        // Runs before the id collection and the per-question statistics, which all read the same
        // student work list of newWork.
        DataPacketUtils.readDataPacketToStudentWork(newWork.getStudentWorks(), 1);
        // Only student works whose state equals state are returned, e.g. 6 for a new work and 4
        // otherwise.
        stuWorkIds.addAll(getStudentWorkIdsByCorrect(newWork.getStudentWorks(), state));

        for (ResourceBean item : resourceBeen) {//转换为ItemEntity
            if (item.isTitle()) {
                ItemEntity topicTitle = new ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, item.getmQuestionInfo().getQuestionNumber() + item.getmQuestionInfo().getStemContent());
                itemEntityArrayList.add(topicTitle);
                continue;
            }
            // Same builder and arguments as the single-question setWork, so list and single views
            // start from the same question shape.
            QTQuestion qtQuestion = QuestionUtils.getQuestionByResource(item, 1, mWorkVersion);
            String qId = qtQuestion.getQTQuestionEntity().getQuestionContent().getQuestionId();
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            int quesCount = qtQuestion.getQTQuestionEntity().getQuestionContent().getAnswerFileList().size();
            if (qtQuestionEntity.getQuestionContent().getQuestionSystemType() == 10) {
                qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesBySubsectionNew(newWork, true, state, qId));
            } else {
                qtQuestionEntity.setStatisticsDataSparse(QuestionUtils.getStatisticsEntitiesNew(newWork, true, state, qId, quesCount));//稀疏数据
            }
            qtQuestionEntity.setStuAnswerDataList(QuestionUtils.getStuAnswerEntities(newWork, true, state, qId, qtQuestionEntity.getQuestionContent().getQuestionSystemType(), false));
            qtQuestion.setShowAnswer(false);
            qtQuestion.setHideStem(false);
            qtQuestion.setShowExplain(false);
            qtQuestion.setLandscape(true);
            if (questionMap == null) {
                questionMap = new HashMap<>();
            }
            questionMap.put(item.getQuestionId(), qtQuestion);
            itemEntityArrayList.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, new ItemTopicBean(item.getmQuestionInfo().getUserTypeName(), false, item, qtQuestion)));
        }
    }

    /**
     * 过滤标题, 过滤掉多余的标题
     *
     * @param items
     */
    private void titleFilter(List<ItemEntity> items) {
        if (items == null || items.size() <= 0) return;

        // Walks backwards so that removing an entry never shifts the indices still to be visited.
        // A title is dropped when it sits at the original last position, or when the entry right
        // after it is also a title. Trace [T0, Q1, T2, T3, Q4, T5]: T5 is removed as the last
        // entry, T2 is removed because T3 follows it, and [T0, Q1, T3, Q4] remains.
        final int size = items.size() - 1;
        int previousTitle = -1;//上一个标题的索引
        int index = size;
        while (index >= 0) {
            ItemEntity itemEntity = items.get(index);

            // Question rows only move the index. previousTitle keeps pointing at the last title
            // seen.
            if (itemEntity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                //执行删除操作
                if (index == size) {// 判断[末尾]标题,需要移除掉
                    // After this removal, previousTitle still becomes the original last index. A
                    // title just before it then also matches the adjacency test, so a trailing run
                    // such as [Q0, T1, T2] collapses to [Q0].
                    items.remove(index);
                }

                // Decrementing and comparing checks whether the previously seen title was at index
                // + 1. Example: previousTitle 3 and index 2 give 2 == 2, so the title at 2 goes.
                previousTitle = previousTitle - 1;
                if (previousTitle == index) {// 判断索引相邻标题, 需要移除掉
                    items.remove(index);
                }
                previousTitle = index;
            }
            --index;
        }
    }


    @Override
    public List<? extends QTCorrectStuResultEntity> getInitData(CorrectConfig config, int max) {
        // Depends on an earlier load having stored the question under config.questionId. Otherwise
        // a null question is passed to convertSingleCorrect.
        QTQuestion qtQuestion = questionMap != null ? questionMap.get(config.questionId) : null;
        return StuDataOldToNew.INSTANCE.convertSingleCorrect(qtQuestion, config, max);
    }

    @Override
    public List<QTStuInfo> getStuInfoList(CorrectConfig config, int max) {
        // Only getInitData supplies correction data from this model. This method and the next two
        // return null to their callers.
        return null;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getRefreshData(CorrectConfig config, int max) {
        return null;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getLoadMoreData(CorrectConfig config, int max) {
        return null;
    }

    /**
     * 根据 批改状态, 获取学生列表
     */
    private List<String> getStudentWorkIdsByCorrect(List<NewStudentWork> studentWorks, final int correctState) {
        // A null list gives an empty result. Works are kept in their list order, and only those
        // whose state exactly equals correctState are included.
        final List<String> studentWorkIds = new ArrayList<>();
        if (studentWorks == null) return studentWorkIds;
        for (NewStudentWork item : studentWorks) {
            if (item.getState() != correctState) continue;
            studentWorkIds.add(item.getStudentWorkId());
        }
        return studentWorkIds;
    }
}
