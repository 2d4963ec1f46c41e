/*
 * Builds per-student, per-section correction entries for one question. getSubsection can first run
 * the stroke-file check, then loads handwriting, help records and answer results, and merges
 * teacher proofreads into those results. It groups one QTResultEntity per section into a
 * SparseArray for each student work id, keyed by section position. Each array is then paired with
 * student info and given an automatic proofread result and a formatted section builder, and the
 * list is returned sorted. getQtResultEntity is the shared helper that copies answer layout,
 * images, handwriting background and proofread state into each section entry.
 */
package com.xh.acldtch.module.work.v4.utils

import android.util.SparseArray

import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.v4.listener.IProgressListener
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.bean.QTStuReplyConfig
import com.xh.questiontype.correct.QTCorrectStuSectionResultEntity
import com.xh.questiontype.factor.QTDoingFactor
import com.xh.questiontype.utils.QTCorrectSortUtils
import com.xh.questiontype.utils.QTQuestionUtils
import com.xh.questiontype.worker.cs.CorrectConfig
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.utils.StuHwUtils

object StuDataSubsection {

    /**
     * Prefix for the log lines written through LogManager.
     */
    private val tag = StuDataSubsection::class.java.simpleName

    /**
     * 分段学生数据
     */
    fun getSubsection(
        correctConfig: CorrectConfig, workId: String?, studentWorkIds: Set<String>,
        questionId: String, supportOptimizeStrokes: Boolean,
        listener: IProgressListener?
    ): MutableList<QTCorrectStuSectionResultEntity>? {
        // A null listener skips the stroke-file check entirely, so only what the DAO already holds
        // is read.
        if (listener != null) {//表示需要判断下载笔迹文件
            val checkHw = StuHwDataUtils.checkHw(
                workId, true, studentWorkIds,
                supportOptimizeStrokes, listener
            )
            // A failed check ends the whole call with null before any query runs, and the failure
            // is logged under the work id.
            if (!checkHw) {//失败
                LogManager.getInstance().write(workId, tag + "：笔迹文件下载处理失败，则直接返回NULL")
                return null
            }
        }

        // Handwriting records for all students are fetched in one call and later looked up by keys
        // built with MergeUtils.getKeyByHandwriting.
        val handwritingMap = HandwritingDaoImp.queryHandwritingMap(
            studentWorkIds, questionId,
            2
        )
        //查询协作完成的
        val hasNeedStudentIdSet = DataUtils.queryStudentWorkIdByHelped(questionId, studentWorkIds)
        val resultListEntity = DataUtils.queryResultsByAnswer(questionId, studentWorkIds)
        // Only results with num equal to 0 are kept, keyed by student work id; if ids repeat,
        // associateBy keeps the last. A null query result becomes an empty map, which builds no
        // sections, so the method ends with an empty list or null.
        val resultMap = resultListEntity?.filter {
            it.num == 0
        }?.associateBy { it.studentWorkId } ?: emptyMap()
        //合并老师校对数据
        val teacherProofs =
            ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(
                studentWorkIds,
                questionId
            )
        // Proofreads are merged into the same ResultV1 objects held in resultMap, so this must run
        // before those results become section entries below. A proofread with no matching result
        // passes null to mergeProof.
        teacherProofs?.forEach {
            val resultEntity = resultMap[it.studentWorkId]
            MergeUtils.mergeProof(it, resultEntity)
        }
        val inputType = correctConfig.inputType
        // One SparseArray per student work id, keyed by section position.
        val studentWorkIdArrayMap = hashMapOf<String, SparseArray<QTResultEntity>>()
        resultMap.values.forEach {
            val studentWorkId = it.studentWorkId
            var arrayMap = studentWorkIdArrayMap[studentWorkId]
            if (arrayMap == null) {
                arrayMap = SparseArray()
                studentWorkIdArrayMap[studentWorkId] = arrayMap
            }
            // A null helper set counts as no help.
            val hasHelp = hasNeedStudentIdSet?.contains(studentWorkId) ?: false
            val handwriting = handwritingMap?.get(
                MergeUtils.getKeyByHandwriting(
                    studentWorkId,
                    questionId,
                    0,
                    2,
                    1
                )
            )
            // Missing handwriting gives the parser an empty string; a null or empty parse result
            // takes the single-entry branch below.
            val readString = handwriting?.content ?: ""
            val sectionHandwritingByNDArray = StuHwUtils.fromJsonBySubsection(readString)
            // With no sections, one entry is stored at position 0, with its reply fields left as
            // getQtResultEntity set them.
            if (sectionHandwritingByNDArray.isNullOrEmpty()) {
                //无分段
                val qtResultEntity =
                    getQtResultEntity(
                        it,
                        0,
                        hasHelp,
                        inputType,
                        handwriting,
                        workId
                    )
                arrayMap.put(0, qtResultEntity)
            } else {
                //分段
                var sectionIndex = 0
                // Each parsed section becomes its own entry at consecutive positions in iteration
                // order, while the entry's sectionIndex takes the parsed key. For example, three
                // parsed sections fill positions 0, 1 and 2.
                sectionHandwritingByNDArray.forEach { entity ->
                    val qtResultEntity =
                        getQtResultEntity(
                            it,
                            sectionIndex,
                            hasHelp, inputType,
                            handwriting, workId
                        )
                    qtResultEntity.sectionIndex = entity.key
                    // stuReply takes this section's own value, or empty when it is null, and the
                    // revise data is cleared.
                    qtResultEntity.stuReply = entity.value ?: ""
                    qtResultEntity.stuReviseData = ""

                    // Teacher correction handwriting is looked up with the same student and
                    // question but a different last key argument. An absent record gives an empty
                    // string.
                    val tchReadHandwriting =
                        handwritingMap?.get(
                            MergeUtils.getKeyByHandwriting(
                                studentWorkId,
                                questionId,
                                0,
                                2,
                                3
                            )
                        )?.content ?: ""
                    qtResultEntity.tchCorrect = tchReadHandwriting
                    qtResultEntity.tchCorrectReviseData = ""

                    arrayMap.put(sectionIndex, qtResultEntity)
                    sectionIndex++
                }
            }
        }

        //获取学生信息映射
        val stuInfoMap =
            StuInfoUtils.getStuInfoMap(studentWorkIds, hasNeedStudentIdSet, null)
        // Without any student info the method returns null, even when sections were built.
        if (stuInfoMap.isNullOrEmpty()) {
            return null
        }
        val questionContent = correctConfig.questionContent
        //组装数据
        val entityList = mutableListOf<QTCorrectStuSectionResultEntity>()
        // Output follows the order of studentWorkIds, and ids with no section array or no student
        // info are dropped.
        studentWorkIds.forEach { studentWorkId ->
            val sparseArray = studentWorkIdArrayMap[studentWorkId] ?: return@forEach
            stuInfoMap[studentWorkId]?.apply {
                val qtResultEntity =
                    QTResultEntity().apply {
                        seekHelp = isHelped
                        showProofreadRed = true
                        // An empty array gets 0; otherwise QTDoingFactor computes the result
                        // across all sections from the question content.
                        sectionProofreadResult = if (sparseArray.size() <= 0) {
                            0.toByte()
                        } else {
                            QTDoingFactor.autoProofreadMultiSubSectionType(
                                questionContent,
                                sparseArray
                            )
                        }
                    }
                val sectionCorrectStuBean =
                    QTCorrectStuSectionResultEntity(qtResultEntity, this)
                // The formatted section builder is made from the same array of per-section
                // entries.
                sectionCorrectStuBean.sectionBuilder = QTQuestionUtils.getFormatSectionBuilder(
                    correctConfig, sparseArray
                )
                entityList.add(sectionCorrectStuBean)

            }
        }
        // The list is sorted in place before it is returned.
        QTCorrectSortUtils.sortQTCorrectStuResultEntity(entityList)
        return entityList
    }

