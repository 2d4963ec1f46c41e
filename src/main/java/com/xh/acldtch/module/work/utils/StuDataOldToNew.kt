/*
 * Builds the per-student result lists used when correcting or revising a single question, and
 * writes teacher edits back into the question's in-memory student answers. convertSingleCorrect
 * picks one of four builders from the CorrectConfig, and each builder reads a student's result at
 * the blank index. Most builders find a student's answer through the stuId map from
 * getStuAnswerMap. The write and keyboard builders take a filtered or grouped student list chosen
 * by correctType, while getOtherData walks every student answer. updateQtQuestionMemory and the
 * subsection builder change QTResultEntity objects held by the question itself, so anything
 * sharing that question sees the change.
 */
package com.xh.acldtch.module.work.utils

import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTQuestionContent
import com.xh.questiontype.bean.QTQuestionEntity
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.bean.QTStuAnswerEntity
import com.xh.questiontype.bean.innerbean.QTSortedResult
import com.xh.questiontype.correct.QTCorrectReviseEntity
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.xh.questiontype.correct.QTCorrectStuSectionResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.xh.questiontype.factor.QTDoingFactor
import com.xh.questiontype.utils.QTQuestionUtils
import com.xh.questiontype.worker.cs.CorrectConfig

object StuDataOldToNew {
    /**
     * 操作单题的时候填充学生数据
     */
    fun convertSingleCorrect(
        question: QTQuestion?,
        correctConfig: CorrectConfig,
        correctType: Int
    ): List<QTCorrectStuResultEntity>? {
        // Returns null when the question or its entity is missing; the blank index, system type
        // and input type all come from the config.
        val questionEntity = question?.qtQuestionEntity ?: return null
        val emptyIndex = correctConfig.index
        val questionSystemType = correctConfig.questionSystemType
        val inputType = correctConfig.inputType
        // The system-type check comes first, so a type-10 question goes to the subsection builder
        // whatever its inputType; for example, type 10 with inputType 2 never reaches
        // getKeyboardData. Only the write and keyboard paths use correctType.
        return if (questionSystemType == 10) {
            getSubsectionData(question, questionEntity, correctConfig, emptyIndex)
        } else if (inputType == 2) {
            getKeyboardData(questionEntity, emptyIndex, correctType)
        } else if (inputType == 3) {
            getWriteData(questionEntity, emptyIndex, correctType)
        } else {
            getOtherData(questionEntity, emptyIndex)
        }
    }

    /**
     * 获取书写题分组结果数据
     */
    private fun getWriteData(
        questionEntity: QTQuestionEntity, emptyIndex: Int, correctType: Int
    ): MutableList<QTCorrectStuResultEntity>? {
        val stuAnswerMap = getStuAnswerMap(questionEntity) ?: return null
        // Each of correctType 0 to 3 picks a different list of individual students for this blank;
        // any other value ends in null, as does a null list from QTQuestionUtils.
        val sortedResultList: MutableList<QTSortedResult.StuInfo>? =
            if (correctType == 0) {
                QTQuestionUtils.getUnCorrectResultList(questionEntity, emptyIndex)
            } else if (correctType == 1) {
                QTQuestionUtils.getFilteredResultList(questionEntity, emptyIndex, true)
            } else if (correctType == 2) {
                QTQuestionUtils.getFilteredResultList(questionEntity, emptyIndex, false)
            } else if (correctType == 3) {
                QTQuestionUtils.getBlankResultList(questionEntity, emptyIndex)
            } else {
                null
            }
        if (sortedResultList == null) {
            return null
        }
        val list: MutableList<QTCorrectStuResultEntity> = ArrayList()
        // Unlike the grouped builders, each student gets their own entity here; students with no
        // answer entry or no result at emptyIndex are left out.
        for (stuInfo in sortedResultList) {
            val stuAnswerEntity = stuAnswerMap[stuInfo.stuId]
            val stuResultDataSparse = stuAnswerEntity?.stuResultDataSparse
            val qtResultEntity = stuResultDataSparse?.get(emptyIndex)
            if (qtResultEntity != null) {
                list.add(QTCorrectStuResultEntity(qtResultEntity, convertStuInfo(stuInfo)))
            }
        }
        return list
    }

    /**
     * 获取stuId对应的对象map
     * @param questionEntity 题目数据
     * @return stuId -> stuAnswerEntity
     */
    private fun getStuAnswerMap(questionEntity: QTQuestionEntity?): Map<Int, QTStuAnswerEntity>? {
        val stuAnswerDataList = questionEntity?.stuAnswerDataList ?: return null
        // A linked map keeps the answer list's order; if two answers share a stuId, the later one
        // replaces the earlier.
        val map = linkedMapOf<Int, QTStuAnswerEntity>()
        for (stuAnswerEntity in stuAnswerDataList) {
            map[stuAnswerEntity.stuId] = stuAnswerEntity
        }
        return map
    }

