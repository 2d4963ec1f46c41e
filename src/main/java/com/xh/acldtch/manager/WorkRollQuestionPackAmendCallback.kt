/*
 * Takes a map from original question IDs to corrected IDs and decides which IDs to fetch, then
 * fetches them through WorkRollPackageManager.getQuestionByIds and turns the result into list
 * data. The first callback changes entityMap and tags in place by moving entries under corrected
 * keys and adding default entries. Its inner callback then removes children of corrected parents
 * from filterTopics, walks the remaining topics in order, builds ItemEntity rows and flags, and
 * passes a WorkRollDataBean with those same mutated maps to callback. The second callback only
 * collects IDs to fetch and per-question optional attributes, then hands off to
 * WorkRollQuestionPackAmendDetailCallback.
 */
package com.xh.acldtch.manager

import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.BookIdCategoryIdEntity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.WorkRollDataBean
import com.xh.acldtch.bean.WorkRollTopicBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.bean.JoinSourceBean
import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollCustomAttribute

/**
 * 题目纠正后的组卷回调
 *      1、先为所有返回的 questionId 在 [entityMap] 中写入默认值
 *      2、如果 newQuestionIdAmend 有值，则用新的 questionId 替换 [entityMap] 和 [tags] 中原始的 key
 */
class WorkRollQuestionPackAmendCallback(
    private val topics: MutableList<WorkRollTopicBean>?,
    //原始的 topicId，没有题目被纠正时直接加载
    private val topicIds: MutableSet<String>,
    private val entityMap: MutableMap<String, BookIdCategoryIdEntity>,
    private val tags: MutableMap<String, Int>,
    private val joinSourceMap: MutableMap<String, JoinSourceBean>,
    private val callback: RequestCallback<WorkRollDataBean>?,
    // 纠正补齐之前原始的 topicId，用于筛选大题的子项
    private val orgTopicIds: MutableSet<String>,
) : RequestCallback<Map<String, String>>() {
    /**
     * Works in two phases: it first picks the IDs to fetch and records corrections in newIdMap,
     * then the callback given to getQuestionByIds builds rows. When the amend map is null or
     * empty, topicIds is fetched unchanged and newIdMap stays empty, so every topic later takes
     * the uncorrected branch.
     */
    override fun onSuccess(newQuestionIdAmend: Map<String, String>?) {
        //整理出需要真正需要加载题目信息的 topicId
        val newTopicIds: MutableSet<String> = LinkedHashSet()
        // Holds original to corrected ID pairs only for topics without a parent whose correction
        // is not blank. The second phase uses it both to drop children of corrected parents and to
        // pick which fetched question a topic shows.
        val newIdMap: MutableMap<String?, String?> = LinkedHashMap()
        //预算过滤，过滤掉不必要的
        val filterTopics = WorkRollPackageManager.checkFilterTopics(topics, newQuestionIdAmend)
        if (newQuestionIdAmend.isNullOrEmpty()) {//中台没返回有题目被纠正，则加载原始 topicId
            newTopicIds.addAll(topicIds)
        } else {
            // Title rows are skipped because they carry no question to fetch; a null filterTopics
            // leaves newTopicIds empty in this branch.
            filterTopics?.filter { it.isTitle != 1 }?.forEach {
                //原始 大题、小题 ID
                val questionId = it.questionId
                val parentQuestionId = it.parentQuestionId
                //被纠正后ID
                val newQuestionId = newQuestionIdAmend[questionId]
                //如果没有大题
                if (!TopicUtils.haveParentId(parentQuestionId)) {
                    // A blank corrected ID counts as no correction, so the original ID is fetched.
                    if (newQuestionId.isNullOrBlank()) {//纠正ID为空，则沿用原始小题ID
                        newTopicIds.add(questionId)
                    } else {//纠正了ID，则沿用新的小题ID
                        newTopicIds.add(newQuestionId)
                        //如果被成功纠正了，则要修正对应的 entityMap 和 tags 的key值
                        newIdMap[questionId] = newQuestionId
                        val value = entityMap[questionId]
                        if (value != null) {
                            entityMap.remove(questionId)
                            entityMap[newQuestionId] = value
                        }
                        val tagValue = tags[questionId]
                        if (tagValue != null) {
                            tags.remove(questionId)
                            tags[newQuestionId] = tagValue
                        }
                    }
                } else {//如果是大题下的小题
                    // For a child only the parent's correction is checked; the child's own entry
                    // in the amend map is ignored. A corrected parent is fetched through its own
                    // entry in the list, if it has one.
                    if (newQuestionIdAmend[parentQuestionId].isNullOrBlank()) {//如果大题被纠正了，则直接跳过，加载的时候直接走大题流程，如果没被纠正，则保留小题ID
                        newTopicIds.add(questionId)
                    } else {
                        LogUtils.i(
                            "WorkRollPackageManager", "大题被纠正了，小题不再获取题目信息"
                        )
                    }
                }
            }
        }
        // Failures of this fetch go straight to callback.callbackFail through onFail below.
        WorkRollPackageManager.getQuestionByIds(newTopicIds, object : RequestCallback<List<QuestionBean?>?>() {
            override fun onSuccess(result: List<QuestionBean?>?) {
                //questionId 对应的题目
                val questionHashMap: MutableMap<String?, QuestionBean> = LinkedHashMap()
                //已使用过的题目ID
                val usedQuestionIds: MutableList<String> = ArrayList()
                // -------------------- 处理题目回填 -----------------------
                if (result != null) {
                    // Each returned question and each of its children records its used flag and
                    // gets a default entity holding its own score, but only where no entity exists
                    // yet, so entities supplied by the caller or moved above keep their values.
                    result.forEach {
                        it?.questionId?.let { te ->
                            if (it.used) {
                                usedQuestionIds.add(te)
                            }
                            questionHashMap[te] = it
                            //写入默认值
                            if (entityMap[te] == null) {
                                entityMap[te] = BookIdCategoryIdEntity(
                                    "", "", 0
                                ).apply {
                                    this.score = it.score
                                }
                            }
                        }
                        // A child's default tag is its index in the parent's child list, written
                        // only when no tag is set.
                        it?.child?.forEachIndexed { index, childQ ->
                            //额外处理序号的key值
                            childQ.questionId?.let { te ->
                                if (childQ.used) {
                                    usedQuestionIds.add(te)
                                }
                                //写入默认值
                                if (entityMap[te] == null) {
                                    entityMap[te] = BookIdCategoryIdEntity(
                                        "", "", 0
                                    ).apply {
                                        this.score = childQ.score
                                    }
                                }
                                //写入tags, 子题在大题中的序号
                                if (tags[te] == null) {
                                    tags[te] = index
                                }
                            }
                        }
                    }
                }
                // These flags are read only when the result bean is built; hasError turns on the
                // error message but never stops building the list.
                val items: MutableList<ItemEntity> = ArrayList()
                var listenErrorTest = false
                var isAllAutoCheck = true// 是否都是客观题（不包含主观、口语题）
                var hasError = false
                if (filterTopics != null) {
                    // Removes child topics whose parent was corrected, using original parent IDs
                    // as keys of newIdMap. Walking from the end keeps removeAt from shifting
                    // entries not yet visited.
                    run {
                        //倒序遍历，移除时不影响前面的索引
                        var index = filterTopics.size - 1
                        while (index >= 0) {
                            val bean = filterTopics[index]
                            if (bean.isTitle != 1) {
                                val parentQuestionId = bean.parentQuestionId
                                if (TopicUtils.haveParentId(parentQuestionId)) {
                                    val newQuestionId = newIdMap[parentQuestionId]
                                    //大题被纠正了，则移除它的小题
                                    if (!newQuestionId.isNullOrBlank()) {
                                        filterTopics.removeAt(index)
                                    }
                                }
                            }
                            index--
                        }
                    }
                    var index = 0
                    // Read after the removals above, so the bounds match the shortened list.
                    val size = filterTopics.size - 1
                    while (index <= size) {
                        val contentsBean = filterTopics[index]
                        if (contentsBean.isTitle == 1) {
                            // Title rows take their tag by titleText and default to 0.
                            val integer = tags[contentsBean.titleText] ?: 0
                            items.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE, contentsBean.titleText, integer))
                        } else {
                            //原始 questionId 经过 newIdMap 查出纠正后的ID
                            val questionId = contentsBean.questionId
                            val newQuestionId = newIdMap[questionId]
                            // True for every topic without a recorded correction, which includes
                            // all child topics, since only topics without a parent are put into
                            // newIdMap.
                            val isFrontOrgTopicId = newQuestionId.isNullOrBlank()
                            if (isFrontOrgTopicId) {
                                val value = questionHashMap[questionId]
                                if (value != null) {
                                    // The entity's optional flag is always copied, but score,
                                    // rules and answer scores are replaced only when the entity
                                    // score is above zero.
                                    if (entityMap.containsKey(questionId)) {
                                        val entity = entityMap[questionId]
                                        value.optional = entity?.isOptional ?: false
                                        val score = entity?.score
                                        if (score != null && score > 0) {
                                            value.score = score
                                            value.customScore = score
                                            value.calJson = entity?.calcRulesJson
                                            HomeworkSupport.convertScoreAndRules(value.systemType, value.score, entity?.calcRulesJson, value.answers)
                                        }
                                    }
                                    //小题
                                    if (!value.haveParentId()) {
                                        val integer = tags[questionId] ?: 0
                                        val childList = value.child
                                        if (!childList.isNullOrEmpty()) {
                                            //子项答案的序号，从后往前排
                                            var position = -1
                                            childList.forEach { childBean ->
                                                if (orgTopicIds.contains(childBean.questionId)) {
                                                    position += childBean.answers?.size ?: 0
                                                }
                                            }
                                            //倒序遍历，移除不在原始 topicId 中的子项
                                            var cIndex = childList.size - 1
                                            // Children whose ID is not in orgTopicIds are removed
                                            // from the fetched parent itself; children with a null
                                            // ID are kept. Walking backwards keeps the indices
                                            // valid.
                                            while (cIndex >= 0) {
                                                val childBean = childList[cIndex]
                                                val childQuestionId = childBean.questionId
                                                if (childQuestionId != null) {
                                                    if (!orgTopicIds.contains(childQuestionId)) {
                                                        childList.removeAt(cIndex)
                                                    } else {
                                                        val entity = entityMap[childQuestionId]
                                                        // A kept child with no entity gets no score, rules
                                                        // or answer positions, and its answers' share of
                                                        // positions is left unassigned.
                                                        if (entity != null) {
                                                            childBean.score = entity.score
                                                            childBean.customScore = entity.score
                                                            childBean.calJson = entity.calcRulesJson
                                                            childBean.optional = entity.isOptional
                                                            // Answers are numbered from last to first so the
                                                            // positions line up with the reverse walk over
                                                            // children.
                                                            var aIndex = (childBean.answers?.size ?: 0) - 1
                                                            while (aIndex >= 0) {
                                                                val answer = childBean.answers?.get(aIndex)
                                                                if (answer != null) {
                                                                    answer.position = position
                                                                    position--
                                                                }
                                                                aIndex--
                                                            }
                                                            HomeworkSupport.convertScoreAndRules(childBean.systemType, childBean.score, childBean.calJson, childBean.answers)
                                                        }
                                                    }
                                                }
                                                cIndex--
                                            }
                                        }
                                        if (usedQuestionIds.contains(value.questionId)) {
                                            value.used = true
                                        }
                                        // The row's integer is the tag stored for the original ID,
                                        // or 0.
                                        items.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, value, integer))
                                    }
                                    //有非 cwp 格式听力地址的题目
                                    if (!listenErrorTest && value.systemType == 9 && !TextUtils.isEmpty(value.listeningUrl)) {
                                        if (!value.listeningUrl.endsWith("cwp")) {
                                            listenErrorTest = true
                                        }
                                    }
                                    // One question that is not auto-checked clears the flag for
                                    // the whole list.
                                    if (isAllAutoCheck && !value.isAutoCheck) {
                                        isAllAutoCheck = false
                                    }
                                } else {
                                    // A topic whose question was not returned is dropped from the
                                    // rows and marks the result as erroneous.
                                    hasError = true
                                }
                            } else {
                                //此时question就要按照新的
                                val value = questionHashMap[newQuestionId]
                                val childList = value?.child
                                if (!childList.isNullOrEmpty()) {
                                    //----------------- 此处注意，全量补齐后，需要分数进行均值分配 ------------------
                                    val allScores = contentsBean.totalScores
                                    // 全量的json
                                    val fullCalRuleJson = HomeworkSupport.getCalRulesJsonString(allScores, contentsBean.calcRulesJson)
                                    val realChildList = ArrayList<QuestionBean>()
                                    // The split uses the size of realChildList, which
                                    // WorkRollPackageManager.loadChild fills from childList, not
                                    // the size of childList itself.
                                    WorkRollPackageManager.loadChild(childList, realChildList)
                                    val childSize = realChildList.size
                                    val singleScores = allScores / childSize
                                    val lastIndex = childSize - 1
                                    realChildList.forEachIndexed { cIndex, childBean ->
                                        if (entityMap.containsKey(childBean.questionId)) {
                                            val entity = entityMap[childBean.questionId]
                                            childBean.optional = entity?.isOptional ?: false
                                        }
                                        //计算每小题分数和规则，最后一题补齐余下的分数
                                        val calculateScore = if (cIndex == lastIndex) {//最后一题
                                            // The last child takes what is left after the others;
                                            // if the scores are integers, 10 over 3 children gives
                                            // 3, 3 and 4.
                                            allScores - singleScores * lastIndex
                                        } else {//普通小题
                                            singleScores
                                        }
                                        // Every child shares the full rules JSON built from the
                                        // topic's total score and rules.
                                        HomeworkSupport.convertScoreAndRules(childBean.systemType, calculateScore, fullCalRuleJson, childBean.answers)
                                    }
                                    if (entityMap.containsKey(value?.questionId)) {
                                        val entity = entityMap[value?.questionId]
                                        value?.optional = entity?.isOptional ?: false
                                    }
                                    // The tag was moved to the corrected ID above.
                                    val integer = tags[newQuestionId ?: questionId] ?: 0
                                    if (usedQuestionIds.contains(value?.questionId)) {
                                        value?.used = true
                                    }
                                    // value cannot be null here, because a non-empty childList was
                                    // read from it.
                                    items.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, value, integer))
                                } else if (value != null) {
                                    if (entityMap.containsKey(value.questionId)) {
                                        val entity = entityMap[value.questionId]
                                        val score = entity?.score
                                        if (score != null && score > 0) {
                                            value.score = score
                                            value.customScore = score
                                        }
                                        value.optional = entity?.isOptional ?: false
                                    }
                                    //小题
                                    if (!value.haveParentId()) {
                                        // The tag was moved to the corrected ID in the first
                                        // phase, so this looks it up there.
                                        val integer = tags[newQuestionId ?: questionId] ?: 0
                                        if (usedQuestionIds.contains(value.questionId)) {
                                            value.used = true
                                        }
                                        items.add(ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, value, integer))
                                    }
                                    //有非 cwp 格式听力地址的题目
                                    if (!listenErrorTest && value.systemType == 9 && !TextUtils.isEmpty(value.listeningUrl)) {
                                        if (!value.listeningUrl.endsWith("cwp")) {
                                            listenErrorTest = true
                                        }
                                    }
                                    if (isAllAutoCheck && !value.isAutoCheck) {
                                        isAllAutoCheck = false
                                    }
                                } else {
                                    // The corrected question was not returned, so no row is added
                                    // and the error message is set.
                                    hasError = true
                                }
                            }
                        }
                        index++
                    }
                }
                val bean = WorkRollDataBean()
                bean.entities = items
                //是否有听力题
                bean.isListenQuestion = listenErrorTest
                //是否客观题
                bean.isAllAutoCheck = isAllAutoCheck
                // This is the same map given to the constructor, now holding moved keys and
                // default entries.
                bean.entityMap = entityMap
                bean.joinSourceMap = joinSourceMap
                // The message is empty unless some topic's question was missing from the fetch
                // result.
                callback?.callbackSuccess(bean, if (hasError) "题目信息有误，请联系明远老师" else "")
            }

            // Passed on unchanged, so the caller sees the fetch failure itself.
            override fun onFail(errNo: Int, errMsg: String?, errInfo: String?, originMsg: String?) {
                callback?.callbackFail(errNo, errMsg, errInfo, originMsg)
            }
        })
    }
}

