/*
 * Builds, for choice or judge questions, per-answer-index lists of student correction entries from
 * stored results and the teacher's local proofreading. Results are indexed by a
 * "studentWorkId_index" key, and each teacher proof item is passed to MergeUtils.mergeProof
 * together with the result under the same key. Then every queried student work is walked across
 * the answers, and an entry is added for each answer that has a result. Only systemType 1 or 2
 * gets a map, and with 1 just the first answer is considered.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IQuestionAnswer
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0

object StuDataChoiceOrJudge {
    fun getDataMap(
        answers: List<IQuestionAnswer>?,
        systemType: Int,
        allStudentWorkIds: Set<String>?,
        helpStudentWorkIds: Set<String>?,
        results: List<ResultV1>?,
        localProofByTch: List<IEmptyData>?
    ): Map<Int, List<QTCorrectStuResultEntity>>? {
        // Any other systemType returns null rather than an empty map, so callers must handle null.
        if (systemType != 1 && systemType != 2) {
            return null
        }
        // If two results share the same studentWorkId and num, the later one in the list replaces
        // the earlier under the same key.
        val map = mutableMapOf<String, ResultV1?>()
        results?.forEach {
            map[getKey(it.studentWorkId, it.num)] = it
        }
        // mergeProof is still called when no result matches the proof's key, and then it receives
        // null.
        localProofByTch?.forEach {
            val result = map[getKey(it.studentWorkId, it.emptyIndex)]
            MergeUtils.mergeProof(it, result)
        }

        val entitiesByIndex = mutableMapOf<Int, MutableList<QTCorrectStuResultEntity>>()

        val studentWorks = DataUtils.queryStudentWorks(allStudentWorkIds)
        studentWorks?.forEach {
            val studentWorkId: String = it.studentWorkId
            // The result under index 0 supplies the stuDoing passed to getStuInfo, and null is
            // passed when that result is absent.
            val emptyResult = map[getKey(studentWorkId, 0)]
            val stuInfo: StuInfo = StuInfoUtils.getStuInfo(helpStudentWorkIds, it, null, emptyResult?.stuDoing)
            // stuInfo is built before this check, but with null answers every student is skipped
            // and the returned map is empty.
            if (answers == null) return@forEach
            for (answer in answers) {
                val emptyIndex = answer.index
                val result = map[getKey(studentWorkId, emptyIndex)]
                // A student with no result for this index gets no entry, so an index appears in
                // the map only if at least one student has a result for it.
                result?.let { res ->
                    var entities = entitiesByIndex[emptyIndex]
                    if (entities == null) {
                        entities = mutableListOf()
                        entitiesByIndex[emptyIndex] = entities
                    }
                    val entity = QTResultEntity()
                    entity.index = emptyIndex
                    entity.inputType = answer.inputType

                    // A nonzero teacherProof takes precedence and is marked red; for example
                    // teacherProof 0 and studentProof 1 gives proofreadResult 1 with no red mark.
                    if (res.teacherProof != 0) {
                        entity.showProofreadRed = true
                        entity.proofreadResult = res.teacherProof.toByte()
                    } else {
                        entity.proofreadResult = res.studentProof.toByte()
                    }

                    res.answerImgLeftMargin?.let { entity.answerImgLeftMargin = it.toInt() }
                    res.answerImgTopMargin?.let { entity.answerImgTopMargin = it.toInt() }
                    res.answerImgScale?.let { entity.answerImgScale = it.toNotLessThan0() }
                    res.photoStuReply?.let { entity.photoStuReply = it.toListQtPhotoEntity() }
                    entity.stuReply = res.stuDoing

                    entities.add(QTCorrectStuResultEntity(entity, stuInfo))
                }
                // systemType 为 1 时只处理第一个答案
                if (systemType == 1)
                    // The break runs even when the first answer had no result, so later answers
                    // are never tried for systemType 1.
                    break
            }
        }
        return entitiesByIndex
    }

    /**
     * For example, "w7" and index 3 give "w7_3".
     */
    private fun getKey(studentWorkId: String, emptyIndex: Int): String {
        return "${studentWorkId}_$emptyIndex"
    }

}
