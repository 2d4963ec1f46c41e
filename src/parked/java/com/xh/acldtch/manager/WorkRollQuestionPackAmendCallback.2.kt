package com.xh.acldtch.manager

import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollCustomAttribute
import com.xh.acldtch.bean.WorkRollTopicBean
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.LogUtils

/**
 * Sends one request for the question ids to fetch, using the amended id where there is one, then
 * passes the result to WorkRollQuestionPackAmendDetailCallback.
 */
class WorkRollQuestionPackAmendCallback(
    private val topics: MutableList<WorkRollTopicBean>,
    private val topicIds: MutableSet<String>,
    private val contentBean: WorkRollContentBean,
    private val callback: RequestCallback<WorkTopicDataBean>?
) : RequestCallback<Map<String, String>>() {

    override fun onSuccess(t: Map<String, String>?) {
        val questionIds: MutableSet<String> = mutableSetOf()
        val newQuestionIdAmend: MutableMap<String, String> = mutableMapOf()
        t?.let { newQuestionIdAmend.putAll(it) }
        // 按题目 id 记录自定义属性
        val topicsAttrMap = mutableMapOf<String, WorkRollCustomAttribute>()
        val filterTopics = WorkRollPackageManager.checkFilterTopics(topics, t)
        //为空无需重新拉题直接做原题
        if (t.isNullOrEmpty()) {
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
                // Keyed by the original question id. The detail callback looks up fetched child
                // questions by their own ids, so a child gets this attribute only when the ids
                // match.
                val custom = topicsAttrMap[questionId] ?: WorkRollCustomAttribute(questionId)
                custom.optional = item.isOptional
                topicsAttrMap[questionId] = custom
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

        // This call is made even when questionIds is empty, for example when t has entries but
        // filterTopics is null.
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
