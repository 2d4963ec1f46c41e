/*
 * Scores homework answers from stored AI grading results and shows the dialogs about AI grading.
 * Every scoring entry point first narrows students by the homework's AI settings. For an old AI
 * work version, or a homework with AI turned off, the list is not narrowed. For a new AI version,
 * only students listed in the AiWorkPermissionHelper response are kept. It then picks the
 * question/answer pairs that AiScoreHelper.canSupportAi accepts. For each student,
 * initAiScoreByPerson turns the matching AI record into a score and correctness state held in
 * scoreTypeExtBean. updateUseAiScoreExt either copies that into the written score or clears an
 * AI-written score, and EmptyDataDaoImpl saves the records in one batch. The update* methods later
 * reapply the AI on/off mode to already stored records.
 */
package com.xh.acldtch.module.work.helper

import android.content.Context
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.R as CR
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.TopicV1Dao
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.TopicV1
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.questiontype.utils.QTStringUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.ext.runMain
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.ScoreConvertUtil
import com.pribelio.widget.question.ai.AiScoreHandleHelper
import com.pribelio.widget.question.bean.AiChineseJsonBean
import com.pribelio.widget.question.bean.AiJsonBean
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.bean.ScoreTypeExtBean
import com.pribelio.widget.question.db.AiChineseJsonBeanDaoImpl
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.helper.AiScoreHelper
import kotlinx.coroutines.flow.flow

/**
 * Ai自动批改题目赋值
 * AiJson（AiJsonBean / AiChineseJsonBean）是具体得分的关键
 */

object AiAutoCorrectionScoreHelper: LibBaseRequestModel() {

    /**
     * Every caller treats a null result here as a reason to stop early, returning a default value,
     * false, or its input unchanged.
     */
    fun searchHomeWork(workId: String?): HomeWorkListBean? {
        return DBUtil.getHomeWorkListBeanService().query(workId)
    }

    /**
     * 弹出对应AI Tips弹窗
     */
    @JvmStatic
    fun showAiDialogPrompt(workId: String?, context: Context, presenter: BasePresenter<*>) {
        // A null workId shows no dialog at all.
        if (workId == null) return
        runMain {
            // AiScoreHandleHelper.isShowRetry decides between the retry dialog and a plain "AI is
            // grading, check later" tip.
            if (AiScoreHandleHelper.isShowRetry(workId)) {
                showRetryAiDialog(context, workId, presenter)
            } else {
                CommonUtil.showNoTitlePostiveTipDialog(
                    context, "AI正在批改中，请稍后查看",
                    CR.string.confirmText, CR.color.bg_F3352F,
                    true, null
                )
            }
        }
    }