/**
 * Chooses question IDs to fetch in the same way as the callback above, but does not touch entity
 * or tag maps. Instead it records each topic's optional flag by original question ID and leaves
 * building the result to WorkRollQuestionPackAmendDetailCallback.
 */
class WorkRollQuestionPackAmendTopicCallback(
    private val topics: MutableList<WorkRollTopicBean>,
    private val topicIds: MutableSet<String>,
    private val contentBean: WorkRollContentBean,
    private val callback: RequestCallback<WorkTopicDataBean>?
) : RequestCallback<Map<String, String>>() {

    override fun onSuccess(t: Map<String, String>?) {
        val questionIds: MutableSet<String> = mutableSetOf()
        val newQuestionIdAmend: MutableMap<String, String> = mutableMapOf()
        // Copied into a non-null map so the detail callback gets an empty map rather than null
        // when no corrections came back.
        t?.let { newQuestionIdAmend.putAll(it) }
        // 按题目 id 记录自定义属性
        val topicsAttrMap = mutableMapOf<String, WorkRollCustomAttribute>()
        val filterTopics = WorkRollPackageManager.checkFilterTopics(topics, t)
        //为空无需重新拉题直接做原题
        if (t.isNullOrEmpty()) {
            // A null or empty amend map means the original topicIds are fetched as they are.
            questionIds.addAll(topicIds)
        } else if (filterTopics != null) {
            val validTopics = filterTopics.filter {
                it.isTitle != 1
            }
            validTopics.forEach { item ->
                val questionId = item.questionId
                val parentId = item.parentQuestionId
                //调整 ID
                val modifyId = t[questionId]
                // Reuses an existing attribute, so repeated entries for one question share a
                // single object and the last entry's optional flag wins. Keys are always original
                // IDs, even for corrected questions and for children of corrected parents.
                val custom = topicsAttrMap[questionId] ?: WorkRollCustomAttribute(questionId)
                custom.optional = item.isOptional
                topicsAttrMap[questionId] = custom
                // As above, a topic without a parent is fetched by its corrected ID when one is
                // given and by its original ID otherwise.
                if (!TopicUtils.haveParentId(parentId)) {
                    //需要拉取
                    if (modifyId.isNullOrBlank()) {
                        questionIds.add(questionId)
                    } else {
                        questionIds.add(modifyId)
                    }
                } else {
                    //子题
                    if (t[parentId].isNullOrBlank()) {
                        // A child is fetched only while its parent has no correction; the child's
                        // own correction is not checked.
                        questionIds.add(questionId)//表示父题没重排
                    } else {
                        //小题所处大题发生调整
                        LogUtils.i(
                            "WorkRollPackageManager",
                            "大题被纠正了，小题不再获取题目信息"
                        )
                    }
                }

            }
        }

        // filterTopics may be null here; it is passed on together with the copied amend map and
        // the collected attributes.
        WorkRollPackageManager.getQuestionByIds(
            questionIds,
            WorkRollQuestionPackAmendDetailCallback(
                filterTopics,
                newQuestionIdAmend,
                contentBean,
                callback,
                topicsAttrMap
            )
        )
    }

}
