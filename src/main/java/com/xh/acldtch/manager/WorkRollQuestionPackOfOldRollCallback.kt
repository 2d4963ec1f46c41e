/*
 * Takes a map from original topic ids to corrected ids for an old paper, works out which question
 * ids to load, fetches them through WorkRollPackageManager.getQuestionByIds, and rebuilds the
 * paper as ItemEntity rows for callback. The constructor's entityMap and tags are shared, mutable
 * lookups keyed by question id. The first pass moves their entries from old ids to corrected ids,
 * and the fetch result adds entries for questions and children that lack one. A topic whose id was
 * corrected is replaced by the fetched question; if that question now has children, the old total
 * score is split across them, and the sub-questions of a corrected parent are dropped from both
 * the fetch and the topics list. Besides the rows, the result says whether a usable listening
 * question exists and whether every question is auto-checked, and a topic with no fetched data
 * still gives a result, but with an error message.
 */
package com.xh.acldtch.manager

import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.BookIdCategoryIdEntity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.bean.WorkRollDataBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.LogUtils

/**
 * 旧卷子的处理
 */
class WorkRollQuestionPackOfOldRollCallback(
    private val topics: MutableList<QuestionPoolContentInfo>?,
    private val topicIds: Set<String>,
    private val entityMap: MutableMap<String, BookIdCategoryIdEntity>,
    private val tags: MutableMap<String, Int>,
    private val callback: RequestCallback<WorkRollDataBean>?,
    private val orgTopicIds: Set<String>
) : RequestCallback<Map<String, String>>() {

    /**
     * Steps run in a fixed order. Ids are resolved and entityMap and tags are rekeyed here, before
     * the fetch, so every later lookup by a corrected id finds the moved entry.
     */
    override fun onSuccess(t: Map<String, String>?) {
        // Ids sent to getQuestionByIds. Because this is a set, a corrected id shared by two topics
        // is fetched once.
        val finalTopicIds: MutableSet<String> = mutableSetOf()
        // Maps an old top-level id to its corrected id. It is used later both to drop children of
        // corrected parents and to find the replacement question.
        val finalTopicIdMap: MutableMap<String, String> = mutableMapOf()
        if (t.isNullOrEmpty()) {
            // A null or empty correction map fetches topicIds as given, leaving finalTopicIdMap
            // empty so no topic is treated as corrected later.
            finalTopicIds.addAll(topicIds)
        } else {
            // Title rows carry no question and are skipped. If topics is null here, the fetch gets
            // an empty set.
            topics?.filter { it.isTitle != 1 }?.forEach {
                val topicId = it.questionId
                val parentTopicId = it.parentQuestionId
                val newTopicId = t[topicId]
                // Top-level topic: the corrected id is used when one is present, e.g. t = {"a" to
                // "b"} fetches "b" and records a to b.
                if (!TopicUtils.haveParentId(parentTopicId)) {
                    //没有父题
                    if (newTopicId.isNullOrBlank()) {
                        finalTopicIds.add(topicId)
                    } else {
                        finalTopicIds.add(newTopicId)
                        finalTopicIdMap[topicId] = newTopicId
                        //MAP更新--------------------------------------
                        val 知识点 = entityMap[topicId]
                        if (知识点 != null) {
                            entityMap.remove(topicId)
                            entityMap[newTopicId] = 知识点
                        }
                        val tag = tags[topicId]
                        if (tag != null) {
                            tags.remove(topicId)
                            tags[newTopicId] = tag
                        }
                        //--------------------------------------MAP更新
                    }
                } else {
                    //大题的小题
                    val newParentTopicId = t[parentTopicId]
                    // A sub-question keeps its own id only while its parent is uncorrected. A
                    // corrected parent is fetched as a whole, so its old children are left out
                    // here and removed from topics later.
                    if (newParentTopicId.isNullOrBlank()) {
                        finalTopicIds.add(topicId)
                    } else {
                        LogUtils.i("WorkRollPackageManager", "大题被纠正了，小题不再获取题目信息")
                    }
                }
            }
        }

        // Everything below runs in the fetch callback, and both the success and the failure of the
        // fetch are forwarded to callback.
        WorkRollPackageManager.getQuestionByIds(
            finalTopicIds,
            object : RequestCallback<List<QuestionBean?>>() {

                // Builds the rows from the fetched questions and makes exactly one callbackSuccess
                // call, either the error result or the normal one.
                override fun onSuccess(t: List<QuestionBean?>?) {
                    // Fetched questions by id, used to find each topic's data by its original or
                    // corrected id.
                    var topicMap: MutableMap<String?, QuestionBean?> = mutableMapOf()
                    t?.run {
                        forEach { question ->
                            val questionId = question?.questionId
                            if (questionId != null) {
                                topicMap[questionId] = question
                                //补充map
                                if (entityMap[questionId] == null) {
                                    val bookIdCategoryIdEntity =
                                        BookIdCategoryIdEntity("", "", 0)
                                    bookIdCategoryIdEntity.score = question!!.score
                                    entityMap[questionId] = bookIdCategoryIdEntity
                                }
                            }

                            // Children get the same fallback entry. Their tag defaults to their
                            // index in the child list, e.g. the third child gets 2, unless a tag
                            // already exists.
                            question?.child?.forEachIndexed { index, questionBean ->
                                val childQuestionId = questionBean?.questionId
                                if (childQuestionId != null) {
                                    //补充MAP
                                    if (entityMap[childQuestionId] == null) {
                                        val bookIdCategoryIdEntity =
                                            BookIdCategoryIdEntity("", "", 0)
                                        bookIdCategoryIdEntity.score = questionBean.score
                                        entityMap[childQuestionId] = bookIdCategoryIdEntity
                                    }
                                    if (tags[childQuestionId] == null) {
                                        tags[childQuestionId] = index
                                    }
                                }

                            }
                        }
                    }


                    // Rows handed to callback, in the order of topics.
                    val newTopics = mutableListOf<ItemEntity>()

                    val haveListen: Boolean
                    val haveAutoCheck: Boolean
                    // topics itself is edited below, so the caller's list loses the removed
                    // sub-questions.
                    if (topics != null) {

                        //如果是大题且大题的ID被纠正了，则需要将大题后面的小题都删除
                        for (index in topics.size - 1 downTo 0) {
                            val topic = topics[index]
                            if (topic.isTitle != 1) {
                                val parentQuestionId = topic.parentQuestionId
                                if (TopicUtils.haveParentId(parentQuestionId)) {
                                    val newParentTopicId = finalTopicIdMap[parentQuestionId]
                                    if (!newParentTopicId.isNullOrBlank()) {
                                        // Walking from the end keeps the indexes of items not yet
                                        // visited valid while removing. A child is removed when
                                        // its parent appears in finalTopicIdMap, matching the
                                        // children skipped in the first pass.
                                        topics.removeAt(index)
                                    }
                                }
                            }
                        }

                        // Becomes true once any question with systemType 9 has a non-empty
                        // listeningUrl not ending in "cwp".
                        var tempHaveListen = false
                        // Starts true and turns false at the first question whose isAutoCheck is
                        // false. With no such question checked, it stays true.
                        var tempHaveAutoCheck = true

                        // 题目数据缺失时标记
                        var hasExceptionTopic = false
                        // Title rows and question rows are added in list order. Each row carries
                        // its tag, or 0 when there is none.
                        topics.apply {
                            for (i in 0 until size) {
                            val topic = this[i]


                                if (topic.isTitle == 1) {
                                    // Title tags are looked up by stemContent rather than by a
                                    // question id.
                                    val integer = tags[topic.stemContent] ?: 0

                                        newTopics.add(
                                            ItemEntity(
                                                ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE,
                                                topic.stemContent,
                                                integer
                                            )
                                        )

                                } else {
                                    val topicId = topic.questionId
                                    // Non-blank only for a top-level topic whose id was corrected.
                                    // The value is the corrected id, used to pick the replacement
                                    // question.
                                    val newParentTopicId = finalTopicIdMap[topicId]
                                    // 原数据拆成了小题，则使用新的含有child的题目
                                    if (!newParentTopicId.isNullOrBlank()) {
                                        val questionBean = topicMap[newParentTopicId]
                                        val child = questionBean?.child
                                        // A corrected question that now has children: the old
                                        // topic's totalScores is split across those children.
                                        if (questionBean != null && !child.isNullOrEmpty()) {
                                            // The rules json is built from the topic's total and
                                            // the stored calcRulesJson only when entityMap has the
                                            // question; otherwise null goes to every child.
                                            val calJson =
                                                if (entityMap.containsKey(questionBean.questionId)) {
                                                    val entity = entityMap[questionBean.questionId]
                                                    HomeworkSupport.getCalRulesJsonString(
                                                        topic.totalScores,
                                                        entity?.calcRulesJson
                                                    )
                                                } else {
                                                    null
                                                }
                                            // 获得所有小题的共计数
                                            val children = mutableListOf<QuestionBean>()
                                            // loadChild fills children from child, and the split
                                            // uses the size of that list, not the size of child.
                                            WorkRollPackageManager.loadChild(
                                                child,
                                                children
                                            )
                                            val questionCount =
                                                children.size
                                            val allScore =
                                                topic.totalScores
                                            // Each child gets an even share and the last child
                                            // takes the remainder, e.g. a total of 10 over 3
                                            // children gives 3, 3 and 4 when scores are whole
                                            // numbers.
                                            val tempScore = allScore / questionCount
                                            val lastChildIndex = questionCount - 1
                                            for (j in 0..lastChildIndex) {
                                                val tempQuestionBean = children[j]
                                                var score =
                                                    tempScore
                                                if (j == lastChildIndex) {
                                                    val remainness =
                                                        allScore - tempScore * lastChildIndex
                                                    score = remainness
                                                }
                                                // The optional flag comes from the child's own
                                                // entity. Without one, the child keeps its fetched
                                                // value.
                                                if (entityMap.containsKey(tempQuestionBean.questionId)) {
                                                    val entity = entityMap[tempQuestionBean.questionId]
                                                    tempQuestionBean.isOptional =
                                                        entity?.isOptional ?: false

                                                }

                                                // Applies the share and the shared rules json to the
                                                // child's answers after its optional flag is set.
                                                HomeworkSupport.convertScoreAndRules(
                                                    tempQuestionBean.systemType,
                                                    score,
                                                    calJson,
                                                    tempQuestionBean.answers
                                                )
                                            }

                                            // 为大题设置是否选做
                                            if (entityMap.containsKey(questionBean.questionId)) {
                                                val entity = entityMap[questionBean.questionId]
                                                questionBean.isOptional =
                                                    entity?.isOptional ?: false

                                            }

                                            // The row's tag is read by the corrected id, where the
                                            // first pass moved it. Unlike the other branches, this
                                            // one leaves tempHaveListen and tempHaveAutoCheck
                                            // unchanged.
                                            val integer =
                                                tags[newParentTopicId] ?: 0

                                                newTopics.add(
                                                    ItemEntity(
                                                        ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION,
                                                        questionBean,
                                                        integer
                                                    )
                                                )
                                        } else {
                                            // A corrected question without children, or one that
                                            // was not fetched, is handled like an ordinary
                                            // question under its corrected id.
                                            if (questionBean != null) {
                                                if (entityMap.containsKey(questionBean.questionId)) {
                                                    val entity = entityMap[questionBean.questionId]
                                                    val scoreN =
                                                        entity?.score
                                                    // A stored score replaces the fetched one only when
                                                    // it is positive. Zero or null keeps the question's
                                                    // own score.
                                                    if (scoreN != null && scoreN > 0L) {
                                                        questionBean.score = scoreN
                                                        questionBean.customScore = scoreN
                                                    }
                                                    questionBean.isOptional =
                                                        entity?.isOptional ?: false
                                                }
                                                // A question that itself has a parent id gets no
                                                // row, but it still counts toward the listening and
                                                // auto-check flags.
                                                if (!questionBean.haveParentId()) {
                                                    val integer =
                                                        tags[newParentTopicId] ?: 0

                                                    newTopics.add(
                                                        ItemEntity(
                                                            ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION,
                                                            questionBean,
                                                            integer
                                                        )
                                                    )
                                                }
                                                // Only the first match matters. After that, the
                                                // check is skipped.
                                                if (!tempHaveListen && questionBean.systemType == 9) {
                                                    if (!TextUtils.isEmpty(questionBean.listeningUrl) && !questionBean.listeningUrl.endsWith(
                                                            "cwp"
                                                        )
                                                    ) {
                                                        tempHaveListen = true
                                                    }
                                                }
                                                if (tempHaveAutoCheck && !questionBean.isAutoCheck) {
                                                    tempHaveAutoCheck = false
                                                }
                                            } else {
                                                // No data came back for the corrected id. The loop
                                                // goes on, and the result is then sent with an error
                                                // message.
                                                hasExceptionTopic = true
                                            }
                                        }
                                    } else {
                                        // An uncorrected topic, looked up by its original id.
                                        val questionBean = topicMap[topicId]
                                        if (questionBean != null) {
                                            if (entityMap.containsKey(questionBean.questionId)) {
                                                val entity = entityMap[questionBean.questionId]
                                                val score =
                                                    entity?.score
                                                if (score != null && score > 0L) {
                                                    questionBean.score = score
                                                    questionBean.customScore = score
                                                }
                                                questionBean.isOptional =
                                                    entity?.isOptional ?: false
                                            }
                                            // Top-level question: its children are trimmed to
                                            // those in orgTopicIds and numbered before the row is
                                            // added.
                                            if (!questionBean.haveParentId()) {
                                                val integer =
                                                    tags[topicId] ?: 0

                                                val allList =
                                                    questionBean.child
                                                if (!allList.isNullOrEmpty()) {
                                                    // 答案位置按原卷中保留的小题倒序编号
                                                    var position = -1
                                                    // This first pass sets position to the last answer
                                                    // index across the kept children, e.g. kept children
                                                    // with 2 and 3 answers give -1 + 5 = 4.
                                                    for (j in allList) {
                                                        if (!orgTopicIds.contains(j.questionId)) {
                                                            continue
                                                        }
                                                        position += j.answers?.size ?: 0
                                                    }
                                                    // The reverse walk stops removeAt from shifting
                                                    // children not yet visited, and positions count down
                                                    // in step. With the numbers above, the second
                                                    // child's answers get 2, 3 and 4 and the first
                                                    // child's get 0 and 1, so answers are numbered from
                                                    // 0 in document order.
                                                    for (j in allList.size - 1 downTo 0) {
                                                        val questionBean1 = allList[j]
                                                        // A child with a null questionId is neither removed
                                                        // nor rescored.
                                                        questionBean1.questionId?.let<String, Unit> {
                                                            if (!orgTopicIds.contains(
                                                                    it
                                                                )
                                                            ) {
                                                                // Children not in orgTopicIds are removed from the
                                                                // fetched question's own child list, so the row
                                                                // shows only the original paper's sub-questions.
                                                                allList.removeAt(j)
                                                            } else {
                                                                val entity = entityMap[it]
                                                                // Only kept children with an entity are rescored and
                                                                // numbered. Those without one keep their fetched
                                                                // score and answer positions.
                                                                if (entity != null) {
                                                                    questionBean1.score =
                                                                        entity.score
                                                                    questionBean1.customScore =
                                                                        entity.score
                                                                    questionBean1.calJson =
                                                                        entity.calcRulesJson
                                                                    questionBean1.isOptional =
                                                                        entity.isOptional
                                                                    val answerCount =
                                                                        questionBean1.answers?.size ?: 0
                                                                    // Answers are numbered from the last one down, so
                                                                    // the countdown ends at the first answer. A null
                                                                    // answer takes no number.
                                                                    for (k in answerCount - 1 downTo 0) {
                                                                        val answer = questionBean1.answers?.get(k)
                                                                        if (answer != null) {
                                                                            answer.position = position
                                                                            position--
                                                                        }
                                                                    }
                                                                    // Runs after the score, rules and positions are set,
                                                                    // using the child's stored score and rules json.
                                                                    HomeworkSupport.convertScoreAndRules(
                                                                        questionBean1.systemType,
                                                                        questionBean1.score, questionBean1.calJson,
                                                                        questionBean1.answers
                                                                    )
                                                                }
                                                            }
                                                        }

                                                    }
                                                }

                                                newTopics.add(
                                                    ItemEntity(
                                                        ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION,
                                                        questionBean,
                                                        integer
                                                    )
                                                )
                                            }
                                            // The same flag checks as in the corrected branch.
                                            // They also apply to questions that got no row.
                                            if (!tempHaveListen && questionBean.systemType == 9) {
                                                if (!TextUtils.isEmpty(questionBean.listeningUrl) && !questionBean.listeningUrl.endsWith(
                                                        "cwp"
                                                    )
                                                ) {
                                                    tempHaveListen = true
                                                }
                                            }
                                            if (tempHaveAutoCheck && !questionBean.isAutoCheck) {
                                                tempHaveAutoCheck = false
                                            }
                                        } else {
                                            hasExceptionTopic = true
                                        }
                                    }
                                }
                            }

                        }
                        // Copied into vals so the result built below sees fixed values.
                        haveListen = tempHaveListen
                        haveAutoCheck = tempHaveAutoCheck
                        // A missing topic still produces a success, holding every row that could
                        // be built but carrying an error message instead of an empty one. The
                        // early return stops the normal success from being sent as well.
                        if (hasExceptionTopic) {
                            callback?.callbackSuccess(
                                WorkRollDataBean().apply {
                                    entities = newTopics
                                    isListenQuestion = haveListen
                                    isAllAutoCheck = haveAutoCheck
                                    entityMap = this@WorkRollQuestionPackOfOldRollCallback.entityMap
                                }, "题目信息有误，请联系书苑老师"
                            )
                            return
                        }
                    } else {
                        // With no topics, nothing was read, so the result is empty, has no
                        // listening question and is marked all auto-checked.
                        haveListen = false
                        haveAutoCheck = true
                    }


                    let {
                        // entityMap is handed back with the keys moved and the entries added
                        // above.
                        WorkRollDataBean().apply {
                            entities = newTopics
                            isListenQuestion = haveListen
                            isAllAutoCheck = haveAutoCheck
                            entityMap = this@WorkRollQuestionPackOfOldRollCallback.entityMap
                        }
                    }.also {
                        // An empty message marks a normal success, unlike the error text sent
                        // above.
                        callback?.callbackSuccess(it, "")
                    }
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    // A failed fetch is passed through unchanged and no partial result is sent,
                    // even though entityMap and tags were already rekeyed.
                    callback?.callbackFail(code, msg, httpMsg, tip)
                }
            })
    }

}
