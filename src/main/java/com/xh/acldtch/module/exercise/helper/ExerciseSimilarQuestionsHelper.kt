/*
 * Fetches recommended similar questions for a question and opens the similar-questions page with
 * them, and matches question lists against similar-topic entries. A page load checks the id,
 * builds query parameters and hands Model's flow to the presenter's request, routing only on
 * success. Both list helpers treat a parent id that TopicUtils.haveParentId accepts as standing in
 * for its child question.
 */
package com.xh.acldtch.module.exercise.helper

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.bean.RecommendQuestionDTO
import com.xh.acldtch.module.exercise.bean.SimilarTopicBean
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.jvm.JvmStatic

object ExerciseSimilarQuestionsHelper {

    private val model = Model()

    @JvmStatic
    fun loadRecommendToPage(
        content: Context,
        questionId: String?,
        presenter: BasePresenter<*>?
    ) {
        // Without a presenter nothing is requested or routed, and the call returns silently.
        presenter ?: return
        loadRecommend(questionId, presenter) { RouteManager.toExerciseSimilarQuestions(content, it) }
    }

    private fun loadRecommend(
        questionId: String?,
        presenter: BasePresenter<*>,
        success: (data: RecommendQuestionDTO) -> Unit
    ) {
        // A null or blank id shows a toast and stops before any request is built.
        if (questionId.isNullOrBlank()) {
            "题目ID为空".toast()
            return
        }
        // These become query parameters of the GET built in Model.getRecommend, asking for 5
        // recommendations.
        val params = mutableMapOf<String, Any>(
            "questionId" to questionId,
            "count" to 5
        )
        presenter.request(model.getRecommend(params)) { success { success(it) } }
    }

    @JvmStatic
    fun getSimilarTopicIdsList(questions: List<SimilarTopicBean>?): List<String> {
        // The linked set drops repeated ids but keeps first-seen order, so two children of parent
        // "p" yield a single "p".
        val ids = linkedSetOf<String>()
        questions?.map {
            (if (TopicUtils.haveParentId(it.parentQuestionId)) it.parentQuestionId else it.questionId)?.let { id ->
                ids.add(id)
            }
        }
        return ids.toMutableList()
    }

    // Keeps only the questions (or their children) that appear among the similar topics
    fun filterQuestions(baseQuestions: List<QuestionBean>?, questions: List<SimilarTopicBean>?): List<QuestionBean>? {
        // With no similar topics the base list comes back unfiltered, which may be null.
        if (questions.isNullOrEmpty()){
            return baseQuestions
        }
        val parentIds = mutableSetOf<String>()
        val questionIds = mutableSetOf<String>()
        questions.forEach {
            it.parentQuestionId?.takeIf { pid -> TopicUtils.haveParentId(pid) }?.let { pid ->
                parentIds.add(pid)
            }
            it.questionId?.also { qid -> questionIds.add(qid) }
        }
        val returnQuestions = arrayListOf<QuestionBean>()
        baseQuestions?.forEach { base ->
            val qid = base.questionId
            // A question without children is kept if its id matches either a collected parent id
            // or a question id.
            if (base.child.isNullOrEmpty()){
                if (parentIds.contains(qid) ||
                    questionIds.contains(qid)
                ){
                    returnQuestions.add(base)
                }
            }
            else if (questionIds.contains(qid)){
                returnQuestions.add(base)
            }
            else{
                // This replaces child on the caller's object; children a, b, c against question
                // ids {b} leave only [b], and a parent left with no children is dropped.
                base.child = base.child.filter {
                    questionIds.contains(it.questionId)
                }
                if (base.child.isNotEmpty()){
                    returnQuestions.add(base)
                }
            }
        }
        return returnQuestions
    }

    class Model : LibBaseRequestModel(){
        fun getRecommend(
            params: Map<String, Any>
        ) : Flow<RecommendQuestionDTO> {
            // The user id is read on each call, so the path targets whoever is signed in then.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val request = getRequest(HttpRequestMethod.GET, "/api/v1/question/users/$userId/recommend")
                .addParams(params)
            val type = object : TypeToken<RecommendQuestionDTO>() {}.type
            // The request is sent only when the presenter collects this flow; the failure tip is
            // shown by catchXhNetTip, and checkCanUse runs on each result before success sees it.
            return flow {
                emit(ApiRequestHelper.sendAsSuspend<RecommendQuestionDTO>(request, type))
            }
                .catchXhNetTip("获取相似题失败")
                .map { it.apply { it.checkCanUse() } }
        }
    }
}
