/*
 * Assigns a personalised wrong-question homework from a homework's questions by asking the server
 * for a replacement question for each source question. A cached permission flag, written by
 * savePermissions and read through hasPermissions, gates canArrangementWrongTopicByWorkBook
 * together with the homework bean's own check. doSmokeQuestion filters the source questions and
 * calls Net.smokeQuestion. If any source question gets no replacement, a tip dialog names the
 * missing question numbers and nothing else happens. Otherwise handleSmokeQuestionToWorkSet loads
 * the full replacement questions, resolves the subject and grade, builds a SetHomeworkParamsEntity
 * with buildParamsEntity and routes to the homework setting page.
 */
package com.xh.acldtch.module.work.helper

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.QuestionHelper
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import com.pribelio.widget.question.bean.JoinSourceBean
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 *
 * 功能描述：副题抽取助手
 *
 */
object OfflineWorkSubtitleQuestionHelper {

    /**
     * 权限缓存键值
     */
    private const val PERMISSION_CACHE = "OfflineWorkSubtitleQuestionHelper-PERMISSION_CACHE"

    /**
     * 是否具有权限
     */
    private fun hasPermissions(): Boolean {
        // Falls back to false when nothing is stored, including after savePermissions(null), so
        // permission stays denied until true is saved explicitly.
        return MMKVCacheManager.getBoolean(PERMISSION_CACHE,false)
    }

    /**
     * 保存权限状态，传 null 时清除
     */
    fun savePermissions(hasPermission: Boolean?) {
        // Null removes the key instead of storing false; later reads then get the false default,
        // so hasPermissions behaves the same either way.
        if (hasPermission == null) {
            MMKVCacheManager.remove(PERMISSION_CACHE)
        } else {
            MMKVCacheManager.put(PERMISSION_CACHE, hasPermission)
        }
    }

    /**
     * 是否可以按练习册布置错题
     */
    fun canArrangementWrongTopicByWorkBook(workListBean: HomeWorkListBean): Boolean {
        // The bean check runs first, and the cached flag is read only when that check passes.
        return workListBean.canArrangementWrongTopicByWorkBook() && hasPermissions()
    }

    /**
     * 处理作业副题
     */
    fun doSmokeQuestion(
        context: Context,
        presenter: BasePresenter<*>,
        workListBean: HomeWorkListBean,
        list: List<QuestionBean>
    ) {
        // Keeps only questions whose systemType is not 0 and for which haveParentId() is false.
        // For example, given three questions where one has systemType 0 and one has a parent id,
        // only one id is sent.
        val sourceQuestions = list.filter {
            it.systemType != 0 && !it.haveParentId()
        }
        // Toasts and returns without any network call when the filter leaves nothing.
        if (sourceQuestions.isEmpty()) {
            toast("缺少题目信息")
            return
        }
        val ids = sourceQuestions.map { it.questionId }
        // gradeId keeps its null default here, and the subject is sent as its toString text.
        val params = Net.StudentAnalogyTestRequest(
            UserFactory.getInstance().userService.userIdStr,
            workListBean.subject.toString(),
            questionIds = ids
        )
        // Only the success result is handled here; the request flow has catchXhNetTip with its
        // failure message attached inside smokeQuestion.
        presenter.request(Net.smokeQuestion(params)) {
            success { result ->
                val missQuestions = sourceQuestions.filter { checkQuestion ->
                    return@filter checkQuestion.questionId !in result.map { it.sourceQuestionId }
                }
                // A source question counts as missing when its id matches no sourceQuestionId in
                // the result. If A and B are sent and the result only maps A, B is missing, so the
                // dialog is shown and nothing is routed.
                if (missQuestions.isNotEmpty()) {
                    //缺失对应的副题信息
                    showMissQuestionTip(context, missQuestions)
                } else {
                    //正常流转题目信息
                    handleSmokeQuestionToWorkSet(context, presenter, workListBean, result)
                }
            }
        }
    }

