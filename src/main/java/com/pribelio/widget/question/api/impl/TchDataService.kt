/*
 * Teacher-side reads and writes over empty-data rows (per-blank proof results and scores) and
 * handwriting, for many student works at once. emptyData is the shared query: rows of the given
 * student works, optionally narrowed to one question, ordered by blank index. The
 * getProofreadByTch and getResetReviseByTch variants filter its result in memory. The Map variant
 * keeps a row only when its blank index equals the index mapped to its student work, so {s1:0,
 * s2:2} keeps blank 0 of s1 and blank 2 of s2.
 */
package com.pribelio.widget.question.api.impl

import com.pribelio.component.base.IDataCallback
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.ITchDataService
import com.pribelio.widget.question.api.ITopicData
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.constants.Area
import com.pribelio.widget.question.db.ConvertHistoryDaoImpl
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.db.TopicDataDaoImpl
import com.pribelio.widget.question.greendao.EmptyDataBeanDao
import com.pribelio.widget.question.greendao.HandwritingBeanDao
import java.io.File

/**
 * 教师数据服务：老师在本地保存的批改结果（空数据）与手写
 */
class TchDataService : BaseDataService(), ITchDataService {

    private fun emptyData(studentWorkIds: Collection<String>, questionId: String?): List<EmptyDataBean> {
        // No IDs means no query and an empty list.
        if (studentWorkIds.isEmpty()) return emptyList()
        val builder = EmptyDataDaoImpl.query().where(EmptyDataBeanDao.Properties.StudentWorkId.`in`(studentWorkIds))
        if (questionId != null) builder.where(EmptyDataBeanDao.Properties.QuestionId.eq(questionId))
        // Rows are sorted by blank index only, so rows of different student works interleave.
        return builder.orderAsc(EmptyDataBeanDao.Properties.EmptyIndex).list()
    }

    /**
     * 老师已校对（tchProof 有值）的空
     */
    override fun getProofreadByTch(studentWorkIds: Set<String>, questionId: String): List<IEmptyData> =
        emptyData(studentWorkIds, questionId).filter { it.tchProof != null }

    /**
     * A null emptyIndex keeps every blank.
     */
    override fun getProofreadByTch(studentWorkIds: Set<String>, questionId: String, emptyIndex: Int?): List<IEmptyData> =
        getProofreadByTch(studentWorkIds, questionId).filter { emptyIndex == null || it.emptyIndex == emptyIndex }

    /**
     * @param studentWorkIds 作业ID -> 空序号
     */
    override fun getProofreadByTch(studentWorkIds: Map<String, Int>, questionId: String): List<IEmptyData> =
        getProofreadByTch(studentWorkIds.keys, questionId).filter { studentWorkIds[it.studentWorkId] == it.emptyIndex }

    /**
     * Across all questions, keeps only rows with a teacher proof.
     */
    override fun getProofreadByTch(studentWorkIds: List<String>): List<IEmptyData> =
        emptyData(studentWorkIds, null).filter { it.tchProof != null }

    override fun createNewProofread(
        studentWorkIds: Collection<String>,
        questionId: String,
        emptyIndex: Int?,
        proofResult: Int,
        writeScore: Double?,
        writeScoreText: String
    ) {
        // No index means blank 0.
        val index = emptyIndex ?: 0
        // Reuses the ANSWER-area row for each student, question and blank, or creates one. It then
        // applies the same proof result, score and text to all of them before one batch save.
        val beans = studentWorkIds.map { id ->
            (EmptyDataDaoImpl.queryBean(id, questionId, index, Area.ANSWER)
                ?: EmptyDataDaoImpl.autoCreateEmptyDataBean(id, questionId, index, Area.ANSWER)).apply {
                this.tchProof = proofResult
                this.writeScore = writeScore
                this.writeScoreText = writeScoreText
            }
        }
        EmptyDataDaoImpl.saveData(beans)
    }

    override fun getTopicData(studentWorkIds: List<String>): Map<String, List<ITopicData>> {
        if (studentWorkIds.isEmpty()) return emptyMap()
        // Student works with no topic records are absent from the map.
        return TopicDataDaoImpl.readData(studentWorkIds).groupBy { it.studentWorkId }
    }

    override fun getHandWritingAll(workKeys: Collection<String>, questionId: String, area: Int, handwritingType: Int): List<IHandwriting> =
        HandwritingDaoImpl.readData(workKeys, questionId, area, handwritingType) ?: emptyList()

    /**
     * Loads every blank for the question and area, then keeps the requested one.
     */
    override fun getHandwriting(
        workKeys: Collection<String>,
        questionId: String,
        area: Int,
        emptyIndex: Int,
        handwritingType: Int
    ): List<IHandwriting> = getHandWritingAll(workKeys, questionId, area, handwritingType).filter { it.emptyIndex == emptyIndex }

    /**
     * 同一内容保存到每个 workKey 下，替换原有的同一位置手写
     */
    override fun saveHandwriting(
        workId: String,
        workKeys: Collection<String>,
        questionId: String,
        area: Int,
        emptyIndex: Int,
        handwritingType: Int,
        content: String
    ) {
        // Builds one new bean per workKey, with identical workId, position, type and content.
        HandwritingDaoImpl.saveData(workKeys.map { key ->
            HandwritingBean().apply {
                this.workId = workId
                setWorkKey(key)
                this.questionId = questionId
                setArea(area)
                setEmptyIndex(emptyIndex)
                this.handwritingType = handwritingType
                this.content = content
            }
        })
    }

    /**
     * Returns every blank of every question, unfiltered.
     */
    override fun getEmptyData(studentWorkIds: List<String>): List<IEmptyData> = emptyData(studentWorkIds, null)

    override fun getEmptyData(studentWorkIds: List<String>, questionId: String): List<IEmptyData> =
        emptyData(studentWorkIds, questionId)

    /**
     * 老师在本地重置了订正的空
     */
    override fun getResetReviseByTch(studentWorkIds: Collection<String>, questionId: String): List<IEmptyData> =
        emptyData(studentWorkIds, questionId).filter { it.localRestState }

    /**
     * Keeps only rows marked by localRestState, across all questions.
     */
    override fun getResetReviseByTch(studentWorkIds: Collection<String>): List<IEmptyData> =
        emptyData(studentWorkIds, null).filter { it.localRestState }

    /**
     * Returns the IDs of student works that have at least one reset blank for the question.
     */
    override fun getResetStuWorkId(studentWorkIds: Set<String>, questionId: String): Set<String> =
        getResetReviseByTch(studentWorkIds, questionId).map { it.studentWorkId }.toSet()

    /**
     * Unlike the single-key version, keys whose file is missing are left out instead of being
     * mapped to "". The callback runs synchronously.
     */
    override fun getHandwritingFilePath(workKeys: List<String>, callback: IDataCallback<Map<String, String>>) {
        val map = LinkedHashMap<String, String>()
        ConvertHistoryDaoImpl.readData(workKeys)?.forEach {
            val path = it.path
            if (path != null && File(path).isFile) map[it.workKey] = path
        }
        callback.onDataSuccess(map)
    }

    override fun saveAll(workId: String, been: MutableList<out HandwritingBean>) {
        // Changes the caller's beans: only those with a null or empty workId get the given one.
        been.forEach { if (it.workId.isNullOrEmpty()) it.workId = workId }
        HandwritingDaoImpl.saveData(been)
    }
}
