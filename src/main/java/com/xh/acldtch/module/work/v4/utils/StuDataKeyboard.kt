/*
 * Builds correction entries for one keyboard-input blank, merging students whose reply and
 * proofreading match into a single entry. getData picks the students for the blank in
 * correctConfig and loads their results and teacher proofreading, both filtered against the
 * per-student index map. It then buckets student work ids by reply text, proof source, proof value
 * and help flag. Each bucket becomes one entity built from its first student, carrying every
 * student info found for the bucket, and the list is sorted before return.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.xh.questiontype.utils.QTCorrectSortUtils
import com.xh.questiontype.worker.cs.CorrectConfig
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.utils.StuDataUtils

/**
 * 键盘类
 */
class StuDataKeyboard(
    private val mStuDataIndexMap: Map<String, Map<Int, Int>>?,
    private val mQuestionId: String,
    private val mIsNoProofWork: Boolean,
    private val workId: String?
) {


    /**
     * Returns null when the constructor map is null or empty, when no student work ids are
     * selected, or when no student infos can be built.
     */
    fun getData(correctConfig: CorrectConfig, correctType: Int): List<QTCorrectStuResultEntity>? {
        if (mStuDataIndexMap.isNullOrEmpty())
            return null
        // This blank index selects the per-student index map and is stamped on every built entity.
        val emptyIndex = correctConfig.index
        val studentWorkIdToIndexMapInHwContent =
            StuDataUtils.getStuDataIndexMap(mStuDataIndexMap, emptyIndex)
        val studentWorkIds = StuInfoUtils.getStudentWorkIds(
            mIsNoProofWork,
            correctConfig,
            correctType,
            studentWorkIdToIndexMapInHwContent
        )
        if (studentWorkIds.isNullOrEmpty())
            return null
        // 看看是否有互点帮助
        val studentWorkIdsWithHelp = DataUtils.queryStudentWorkIdByHelped(mQuestionId, studentWorkIds)
        // 一次性查询出所有批改信息
        val map = HashMap<String, ResultV1?>()
        // Results and teacher proof data both pass through the removeInvalid helpers with the same
        // index map before use.
        val results = StuHwDataUtils.removeInvalidResultData(
            studentWorkIdToIndexMapInHwContent,
            DataUtils.queryResultsByAnswer(
                mQuestionId, studentWorkIds
            )
        )
        // Results are keyed by studentWorkId alone, so if several remain for one student the last
        // one wins.
        results?.forEach {
            map[it.studentWorkId] = it
        }
        val localProofData = StuHwDataUtils.removeInvalidEmptyData(
            studentWorkIdToIndexMapInHwContent,
            ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(
                studentWorkIds,
                mQuestionId
            )
        )
        // mergeProof receives null for a student who has no result.
        localProofData?.forEach {
            val result = map[it.studentWorkId]
            MergeUtils.mergeProof(it, result)
        }
        // 同一hwContent，同一批改结果
        val studentWorkIdsMap = mutableMapOf<String, MutableSet<String>>() // key=hwContent_批改来源_批改结果_hasHelp
        // A student without a result gets the key built from empty reply, proof 0 and 0, for
        // example "_2_0_false".
        studentWorkIds.forEach { studentWorkId ->
            val result = map[studentWorkId]
            val key = getKey(
                result?.stuDoing ?: "",
                result?.teacherProof ?: 0,
                result?.studentProof ?: 0,
                studentWorkIdsWithHelp?.contains(studentWorkId) ?: false
            )
            var set = studentWorkIdsMap[key]
            if (set == null) {
                set = mutableSetOf()
                studentWorkIdsMap[key] = set
            }
            set.add(studentWorkId)
        }
        // Map<StudentWorkId, StuInfo>
        val studentWorkMap = StuInfoUtils.getStuInfoMap(
            studentWorkIds,
            studentWorkIdsWithHelp,
            studentWorkIdToIndexMapInHwContent
        )
        if (studentWorkMap.isNullOrEmpty())
            return null
        // 封装数据
        val list = mutableListOf<QTCorrectStuResultEntity>()
        // mutableMapOf keeps insertion order, so buckets are visited in the order their first
        // student appeared before the final sort.
        studentWorkIdsMap.values.forEach { set ->
            if (set.isNotEmpty()) {
                // 由于此集合都是同一结果，只取第一个学生的数据就行了
                val studentWorkId = set.first()
                val result = map[studentWorkId]
                val qTResultEntity =
                    getQtResultEntity(
                        emptyIndex,
                        result,
                        studentWorkIdsWithHelp?.contains(studentWorkId) ?: false
                    )
                if (result == null) { // 没有学生数据时，取老师代批的结果，并显示成红色
                    // A second proof query for just this student, of which only the first item is
                    // used; a null tchProof falls back to 2.
                    val proofData = ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(
                        mutableSetOf(studentWorkId),
                        mQuestionId
                    )
                    if (!proofData.isNullOrEmpty()) {
                        qTResultEntity.proofreadResult = (proofData[0].tchProof ?: 2).toByte()
                        qTResultEntity.showProofreadRed = true
                    }
                }
                val stuInfos = mutableListOf<QTStuInfo>()
                // Students missing from studentWorkMap are left out, so stuInfos may be shorter
                // than the bucket.
                set.forEach {
                    studentWorkMap[it]?.let { stuInfo ->
                        stuInfos.add(stuInfo)
                    }
                }
                list.add(
                    QTCorrectStuResultEntity(
                        qTResultEntity,
                        stuInfos
                    )
                )
            }
        }
        // Sorts the list in place, and the same list is returned.
        QTCorrectSortUtils.sortQTCorrectStuResultEntity(list)
        return list
    }

    /**
     * inputType is always 2 here. With a null result, teacherProof counts as 0, so the else branch
     * sets proofreadResult 2, and the reply is empty.
     */
    private fun getQtResultEntity(emptyIndex: Int, result: ResultV1?, isHelp: Boolean): QTResultEntity {
        val resultEntity = QTResultEntity()
        resultEntity.index = emptyIndex
        resultEntity.inputType = 2
        resultEntity.setSeekHelp(isHelp)

        resultEntity.showAnswerImg = (result?.isShowImage ?: false)
        result?.answerImgLeftMargin?.let { resultEntity.answerImgLeftMargin = it.toInt() }
        result?.answerImgTopMargin?.let { resultEntity.answerImgTopMargin = it.toInt() }
        result?.answerImgScale?.let { resultEntity.answerImgScale = it.toNotLessThan0() }
        result?.photoStuReply?.let { resultEntity.photoStuReply = it.toListQtPhotoEntity() }
        // Uses the same source rule as getKey, in which a nonzero teacherProof means the teacher's
        // value is shown, marked red.
        if ((result?.teacherProof ?: 0) != 0) {
            resultEntity.showProofreadRed = true
            resultEntity.proofreadResult = (result?.teacherProof ?: 2).toByte()
        } else {
            resultEntity.proofreadResult = (result?.studentProof ?: 2).toByte()
        }
        resultEntity.stuReply = (result?.stuDoing ?: "")
        return resultEntity
    }

    /**
     * The reply text is joined with the source, value and help flag. For example, reply "x",
     * teacherProof 0, studentProof 1 and help true give "x_2_1_true", while teacherProof 3 gives
     * "x_1_3_true".
     */
    private fun getKey(
        hwContent: String,
        tchProof: Int,
        stuProof: Int,
        isHelp: Boolean
    ): String {
        // 批改来源：1 为老师批改，2 为学生批改
        return "${hwContent}_${if (tchProof != 0) 1 else 2}_${if (tchProof != 0) tchProof else stuProof}_$isHelp"
    }

}
