package com.xh.acldtch.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.xh.acldlib.base.Task
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.roll.RollTopicAnswerDataBean
import com.xh.acldlib.bean.roll.RollTopicBean
import com.xh.acldlib.bean.roll.RollTopicDataBean
import com.xh.acldlib.bean.roll.WorkTopicDataBean
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.bean.BookIdCategoryIdEntity
import com.xh.acldtch.bean.IndexAndScore
import com.xh.acldtch.bean.QuestionAnswer
import com.xh.acldtch.bean.QuestionPoolContentInfo
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.bean.RollUploadTopicBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.bean.TeacherSchoolInfo
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollDataBean
import com.xh.acldtch.bean.WorkRollPackBean
import com.xh.acldtch.bean.WorkRollTopicBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.DownloadFileBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.minefragment.bean.QuestionRollReqBean
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.SetScoreBean
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.TimeUtil
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.statistic.DataCollectionUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.widget.question.bean.JoinSourceBean

/**
 * 作业卷包服务，封装作业包的创建、保存、更新入口等功能
 */
object WorkRollPackageManager {

    /**
     * Initialised once when the object is first used, so the date in this log file name stays the
     * date of first use for the rest of the process, even after midnight.
     */
    internal val createRollLogFileName = "创建作业卷" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")

    /**
     * 判断微练习状态
     * @param rollTopics 作业卷题目
     */
    fun checkedTopicMiniPick(rollTopics: List<RollTopicBean>?): List<RollTopicBean>? {
        // Keys are ids of top-level questions and values the ids of their selected sub-questions.
        // A parent that is not itself selected still gets a key as soon as one of its children is
        // present.
        val childTopics = mutableMapOf<String, MutableList<String>>()
        val topics = mutableMapOf<String, RollTopicBean>()
        getTopicsRelation(rollTopics, childTopics, topics)
        // The database is asked for every key, and its rows, not the roll, decide which ids count
        // as top-level and how many sub-questions each really has.
        val bigTopics = DBUtils.queryQuestion(childTopics.keys)
        getTopicMiniPickState(bigTopics, childTopics, topics)
        // The same list is returned. miniPick is written into its elements in place, so a caller
        // holding the list sees the change even without using the return value; a null input
        // returns null.
        return rollTopics
    }

    /**
     * 转成关系对象
     * @param rollTopics 题目/子题集合
     * @param childTopicsMap 题目 id（大题） to 题目列表对象（子题）
     * @param topicsMap 题目 id to 题目对象
     */
    private fun getTopicsRelation(
            rollTopics: List<RollTopicBean>?,
            childTopicsMap: MutableMap<String, MutableList<String>>,
            topicsMap: MutableMap<String, RollTopicBean>
    ) {
        // Top-level topics only make sure their own key exists, while sub-questions append their
        // id under the parent's key. Children may therefore come before or after their parent in
        // rollTopics.
        rollTopics?.forEach {
            val topicId = it.topicId
            val parentTopicId = it.parentTopicId
            // Entries without a topicId are skipped entirely, so they are neither grouped under a
            // parent nor reachable through topicsMap later.
            topicId ?: return@forEach
            if (!TopicUtils.haveParentId(parentTopicId)) {
                // An existing list, possibly already filled by children seen earlier, is kept
                // rather than replaced.
                val mutableList = childTopicsMap[topicId] ?: mutableListOf()
                childTopicsMap[topicId] = mutableList
            } else {
                // A repeated child id is appended again, which raises the selected count compared
                // against childCount in getTopicMiniPickState.
                val mutableList = childTopicsMap[parentTopicId] ?: mutableListOf()
                mutableList.add(topicId)
                childTopicsMap[parentTopicId!!] = mutableList
            }
            // A later topic with the same id replaces the earlier one here, so only the last
            // object with that id receives a miniPick value.
            topicsMap[topicId] = it
        }
    }

    /**
     * 获取大题的微练习状态
     * @param bigTopics 大题列表
     * @param childTopicsMap 大题 id to 大题子题
     */
    private fun getTopicMiniPickState(
            bigTopics: List<QuestionBean>?,
            childTopicsMap: Map<String, List<String>>,
            topicsMap: Map<String, RollTopicBean>
    ) {
        // Only database rows without a parent id are evaluated; sub-question rows returned by the
        // query are ignored because their state is copied from their parent below.
        bigTopics?.forEach {
            if (!TopicUtils.haveParentId(it.parentId)) {
                val questionId: String = it.questionId
                val childTopics = childTopicsMap[questionId]
                // A parent with no selected children counts 0, which never equals a positive
                // childCount.
                val queryChildCount = childTopics?.size ?: 0
                val childCount = it.childCount
                val bigTopic = topicsMap[questionId]
                // A database question that is not itself in the roll is skipped, so the miniPick
                // of any of its selected children stays as it was.
                bigTopic ?: return@forEach

                // Example: with 3 sub-questions in the database and 2 selected, hasChild is false
                // and the parent and both selected children get 1. With all 3 selected they all
                // get 2.
                if (childCount > 0) {
                    val hasChild = queryChildCount.toLong() == childCount

                    // 所选子题数等于子题总数为 2，否则为 1
                    bigTopic.miniPick = if (hasChild) 2 else 1
                    // 子题与大题状态一致
                    childTopics?.forEach { childTopic ->
                        topicsMap[childTopic]?.miniPick = if (hasChild) 2 else 1
                    }
                } else {

                    // A question without sub-questions counts as fully picked.
                    bigTopic.miniPick = 2
                }
            }
        }
    }

