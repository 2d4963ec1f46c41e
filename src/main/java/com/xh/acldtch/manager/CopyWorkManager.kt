/*
 * Copies an existing homework so it can be reused, choosing one of two paths by the kind of work.
 * copyWork first makes sure the HomeWorkListBean carries its assignment info, fetching it over
 * HTTP when absent and storing it on the bean, then branches. Answer-sheet works load the sheet
 * detail, download its answer URLs and open the sheet editor. Topic works read the topic package
 * on a background task, rebuild parent/child questions, rewrite the local question pool tables and
 * then route to the question pool screen. Loading and failure feedback appear only when the
 * Context is an IBaseActView.
 */
package com.xh.acldtch.manager

import android.content.Context
import android.content.Intent

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.AssignWorkInfoBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.ui.impl.EditAnswerSheetAct
import com.xh.acldtch.module.book.bean.QuestionOptionalV1
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.Task
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import com.pribelio.widget.question.bean.JoinSourceBean

/**
 * desc : 作业复制（基于布置方式）
 */
object CopyWorkManager : LibBaseRequestModel() {

    /**
     * Template for the assignment info request; %s is filled with the workId in getAssignWorkInfo.
     */
    private const val ASSIGN_WORK_INFO = "/api/v1/t/work/%s/assign/info"

    /**
     * 复制作业发起
     */
    @JvmStatic
    fun copyWork(context: Context, workListBean: HomeWorkListBean) {
        // Assignment info already stored on the bean is reused, so repeated copies of the same
        // list item skip the network request.
        if (workListBean.assignWorkInfoBean != null) {
            copyWorkOrSheet(context, workListBean)
            return
        }
        getAssignWorkInfo(
            workListBean.workId,
            workListBean.examId,
            object : RequestCallback<AssignWorkInfoBean>() {
                override fun onSuccess(t: AssignWorkInfoBean?) {
                    // Stored before branching so later copies take the early-return path; a null
                    // result is stored as well and causes another request next time.
                    workListBean.assignWorkInfoBean = t
                    copyWorkOrSheet(context, workListBean)
                }

                // Failures are shown only if the context is an IBaseActView; for other contexts
                // the copy ends with no visible message.
                override fun onFail(messages: Array<String>) {
                    requestFailed(context, messages)
                }
            })
    }

    private fun copyWorkOrSheet(context: Context, workListBean: HomeWorkListBean) {
        // isSheetWork alone decides the path: answer-sheet works go to the sheet editor, all
        // others through the topic package and question pool.
        if (workListBean.isSheetWork) {
            copySheetWork(context, workListBean)
        } else {
            copyTopicWork(context, workListBean)
        }
    }


    /**
     * 题目本-复制老师作业
     */
    @JvmStatic
    private fun copyTopicWork(
        context: Context,
        workListBean: HomeWorkListBean,
    ) {
        //只是plus作业时  不让复制
        if (workListBean.isOnlyWorkBook) {
            // Returns before any loading indicator or message, so the user gets no feedback in
            // this case.
            return
        }
        val contentUrl = workListBean.contentUrl
        // A missing or empty content URL also ends silently; getWorkTopics requires a non-null URL
        // to read the topic package from.
        if (contentUrl.isNullOrEmpty()) {
            return
        }
        // Shown before the background read; both callback paths below hide it again before acting.
        showLoading(context)
        getWorkTopics(
            workListBean.workId,
            workListBean.name,
            contentUrl,
            object : RequestCallback<String?>() {
                override fun onSuccess(t: String?) {
                    hideLoading(context)
                    // The string result is ignored; success only signals that the question pool
                    // rows for this work were written, after which navigation happens.
                    RouteManager.toQuestionPoolForCopyWork(context, workListBean)
                }

                override fun onFail(messages: Array<String>) {
                    hideLoading(context)
                    requestFailed(context, messages)
                }
            })


    }

    /**
     * 答题卡-复制老师作业
     */
    @JvmStatic
    private fun copySheetWork(
        context: Context,
        workListBean: HomeWorkListBean,
    ) {
        // The fetched sheet bean is not used here; the editor receives the whole work list bean
        // under the key copy_work_req_bean.
        getSheetDetail(workListBean, context) { bean ->
            TextViewAdaptationUtil.setIsNewVersion(true)
            val intent = Intent(context, EditAnswerSheetAct::class.java)
            intent.putExtra("copy_work_req_bean", workListBean)
            context.startActivity(intent)
        }
    }

