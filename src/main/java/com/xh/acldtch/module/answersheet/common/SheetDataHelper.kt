/*
 * Converts answer-sheet data between the editing model SheetBean and the request model
 * SheetRequestBean in both directions, builds the batch correction request for student works, and
 * computes per-topic scores. performSheetBeanToSheetRequestBean goes forward;
 * performSheetRequestBeanToSheetBean and performToSheetBean go back, and the latter also attaches
 * each title's own sub-questions. performSheetStudentWork2ScanWorkCorrectRequest reloads the
 * stored sheet JSON for the work, builds a full-score map with getTopicScoreMap and passes it to
 * judgeScore for every student topic. Both must use the same keying: with small-topic correction
 * off, ARTS topics are keyed by the topicNo string; all others use key.
 */
package com.xh.acldtch.module.answersheet.common

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetAnswerBean
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetExtDataDto
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.ScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopicDTO
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StuScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.bean.TopicStatistic
import com.xh.acldtch.module.answersheet.bean.TopicTitleRequestBean
import com.xh.acldtch.module.answersheet.bean.toScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.toSheetQuestionBean
import com.xh.acldtch.module.answersheet.helper.SheetParsingUploadHelper
import com.xh.acldtch.module.answersheet.utils.AnswerSheetCorrectDbUtils
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.utils.LogUtils

object SheetDataHelper {

    /**
     *将SheetBean对象转为SheetRequestBean对象
     * @param modelType 模式类型
     * @param sheetBean sheetBean对象
     * @param sheetName 答题卡名称
     */
    fun performSheetBeanToSheetRequestBean(
        modelType: Int,
        sheetBean: SheetBean,
        sheetName: String = ""
    ): SheetRequestBean {
        // User, school, grade and subject come from the application singleton at call time, so the
        // request carries the current login's values, not anything stored in sheetBean.
        val subjectId = XhTchApplication.getXhApplication().subjectId
        val grade = XhTchApplication.getXhApplication().gradeId
        val userId = XhTchApplication.getXhApplication().userIdLong
        val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        val owner = XhTchApplication.getXhApplication().userName
        val sheetRequestBean = SheetRequestBean(
            modelType,
            grade,
            schoolId,
            subjectId,
            userId,
            owner
        ).apply {
            sheetId = sheetBean.sheetId
            column = sheetBean.column
            title = sheetName
            subjectiveTopicAnswers = sheetBean.answerPath
            // scanVersion is copied only when positive; zero or a negative value leaves the
            // request bean's own default in place.
            sheetBean.scanVersion.takeIf { it > 0 }?.run {
                scanVersion = this
            }
            //处理上传的解析图片
            SheetParsingUploadHelper.handleUploadParsingInfo(sheetName, sheetBean.titleBeen, sheetBean.sheetParsing)
            //保存解析信息
            sheetParsingTemp = sheetBean.sheetParsing
            // A null extData stays null; otherwise the object is serialized to a JSON string for
            // the request.
            extData = sheetBean.extData?.run {
                GsonHelper.toJsonExt(sheetBean.extData)
            }
            listenWrite = sheetBean.isListenWrite
        }
        //设置请求的大题列表
        var topicNum = 0
        val sheetTopicList: MutableList<TopicTitleRequestBean> = ArrayList()
        if (sheetBean.titleBeen != null &&
            sheetBean.titleBeen.isNotEmpty()
        ) {
            for (sheetTitleBean in sheetBean.titleBeen) {
                val questionIndexSet = sheetTitleBean.questionIndexSet
                val trb = TopicTitleRequestBean(
                    sheetTitleBean.titleName,
                    sheetTitleBean.titleIndex,
                    sheetTitleBean.startNum
                ).apply {
                    // A fresh mutable set is assigned first so the indices can be added through
                    // the cast below; when questionIndexSet is null the set stays empty rather
                    // than null.
                    topicNoSet = mutableSetOf()
                    questionId = sheetTitleBean.questionId
                    questionIndexSet?.apply {
                        (topicNoSet as? MutableSet<Int>)?.addAll(questionIndexSet)
                    }
                    bindQuestionNumMap(sheetTitleBean.questionNumMap)
                    systemType = sheetTitleBean.systemType.value
                }
                topicNum += questionIndexSet?.size ?: 0
                sheetTopicList.add(trb)
            }
        }
        sheetRequestBean.topicNum = topicNum
        sheetRequestBean.topicTitles = sheetTopicList
        //设置请求的小题列表
        val topicList: MutableList<ScanTopicsRequestBean> = ArrayList()
        // Questions are converted one by one in their original order; a null or empty source gives
        // an empty list, so scanTopics is never null here.
        if (sheetBean.questionBeen != null &&
            sheetBean.questionBeen.isNotEmpty()
        ) {
            for (sheetQuestionBean in sheetBean.questionBeen) {
                val scanTopicsRequestBean = sheetQuestionBean.toScanTopicsRequestBean()
                topicList.add(scanTopicsRequestBean)
            }
        }
        sheetRequestBean.scanTopics = topicList
        return sheetRequestBean
    }

