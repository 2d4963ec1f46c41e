/*
 * Builds paged lists of correction and revision entities, one per student, for a single question
 * in a work. onRefresh caches the student list, checks the handwriting files when a listener is
 * given, resets paging to page 0 and returns the first page; onLoadMore moves to the next page.
 * The two calls share mStuInfoList, mPageIndex, mQuestionId, mSystemType and mAnswerList, so
 * onRefresh must succeed before onLoadMore can return data. For each page, getDataList loads
 * stored results (merged with teacher proofreading) and handwriting, then builds one entity per
 * answer slot depending on the system type, plus one entity for the paper area.
 */
package com.xh.acldtch.module.work.v4.utils

import android.util.SparseArray
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.v4.listener.IProgressListener
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.bean.QTStuReplyConfig
import com.xh.questiontype.correct.QTCorrectReviseEntity
import com.xh.questiontype.worker.cr.CorrectReviseConfig
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.IQuestionAnswer
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.utils.HandwritingMergeUtils
import com.pribelio.widget.question.utils.HwImageUtils
import com.pribelio.widget.question.utils.StuHwUtils

class StuDataCorrectRevise {

    private val tag = StuDataCorrectRevise::class.java.simpleName

    /**
     * Page k covers students k*10 up to k*10+9; for example, page 2 covers positions 20..29.
     */
    private val pageSize = 10

    private var mWorkId: String? = null
    private var mPageIndex = 0
    private var mQuestionId: String? = null

    private var mSystemType: Int? = null//1：问答题，10：默写

    private var mAnswerList: List<IQuestionAnswer>? = null
    private var mStuInfoList: List<StuInfo>? = null
    private var mListener: IProgressListener? = null
    /**
     * Filled by StuInfoUtils.getStuInfoListByCorrectRevise and keyed by student work id. The inner
     * map turns an answer index into the index to use for that student; a missing key or a value
     * of -1 means the student has no such answer.
     */
    private val mStuNeedQuestionIndexMap = mutableMapOf<String, MutableMap<Int, Int>>()

    val questionId get() = mQuestionId


    /**
     * Returns the work ids of the students after the current page, or null if there are none. With
     * 25 students on page 0, position is 10 and ids 10..24 are returned; on page 2, position 30 is
     * at least 25, so null is returned.
     */
    fun getOtherStuWorkIds(): List<String>? {
        val stuInfoList = mStuInfoList
        if ((stuInfoList == null) || stuInfoList.isEmpty()) return null
        val size = stuInfoList.size
        val position = pageSize * (mPageIndex + 1)
        if (position >= size) return null

        val list = ArrayList<String>()
        for (stuInfo in stuInfoList.subList(position, size)) {
            list.add(stuInfo.stuWorkId)
        }
        return list
    }

    fun onRefresh(
        config: CorrectReviseConfig,
        info: IQuestionInfo?,
        workId: String?,
        supportOptimizeStrokes: Boolean,
        listener: IProgressListener?
    ): List<QTCorrectReviseEntity>? {
        val answerList = info?.answers
        if ((answerList == null) || answerList.isEmpty()) return null
        mAnswerList = answerList
        mListener = listener

        // The cached list is kept only when it is non-empty and the work id, question id and
        // system type all match the last call; otherwise all four are rebuilt. The empty if-branch
        // is the reuse case.
        val array = mStuInfoList//满足条件后则复用学生配置
        if ((array != null) && array.isNotEmpty() && (workId == mWorkId) &&
            (config.questionId == mQuestionId) &&
            (mSystemType != null) && (config.questionSystemType == mSystemType)
        ) {
        } else {
            mWorkId = workId
            mQuestionId = config.questionId
            mSystemType = config.questionSystemType
            val correctReviseList = StuInfoUtils.getStuInfoListByCorrectRevise(info, workId, mStuNeedQuestionIndexMap)
            mStuInfoList = correctReviseList
            // The id fields are already updated at this point, but because mStuInfoList is now
            // null, the next onRefresh fails the reuse check and rebuilds.
            if (correctReviseList == null) return null
        }

        // Every refresh restarts at the first page, whether or not the student list was reused.
        mPageIndex = 0

        // The handwriting check runs only when a listener is supplied; if it fails, the whole
        // refresh returns null.
        if (mListener != null) {
            val studentWorkIds = mutableSetOf<String>()
            mStuInfoList?.forEach { studentWorkIds.add(it.stuWorkId) }
            if (!StuHwDataUtils.checkHw(mWorkId, false, studentWorkIds, supportOptimizeStrokes, mListener)) {
                LogManager.getInstance().write(mWorkId, "$tag：笔迹文件下载处理失败，则直接返回NULL")
                return null
            }
        }

        return getDataList(getStudentWorkIdsByPage(mStuInfoList))
    }

