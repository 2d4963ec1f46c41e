/*
 * Builds the question-widget models used in single-person and whole-class marking from greenDAO
 * rows (TopicV1, ResultV1, StudentWorkV1, TopicAllV1) and per-topic data packet files, and writes
 * the widget's edits back the other way. Readers such as setSinglePersonCorrect and
 * setStuAnswerEntitiesBySingleTopicCorrect query rows, read packet maps keyed by
 * DataPacketBean.getKey, and fill QTResultEntity objects through getQTResultEntry and
 * parseStuDoing. Writers such as saveStudent, saveSinglePersonCorrect and saveTopicAll turn
 * entities back into packets with setResultData and merge them into the stored packet with
 * mergeDataPacket. They then save the file, store a changed path on its row, mark the file for
 * update through FileManager, and write result rows picked out by getDiffResults. The rest is
 * query helpers keyed by '_'-joined strings from getKey, show-board records, class grading checks
 * handed to Task's executor that answer through a RequestCallback, and shared-handwriting copy
 * helpers.
 */
package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.widget.question.ext.BeanExtKt;
import com.pribelio.widget.question.utils.StuDataUtils;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.util.SparseIntArray;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.work.CheckAllQuestionJudgeBean;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.component.base.utils.Task;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.IQuestionStatistics;
import java.util.ArrayList;
import java.util.Collections;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.greendao.ShowBoardTopicBeanDao;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.acldtch.greendao.SheetShowBoardTopicBeanDao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import java.util.Collection;
import org.greenrobot.greendao.query.QueryBuilder;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicAllV1Dao;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import android.util.LongSparseArray;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldlib.utils.CalTimeUtil;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.greendao.CopyTopicAllV1BeanDao;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.widget.comparator.HandWritingComparator;
import com.xh.acldtch.module.work.widget.comparator.TopicAllV1Comparator;
import com.xh.acldtch.module.work.widget.dialogs.CopyTopicV1Dialog;
import com.pribelio.component.base.user.UserFactory;
import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pribelio.widget.question.helper.HandWriteSaveHelper;
import java.io.File;
import java.util.Iterator;

/**
 * @function data utils
 *
 * 校对页面上的关于题目相关的业务类
 *
 * 数据封装工具类
 *
 * 数据库查询帮助类
 *
 * 数据处理
 *
 * Static helpers that merge marking, revise, handwriting and headnote data into the per-topic
 * files and then update the matching database rows and file-update status.
 *
 * @desc : 数据辅助类
 */
public final class DataUtils {

    /**
     * Underscore separator string; the key builders further down (getKey, getShowBoardTopicKey,
     * getSheetShowBoardTopicKey) spell the same "_" inline rather than reading this constant.
     */
    private static final String SEPARATOR = "_";

    /**
     * Builds the stored form of a student reply and is the inverse of the prefix that
     * parseStuDoing strips. For systemType 10 the section index goes in front of the marker, so
     * sectionIndex 2 and reply "x" become "2<<<<<sectionIndex>>>>>x". Other types return the reply
     * unchanged, and a null reply becomes "" for every type.
     */
    private static String getStuDoing(String stuDoing, int sectionIndex, int systemType) {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method for trace timing; the methods
        // that use them call o before each return so every entry mark has a matching exit mark.
        AppMethodBeat.i(20761);
        String doing = stuDoing;
        if (doing == null) {
            doing = "";
        }
        if (systemType == 10) {
            doing = sectionIndex + "<<<<<sectionIndex>>>>>" + doing;
        }
        AppMethodBeat.o(20761);
        return doing;
    }