    /**
     * 获取作业数据
     */
    private fun getAssignWorkInfo(
        workId: String,
        examId: String?,
        callback: RequestCallback<AssignWorkInfoBean>,
    ) {
        // The teacherId parameter is the id of the currently logged-in user.
        val userId = UserFactory.getInstance().userService.userId
        val url = String.format(ASSIGN_WORK_INFO, workId)
        val request = getRequest(
            HttpRequestMethod.GET,
            url
        )
            .addParams("workId", workId)
            .addParams("teacherId", userId)
        // examId is added only when present and non-empty, so works without an exam send just
        // workId and teacherId.
        if (!examId.isNullOrEmpty()) {
            request.addParams("examId", examId)
        }
        request.call(object : HttpCallbackImpl<AssignWorkInfoBean>() {
            override fun onSuccess(t: AssignWorkInfoBean?) {
                callback.callbackSuccess(t)
            }

            override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                // Passes the server code and both messages together with a fixed fallback text for
                // when they are missing.
                callback.callbackFail(code, msg, httpMsg, "获取作业数据失败")
            }
        })
    }

    @JvmStatic
    private fun showLoading(context: Context) {
        // These three helpers do nothing for contexts that are not IBaseActView, such as plain
        // application contexts.
        if (context is IBaseActView) {
            context.showProgress("")
        }
    }

    @JvmStatic
    private fun hideLoading(context: Context) {
        if (context is IBaseActView) {
            context.hideProgress()
        }
    }

    @JvmStatic
    private fun requestFailed(context: Context, messages: Array<String>) {
        if (context is IBaseActView) {
            context.requestFailed(*messages)
        }
    }

    /**
     * 获取作业的题目
     */
    @JvmStatic
    private fun getWorkTopics(
        workId: String?, workName: String?, contentUrl: String,
        callback: RequestCallback<String?>,
    ) {
        // All package reading and database writes run on Task's executor, off the caller's thread;
        // the callback is invoked from that task.
        Task.getInstance().executor {
            var joinSourceBeanMap: Map<String, JoinSourceBean>? = null
            // 1）读取题目包
            val list = TopicHelper.readTopicData(
                workId,
                contentUrl,
                true,
                null,
                object : TopicHelper.ReadTopicCall {
                    override fun onJoinJoinSource(sourceBeanMap: Map<String, JoinSourceBean>) {
                        // Captured into the local map and used later to attach a join source to
                        // each question by questionId; it stays null if readTopicData never
                        // reports any.
                        joinSourceBeanMap = sourceBeanMap
                    }
                })
            // On an empty or unreadable package the method fails before deleting anything, so
            // existing pool rows survive.
            if (list.isNullOrEmpty()) {
                callback.callbackFail("题目包读取失败")
                return@executor
            }
            // 删除已经拉取到本地的数据
            DBUtils.deleteAllQuestionPool(true)


            // 2)找出有子题的题目 按照parentId进行整合
            val parentHashMap: MutableMap<String, ResourceBean> = LinkedHashMap()
            // First pass indexes every top-level item (no parent id) by questionId, keeping list
            // order; a repeated questionId keeps the later item.
            for (item in list) {
                if (!TopicUtils.haveParentId(item.parentId)) {
                    val questionId: String = item.questionId
                    parentHashMap[questionId] = item
                }
            }
            // Second pass attaches children to their parents. Example: A (top level), A1 and A2
            // (parent A), B1 (parent B, not in list) gives A two children while B1 is not attached
            // anywhere.
            for (item in list) {
                val parentId: String = item.parentId
                if (!TopicUtils.haveParentId(parentId)) {
                    continue
                }
                if (!parentHashMap.containsKey(parentId)) {
                    continue
                }
                parentHashMap[parentId]?.addChild(item)
            }

            //将数据处理并且收集起来
            val questionPoolBeanList: MutableList<QuestionPoolBeanV1> = ArrayList()
            val scoreList: MutableList<QuestionPoolScoreBeanV1> = ArrayList()
            val questionOptionalList: MutableList<QuestionOptionalV1> = ArrayList()


            for (bean in list) {
                // Title rows become pool entries of type 2 that carry the stem content as tag and
                // get no score or optional rows.
                if (bean.isTitle) {
                    val questionPoolBean = QuestionPoolBeanV1()
                    questionPoolBean.tag = bean.stemContent
                    questionPoolBean.type = 2
                    questionPoolBean.catalogName = workName
                    questionPoolBean.synSystemCatalogId = bean.catalogId
                    questionPoolBean.paperId = bean.catalogId
                    questionPoolBean.copyWorkAdd = 1
                    questionPoolBean.addTime = System.currentTimeMillis()
                    questionPoolBeanList.add(questionPoolBean)
                    continue
                }
                val mQuestionInfo = bean.mQuestionInfo
                // Children are skipped here because they are written through their parent's child
                // list; a top-level item without mQuestionInfo is dropped entirely, including its
                // score.
                if (TopicUtils.haveParentId(bean.parentId) || mQuestionInfo == null) {
                    continue
                }
                // Every row built in this loop, in all three lists, gets copyWorkAdd = 1.
                val scoreBean = QuestionPoolScoreBeanV1()
                scoreBean.questionId = bean.questionId
                scoreBean.parentId = bean.parentId
                scoreBean.score = bean.score
                scoreBean.calcRulesJson = ""
                scoreBean.copyWorkAdd = 1
                scoreList.add(scoreBean)

                if (bean.isOptional) {
                    val optionalBean = QuestionOptionalV1()
                    optionalBean.questionId = bean.questionId
                    optionalBean.parentId = bean.parentId
                    optionalBean.isOptional = bean.isOptional
                    optionalBean.copyWorkAdd = 1
                    questionOptionalList.add(optionalBean)
                }


                // Builds a comma-separated list of child question ids, e.g. children c1, c2, c3
                // give "c1,c2,c3"; no children give an empty string.
                val namBuffer = StringBuilder()
                val childList = bean.childList
                if (childList != null) {
                    for (i in childList.indices) {
                        val childBean = childList[i]
                        // The comma goes before every id except the first, so there is no trailing
                        // separator.
                        if (i != 0) {
                            namBuffer.append(",")
                        }
                        namBuffer.append(childBean.questionId)

                        // Each child gets its own score row and, when optional, its own optional
                        // row, keyed by the child's questionId and parentId.
                        val scoreChildBean = QuestionPoolScoreBeanV1()
                        scoreChildBean.questionId = childBean.questionId
                        scoreChildBean.parentId = childBean.parentId
                        scoreChildBean.score = childBean.score
                        scoreChildBean.calcRulesJson = ""
                        scoreChildBean.copyWorkAdd = 1
                        scoreList.add(scoreChildBean)

                        if (childBean.isOptional) {
                            val optionalBean = QuestionOptionalV1()
                            optionalBean.questionId = childBean.questionId
                            optionalBean.parentId = childBean.parentId
                            optionalBean.isOptional = childBean.isOptional
                            optionalBean.copyWorkAdd = 1
                            questionOptionalList.add(optionalBean)
                        }
                    }
                }
                val childNames = namBuffer.toString()
                // Question rows are built with 1 in the second argument where title rows use type
                // 2; childNames fills two constructor positions.
                val questionPoolBean = QuestionPoolBeanV1(
                    bean.questionId,
                    1,
                    mQuestionInfo.bookId,
                    mQuestionInfo.catalogId,
                    mQuestionInfo.isAllDoFlag,
                    bean.subjectId,
                    childNames,
                    bean.questionLayoutType,
                    childNames,
                    mQuestionInfo.sourceType
                )
                questionPoolBean.catalogName = workName
                questionPoolBean.synSystemCatalogId = bean.catalogId
                questionPoolBean.paperId = bean.catalogId
                questionPoolBean.optional = bean.isOptional
                questionPoolBean.copyWorkAdd = 1
                questionPoolBean.addTime = System.currentTimeMillis()
                // Null when no join source map was reported or it has no entry for this
                // questionId.
                questionPoolBean.joinSource = joinSourceBeanMap?.get(bean.questionId)
                questionPoolBeanList.add(questionPoolBean)
            }
            //入库
            DBUtils.saveQuestionPoolV1(questionPoolBeanList)
            // Score and optional rows are inserted or updated, while pool rows are saved after the
            // earlier delete of all pool data.
            DBUtils.insertOrUpdateQuestionPoolScoreV1(scoreList)
            DBUtils.insertOrUpdateQuestionOptionalsV1(questionOptionalList)
            // Reached only after all three writes finish; the empty string is the only success
            // value sent.
            callback.callbackSuccess("")
        }
    }

    /**
     * Two chained requests: the sheet bean is fetched by workId, then its answer URLs are
     * downloaded; success runs only after both succeed, and every exit path hides the loading
     * indicator.
     */
    private fun getSheetDetail(
        workListBean: HomeWorkListBean,
        context: Context,
        success: (SheetRequestBean?) -> Unit,
    ) {
        showLoading(context)
        AnswerSheetDetailModel().getWorkAnswerSheetBean(
            workListBean.workId,
            object : RequestCallback<SheetRequestBean>() {
                override fun onSuccess(t: SheetRequestBean?) {
                    // The first response is handed on unchanged, even if null, and the download
                    // step's result is what reaches the success lambda.
                    SheetContentPathHandle.downloadAnswerUrls(t,
                        object : RequestCallback<SheetRequestBean?>() {
                            override fun onSuccess(t: SheetRequestBean?) {
                                hideLoading(context)
                                success.invoke(t)
                            }

                            override fun onFail(messages: Array<String>) {
                                hideLoading(context)
                                requestFailed(context, messages)
                            }
                        })
                }

                override fun onFail(messages: Array<String>) {
                    hideLoading(context)
                    requestFailed(context, messages)
                }

            })
    }


}