    /**
     * 显示重试的弹窗
     */
    @JvmStatic
    fun showRetryAiDialog(context: Context, workId: String, presenter: BasePresenter<*>) {
        LogManager.instance.write(workId, "弹出AI批改重试弹窗")
        // The dialog is declared before it is built because the confirm listener, created inside
        // the same builder chain, must dismiss it after a successful retry. The variable is
        // assigned from showDialog() before any click can happen.
        var dialog: BaseCustomDialog? = null
        dialog = BaseTipDialog.newInstance(context)
            .setMainBodyTextString("部分学生批改失败，可重试")
            .setPositiveText("重试").setNegativeText("稍后")
            .setClickSureBtnCallDismiss(false)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {//使用通用监听
                override fun onClickConfirm() {//点击了确定按钮
                    super.onClickConfirm()
                    LogManager.instance.write(workId, "用户点击->重试")
                    // The retry call runs through the presenter's request. Only on success is
                    // markRetry(workId, true) recorded and the dialog closed; errors are only
                    // logged.
                    presenter.request(AiScoreHandleHelper.retryAi(workId)) {
                        success {
                            LogManager.instance.write(workId, "重试成功")
                            AiScoreHandleHelper.markRetry(workId, true)
                            dialog?.dismiss()
                        }
                        error {
                            LogManager.instance.write(workId, "重试失败:${it.message}")
                        }
                    }
                }

                // Cancel only logs here; any closing of the dialog is left to the base listener.
                override fun onClickCancel() {//点击了取消按钮
                    super.onClickCancel()
                    LogManager.instance.write(workId, "用户点击->稍后")
                }
            })
            .setOutsideCancel(false)
            .setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            .showDialog()
    }

    /**
     * 初始化Ai作业参数
     */
    fun initAiPermissions(workId: String?) {
        // Student permission data is prepared only for homework that has AI on and is a new AI
        // version. Old AI works need none, because checkHasAiPermission grants them access by
        // default.
        val homeWork = searchHomeWork(workId) ?: return
        if (homeWork.isOpenAi() && WorkVersionUtil.isAiNewWork(homeWork.workVersion)) {
            AiWorkPermissionHelper.initPermissionStu(homeWork);
        }
    }


    /**
     * 检查用户是否在当前作业中拥有使用Ai的权限
     */
    private fun checkHasAiPermission(workId: String, studentWorkId: String): Boolean {
        // Checks run in this order. Unknown homework gives false, AI off gives false, and an old
        // AI version gives true. For a new version, the student must appear in the response's
        // studentWorks, so a missing response also yields false.
        val homeWork = searchHomeWork(workId) ?: return false
        //(1)作业是否开启智能批改
        if (!homeWork.isOpenAi()) return false
        //(2) 旧Ai作业默认有权限
        if (!WorkVersionUtil.isAiNewWork(homeWork.workVersion)) return true
        //(3) 学生作业是否有服务端流程下，是否可以使用Ai
        return AiWorkPermissionHelper.getAiStudentResponse(workId)?.studentWorks?.contains(studentWorkId) == true
    }

    /**
     * 自动过滤，智能批改作业
     */
    private fun autoFilterAiPermission(workId: String?, results: List<ResultV1>?): List<ResultV1>? {
        // Null or empty input, unknown homework, AI off, or an old AI version return the list
        // unchanged. For a new AI version, a missing or empty student list yields an empty result.
        // Otherwise only results whose studentWorkId is listed are kept.
        if (results.isNullOrEmpty()) return results
        val homeWork = searchHomeWork(workId) ?: return results
        //作业是否开启智能批改
        if (!homeWork.isOpenAi()) return results
        //如果是旧Ai作业，结构默认有权限
        if (!WorkVersionUtil.isAiNewWork(homeWork.workVersion)) return results
        //新Ai作业
        val aiPersonList = AiWorkPermissionHelper.getAiStudentResponse(workId)?.studentWorks
        if (aiPersonList == null) {//缺失参数Ai
            return emptyList()
        }
        if (aiPersonList.isEmpty()) {//没有智能批改
            return emptyList()
        }
        return results.filter { aiPersonList.contains(it.studentWorkId) }
    }

    /**
     * 依据workId, 过滤类型的学生ID
     */
    private fun autoFilterAiPermissionByUser(workId: String?, studentWorkIdList: Set<String>?): Set<String>? {
        // Follows the same rules as autoFilterAiPermission, but over a set of studentWorkIds. For
        // example, {a, b} with permitted list [b, c] gives {b}.
        if (studentWorkIdList.isNullOrEmpty()) return studentWorkIdList
        val homeWork = searchHomeWork(workId) ?: return studentWorkIdList
        //作业是否开启智能批改
        if (!homeWork.isOpenAi()) return studentWorkIdList
        //如果是旧Ai作业，结构默认有权限
        if (!WorkVersionUtil.isAiNewWork(homeWork.workVersion)) return studentWorkIdList
        //新Ai作业
        val aiPersonList = AiWorkPermissionHelper.getAiStudentResponse(workId)?.studentWorks
        if (aiPersonList == null) {//缺失参数Ai
            return emptySet()
        }
        if (aiPersonList.isEmpty()) {//没有智能批改
            return emptySet()
        }
        return studentWorkIdList.filter { aiPersonList.contains(it) }.toSet()
    }

    /**
     * 判断Ai选项是否显示
     * @param bean 当前题型
     * @param results 当前作业所有学生的作答结果
     * @param helper 当前作业的AI打分数据
     */
    @JvmStatic
    fun checkAiShow(
        workId: String?,
        bean: ResourceBean?,
        results: List<ResultV1>?,
        helper: TchYzyQtQuestionExtrarProviderHelper?,
        subjectId: Int,
    ): CheckAiShow {
        val beanAnswers = bean?.answers
        // The results are narrowed by permission first. A filtered empty list is still non-null,
        // so the loop runs and can only report support, never missing data.
        val filterResults = autoFilterAiPermission(workId, results)
        // A missing question, answer list, filtered results or score helper means neither the
        // option nor the notice is shown.
        if (bean == null || beanAnswers == null || filterResults == null || helper == null) {
            return CheckAiShow(false, false)
        }
        var canSupportAi = false
        var hasMissAiData = false
        // canSupportAi becomes true as soon as any one answer slot is accepted. hasMissAiData,
        // once set, stays true for the remaining slots.
        for (answer in beanAnswers) {
            //1.检查对应可以适用Ai的题型
            val answerSupportAi = AiScoreHelper.canSupportAi(
                bean.systemType,
                bean.questionUserType,
                answer.inputType,
                beanAnswers.size,
                subjectId
            )
            if (answerSupportAi) {
                canSupportAi = true
                //检查当前Ai打分缺失
                for (v in filterResults) {
                    //需要保持老教师的批注
                    if (v.teacherProof == 0 && v.doneStatus != 2) {
                        var aiScoreData = helper.getAiScoreData(
                            v.studentWorkId, bean.questionId, answer.index
                        )
                        // If lookup by questionId finds nothing, it retries with sourceId.
                        // runCatching turns an exception from that second lookup into a plain "not
                        // found".
                        if (aiScoreData == null) {
                            runCatching {
                                aiScoreData = helper.getAiScoreData(
                                    v.studentWorkId, bean.sourceId, answer.index
                                )
                            }
                        }
                        if (aiScoreData == null) {
                            hasMissAiData = true
                            // The break leaves only the student loop for this answer slot. The
                            // outer loop still runs, so later slots can still set canSupportAi.
                            break
                        }
                    }
                }
            }
        }
        // canSupportAi is true when at least one answer in the list supports AI scoring.
        return CheckAiShow(canSupportAi, hasMissAiData)
    }

    /**
     * Every log line here is written through LogManager, keyed by workId.
     */
    fun log(workId: String?, msg: String) {
        LogManager.instance.write(workId, msg)
    }

    /**
     * 通过单个学生的题目答案数据，自动化赋值Score
     */
    @JvmStatic
    fun initAiScoreBySinglePerson(
        workId: String?,
        studentWorkId: String?,
        resourceBeanList: List<ResourceBean>?,
        useAiScore: Boolean, subjectId: Int
    ): AiHandlePersonResult {
        // Each early exit returns createDef, with showAiIng false and a null missing list. These
        // cases are a missing id, a student without AI permission, or no supported question; in
        // all of them no record is written.
        log(workId, "使用AI评分赋值（handleSinglePersonUseAiScore($workId,$studentWorkId)）")
        //1、作业及学生作业是否存在
        if (workId.isNullOrEmpty() || studentWorkId.isNullOrEmpty()) {
            return AiHandlePersonResult.createDef(workId, studentWorkId)
        }
        //2、检测学生作业是否可以使用AI评分
        if (!checkHasAiPermission(workId, studentWorkId)) {
            return AiHandlePersonResult.createDef(workId, studentWorkId)
        }
        //3、获取可以适用Ai的题目列表
        val supportAiQuestionList = getSupportAiQuestion(resourceBeanList, subjectId)
        if (supportAiQuestionList.isNullOrEmpty()) {
            log(workId, "获取支持AI打分的题目为空")
            return AiHandlePersonResult.createDef(workId, studentWorkId)
        }
        //4、处理数据
        return initAiScoreByPerson(
            workId, studentWorkId, supportAiQuestionList, useAiScore, subjectId
        )
    }

    /**
     * 在IO中更新单个学生作业的打分模式
     */
    @JvmStatic
    fun updateAiScoreBySinglePersonWithIO(
        presenter: BasePresenter<*>,
        workId: String?,
        studentWorkId: String?,
        useAiScore: Boolean,
        call: () -> Unit,
    ) {
        // The update runs when presenter.request collects the flow. The empty string is emitted
        // only so the flow produces a value, and the callback is invoked from the completion
        // block.
        presenter.request<String>(flow {
            updateAiScoreBySinglePerson(workId, studentWorkId, useAiScore)
            emit("")
        }) {
            completion {
                call.invoke()
            }
        }
    }

    /**
     * 通过当前作业workID,获取对应的学生作业
     * 并且对当前的学生作业进行AI判卷适用
     */
    @JvmStatic
    fun updateAiScoreBySinglePerson(workId: String?, studentWorkId: String?, useAiScore: Boolean) {
        log(
            workId, "更新打分模式 updateAiScoreBySinglePerson（studentWorkId=${studentWorkId}  useAiScore=${
                useAiScore
            }  useAiScore=${useAiScore}）"
        )
        // No permission check is made here. Every stored record of this student has the AI mode
        // applied and is then saved.
        if (workId.isNullOrEmpty() || studentWorkId.isNullOrEmpty()) return
        val dataList = EmptyDataDaoImpl.readData(studentWorkId)
        updateScoreTypeByAi(dataList, useAiScore)
    }

    /**
     * 通过所有学生，自动化赋值Score
     */
    @JvmStatic
    fun initAiScoreByAll(
        workId: String?,
        studentWorkIdList: Set<String>?,
        resourceBeanList: List<ResourceBean>?,
        useAiScore: Boolean,
        subjectId: Int
    ): AiHandleAllResult {
        // Students are narrowed by permission first, then each remaining student is scored on its
        // own. The combined showAiIng is true if any single student has a missing AI score.
        log(workId, "使用AI评分赋值（initAiScoreByAll($workId ${useAiScore})）")
        //1、作业是否存在
        if (workId.isNullOrEmpty()) return AiHandleAllResult.createDef()
        val newStudentWorkIdList = autoFilterAiPermissionByUser(workId, studentWorkIdList)
        if (newStudentWorkIdList.isNullOrEmpty()) {
            log(workId, "缺少学生数据")
            return AiHandleAllResult.createDef()
        }
        //2、获取可以适用Ai的题目列表
        val supportAiQuestionList = getSupportAiQuestion(resourceBeanList, subjectId)
        if (supportAiQuestionList.isNullOrEmpty()) {
            log(workId, "获取支持AI打分的题目为空")
            return AiHandleAllResult.createDef()
        }
        //3、处理数据
        val resultList = mutableListOf<AiHandlePersonResult>()
        newStudentWorkIdList.forEach {
            resultList.add(
                initAiScoreByPerson(workId, it, supportAiQuestionList, useAiScore, subjectId)
            )
        }
        //返回当前是否有缺失ai评分的数据
        return AiHandleAllResult(resultList.any { it.showAiIng }, resultList)
    }

    /**
     * 在IO中对所有学生作业更新打分模式
     */
    @JvmStatic
    fun updateAiScoreByAllWithIO(
        presenter: BasePresenter<*>,
        workId: String?,
        state: Int,
        useAiScore: Boolean,
        call: () -> Unit,
    ) {
        presenter.request<String>(flow {
            updateAiScoreByAll(workId, state, useAiScore)
            emit("")
        }) {
            completion {
                call.invoke()
            }
        }
    }

    /**
     * 对所有的学生作业进行一次赋值
     */
    @JvmStatic
    fun updateAiScoreByAll(workId: String?, state: Int, useAiScore: Boolean) {
        log(
            workId, "更新打分模式 updateAiScoreByAll（workId=${workId}  state=${state}  useAiScore=${useAiScore}）"
        )
        if (workId.isNullOrEmpty()) return
        val studentWorks = DataUtils.queryStudentWorks(workId, state)
        // Null ids are dropped and duplicates removed. For example, [a, null, a, b] becomes two
        // ids, a and b, in set order.
        val studentWorkIdList =
            studentWorks?.mapNotNull { it.studentWorkId }?.toHashSet()?.toList()
        if (studentWorkIdList.isNullOrEmpty()) return
        val dataList = EmptyDataDaoImpl.readData(studentWorkIdList)
        updateScoreTypeByAi(dataList, useAiScore)
    }

    /**
     * 智能批改AI赋分模块
     * ========================================================================================
     */

    /**
     * 开始自动赋分， 针对单个学生
     */
    @JvmStatic
    private fun initAiScoreByPerson(
        workId: String?,
        studentWorkId: String?,
        supportAiQuestionList: List<Pair<ResourceBean, QuestionAnswer>>,
        useAiScore: Boolean, subjectId: Int
    ): AiHandlePersonResult {
        log(workId, "使用AI评分赋值（initAiScoreByStu($workId,$studentWorkId)）")
        //默认获取所有的answer
        val resultList = DBUtils.queryResults(studentWorkId, null, 2)
        val topicList = loadTopicV1List(studentWorkId)
        val missingList = mutableListOf<AiHandlePersonResult.MissingData>()
        val handledList = mutableListOf<EmptyDataBean>()
        supportAiQuestionList.forEach {
            val resourceBean = it.first
            val sourceId = resourceBean.questionId
            val moduleAnswer = it.second
            // A result matches when the student, the topic (equal to the question's questionId)
            // and the result num (equal to the answer index) all agree.
            val resultBean = resultList
                ?.find { r ->  // 找打当前对应的 studentWorkId 以及 topicId
                    r.studentWorkId == studentWorkId && r.topicId == sourceId && r.num == moduleAnswer.index
                }
            // Answers with no result or with doneStatus 2 are skipped, and they are not reported
            // as missing either.
            if (resultBean == null || resultBean.doneStatus == 2) return@forEach
            // Subject 3 is scored from AiJsonBean smartCorrection data; every other subject uses
            // AiChineseJsonBean composition evaluations. Both paths return null when no usable AI
            // score exists.
            var dataExt: EmptyDataBean? = if (3 == subjectId) {
                val aiJsonList = AiJsonBeanDaoImpl.loadByWorkId(workId, studentWorkId)
                val topicBean = topicList.find { it.questionId == sourceId }
                handleAi(workId, studentWorkId, sourceId, moduleAnswer, aiJsonList, resultBean, useAiScore, topicBean)
            } else {
                val aiJsonList = AiChineseJsonBeanDaoImpl.loadByWorkId(workId, studentWorkId)
                val topicBean = topicList.find { it.questionId == sourceId }
                handleAiChinese(workId, studentWorkId, sourceId, moduleAnswer, aiJsonList, resultBean, useAiScore, topicBean)
            }
            if (dataExt != null) {
                handledList.add(dataExt)
            } else {
                // A slot without an AI score is reported as missing only if the teacher has not
                // proofed it.
                if (resultBean.teacherProof == 0) {
                    missingList.add(
                        AiHandlePersonResult.MissingData(
                            resourceBean, moduleAnswer
                        )
                    )
                }
            }
        }
        //最终保存
        if (handledList.isNotEmpty()) {
            // All built records for this student are saved together in one call at the end.
            EmptyDataDaoImpl.saveData(handledList)
        }
        // showAiIng is true exactly when at least one supported, unproofed slot lacked an AI
        // score.
        return AiHandlePersonResult(
            workId, studentWorkId, missingList.isNotEmpty(), missingList
        )
    }

    //获取当前AI的必要数据
    private fun handleAi(
        workId: String?,
        studentWorkId: String?,
        questionId: String,
        questionAnswer: QuestionAnswer,
        aiJsonBeanList: List<AiJsonBean>?,
        resultV1: ResultV1?,
        useAiScore: Boolean, topicV1: TopicV1?
    ): EmptyDataBean? {
        // questionScore is the full mark of this answer slot. It scales the AI result and is
        // compared against the final score to decide correctness.
        val questionScore = questionAnswer.score
        log(workId, "获取题目分数==> $questionScore")
        //是否是帮讲
        val isHelp = topicV1?.isHelp ?: false
        var writeScore: Double
        val writeScoreText: String?

        val doneCount = questionAnswer.index
        // AI records are matched with an index one higher than QuestionAnswer.index, while results
        // and stored records use the index as is. For example, answer index 0 is matched with AI
        // index 1.
        val aiDoneCount = doneCount + 1
        if (isHelp) {
            writeScore = -1.0
            writeScoreText = null
        } else {
            val aiJsonBean = aiJsonBeanList?.find {
                it.workId == workId && it.studentWorkId == studentWorkId && it.questionId == questionId && it.index == aiDoneCount
            }
            //当前主要是通过这个获得赋予的分数值
            val smartCorrection = aiJsonBean?.paramsJson?.smartCorrection
            // No matching AI record or no smartCorrection means a null return, which the caller
            // treats as missing data.
            if (smartCorrection == null) {
                log(workId, "缺少AI打分记录 ==> workId=>$workId studentWorkId=>$studentWorkId questionId=>$questionId index=>$aiDoneCount")
                return null
            }
            //获得赠予的真实分数
            val realScore = smartCorrection.getRealScore(questionScore)
            if (realScore == null) {
                val s = aiJsonBean?.paramsJson?.smartCorrection?.let { GsonHelper.toJsonExt(it) }
                log(workId, "分数计算失败失败 ==> $s")
                return null
            }
            writeScore = realScore
            //用于填写文本的记录
            writeScoreText = QTStringUtils.formatToIntStr(realScore)
        }
        //tchProof 学生状态 1：全对 2：全错 3：半对
        val tchProof = if (ScoreConvertUtil.format(writeScore) == ScoreConvertUtil.format(questionScore)) {
            1
        } else if (writeScore <= 0) {
            2
        } else {
            3
        }
        log(workId, "计算得出学生得分==> $writeScore  writeScoreText==>$writeScoreText tchProof==>$tchProof  isHelp==>$isHelp")
        // Area 2 is passed explicitly. An existing stored record is reused so its other fields are
        // kept.
        val emptyData = getEmptyData(resultV1, studentWorkId,questionId, questionAnswer.index, 2)
        log(workId, "处理之前的批改数据 emptyData==> ${GsonHelper.toJsonExt(emptyData)}")
        //直接赋值（因为如果是帮讲必须用这个）
        if (isHelp) {
            emptyData.scoreTypeExtBean = null
            emptyData.writeScore = writeScore
            emptyData.writeScoreText = writeScoreText
            emptyData.tchProof = tchProof
            emptyData.scoreType = 0
        } else {
            //处理赋值，将值从扩展类中，转到实际赋值的类里面
            emptyData.scoreTypeExtBean = ScoreTypeExtBean(
                writeScore, writeScoreText, tchProof, questionScore
            )
            //同时判断当前是否实用AI字段进行判断
            updateUseAiScoreExt(emptyData, useAiScore)
        }
        log(workId, "最终的批改数据 emptyData==> ${GsonHelper.toJsonExt(emptyData)}")
        return emptyData
    }

    /**
     * Works the same way as handleAi, including the +1 index match, the help handling and the
     * correctness rule. The difference is that the score comes from the nested
     * compositionEvaluation data.
     */
    private fun handleAiChinese(
        workId: String?,
        studentWorkId: String?,
        questionId: String,
        questionAnswer: QuestionAnswer,
        aiJsonBeanList: List<AiChineseJsonBean>?,
        resultV1: ResultV1?,
        useAiScore: Boolean, topicV1: TopicV1?
    ): EmptyDataBean? {
        val questionScore = questionAnswer.score
        log(workId, "获取题目分数==> $questionScore")
        //是否是帮讲
        val isHelp = topicV1?.isHelp ?: false
        var writeScore: Double
        val writeScoreText: String?

        val doneCount = questionAnswer.index
        val aiDoneCount = doneCount + 1
        if (isHelp) {
            writeScore = -1.0
            writeScoreText = null
        } else {
            val aiJsonBean = aiJsonBeanList?.find {
                it.workId == workId && it.studentWorkId == studentWorkId && it.questionId == questionId && it.index == aiDoneCount
            }
            val compositionEvaluation = aiJsonBean?.paramsJson?.compositionEvaluation?.compositionEvaluation
            if (compositionEvaluation == null) {
                log(workId, "缺少AI打分记录 ==> workId=>$workId studentWorkId=>$studentWorkId questionId=>$questionId index=>$aiDoneCount")
                return null
            }
            val realScore = compositionEvaluation.getRealScore(questionScore)
            if (realScore == null) {
                // On failure, the composition evaluation itself is logged as JSON so the record
                // that could not be scored can be seen.
                val s = GsonHelper.toJsonExt(compositionEvaluation)
                log(workId, "分数计算失败失败 ==> $s")
                return null
            }
            writeScore = realScore
            //用于填写文本的记录
            writeScoreText = QTStringUtils.formatToIntStr(realScore)
        }
        //tchProof 学生状态 1：全对 2：全错 3：半对
        val tchProof = if (ScoreConvertUtil.format(writeScore) == ScoreConvertUtil.format(questionScore)) {
            1
        } else if (writeScore <= 0) {
            2
        } else {
            3
        }
        log(workId, "计算得出学生得分==> $writeScore  writeScoreText==>$writeScoreText tchProof==>$tchProof  isHelp==>$isHelp")
        val emptyData = getEmptyData(resultV1, studentWorkId, questionId, questionAnswer.index, 2)
        log(workId, "处理之前的批改数据 emptyData==> ${GsonHelper.toJsonExt(emptyData)}")
        //直接赋值（因为如果是帮讲必须用这个）
        if (isHelp) {
            emptyData.scoreTypeExtBean = null
            emptyData.writeScore = writeScore
            emptyData.writeScoreText = writeScoreText
            emptyData.tchProof = tchProof
            emptyData.scoreType = 0
        } else {
            //处理赋值，将值从扩展类中，转到实际赋值的类里面
            emptyData.scoreTypeExtBean = ScoreTypeExtBean(
                writeScore, writeScoreText, tchProof, questionScore
            )
            //同时判断当前是否实用AI字段进行判断
            updateUseAiScoreExt(emptyData, useAiScore)
        }
        log(workId, "最终的批改数据 emptyData==> ${GsonHelper.toJsonExt(emptyData)}")
        return emptyData
    }

    /**
     * 通过对应List 赋值
     */
    private fun updateScoreTypeByAi(dataList: List<EmptyDataBean>?, useAiScore: Boolean) {
        // Null or empty lists are ignored. Otherwise every record has the mode applied and the
        // whole list is saved, including records that did not change.
        if (dataList.isNullOrEmpty()) return
        dataList.forEach {
            updateUseAiScoreExt(it, useAiScore)
        }
        //保存数据
        EmptyDataDaoImpl.saveData(dataList)
    }

    /**
     * 获取对应的所有作答列表
     */
    private fun loadTopicV1List(studentWorkId: String?): List<TopicV1> {
        // Uses the greenDAO query builder to return every topic row whose StudentWorkId equals the
        // given id.
        return DBUtil.getTopicV1Service().queryBuilder()
            .where(TopicV1Dao.Properties.StudentWorkId.eq(studentWorkId)).list()
    }

    /**
     * 更新ScoreTypeExt到实际赋值上
     */
    private fun updateUseAiScoreExt(emptyData: EmptyDataBean, useAiScore: Boolean) {
        // Turning AI on copies the ext score into the real fields only when the record has no
        // written score, marks scoreType 1 and stores the full mark. Turning AI off clears the
        // score fields only on records that report isAiScore, so teacher-entered scores survive in
        // both directions.
        if (useAiScore) {
            if (canUseAiScore(emptyData)) {
                emptyData.scoreTypeExtBean?.let {
                    emptyData.writeScore = it.writeScore
                    emptyData.writeScoreText = it.writeScoreText
                    emptyData.tchProof = it.tchProof
                    emptyData.scoreType = 1
                    emptyData.setLastTopicScore(it.questionScore)
                }
            }
        } else {
            if (emptyData.isAiScore) {
                emptyData.writeScore = null
                emptyData.writeScoreText = null
                emptyData.tchProof = 0
                emptyData.scoreType = 0
            }
        }
    }

    /**
     * 当作答没有写分的时候，允许全部使用AiScore 直接使用
     */
    private fun canUseAiScore(emptyData: EmptyDataBean): Boolean {
        // A record counts as unscored if either its text is null/empty or its numeric score is
        // null. For example, writeScore 5.0 with text "" still allows the AI score to be applied.
        if (emptyData.writeScoreText.isNullOrEmpty() || emptyData.writeScore == null) {
            return true
        }
        return false
    }

    /**
     * 获取所有的有效AI题目答案
     */
    private fun getSupportAiQuestion(
        resourceBeanList: List<ResourceBean>?,
        subjectId: Int
    ): List<Pair<ResourceBean, QuestionAnswer>>? {

        // Returns null for a null or empty list. Otherwise it returns a list that can be empty, so
        // callers check isNullOrEmpty.
        if (resourceBeanList.isNullOrEmpty()) return null
        val supportAiQuestionList = mutableListOf<Pair<ResourceBean, QuestionAnswer>>()
        resourceBeanList.forEach { resourceBean ->
            if (resourceBean.isTitle) {
                // Title entries are skipped, and so are questions without answers.
                return@forEach
            }
            val answers = resourceBean.getmQuestionAnswers() ?: return@forEach
            // Each answer slot is judged separately, with the question's total answer count passed
            // in. A question can therefore contribute some of its slots and not others.
            answers.forEach { moduleAnswer ->
                //判断是否可以支持AiScore赋值
                val canSupportAi = AiScoreHelper.canSupportAi(
                    resourceBean.systemType,
                    resourceBean.questionUserType,
                    moduleAnswer.inputType,
                    answers.size,
                    subjectId
                )
                if (canSupportAi) {
                    supportAiQuestionList.add(Pair(resourceBean, moduleAnswer))
                }
            }

        }
        return supportAiQuestionList
    }


    /**
     * 基础批改数据获取
     */
    private fun getEmptyData(
        resultV1: ResultV1?, studentWorkId: String?,questionId: String?, emptyIndex: Int,
        area: Int = 2,
    ): EmptyDataBean {
        //优先查询当前数据库的缓存数据
        EmptyDataDaoImpl.queryBean(studentWorkId,questionId, emptyIndex, area)?.let {
            // A record already stored for this student, question, index and area is returned
            // first.
            return it
        }
        //如果没有则自己创建需要的数据用于赋值
        return if (resultV1 != null) {
            // Without a stored record, one is built from the result row when available, otherwise
            // created by EmptyDataDaoImpl. Nothing is saved here; the caller does the saving.
            EmptyDataBean(
                com.xh.acldtch.module.work.v4.bean.EmptyDataBean(resultV1)
            )
        } else {
            EmptyDataDaoImpl.autoCreateEmptyDataBean(studentWorkId, questionId,emptyIndex, area)
        }
    }

    /**
     * 检测Ai选项是否显示
     * @property canSupportAi 题型是否可以使用AI评分选项
     * @property notify 是否提示是否可以使用Ai
     */
    data class CheckAiShow(
        val canSupportAi: Boolean, val notify: Boolean
    )


    /**
     * 获取当前所有AI使用情况
     * @property showAiIng 是否有学生缺少AI打分数据
     */
    data class AiHandleAllResult(
        var showAiIng: Boolean, val aiHandlePersonResultList: List<AiHandlePersonResult>?
    ) {
        /**
         * The default result reports no missing AI scores and carries no per-student results.
         */
        companion object {
            fun createDef(): AiHandleAllResult {
                return AiHandleAllResult(false, null)
            }
        }
    }

    /**
     * 个人结果导出
     */
    data class AiHandlePersonResult(
        val workId: String?, val studentWorkId: String?, var showAiIng: Boolean,
        val missingAiList: List<MissingData>?
    ) {
        /**
         * The default result keeps both ids but reports nothing missing and has no missing list.
         */
        companion object {
            fun createDef(workId: String?, studentWorkId: String?): AiHandlePersonResult {
                return AiHandlePersonResult(workId, studentWorkId, false, null)
            }
        }

        /**
         * Identifies one answer slot of a question that had no usable AI score.
         */
        data class MissingData(val resourceBean: ResourceBean, val answer: QuestionAnswer)
    }


}
