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

/**
 * @function data utils
 */
public final class DataUtils {

    private static final String SEPARATOR = "_";

    private static String getStuDoing(String stuDoing, int sectionIndex, int systemType) {
        // Every exit calls AppMethodBeat.o with the same id as the matching AppMethodBeat.i. This
        // keeps trace begin and end paired, including on early returns.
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
        AppMethodBeat.i(20778);
        // A missing question, entity or content leaves everything untouched. Nothing is rebuilt.
        if (qtQuestion == null) {
            AppMethodBeat.o(20778);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20778);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
        if (qtQuestionContent == null) {
            AppMethodBeat.o(20778);
            return;
        }

        String questionId = qtQuestionContent.getQuestionId();
        int systemType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());
        TopicV1 topic = queryTopicDetail(topicIds, questionId);
        ResultV1 stemResult = null;
        SparseArray<ResultV1> results = null;
        boolean help = false;
        Map<String, DataPacketBean> dataPacketMap = null;
        // Without a topic, help stays false and every entry is built from defaults.
        if (topic != null) {
            help = topic.isHelp();//学生是否求助
            dataPacketMap = DataPacketUtils.readDataPacket(topic.getPath());
            stemResult = topic.getStemResult();
            results = topic.getResults();
        }
        Map<String, String> valueByKeys = null;
        Map<String, String> stringStringMap1 = null;
        if (results != null) {
            // Score keys from all results are collected first, so one batched config lookup serves
            // every entry. Sets keep results that share a key from being looked up twice.
            Set<String> getKeyByWriteScore = new HashSet<>();
            Set<String> getKeyByWriteScoreList = new HashSet<>();
            for (int i = 0; i < results.size(); i++) {
                getKeyByWriteScore.add(DBUtils.getKeyByWriteScore(results.get(i)));
                getKeyByWriteScoreList.add(DBUtils.getKeyByWriteScoreStr(results.get(i)));
            }

            valueByKeys = ConstConfigHelper.getValueByKeys(getKeyByWriteScore);

            stringStringMap1 = ConstConfigHelper.getValueByKeys(getKeyByWriteScoreList);
        }
        // The help flag is set on the question and again on each result entity.
        qtQuestion.setSeekHelp(help);
        //QTResultEntity==stem============================================================
        QTResultEntity qtResultEntity = getQTResultEntry(qtQuestionEntity.getStemData(), stemResult,
                0, help, systemType, 3, 0,
                dataPacketMap == null ? null : dataPacketMap.get(DataPacketBean.getKey(topicIds, questionId, 1, 0)),
                valueByKeys, stringStringMap1);
        // Saved combined-question marking is attached only after the stem entity exists, and
        // before it is stored back on the question.
        TopicAllV1 topicAll = DataUtils.queryTopicAll(taskId, questionId);
        //批阅的组合题暂存
        if (topicAll != null) {
            String tchCorrectTempAll = DataPacketUtils.readString(topicAll.getPath());

            qtResultEntity.setTchCorrectTempAll(tchCorrectTempAll);
        }
        qtQuestionEntity.setStemData(qtResultEntity);

        //QTResultEntity==sub============================================================
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (answerFileList != null) {
            // A new array is built on each call, so entries from earlier calls never carry over.
            SparseArray<QTResultEntity> resultEntitySparseArray = new SparseArray<>();
            for (QTQuestionAnswer questionAnswer : answerFileList) {
                int index = questionAnswer.getIndex();
                // For question type 1 only the answer at index 0 gets a result entity; the other
                // blanks are skipped.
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
            // Without answers, any previous sub-results are cleared rather than kept.
            qtQuestionEntity.setResultDataSparse(null);
        }

        AppMethodBeat.o(20778);
    }

