/*
 * Converts between the question-display model (QTQuestion, QTQuestionEntity, QTResultEntity) and
 * the locally stored grading records (NewTopic, NewResult). It also builds per-question statistics
 * and per-student answer lists for one assignment. Display data is built by getQuestionByResource
 * and getQuestion; getQuestionEntityByTopic overlays stored results on it through
 * getQTResultEntry. Grading data flows back through getTopicByQuestion, getTopicByQuestionEntity
 * and setResult, which raise the topic's update flag when teacher-side data changes. Stem and
 * revise results always use num 0, blanks use their own index, and replies for system type 10
 * carry a section-index prefix that getStuDoing adds and parseStuDoing strips. All members are
 * static and no mutable state is shared between calls.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.QuestionAnswerDao;
import com.xh.acldtch.greendao.QuestionDetailBeanDao;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.quesition.EncryptAndDecryptQuestionUtils;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionUtils {
    public static final int CHECK_MAX_QUESTION_SIZE = 300;

    /**
     * 获取题目对应的批改批阅数据
     */
    public static List<NewTopic> getTopicByQuestion(QTQuestion question, ResourceBean resource, String parentId, int parentType) {
        // The trace hooks i and o are called with the same id at the start and on every return
        // path, including each early return. Any new return added to a method here must call o
        // with that id first, or the pair is left unbalanced.
        AppMethodBeat.i(14042);
        // The returned list holds the main topic first, then the sub-question topics in sub-entity
        // order. Null topics are skipped, so a position in the list need not match the index of
        // its sub-entity.
        List<NewTopic> result = new ArrayList<>();
        // Missing input gives an empty list rather than null, so callers can always iterate the
        // result.
        if (question == null || question.getQTQuestionEntity() == null || question.getQTQuestionEntity().getQuestionContent() == null) {
            AppMethodBeat.o(14042);
            return result;
        }

        // The main entity is matched with the top-level resource, whose answers supply the blank
        // scores on the parentType-1 path.
        NewTopic mainTopic = getTopicByQuestionEntity(question.getQTQuestionEntity(), resource, parentId, parentType);
        if (mainTopic != null) {
            result.add(mainTopic);
        }

        // A null sub-entity list means a single question with no children, so only the main topic
        // is returned.
        List<QTQuestionEntity> subQuestionEntities = question.getQTQuestionEntityList();
        if (subQuestionEntities == null) {
            AppMethodBeat.o(14042);
            return result;
        }

        // Once sub-entities exist, resource is dereferenced here, so it must be non-null at this
        // point. Children are paired with sub-entities by position. With 3 sub-entities and 2
        // child resources, the third gets a null resource, and its blank scores all fall back to 0
        // in getScore.
        List<ResourceBean> subResources = resource.getChildList();
        int len = subQuestionEntities.size();
        for (int i = 0; i < len; i++) {
            ResourceBean subResource = null;
            if (subResources != null && subResources.size() > i) {
                subResource = subResources.get(i);
            }
            NewTopic subTopic = getTopicByQuestionEntity(subQuestionEntities.get(i), subResource, parentId, parentType);
            if (subTopic != null) {
                result.add(subTopic);
            }
        }

        AppMethodBeat.o(14042);
        return result;
    }

    /**
     * Finds or creates the stored topic for one question entity and merges the entity's grading
     * data into it. For parentType 0 only the whole-question teacher correction and revise totals
     * are synced. For parentType 1 the stem, revise and per-blank results are written through
     * setResult. Returns null only when the entity or its content is missing, otherwise a topic
     * whose update flag tells the caller whether it changed.
     */
    private static NewTopic getTopicByQuestionEntity(QTQuestionEntity questionEntity, ResourceBean resource, String parentId, int parentType) {
        AppMethodBeat.i(14054);
        if (questionEntity == null || questionEntity.getQuestionContent() == null) {
            AppMethodBeat.o(14054);
            return null;
        }

        QTQuestionContent questionContent = questionEntity.getQuestionContent();
        // The question system type is passed to setResult as sceneType, where only the value 10
        // changes how the student reply is stored.
        int sceneType = questionContent.getQuestionSystemType();
        String topicId = questionContent.getQuestionId();
        // For parentType 1 this first lookup is replaced by the detail lookup below. For
        // parentType 0 it is repeated, and for any other parentType this first result is the one
        // kept.
        NewTopic mainTopic = DBLocalUtils.queryTopic(parentId, parentType, topicId);
        if (parentType == 0) {
            mainTopic = DBLocalUtils.queryTopic(parentId, parentType, topicId);
        } else if (parentType == 1) {
            mainTopic = DBLocalUtils.queryTopicDetail(parentId, parentType, topicId);
        }

        // A freshly created topic is marked for update so it is saved even when no field below
        // differs from its defaults.
        if (mainTopic == null) {
            mainTopic = new NewTopic();
            mainTopic.setTopicId(topicId);
            mainTopic.setParentId(parentId);
            mainTopic.setParentType(parentType);
            mainTopic.setUpdate(true);

            // Only proofread types 1 and 2 are copied; any other value leaves the new topic's
            // proof type at its default. Existing topics keep their stored proof type.
            int proofreadType = questionContent.getProofreadType();
            if (proofreadType == 1) {
                mainTopic.setProofType(1);
            } else if (proofreadType == 2) {
                mainTopic.setProofType(2);
            }
        }

        // The whole-question path compares only the totals held on the stem data. A missing stem
        // entity or missing fields become "", so a stored non-empty total is cleared and flagged.
        // For example, stored "abc" against incoming null sets the update flag and stores "".
        if (parentType == 0) {
            QTResultEntity totalEntity = questionEntity.getStemData();
            String totalCorrect = "";
            String totalRevise = "";
            if (totalEntity != null) {
                totalCorrect = totalEntity.getTchCorrect();
                totalRevise = totalEntity.getTchCorrectReviseData();
                totalCorrect = totalCorrect == null ? "" : totalCorrect;
                totalRevise = totalRevise == null ? "" : totalRevise;
            }

            // The incoming value is on the left and never null, so a stored null total also counts
            // as a change on the first sync.
            if (!totalCorrect.equals(mainTopic.getTotalCorrect())) {
                mainTopic.setUpdate(true);
                mainTopic.setTotalCorrect(totalCorrect);
            }

            if (!totalRevise.equals(mainTopic.getTotalRevise())) {
                mainTopic.setUpdate(true);
                mainTopic.setTotalRevise(totalRevise);
            }
        } else {
            // The resource's answer list supplies the score for each blank; without a resource
            // every blank score becomes 0.
            List<QuestionAnswer> answers = resource != null ? resource.getmQuestionAnswers() : null;
            QTResultEntity stemEntity = questionEntity.getStemData();
            // When the entity has no stem data, a stored stem result is dropped. The update flag
            // is raised only if there was something to remove.
            if (stemEntity == null) {
                if (mainTopic.getStemResult() != null) {
                    mainTopic.setUpdate(true);
                    mainTopic.setStemResult(null);
                }
            } else {
                // Area 1 is the stem slot; the stem and revise slots always get score 0 here.
                setResult(mainTopic, stemEntity, 1, 0, sceneType);
            }

            QTResultEntity reviseEntity = questionEntity.getReviseData();
            if (reviseEntity == null) {
                if (mainTopic.getReviseResult() != null) {
                    mainTopic.setUpdate(true);
                    mainTopic.setReviseResult(null);
                }
            } else {
                // Area 3 is the revise slot, which also syncs the topic's repeat-revise flag
                // inside setResult.
                setResult(mainTopic, reviseEntity, 3, 0, sceneType);
            }

            SparseArray<QTResultEntity> resultDataSparse = questionEntity.getResultDataSparse();
            List<NewResult> results = mainTopic.getResults();
            // No incoming blanks clears the stored blank results, again flagging update only if
            // any existed.
            if (resultDataSparse == null || resultDataSparse.size() == 0) {
                if (results != null && results.size() > 0) {
                    mainTopic.setUpdate(true);
                    mainTopic.setResults(null);
                }
            } else {
                int len = resultDataSparse.size();
                // More stored results than incoming blanks is only logged. The surplus stored
                // entries stay in the list, because setResult updates or adds entries and never
                // removes any.
                if (results != null && results.size() > len) {
                    LogUtils.INSTANCE.e(QuestionUtils.class.getSimpleName(), "题目的小空数量不一致");
                }

                for (int i = 0; i < len; i++) {
                    // Each sparse key is the blank index; it selects both the stored result slot
                    // and the answer score. For key 2 the score comes from the answer whose
                    // getIndex() is 2, or 0 if none matches.
                    setResult(mainTopic, resultDataSparse.valueAt(i), 2, getScore(answers, resultDataSparse.keyAt(i)), sceneType);
                }
            }
        }

        AppMethodBeat.o(14054);
        return mainTopic;
    }

    /**
     * Linear scan of the answers for the given blank index; the first match wins when indexes
     * repeat. Returns 0 for a null list or when no answer has that index.
     */
    public static long getScore(List<QuestionAnswer> answers, int index) {
        AppMethodBeat.i(14060);
        if (answers==null){
            AppMethodBeat.o(14060);
            return 0l;
        }
        for (QuestionAnswer answer : answers) {
            if (answer.getIndex() == index) {
                long score = answer.getScore();
                AppMethodBeat.o(14060);
                return score;
            }
        }

        AppMethodBeat.o(14060);
        return 0;
    }

    /**
     * Picks or creates the NewResult slot for the given area on the topic, then overwrites its
     * fields from the entity. Area 1 is the stem, 2 is a blank keyed by the entity index, and 3 is
     * the revise slot. Any other area value returns without changes. New slots take the topic's
     * parent id as student work id and the topic id.
     */
    public static void setResult(NewTopic topic, QTResultEntity resultEntity, int area, long score, int sceneType) {
        AppMethodBeat.i(14071);
        NewResult result = null;
        // The entity index is only used to find or number a blank result; stem and revise slots
        // are always numbered 0.
        int index = resultEntity.getIndex();
        // area: 1 题干, 2 小空, 3 订正
        if (area == 1) {
            result = topic.getStemResult();
            if (result == null) {
                result = new NewResult();
                result.setStudentWorkId(topic.getParentId());
                result.setTopicId(topic.getTopicId());
                result.setNum(0);
                topic.setStemResult(result);
            }
        } else if (area == 2) {
            // The blank slot is found by num equal to the entity index; with duplicate nums the
            // first one is reused.
            List<NewResult> results = topic.getResults();
            if (results != null) {
                for (NewResult mResult : results) {
                    if (mResult.getNum() == index) {
                        result = mResult;
                        break;
                    }
                }
            }

            // An unmatched index creates a new blank result, so the topic's result list grows by
            // one for each new blank index seen.
            if (result == null) {
                result = new NewResult();
                result.setStudentWorkId(topic.getParentId());
                result.setTopicId(topic.getTopicId());
                result.setNum(index);
                topic.addResult(result);
            }
        } else if (area == 3) {
            result = topic.getReviseResult();
            if (result == null) {
                result = new NewResult();
                result.setStudentWorkId(topic.getParentId());
                result.setTopicId(topic.getTopicId());
                result.setNum(0);
                topic.setReviseResult(result);
            }

            // The repeat-revise flag lives on the topic, not on the result, and a change in it
            // marks the topic for update.
            if (resultEntity.isTchRepeatRevise() != topic.isResetRevise()) {
                topic.setUpdate(true);
                topic.setResetRevise(resultEntity.isTchRepeatRevise());
            }
        }

        // Reached only when area was not 1, 2 or 3.
        if (result == null) {
            AppMethodBeat.o(14071);
            return;
        }
        // Show-image, area and score are overwritten without raising the update flag. Only proof
        // results, teacher correction, teacher revise and the repeat-revise flag count as changes.
        result.setShowImage(resultEntity.isShowAnswerImg());
        result.setArea(area);
        result.setScore(score);

        // getProofResult folds anything outside 1 to 3 into 0.
        int proofreadResult = getProofResult(resultEntity.getProofreadResult());
        // The red-proof flag decides whether the value is the teacher's or the student's proof;
        // the other field is left untouched. getQTResultEntry reverses this by setting the flag
        // whenever a teacher proof is non-zero.
        if (resultEntity.isShowProofreadRed()) {
            if (result.getTeacherProof() != proofreadResult) {
                result.setTeacherProof(proofreadResult);
                topic.setUpdate(true);
            }
        } else {
            if (result.getStudentProof() != proofreadResult) {
                result.setStudentProof(proofreadResult);
                topic.setUpdate(true);
            }
        }

        // Input types 1 and 2 are kept, and every other value, including 0, is stored as 3.
        int inputType = 3;
        int preInputType = resultEntity.getInputType();
        if (preInputType == 1) {
            inputType = 1;
        } else if (preInputType == 2) {
            inputType = 2;
        }
        result.setInputType(inputType);

        String stuDoing = resultEntity.getStuReply();
        String stuRevise = resultEntity.getStuReviseData();
        String tchCorrect = resultEntity.getTchCorrect();
        String tchRevise = resultEntity.getTchCorrectReviseData();

        // For system type 10 the section index is packed into the stored reply, for example
        // section 4 and reply "x" become "4<<<<<sectionIndex>>>>>x".
        stuDoing = getStuDoing(stuDoing, resultEntity.getSectionIndex(), sceneType);
        // Null student and teacher texts are stored as "" so the comparisons below and later reads
        // never meet null.
        stuRevise = stuRevise == null ? "" : stuRevise;
        tchCorrect = tchCorrect == null ? "" : tchCorrect;
        tchRevise = tchRevise == null ? "" : tchRevise;

        // Only teacher-side texts raise the update flag; changed student texts are still written
        // below but do not mark the topic by themselves.
        if (!TextUtils.equals(tchCorrect, result.getTchCorrect())) {
            topic.setUpdate(true);
        }

        if (!TextUtils.equals(tchRevise, result.getTchRevise())) {
            topic.setUpdate(true);
        }

        result.setStuDoing(stuDoing);
        result.setStuRevise(stuRevise);
        result.setTchCorrect(tchCorrect);
        result.setTchRevise(tchRevise);

        AppMethodBeat.o(14071);
    }

    /**
     * Normalises a null reply to "" and, for system type 10 only, prefixes the section index and
     * the marker. A null reply with section 3 becomes "3<<<<<sectionIndex>>>>>". parseStuDoing
     * splits this form again when reading.
     */
    private static String getStuDoing(String stuDoing, int sectionIndex, int sceneType) {
        AppMethodBeat.i(14074);
        stuDoing = stuDoing == null ? "" : stuDoing;
        if (sceneType == 10) {
            stuDoing = sectionIndex + "<<<<<sectionIndex>>>>>" + stuDoing;
        }
        AppMethodBeat.o(14074);
        return stuDoing;
    }

    /**
     * Builds a display question for a resource with the stored grading for parentId and parentType
     * overlaid on it. Answers and explanations are shown, the countdown is hidden, and the old
     * style is forced. For system type 8 the child resources become sub-entities, each overlaid
     * the same way.
     */
    public static QTQuestion getQuestionByResource(ResourceBean resource, String parentId, int parentType, int sceneType) {
        AppMethodBeat.i(14082);
        QTQuestion question = new QTQuestion();
        // Maps the caller's scene code to the display scene type: 0 and 9 give 5, 1 gives 8, 2
        // gives 10, 3 gives 7, 4 gives 9, 5 gives 13, 6 gives 11, 7 gives 12 and 8 gives 0. Any
        // other code leaves the question's default scene type.
        switch (sceneType) {
            case 0:
                question.setSceneType(5);
                break;
            case 1:
                question.setSceneType(8);
                break;
            case 2:
                question.setSceneType(10);
                break;
            case 3:
                question.setSceneType(7);
                break;
            case 4:
                question.setSceneType(9);
                break;
            case 5:
                question.setSceneType(13);
                break;
            case 6:
                question.setSceneType(11);
                break;
            case 7:
                question.setSceneType(12);
                break;
            case 8:
                question.setSceneType(0);
                break;
            case 9:
                question.setSceneType(5);
                break;
            default:
                break;
        }
        question.setClientType(1);
        question.setShowAnswer(true);
        question.setHideStem(false);
        question.setShowExplain(true);
        question.setShowCountdown(false);
        question.setOldStyle(true);

        // Only the main entity receives the question, so the stored help flag is copied onto the
        // question from the main topic alone.
        question.setQTQuestionEntity(getQuestionEntityByTopic(question, getQuestionEntity(resource), parentId, parentType, sceneType));

        List<ResourceBean> childList = resource.getChildList();
        // The resource and its question info must be non-null here. Sub-entities are built only
        // for system type 8 with a non-null child list; otherwise the entity list is left unset.
        int systemType = resource.getmQuestionInfo().getQuestionSystemType();
        if (systemType == 8 && childList != null) {
            List<QTQuestionEntity> entities = new ArrayList<>();
            for (ResourceBean subResource : childList) {
                // getQuestionEntity never returns null, so the sub-entity list has exactly one
                // entry per child resource, in child order.
                entities.add(getQuestionEntityByTopic(null, getQuestionEntity(subResource), parentId, parentType, sceneType));
            }

            question.setQTQuestionEntityList(entities);
        }

        AppMethodBeat.o(14082);
        return question;
    }

    /**
     * Builds a display question from the resource alone, without stored grading. Answers and
     * explanations are hidden, and the scene code map is the same as in the overload above. The
     * style depends on the student type.
     */
    public static QTQuestion getQuestionByResource(ResourceBean resource, int scene, int studentType) {
        AppMethodBeat.i(14093);
        QTQuestion question = new QTQuestion();
        switch (scene) {
            case 0:
                question.setSceneType(5);
                break;
            case 1:
                question.setSceneType(8);
                break;
            case 2:
                question.setSceneType(10);
                break;
            case 3:
                question.setSceneType(7);
                break;
            case 4:
                question.setSceneType(9);
                break;
            case 5:
                question.setSceneType(13);
                break;
            case 6:
                question.setSceneType(11);
                break;
            case 7:
                question.setSceneType(12);
                break;
            case 8:
                question.setSceneType(0);
                break;
            case 9:
                question.setSceneType(5);
                break;
            default:
                break;
        }

        question.setClientType(1);
        question.setShowAnswer(false);
        question.setHideStem(false);
        question.setShowExplain(false);
        question.setShowCountdown(false);
        // The old style is used exactly when the version check says the new-style view is not used
        // for this student type.
        question.setOldStyle(!WorkVersionUtil.Companion.useQTQuestionViewOfNewStyle(studentType));

        question.setQTQuestionEntity(getQuestionEntity(resource));

        List<ResourceBean> childList = resource.getChildList();
        int systemType = resource.getmQuestionInfo().getQuestionSystemType();
        if (systemType == 8 && childList != null) {
            List<QTQuestionEntity> entities = new ArrayList<>();
            for (ResourceBean subResource : childList) {
                entities.add(getQuestionEntity(subResource));
            }

            question.setQTQuestionEntityList(entities);
        }

        AppMethodBeat.o(14093);
        return question;
    }

    /**
     * Copies the resource's question info into a fresh entity with content and answers but no
     * result data. The resource, its question info and its answer list must all be non-null, since
     * each is dereferenced without a check.
     */
    private static QTQuestionEntity getQuestionEntity(ResourceBean resource) {
        AppMethodBeat.i(14102);
        QTQuestionEntity entity = new QTQuestionEntity();
        QTQuestionContent questionContent = new QTQuestionContent();
        questionContent.setQuestionId(resource.getmQuestionInfo().getQuestionId());
        questionContent.setParentQuestionId(resource.getmQuestionInfo().getParentQuestionId());
        int questionType = resource.getmQuestionInfo().getQuestionSystemType();
        questionContent.setQuestionSystemType(questionType);
        questionContent.setStemContent(resource.getmQuestionInfo().getStemContent());
        questionContent.setStemContentType(resource.getmQuestionInfo().getStemContentType());
        questionContent.setFileDrawingUrl(resource.getmQuestionInfo().getDrawingUrl());
        questionContent.setFileListeningUrl(resource.getmQuestionInfo().getListeningUrl());
        questionContent.setExplainContent(resource.getmQuestionInfo().getExplainContent());
        questionContent.setExplainContentType(resource.getmQuestionInfo().getExplainContentType());
        questionContent.setSubjectType(resource.getSubjectId());
        questionContent.setExtra(resource.getOtherFieldStr());

        // System types 1, 2, 4 and 10 get proofread type 2 and every other type gets 1.
        // getTopicByQuestionEntity later copies this value to the proof type of a newly created
        // topic.
        if (questionType == 1
                || questionType == 2
                || questionType == 4
                || questionType == 10) {
            questionContent.setProofreadType(2);
        } else {
            questionContent.setProofreadType(1);
        }
        questionContent.setSonQuestionIds(resource.getmQuestionInfo().getSonQuestionIds());

        List<QuestionAnswer> answers = resource.getmQuestionAnswers();
        List<QTQuestionAnswer> answerList = new ArrayList<>();
        // Answers are converted one by one in list order, so the answer file list matches the
        // resource's answer order.
        int answerCount = answers.size();
        for (int i = 0; i < answerCount; i++) {
            answerList.add(answers.get(i).toQTQuestionAnswer());
        }
        questionContent.setAnswerFileList(answerList);

        entity.setQuestionContent(questionContent);

        AppMethodBeat.o(14102);
        return entity;
    }

    /**
     * Overlays stored grading onto a freshly built entity. For parentType 0 the topic totals
     * become the stem data and revise statistics are attached. For parentType 1 the stem, revise
     * and blank results are rebuilt from the stored topic. When no topic is found, or parentType
     * is another value, the entity is returned as it came in. Returns null only for a null entity.
     */
    private static QTQuestionEntity getQuestionEntityByTopic(QTQuestion question, QTQuestionEntity entity, String parentId, int parentType, int sceneType) {
        AppMethodBeat.i(14117);
        if (entity == null) {
            AppMethodBeat.o(14117);
            return null;
        }

        // The entity's content must be non-null; entities from getQuestionEntity always have it.
        String topicId = entity.getQuestionContent().getQuestionId();
        if (parentType == 0) {
            NewTopic topic = DBLocalUtils.queryTopic(parentId, parentType, topicId);
            if (topic != null) {
                // The data packet read is done before any field of the topic is read below.
                DataPacketUtils.readDataPacketToTopic(parentId, parentType, topic, sceneType);

                QTStatisticsEntity reviseStatisticsEntity = getTotalReviseStatistics(topic);

                // The totals are wrapped as an index-0 stem entity with input type 3, replacing
                // any stem data the entity had.
                QTResultEntity totalEntity = new QTResultEntity();
                totalEntity.setIndex(0);
                totalEntity.setInputType(3);
                totalEntity.setTchCorrect(topic.getTotalCorrect());
                totalEntity.setTchCorrectReviseData(topic.getTotalRevise());

                entity.setStemData(totalEntity);
                entity.setReviseStatisticsData(reviseStatisticsEntity);
            }
        } else if (parentType == 1) {
            NewTopic topic = DBLocalUtils.queryTopicDetail(parentId, parentType, topicId);
            if (topic != null) {
                DataPacketUtils.readDataPacketToTopic(parentId, parentType, topic, sceneType);

                // The help flag is set on the question when one was given, and on every result
                // entity built below.
                boolean showAnswer = topic.isHelp();
                if (question != null) {
                    question.setSeekHelp(showAnswer);
                }

                // The question type stays 0 without content; only type 10 changes how the reply is
                // parsed.
                int questionType = 0;
                if (entity.getQuestionContent() != null) {
                    questionType = entity.getQuestionContent().getQuestionSystemType();
                }

                // An existing stem entity is reused and overwritten; a missing stored stem result
                // turns the stem data into null.
                QTResultEntity stemEntity = getQTResultEntry(entity.getStemData(), topic.getStemResult(), showAnswer, questionType);
                entity.setStemData(stemEntity);

                // The repeat-revise flag is copied only when a revise entity exists, because
                // getQTResultEntry returns null without a stored revise result.
                QTResultEntity reviseEntity = getQTResultEntry(entity.getReviseData(), topic.getReviseResult(), showAnswer, questionType);
                if (reviseEntity != null) {
                    reviseEntity.setTchRepeatRevise(topic.isResetRevise());
                }
                entity.setReviseData(reviseEntity);

                List<NewResult> results = topic.getResults();
                if (results != null && results.size() > 0) {
                    // Blank results are keyed by their num; two stored results with the same num
                    // leave only the later one.
                    SparseArray<QTResultEntity> resultSparse = new SparseArray<>();
                    for (NewResult result : results) {
                        resultSparse.put(result.getNum(), getQTResultEntry(null, result, showAnswer, questionType));
                    }
                    entity.setResultDataSparse(resultSparse);
                } else {
                    entity.setResultDataSparse(null);
                }

                // Empty teacher fields on the stem are filled from the topic totals, so per-stem
                // values take priority over totals. When there is no stem entity the totals are
                // not shown on this path.
                QTResultEntity mStemEntity = entity.getStemData();
                if (mStemEntity != null) {
                    if (TextUtils.isEmpty(mStemEntity.getTchCorrect())) {
                        mStemEntity.setTchCorrect(topic.getTotalCorrect());
                    }
                    if (TextUtils.isEmpty(mStemEntity.getTchCorrectReviseData())) {
                        mStemEntity.setTchCorrectReviseData(topic.getTotalRevise());
                    }
                }
                entity.setStemData(mStemEntity);
            }
        }

        AppMethodBeat.o(14117);
        return entity;
    }

    /**
     * Builds a display result from a stored result, reusing the given entity when one is passed. A
     * teacher proof of non-zero sets the red flag and is used as the result; otherwise the student
     * proof is used. For teacher 0 and student 2 the result is 2 with the flag unset. A reused
     * entity whose flag was already true keeps it. Returns null when there is no stored result.
     */
    private static QTResultEntity getQTResultEntry(QTResultEntity entity, NewResult result, boolean showAnswer, int questionType) {
        AppMethodBeat.i(14127);
        if (result == null) {
            AppMethodBeat.o(14127);
            return null;
        }

        if (entity == null) {
            entity = new QTResultEntity();
        }

        entity.setSeekHelp(showAnswer);

        int proofreadResult = result.getTeacherProof();
        if (proofreadResult != 0) {
            entity.setShowProofreadRed(true);
        } else {
            proofreadResult = result.getStudentProof();
        }

        setProofResult(entity, proofreadResult);

        entity.setShowAnswerImg(result.isShowImage());
        entity.setIndex(result.getNum());

        // Input types 0 to 3 are copied; any other stored value leaves the entity's existing input
        // type.
        int inputType = result.getInputType();
        if (inputType == 0) {
            entity.setInputType(0);
        } else if (inputType == 1) {
            entity.setInputType(1);
        } else if (inputType == 2) {
            entity.setInputType(2);
        } else if (inputType == 3) {
            entity.setInputType(3);
        }
        // The reply is parsed with the question type, so a type-10 reply has its section prefix
        // split off here.
        parseStuDoing(entity, result.getStuDoing(), questionType);
        entity.setStuReviseData(result.getStuRevise());
        entity.setTchCorrect(result.getTchCorrect());
        entity.setTchCorrectReviseData(result.getTchRevise());

        AppMethodBeat.o(14127);
        return entity;
    }

    /**
     * Splits a stored reply back into section index and reply text for question type 10; other
     * types get the reply unchanged and their section index untouched. "4<<<<<sectionIndex>>>>>x"
     * gives section 4 and reply "x". A reply without the marker gives section -1 and the whole
     * text. A null reply becomes "".
     */
    private static void parseStuDoing(QTResultEntity entity, String stuDoing, int questionType) {
        AppMethodBeat.i(14133);
        if (entity == null) {
            AppMethodBeat.o(14133);
            return;
        }

        stuDoing = stuDoing == null ? "" : stuDoing;
        if (questionType == 10) {
            int sectionIndex = -1;
            int index = stuDoing.indexOf("<<<<<sectionIndex>>>>>");
            if (index >= 0) {
                // Only the text before the first marker is read as the section number; a later
                // marker stays part of the reply.
                String sectionStr = stuDoing.substring(0, index);
                if (!TextUtils.isEmpty(sectionStr)) {
                    String temp = sectionStr;
                    // A leading plus or minus sign is allowed before the digits, so "-2" passes
                    // the digit check on "2" and is parsed as -2.
                    if (temp.startsWith("+") || temp.startsWith("-")) {
                        temp = sectionStr.substring(1);
                    }

                    if (TextUtils.isDigitsOnly(temp)) {
                        sectionIndex = Integer.parseInt(sectionStr);
                    }
                }

                // The marker was found at index, so the position just after it is never past the
                // end. The reply is everything after the marker, and "" when nothing follows.
                index += "<<<<<sectionIndex>>>>>".length();
                if (index <= stuDoing.length()) {
                    stuDoing = stuDoing.substring(index);
                }
            }
            entity.setSectionIndex(sectionIndex);
            entity.setStuReply(stuDoing);
        } else {
            entity.setStuReply(stuDoing);
        }

        AppMethodBeat.o(14133);
    }

    /**
     * Stores proof results 0 to 3 as a byte on the entity. Any other value leaves the entity's
     * existing proof result unchanged, and a null entity is ignored.
     */
    private static void setProofResult(QTResultEntity resultEntity, int proofreadResult) {
        AppMethodBeat.i(14136);
        if (resultEntity == null) {
            AppMethodBeat.o(14136);
            return;
        }

        if (proofreadResult == 0) {
            resultEntity.setProofreadResult((byte) 0);
        } else if (proofreadResult == 1) {
            resultEntity.setProofreadResult((byte) 1);
        } else if (proofreadResult == 2) {
            resultEntity.setProofreadResult((byte) 2);
        } else if (proofreadResult == 3) {
            resultEntity.setProofreadResult((byte) 3);
        }

        AppMethodBeat.o(14136);
    }


    /**
     * Builds a display question in scene type 6 from a stored question detail, reading its answers
     * from the local database by question id. Every question built here uses proofread type 1.
     * When the user type is 8, children listed in the son id string are loaded from the database
     * and added as sub-entities.
     */
    public static QTQuestion getQuestion(QuestionDetailBean resource) {
        AppMethodBeat.i(14152);
        QTQuestion question = new QTQuestion();
        question.setSceneType(6);
        question.setClientType(1);
        QTQuestionEntity entity = new QTQuestionEntity();
        QTQuestionContent questionContent = new QTQuestionContent();
        questionContent.setQuestionId(resource.getQuestionId());
        questionContent.setParentQuestionId(resource.getParentQuestionId());
        int questionType = resource.getQuestionSystemType();
        questionContent.setQuestionSystemType(questionType);
        questionContent.setFileListeningUrl(resource.getListeningUrl());

        questionContent.setStemContent(resource.getStemContent());
        questionContent.setStemContentType(resource.getStemContentType());

        questionContent.setExplainContent(resource.getExplainContent());
        questionContent.setExplainContentType(resource.getExplainContentType());

        questionContent.setSonQuestionIds(resource.getSonQuestionIds());
        questionContent.setSubjectType(resource.getSubjectId());
        questionContent.setExtra(resource.getOtherFieldStr());

        List<QTQuestionAnswer> answers = new ArrayList<>();
        // Answers are read in the order the query returns them; no ordering is applied, so the
        // answer list follows the database order.
        List<QuestionAnswer> dbAnswers = DBUtil.getQuestionAnswerService()
                .queryBuilder()
                .where(QuestionAnswerDao.Properties.QuestionId.eq(resource.getQuestionId()))
                .list();
        for (int i = 0; i < dbAnswers.size(); i++) {
            QuestionAnswer answer = dbAnswers.get(i);
            QTQuestionAnswer answer2 = new QTQuestionAnswer();
            answer2.setAnswerContentType(answer.getAnswerContentType());
            answer2.setAnswerContent(answer.getAnswerContent());
            answer2.setIndex(answer.getIndex());
            answer2.setInputType(answer.getInputType());
            answer2.setOptionsNum(answer.getOptionNum());
            answers.add(answer2);
        }
        questionContent.setAnswerFileList(answers);
        questionContent.setProofreadType(1);
        entity.setQuestionContent(questionContent);
        question.setQTQuestionEntity(entity);
        // The sub-question branch is chosen by the question user type, not the system type used by
        // getQuestionByResource.
        if (resource.getQuestionUserType() == 8) {
            List<QuestionDetailBean> childList = new ArrayList<>();
            if (!TextUtils.isEmpty(resource.getSonQuestionIds())) {
                // The son ids string is split into ids, and children are looked up in that order;
                // ids with no stored row are skipped.
                List<String> sonQuestionIds = CommonUtil.string2List(resource.getSonQuestionIds());
                for (int i = 0; i < sonQuestionIds.size(); i++) {
                    QuestionDetailBean son = (QuestionDetailBean) DBUtil.getQuestionDetailService()
                            .queryBuilder()
                            .where(QuestionDetailBeanDao.Properties.QuestionId.eq(sonQuestionIds.get(i)))
                            .unique();
                    if (son != null) {
                        // Only children flagged with isEncrypt 1 have their stem decrypted before
                        // use; the parent's stem is taken as stored.
                        if (son.getIsEncrypt() == 1) {
                            son.setStemContent(EncryptAndDecryptQuestionUtils.decryptContent(son.getStemContent()));
                        }
                        childList.add(son);
                    }
                }
            }
            // With no child found, the entity list is left unset and the question shows only the
            // main entity.
            if (childList.size() > 0) {
                List<QTQuestionEntity> entities = new ArrayList<>();
                for (QuestionDetailBean subResource : childList) {
                    QTQuestionEntity subEntity = new QTQuestionEntity();
                    QTQuestionContent subQuestionContent = new QTQuestionContent();
                    subQuestionContent.setQuestionId(subResource.getQuestionId());
                    subQuestionContent.setParentQuestionId(subResource.getParentQuestionId());
                    int subQuestionType = subResource.getQuestionSystemType();
                    subQuestionContent.setQuestionSystemType(subQuestionType);
                    subQuestionContent.setFileListeningUrl(subResource.getListeningUrl());

                    subQuestionContent.setStemContent(subResource.getStemContent());
                    subQuestionContent.setStemContentType(subResource.getStemContentType());

                    subQuestionContent.setExplainContent(subResource.getExplainContent());
                    subQuestionContent.setExplainContentType(subResource.getExplainContentType());

                    subQuestionContent.setSonQuestionIds(subResource.getSonQuestionIds());
                    subQuestionContent.setSubjectType(subResource.getSubjectId());
                    subQuestionContent.setExtra(subResource.getOtherFieldStr());

                    List<QTQuestionAnswer> answers2 = new ArrayList<>();
                    List<QuestionAnswer> dbAnswers2 = DBUtil.getQuestionAnswerService()
                            .queryBuilder()
                            .where(QuestionAnswerDao.Properties.QuestionId.eq(subResource.getQuestionId()))
                            .list();
                    // Each child's answers are converted field by field in the same way as the
                    // parent's.
                    for (int i = 0; i < dbAnswers2.size(); i++) {
                        QuestionAnswer answer = dbAnswers2.get(i);
                        QTQuestionAnswer answer2 = new QTQuestionAnswer();
                        answer2.setAnswerContentType(answer.getAnswerContentType());
                        answer2.setAnswerContent(answer.getAnswerContent());
                        answer2.setIndex(answer.getIndex());
                        answer2.setInputType(answer.getInputType());
                        answer2.setOptionsNum(answer.getOptionNum());
                        answers2.add(answer2);
                    }
                    subQuestionContent.setAnswerFileList(answers2);
                    subQuestionContent.setProofreadType(1);
                    subEntity.setQuestionContent(subQuestionContent);
                    entities.add(subEntity);
                }
                question.setQTQuestionEntityList(entities);
            }

        }
        AppMethodBeat.o(14152);
        return question;
    }

    /**
     * Copies a question-pool item into a new detail bean field by field, converting the total
     * score through ScoreUtil.getScoreLong. Fields outside this list, such as the subject id read
     * by getQuestion, keep the new bean's defaults.
     */
    public static QuestionDetailBean pool2DetailData(QuestionPoolContentInfo question) {
        AppMethodBeat.i(14155);
        QuestionDetailBean questionDetail = new QuestionDetailBean();
        questionDetail.setQuestionId(question.getQuestionId());
        questionDetail.setCheckType(question.getCheckType());
        questionDetail.setDeleteType(question.getDeleteType());
        questionDetail.setDrawingUrl(question.getDrawingUrl());
        questionDetail.setExplainContent(question.getExplainContent());
        questionDetail.setExplainContentType(question.getExplainContentType());
        questionDetail.setListeningUrl(question.getListeningUrl());
        questionDetail.setLocalDrawingUrl(question.getLocalDrawingUrl());
        questionDetail.setLocalExplainContent(question.getLocalExplainContent());
        questionDetail.setLocalListeningUrl(question.getLocalListeningUrl());
        questionDetail.setLocalStemContent(question.getLocalStemContent());
        questionDetail.setLockInputType(question.getLockInputType());
        questionDetail.setParentQuestionId(question.getParentQuestionId());
        questionDetail.setSonQuestionIds(question.getSonQuestionIds());
        questionDetail.setStemContent(question.getStemContent());
        questionDetail.setStemContentType(question.getStemContentType());
        questionDetail.setTagCodes(question.getTagCodes());
        questionDetail.setVerifyStatus(question.getVerifyStatus());
        questionDetail.setTotalScores(ScoreUtil.getScoreLong(question.getTotalScores()));
        questionDetail.setQuestionSystemType(question.getQuestionSystemType());
        questionDetail.setQuestionUserType(question.getQuestionUserType());
        questionDetail.setErrorRate(question.getErrorRate());
        questionDetail.setDifficulty(question.getDifficulty());
        questionDetail.setSystemCatalogId(question.getSystemCatalogId());
        questionDetail.setIsAllDoFlag(question.getIsAllDoFlag());
        questionDetail.setOtherFieldStr(question.getOtherFieldStr());
        AppMethodBeat.o(14155);
        return questionDetail;
    }

    /**
     * Returns revise counts for a whole-question topic: wrong answers, uncorrected revisions and
     * missing revisions from the topic. A null topic, or one whose parent type is not 0, gives all
     * zeros.
     */
    public static QTStatisticsEntity getTotalReviseStatistics(NewTopic stemTopic) {
        AppMethodBeat.i(14157);
        QTStatisticsEntity reviseStatisticsEntity = new QTStatisticsEntity();
        if (stemTopic == null || stemTopic.getParentType() != 0) {
            reviseStatisticsEntity.setWrongAnswerCount(0);
            reviseStatisticsEntity.setNoCorrectReviseCount(0);
            reviseStatisticsEntity.setNoReviseCount(0);
        } else {
            reviseStatisticsEntity.setWrongAnswerCount(stemTopic.getWrongCount());
            reviseStatisticsEntity.setNoCorrectReviseCount(stemTopic.getTeacherUnReviseCount());
            reviseStatisticsEntity.setNoReviseCount(stemTopic.getStudentUnReviseCount());
        }

        AppMethodBeat.o(14157);
        return reviseStatisticsEntity;
    }

    /**
     * 老版本统计接口
     */
    @Deprecated
    public static SparseArray<QTStatisticsEntity> getStatisticsEntities(NewWork work, boolean isStatusEnable, int status, String topicId, int questionNum) {
        // Tallies per-blank right and wrong counts for one topic id across the student works, plus
        // shared counts of state-1 topics, state-2 topics and matched topics. Students are
        // filtered by state only when isStatusEnable is true. The work and each matched topic's id
        // must be non-null where read.
        AppMethodBeat.i(14165);
        SparseArray<QTStatisticsEntity> need2PackEntities = new SparseArray<>();
        List<NewStudentWork> studentWorks = work == null ? null : work.getStudentWorks();
        int noReviseCount = 0;
        int noCorrectReviseCount = 0;
        int totalCount = 0;
        if (studentWorks != null) {
            for (NewStudentWork studentWork : studentWorks) {
                if (!isStatusEnable || studentWork.getState() == status) {
                    List<NewTopic> topics = studentWork.getTopics();
                    if (topics != null) {
                        for (NewTopic topic : topics) {
                            // Only the first topic with this id in each student's work is counted,
                            // because the loop breaks after it.
                            if (topic.getTopicId().equals(topicId)) {
                                totalCount++;

                                // State 1 and state 2 topics are counted separately; any other
                                // state counts only toward the total.
                                int topicState = topic.getTopicState();
                                switch (topicState) {
                                    case 1:
                                        noReviseCount++;
                                        break;
                                    case 2:
                                        noCorrectReviseCount++;
                                        break;
                                    default:
                                        break;
                                }

                                boolean isHelp = topic.isHelp();
                                List<NewResult> results = topic.getResults();
                                if (results != null && results.size() > 0) {
                                    for (NewResult result : results) {
                                        int num = result.getNum();
                                        QTStatisticsEntity statisticsEntity = need2PackEntities.get(num);
                                        if (statisticsEntity == null) {
                                            statisticsEntity = new QTStatisticsEntity();
                                            need2PackEntities.put(num, statisticsEntity);
                                        }

                                        // A student who asked for help counts as wrong on every
                                        // blank they have a result for, whatever the proof says.
                                        if (isHelp) {
                                            statisticsEntity.setWrongAnswerCount(statisticsEntity.getWrongAnswerCount() + 1);
                                        } else {
                                            // 老师未批阅时以学生自批结果为准
                                            int teacherProof = result.getTeacherProof();
                                            if (teacherProof == 0) {
                                                teacherProof = result.getStudentProof();
                                            }
                                            // Proof 2 or 3 counts as wrong and 1 as right; 0,
                                            // meaning neither the teacher nor the student checked,
                                            // counts as neither.
                                            switch (teacherProof) {
                                                case 2:
                                                case 3:
                                                    statisticsEntity.setWrongAnswerCount(statisticsEntity.getWrongAnswerCount() + 1);
                                                    break;
                                                case 1:
                                                    statisticsEntity.setRightAnswerCount(statisticsEntity.getRightAnswerCount() + 1);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Each blank's entity gets the shared counts, then the entities are re-keyed 0, 1, 2 in
        // ascending blank order, since the sparse array keeps its keys sorted.
        List<Integer> numList = new ArrayList<>();
        int size = need2PackEntities.size();
        SparseArray<QTStatisticsEntity> refactorEntities = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            QTStatisticsEntity entity = need2PackEntities.valueAt(i);
            entity.setNoCorrectReviseCount(noCorrectReviseCount);
            entity.setNoReviseCount(noReviseCount);
            entity.setTotalAnswerCount(totalCount);

            numList.add(need2PackEntities.keyAt(i));
            refactorEntities.put(i, entity);
        }

        Collections.sort(numList);

        List<QTStatisticsEntity> needAddResources = new ArrayList<>();
        for (int num : numList) {
            needAddResources.add(need2PackEntities.get(num));
        }

        // The used count equals the number of distinct blanks seen. Empty entities are appended
        // until questionNum entries exist. With blanks 1 and 3 and questionNum 4, keys 0 and 1
        // hold the stats for blanks 1 and 3 and keys 2 and 3 are empty.
        int usedCount = needAddResources.size();
        if (usedCount < questionNum) {
            for (int i = 0; i < questionNum - usedCount; i++) {
                QTStatisticsEntity entity = new QTStatisticsEntity();
                refactorEntities.put(refactorEntities.size(), entity);
            }
        }

        AppMethodBeat.o(14165);
        return refactorEntities;
    }

    /**
     * 新版本统计接口
     */
    public static SparseArray<QTStatisticsEntity> getStatisticsEntitiesNew(NewWork work, boolean isStatusEnable, int status, String topicId, int questionNum) {
        // Same per-blank tally as the deprecated version, but results stay keyed by the real blank
        // num and are not padded, so questionNum is not read. A null work or student list gives an
        // empty array.
        AppMethodBeat.i(14171);
        SparseArray<QTStatisticsEntity> need2PackEntities = new SparseArray<>();
        List<NewStudentWork> studentWorks = work == null ? null : work.getStudentWorks();
        if (studentWorks != null) {
            int noReviseCount = 0;
            int noCorrectReviseCount = 0;
            int totalCount = 0;
            for (NewStudentWork studentWork : studentWorks) {
                if (!isStatusEnable || studentWork.getState() == status) {
                    List<NewTopic> topics = studentWork.getTopics();
                    if (topics != null) {
                        for (NewTopic topic : topics) {
                            if (topic.getTopicId().equals(topicId)) {
                                totalCount++;

                                int topicState = topic.getTopicState();
                                switch (topicState) {
                                    case 1:
                                        noReviseCount++;
                                        break;
                                    case 2:
                                        noCorrectReviseCount++;
                                        break;
                                    default:
                                        break;
                                }

                                boolean isHelp = topic.isHelp();
                                List<NewResult> results = topic.getResults();
                                if (results != null && results.size() > 0) {
                                    for (NewResult result : results) {
                                        int num = result.getNum();
                                        QTStatisticsEntity statisticsEntity = need2PackEntities.get(num);
                                        if (statisticsEntity == null) {
                                            statisticsEntity = new QTStatisticsEntity();
                                            need2PackEntities.put(num, statisticsEntity);
                                        }

                                        if (isHelp) {
                                            statisticsEntity.setWrongAnswerCount(statisticsEntity.getWrongAnswerCount() + 1);
                                        } else {
                                            // 老师未批阅时以学生自批结果为准
                                            int teacherProof = result.getTeacherProof();
                                            if (teacherProof == 0) {
                                                teacherProof = result.getStudentProof();
                                            }
                                            switch (teacherProof) {
                                                case 2:
                                                case 3:
                                                    statisticsEntity.setWrongAnswerCount(statisticsEntity.getWrongAnswerCount() + 1);
                                                    break;
                                                case 1:
                                                    statisticsEntity.setRightAnswerCount(statisticsEntity.getRightAnswerCount() + 1);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // The shared state and total counts are copied onto every blank entity, so each entry
            // carries the same totals.
            int size = need2PackEntities.size();
            for (int i = 0; i < size; i++) {
                QTStatisticsEntity entity = need2PackEntities.valueAt(i);
                entity.setNoCorrectReviseCount(noCorrectReviseCount);
                entity.setNoReviseCount(noReviseCount);
                entity.setTotalAnswerCount(totalCount);
            }
        }

        AppMethodBeat.o(14171);
        return need2PackEntities;
    }


    /**
     * 老版本按整题汇总的统计接口
     */
    @Deprecated()
    public static SparseArray<QTStatisticsEntity> getStatisticsEntitiesBySubsection(NewWork work, boolean isStatusEnable, int status, String topicId) {
        // Tallies one whole-question result per student for the topic id. Help counts as wrong.
        // Otherwise the answer is wrong if any blank has proof 2 or 3 and right if none does. A
        // matched topic with no results counts toward the total but neither right nor wrong. The
        // single summary is always returned under key 0, all zeros for a null work.
        AppMethodBeat.i(14179);
        List<NewStudentWork> studentWorks = work == null ? null : work.getStudentWorks();
        int rightCount;
        int wrongCount;
        int noReviseCount = 0;
        int noCorrectReviseCount = 0;
        int totalCount = 0;
        rightCount = 0;
        wrongCount = 0;

        if (studentWorks != null) {
            for (NewStudentWork studentWork : studentWorks) {
                if (!isStatusEnable || studentWork.getState() == status) {
                    List<NewTopic> topics = studentWork.getTopics();
                    if (topics != null) {
                        for (NewTopic topic : topics) {
                            if (topic.getTopicId().equals(topicId)) {
                                totalCount++;

                                int topicState = topic.getTopicState();
                                switch (topicState) {
                                    case 1:
                                        noReviseCount++;
                                        break;
                                    case 2:
                                        noCorrectReviseCount++;
                                        break;
                                    default:
                                        break;
                                }

                                boolean isHelp = topic.isHelp();
                                if (isHelp) {
                                    wrongCount++;
                                } else {
                                    List<NewResult> results = topic.getResults();
                                    if (results != null && results.size() > 0) {
                                        boolean isWrong = false;
                                        for (NewResult result : results) {
                                            int teacherProof = result.getTeacherProof();
                                            if (teacherProof == 0) {
                                                teacherProof = result.getStudentProof();
                                            }
                                            switch (teacherProof) {
                                                case 2:
                                                case 3:
                                                    isWrong = true;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // The scan stops at the first wrong blank, so each
                                            // student adds at most one to the wrong count.
                                            if (isWrong) {
                                                wrongCount++;
                                                break;
                                            }
                                        }
                                        if (!isWrong) {
                                            rightCount++;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        SparseArray<QTStatisticsEntity> results = new SparseArray<>();
        QTStatisticsEntity result = new QTStatisticsEntity();
        result.setNoCorrectReviseCount(noCorrectReviseCount);
        result.setNoReviseCount(noReviseCount);
        result.setTotalAnswerCount(totalCount);
        result.setRightAnswerCount(rightCount);
        result.setWrongAnswerCount(wrongCount);
        results.put(0, result);
        AppMethodBeat.o(14179);
        return results;
    }

    /**
     * 新版本按整题汇总的统计接口
     */
    public static SparseArray<QTStatisticsEntity> getStatisticsEntitiesBySubsectionNew(NewWork work, boolean isStatusEnable, int status, String topicId) {
        // Uses the same whole-question right and wrong rule as the deprecated version. It copies
        // the final counts onto one entry per blank num seen in non-help students' results. If no
        // such results exist, the array is empty even when counts were made. For example, nums 1
        // and 2 give two entries with identical counts.
        AppMethodBeat.i(14191);
        List<NewStudentWork> studentWorks = work == null ? null : work.getStudentWorks();
        int rightCount;
        int wrongCount;
        int noReviseCount = 0;
        int noCorrectReviseCount = 0;
        int totalCount = 0;
        rightCount = 0;
        wrongCount = 0;

        SparseArray<QTStatisticsEntity> results = new SparseArray<>();

        if (studentWorks != null) {
            for (NewStudentWork studentWork : studentWorks) {
                if (!isStatusEnable || studentWork.getState() == status) {
                    List<NewTopic> topics = studentWork.getTopics();
                    if (topics != null) {
                        for (NewTopic topic : topics) {
                            if (topic.getTopicId().equals(topicId)) {
                                totalCount++;

                                int topicState = topic.getTopicState();
                                switch (topicState) {
                                    case 1:
                                        noReviseCount++;
                                        break;
                                    case 2:
                                        noCorrectReviseCount++;
                                        break;
                                    default:
                                        break;
                                }

                                boolean isHelp = topic.isHelp();
                                // Help topics add to the wrong count without creating blank
                                // entries.
                                if (isHelp) {
                                    wrongCount++;
                                } else {
                                    List<NewResult> resultList = topic.getResults();
                                    if (resultList != null && resultList.size() > 0) {
                                        boolean isWrong = false;
                                        for (NewResult result : resultList) {
                                            int num = result.getNum();
                                            QTStatisticsEntity entity = results.get(num);
                                            if (entity==null){
                                                entity=new QTStatisticsEntity();
                                                results.put(num,entity);
                                            }
                                            int teacherProof = result.getTeacherProof();
                                            if (teacherProof == 0) {
                                                teacherProof = result.getStudentProof();
                                            }
                                            switch (teacherProof) {
                                                case 2:
                                                case 3:
                                                    isWrong = true;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // One wrong blank makes the whole answer wrong; every
                                        // blank is still visited so its entry exists.
                                        if (isWrong) {
                                            wrongCount++;
                                        } else {
                                            rightCount++;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Every entry receives the same totals; the key only records which blank nums were
        // present.
        for (int i=0;i<results.size();i++){
            QTStatisticsEntity result=results.valueAt(i);
            result.setNoCorrectReviseCount(noCorrectReviseCount);
            result.setNoReviseCount(noReviseCount);
            result.setTotalAnswerCount(totalCount);
            result.setRightAnswerCount(rightCount);
            result.setWrongAnswerCount(wrongCount);
        }

        AppMethodBeat.o(14191);

        return results;
    }

    /**
     * 按关注优先排序后，收集各学生在该题上的作答数据
     */
    public static List<QTStuAnswerEntity> getStuAnswerEntities(NewWork work, boolean isStatusEnable, int status, String topicId, int workType, boolean isNeedPacket) {
        // Collects one answer entry per student for the topic id, with followed students first.
        // Students are filtered by state when isStatusEnable is true. With isNeedPacket the
        // topic's data packet is read before its results are converted. A student is included only
        // when a matching topic passed the inner check.
        AppMethodBeat.i(14204);
        LogManager.Companion.startTime();
        List<QTStuAnswerEntity> needShowEntities = new ArrayList<>();

        List<NewStudentWork> works = work == null ? null : work.getStudentWorks();
        if (works != null) {
            LogManager.Companion.initTime();
            // The student list returned by the work is sorted in place. Collections.sort is
            // stable, so followed students move ahead and the order within each group is kept.
            Collections.sort(works, (work1, work2) -> {
                AppMethodBeat.i(14216);
                int cpr;
                if (work1.isAttention() == work2.isAttention()) {
                    cpr = 0;
                } else if (work1.isAttention()) {
                    cpr = -1;
                } else {
                    cpr = 1;
                }
                AppMethodBeat.o(14216);
                return cpr;
            });
            LogManager.Companion.outDiff("读取本地学生相关数据", "排序耗时");

            for (NewStudentWork studentWork : works) {
                if (isStatusEnable && studentWork.getState() != status) {
                    continue;
                }

                boolean isReadHole = false;
                QTStuAnswerEntity resultEntity = new QTStuAnswerEntity();
                String studentName = studentWork.getStudentName();
                List<NewTopic> topics = studentWork.getTopics();
                if (topics != null) {
                    for (NewTopic topic : topics) {
                        if (topic.getTopicId().equals(topicId)) {
                            // With filtering on, a matched topic always passes here; with
                            // filtering off, only a topic whose state equals status passes.
                            if (isStatusEnable || topic.getTopicState() == status) {
                                isReadHole = true;
                                if (isNeedPacket) {
                                    LogManager.Companion.initTime();
                                    // The packet is read as parentType 1 with scene argument 3
                                    // when filtering is on and 4 when it is off, before help and
                                    // results are read from the topic.
                                    DataPacketUtils.readDataPacketToTopic(studentWork.getStudentWorkId(), 1, topic, isStatusEnable ? 3 : 4);
                                    LogManager.Companion.outDiff("读取本地学生相关数据", "读取一个数据包耗时");
                                }
                                boolean isHelp = topic.isHelp();
                                if (isHelp) {
                                    // Students who asked for help get the help suffix appended to
                                    // the shown name.
                                    studentName += "(已求助)";
                                }
                                // The work type is passed as the question type, so work type 10
                                // triggers section-index parsing of replies.
                                QTResultEntity reviseDataEntity = getQTResultEntry(null, topic.getReviseResult(), isHelp, workType);
                                if (reviseDataEntity != null) {
                                    reviseDataEntity.setTchRepeatRevise(topic.isResetRevise());
                                }
                                resultEntity.setReviseData(reviseDataEntity);

                                List<NewResult> results = topic.getResults();
                                if (results != null && results.size() > 0) {
                                    SparseArray<QTResultEntity> stuResultDataSparse = new SparseArray<>();
                                    for (NewResult result : results) {
                                        QTResultEntity entity = getQTResultEntry(null, result, isHelp, workType);
                                        stuResultDataSparse.put(result.getNum(), entity);
                                    }
                                    resultEntity.setStuResultDataSparse(stuResultDataSparse);
                                } else {
                                    // A student without blank results gets an empty sparse array
                                    // rather than null.
                                    resultEntity.setStuResultDataSparse(new SparseArray<>());
                                }
                            }
                            break;
                        }
                    }
                }

                // Students whose matching topic did not pass the check, or who have no such topic,
                // are left out. The proofread score is the negated check-wrong score, and revise
                // data is never null in the output.
                if (isReadHole) {
                    resultEntity.setStuId((int) studentWork.getStudentId());
                    resultEntity.setAttention(studentWork.isAttention());
                    resultEntity.setProofreadScore(-studentWork.getCheckWrongScore());
                    resultEntity.setStuName(studentName);
                    if (resultEntity.getReviseData() == null) {
                        resultEntity.setReviseData(new QTResultEntity());
                    }
                    needShowEntities.add(resultEntity);
                }
            }
        }

        LogManager.Companion.endTime("读取本地学生相关数据", "");
        AppMethodBeat.o(14204);
        return needShowEntities;
    }

    /**
     * Builds the list of students still missing a whole-question revision from a JSON array stored
     * on the work-level topic with this id. Each object gives the id, name, follow flag and score.
     * No matching topic, an empty string or an unparsable string gives an empty list; parse errors
     * are only printed.
     */
    public static List<QTStuAnswerEntity> getStuAnswerEntitiesByTotalRevise(NewWork work, String topicId) {
        AppMethodBeat.i(14213);
        List<QTStuAnswerEntity> needShowEntities = new ArrayList<>();
        NewTopic stemTopic = null;
        List<NewTopic> topics = work == null ? null : work.getTopics();
        if (topics != null) {
            for (NewTopic topic : topics) {
                if (TextUtils.equals(topicId, topic.getTopicId())) {
                    stemTopic = topic;
                    break;
                }
            }
        }
        JSONArray stuInfoList = null;
        if (stemTopic != null) {
            String stu = stemTopic.getStudentUnReviseStatistical();
            try {
                if (!TextUtils.isEmpty(stu)) {
                    stuInfoList = new JSONArray(stu);
                }

                if (stuInfoList == null) {
                    AppMethodBeat.o(14213);
                    return needShowEntities;
                }

                int len = stuInfoList.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Elements that are not JSON objects are skipped; missing keys fall back
                        // to 0 or "" through the opt readers.
                        JSONObject stuJson = stuInfoList.optJSONObject(i);
                        if (stuJson != null) {
                            QTStuAnswerEntity entity = new QTStuAnswerEntity();
                            entity.setStuId(stuJson.optInt("userId"));
                            entity.setStuName(stuJson.optString("userName"));
                            // Only a focusOn value of exactly 1 marks the student as followed.
                            entity.setAttention(stuJson.optInt("focusOn") == 1);
                            // Positive scores are negated and others kept, so 5 becomes -5 and -3
                            // stays -3, matching the negated score in getStuAnswerEntities.
                            int score = stuJson.optInt("checkWrongScore");
                            if (score > 0) {
                                score = -score;
                            }
                            entity.setProofreadScore(score);
                            needShowEntities.add(entity);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AppMethodBeat.o(14213);
        return needShowEntities;
    }

    /**
     * 将老的QTQuestion转换成新的
     */
    public static QTQuestion getNewQuestion(QTQuestion oldQTQuestion) {
        // Copies the display flags, sizes and entities of a question into a new question object. A
        // null input throws a NullPointerException with a message, after closing the trace hook.
        AppMethodBeat.i(14214);
        if (oldQTQuestion == null) {
            NullPointerException exception = new NullPointerException("question is null!");
            AppMethodBeat.o(14214);
            throw exception;
        }

        // Before the copy, the shared text adaptation flag is set to false, which affects any
        // other code reading it.
        TextViewAdaptationUtil.setIsNewVersion(false);
        QTQuestion newQTQuestion = new QTQuestion();
        newQTQuestion.setSceneType(oldQTQuestion.getSceneType());
        newQTQuestion.setClientType(oldQTQuestion.getClientType());
        newQTQuestion.setShowAnswer(oldQTQuestion.isShowAnswer());
        newQTQuestion.setShowExplain(oldQTQuestion.isShowExplain());
        newQTQuestion.setShowCountdown(oldQTQuestion.isShowCountdown());
        newQTQuestion.setHideStem(oldQTQuestion.isHideStem());
        newQTQuestion.setSeekHelp(oldQTQuestion.isSeekHelp());
        newQTQuestion.setPlaying(oldQTQuestion.isPlaying());
        newQTQuestion.setSingleCorrectStrokes(oldQTQuestion.isSingleCorrectStrokes());
        newQTQuestion.setAutoProofreadMatchCase(oldQTQuestion.isAutoProofreadMatchCase());
        newQTQuestion.setTextSize(oldQTQuestion.getTextSize());
        newQTQuestion.setImgScale(oldQTQuestion.getImgScale());

        newQTQuestion.setOldStyle(oldQTQuestion.isOldStyle());
        newQTQuestion.setLandscape(oldQTQuestion.isLandscape());
        // The new question receives the old question's main entity and entity list through its
        // setters.
        newQTQuestion.setQTQuestionEntity(oldQTQuestion.getQTQuestionEntity());
        newQTQuestion.setQTQuestionEntityList(oldQTQuestion.getQTQuestionEntityList());

        AppMethodBeat.o(14214);
        return newQTQuestion;
    }

    /**
     * Passes proof results 1, 2 and 3 through and turns every other value into 0, so 5 or -1 both
     * become 0.
     */
    private static int getProofResult(int proofreadResult) {
        int result;
        switch (proofreadResult) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

}
