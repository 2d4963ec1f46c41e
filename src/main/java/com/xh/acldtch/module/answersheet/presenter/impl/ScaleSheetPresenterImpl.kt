/*
 * Drives a screen where a teacher marks one arts-type question across many students' answer
 * sheets, or one student's question in single-view mode. The constructor reads the launch bean.
 * loadSheetData then builds the list of question labels and calls loadQuestion, which fetches the
 * question's topic info. In whole-sheet mode it then sorts every student's answers into four tabs
 * (not marked, right, wrong including half-right, empty) and picks a student. Moving between
 * students or questions goes through changeStuInfo, changeQuestionInfo or skipToQuestion. Each
 * load saves the previous student's marks first. The isRequesting flag blocks overlapping loads.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.util.Log

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.ScaleSheetConstants
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.AllCorrectLiftBean
import com.xh.acldtch.module.answersheet.bean.CorrectType
import com.xh.acldtch.module.answersheet.bean.ScaleSheetJoinBean
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.helper.SheetTchCorrectHelper
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper
import com.xh.acldtch.module.answersheet.model.IScaleSheetModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetAllCorrectModel
import com.xh.acldtch.module.answersheet.model.impl.CorrectQuestionModel
import com.xh.acldtch.module.answersheet.model.impl.ScaleSheetModel
import com.xh.acldtch.module.answersheet.presenter.IScaleSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IScaleSheetView
import com.xh.acldtch.module.answersheet.utils.SheetBeanDbUtils
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils
import com.xh.acldtch.utils.LiftUtils
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.utils.LogUtils

/**
 * Takes the launching Intent; construction fails when the Intent lacks a ScaleSheetJoinBean extra.
 */
class ScaleSheetPresenterImpl(intent: Intent?) : XhBasePresenter<IScaleSheetView>(), IScaleSheetPresenter {
    /**
     * Selected tab, holding a CorrectType value; HALF_RIGHT and WRONG both map to the wrong-answer
     * tab in every branch below.
     */
    var correctType = 0
    /**
     * Holds an AllCorrectType value; it is passed to the answer query and compared with
     * HAVE_CORRECT when the error-rate data is computed.
     */
    var allCorrectType = 0
    /**
     * Only scene 0 shows the tabs and resets tab state on question changes; any other value goes
     * straight to a single student.
     */
    var scene: Int? = null//0 表示整份查看，1表示单道题查看
    var correctQuestionModel = CorrectQuestionModel()

    var currentUserId: Int? = null   //当前学生id
    var workId: String? = null//作业id
    var sheetId: String? = null//答题卡id
    var currentTopicNo: Int? = null//当前查看的题号
    /**
     * These three stay at 0 whenever small topics are not supported, so every lookup then matches
     * on topicNo alone.
     */
    var currentSonIndex: Int? = null//当前查看的子题id
    var currentThreeIndex: Int? = null//当前查看的孙子题id
    var currentFourIndex: Int? = null//当前查看的四层id

    internal var scaleStudentSheetBean: ScaleStuSheetBean? = null//学生对应的答案数据 包括学生的答案 以及学生的topic数据
    /**
     * These four id lists are seeded from the launch bean and later rebuilt by obtainAnswerNum;
     * student navigation walks the list for the selected tab.
     */
    var noCorrectStuIds: ArrayList<Int> = arrayListOf()//未批改id数据

    var rightStuIds: ArrayList<Int> = arrayListOf()//答对的学生id数据
    var wrongStuIds: ArrayList<Int> = arrayListOf()//答错的学生id数据 包括半对
    var emptyStuIds: ArrayList<Int> = arrayListOf()//未答题的学生id数据

    /**
     * One remembered student per tab, so switching back to a tab reopens the student last viewed
     * there.
     */
    var noCorrectLastUserId: Int? = null//未批改标签最后查看的学生id
    var rightLastUserId: Int? = null//答对标签最后查看的学生id
    var wrongLastUserId: Int? = null//答错标签最后查看的学生id
    var emptyLastUserId: Int? = null//未答题标签最后查看的学生id

    /**
     * Rebuilt from scratch for each question in correctStuAnswer; each list holds every work row
     * of a classified student work.
     */
    var noCorrectAnswers: ArrayList<SheetStudentWork> = arrayListOf()//所有未批改答案列表
    var rightAnswers: ArrayList<SheetStudentWork> = arrayListOf()//所有答对的答案列表
    var wrongAnswers: ArrayList<SheetStudentWork> = arrayListOf()//所有答错的答案列表
    var emptyAnswers: ArrayList<SheetStudentWork> = arrayListOf()//所有未答题的答案列表
    /**
     * Cleared with the other lists; its entries, if any, are counted into wrongStuIds.
     */
    var halfRightAnswer = ArrayList<SheetStudentWork>()
    /**
     * Keyed by student work id; groups all rows of one student work so they are classified
     * together by its first question.
     */
    var mCombinationMap: MutableMap<String, SheetStuTopicCombinationBean> = mutableMapOf()

    /**
     * Latest raw answer rows for the current question; updateStuScanTopicData patches matching
     * rows in place after marking.
     */
    private var tempStuList: List<SheetStudentWork>? = ArrayList()//当前题目全部学生答案列表

