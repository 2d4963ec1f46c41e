/*
 * Shows correction statistics for one work item: each question's score rate, average score and
 * wrong-answer details, filtered by the selected classes. initBundle must run first. It reads the
 * intent, and values from the locally stored work record override the intent's defaults. getInfos
 * fetches overall statistics and caches them in response and maps, then getQuestionList loads the
 * question bodies, merges the statistics into them and hands them to the view. getWrongQuestions
 * takes the same path with wrong-answer statistics, but reads response and maps as filled by
 * getInfos. Scores and rates are carried as numbers scaled by 10000.
 */
package com.xh.acldtch.module.exercise.presenter

import android.content.Intent
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.http.req.WorkInfoStaticsRequest
import com.xh.acldtch.http.req.WorkQuestionStaticsRequest
import com.xh.acldtch.http.res.QuestionStatics
import com.xh.acldtch.http.res.TargetClass
import com.xh.acldtch.http.res.WorkInfoStaticsResponse
import com.xh.acldtch.http.res.WorkQuestionStaticsResponse
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.bean.QuestionIndex
import com.xh.acldtch.module.exercise.contract.WorkBookCorrectContract
import com.xh.acldtch.module.exercise.helper.ExerciseQuestionHelper
import com.xh.acldtch.module.exercise.model.WorkBookModel
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.BigDecimalUtil
import com.xh.acldtch.utils.TopicUtil
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.widget.question.db.HandwritingDaoImpl

