/*
 * Turns a server list of QuestionBean into the WorkTopicDataBean that a work roll needs, and hands
 * it to a wrapped callback. The response is keyed by questionId. Local topic rows in filterTopics
 * are then pruned and walked in order: title rows become header entries, and other rows are filled
 * from the server question with their own id or with the replacement id found in
 * newQuestionIdAmend. A replacement that has children is split into one entry per flattened child,
 * and the row's score is spread across them. Failures pass straight through to the same wrapped
 * callback.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.bean.roll.RollTopicAnswerDataBean
import com.xh.acldlib.bean.roll.RollTopicBean
import com.xh.acldlib.bean.roll.RollTopicDataBean
import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollCustomAttribute
import com.xh.acldtch.bean.WorkRollTopicBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.utils.TopicUtils

/**
 * Adapts a list response into a WorkTopicDataBean result for callback. filterTopics is edited in
 * place, so the caller's list loses the removed rows. topicsAttrMap is looked up by child
 * questionId.
 */
class WorkRollQuestionPackAmendDetailCallback(
    private val filterTopics: MutableList<WorkRollTopicBean>?,
    private val newQuestionIdAmend: Map<String, String>,
    private val contentBean: WorkRollContentBean,
    private val callback: RequestCallback<WorkTopicDataBean>?,
    private val topicsAttrMap: Map<String, WorkRollCustomAttribute>
) : RequestCallback<MutableList<QuestionBean>>() {

    override fun onSuccess(t: MutableList<QuestionBean>?) {
        val questionMap: MutableMap<String, QuestionBean> = mutableMapOf()
        // A later question with the same id overwrites an earlier one, and entries without an id
        // are dropped.
        t?.forEach {
            it?.questionId?.let { id ->
                questionMap[id] = it
            }
        }

        val dataList: MutableList<RollTopicDataBean> = mutableListOf()
        val topicBeanList: MutableList<RollTopicBean> = mutableListOf()
        // If filterTopics is null, nothing is built, but an empty WorkTopicDataBean is still
        // delivered.
        filterTopics?.let { list ->
            // 删除大题已被纠正的小题
            for (index in list.indices.reversed()) {
                val item = list[index]
                if (item.isTitle != 1) {
                    val questionId = item.parentQuestionId
                    if (TopicUtils.haveParentId(questionId)) {
                        // 是否需要大题代替
                        val titleId = newQuestionIdAmend[questionId]
                        if (!titleId.isNullOrBlank()) {
                            list.removeAt(index)
                        }
                    }
                }
            }
            // The list order is kept, so each title row's header comes just before its own
            // questions in dataList.
            for (index in list.indices) {
                val item = list[index]
                val score = Convert.format(item.totalScores)
                // Title rows give only a header entry in dataList and nothing in topicBeanList.
                if (item.isTitle == 1) {
                    val data = RollTopicDataBean()
                    data.questionId = item.questionId
                    data.questionNumber = item.questionNumber
                    data.totalScores = score
                    data.title = item.isTitle
                    data.stemContent = item.titleText
                    data.titleId = item.titleId
                    dataList.add(data)
                } else {
                    val questionId = item.questionId
                    val titleId = newQuestionIdAmend[questionId]
                    // When there is no replacement, the row keeps its own question. If the server
                    // did not return that id, the row is silently skipped.
                    if (titleId.isNullOrBlank()) {
                        val questionBean = questionMap[questionId]
                        questionBean?.let {
                            val data = WorkRollPackageManager.copyRollTopicDataAndAnswer(
                                it,
                                item,
                                score
                            )
                            dataList.add(data)
                            topicBeanList.add(WorkRollPackageManager.copyRollTopicBean(it, item, score))
                        }
                    } else {
                        // The replacement id is looked up in the same response. If it is missing,
                        // bean is null and the row produces nothing.
                        val bean = questionMap[titleId]
                        val together = bean?.child
                        if (together.isNullOrEmpty()) {
                            //此时服务器题目没有小题
                            bean?.let {
                                // The row's own scoring rules are cleared before copying, so a
                                // replacement without children does not carry them over.
                                item.calcRulesJson = null
                                dataList.add(
                                    WorkRollPackageManager.copyRollTopicDataAndAnswer(
                                        it,
                                        item,
                                        score
                                    )
                                )
                                topicBeanList.add(WorkRollPackageManager.copyRollTopicBean(it, item, score))
                            }
                        } else {
                            //此时服务器题目有小题
                            val calRulesJsonString = HomeworkSupport.getCalRulesJsonString(
                                score,
                                item.calcRulesJson
                            )
                            val childrenFlat = mutableListOf<QuestionBean>()
                            WorkRollPackageManager.loadChild(together, childrenFlat)
                            val lastIndex = childrenFlat.size - 1
                            // The score is divided evenly and the last child gets score minus the
                            // others' share, so the parts add up to score. If the division
                            // truncates, 10 over 3 children gives 3, 3 and 4.
                            val childScore = score / (lastIndex + 1)
                            //按小题平均分配分数，最后一个小题取剩余分数
                            for (small in childrenFlat.indices) {
                                val temp = childrenFlat[small]
                                var childExactScore = childScore
                                if (small == lastIndex) {
                                    childExactScore = score - childScore * lastIndex
                                }
                                // This pass runs before the copy loop below. Whatever
                                // convertScoreAndRules sets on each child's answers is what gets
                                // copied into RollTopicAnswerDataBean.
                                HomeworkSupport.convertScoreAndRules(
                                    temp.systemType,
                                    childExactScore,
                                    calRulesJsonString,
                                    temp.answers
                                )
                            }
                            // bean cannot be null here, because together came from it and is not
                            // empty. The parent entry is added ahead of its children.
                            dataList.add(
                                WorkRollPackageManager.copyRollTopicDataAndAnswer(
                                    bean!!,
                                    item,
                                    score
                                )
                            )
                            topicBeanList.add(WorkRollPackageManager.copyRollTopicBean(bean, item, score))
                            // Each child's share is worked out again with the same formula as the
                            // first pass, so both passes agree.
                            childrenFlat.forEachIndexed { small, it ->
                                val childExactScore =
                                    if (small == lastIndex) score - childScore * lastIndex else childScore
                                val custom = topicsAttrMap[it.questionId]
                                // If the row itself is optional, that wins. Otherwise a custom
                                // attribute for the child, if there is one, decides.
                                var isOption = item.isOptional
                                if (custom != null && !item.isOptional) {
                                    isOption = custom.optional
                                }
                                val topicData =
                                    WorkRollPackageManager.copyRollTopicData(
                                        it,
                                        childExactScore,
                                        item,
                                        isOption
                                    )
                                val answers: MutableList<RollTopicAnswerDataBean> =
                                    mutableListOf()
                                // Answer fields are copied one to one, with content,
                                // answerContentReallyType and position going to answerContent,
                                // answerContentType and index. A child with null answers gets an
                                // empty list.
                                it.answers?.forEach { anser ->
                                    val mode = RollTopicAnswerDataBean()
                                    mode.score = anser.score
                                    mode.calcRulesJson = anser.calcRulesJson
                                    mode.answerContent = anser.content
                                    mode.questionId = anser.questionId
                                    mode.answerContentType = anser.answerContentReallyType
                                    mode.index = anser.position
                                    mode.inputType = anser.inputType
                                    mode.optionNum = anser.optionNum
                                    mode.keyboardType = anser.keyboardType

                                    answers += mode
                                }
                                topicData.topicAnswers = answers
                                dataList.add(topicData)
                                topicBeanList.add(WorkRollPackageManager.copyRollTopicBean(it, item, childExactScore))
                            }

                        }
                    }
                }
            }
        }
        // The flags come from contentBean, not from the response.
        val topicDataBean = WorkTopicDataBean()
        topicDataBean.wrongQuestion = contentBean.isWrongQuestion
        topicDataBean.subject = contentBean.subject
        topicDataBean.isCustomScore = contentBean.isCustomScore
        topicDataBean.topicData = dataList
        // topicData holds every entry, titles included, while topics gets only non-title beans
        // after checkedTopicMiniPick.
        topicDataBean.topics = WorkRollPackageManager.checkedTopicMiniPick(topicBeanList)
        callback?.callbackSuccess(topicDataBean)
    }

    /**
     * The error is forwarded unchanged. With a null callback, both success and failure are
     * dropped.
     */
    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
        callback?.callbackFail(code, msg, httpMsg, tip)
    }

}