    /**
     * With small topics, labels are 1-based, "N" or "N-(M)" (topicNo 2 with level-1 index 0 gives
     * "3-(1)"); without, they are the 0-based topicNo as text, so "2" means topicNo 2.
     */
    private var topicNoLists = mutableListOf<String>()//所有的题号
    /**
     * Both are assigned in loadSheetData; loadQuestion, getCurQuestion and getSheetErrorData read
     * them and must not run before that success callback.
     */
    lateinit var sheetRequestBean: SheetRequestBean
    lateinit var sheetBean: SheetBean

    var currentTopicType: SheetQuestionType? = null//当前题目的类型
    /**
     * Set at the start of every load and cleared when it ends; the change methods refuse to run
     * while it is true.
     */
    var isRequesting = false
    /**
     * Separate guard so show-board save/delete calls never overlap, independent of isRequesting.
     */
    internal var isRequestShowBoards = false//是否在上下展板
    var mScanTopicRequestBean: List<ScanTopicsRequestBean>? = null//当前题目的题型与分数信息
    var classIds: Long? = null//班级id
    /**
     * Read from ConstConfigHelper under the key built by getKey for this work.
     */
    internal var isHandWrite = false//是否是手写  默认为拍照模式
    var isExamSheet = false//是否是考试答题卡
    var isSupportSmallTopic = false//是否支持小题
    var model: IScaleSheetModel? = null
    private var answerSheetCorrectModel: AnswerSheetAllCorrectModel? = null


    init {
        correctType = CorrectType.NO_CORRECT.getValue()
        allCorrectType = AllCorrectType.NO_CORRECT.getValue()
        scene = 0
        // getSerializableExtra returns null when the extra is missing, which triggers this
        // explicit throw; a value of another type fails at the cast below instead.
        val scalesheetJoinText = intent?.getSerializableExtra("scalesheetjoinbean")
            ?: throw NullPointerException("null cannot be cast to non-null type com.xh.acldtch.module.answersheet.bean.ScaleSheetJoinBean")
        val bean = scalesheetJoinText as ScaleSheetJoinBean
        currentUserId = bean.userId
        workId = bean.workId
        currentTopicNo = bean.topicNo
        correctType = bean.correctType
        allCorrectType = bean.allCorrectType
        scene = bean.scene//0 表示整份查看，1表示单道题查看
        isExamSheet = bean.isExamSheet
        isSupportSmallTopic = bean.isSurportSmallTopic
        // Sub-question indices from the bean are used only in small-topic mode.
        if (isSupportSmallTopic) {
            currentSonIndex = bean.sonIndex
            currentThreeIndex = bean.threeIndex
            currentFourIndex = bean.fourIndex
        } else {
            currentSonIndex = 0
            currentThreeIndex = 0
            currentFourIndex = 0
        }
        bean.noCorrectStuIds?.let { noCorrectStuIds.addAll(it) }
        bean.rightStuIds?.let { rightStuIds.addAll(it) }
        bean.wrongStuIds?.let { wrongStuIds.addAll(it) }
        bean.emptyStuIds?.let { emptyStuIds.addAll(it) }
        classIds = bean.classId

        // sheetId stays null when no homework row exists for workId; it is then passed on as null
        // to SheetDataHelper and LiftUtils.
        workId?.let {
            val homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(it)
            homeWorkListBean?.let { homeWork ->
                sheetId = homeWork.scanWorkId
            }
            val value = ConstConfigHelper.getBooleanValue(getKey(it))
            isHandWrite = value
        }
        // Model is built after workId is read, since it is scoped to that work.
        model = ScaleSheetModel(workId)
        answerSheetCorrectModel = AnswerSheetAllCorrectModel(false)
    }

    override fun initData() {
    }

    /**
     * Closes the screen when there is no usable student id or work id, but still pushes the tab
     * counts from the launch bean afterwards.
     */
    override fun initView() {
        mView?.showTitle(scene == 1)//设置标题
        if (currentUserId == 0 || TextUtils.isEmpty(workId)) {
            mView?.finishActivity()
        }

        mView?.updateTabNum(noCorrectStuIds.size, rightStuIds.size, wrongStuIds.size, emptyStuIds.size)
    }