    /**
     * Creates a YzyResultEntity for one section from a student's ResultV1. The index is stored as
     * given, and the handwriting is used only when it has a non-empty background url.
     */
    private fun getQtResultEntity(
        it: ResultV1, index: Int, hasHelp: Boolean,
        inputType: Int?, handwriting: IHandwriting?, workId: String?
    ): QTResultEntity {
        val qtResultEntity = YzyResultEntity().apply {

            this.workId = workId
            this.index = index
            seekHelp = hasHelp

            // A null input type defaults to 1.
            this.inputType = inputType ?: 1

            showAnswerImg = it.isShowImage
            // Margins, scale and photo replies are overwritten only when the source value is
            // non-null; the scale goes through toNotLessThan0 first.
            it.answerImgLeftMargin?.apply {
                answerImgLeftMargin = this
            }
            it.answerImgTopMargin?.apply {
                answerImgTopMargin = this
            }
            it.answerImgScale?.apply {
                answerImgScale = this.toNotLessThan0()
            }
            it.photoStuReply?.apply {
                photoStuReply = this.toListQtPhotoEntity()
            }

            if (handwriting != null) {
                val handwritingBgUrl = handwriting.handwritingBgUrl
                if (!handwritingBgUrl.isNullOrEmpty()) {
                    val contentWidth = handwriting.contentWidth
                    val contentHeight = handwriting.contentHeight
                    // replyConfig is set only when both width and height are present and positive,
                    // and is cleared to null otherwise; for example, width 800 and height 0 gives
                    // null.
                    this.replyConfig =
                        if (contentWidth != null && contentWidth > 0 && contentHeight != null && contentHeight > 0) {
                            QTStuReplyConfig(contentWidth, contentHeight)
                        } else {
                            null
                        }
                    //本地文件不存在且不是网络地址时不使用
                    this.stuReplyCachedBitmapPath =
                        if (!FileUtils.isUrl(handwritingBgUrl) && !XHFileUtil.isFileExists(handwritingBgUrl)) {
                            ""
                        } else {
                            // Urls and existing local paths are kept as the cached bitmap path,
                            // and any other path becomes empty.
                            handwritingBgUrl
                        }
                }
            }

            //订证数据
            if (it.teacherProof != 0) {
                // A non-zero teacher proof takes precedence over the student's own and also turns
                // on the red proofread display; toByte keeps only the low 8 bits of the Int.
                showProofreadRed = true
                proofreadResult = it.teacherProof.toByte()
            } else {
                // With no teacher proof the student's proof value is used, and showProofreadRed
                // keeps the entity's existing value.
                proofreadResult = it.studentProof.toByte()
            }
        }
        return qtResultEntity
    }
}
