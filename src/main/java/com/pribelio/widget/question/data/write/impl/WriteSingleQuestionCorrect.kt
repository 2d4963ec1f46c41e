/*
 * Stores widget changes in two local tables: handwriting rows per key, blank, area and handwriting
 * type, and blank-data beans that carry flags, proofs, scores and image settings. Student changes
 * go straight to workKey. Teacher changes go through targets, so one change can be written once
 * per student passed in. Blank beans are always loaded or created through emptyData, changed, then
 * saved. Handwriting beans are always new and carry mWorkId.
 */
package com.pribelio.widget.question.data.write.impl

import com.pribelio.component.base.bean.PhotoResultBean
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.constants.Area
import com.pribelio.widget.question.constants.HandwritingType
import com.pribelio.widget.question.data.write.IWriteData
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.utils.StuInfoExtra
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTStuInfo

/**
 * 存储器：把题目控件的变化存进本地手写表（按 作答key/题/空/区域/手写类型）与空数据表。
 * 带学生信息时（按题批改）数据属于 extra 中的学生作业与空序号，否则属于 workKey。
 */
open class WriteSingleQuestionCorrect : IWriteData {

    /**
     * Null until setWorkId. saveHandwriting stamps it as the workId of each new bean, and falls
     * back to that bean's workKey when it is null.
     */
    protected var mWorkId: String? = null

    override fun setWorkId(workId: String?) {
        this.mWorkId = workId
    }

    /** 改动所属的（学生作业ID，空序号） */
    protected fun targets(workKey: String, index: Int, qtStuInfo: Array<out QTStuInfo>): List<Pair<String, Int>> {
        // With no student infos there is a single target, workKey with the result's index. With
        // two infos, one of them lacking stuWorkId, there are two targets, the first keyed by its
        // stuWorkId and the second by workKey. Each index comes from getDataIndexOrDefault with
        // the passed index as the default.
        if (qtStuInfo.isEmpty()) return listOf(workKey to index)
        return qtStuInfo.map {
            val extra = StuInfoExtra.getStuInfoExtra(it.extra)
            (extra.stuWorkId ?: workKey) to extra.getDataIndexOrDefault(index)
        }
    }

    /**
     * Loads the bean for the four keys or creates one when none exists. Callers set fields and
     * then call saveData themselves.
     */
    protected fun emptyData(studentWorkId: String, questionId: String, index: Int, areaId: Int): EmptyDataBean =
        EmptyDataDaoImpl.queryBean(studentWorkId, questionId, index, areaId)
            ?: EmptyDataDaoImpl.autoCreateEmptyDataBean(studentWorkId, questionId, index, areaId)

    /**
     * Each call builds a new bean. A null content is stored as "", modifyTime is the time of the
     * call, and id stays unset.
     */
    protected fun saveHandwriting(workKey: String, questionId: String, index: Int, areaId: Int, type: Int, content: String?) {
        HandwritingDaoImpl.saveData(HandwritingBean().apply {
            setWorkId(mWorkId ?: workKey)
            setWorkKey(workKey)
            this.questionId = questionId
            setEmptyIndex(index)
            setArea(areaId)
            this.handwritingType = type
            this.content = content ?: ""
            this.modifyTime = System.currentTimeMillis()
        })
    }

    private fun saveDoing(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, systemType: Int) {
        val index = resultEntity.index
        saveHandwriting(workKey, questionId, index, areaId, HandwritingType.STUDENT_DO, resultEntity.stuReply)
        val data = emptyData(workKey, questionId, index, areaId)
        // True when either the stroke reply or the photo list is non-empty. For example, an empty
        // stuReply with one photo still counts as doing.
        data.setExistDoing(!resultEntity.stuReply.isNullOrEmpty() || !resultEntity.photoStuReply.isNullOrEmpty())
        // 选择题的自动校对结果
        if (systemType == 1 || systemType == 2) data.setStuProof(resultEntity.proofreadResult.toInt())
        EmptyDataDaoImpl.saveData(data)
    }

    /**
     * Keyboard and handwritten answers share saveDoing, so both produce the same handwriting type
     * and the same flags.
     */
    override fun onChangeByStuKeyboardDoing(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, systemType: Int) =
        saveDoing(workKey, questionId, areaId, resultEntity, systemType)

    override fun onChangeByStuDoing(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, systemType: Int) =
        saveDoing(workKey, questionId, areaId, resultEntity, systemType)

    /**
     * existRevise follows stuReviseData alone. Photos and the doing reply do not affect it.
     */
    override fun onChangeByStuRevise(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity) {
        val index = resultEntity.index
        saveHandwriting(workKey, questionId, index, areaId, HandwritingType.STUDENT_REVISE, resultEntity.stuReviseData)
        EmptyDataDaoImpl.saveData(emptyData(workKey, questionId, index, areaId).apply {
            setExistRevise(!resultEntity.stuReviseData.isNullOrEmpty())
        })
    }