    /**
     * 将SheetRequestBean对象转为SheetBean对象
     *
     */
    fun performSheetRequestBeanToSheetBean(sheetId: String?, requestBean: SheetRequestBean): SheetBean =
        requestBean.apply { this.sheetId = sheetId }.run {
            // The sheetId argument is written into the caller's requestBean before reading it, so
            // the passed object is changed, and a null argument replaces any id it held.
            SheetBean().apply {
                column = requestBean.column
                this.sheetId = requestBean.sheetId
                answerPath = requestBean.subjectiveTopicAnswers
                scanVersion = requestBean.scanVersion

                // A null topicTitles yields an empty title list; missing questionId and
                // questionNumMap become "" and an empty map, while a null topicNoSet stays null in
                // questionIndexSet.
                titleBeen =
                    mutableListOf<SheetTitleBean>().apply {
                        requestBean.topicTitles?.forEach {
                            add(
                                SheetTitleBean().apply {
                                    titleIndex = it.index
                                    titleName = it.titleName
                                    startNum = it.questionStartNum
                                    questionIndexSet = it.topicNoSet
                                    questionId = it.questionId ?: ""
                                    questionNumMap = it.questionNumMap ?: hashMapOf()
                                    systemType = it.sheetQuestionType
                                }
                            )
                        }
                    }

                questionBeen =
                    mutableListOf<SheetQuestionBean>().apply {
                        requestBean.scanTopics?.forEach {
                            add(it.toSheetQuestionBean())
                        }
                    }
                // The parsing JSON string is turned into a list; malformed JSON is caught by
                // runCatching and gives null instead of throwing, and a null string stays null.
                sheetParsing = requestBean.sheetParsing?.run {
                    runCatching {
                        GsonHelper.gson.fromJson<List<SheetParsingBean>>(
                            this,
                            object : TypeToken<List<SheetParsingBean>>() {}.type
                        )
                    }.getOrNull()
                }
                // Same handling as sheetParsing: a parse failure yields null extData instead of an
                // exception.
                extData = requestBean.extData?.run {
                    runCatching {
                        GsonHelper.gson.fromJson<SheetExtDataDto>(
                            requestBean.extData,
                            object : TypeToken<SheetExtDataDto>() {}.type
                        )
                    }.getOrNull()
                }
                isListenWrite = requestBean.listenWrite
            }
        }

