/*
 * Loads an exercise package's question ids and scores over HTTP, fetches those questions through a
 * callback-based model bridged into a coroutine, and assigns scores to each question and its
 * children. loadQuestion(id) chains loadDetail into loadQuestionFlow with flatMapConcat, so the
 * question request starts only after the detail has been emitted. Explicit question ids take
 * precedence over the package's ids. Question fetching runs on Dispatchers.IO, and entries that
 * have a parent id are dropped from the top-level list before scoring.
 */
package com.xh.acldtch.module.exercise.helper

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.exception.ShowException
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.exercise.bean.ExerciseDetailDTO
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.exception.RequestFailBean
import com.pribelio.http.exception.XhNetException
import com.pribelio.http.extension.catchXhNetTip
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

object ExerciseQuestionHelper: LibBaseRequestModel(){

    fun loadDetail(id: String): Flow<ExerciseDetailDTO> {
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/t/exams/$id/questionIds")
        val helper = ApiRequestHelper
        val type = object : TypeToken<ExerciseDetailDTO>() {}.type
        return helper.let {
            // The request is sent only when the flow is collected, because it runs inside the flow
            // builder; network errors pass through catchXhNetTip with the given message.
            flow {
                emit(it.sendAsSuspend(request, type) as ExerciseDetailDTO)
            }
        }.catchXhNetTip("获取包信息失败")
    }

    /**
     * questionId 如果没传，则从题包里获得
     */
    fun loadQuestion(id: String, questionId : List<String>?=null): Flow<List<QuestionBean>> =
        loadDetail(id).flatMapConcat { detail ->
            loadQuestionFlow(questionId?: (detail.ids?: mutableListOf()), detail.score)
        }

    fun loadQuestionFlow(
        questionList: List<String>,
        score: Map<String, Long>? = null
    ): Flow<List<QuestionBean>> {
        // An empty id list gives a flow that fails with ShowException when collected, without
        // sending any request.
        if (questionList.isEmpty()) return flow {
            throw ShowException("题目为空")
        }
        return flow {
            this.emit(loadQuestion(questionList))
        }.onEach {
                // Scoring mutates the beans in place, and onEach passes the same list downstream.
                handleQuestionScore(it, score)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取题目
     */
    suspend fun loadQuestion(questionList: List<String>)= suspendCoroutine<List<QuestionBean>> { coroutine->
        CommonModel.getQuestionById(questionList, object : RequestCallback<List<QuestionBean>>(false) {
            override fun onSuccess(t: List<QuestionBean>?) {
                // A null or empty response counts as a failure, so collectors never receive an
                // empty question list.
                if (t.isNullOrEmpty()){
                    coroutine.resumeWithException(ShowException("获取题目失败"))
                }else{
                    coroutine.resume((handleSonQuestion(t)))
                }
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                // For this tip only a toast is shown and the continuation is not resumed, so the
                // caller stays suspended.
                if ("网络未连接,加载离线数据"==tip){
                    toast("网络未连接,加载离线数据")
                    return

                }
                // Any other failure resumes the caller with an XhNetException that carries the
                // code and all three messages.
                coroutine.resumeWithException(XhNetException(RequestFailBean(code, msg, httpMsg, tip)))
            }

        })
    }

    /**
     * 将子题移除
     */
    private fun handleSonQuestion(list: List<QuestionBean>): List<QuestionBean> {
        return list.filter { it.haveParentId().not() }
    }

    /**
     * 给题目设置分数
     */
    private fun handleQuestionScore(
        list: List<QuestionBean>,
        score: Map<String, Long>? = null
    ): List<QuestionBean> {
        if (score == null) return list
        list.forEach {
            val question = it
            val questionId = question.questionId
            // Ids missing from the score map score 0.
            val mainScore = score.get(questionId) ?: 0L
            val rlist = question.child
            var allScore = 0L
            if (rlist.isNullOrEmpty().not()) {
                rlist?.forEach {
                    val sonScore = score.get(it.questionId) ?: 0L
                    setQuestionScore(sonScore, it)
                    allScore += sonScore
                }
                // For example, a parent with score 0 and children scored 2 and 3 gets 5, while a
                // parent scored 4 keeps 4 whatever its children sum to.
                if (mainScore <= 0L) {
                    setQuestionScore(allScore, question)
                } else {
                    setQuestionScore(mainScore, question)
                }
            } else {
                setQuestionScore(mainScore, question)
            }
        }
        return list
    }

    /**
     * The score is stored on the bean first, and the same value is then passed with the bean's
     * system type and answers to HomeworkSupport.convertScoreAndRules.
     */
    private fun setQuestionScore(score: Long, bean: QuestionBean) {
        bean.score = score
        HomeworkSupport.convertScoreAndRules(
            bean.systemType,
            score,
            null,
            bean.answers
        )
    }

    /**
     * 在[list]中找出来是[id] 的数据（可能是主题目，也可能是子题目）
     */
    private fun findQuestion(id: String, list: List<QuestionBean>): QuestionBean? {
        // Returns the first top-level question whose own id matches or that has a child with that
        // id, so a child match yields its parent; otherwise it returns null.
        return list.firstOrNull { id == it.questionId || it.child?.any { id == it.questionId } ?: false }
    }
}
