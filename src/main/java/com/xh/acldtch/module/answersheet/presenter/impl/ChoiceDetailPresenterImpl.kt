/*
 * Backs a screen that shows how a class answered one choice question and lets the teacher change
 * that question's correct answer. The constructor reads the question position and ids from the
 * intent bundle, then requests an index map that orders the questions so nextOrPreData can step
 * through them. Each load fetches the students' answers into tempDataList, counts how many chose
 * each option, and passes the counts and the right answer to the view. dealStuAnswer groups those
 * same students by answer. changeLocalStuPoof sends a new answer, re-judges the stored records,
 * updates list and reloads. The four position fields, list and tempDataList are the state these
 * methods share.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.acldtch.module.answersheet.model.impl.ChoiceDetailModel
import com.xh.acldtch.module.answersheet.presenter.IChoiceDetailPresenter
import com.xh.acldtch.module.answersheet.ui.IChoiceDetailView
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * Every value comes from the CHOICE_BUNDLE extra; when that bundle is absent, the ids fall back to
 * empty strings and the numbers to 0.
 */
class ChoiceDetailPresenterImpl constructor(intent: Intent) : XhBasePresenter<IChoiceDetailView>(), IChoiceDetailPresenter {

    var choideDetailModel: ChoiceDetailModel = ChoiceDetailModel()
    /**
     * Caps option letters at twelve, so getOptions never returns more than these, whatever
     * optionNum says.
     */
    private val allOptions = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L")
    //下标对应题号 对应字符串=题号索引+小问索引+三级索引+四级索引
    var numMap: Map<Int, String>? = mapOf()
    /**
     * Position key into numMap for the question being shown; kept between minCurrentTopicNo and
     * maxCurrentTopicNo by nextOrPreData.
     */
    var index = 0
    var reallyJson = intent.getBundleExtra(CHOICE_BUNDLE)?.getString(REALLY_QUESTION_NUM) ?: ""
    val reallyTopicNoMap: SparseArray<String> =
            Gson().fromJson<SparseArray<String>>(reallyJson, object : TypeToken<SparseArray<String>>() {}.type)
    /**
     * Bundle.get returns Any?, so the cast needs the stored value to be an Int or absent.
     */
    var currentTopicNo = (intent.getBundleExtra(CHOICE_BUNDLE)?.get(TOPIC_NO) ?: 0) as Int
    var minCurrentTopicNo = 0
    var maxCurrentTopicNo = 0
    var sonQuestionIndex = (intent.getBundleExtra(CHOICE_BUNDLE)?.get(SON_QUESTION_INDEX) ?: 0) as Int
    var threeIndex = (intent.getBundleExtra(CHOICE_BUNDLE)?.get(THREE_INDEX) ?: 0) as Int
    var fourIndex = (intent.getBundleExtra(CHOICE_BUNDLE)?.get(FOUR_INDEX) ?: 0) as Int
    val workId = intent.getBundleExtra(CHOICE_BUNDLE)?.getString(WORK_ID) ?: ""
    val allQuestionNum = intent.getBundleExtra(CHOICE_BUNDLE)?.getInt(ALL_QUESTION_NUM) ?: 0
    val correctType = intent.getBundleExtra(CHOICE_BUNDLE)?.getInt(CORRECT_TYPE) ?: 0

    var sheetId: String = intent.getBundleExtra(CHOICE_BUNDLE)?.getString(SHEET_ID) ?: ""

    var classId: Int = intent.getBundleExtra(CHOICE_BUNDLE)?.getInt(CLASS_ID) ?: 0

    val handIn = (intent.getBundleExtra(CHOICE_BUNDLE)?.get(HAND_IN) ?: 0) as Int
    /**
     * These three lists are rebuilt by dealRowStuAnswer on each call and are read only by
     * dealStuAnswer.
     */
    var currentTopicWrongList: ArrayList<StuScanTopics> = ArrayList()
    var currentTopicRightList: ArrayList<StuScanTopics> = ArrayList()
    var currentTipicEmptyList: ArrayList<StuScanTopics> = ArrayList()
    /**
     * Per-question right-answer entries; changeLocalStuPoof edits their answer in place, so later
     * getTopicRightAnswer calls see the new answer.
     */
    var list: List<ScanTopicsRequestBean>?
    var tempDataList: ArrayList<StuScanTopics>