    /**
     * 回显答题卡(选择题对应小题)
     */
    fun performToSheetBean(sheetId: String?, requestBean: SheetRequestBean): SheetBean =
        requestBean.apply { this.sheetId = sheetId }.run {
            // Unlike performSheetRequestBeanToSheetBean, the question list is built before the
            // titles so each title can pick its questions from it.
            SheetBean().apply {
                column = requestBean.column
                this.sheetId = requestBean.sheetId
                answerPath = requestBean.subjectiveTopicAnswers
                scanVersion = requestBean.scanVersion
                val questionList =
                    mutableListOf<SheetQuestionBean>().apply {
                        requestBean.scanTopics?.forEach {
                            add(it.toSheetQuestionBean())
                        }
                    }
                // The same SheetQuestionBean instances are held both in the sheet's questionBeen
                // and in the title lists built below, so changing one through a title also changes
                // it in the sheet.
                questionBeen = questionList
                titleBeen =
                    mutableListOf<SheetTitleBean>().apply {
                        requestBean.topicTitles?.forEach {
                            // Each title keeps only questions whose questionIndex is in its
                            // topicNoSet, and a null set matches none; with set {1,2} and
                            // questions (1,a),(1,a),(2,b),(3,c) the title gets [a,b].
                            add(
                                SheetTitleBean().apply {
                                    titleIndex = it.index
                                    titleName = it.titleName
                                    startNum = it.questionStartNum
                                    questionIndexSet = it.topicNoSet
                                    questionId = it.questionId ?: ""
                                    questionNumMap = it.questionNumMap ?: hashMapOf()
                                    systemType = it.sheetQuestionType
                                    //属于本大题的小题，按key去重并保留首个
                                    questionBeen =
                                        questionList.filter { question ->
                                            questionIndexSet?.contains(question.questionIndex) == true
                                        }.distinctBy { question -> question.key }
                                }
                            )
                        }
                    }
                sheetParsing = requestBean.sheetParsing?.run {
                    runCatching {
                        GsonHelper.gson.fromJson<List<SheetParsingBean>>(
                            this,
                            object : TypeToken<List<SheetParsingBean>>() {}.type
                        )
                    }.getOrNull()
                }
                extData = requestBean.extData?.run {
                    runCatching {
                        GsonHelper.gson.fromJson<SheetExtDataDto>(
                            requestBean.extData,
                            object : TypeToken<SheetExtDataDto>() {}.type
                        )
                    }.getOrNull()
                }
                isListenWrite = requestBean.listenWrite
            }
        }

    /**
     * 将学生作业列表转为批改作业接口使用的请求对象
     *
     * @param workId  作业id
     * @param studentWorks 学生作业列表
     * @param path    主观题手写批改路径对象
     * @param answerList 小题列表
     */
    fun performSheetStudentWork2ScanWorkCorrectRequest(
        workId: String,
        studentWorks: List<SheetStudentWork>,
        path: String?,
        answerList: List<SheetAnswerBean>?,
        isSupportCorrectionSmallTopic: Boolean,
        sheetParsing: String?
    ): ScanWorkCorrectRequest {
        //题目列表
        val questionList: MutableList<ScanTopicDTO> = ArrayList()
        //学生作业列表
        val studentWorkList: MutableList<StuScanWorkCorrectRequest> = ArrayList()
        //答题卡数据
        val answerSheetBean = AnswerSheetCorrectDbUtils.getAnswerSheetBean(workId)
        // The sheet definition comes from the locally stored answer-sheet record for workId; if
        // the result is null, the score and doNot maps below stay empty and every topic gets a
        // full score of 0.
        val sheetRequestBean = GlJsonUtil.getJsonToModel<SheetRequestBean>(
            answerSheetBean?.sheetJson, object : TypeToken<SheetRequestBean>() {}
        )
        //小题分数字典
        val topicScoreMap = getTopicScoreMap(sheetRequestBean, isSupportCorrectionSmallTopic)
        //不计小题分 Map
        val doNotScoreMap = mutableMapOf<String, Boolean>()
        // Maps each topic key to its doNot flag; keys not found here default to false when applied
        // to student topics.
        sheetRequestBean?.scanTopics?.let {
            it.forEach {
                doNotScoreMap[it.key] = it.doNot
            }
        }
        // One ScanTopicDTO per answer, in answerList order; a null answerList yields an empty
        // question list.
        answerList?.forEach {
            questionList.add(
                ScanTopicDTO(
                    it.answer, it.answerPhotos, it.sonIndex,
                    it.questionIndex, it.threeIndex, it.fourIndex, it.level
                )
            )
        }
        // Each student work becomes one StuScanWorkCorrectRequest holding a scored DTO per scanned
        // topic, while the work-level score is passed through unchanged.
        studentWorks.forEach {
            //学生批改信息列表
            val studentWorkBeanList = ArrayList<StuScanTopicDTO>()
            it.studentScanWorkBeanList.forEach { topics ->
                val stuScanTopicDTO = StuScanTopicDTO(
                    topics.index, topics.proof, topics.stuAnswer, topics.teaCorrect,
                    topics.topicNo, topics.threeIndex, topics.fourIndex, topics.level, topics.writeScore,
                    topics.writeCorrect, topics.stuEmendAnswer
                ).apply {
                    // Per-topic score, full score and done status come from judgeScore using the
                    // same topicScoreMap and mode flag, so keying stays consistent.
                    val topicStatistic =
                        judgeScore(topicScoreMap, topics, isSupportCorrectionSmallTopic)
                    singleTotalScore = topicStatistic.singleTotalScore
                    singleScore = topicStatistic.singleScore
                    doneStatus = topicStatistic.doneStatus
                    emptyStuReplyProof = topics.emptyStuReplyProof
                    doNot = doNotScoreMap[topics.key] ?: false
                    auxiliary = topics.auxiliary
                }
                studentWorkBeanList.add(stuScanTopicDTO)
            }
            //学生作业
            val scanWorkCorrectRequest = StuScanWorkCorrectRequest(
                studentWorkBeanList, it.score,
                it.studentId, it.studentWorkId
            )
            studentWorkList.add(scanWorkCorrectRequest)
        }
        // The final constructor argument is always the constant 1 for requests built here.
        val userId = XhTchApplication.getXhApplication().userIdLong
        return ScanWorkCorrectRequest(
            questionList,
            studentWorkList,
            userId,
            workId,
            path,
            sheetParsing,
            1
        )
    }