    /**
     * 单人批订 老师订正数据封装
     */
    public static void setSinglePersonCorrect(QTQuestion qtQuestion, String taskId, String topicIds)
            throws TypeException {
        // Fills one student's question for single-person marking: the stem entity, then one entity
        // per answer box. topicIds is used as the student-work id, because queryTopicDetail
        // matches its first argument against StudentWorkId and questionId against TopicId, and the
        // packet keys below are built from the same pair.
        AppMethodBeat.i(20778);
        // Each missing level of the question model ends the method quietly, leaving the question
        // exactly as it was passed in.
        if (qtQuestion == null) {
            AppMethodBeat.o(20778);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20778);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        if (qtQuestionContent == null) {
            AppMethodBeat.o(20778);
            return;
        }

        String questionId = qtQuestionContent.getQuestionId();
        // getSystemType can throw TypeException, as the catch around the same call in
        // saveSinglePersonCorrect shows; here it propagates to the caller through the throws
        // clause.
        int systemType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());
        TopicV1 topic = queryTopicDetail(topicIds, questionId);
        ResultV1 stemResult = null;
        SparseArray<ResultV1> results = null;
        boolean help = false;
        Map<String, DataPacketBean> dataPacketMap = null;
        // Without a topic row, help stays false and the packets and results stay null, so every
        // entity built below falls back to getQTResultEntry's defaults: proofread result 2, no
        // answer image and empty strings.
        if (topic != null) {
            help = topic.isHelp();//学生是否求助
            dataPacketMap = DataPacketUtils.readDataPacket(topic.getPath());
            stemResult = topic.getStemResult();
            results = topic.getResults();
        }
        Map<String, String> valueByKeys = null;
        Map<String, String> stringStringMap1 = null;
        // Gathers the config keys for each answer result's numeric and text write score and
        // resolves them in one batch per kind; getQTResultEntry later reads both maps with the
        // same DBUtils key functions. results.get(i) looks up by key, so this walks keys 0 to
        // size()-1.
        if (results != null) {
            Set<String> getKeyByWriteScore = new HashSet<>();
            Set<String> getKeyByWriteScoreList = new HashSet<>();
            for (int i = 0; i < results.size(); i++) {
                getKeyByWriteScore.add(DBUtils.getKeyByWriteScore(results.get(i)));
                getKeyByWriteScoreList.add(DBUtils.getKeyByWriteScoreStr(results.get(i)));
            }

            valueByKeys = ConstConfigHelper.getValueByKeys(getKeyByWriteScore);

            stringStringMap1 = ConstConfigHelper.getValueByKeys(getKeyByWriteScoreList);
        }
        qtQuestion.setSeekHelp(help);
        //QTResultEntity==stem============================================================
        QTResultEntity qtResultEntity = getQTResultEntry(qtQuestionEntity.getStemData(), stemResult,
                0, help, systemType, 3, 0,
                dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(topicIds, questionId, 1, 0)),
                valueByKeys, stringStringMap1);
        // The stem entity built above reuses the question's existing stem object, has input type 3
        // and showProofred 0 (so no revise strings), and takes the packet stored under area 1, num
        // 0. The shared whole-topic marking from TopicAllV1's file is then attached to it.
        TopicAllV1 topicAll = DataUtils.queryTopicAll(taskId, questionId);
        //批阅的组合题暂存
        if (topicAll != null) {
            // The TopicAllV1 file holds the teacher's marking for the whole topic; it is read as a
            // single string and stored separately from the per-student tchCorrect.
            String tchCorrectTempAll = DataPacketUtils.readString(topicAll.getPath());

            qtResultEntity.setTchCorrectTempAll(tchCorrectTempAll);
        }
        qtQuestionEntity.setStemData(qtResultEntity);

        //QTResultEntity==sub============================================================
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        // Builds one entity per answer box keyed by the box index, with packet key area 2 and that
        // index, and replaces the question's sparse array with the new one.
        if (answerFileList != null) {
            SparseArray<QTResultEntity> resultEntitySparseArray = new SparseArray<>();
            for (QTQuestionAnswer questionAnswer : answerFileList) {
                int index = questionAnswer.getIndex();
                // Type 1 questions keep only box 0, so a type-1 question with boxes 0, 1 and 2
                // ends up with a single entity under key 0.
                if (systemType == 1 && index != 0) {
                    continue;
                }
                QTResultEntity qtResultEntitySub = getQTResultEntry(
                        null, results == null ? null : results.get(index), index, help, systemType,
                        questionAnswer.getInputType(), 0,
                        dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(
                                topicIds, questionId, 2, index))
                        , valueByKeys, stringStringMap1);
                resultEntitySparseArray.put(index, qtResultEntitySub);
            }
            qtQuestionEntity.setResultDataSparse(resultEntitySparseArray);
        } else {
            // With no answer list the sparse result data is set to null rather than left with its
            // old contents.
            qtQuestionEntity.setResultDataSparse(null);
        }

        AppMethodBeat.o(20778);
    }

    /**
     * 全班批订-》重做答案
     */
    public static void resetAllCorrectByTopicId(int statisticsType, QTQuestion qtQuestion, ResourceBean resourceBean
            , String taskId, String topicIds, List<String> correctOptions, boolean allJudgeCorrect) {
        // Whole-class redo of a question's correct answer. It rebuilds the answer list from the
        // new options, recomputes class statistics, and resets each student's box-0 proofread
        // result from the stored teacher proof. taskId is the work id and statisticsType is the
        // student-work state passed to queryStudentWorks.
        AppMethodBeat.i(20793);
        if (qtQuestion == null) {
            AppMethodBeat.o(20793);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20793);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20793);
            return;
        }
        // Three lookups are built from the same student works: work id to its topic id set (for
        // the index map), student id to work id (for matching answer entities), and the set of
        // work ids (for the queries).
        List<StudentWorkV1> studentWorks = DataUtils.queryStudentWorks(taskId, statisticsType);
        Map<String, Set<String>> workIdTopicIds = null;
        Map<Long, String> stuIdWorkId = null;
        Set<String> workIds = null;
        if (studentWorks != null) {
            workIdTopicIds = new HashMap<>();
            stuIdWorkId = new HashMap<>();
            workIds = new HashSet<>();
            for (StudentWorkV1 studentWorkV1 : studentWorks) {
                String studentWorkId = studentWorkV1.getStudentWorkId();
                workIdTopicIds.put(studentWorkId, studentWorkV1.getTopicIdSet());
                stuIdWorkId.put(studentWorkV1.getStudentId(), studentWorkId);
                workIds.add(studentWorkId);
            }
        }

        // The first answer acts as a template. The list is cleared and refilled with one copy per
        // correct option, each with the template's index, input type, option count, content type
        // and keyboard type, so options ["A","C"] give two answers that share the template index.
        // This runs before the student checks, so the answers change even when no student work is
        // found.
        QTQuestionAnswer questionAnswer = answerFileList.get(0);
        answerFileList.clear();
        for (String correctOption : correctOptions) {
            QTQuestionAnswer newQuestionAnswer = new QTQuestionAnswer();

            newQuestionAnswer.setIndex(questionAnswer.getIndex());
            newQuestionAnswer.setInputType(questionAnswer.getInputType());
            newQuestionAnswer.setOptionsNum(questionAnswer.getOptionsNum());
            newQuestionAnswer.setAnswerContent(correctOption);
            newQuestionAnswer.setAnswerContentType(questionAnswer.getAnswerContentType());
            newQuestionAnswer.setScore(ScoreUtil.getNotScoreDouble(questionAnswer.getScore()));
            newQuestionAnswer.setKeyboardType(questionAnswer.getKeyboardType());
            answerFileList.add(newQuestionAnswer);
        }
        // Without any student work there is nothing to recount or reset, so the method stops after
        // rewriting the answers.
        if (stuIdWorkId == null || stuIdWorkId.isEmpty()) {
            AppMethodBeat.o(20793);
            return;
        }

        // The per-work index map from StuDataUtils feeds setStatisticsByAllCorrect, whose keys
        // select the result rows counted for the statistics.
        Map<String, Map<Integer, Integer>> stuNeedQuestionIndexMap = StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(resourceBean, workIdTopicIds);
        setStatisticsByAllCorrect(qtQuestion, resourceBean, stuNeedQuestionIndexMap, allJudgeCorrect);
        // queryTopics takes the topic id first and the work ids second; the resulting list is only
        // used to stop early when no topic rows exist.
        List<TopicV1> topics = DataUtils.queryTopics(topicIds, workIds);

        // resultMap is keyed by getKey(ResultV1), i.e. "workId_topicId_area_num", which is why the
        // lookup below rebuilds the key with area 2 and num 0.
        Map<String, ResultV1> resultMap = DataUtils.queryResultMap(workIds, topicIds);

        if (topics == null || topics.size() <= 0) {
            AppMethodBeat.o(20793);
            return;
        }

        if (resultMap == null || resultMap.size() <= 0) {
            AppMethodBeat.o(20793);
            return;
        }

        // Only students already on the question entity are updated; the loop resets proofread
        // state and does not add or remove students.
        List<QTStuAnswerEntity> stuAnswerDataList = qtQuestionEntity.getStuAnswerDataList();
        if (!Utils.isListEmpty(stuAnswerDataList)) {
            for (QTStuAnswerEntity stuAnswerEntity : stuAnswerDataList) {
                if (stuAnswerEntity == null) {
                    continue;
                }

                // The int from getStuId is widened to long before the lookup, so it boxes to a
                // Long and can match the Long keys of stuIdWorkId; an int argument would box to
                // Integer and never match.
                long stuId = stuAnswerEntity.getStuId();
                String _workId = stuIdWorkId.get(stuId);
                if (TextUtils.isEmpty(_workId)) {
                    continue;
                }
                SparseArray<QTResultEntity> stuResultDataSparse = stuAnswerEntity.getStuResultDataSparse();
                // Only the box-0 answer row (area 2, num 0) is consulted, matching the single
                // template answer built above.
                ResultV1 result = resultMap.get(getKey(_workId, topicIds, 2, 0));

                if (stuResultDataSparse == null || stuResultDataSparse.size() == 0 || result == null) {
                    continue;
                }
                // The stored teacher proof overwrites entity 0's proofread result; values 0 to 3
                // are applied and any other value leaves the entity unchanged, as setProofResult
                // shows.
                QTResultEntity resultEntity = stuResultDataSparse.get(0);
                setProofResult(resultEntity, result.getTeacherProof());

            }
        }
        AppMethodBeat.o(20793);
    }

    public static void resetSinglePersonCorrectByTopicId(QTQuestion qtQuestion, String topicIds, String taskId
            , List<String> correctOptions) {
        // Single-person variant of the answer redo: the same template rebuild, then entity 0 takes
        // its proofread result from the first stored answer result. queryTopicDetail is called
        // with topicIds in the student-work slot and taskId in the topic slot.
        AppMethodBeat.i(20799);
        if (qtQuestion == null) {
            AppMethodBeat.o(20799);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20799);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20799);
            return;
        }
        QTQuestionAnswer questionAnswer = answerFileList.get(0);
        answerFileList.clear();
        for (String correctOption : correctOptions) {
            QTQuestionAnswer newQuestionAnswer = new QTQuestionAnswer();

            newQuestionAnswer.setIndex(questionAnswer.getIndex());
            newQuestionAnswer.setInputType(questionAnswer.getInputType());
            newQuestionAnswer.setOptionsNum(questionAnswer.getOptionsNum());
            newQuestionAnswer.setAnswerContent(correctOption);
            newQuestionAnswer.setAnswerContentType(questionAnswer.getAnswerContentType());
            newQuestionAnswer.setScore(ScoreUtil.getNotScoreDouble(questionAnswer.getScore()));
            newQuestionAnswer.setKeyboardType(questionAnswer.getKeyboardType());
            answerFileList.add(newQuestionAnswer);
        }
        // The existing sparse result data is reused; nothing new is built here, only entity 0 is
        // re-marked.
        SparseArray<QTResultEntity> resultEntitySparseArray = qtQuestionEntity.getResultDataSparse();
        TopicV1 topicProofread = DataUtils.queryTopicDetail(topicIds, taskId);
        SparseArray<ResultV1> results = null;
        if (topicProofread != null) {
            results = topicProofread.getResults();
        }
        // Without stored results or without built entities there is nothing to re-mark, but the
        // answer list has already been rewritten.
        if (results == null || results.size() == 0) {
            AppMethodBeat.o(20799);
            return;
        }
        if (resultEntitySparseArray == null || resultEntitySparseArray.size() == 0) {
            AppMethodBeat.o(20799);
            return;
        }
        // results.get(0) is keyed by answer num, so this is the result for box 0, paired with the
        // box-0 entity.
        QTResultEntity resultEntity = resultEntitySparseArray.get(0);
        setProofResult(resultEntity, results.get(0).getTeacherProof());

        AppMethodBeat.o(20799);
    }

    /**
     * 全班批订-> 重做答案
     */
    public static void resetAllCorrectReviseByTopicId(QTQuestion qtQuestion, String taskId, List<String> correctOptions) {
        // Whole-class revise variant: rewrites the answers from the template the same way and then
        // refreshes the revise statistics from the TopicAllV1 counts; the boolean returned by
        // setStatisticsByAllCorrectRevise is not used.
        AppMethodBeat.i(20803);
        if (qtQuestion == null) {
            AppMethodBeat.o(20803);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20803);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20803);
            return;
        }

        // Same template rule as above: the first answer's fields are copied onto one new answer
        // per correct option, all with the template's index.
        QTQuestionAnswer questionAnswer = answerFileList.get(0);
        answerFileList.clear();
        for (String correctOption : correctOptions) {
            QTQuestionAnswer newQuestionAnswer = new QTQuestionAnswer();

            newQuestionAnswer.setIndex(questionAnswer.getIndex());
            newQuestionAnswer.setInputType(questionAnswer.getInputType());
            newQuestionAnswer.setOptionsNum(questionAnswer.getOptionsNum());
            newQuestionAnswer.setAnswerContent(correctOption);
            newQuestionAnswer.setAnswerContentType(questionAnswer.getAnswerContentType());
            newQuestionAnswer.setScore(ScoreUtil.getNotScoreDouble(questionAnswer.getScore()));
            newQuestionAnswer.setKeyboardType(questionAnswer.getKeyboardType());
            answerFileList.add(newQuestionAnswer);
        }

        setStatisticsByAllCorrectRevise(qtQuestion, taskId);

        AppMethodBeat.o(20803);
    }

    public static void resetSinglePersonCorrectReviseByTopicId(QTQuestion qtQuestion, String topicIds, String taskId
            , List<String> correctOptions) {
        // Single-person revise variant: after the template rebuild it rebuilds the whole entity
        // set through setSinglePersonCorrectRevise. A TypeException is written to the exception
        // log with a prefix instead of being thrown, and the returned topic state is dropped.
        AppMethodBeat.i(20807);
        if (qtQuestion == null) {
            AppMethodBeat.o(20807);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20807);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20807);
            return;
        }
        QTQuestionAnswer questionAnswer = answerFileList.get(0);
        answerFileList.clear();
        for (String correctOption : correctOptions) {

            QTQuestionAnswer newQuestionAnswer = new QTQuestionAnswer();
            newQuestionAnswer.setIndex(questionAnswer.getIndex());
            newQuestionAnswer.setInputType(questionAnswer.getInputType());
            newQuestionAnswer.setOptionsNum(questionAnswer.getOptionsNum());
            newQuestionAnswer.setAnswerContent(correctOption);
            newQuestionAnswer.setAnswerContentType(questionAnswer.getAnswerContentType());
            newQuestionAnswer.setScore(ScoreUtil.getNotScoreDouble(questionAnswer.getScore()));
            newQuestionAnswer.setKeyboardType(questionAnswer.getKeyboardType());
            answerFileList.add(newQuestionAnswer);
        }
        try {
            setSinglePersonCorrectRevise(qtQuestion, taskId, topicIds);
        } catch (TypeException e) {
            LogManager.Companion.getInstance().writeException("单人批订--\n\n" + e.getMessage());
        }
        AppMethodBeat.o(20807);
    }

    /**
     * 单人批订-》老师订正
     */
    public static int setSinglePersonCorrectRevise(QTQuestion qtQuestion, String taskId, String topicIds) throws TypeException {
        // Fills one student's question for single-person revise marking: stem, revise and
        // answer-box entities, with the student's revise strokes merged in. It returns the topic
        // row's state, or 0 when anything needed is missing.
        AppMethodBeat.i(20824);
        if (qtQuestion == null) {
            AppMethodBeat.o(20824);
            return 0;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20824);
            return 0;
        }
        int statusCode = 0;
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent();
        if (qtQuestionContent == null) {
            AppMethodBeat.o(20824);
            return 0;
        }

        String questionId = qtQuestionContent.getQuestionId();
        int systemType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());
        TopicV1 topic = queryTopicDetail(topicIds, questionId);
        ResultV1 stemResult = null, reviseResult = null;
        SparseArray<ResultV1> results = null;
        boolean isResetRevise = false;
        boolean help = false;
        Map<String, DataPacketBean> dataPacketMap = null;
        if (topic != null) {
            help = topic.isHelp();//学生是否求助
            String path = topic.getPath();
            String revisePath = topic.getRevisePath();
            // The original packet and the revise packet are read separately and merged by
            // mergeStuReviseData, which copies stuRevise into entries present in both and adds
            // revise-only entries whole.
            Map<String, DataPacketBean> packetMapOrigin = DataPacketUtils.readDataPacket(path);
            Map<String, DataPacketBean> packetMapRevise = DataPacketUtils.readDataPacket(revisePath);
            dataPacketMap = mergeStuReviseData(packetMapOrigin, packetMapRevise);
            stemResult = topic.getStemResult();
            reviseResult = topic.getReviseResult();
            results = topic.getResults();
            // isResetRevise and the topic state are read here so the revise entity and the return
            // value reflect the stored row.
            isResetRevise = topic.isResetRevise();
            statusCode = topic.getTopicState();
        }
        Map<String, String> valueByKeys = null;
        Map<String, String> stringStringMap1 = null;
        if (results != null) {
            Set<String> getKeyByWriteScore = new HashSet<>();
            Set<String> getKeyByWriteScoreList = new HashSet<>();
            for (int i = 0; i < results.size(); i++) {
                getKeyByWriteScore.add(DBUtils.getKeyByWriteScore(results.get(i)));
                getKeyByWriteScoreList.add(DBUtils.getKeyByWriteScoreStr(results.get(i)));
            }
            valueByKeys = ConstConfigHelper.getValueByKeys(getKeyByWriteScore);
            stringStringMap1 = ConstConfigHelper.getValueByKeys(getKeyByWriteScoreList);
        }
        qtQuestion.setSeekHelp(help);

        //QTResultEntity==stem=============================================================================================
        QTResultEntity qtResultEntity = getQTResultEntry(qtQuestionEntity.getStemData(), stemResult,
                0, help, systemType, 3, 1,
                dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(topicIds, questionId, 1, 0))
                , valueByKeys, stringStringMap1);
        // The stem built above uses showProofred 1, so its stuRevise and tchRevise strings come
        // from the merged packet, unlike the single-person marking path which passes 0.
        TopicAllV1 topicAll = DataUtils.queryTopicAll(taskId, questionId);
        //批阅的组合题暂存
        if (topicAll != null) {
            String tchCorrectTempAll = DataPacketUtils.readString(topicAll.getPath());

            qtResultEntity.setTchCorrectTempAll(tchCorrectTempAll);
        }
        qtQuestionEntity.setStemData(qtResultEntity);
        //QTResultEntity==revise=============================================================================================
        QTResultEntity qtResultEntity1 = getQTResultEntry(qtQuestionEntity.getReviseData(), reviseResult,
                0, help, systemType, 3, 1,
                dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(topicIds, questionId, 3, 0))
                , valueByKeys, stringStringMap1);
        // The revise entity reuses the question's revise object, reads the packet under area 3,
        // num 0, and carries the topic's reset-revise flag; the save paths compare this flag with
        // the row and store it when it differs.
        qtResultEntity1.setTchRepeatRevise(isResetRevise);
        qtQuestionEntity.setReviseData(qtResultEntity1);

        //QTResultEntity==sub===================================
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (answerFileList != null) {
            SparseArray<QTResultEntity> resultEntitySparseArray = new SparseArray<>();
            for (QTQuestionAnswer questionAnswer : answerFileList) {
                int index = questionAnswer.getIndex();
                if (systemType == 1 && index != 0) {
                    continue;
                }
                // Answer boxes use showProofred 1 as well, so each box also gets the student's
                // revise strokes and the teacher's revise marking from the merged packet.
                QTResultEntity qtResultEntitySub = getQTResultEntry(
                        null, results == null ? null : results.get(index), index, help, systemType,
                        questionAnswer.getInputType(), 1,
                        dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(
                                topicIds, questionId, 2, index))
                        , valueByKeys, stringStringMap1);
                resultEntitySparseArray.put(index, qtResultEntitySub);
            }
            qtQuestionEntity.setResultDataSparse(resultEntitySparseArray);
        } else {
            qtQuestionEntity.setResultDataSparse(null);
        }

        AppMethodBeat.o(20824);
        // statusCode stays 0 when no topic row was found, so callers cannot tell a missing row
        // from a state of 0.
        return statusCode;
    }

    /**
     * 封装 答案包和订正包 数据
     *
     * @param qtResultEntry 结果 实体类
     * @param result        字段数据对应的数据类
     * @param help          是否求助
     * @param systemType    题型
     * @param scoreValues   填空批订分数
     */
    private static QTResultEntity getQTResultEntry(QTResultEntity qtResultEntry, ResultV1 result
            , int index, boolean help, int systemType
            , int inputType, int showProofred, DataPacketBean dataPacketBean
            , Map<String, String> scoreValues, Map<String, String> stringStringMap1) {
        // Fills a result entity from a database row plus an optional packet. A passed entity is
        // reused, which keeps fields this method does not set; null creates a new one. The row
        // supplies image layout, photos, scores and proof state, and the packet then overrides the
        // reply and supplies the marking strings.
        AppMethodBeat.i(20836);
        QTResultEntity res = qtResultEntry;
        if (res == null) {
            res = new QTResultEntity();
        }
        res.setIndex(index);
        res.setSeekHelp(help);
        res.setInputType(inputType);
        String stuDoing = "";
        // Without a row the proof state defaults to 2; the same default is used when the reply
        // turns out to be empty while unmarked.
        int studentProof = 2;
        if (result != null) {
            res.setShowAnswerImg(result.isShowImage());
            if (result.getAnswerImgLeftMargin() != null) {
                res.setAnswerImgLeftMargin(result.getAnswerImgLeftMargin());
            }
            if (result.getAnswerImgTopMargin() != null) {
                res.setAnswerImgTopMargin(result.getAnswerImgTopMargin());
            }
            if (result.getAnswerImgScale() != null) {
                res.setAnswerImgScale(BeanExtKt.toNotLessThan0(result.getAnswerImgScale()));
            }

            if (result.getPhotoStuReply() != null) {
                res.setPhotoStuReply(BeanExtKt.toListQtPhotoEntity(result.getPhotoStuReply()));
            }
            stuDoing = result.getStuDoing();
            studentProof = result.getStudentProof();

            // A non-zero teacher proof overrides the student's own and turns the red mark on.
            // Example: studentProof 1 and teacherProof 3 give proofread result 3 shown in red;
            // teacherProof 0 keeps 1 with no red.
            int teacherProof = result.getTeacherProof();
            if (teacherProof != 0) {
                studentProof = teacherProof;
                res.setShowProofreadRed(true);
            }

            // Scores come from the config maps collected by the caller, not from the row itself;
            // the maps may be null when the caller had no results.
            String valDouble = null;
            if (scoreValues != null) {
                valDouble = scoreValues.get(DBUtils.getKeyByWriteScore(result));
            }
            String valueString = null;
            if (stringStringMap1 != null) {
                valueString = stringStringMap1.get(DBUtils.getKeyByWriteScoreStr(result));
            }

            // A missing, "null" or non-numeric score text becomes -1.0, the value setResultData
            // checks in order to skip writing a score back. Example: "2.5" gives 2.5, "abc" gives
            // -1.0.
            if (!TextUtils.isEmpty(valDouble) && !TextUtils.equals(valDouble, "null") && Utils.isParseDouble(valDouble)) {
                res.setScore(Double.parseDouble(valDouble));
            } else {
                res.setScore(-1.0);
            }
            // The text score is set only when usable, so a reused entity keeps its previous text
            // score otherwise.
            if (!TextUtils.isEmpty(valueString) && !TextUtils.equals(valueString, "null")) {
                res.setCorrectScore(valueString);
            }
            //是否展示学生作答结束后 是否修改了老师批阅的结果
            res.setProofreadResultChanged(result.getProofreadResultChanged());

        } else {
            res.setShowAnswerImg(false);
            studentProof = 2;
        }
        // The proof state is applied before the reply is parsed because the empty-reply check
        // below may override it.
        setProofResult(res, studentProof);
        String stuRevise = "";
        String tchCorrect = "";
        String tchCorrectRevise = "";
        // When a packet exists its stuDoing replaces the row's, even if the packet's value is
        // empty; without a packet the row's reply stays.
        if (dataPacketBean != null) {
            //学生作答
            stuDoing = dataPacketBean.getStuDoing();
            tchCorrect = dataPacketBean.getTchCorrect();
            // Revise strings are read only for showProofred 1; with 0 they stay "" and overwrite
            // whatever a reused entity held.
            if (showProofred == 1) {
                //学生订正
                stuRevise = dataPacketBean.getStuRevise();
                tchCorrectRevise = dataPacketBean.getTchRevise();
            }
        }

        parseStuDoing(res, stuDoing, systemType);
        // An empty reply that is still unmarked (proof 0) is shown in red as result 2. Example:
        // studentProof 0, teacherProof 0 and packet stuDoing "" end with proofread 2 and the red
        // flag on.
        if (TextUtils.isEmpty(res.getStuReply()) && studentProof == 0) {
            res.setShowProofreadRed(true);
            setProofResult(res, 2);
        }
        res.setStuReviseData(stuRevise);
        res.setTchCorrect(tchCorrect);
        res.setTchCorrectReviseData(tchCorrectRevise);

        AppMethodBeat.o(20836);
        return res;
    }

    private static void parseStuDoing(QTResultEntity qtResultEntry, String stuDoing, int systemType) {
        // Splits the stored reply. For systemType 10 an optional "<index><<<<<sectionIndex>>>>>"
        // prefix is removed and the index kept. Example: "3<<<<<sectionIndex>>>>>abc" gives
        // section 3 and reply "abc"; "-2<<<<<sectionIndex>>>>>x" gives -2. Without the marker the
        // section is -1 and the reply is the whole string.
        AppMethodBeat.i(20844);
        if (qtResultEntry == null) {
            AppMethodBeat.o(20844);
            return;
        }
        if (stuDoing == null) {
            stuDoing = "";
        }
        if (systemType == 10) {
            String separator = "<<<<<sectionIndex>>>>>";
            int indexOf = stuDoing.indexOf(separator);
            int sectionIndex = -1;
            if (indexOf >= 0) {
                String sections = stuDoing.substring(0, indexOf);
                if (!TextUtils.isEmpty(sections)) {
                    String sectionLet = sections;
                    // One leading sign is dropped only for the digit check; parseInt still
                    // receives the signed text, so "+3" parses to 3 and "-2" to -2.
                    if (sectionLet.startsWith("+") || sectionLet.startsWith("-")) {
                        sectionLet = sectionLet.substring(1);
                    }
                    // A prefix that is not all digits, such as "a<<<<<sectionIndex>>>>>x", leaves
                    // the section at -1 but the marker and prefix are still cut from the reply.
                    if (TextUtils.isDigitsOnly(sectionLet)) {
                        sectionIndex = Integer.parseInt(sections);
                    }
                }
                // The reply starts just after the marker; "5<<<<<sectionIndex>>>>>" with nothing
                // after it gives section 5 and an empty reply.
                indexOf += separator.length();
                if (indexOf <= stuDoing.length()) {
                    stuDoing = stuDoing.substring(indexOf);
                }
            }
            qtResultEntry.setSectionIndex(sectionIndex);
            qtResultEntry.setStuReply(stuDoing);
        } else {
            qtResultEntry.setStuReply(stuDoing);
        }
        AppMethodBeat.o(20844);
    }

    /**
     * 设置 老师 题目 订正 状态
     */
    private static void setProofResult(QTResultEntity resultEntity, int proofResult) {
        // Copies a proof code into the entity as a byte. Only 0, 1, 2 and 3 are written; any other
        // value, for example 4, leaves the entity's existing result unchanged.
        AppMethodBeat.i(20848);
        if (resultEntity == null) {
            AppMethodBeat.o(20848);
            return;
        }
        switch (proofResult) {
            case 0:
                resultEntity.setProofreadResult((byte) 0);
                break;
            case 1:
                resultEntity.setProofreadResult((byte) 1);
                break;
            case 2:
                resultEntity.setProofreadResult((byte) 2);
                break;
            case 3:
                resultEntity.setProofreadResult((byte) 3);
                break;
            default:
                break;
        }
        AppMethodBeat.o(20848);
    }



    /**
     * 获取题目得自动批改内容,题干的批改内容
     *
     * @param question 客观题对象
     * @return 题干的批改内容
     */
    public static String getStemContent(QTQuestion question) {
        // Returns the teacher's stem marking string, or "" whenever the question, entity, stem or
        // marking string is missing, so callers do not need null checks.
        AppMethodBeat.i(20851);
        if (question == null) {
            AppMethodBeat.o(20851);
            return "";
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            AppMethodBeat.o(20851);
            return "";
        }
        QTResultEntity result = questionEntity.getStemData();
        if (result == null) {
            AppMethodBeat.o(20851);
            return "";
        }

        String content = result.getTchCorrect();
        if (content == null) {
            content = "";
        }
        AppMethodBeat.o(20851);
        return content;
    }

    /**
     * 标记题目全对，并写入全对得纸数据流
     *
     * @param question 题目数据
     * @param workId   作业得唯一标识
     */
    public static void setAllCorrect(QTQuestion question, String workId) {
        // Loads the shared whole-topic marking into the stem as tchCorrect. workId is matched
        // against TopicAllV1's WorkId; without that row the question is left untouched and no stem
        // object is created.
        AppMethodBeat.i(20855);
        if (question == null) {
            AppMethodBeat.o(20855);
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            AppMethodBeat.o(20855);
            return;
        }

        QTQuestionContent content = questionEntity.getQuestionContent();
        if (content == null) {
            AppMethodBeat.o(20855);
            return;
        }

        TopicAllV1 allV1 = queryTopicAll(workId, content.getQuestionId());
        if (allV1 == null) {
            AppMethodBeat.o(20855);
            return;
        }

        QTResultEntity resultEntity = questionEntity.getStemData();
        if (resultEntity == null) {
            resultEntity = new QTResultEntity();
            questionEntity.setStemData(resultEntity);
        }

        // The file path from the row is read as one string; the result, possibly null, replaces
        // tchCorrect as is.
        String stem = DataPacketUtils.readString(allV1.getPath());

        resultEntity.setTchCorrect(stem);
        AppMethodBeat.o(20855);
    }

    /**
     * 按班级统计作业的提交人数、批改人数与得分，全部批改完毕时回调 null
     */
    public static void checkCorrectClass(List<WorkInfoClassBean> mListClass, Map<Integer, Integer> mapClassScores, String workId, RequestCallback<List<ClassParams>> callback) {
        // Counts per class how many students submitted (state 4) and how many of those are fully
        // graded, then answers through the callback. The work is handed to
        // Task.getInstance().executor, so this method returns before the callback runs. The
        // callback gets null on every early exit and when the graded count equals the submitted
        // count.
        AppMethodBeat.i(20858);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21852);
            if (Utils.isListEmpty(mListClass)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }

            // Only student works in state 4 count as submitted here.
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorks(workId, 4);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("checkCorrectClass(),studentWorkV1s is empty or null");
                callback.callbackSuccess(null);
                AppMethodBeat.o(21852);
                return;
            }

            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
            }

            List<String> sids = new ArrayList<>();
            Map<Long, String> mSidWorkIds = new HashMap<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                sids.add(studentWorkV1.getStudentWorkId());
                mSidWorkIds.put(studentWorkV1.getStudentId(), studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + sids.toString());
            // Area 2 answer rows for all submitted works are loaded through CommonUtils.queryList,
            // then MergeUtils.mergeProof combines them with the empty-answer records from the
            // teacher data service before grading is judged.
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(sids, input -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(sids);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            // A work is graded when none of its answer rows has teacherProof 0. Example: rows with
            // proofs [1, 0] for w1 give false, [2] for w2 gives true. A work with no rows never
            // enters the map and so is not counted as graded below.
            Map<String, Boolean> sWorkProof = new HashMap<>();
            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                for (ResultV1 resultV1 : resultV1s) {
                    if (!sWorkProof.containsKey(resultV1.getStudentWorkId())) {
                        sWorkProof.put(resultV1.getStudentWorkId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        sWorkProof.put(resultV1.getStudentWorkId(), false);
                    }
                }
            }

            // Class ids select the RpGroupStudent rows; studentCount from mListClass is the class
            // size reported, independent of how many students the database lists.
            List<Long> classIds = new ArrayList<>();
            Map<Long, Integer> cids = new HashMap<>();
            for (WorkInfoClassBean info : mListClass) {
                classIds.add(info.getClassId());
                //班级总人数
                cids.put(info.getClassId(), info.getStudentCount());
            }
            List<RpGroupStudent> list = DBUtil.getRpGroupStudentService().queryBuilder()
                    .where(RpGroupStudentDao.Properties.Id.in(classIds))
                    .list();
            //班级参数
            List<ClassParams> params = new ArrayList<>();
            int done = 0;//已提交班级人数
            int isProofAllCount = 0;//已批改完成人数

            int totoaCount = 0;//全部班级人数
            int totoalScore = 0; //全部得分
            // For each class row, its RpStudent rows are fetched and matched by user id against
            // the submitting students' ids.
            for (RpGroupStudent item : list) {
                List<RpStudent> students = DBUtil.getRpStudentService()
                        .queryBuilder()
                        .where(RpStudentDao.Properties.ClassId.eq(item.getId()))
                        .list();
                int count = 0;
                int proofCount = 0;
                for (RpStudent s : students) {
                    if (mSidWorkIds.containsKey(s.getUserId())) {
                        count++;//单个班级 提交总数
                        done++;//全部班级 提交总数

                        // The work id is looked up twice from the student's user id: once to check
                        // the key exists and once to read its graded flag.
                        if (sWorkProof.containsKey(mSidWorkIds.get(s.getUserId())) && sWorkProof.get(mSidWorkIds.get(s.getUserId()))) {
                            proofCount++;//单个班级 批改总数
                            isProofAllCount++;//全部班级 批改总数
                        }
                    }
                }
                //班级总参数
                totoaCount += cids.get(item.getId());
                // Class totals add the size from mListClass, and the score comes from
                // mapClassScores when present, otherwise 0.
                int sumScore = 0;
                // The class id is passed through Math.round to get an int key that matches the
                // Integer keys of mapClassScores.
                if (mapClassScores != null && mapClassScores.containsKey(Math.round(item.getId())) && mapClassScores.size() != 0) {
                    sumScore = mapClassScores.get(Math.round(item.getId()));
                }
                totoalScore += sumScore;
                params.add(new ClassParams(item.getName(), item.getId(), cids.get(item.getId()), count, proofCount, sumScore));
            }
            // Example: class A has 10 of 30 submitted and 8 graded, class B 5 of 25 and 5 graded,
            // so 15 submitted against 13 graded. The callback then gets an extra all-classes entry
            // with id -1, total 55, 15 and 13 at position 0, followed by A and B.
            if (done == isProofAllCount) {
                callback.callbackSuccess(null);
            } else {
                params.add(0, new ClassParams("全部班级", -1, totoaCount, done, isProofAllCount, totoalScore));
                callback.callbackSuccess(params);
            }
            AppMethodBeat.o(21852);
        });
        AppMethodBeat.o(20858);
    }

    /**
     * 通过题目 id 查询作业中的该题目是否已经全部点评完毕，回调未批改学生的姓名
     */
    public static void checkCorrect(final String workId, final String topicId, RequestCallback<String> callback) {
        // Finds which students still have ungraded answers for one topic and passes their names to
        // the callback as one string, or null when there are no submitted works or no answer rows.
        // The work runs inside Task's executor.
        AppMethodBeat.i(20860);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21850);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            // Works are matched by RelationId rather than WorkId, and only those in state 4 are
            // taken.
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryRelationStudentWorks(workId, 4);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("checkCorrect(),studentWorkV1s is empty or null");
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            List<String> sids = new ArrayList<>();
            Map<Long, String> mSidWorkIds = new HashMap<>();
            Map<String, String> mWorkIdNames = new HashMap<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                sids.add(studentWorkV1.getStudentWorkId());
                mSidWorkIds.put(studentWorkV1.getStudentId(), studentWorkV1.getStudentWorkId());
                mWorkIdNames.put(studentWorkV1.getStudentWorkId(), studentWorkV1.getStudentName());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + sids.toString());
            // Only area 2 rows for this topic are checked, after the empty-answer records are
            // merged in by mergeProof.
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(sids, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(it),
                            ResultV1Dao.Properties.TopicId.eq(topicId),
                            ResultV1Dao.Properties.Area.eq(2))
                    .list());
            if (Utils.isListEmpty(resultV1s)) {
                callback.callbackSuccess(null);
                AppMethodBeat.o(21850);
                return;
            }

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(sids, topicId);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
            // Every row still at teacherProof 0 adds "，" plus the student name, so a student with
            // several ungraded boxes is listed once per box.
            String siwt = "";
            for (ResultV1 resultV1 : resultV1s) {
                if (resultV1.getTeacherProof() == 0) {
                    siwt += "，" + mWorkIdNames.get(resultV1.getStudentWorkId());
                }
            }
            // The leading separator is cut off. Example: "，A，B" becomes "A，B"; with nobody
            // ungraded the empty string is passed, not null.
            callback.callbackSuccess(siwt.length() > 1 ? siwt.substring(1) : siwt);
            AppMethodBeat.o(21850);
        });
        AppMethodBeat.o(20860);
    }

    /**
     * 查询班级内作业的所有题目是否已经全部批改完毕
     */
    public static void checkAllQuestionJudgeStateWithClass(final String workId, boolean isObjective, long classId, RequestCallback<CheckAllQuestionJudgeBean> callback) {
        // Per-topic grading check limited to one class's works, with the same result shape as
        // checkAllQuestionJudgeState. Objective work uses state 6 and other work state 4.
        AppMethodBeat.i(20862);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21848);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21848);
                return;
            }

            int submitState = isObjective ? 6 : 4;
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorksWithClassId(workId, classId, submitState);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("CheckAllQuestionJudgeState(),studentWorkV1s is empty or null");
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21848);
                return;
            }
            boolean wrongQuestion = false;
            List<SelectQuestionBean> listSelects = new ArrayList<>();
            Map<String, Integer> questionScoreMap = new HashMap<>();
            // Title rows and questions without a number are skipped; the number string is
            // converted with NumberUtil.toInt and stored as the question's score value in the
            // bean.
            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                int score = NumberUtil.toInt(number);
                questionScoreMap.put(content.getQuestionId(), score);
            }
            List<String> studentWorkIds = new ArrayList<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                studentWorkIds.add(studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + studentWorkIds.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(studentWorkIds, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(it), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIds);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            // A topic counts as graded only when none of its area 2 rows across all selected works
            // is at teacherProof 0; wrongQuestion is set as soon as any such row exists.
            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                Map<String, Boolean> resultByTopicId = new HashMap<>();
                for (ResultV1 resultV1 : resultV1s) {
                    if (!resultByTopicId.containsKey(resultV1.getTopicId())) {
                        resultByTopicId.put(resultV1.getTopicId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        wrongQuestion = true;
                        resultByTopicId.put(resultV1.getTopicId(), false);
                    }
                }
                // Each topic gets a bean with correct state 2 when fully graded and 0 otherwise,
                // the score found above or 0, and single total score 0; the list is then sorted by
                // the bean's own ordering.
                for (Map.Entry<String, Boolean> entry : resultByTopicId.entrySet()) {
                    try {
                        int isCorrect = entry.getValue() ? 2 : 0;
                        int score = 0;
                        String questionId = entry.getKey();
                        Integer scoreInt = questionScoreMap.get(questionId);
                        if (scoreInt != null) {
                            score = scoreInt;
                        }
                        SelectQuestionBean bean = new SelectQuestionBean(questionId, score, isCorrect);
                        bean.setSingleTotalScore(0);
                        listSelects.add(bean);
                    } catch (NumberFormatException e) {
                        LogManager.Companion.getInstance().write(workId, "实例化SelectQuestionBean 时转换异常,key---->" + entry.getKey() + ",value---->" + questionScoreMap.get(entry.getKey()));
                    }
                }
                Collections.sort(listSelects);
            }
            // The callback gets the flag and the sorted list; the list is empty rather than null
            // when there were no answer rows.
            callback.callbackSuccess(new CheckAllQuestionJudgeBean(wrongQuestion, listSelects));
            AppMethodBeat.o(21848);
        });
        AppMethodBeat.o(20862);
    }

    /**
     * 查询作业的所有题目是否已经全部批改完毕
     */
    public static void checkAllQuestionJudgeState(String workId, boolean isObjective, RequestCallback<CheckAllQuestionJudgeBean> callback) {
        // Same check as checkAllQuestionJudgeStateWithClass but over every student work of the
        // work id in state 6 (objective) or 4, with no class filter.
        AppMethodBeat.i(20866);
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(21844);
            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(workId, true, null, true);
            if (Utils.isListEmpty(resourceBeen)) {
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21844);
                return;
            }

            int submitState = isObjective ? 6 : 4;
            List<StudentWorkV1> studentWorkV1s = DBUtils.queryStudentWorks(workId, submitState);

            if (Utils.isListEmpty(studentWorkV1s)) {
                LogManager.Companion.getInstance().writeException("CheckAllQuestionJudgeState(),studentWorkV1s is empty or null");
                callback.callbackSuccess(new CheckAllQuestionJudgeBean(false, null));
                AppMethodBeat.o(21844);
                return;
            }
            boolean wrongQuestion = false;
            List<SelectQuestionBean> listSelects = new ArrayList<>();
            Map<String, Integer> questionScoreMap = new HashMap<>();
            for (ResourceBean resourceBean : resourceBeen) {
                if (resourceBean.isTitle()) {
                    continue;
                }

                QuestionPoolContentInfo content = resourceBean.getmQuestionInfo();
                String number = content.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                int score = NumberUtil.toInt(number);
                questionScoreMap.put(content.getQuestionId(), score);
            }
            List<String> studentWorkIds = new ArrayList<>();
            for (StudentWorkV1 studentWorkV1 : studentWorkV1s) {
                studentWorkIds.add(studentWorkV1.getStudentWorkId());
            }

            LogManager.Companion.getInstance().writeException("studentWorkIds----->" + studentWorkIds.toString());
            List<ResultV1> resultV1s = CommonUtils.INSTANCE.queryList(studentWorkIds, it -> DBUtil.getResultV1Service()
                    .queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(it), ResultV1Dao.Properties.Area.eq(2))
                    .list());

            List<IEmptyData> listEmpty = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkIds);
            MergeUtils.INSTANCE.mergeProof(resultV1s, listEmpty);

            if (resultV1s != null) {
                LogManager.Companion.getInstance().writeException("resultV1s----->" + resultV1s.toString());
                Map<String, Boolean> resultByTopicId = new HashMap<>();
                for (ResultV1 resultV1 : resultV1s) {
                    if (!resultByTopicId.containsKey(resultV1.getTopicId())) {
                        resultByTopicId.put(resultV1.getTopicId(), true);
                    }
                    if (resultV1.getTeacherProof() == 0) {
                        wrongQuestion = true;
                        resultByTopicId.put(resultV1.getTopicId(), false);
                    }
                }
                for (Map.Entry<String, Boolean> entry : resultByTopicId.entrySet()) {
                    try {
                        int isCorrect = entry.getValue() ? 2 : 0;
                        int score = 0;
                        String questionId = entry.getKey();
                        Integer scoreInt = questionScoreMap.get(questionId);
                        if (scoreInt != null) {
                            score = scoreInt;
                        }
                        SelectQuestionBean bean = new SelectQuestionBean(questionId, score, isCorrect);
                        bean.setSingleTotalScore(0);
                        listSelects.add(bean);
                    } catch (NumberFormatException e) {
                        LogManager.Companion.getInstance().write(workId, "实例化SelectQuestionBean 时转换异常,key---->" + entry.getKey() + ",value---->" + questionScoreMap.get(entry.getKey()));
                    }
                }
                Collections.sort(listSelects);
            }
            callback.callbackSuccess(new CheckAllQuestionJudgeBean(wrongQuestion, listSelects));
            AppMethodBeat.o(21844);
        });
        AppMethodBeat.o(20866);
    }

    /**
     * 通过数据库保存的标记，设置统计数据
     *
     * @param question         客观题
     * @param data             题目数据
     * @param workId           以 id 为键的映射，其键集合用于查询作答结果
     * @param ignoreDeleteClip 传给全对统计计算的开关
     */
    public static void setStatisticsByAllCorrect(final QTQuestion question,
                                                 final IQuestionInfo data,
                                                 Map<String/*id*/, Map<Integer, Integer>> workId,
                                                 boolean ignoreDeleteClip) {
        // Fills the question's per-box statistics from the answer rows of the works named by the
        // map's keys. QuestionStatisticsUtils does the counting; the map's values and
        // ignoreDeleteClip are passed straight to it.
        AppMethodBeat.i(20872);
        if (question == null) {
            AppMethodBeat.o(20872);
            return;
        }

        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            AppMethodBeat.o(20872);
            return;
        }

        QTQuestionContent content = questionEntity.getQuestionContent();
        if (content == null) {
            AppMethodBeat.o(20872);
            return;
        }

        // The keys of workId are the student-work ids whose area 2 rows for this question are
        // counted; a null map means no ids are passed to the query.
        List<ResultV1> resultV1s = queryResultsByAnswer(content.getQuestionId(), workId == null ? null : workId.keySet());

        List<IQuestionStatistics> list = QuestionStatisticsUtils.INSTANCE.getAllCorrectStatistics(
                ignoreDeleteClip, data, workId, resultV1s, null);

        // Statistics are stored under their list position, so entry i becomes key i. A null or
        // empty list leaves the previous statistics in place.
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                SparseArray<QTStatisticsEntity> array = new SparseArray<>();
                for (int i = 0; i < size; i++) {
                    IQuestionStatistics statistics = list.get(i);

                    QTStatisticsEntity statisticsEntity = new QTStatisticsEntity();
                    statisticsEntity.setTotalAnswerCount(statistics.getTotalCount());
                    statisticsEntity.setUnCorrectCount(statistics.getUnCorrectCount());
                    statisticsEntity.setRightAnswerCount(statistics.getRightCount());
                    statisticsEntity.setWrongAnswerCount(statistics.getErrorCount());
                    statisticsEntity.setNoReviseCount(statistics.getUnReviseCount());
                    statisticsEntity.setNoCorrectReviseCount(statistics.getUnCorrectReviseCount());
                    array.put(i, statisticsEntity);
                }
                questionEntity.setStatisticsDataSparse(array);
            }
        }
        AppMethodBeat.o(20872);
    }


    /**
     * Translates a result's num through the per-work SparseIntArray. Without the mapping map or
     * without an array for this work the raw num is returned; with an array, a num missing from it
     * gives -1.
     */
    private static Integer getRealIndex(Map<String, SparseIntArray> workRealIndexMapping, ResultV1 resultV1) {
        AppMethodBeat.i(20875);
        if (workRealIndexMapping == null) {
            Integer integer = resultV1.getNum();
            AppMethodBeat.o(20875);
            return integer;
        }
        SparseIntArray array = workRealIndexMapping.get(resultV1.getStudentWorkId());
        if (array != null) {
            Integer integer = array.get(resultV1.getNum(), -1);
            AppMethodBeat.o(20875);
            return integer;
        }
        Integer integer = resultV1.getNum();
        AppMethodBeat.o(20875);
        return integer;
    }


    /**
     * 获取全对模式学生做题数据
     *
     * @param question   题目实体
     * @param studentIds 学生作业ID集合
     */
    public static void setStuAnswerEntitiesByAllCorrect(QTQuestion question, Set<String> studentIds) throws TypeException {
        // Builds one student entity per topic row for all-correct mode, only for question types 1
        // and 2. Each entity holds the student's identity and one result entity per answer box,
        // filled from database rows only, with no packet files.
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent();
        if (qtQuestionContent == null) {
            return;
        }
        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());

        //只处理类型1和类型2
        if (questionType != 1 && questionType != 2) {
            return;
        }
        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        String questionId = qtQuestionContent.getQuestionId();
        //学生做题数据
        Map<String, StudentWorkV1> studentWorkMap = queryStudentWorkMap(studentIds);
        List<TopicV1> topicV1List = queryTopics(questionId, studentIds);
        //结果数据
        Map<String, ResultV1> resultV1Map = queryResultMap(studentIds, questionId);
        List<QTStuAnswerEntity> answerList_1 = new ArrayList<>();
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        if (topicV1List == null || topicV1List.size() <= 0) {
            return;
        }
        if (resultV1Map == null || resultV1Map.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        // Score keys are collected from every non-null result row so the config values can be
        // fetched in two batch calls.
        if (!Utils.isListEmpty(resultV1Map.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : resultV1Map.keySet()) {
                if (resultV1Map.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(resultV1Map.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(resultV1Map.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        //循环遍历topicV1List，每循环一次，得到一个结果
        for (TopicV1 topicV1 : topicV1List) {        //循环生成填空对象

            // Each topic row yields one entity; when its student work is missing the entity keeps
            // its defaults and has no name or id.
            QTStuAnswerEntity stuAnswer = new QTStuAnswerEntity();//创建填写题学生结果实体对象
            String stuWorkId = topicV1.getStudentWorkId();//学生作业ID
            StudentWorkV1 stuWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = topicV1.isHelp();//是否已求助


            if (stuWorkObj != null) {
                stuAnswer.setStuId((int) stuWorkObj.getStudentId()); //学生ID
                stuAnswer.setAttention(stuWorkObj.isAttention());
                // The check deduction is stored negated, so a deduction of 2 shows as -2.
                stuAnswer.setProofreadScore(-stuWorkObj.getCheckWrongScore()); //校对扣分，取反
                // Students who asked for help get "(已求助)" appended to the name shown.
                stuAnswer.setStuName(stuWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));
            }

            //题目答案结果对象set集合实体
            SparseArray<QTResultEntity> resultEntitySet = new SparseArray<>();//创建结果数据集合

            if (answerList != null && answerList.size() > 0) {
                for (QTQuestionAnswer ansObj : answerList) {
                    int index = ansObj.getIndex();//填空题位置
                    //类型1只取位置0的填写框
                    if (questionType == 1 && index != 0) {
                        continue;
                    }

                    // The row key is "workId_questionId_2_index"; no packet is passed, so the
                    // reply and proof state come from the database row alone.
                    QTResultEntity resultEntity = getQTResultEntry(null, resultV1Map.get(getKey(stuWorkId, questionId, 2, index)),
                            index, helpFlag, questionType, ansObj.getInputType(), 0, null, keyValueMap, stringKeyMap);

                    resultEntitySet.put(index, resultEntity);//以位置信息为key添加结果数据
                }
            }
            stuAnswer.setStuResultDataSparse(resultEntitySet);
            answerList_1.add(stuAnswer);

        }
        //将数据放入实体对象
        questionEntity.setStuAnswerDataList(answerList_1);
    }

    /**
     * 保存统计数据到实体类
     *
     * @param question     题目实体
     * @param workObjectId 作业id
     * @return 是否有未正确改正的学生
     */
    public static boolean setStatisticsByAllCorrectRevise(QTQuestion question, String workObjectId) {
        // Copies the TopicAllV1 revise counts into a new revise statistics object, or zeros when
        // the content or row is missing. Returns true when any student still has an incorrect
        // revision, i.e. when the no-correct-revise count is above 0.
        if (question == null) {
            return false;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            return false;
        }
        QTStatisticsEntity statistics = new QTStatisticsEntity();
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent();
        if (qtQuestionContent != null) {
            TopicAllV1 topicAllV1 = queryTopicAll(workObjectId, qtQuestionContent.getQuestionId());
            if (topicAllV1 != null) {
                statistics.setWrongAnswerCount(topicAllV1.getWrongCount());
                statistics.setNoCorrectReviseCount(topicAllV1.getNoCorrectReviseCount());
                statistics.setNoReviseCount(topicAllV1.getNoReviseCount());
            } else {
                statistics.setWrongAnswerCount(0);
                statistics.setNoCorrectReviseCount(0);
                statistics.setNoReviseCount(0);
            }
        } else {
            statistics.setWrongAnswerCount(0);
            statistics.setNoCorrectReviseCount(0);
            statistics.setNoReviseCount(0);
        }
        questionEntity.setReviseStatisticsData(statistics);
        return statistics.getNoCorrectReviseCount() > 0;
    }

    /**
     * 获取答案索引与原题ID的对应关系
     *
     * @param resource
     * @return 布局类型不为2或有答案缺少原题ID时返回null
     */
    public static SparseArray<String> getAnswerIndexMap(ResourceBean resource) {
        // Maps each answer position to its original question id for layout type 2. Example:
        // answers with ids "q1","q2","q3" give {0:"q1", 1:"q2", 2:"q3"}. Any other layout, a
        // missing resource or info, or an empty answer list gives null.
        if (resource == null) {
            return null;
        }
        QuestionPoolContentInfo info = resource.getmQuestionInfo();
        if (info == null) {
            return null;
        }
        if (info.getQuestionLayoutType() != 2) {
            return null;
        }
        List<QuestionAnswer> qtQuestionAnswers = resource.getmQuestionAnswers();
        if (qtQuestionAnswers == null || qtQuestionAnswers.size() <= 0) {
            return null;
        }
        SparseArray<String> indexMap = new SparseArray<>();
        for (int i = 0; i < qtQuestionAnswers.size(); i++) {
            // One answer without an original question id makes the whole result null, so a partial
            // mapping is never returned.
            if (!qtQuestionAnswers.get(i).hasOrgQuestionId()) {
                return null;
            }
            indexMap.put(i, qtQuestionAnswers.get(i).getOrgQuestionId());
        }
        return indexMap;
    }

    /**
     * 根据包含的小题ID，得到原来答案的顺序
     *
     * @param dataIds
     * @param answerIndexMap
     * @return
     */
    private static SparseIntArray getDataFromAnswerIndexMap(Set<String> dataIds, SparseArray<String> answerIndexMap) {
        // Maps original answer positions to compact positions for a student who did only some
        // sub-questions. Example: map {0:"a",1:"b",2:"c"} and dataIds {"a","c"} give {0→0, 2→1}.
        // Returns null when either input is empty or when no id matches.
        if (dataIds == null || dataIds.size() <= 0) {
            return null;
        }
        if (answerIndexMap == null || answerIndexMap.size() <= 0) {
            return null;
        }
        SparseIntArray dataMap = null;
        //答案应提交顺序集合
        List<Integer> indexList = new ArrayList<>();
        int length = answerIndexMap.size();
        for (int i = 0; i < length; i++) {
            if (dataIds.contains(answerIndexMap.valueAt(i))) {
                indexList.add(i);
            }
        }
        Collections.sort(indexList);
        int size = indexList.size();
        if (size > 0) {
            dataMap = new SparseIntArray();
            for (int i = 0; i < size; i++) {
                dataMap.put(indexList.get(i), i);
            }
        }
        return dataMap;
    }

    /**
     * 获取单题批阅模式学生做题数据
     *
     * @param workObjectId 作业Id
     * @param question     题目实体
     * @param studentIds   学生作业ID集合
     * @param newestDatas  所有学生最新数据
     */
    public static void setStuAnswerEntitiesBySingleTopicCorrect(
            String workObjectId, QTQuestion question, Set<String> studentIds,
            Map<String, Map<String, DataPacketBean>> newestDatas, SparseArray<String> answerIndexMap) throws TypeException {
        // Builds one student entity per topic row for single-topic marking, mixing database rows
        // with the newest packet data and show-board flags. Answer positions are translated per
        // student when the question has an answer index map.
        if (TextUtils.isEmpty(workObjectId)) {
            return;
        }
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent();
        if (qtQuestionContent == null) {
            return;
        }
        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());

        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        String questionId = qtQuestionContent.getQuestionId();
        //学生做题数据
        Map<String, StudentWorkV1> studentWorkMap = queryStudentWorkMap(studentIds);
        // DBUtils.queryTopics takes the work ids first here, unlike the local queryTopics which
        // takes the topic id first.
        List<TopicV1> topicV1List = DBUtils.queryTopics(studentIds, questionId);
        //结果数据
        Map<String, ResultV1> questionsResultMap = queryResultMap(studentIds, questionId);//数据库中的
        //展示板学生集合
        Map<String, ShowBoardTopicBean> showBoardTopicBeanMap = queryShowBoardMap(workObjectId, questionId);
        List<QTStuAnswerEntity> answerList_1 = new ArrayList<>();
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        if (topicV1List == null || topicV1List.size() <= 0) {
            return;
        }
        if (questionsResultMap == null || questionsResultMap.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        if (!Utils.isListEmpty(questionsResultMap.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : questionsResultMap.keySet()) {
                if (questionsResultMap.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(questionsResultMap.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(questionsResultMap.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        //循环遍历topicV1List，每循环一次，得到一个结果
        LogManager.Companion.initTime();
        for (TopicV1 topicV1 : topicV1List) {        //循环生成填空对象
            //*********获取该学生本次提交最新保存数据***********

            Map<String, DataPacketBean> dataMap = null;
            // newestDatas is keyed by packet file path; a topic with no path or a path missing
            // from the map gets no packet, so its reply comes from the row.
            if (newestDatas != null) {
                //按路径获取
                String topicDataPath = topicV1.getPath();
                if (!TextUtils.isEmpty(topicDataPath)) {
                    dataMap = newestDatas.get(topicDataPath);
                }
            }

            QTStuAnswerEntity stuAnswer = new QTStuAnswerEntity();//创建填写题学生结果实体对象
            String stuWorkId = topicV1.getStudentWorkId();
            StudentWorkV1 stuWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = topicV1.isHelp();//是否已求助
            Set<String> accountIds = null;

            if (stuWorkObj != null) {
                stuAnswer.setStuId((int) stuWorkObj.getStudentId()); //学生ID
                stuAnswer.setAttention(stuWorkObj.isAttention());
                stuAnswer.setProofreadScore(-stuWorkObj.getCheckWrongScore()); //校对扣分，取反
                stuAnswer.setStuName(stuWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));

                // The student's topic id set drives the index translation below, so students
                // without a work row get no translation.
                accountIds = stuWorkObj.getTopicIdSet();//该生做的题目
            }

            //题目答案结果对象set集合实体
            SparseArray<QTResultEntity> resultEntitySet = new SparseArray<>();//创建结果数据集合

            if (answerList != null && answerList.size() > 0) {
                //获取答案索引数据
                SparseIntArray newIndex = getDataFromAnswerIndexMap(accountIds, answerIndexMap);

                for (QTQuestionAnswer ansObj : answerList) {
                    int index = ansObj.getIndex();//填空题位置
                    //类型1只取位置0的填写框
                    if (questionType == 1 && index != 0) {
                        continue;
                    }
                    //转化数据中的答案索引(使其还原原来真正的顺序)
                    int dataIndex = index;
                    // With a mapping, a display index missing from it becomes -1, so both lookups
                    // miss and the box gets default values. Example: with {0→0, 2→1}, display
                    // index 2 reads data index 1 and display index 1 reads -1.
                    if (newIndex != null) {
                        //重新排序答案索引(获取在原图中的真正的index)
                        dataIndex = newIndex.get(index, -1);
                    }

                    // Data lookups use the translated index, while the entity keeps the display
                    // index so the widget shows it in the right box.
                    QTResultEntity resultEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, questionId, 2, dataIndex)),
                            index, helpFlag, questionType, ansObj.getInputType(), 0,
                            dataMap == null ? null : dataMap.get(DataPacketBean.getKey(stuWorkId, questionId, 2, dataIndex)), keyValueMap, stringKeyMap);

                    //判断是否有展示板数据
                    String topicKey = getShowBoardTopicKey(workObjectId, questionId, index, stuAnswer.getStuId());
                    // The show-board key uses the display index and the student id set above; a
                    // match sets the exhibition flag, and no match clears it.
                    ShowBoardTopicBean showBoardTopicObj = showBoardTopicBeanMap == null ? null : showBoardTopicBeanMap.get(topicKey);
                    if (showBoardTopicObj != null) {
                        resultEntity.setExhibition(true);
                    } else {
                        resultEntity.setExhibition(false);
                    }

                    resultEntitySet.put(index, resultEntity);//以位置信息为key添加结果数据
                }
            }
            stuAnswer.setStuResultDataSparse(resultEntitySet);
            answerList_1.add(stuAnswer);

        }
        //将数据放入实体对象
        questionEntity.setStuAnswerDataList(answerList_1);

    }

    /**
     * 获取单题批阅改正模式学生做题数据封装
     *
     * @param question     题目实体对象
     * @param workObjectId 作业id
     * @param accessPath   按路径存放的学生提交数据
     */
    public static void setStuAnswerEntitiesBySingleTopicCorrectRevise
    (QTQuestion question, String workObjectId, Map<String, Map<String, DataPacketBean>> accessPath, SparseArray<String> answerIndexMap) throws TypeException {
        // Builds one student entity per topic needing correction, each with answer boxes and a
        // revise entity, merging the original packet with the revise packet from accessPath.
        // Students come from the work's student-work map and results from area 2 and area 3 rows.
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent();
        if (qtQuestionContent == null) {
            return;
        }
        Map<String, StudentWorkV1> studentWorkMap = DBUtils.queryStudentWorkMap(workObjectId);
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        String topicId = qtQuestionContent.getQuestionId();
        Set<String> studentWorkIds = studentWorkMap.keySet();
        //获取需改正的学生题目
        List<TopicV1> needCorrectTopics = DBUtils.queryTopics(studentWorkIds, topicId, 2);
        Map<String, ResultV1> questionsResultMap = queryResultMap(studentWorkIds, topicId);

        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());
        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        List<QTStuAnswerEntity> stuListEntity = new ArrayList<>();//存放学生本题信息

        if (needCorrectTopics == null || needCorrectTopics.size() <= 0) {
            return;
        }
        if (questionsResultMap == null || questionsResultMap.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        if (!Utils.isListEmpty(questionsResultMap.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : questionsResultMap.keySet()) {
                if (questionsResultMap.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(questionsResultMap.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(questionsResultMap.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        for (TopicV1 needCorrectTopic : needCorrectTopics) {
            //创建 “学生信息” 实体对象
            QTStuAnswerEntity studentAnswerEntity = new QTStuAnswerEntity();
            Map<String, DataPacketBean> answerData = null;//答题与改正合并后的学生数据
            Set<String> stuAccountIds = null;
            String correctDataPath = needCorrectTopic.getPath();//答题数据路径获取
            String answerDataPath = needCorrectTopic.getRevisePath();//改正数据路径获取

            // Without accessPath no packets are used at all; otherwise the original packet is
            // merged with the revise packet, and either may be missing.
            if (accessPath != null) {
                if (!TextUtils.isEmpty(correctDataPath)) {
                    answerData = accessPath.get(correctDataPath);
                }

                // mergeStuReviseData returns the revise map when the original is missing or empty,
                // and the original unchanged when the revise data is missing.
                answerData = mergeStuReviseData(answerData, !TextUtils.isEmpty(answerDataPath) ? accessPath.get(answerDataPath) : null);
            }

            String stuWorkId = needCorrectTopic.getStudentWorkId();
            StudentWorkV1 studentWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = needCorrectTopic.isHelp();
            if (studentWorkObj != null) {
                studentAnswerEntity.setStuId((int) studentWorkObj.getStudentId()); //学生ID
                studentAnswerEntity.setAttention(studentWorkObj.isAttention());//关注状态
                studentAnswerEntity.setProofreadScore(-studentWorkObj.getCheckWrongScore());
                studentAnswerEntity.setStuName(studentWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));
                stuAccountIds = studentWorkObj.getTopicIdSet();
            }
            SparseArray<QTResultEntity> stuResultDatas = new SparseArray<>();

            //改正数据实体对象
            QTResultEntity revisedDataEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, topicId, 3, 0)), 0, helpFlag,
                    questionType, 3, 1, answerData != null ? answerData.get(DataPacketBean.getKey(stuWorkId, topicId, 3, 0)) : null, keyValueMap, stringKeyMap);


            // The revise entity (area 3, num 0, input type 3, showProofred 1) takes the topic's
            // reset-revise flag so the save path can detect a change.
            revisedDataEntity.setTchRepeatRevise(needCorrectTopic.isResetRevise());

            //学生做题数据
            if (answerList != null && answerList.size() > 0) {
                //获取答案索引数据
                SparseIntArray newIndex = getDataFromAnswerIndexMap(stuAccountIds, answerIndexMap);

                for (QTQuestionAnswer ansObj : answerList) {
                    int tempAnsIndex = ansObj.getIndex();//填空题位置
                    if (questionType == 1 && tempAnsIndex != 0) {
                        continue;
                    }

                    //转化数据中的答案索引(使其变成原来的)
                    int dataIndex = tempAnsIndex;
                    if (newIndex != null) {
                        // Same translation rule as the marking view: an index missing from the
                        // mapping reads data index -1.
                        dataIndex = newIndex.get(tempAnsIndex, -1);
                    }

                    QTResultEntity ansEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, topicId, 2, dataIndex)),
                            tempAnsIndex, helpFlag, questionType, ansObj.getInputType(), 1,
                            answerData == null ? null : answerData.get(DataPacketBean.getKey(stuWorkId, topicId, 2, dataIndex)), keyValueMap, stringKeyMap);
                    stuResultDatas.put(tempAnsIndex, ansEntity);
                }
            }
            studentAnswerEntity.setStuResultDataSparse(stuResultDatas);   //添加小题
            // Each student entity holds both its answer boxes and its revise entity; the list
            // replaces the question's student list.
            studentAnswerEntity.setReviseData(revisedDataEntity);
            stuListEntity.add(studentAnswerEntity);
        }
        questionEntity.setStuAnswerDataList(stuListEntity);
    }

    /**
     * Looks a work up by primary key; an empty id returns null without querying.
     */
    public static WorkV1 queryWork(String workId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }

        WorkV1 workV1 = DBUtil.getWorkV1Service().query(workId);


        return workV1;
    }

    /**
     * Insert-or-update of the work row; a null work is ignored.
     */
    public static void saveWork(WorkV1 work) {
        if (work == null) {
            return;
        }
        DBUtil.getWorkV1Service().insertOrUpdate(work);
    }


    /**
     * 保存做题数据
     *
     * @param topicAlls TopicAllV1s
     */
    public static void saveTopicsAll(List<TopicAllV1> topicAlls) {
        // Insert-or-update of the TopicAllV1 rows; null or empty lists are ignored.
        if (topicAlls == null || topicAlls.size() <= 0) {
            return;
        }
        DBUtil.getTopicAllV1Service().insertOrUpdate(topicAlls);
    }

    /**
     * 保存展示板数据
     *
     * @param workId
     * @param showBoards
     */
    public static void saveShowBoard(String workId, List<ShowBoardTopicBean> showBoards) {
        // Replaces every show-board record of the work: the old ones are deleted first, so an
        // empty or null list clears the work's records.
        delShowBoardByWorkId(workId);
        if (!Utils.isListEmpty(showBoards)) {
            for (int i = 0, size = showBoards.size(); i < size; i++) {
                ShowBoardTopicBean showBoard = showBoards.get(i);
                DBUtil.getShowBoardService().insertOrUpdate(showBoard);
            }
        }
    }

    /**
     * 保存展示板数据(单个)
     *
     * @param showBoard
     */
    public static void saveShowBoard(ShowBoardTopicBean showBoard) {
        if (showBoard != null) {
            // Reuses the id of the record with the same work, topic, branch and student so
            // insertOrUpdate updates that row instead of adding a duplicate.
            final ShowBoardTopicBean showBoardTopicBean = queryShowBoardByStudent(showBoard.getWorkId(), showBoard.getTopicId(), showBoard.getTopicBranchNo(), showBoard.getStudentId());
            if (showBoardTopicBean != null) {
                showBoard.setId(showBoardTopicBean.getId());
            }
            DBUtil.getShowBoardService().insertOrUpdate(showBoard);
        }
    }

    /**
     * 查询显示展示板数据对象
     *
     * @param workId
     * @param topicId
     * @param topicBranchNo
     * @param stuId
     * @return
     */
    public static ShowBoardTopicBean queryShowBoardByStudent(String workId, String topicId, int topicBranchNo, long stuId) {
        // unique() returns null when nothing matches and greenDAO throws when several rows match,
        // so the four fields are expected to pick out one record.
        ShowBoardTopicBean showBoardTopicBean = DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId)
                        , ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId)
                        , ShowBoardTopicBeanDao.Properties.TopicBranchNo.eq(topicBranchNo)
                        , ShowBoardTopicBeanDao.Properties.StudentId.eq(stuId))
                .unique();
        return showBoardTopicBean;
    }



    private static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId, String topicId) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(
                        ShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId))
                .list();
    }

    private static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
    }

    /**
     * 查询投屏记录Map
     */
    public static Map<String, ShowBoardTopicBean> queryShowBoardMap(String workId, String topicId) {
        // Maps a topic's show-board records by getShowBoardTopicKey; null when the query returns
        // null, empty map when there are no records.
        List<ShowBoardTopicBean> list = queryShowBoardByTopic(workId, topicId);
        if (list == null) {
            return null;
        }
        Map<String, ShowBoardTopicBean> map = new HashMap<>();
        for (int i = 0, imax = list.size(); i < imax; i++) {
            ShowBoardTopicBean showBoardTopic = list.get(i);
            map.put(getShowBoardTopicKey(workId, topicId, showBoardTopic.getTopicBranchNo(), showBoardTopic.getStudentId()), showBoardTopic);
        }
        return map;
    }

    /**
     * 查询投屏记录 按workId作用域
     *
     * @param workId 作业id
     */
    public static Map<String, Map<String, ShowBoardTopicBean>> queryShowBoardMap(String workId) {
        // Groups the work's show-board records by topic id, each inner map keyed by
        // getShowBoardTopicKey with the record's own topic id.
        List<ShowBoardTopicBean> list = queryShowBoardByTopic(workId);
        if (list == null) {
            return null;
        }
        Map<String, Map<String, ShowBoardTopicBean>> map = new HashMap<>();
        Map<String, ShowBoardTopicBean> item;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            ShowBoardTopicBean showBoardTopic = list.get(i);
            item = map.get(showBoardTopic.getTopicId());
            if (item == null) {
                item = new HashMap<>();
            }
            int branch = showBoardTopic.getTopicBranchNo();
            long studentId = showBoardTopic.getStudentId();
            item.put(getShowBoardTopicKey(workId, showBoardTopic.getTopicId(), branch, studentId), showBoardTopic);
            map.put(showBoardTopic.getTopicId(), item);
        }
        return map;
    }

    public static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId, String topicId, int topicBranchNo) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId),
                        ShowBoardTopicBeanDao.Properties.TopicBranchNo.eq(topicBranchNo)
                ).list();
    }

    public static String getShowBoardTopicKey(String workId, String topicId, int topicBranchNo, long studentId) {
        // Example: work "w1", topic "t9", branch 0 and student 1001 give "w1_t9_0_1001".
        return workId + "_" + topicId + "_" + topicBranchNo + "_" + studentId;
    }

    public static void delShowBoardByTopic(String workId, String topicId, int topicBranchNo, long studentId) {
        // Deletes the single matching record when one exists; no match is not an error.
        ShowBoardTopicBean showBoardTopicBean = queryShowBoardByStudent(workId, topicId, topicBranchNo, studentId);
        if (showBoardTopicBean != null) {
            DBUtil.getShowBoardService().delete(showBoardTopicBean);
        }
    }


    /**
     * 根据workId删除
     */
    private static void delShowBoardByWorkId(String workId) {
        // Removes every show-board record of the work; used by saveShowBoard before inserting.
        List<ShowBoardTopicBean> list = DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (!Utils.isListEmpty(list)) {
            DBUtil.getShowBoardService().delete(list);
        }
    }

    /**
     * 保存投屏批阅记录
     */

    public static void saveSheetShowBoard(String workId, List<SheetShowBoardTopicBean> list) {
        // Sheet variant of the replace: all of the work's sheet records are deleted, then the list
        // is inserted in one call.
        delSheetShowBoardByWorkId(workId);
        if (!Utils.isListEmpty(list)) {
            list.size();
            DBUtil.getSheetShowBoardService().insertOrUpdate(list);
        }
    }

    /**
     * 保存单条投屏信息
     */
    public static void saveSheetShowBoard(SheetShowBoardTopicBean bean) {
        if(bean!=null){
            // Reuses the id of the record with the same six-part identity so the save updates
            // instead of duplicating.
            SheetShowBoardTopicBean bean_ = querySheetShowBoardByStudent(bean.getWorkId(),bean.getTopicNo(),bean.getIndex(),bean.getThreeIndex(),bean.getFourIndex(),bean.getStudentId());
            if (bean_!=null){
                bean.setId(bean_.getId());
            }
            DBUtil.getSheetShowBoardService().insertOrUpdate(bean);
        }
    }

    /**
     * 查询学生作业答题卡
     *
     * @param topicNo     题号
     */
    public static SheetShowBoardTopicBean querySheetShowBoardByStudent(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId) {
        // Identity is work, topic number, index, three-index, four-index and student; unique()
        // expects at most one match.
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        SheetShowBoardTopicBeanDao.Properties.TopicNo.eq(topicNo),
                        SheetShowBoardTopicBeanDao.Properties.Index.eq(index),
                        SheetShowBoardTopicBeanDao.Properties.ThreeIndex.eq(threeIndex),
                        SheetShowBoardTopicBeanDao.Properties.FourIndex.eq(fourIndex),
                        SheetShowBoardTopicBeanDao.Properties.StudentId.eq(studentId)
                ).unique();
    }

    /**
     * 查询学生作业答题卡
     *
     * @param topicNo 题号
     */
    private static List<SheetShowBoardTopicBean> querySheetShowBoardByTopic(String workId, int topicNo) {
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        SheetShowBoardTopicBeanDao.Properties.TopicNo.eq(topicNo)
                ).list();
    }

    /**
     * 查询本地的批阅记录
     */
    private static List<SheetShowBoardTopicBean> querySheetShowBoardByWork(String workId) {
        // An empty work id returns null before any query.
        if (workId.isEmpty()) {
            return null;
        }
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId)
                ).list();
    }

    /**
     * 查询投屏记录
     *
     * @param workId         作业id
     * @param containNegOnes true：小于0的序号按0处理，key包含全部序号；false：key只含题号和学生。
     */
    public static Map<String, SheetShowBoardTopicBean> querySheetShowBoardMap(String workId, boolean containNegOnes) {
        // Maps the work's sheet records by getSheetShowBoardTopicKey. With containNegOnes true,
        // negative positions are clamped to 0 first, so topic -1, index -1 keys the same as 0,0;
        // with false the key ignores positions.
        if (workId.isEmpty()) {
            return null;
        }
        List<SheetShowBoardTopicBean> list = querySheetShowBoardByWork(workId);
        if (list == null) {
            return null;
        }
        Map<String, SheetShowBoardTopicBean> map = new HashMap<>();
        SheetShowBoardTopicBean bean;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            bean = list.get(i);
            int index = bean.getIndex();
            int topicNo = bean.getTopicNo();
            int threeIndex = bean.getThreeIndex();
            int fourIndex = bean.getFourIndex();
            if(containNegOnes){
                if(topicNo < 0){
                    topicNo = 0;
                }
                if(index < 0){
                    index = 0;
                }
                if(threeIndex < 0){
                    threeIndex = 0;
                }
                if(fourIndex < 0){
                    fourIndex = 0;
                }
            }
            map.put(getSheetShowBoardTopicKey(workId, topicNo, index, threeIndex, fourIndex, bean.getStudentId(),containNegOnes), bean);
        }
        return map;
    }

    /**
     * 根据list生成map
     *
     * @param workId         作业id
     * @param list           答案投屏记录
     * @param containNegOnes true有容错，-1转换为0返回;false无容错校验。
     */
    public static Map<String, SheetShowBoardTopicBean> querySheetShowBoardMap(String workId, List<SheetShowBoardTopicBean> list, boolean containNegOnes) {
        // Same keying as the work-id overload but over a list supplied by the caller, without a
        // database query.
        if (list == null) {
            return null;
        }
        Map<String, SheetShowBoardTopicBean> map = new HashMap<>();
        SheetShowBoardTopicBean bean;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            bean = list.get(i);
            int topicNo = bean.getTopicNo();
            int index = bean.getIndex();
            int threeIndex = bean.getThreeIndex();
            int fourIndex = bean.getFourIndex();
            long studentId = bean.getStudentId();
            if (containNegOnes) {
                if (topicNo < 0) {
                    topicNo = 0;
                }
                if (index < 0) {
                    index = 0;
                }
                if (threeIndex < 0) {
                    threeIndex = 0;
                }
                if (fourIndex < 0) {
                    fourIndex = 0;
                }
            }
            map.put(getSheetShowBoardTopicKey(workId, topicNo, index, threeIndex, fourIndex, studentId, containNegOnes), bean);
        }
        return map;
    }


    /**
     * 作用域 workId,topicNo
     *
     * @param topicNo        题号
     * @param containNegOnes true时key包含index、threeIndex、fourIndex;false时只含题号和学生。
     */
    public static String getSheetShowBoardTopicKey(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId, boolean containNegOnes) {
        // Example: work "w", topic 3, student 7 and positions 1,0,2 give "w_3_7_1_0_2" in full
        // form and "w_3_7_" in short form. In the short form all records of one topic and student
        // share a key, and the later one in a map wins.
        if (containNegOnes) {
            return workId + "_" + topicNo + "_" + studentId + "_" + index + "_" + threeIndex + "_" + fourIndex;
        } else {
            return workId + "_" + topicNo + "_" + studentId + "_";
        }
    }

    /**
     * 删除Sheet Board
     */
    public static void delSheetShowBoardByTopic(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId) {
        // Deletes the single matching sheet record when it exists.
        SheetShowBoardTopicBean bean = querySheetShowBoardByStudent(workId, topicNo, index, threeIndex, fourIndex, studentId);
        if (bean != null) {
            DBUtil.getSheetShowBoardService().delete(bean);
        }
    }

    /**
     * 根据workId删除
     */
    private static void delSheetShowBoardByWorkId(String workId) {
        // Clears all sheet records of the work before a replace.
        List<SheetShowBoardTopicBean> list = DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (!Utils.isListEmpty(list)) {
            DBUtil.getSheetShowBoardService().delete(list);
        }
    }

    /////////////////////////////////////////////////////////////// Student Board Start ////////////////////////////////////////////////////////////////

    /**
     * 查询所有做题的题目
     */
    public static List<TopicV1> queryTopics(String topicId, Collection<String> studentIds) {
        // Topic rows of one topic across the given student works; null for an empty topic id or an
        // empty or null id collection.
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        return DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds),
                        TopicV1Dao.Properties.TopicId.eq(topicId))
                .list();
    }


    /**
     * 查询所有点击已帮助按钮的学生
     */
    public static Set<String> queryStudentWorkIdByHelped(String topicId, Collection<String> studentIds) {
        // Returns the work ids that pressed help on this topic, or null when none did; the work
        // ids are queried through CommonUtils.queryList.
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<TopicV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        TopicV1Dao.Properties.TopicId.eq(topicId),
                        TopicV1Dao.Properties.Help.eq(true))
                .list());
        if (list == null || list.size() <= 0) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (TopicV1 topicV1 : list) {
            ids.add(topicV1.getStudentWorkId());
        }
        return ids;
    }

    /**
     * 查询学生是否点击已帮助
     */
    public static Map<String, Set<String>> queryStudentWorkIdByHelped(Set<String> topicIds, Collection<String> studentIds) {
        // Groups helped work ids by topic id over several topics in one query; null when inputs
        // are empty or nobody asked for help.
        if (topicIds == null || topicIds.size() <= 0 || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        List<TopicV1> list = DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds),
                        TopicV1Dao.Properties.TopicId.in(topicIds),
                        TopicV1Dao.Properties.Help.eq(true)
                ).list();
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, Set<String>> map = new HashMap<>();
        Set<String> student;
        for (TopicV1 topicV1 : list) {
            student = map.get(topicV1.getTopicId());
            if (student == null) {
                student = new HashSet<>();
            }
            student.add(topicV1.getStudentWorkId());
            map.put(topicV1.getTopicId(), student);
        }
        return map;
    }
    /////////////////////////////////////////////////////////////// Student Board End ////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////// Answer Board Start ////////////////////////////////////////////////////////////////

    /**
     * 查询所有错题
     */
    private static List<ResultV1> queryWrongResults(String topicId, Collection<String> studentIds) {
        // Wrong answers of one topic: area 2 rows where the teacher marked 2 or 3, or where the
        // teacher has not marked (0) and the student's own mark is 2 or 3.
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        QueryBuilder<ResultV1> queryBuilder = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                );
        // whereOr adds the OR group alongside the where conditions above, so the filter reads area
        // 2 AND work AND topic AND (teacher in 3,2 OR (teacher 0 AND student in 3,2)). Example:
        // teacher 0, student 2 matches; teacher 1, student 2 does not.
        return queryBuilder.whereOr(
                ResultV1Dao.Properties.TeacherProof.in(3, 2),
                queryBuilder.and(ResultV1Dao.Properties.TeacherProof.eq(0), ResultV1Dao.Properties.StudentProof.in(3, 2))
        ).list();
    }

    /**
     * All area 2 answer rows of a topic for the given works.
     */
    public static List<ResultV1> queryResultsByAnswer(String topicId, Collection<String> studentIds) {
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                )
                .list());
        return list;
    }

    /**
     * Counts area 2 rows of the topic still at teacherProof 0, i.e. not yet marked by the teacher;
     * returns 0 for an empty topic id or no rows.
     */
    public static int queryResultsByAnswerNum(String topicId, Collection<String> studentIds) {
        if (TextUtils.isEmpty(topicId)) {
            return 0;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.TeacherProof.eq(0)
                )
                .list());
        if (Utils.isListEmpty(list)) {
            return 0;
        }
        return list.size();
    }

    /**
     * Same as the two-argument form, filtered by the IsCorrect column.
     */
    public static List<ResultV1> queryResultsByAnswer(String topicId, Collection<String> studentIds, boolean correct) {
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(correct)
                )
                .list());
        return list;
    }

    /**
     * All area 2 rows of the given works; the queryList overload used here takes a leading int
     * argument of 20.
     */
    public static List<ResultV1> queryResultsByAnswer(List<String> studentIds) {
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(20, studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.Area.eq(2)
                )
                .list());
        return list;
    }

    /**
     * Area 2 rows of one topic for a single answer num.
     */
    public static List<ResultV1> queryResultsByAnswer(Collection<String> studentIds, String topicId, int num) {
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.Num.eq(num)
                )
                .list());
        return list;
    }

    /**
     * 查询多个学生同一道题的答案
     *
     * @param studentIdAndNum key-studentWorkId，value-num
     * @param topicId         题目id
     */
    public static List<ResultV1> queryResultsByAnswer(Map<String, Integer> studentIdAndNum, String topicId) {
        // Each work has its own answer num: rows for the topic are loaded for all works, then kept
        // only where num equals the value mapped for that row's work. Example: {w1:0, w2:2} keeps
        // w1's num 0 and w2's num 2.
        if (TextUtils.isEmpty(topicId) || studentIdAndNum == null || studentIdAndNum.size() <= 0) {
            return null;
        }
        List<ResultV1> answers = CommonUtils.INSTANCE.queryList(studentIdAndNum.keySet(), studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                )
                .list());
        List<ResultV1> list = new ArrayList<>();
        if (answers != null) {
            for (ResultV1 result : answers) {
                int num = studentIdAndNum.get(result.getStudentWorkId());
                if (num == result.getNum()) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    /**
     * 查询多个学生同一道题的答案（根据正误过滤）
     *
     * @param studentIdAndNum key-studentWorkId，value-num
     * @param topicId         题目id
     * @param correct         true-正确
     */
    public static List<ResultV1> queryResultsByAnswer(Map<String, Integer> studentIdAndNum, String topicId, boolean correct) {
        // Same per-work num filter as above, with an additional IsCorrect filter in the query.
        if (TextUtils.isEmpty(topicId) || studentIdAndNum == null || studentIdAndNum.size() <= 0) {
            return null;
        }
        List<ResultV1> answers = CommonUtils.INSTANCE.queryList(studentIdAndNum.keySet(), studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(correct)
                )
                .list());
        List<ResultV1> list = new ArrayList<>();
        if (answers != null) {
            for (ResultV1 result : answers) {
                int num = studentIdAndNum.get(result.getStudentWorkId());
                if (num == result.getNum()) {
                    list.add(result);
                }
            }
        }
        return list;
    }
    /////////////////////////////////////////////////////////////// Answer Board End ////////////////////////////////////////////////////////////////





    public static List<ResultV1> queryResultsByAnswer(List<String> studentWorkIds, String topicId, int custom) {
        // Area 2 rows of one topic with a single num given by custom.
        if (TextUtils.isEmpty(topicId) || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.Num.eq(custom),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.eq(topicId)
                        ).list());

    }

    /**
     * Area 2 rows of one topic for the given works; null for empty inputs.
     */
    public static List<ResultV1> queryResultsByAnswerTopicId(Collection<String> studentWorkIds, String topicId) {
        if (TextUtils.isEmpty(topicId) || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.eq(topicId)
                        ).list());

    }

    /**
     * Area 2 rows of several topics for the given works; null when either collection is empty.
     */
    public static List<ResultV1> queryResultsByAnswerTopicIds(Collection<String> studentWorkIds, Collection<String> topicIds) {
        if (null == topicIds || 0 >= topicIds.size() || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.in(topicIds)
                        ).list());

    }

    /**
     * The TopicAllV1 row of one topic in a work, or null; unique() expects at most one row per
     * pair.
     */
    private static TopicAllV1 queryTopicAll(String workId, String topicId) {
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId),
                        TopicAllV1Dao.Properties.TopicId.eq(topicId)
                ).unique();
    }

    /**
     * Keys the work's TopicAllV1 rows by topic id; a later duplicate replaces an earlier one.
     */
    public static Map<String, TopicAllV1> queryTopicAllMap(String workId) {
        List<TopicAllV1> topicsAll = queryTopicsAll(workId);
        if (null == topicsAll) {
            return null;
        }
        Map<String, TopicAllV1> topicAllMap = new HashMap<>();
        for (TopicAllV1 v1 : topicsAll) {
            topicAllMap.put(v1.getTopicId(), v1);
        }
        return topicAllMap;

    }

    public static List<TopicAllV1> queryTopicsAll(String workId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId)
                ).list();
    }

    /**
     * Rows for one work and topic; the two where calls combine as AND.
     */
    public static List<TopicAllV1> queryTopicsAll(String workId, String topicId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId))
                .where(TopicAllV1Dao.Properties.TopicId.eq(topicId))
                .list();
    }

    public static List<TopicAllV1> queryTopicsAll(String workId, Collection<String> topicId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (null == topicId || 0 >= topicId.size()) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId))
                .where(TopicAllV1Dao.Properties.TopicId.in(topicId))
                .list();
    }


    /**
     * Unlike queryTopicAllMap(String), this returns null (not an empty map) when no rows match.
     */
    public static Map<String, TopicAllV1> queryTopicAllMap(String workId, Set<String> topicIds) {

        if (TextUtils.isEmpty(workId) || null == topicIds || 0 >= topicIds.size()) {
            return null;
        }
        List<TopicAllV1> topicsAll = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId),
                        TopicAllV1Dao.Properties.TopicId.in(topicIds)
                ).list();
        if (null != topicsAll && 0 < topicsAll.size()) {
            Map<String, TopicAllV1> topicAllMap = new HashMap<>();

            for (TopicAllV1 v1 : topicsAll) {
                topicAllMap.put(v1.getTopicId(), v1);
            }
            return topicAllMap;
        }
        return null;
    }

    /**
     * Keys the work's TopicAllV1 rows by question id, swapping a copied topic's stored id for its
     * mapped id. The given ids are matched against NewQuestionId and the map goes OldQuestionId to
     * NewQuestionId. Example: relation old "a" to new "b" puts the row with topic "a" under "b".
     */
    public static Map<String, TopicAllV1> queryTopicAllMapForCopy(String workId, Set<String> oldQuestionIds) {

        if (TextUtils.isEmpty(workId) || null == oldQuestionIds || 0 >= oldQuestionIds.size()) {
            return null;
        }
        List<OldNewQuestionRealationBean> oldNewQuestionToServers = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder()
                .where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.in(oldQuestionIds))
                .list();
        Map<String, String> oldAndNewIds = new HashMap<>();
        if (!Utils.isListEmpty(oldNewQuestionToServers)) {
            for (OldNewQuestionRealationBean bean : oldNewQuestionToServers) {
                oldAndNewIds.put(bean.getOldQuestionId(), bean.getNewQuestionId());
            }
        }
        List<TopicAllV1> topicsAll = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId)
                ).list();
        if (null != topicsAll && 0 < topicsAll.size()) {
            Map<String, TopicAllV1> topicAllMap = new HashMap<>();

            for (TopicAllV1 v1 : topicsAll) {
                // key copied topics by their new question id where one is known
                String topicId = v1.getTopicId();
                if (oldAndNewIds.containsKey(topicId)) {
                    topicId = oldAndNewIds.get(topicId);
                }
                topicAllMap.put(topicId, v1);
            }
            return topicAllMap;
        }
        return null;
    }

    /**
     * Loads a student work by primary key; an empty id returns null.
     */
    private static StudentWorkV1 queryStudentWork(String studentWorkId) {
        if (TextUtils.isEmpty(studentWorkId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().query(studentWorkId);
    }


    /**
     * Work ids of the work's student works in the given state; null when the query returns null.
     */
    public static Set<String> queryStudentWorkIds(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    /**
     * The boolean picks state 6 when true and 4 otherwise through queryStuWorkIdMap(workId,
     * isPush).
     */
    public static Map<String, Map<Integer, Integer>> queryStuNeedIndexMap(IQuestionInfo questionInfo, String workId, boolean state) {
        return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, state));
    }


    /**
     * classId -1 means no class filter; any other id keeps only that class's students.
     */
    public static Map<String, Map<Integer, Integer>> queryStuNeedIndexMap(IQuestionInfo questionInfo, String workId, long classId, boolean state) {
        if (-1 == classId) {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, state));
        } else {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, classId, state));
        }
    }

    /**
     * Same shape as queryStuNeedIndexMap but over works linked by RelationId.
     */
    public static Map<String, Map<Integer, Integer>> queryRelationStuWorkIdMap(IQuestionInfo questionInfo, String workId, long classId, boolean state) {
        if (-1 == classId) {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryRelationStuWorkIdMap(workId, state));
        } else {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryRelationStuWorkIdMap(workId, classId, state));
        }
    }

    /**
     * Maps each student work id of the work, in any state, to the set of topic ids it covers.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }


    /**
     * Relation works by RelationId; true limits them to state 6, false takes every state.
     */
    public static Map<String, Set<String>> queryRelationStuWorkIdMap(String workId, boolean state) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, state);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }

    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, boolean isPush) {
        // state 6 when pushed, otherwise state 4
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, isPush ? 6 : 4);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }

    /**
     * Keeps only works whose student id belongs to the class's RpStudent rows. Example: class
     * users {1,2} and works for students 1 and 3 give a single entry, for student 1.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, long classId, boolean isPush) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, isPush ? 6 : 4);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }


    /**
     * Class-filtered map over works in any state; the filter is the same user id match.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, long classId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }

    /**
     * Class-filtered map over relation works, state 6 when isPush is true and any state otherwise.
     */
    public static Map<String, Set<String>> queryRelationStuWorkIdMap(String workId, long classId, boolean isPush) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, isPush);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }


    /**
     * Student ids of the work's student works in the given state.
     */
    public static Set<Long> queryStudentIds(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Set<Long> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentId());
            }
        }
        return strings;
    }

    /**
     * Maps student id to work id; when one student has several works in the state, the last one
     * listed wins.
     */
    public static Map<Long, String> queryStudentWorkIdsForMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Map<Long, String> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentId(), workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    public static Set<String> queryStudentWorkIds(String workId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    /**
     * All relation works regardless of state, because false is passed.
     */
    public static Set<String> queryStudentRealtionIds(String workId) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, false);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    /**
     * Maps work id to student work for one state; null when there are none.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }

    public static Map<String, StudentWorkV1> queryRealtionStudentWorkMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, state);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }

    /**
     * Same map limited to the given student ids.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, int state, List<Long> stuIds) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state, stuIds);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }


    /**
     * Student works of a work in one state; null for an empty work id.
     */
    public static List<StudentWorkV1> queryStudentWorks(String workId, int state) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state)
                ).list();
    }

    /**
     * Student works linked by RelationId in one state.
     */
    public static List<StudentWorkV1> queryRelationStudentWorks(String workId, int state) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.RelationId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state)
                ).list();
    }


    public static List<StudentWorkV1> queryStudentWorks(String workId, int state, List<Long> stuIds) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state),
                        StudentWorkV1Dao.Properties.StudentId.in(stuIds)
                ).list();
    }

    public static List<StudentWorkV1> queryStudentWorks(String workId) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId)
                ).list();
    }


    /**
     * With isPush true only state 6 relation works are returned; otherwise every relation work.
     */
    public static List<StudentWorkV1> queryRelationStudentWorks(String workId, boolean isPush) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (isPush) {
            return DBUtil.getStudentWorkV1Service().queryBuilder()
                    .where(StudentWorkV1Dao.Properties.RelationId.eq(workId),
                            StudentWorkV1Dao.Properties.State.eq(6)
                    ).list();
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.RelationId.eq(workId)
                ).list();
    }


    /**
     * Maps student works by id for an explicit id set in a single query; null for empty input or a
     * null result.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(Set<String> workIds) {
        AppMethodBeat.i(21709);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21709);
            return null;
        }
        List<StudentWorkV1> list = DBUtil
                .getStudentWorkV1Service()
                .queryBuilder()
                .where(StudentWorkV1Dao.Properties.StudentWorkId.in(workIds))
                .list();
        if (list == null) {
            AppMethodBeat.o(21709);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21709);
        return map;
    }

    /**
     * Same lookup as queryStudentWorkMap(Set) but returned as a list and run through
     * CommonUtils.queryList.
     */
    public static List<StudentWorkV1> queryStudentWorks(Set<String> workIds) {
        AppMethodBeat.i(21710);
        List<StudentWorkV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21831);
            List<StudentWorkV1> queried = DBUtil
                    .getStudentWorkV1Service()
                    .queryBuilder()
                    .where(StudentWorkV1Dao.Properties.StudentWorkId.in(input))
                    .list();
            AppMethodBeat.o(21831);
            return queried;
        });
        AppMethodBeat.o(21710);
        return list;
    }

    /**
     * Work id to student work for the given students of one work; null when queryStudentWorks
     * returns null.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21714);
        List<StudentWorkV1> list = queryStudentWorks(workId, studentIds);
        if (list == null) {
            AppMethodBeat.o(21714);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21714);
        return map;
    }


    /**
     * Same query and keying as queryStudentWorkMap(String, Set<Long>).
     */
    public static Map<String, StudentWorkV1> queryNoCorrectStuWork(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21717);
        List<StudentWorkV1> list = queryStudentWorks(workId, studentIds);
        if (list == null) {
            AppMethodBeat.o(21717);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21717);
        return map;
    }

    /**
     * Student works of one work for a set of student ids; null when the work id or id set is
     * empty.
     */
    private static List<StudentWorkV1> queryStudentWorks(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21720);
        if (TextUtils.isEmpty(workId) || studentIds == null || studentIds.size() <= 0) {
            AppMethodBeat.o(21720);
            return null;
        }
        List<StudentWorkV1> list = DBUtil
                .getStudentWorkV1Service()
                .queryBuilder()
                .where(
                        StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.StudentId.in(studentIds))
                .list();
        AppMethodBeat.o(21720);
        return list;
    }


    /**
     * Keys topic rows by getKey(TopicV1), i.e. "studentWorkId_topicId".
     */
    public static Map<String, TopicV1> queryTopicMap(Set<String> workIds) {
        AppMethodBeat.i(21723);
        List<TopicV1> list = DBUtils.queryTopics(workIds);

        if (list == null) {
            AppMethodBeat.o(21723);
            return null;
        }
        Map<String, TopicV1> map = new HashMap<>();
        for (TopicV1 topicV1 : list) {
            map.put(getKey(topicV1), topicV1);
        }
        AppMethodBeat.o(21723);
        return map;
    }

    /**
     * Keys topic rows by student work id, so one row per work is expected; saveStudent passes the
     * work id set and a single topic id.
     */
    private static Map<String, TopicV1> queryTopicMap(Set<String> topicIds, String workId) {
        AppMethodBeat.i(21726);
        List<TopicV1> list = DBUtils.queryTopics(topicIds, workId);

        if (list == null) {
            AppMethodBeat.o(21726);
            return null;
        }
        Map<String, TopicV1> map = new HashMap<>();
        for (TopicV1 topicV1 : list) {
            map.put(topicV1.getStudentWorkId(), topicV1);
        }
        AppMethodBeat.o(21726);
        return map;
    }

    /**
     * 查询所有作答
     */
    public static TopicV1 queryTopicDetail(String workId, String topicId) {
        // Loads one topic row and attaches its results by area: 1 sets the stem result, 2 adds an
        // answer result, 3 sets the revise result, and other areas are ignored. Returns null when
        // the row does not exist.
        AppMethodBeat.i(21731);
        TopicV1 topic = queryTopic(workId, topicId);
        if (topic == null) {
            AppMethodBeat.o(21731);
            return null;
        }
        List<ResultV1> resultList = queryResults(workId, topicId);
        if (resultList != null && resultList.size() > 0) {
            for (ResultV1 result : resultList) {
                switch (result.getArea()) {
                    case 1: { // 题干
                        topic.setStemResult(result);
                        break;
                    }
                    case 2: { // 作答
                        topic.putResult(result);
                        break;
                    }
                    case 3: { // 更正
                        topic.setReviseResult(result);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        AppMethodBeat.o(21731);
        return topic;
    }

    /**
     * Topic row matched on StudentWorkId and TopicId; unique() expects at most one.
     */
    private static TopicV1 queryTopic(String workId, String topicId) {
        AppMethodBeat.i(21734);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21734);
            return null;
        }
        TopicV1 topic = DBUtil
                .getTopicV1Service()
                .queryBuilder()
                .where(
                        TopicV1Dao.Properties.StudentWorkId.eq(workId),
                        TopicV1Dao.Properties.TopicId.eq(topicId))
                .unique();
        AppMethodBeat.o(21734);
        return topic;
    }

    /**
     * All result rows of one topic for one student work, in every area.
     */
    private static List<ResultV1> queryResults(String workId, String topicId) {
        AppMethodBeat.i(21738);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21738);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.eq(workId),
                        ResultV1Dao.Properties.TopicId.eq(topicId))
                .list();
        AppMethodBeat.o(21738);
        return list;
    }


    /**
     * Keys every result row of the works by getKey(ResultV1); null when the query returns null.
     */
    public static Map<String, ResultV1> queryResultMap(Set<String> workIds) {
        AppMethodBeat.i(21743);
        List<ResultV1> list = queryResults(workIds);

        if (list == null) {
            AppMethodBeat.o(21743);
            return null;
        }
        Map<String, ResultV1> map = new HashMap<>();
        for (ResultV1 resultV1 : list) {
            map.put(getKey(resultV1), resultV1);
        }
        AppMethodBeat.o(21743);
        return map;
    }

    /**
     * Keys result rows by getKey(ResultV1) for a set of work ids and one topic id, matching the
     * key getQTResultEntry's callers rebuild with getKey(workId, topicId, area, num).
     */
    private static Map<String, ResultV1> queryResultMap(Set<String> topicIds, String workId) {
        AppMethodBeat.i(21744);
        List<ResultV1> list = queryResults(topicIds, workId);

        if (list == null) {
            AppMethodBeat.o(21744);
            return null;
        }
        Map<String, ResultV1> map = new HashMap<>();
        for (ResultV1 resultV1 : list) {
            map.put(getKey(resultV1), resultV1);
        }
        AppMethodBeat.o(21744);
        return map;
    }


    /**
     * All result rows of one student work.
     */
    public static List<ResultV1> queryResults(String workId) {
        AppMethodBeat.i(21746);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21746);
            return null;
        }

        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq(workId))
                .list();
        AppMethodBeat.o(21746);
        return list;
    }

    /**
     * All result rows of several works, queried through CommonUtils.queryList.
     */
    public static List<ResultV1> queryResults(Set<String> workIds) {
        AppMethodBeat.i(21747);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(21747);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21830);
            List<ResultV1> queried = DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input))
                    .list();
            AppMethodBeat.o(21830);
            return queried;
        });
        AppMethodBeat.o(21747);
        return list;
    }

    /**
     * Excludes one emend state: 2 for the teacher side and 3 for the student side, so each side
     * never sees the state reserved for the other.
     */
    public static List<ResultV1> queryResults(Set<String> workIds, boolean isTchSide) {
        AppMethodBeat.i(21748);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(21748);
            return null;
        }
        // 排除的更正状态
        final int emendState = isTchSide ? 2 : 3;
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21829);
            List<ResultV1> queried = DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input), ResultV1Dao.Properties.EmendState.notEq(emendState))
                    .list();
            AppMethodBeat.o(21829);
            return queried;
        });
        AppMethodBeat.o(21748);
        return list;
    }


    /**
     * Groups all result rows by student work id using a single query over the whole id set; null
     * when the input or the result is empty.
     */
    public static Map<String, List<ResultV1>> queryResultsMap(Set<String> workIds) {
        AppMethodBeat.i(21750);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21750);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(workIds))
                .list();
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(21750);
            return null;
        }
        Map<String, List<ResultV1>> map = new HashMap<>();
        for (ResultV1 result : list) {
            String studentWorkId = result.getStudentWorkId();
            List<ResultV1> temp = map.get(studentWorkId);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(result);
            map.put(studentWorkId, temp);
        }
        AppMethodBeat.o(21750);
        return map;
    }

    /**
     * Result rows of one topic across a set of works.
     */
    public static List<ResultV1> queryResults(Set<String> workIds, String topicId) {
        AppMethodBeat.i(21752);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21752);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId))
                .list();
        AppMethodBeat.o(21752);
        return list;
    }

    /**
     * 获取某学生的正误情况
     *
     * @param workIds   作业id
     * @param topicId   题目id
     * @param isCorrect true：判对的，false：判错的
     */
    public static List<ResultV1> queryResults(Set<String> workIds, String topicId, boolean isCorrect) {
        // Same as above, filtered by the IsCorrect column.
        AppMethodBeat.i(21754);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21754);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(isCorrect))
                .list();
        AppMethodBeat.o(21754);
        return list;
    }

    /**
     * 查询学生更正结果
     *
     * @param teacherSide true:老师端查询，false:学生端查询
     */
    public static List<ResultV1> queryResultsByRevise(final Collection<String> workIds, final String topicId, final boolean teacherSide) {
        // Area 2 rows of one topic filtered by judgeResultRule for the chosen side; an empty or
        // null query result is returned as it is.
        AppMethodBeat.i(21755);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21755);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21828);
            List<ResultV1> queryList = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(input),
                            ResultV1Dao.Properties.TopicId.eq(topicId),
                            ResultV1Dao.Properties.Area.eq(2)
                    )
                    .build()
                    .list();
            AppMethodBeat.o(21828);
            return queryList;
        });

        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(21755);
            return list;
        }
        List<ResultV1> result = new ArrayList<>();
        for (ResultV1 item : list) {
            if (judgeResultRule(item, teacherSide)) {
                result.add(item);
            }
        }
        AppMethodBeat.o(21755);
        return result;
    }

    /**
     * 按更正状态与老师是否要求更正筛选结果
     */
    public static boolean judgeResultRule(ResultV1 resultV1, boolean teacherSide) {
        // && binds tighter than ||, so the teacher side accepts emend 3, or emend 1 with the
        // teacher reset flag; the student side accepts emend 2, or emend 1 without it. Example:
        // emend 1 with the flag set passes only the teacher side.
        AppMethodBeat.i(21756);
        boolean flag;
        if (teacherSide) {
            flag = resultV1.getEmendState() == 3 ||
                    resultV1.getEmendState() == 1 && resultV1.getIsTchRestRevise();
        } else {
            flag = resultV1.getEmendState() == 2 ||
                    resultV1.getEmendState() == 1 && !resultV1.getIsTchRestRevise();
        }
        AppMethodBeat.o(21756);
        return flag;
    }


    /**
     * Result rows of several topics across several works.
     */
    public static List<ResultV1> queryResults(Set<String> workIds, Set<String> topicIds) {
        AppMethodBeat.i(21758);
        if (workIds == null || workIds.size() <= 0 || Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21758);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21827);
            List<ResultV1> queried = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(input),
                            ResultV1Dao.Properties.TopicId.in(topicIds)
                    )
                    .list();
            AppMethodBeat.o(21827);
            return queried;
        });

        AppMethodBeat.o(21758);
        return list;
    }

    /**
     * Updates the given rows; empty or null lists are ignored.
     */
    public static void updateResults(List<ResultV1> data) {
        AppMethodBeat.i(21760);
        if (Utils.isListEmpty(data)) {
            AppMethodBeat.o(21760);
            return;
        }
        DBUtil.getResultV1Service().update(data);
        AppMethodBeat.o(21760);
    }


    /**
     * 查询作业中的作答结果
     */
    public static LongSparseArray queryCorrectResults(Set<String> workIds, Map<String, StudentWorkV1> studentWorkMap) {
        // For each work, queries area 2 rows where both teacher and student proof are 0 and stores
        // the list under the student's id, one query per work. studentWorkMap must not be null;
        // works missing from it are skipped.
        AppMethodBeat.i(21763);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21763);
            return null;
        }

        LongSparseArray array = new LongSparseArray();
        for (String workId : workIds) {
            List<ResultV1> list = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.eq(workId),
                            ResultV1Dao.Properties.TeacherProof.eq((byte) 0),
                            ResultV1Dao.Properties.StudentProof.eq((byte) 0),
                            ResultV1Dao.Properties.Area.eq(2)
                    )
                    .list();
            StudentWorkV1 workV1 = studentWorkMap.get(workId);
            if (workV1 != null) {
                array.put(workV1.getStudentId(), list);
            }
        }
        AppMethodBeat.o(21763);
        return array;
    }


    /**
     * Loads the area 2 rows at teacherProof 0 in one query, merges in the empty-answer records,
     * then keeps only rows still at 0 after the merge and groups them by student id. Students with
     * no such rows are left out of the array.
     */
    public static LongSparseArray<List<ResultV1>> queryCorrectResultsV4(Set<String> workIds, Map<String, StudentWorkV1> studentWorkMap) {
        AppMethodBeat.i(21772);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21772);
            return null;
        }
        List<ResultV1> rst = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TeacherProof.eq((byte) 0),
                        ResultV1Dao.Properties.Area.eq(2)
                ).list();

        // 补充数据
        List<String> chosenWorks = new ArrayList<>(workIds);
        List<IEmptyData> fillData = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(chosenWorks);
        MergeUtils.INSTANCE.mergeProof(rst, fillData);
        Map<String, List<ResultV1>> map = new HashMap<>();
        for (ResultV1 result : rst) {
            if (result.getTeacherProof() != 0) {
                continue;
            }
            String studentWorkId = result.getStudentWorkId();
            List<ResultV1> temp = map.get(studentWorkId);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(result);
            map.put(studentWorkId, temp);
        }
        LongSparseArray<List<ResultV1>> array = new LongSparseArray<>();
        for (String workId : workIds) {
            StudentWorkV1 workV1 = studentWorkMap.get(workId);
            if (workV1 == null) {
                continue;
            }
            if (map.containsKey(workId)) {
                array.put(workV1.getStudentId(), map.get(workId));
            }
        }
        AppMethodBeat.o(21772);
        return array;
    }


    public static void queryResultsByAll(Set<String> workIds, final String topicId, final int area) {
        AppMethodBeat.i(21774);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21774);
            return;
        }
        AppMethodBeat.o(21774);
    }


    /**
     * Insert-or-update of result rows; empty or null lists are ignored.
     */
    public static void saveResults(List<ResultV1> results) {
        AppMethodBeat.i(21776);
        if (results == null || results.size() <= 0) {
            AppMethodBeat.o(21776);
            return;
        }
        DBUtil.getResultV1Service().insertOrUpdate(results);
        AppMethodBeat.o(21776);
    }


    /**
     * 保存单题批改结果
     *
     * @param question 题库对象
     * @param workId   作业id
     * @throws TypeException 题目类型异常
     */
    public static void saveSingleTopicCorrect(QTQuestion question, String workId, SparseArray<String> sparseArray) throws TypeException {
        AppMethodBeat.i(21780);
        // Mode 0 writes the teacher's marking into the packets and saves changed result rows.
        saveSingleTopic(question, workId, 0, sparseArray);
        AppMethodBeat.o(21780);
    }

    /**
     * 保存单题更正结果
     *
     * @param question 题库对象
     * @param workId   作业id
     * @throws TypeException 题目类型异常
     */
    public static void saveSingleTopicCorrectRevise(QTQuestion question, String workId, SparseArray<String> sparseArray) throws TypeException {
        AppMethodBeat.i(21781);
        // Mode 1 writes the teacher's revise marking and the reset-revise flag; result rows are
        // not saved in this mode.
        saveSingleTopic(question, workId, 1, sparseArray);
        AppMethodBeat.o(21781);
    }


    /**
     * 将某一学生的一道题目插入数据
     *
     * @param question   题库对象
     * @param workId     作业id
     * @param area       0：批改，1：更正
     * @throws TypeException
     */
    private static void saveSingleTopic(QTQuestion question, String workId, int area, SparseArray<String> sparseArray) throws TypeException {
        // Saves one topic for all students on the question. It needs a stem entity even though
        // only the student list is used, and type 1 questions are skipped in marking mode.
        AppMethodBeat.i(21782);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21782);
            return;
        }
        if (question == null) {
            AppMethodBeat.o(21782);
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity();
        if (entity == null) {
            AppMethodBeat.o(21782);
            return;
        }
        if (entity.getStemData() == null) {
            AppMethodBeat.o(21782);
            return;
        }
        QTQuestionContent content = entity.getQuestionContent();
        if (content == null) {
            AppMethodBeat.o(21782);
            return;
        }

        String topicId = content.getQuestionId();
        int systemType = ViewUtils.getSystemType(content.getQuestionSystemType());
        if (area == 0 && systemType == 1) {
            AppMethodBeat.o(21782);
            return;
        }
        saveStudent(area, workId, topicId, systemType, entity.getStuAnswerDataList(), sparseArray);
        AppMethodBeat.o(21782);
    }

    /**
     * 保存老师批改的整题数据，内容未变化时不重复存储
     */
    public static void saveTopicAll(QTQuestion question, String workId) {
        // Saves the teacher's shared marking for one topic into the TopicAllV1 file, skipping the
        // write when the content is unchanged. A new row is created only once the file is written,
        // and the file is marked for update after each successful write.
        AppMethodBeat.i(21785);
        if (question == null || TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21785);
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity();
        if (entity == null) {
            AppMethodBeat.o(21785);
            return;
        }
        QTQuestionContent content = entity.getQuestionContent();
        if (content == null) {
            AppMethodBeat.o(21785);
            return;
        }
        QTResultEntity stemData = entity.getStemData();
        // A missing stem is saved as "", so comparing with an empty stored file skips the write.
        String pojo = ""; // 原始数据

        if (stemData != null) {
            pojo = stemData.getTchCorrect(); // 原始数据
        }
        String topicId = content.getQuestionId();
        String path = null; // 之前存放的文件路径
        TopicAllV1 topicAll = DBUtils.queryTopicAll(workId, topicId);

        if (topicAll == null) {
            topicAll = new TopicAllV1();
            topicAll.setWorkId(workId);
            topicAll.setTopicId(topicId);
        } else {
            path = topicAll.getPath(); // 之前存放的文件路径
        }
        // 查询之前的内容
        String query = DataPacketUtils.readString(path);

        // A null from readString stops the save, so nothing is written when the previous content
        // cannot be read.
        if (query == null) {
            AppMethodBeat.o(21785);
            return;
        }
        // 当前内容与之前的内容相同，无需存储
        if (TextUtils.equals(pojo, query)) {
            AppMethodBeat.o(21785);
            return;
        }
        // 将内容存储至文件中
        String save = DataPacketUtils.saveString(pojo, path);
        // saveString returns the path written, or null on failure, in which case neither the row
        // nor the file status changes.
        if (save == null) {
            AppMethodBeat.o(21785);
            return; // 内容存储失败
        }
        // 文件路径与之前的内容不相同，需改变数据库
        if (!TextUtils.equals(path, save)) {
            // A new row starts with path null, so a successful save gives a different path and the
            // row is stored through DBUtils.saveTopicAll; for an existing file the row is left as
            // it is.
            topicAll.setPath(save);
            DBUtils.saveTopicAll(topicAll);
        }

        //  将文件标记为“待更新”状态
        FileManager.setFileStatusToUpdate(save);

        AppMethodBeat.o(21785);
    }





    /**
     * 保存共用手写
     */
    public static void saveTopicsAll(String workId, Map<String, String> contentMap) {
        // Saves shared handwriting for several topics. For each topic whose content changed it
        // writes the file, records a CopyTopicAllV1Bean and collects path changes; the rows, copy
        // records and file statuses are then saved in one pass each.
        AppMethodBeat.i(21788);
        if (TextUtils.isEmpty(workId) || contentMap == null || contentMap.size() <= 0) {
            AppMethodBeat.o(21788);
            return;
        }

        List<TopicAllV1> topicAllList = new ArrayList<>();
        List<String> oldPathList = new ArrayList<>();
        List<CopyTopicAllV1Bean> copyTopicAllV1BeanList = new ArrayList<>();
        Map<String, TopicAllV1> oldTopicAllMap = queryTopicAllMap(workId, contentMap.keySet());

        Set<Map.Entry<String, String>> entrySet = contentMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String topicId = entry.getKey();
            TopicAllV1 topicAll = oldTopicAllMap == null ? null : oldTopicAllMap.get(topicId);

            String oldPath = null;
            if (topicAll == null) {
                topicAll = new TopicAllV1();
                topicAll.setWorkId(workId);
                topicAll.setTopicId(topicId);
            } else {
                oldPath = topicAll.getPath();
            }
            // The old content is read before comparing; a null read skips the topic entirely, as
            // in saveTopicAll.
            String oldHandWriting = DataPacketUtils.readString(oldPath);
            if (oldHandWriting == null) {
                continue;
            }

            String newHandWriting = entry.getValue();
            if (TextUtils.equals(newHandWriting, oldHandWriting)) {
                continue;
            }
            String newPath = DataPacketUtils.saveString(newHandWriting, oldPath);
            if (newPath == null) {
                continue;
            }
            // Only topics whose path changed go into the TopicAllV1 list, but every written topic
            // gets a copy record and a file-status update.
            if (!TextUtils.equals(oldPath, newPath)) {
                topicAll.setPath(newPath);
                topicAllList.add(topicAll);
            }
            CopyTopicAllV1Bean wroteUpBean = new CopyTopicAllV1Bean(topicId, newPath,
                    CalTimeUtil.Companion.getCurrentTime(), workId, WorkVersion.WORK_3_0, "");
            // The copy record stamps the current time and version WORK_3_0, with an empty last
            // field, for each topic written in this call.
            copyTopicAllV1BeanList.add(wroteUpBean);
            oldPathList.add(newPath);
        }
        // The copy records are saved first, then the TopicAllV1 rows, and the written paths are
        // marked for update last.
        saveNewHandWriting(copyTopicAllV1BeanList);
        //保存TopicAllBean
        saveTopicsAll(topicAllList);

        FileManager.setFileStatusToUpdate(oldPathList);
        AppMethodBeat.o(21788);
    }

    /**
     * 存储copyTopicAllV1
     * @param copyTopicAllV1BeanList 共用手写记录
     */
    private static void saveNewHandWriting(List<CopyTopicAllV1Bean> copyTopicAllV1BeanList) {
        // Insert-or-update of the copy records; the list may be empty when no content changed.
        AppMethodBeat.i(21789);
        DBUtil.getCopyTopicAllV1Service().insertOrUpdate(copyTopicAllV1BeanList);
        AppMethodBeat.o(21789);
    }

    /**
     * 更新学生答题信息
     * @param mode 更新模式：0-保存批改结果；1-保存复批结果及复批开关
     * @param workId 作业id
     * @param topicId 题目id
     * @param systemType 题型体系类型
     * @param stuAnswerEntityList 答题信息
     * @param answerIndexMap 作答区域索引映射
     */
    private static void saveStudent(int mode, String workId, String topicId, int systemType,
                                    List<QTStuAnswerEntity> stuAnswerEntityList, SparseArray<String> answerIndexMap) {
        // Writes each student's edits for one topic back to the packet files. mode 0 stores answer
        // marking and saves changed result rows; mode 1 stores the revise marking and the
        // reset-revise flag. Students are matched by id to their works, then to topic rows by work
        // id.
        AppMethodBeat.i(21792);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId) || stuAnswerEntityList == null || stuAnswerEntityList.size() <= 0) {
            AppMethodBeat.o(21792);
            return;
        }
        Set<Long> stuIdSet = new HashSet<>();
        for (QTStuAnswerEntity stuAnswerEntity : stuAnswerEntityList) {
            // getStuId is widened to long to build the student id set for the work query and the
            // LongSparseArray lookups below.
            stuIdSet.add((long) stuAnswerEntity.getStuId());
        }
        List<StudentWorkV1> oldStuWorkList = queryStudentWorks(workId, stuIdSet);
        if (oldStuWorkList == null || oldStuWorkList.size() <= 0) {
            AppMethodBeat.o(21792);
            return;
        }
        Set<String> stuWorkIdSet = new HashSet<>();
        LongSparseArray<StudentWorkV1> sparseArray = new LongSparseArray<>();
        for (StudentWorkV1 stuWork : oldStuWorkList) {
            sparseArray.put(stuWork.getStudentId(), stuWork);
            stuWorkIdSet.add(stuWork.getStudentWorkId());
        }
        // Topic rows are keyed by student work id; no rows at all ends the save.
        Map<String, TopicV1> oldTopicMap = queryTopicMap(stuWorkIdSet, topicId);
        if (oldTopicMap == null) {
            AppMethodBeat.o(21792);
            return;
        }

        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();
        Map<String, ResultV1> resultV1Map = new HashMap<>();

        for (QTStuAnswerEntity stuAnswerEntity : stuAnswerEntityList) {
            StudentWorkV1 studentWork = sparseArray.get(stuAnswerEntity.getStuId());
            if (studentWork == null) {
                continue;
            }
            String stuWorkId = studentWork.getStudentWorkId();
            TopicV1 topic = oldTopicMap.get(stuWorkId);
            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            // In revise mode the revise entity becomes the area 3, num 0 packet; no ResultV1 is
            // built for it.
            if (mode == 1) {
                QTResultEntity stemResultEntity = stuAnswerEntity.getReviseData();
                DataPacketBean dataPacketBean = setResultData(stemResultEntity, 0, null,
                        stuWorkId, topicId, 3, systemType);
                newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);

                if (stemResultEntity != null) {
                    // A reset-revise flag that differs from the row is copied onto the row, and
                    // the topic is queued for saving even if its packet ends up unchanged.
                    if (topic.isResetRevise() != stemResultEntity.isTchRepeatRevise()) {
                        topic.setResetRevise(stemResultEntity.isTchRepeatRevise());
                        topicSet.add(topic);
                    }
                }
            }
            SparseArray<QTResultEntity> stuDoingResultEntityMap = stuAnswerEntity.getStuResultDataSparse();
            if (stuDoingResultEntityMap != null) {
                int stuDoingResultEntityCount = stuDoingResultEntityMap.size();
                if (stuDoingResultEntityCount > 0) {
                    // Each student's own topic set decides the position translation, so two
                    // students can store the same display box under different nums.
                    SparseIntArray oldAnswerIndexMap =
                            getDataFromAnswerIndexMap(studentWork.getTopicIdSet(), answerIndexMap);
                    for (int i = 0; i < stuDoingResultEntityCount; i++) {
                        ResultV1 resultV1 = new ResultV1();
                        int correctIndex = stuDoingResultEntityMap.keyAt(i);
                        if (oldAnswerIndexMap != null) {
                            correctIndex = oldAnswerIndexMap.get(correctIndex, -1);
                        }
                        // A negative index means the box has no place in this student's data, so
                        // neither a packet entry nor a result row is written for it.
                        if (correctIndex < 0) {
                            continue;
                        }
                        DataPacketBean dataPacketBean;
                        QTResultEntity correctEntity = stuDoingResultEntityMap.valueAt(i);
                        dataPacketBean = setResultData(correctEntity, correctIndex, resultV1,
                                stuWorkId, topicId, 2, systemType);
                        // The result row filled by setResultData is kept under getKey so
                        // getDiffResults can compare it with the stored row.
                        newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                        //保留在result中更新过的数据
                        resultV1Map.put(getKey(resultV1), resultV1);
                    }
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            // A null packet read skips this student, leaving their file and row untouched.
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(mode, oldDataPacketBeanMap, newDataPacketBeanMap);
            // mergeDataPacket returns null when no marking changed, so the student's file is not
            // rewritten.
            if (dataPacketBeanMap == null) {
                continue;
            }
            // The merged packet is saved to the topic's current path; a new path is stored on the
            // row and queued for saving.
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        // File statuses are set for all written paths after the loop, then the changed topic rows
        // are saved; only mode 0 diffs and saves result rows.
        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        if (mode == 0) {
            Map<String, ResultV1> resultV1MapOld = queryResultMap(stuWorkIdSet, topicId);
            List<ResultV1> resultV1List = getDiffResults(resultV1MapOld, resultV1Map);
            saveResults(resultV1List);
        }
        AppMethodBeat.o(21792);
    }

    /**
     * 单人批
     * @param stuWorkId 学生作业id
     * @param qtQuestionSet 单人批结果
     */
    public static void saveSinglePersonCorrect(String stuWorkId, Set<QTQuestion> qtQuestionSet) {
        // Saves one student's marking across several questions. For each question it writes the
        // stem packet (area 1) and one packet per answer box (area 2), merges with the stored
        // packet in mode 0, and saves the file. Changed rows and result rows are saved at the end.
        AppMethodBeat.i(21795);
        if (TextUtils.isEmpty(stuWorkId) || qtQuestionSet == null || qtQuestionSet.size() <= 0) {
            AppMethodBeat.o(21795);
            return;
        }
        StudentWorkV1 studentWork = DBUtils.queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21795);
            return;
        }

        Map<String, TopicV1> oldTopicMap = new HashMap<>();
        // Existing topic rows are keyed by topic id so each question finds its row; missing ones
        // get a new in-memory TopicV1.
        List<TopicV1> oldTopicList = DBUtils.queryTopics(stuWorkId);
        if (oldTopicList != null && oldTopicList.size() > 0) {
            for (TopicV1 oldTopic : oldTopicList) {
                oldTopicMap.put(oldTopic.getTopicId(), oldTopic);
            }
        }
        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();
        Map<String, ResultV1> resultV1Map = new HashMap<>();

        for (QTQuestion qtQuestion : qtQuestionSet) {
            if (qtQuestion == null) {
                continue;
            }
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            if (qtQuestionEntity == null) {
                continue;
            }
            QTQuestionContent stemQuestion = qtQuestionEntity.getQuestionContent();
            if (stemQuestion == null) {
                continue;
            }
            int systemType;
            // A question whose type cannot be read is skipped with a stack trace rather than
            // ending the whole save.
            try {
                systemType = ViewUtils.getSystemType(stemQuestion.getQuestionSystemType());
            } catch (TypeException e) {
                e.printStackTrace();
                continue;
            }
            String topicId = stemQuestion.getQuestionId();
            TopicV1 topic = oldTopicMap.get(topicId);
            if (topic == null) {
                // A new topic has no path yet; it is saved only if the packet save below returns a
                // path, because that is when it is added to topicSet.
                topic = new TopicV1();
                topic.setStudentWorkId(stuWorkId);
                topic.setTopicId(topicId);
            }

            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            //题干数据设置批改结果，但结果放在统一的map中保存；
            ResultV1 stemResult = new ResultV1();
            // The stem writes into a ResultV1 as area 1, num 0, so the stem's proof state and
            // score are saved alongside the answer rows.
            DataPacketBean dataPacketBean = setResultData(qtQuestionEntity.getStemData(), 0, stemResult,
                    stuWorkId, topicId, 1, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            //保留在result中更新过的数据
            resultV1Map.put(DBUtils.getKey(stemResult), stemResult);
            SparseArray<QTResultEntity> stuDoingResultEntityMap = qtQuestionEntity.getResultDataSparse();
            List<QTQuestionAnswer> oldAnswerList = stemQuestion.getAnswerFileList();
            if (oldAnswerList != null && oldAnswerList.size() > 0) {
                for (QTQuestionAnswer oldAnswer : oldAnswerList) {
                    int correctIndex = oldAnswer.getIndex();
                    // Type 1 questions write only box 0, matching how the entities were built.
                    if (systemType == 1 && correctIndex != 0) {
                        continue;
                    }
                    ResultV1 correctResultV1 = new ResultV1();
                    dataPacketBean = setResultData(stuDoingResultEntityMap.get(correctIndex),
                            correctIndex, correctResultV1,
                            stuWorkId, topicId, 2, systemType);
                    newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                    //保留在result中更新过的数据
                    resultV1Map.put(DBUtils.getKey(correctResultV1), correctResultV1);
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            // A null packet read skips the question; it is not treated as an empty packet.
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(0, oldDataPacketBeanMap, newDataPacketBeanMap);
            if (dataPacketBeanMap == null) {
                continue;
            }
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        // The new rows are compared with every stored row of the student work, and only additions
        // and changes are written.
        Map<String, ResultV1> resultV1MapOld = DBUtils.queryResultMap(stuWorkId);
        List<ResultV1> resultV1List = getDiffResults(resultV1MapOld, resultV1Map);
        saveResults(resultV1List);
        AppMethodBeat.o(21795);
    }

    /**
     * 单人批复批
     * @param stuWorkId 学生作业id
     * @param qtQuestionSet 单人批结果
     */
    public static void saveSinglePersonCorrectRevise(String stuWorkId, Set<QTQuestion> qtQuestionSet) {
        // Revise-mode save for one student across several questions: stem (area 1), revise (area
        // 3) and answer (area 2) packets are merged in mode 1. No result rows are written.
        AppMethodBeat.i(21796);
        if (TextUtils.isEmpty(stuWorkId) || qtQuestionSet == null || qtQuestionSet.size() <= 0) {
            AppMethodBeat.o(21796);
            return;
        }
        StudentWorkV1 studentWork = DBUtils.queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21796);
            return;
        }

        Map<String, TopicV1> oldTopicMap = new HashMap<>();
        List<TopicV1> oldTopicList = DBUtils.queryTopics(stuWorkId);
        if (oldTopicList != null && oldTopicList.size() > 0) {
            for (TopicV1 oldTopic : oldTopicList) {
                oldTopicMap.put(oldTopic.getTopicId(), oldTopic);
            }
        }
        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();

        for (QTQuestion qtQuestion : qtQuestionSet) {
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            if (qtQuestionEntity == null) {
                continue;
            }
            QTQuestionContent stemQuestion = qtQuestionEntity.getQuestionContent();
            if (stemQuestion == null) {
                continue;
            }
            int systemType;
            try {
                systemType = ViewUtils.getSystemType(stemQuestion.getQuestionSystemType());
            } catch (TypeException e) {
                e.printStackTrace();
                continue;
            }
            //题目id
            String topicId = stemQuestion.getQuestionId();
            TopicV1 topic = oldTopicMap.get(topicId);
            if (topic == null) {
                topic = new TopicV1();
                topic.setStudentWorkId(stuWorkId);
                topic.setTopicId(topicId);
            }

            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            // In mode 1 an existing stem or answer entry takes only the new tchRevise; the new
            // packet replaces it whole only when its key is missing from the stored packet.
            DataPacketBean dataPacketBean = setResultData(qtQuestionEntity.getStemData(), 0, null,
                    stuWorkId, topicId, 1, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            QTResultEntity tchResultEntity = qtQuestionEntity.getReviseData();
            dataPacketBean = setResultData(qtQuestionEntity.getReviseData(), 0,
                    null, stuWorkId, topicId, 3, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            if (tchResultEntity != null) {
                // A changed reset-revise flag is copied to the row and queues the topic for
                // saving.
                if (topic.isResetRevise() != tchResultEntity.isTchRepeatRevise()) {
                    topic.setResetRevise(tchResultEntity.isTchRepeatRevise());
                    topicSet.add(topic);
                }
            }

            SparseArray<QTResultEntity> stuDoingResultEntityMap = qtQuestionEntity.getResultDataSparse();
            List<QTQuestionAnswer> oldAnswerList = stemQuestion.getAnswerFileList();
            if (oldAnswerList != null && oldAnswerList.size() > 0) {
                for (QTQuestionAnswer oldAnswer : oldAnswerList) {
                    int correctIndex = oldAnswer.getIndex();
                    if (systemType == 1 && correctIndex != 0) {
                        continue;
                    }
                    dataPacketBean = setResultData(stuDoingResultEntityMap.get(correctIndex),
                            correctIndex, null,
                            stuWorkId, topicId, 2, systemType);
                    newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(1, oldDataPacketBeanMap, newDataPacketBeanMap);
            if (dataPacketBeanMap == null) {
                continue;
            }
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        AppMethodBeat.o(21796);
    }

    /**
     * 更新作业卷头
     * @param workId 作业id
     * @param headnote 作业卷头字符串
     */
    public static void saveAllHeadnote(String workId, String headnote) {
        // Saves the work-level headnote string to its file when it differs from what is stored. A
        // read failure or a save failure stops without changes; a new path is stored on the work,
        // and the file is marked for update.
        AppMethodBeat.i(21798);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21798);
            return;
        }
        WorkV1 work = queryWork(workId);
        if (work == null) {
            AppMethodBeat.o(21798);
            return;
        }
        String oldPath = work.getHeadnotePath();
        String oldHeadnote = DataPacketUtils.readString(oldPath);
        if (oldHeadnote == null) {
            AppMethodBeat.o(21798);
            return;
        }
        // Identical content ends the method before any write, so the file status is not touched
        // either.
        if (TextUtils.equals(headnote, oldHeadnote)) {
            AppMethodBeat.o(21798);
            return;
        }
        String newPath = DataPacketUtils.saveString(headnote, oldPath);
        if (newPath == null) {
            AppMethodBeat.o(21798);
            return;
        }
        if (!TextUtils.equals(oldPath, newPath)) {
            work.setHeadnotePath(newPath);
            DBUtils.saveWork(work);
        }
        FileManager.setFileStatusToUpdate(newPath);
        AppMethodBeat.o(21798);
    }

    /**
     * 更新学生卷头
     * @param stuWorkId 学生作业id
     * @param headnote 学生卷头字符串
     */
    public static void saveHeadnote(String stuWorkId, String headnote) {
        // Student-level headnote save with the same rules as saveAllHeadnote, stored on the
        // student work row.
        AppMethodBeat.i(21801);
        if (TextUtils.isEmpty(stuWorkId)) {
            AppMethodBeat.o(21801);
            return;
        }
        StudentWorkV1 studentWork = queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21801);
            return;
        }
        String oldPath = studentWork.getHeadnotePath();
        String oldHeadnote = DataPacketUtils.readString(oldPath);
        if (oldHeadnote == null) {
            AppMethodBeat.o(21801);
            return;
        }
        if (TextUtils.equals(headnote, oldHeadnote)) {
            AppMethodBeat.o(21801);
            return;
        }
        String newPath = DataPacketUtils.saveString(headnote, oldPath);
        if (newPath == null) {
            AppMethodBeat.o(21801);
            return;
        }
        if (!TextUtils.equals(oldPath, newPath)) {
            studentWork.setHeadnotePath(newPath);
            DBUtils.saveStudentWork(studentWork);
        }
        FileManager.setFileStatusToUpdate(newPath);
        AppMethodBeat.o(21801);
    }

    private static DataPacketBean setResultData(QTResultEntity correctEntity, int correctIndex, ResultV1 resultV1,
                                                String stuWorkId, String topicId, int correctArea, int systemType) {
        // Turns an entity into a packet and, when a result row is passed, copies the entity's
        // marking into it. A null entity still yields a packet with the given keys and empty
        // strings, so merges can add the key.
        AppMethodBeat.i(21805);
        if (resultV1 != null) {
            resultV1.setNum(correctIndex);
            resultV1.setStudentWorkId(stuWorkId);
            resultV1.setTopicId(topicId);
            resultV1.setArea(correctArea);
        }
        String stuDoing = "";
        String stuRevise = "";
        String tchCorrect = "";
        String tchRevise = "";

        if (correctEntity != null) {
            // For type 10 the section index is put back in front of the reply so parseStuDoing can
            // recover it on the next load.
            stuDoing = getStuDoing(correctEntity.getStuReply(), correctEntity.getSectionIndex(), systemType);
            stuRevise = correctEntity.getStuReviseData();
            tchCorrect = correctEntity.getTchCorrect();
            tchRevise = correctEntity.getTchCorrectReviseData();
            boolean isEverCorrect = correctEntity.isProofreadResultChanged();
            if (resultV1 != null) {
                // A score of -1 is the no-score value from getQTResultEntry, so both score fields
                // are left unset on the row.
                if (correctEntity.getScore() != -1) {
                    resultV1.setWriteScore(correctEntity.getScore());
                    resultV1.setWriteScoreText(correctEntity.getCorrectScore());
                }
                int result = ViewUtils.getProofResult(correctEntity.getProofreadResult());
                // The red flag decides which column takes the proof code: teacher proof when red,
                // otherwise student proof. The other column keeps the row's default.
                if (correctEntity.isShowProofreadRed()) {
                    //老师批改
                    resultV1.setTeacherProof(result);
                } else {
                    //学生自批
                    resultV1.setStudentProof(result);
                }
                resultV1.setShowImage(correctEntity.isShowAnswerImg());
                resultV1.setProofreadResultChanged(isEverCorrect);
            }
        }

        // The packet key fields (work, topic, num, area) must match DataPacketBean.getKey for the
        // merge to find the stored entry.
        DataPacketBean dataPacketBean = new DataPacketBean();
        dataPacketBean.setStudentWorkId(stuWorkId);
        dataPacketBean.setTopicId(topicId);
        dataPacketBean.setNum(correctIndex);
        dataPacketBean.setArea(correctArea);
        dataPacketBean.setStuDoing(stuDoing);
        dataPacketBean.setStuRevise(stuRevise);
        dataPacketBean.setTchCorrect(tchCorrect);
        dataPacketBean.setTchRevise(tchRevise);
        AppMethodBeat.o(21805);
        return dataPacketBean;
    }


    /**
     * 合并成新的dataPacket数据
     * @param mode 更新模式：
     *             0-保存批改结果：tchCorrect；
     *             1-保存复批结果：tchRevise；
     * @param old 原数据
     * @param latest 最新数据
     * @return 有变化时返回合并后的对象，否则返回null
     */
    private static Map<String, DataPacketBean> mergeDataPacket(int mode, Map<String, DataPacketBean> old, Map<String, DataPacketBean> latest) {
        // Merges new packet entries into the stored map and returns it only when something
        // changed. New keys are added whole; existing keys take only tchCorrect (mode 0) or
        // tchRevise (mode 1). old is changed in place and must not be null.
        AppMethodBeat.i(21806);
        if (latest == null || latest.size() <= 0) {
            AppMethodBeat.o(21806);
            return null;
        }
        // An empty stored packet is replaced by the new one whole.
        if (old.size() <= 0) {
            AppMethodBeat.o(21806);
            return latest;
        }

        boolean hasChange = false;
        Set<Map.Entry<String, DataPacketBean>> entrySet = latest.entrySet();
        for (Map.Entry<String, DataPacketBean> entry : entrySet) {
            String key = entry.getKey();
            // A new key counts as a change, so a box first saved in this call always rewrites the
            // file.
            if (!old.containsKey(key)) {
                old.put(key, entry.getValue());
                hasChange = true;
                continue;
            }
            DataPacketBean oldDataPacketBean = old.get(key);
            DataPacketBean newDataPacketBean = entry.getValue();
            if (mode == 0) {
                if (!TextUtils.equals(oldDataPacketBean.getTchCorrect(), newDataPacketBean.getTchCorrect())) {
                    oldDataPacketBean.setTchCorrect(newDataPacketBean.getTchCorrect());
                    hasChange = true;
                }
            } else if (mode == 1) {
                if (!TextUtils.equals(oldDataPacketBean.getTchRevise(), newDataPacketBean.getTchRevise())) {
                    oldDataPacketBean.setTchRevise(newDataPacketBean.getTchRevise());
                    hasChange = true;
                }
            }
        }
        // null tells the callers to skip the file write.
        if (hasChange) {
            AppMethodBeat.o(21806);
            return old;
        }
        AppMethodBeat.o(21806);
        return null;
    }

    /**
     * 合并学生改错笔迹数据
     */
    private static synchronized Map<String, DataPacketBean> mergeStuReviseData(Map<String, DataPacketBean> oldMap,
                                                                               Map<String, DataPacketBean> latestMap) {
        // Copies the student's revise strokes from the revise packet into the original one.
        // Existing keys take only stuRevise and unknown keys are added whole; entries with an
        // empty key or null value are skipped. oldMap is changed in place and returned.
        AppMethodBeat.i(21807);
        // When either side is missing or empty the other map is returned as is, which may be null
        // when both are.
        if (latestMap == null || latestMap.size() <= 0) {
            AppMethodBeat.o(21807);
            return oldMap;
        }
        if (oldMap == null || oldMap.size() <= 0) {
            AppMethodBeat.o(21807);
            return latestMap;
        }

        Set<Map.Entry<String, DataPacketBean>> entrySet = latestMap.entrySet();
        for (Map.Entry<String, DataPacketBean> entry : entrySet) {
            String key = entry.getKey();
            DataPacketBean latest = entry.getValue();
            if (TextUtils.isEmpty(key) || latest == null) {
                continue;
            }
            if (oldMap.containsKey(key)) {
                DataPacketBean old = oldMap.get(key);
                old.setStuRevise(latest.getStuRevise());
            } else {
                oldMap.put(key, latest);
            }
        }

        AppMethodBeat.o(21807);
        return oldMap;
    }




    /**
     * Picks the result rows to save. New keys are returned as new rows; for existing keys the
     * stored row is updated and returned so its database identity is kept. Changed scores are
     * written to the config store rather than to the rows.
     */
    private static List<ResultV1> getDiffResults(Map<String, ResultV1> oldMap, Map<String, ResultV1> newMap) {
        AppMethodBeat.i(21808);
        if(newMap == null || newMap.size() <= 0) {
            AppMethodBeat.o(21808);
            return null;
        }
        if(oldMap == null || oldMap.size() <= 0) {
            // With nothing stored, every new row is returned.
            List<ResultV1> ret = new ArrayList<>(newMap.values());
            AppMethodBeat.o(21808);
            return ret;
        }

        List<ResultV1> ret = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
        for(Map.Entry<String, ResultV1> entry : newMap.entrySet()) {
            String key = entry.getKey();
            if(oldMap.containsKey(key)) {
                final ResultV1 oldResult = oldMap.get(key), result = entry.getValue();
                // Empty or null score texts compare as "", so "" against null is not a change.
                String newScoreText = TextUtils.isEmpty(result.getWriteScoreText())?"":result.getWriteScoreText();
                boolean isProofreadChanged = newScoreText.equals(TextUtils.isEmpty(oldResult.getWriteScoreText())?"":oldResult.getWriteScoreText()) == false;
                final boolean isProofreadResultChanged = oldResult.isProofreadResultChanged() != result.isProofreadResultChanged();
                // A changed teacher proof updates the stored row and records both score values;
                // the proofread-changed flag is not copied in this case.
                if(oldResult.getTeacherProof() != entry.getValue().getTeacherProof()) {
                    oldResult.setTeacherProof(entry.getValue().getTeacherProof());
                    map.put(DBUtils.getKeyByWriteScore(result),result.getWriteScore());
                    map.put(DBUtils.getKeyByWriteScoreStr(result),newScoreText);
                    ret.add(oldResult);
                } else if(isProofreadChanged) {
                    map.put(DBUtils.getKeyByWriteScore(result),result.getWriteScore());
                    map.put(DBUtils.getKeyByWriteScoreStr(result),newScoreText);
                    if(isProofreadResultChanged) {
                        oldResult.setProofreadResultChanged(result.isProofreadResultChanged());
                        ret.add(oldResult);
                    }
                } else if(isProofreadResultChanged) {
                    oldResult.setProofreadResultChanged(result.isProofreadResultChanged());
                    ret.add(oldResult);
                }
            } else {
                ret.add(entry.getValue());
            }
        }
        // The collected score values are written to the config store even when the map is empty.
        ConstConfigHelper.putMapValues(map);
        AppMethodBeat.o(21808);
        return ret;
    }

    /**
     * Entries of all whose keys are not in subMap. An empty or null subMap returns the same all
     * instance, not a copy.
     */
    public static <K,V> Map<K, V> getDiffMap(Map<K, V> all, Map<K, V> subMap) {
        AppMethodBeat.i(21809);
        if(all == null || all.size() <= 0) {
            AppMethodBeat.o(21809);
            return null;
        }
        if(subMap == null || subMap.size() <= 0) {
            AppMethodBeat.o(21809);
            return all;
        }

        Map<K, V> map = new HashMap<>();
        for(Map.Entry<K, V> entry : all.entrySet()) {
            K key = entry.getKey();
            if(subMap.containsKey(key)) {
                continue;
            }
            map.put(key,entry.getValue());
        }
        AppMethodBeat.o(21809);
        return map;
    }

    /**
     * Entries of all whose keys are also in subMap; null when either map is empty.
     */
    public static <K,V> Map<K, V> getSameMap(Map<K, V> all, Map<K, V> subMap) {
        AppMethodBeat.i(21810);
        if(all == null || all.size() <= 0) {
            AppMethodBeat.o(21810);
            return null;
        }
        if(subMap == null || subMap.size() <= 0) {
            AppMethodBeat.o(21810);
            return null;
        }

        Map<K, V> map = new HashMap<>();
        for(Map.Entry<K, V> entry : all.entrySet()) {
            K key = entry.getKey();
            if(subMap.containsKey(key)) {
                map.put(key,entry.getValue());
            }
        }
        AppMethodBeat.o(21810);
        return map;
    }

    /**
     * Example: "w1" and "t2" give "w1_t2".
     */
    public static String getKeyByTopic(String workId, String topicId) {
        AppMethodBeat.i(21811);
        String eturn = workId + "_" + topicId;
        AppMethodBeat.o(21811);
        return eturn;
    }
    /**
     * Key "studentWorkId_topicId", the same shape as getKeyByTopic.
     */
    public static String getKey(TopicV1 topicV1) {
        AppMethodBeat.i(21812);
        String eturn = topicV1.getStudentWorkId() + "_" + topicV1.getTopicId();
        AppMethodBeat.o(21812);
        return eturn;
    }
    /**
     * Key "studentWorkId_topicId_area_num", equal to getKey(studentWorkId, topicId, area, num) for
     * the same values, e.g. "sw1_t1_2_0".
     */
    public static String getKey(ResultV1 resultV1) {
        AppMethodBeat.i(21813);
        String eturn = resultV1.getStudentWorkId() + "_" + resultV1.getTopicId() + "_" + resultV1.getArea() + "_" + resultV1.getNum();
        AppMethodBeat.o(21813);
        return eturn;
    }
    public static String getKey(String studentWorkId, String topicId, int area, int num) {
        AppMethodBeat.i(21814);
        String eturn = studentWorkId + "_" + topicId + "_" + area + "_" + num;
        AppMethodBeat.o(21814);
        return eturn;
    }

    /**
     * Loads copy records for the topics, resets their conversion type, contents and from-net flag,
     * and keys them by topic id; an empty map comes back rather than null.
     */
    public static Map<String, CopyTopicAllV1Bean> getNewHandWritingTopicAll(Collection<String> topicIds) {
        AppMethodBeat.i(21815);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21815);
            return map;
        }
        List<CopyTopicAllV1Bean> list = DBUtil.getCopyTopicAllV1Service().queryBuilder()
                .where(CopyTopicAllV1BeanDao.Properties.TopicId.in(topicIds)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21815);
            return map;
        }
        for(CopyTopicAllV1Bean bean : list) {
            bean.setConverType(0);
            bean.setContent("");
            bean.setConverContent("");
            bean.setFromNet(false);
            map.put(bean.getTopicId(), bean);
        }
        AppMethodBeat.o(21815);
        return map;
    }


    /**
     * Same as getNewHandWritingTopicAll but limited to records whose work version is below
     * WORK_V4.
     */
    public static Map<String, CopyTopicAllV1Bean> getNewHandWritingTopicAllExcludeV4(Collection<String> topicIds) {
        AppMethodBeat.i(21816);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21816);
            return map;
        }
        List<CopyTopicAllV1Bean> list = DBUtil.getCopyTopicAllV1Service().queryBuilder()
                .where(CopyTopicAllV1BeanDao.Properties.TopicId.in(topicIds),
                CopyTopicAllV1BeanDao.Properties.WorkVersion.lt(WorkVersion.WORK_V4)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21816);
            return map;
        }
        for(CopyTopicAllV1Bean bean : list) {
            bean.setConverType(0);
            bean.setContent("");
            bean.setConverContent("");
            bean.setFromNet(false);
            map.put(bean.getTopicId(), bean);
        }
        AppMethodBeat.o(21816);
        return map;
    }

    /**
     * For each topic, picks one TopicAllV1 file from other works to copy from. It skips the
     * current work's own topics listed in allTopicAllV1 and empty files, gives each remaining path
     * a time, sorts with TopicAllV1Comparator and takes the first.
     */
    public static Map<String, CopyTopicAllV1Bean> getTopicAllV1MapById(List<String> topicIds, String workId, Collection<String> allTopicAllV1) {
        AppMethodBeat.i(21817);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21817);
            return map;
        }
        List<TopicAllV1> list = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.TopicId.in(topicIds)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21817);
            return map;
        }
        //path,bean
        Map<String, TopicAllV1> tmpMap = new HashMap<>();
        Map<String, List<TopicAllV1>> topicTmpMap = new HashMap<>();
        List<TopicAllV1> tmp = null;
        for(TopicAllV1 bean : list) {
            tmp = topicTmpMap.get(bean.getTopicId());
            if(tmp == null) {
                tmp = new ArrayList<>();
            }
            // allTopicAllV1 is read whenever a row belongs to the current work, so it must not be
            // null then.
            if(TextUtils.equals(bean.getWorkId(),workId) && allTopicAllV1.contains(bean.getTopicId())) {
                continue;
            }
            if(!DataPacketUtils.isEmptyFile(bean.getPath())) {
                tmpMap.put(bean.getPath(),bean);
                tmp.add(bean);
            }
            topicTmpMap.put(bean.getTopicId(), tmp);
        }
        // Times come from getTopicPathAndTime; paths it could not time are dropped below.
        Map<String, Long> queryMap = getTopicPathAndTime(tmpMap);
        Set<String> topicIds_ = topicTmpMap.keySet();
        if(Utils.isListEmpty(topicIds_)) {
            AppMethodBeat.o(21817);
            return map;
        }
        List<TopicAllV1> tmpList = null;
        for(String topicId : topicIds_) {
            tmp = topicTmpMap.get(topicId);
            if(Utils.isListEmpty(tmp)) {
                continue;
            }
            tmpList = new ArrayList<>();
            for(TopicAllV1 bean : tmp) {
                if(queryMap.containsKey(bean.getPath())) {
                    bean.setTime(queryMap.get(bean.getPath()));
                    tmpList.add(bean);
                }
            }
            if(Utils.isListEmpty(tmpList)) {
                continue;
            }
            Collections.sort(tmpList,new TopicAllV1Comparator());
            TopicAllV1 bean = tmpList.get(0);
            // The chosen file is checked again for emptiness before its path and time go into the
            // copy record.
            if(!DataPacketUtils.isEmptyFile(bean.getPath())) {
                CopyTopicAllV1Bean topicAllV1Bean = new CopyTopicAllV1Bean();
                topicAllV1Bean.setTopicId(topicId);
                topicAllV1Bean.setJsonPath(bean.getPath());
                topicAllV1Bean.setUpdateTime(bean.getTime());
                map.put(topicId, topicAllV1Bean);
            }
        }


        AppMethodBeat.o(21817);
        return map;
    }

    /**
     * Picks one handwriting record per topic from the widget's handwriting store. Records are kept
     * only when their work appears in the homework list and their content is not empty; each
     * topic's records are sorted with HandWritingComparator and the first becomes a WORK_V4 copy
     * record.
     */
    public static Map<String, CopyTopicAllV1Bean> getHandWritingById(List<String> topicIds, String workId, boolean getAllVersionV4) {
        AppMethodBeat.i(21818);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21818);
            return map;
        }
        Map<String, HandwritingBean> workIds;
        List<HandwritingBean> list = new ArrayList<>();
        //正式数据
        List<HandwritingBean> readAllCorrectByTopicIds = HandwritingDaoImpl.readAllCorrectByTopicIds(topicIds, workId, getAllVersionV4);
        if(readAllCorrectByTopicIds != null) {
            workIds = new HashMap<>();
            for(HandwritingBean bean : readAllCorrectByTopicIds) {
                workIds.put(bean.getWorkKey(), bean);
            }
            // The homework list lookup filters out handwriting of works not present locally.
            List<HomeWorkListBean> homeWorkListBeans = DBUtils.queryHomeWorkListBeans(workIds.keySet());
            Map<String,HomeWorkListBean> map1 = new HashMap<>();
            if(homeWorkListBeans != null) {
                for (HomeWorkListBean bean : homeWorkListBeans) {
                    map1.put(bean.getWorkId(),bean);
                }
            }
            for(HandwritingBean bean : readAllCorrectByTopicIds) {
                if(map1.get(bean.getWorkKey()) != null) {
                    list.add(bean);
                }
            }
        }

        Map<String, List<HandwritingBean>> topicTmpMap = new HashMap<>();
        List<HandwritingBean> tmp = null;
        for(HandwritingBean bean : list) {
            if(TextUtils.isEmpty(bean.getContent())) {
                continue;
            }
            tmp = topicTmpMap.get(bean.getQuestionId());
            if(tmp == null) {
                tmp = new ArrayList<>();
            }
            tmp.add(bean);
            topicTmpMap.put(bean.getQuestionId(), tmp);
        }

        Set<String> topicIds_ = topicTmpMap.keySet();
        if(Utils.isListEmpty(topicIds_)) {
            AppMethodBeat.o(21818);
            return map;
        }
        for(String topicId : topicIds_) {
            tmp = topicTmpMap.get(topicId);
            if(tmp == null) {
                continue;
            }
            // Sorting puts the record to copy first; the comparator decides the order.
            Collections.sort(tmp, new HandWritingComparator());
            HandwritingBean bean = tmp.get(0);
            CopyTopicAllV1Bean topicAllV1Bean = new CopyTopicAllV1Bean();
            topicAllV1Bean.setTopicId(topicId);
            topicAllV1Bean.setWorkId(bean.getWorkKey());
            topicAllV1Bean.setJsonContent(bean.getContent());
            topicAllV1Bean.setUpdateTime(bean.getModifyTime());
            topicAllV1Bean.setWorkVersion(WorkVersion.WORK_V4);
            map.put(topicId, topicAllV1Bean);
        }

        AppMethodBeat.o(21818);
        return map;
    }


    /**
     * Gives each path a time. A row with no URL uses the local file's last-modified time if the
     * file exists; a row with a URL takes ModifyTime from an UploadFileBean in state 0. Paths
     * found in neither place are left out.
     */
    private static Map<String, Long> getTopicPathAndTime(Map<String, TopicAllV1> map) {
        AppMethodBeat.i(21819);
        Map<String, Long> retMap = new HashMap<>();
        Set<String> paths = map.keySet(), localNoExistPath_ = new HashSet<>();
        if(Utils.isListEmpty(paths)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        for(String key : paths) {
            if(TextUtils.isEmpty(map.get(key).getUrl())) {
                File file = new File(key);
                if(file.exists()) {
                    retMap.put(key, file.lastModified());
                }
            } else {
                localNoExistPath_.add(key);
            }
        }
        if(Utils.isListEmpty(localNoExistPath_)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        List<UploadFileBean> tmpList = new ArrayList<>();
        List<UploadFileBean> tmpResults = null;

        List<String> paths_ = new ArrayList<String>(localNoExistPath_);
        List<String> tmp = null;
        // query in chunks of at most 900 paths
        while(paths_.size() > 0) {
            // tmp is a subList view of paths_, so clearing it below also removes those paths from
            // paths_, which is what moves the loop forward. Example: 2000 paths are queried as
            // 900, 900 and 200.
            if(paths_.size() > 900) {
                tmp = paths_.subList(0,900);
            } else {
                tmp = paths_;
            }

            //使用greenDao进行查询
            tmpResults = DBUtil.getUploadFileBeanService().queryBuilder().where(UploadFileBeanDao.Properties.Path.in(tmp), UploadFileBeanDao.Properties.State.eq(0)).list();

            // When 900 or fewer remain, tmp is paths_ itself and clearing it ends the loop.
            tmp.clear();
            tmp = null;
            if (Utils.isListEmpty(tmpResults)) {
                continue;
            }
            tmpList.addAll(tmpResults);
            tmpResults = null;
        }
        if(Utils.isListEmpty(tmpList)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        // When several upload rows share a path, the last one listed sets its time.
        for(UploadFileBean uploadFileBean : tmpList) {
            retMap.put(uploadFileBean.getPath(),uploadFileBean.getModifyTime());
        }
        AppMethodBeat.o(21819);
        return retMap;
    }

    /**
     * Applies chosen copy records to the on-screen questions: each topic item with a record gets
     * its stem tchCorrect replaced by the record's final content, creating the stem if needed. The
     * callback then receives the same item list.
     */
    public static void convertOrMergeAll(Map<String, CopyTopicAllV1Bean> map, List<ItemEntity> itemEntities, int type, final CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        AppMethodBeat.i(21820);
        if(map == null || map.isEmpty()) {
            AppMethodBeat.o(21820);
            return ;
        }
        ItemEntity itemEntity = null;
        WorkTopicBean workTopicBean;
        QTQuestion qtQuestion;
        CopyTopicAllV1Bean copyTopicAllV1Bean;
        QTResultEntity stemData;
        for(Iterator<ItemEntity> it = itemEntities.iterator(); it.hasNext();) {
            itemEntity = it.next();
            // Only topic-question items carrying WorkTopicBean data with a non-empty topic id and
            // a copy record are changed.
            if(itemEntity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                continue;
            }
            if(!(itemEntity.data instanceof WorkTopicBean)) {
                continue;
            }
            workTopicBean = (WorkTopicBean) itemEntity.data;
            copyTopicAllV1Bean = map.get(workTopicBean.getTopicId());
            if(TextUtils.isEmpty(workTopicBean.getTopicId()) || copyTopicAllV1Bean == null) {
                continue;
            }
            qtQuestion = workTopicBean.getQuestion();
            if(qtQuestion == null) {
                continue;
            }
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
            if(qtQuestionEntity == null || qtQuestionEntity.getQuestionContent() == null) {
                continue;
            }
            stemData = qtQuestionEntity.getStemData();
            if(stemData == null) {
                stemData = new QTResultEntity();
                qtQuestionEntity.setStemData(stemData);
            }
            // The conversion type is set on the record before its final content is read.
            copyTopicAllV1Bean.setConverType(type);
            stemData.setTchCorrect(copyTopicAllV1Bean.getFinalContent());

        }
        if(callBack != null) {
            callBack.sure(itemEntities);
        }
        AppMethodBeat.o(21820);
    }

    /**
     * Version 4 copy: builds a HandwritingBean per record from its final content and saves them
     * through HandWriteSaveHelper under the current user's id, then calls the callback with null.
     */
    public static void convertOrMergeAllV4(String workId, Map<String, CopyTopicAllV1Bean> map, int type, final CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        AppMethodBeat.i(21821);
        if(map == null || map.isEmpty()) {
            AppMethodBeat.o(21821);
            return ;
        }
        Set<String> set = map.keySet();
        List<HandwritingBean> list = new ArrayList<>();
        CopyTopicAllV1Bean bean;
        for(String topicId : set) {
            bean = map.get(topicId);
            if(bean == null) {
                continue;
            }
            bean.setConverType(type);
            list.add(new HandwritingBean(workId,topicId, 0,1,3, bean.getFinalContent()));
        }
        HandWriteSaveHelper.saveHandWrite(workId, list, UserFactory.getInstance().getUserService().getUserIdStr());

        if(callBack != null) {
            callBack.sure(null);
        }
        AppMethodBeat.o(21821);
    }
    /**
     * Groups a topic's area 2 rows by student work id; null when inputs are empty or nothing
     * matches.
     */
    public static Map<String, List<ResultV1>> getResultV1ByTopicIdAndStudentIds(String topicId, Set<String> studentWorkIds) {
        AppMethodBeat.i(21822);
        if(TextUtils.isEmpty(topicId) || Utils.isListEmpty(studentWorkIds)) {
            AppMethodBeat.o(21822);
            return null;
        }
        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.TopicId.eq(topicId),ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),ResultV1Dao.Properties.Area.eq(2)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21822);
            return null;
        }
        Map<String, List<ResultV1>> ret = new HashMap<>();
        String objStudentId;
        List<ResultV1> tmp;
        for(ResultV1 resultV1 : list) {
            objStudentId = resultV1.getStudentWorkId();
            tmp = ret.get(objStudentId);
            if(Utils.isListEmpty(tmp)) {
                tmp = new ArrayList<>();
            }
            tmp.add(resultV1);
            ret.put(objStudentId, tmp);
        }
        AppMethodBeat.o(21822);
        return ret;
    }
    /**
     * 根据学生作答id查询该学生的答案id
     *
     * @param studentWorkIds
     */
    public static List<ResultV1> queryAnswerResults(Set<String> studentWorkIds) {
        // All area 2 rows of the given works in one query; null for empty input.
        AppMethodBeat.i(21823);
        if(studentWorkIds == null || studentWorkIds.size() <= 0) {
            AppMethodBeat.o(21823);
            return null;
        }
        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),ResultV1Dao.Properties.Area.eq(2)).list();
        AppMethodBeat.o(21823);
        return list;
    }
    /**
     * Re-marks choice answers from the recorded answer key of the work. Rows whose topic has a key
     * and whose student did not ask for help get teacherProof 1 or 2, then every loaded row is
     * saved. The map from getChoiceAnswerMapByWorkId must not be null.
     */
    public static void updateChoiceResult(String workId) {
        AppMethodBeat.i(21824);
        Map<String,ChoiceAnswerRecordBean> choiceAnswerMapByWorkId = DBUtils.getChoiceAnswerMapByWorkId(workId);
        if(choiceAnswerMapByWorkId.isEmpty()) {
            AppMethodBeat.o(21824);
            return;
        }

        //找到所有的结果
        Set<String> studentWorkIds = queryStudentWorkIds(workId);
        List<ResultV1> answerResults = DataUtils.queryAnswerResults(studentWorkIds);
        // Helped students are looked up per topic so their rows keep the existing marking.
        Map<String, Set<String>> studentWorkIdByHelped = DataUtils.queryStudentWorkIdByHelped(choiceAnswerMapByWorkId.keySet(), studentWorkIds);

        if(!Utils.isListEmpty(answerResults)) {
            String topicId, studentWorkId, stuAnswer;
            ChoiceAnswerRecordBean choiceAnswerRecordBean;
            Set<String> strings;
            for (ResultV1 resultV1 : answerResults) {
                topicId = resultV1.getTopicId();
                studentWorkId = resultV1.getStudentWorkId();
                choiceAnswerRecordBean = choiceAnswerMapByWorkId.get(topicId);
                if(choiceAnswerRecordBean == null) {
                    //没有找到答案
                    continue;
                }
                if(studentWorkIdByHelped != null) {
                    strings = studentWorkIdByHelped.get(topicId);
                    if(strings != null && strings.size()>0 && strings.contains(studentWorkId)) {
                        //已经点评过，不需要修改系统判分
                        continue;
                    }
                }
                // Commas are removed from the key before comparing; "A,C" becomes "AC".
                // Utils.isContainsIn then decides between 1 and 2 for the row's stuDoing.
                stuAnswer = choiceAnswerRecordBean.getAnswers().replaceAll(",", "");
                resultV1.setTeacherProof(Utils.isContainsIn(stuAnswer, resultV1.getStuDoing()) ? 1 : 2);
            }
            // All loaded rows are written, including those skipped above, which are saved
            // unchanged.
            DBUtil.getResultV1Service().insertOrUpdate(answerResults);
        }
        AppMethodBeat.o(21824);
    }

    public static void changeRescoreBeanAnser(String answers, ResourceBean rescoreBean) {
        AppMethodBeat.i(21825);
        // Splits a comma-separated answer string into the list form; "A,B,C" becomes three
        // answers. An empty string changes nothing.
        if(TextUtils.isEmpty(answers)) {
            AppMethodBeat.o(21825);
            return;
        }
        List<String> result = new ArrayList<>();
        Collections.addAll(result,TextUtils.split(answers,","));
        changeRescoreBeanAnser(result,rescoreBean);
        AppMethodBeat.o(21825);
    }

    public static void changeRescoreBeanAnser(List<String> result, ResourceBean rescoreBean) {
        AppMethodBeat.i(21826);
        // An empty new list or a resource without answers leaves the resource unchanged, since
        // there is no template to clone.
        if(Utils.isListEmpty(result)) {
            AppMethodBeat.o(21826);
            return;
        }
        List<QuestionAnswer> mQuestionAnswers = rescoreBean.getmQuestionAnswers();
        if(Utils.isListEmpty(mQuestionAnswers)) {
            AppMethodBeat.o(21826);
            return;
        }
        ArrayList<QuestionAnswer> tmp = new ArrayList<>();
        // The first existing answer is the template. Each entry gets its own clone copy, and the
        // whole answer list is replaced: ["A","B"] gives index 0 "A" and index 1 "B".
        QuestionAnswer answer = mQuestionAnswers.get(0), questionAnswer;
        String anser_index;
        int size = result.size();
        for(int i = 0; i< size; i++) {
            anser_index = result.get(i);
            questionAnswer = answer.clone();
            questionAnswer.setIndex(i);
            questionAnswer.setAnswerContent(anser_index);
            tmp.add(questionAnswer);
        }
        rescoreBean.setmQuestionAnswers(tmp);
        AppMethodBeat.o(21826);
    }
}
