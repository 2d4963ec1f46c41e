/*
 * Takes a map from original question ids to corrected ids and works out which question ids to
 * fetch. It fetches them through WorkRollPackageManager.getQuestionByIds and rebuilds the roll as
 * a WorkRollPackBean that it hands to the wrapped callback. The outer onSuccess builds the id set
 * and an optional-flag map per question id. The nested callback then prunes sub-questions whose
 * parent was corrected and walks the remaining topics in order, emitting content infos, answers
 * and roll topic beans. A corrected question with children has its score split across its child
 * entries. Both stages share the one filterTopics list, and the second stage changes it in place.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.bean.roll.RollTopicBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollCustomAttribute
import com.xh.acldtch.bean.WorkRollPackBean
import com.xh.acldtch.bean.WorkRollTopicBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.LogUtils

/**
 * 描述:纠正后的本地请求回调监听
 */
internal class WorkRollQuestionAmendCallback constructor(
        private val topics: List<WorkRollTopicBean>,
        private val topicIds: Set<String>,
        private val contentBean: WorkRollContentBean,
        private val callback: RequestCallback<WorkRollPackBean>?
) : RequestCallback<MutableMap<String, String>>() {

    /**
     * data maps an original question id to its corrected id, and a missing or blank value means
     * that id was not corrected. A copy is kept in newQuestionIdAmend for the nested callback and
     * for the result's updateQuestionMap.
     */
    override fun onSuccess(data: MutableMap<String, String>?) {
        val questionIds = mutableSetOf<String>()
        val newQuestionIdAmend = mutableMapOf<String, String>()
        if (data != null) {
            newQuestionIdAmend.putAll(data)
        }
        //纠正了之后的题目id和对应的题目属性的map关系。
        val topicsToAttrMap = mutableMapOf<String, WorkRollCustomAttribute>()
        // Computed even when data is null or empty. The nested callback later removes entries from
        // this same list, so both stages see one list.
        val filterTopics = WorkRollPackageManager.checkFilterTopics(topics, data)

        // With no corrections every id in topicIds is fetched as is, and topicsToAttrMap stays
        // empty, so child optional flags later fall back to the topic's own flag.
        if (null == data || data.isEmpty()) {
            questionIds.addAll(this.topicIds)
        } else {
            // Title rows (isTitle == 1) are not fetched here; the nested callback rebuilds them
            // from their own fields.
            filterTopics?.filter {
                return@filter it.isTitle != 1
            }?.forEach {
                val questionId = it.questionId
                val parentQuestionId = it.parentQuestionId
                val value = data[questionId]
                //纠正之后的题目id
                //存在的话，取出来属性。
                var original = topicsToAttrMap[questionId]
                if (null == original) {
                    // One attribute per id; a duplicate questionId reuses it and overwrites the
                    // optional flag recorded by the earlier topic.
                    original = WorkRollCustomAttribute(questionId)
                }
                //先保存一份属性，后面的对应的属性，取出设置选做
                original.optional = it.isOptional
                topicsToAttrMap[questionId] = original
                // A topic without a parent is fetched by its corrected id when one exists, else by
                // its own id; for example a map entry A -> B fetches B for topic A.
                if (!TopicUtils.haveParentId(parentQuestionId)) {
                    if (value.isNullOrBlank()) {
                        questionIds.add(questionId)
                    } else {
                        questionIds.add(value)
                    }
                } else {
                    //如果属性存在，并且有父id，也就是小题
                    //这个时候获取父id的纠正后的id
                    //查找到它的父题目id同样也被纠正了，那么此时的小题不需要再去查询。因为它不是直属关系了。
                    //根据纠正后的id去查询它的子题目id
                    val newParentId = data[parentQuestionId]
                    // Only sub-questions whose parent was not corrected are fetched. When the
                    // parent was corrected, its children come from the corrected parent's own
                    // child data instead.
                    if (newParentId.isNullOrBlank()) {
                        questionIds.add(if (value.isNullOrBlank()) questionId else value)
                    } else {
                        LogUtils.i("WorkRollPackageManager", "大题被纠正了，小题不再获取题目信息")
                    }
                }
            }
        }

        //最后调用接口获取列表信息拼装为最终的数据，然后组装成pack bean
        /**
         * 创建符合要求的pack bean
         */
        WorkRollPackageManager.getQuestionByIds(questionIds, object : RequestCallback<MutableList<QuestionBean>>() {

            // The fetched questions can arrive in any order, so they are indexed by questionId,
            // and entries without an id are dropped.
            override fun onSuccess(data: MutableList<QuestionBean>?) {
                /**
                 * 查询到的题目id与题目之间的map关系
                 */
                val topicIdToQuestionMap = mutableMapOf<String, QuestionBean>()
                if (null != data) {
                    data.filter {
                        return@filter null != it?.questionId
                    }.forEach {
                        topicIdToQuestionMap[it.questionId] = it
                    }
                }

                val mutable = mutableListOf<QuestionPoolContentInfo>()

                var resultAnswers = mutableListOf<QuestionAnswer>()
                val rollTopicBeans = mutableListOf<RollTopicBean>()

                if (filterTopics != null) {
                    //从大到小遍历，如果小题目的父题目id被纠正了，那么移除它。
                    //做一次兜底逻辑。例如2.3.1 2.3.2 的大题2.3被纠正了，这个时候2.3.1 2.3.2就会被移除了。
                    run {
                        var i = filterTopics.size - 1
                        while (i >= 0) {
                            val topic = filterTopics[i]
                            if (topic.isTitle == 1) {
                                i--
                                continue
                            }
                            val currentId = topic.parentQuestionId
                            if (TopicUtils.haveParentId(currentId)) {
                                val amendedId = newQuestionIdAmend[currentId]
                                if (!amendedId.isNullOrBlank()) {
                                    filterTopics.removeAt(i);
                                    i--
                                    continue
                                }
                            }
                            i--
                        }
                    }
                    // Output order follows filterTopics, so titles, questions and expanded
                    // children appear in the roll's order.
                    for (j in filterTopics.indices) {
                        val topic = filterTopics[j]
                        val totalScores = Convert.format(topic.totalScores)
                        // Title rows become content entries built only from their own fields, with
                        // no answers and no roll topic bean.
                        if (topic.isTitle == 1) {
                            //大题序号/小题序号都是标题
                            val questionPoolContentInfo = QuestionPoolContentInfo()
                            questionPoolContentInfo.questionId = topic.questionId
                            questionPoolContentInfo.questionNumber = topic.questionNumber
                            questionPoolContentInfo.totalScores = totalScores
                            questionPoolContentInfo.isTitle = topic.isTitle
                            questionPoolContentInfo.stemContent = topic.titleText
                            questionPoolContentInfo.titleId = topic.titleId
                            mutable.add(questionPoolContentInfo)
                            continue
                        }
                        val currentQuestionId = topic.questionId
                        val newCurrentQuestionId = newQuestionIdAmend[currentQuestionId]
                        //题目本身没有被纠正，走正常流程
                        if (newCurrentQuestionId.isNullOrBlank()) {
                            val bean = topicIdToQuestionMap[currentQuestionId]
                            bean?.let {
                                val questionPoolContentInfo = WorkRollPackageManager.copyQuestionInfoAndAnswer(contentBean, bean, topic, totalScores, resultAnswers)
                                mutable.add(questionPoolContentInfo)
                                val resultBean = WorkRollPackageManager.copyRollTopicBean(bean, topic, totalScores)
                                rollTopicBeans.add(resultBean)
                            }

                            continue
                        }
                        //如果新题目id存在，那么说明匹配上了
                        //根据找到新题目的子题目
                        val newQuestion = topicIdToQuestionMap[newCurrentQuestionId]
                        //子题目发现不存在，走回小题自己的路线
                        val children = newQuestion?.child
                        // A corrected id that the fetch did not return drops the topic. One that
                        // came back without children is used as a single question, with the
                        // topic's calcRulesJson cleared on the caller's own topic object.
                        if (null == newQuestion || children.isNullOrEmpty()) {
                            //这里出现的是，大题纠正了，并且查询的关系之后，没有子题目
                            if (null == newQuestion) {
                                continue
                            }
                            topic.calcRulesJson = null
                            val questionPoolContentInfo = WorkRollPackageManager.copyQuestionInfoAndAnswer(contentBean, newQuestion, topic, totalScores, resultAnswers)
                            mutable.add(questionPoolContentInfo)
                            val resultBean = WorkRollPackageManager.copyRollTopicBean(newQuestion, topic, totalScores)
                            rollTopicBeans.add(resultBean)
                            continue
                        }

                        // Built once from the topic's score and rules, then reused for every child
                        // entry below.
                        val calIntent = HomeworkSupport.getCalRulesJsonString(totalScores, topic.calcRulesJson)

                        val list = mutableListOf<QuestionBean>()
                        WorkRollPackageManager.loadChild(children, list)
                        val childSize = list.size
                        // Integer split with the remainder on the last entry. For example,
                        // totalScores 10 over 3 entries gives 3, 3 and 10 - 3*2 = 4, so the parts
                        // add up to totalScores.
                        val subTotal = totalScores.div(childSize)
                        //从题库搜到题目信息，并且把列表里面的所有题目拉出来，做转化
                        //存在有多层多层children的情况，此时这里要先改成递归，查找到满足条件，也就是children为空的题目，这些题目才是需要获取返回题目bean。

                        //查询出来的题目信息，子是空的，也就是挖到最底层一层的东西
                        //此时通过totalScore以及题目计算相关，做转化
                        list.forEachIndexed { index, item ->
                            var score: Long
                            score = if (index == childSize.minus(1)) {
                                //最后一个，要单独算，也就是总值减去前面的，算出来
                                totalScores.minus(subTotal * index)
                            } else {
                                subTotal
                            }
                            // This loop finishes before the second loop reads each answer's score
                            // and calcRulesJson, so whatever convertScoreAndRules leaves in
                            // item.answers is what gets copied.
                            HomeworkSupport.convertScoreAndRules(item.systemType, score, calIntent, item.answers)
                        }
                        // The corrected parent is added ahead of its children and carries the full
                        // totalScores.
                        val questionPoolContentInfo = WorkRollPackageManager.copyQuestionInfoAndAnswer(contentBean, newQuestion, topic, totalScores, resultAnswers)
                        mutable.add(questionPoolContentInfo)
                        val resultBean = WorkRollPackageManager.copyRollTopicBean(newQuestion, topic, totalScores)
                        rollTopicBeans.add(resultBean)

                        list.forEachIndexed { index, item ->
                            val itemTotal = if (index == childSize.minus(1)) totalScores.minus(subTotal * index) else subTotal
                            val attribute = topicsToAttrMap[item.questionId]
                            //设置选做，如果是属性被纠正的，沿用纠正之后的信息，否则沿用老的信息
                            val optional = if (null == attribute || topic.isOptional) topic.isOptional else attribute.optional
                            val subQuestionPoolContentInfo = WorkRollPackageManager.copyQuestionInfo(contentBean, item, itemTotal, topic, optional)
                            //先把题目的答案拿到
                            val childAnswers = item.answers
                            // Child answers are copied field by field into resultAnswers; children
                            // with null or empty answers add none.
                            if (!childAnswers.isNullOrEmpty()) {
                                childAnswers.forEach {
                                    val questionAnswer = QuestionAnswer()
                                    questionAnswer.score = it.score
                                    questionAnswer.calcRulesJson = it.calcRulesJson
                                    questionAnswer.answerContent = it.content
                                    questionAnswer.questionId = it.questionId
                                    questionAnswer.answerContentType = it.answerContentReallyType
                                    questionAnswer.index = it.position
                                    questionAnswer.inputType = it.inputType
                                    questionAnswer.optionNum = it.optionNum
                                    questionAnswer.keyboardType = it.keyboardType
                                    resultAnswers.add(questionAnswer)
                                }
                            }
                            mutable.add(subQuestionPoolContentInfo)

                            val copySubRollTopicBean = WorkRollPackageManager.copyRollTopicBean(item, topic, itemTotal)
                            rollTopicBeans.add(copySubRollTopicBean)
                        }
                    }
                }
                // initJoinSource runs only after every list and the amend map are set. If callback
                // is null, the built result goes nowhere.
                val result = WorkRollPackBean()
                result.isCustomScore = contentBean.isCustomScore
                result.questionPoolContentInfos = mutable
                result.questionAnswers = resultAnswers
                result.lectureInfoList = mutableListOf()
                result.questionProperties = mutableListOf()
                result.topics = WorkRollPackageManager.checkedTopicMiniPick(rollTopicBeans)
                result.updateQuestionMap = newQuestionIdAmend
                result.initJoinSource()
                callback?.callbackSuccess(result)
            }

            // A failed fetch is passed through unchanged and nothing is built.
            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback?.callbackFail(code, msg, httpMsg, tip)
            }

        })
    }
}