    private fun showMissQuestionTip(context: Context, missQuestions: List<QuestionBean>) {
        // A null questionNumber becomes an empty string, so the joined text can hold an empty slot
        // such as "1、、3".
        val questionNumbers = missQuestions.joinToString("、") {
            it.questionNumber ?: ""
        }
        // The dialog only confirms and has no callback, so the flow ends once it is shown.
        BaseTipDialog.newInstance(context)
            .setMainBodyTextString("第${questionNumbers}题未配置副题")
            .setPositiveText("我知道了")
            .setOutsideCancel(true)
            .setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE)
            .showDialog()
    }

    private fun handleSmokeQuestionToWorkSet(
        context: Context,
        presenter: BasePresenter<*>,
        workListBean: HomeWorkListBean,
        result: List<Net.QuestionInfoDto>
    ) {
        // The LinkedHashSet removes duplicate replacement ids while keeping the result's order,
        // and skips null ids. Two source questions that map to the same replacement are loaded
        // once, but both entries stay in result.
        val questionIds = LinkedHashSet<String>().apply {
            result.forEach { questionInfoDto ->
                questionInfoDto.questionId?.let { questionId ->
                    add(questionId)
                }
            }
        }
        presenter.request(loadQuestion(questionIds.toList())) {
            success {
                // Routing happens only inside this callback. subjectId and gradeId are set after
                // buildParamsEntity runs, so they replace whatever values the entity had.
                WorkSettingSubjectHelper.checkSubjectWithGradeId(context, workListBean.subject) { subjectId, gradeId ->
                    //结构化参数，流转到作业设置页
                    RouteManager.toSetHomeworkAct(context, buildParamsEntity(
                        workListBean,
                        result,
                        questionIds,
                        it,
                    ).apply {
                        this.subjectId = subjectId
                        this.gradeId = gradeId
                    })
                }
            }
        }
    }

    private fun loadQuestion(
        result: List<String>,
    ): Flow<List<QuestionBean>> {
        // Loads full QuestionBean data for the replacement ids; the loaded list reaches
        // buildParamsEntity as questionBeans.
        return QuestionHelper.getQuestionListAsFlow(result)
    }

    private fun buildParamsEntity(
        workListBean: HomeWorkListBean,
        list: List<Net.QuestionInfoDto>,
        questionIds: Set<String>,
        questionBeans: List<QuestionBean>,
    ): SetHomeworkParamsEntity {
        return SetHomeworkParamsEntity(2, 1).apply {
            this.questionPersonal = true
            this.listPersonal = list
            this.workIdPersonal = workListBean.workId
            this.from = 5
            val buffer = StringBuilder()
            val workName = workListBean.name
            // Names of up to 43 characters are kept whole. Longer names are cut to 40 characters
            // plus "...", so a 50-character name becomes 43 characters before the suffix is added.
            if (workName.length <= 43) {
                buffer.append(workName)
            } else {
                buffer.append(workName.subSequence(0, 40))
                buffer.append("...")
            }
            buffer.append("的个性错题作业")
            var unAutoJudgeCount = 0
            // showSelectSpeedDialog is turned on if any systemType 9 question has a non-empty
            // listeningUrl that does not end with "cwp". It is never set false here, so otherwise
            // it keeps the entity's own value.
            questionBeans.forEach { bean ->
                if (bean.systemType == 9
                    && !TextUtils.isEmpty(bean.listeningUrl) && !bean.listeningUrl.endsWith("cwp")
                ) {
                    this.showSelectSpeedDialog = true
                }
                if (!bean.isAutoCheck) {
                    unAutoJudgeCount += 1
                }
            }
            // This is true only when every loaded question is auto-checked, and it is also true
            // when questionBeans is empty.
            isAllNoNeedProofread = unAutoJudgeCount == 0
            this.workName = buffer.toString()
            // This is the deduplicated set, while listPersonal keeps every returned pair.
            this.questionIds = questionIds
            this.defJoinSourceBean = JoinSourceBean.newSubtitleQuestion()
        }
    }

    private fun mockData(params: Net.StudentAnalogyTestRequest): List<Net.QuestionInfoDto> {
        return params.questionIds?.mapIndexed { index, sourceId ->
            Net.QuestionInfoDto(
                getMockDataQuestionId(index),
                sourceId
            )
        } ?: mutableListOf()
    }

    private fun getMockDataQuestionId(index: Int): String {
        val mockIds = arrayListOf(
            "59a81fa02c8afb746bdbf70a",
            "607f8e99468d4a785c9a3805",
            "59a50185e6279517d0368072",
            "5dbf91da468d4a359948f41e",
            "5dc14b2a468d4a507d50a0e0",
            "59a50185e6279517d0368096",
            "59a50186e6279517d03680a2",
            "59a50186e6279517d03680a8",
            "5d773de6468d4a49037ef786",
            "5dc21ecd468d4a507d50a27a",
            "59a50186e6279517d03680ba",
            "61823c60468d4a55ff0acf51",
            "61823d04468d4a55ff0acfd1",
            "5bc3efb147ca524e02a3288f",
            "6448f374a246d26ab586d296",
            "5f865069468d4a51a3dc8664",
            "5f1e79d2468d4a471215149a",
            "59a50186e6279517d03680d9",
            "5d78b2f0468d4a4ee9b21c6b",
            "59a50186e6279517d03680e5",
            "59a50186e6279517d03680ea",
            "5ee2e40b468d4a4a229c6804",
            "59a50186e6279517d03680f6",
            "59a50186e6279517d03680fc",
            "59a50186e6279517d0368102",
            "59a50186e6279517d0368108",
            "59a50187e6279517d036810e",
            "59a50187e6279517d0368111",
            "5b433b7847ca524ed747e84f",
            "59a50187e6279517d0368117",
            "5ee34114468d4a4a229c6a9a",
            "59a50189e6279517d036813c",
        )
        return mockIds.getOrNull(index) ?: mockIds[0]
    }

    /**
     * Holds the replacement-question request and its request and response types.
     */
    object Net: LibBaseRequestModel() {

        /**
         * 获取副题
         */
        fun smokeQuestion(params: StudentAnalogyTestRequest):Flow<List<QuestionInfoDto>> {
            // The request is built and sent inside the block passed to checkUserId.
            return checkUserId {
                val request = getRequest(HttpRequestMethod.POST, "/api/v1/t/exam/questions")
                    .setParams(params)
                // The TypeToken keeps the response's full type for Gson deserialisation.
                val type = object : TypeToken<ExerciseRecommendationResponse>() {}.type
                flow {
                    // The flow sends the request once and emits the single response.
                    emit(ApiRequestHelper.sendAsSuspend<ExerciseRecommendationResponse>(request, type))
                }.catchXhNetTip("抽取副题失败").map {
                    // A null question list becomes empty. doSmokeQuestion then treats every source
                    // question as missing.
                    it.questionsReal ?: mutableListOf()
                }
            }
        }


        /**
         * 获取副题请求体
         */
        data class StudentAnalogyTestRequest(
            var studentId: String? = null,
            var subject: String? = null,
            val gradeId: String? = null,
            var questionIds: List<String>? = null
        )


        /**
         * 获取副题响应体
         */
        data class ExerciseRecommendationResponse(
            val excerciseId: String? = null,
            val questionIds: List<String>? = null,
            val questions: List<QuestionInfoDto>? = null
        ) {
            /**
             * Computed again on each access, and it drops pairs that fail canUse, so callers never
             * see pairs with empty ids.
             */
            val questionsReal: List<QuestionInfoDto>?
                get() = questions?.filter {
                    it.canUse()
                }
        }

        /**
         * Pairs a replacement questionId with the sourceQuestionId it replaces.
         */
        data class QuestionInfoDto(
            var questionId: String?,
            val sourceQuestionId: String?
        ): Serializable {
            fun canUse() : Boolean{
                // Both ids must be non-null and non-empty for the pair to be used.
                return !questionId.isNullOrEmpty() && !sourceQuestionId.isNullOrEmpty()
            }
        }
    }


}