    init {
        val singleBean = intent.getBundleExtra(CHOICE_BUNDLE)?.get(RIGHT_ANSWER_LIST)
        list = if (singleBean is MutableList<*>) {
            // The cast checks only that the extra is a list; its elements are taken to be
            // ScanTopicsRequestBean without a check.
            singleBean as List<ScanTopicsRequestBean>
        } else {
            null
        }


        // The callback fills numMap, index and both bounds, which nextOrPreData depends on; until
        // it runs, index stays 0.
        choideDetailModel.getSheetIndexMap(workId, currentTopicNo, object : RequestCallback<CorrectSheetIndexBean>() {
            override fun onSuccess(t: CorrectSheetIndexBean?) {
                numMap = t?.currntIndexMap
                numMap?.forEach {
                    val i = it.key
                    // Builds the same composite key that numMap values hold, so index becomes the
                    // map key whose value is the starting question; if no value matches, index
                    // stays 0, and if several match, the last one wins.
                    val key = SheetQuestionBean.getKey(currentTopicNo, sonQuestionIndex, threeIndex, fourIndex)
                    if (key == it.value) {
                        index = i
                    }
                }
                // A null response or a null bound throws here.
                maxCurrentTopicNo = t?.currentMaxIndex!!
                minCurrentTopicNo = t?.currentMinIndex!!
            }

        })



        tempDataList = ArrayList()
    }

    override fun initData() {
        //请求当前题目学生选择以及更新单题数据
        getCurrrentTopiStuAnswer()
    }

    /**
     * Steps index by one within the bounds, then decodes the four position fields from numMap's
     * value and reloads. For example, with min 0, max 4 and index 4, isNext leaves index at 4 and
     * the same question reloads.
     */
    override fun nextOrPreData(isNext: Boolean) {
        if (isNext) {
            if (index < maxCurrentTopicNo) {
                index++
            }
        } else {
            if (index > minCurrentTopicNo) {
                index--
            }
        }
        // numMap!! throws if the index-map callback has not set it; a missing key is parsed as an
        // empty string.
        val key = numMap!![index]
        currentTopicNo = SheetQuestionBean.getQuestionIndexByKey(key ?: "")
        sonQuestionIndex = SheetQuestionBean.getQuestionSonIndexByKey(key ?: "")
        threeIndex = SheetQuestionBean.getQuestionThreeIndexByKey(key ?: "")
        fourIndex = SheetQuestionBean.getQuestionFourIndexByKey(key ?: "")
        getCurrrentTopiStuAnswer()
    }

    /**
     * Matches on topicNo only, ignoring the sub indices; the last matching entry wins, and 0 means
     * no entry or no list.
     */
    private fun getOptionNum(topicNo: Int): Int {
        var maxOptionNum = 0
        list?.forEach {
            if (it.topicNo == topicNo) {
                maxOptionNum = it.optionNum
            }
        }
        return maxOptionNum
    }

    /**
     * 获取单前题目正确答案
     */
    fun getTopicRightAnswer(topicNo: Int): Set<String> {
        // Matches all four indices, so topicNo plus the current sub-question fields pick one
        // entry, and the last match wins. Its answer is split into one-letter strings in order
        // with repeats dropped, e.g. "ACA" gives {A, C}; a missing or empty answer gives an empty
        // set.
        val topicSet = LinkedHashSet<String>()
        var rightStr: String? = null
        list?.forEach {
            if (it.topicNo == topicNo && it.index == sonQuestionIndex && it.threeIndex == threeIndex && it.fourIndex == fourIndex) {
                rightStr = it.answer
            }
        }
        if (TextUtils.isEmpty(rightStr)) return topicSet
        rightStr?.forEach {
            if (!topicSet.contains(it.toString())) {
                topicSet.add(it.toString())
            }
        }
        return topicSet
    }

