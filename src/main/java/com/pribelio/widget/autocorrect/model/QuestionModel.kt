/*
 * Fetches AI English correction data over HTTP, keyed by the current user id, and returns each
 * request as a cold Flow that sends the request only when collected and runs on Dispatchers.IO.
 * The usual path starts with pagerQuestionsIds, which gives PaperQuestionInfoBean entries.
 * getQuestion passes these to requestQuestion, which loads details, decrypts stems and spreads
 * each question's score over its answer files. getQuestion then orders the questions and wraps
 * each one in a ResourceBean. Every request, including OCR and the two correction calls, is built
 * inside checkUserId, whose user id goes into URLs or request bodies.
 */
package com.pribelio.widget.autocorrect.model

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.score.Convert
import com.xh.xhcore.common.http.archi.MD5Util
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import com.pribelio.widget.autocorrect.bean.AiResultBean
import com.pribelio.widget.autocorrect.bean.EnglishQuestionParam
import com.pribelio.widget.autocorrect.bean.OcrParamBean
import com.pribelio.widget.autocorrect.bean.OcrResultBean
import com.pribelio.widget.autocorrect.bean.PaperQuestionInfoBean
import com.pribelio.widget.autocorrect.bean.QuestionBean
import com.pribelio.widget.autocorrect.bean.QuestionInfoBean
import com.pribelio.widget.autocorrect.bean.ResourceBean
import com.pribelio.widget.autocorrect.bean.req.QuestionListReq
import com.pribelio.widget.autocorrect.helper.TopicHelper
import com.pribelio.widget.autocorrect.utils.ScoreUtil
import com.pribelio.widget.question.db.HandwritingDaoImpl
import kotlin.comparisons.compareValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class QuestionModel : LibBaseRequestModel() {
    /**
     * Questions with these ids get Int.MAX_VALUE as their sort key in getQuestion, so the
     * descending comparator puts them before all other questions.
     */
    private val specialIds: List<Pair<String, Int>> by lazy {
        arrayListOf(
            Pair("66173eac84f17875d8bcda3b", Int.MAX_VALUE),
            Pair("66174a124a300866ccf5e074", Int.MAX_VALUE)
        )
    }

    /**
     * 获取批阅题目id
     */
    val pagerQuestionsIds: Flow<List<PaperQuestionInfoBean>?>
        get() = checkUserId {
            // Because this is a getter, each read builds a new request and flow, and nothing is
            // sent until that flow is collected.
            val url = String.format("/api/v1/pub/users/%s/ai/english/questions", it)
            val request = getRequest(HttpRequestMethod.GET, url)
            val type = object : TypeToken<List<PaperQuestionInfoBean>>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<List<PaperQuestionInfoBean>?>(request, type))
            }.catchXhNetTip("获取题目列表失败").flowOn(Dispatchers.IO)
        }

    fun getQuestion(topicInfo: List<PaperQuestionInfoBean>): Flow<List<ResourceBean>> {
        val topicMap: MutableMap<String, PaperQuestionInfoBean> = LinkedHashMap()
        val topicIds: MutableSet<String> = LinkedHashSet()
        for (questionInfoBean in topicInfo) {
            // Entries without a questionId are dropped. For a repeated id, the later bean replaces
            // the earlier one in topicMap, while the set keeps the id at its first position.
            val questionId = questionInfoBean.questionId ?: continue
            topicIds.add(questionId)
            topicMap[questionId] = questionInfoBean
        }
        //第二步：获取题目详情
        return requestQuestion(topicMap, topicIds).map {
            // The comparator passes o2's key first, so the list ends up in descending
            // questionIndex order: indexes 1, 3, 2 become 3, 2, 1, with any specialIds entry ahead
            // of them. sortedWith is stable, so equal keys keep the server's order.
            val sorted = it.sortedWith { o1: QuestionBean, o2: QuestionBean ->
                //先按题号排序
                compareValues(
                    specialIds.firstOrNull { it.first == o2.questionId }?.second ?: o2.questionIndex,
                    specialIds.firstOrNull { it.first == o1.questionId }?.second ?: o1.questionIndex
                )
            }
            // Each QuestionBean becomes exactly one ResourceBean, so the result has the same size
            // and order as sorted.
            sorted.flatMap { t -> arrayListOf(ResourceBean().apply { questionBean = t }) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取题目详情
     */
    private fun requestQuestion(
        topicMap: Map<String, PaperQuestionInfoBean>,
        questionIds: Set<String>
    ): Flow<List<QuestionBean>> {
        return checkUserId { userId ->
            val schoolId = UserFactory.getInstance().userService.schoolId
            // The id set keeps the insertion order from getQuestion and holds no duplicates.
            val paperQuestionParam = QuestionListReq(questionIds, userId, schoolId)
            val url = "/api/v4/pub/questions"
            val request = getRequest(HttpRequestMethod.POST, url).setParams(paperQuestionParam)
            val type = object : TypeToken<QuestionInfoBean>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<QuestionInfoBean>(request, type))
            }.catchXhNetTip("获取题目数据失败").map {
                // A null topic list gives an empty result instead of a failure.
                val topicInfoList = it.topicInfoList ?: arrayListOf()
                topicInfoList.forEach { topic ->
                    topic.stemContent = TopicHelper.decrypt(topic.stemContent)
                    val answerFiles = topic.answerFiles
                    // A question that is missing from topicMap or has no score gets 0.0, which
                    // leads to the server's totalScores in the else branch.
                    var topicScore = topicMap.get(topic.questionId)?.score ?: 0.0
                    if (topicScore > 0) {
                        // 按答案文件均分题目分数，余数计入最后一个
                        if (!answerFiles.isNullOrEmpty()) {
                            val answerSize = answerFiles.size
                            val averageScore = ScoreUtil.average(topicScore, answerSize)
                            for ((index, answerFile) in answerFiles.withIndex()) {
                                val score =
                                    if (index == answerFiles.size - 1) topicScore - index * averageScore else averageScore
                                answerFile.score = Convert.format(score).toLong()
                            }
                        }
                    } else {
                        // In this branch the answer file scores are left as the server sent them,
                        // and only topicScore is taken from totalScores.
                        topicScore = topic.totalScores.toDouble()
                    }
                    topic.topicScore = topicScore
                }
                return@map topicInfoList
            }.flowOn(Dispatchers.IO)
        }
    }

    fun onOcr(imgUrl: String, questionId: String): Flow<OcrResultBean> {
        return checkUserId { userId ->
            val ocrParamBean = OcrParamBean(imgUrl, questionId, userId)
            val url = String.format("/api/v1/pub/users/%s/ai/ocr", userId)
            val request = getRequest(HttpRequestMethod.POST, url).setParams(ocrParamBean)
                .setTimeout(2 * 60 * 1000L)
            val type = object : TypeToken<OcrResultBean>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<OcrResultBean>(request, type))
            }.catchXhNetTip("文字识别失败").flowOn(Dispatchers.IO)
        }
    }

    /**
     * 批改接口
     */
    fun onAiOperations(param: EnglishQuestionParam): Flow<AiResultBean?> {
        return checkUserId { userId: Long ->
            val url = String.format("/api/v1/pub/users/%s/ai/english/operations", userId)
            // The caller's EnglishQuestionParam is posted as given, so it must already carry the
            // content hash and ids that the other overload fills in.
            val request = getRequest(HttpRequestMethod.POST, url).setParams(param)
                .setTimeout(2 * 60 * 1000L)
            val type = object : TypeToken<AiResultBean>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<AiResultBean?>(request, type))
            }.catchXhNetTip("获取ai操作失败").flowOn(Dispatchers.IO)
        }
    }

    /**
     * 批改接口
     */
    fun onAiOperations(content: String, mode: Int, questionId: String): Flow<AiResultBean?> {
        return checkUserId { userId: Long ->
            val contentMd5 = MD5Util.encode(content)
            val englishQuestionParam =
                EnglishQuestionParam(content, contentMd5, mode, questionId, userId)
            val url = String.format("/api/v1/pub/users/%s/ai/english/operations", userId)
            val request = getRequest(HttpRequestMethod.POST, url).setParams(englishQuestionParam)
                .setTimeout(2 * 60 * 1000L)
            val type = object : TypeToken<AiResultBean>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<AiResultBean?>(request, type))
            }.catchXhNetTip("获取ai操作失败").flowOn(Dispatchers.IO)
        }
    }

    private fun getHwContent(paperId: String, topicId: String): String? {
        // Returns null when no stored handwriting record exists for this paper and topic.
        return HandwritingDaoImpl.readStuDoing(paperId, topicId)?.content
    }
}
