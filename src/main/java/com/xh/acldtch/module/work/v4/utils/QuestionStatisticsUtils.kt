/*
 * Computes marking tallies for one question across a class. Server results and locally stored
 * teacher proofs are merged into one map. Each student's proof is then looked up by a key built
 * from student, question and answer index, and the student is sorted into an unmarked, correct or
 * wrong set. Questions with systemType 1 or 10 get a single tally for the whole question; any
 * other type gets one tally per answer slot, in slot order. A separate entry point turns an
 * already aggregated TopicAllV1 into a revision tally, and the object keeps no state between
 * calls.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldlib.score.JudgeResult
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.TopicAllV1
import com.xh.acldtch.module.work.v4.bean.QuestionStatistics
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.IQuestionStatistics

object QuestionStatisticsUtils {

    private const val TAG = "QuestionStatisticsUtils"

    /**
     * Builds a tally from the aggregated summary without looking at any proof. The first three
     * positions and the last are zero, and only wrongCount, noReviseCount and noCorrectReviseCount
     * are copied through, in that order. A null summary yields null rather than an all-zero tally.
     */
    fun getAllCorrectReviseStatistics(topicAll: TopicAllV1?): IQuestionStatistics? {
        if (topicAll == null) {
            return null
        }
        return QuestionStatistics(
            0,
            0,
            0,
            topicAll.wrongCount,
            topicAll.noReviseCount,
            topicAll.noCorrectReviseCount,
            0
        )
    }

    /**
     * Entry point that also takes the isCorrect filter. For systemType 1 or 10 the flag is not
     * passed on, so those questions are tallied exactly as by the overload without it; for other
     * types it reaches the five-argument getStatisticsByOther and changes who enters each slot's
     * total. Keys of stuNeedQuestionIdMap are student ids, and each value maps an answer index to
     * the stored index used in the proof key.
     */
    fun getAllCorrectStatistics(
        isNoProofreadWork: Boolean,
        info: IQuestionInfo,
        stuNeedQuestionIdMap: Map<String, Map<Int, Int>?>?,
        results: List<ResultV1>?,
        localProofByTch: List<IEmptyData>?,
        isCorrect: Boolean
    ): List<IQuestionStatistics>? {
        // Empty results only produce log lines; the merge still runs, so the tally may rest on
        // local proofs alone or find no proof for anyone.
        if (results.isNullOrEmpty()) {
            LogUtils.e(TAG, "getAllCorrectStatistics 取到results是空的，可能会出现统计数据不正确的问题")
            if (localProofByTch.isNullOrEmpty()) {
                LogUtils.e(TAG, "getAllCorrectStatistics 取到localProofByTch 也是空的")
            } else {
                LogUtils.e(TAG, "getAllCorrectStatistics 取到localProofByTch 不是空的")
            }
        }
        // A null or empty merged map is not fatal: every lookup below misses, so students land in
        // no set while still counting toward totals where the path counts them before the lookup.
        val proofMap = MergeUtils.getMergeProofMap(results, localProofByTch)
        if (proofMap == null || proofMap.isEmpty()) {
            LogUtils.e(TAG, "getAllCorrectStatistics 出现了数据库中没有记录的数据 proofMap是空的")
        }
        // Types 1 and 10 are tallied once per question at stored index 0; every other type is
        // tallied per answer slot.
        return when (info.stem.systemType) {
            1,
            10 -> {
                getStatisticsByChoiceOrSubsection(
                    info.stem.systemType,
                    stuNeedQuestionIdMap?.keys,
                    isNoProofreadWork,
                    info.stem.questionId,
                    proofMap
                )
            }

            else -> {
                getStatisticsByOther(
                    info,
                    stuNeedQuestionIdMap,
                    isNoProofreadWork,
                    proofMap,
                    isCorrect
                )
            }
        }
    }

    /**
     * Same flow as the overload above but without the isCorrect filter, so on the per-slot path
     * every student who takes a slot counts toward its total whether or not a proof is found.
     */
    fun getAllCorrectStatistics(
        isNoProofreadWork: Boolean,
        info: IQuestionInfo,
        stuNeedQuestionIdMap: Map<String, Map<Int, Int>?>?,
        results: List<ResultV1>?,
        localProofByTch: List<IEmptyData>?
    ): List<IQuestionStatistics>? {
        if (results.isNullOrEmpty()) {
            LogUtils.e(TAG, "getAllCorrectStatistics 取到results是空的，可能会出现统计数据不正确的问题")
            if (localProofByTch.isNullOrEmpty()) {
                LogUtils.e(TAG, "getAllCorrectStatistics 取到localProofByTch 也是空的")
            } else {
                LogUtils.e(TAG, "getAllCorrectStatistics 取到localProofByTch 不是空的")
            }
        }
        val proofMap = MergeUtils.getMergeProofMap(results, localProofByTch)
        if (proofMap == null || proofMap.isEmpty()) {
            LogUtils.e(TAG, "getAllCorrectStatistics 出现了数据库中没有记录的数据 proofMap是空的")
        }
        return when (info.stem.systemType) {
            1,
            10 -> {
                getStatisticsByChoiceOrSubsection(
                    info.stem.systemType,
                    stuNeedQuestionIdMap?.keys,
                    isNoProofreadWork,
                    info.stem.questionId,
                    proofMap
                )
            }

            else -> {
                getStatisticsByOther(
                    info,
                    stuNeedQuestionIdMap,
                    isNoProofreadWork,
                    proofMap
                )
            }
        }
    }

    /**
     * Returns a one-element list covering the whole question. The total is the number of student
     * ids, so students without a proof, with an unknown status or with a hidden wrong answer stay
     * in the total but in no set, and the log reports that remainder as unanswered. For example 5
     * students with 2 right, 1 wrong, 1 unmarked and 1 missing proof give total 5, correct 2,
     * wrong 1, unmarked 1.
     */
    private fun getStatisticsByChoiceOrSubsection(
        systemType: Int,
        studentWorkIds: Set<String>?,
        isNoProofreadWork: Boolean,
        questionId: String,
        map: Map<String, ResultV1>?
    ): List<IQuestionStatistics> {
        val totalCount = studentWorkIds?.size ?: 0
        val unmark = mutableSetOf<String>()
        val correctSet = mutableSetOf<String>()
        val wrong = mutableSetOf<String>()

        studentWorkIds?.forEach {
            // The stored index is always 0 here, so each student has a single proof for this
            // question.
            val proofKey = MergeUtils.getKeyByProof(it, questionId, 0, 2)
            val proof = map?.get(proofKey)
            if (proof == null) {
                LogUtils.e(TAG, "getStatisticsByChoiceOrSubsection 出现了数据库中没有记录的数据，proofKey==>$proofKey")
                return@forEach
            }
            // Without proofreading the teacher's mark decides: 0 is unmarked, 1 correct, 2 or 3
            // wrong; with proofreading the judge result is used instead.
            if (isNoProofreadWork) {
                when (proof.teacherProof) {
                    0 -> {
                        unmark.add(it)
                    }

                    1 -> {
                        correctSet.add(it)
                    }

                    2, 3 -> {
                        // A wrong mark counts unless isDone() is exactly false and the proofread
                        // result did not change; type 10 counts it as wrong even then, while other
                        // types leave the student out of every set.
                        if (proof.isDone() != false || proof.isProofreadResultChanged) {
                            wrong.add(it)
                        } else if (systemType == 10) {
                            wrong.add(it)
                        } else {
                            // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                        }
                    }

                    else -> {
                        LogUtils.e(TAG, "出现了没有无校对状态的数据")
                    }
                }

            } else {
                // A HALF result falls in the same branch as ERROR, so partly right answers count
                // as wrong.
                when (proof.getJudgeResult()) {
                    JudgeResult.RIGHT -> {
                        correctSet.add(it)
                    }

                    JudgeResult.HALF,
                    JudgeResult.ERROR -> {
                        if (proof.isDone() != false || proof.isProofreadResultChanged) {
                            wrong.add(it)
                        } else if (systemType == 10) {
                            wrong.add(it)
                        } else {
                            // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                        }
                    }

                    // A missing judgement in proofread work is logged but still counted as
                    // unmarked, so the student is not lost from the tally.
                    JudgeResult.NONE -> {
                        LogUtils.e(TAG, "有校对的作业不应该出现为校对的状态")
                        unmark.add(it)
                    }

                    else -> {
                        LogUtils.e(TAG, "出现了没有校对状态的数据")
                    }
                }
            }
        }
        val correctCount = correctSet.size
        val wrongCount = wrong.size
        val unmarkCount = unmark.size

        LogUtils.d(
            TAG,
            "总批统计-选择或断句题，totalCount【$totalCount】 != 对【$correctCount】 + 错【$wrongCount】" +
                    " + 未批【$unmarkCount】 + 未答【${totalCount - correctCount - wrongCount - unmarkCount}】"
        )
        // Positions after the wrong count are zero here; only the revision tally fills them.
        val data = QuestionStatistics(
            totalCount,
            unmarkCount,
            correctCount,
            wrongCount,
            0,
            0,
            0
        )
        return mutableListOf(data)
    }

    /**
     * Per-slot tally without the filter. Slots come from info.answers sorted by index, and each
     * slot gets fresh sets and its own size counter, so a student is counted once in each slot
     * they take. Returns null when the question has no answer slots.
     */
    private fun getStatisticsByOther(
        info: IQuestionInfo,
        stuDataIndexMap: Map<String, Map<Int, Int>?>?,
        isNoProofreadWork: Boolean,
        map: Map<String, ResultV1>?
    ): List<IQuestionStatistics>? {
        val qDatas = info.answers
        if (qDatas.isEmpty()) {
            return null
        }
        val questionId = info.stem.questionId
        val sortedDatas = qDatas.sortedBy { it.index }
        val datas = mutableListOf<IQuestionStatistics>()
        sortedDatas.forEach { qdata ->
            val dataIndex = qdata.index
            val unmark = mutableSetOf<String>()
            val correctSet = mutableSetOf<String>()
            val wrong = mutableSetOf<String>()
            var size = 0
            stuDataIndexMap?.forEach {
                val studentId = it.key
                val stuIndexMap = it.value
                // A non-empty index map that lacks this slot means the student does not take it,
                // so they are skipped before size is raised; a null or empty map means every slot
                // applies. Example for slot 1: {0:0,1:3} gives stored index 3, null gives 1, and
                // {0:0} is skipped.
                if (!stuIndexMap.isNullOrEmpty()) {
                    if (!stuIndexMap.containsKey(dataIndex)) {
                        return@forEach
                    }
                }
                // Size grows before the proof lookup, so students with no stored proof still count
                // in the total and show up as unanswered in the log.
                size++
                val dbIndex = stuIndexMap?.get(dataIndex) ?: dataIndex

                val proofKey = MergeUtils.getKeyByProof(
                    studentId,
                    questionId,
                    dbIndex,
                    2
                )
                val proof = map?.get(proofKey)
                if (proof == null) {
                    LogUtils.e(TAG, "getStatisticsByOther 出现了数据库中没有记录的数据，proofKey==>$proofKey")
                    return@forEach
                }
                if (isNoProofreadWork) {
                    when (proof.teacherProof) {
                        0 -> {
                            unmark.add(studentId)
                        }

                        1 -> {
                            correctSet.add(studentId)
                        }

                        2, 3 -> {
                            // Unlike the whole-question path there is no type exception here: a
                            // wrong mark with isDone() false and an unchanged proofread result
                            // leaves the student out of every set.
                            if (proof.isDone() != false || proof.isProofreadResultChanged) {
                                wrong.add(studentId)
                            } else {
                                // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                            }
                        }

                        else -> {
                            LogUtils.e(TAG, "出现了没有无校对状态的数据")
                        }
                    }

                } else {
                    // Same judge-result mapping as the whole-question path: RIGHT is correct, HALF
                    // and ERROR are wrong, NONE is unmarked.
                    when (proof.getJudgeResult()) {
                        JudgeResult.RIGHT -> {
                            correctSet.add(studentId)
                        }

                        JudgeResult.HALF,
                        JudgeResult.ERROR -> {
                            if (proof.isDone() != false || proof.isProofreadResultChanged) {
                                wrong.add(studentId)
                            } else {
                                // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                            }
                        }

                        JudgeResult.NONE -> {
                            LogUtils.e(TAG, "有校对的作业不应该出现为校对的状态")
                            unmark.add(studentId)
                        }

                        else -> {
                            LogUtils.e(TAG, "出现了没有校对状态的数据")
                        }
                    }
                }
            }
            val correctCount = correctSet.size
            val wrongCount = wrong.size
            val unmarkCount = unmark.size

            LogUtils.d(
                TAG,
                "总批统计   totalCount【$size】 != 对【$correctCount】 + 错【$wrongCount】" +
                        " + 未批【$unmarkCount】 + 未答【${size - correctCount - wrongCount - unmarkCount}】"
            )
            // One tally is added per slot in ascending slot order, so a list position follows the
            // sorted answers, not the raw index values.
            val item = QuestionStatistics(
                size,
                unmarkCount,
                correctCount,
                wrongCount,
                0,
                0,
                0
            )
            datas.add(item)
        }
        return datas
    }

    /**
     * Per-slot tally where isCorrect decides who enters each slot's total. With the flag false,
     * every student who takes the slot counts, including those with no proof. With the flag true,
     * students with no proof and students whose proof.isCorrect is not true are left out of the
     * total entirely.
     */
    private fun getStatisticsByOther(
        info: IQuestionInfo,
        stuDataIndexMap: Map<String, Map<Int, Int>?>?,
        isNoProofreadWork: Boolean,
        map: Map<String, ResultV1>?,
        isCorrect: Boolean
    ): List<IQuestionStatistics>? {
        val qDatas = info.answers
        if (qDatas.isEmpty()) {
            return null
        }
        val questionId = info.stem.questionId
        val sortedDatas = qDatas.sortedBy { it.index }
        val datas = mutableListOf<IQuestionStatistics>()
        sortedDatas.forEach { qdata ->
            val dataIndex = qdata.index
            val unmark = mutableSetOf<String>()
            val correctSet = mutableSetOf<String>()
            val wrong = mutableSetOf<String>()
            var size = 0
            stuDataIndexMap?.forEach {
                val studentId = it.key
                val stuIndexMap = it.value
                if (!stuIndexMap.isNullOrEmpty()) {
                    if (!stuIndexMap.containsKey(dataIndex)) {
                        return@forEach
                    }
                }
                val dbIndex = stuIndexMap?.get(dataIndex) ?: dataIndex

                val proofKey = MergeUtils.getKeyByProof(
                    studentId,
                    questionId,
                    dbIndex,
                    2
                )
                val proof = map?.get(proofKey)
                if (proof == null) {
                    // A missing proof still raises the total, but only when the filter is off.
                    if (!isCorrect) {
                        size++
                    }
                    LogUtils.e(TAG, "getStatisticsByOther 出现了数据库中没有记录的数据，proofKey==>$proofKey")
                    return@forEach
                }
                // Example on one slot with three students, one with no proof, one whose proof has
                // isCorrect false and one with isCorrect true and RIGHT: with the filter on, size
                // is 1 and correct is 1. With it off, size is 3, the missing-proof student is in
                // no set, and the second student is sorted by their own mark.
                if (isCorrect) {
                    if (proof.isCorrect != isCorrect) {
                        return@forEach
                    }
                }
                // Size is raised only after both the missing-proof and filter checks. The total
                // therefore covers the students classified here, plus any hidden or unknown-status
                // ones.
                size++
                if (isNoProofreadWork) {
                    when (proof.teacherProof) {
                        0 -> {
                            unmark.add(studentId)
                        }

                        1 -> {
                            correctSet.add(studentId)
                        }

                        2, 3 -> {
                            if (proof.isDone() != false || proof.isProofreadResultChanged) {
                                wrong.add(studentId)
                            } else {
                                // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                            }
                        }

                        else -> {
                            LogUtils.e(TAG, "出现了没有无校对状态的数据")
                        }
                    }

                } else {
                    when (proof.getJudgeResult()) {
                        JudgeResult.RIGHT -> {
                            correctSet.add(studentId)
                        }

                        JudgeResult.HALF,
                        JudgeResult.ERROR -> {
                            if (proof.isDone() != false || proof.isProofreadResultChanged) {
                                wrong.add(studentId)
                            } else {
                                // 啥都不是，隐藏订正的作业，这样的数据隐藏了，不显示
                            }
                        }

                        JudgeResult.NONE -> {
                            LogUtils.e(TAG, "有校对的作业不应该出现为校对的状态")
                            unmark.add(studentId)
                        }

                        else -> {
                            LogUtils.e(TAG, "出现了没有校对状态的数据")
                        }
                    }
                }
            }
            val correctCount = correctSet.size
            val wrongCount = wrong.size
            val unmarkCount = unmark.size

            LogUtils.d(
                TAG,
                "总批统计   totalCount【$size】 != 对【$correctCount】 + 错【$wrongCount】" +
                        " + 未批【$unmarkCount】 + 未答【${size - correctCount - wrongCount - unmarkCount}】"
            )
            // The remainder, size minus the three counts, covers hidden wrong answers, unknown
            // statuses and, when the filter is off, missing proofs.
            val item = QuestionStatistics(
                size,
                unmarkCount,
                correctCount,
                wrongCount,
                0,
                0,
                0
            )
            datas.add(item)
        }
        return datas
    }
}