    /**
     * 初始化修改答案界面数据
     */
    fun initChangeAnswer() {
        // Same fetch and per-option counting as getCurrrentTopiStuAnswer, but the result goes to
        // initChangeOption for the answer-editing view.
        choideDetailModel.getCurrentTopicAnswerList(workId, currentTopicNo, sonQuestionIndex, threeIndex, fourIndex, correctType, classId, object : RequestCallback<List<StuScanTopics>>() {
            override fun onSuccess(t: List<StuScanTopics>?) {
                if (t != null) {
                    run {
                        tempDataList.clear()
                        tempDataList.addAll(t)
                        val options = getOptions(getOptionNum(currentTopicNo))
                        val map = HashMap<String, Int>()
                        options.forEach {
                            var count = 0
                            for (temp in tempDataList) {
                                // A student counts once for each option in their answer, e.g.
                                // answers "AB", "B" and "" give A=1 and B=2.
                                if (getStuAnswerSet(temp.stuAnswer).contains(it)) {
                                    count++
                                }
                            }
                            map[it] = count
                        }
                        mView?.initChangeOption(getOptionNum(currentTopicNo), getTopicRightAnswer(currentTopicNo).toMutableSet(), currentTopicNo, map)
                    }
                } else {
                    mView?.requestFailed("获取当前题目学生答案为空")
                }
            }
        })
    }

    /**
     * 修改选择题数据
     */
    fun changeLocalStuPoof(realAnswer: String) {
        // The server request is passed a null callback, so its result is not checked before the
        // local records are re-judged against realAnswer.
        Task.getInstance().executor {
            run {
                choideDetailModel.requestChangeAnswer(list, currentTopicNo, sonQuestionIndex, threeIndex, fourIndex, realAnswer, workId, null)
                val studentScanTopicsByWorkIdAndTopic = DBUtils.getStudentScanTopicsByWorkIdAndTopic(workId, currentTopicNo, sonQuestionIndex, threeIndex, fourIndex)
                if (!Utils.isListEmpty(studentScanTopicsByWorkIdAndTopic)) {
                    for (scanTopic in studentScanTopicsByWorkIdAndTopic) {
                        // A blank student answer is always judged wrong, whatever the new answer
                        // is.
                        if (TextUtils.isEmpty(scanTopic.stuAnswer)) {
                            scanTopic.proof = JudgeResult.ERROR.value
                            continue
                        }
                        // Only single and multiple choice records are re-judged; records of other
                        // types are written back unchanged.
                        if (scanTopic.systemType == SheetQuestionType.CHOICE_SINGLE.value || scanTopic.systemType == SheetQuestionType.CHOICE_MULTI.value) {
                            // Exact string equality, so order matters. With realAnswer "AC": "AC"
                            // is right, "CA" and "A" are half right because every letter is in the
                            // answer, and "AB" is wrong.
                            if (TextUtils.equals(realAnswer, scanTopic.stuAnswer)) {
                                scanTopic.proof = JudgeResult.RIGHT.value
                            } else {
                                // 学生所选选项都在正确答案中为半对，否则为错
                                var isError = false
                                for (index in scanTopic.stuAnswer.indices) {
                                    if (realAnswer.indexOf(scanTopic.stuAnswer[index]) == -1) {
                                        isError = true
                                        break
                                    }
                                }
                                if (!isError) {
                                    scanTopic.proof = JudgeResult.HALF.value
                                } else {
                                    scanTopic.proof = JudgeResult.ERROR.value
                                }
                            }
                        }
                    }
                    // The whole fetched list is written back, including records that were skipped.
                    DBUtil.getStudentScanTopicsService().insertOrUpdate(studentScanTopicsByWorkIdAndTopic)
                }
                // The in-memory answer must change before the reload below, because its callback
                // reads the right answer from list.
                list?.forEach {
                    if (it.topicNo == currentTopicNo && it.index == sonQuestionIndex && it.threeIndex == threeIndex && it.fourIndex == fourIndex) {
                        it.answer = realAnswer
                    }
                }
                getCurrrentTopiStuAnswer()
                mView?.updateLocalPoof(currentTopicNo, sonQuestionIndex, threeIndex, fourIndex, realAnswer)
            }
        }
    }


    /**
     * Returns the first optionNum letters, e.g. 4 gives A to D; 0 or less gives none.
     */
    private fun getOptions(optionNum: Int): List<String> {
        val options = mutableListOf<String>()
        allOptions.forEachIndexed { index, s ->
            if (index < optionNum) {
                options.add(allOptions[index])
            }
        }
        return options
    }