    /**
     * 将作业卷包信息类转成适用于新结构的作业卷内容
     * @param subjectId 科目 id
     * @param questionCount 题目总数
     */
    fun convertWorkRollContent(subjectId: Int, questionCount: Int, workRollPackBean: WorkRollPackBean): WorkRollContentBean {
        // Walks questionPoolContentInfos in order and emits one WorkRollTopicBean per entry,
        // titles included, so topic order matches the pack.
        val result = WorkRollContentBean()

        val questionPoolContentInfos = workRollPackBean.questionPoolContentInfos
        val questionAnswers = workRollPackBean.questionAnswers
        val joinSourceBeanMap = workRollPackBean.joinSourceBeanMap
        val topics = mutableListOf<WorkRollTopicBean>()
        val preDownloadUrls = mutableSetOf<String>() // 下载地址

        // The roll counts as a wrong-question roll as soon as any entry carries isWrongQuestion 1;
        // later entries cannot reset it to 0.
        var isWrongQuestion = 0
        questionPoolContentInfos.forEach {
            if (isWrongQuestion == 0 && it.isWrongQuestion == 1) {
                isWrongQuestion = 1
            }
            val questionId = it.questionId
            val topic = WorkRollTopicBean()
            topic.questionId = questionId
            topic.questionNumber = it.questionNumber
            topic.totalScores = it.totalScores
            topic.isTitle = it.isTitle
            topic.otherFieldStr = it.otherFieldStr

            // Title rows keep only their text and titleId. Their question fields, answers, scores
            // and listening URL are not read.
            if (it.isTitle == 1) {
                topic.titleText = it.stemContent
                topic.titleId = it.titleId
            } else {
                topic.parentQuestionId = it.parentQuestionId
                topic.questionUserType = it.questionUserType
                topic.questionSystemType = it.questionSystemType
                topic.systemCatalogId = it.systemCatalogId
                topic.bookId = it.bookId
                topic.catalogId = it.catalogId
                topic.isAllDoFlag = it.isAllDoFlag
                topic.questionLayoutType = it.questionLayoutType
                topic.sourceType = it.sourceType
                topic.synSystemCatalogId = it.synSystemCatalogId
                topic.isOptional = it.isOptional

                // Source info is looked up by question id and stays null when the pack has no
                // entry for it.
                topic.joinSource = joinSourceBeanMap[topic.questionId]

                // 题目得分
                val scores: MutableList<IndexAndScore> = mutableListOf() // 填空得分
                val collect = mutableListOf<QuestionAnswer>()// 该题目的答案列表
                // Every answer is scanned for every question. Matching answers keep their order in
                // questionAnswers, and that order decides which answer is first and which index
                // each blank gets.
                questionAnswers.forEach f@{ answer ->
                    if (!TextUtils.equals(answer.questionId, questionId)) return@f
                    collect.add(answer)
                }
                // The position in collect, not any index stored on the answer, becomes the
                // IndexAndScore index. Reordering questionAnswers therefore moves overrides to
                // other blanks.
                collect.forEachIndexed { index, answer ->
                    var calcRulesJson = if (answer.orgCalcRulesJson.isNullOrBlank()) answer.calcRulesJson else answer.orgCalcRulesJson
                    // The first answer supplies the topic-level score and rule. orgCalcRulesJson
                    // is used whenever it is not blank; otherwise calcRulesJson is used.
                    if (index == 0) {
                        topic.score = answer.score
                        topic.calcRulesJson = calcRulesJson
                    }

                    // Only answers whose score ScoreUtil.isModified accepts become per-blank
                    // entries. Example: for answers at positions 0, 1 and 2 where only position 1
                    // passes, scores holds one entry with index 1.
                    if (ScoreUtil.isModified(answer.score)) {
                        scores.add(IndexAndScore().also { score ->
                            score.index = index
                            score.score = answer.score
                            score.calcRulesJson = calcRulesJson
                        })
                    }
                }
                topic.scores = scores

                // listener_url
                if (!it.listeningUrl.isNullOrBlank()) {
                    // The set keeps each listening URL once even when several questions share it.
                    preDownloadUrls.add(it.listeningUrl)
                }
            }

            topics.add(topic)
        }
        result.questionCount = questionCount
        result.isCustomScore = workRollPackBean.isCustomScore
        result.preDownloadUrls = preDownloadUrls
        result.isWrongQuestion = isWrongQuestion
        result.subject = subjectId
        result.topics = topics
        return result
    }

    /**
     * 将接口题目实体转成适用于新结构的作业卷内容
     * @param subjectId 科目 id
     * @param questionCount 题目总数
     */
    fun convertWorkRollContent(subjectId: Int, questionCount: Int, questions: List<QuestionBean>, joinSourceBean: JoinSourceBean): WorkRollContentBean {
        // Builds the same content shape from freshly fetched questions. That source has no title
        // rows, no custom scores and no wrong-question flag, so those are fixed at their neutral
        // values.
        val result = WorkRollContentBean()

        val topics = mutableListOf<WorkRollTopicBean>()
        val preDownloadUrls = mutableSetOf<String>() // 下载地址

        questions.forEach {
            // getTopic adds this question together with all its descendants to topics.
            getTopic(it, topics, joinSourceBean)

            // Only the listening URL of each entry in questions is collected; sub-questions
            // reached through getTopic are not checked here.
            if (!it.listeningUrl.isNullOrBlank()) {
                preDownloadUrls.add(it.listeningUrl)
            }
        }
        result.questionCount = questionCount
        result.isCustomScore = false
        result.preDownloadUrls = preDownloadUrls
        result.isWrongQuestion = 0
        result.subject = subjectId
        result.topics = topics
        return result
    }

    /**
     * Appends info and, recursively, every descendant in child, with children first: a question
     * with sub-questions c1 and c2 yields c1, c2 and then the parent. Book, catalogue and system
     * catalogue ids are left empty and sourceType is 0 because QuestionBean does not supply them
     * here. isAllDoFlag is always 1, and every topic gets the same joinSourceBean.
     */
    private fun getTopic(info: QuestionBean, topics: MutableList<WorkRollTopicBean>, joinSourceBean: JoinSourceBean) {
        val questionId: String = info.questionId
        val topic = WorkRollTopicBean()
        topic.questionId = questionId
        topic.questionNumber = info.questionNumber
        topic.totalScores = info.totalCustomScore
        topic.isTitle = 0
        topic.otherFieldStr = info.otherFieldStr
        topic.parentQuestionId = info.parentId
        topic.questionUserType = info.userType
        topic.questionSystemType = info.systemType
        topic.listeningText = info.listeningText
        topic.content = info.content
        topic.systemCatalogId = ""
        topic.bookId = ""
        topic.catalogId = ""
        topic.isAllDoFlag = 1
        topic.joinSource = joinSourceBean
        topic.questionLayoutType = info.layoutType
        topic.sourceType = 0
        topic.synSystemCatalogId = ""
        topic.isOptional = info.isOptional

        // 题目得分
        val scores: MutableList<IndexAndScore> = mutableListOf() // 填空得分
        // This uses the same scoring scheme as the pack variant. The first answer sets the topic
        // score and rule, and answers that ScoreUtil.isModified accepts become IndexAndScore
        // entries keyed by their index in info.answers; a null answer list leaves scores empty.
        info.answers?.forEachIndexed { index, answer ->
            var calcRulesJson = if (answer.orgCalcRulesJson.isNullOrBlank()) answer.calcRulesJson else answer.orgCalcRulesJson
            if (index == 0) {
                topic.score = answer.score
                topic.calcRulesJson = calcRulesJson
            }

            if (ScoreUtil.isModified(answer.score)) {
                scores.add(IndexAndScore().also { score ->
                    score.index = index
                    score.score = answer.score
                    score.calcRulesJson = calcRulesJson
                })
            }
        }
        topic.scores = scores

        info.child?.forEach {
            getTopic(it, topics, joinSourceBean)
        }
        // The topic is added after the recursion, which is what puts each parent behind its
        // sub-questions.
        topics.add(topic)
    }

