/*
 * Requests an AI correction for a piece of content under a topic and publishes loading, success or
 * error states through the LiveData passed in by the caller. req either re-posts the cached result
 * or cancels the running job, posts a loading state and starts a new flow through onAiOperations.
 * That flow's callbacks go through postData, which drops any result whose content and topicId
 * differ from the current request, so output from a superseded job is ignored. An empty AI answer
 * is retried with a forced refresh.
 */
package com.pribelio.widget.autocorrect.helper

import androidx.lifecycle.MutableLiveData

import com.xh.xhcore.common.http.archi.MD5Util
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.removeHtml
import com.pribelio.component.base.wrapper.requestNoLoading
import com.pribelio.widget.autocorrect.bean.AiResultBean
import com.pribelio.widget.autocorrect.bean.EnglishQuestionParam
import com.pribelio.widget.autocorrect.model.QuestionModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

/**
 * 记录上一次返回的结果，确保参数不变且未失败时，返回上一次结果
 */
class DoAutoCorrectApiHelper(val mode: Int, private val resultCall: MutableLiveData<DoAutoCorrectApiResult>):
    LibBaseViewModel() {

    private val questionModel by lazy { QuestionModel() }
    private var curJob: Job ?= null
    private var curResult: DoAutoCorrectApiResult ?= null
    private val TAG = "DoAutoCorrectApiHelper"

    @Synchronized
    fun req(content:String,topicId: String){
        // A cached result for the same content and topic is reused unless its state is error (2),
        // so calling again while a request is still loading only re-posts a copy of the loading
        // state and starts no new job.
        curResult?.let {
            if(it.isSame(content,topicId) && !it.isError()){
                //同一份，并且未失败，直接返回结果
                resultCall.value = it.copy()
                return
            }
        }
        //清空结果
        curResult = null
        //重置job
        curJob?.cancel()
        // The loading state is stored in curResult before the job starts, because postData matches
        // incoming results against it.
        val loadingResult= DoAutoCorrectApiResult.loading(mode,content,topicId)
        resultCall.value = loadingResult
        curResult = loadingResult
        curJob = onAiOperations(content,topicId)
    }

    private fun postData(data: DoAutoCorrectApiResult){
        // When curResult is null these default to empty strings, so only a result whose own
        // content and topicId are empty would still be published.
        val content = curResult?.content ?: ""
        val topicId = curResult?.topicId ?: ""
        if(data.isSame(content,topicId)){
            curResult = data
            //回调结果
            resultCall.value = data
        }
    }


    private fun onAiOperations(content: String,topicId: String): Job {
        val stringMd5 = MD5Util.encode(content)
        val mode = this.mode
        val userId = UserFactory.getInstance().getUserService().userId
        val questionParam =
            EnglishQuestionParam(content, stringMd5, mode, topicId, userId)
        // This starts false for each new request and is set true only after a blank answer; the
        // retried collection captures questionParam, so it sends the flag.
        questionParam.forceRefresh = false

        //结果覆盖
        fun success(data: AiResultBean) {
            postData(DoAutoCorrectApiResult.success(mode,content,topicId,data))
        }
        fun fail(){
            postData(DoAutoCorrectApiResult.error(mode,content,topicId))
        }

        return this@DoAutoCorrectApiHelper.requestNoLoading(
            flow {
                emit(mode)
            }.flatMapConcat {
                //首先根据mode请求数据
                questionModel.onAiOperations(questionParam)
            }.onEach {
                //提取下原始数据
                val aiResultContent  = it?.aiContent?.let { aiContent -> removeHtml(aiContent) }
                // For example, an answer holding only HTML tags becomes blank after removeHtml and
                // counts as empty.
                if(aiResultContent.isNullOrBlank()){

                    log("需要触发重试($mode)")
                    //结果为空，强制刷新后重试
                    questionParam.forceRefresh = true
                    //触发重试拦截
                    throw AiOperationsRetry()
                }
            }.retry(5)
        ) {
            success { data ->
                success(data!!)
            }
            error {
                fail()
            }
            completion {
            }
        }
    }

    /**
     * Thrown only to make the flow's retry run again; it carries no data.
     */
    class AiOperationsRetry: Throwable()


    fun log(msg:String){
        LogUtils.i(TAG,msg)
    }
    /**
     * state is 0 for loading, 1 for success and 2 for error, and result is set only by the success
     * factory.
     */
    data class DoAutoCorrectApiResult(
        val mode: Int,
        val content: String,
        val topicId: String,
        val state: Int,
        val result: AiResultBean ?= null
    ){
        //是否相同的内容
        fun isSame(newContent:String,newTopicId:String):Boolean{
            return content == newContent && topicId == newTopicId
        }

        fun isLoading():Boolean{
            return state == 0
        }

        fun isSuccess():Boolean{
            return 1 == state
        }
        fun isError():Boolean{
            return 2 == state
        }

        companion object{
            fun loading(mode: Int,content: String,topicId: String): DoAutoCorrectApiResult{
                return DoAutoCorrectApiResult(mode,content,topicId,0)
            }

            fun success(mode: Int,content: String,topicId: String,result: AiResultBean): DoAutoCorrectApiResult{
                return DoAutoCorrectApiResult(mode,content,topicId,1,result)
            }
            fun error(mode: Int,content: String,topicId: String): DoAutoCorrectApiResult{
                return DoAutoCorrectApiResult(mode,content,topicId,2)
            }
        }

    }

}