    /**
     * Splits an answer into single-letter strings with repeats removed; an empty answer gives an
     * empty set.
     */
    private fun getStuAnswerSet(stuAnswer: String): Set<String> {
        val stuAnswerSet = LinkedHashSet<String>()
        if (!TextUtils.isEmpty(stuAnswer)) {
            stuAnswer.forEach {
                stuAnswerSet.add(it.toString())
            }
        }
        return stuAnswerSet
    }

    /**
     * 获取当前题目学生答案列表
     */
    override fun getCurrrentTopiStuAnswer() {
        // Refreshes tempDataList, which dealStuAnswer later groups; a null result reports a
        // failure instead and keeps the old data.
        choideDetailModel.getCurrentTopicAnswerList(workId, currentTopicNo, sonQuestionIndex, threeIndex, fourIndex, correctType, classId, object : RequestCallback<List<StuScanTopics>>() {
            override fun onSuccess(t: List<StuScanTopics>?) {
                if (t != null) {
                    run {
                        tempDataList.clear()
                        tempDataList.addAll(t)
                        val options = getOptions(getOptionNum(currentTopicNo))
                        val map = HashMap<String, Int>()
                        options.forEach {
                            var count = 0
                            for (temp in tempDataList) {
                                if (getStuAnswerSet(temp.stuAnswer).contains(it)) {
                                    count++
                                }
                            }
                            map[it] = count
                        }
                        mView?.initIntentData(getOptionNum(currentTopicNo), getTopicRightAnswer(currentTopicNo).toMutableSet(), currentTopicNo, map)
                    }
                } else {
                    mView?.requestFailed("获取当前题目学生答案为空")
                }
            }
        })
    }

    /**
     * A student counts as right when every chosen letter is in the right answer, so with right {A,
     * C}, "A" and "AC" are right, "AB" is wrong and "" is empty. A null rightAnswers throws.
     */
    private fun dealRowStuAnswer(t: List<StuScanTopics>?, rightAnswers: Set<String>?) {
        currentTopicRightList.clear()
        currentTopicWrongList.clear()
        currentTipicEmptyList.clear()
        t?.forEach {
            val stuAnswerSet = getStuAnswerSet(it.stuAnswer)
            if (stuAnswerSet.size == 0) {
                currentTipicEmptyList.add(it)
            } else if (rightAnswers?.containsAll(stuAnswerSet)!!) {
                currentTopicRightList.add(it)
            } else {
                currentTopicWrongList.add(it)
            }
        }
    }

    /**
     * selectOption only picks which side is shown; the groups are not filtered by it. With right
     * answer {A}, answers "A", "B", "B", "" and selectOption "B", the view gets group B with two
     * students plus a 空 group with one, and the counts are right 1 and wrong 3.
     */
    fun dealStuAnswer(selectOption: String) {
        val topicRightAnswer = getTopicRightAnswer(currentTopicNo)
        // An empty right answer would class every non-blank answer as wrong, so the method shows a
        // toast and stops.
        if (topicRightAnswer.isEmpty()) {
            ToastHelper.showShort("请检查题目，该题正确答案为空")
            return
        }
        dealRowStuAnswer(tempDataList, getTopicRightAnswer(currentTopicNo))
        //选择的是否为正确答案
        val isRight = topicRightAnswer.contains(selectOption)
        var rightSize = 0
        currentTopicRightList.forEach {
            rightSize++
        }
        // Blank answers are counted with the wrong ones in the total shown.
        var wrongSize = 0
        currentTopicWrongList.forEach {
            wrongSize++
        }
        currentTipicEmptyList.forEach {
            wrongSize++
        }
        if (!isRight) {
            val list: List<String> = getOppositeList(false, currentTopicWrongList)
            // The inner call yields just the 空 label, and the outer one gathers every blank-answer
            // student into one bean.
            val emptyList: ArrayList<StudentOptionBean> = getOppositeList(true, getOppositeList(true, currentTipicEmptyList), currentTipicEmptyList)
            val rightList: ArrayList<StudentOptionBean> = getOppositeList(false, list, currentTopicWrongList)
            // The 空 group is appended only when it has students; stuScanTopicsList is always set
            // by the builder.
            if (!emptyList.isEmpty() && !emptyList[0].stuScanTopicsList?.isEmpty()!!) {
                rightList.addAll(emptyList)
            }
            mView?.updateChoiceData(rightList)
        } else {

            // Groups the right students by their exact answer string, so "A" and "AC" form
            // separate groups.
            val list: List<StudentOptionBean> =
                    getOppositeList(false, getOppositeList(false, currentTopicRightList), currentTopicRightList)
            mView?.updateChoiceData(list)
        }
        mView?.updateShowText(isRight, rightSize, wrongSize)
    }

