/*
 * Builds the list of display entities for one homework's correction overview, one entity per
 * resource bean. statistics starts a background coroutine that loads the student works and the
 * shared lookup data, and optionally runs the AI handwriting scoring. It then starts one
 * getBeanData job per bean and awaits them in bean order. Last, it reports the total score and the
 * entity list through the caller's callbacks. For scored questions, getBeanData gathers answers,
 * teacher proofreads and statistics, and calls getDataMap. getDataMap keys every student result by
 * getKey and groups the per-student entities by answer index.
 */
package com.xh.acldtch.module.work.v4.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldtch.bean.ChoiceAnswerRecordBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.manager.ReplaceTopicManager
import com.xh.acldtch.module.book.bean.LectureExistsResponse
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.StudentWorkV1
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic
import com.xh.acldtch.module.work.bean.WorkV1
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper
import com.xh.acldtch.module.work.utils.ParseUtils
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp
import com.xh.acldtch.module.work.v4.utils.MergeUtils
import com.xh.acldtch.module.work.v4.utils.QuestionStatisticsUtils
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.pribelio.component.base.log.LogManager
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IQuestionAnswer
import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.pribelio.widget.question.ext.toNotLessThan0
import com.pribelio.widget.question.utils.StuDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; everything a call needs lives in that call's locals and parameters.
 */
