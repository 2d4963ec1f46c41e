/*
 * Reconciles locally stored blank and topic state (IEmptyData, ITopicData) with queued result
 * objects (ResultV1, TopicV1) and builds the string keys that pair them. The list-level methods
 * index the results in a HashMap by a composite key, look up each local item, and hand each pair
 * to a single-item merge. A single-item merge either changes the matched result in place or builds
 * a new ResultV1, and the list method appends that new result only when the list is mutable at
 * runtime. getMergeProofMap runs the proof merge first, so its index also holds the appended
 * results.
 */
package com.xh.acldtch.module.work.v4.utils

import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.TopicV1
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.ITopicData
import com.pribelio.widget.question.bean.EmptyDataBean

/**
 * @desc 合并题库对象
 */
object MergeUtils {
    private val tag = MergeUtils::class.java.simpleName

    /**
     * 合并 ResultV1 的校对结果，返回为空，说明不需要进行新增数据操作，
     * @param emptyData 题目空数据，用于查询本地校对结果
     * @param result    题目实际对象，数据进行更新
     * @return 返回 result 说明需要进行新增数据操作
     */
    fun mergeProof(emptyData: IEmptyData?, result: ResultV1?): ResultV1? {
        // With local data but no queued result, a fresh ResultV1 is built from the local data and
        // returned so the caller appends it.
        if (emptyData != null && result == null) {
            //说明队列中只存在本地的空数据，还未进行任何的数据同步，应该生成一个空数据结果同步给老师。
            return getNewResultByEmpty(emptyData)
        }
        if (result != null && emptyData != null) {
            // Both sides must have area 2; any other area pairing leaves result unchanged and
            // returns null.
            if (emptyData.area == 2 && result.area == 2) {
                val tchProve = emptyData.tchProof
                if (tchProve == null){
                    LogUtils.w(tag,"tchProof is NULL，但进行数据查询的时候一定不会出现NULL，请检查代码")
                }else{
                    // Values 1, 2 and 3 are copied and marked as changed; 0 leaves teacherProof as
                    // it was, and any other value is only logged.
                    when (tchProve) {
                        1 -> {
                            result.teacherProof = 1
                            result.proofreadResultChanged = true
                        }
                        2 -> {
                            result.teacherProof = 2
                            result.proofreadResultChanged = true
                        }
                        3->{
                            result.teacherProof = 3
                            result.proofreadResultChanged = true
                        }
                        0 -> {
                            //不做任何处理，仅记录日志
                            LogUtils.e(tag,"查询本地的校对状态，发现值为 $tchProve")
                        }
                        else -> {
                            LogUtils.e(tag, "tchProof 为非法值，请检查代码")
                        }
                    }
                    // Write scores are copied for every non-null tchProof, including 0 and
                    // out-of-range values; a null tchProof skips them.
                    result.writeScore = emptyData.writeScore
                    result.writeScoreText = emptyData.writeScoreText
                }
                // lastTopicScore is copied only when the concrete type is EmptyDataBean, whether
                // or not tchProof was null.
                if (emptyData is EmptyDataBean) {
                    result.lastTopicScore = emptyData.getLastTopicScore()
                }
                // Null here means the matched result, already in the queue, was updated in place
                // and must not be appended again.
                return null
            } else {
                LogUtils.d(tag, "不进行合并操作，emptyData or result 的 area 不是回答区")
                return null
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，emptyData or result is null")
            return null
        }
    }

    /**
     * 合并 ResultV1 的订正结果，如果有空数据，不管是合并结果还是新增结果都作为 ResultV1 返回
     * @param emptyData 题目空数据，用于查询本地订正结果
     * @param result    题目实际对象，数据进行更新
     * @return 不为空的情况表示有空数据，且有校对结果，不管 result 为空还是不为空，都是将校对结果的属性合并到 ResultV1 中，返回 ResultV1
     */
    fun mergeRevise(emptyData: IEmptyData?, result: ResultV1?): ResultV1? {
        if (emptyData != null && result == null) {
            //说明队列中只存在本地的空数据，还未进行任何的数据同步，应该生成一个空数据结果同步给老师。
            return getNewResultByEmpty(emptyData)
        }
        if (result != null && emptyData != null) {
            // On success the same result instance is returned, not a copy; mergeReviseEmpty relies
            // on that identity to avoid adding it twice.
            return if (emptyData.area == 2 && result.area == 2) {
                // A null local flag clears the queued flag to false rather than leaving it
                // unchanged.
                result.isTchRestRevise = emptyData.isRestRevise ?: false
                result.localRestRevise =  emptyData.isLocalRevise ?: false
                result
            } else {
                LogUtils.d(tag, "不进行合并操作，emptyData or result 的 area 不是回答区")
                null
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，emptyData or result is null")
        }
        return null
    }

    /**
     * Builds a result that carries every field the two public single-item merges would set.
     */
    private fun getNewResultByEmpty(empty: IEmptyData): ResultV1 {
        val r = ResultV1()
        r.studentWorkId = empty.studentWorkId
        r.topicId = empty.questionId
        r.questionWidgetArea = empty.area
        r.num = empty.emptyIndex
        // With a null tchProof both proof fields default to 2; studentProof is also taken from
        // tchProof.
        r.teacherProof = empty.tchProof ?: 2
        r.studentProof = empty.tchProof ?: 2
        // Flagged as changed so the new entry counts as modified, like those merged in place.
        r.proofreadResultChanged = true
        r.writeScoreText = empty.writeScoreText
        r.writeScore = empty.writeScore
        r.isTchRestRevise = empty.isRestRevise ?: false
        r.localRestRevise =  empty.isLocalRevise ?: false
        return r
    }

    /**
     * 合并 TopicV1 的订正结果，topicData 里面的数据是用来更新
     * @param topicData 题目数据，用于查询本地订正结果
     * @param topic 题目实际对象，数据进行更新
     *
     */
    private fun mergeRevise(topicData: ITopicData?, topic: TopicV1?) {
        if (topic != null && topicData != null) {
            // Only reviseState 2 sets resetRevise; no branch ever clears it back to false.
            if (topicData.reviseState == 2) {
                topic.resetRevise = true
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，topicData or topic is null")
        }
    }

    /**
     * 合并 ResultV1 的校对结果，以 empty 为主，如果能找到 ResultV1，进行部分属性合并，如果不能找到，就作为新增数据
     * @param emptyDataList 本地数据，真实校对的代表
     * @param results       队列数据
     */
    fun mergeProof(results: List<ResultV1>?, emptyDataList: List<IEmptyData>?) {
        if (emptyDataList != null && results != null) {
            //将 result 队列全部插入以key为key的map
            val hashMap = HashMap<String, ResultV1>()
            for (it in results) {
                // The key uses the result's own area; with duplicate keys the later result wins
                // the map slot.
                val key = getKeyByProof(it.studentWorkId, it.getQuestionId(), it.num, it.area)
                hashMap[key] = it
            }
            for (it in emptyDataList) {
                if (it.area == 2) {
                    // The literal 2 matches the area filter above, so only area-2 results can be
                    // found.
                    val key = getKeyByProof(it.studentWorkId, it.questionId, it.emptyIndex, 2)
                    val merge = mergeProof(it, hashMap[key])
                    // If results is not a MutableList, a newly built result is dropped without any
                    // log. Appended results are not put into hashMap, so two local entries with
                    // the same key each create their own result.
                    if (merge != null && results is MutableList<ResultV1>) {
                        (results as MutableList<ResultV1>).add(merge)
                    }
                }
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，emptyData or result is null")
        }
    }

    fun mergeReviseEmpty(results: List<ResultV1>?, emptyDataList: List<IEmptyData>?) {
        if (emptyDataList != null && results != null) {
            //将 result 队列全部插入以key为key的map
            val hashMap = HashMap<String, ResultV1>()
            for (it in results) {
                val key = getKeyByProof(it.studentWorkId, it.getQuestionId(), it.num, it.area)
                hashMap[key] = it
            }
            for (it in emptyDataList) {
                if (it.area == 2) {
                    val key = getKeyByProof(it.studentWorkId, it.questionId, it.emptyIndex, 2)
                    val merge = mergeRevise(it, hashMap[key])
                    // The identity check separates a new result, which is appended, from the
                    // matched instance that was updated in place.
                    if (merge != null && merge !== hashMap[key] && results is MutableList<ResultV1>) {
                        (results as MutableList<ResultV1>).add(merge)
                    }
                }
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，emptyData or result is null")
        }
    }

    /**
     * 获取校对队列的HashMap
     */
    fun getMergeProofMap(results: List<ResultV1>?, emptyDataList: List<IEmptyData>?):Map<String, ResultV1>? {
        // This mutates results first, so the empty check and the map below include entries the
        // merge appended.
        mergeProof(results, emptyDataList)
        if (results.isNullOrEmpty()) {
            return null
        }
        //将 result 队列全部插入以key为key的map
        val hashMap = HashMap<String, ResultV1>(results.size)
        for (it in results) {
            val key = getKeyByProof(it.studentWorkId, it.getQuestionId(), it.num, it.area)
            hashMap[key] = it
        }
        return hashMap
    }

    /**
     * 合并 TopicV1 的订正结果，以 topicDataList 为主，如果能找到 topic，进行部分属性合并
     * @param topicDataList 本地数据，需要更新的数据
     * @param results        提供数据
     */
    fun mergeRevise(topicDataList: List<ITopicData>?, results: List<TopicV1>?) {
        if (topicDataList != null && results != null) {
            //将 result 队列全部插入以key为key的map
            val hashMap = HashMap<String, TopicV1>()
            for (it in results) {
                // Each topic is keyed by student work id and topic id; a duplicate topic replaces
                // the earlier one.
                val key = getKeyByTopic(it.studentWorkId, it.topicId)
                hashMap[key] = it
            }
            for (it in topicDataList) {
                val key = getKeyByTopic(it.studentWorkId, it.questionId)
                // A missing match passes null and is only logged by the private overload.
                mergeRevise(it, hashMap[key])
            }
        } else {
            LogUtils.d(tag, "不进行合并操作，topicDataList or results is null")
        }
    }

    /**
     * 由学生作业id、题目id、空题序号、区域共同组成结果 key
     */
    fun getKeyByProof(
        studentWorkId: String?,
        questionId: String?,
        emptyIndex: Int,
        area: Int
    ): String {
        // For example, work "w1", question "q9", blank 3 and area 2 give "w1_q9_3_2"; a null id
        // renders as "null".
        return "${studentWorkId}_${questionId}_${emptyIndex}_${area}"
    }


    fun convertHandwriting(list: Collection<IHandwriting>?): Map<String, IHandwriting>? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val map = LinkedHashMap<String, IHandwriting>()
        // LinkedHashMap keeps the input order; a later duplicate key replaces the value but keeps
        // the first position.
        list.forEach {
            val key = getKeyByHandwriting(it.workKey, it.questionId, it.emptyIndex, it.area, it.handwritingType)
            map[key] = it
        }
        return map
    }

    fun getKeyByHandwriting(
        workKey: String?,
        questionId: String?,
        emptyIndex: Int,
        area: Int,
        handwritingType: Int
    ): String {
        // Area comes before emptyIndex here, the reverse of getKeyByProof, so the two key kinds
        // never match each other.
        return "${workKey}_${questionId}_${area}_${emptyIndex}_$handwritingType"
    }

    /**
     * 由学生作业id、题目id共同组成结果 key
     */
    private fun getKeyByTopic(studentWorkId: String?, topicId: String?): String {
        // With only two parts, every blank and area of one topic shares this key.
        return "${studentWorkId}_${topicId}"
    }
}