    /**
     * 获取学生答案分组结果数据
     */
    private fun getSubsectionData(
        question: QTQuestion?, questionEntity: QTQuestionEntity,
        correctConfig: CorrectConfig, emptyIndex: Int
    ): MutableList<QTCorrectStuSectionResultEntity>? {
        val stuAnswerMap = getStuAnswerMap(questionEntity) ?: return null
        // Each sorted result is a group of students; a null group list ends the build with null.
        val sortedResultList = QTQuestionUtils.getSortedResultList(question, emptyIndex) ?: return null

        val questionContent: QTQuestionContent = correctConfig.questionContent

        val list: MutableList<QTCorrectStuSectionResultEntity> = ArrayList()
        for (sortedResult in sortedResultList) {
            val stuInfoList: MutableList<QTStuInfo> = ArrayList()
            sortedResult.stuInfoList?.forEach { stuInfo ->
                stuInfoList.add(convertStuInfo(stuInfo))
            }
            if (!stuInfoList.isEmpty()) {//有学生数据
                // The first student's result at emptyIndex stands for the whole group, and only
                // that student's answer data is used for proofreading and formatting below.
                val stuAnswerEntity = stuAnswerMap[stuInfoList[0].stuId]
                val stuResultDataSparse = stuAnswerEntity?.stuResultDataSparse
                val qtResultEntity = stuResultDataSparse?.get(emptyIndex)
                if (qtResultEntity != null) {
                    // The section proofreading is recomputed from the config's content and the
                    // student's whole sparse result data, then stored on the result entity taken
                    // from the question, so that entity itself is changed.
                    val sectionOriginResult =
                        QTDoingFactor.autoProofreadMultiSubSectionType(
                            questionContent,
                            stuResultDataSparse
                        )
                    qtResultEntity.sectionProofreadResult = sectionOriginResult
                    val stuSectionResultEntity =
                        QTCorrectStuSectionResultEntity(qtResultEntity, stuInfoList)
                    // The formatted section builder comes from the same sparse data and is
                    // attached to the group's entity before it is added.
                    val sectionBuilder = QTQuestionUtils.getFormatSectionBuilder(correctConfig, stuResultDataSparse)
                    stuSectionResultEntity.sectionBuilder = sectionBuilder
                    list.add(stuSectionResultEntity)
                }
            }
        }
        return list
    }

    /**
     * 获取键盘类结果数据
     */
    private fun getKeyboardData(
        questionEntity: QTQuestionEntity, emptyIndex: Int, correctType: Int
    ): MutableList<QTCorrectStuResultEntity>? {
        val stuAnswerMap = getStuAnswerMap(questionEntity) ?: return null
        // correctType 0, 1 and 2 pass the same number through to getSortedResultList, 3 asks for
        // the blank groups, and any other value gives null.
        val sortedResultList: MutableList<QTSortedResult>? =
            if (correctType == 0) {
                QTQuestionUtils.getSortedResultList(questionEntity, emptyIndex, 0)
            } else if (correctType == 1) {
                QTQuestionUtils.getSortedResultList(questionEntity, emptyIndex, 1)
            } else if (correctType == 2) {
                QTQuestionUtils.getSortedResultList(questionEntity, emptyIndex, 2)
            } else if (correctType == 3) {
                QTQuestionUtils.getBlankSortedResultList(questionEntity, emptyIndex)
            } else {
                null
            }
        if (sortedResultList == null) {
            return null
        }
        val list: MutableList<QTCorrectStuResultEntity> = ArrayList()
        for (sortedResult in sortedResultList) {
            val stuInfoList: MutableList<QTStuInfo> = ArrayList()
            sortedResult.stuInfoList?.forEach { stuInfo ->
                stuInfoList.add(convertStuInfo(stuInfo))
            }
            // A group with no students, or whose first student has no result at emptyIndex, is
            // dropped; otherwise the first student's result is shared by all students in the
            // group.
            if (!stuInfoList.isEmpty()) {//有学生数据
                val stuAnswerEntity = stuAnswerMap[stuInfoList[0].stuId]
                val stuResultDataSparse = stuAnswerEntity?.stuResultDataSparse
                val qtResultEntity = stuResultDataSparse?.get(emptyIndex)
                if (qtResultEntity != null) {
                    list.add(QTCorrectStuResultEntity(qtResultEntity, stuInfoList))
                }
            }
        }
        return list
    }