    /**
     * Entry point for data: loads the answer sheet, builds topicNoLists from its arts topics,
     * converts it to sheetBean, then chains into loadQuestion(false). The progress dialog and
     * isRequesting stay on until that chain finishes.
     */
    override fun loadSheetData() {
        mView?.showProgress("\u6b63\u5728\u52a0\u8f7d\u6570\u636e")
        isRequesting = true
        SheetBeanDbUtils.getWorkAnswerSheet(workId, object : RequestCallback<SheetRequestBean>() {
            override fun onSuccess(t: SheetRequestBean?) {
                topicNoLists.clear()
                t?.let {
                    sheetRequestBean = it
                    sheetRequestBean.scanTopics?.forEach {
                        // Only arts topics not marked doNot become navigable; in small-topic mode
                        // level-1 entries get "N-(M)" labels and others plain "N", and only the
                        // other branch checks for duplicates.
                        if (!it.doNot && it.getQuestionType() == SheetQuestionType.ARTS) {
                            if (isSupportSmallTopic) {
                                if (it.level == 1) {
                                    topicNoLists.add("${it.topicNo + 1}-(${it.index + 1})")
                                } else {
                                    topicNoLists.add("${it.topicNo + 1}")
                                }
                            } else {
                                val topicId = it.topicNo.toString()
                                if (!topicNoLists.contains(topicId)) {
                                    topicNoLists.add(topicId)
                                }
                            }
                        }
                    }
                    // loadQuestion receives false so the tab counts seeded from the launch bean
                    // are kept for the first question.
                    sheetBean = SheetDataHelper.performSheetRequestBeanToSheetBean(sheetId, sheetRequestBean)
                    loadQuestion(false)
                } ?: run {
                    // Null data ends the load here with a log and a toast; loadQuestion is not
                    // reached.
                    LogUtils.e(CorrectQuestionImpl::class.java, "\u603b\u6279\u5355\u9898\u6279\u6539\u65f6\u83b7\u53d6\u7b54\u9898\u5361\u4fe1\u606f\u4e3anull")
                    mView?.showToast("\u83b7\u53d6\u7b54\u9898\u5361\u4fe1\u606f\u5931\u8d25")
                    isRequesting = false
                    mView?.hideProgress()
                }
            }

            override fun onFail(messages: Array<String>, tip: String) {
                super.onFail(messages, tip)
                isRequesting = false
                mView?.hideProgress()
            }
        })
    }