    /**
     * With isEmpty it returns only the 空 label; otherwise it returns the distinct answer strings
     * in first-seen order, so "AB" and "BA" stay apart.
     */
    private fun getOppositeList(isEmpty: Boolean, list: List<StuScanTopics>): List<String> {
        val tempOptions = mutableListOf<String>()
        if (isEmpty) {
            tempOptions.add("空")
        } else {
            list.forEach {
                if (!tempOptions.contains(it.stuAnswer)) {
                    tempOptions.add(it.stuAnswer)
                }
            }
        }
        return tempOptions
    }

    /**
     * Builds one bean per option string, holding its letters and the students whose answer equals
     * that string exactly; with isEmpty it builds a single 空 bean of blank answers and ignores
     * options.
     */
    private fun getOppositeList(isEmpty: Boolean, options: List<String>, list: List<StuScanTopics>): ArrayList<StudentOptionBean> {
        val beans = ArrayList<StudentOptionBean>()
        if (isEmpty) {
            val stuAnswerSet = LinkedHashSet<String>()
            stuAnswerSet.add("空")
            val bean = StudentOptionBean()
            bean.options = stuAnswerSet
            val studentTempList = ArrayList<StuScanTopics>()
            list.forEach {
                if (TextUtils.isEmpty(it.stuAnswer)) {
                    studentTempList.add(it)
                }
            }
            bean.stuScanTopicsList = studentTempList
            beans.add(bean)
        } else {
            options.forEach {
                val bean = StudentOptionBean()
                bean.options = getStuAnswerSet(it)
                val studentTempList = ArrayList<StuScanTopics>()
                list.forEach { temp ->
                    if (TextUtils.equals(it, temp.stuAnswer)) {
                        studentTempList.add(temp)
                    }
                }
                bean.stuScanTopicsList = studentTempList
                beans.add(bean)
            }
        }
        return beans
    }

    companion object {
        /**
         * intent中传递的bundle key
         */
        const val CHOICE_BUNDLE = "CHOICE_BUNDLE"

        /**
         * 映射关系实际班级大题的编号
         */
        const val REALLY_QUESTION_NUM = "REALLY_QUESTION_NUM"

        /**
         * 当前题号
         */
        const val TOPIC_NO = "TOPIC_NO"

        /**
         * 当前学生选择题是第几个小题
         */
        const val SON_QUESTION_INDEX = "SON_QUESTION_INDEX"

        /**
         * 三级索引
         */
        const val THREE_INDEX = "THREE_INDEX"

        /**
         * 四级索引
         */
        const val FOUR_INDEX = "FOUR_INDEX"

        /**
         * 作业ID
         */
        const val WORK_ID = "workId"

        /**
         * Read with getInt into allQuestionNum, defaulting to 0.
         */
        const val ALL_QUESTION_NUM = "ALL_QUESTION_NUM"


        /**
         * 之前批阅做本地修正的type
         */
        const val CORRECT_TYPE = "CORRECT_TYPE"

        /**
         * 答题卡ID
         */
        const val SHEET_ID = "SHEET_ID"

        /**
         * 班级ID
         */
        const val CLASS_ID = "CLASS_ID"

        /**
         * Read with get and cast to Int into handIn, defaulting to 0.
         */
        const val HAND_IN = "HAND_IN"

        /**
         * 正确答案列表
         */
        const val RIGHT_ANSWER_LIST = "RIGHT_ANSWER_LIST"

    }
}