    /**
     * Writes handwriting only. No blank bean is loaded or changed here.
     */
    override fun onChangeByTchCorrect(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo) {
        targets(workKey, resultEntity.index, qtStuInfo).forEach { (stuWorkId, index) ->
            saveHandwriting(stuWorkId, questionId, index, areaId, HandwritingType.TEACHER_CORRECT, resultEntity.tchCorrect)
        }
    }

    override fun onChangeByTchCorrectRevise(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo) {
        targets(workKey, resultEntity.index, qtStuInfo).forEach { (stuWorkId, index) ->
            saveHandwriting(stuWorkId, questionId, index, areaId, HandwritingType.TEACHER_CORRECT_REVISE, resultEntity.tchCorrectReviseData)
        }
    }

    /**
     * 老师的校对结果与手写打分；得分文本为空时只存校对结果
     */
    override fun onChangeByProof(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo) {
        // tchProof is set on every target. An empty correctScore leaves the earlier writeScore and
        // text in place rather than clearing them. All beans are saved in one call.
        val beans = targets(workKey, resultEntity.index, qtStuInfo).map { (stuWorkId, index) ->
            emptyData(stuWorkId, questionId, index, areaId).apply {
                this.tchProof = resultEntity.proofreadResult.toInt()
                if (!resultEntity.correctScore.isNullOrEmpty()) {
                    this.writeScore = resultEntity.score
                    this.writeScoreText = resultEntity.correctScore
                }
            }
        }
        EmptyDataDaoImpl.saveData(beans)
    }

    /**
     * Only the show-image flag changes. The other fields of the loaded bean are saved as they
     * were.
     */
    override fun onChangeByShowAnswerImage(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity) {
        EmptyDataDaoImpl.saveData(emptyData(workKey, questionId, resultEntity.index, areaId).apply {
            setShowImage(resultEntity.isShowAnswerImg)
        })
    }

    /**
     * All three values are copied as given. A null from the entity replaces any earlier margin or
     * scale.
     */
    override fun onChangeAnswerImgMargin(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity) {
        EmptyDataDaoImpl.saveData(emptyData(workKey, questionId, resultEntity.index, areaId).apply {
            setAnswerImgLeftMargin(resultEntity.answerImgLeftMargin)
            setAnswerImgTopMargin(resultEntity.answerImgTopMargin)
            setAnswerImgScale(resultEntity.answerImgScale)
        })
    }

    override fun onChangeAnswerPhotoStuReply(workKey: String, questionId: String, areaId: Int, resultEntity: QTResultEntity) {
        EmptyDataDaoImpl.saveData(emptyData(workKey, questionId, resultEntity.index, areaId).apply {
            // Keeps only each photo's url. A null list stores null rather than an empty list.
            setPhotoStuReply(resultEntity.photoStuReply?.map { PhotoResultBean(photoUrl = it.url) })
            // Uses the same rule as saveDoing, so photo changes and stroke changes leave
            // existDoing consistent.
            setExistDoing(!resultEntity.photoStuReply.isNullOrEmpty() || !resultEntity.stuReply.isNullOrEmpty())
        })
    }

    /** 重新订正：老师在本地让学生重订 */
    override fun onChangeByRepeatRevise(workKey: String, questionId: String, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo) {
        // The answer area is used whatever area the change came from. The flag lands in
        // localRestState, which EmptyDataBean reports through isLocalRevise.
        val beans = targets(workKey, resultEntity.index, qtStuInfo).map { (stuWorkId, index) ->
            emptyData(stuWorkId, questionId, index, Area.ANSWER).apply {
                setLocalRestState(resultEntity.isTchRepeatRevise)
            }
        }
        EmptyDataDaoImpl.saveData(beans)
    }

    /** 分段题：每一段的作答按段序号存 */
    override fun onChangeBySubsectionStuDoing(workKey: String, questionId: String, qtQuestion: QTQuestion?) {
        // A null question, entity or sparse array saves nothing.
        val sparse = qtQuestion?.qtQuestionEntity?.resultDataSparse ?: return
        for (i in 0 until sparse.size()) {
            // Null slots are skipped. Each entity is saved under its own index with systemType 10,
            // which is neither 1 nor 2, so no stuProof is written.
            val entity = sparse.valueAt(i) ?: continue
            saveDoing(workKey, questionId, Area.ANSWER, entity, 10)
        }
    }

    override fun onChangeBySubsectionTchCorrect(workKey: String, questionId: String, resultEntity: QTResultEntity, vararg qtStuInfo: QTStuInfo) {
        // Handwriting is saved first and the proof and score second, both in the answer area and
        // for the same targets.
        onChangeByTchCorrect(workKey, questionId, Area.ANSWER, resultEntity, *qtStuInfo)
        onChangeByProof(workKey, questionId, Area.ANSWER, resultEntity, *qtStuInfo)
    }
}
