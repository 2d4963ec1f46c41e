/*
 * Copies one handwriting string to many student works in chunks of PAGE_SIZE ids, writing it only
 * where no non-blank handwriting exists yet. copy checks both the local HandwritingDaoImp records
 * and the tchDataService records for one empty index, then saves to the ids left over. copyRevise
 * first looks up revise results through DBUtils, merges both handwriting sources, and builds one
 * HandwritingBean for each result number that lacks content. Both methods return early on blank
 * handwriting, an empty id list or a blank questionId.
 */
package com.xh.acldtch.module.work.v4.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.widget.DBUtils
import com.pribelio.component.base.utils.CommonUtils
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.utils.HandwritingMergeUtils

/**
 * <pre>
 *     @desc   : 手写复制工具类
 *
 * </pre>
 */
object HwCopyUtils {

    // 一次处理数量
    private const val PAGE_SIZE = 50

    /**
     * 复制功能直接保存
     *
     * @param workId 作业id
     * @param hw 手写信息
     * @param studentWorkIds 批改id集合
     * @param questionId id
     * @param area 手写区域
     * @param emptyIndex 子空下标
     * @param handwritingType 手写类型
     */
    fun copy(
        workId: String?, hw: String?, studentWorkIds: List<String>?, questionId: String?,
        area: Int, emptyIndex: Int?, handwritingType: Int
    ) {
        AppMethodBeat.i(11431)
        // emptyIndex is required here because both lookups and the save are scoped to a single
        // sub-blank.
        if (hw.isNullOrBlank() || studentWorkIds.isNullOrEmpty() || questionId.isNullOrBlank() || emptyIndex == null) {
            AppMethodBeat.o(11431)
            return
        }
        CommonUtils.spiltList(PAGE_SIZE, studentWorkIds) { it ->
            val ids = mutableSetOf<String>()
            ids.addAll(it)
            val hwList = HandwritingDaoImp.queryHandwriting(it, questionId, area, emptyIndex, handwritingType)
            hwList?.forEach { hw ->
                if (!hw.content.isNullOrBlank()) {
                    // ids starts as the whole chunk, for example {a, b, c}. If the local store has
                    // non-blank content for a and the service has it for b, only c is saved.
                    ids.remove(hw.workKey)
                }
            }
            val list = ApiWidgetQuestion.instance.tchDataService.getHandwriting(it, questionId, area, emptyIndex, handwritingType)
            list?.forEach { hw ->
                if (!hw.content.isNullOrBlank()) {
                    ids.remove(hw.workKey)
                }
            }
            // Called even when every id was removed, in which case the set passed is empty.
            ApiWidgetQuestion.instance.tchDataService.saveHandwriting(workId.orEmpty(),
                ids, questionId, area, emptyIndex, handwritingType, hw)
        }
        AppMethodBeat.o(11431)
    }

    /**
     * 从批改复制
     */
    fun copyRevise(
        workId: String?, hw: String?,
        studentWorkIds: List<String>?,
        questionId: String?,
        area: Int,
        handwritingType: Int,
        isCorrectRevise: Boolean) {
        AppMethodBeat.i(11432)
        // Unlike copy, no sub-blank index is needed; targets come from the revise results instead.
        if (hw.isNullOrBlank() || studentWorkIds.isNullOrEmpty() || questionId.isNullOrBlank()) {
            AppMethodBeat.o(11432)
            return
        }
        CommonUtils.spiltList(PAGE_SIZE, studentWorkIds) { it ->
            val result = DBUtils.queryResultsByRevise(it, questionId, isCorrectRevise)
            if (!result.isNullOrEmpty()) {
                val handwriting = HandwritingDaoImp.queryHandwriting(it, questionId, area, handwritingType)
                val handwritingAll = ApiWidgetQuestion.instance.tchDataService.getHandWritingAll(
                    it, questionId, area, handwritingType
                )
                val map = HandwritingMergeUtils.merge(handwriting, handwritingAll, 0)
                val list = mutableListOf<HandwritingBean>()
                result.forEach { entry ->
                    entry.value?.forEach { v ->
                        val studentWorkId = v.studentWorkId
                        // The key joins student work, question, num, area and type, so each
                        // sub-blank of each work is checked on its own.
                        val key = HandwritingMergeUtils.getKey(studentWorkId, questionId, v.num, area, handwritingType)
                        // A target is missing when the merged map has no entry for its key or that
                        // entry's content is blank; only those get a new bean holding hw, so
                        // existing writing is never overwritten.
                        if (map[key] == null || map[key]?.content.isNullOrBlank()) {
                            list.add(HandwritingBean(v.studentWorkId, questionId, v.num, area, handwritingType, hw))
                        }
                    }
                }
                // Saves all new beans for the chunk in one call; the list may be empty if every
                // target already had content.
                ApiWidgetQuestion.instance.tchDataService.saveAll(workId.orEmpty(), list)
            }
        }
        AppMethodBeat.o(11432)
    }

}