    /**
     * 获取其他类结果数据
     */
    private fun getOtherData(
        questionEntity: QTQuestionEntity, emptyIndex: Int
    ): MutableList<QTCorrectStuResultEntity>? {
        // Every student answer produces one entry, in list order and with no filtering; the result
        // at emptyIndex is passed on as found.
        val stuAnswerDataList = questionEntity.stuAnswerDataList ?: return null
        val list: MutableList<QTCorrectStuResultEntity> = ArrayList()
        for (stuAnswerEntity in stuAnswerDataList) {
            val stuInfo = convertStuInfo(stuAnswerEntity)
            list.add(
                QTCorrectStuResultEntity(
                    stuAnswerEntity.stuResultDataSparse[emptyIndex],
                    stuInfo
                )
            )
        }
        return list
    }

    /**
     * 将[QTStuAnswerEntity]转换到[QTStuInfo]
     */
    private fun convertStuInfo(stuAnswer: QTStuAnswerEntity): QTStuInfo {
        val stuInfo = QTStuInfo()
        stuInfo.stuId = stuAnswer.stuId
        stuInfo.stuName = stuAnswer.stuName
        // The answer's proofreadScore is carried into the fraudScore field.
        stuInfo.fraudScore = stuAnswer.proofreadScore
        stuInfo.isAttention = stuAnswer.isAttention
        return stuInfo
    }

    /**
     * 将[QTSortedResult.StuInfo]转换到[QTStuInfo]
     */
    private fun convertStuInfo(oldStuInfo: QTSortedResult.StuInfo): QTStuInfo {
        val stuInfo = QTStuInfo()
        stuInfo.stuId = oldStuInfo.stuId
        stuInfo.stuName = oldStuInfo.stuName
        // Same field mapping as the other overload, proofreadScore into fraudScore, for students
        // coming from sorted result groups.
        stuInfo.fraudScore = oldStuInfo.proofreadScore
        stuInfo.isAttention = oldStuInfo.isAttention
        return stuInfo
    }

    /**
     * 订正及修订单题的时候填充学生数据
     */
    fun convertSingleCorrectRevise(question: QTQuestion?): List<QTCorrectReviseEntity>? {
        val questionEntity = question?.qtQuestionEntity
        // Each entry pairs the student info with that student's full sparse result data and revise
        // data, not just one blank.
        val stuAnswerDataList = questionEntity?.stuAnswerDataList ?: return null
        val list: MutableList<QTCorrectReviseEntity> = ArrayList()
        for (stuAnswerEntity in stuAnswerDataList) {
            val stuInfo = convertStuInfo(stuAnswerEntity)
            list.add(
                QTCorrectReviseEntity(
                    stuInfo,
                    stuAnswerEntity.stuResultDataSparse, stuAnswerEntity.reviseData
                )
            )
        }
        return list
    }

    /**
     * 根据stuId更新已经变化的同学数据，仅更新题目中改变的部分
     */
    fun updateQtQuestionMemory(
        question: QTQuestion,
        changeEntity: QTResultEntity,
        vararg stuInfoArr: QTStuInfo
    ) {
        // Returns without change when the question has no answer list; the six fields are read
        // once from changeEntity and copied onto each listed student's result at the same index.
        val stuAnswerMap = getStuAnswerMap(question.qtQuestionEntity) ?: return
        val index = changeEntity.index
        val tchCorrect = changeEntity.tchCorrect
        val proofreadResult = changeEntity.proofreadResult
        val isShowProofreadRed = changeEntity.isShowProofreadRed
        val correctResult = changeEntity.correctScore
        val score = changeEntity.score
        val isProofreadChanged = changeEntity.isProofreadResultChanged
        for (stuInfo in stuInfoArr) {
            // Students missing from the map, or without sparse data or a result at that index, are
            // skipped silently, and an empty stuInfoArr changes nothing. Because resultEntity
            // belongs to the question's answer data, the assignments change the question in memory
            // directly.
            val answerEntity = stuAnswerMap[stuInfo.stuId] ?: continue
            val stuResultDataSparse = answerEntity.stuResultDataSparse ?: continue
            val resultEntity = stuResultDataSparse[index] ?: continue
            resultEntity.tchCorrect = tchCorrect
            resultEntity.proofreadResult = proofreadResult
            resultEntity.isShowProofreadRed = isShowProofreadRed
            resultEntity.correctScore = correctResult
            resultEntity.score = score
            resultEntity.isProofreadResultChanged = isProofreadChanged
        }
    }
}