object AllCorrectModelHelper {
    /**
     * Returns at once. Every callback runs later on a Dispatchers.Default thread, so UI callers
     * must switch threads. The callbacks run in this order: aiScoreResultCall (only when it
     * applies), then topicScoreBlock, then callback.callbackSuccess.
     */
    fun statistics(
        been: List<ResourceBean>,
        work: WorkV1,
        isCorrect: Boolean,
        ids: List<Long>?,
        isNoProofreadWork: Boolean,
        isOpenAi: Boolean,
        callback: RequestCallback<List<ItemEntity>>,
        topicScoreBlock: ((Long) -> Unit),
        aiScoreResultCall: ((AiAutoCorrectionScoreHelper.AiHandleAllResult) -> Unit)
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val workId = work.workId
            //判断替换数据
            ReplaceTopicManager.handleReplaceWorkData(workId)
            LogManager.getInstance().write(workId, "statistics----start")
            //作业类型
            val workType = if (!isCorrect) {
                4
            } else {
                6
            }
            //查询学生作业
            val studentWorks = if (ids == null || ids.isEmpty()) {
                DataUtils.queryStudentWorks(workId, workType)
            } else {
                DataUtils.queryStudentWorks(workId, workType, ids)
            }

            //Map<学生作业id,answerItem> 每个学生已完成的题目
            val studentWorkIdMap = studentWorks?.associateByTo(
                HashMap<String, Set<String>>(),
                keySelector = { it.studentWorkId },
                valueTransform = { it.topicIdSet }
            )
            //总分
            var totalScore = 0L
            //学生作业集合
            val studentWorkIds: Set<String>? = studentWorkIdMap?.keys
            // AI scoring runs only when it is enabled and no id filter is given, meaning the whole
            // set of students is loaded. When the config entry is missing, the default of -1 makes
            // isAiScoreAll true. Statuses other than -1 and 2 make it false. The subject falls
            // back to 3 when there is no list bean or it has no subject.
            if (isOpenAi && (ids == null || ids.isEmpty())) {
                //查询手写ai评分状态
                val ai_calc_score_status =
                    (ConstConfigHelper.getValue(
                        "hand_status_$workId",
                        -1
                    ) as Number).toInt()

                //重新批改或者未计算的 更新手写预批改结果
                val isAiScoreAll = ai_calc_score_status == -1
                        || ai_calc_score_status == 2

                //学科
                val subjectType =
                  DBUtil.getHomeWorkListBeanService().query(workId)?.subject?:3

                //初始化手写评分结果
                val aiResultBean =
                    AiAutoCorrectionScoreHelper.initAiScoreByAll(
                        workId,
                        studentWorkIds,
                        been,
                        isAiScoreAll,
                        subjectType
                    )
                // Runs before any per-question work starts, so the receiver gets AI results ahead
                // of the entity list.
                aiScoreResultCall.invoke(aiResultBean)
            }



            //获得课程的数据
            val existsLectureQuestionIds =
                LectureExistsResponse.getLectureExistsByWorkId(workId)

            //获得编辑批改的数据
            val choiceAnswerMap =
                DBUtils.getChoiceAnswerMapByWorkId(workId)

            // Deferreds are stored in bean order, so the result list keeps the order of been
            // whatever order the jobs finish in.
            val listDeferred = ArrayList<Deferred<ItemEntity>>()
            val statistics = work.statics
            for (bean in been) {
                // Is null when statics is null or nothing matches. When several statistics share a
                // questionId, the last one is used.
                val statistic = statistics?.lastOrNull {
                    it.questionId == bean.questionId
                }
                bean.childList?.forEach {
                    it.mQuestionInfo
                }

                // Title beans add nothing to the total but still get an entity from getBeanData.
                if (!bean.isTitle()) {
                    // 算分
                    totalScore +=
                        HomeworkSupport.getTopicScore(bean.systemType, bean.mQuestionAnswers)
                }

                // Each child coroutine starts right away in the launch scope, so all beans are
                // processed at the same time on the IO pool.
                val deferred: Deferred<ItemEntity> = async {
                    getBeanData(
                        bean,
                        statistic,
                        existsLectureQuestionIds,
                        choiceAnswerMap,
                        workId,
                        studentWorks,
                        studentWorkIds,
                        isNoProofreadWork,
                        studentWorkIdMap
                    )
                }
                listDeferred.add(deferred)
            }

            val result = ArrayList<ItemEntity>()
            // If any getBeanData throws, await rethrows it, and neither topicScoreBlock nor
            // callbackSuccess is called.
            for (deferred in listDeferred) {
                result.add(deferred.await())
            }

            // A total of zero becomes -1 before formatting. For example, a work holding only title
            // beans sends Convert.format(-1).
            totalScore = if (totalScore == 0L) -1L else totalScore
            val totalScoreHex: Long = Convert.format(totalScore)

            topicScoreBlock.invoke(totalScoreHex)//回调总分
            LogManager.getInstance().write(workId, "statistics----end")
            callback.callbackSuccess(result)
        }
    }


    /**
     * 辅助处理每个题目单独的数据
     */
    private suspend fun getBeanData(
        bean: ResourceBean,
        statistic: WorkQuestionStatistic?,//统计信息
        existsLectureQuestionIds: List<String>?,//题目课程id
        choiceAnswerMap: Map<String, ChoiceAnswerRecordBean>,
        workId: String, //作业id
        studentWorks: List<StudentWorkV1>?,//`学生作业`(已作批改的学生作业|数据库查询)
        studentWorkIds: Set<String>?,//学生作业id集合
        isNoProofreadWork: Boolean,
        studentWorkIdMap: Map<String, Set<String>>? //每个学生已完成的题目
    ): ItemEntity {
        // Runs on Dispatchers.IO, because everything below is database and service lookups.
        return withContext(Dispatchers.IO) {
            LogManager.getInstance().write(workId, "getBeanData----start")
            val questionInfo = bean.mQuestionInfo
            // The stored rate is the fraction times 10000, truncated. For example, 0.12345 becomes
            // 1234.
            statistic?.let {
                //错误率设置
                questionInfo.errorRate = (it.errorRate * 10000).toInt()
            }
            // A null id becomes "". It is then left out of questionIdSet, but the lookups below
            // still use "" as the key.
            val questionId = questionInfo.questionId ?: ""
            val questionIdSet = HashSet<String>()
            if (questionId.isNotEmpty()) questionIdSet.add(questionId)
            val questionLayoutType=questionInfo.questionLayoutType
            // For child layouts, the set passed to isExistesLecture holds the question's own id
            // plus every child id.
            if (TopicUtils.isChildQuestionLayout(questionLayoutType)) {
                bean.childQuestionIds?.let {
                    //作答子题id
                    questionIdSet.addAll(it)
                }
            }

            bean.showLecture =
                ParseUtils.isExistesLecture(existsLectureQuestionIds, questionIdSet)//是否课程

            val entity: ItemEntity
            // A title entity takes its text from questionNumber followed by stemContent, and no
            // answer data is loaded for it.
            if (bean.isTitle()) {
                LogManager.getInstance().write(workId, "getBeanData----end----title")
                entity = ItemEntity(
                    ItemEntity.Type.TYPE_TOPIC_TITLE,
                    bean.mQuestionInfo.questionNumber + bean.mQuestionInfo.stemContent
                )
            } else {
                // When an edit-correct record exists, the current answers are first saved to
                // mOrgQuestionAnswers and then rewritten from the record. This happens before the
                // statistics and getDataMap read bean below.
                val editCorrectItem = choiceAnswerMap[questionId]
               if (editCorrectItem != null) {
                   bean.mOrgQuestionAnswers = bean.mQuestionAnswers
                   editCorrectItem.answers?.let { DataUtils.changeRescoreBeanAnser(it, bean) }
                }
                val initData =
                    QuestionDataBean()
                initData.setHandwriting(HandwritingDaoImp.queryHandwriting(workId, questionId))
                //是否被协助批改
                val helpedStudentWorkIds =
                    DataUtils.queryStudentWorkIdByHelped(questionId, studentWorkIds)
                //学生答案
                val answers = DataUtils.queryResultsByAnswer(questionId, studentWorkIds)

                //教师校对结果
                val localProofByTch =
                    ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(studentWorkIds.orEmpty(),questionId)

                //得到作答情况
                initData.setAllCorrectStatistics(
                    QuestionStatisticsUtils.getAllCorrectStatistics(
                        isNoProofreadWork,
                        bean,
                        StuDataUtils.getStuNeedQuestionIndexMap(bean, studentWorkIdMap),
                        answers,
                        localProofByTch
                    ))
                val itemData = ItemData(bean)
                itemData.initData = initData
                // Stays null unless systemType is 1 or 2.
                itemData.stuResultMap =
                    getDataMap(
                        workId,
                        bean.answers,
                        bean.systemType,
                        studentWorks,
                        helpedStudentWorkIds,
                        answers,
                        localProofByTch
                    )
                LogManager.getInstance().write(workId, "getBeanData----end")
                entity = ItemEntity(
                    ItemEntity.Type.TYPE_TOPIC_QUESTION,
                    itemData
                )
            }
            entity
        }
    }

    /**
     * `学生结果`对应的`校对数据`数据
     *
     * @param list         `学生作业`(数据库查询)
     * @param answers      `学生结果`
     */
    private fun getDataMap(
        workId: String,
        qAnswers: List<IQuestionAnswer>?,
        systemType: Int,
        list: List<StudentWorkV1>?,
        helupStudentWorkIds: Set<String>?,
        answers: List<ResultV1>?,
        localProofByTch: List<IEmptyData>?
    ): Map<Int, MutableList<QTCorrectStuResultEntity>>? {
        LogManager.getInstance().write(workId, "getDataMap----start")
        // Only system types 1 and 2 produce a map. Every other type returns null.
        if (systemType != 1 && systemType != 2) return null

        val resultMap = mutableMapOf<String, ResultV1>()
        //结果数据
        answers?.associateTo(resultMap) {
            getKey(it.studentWorkId, it.num) to it
        }
        //合并本地教师校对数据
        localProofByTch?.forEach {
            //获得数据库结果
            val sqlResult = resultMap[getKey(it.studentWorkId, it.emptyIndex)]
            MergeUtils.mergeProof(it, sqlResult)
        }

        val answerMap = mutableMapOf<Int, MutableList<QTCorrectStuResultEntity>>()
        list?.forEach { studentWork ->
            val studentWorkId = studentWork.studentWorkId
            // The index-0 result is used only for the reply passed to getStuInfo. If it is
            // missing, null is passed.
            val resultV1 = resultMap[getKey(studentWorkId, 0)]
            //学生基本信息
            val studentInfo = StuInfoUtils.getStuInfo(
                helupStudentWorkIds,
                studentWork,
                null,
                resultV1?.stuDoing
            )
            // A student adds an entity to an index's list only when resultMap has a result for
            // that student and index. Students without one are skipped for that index.
            if (qAnswers != null) {
                for (qAnswer in qAnswers) {
                    val index = qAnswer.index
                    val result = resultMap[getKey(studentWorkId, index)]
                    result?.let {
                        //学生结果
                        val stuResultList =
                            answerMap.getOrPut(index) { mutableListOf() }
                        //数据源
                        val stuResult = QTResultEntity().apply {
                            //相同
                            this.index = index
                            this.inputType = qAnswer.inputType
                            //不同
                            if (it.teacherProof != 0) {
                                showProofreadRed = true
                                proofreadResult = it.teacherProof.toByte()
                            } else {
                                proofreadResult = it.studentProof.toByte()
                            }
                            stuReply = it.stuDoing
                            //答案图片偏移和比例
                            it.answerImgLeftMargin?.let { answerImgLeftMargin = it }
                            it.answerImgTopMargin?.let { answerImgTopMargin = it }
                            it.answerImgScale?.let { answerImgScale = it.toNotLessThan0() }
                            //回答图片
                            it.photoStuReply?.let {
                                this.photoStuReply = it.toListQtPhotoEntity()
                            }
                        }
                        stuResultList.add(QTCorrectStuResultEntity(stuResult, studentInfo))
                    }
                    //看做题还是看下一题
                    if (systemType == 1) break
                }
            }
        }

        LogManager.getInstance().write(workId, "getDataMap----end")
        return answerMap
    }

    /**
     * Joins the id and index with an underscore, so "sw1" and 2 give "sw1_2". Results and
     * proofreads must use the same key to match.
     */
    private fun getKey(studentWorkId: String, emptyIndex: Int) =
        "${studentWorkId}_${emptyIndex}"
}