    /**
     * 创建作业卷
     * @param rollName 作业卷名称
     * @param contentBean 作业卷内容
     * @param callback 请求回调对象
     */
    @Synchronized
    fun createWorkRoll(rollName: String,
                       attachMents: List<AttachData>,
                       contentBean: WorkRollContentBean,
                       callback: RequestCallback<WorkRollTempBean>
    ) {
        // Only a name that is blank after trimming is rejected. The trimmed name is what is sent
        // and what is handed to CreateWorkRollCallback.
        if (TextUtils.isEmpty(rollName.trim())) {
            callback.callbackFail("作业卷名不能为空的！")
            return
        }
        // 数据上报
        DataCollectionUtil.setBury("10350", HashMap())
        val teacherId = XhTchApplication.getXhApplication().userIdLong

        // Default grade, subject and stage come from the locally saved directory selection.
        val gradeBean: SavedDirectoryBean = DBUtils.queryDirectoryGrade()

        val reqParam = QuestionRollReqBean()

        // 作业卷内容转成 json
        reqParam.topicJson = GlJsonUtil.getModelToJson(contentBean)
        reqParam.contentUrl = ""
        reqParam.name = rollName.trim() // 作业卷名称
        reqParam.schoolId = XhTchApplication.getXhApplication().schoolIdOfApp // 当前学校 id
        // A positive gradeId on the content wins over the saved one. Example: content gradeId 0
        // with saved gradeId 7 sends 7 for both period and grade. stageId always comes from the
        // saved selection.
        reqParam.period = if (contentBean.gradeId > 0) contentBean.gradeId else gradeBean.gradeId
        reqParam.subject = if (contentBean.subject > 0) contentBean.subject else gradeBean.subjectId
        reqParam.stageId = gradeBean.xueduanId
        reqParam.grade = if (contentBean.gradeId > 0) contentBean.gradeId else gradeBean.gradeId
        var schoolIds = XhTchApplication.getXhApplication().schoolIds
        // When the application holds no school id list, it is rebuilt from every stored teacher
        // school record, de-duplicated by the set and joined with commas. With no records it
        // becomes an empty string.
        if (schoolIds.isNullOrBlank()) {
            val listSchool = mutableSetOf<String>()
            val schoolInfos: List<TeacherSchoolInfo>? =
                    DBUtil.getTeacherSchoolInfoService().queryAll()
            schoolInfos?.forEach {
                listSchool.add(it.schoolId.toString())
            }
            schoolIds = TextUtils.join(",", listSchool)
        }

        reqParam.schoolIds = schoolIds
        reqParam.teacherId = teacherId
        reqParam.teacherName = XhTchApplication.getXhApplication().userName // 教师名称
        reqParam.topicNum = contentBean.questionCount
        // Wrong-question rolls are sent with workFlag 2 and all others with 1.
        reqParam.workFlag = if (contentBean.isWrongQuestion == 1) 2 else 1
        val preDownloadUrls = contentBean.preDownloadUrls
        // preDownloadUrls is left unset when there is nothing to preload.
        if (preDownloadUrls != null && preDownloadUrls.isNotEmpty()) {
            reqParam.preDownloadUrls = TextUtils.join(",", preDownloadUrls)
        }

        val topics = contentBean.topics
        val topicList = mutableListOf<QuestionRollReqBean.TopicBean>()
        val bigWrongTopicIds = mutableSetOf<String>() // 错题 id 列表
        val wrongChildTopicIds = mutableSetOf<String>() // 无父题的题目 id 列表
        // Title rows are left out of the request and every other topic becomes one TopicBean.
        // topicNum is taken from questionCount, not from the size of this list.
        topics?.forEach {
            if (it.isTitle != 1) {
                val questionId = it.questionId
                // Ids of all-do questions in a wrong-question roll are gathered and comma-joined
                // for CreateWorkRollCallback.
                if ((contentBean.isWrongQuestion == 1) && (it.isAllDoFlag == 1)) {
                    bigWrongTopicIds.add(questionId)
                }
                if (!TopicUtils.haveParentId(it.parentQuestionId)) {
                    wrongChildTopicIds.add(questionId)
                }

                val rollTopic = QuestionRollReqBean.TopicBean()
                rollTopic.topicId = questionId
                rollTopic.parentTopicId = it.parentQuestionId
                rollTopic.type = it.questionUserType
                rollTopic.questionSystemType = it.questionSystemType
                rollTopic.systemCatalogId = it.systemCatalogId
                rollTopic.catalogId = it.catalogId
                rollTopic.bookId = it.bookId
                rollTopic.layoutType = it.questionLayoutType
                rollTopic.sourceType = it.sourceType
                // The request score is the topic's totalScores, not the first-answer score held in
                // topic.score.
                rollTopic.score = it.totalScores
                // scores is assigned only when present; otherwise TopicBean keeps its own default.
                if (it.scores != null) {
                    rollTopic.scores = it.scores
                }
                rollTopic.isOptional = it.isOptional
                rollTopic.calcRulesJson = it.calcRulesJson
                rollTopic.content = it.content
                rollTopic.listeningText = it.listeningText
                rollTopic.joinSource = it.joinSource
                topicList.add(rollTopic)
            }
        }

        reqParam.topics = topicList
        reqParam.attachMents = attachMents

        // 错题 id，逗号分隔
        val bigWrongTopicIdsStr = TextUtils.join(",", bigWrongTopicIds)
        // The whole request body is serialised with Gson and written to the dated log before it is
        // sent.
        val data: String = Gson().toJson(reqParam)
        LogManager.getInstance().write(createRollLogFileName, "创建作业卷参数：$data")
        // CreateWorkRollCallback is given the request, teacher id, trimmed name, content and
        // wrong-question ids, together with the inner callback below that reports to the caller.
        HTTPRequest.of("/api/v3/pub/t/workVolumes", HTTPRequest.RequestMethod.POST)
                .setParams(data)
                .sendRequest(CreateWorkRollCallback(reqParam, teacherId, rollName.trim(), contentBean, bigWrongTopicIdsStr, object : RequestCallback<WorkRollTempBean>() {
                    override fun onSuccess(result: WorkRollTempBean?) {
                        LogManager.getInstance().write(createRollLogFileName, "创建作业卷结果：$result")
                        // A null body from a successful request is reported to the caller as a
                        // failure.
                        if (result == null) {
                            callback.callbackFail("作业卷创建失败")
                            return
                        }

                        // The content's topics are placed on the result, replacing any topics it
                        // held, so the caller gets back the topics it submitted.
                        result.topics = contentBean.topics // 返回题目列表，交由调用者处理
                        callback.callbackSuccess(result)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        LogManager.getInstance().write(createRollLogFileName,
                                "创建作业卷失败：code : $code msg : $msg httpMsg : $httpMsg tip : $tip")
                        callback.callbackFail(code, msg, httpMsg, tip)
                    }
                })
                )
    }

