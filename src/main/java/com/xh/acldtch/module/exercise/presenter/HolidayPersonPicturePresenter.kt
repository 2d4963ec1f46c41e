/*
 * Drives a one-student-at-a-time correction screen for a holiday assignment. It reads the student
 * list and work id from the launching intent, then loads each student's correction record from the
 * MMKV cache or, if nothing is cached, from the network. The view hands back edited answer-sheet
 * data through setList, and save() writes it into the current record and caches it whenever the
 * teacher pages away. submit() gathers every cached record into one upload and blanks those cache
 * entries on success. init must run first, since every other method indexes into students and
 * builds keys from workId.
 */
package com.xh.acldtch.module.exercise.presenter

import android.content.Intent
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent
import com.xh.acldtch.http.req.HolidayWorkSingleCorrectRequest
import com.xh.acldtch.http.res.AnswerBrief
import com.xh.acldtch.http.res.Topic
import com.xh.acldtch.http.res.WorkSingleCorrect
import com.xh.acldtch.module.exercise.contract.HolidayPersonPictureContract
import com.xh.acldtch.module.exercise.model.HolidayPersonPictureModel
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean
import com.xh.acldtch.module.homework.bean.UnCorrectionStudentsBean
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum
import com.pribelio.component.base.manager.MMKVCacheManager
import org.greenrobot.eventbus.EventBus

