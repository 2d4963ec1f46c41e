/*
 * Holds the state behind one auto-correct work screen: initData reads the work ID and match-case
 * flag from the arguments and stores the resource bean, which loadData and the getters then read.
 * onOcr sends an image for recognition and posts the result to ocrResultLiveData, guarded so only
 * one such request runs at a time. onAiOperations sends the same text to every AI helper, and all
 * of them report to the shared aiResultLiveData.
 */
package com.pribelio.widget.autocorrect.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.wrapper.request
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.autocorrect.bean.OcrResultBean
import com.pribelio.widget.autocorrect.bean.ResourceBean
import com.pribelio.widget.autocorrect.consts.AiActionBarEnum
import com.pribelio.widget.autocorrect.helper.DoAutoCorrectApiHelper
import com.pribelio.widget.autocorrect.model.QuestionModel

class DoAutoCorrectWorkFragmentViewModel : LibBaseViewModel() {

    /**
     * The same instance is handed to all five helpers, so observers receive results from every
     * action kind on this one stream.
     */
    val aiResultLiveData = MutableLiveData<DoAutoCorrectApiHelper.DoAutoCorrectApiResult>()

    val ocrResultLiveData = MutableLiveData<OcrResultBean>()

    /**
     * 作业ID或试卷Id
     */
    lateinit var pagerId: String
        private set

    /**
     * Kept only until loadData copies it onto the bean.
     */
    private var isAutoProofreadMatchCase = false

    private val questionModel: QuestionModel by lazy {
        QuestionModel()
    }

    /**
     * One helper per action, each built from the enum's value and the shared result LiveData.
     */
    private val modelHelperMap: Map<AiActionBarEnum, DoAutoCorrectApiHelper> by lazy {
        mapOf(
            AiActionBarEnum.SpellCheck to DoAutoCorrectApiHelper(
                AiActionBarEnum.SpellCheck.value,
                aiResultLiveData
            ),
            AiActionBarEnum.GrammarCheck to DoAutoCorrectApiHelper(
                AiActionBarEnum.GrammarCheck.value,
                aiResultLiveData
            ),
            AiActionBarEnum.StatementOptimization to DoAutoCorrectApiHelper(
                AiActionBarEnum.StatementOptimization.value,
                aiResultLiveData
            ),
            AiActionBarEnum.AiModelText to DoAutoCorrectApiHelper(
                AiActionBarEnum.AiModelText.value,
                aiResultLiveData
            ),
            AiActionBarEnum.AiEvaluation to DoAutoCorrectApiHelper(
                AiActionBarEnum.AiEvaluation.value,
                aiResultLiveData
            ),
        )
    }

    fun initData(args: Bundle?, bean: ResourceBean?) {
        mBean = bean

        // A null bundle or a missing key both give an empty ID.
        pagerId = args?.getString("KEY_STUDENT_WORK_ID", "") ?: ""
        isAutoProofreadMatchCase = args?.getBoolean("KEY_AUTO_PROOFREAD_MATCH_CASE", false) ?: false

        // Once cleared, calling initData again with this bundle gives an empty ID and false.
        args?.clear()
    }

    private var mBean: ResourceBean? = null

    fun loadData(block: (ResourceBean?) -> Unit) {
        // If initData has not stored a bean yet, nothing is set and the block receives null.
        mBean?.setMatchCase(isAutoProofreadMatchCase)
        block.invoke(mBean)
    }

    fun getListeningUrl(): String? {
        return mBean?.listeningUrl
    }

    fun getTopicId(): String? {
        return mBean?.questionId
    }

    var isRequest = false

    /**
     * 图片ocr
     */
    fun onOcr(imgUrl: String, errorBlock: () -> Unit) {
        val topicId = getTopicId()
        if (topicId.isNullOrBlank()) {
            "未取到题目ID".toast()
            errorBlock.invoke()
            return
        }
        // A call made while a request is running returns here without calling errorBlock.
        if (isRequest) return

        isRequest = true
        request(questionModel.onOcr(imgUrl, topicId), "进行中,请稍后") {
            success {
                isRequest = false
                ocrResultLiveData.value = it
            }
            error {
                isRequest = false
                errorBlock.invoke()
            }
            completion {
                isRequest = false
            }
        }
    }

    fun onAiOperations(content: String?, errorBlock: () -> Unit) {
        if (content.isNullOrEmpty()) return
        val topicId = getTopicId()
        if (topicId.isNullOrBlank()) {
            "未取到题目ID".toast()
            errorBlock.invoke()
            return
        }

        // A single call starts five separate requests, one for each action.
        modelHelperMap.forEach { (_, h) ->
            h.req(content, topicId)
        }
    }
}
