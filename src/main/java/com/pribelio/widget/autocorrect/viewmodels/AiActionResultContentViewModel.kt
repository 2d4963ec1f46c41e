/*
 * Sends content to QuestionModel for an AI operation and publishes the result in aiResultLiveData.
 * An isRequest flag drops calls made while a request is still running.
 */
package com.pribelio.widget.autocorrect.viewmodels

import androidx.lifecycle.MutableLiveData
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.wrapper.request
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.autocorrect.bean.AiResultBean
import com.pribelio.widget.autocorrect.model.QuestionModel

class AiActionResultContentViewModel : LibBaseViewModel() {

    val aiResultLiveData = MutableLiveData<AiResultBean>()

    private val questionModel: QuestionModel by lazy { QuestionModel() }

    /**
     * Cleared in success, error and completion so the next call can proceed.
     */
    private var isRequest = false

    fun onAiOperations(topicId: String?, content: String?, mode: Int, errorBlock: () -> Unit) {
        // Null content returns without calling errorBlock, while a blank topic ID shows a toast
        // and does call it.
        if (content == null)return
        if (topicId.isNullOrBlank()) {
            "未取到题目ID".toast()
            errorBlock()
            return
        }
        if (isRequest)return
        isRequest = true
        val flow = questionModel.onAiOperations(content, mode, topicId)

        // The text is passed as the message shown while the request runs.
        request(flow, "进行中,请稍后") {
            success {
                isRequest = false
                aiResultLiveData.value = it
            }
            error {
                isRequest = false
                errorBlock()
            }
            completion {
                isRequest = false
            }
        }


    }


}