class HolidayPersonPicturePresenter :
    BasePresenter<HolidayPersonPictureContract.IPersonPictureView>(),
    HolidayPersonPictureContract.IPersonPicturePresenter {
    private var students: MutableList<UnCorrectionStudentsBean> = ArrayList()
    /**
     * Index into students of the record on screen; next() checks the bounds before moving it, so
     * it stays valid while the list is non-empty.
     */
    private var currrent: Int = 0
    var workId: String = ""
        private set
    /**
     * Compared with CORRECTING_SCORE in both notifyView calls to tell the view whether this is
     * score-based correction.
     */
    internal var scoreCorrection: Int = HolidayCorrectingMethodEnum.CORRECTING_SCORE.value

    /**
     * Picks the starting student by matching currentUserId; a null or 0 id, or one not in the
     * list, starts at index 0. For example, a currentUserId equal to the third student's userId
     * gives current = 2.
     */
    fun init(intent: Intent) {
        val studentsAndWorkId =
            intent.getSerializableExtra("KEY_PARAMS") as HolidayFullRollCorrectParamBean
        this.workId = studentsAndWorkId.workId
        students = studentsAndWorkId.studentList?.toMutableList() ?: ArrayList()
        this.scoreCorrection = studentsAndWorkId.scoreCorrection
        // Runs before the first load so the progress count already includes records cached in an
        // earlier session.
        initNumber()
        // With no students nothing is loaded and currrent stays 0.
        if (students.isNotEmpty()) {
            var current = 0
            val currentUserId = studentsAndWorkId.currentUserId
            if (currentUserId != null && currentUserId != 0L) {
                for ((index, bean) in students.withIndex()) {
                    if (currentUserId == bean.userId) {
                        current = index
                        break
                    }
                }
            }
            currrent = current
            getInfos(students[current])
        }

    }

    /**
     * Pending answer-sheet edits from the view; null means nothing to persist, and save() sets it
     * back to null once written.
     */
    private var list: List<SheetTitleBean>? = null

    /**
     * Adds every student whose cache entry is non-blank to saves, then asks the view to refresh
     * its submit state.
     */
    fun initNumber() {
        for (student in students) {
            val key = getSaveKey(student.userId, workId)
            val localBean = MMKVCacheManager.getString(key, "")
            if (!localBean.isBlank()) {
                saves.add(student.userId)
            }
        }
        mView?.showSubmit()
    }

    /**
     * Marks the current student as edited right away, before save() writes the cache, so getNumber
     * counts them.
     */
    fun setList(list: List<SheetTitleBean>) {
        this.list = list
        val userId = students[currrent].userId
        if (!saves.contains(userId)) {
            saves.add(userId)
        }
    }

    /**
     * Saves before moving the index, so pending edits are written under the student being left and
     * not the next one.
     */
    fun next(next: Boolean) {
        if (next) {
            if ((currrent + 1) >= students.size) {
                mView?.showToast("已经没有了")
            } else {
                save()
                currrent++
                getInfos(students[currrent])
            }
        } else {
            if (currrent == 0) {
                mView?.showToast("已经没有了")
            } else {
                save()
                currrent--
                getInfos(students[currrent])
            }
        }
    }

    /**
     * userIds counted as corrected; setList and save check contains before adding.
     */
    private val saves = mutableListOf<Long>()

    fun getNumber(): Int {
        return saves.size
    }

    /**
     * Does nothing unless setList supplied data. Each question whose checkScore is not -1 copies
     * its judgement (0 when absent) and score into the answer in bean with the same topicId;
     * questions at -1 leave their answer unchanged.
     */
    fun save() {
        if (null != list) {
            val userId = students[currrent].userId
            if (!saves.contains(userId))
                saves.add(userId)
            list?.forEach {
                it.questionBeen?.forEach { q ->
                    val topicId = q.topicId
                    val first = bean?.answers?.find {
                        it.topicId == topicId
                    }
                    if (-1L != q.checkScore) {
                        first?.proof = q.judgeResult?.value ?: 0
                        first?.singleScore = ScoreUtil.getNotScoreDouble(q.checkScore)
                    }
                }
            }
            val beanJson = JsonUtil.toJsonString(bean)
            val key = getSaveKey(userId, workId)
            beanJson?.let {
                MMKVCacheManager.put(key, it)
            }
            // Clearing list makes a second save() without new edits a no-op.
            list = null
        }
    }

    /**
     * For userId 42 and workId "w1" the key is "holiday_data_42_w1".
     */
    private fun getSaveKey(userId: Long, workId: String): String {
        return HOLIDAY_DATA + "_" + userId + "_" + workId
    }

    /**
     * A blank cache entry or one that fails to parse falls back to fetchData; the last notifyView
     * argument is false for cached data and true for fetched data.
     */
    fun getInfos(student: UnCorrectionStudentsBean) {
        mView?.notifyName(student.userName ?: "")
        val key = getSaveKey(student.userId, workId)
        val localBean = MMKVCacheManager.getString(key, "")
        if (localBean.isBlank()) {
            //获取网络
            fetchData(student.userId)
        } else {
            bean = JsonUtil.parseObject(localBean, WorkSingleCorrect::class.java)
            bean?.apply {
                //展示数据
                bean = makeAnswersData(this@apply)
                mView?.apply {
                    this.notifyView(bean!!, scoreCorrection == HolidayCorrectingMethodEnum.CORRECTING_SCORE.value, false)
                }
            } ?: apply {
                //获取网络
                fetchData(student.userId)
            }
        }
    }

    private fun fetchData(userId: Long) {
        run {
            val infos = HolidayPersonPictureModel.getInfos(workId, userId)
            request(infos) {
                success { response ->
                    if (students.getOrNull(currrent)?.userId != userId) return@success
                    //展示数据
                    bean = makeAnswersData(response)
                    mView?.apply {
                        this.notifyView(bean!!, scoreCorrection == HolidayCorrectingMethodEnum.CORRECTING_SCORE.value, true)
                    }
                }
            }
        }
    }

    /**
     * Record currently shown; save() mutates and caches it under the current student's key.
     */
    var bean: WorkSingleCorrect? = null

    /**
     * 如果有answers  不需要初始化数据--有有数据情况
     * */
    private fun makeAnswersData(response: WorkSingleCorrect): WorkSingleCorrect {
        if (response.answers?.toMutableList()?.isNotEmpty() == true) {
            //有数据
            return response
        }
        //没有数据
        val answers = mutableListOf<AnswerBrief>()

        //题目  value
        val parentT = mutableListOf<Topic>()
        val sonT = mutableListOf<Topic>()
        //topic 的处理  分为有父级id  和没有父级id
        response.topics?.forEach {
            // Splits topics into children and top-level ones. Top-level sons are cleared so they
            // are rebuilt only from the flat topic list.
            if (TopicUtils.haveParentId(it.parentTopicId)) {
                sonT.add(it)
            } else {
                it.sons?.clear()
                parentT.add(it)
            }
        }
        // Attaches each child to the parent whose _id matches its parentTopicId; a child with no
        // matching parent gets no answer.
        sonT.forEach { item ->
            val first = parentT.find {
                it._id == item.parentTopicId
            }
            val sons =
                (first?.sons ?: ArrayList()).apply {
                    add(item)
                }
            first?.sons = sons
        }

        // Title topics (isTitle == 1) get no answer. A parent without sons gets one blank answer,
        // and a parent with sons gets one per son. For example, parent A with two sons plus a
        // parent B with none yields 3 answers.
        parentT.forEach {
            if (it.isTitle != 1) {
                if (null == it.sons || it.sons.isNullOrEmpty()) {
                    val answerBrief = AnswerBrief(
                        proof = 1,
                        score = 0,
                        parentTopicId = it.parentTopicId,
                        checkType = 2,
                        singleScore = 0.0,
                        singleTotalScore = 0.0,
                        topicId = it._id,
                        topicType = it.type, isTitle = it.isTitle, doneStatus = 0,
                        proofCustom = "0"
                    )
                    answers.add(answerBrief)
                } else {
                    it.sons?.forEach {
                        val answerBrief = AnswerBrief(
                            proof = 1,
                            score = 0,
                            parentTopicId = it.parentTopicId,
                            checkType = 2,
                            singleScore = 0.0,
                            singleTotalScore = 0.0,
                            topicId = it._id,
                            topicType = it.type, isTitle = it.isTitle, doneStatus = 0,
                            proofCustom = "0"
                        )
                        answers.add(answerBrief)
                    }
                }
            }
        }

        response.answers = answers
        return response
    }

    override fun submit() {
        // Writes on-screen edits first, so the current student is included in the upload.
        save()
        val requests = mutableListOf<HolidayWorkSingleCorrectRequest>()
        // Cache keys to blank after a successful upload; this local list is separate from the
        // saves field.
        val saves = mutableListOf<String>()
        students.forEach { student ->
            val key = getSaveKey(student.userId, workId)
            val localBean = MMKVCacheManager.getString(key, "")
            if (!localBean.isBlank()) {
                val bean =
                    JsonUtil.parseObject(localBean, WorkSingleCorrect::class.java) ?: return@forEach
                saves.add(getSaveKey(bean.userId, workId))
                bean.answers?.forEach {
                    // 4.分项 分数
                    val singleScore = ScoreUtil.getNotScoreDouble(it.singleScore)
                    val singleTotalScore =
                        ScoreUtil.getNotScoreDouble(it.singleTotalScore)
                    it.singleScore = singleScore
                    it.singleTotalScore = singleTotalScore
                }
                // 4.总分
                val score = ScoreUtil.getNotScoreDouble(bean.score)
                // 自评
                val selfScore = ScoreUtil.getNotScoreDouble(bean.selfScore)
                val answers = bean.answers ?: ArrayList()
                val studentWorkId = bean.studentWorkId ?: ""
                val userId = bean.userId
                val request = HolidayWorkSingleCorrectRequest(
                    answers,
                    score,
                    selfScore,
                    studentWorkId,
                    userId
                )
                requests.add(request)
            }
        }
        // With no cached records, no request is made and only a toast is shown.
        if (requests.isEmpty()) {
            mView?.showToast("当前未批改数据")
        } else {
            run {
                val submit = HolidayPersonPictureModel.submit(workId, requests)
                request(submit) {
                    success {
                        EventBus.getDefault().post(RefreshWorkStatisticsEvent())
                        mView?.showToast("上传成功")
                        // Writing "" makes these entries blank, so initNumber no longer counts
                        // them and getInfos fetches them from the network again.
                        saves.forEach {
                            MMKVCacheManager.put(it, "")
                        }
                        mView?.onSubmitSuccess()
                    }
                    // On failure the cache is left unchanged, so a later submit resends the same
                    // records.
                    error {
                        mView?.showToast("上传失败")
                    }
                }
            }
        }
    }

    companion object {
        private val HOLIDAY_DATA = "holiday_data"
    }
}