    /**
     * The index is advanced before the page is read. Past the last page, the call returns null and
     * the index keeps growing until the next onRefresh sets it back to 0.
     */
    fun onLoadMore(): List<QTCorrectReviseEntity>? {
        mPageIndex++
        return getDataList(getStudentWorkIdsByPage(mStuInfoList))
    }

    /**
     * Clamps the end of the page to the list size. With 25 students on page 2, position is 20 and
     * end is 30, so the sublist is 20..25; on page 3, position 30 is at least 25, so null is
     * returned.
     */
    private fun getStudentWorkIdsByPage(array: List<StuInfo>?): List<StuInfo>? {
        if ((array == null) || array.isEmpty()) return null
        val size = array.size
        val position = mPageIndex * pageSize
        val end = position + pageSize
        if (position >= size) return null
        return array.subList(position, if (end < size) end else size)
    }

    /**
     * Needs a non-empty page, a question id, a system type and answers, otherwise returns null.
     * Results and handwriting are loaded once for the whole page's id set and then looked up per
     * student.
     */
    private fun getDataList(studentWorkIdByPages: List<StuInfo>?): List<QTCorrectReviseEntity>? {
        if (studentWorkIdByPages.isNullOrEmpty() ||
            (mQuestionId == null) ||
            (mSystemType == null) ||
            mAnswerList.isNullOrEmpty()
        ) return null
        val studentWorkIds = mutableSetOf<String>()
        studentWorkIdByPages.forEach { studentWorkIds.add(it.stuWorkId) }
        val resetStuWorkIds = ApiWidgetQuestion.getInstance().tchDataService.getResetStuWorkId(studentWorkIds, mQuestionId!!)
        val resultMap = getResultMap(studentWorkIds)
        val handwritingMap = getHandwritingMap(studentWorkIds)
        val result = ArrayList<QTCorrectReviseEntity>()
        for (stuInfo in studentWorkIdByPages) {
            val stuWorkId = stuInfo.stuWorkId
            val answerList = SparseArray<QTResultEntity>()
            when (mSystemType) {
                // System type 1 builds only the answer with index 0, in area 2; if no answer has
                // index 0, the sparse array stays empty.
                1 -> {
                    mAnswerList?.firstOrNull { it.index == 0 }?.let {
                        val key = it.index
                        answerList.put(
                            key, getQtResultEntity(
                                getResult(resultMap, stuWorkId, mQuestionId!!, 2, key),
                                stuInfo.isHelped, it.inputType, handwritingMap
                            )
                        )
                    }
                }
                // System type 10 uses one result (area 2, index 0). Its reply handwriting may hold
                // JSON split into sections; with no sections, a single entity at index 0 carries
                // the raw content.
                10 -> {
                    val result2 = getResult(resultMap, stuWorkId, mQuestionId!!, 2, 0)
                    val type: Int =
                        mAnswerList?.firstOrNull { it.index == 0 }?.inputType ?: 1

                    //以下处理，主要用于从分段wa数据源
                    val handwriting = handwritingMap?.get(MergeUtils.getKeyByHandwriting(stuWorkId, mQuestionId!!, 0, 2, 1))
                    val jsonBySubsection = StuHwUtils.fromJsonBySubsection(handwriting?.content)
                    if (jsonBySubsection.isNullOrEmpty()) {
                        answerList.put(
                            0, getQtResultEntity(result2, 0, stuInfo.isHelped, type, handwriting).also { it.stuReply = handwriting?.content ?: "" }
                        )
                    } else {
                        //对应分段
                        jsonBySubsection.entries.forEachIndexed { index, entry ->
                            val sectionIndex = entry.key
                            // The array key and the entity index are the loop position, while the
                            // section's own key goes into sectionIndex. Handwriting kinds 2, 3 and
                            // 4 fill the revise, teacher-correct and teacher-correct-revise
                            // fields, and every section gets the same content for them.
                            val entity = getQtResultEntity(result2, index, stuInfo.isHelped, type, handwriting)
                            entity.sectionIndex = sectionIndex
                            entity.stuReply = entry.value ?: ""
                            entity.stuReviseData = handwritingMap?.get(MergeUtils.getKeyByHandwriting(stuWorkId, mQuestionId!!, 0, 2, 2))?.content ?: ""
                            entity.tchCorrect = handwritingMap?.get(MergeUtils.getKeyByHandwriting(stuWorkId, mQuestionId!!, 0, 2, 3))?.content ?: ""
                            entity.tchCorrectReviseData = handwritingMap?.get(MergeUtils.getKeyByHandwriting(stuWorkId, mQuestionId!!, 0, 2, 4))?.content ?: ""
                            answerList.put(index, entity)
                        }
                    }
                }
                else -> {
                    // With no map entry, each answer keeps its own index. With a map, the answer
                    // uses the mapped index, and is skipped when the index is missing or -1.
                    val map = mStuNeedQuestionIndexMap.get(stuWorkId)
                    mAnswerList?.forEach {
                        val index = if (map == null) {//非个性化作业
                            it.index
                        } else {
                            map.get(it.index)?.takeIf { num -> num > -1 }//个性化作业，但有对应
                        }
                        if (index != null) {
                            val result = getResult(resultMap, stuWorkId, mQuestionId!!, 2, index)
                            answerList.put(index, getQtResultEntity(result, stuInfo.isHelped, it.inputType, handwritingMap))
                        }
                    }
                }
            }
            //试卷
            val paper = getQtResultEntity(
                getResult(resultMap, stuWorkId, mQuestionId!!, 3, 0), stuInfo.isHelped, null, handwritingMap
            )
			// The paper entity comes from area 3, index 0. It is marked as a repeated revise only
			// for students in the reset set; a null set marks none.
			if (resetStuWorkIds?.contains(stuWorkId) == true) {
				paper.tchRepeatRevise = true
			}
            result.add(QTCorrectReviseEntity(stuInfo, answerList, paper))
        }
        return result
    }

