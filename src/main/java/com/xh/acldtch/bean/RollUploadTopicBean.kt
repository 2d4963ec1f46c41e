/*
 * Carries a content URL and a list of roll topics for upload, with a helper that gives a shared
 * default join source to any topic that lacks one.
 */
package com.xh.acldtch.bean

import com.xh.acldlib.bean.roll.RollTopicBean
import com.pribelio.widget.question.bean.JoinSourceBean

import java.io.Serializable

class RollUploadTopicBean : Serializable {
    var contentUrl: String? = null
    var topics: MutableList<RollTopicBean>? = null

    @Transient
    var updateQuestionMap: MutableMap<String, String>? = null

    fun handleUpdateQuestion() {
    }

    /**
     * Sets the default only on topics whose joinSource is null, so existing sources are kept;
     * nothing happens when the default or the topics list is null.
     */
    fun handleJoinSource(defJoinSourceBean: JoinSourceBean?) {
        if (defJoinSourceBean == null)
            return
        topics?.let {
            it.forEach { topicBean ->
                if (topicBean.joinSource == null) {
                    topicBean.joinSource = defJoinSourceBean
                }
            }
        }
    }

}
