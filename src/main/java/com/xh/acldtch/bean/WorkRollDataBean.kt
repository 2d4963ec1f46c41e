package com.xh.acldtch.bean

import com.xh.acldtch.module.book.bean.QuestionBean
import com.pribelio.widget.question.bean.JoinSourceBean

class WorkRollDataBean {

    var entities: MutableList<ItemEntity>? = null

    var isAllAutoCheck = true //判断是否全部都是自动判卷

    fun handleJoinSource(defJoinSourceBean: JoinSourceBean?) {
        if (defJoinSourceBean == null) return
        entities?.forEach {
            // Entities whose data is not a QuestionBean are skipped.
            val question = (it.data as? QuestionBean) ?: return@forEach
            // The first question with an id stores the default and takes its showName; later repeats
            // take the stored source's showName.
            if (!joinSourceMap.containsKey(question.questionId)) {
                joinSourceMap.put(question.questionId, defJoinSourceBean)
                question.putSource(defJoinSourceBean.showName)
            } else {
                //从map中取 为了保持题号对应的source一致
                val join = joinSourceMap[question.questionId]?.showName
                question.putSource(join)
            }
        }
    }

    //true: 听力
    var isListenQuestion: Boolean = false

    var entityMap: MutableMap<String, BookIdCategoryIdEntity> = mutableMapOf()

    var joinSourceMap: MutableMap<String, JoinSourceBean> = mutableMapOf()
}