    //请求问题信息
    override fun loadQuestion(needUpdate: Boolean) {
        // Fetches the topic info for the current position and routes to tab loading in scene 0 or
        // straight to the student otherwise. Every exit path clears isRequesting and hides the
        // progress dialog.
        mView?.showProgress("\u6b63\u5728\u52a0\u8f7d\u6570\u636e")
        isRequesting = true
        // On a question change in whole-sheet mode, the student, remembered students and tab ids
        // belong to the old question, so they are dropped and the not-marked tab is selected
        // again.
        if (needUpdate && scene == 0) {
            currentUserId = null//当前学生id
            noCorrectLastUserId = null
            rightLastUserId = null
            wrongLastUserId = null
            emptyLastUserId = null

            noCorrectStuIds.clear()//未批改id数据
            rightStuIds.clear()//答对的学生id数据
            wrongStuIds.clear()//答错的学生id数据 包括半对
            emptyStuIds.clear()//未答题的学生id数据
            correctType = CorrectType.NO_CORRECT.getValue()
        }
        // Null positions fall back to 0 and a null workId to an empty string.
        model?.getCurrentQuestionInfo(sheetRequestBean, workId ?: "", currentTopicNo ?: 0, currentSonIndex
            ?: 0, currentThreeIndex ?: 0, currentFourIndex ?: 0,
            object : RequestCallback<List<ScanTopicsRequestBean>?>() {
                override fun onSuccess(t: List<ScanTopicsRequestBean>?) {
                    // An empty result leaves the previous question's tab and student data on
                    // screen.
                    if (Utils.isListEmpty(t)) {
                        isRequesting = false
                        mView?.hideProgress()
                        return
                    }
                    mScanTopicRequestBean = t
                    // The label is refreshed before the type check, so a non-arts question still
                    // shows its number.
                    updateNum()
                    currentTopicType = t?.get(0)?.getQuestionType() ?: SheetQuestionType.NONE
                    // Non-arts questions cannot be marked here: tabs are hidden and an empty state
                    // is shown instead.
                    if (SheetQuestionType.ARTS != currentTopicType) {
                        mView?.showTab(false)
                        mView?.showEmptyData(ScaleSheetConstants.ScaleSheetEmptyState.NOT_ARTS_EMPTY)
                        isRequesting = false
                        mView?.hideProgress()
                        return
                    }
                    // Scene 0 passes needUpdate on, so tab counts are recounted only when the
                    // question changed.
                    if (scene == 0) {
                        mView?.showTab(true)
                        loadTabInfo(needUpdate)
                    } else {
                        mView?.showTab(false)
                        loadStuInfo()
                    }
                }

                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    isRequesting = false
                    mView?.hideProgress()
                }
            })
    }

    /**
     * Position of the current question in topicNoLists. With small topics it first looks for "N"
     * (currentTopicNo 2 looks for "3"), then for "N-(M)" via getIndex; it returns -1 when neither
     * is found.
     */
    private fun getNumIndex(): Int {
        var index = -1
        if (isSupportSmallTopic) {
            index = topicNoLists.indexOf(((currentTopicNo ?: 0) + 1).toString())
            if (-1 == index) {
                index = getIndex()
            }
        } else {
            // Without small topics the label is the 0-based topicNo itself.
            index = topicNoLists.indexOf(currentTopicNo.toString())
        }
        return index
    }

    /**
     * Finds the first topic whose composite key matches all four indices, or whose topicNo matches
     * when small topics are off; returns null when none matches.
     */
    private fun getCurQuestion(): ScanTopicsRequestBean? {
        var curBeanSheetInfo: ScanTopicsRequestBean? = null
        val parTopNo = currentTopicNo ?: 0
        val index = currentSonIndex ?: 0
        val threeIndex = currentThreeIndex ?: 0
        val fourIndex = currentFourIndex ?: 0
        curBeanSheetInfo = sheetRequestBean.scanTopics?.firstOrNull {
            if (isSupportSmallTopic) {
                it.getKey() == SheetQuestionBean.getKey(parTopNo, index, threeIndex, fourIndex)
            } else {
                it.topicNo == parTopNo
            }
        }
        return curBeanSheetInfo
    }

    private fun getNumNew(): String? {//topicNum:小题 1-（1）拼装 2-（2）拼装
        var label: String? = null
        val curBeanSheetChild = getCurQuestion()
        curBeanSheetChild?.let {
            // The label text comes from SheetTchQuestionNumHelper's extension on the matched
            // topic; no match leaves label null.
            label = with(SheetTchQuestionNumHelper) { it.getQuestionFullNumByShow(isSupportSmallTopic = isSupportSmallTopic) }
        }
        return label
    }

    private fun updateNum() {
        // Second argument is "position/total": index 1 of 5 labels gives "2/5", and a label that
        // is not found gives "0/5".
        mView?.setTopicNo(getNumNew() ?: "", "${getNumIndex() + 1}/${topicNoLists.size}")
    }

    private fun getIndex(): Int {
        // currentTopicNo 2 with son index 1 gives "3-(2)".
        val key = "${(currentTopicNo ?: 0) + 1}-(${(currentSonIndex ?: 0) + 1})"
        return topicNoLists.indexOf(key)
    }

    override fun loadTabInfo(needUpdate: Boolean) {
        getCurrentStudentAnswer(needUpdate)//获取当前的学生的答案
    }

    override fun loadStuInfo() {
        queryStuQuestionInfo()
    }

    /**
     * Switches tabs. It is ignored when the tab is already selected or a load or score recognition
     * is running. Otherwise it stores the current student as the old tab's last student, restores
     * the new tab's last student (possibly null), and reloads with recounting. correctStuAnswer
     * picks the tab's first student when the restored id is null or absent.
     */
    override fun changeTab(changeCorrectType: Int) {
        if (this.correctType == changeCorrectType) {
            return
        }
        if (isRequesting) {
            mView?.showToast("\u6b63\u5728\u5207\u6362\u6570\u636e\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }

        if (mView?.getCorrectProgress() == true) {
            mView?.showToast("\u6b63\u5728\u8bc6\u522b\u5206\u6570\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }

        when (this.correctType) {
            CorrectType.NO_CORRECT.getValue() -> {
                noCorrectLastUserId = currentUserId
            }
            CorrectType.RIGHT.getValue() -> {
                rightLastUserId = currentUserId
            }
            CorrectType.HALF_RIGHT.getValue(), CorrectType.WRONG.getValue() -> {
                wrongLastUserId = currentUserId
            }
            CorrectType.EMPTY.getValue() -> {
                emptyLastUserId = currentUserId
            }
        }

        this.correctType = changeCorrectType
        when (this.correctType) {
            CorrectType.NO_CORRECT.getValue() -> {
                currentUserId = noCorrectLastUserId
            }
            CorrectType.RIGHT.getValue() -> {
                currentUserId = rightLastUserId
            }
            CorrectType.HALF_RIGHT.getValue(), CorrectType.WRONG.getValue() -> {
                currentUserId = wrongLastUserId
            }
            CorrectType.EMPTY.getValue() -> {
                currentUserId = emptyLastUserId
            }
        }
        loadTabInfo(true)
    }

    /**
     * Writes a marking result to both the current student's first stored topic and the cached rows
     * of tempStuList. A missing judge result is stored as NONE. The empty-answer proof is written
     * only when every answer in the student's group is empty.
     */
    override fun updateStuScanTopicData(questionId: String?, sheetQuestionBean: SheetQuestionBean) {
        scaleStudentSheetBean?.apply {
            val combinationBean = getCombinationBean()

            //数据库数据更新
            getStuScanTopics()?.apply {
                get(0)?.apply {
                    var judgeValue = JudgeResult.NONE.value
                    if (sheetQuestionBean.getJudgeResult() != null) {
                        judgeValue = sheetQuestionBean.getJudgeResult()!!.value
                        if (combinationBean != null && combinationBean.isAllAnswerEmpty()) {
                            setEmptyStuReplyProof(judgeValue)
                        }
                    }
                    setWriteCorrect(sheetQuestionBean.getWriteCorrect())
                    setWriteScore(sheetQuestionBean.getWriteScore())
                    setProof(judgeValue)
                }
            }

            //内存数据更新
            if (!Utils.isListEmpty(tempStuList)) {
                // Mirrors the change into rows of the current student whose key equals the marked
                // question's key.
                tempStuList?.forEach { work ->
                    if (work.getStudentId().toInt() == currentUserId) {
                        work.getStudentScanWorkBeanList()?.forEach {
                            if (TextUtils.equals(it.getKey(), sheetQuestionBean.getKey())) {
                                var judgeValue = JudgeResult.NONE.value
                                if (sheetQuestionBean.getJudgeResult() != null) {
                                    judgeValue = sheetQuestionBean.getJudgeResult()!!.value
                                    if (combinationBean != null && combinationBean.isAllAnswerEmpty()) {
                                        it.setEmptyStuReplyProof(judgeValue)
                                    }
                                }
                                it.setWriteCorrect(sheetQuestionBean.getWriteCorrect())
                                it.setWriteScore(sheetQuestionBean.getWriteScore())
                                it.setProof(judgeValue)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves to the next or previous student within the selected tab. An empty tab, a current
     * student not in it, or hitting either end hands over to changeQuestionInfo. With tab ids [5,
     * 8, 9] and current 9, next moves to the next question, while previous loads student 8.
     */
    override fun changeStuInfo(isNext: Boolean) {
        if (isRequesting) {
            mView?.showToast("\u6b63\u5728\u5207\u6362\u6570\u636e\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }
        if (mView?.getCorrectProgress() == true) {
            mView?.showToast("\u6b63\u5728\u8bc6\u522b\u5206\u6570\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }

        val stuIds = getCurrentTabStuIds()
        if (Utils.isListEmpty(stuIds)) {
            changeQuestionInfo(isNext)
            return
        }
        val stuIndex = stuIds.indexOf(currentUserId)
        if (-1 == stuIndex) {
            changeQuestionInfo(isNext)
            return
        }
        if ((0 == stuIndex && !isNext) || (stuIndex == stuIds.size - 1 && isNext)) {//到了范围的第一个或者最后一个，所以要去切换题目
            changeQuestionInfo(isNext)
            return
        }
        currentUserId = if (isNext) stuIds[stuIndex + 1] else stuIds[stuIndex - 1]
        loadStuInfo()
    }

    /**
     * Moves to the adjacent label in topicNoLists and reloads with reset. It does nothing when the
     * current position is not found in topicNoLists. A toast is shown instead when recognition is
     * running, at either end of the list, or while a load is running.
     */
    override fun changeQuestionInfo(isNext: Boolean) {
        val index = if (isSupportSmallTopic) {
            if (topicNoLists.contains(((currentTopicNo ?: 0) + 1).toString())) {
                topicNoLists.indexOf(((currentTopicNo ?: 0) + 1).toString())
            } else if (topicNoLists.contains("${(currentTopicNo ?: 0) + 1}-(${(currentSonIndex ?: 0) + 1})")) {
                topicNoLists.indexOf("${(currentTopicNo ?: 0) + 1}-(${(currentSonIndex ?: 0) + 1})")
            } else {
                // This repeats the first lookup, so a position that is neither "N" nor "N-(M)"
                // yields -1 and the method returns.
                topicNoLists.indexOf(((currentTopicNo ?: 0) + 1).toString())
            }
        } else {
            topicNoLists.indexOf(currentTopicNo.toString())
        }
        if (-1 == index) {
            return
        }
        if (mView?.getCorrectProgress() == true) {
            mView?.showToast("\u6b63\u5728\u8bc6\u522b\u5206\u6570\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }
        if (0 == index && !isNext) {
            mView?.showToast("\u5f53\u524d\u5df2\u7ecf\u662f\u7b2c\u4e00\u9053\u9898\u4e86")
            return
        }
        if (index == topicNoLists.size - 1 && isNext) {
            mView?.showToast("\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9053\u9898\u4e86")
            return
        }
        if (isRequesting) {
            mView?.showToast("\u6b63\u5728\u5207\u6362\u6570\u636e\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }
        // Labels are parsed back into indices: "3-(2)" gives topicNo 2, son 1, and "4" gives
        // topicNo 3, son 0; without small topics the label is the topicNo.
        val newIndex = if (isNext) index + 1 else index - 1
        if (isSupportSmallTopic) {
            val split: List<String> = topicNoLists[newIndex].split("-")
            currentTopicNo = split[0].toInt() - 1
            currentSonIndex = if (split.size > 1) {
                (split[1].replace("(", "").replace(")", "")).toInt() - 1
            } else {
                0
            }
        } else {
            currentTopicNo = topicNoLists[newIndex].toInt()
        }
        mView?.showTitle(true)
        // Passing true makes scene 0 drop the old tab state before loading the new question.
        loadQuestion(true)
    }

    /**
     * Persists the current student's marks: each stored topic gets the teacher correction from the
     * group row with the same key (null when no row has that key), and then proof, write-correct
     * and write-score go to the database. It is a no-op before any student has loaded.
     */
    override fun saveData() {
        if (scaleStudentSheetBean == null) {
            return
        }
        var bean = scaleStudentSheetBean?.getCombinationBean()
        var lists = bean?.getLists()
        var studentScanWorkBeans: List<StuScanTopics>? = scaleStudentSheetBean?.getStuScanTopics()
        val map = LinkedHashMap<String, SheetQuestionBean>()
        lists?.forEach {
            val key = it.getKey()
            map[key] = it
        }

        studentScanWorkBeans?.forEach {
            var sbean: SheetQuestionBean? = map[it.getKey()]
            SheetTchCorrectHelper.saveTchCorrect(it, sbean?.getTchCorrect())
            Log.d("\u5f53\u524d\u5b66\u751f\u7684id+++", "${it.getUserId()}; proof: ${it.getProof()}; writeScore:${it.getWriteScore()}")
        }
        //修改proof，writeCorrect，writeScore
        StudentScanWorkDbUtils.saveJudgeData(studentScanWorkBeans)
    }

    /**
     * Builds per-sub-question error-rate items for the whole sheet on a Task worker and delivers
     * them through LiftUtils to the callback. Outside scene 0 it returns without calling the
     * callback.
     */
    override fun getSheetErrorData(callback: RequestCallback<List<MultiItemEntity>>) {
        if (scene != 0) {
            return
        }
        //错题率
        var impl = this
        Task.getInstance().apply {
            executor {
                val mainStartTime = System.currentTimeMillis()
                // The student set depends on whether only already-marked students are counted
                // (HAVE_CORRECT) and on the class.
                val studentIds = impl.answerSheetCorrectModel?.getStudentIds(allCorrectType == AllCorrectType.HAVE_CORRECT.getValue(), workId
                    ?: "", classIds ?: 0L)
                val liftList = impl.answerSheetCorrectModel?.getStuScanTopics(allCorrectType == AllCorrectType.HAVE_CORRECT.getValue(), workId
                    ?: "", classIds ?: 0L, studentIds ?: arrayListOf())
                val allCorrectLiftBeans = impl.answerSheetCorrectModel?.getAllCorrectLiftDataBySubQuestion(studentIds ?: arrayListOf(), impl.sheetBean.getQuestionBeen(), liftList, true)
                //总得分
                val singleTopicTotalScore = impl.answerSheetCorrectModel?.getSingleTopicTotalScoreBySubQuestion(liftList, impl.sheetBean.getQuestionBeen())
                LogUtils.d(AnswerSheetAllCorrectModel::class.java, "getSheetErrorData--->" + (System.currentTimeMillis() - mainStartTime))

                val sheetList: ArrayList<AllCorrectLiftBean> = ArrayList()
                allCorrectLiftBeans?.entries?.forEach {
                    val key = it.key
                    var toUploadRate: Double = it.value.rate
                    val allCorrectLiftBean = AllCorrectLiftBean()
                    // A negative rate is shown as 0.0 with status 0; a rate such as 0.25 is kept
                    // and gets status 1.
                    allCorrectLiftBean.setErrorRate(if (toUploadRate < 0) 0.0 else toUploadRate)
                    allCorrectLiftBean.setTopicNo(it.value.index)
                    allCorrectLiftBean.setTopicCorrectStatus(if (toUploadRate < 0) 0 else 1)
                    // Sub-questions without an entry in the score map get a total of 0.
                    allCorrectLiftBean.totalGetScore = singleTopicTotalScore?.get(key) ?: 0L
                    allCorrectLiftBean.setTopicShow(key)
                    sheetList.add(allCorrectLiftBean)
                }
                LiftUtils.transformSheetDataToMultiItems(workId, sheetId, sheetList, studentIds?.size ?: 0, callback, null)
            }
        }
    }

    /**
     * Jumps to a chosen question. The same position is a no-op, and a running load only shows a
     * toast. With small topics a plain "N" label wins with son 0, then "N-(M)" with the given son.
     * Otherwise it falls back to the first label in topicNoLists: "2-(3)" gives topicNo 1, son 2.
     * threeIndex and fourIndex are used only in the same-position check.
     */
    override fun skipToQuestion(topicNo: Int, sonQuestionIndex: Int, threeIndex: Int, fourIndex: Int) {
        if (topicNo == currentTopicNo && sonQuestionIndex == currentSonIndex && threeIndex == currentThreeIndex && fourIndex == currentFourIndex) {
            return
        }
        if (isRequesting) {
            mView?.showToast("\u6b63\u5728\u5207\u6362\u6570\u636e\u4e2d\uff0c\u8bf7\u52ff\u64cd\u4f5c")
            return
        }
        if (isSupportSmallTopic) {
            if (topicNoLists.contains((topicNo + 1).toString())) {
                currentTopicNo = topicNo
                currentSonIndex = 0
            } else if (topicNoLists.contains("${(topicNo + 1)}-(${(sonQuestionIndex + 1)})")) {
                currentTopicNo = topicNo
                currentSonIndex = sonQuestionIndex
            } else {
                // 列表中的题号从1开始，需减1
                val subSplit: List<String> = topicNoLists[0].split("-")
                if (subSplit.isNotEmpty()) {
                    currentTopicNo = subSplit[0].toInt() - 1
                    if (subSplit.size > 1) {
                        currentSonIndex = (subSplit[1].replace("(", "").replace(")", "")).toInt() - 1
                    } else {
                        currentSonIndex = 0
                    }
                } else {
                    currentTopicNo = topicNo
                    currentSonIndex = 0
                }
            }
        } else {
            currentTopicNo = topicNo
        }

        mView?.showTitle(true)
        loadQuestion(true)
    }

    //获取当前题目学生的答案
    private fun getCurrentStudentAnswer(isUpdateTopicNum: Boolean) {
        // Loads every student's rows for the current arts question, filtered by allCorrectType and
        // class, then classifies them in correctStuAnswer; isUpdateTopicNum decides whether tab
        // counts are rebuilt.
        isRequesting = true
        mView?.showProgress("\u6b63\u5728\u52a0\u8f7d\u6570\u636e")
        correctQuestionModel.getStudentAnswerOfIndex(SheetQuestionType.ARTS.getValue(), workId, currentTopicNo
            ?: 0, currentSonIndex ?: 0, currentThreeIndex ?: 0, currentFourIndex ?: 0,
            allCorrectType, isSupportSmallTopic, classIds ?: 0L, object : RequestCallback<List<SheetStudentWork>>() {
                override fun onSuccess(t: List<SheetStudentWork>?) {
                    tempStuList = t
                    correctStuAnswer(isUpdateTopicNum)
                }

                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    isRequesting = false
                    mView?.hideProgress()
                }
            })
    }

    /**
     * Sorts the cached rows into the four answer lists, optionally recounts tabs, and then either
     * shows the tab's empty state or selects a student and loads them. isRequesting is cleared on
     * the empty path here, and otherwise only when queryStuQuestionInfo finishes.
     */
    private fun correctStuAnswer(isUpdateTopicNum: Boolean) {
        noCorrectAnswers.clear()
        rightAnswers.clear()
        wrongAnswers.clear()
        emptyAnswers.clear()
        halfRightAnswer.clear()

        mCombinationMap.clear()
        // First pass groups rows by student work id so a student's sub-question rows are judged as
        // one unit.
        tempStuList?.forEach {
            var bean = mCombinationMap[it.getStudentWorkId()]
            if (bean == null) {
                bean = SheetStuTopicCombinationBean()
                bean.setLists(ArrayList())
            }
            bean.getLists().add(it)
            mCombinationMap[it.getStudentWorkId()] = bean
        }

        // Second pass visits each stored topic (all of them with small topics, otherwise only
        // index 0). It classifies the whole group by its first question, so contains checks stop
        // repeated visits from adding duplicates.
        tempStuList?.forEach { sheetStudentWork: SheetStudentWork ->
            val studentScanWorkBeans: List<StuScanTopics>? = sheetStudentWork.getStudentScanWorkBeanList()
            studentScanWorkBeans?.forEach {
                if (isSupportSmallTopic || it.getIndex() == 0) {
                    var bean = mCombinationMap[sheetStudentWork.getStudentWorkId()]
                    bean?.handleData()
                    var firstQuestion = bean?.getFirstQuestionBean()

                    // When every answer in the group is empty, the no-answer proof decides the
                    // tab. NONE marks the first question ERROR and files the group as empty. RIGHT
                    // goes to right, ERROR and HALF go to wrong, and any other value is skipped.
                    if (bean != null && bean!!.isAllAnswerEmpty()) {
                        var judge = if (firstQuestion != null) firstQuestion!!.getNoStuAnswerProof() else null
                        if (judge == JudgeResult.NONE.value) {
                            firstQuestion?.setJudgeResult(JudgeResult.ERROR)
                            bean?.getLists()?.forEach {
                                if (!emptyAnswers.contains(it)) {
                                    emptyAnswers.add(it)
                                }
                            }
                        } else if ((judge != JudgeResult.RIGHT.value)) {
                            if ((judge != JudgeResult.ERROR.value)) {
                                if (judge == JudgeResult.HALF.value) {
                                    bean?.getLists()?.forEach {
                                        if (!wrongAnswers.contains(it)) {
                                            wrongAnswers.add(it)
                                        }
                                    }
                                }
                            } else {
                                bean?.getLists()?.forEach {
                                    if (!wrongAnswers.contains(it)) {
                                        wrongAnswers.add(it)
                                    }
                                }
                            }
                        } else {
                            bean?.getLists()?.forEach {
                                if (!rightAnswers.contains(it)) {
                                    rightAnswers.add(it)
                                }
                            }
                        }
                    } else {
                        // Groups with an answer use the first question's judge result; HALF is
                        // filed with wrong, matching the shared wrong tab.
                        val lastJudge: JudgeResult? = firstQuestion?.getJudgeResult()
                        when (lastJudge) {
                            JudgeResult.NONE -> {//未批改
                                bean?.getLists()?.forEach {
                                    if (!noCorrectAnswers.contains(it)) {
                                        noCorrectAnswers.add(it)
                                    }
                                }
                            }
                            JudgeResult.RIGHT -> {
                                bean?.getLists()?.forEach {
                                    if (!rightAnswers.contains(it)) {
                                        rightAnswers.add(it)
                                    }
                                }
                            }
                            JudgeResult.ERROR -> {
                                bean?.getLists()?.forEach {
                                    if (!wrongAnswers.contains(it)) {
                                        wrongAnswers.add(it)
                                    }
                                }
                            }
                            JudgeResult.HALF -> {
                                bean?.getLists()?.forEach {
                                    if (!wrongAnswers.contains(it)) {
                                        wrongAnswers.add(it)
                                    }
                                }
                            }
                            null -> {}
                        }
                    }
                }
            }
        }

        // Skipped on the first load so the launch bean's counts stay until the question changes or
        // the tab is switched.
        if (isUpdateTopicNum) {
            obtainAnswerNum()
        }
        mView?.setSelectTabStyle(correctType)
        val currentTabStuIds = getCurrentTabStuIds()
        if (Utils.isListEmpty(currentTabStuIds)) {
            mView?.showEmptyData(ScaleSheetConstants.ScaleSheetEmptyState.getEnumByTabCorrect(correctType))
            mView?.resetPaint()
            isRequesting = false
            mView?.hideProgress()
        } else {
            // Keeps the current student when they are in the tab, otherwise picks the tab's first
            // student.
            if (currentUserId != null) {
                if (-1 == currentTabStuIds.indexOf(currentUserId!!)) {
                    currentUserId = currentTabStuIds[0]
                }
            } else {
                currentUserId = currentTabStuIds[0]
            }
            loadStuInfo()
        }
    }

    /**
     * Rebuilds the four tab id lists from the answer lists, converting student ids to Int and
     * adding each id once per list, then pushes the counts to the view.
     */
    private fun obtainAnswerNum() {
        noCorrectStuIds.clear()
        rightStuIds.clear()
        wrongStuIds.clear()
        emptyStuIds.clear()
        noCorrectAnswers.forEach {
            if (!noCorrectStuIds.contains(it.getStudentId().toInt())) {
                noCorrectStuIds.add(it.getStudentId().toInt())
            }
        }

        rightAnswers.forEach {
            if (!rightStuIds.contains(it.getStudentId().toInt())) {
                rightStuIds.add(it.getStudentId().toInt())
            }
        }

        halfRightAnswer.forEach {
            if (!wrongStuIds.contains(it.getStudentId().toInt())) {
                wrongStuIds.add(it.getStudentId().toInt())
            }
        }
        wrongAnswers.forEach {
            if (!wrongStuIds.contains(it.getStudentId().toInt())) {
                wrongStuIds.add(it.getStudentId().toInt())
            }
        }
        emptyAnswers.forEach {
            if (!emptyStuIds.contains(it.getStudentId().toInt())) {
                emptyStuIds.add(it.getStudentId().toInt())
            }
        }
        mView?.updateTabNum(noCorrectStuIds.size, rightStuIds.size, wrongStuIds.size, emptyStuIds.size)
    }

    /**
     * Loads the selected student's sheet for the current position after a 500 ms delay on the main
     * handler, then on a Task worker. saveData runs first on that worker, while
     * scaleStudentSheetBean still holds the previous student, so their marks are persisted before
     * being replaced.
     */
    private fun queryStuQuestionInfo() {
        isRequesting = true
        mView?.showProgress("\u6b63\u5728\u52a0\u8f7d\u6570\u636e")
        mView?.resetPaint()
        XhTchApplication.mMainHandler.postDelayed({
            Task.getInstance().apply {
                executor {
                    saveData()
                    model?.getSheetDataByStuIdAndTopicNo(currentUserId, currentTopicNo, currentSonIndex,
                        currentThreeIndex, currentFourIndex, mScanTopicRequestBean, isSupportSmallTopic,
                        object : RequestCallback<ScaleStuSheetBean?>() {
                            override fun onSuccess(t: ScaleStuSheetBean?) {
                                scaleStudentSheetBean = t
                                isRequesting = false
                                mView?.hideProgress()
                            }

                            override fun onFail(messages: Array<String>) {
                                super.onFail(*messages)
                                isRequesting = false
                                mView?.hideProgress()
                            }
                        })
                }
            }
        }, 500)
    }

    /**
     * Returns the live list for the selected tab, so callers read current contents; an unknown
     * correctType yields a new empty list.
     */
    private fun getCurrentTabStuIds(): ArrayList<Int> {
        return when (correctType) {
            CorrectType.NO_CORRECT.getValue() -> noCorrectStuIds
            CorrectType.RIGHT.getValue() -> rightStuIds
            CorrectType.HALF_RIGHT.getValue(), CorrectType.WRONG.getValue() -> wrongStuIds
            CorrectType.EMPTY.getValue() -> emptyStuIds
            else -> arrayListOf()
        }
    }

    private fun getKey(workId: String): String {
        // workId "abc" gives "hand_statusabc".
        return "hand_status$workId"
    }

    /**
     * Saves a student's answer to a named show board. Calls made while another board request is
     * running are dropped without invoking block. On success block gets true and the board name;
     * on failure it gets false and the first message, or an empty string.
     */
    override fun saveShowBoards(topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String, block: (action: Boolean, msg: String?) -> Unit) {
        if (isRequestShowBoards) {
            return
        }
        isRequestShowBoards = true
        mView?.showProgress("\u52a0\u8f7d\u4e2d")
        correctQuestionModel.saveShowBoards(isExamSheet, topicNo, index, threeIndex, fourIndex, studentId, workId, XhTchApplication.getXhApplication().userIdLong, isSupportSmallTopic, showBoardName,
            object : RequestCallback<Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>>() {
                override fun onSuccess(t: Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>?) {
                    isRequestShowBoards = false
                    mView?.hideProgress()
                    block(true, showBoardName)
                }

                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    isRequestShowBoards = false
                    mView?.hideProgress()
                    block(false, messages.firstOrNull() ?: "")
                }
            })
    }

    /**
     * Removes a student's answer from a show board, sharing the in-flight guard with
     * saveShowBoards. Success reports true with an empty message; failure reports false with the
     * first message, or an empty string.
     */
    override fun delShowBoards(topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String, block: (action: Boolean, msg: String?) -> Unit) {
        if (isRequestShowBoards) {
            return
        }
        isRequestShowBoards = true
        mView?.showProgress("\u52a0\u8f7d\u4e2d")
        correctQuestionModel.delShowBoards(isExamSheet, topicNo, index, threeIndex, fourIndex, studentId, workId, isSupportSmallTopic,
            object : RequestCallback<Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>>() {
                override fun onSuccess(t: Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>?) {
                    isRequestShowBoards = false
                    mView?.hideProgress()
                    block(true, "")
                }

                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    isRequestShowBoards = false
                    mView?.hideProgress()
                    block(false, messages.firstOrNull() ?: "")
                }
            })
    }
}