    /**
     * Looks up handwriting by the result's own student, question, index and area. Kind 1 is the
     * reply, 2 the revise, 3 the teacher correction and 4 the teacher correction revise. If the
     * map is null or empty, all four strings are blank.
     */
    private fun getQtResultEntity(result: ResultV1, isHelp: Boolean, inputType: Int?, handwritingMap: Map<String, IHandwriting>?): QTResultEntity {
        result.apply {
            val num = num
            val studentWorkId = studentWorkId
            val questionId = questionId
            val area = questionWidgetArea
            val handwriting = handwritingMap?.get(MergeUtils.getKeyByHandwriting(studentWorkId, questionId, num, area, 1))
            val entity = getQtResultEntity(result, num, isHelp, inputType, handwriting)
            val stuReply: String?
            val stuRevise: String?
            val tchCorrect: String?
            val tchCorrectRevise: String?
            if (!handwritingMap.isNullOrEmpty()) {
                stuReply = handwriting?.content
                stuRevise = handwritingMap[MergeUtils.getKeyByHandwriting(studentWorkId, questionId, num, area, 2)]?.content
                tchCorrect = handwritingMap[MergeUtils.getKeyByHandwriting(studentWorkId, questionId, num, area, 3)]?.content
                tchCorrectRevise = handwritingMap[MergeUtils.getKeyByHandwriting(studentWorkId, questionId, num, area, 4)]?.content
            } else {
                stuReply = ""
                stuRevise = ""
                tchCorrect = ""
                tchCorrectRevise = ""
            }
            // When the handwriting background gave no usable path, falls back to the locally
            // generated image for this student, question and index, but only if that file exists.
            if (entity.stuReplyCachedBitmapPath.isNullOrEmpty()) {
                val pathBySubjectiveAnswer = HwImageUtils.getXhHwImagePath(studentWorkId, questionId, num)
                if (XHFileUtil.isFileExists(pathBySubjectiveAnswer)) {
                    entity.stuReplyCachedBitmapPath = pathBySubjectiveAnswer
                }
            }
            entity.stuReply = stuReply ?: ""
            entity.stuReviseData = stuRevise ?: ""
            entity.tchCorrect = tchCorrect ?: ""
            entity.tchCorrectReviseData = tchCorrectRevise ?: ""
            return entity
        }
    }

