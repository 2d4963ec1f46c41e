/*
 * Student-side queries for one student work over the handwriting, empty-data and topic tables.
 * scores sums blank scores per question under a proof-result filter, and getDoneQuestionInfo and
 * getCanProofQuestionInfo build on it. getNotProofQuestionInfo then drops questions that already
 * have revise handwriting, running one count query per question.
 */
package com.pribelio.widget.question.api.impl

import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.IStuDataService
import com.pribelio.widget.question.api.ITopicData
import com.pribelio.widget.question.constants.EmendState
import com.pribelio.widget.question.constants.HandwritingType
import com.pribelio.widget.question.constants.ProofResult
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.db.TopicDataDaoImpl
import com.pribelio.widget.question.greendao.HandwritingBeanDao

/**
 * 学生数据服务：学生作业在本地的作答、订正与批改数据
 */
class StuDataService : BaseDataService(), IStuDataService {

    /**
     * True when at least one STUDENT_REVISE or STUDENT_REVISE_PHOTO row exists for the question.
     */
    override fun isHaveRevise(studentWorkId: String, questionId: String): Boolean =
        HandwritingDaoImpl.query().where(
            HandwritingBeanDao.Properties.WorkKey.eq(studentWorkId),
            HandwritingBeanDao.Properties.QuestionId.eq(questionId),
            HandwritingBeanDao.Properties.HandwritingType.`in`(HandwritingType.STUDENT_REVISE, HandwritingType.STUDENT_REVISE_PHOTO)
        ).count() > 0

    /**
     * 作答之外的手写：老师的批改、评语及订正
     */
    override fun getHandwritingByStuDoing(studentWorkId: String, questionIds: Collection<String>): List<IHandwriting> {
        // Returns everything except STUDENT_DO; an empty question list returns without a query.
        if (questionIds.isEmpty()) return emptyList()
        return HandwritingDaoImpl.query().where(
            HandwritingBeanDao.Properties.WorkKey.eq(studentWorkId),
            HandwritingBeanDao.Properties.QuestionId.`in`(questionIds),
            HandwritingBeanDao.Properties.HandwritingType.notEq(HandwritingType.STUDENT_DO)
        ).list()
    }

    override fun getTopicData(studentWorkId: String): List<ITopicData>? =
        TopicDataDaoImpl.readData(listOf(studentWorkId))

    private fun scores(studentWorkId: String, filter: (Int?) -> Boolean): Map<String, Int> {
        val map = LinkedHashMap<String, Double>()
        // The teacher's proof wins over the student's, which counts only where tchProof is null.
        EmptyDataDaoImpl.readData(studentWorkId)?.filter { filter(it.tchProof ?: it.stuProof) }?.forEach {
            // Null scores count as 0, and the blanks of one question add up, kept in order of
            // first appearance.
            map[it.questionId] = (map[it.questionId] ?: 0.0) + (it.writeScore ?: 0.0)
        }
        // Truncates: blanks of 1.5 and 2.0 sum to 3.5, reported as 3.
        return map.mapValues { it.value.toInt() }
    }

    /**
     * 已批改为错或半对的题目 -> 得分
     */
    override fun getDoneQuestionInfo(ids: List<String>, studentWorkId: String): Map<String, Int> =
        scores(studentWorkId) { it == ProofResult.ERROR || it == ProofResult.HALF }.filterKeys { it in ids }

    /**
     * 可订正（批改为错或半对）的题目 -> 得分
     */
    override fun getCanProofQuestionInfo(studentWorkId: String): Map<String, Int> =
        scores(studentWorkId) { it == ProofResult.ERROR || it == ProofResult.HALF }

    /**
     * Keeps only helped topics whose question is in ids, returned as a set.
     */
    override fun getHelpedQuestionIds(ids: List<String>, studentWorkId: String): Set<String> =
        TopicDataDaoImpl.readData(listOf(studentWorkId)).filter { it.isHelped && it.questionId in ids }.map { it.questionId }.toSet()

    /**
     * 可订正但还没有订正手写的题目
     */
    override fun getNotProofQuestionInfo(ids: List<String>, studentWorkId: String): Map<String, Int> =
        getDoneQuestionInfo(ids, studentWorkId).filterKeys { !isHaveRevise(studentWorkId, it) }

    /**
     * Counts topic records in needReviseTopicIds whose reviseState is neither NO_REVISE nor
     * NEED_REVISE.
     */
    override fun getRevisedCount(studentWorkId: String, needReviseTopicIds: Set<String>): Int =
        TopicDataDaoImpl.readData(listOf(studentWorkId)).count {
            it.questionId in needReviseTopicIds && it.reviseState != EmendState.NO_REVISE && it.reviseState != EmendState.NEED_REVISE
        }
}
