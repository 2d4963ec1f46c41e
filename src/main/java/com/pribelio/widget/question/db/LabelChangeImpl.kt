/*
 * Collects the distinct question labels used for one subject by scanning every stored topic row
 * through TopicDataDaoImpl.query() with no filter.
 */
package com.pribelio.widget.question.db

import com.pribelio.widget.question.api.view.ILabel
import com.pribelio.widget.question.bean.LabelOrderBean

/**
 * 本学科已用过的题目标签：从本地保存的题目数据的标签中取，按名称去重，保持先后
 */
class LabelChangeImpl {

    fun readData(subjectId: Int): List<ILabel> {
        val labels = LinkedHashMap<String, ILabel>()
        TopicDataDaoImpl.query().list().forEach { topic ->
            topic.stuLabelData?.forEach { label ->
                val name = label.labelName
                // Labels that are not LabelOrderBean give null from the safe cast and are skipped.
                // getOrPut keeps the first label seen for each name, and LinkedHashMap keeps the
                // first-seen order.
                if (name != null && (label as? LabelOrderBean)?.subjectId == subjectId) {
                    labels.getOrPut(name) { label }
                }
            }
        }
        return labels.values.toList()
    }
}