    /**
     * The input type defaults to 3 when null. The margin, scale and photo fields are copied only
     * when the result has them, so the entity's own defaults stay otherwise.
     */
    private fun getQtResultEntity(result: ResultV1, emptyIndex: Int, isHelp: Boolean, inputType: Int?, handwriting: IHandwriting?): QTResultEntity {
        val answer = YzyResultEntity()
        answer.workId = mWorkId
        answer.index = emptyIndex
        answer.inputType = inputType ?: 3
        answer.isSeekHelp = isHelp
        answer.isShowAnswerImg = result.isShowImage
        result.answerImgLeftMargin?.also { answer.answerImgLeftMargin = it }
        result.answerImgTopMargin?.also { answer.answerImgTopMargin = it }
        result.answerImgScale?.also { answer.answerImgScale = it.toNotLessThan0() }
        result.photoStuReply?.also { answer.photoStuReply = it.toListQtPhotoEntity() }

        // A background URL is used only when it is non-empty. replyConfig is set only when both
        // sizes are above 0; for example, width 800 with height 0 gives null. The cached path is
        // kept only if it is a URL or an existing file, otherwise it is blank.
        handwriting?.handwritingBgUrl?.takeIf { it.isNotEmpty() }?.also {
            val configWidth = handwriting.contentWidth
            val configHeight = handwriting.contentHeight
            answer.replyConfig = if ((configWidth != null) && (configWidth > 0) && (configHeight != null) && (configHeight > 0)) {
                QTStuReplyConfig(configWidth, configHeight)
            } else {
                null
            }
            answer.stuReplyCachedBitmapPath = if (FileUtils.isUrl(it) || XHFileUtil.isFileExists(it)) it else ""
        }
        // A non-zero teacher proof takes priority and switches on the red proofread display;
        // otherwise the student proof is shown.
        if (result.teacherProof != 0) {
            answer.isShowProofreadRed = true
            answer.proofreadResult = result.teacherProof.toByte()
        } else {
            answer.proofreadResult = result.studentProof.toByte()
        }
        return answer
    }

    /**
     * Teacher proofreading is merged into the queried results before they are keyed. Two results
     * with the same student, area and index keep only the later one.
     */
    private fun getResultMap(studentWorkIds: Set<String>): Map<String, ResultV1> {
        val resultList = DataUtils.queryResults(studentWorkIds, mQuestionId)
        val teacherProofList = ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(studentWorkIds, mQuestionId!!)
        MergeUtils.mergeProof(resultList, teacherProofList)
        val map = mutableMapOf<String, ResultV1>()
        resultList?.forEach {
            map[getKeyByResult(it.studentWorkId, it.area, it.num)] = it
        }
        return map
    }

    /**
     * A missing result is replaced by a default with both proofs set to 2. Because teacherProof 2
     * is non-zero, such a default is shown with the red proofread flag and result 2.
     */
    private fun getResult(map: Map<String, ResultV1>, stuWorkId: String, question: String, area: Int, emptyIndex: Int): ResultV1 {
        return map[getKeyByResult(stuWorkId, area, emptyIndex)] ?: ResultV1().apply {
            this.studentWorkId = stuWorkId
            this.topicId = question
            this.area = area
            this.num = emptyIndex
            this.teacherProof = 2
            this.studentProof = 2
        }
    }

    /**
     * For example, student "s1", area 2, index 0 gives "s1_2_0"; a null area or index appears as
     * the text null in the key.
     */
    private fun getKeyByResult(stuWorkId: String, area: Int?, emptyIndex: Int?): String {
        return "${stuWorkId}_${area}_$emptyIndex"
    }

    /**
     * Stored student handwriting for the question is merged with the teacher's handwriting for the
     * same students. If the conversion yields null, an empty map is returned, so the callers fall
     * back to blank content.
     */
    private fun getHandwritingMap(studentWorkIds: Set<String>): Map<String, IHandwriting> {
        val handwritingMap = HandwritingDaoImp.queryHandwriting(mQuestionId, studentWorkIds)
        val teacherHandwriting = ApiWidgetQuestion.getInstance().tchDataService.getHandwriting(studentWorkIds)
        val mergeHandwriting = HandwritingMergeUtils.merge(handwritingMap, teacherHandwriting, 0)
        return MergeUtils.convertHandwriting(mergeHandwriting.values) ?: emptyMap()
    }

}