    /**
     * 公共方法用于计算学生答案得分情况，单个学生批改标准判分
     * @param topicScoreMap 小题总分数
     * @param stuScanTopic 学生批改答题卡对象
     */
    fun judgeScore(
        topicScoreMap: MutableMap<String, Long>,
        stuScanTopic: StuScanTopics,
        isSupportCorrectionSmallTopic: Boolean //是否支持大题小题批改
    ): TopicStatistic {
        // Only these identifying fields are read here; they are copied into the returned
        // TopicStatistic unchanged.
        val topicNo = stuScanTopic.topicNo //实际题号
        val topicIndex = stuScanTopic.index //小题顺序
        val threeIndex = stuScanTopic.threeIndex //三层顺序
        val fourIndex = stuScanTopic.fourIndex //四层顺序
        val level = stuScanTopic.level //题目层级

        //求每个学生、每个小题的得分，分客观题与主观题
        if (!isSupportCorrectionSmallTopic && stuScanTopic.isArtsOtherTopic) {
            // With small-topic correction off, an arts "other" topic is not scored here: both
            // score and full score are 0 and only done status is set.
            val topicStatistic = TopicStatistic(
                topicIndex,
                topicNo,
                threeIndex,
                fourIndex,
                level,
                0,
                0
            )
            // doneStatus is 1 only when isDone() is true; false or null both give 2.
            topicStatistic.doneStatus = if (stuScanTopic.isDone() == true) 1 else 2
            return topicStatistic
        }
        var score = 0L
        // The lookup key must match getTopicScoreMap: with correction off, ARTS topics use the
        // topicNo string, so ARTS topics under topicNo 5 with scores 3 and 4 each get fullScore 7;
        // otherwise the topic key, with a missing or doNot key giving 0.
        val fullScore =
            if (!isSupportCorrectionSmallTopic && stuScanTopic.systemType == SheetQuestionType.ARTS.value) topicScoreMap[stuScanTopic.topicNo.toString()]
                ?: 0L else topicScoreMap[stuScanTopic.key] ?: 0L

        // The branch depends on whether a handwritten teacher mark exists; null and the empty
        // string both count as absent.
        return if (TextUtils.isEmpty(stuScanTopic.teacherWriteHand)) {
            //teacherWriteHand为空，按批改结果判分
            val isHaveDone: Boolean = stuScanTopic.isDone() == true //是否标记学生已答
            // RIGHT earns the full score, HALF the amount from getHalfScore, and any other proof
            // value leaves 0; with fullScore 4 and RIGHT the score is 4.
            if (stuScanTopic.proof == JudgeResult.RIGHT.value) {
                score += fullScore
            } else if (stuScanTopic.proof == JudgeResult.HALF.value) {
                score += stuScanTopic.getHalfScore(fullScore)
            }
            LogUtils.d(
                SheetDataHelper::class.java,
                "isHaveDone---->$isHaveDone,topicNo---->$topicNo,topicIndex---->$topicIndex"
            )
            val topicStatistic =
                TopicStatistic(
                    topicIndex,
                    topicNo,
                    threeIndex,
                    fourIndex,
                    level,
                    score,
                    fullScore
                )
            topicStatistic.doneStatus = if (isHaveDone) 1 else 2
            topicStatistic
        } else {
            //teacherWriteHand不为空，取手写批改分数
            val isHaveDone: Boolean = stuScanTopic.isDone() == true //是否标记学生已答
            // writeScore must be non-null whenever teacherWriteHand is set, otherwise the non-null
            // assertion throws a NullPointerException.
            score += stuScanTopic.writeScore!!
            LogUtils.d(
                SheetDataHelper::class.java,
                "isHaveDone---->$isHaveDone,topicNo---->$topicNo,topicIndex---->$topicIndex"
            )

            // The handwritten score is used as given while fullScore still comes from the map, so
            // the two values are not checked against each other.
            val topicStatistic =
                TopicStatistic(
                    topicIndex,
                    topicNo,
                    threeIndex,
                    fourIndex,
                    level,
                    score,
                    fullScore
                )
            topicStatistic.doneStatus = if (isHaveDone) 1 else 2
            topicStatistic
        }
    }