    /**
     * 将[contentBean]打包成作业卷包（完整的作业卷内容），并上传
     */
    @Synchronized
    fun asyncUploadTopicFile(
            contentBean: WorkRollContentBean?,
            callback: RequestCallback<RollUploadTopicBean>
    ) {
        // The lock covers only scheduling. Packing, saving and uploading run later on the Task
        // executor, and the caller's callback fires from the request or upload listeners.
        Task.getInstance().executor {
            LogManager.getInstance().write(createRollLogFileName, "使用未加密的题目包数据")

            // Builds the old-structure pack with amended questions removed and fresh question data
            // copied in.
            makeWorkRollQuestionPackAmendExt(
                    contentBean,
                    object : RequestCallback<WorkRollPackBean>() {
                        override fun onSuccess(t: WorkRollPackBean?) {
                            if (t == null) {
                                LogManager.getInstance().write(createRollLogFileName, "题目作业包转换失败：$t")
                                callback.callbackFail("题目作业包转换失败")
                                return
                            }
                            // saveFile is also given the caller's callback. When it returns an
                            // empty path, this method stops without calling the callback itself.
                            val filePath: String? = HomeworkSupport.saveFile(t, callback)
                            LogManager.getInstance().write(createRollLogFileName, "题目作业包文件路径：$filePath")
                            if (TextUtils.isEmpty(filePath)) return

                            // On upload success the caller gets the remote URL, the roll topics
                            // and the amend map computed while packing. On failure it gets only
                            // the upload error.
                            FileManager.uploadSingle(filePath)
                                    .setOnSuccessListener {
                                        LogManager.getInstance().write(createRollLogFileName, "题目作业包文件上传成功：$it")
                                        val rollUploadTopicBean = RollUploadTopicBean()
                                        rollUploadTopicBean.contentUrl = it
                                        rollUploadTopicBean.topics = t.topics
                                        rollUploadTopicBean.updateQuestionMap = t.updateQuestionMap

                                        callback.callbackSuccess(rollUploadTopicBean)
                                    }.setOnFailedListener {
                                        LogManager.getInstance().write(createRollLogFileName, "题目作业包文件上传失败：$it")
                                        callback.callbackFail(it)
                                    }.start()
                        }

                        override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                            callback.callbackFail(code, msg, httpMsg, tip)
                        }
                    }
            )
        }
    }

    /**
     * 将分数变化转成包对象，存本地并上传文件，返回文件地址
     */
    @Synchronized
    fun asyncSaveScore(
            been: List<ResourceBean>,
            scoreBeanMap: Map<String, HandWritingScoreBean>,
            joinSourceBeanMap: Map<String, JoinSourceBean>?,
            callback: RequestCallback<SetScoreBean>,
    ) {
        // Runs on the Task executor in three steps. It first writes hand-written score changes
        // into each question and its answers, then recomputes totals of parents and titles, then
        // packs, saves and uploads.
        Task.getInstance().executor {
            been.forEach {
                // 更新题目答案的分数
                val questionInfo = it.getmQuestionInfo()
                val topicId = questionInfo?.questionId
                val questionAnswers = it.getmQuestionAnswers()

                // Resources without a question id or without answers take no score change, but
                // they still take part in the totals pass below.
                if (topicId.isNullOrEmpty()) return@forEach // 第一种情况，题目 id 不能为空
                if (questionAnswers.isNullOrEmpty()) return@forEach // 第二种情况，题目答案列表不能为空

                // 填空或者批阅分数变化
                val scoreBean: HandWritingScoreBean = scoreBeanMap[topicId] ?: return@forEach
                // A score is applied only when the map entry's topicId matches, writeScore is
                // non-null and writeScore is not zero. A zero writeScore leaves the question
                // unchanged.
                if (!TextUtils.equals(topicId, scoreBean.topicId) || scoreBean.writeScore == null) return@forEach
                if (scoreBean.writeScore == 0L) return@forEach
                val score: Long = scoreBean.writeScore!!
                // The new total is stored first. HomeworkSupport.convertScoreAndRulesAnswers is
                // given the same total together with the answers to rescore.
                questionInfo.totalScores = score

                // 更新答案上的分数
                HomeworkSupport.convertScoreAndRulesAnswers(questionInfo.questionSystemType, score, null, questionAnswers)
            }

            // 更新题目上的分数
            var sumChildScoresPerGroup = 0L
            // sumChildScores collects the sub-questions of the current parent, and
            // sumChildScoresPerGroup collects the top-level questions under the current title.
            var sumChildScores = 0L
            // The walk goes backwards, so sub-questions are met before their parent and questions
            // before their title. Example for title, Q (no answers), c1 = 2, c2 = 3, Q2 = 5: Q2
            // puts 5 in the group, c2 and c1 make the child sum 5, Q gets 5 and the group becomes
            // 10, and the title gets 10.
            for (i in been.size - 1 downTo 0) {
                val resourceBean = been[i]
                val questionInfo = resourceBean.getmQuestionInfo()
                if (resourceBean.isTitle) {
                    // The title's total is whatever was gathered since the previous title in the
                    // backward walk, so this relies on each title coming before its questions in
                    // been.
                    questionInfo.totalScores = sumChildScoresPerGroup // 更新标题栏的分数
                    sumChildScoresPerGroup = 0L // 计算下一组题目的分数
                } else {
                    val parentId = questionInfo.parentQuestionId
                    val questionAnswers = resourceBean.getmQuestionAnswers()
                    // A question with no answers acts as a container. Only a top-level one takes
                    // the pending sub-question sum, and the sum is reset so the next parent starts
                    // from zero.
                    if (questionAnswers.isNullOrEmpty()) {
                        if (!TopicUtils.haveParentId(parentId)) {
                            // 无答案的大题，汇总其子题分数
                            sumChildScoresPerGroup += sumChildScores
                            questionInfo.totalScores = sumChildScores
                            sumChildScores = 0L
                        }
                    } else {
                        // For a question with answers the total is recomputed from those answers
                        // by HomeworkSupport.getTopicScore rather than kept from the first pass.
                        val topicScore = HomeworkSupport.getTopicScore(questionInfo.questionSystemType, questionAnswers)
                        // Questions with answers take their total from their answers, formatted by
                        // Convert. A sub-question's total is added to the running sub-question sum,
                        // a top-level question's total to the group total.
                        val score = Convert.format(topicScore)
                        questionInfo.totalScores = score
                        if (TopicUtils.haveParentId(parentId)) {
                            sumChildScores += score
                        } else {
                            sumChildScoresPerGroup += score
                        }
                    }
                }
            }

            // 初始化作业包对象
            val resultFile: WorkRollPackBean = convertResourceBeanToOldWorkTopicPack(been)
            // Source info for each question travels inside the pack, so it is saved into the file.
            resultFile.joinSourceBeanMap = joinSourceBeanMap
            val filePath: String? = HomeworkSupport.saveFile(resultFile, callback)
            LogManager.getInstance().write(createRollLogFileName, "题目作业包文件路径：$filePath")
            // An empty path ends the task without a callback from this method; saveFile received
            // the callback.
            if (TextUtils.isEmpty(filePath)) return@executor
            FileManager.uploadSingle(filePath).setOnSuccessListener {
                LogManager.getInstance().write(createRollLogFileName, "题目作业包文件上传成功：$it")
                // 本地持久化作业包
                val srcDownloadFileBean = DownloadFileBean()
                // The uploaded URL and the local file path are recorded together, so the saved
                // file can later be matched to its URL.
                srcDownloadFileBean.url = it
                srcDownloadFileBean.path = filePath
                srcDownloadFileBean.state = 2
                DBUtil.getDownloadFileBeanService().insertOrUpdate(srcDownloadFileBean)

                val setScoreBean = SetScoreBean()
                // The caller gets back the same ResourceBean list, now holding the recomputed
                // totals, together with the URL.
                setScoreBean.resourceBeans = been
                setScoreBean.contentUrl = it
                callback.callbackSuccess(setScoreBean)
            }.setOnFailedListener {
                LogManager.getInstance().write(createRollLogFileName, "题目作业包文件上传失败：$it")
                callback.callbackFail(it)
            }.start()
        }
    }

    /**
     * [been]里保存了阅卷修改分数信息，转成旧的作业包进行保存
     */
    private fun convertResourceBeanToOldWorkTopicPack(been: List<ResourceBean>): WorkRollPackBean {
        // The info objects added are the ResourceBeans' own QuestionPoolContentInfo instances, so
        // the totals set in asyncSaveScore are exactly what gets packed.
        val newInfos = mutableListOf<QuestionPoolContentInfo>()
        val answers = mutableListOf<QuestionAnswer>()
        var isCustomScore = false // 初始化是否自定义分
        var workRollVersion = 0 // 初始化历史包版本号
        var isFirstInit = false

        been.forEach {
            val questionInfo: QuestionPoolContentInfo = it.getmQuestionInfo()
            newInfos.add(questionInfo)

            val questionAnswers = it.getmQuestionAnswers()
            if (!questionAnswers.isNullOrEmpty()) answers.addAll(questionAnswers)

            // isCustomScore and workRollVersion come from the first non-title entry only. A list
            // made up only of titles keeps false and 0.
            if (!it.isTitle && !isFirstInit) {
                isCustomScore = it.isCustomScore
                workRollVersion = it.workRollVersion
                isFirstInit = true
            }
        }

        val resultFile = WorkRollPackBean()
        resultFile.questionPoolContentInfos = newInfos
        resultFile.questionAnswers = answers
        resultFile.isCustomScore = isCustomScore
        resultFile.workRollVersion = workRollVersion
        // Property and lecture lists are always written as empty lists.
        resultFile.questionProperties = mutableListOf()
        resultFile.lectureInfoList = mutableListOf()
        return resultFile
    }

    /**
     * 获取被修改的错题，并处理回调结果
     * @param callback 统一处理结果的回调
     * @param topicIds 查询更新的题目 id
     */
    private fun getUpdateBadQuestionAmend(topicIds: Set<String>, callback: RequestCallback<Map<String, String>>) {

        // The id set is copied into a list for BadQuestionAmendModel. An empty set still makes the
        // request.
        val idList = mutableListOf<String>()
        idList.addAll(topicIds)
        BadQuestionAmendModel().getUpdatedQuestions(idList, UpdateBadQuestionAmendCallback(object : RequestCallback<Map<String, String>>() {
            override fun onSuccess(result: Map<String, String>?) {
                // A null result is replaced by an empty map, so the caller's success path always
                // receives a map. With an empty map, checkFilterTopics keeps every topic.
                callback.callbackSuccess(result ?: mutableMapOf())
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback.callbackFail(code, msg, httpMsg, tip)
            }
        }))
    }

    /**
     * Returns a new list, which is a plain copy of topics when amendIds is null or empty.
     * Otherwise titles are always kept, and a question is dropped when its own id or its parent id
     * occurs among the map's values; keys are not checked. Example: for a map holding "q1" as a
     * value, q1 and every topic whose parentQuestionId is q1 are removed.
     */
    internal fun checkFilterTopics(topics: List<WorkRollTopicBean>?, amendIds: Map<String, String>?): MutableList<WorkRollTopicBean> {
        val result = mutableListOf<WorkRollTopicBean>()

        if (amendIds.isNullOrEmpty()) {
            topics?.run { result.addAll(this) }
            return result
        }

        topics?.forEach { topic ->
            if (topic.isTitle == 1) {
                result.add(topic)
            } else {
                val id = topic.questionId
                val parentId = topic.parentQuestionId
                if (amendIds.containsValue(id) || amendIds.containsValue(parentId)) return@forEach
                result.add(topic)
            }
        }

        return result
    }

    /**
     * 根据作业卷内容 WorkRollContentBean 获取被修改或认领的题目并更新作业卷有效题目，组合成作业包文件
     * @param contentBean 作业卷内容
     * @param callback 回调结果，包含有效题目内容
     */
    @Synchronized
    fun makeWorkRollQuestionPackAmend(
            contentBean: WorkRollContentBean?,
            callback: RequestCallback<WorkTopicDataBean>?
    ) {
        // A null content is reported as a failure before any request is made.
        if (contentBean == null) {
            callback?.callbackFail("题目数据为空")
            return
        }

        val topics = contentBean.topics
        val compareIds = mutableSetOf<String>()

        // 题目 id 请求修改或认领列表（大题、子题同层级）
        val comparisons = topics?.filter { it.isTitle != 1 }
        // Top-level and sub-question ids go into one set, so each id is requested once.
        comparisons?.forEach {
            val topicId = it.questionId
            compareIds.add(topicId)

        }

        // Two requests run one after the other: the amend query first, then question details for
        // all collected ids, including those filtered out.
        getUpdateBadQuestionAmend(compareIds, object : RequestCallback<Map<String, String>>() {
            override fun onSuccess(result: Map<String, String>?) {
                // 剔除已被修改的题目
                val validTopics = checkFilterTopics(topics, result)
                getQuestionByIds(compareIds, object : RequestCallback<List<QuestionBean>>() {
                    override fun onSuccess(questions: List<QuestionBean>?) {
                        val questionMap = mutableMapOf<String, QuestionBean>()
                        questions?.forEach { questionMap[it.questionId] = it }
                        val topicDatas = mutableListOf<RollTopicDataBean>()
                        // Titles have no place in WorkTopicDataBean. A valid topic with no
                        // matching question in the fetched list is left out without an error.
                        validTopics.forEach { topic ->
                            if (topic.isTitle == 1) return@forEach
                            val question = questionMap[topic.questionId] ?: return@forEach
                            // The topic's totalScores is passed as the total that the answer
                            // scores are converted against.
                            topicDatas.add(copyRollTopicDataAndAnswer(question, topic, topic.totalScores))
                        }
                        val workTopicData = WorkTopicDataBean()
                        workTopicData.topicData = topicDatas
                        callback?.callbackSuccess(workTopicData)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        callback?.callbackFail(code, msg, httpMsg, tip)
                    }
                })
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback?.callbackFail(code, msg, httpMsg, tip)
            }
        })
    }

    /**
     * 获取被修改或认领的题目并更新作业卷有效题目，组合成作业包文件
     * @param contentBean 作业卷内容
     * @param callback 回调结果，包含有效题目内容，实时的无效题目与有效题目的映射
     */
    @Synchronized
    fun makeWorkRollQuestionPackAmendExt(
            contentBean: WorkRollContentBean?,
            callback: RequestCallback<WorkRollPackBean>?
    ) {
        // A null content is reported as a failure before any request is made.
        if (contentBean == null) {
            callback?.callbackFail("题目数据为空")
            return
        }

        val topics = contentBean.topics
        val compareIds = mutableSetOf<String>()

        // 题目 id 请求修改或认领列表（大题、子题同层级）
        val comparisons = topics?.filter { it.isTitle != 1 }
        // Every non-title id is requested, top-level and sub-questions alike.
        comparisons?.forEach {
            val topicId = it.questionId
            compareIds.add(topicId)
        }

        // Same two-step chain as makeWorkRollQuestionPackAmend, but the result is a full
        // old-structure pack that keeps title rows.
        getUpdateBadQuestionAmend(compareIds, object : RequestCallback<Map<String, String>>() {
            override fun onSuccess(result: Map<String, String>?) {
                // 剔除已被修改的题目
                val validTopics = checkFilterTopics(topics, result)
                getQuestionByIds(compareIds, object : RequestCallback<List<QuestionBean>>() {
                    override fun onSuccess(questions: List<QuestionBean>?) {
                        val questionMap = mutableMapOf<String, QuestionBean>()
                        questions?.forEach { questionMap[it.questionId] = it }
                        val infos = mutableListOf<QuestionPoolContentInfo>()
                        val answers = mutableListOf<QuestionAnswer>()
                        val rollTopics = mutableListOf<RollTopicBean>()
                        val joinSources = mutableMapOf<String, JoinSourceBean>()
                        // Titles are rebuilt as bare QuestionPoolContentInfo rows with isTitle 1
                        // at their original place between questions, using the topic's own id,
                        // text and total.
                        validTopics.forEach { topic ->
                            if (topic.isTitle == 1) {
                                // 标题栏
                                val titleInfo = QuestionPoolContentInfo()
                                titleInfo.questionId = topic.questionId
                                titleInfo.isTitle = 1
                                titleInfo.stemContent = topic.titleText
                                titleInfo.totalScores = topic.totalScores
                                infos.add(titleInfo)
                                return@forEach
                            }
                            // A question missing from the fetched list is dropped from infos,
                            // answers, topics and sources alike.
                            val question = questionMap[topic.questionId] ?: return@forEach
                            // copyQuestionInfoAndAnswer appends this question's answers to the
                            // shared list while returning its info, so infos and answers grow
                            // together in topic order.
                            infos.add(copyQuestionInfoAndAnswer(contentBean, question, topic, topic.totalScores, answers))
                            rollTopics.add(copyRollTopicBean(question, topic, topic.totalScores))
                            // Only topics that have a source get a map entry.
                            topic.joinSource?.let { joinSources[topic.questionId] = it }
                        }
                        val packBean = WorkRollPackBean()
                        packBean.questionPoolContentInfos = infos
                        packBean.questionAnswers = answers
                        packBean.isCustomScore = contentBean.isCustomScore
                        packBean.questionProperties = mutableListOf()
                        packBean.lectureInfoList = mutableListOf()
                        packBean.joinSourceBeanMap = joinSources
                        packBean.topics = rollTopics
                        // The amend map from the first request is passed on unchanged, so the
                        // caller can see which ids were replaced.
                        packBean.updateQuestionMap = result
                        callback?.callbackSuccess(packBean)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        callback?.callbackFail(code, msg, httpMsg, tip)
                    }
                })
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                callback?.callbackFail(code, msg, httpMsg, tip)
            }
        })
    }

    /**
     * 将大题的子题都添加
     * @param child 大题的子题
     * @param list 结构：大题-子题-大题-子题......
     */
    internal fun loadChild(child: List<QuestionBean>, list: MutableList<QuestionBean>) {
        // Flattens a question tree in pre-order, with each item added before its own
        // sub-questions. Example: [A(a1, a2), B] becomes A, a1, a2, B, the reverse of the
        // child-first order produced by getTopic.
        for (item in child) {
            item.answers // 先加载答案
            list.add(item)
            val newChild = item.child
            if (newChild != null && child.size > 0) {
                loadChild(newChild, list)
            }
        }
    }

    /**
     * 拷贝原始题目信息并进行修改分数信息
     * @param contentBean 作业卷内容
     * @param question 拷贝信息的来源
     * @param totalScores 原始题目分数
     * @param topicBean 修改的内容
     */
    internal fun copyQuestionInfo(contentBean: WorkRollContentBean, question: QuestionBean, totalScores: Long, topicBean: WorkRollTopicBean, isOptional: Boolean): QuestionPoolContentInfo {
        // Builds an old-structure info for one question without answers. Identity, content and
        // type fields come from question; book, catalogue and all-do flag come from topicBean; the
        // wrong-question flag and subject come from contentBean. The passed totalScores and
        // isOptional replace whatever the question holds.
        val newInfo = QuestionPoolContentInfo()
        newInfo.bookId = topicBean.bookId
        newInfo.catalogId = topicBean.catalogId

        // 设置只读属性
        newInfo.isAllDoFlag = topicBean.isAllDoFlag

        // 是否选做题目
        newInfo.isOptional = isOptional

        // 是否是加密题目
        newInfo.isEncrypt = question.encrypt

        // 是否是标题
        newInfo.isTitle = 0

        // 是否是错题
        newInfo.isWrongQuestion = contentBean.isWrongQuestion

        // 科目
        newInfo.subject = contentBean.subject

        // 题目 ID
        newInfo.questionId = question.questionId
        // 父题 ID
        newInfo.parentQuestionId = question.parentId
        // 题目答案解析图片
        newInfo.drawingUrl = question.answerUrl
        // 题目解析（文本）
        newInfo.explainContent = question.explainContent
        // 题目听力
        newInfo.listeningUrl = question.listeningUrl
        // 题目题干（文本）
        newInfo.stemContent = question.stemContent

        // 题目难度
        newInfo.difficulty = question.difficulty
        // 题目错误率
        newInfo.errorRate = question.errorRate

        // 题目解析类型
        newInfo.explainContentType = if (question.isImageUrlByExplain) 1 else 0
        // 题目布局类型
        newInfo.questionLayoutType = question.layoutType
        // 题目系统分类
        newInfo.questionSystemType = question.systemType
        // 题目用户分类
        newInfo.questionUserType = question.userType
        // 题目图片类型
        newInfo.stemContentType = if (question.isImageUrlByStem) 1 else 0
        // 总分
        newInfo.totalScores = totalScores
        // 其他信息
        newInfo.otherFieldStr = question.otherFieldStr
        // 题目文本
        newInfo.content = question.content
        // 试听文本
        newInfo.listeningText = question.listeningText

        return newInfo
    }

    /**
     * 拷贝原始题目信息并进行修改分数信息（用于新结构的作业卷转旧结构作业包）
     * @param question 拷贝信息的来源
     * @param totalScores 原始题目分数
     * @param topicBean 修改的内容
     */
    internal fun copyRollTopicData(question: QuestionBean, totalScores: Long, topicBean: WorkRollTopicBean, isOptional: Boolean): RollTopicDataBean {
        // Same mapping as copyQuestionInfo, but into RollTopicDataBean and without subject,
        // wrong-question flag, difficulty, error rate, content or listening text; no answers are
        // attached.
        val newInfo = RollTopicDataBean()
        newInfo.bookId = topicBean.bookId
        newInfo.catalogId = topicBean.catalogId

        // 设置只读属性
        newInfo.allDoFlag = topicBean.isAllDoFlag

        // 是否选做题目
        newInfo.isOptional = isOptional

        // 是否是加密题目
        newInfo.encrypt = question.encrypt

        // 是否是标题
        newInfo.title = 0

        // 题目 ID
        newInfo.questionId = question.questionId
        // 父题 ID
        newInfo.parentQuestionId = question.parentId
        // 题目答案解析图片
        newInfo.drawingUrl = question.answerUrl
        // 题目解析（文本）
        newInfo.explainContent = question.explainContent
        // 题目听力
        newInfo.listeningUrl = question.listeningUrl
        // 题目题干（文本）
        newInfo.stemContent = question.stemContent

        // 题目解析类型
        newInfo.explainContentType = if (question.isImageUrlByExplain) 1 else 0
        // 题目布局类型
        newInfo.questionLayoutType = question.layoutType
        // 题目系统分类
        newInfo.systemType = question.systemType
        // 题目用户分类
        newInfo.userType = question.userType
        // 题目图片类型
        newInfo.stemContentType = if (question.isImageUrlByStem) 1 else 0
        // 总分
        newInfo.totalScores = totalScores
        // 其他信息
        newInfo.otherFieldStr = question.otherFieldStr

        return newInfo
    }

    /**
     * 生成新的单道题目包含答案
     * @param question 题目
     * @param topicBean 题目前端上下文内容
     * @param totalScores 题目总分
     * @return [RollTopicDataBean] 分别对应旧题目中 QuestionPoolContentInfo 和 QuestionAnswer
     */
    internal fun copyRollTopicDataAndAnswer(
            question: QuestionBean,
            topicBean: WorkRollTopicBean,
            totalScores: Long,
    ): RollTopicDataBean {
        // Unlike copyRollTopicData, isOptional is read from topicBean here instead of being passed
        // in, and the answers are attached to the result.
        val newInfo = RollTopicDataBean()
        newInfo.bookId = topicBean.bookId
        newInfo.catalogId = topicBean.catalogId

        // 设置只读属性
        newInfo.allDoFlag = topicBean.isAllDoFlag

        // 是否选做题目
        newInfo.isOptional = topicBean.isOptional

        // 是否是加密题目
        newInfo.encrypt = question.encrypt

        // 是否是标题
        newInfo.title = 0

        // 题目 ID
        newInfo.questionId = question.questionId
        // 父题 ID
        newInfo.parentQuestionId = question.parentId
        // 题目答案解析图片
        newInfo.drawingUrl = question.answerUrl
        // 题目解析（文本）
        newInfo.explainContent = question.explainContent
        // 题目听力
        newInfo.listeningUrl = question.listeningUrl
        // 题目题干（文本）
        newInfo.stemContent = question.stemContent

        // 题目解析类型
        newInfo.explainContentType = if (question.isImageUrlByExplain) 1 else 0
        // 题目布局类型
        newInfo.questionLayoutType = question.layoutType
        // 题目系统分类
        newInfo.systemType = question.systemType
        // 题目用户分类
        newInfo.userType = question.userType
        // 题目图片类型
        newInfo.stemContentType = if (question.isImageUrlByStem) 1 else 0
        // 总分
        newInfo.totalScores = totalScores
        // 其他信息
        newInfo.otherFieldStr = question.otherFieldStr

        val answers = question.answers
        // The question's own answers are passed to HomeworkSupport.convertScoreAndRules with the
        // topic total and the topic's rule JSON before the loop below reads their scores and
        // rules.
        HomeworkSupport.convertScoreAndRules(question.systemType, totalScores, topicBean.calcRulesJson, answers)
        val topicScores = mutableMapOf<Int?, IndexAndScore>()
        // Per-blank overrides apply only when topicBean describes this same question. They are
        // keyed by their stored index, and a repeated index keeps the last entry.
        if (TextUtils.equals(topicBean.questionId, question.questionId)) {
            val scores = topicBean.scores
            scores?.forEach { score ->
                topicScores[score.index] = score
            }
        }

        val topicAnswers = mutableListOf<RollTopicAnswerDataBean>()
        // A null answer list leaves topicAnswers empty rather than null.
        answers?.forEach {
            val bean = RollTopicAnswerDataBean()

            // 有单独设置的填空分数时优先取该分数
            val newScoreBean = topicScores[it.position]
            // Example: topic scores [{index 1, score 4}] with answers at positions 0, 1 and 2 give
            // position 1 the score 4 and the override's rule. Positions 0 and 2 keep the values on
            // the answer.
            if (newScoreBean != null) {
                bean.score = newScoreBean.score
                bean.calcRulesJson = newScoreBean.calcRulesJson
            } else {
                bean.score = it.score
                bean.calcRulesJson = it.calcRulesJson
            }
            bean.answerContent = it.content
            bean.questionId = it.questionId
            bean.answerContentType = it.answerContentReallyType
            bean.index = it.position
            bean.inputType = it.inputType
            bean.optionNum = it.optionNum
            bean.keyboardType = it.keyboardType // 保存数学键盘类型
            topicAnswers.add(bean)
        }
        newInfo.topicAnswers = topicAnswers
        return newInfo
    }


    /**
     * 转换题目问题和答案成为旧的对象
     * @param contentBean 作业卷对象
     * @param question 题目，接口信息对象
     * @param topicBean 题目配置对象
     * @param totalScores 题目总分
     * @param answers 题目答案列表（题目、答案存储分开，前者存入新对象，后者存入旧对象）
     * @return [QuestionPoolContentInfo] 转换题目问题成为旧的对象 [QuestionPoolContentInfo]
     */
    internal fun copyQuestionInfoAndAnswer(
            contentBean: WorkRollContentBean,
            question: QuestionBean,
            topicBean: WorkRollTopicBean,
            totalScores: Long,
            answers: MutableList<QuestionAnswer>
    ): QuestionPoolContentInfo {
        // Unlike copyQuestionInfo, isOptional, content and listening text come from topicBean. The
        // answers are written into the caller's list instead of onto the returned info.
        val newInfo = QuestionPoolContentInfo()
        newInfo.bookId = topicBean.bookId
        newInfo.catalogId = topicBean.catalogId

        // 设置只读属性
        newInfo.isAllDoFlag = topicBean.isAllDoFlag

        // 是否选做题目
        newInfo.isOptional = topicBean.isOptional

        // 是否是加密题目
        newInfo.isEncrypt = question.encrypt

        // 是否是标题
        newInfo.isTitle = 0

        // 是否是错题
        newInfo.isWrongQuestion = contentBean.isWrongQuestion

        // 科目
        newInfo.subject = contentBean.subject

        // 题目 ID
        newInfo.questionId = question.questionId
        // 父题 ID
        newInfo.parentQuestionId = question.parentId
        // 题目答案解析图片
        newInfo.drawingUrl = question.answerUrl
        // 题目解析（文本）
        newInfo.explainContent = question.explainContent
        // 题目听力
        newInfo.listeningUrl = question.listeningUrl
        // 题目题干（文本）
        newInfo.stemContent = question.stemContent

        // 题目难度
        newInfo.difficulty = question.difficulty
        // 题目错误率
        newInfo.errorRate = question.errorRate

        // 题目解析类型
        newInfo.explainContentType = if (question.isImageUrlByExplain) 1 else 0
        // 题目布局类型
        newInfo.questionLayoutType = question.layoutType
        // 题目系统分类
        newInfo.questionSystemType = question.systemType
        // 题目用户分类
        newInfo.questionUserType = question.userType
        // 题目图片类型
        newInfo.stemContentType = if (question.isImageUrlByStem) 1 else 0
        // 总分
        newInfo.totalScores = totalScores
        // 其他信息
        newInfo.otherFieldStr = question.otherFieldStr
        // 题目文本
        newInfo.content = topicBean.content
        // 试听文本
        newInfo.listeningText = topicBean.listeningText

        val answersRes = question.answers
        // The answers are converted against the topic total and rule JSON before they are copied
        // below, as in copyRollTopicDataAndAnswer.
        HomeworkSupport.convertScoreAndRules(question.systemType, totalScores, topicBean.calcRulesJson, answersRes)
        val topicScores = mutableMapOf<Int?, IndexAndScore>()
        // Overrides are used only when topicBean is the same question; a later entry with the same
        // index replaces an earlier one.
        if (TextUtils.equals(topicBean.questionId, question.questionId)) {
            val scores = topicBean.scores
            scores?.forEach { score ->
                topicScores[score.index] = score
            }
        }

        // Each answer becomes a new QuestionAnswer appended to the caller's list; nothing is
        // appended when the question has no answers.
        answersRes?.forEach {
            val answer = QuestionAnswer()

            // 有单独设置的填空分数时优先取该分数
            val newScoreBean = topicScores[it.position]
            // Example: an override at index 2 replaces both score and rule for the answer at
            // position 2, while the other answers keep their own values.
            if (newScoreBean != null) {
                answer.score = newScoreBean.score
                answer.calcRulesJson = newScoreBean.calcRulesJson
            } else {
                answer.score = it.score
                answer.calcRulesJson = it.calcRulesJson
            }
            answer.answerContent = it.content
            answer.questionId = it.questionId
            answer.answerContentType = it.answerContentReallyType
            answer.index = it.position
            answer.inputType = it.inputType
            answer.optionNum = it.optionNum
            answer.keyboardType = it.keyboardType // 保存数学键盘类型
            answers.add(answer)
        }
        return newInfo
    }

    /**
     * 拷贝原始题目并进行修改
     * @param question 拷贝信息的来源
     * @param totalScores 原始题目分数
     * @param topicBean 修改的内容
     */
    internal fun copyRollTopicBean(question: QuestionBean, topicBean: WorkRollTopicBean, totalScores: Long): RollTopicBean {
        // Question identity, types and layout come from the fetched question. Catalogue, source,
        // optional flag, rule JSON, content and source info come from topicBean, and the score is
        // the passed total.
        val newBean = RollTopicBean()
        newBean.topicId = question.questionId
        newBean.parentTopicId = question.parentId
        newBean.type = question.userType
        newBean.questionSystemType = question.systemType
        newBean.systemCatalogId = topicBean.systemCatalogId
        newBean.catalogId = topicBean.catalogId
        newBean.bookId = topicBean.bookId
        newBean.layoutType = question.layoutType
        newBean.score = totalScores
        newBean.sourceType = topicBean.sourceType
        newBean.synSystemCatalogId = topicBean.synSystemCatalogId
        newBean.isOptional = topicBean.isOptional
        newBean.otherFieldStr = question.otherFieldStr
        newBean.calcRulesJson = topicBean.calcRulesJson
        newBean.content = topicBean.content
        newBean.listeningText = topicBean.listeningText
        newBean.joinSource = topicBean.joinSource
        return newBean
    }

    /**
     * 根据作业卷内容 WorkRollContentBean 获取被修改或认领的题目并更新作业卷有效题目
     * @param contentBean 作业卷内容
     * @param callback 回调结果，为编辑模式下的作业卷内容
     */
    @Synchronized
    fun getWorkRollQuestionPackAmend(
            contentBean: WorkRollContentBean?,
            callback: RequestCallback<WorkRollDataBean>?
    ) {
        // A null content is reported as a failure before any request is made.
        if (contentBean == null) {
            callback?.callbackFail("题目数据为空")
            return
        }

        // The roll's one subject is given to every question's detail.
        val subjectId = contentBean.subject
        val topics = contentBean.topics
        val questionDetails = mutableMapOf<String, BookIdCategoryIdEntity>()
        val titleOrdinalMap = mutableMapOf<String, Int>() // 标题或题目序号
        // 标题列表（顺序列表）
        val titles = mutableListOf<String>()
        // 题目 id 请求修改或认领列表（大题、子题同层级）
        val compareIds = mutableSetOf<String>()
        val compareIdsList = mutableSetOf<String>()
        // 题目来源映射
        val lectureIds = mutableMapOf<String, JoinSourceBean>()
        // index is the position in topics, titles included. titleOrdinalMap keys titles by their
        // text and questions by id, so duplicate title texts, or a title text equal to a question
        // id, keep only the later index.
        topics?.forEachIndexed { index, topicBean ->
            if (topicBean.isTitle == 1) {
                val titleText: String = topicBean.titleText
                titles.add(titleText)
                titleOrdinalMap[titleText] = index
            } else {
                // Topics without an id are skipped entirely.
                val questionId = topicBean.questionId ?: return@forEachIndexed

                // Each question's detail carries book, catalogue, subject, total, rule JSON and
                // optional flag for WorkRollQuestionPackAmendCallback.
                val topicDetail = BookIdCategoryIdEntity(topicBean.bookId, topicBean.catalogId, subjectId)
                topicDetail.score = topicBean.totalScores // 传入题目分数（旧包结构）
                topicDetail.calcRulesJson = topicBean.calcRulesJson // 传入填空分值计算规则
                topicDetail.isOptional = topicBean.isOptional // 传入是否选做
                questionDetails[questionId] = topicDetail
                compareIds.add(questionId)
                // compareIdsList receives the same ids as compareIds here, and both sets are
                // handed to the callback.
                compareIdsList.add(questionId)
                titleOrdinalMap[questionId] = index

                // Only questions that have a source get an entry in lectureIds.
                val joinSource = topicBean.joinSource
                // 无来源信息不存
                if (joinSource != null) lectureIds[questionId] = joinSource
            }
        }

        // The amend result is handled by WorkRollQuestionPackAmendCallback, which is given the
        // topics, ids, details, ordinals, sources and the caller's callback.
        getUpdateBadQuestionAmend(compareIds, WorkRollQuestionPackAmendCallback(topics, compareIds, questionDetails, titleOrdinalMap, lectureIds, callback, compareIdsList))
    }

    /**
     * 根据作业卷内容 WorkRollPackBean 获取被修改或认领的题目并更新作业卷有效题目（针对旧的作业包内容）
     * @param rollPackBean 作业卷内容
     * @param callback 回调结果，为编辑模式下的作业卷内容
     */
    @Synchronized
    fun getWorkRollQuestionPackOfOldRoll(
            rollPackBean: WorkRollPackBean?,
            callback: RequestCallback<WorkRollDataBean>?
    ) {
        // A null pack is reported as a failure before any request is made.
        if (rollPackBean == null) {
            callback?.callbackFail("题目数据为空")
            return
        }

        // In the old pack, titles keep their text in stemContent and each question has its own
        // subject instead of one subject for the roll.
        val topics = rollPackBean.questionPoolContentInfos
        val answers = rollPackBean.questionAnswers
        val questionDetails = mutableMapOf<String, BookIdCategoryIdEntity>()
        val titleOrdinalMap = mutableMapOf<String, Int>() // 标题或题目序号
        // 标题列表（顺序列表）
        val titles = mutableListOf<String>()
        // 题目 id 请求修改或认领列表（大题、子题同层级）
        val compareIds = mutableSetOf<String>()
        val compareIdsList = mutableSetOf<String>()
        topics?.forEachIndexed { index, topicBean ->
            val questionId = topicBean.questionId
            if (topicBean.isTitle == 1) {
                val titleText: String = topicBean.stemContent
                titles.add(titleText)
                titleOrdinalMap[titleText] = index
            } else {
                val topicDetail = BookIdCategoryIdEntity(topicBean.bookId, topicBean.catalogId, topicBean.subject)
                topicDetail.score = topicBean.totalScores // 传入题目分数（旧包结构）
                topicDetail.isOptional = topicBean.isOptional // 传入是否选做
                // The rule JSON is taken from the first answer in questionAnswers with this
                // question id, and stays null when none matches. This scans all answers once per
                // question.
                topicDetail.calcRulesJson = answers?.filter { it.questionId == questionId }?.firstOrNull()?.calcRulesJson // 传入填空分值计算规则
                questionDetails[questionId] = topicDetail
                compareIds.add(questionId)
                // compareIdsList again mirrors compareIds for the callback.
                compareIdsList.add(questionId)
                titleOrdinalMap[questionId] = index
            }
        }

        // No source map is built for old packs; the rest matches getWorkRollQuestionPackAmend.
        getUpdateBadQuestionAmend(compareIds, WorkRollQuestionPackOfOldRollCallback(topics, compareIds, questionDetails, titleOrdinalMap, callback, compareIdsList))
    }

    /**
     * 请求题目信息
     * @param topicIds 题目 ID 列表
     * @param callback 请求题目的回调
     */
    internal fun getQuestionByIds(topicIds: Set<String>, callback: RequestCallback<in MutableList<QuestionBean>>) {
        // Two separate copies of the ids are kept: paramId feeds the local query and the remote
        // request, and ids is used only for the fallback query.
        val paramId = mutableListOf<String>()
        val ids = mutableListOf<String>()
        if (topicIds.isNotEmpty()) {
            paramId.addAll(topicIds)
            ids.addAll(topicIds)
        }
        // Local rows that are found are passed through TopicHelper.encryptTopic, flagged update =
        // true and saved back before the remote request starts.
        val questions = DBUtils.queryQuestion(paramId)
        if (!questions.isNullOrEmpty()) {
            val encryptTopics = TopicHelper.encryptTopic(questions)
            encryptTopics.forEach { it.update = true }
            // 更新本地题目
            DBUtils.saveQuestion(encryptTopics)
        }

        // A non-empty remote result always wins. A null or empty one falls back to the local
        // database for the same ids, and a null from that query becomes an empty list, so success
        // always delivers a list.
        CommonModel.getQuestionById(
            paramId, true,
            object : RequestCallback<MutableList<QuestionBean>>() {
                override fun onSuccess(result: MutableList<QuestionBean>?) {
                    if (result.isNullOrEmpty()) {
                        callback.callbackSuccess(DBUtils.queryQuestion(ids) ?: mutableListOf())
                        return
                    }
                    callback.callbackSuccess(result)
                }

                // A remote failure is passed straight on without trying the local data.
                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    callback.callbackFail(code, msg, httpMsg, tip)
                }
            }
        )
    }
}