    /**
     * 全班批订-》重做答案
     */
    public static void resetAllCorrectByTopicId(int statisticsType, QTQuestion qtQuestion, ResourceBean resourceBean
            , String taskId, String topicIds, List<String> correctOptions, boolean allJudgeCorrect) {
        AppMethodBeat.i(20793);
        if (qtQuestion == null) {
            AppMethodBeat.o(20793);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20793);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
        // Content is read without a null check here, unlike in setSinglePersonCorrect.
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20793);
            return;
        }
        List<StudentWorkV1> studentWorks = DataUtils.queryStudentWorks(taskId, statisticsType);
        Map<String, Set<String>> workIdTopicIds = null;
        Map<Long, String> stuIdWorkId = null;
        Set<String> workIds = null;
        if (studentWorks != null) {
            workIdTopicIds = new HashMap<>();
            stuIdWorkId = new HashMap<>();
            workIds = new HashSet<>();
            // If two works share a student id, the later work wins in the student map.
            for (StudentWorkV1 studentWorkV1 : studentWorks) {
                String studentWorkId = studentWorkV1.getStudentWorkId();
                workIdTopicIds.put(studentWorkId, studentWorkV1.getTopicIdSet());
                stuIdWorkId.put(studentWorkV1.getStudentId(), studentWorkId);
                workIds.add(studentWorkId);
            }
        }

        // The first answer is the template for every rebuilt answer. It must be read before the
        // list is cleared. Each copy keeps the template's index and changes only the answer
        // content. An empty options list leaves no answers.
        QTQuestionAnswer questionAnswer = answerFileList.get(0);
        answerFileList.clear();
        for (String correctOption : correctOptions) {
            QTQuestionAnswer newQuestionAnswer = new QTQuestionAnswer();

            newQuestionAnswer.setIndex(questionAnswer.getIndex());
            newQuestionAnswer.setInputType(questionAnswer.getInputType());
            newQuestionAnswer.setOptionsNum(questionAnswer.getOptionsNum());
            newQuestionAnswer.setAnswerContent(correctOption);
            newQuestionAnswer.setAnswerContentType(questionAnswer.getAnswerContentType());
            // Scores pass through ScoreUtil.getNotScoreDouble before they are stored.
            newQuestionAnswer.setScore(ScoreUtil.getNotScoreDouble(questionAnswer.getScore()));
            newQuestionAnswer.setKeyboardType(questionAnswer.getKeyboardType());
            answerFileList.add(newQuestionAnswer);
        }
        // Past this point the answer list has already been rebuilt. Returning early skips only the
        // statistics and the teacher marks.
        if (stuIdWorkId == null || stuIdWorkId.isEmpty()) {
            AppMethodBeat.o(20793);
            return;
        }

        Map<String, Map<Integer, Integer>> stuNeedQuestionIndexMap = StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(resourceBean, workIdTopicIds);
        // Statistics are recomputed after the answers are replaced, so they reflect the new
        // correct options.
        setStatisticsByAllCorrect(qtQuestion, resourceBean, stuNeedQuestionIndexMap, allJudgeCorrect);
        List<TopicV1> topics = DataUtils.queryTopics(topicIds, workIds);

        Map<String, ResultV1> resultMap = DataUtils.queryResultMap(workIds, topicIds);

        if (topics == null || topics.size() <= 0) {
            AppMethodBeat.o(20793);
            return;
        }

        if (resultMap == null || resultMap.size() <= 0) {
            AppMethodBeat.o(20793);
            return;
        }

        List<QTStuAnswerEntity> stuAnswerDataList = qtQuestionEntity.getStuAnswerDataList();
        if (!Utils.isListEmpty(stuAnswerDataList)) {
            for (QTStuAnswerEntity stuAnswerEntity : stuAnswerDataList) {
                if (stuAnswerEntity == null) {
                    continue;
                }

                long stuId = stuAnswerEntity.getStuId();
                String _workId = stuIdWorkId.get(stuId);
                if (TextUtils.isEmpty(_workId)) {
                    continue;
                }
                SparseArray<QTResultEntity> stuResultDataSparse = stuAnswerEntity.getStuResultDataSparse();
                // The result is looked up by work id, topic ids, part 2 and index 0, which matches
                // the first sub-answer.
                ResultV1 result = resultMap.get(getKey(_workId, topicIds, 2, 0));

                if (stuResultDataSparse == null || stuResultDataSparse.size() == 0) {
                    continue;
                }
                // Only the first sub-result of each student receives the teacher mark.
                QTResultEntity resultEntity = stuResultDataSparse.get(0);
                setProofResult(resultEntity, result.getTeacherProof());

            }
        }
        AppMethodBeat.o(20793);
    }

    public static void resetSinglePersonCorrectByTopicId(QTQuestion qtQuestion, String topicIds, String taskId
            , List<String> correctOptions) {
        AppMethodBeat.i(20799);
        if (qtQuestion == null) {
            AppMethodBeat.o(20799);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20799);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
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
        SparseArray<QTResultEntity> resultEntitySparseArray = qtQuestionEntity.getResultDataSparse();
        TopicV1 topicProofread = DataUtils.queryTopicDetail(topicIds, taskId);
        SparseArray<ResultV1> results = null;
        if (topicProofread != null) {
            results = topicProofread.getResults();
        }
        if (results == null || results.size() == 0) {
            AppMethodBeat.o(20799);
            return;
        }
        if (resultEntitySparseArray == null || resultEntitySparseArray.size() == 0) {
            AppMethodBeat.o(20799);
            return;
        }
        // Only the first sub-result takes the teacher mark of result 0.
        QTResultEntity resultEntity = resultEntitySparseArray.get(0);
        setProofResult(resultEntity, results.get(0).getTeacherProof());

        AppMethodBeat.o(20799);
    }

    /**
     * 全班批订-> 重做答案
     */
    public static void resetAllCorrectReviseByTopicId(QTQuestion qtQuestion, String taskId, List<String> correctOptions) {
        AppMethodBeat.i(20803);
        if (qtQuestion == null) {
            AppMethodBeat.o(20803);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20803);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
        List<QTQuestionAnswer> answerFileList = qtQuestionContent.getAnswerFileList();
        if (Utils.isListEmpty(answerFileList)) {
            AppMethodBeat.o(20803);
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

        // Statistics are rebuilt after the answer list changes, so they use the new options.
        setStatisticsByAllCorrectRevise(qtQuestion, taskId);

        AppMethodBeat.o(20803);
    }

    public static void resetSinglePersonCorrectReviseByTopicId(QTQuestion qtQuestion, String topicIds, String taskId
            , List<String> correctOptions) {
        AppMethodBeat.i(20807);
        if (qtQuestion == null) {
            AppMethodBeat.o(20807);
            return;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20807);
            return;
        }
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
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
        // A type error here is logged and swallowed. The rebuilt answers stay in place either way.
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
        AppMethodBeat.i(20824);
        if (qtQuestion == null) {
            AppMethodBeat.o(20824);
            return 0;
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
        if (qtQuestionEntity == null) {
            AppMethodBeat.o(20824);
            return 0;
        }
        // This returns the topic state, or 0 when the question, entity, content or topic is
        // missing.
        int statusCode = 0;
        QTQuestionContent qtQuestionContent = qtQuestionEntity.getQuestionContent_2();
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
            Map<String, DataPacketBean> packetMapOrigin = DataPacketUtils.readDataPacket(path);
            Map<String, DataPacketBean> packetMapRevise = DataPacketUtils.readDataPacket(revisePath);
            // Original and revise packets are merged into one map, so the stem, revise and sub
            // lookups all read from the same source.
            dataPacketMap = mergeStuReviseData(packetMapOrigin, packetMapRevise);
            stemResult = topic.getStemResult();
            reviseResult = topic.getReviseResult();
            results = topic.getResults();
            // The repeat-revise flag is copied onto the revise entity below.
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
        // This is set after getQTResultEntry, because that call does not touch the flag.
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
        AppMethodBeat.i(20836);
        // An existing entity is updated in place, not replaced. Fields set only when a result
        // exists, such as margins, scale and photos, keep their earlier values when the result is
        // null.
        QTResultEntity res = qtResultEntry;
        if (res == null) {
            res = new QTResultEntity();
        }
        res.setIndex(index);
        res.setSeekHelp(help);
        res.setInputType(inputType);
        String stuDoing = "";
        // With no result the mark defaults to 2 before any packet or reply check.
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

            // A non-zero teacher mark overrides the student's own mark and turns on the red
            // display. Zero means the teacher has not marked, so the student value stays.
            int teacherProof = result.getTeacherProof();
            if (teacherProof != 0) {
                studentProof = teacherProof;
                res.setShowProofreadRed(true);
            }

            // These lookups use the same key functions that filled the batch key sets. If the key
            // builders differ between the two places, every lookup misses.
            String valDouble = null;
            if (scoreValues != null) {
                valDouble = scoreValues.get(DBUtils.getKeyByWriteScore(result));
            }
            String valueString = null;
            if (stringStringMap1 != null) {
                valueString = stringStringMap1.get(DBUtils.getKeyByWriteScoreStr(result));
            }

            // Missing, "null" or non-numeric score text becomes -1.0. Valid text such as "2.5"
            // becomes 2.5.
            if (!TextUtils.isEmpty(valDouble) && !TextUtils.equals(valDouble, "null") && Utils.isParseDouble(valDouble)) {
                res.setScore(Double.parseDouble(valDouble));
            } else {
                res.setScore(-1.0);
            }
            if (!TextUtils.isEmpty(valueString) && !TextUtils.equals(valueString, "null")) {
                res.setCorrectScore(valueString);
            }
            //是否展示学生作答结束后 是否修改了老师批阅的结果
            res.setProofreadResultChanged(result.getProofreadResultChanged());

        } else {
            res.setShowAnswerImg(false);
            studentProof = 2;
        }
        setProofResult(res, studentProof);
        String stuRevise = "";
        String tchCorrect = "";
        String tchCorrectRevise = "";
        // Packet text wins over the reply kept on the result row. When a packet is present its
        // reply replaces the one read above, even if the packet value is empty.
        if (dataPacketBean != null) {
            //学生作答
            stuDoing = dataPacketBean.getStuDoing();
            tchCorrect = dataPacketBean.getTchCorrect();
            if (showProofred == 1) {
                //学生订正
                stuRevise = dataPacketBean.getStuRevise();
                tchCorrectRevise = dataPacketBean.getTchRevise();
            }
        }

        parseStuDoing(res, stuDoing, systemType);
        // A reply that is still empty after parsing cannot stay marked 0, so it is forced to 2 and
        // flagged red. This check must run after parseStuDoing, because the packet may have
        // replaced the reply.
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
        AppMethodBeat.i(20844);
        if (qtResultEntry == null) {
            AppMethodBeat.o(20844);
            return;
        }
        if (stuDoing == null) {
            stuDoing = "";
        }
        // For this question type the stored reply is "<section><<<<<sectionIndex>>>>><reply>". For
        // example, "3<<<<<sectionIndex>>>>>abc" gives section 3 and reply "abc". Without the
        // separator the section stays -1 and the whole string becomes the reply.
        if (systemType == 10) {
            String separator = "<<<<<sectionIndex>>>>>";
            int indexOf = stuDoing.indexOf(separator);
            int sectionIndex = -1;
            if (indexOf >= 0) {
                String sections = stuDoing.substring(0, indexOf);
                if (!TextUtils.isEmpty(sections)) {
                    String sectionLet = sections;
                    // A leading sign is dropped only for the digit check. The unstripped text is
                    // what gets parsed, so "-2" yields -2.
                    if (sectionLet.startsWith("+") || sectionLet.startsWith("-")) {
                        sectionLet = sectionLet.substring(1);
                    }
                    if (TextUtils.isDigitsOnly(sectionLet)) {
                        sectionIndex = Integer.parseInt(sections);
                    }
                }
                // The separator was found, so the reply start never passes the end of the string.
                // A separator at the very end leaves an empty reply.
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
        AppMethodBeat.i(20848);
        if (resultEntity == null) {
            AppMethodBeat.o(20848);
            return;
        }
        // Only 0 to 3 are written. Any other value leaves the entity's previous proofread result
        // unchanged.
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

}