    /**
     * 获取小题key值对应的分数
     */
    fun getTopicScoreMap(
        sheetRequestBean: SheetRequestBean?,
        isSupportCorrectionSmallTopic: Boolean //是否支持大题小题批改
    ): MutableMap<String, Long> {
        // doNot topics are left out entirely; with correction off, ARTS topics sharing a topicNo
        // are summed under that number, and all others map key to score, where a repeated key
        // keeps the last score.
        val topicScoreMap: MutableMap<String, Long> =
            mutableMapOf()
        sheetRequestBean?.let { request ->
            request.scanTopics?.forEach {
                if (!it.doNot) {
                    if (!isSupportCorrectionSmallTopic && it.systemType == SheetQuestionType.ARTS.value) {
                        val startScore = topicScoreMap[it.topicNo.toString()] ?: 0L
                        topicScoreMap[it.topicNo.toString()] =
                            startScore + (it.score)
                    } else {
                        topicScoreMap[it.key] = it.score
                    }
                }
            }
        }
        return topicScoreMap
    }

    /**
     * 获取答题卡参数中小题键值为key对应的小题
     */
    fun getScanTopicsRequestBean(
        sheetRequestBean: SheetRequestBean?,
        key: String
    )= sheetRequestBean?.scanTopics?.firstOrNull {
            // Returns the first topic with a matching key that is not doNot, or null when none
            // matches or the request or its topic list is null.
            it.key == key && !it.doNot
        }


    /**
     *获取小题key值对应 选择题错误扣分数
     */
    fun getDeductScoreMap(sheetRequestBean: SheetRequestBean?): MutableMap<String, Long> {
        // Only single-choice topics not marked doNot are included; a null deductScore is stored as
        // 0, and a repeated key keeps the last value.
        val topicScoreMap: MutableMap<String, Long> = mutableMapOf()
        sheetRequestBean?.let { request ->
            request.scanTopics?.forEach {
                if (!it.doNot && it.systemType == SheetQuestionType.CHOICE_SINGLE.value ) {
                    topicScoreMap[it.key] = it.deductScore ?: 0
                }
            }
        }
        return topicScoreMap
    }
    /**
     *获取小题key值对应 选择题未答得分
     */
    fun getUnansweredScoreMap(sheetRequestBean: SheetRequestBean?): MutableMap<String, Long> {
        // Same filter as getDeductScoreMap; a null unansweredScore is stored as 0, so missing and
        // zero values cannot be told apart.
        val topicScoreMap: MutableMap<String, Long> = mutableMapOf()
        sheetRequestBean?.let { request ->
            request.scanTopics?.forEach {
                if (!it.doNot && it.systemType == SheetQuestionType.CHOICE_SINGLE.value ) {
                    topicScoreMap[it.key] = it.unansweredScore ?: 0
                }
            }
        }
        return topicScoreMap
    }
}