class WorkBookCorrectPresenter :
    BasePresenter<WorkBookCorrectContract.IWorkBookCorrectView>(),
    WorkBookCorrectContract.IWorkBookCorrectPresenter {
    var workId: String = ""
    var workMode: Int = 1

    private var normalBook: Int = 0 // 1:普通卷
    internal var isOnlyWorkBook = false // 是否仅答题卡作答
    internal var openAi = false // 是否开启AI
    internal var scoreCorrection = 1
    internal var photoType = 1 // 上传方式
    internal var isHolidayWork = false
    private var assignWay = 1 // 布置方式，2：离线作业

    //班级ids
    var groupIds: List<Int> = ArrayList()

    //班级数据
    var classes: List<TargetClass> = ArrayList()

    //题目列表
    var questions: MutableList<QuestionBean> = ArrayList()

    private val model = WorkBookModel()

    /**
     * 未批改的数量
     */
    private var number: Int = 0
    /**
     * Maps a question id to its score text. It is filled once by getInfos and read by
     * getQuestionList for every score, so without an earlier getInfos every score falls back to
     * "0".
     */
    internal val maps = HashMap<String, String>()
    /**
     * Last overall statistics from getInfos. getStatic, getOnlyWorkBookIndexes and the
     * wrong-question ordering read it, and getQuestionList writes derived score rates back into
     * it.
     */
    internal var response: WorkInfoStaticsResponse? = null

    /**
     * Local work record looked up by workId. It stays null when workId is empty or no record
     * exists, and then the wrong-topic arrangement button is never offered.
     */
    private var work: HomeWorkListBean? = null

    override fun initBundle(intent: Intent) {
        workId = intent.getStringExtra("workId").orEmpty()
        workMode = intent.getIntExtra("workMode", workMode)
        // Uncorrected count passed by the caller; only resetNumber changes it afterwards, and
        // getInfos shows it.
        number = intent.getIntExtra("number", number)
        assignWay = intent.getIntExtra("keyAssignWay", assignWay)
        normalBook = intent.getIntExtra("keyNormalBook", normalBook)
        if (workId.isNotEmpty()) {
            // Clears stored handwriting saved under this work's volume key before the screen
            // loads.
            HandwritingDaoImpl.delete(LinkedHashSet<String>().apply { add("${workId}--volume") })
            work = DBUtil.getHomeWorkListBeanService().query(workId)
            // 是否寒暑假作业
            isHolidayWork = work?.isHolidayWork ?: false
            // Each stored-record value wins over the intent extra read above, while a missing
            // record keeps the intent values.
            isOnlyWorkBook = work?.isOnlyWorkBook ?: false
            photoType = work?.photoType ?: photoType
            scoreCorrection = work?.scoreCorrection ?: scoreCorrection
            workMode = work?.workMode ?: workMode
            openAi = work?.isOpenAi ?: openAi
        }
        // Offline work (assignWay 2) hides the button that leads to correcting.
        val isToCorrectBtn = !isOffline()
        mView?.showToCorrectBtn(isToCorrectBtn)
    }

    /**
     * 重置未批改的数量
     */
    fun resetNumber() {
        number = 0
    }

    /**
     * 获取未批改的数量
     */
    fun getUnCorrectCount() = number

    fun isOffline(): Boolean = 2 == assignWay

    /**
     * 是否普通卷
     */
    fun isNormalBook(): Boolean = 1 == normalBook

    /**
     * 获取原卷作业练习
     * @param showLoading 是否显示loading
     */
    fun getInfos(showLoading: Boolean = true) {
        // ids is the same list object as groupIds, so filling it here also fills groupIds; the
        // cast relies on groupIds still being the ArrayList it starts as.
        val ids = groupIds
        if (ids.isEmpty() && 0 != classes.size) {
            classes.forEach {
                // 班级ids为空时用班级数据补全
                (ids as ArrayList<Int>).add(it.groupId)
            }
        }
        val request = WorkInfoStaticsRequest(true, ids, workId, workMode)
        request(model.getInfos(request), isLoading = showLoading) {
            success { it.run {
                response = this
                // The score map is built only from the first successful response, and later
                // reloads for other classes reuse it.
                if (maps.isEmpty()) {
                    val map = hashMapOf<String, ArrayList<String>>()
                    questions?.forEach {
                        if (!it.questionId.isNullOrEmpty()) {
                            maps[it.questionId ?: ""] = ScoreUtil.getScoreText(it.score.toLong())
                            // Child ids are grouped under their parent id; a parent id of "0",
                            // empty or null marks a top-level question.
                            if (it.parentQuestionId != "0" && it.parentQuestionId != "" && null != it.parentQuestionId) {
                                val list: ArrayList<String>? = map[it.parentQuestionId]
                                val idList: ArrayList<String> = list ?: ArrayList()
                                idList.add(it.questionId ?: "")
                                map[it.parentQuestionId.toString()] = idList
                            }
                        }
                    }
                    // 父题没有分数时，用子题分数之和
                    map.forEach {
                        // Scores are compared and summed as 10000-scaled longs. For example,
                        // children scoring "2" and "3" give 20000 + 30000 = 50000, which replaces
                        // a parent whose own score scales to 0.
                        var score = BigDecimalUtil.multiply(maps[it.key] ?: "0", "10000").toLong()
                        if (score == 0L) {
                            it.value.forEach { id ->
                                score += BigDecimalUtil.multiply(maps[id] ?: "0", "10000").toLong()
                            }
                            maps[it.key] = ScoreUtil.getScoreText(score)
                        }
                    }
                }
                val targetList = targets?.toMutableList() ?: arrayListOf()
                // Keeps each class's checked state across reloads by matching group ids with the
                // previous classes list; new classes start unchecked.
                targetList.forEach { target ->
                    target.isChecked = classes.find { tc ->
                        target.groupId == tc.groupId
                    }?.isChecked == true
                }
                classes = targetList
                mView?.refreshView(
                    name.orEmpty(),
                    number,
                    ScoreUtil.getScoreFloat(avgScore),
                    ScoreUtil.getScoreText(totalScore.toLong())
                )
                val idList = arrayListOf<String>()
                questions?.forEach { infos ->
                    if (!infos.questionId.isNullOrBlank()) {
                        idList.add(infos.questionId.orEmpty())
                    }
                }
                // Passing this response selects the overall-statistics branch of getQuestionList.
                getQuestionList(idList, this, showLoading = showLoading)
            } }

            error {
                mView?.refreshOver(it.message ?: "获取原卷详情失败")
            }
        }
    }

    //通过题目ID获取信息
    fun getStatic(topicId: String): QuestionStatics? {
        // Returns null until getInfos has succeeded, or when the id has no statistics entry.
        return response?.questions?.find { it.questionId == topicId }
    }

    /**
     * 获取错题详情
     * @param showLoading 是否显示loading
     */
    fun getWrongQuestions(showLoading: Boolean = true) {
        val request = WorkQuestionStaticsRequest(
            groupIds,
            0,
            listOf(workId).toMutableList(),
            workMode
        )
        request(model.getWrongQuestions(request), isLoading = showLoading) {
            success { it.run {
                val targetList = targets?.toMutableList() ?: arrayListOf()
                targetList.forEach { target ->
                    target.isChecked = classes.find { tc ->
                        target.groupId == tc.groupId
                    }?.isChecked == true
                }
                classes = targetList
                val idList = arrayListOf<String>()
                statics?.forEach { infos ->
                    if (infos.questionId.isNotBlank()) {
                        idList.add(infos.questionId)
                    }
                }
                // Uses the overall statistics to bring parent and child ids together. A listed
                // question with an unlisted parent gets the parent id inserted just before it.
                // Otherwise, if the parent is listed, the question id is inserted at the parent's
                // position, ahead of it. The list is left as is when response is still null.
                response?.questions?.forEach {
                    val pid = it.parentQuestionId
                    val id1 = idList.indexOf(it.questionId)
                    val id2 = idList.indexOf(pid)
                    if (-1 != id1 && -1 == idList.indexOf(pid) && pid != "0" && pid != "" && null != pid) {
                        idList.add(id1, pid)
                    } else if (-1 != id2) {
                        idList.add(id2, it.questionId.orEmpty())
                    }
                }
                // Passing wrongStatics selects the wrong-answer branch of getQuestionList.
                getQuestionList(idList, wrongStatics = this, showLoading = showLoading)
            } }

            error {
                mView?.refreshOver(it.message ?: "获取错题失败")
            }
        }

    }

    /**
     * 根据题目ID获取题目数据
     *
     * @param ids 题目ID
     * @param showLoading 是否显示loading
     */
    private fun getQuestionList(
        ids: List<String>,
        response: WorkInfoStaticsResponse? = null,
        wrongStatics: WorkQuestionStaticsResponse? = null,
        showLoading: Boolean = true
    ) {
        request(ExerciseQuestionHelper.loadQuestionFlow(ids), isLoading = showLoading) {
            success { it.run {
                // The receiver is the freshly loaded bean list, and questions is rebuilt from it
                // in the order of the statistics.
                questions.clear()
                if (response != null) {
                    val info = response
                    info.questions?.forEach {
                        val id = it.questionId
                        // Title rows have no loaded question, so a new bean holding only the title
                        // text is made. Non-title questions missing from the loaded list are
                        // skipped.
                        val bean = if (1 != it.isTitle) {
                            find { f -> f.questionId == id }
                        } else {
                            QuestionBean().let { bean ->
                                bean.stemContent = it.titleText
                                bean
                            }
                        }
                        bean?.run {
                            questionNumber = it.questionNumber
                            scoreRate = it.scoreRate
                            // errorRate is taken from the scaled score rate: 0.75 becomes 7500.
                            errorRate = BigDecimalUtil.multiply(it.scoreRate.toString(), "10000").toInt()
                            customScore = BigDecimalUtil.multiply(it.avgScore.toString(), "10000").toLong()
                            score = BigDecimalUtil.multiply(maps[it.questionId] ?: "0", "10000").toLong()
                            questions.add(this)
                        }
                    }
                    // Second pass fills each question's children from the statistics and derives
                    // parent values from them.
                    questions.forEach {
                        val infos = arrayListOf<QuestionBean>()
                        var errRate = 0
                        var avgScore = 0.0f
                        it.child?.forEach { child ->
                            val id = child.questionId
                            info.questions?.find { s -> s.questionId == id }?.run {
                                child.questionNumber = questionNumber
                                child.scoreRate = scoreRate
                                child.customScore =
                                    BigDecimalUtil.multiply(this.avgScore.toString(), "10000").toLong()
                                child.score =
                                    BigDecimalUtil.multiply(maps[child.questionId] ?: "0", "10000")
                                        .toLong()
                                errRate += BigDecimalUtil.multiply(this.scoreRate.toString(), "10000")
                                    .toInt()
                                avgScore += this.avgScore
                                infos.add(child)
                            }
                        }
                        // A parent without its own rate gets the mean of its children's. For
                        // example, 0.5 and 0.7 give 5000 + 7000 = 12000, and 12000 / 2 = 6000.
                        // This is written back into response as 0.6, so getOnlyWorkBookIndexes
                        // sees it too.
                        if (it.errorRate == 0) {
                            val qId = it.questionId
                            it.errorRate = if (infos.isEmpty()) errRate else errRate / infos.size
                            this@WorkBookCorrectPresenter.response?.questions?.find { response -> response.questionId == qId }?.scoreRate =
                                BigDecimalUtil.divide(
                                    it.errorRate.toString(),
                                    "10000",
                                    4
                                ).toFloat()
                        }
                        // A parent with no average score gets the sum of its children's averages,
                        // converted through getScoreFloat and scaled by 10000.
                        if (it.customScore == 0L) {
                            it.customScore =
                                BigDecimalUtil.multiply(
                                    ScoreUtil.getScoreFloat(avgScore).toString(),
                                    "10000"
                                ).toLong()
                        }

                        // Layout type 2 folds the children, sorted by order, into the parent's
                        // answers and stem, and drops the child list.
                        if (it.layoutType == 2) {
                            val question = TopicUtil.getChildLayoutQuestion(it, infos.sortedBy { n -> n.order })
                            it.answers = question.answers
                            it.stemContent = question.stemContent
                            it.child = null
                        } else {
                            // Only children that have a statistics entry are kept.
                            it.child = infos
                        }
                    }
                    mView?.refreshView(ScoreUtil.getScoreFloat(info.avgScore))
                } else if (wrongStatics != null) {
                    forEach {
                        val infos = arrayListOf<QuestionBean>()
                        // Leaf question: score from maps, plus error rate and wrong students from
                        // its own statistics entry, if one exists.
                        if (it.child.isNullOrEmpty()) {
                            it.score =
                                BigDecimalUtil.multiply(maps[it.questionId] ?: "0", "10000").toLong()
                            val qId = it.questionId
                            wrongStatics.statics?.find { s -> s.questionId == qId }?.let { error ->
                                it.errorRate = BigDecimalUtil.multiply(error.errorRate.toString(), "10000").toInt()
                                it.founder = JsonUtil.toJsonString(error.wrongStudents)
                            }
                            questions.add(it)
                        } else {
                            // errRate sums the children's scaled error rates, and avgScore sums
                            // their scores.
                            var errRate = 0f
                            var avgScore = 0L
                            it.child?.forEach { child ->
                                val id = child.questionId
                                val errorChild = wrongStatics.statics?.find { s -> s.questionId == id }
                                if (errorChild != null) {
                                    child.score =
                                        BigDecimalUtil.multiply(maps[child.questionId] ?: "0", "10000").toLong()
                                    avgScore += child.score
                                    child.errorRate =
                                        BigDecimalUtil.multiply(errorChild.errorRate.toString(), "10000").toInt()
                                    child.founder = JsonUtil.toJsonString(errorChild.wrongStudents)
                                    errRate += child.errorRate
                                    infos.add(child)
                                } else if (child.layoutType == 2) {
                                    child.score =
                                        BigDecimalUtil.multiply(maps[child.questionId] ?: "0", "10000")
                                            .toLong()
                                    avgScore += child.score
                                    infos.add(child)
                                }
                            }
                            if (it.layoutType == 2) {
                                val qId = it.questionId
                                wrongStatics.statics?.find { s -> s.questionId == qId }?.let { error ->
                                    it.errorRate = BigDecimalUtil.multiply(error.errorRate.toString(), "10000").toInt()
                                    it.founder = JsonUtil.toJsonString(error.wrongStudents)
                                }

                                val question = TopicUtil.getChildLayoutQuestion(it, infos.sortedBy { n -> n.order })
                                it.answers = question.answers
                                it.stemContent = question.stemContent
                                it.child = null
                            } else {
                                // With no kept children this divides 0f by 0, giving NaN, which
                                // toInt turns into 0.
                                it.errorRate = (errRate / infos.size).toInt()
                                it.child = infos
                            }
                            // The parent's score becomes the sum of its kept children's scores.
                            it.score = avgScore
                            questions.add(it)
                        }
                    }
                }
                mView?.showQuestion(questions)
                // The arrangement button is shown only when a local work record exists.
                work?.let {
                    mView?.showArrangementWrongTopicWorkBtn(OfflineWorkSubtitleQuestionHelper.canArrangementWrongTopicByWorkBook(it), it)
                }
            } }

            error {
                mView?.refreshOver(it.message ?: "获取题目列表失败")
                // An empty list clears any questions already shown.
                mView?.showQuestion(arrayListOf())
            }
        }
    }

    /**
     * 重新获取信息原卷数据与错题
     *
     * @param groupIds 班级ids
     * @param isInfo true：原卷数据，false：错题
     */
    fun getInfos(groupIds: List<Int>, isInfo: Boolean) {
        // Skips the reload when the class selection is unchanged; checkIds stores a changed
        // selection before the fetch reads groupIds.
        if (checkIds(groupIds)) return
        if (isInfo) getInfos() else getWrongQuestions()
    }

    /**
     * 比较班级ID数据是否发生改变
     */
    fun checkIds(ids: List<Int>?): Boolean {
        // A null list counts as changed without touching groupIds, so the reload uses the current
        // selection.
        ids ?: return false
        if (ids.size != groupIds.size) {
            groupIds = ids
            return false
        }
        // The comparison ignores order: [1, 2] against the current [2, 1] returns true and keeps
        // the old list.
        groupIds.forEach {
            if (!ids.contains(it)) {
                groupIds = ids
                return false
            }
        }
        return true
    }

    /**
     * 获取索引目录
     */
    fun getOnlyWorkBookIndexes(): List<BaseLiftBean> {
        val list = mutableListOf<BaseLiftBean>()
        // Normal books get no index, so the list is empty for them.
        if (!isNormalBook()) {
            response?.questions?.filter {
                // Keeps only top-level, non-title questions that have an id. The index is the
                // position among these.
                !it.questionId.isNullOrBlank() && (it.parentQuestionId == "0" || it.parentQuestionId == "") && 0 == it.isTitle
            }?.forEachIndexed { index, infos ->
                val error = 1 - infos.scoreRate
                list.add(
                    QuestionIndex(
                        infos.questionId.orEmpty(),
                        index,
                        infos.questionNumber.orEmpty(),
                        error.toDouble()
                    )
                )
            }
        }
        return list
    }

    /**
     * 是否寒暑假作业
     */
    fun isHolidayWork() = isHolidayWork

    /**
     * 是否仅答题卡作答
     */
    fun isOnlyWorkBook() = isOnlyWorkBook

    /**
     * 上传方式
     */
    fun getPhotoType() = photoType

    fun getScoreCorrection() = scoreCorrection

    /**
     * 是否开启AI
     */
    fun getOpenAi() = openAi
}
