/*
 * Presenter for reviewing true/false questions on a scanned answer sheet. It reads the question
 * position, work, class and right-answer list from the Intent bundle, then asynchronously loads a
 * map from a running index to question keys so the view can step through the questions. For the
 * current question it fetches student answers, sorts them into empty, right and wrong lists, and
 * counts answers per JudgeType value. getStuAnswer reads those lists, so it relies on
 * getCurrrentTopicStuAnswer having filled them. changeLocalStuAnswer, on a background task,
 * submits a new correct answer, rewrites stored proof values and the in-memory answer list, then
 * reloads the question.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.util.SparseArray

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.JudgeType
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.acldtch.module.answersheet.model.impl.JudgeResultModel
import com.xh.acldtch.module.answersheet.presenter.IJudgeQuestionPre
import com.xh.acldtch.module.answersheet.ui.IJudgeQuestionView
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * @Description:  判断结果处理类
 */
class JudgeQuestionPreImpl(intent: Intent) : XhBasePresenter<IJudgeQuestionView>(), IJudgeQuestionPre {
    /**
     * Keys read from the bundle stored under JUDGE_CHOICE_BUNDLE in the launching Intent; the
     * bundle itself is fetched again for each key in init.
     */
    companion object {
        const val JUDGE_CHOICE_BUNDLE = "CHOICE_BUNDLE"
        const val JUDGE_TOPIC_NO = "TOPIC_NO"
        const val JUDGE_SON_QUESTION_INDEX = "SON_QUESTION_INDEX"
        const val JUDGE_THREE_INDEX = "THREE_INDEX"
        const val JUDGE_FOUR_INDEX = "FOUR_INDEX"
        const val JUDGE_WORK_ID = "workId"
        const val JUDGE_ALL_QUESTION_NUM = "ALL_QUESTION_NUM"
        const val JUDGE_CORRECT_TYPE = "CORRECT_TYPE"
        const val JUDGE_REALLY_QUESTION_NUM = "REALLY_QUESTION_NUM"
        const val JUDGE_RIGHT_ANSWER_LIST = "RIGHT_ANSWER_LIST"
        const val JUDGE_SHEET_ID = "SHEET_ID"
        const val JUDGE_CLASS_ID = "CLASS_ID"
        const val JUDGE_HAND_IN = "JUDGE_HAND_IN"
    }

    /**
     * JSON text under JUDGE_REALLY_QUESTION_NUM, or an empty string when the bundle or entry is
     * missing; reallyTopicNoMap is parsed from it by Gson.
     */
    private var reallyJson: String
    val reallyTopicNoMap: SparseArray<String>
    /**
     * currentTopicNo, sonQuestionIndex, threeIndex and fourIndex together identify one question at
     * four nesting levels; each method that needs a question reads all four.
     */
    private var currentTopicNo = 0
    var sonQuestionIndex = 0
    var threeIndex = 0
    var fourIndex = 0
    private val workId: String
    private val allQuestionNum: Int
    private val correctType: Int
    private var sheetId:String
    val handIn: Int
    private var classId:Int
    /**
     * Lower bound for index, set only when the index map request succeeds; until then it stays 0.
     */
    private var minCurrentTopicNo = 0

    /**
     * Correct answers per question; getTopicRightAnswer reads it and changeLocalStuAnswer
     * overwrites entries in place. It is null when the bundle entry is absent or not a
     * MutableList.
     */
    private var list: List<ScanTopicsRequestBean>?

    private val judgeModel: JudgeResultModel = JudgeResultModel()
    /**
     * Filled only by getCurrrentTopicStuAnswer; getStuAnswer and getRealStuAnswer read the three
     * lists.
     */
    private val currentTopicWrongList: ArrayList<StuScanTopics>
    private val currentTopicRightList: ArrayList<StuScanTopics>
    private val currentTipicEmptyList: ArrayList<StuScanTopics>
    /**
     * Maps a running index to a question key; it starts empty, so lookups before the request
     * completes return null.
     */
    private var numMap: Map<Int, String>? = emptyMap()
    private var  maxCurrentTopicNo: Int = 0
    private var index = 0 // 记录当前题目处于多少分组当中

    init {
        reallyJson = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getString(JUDGE_REALLY_QUESTION_NUM) ?: ""
        reallyTopicNoMap = Gson().fromJson(reallyJson, object : TypeToken<SparseArray<String>>() {}.type)
        // The four position values are read with get() and cast, so a missing entry falls back to
        // 0.
        currentTopicNo = (intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.get(JUDGE_TOPIC_NO) ?: 0) as Int
        sonQuestionIndex = (intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.get(JUDGE_SON_QUESTION_INDEX) ?: 0) as Int
        threeIndex = (intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.get(JUDGE_THREE_INDEX) ?: 0) as Int
        fourIndex = (intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.get(JUDGE_FOUR_INDEX) ?: 0) as Int
        workId = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getString(JUDGE_WORK_ID) ?: ""
        allQuestionNum = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getInt(JUDGE_ALL_QUESTION_NUM) ?: 0
        correctType = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getInt(JUDGE_CORRECT_TYPE) ?: 0
        sheetId = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getString(JUDGE_SHEET_ID) ?: ""
        classId = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getInt(JUDGE_CLASS_ID) ?: 0
        handIn = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.getInt(JUDGE_HAND_IN) ?: 0
        currentTopicWrongList = ArrayList()
        currentTopicRightList = ArrayList()
        currentTipicEmptyList = ArrayList()
        list = intent.getBundleExtra(JUDGE_CHOICE_BUNDLE)?.get(JUDGE_RIGHT_ANSWER_LIST) as? MutableList<ScanTopicsRequestBean>

        // 拿到小题映射关系
        judgeModel.getSheetIndexMap(
             workId,
             currentTopicNo,
            SheetQuestionType.JUDGE_RESULT,
            object : RequestCallback<CorrectSheetIndexBean?>() {
                // Finds the running index whose key matches the starting question and records the
                // index bounds used by nextOrPreData.
                override fun onSuccess(t: CorrectSheetIndexBean?) {
                    numMap = t?.currntIndexMap
                    numMap?.let {
                        for (item in it.entries) {
                            val key = SheetQuestionBean.getKey(
                                currentTopicNo,
                                sonQuestionIndex,
                                threeIndex,
                                fourIndex
                            )
                            // If several entries match, the last one iterated sets index.
                            if (key == item.value) {
                                index = item.key
                            }
                        }
                    }

                    // Both bounds come from the same response.
                    maxCurrentTopicNo = t?.currentMaxIndex!!
                    minCurrentTopicNo = t?.currentMinIndex!!

                }
            })
    }

    /**
     * Holds a copy of the last fetched student answers; it is cleared before each refill.
     */
    var tempDataList: ArrayList<StuScanTopics> = ArrayList()

    /**
     * 切换到上一题或下一题，并查询该题学生答案
     * @param isNext Boolean
     */
    override fun nextOrPreData(isNext: Boolean) {
        // Moves index by one but never past the bounds. Example: min 1, max 5, index 5, next gives
        // 5; index 3, previous gives 2.
        if (isNext) {
            if (index < maxCurrentTopicNo){
                index += 1
            }
        } else if (index > minCurrentTopicNo) {
            index -= 1
        }
        // When no entry exists for index, the key is null and the empty string is parsed instead.
        val key: String? = numMap!![index]
        // 下一题当前题,做存储并查询当前题信息
        currentTopicNo = SheetQuestionBean.getQuestionIndexByKey(key ?: "")
        sonQuestionIndex = SheetQuestionBean.getQuestionSonIndexByKey(key ?: "")
        threeIndex = SheetQuestionBean.getQuestionThreeIndexByKey(key ?: "")
        fourIndex = SheetQuestionBean.getQuestionFourIndexByKey(key ?: "")

        // Passing false makes the view reinitialise option selection rather than refresh changed
        // answers.
        getCurrrentTopicStuAnswer(false)

    }

    /**
     * Clears the three lists first, so callers see them empty until the answer request returns.
     */
    override fun getCurrrentTopicStuAnswer(isChangeAnswer: Boolean) {
        currentTopicRightList.clear()
        currentTopicWrongList.clear()
        currentTipicEmptyList.clear()
        judgeModel.getCurrentTopicAnswerList(
            workId,
            currentTopicNo,
            sonQuestionIndex,
            threeIndex,
            fourIndex,
            correctType,
            classId,
            object : RequestCallback<List<StuScanTopics>>() {
                override fun onSuccess(t: List<StuScanTopics>?) {
                    if (t != null) {
                        tempDataList.clear()
                        tempDataList.addAll(t)

                        //计算不同答案对应下的学生数量
                        val rightAnswerHashMap =  HashMap<Boolean, Int>()
                        // Map keys say whether a JudgeType is RIGHT. True holds the count of
                        // students whose stuAnswer equals RIGHT's value. False is written by each
                        // non-RIGHT type, so the last one iterated wins. Example: 18 answer RIGHT
                        // and 10 answer WRONG gives {true=18, false=10} when WRONG is the only
                        // other type.
                        val topicType = JudgeType.values()
                        topicType.forEach {

                            val countSingleTopic = tempDataList.filter {
                                    item -> TextUtils.equals(it.value, item.stuAnswer)
                            }.size
                            rightAnswerHashMap[TextUtils.equals(it.value, JudgeType.RIGHT.value)] = countSingleTopic
                        }

                        // 做逻辑判断做存储
                        tempDataList.forEach {
                            // Empty answers are checked first, so an empty answer is never counted
                            // right or wrong whatever isJudgeRight says.
                            if (it.isEmptyStuAnswer){
                                // 空的
                                currentTipicEmptyList.add(it)
                            }else if (it.isJudgeRight){
                                // 对的
                                currentTopicRightList.add(it)
                            }else {
                                currentTopicWrongList.add(it)
                            }
                        }
                        // Reads the correct answer for the question reached after the four
                        // position fields were updated.
                        var topicRightAnswer = getTopicRightAnswer(currentTopicNo)

                        //  逻辑处理，返回需要加粗，和高亮数据范围,对应Bean类
                        if (isChangeAnswer){
                            // 需要重新遍历对应答案下数据
                            mView?.changeAnswerData(
                                topicRightAnswer,
                                currentTopicNo,
                                rightAnswerHashMap)
                        }else {
                            // 移动和左滑,当前如何遍历对应答案,逻辑同上,已知当前选择答案
                            mView?.initOptionSelectData(
                                topicRightAnswer,
                                currentTopicNo,
                                rightAnswerHashMap
                            )
                        }

                    }else {
                        // A null answer list leaves the three lists empty after the clear above.
                        mView?.requestFailed("获取当前题目学生答案为空")
                    }
                }
            })

    }

    // 当前题目选中的答案范围，对哪些是高亮，加粗
    override fun getStuAnswer(selectionOption: String) {
        // 请求判断当前题目的正确答案
        val topicRightAnswer = getTopicRightAnswer(currentTopicNo)
        // Stops with a toast when the correct answer looked up for the current question is empty,
        // so the view keeps its previous rows.
        if (TextUtils.isEmpty(topicRightAnswer)){
            ToastHelper.showShort("请检查题目，该题正确答案为空")
            return
        }
        // Compares the tapped option with the correct answer. Example: correct answer equals
        // RIGHT's value and the user taps WRONG's value, so this is false, and the wrong group
        // plus the empty group are shown.
        val isTopicRightAnswer = TextUtils.equals(topicRightAnswer,selectionOption)
        val judgeRightAnswerCount = currentTopicRightList.size
        val judgeWrongAnswerCount = currentTopicWrongList.size
        val judgeEmptyAnswerCount = currentTipicEmptyList.size

        // The first flag only picks the label on the answer group; the second picks which list and
        // whether empties are added.
        var currentStuAnswer = getRealStuAnswer(TextUtils.equals(selectionOption, JudgeType.RIGHT.value), isTopicRightAnswer)
            //更新左上角文本显示
            mView?.updateShowText(
                selectionOption , isTopicRightAnswer, judgeRightAnswerCount, judgeWrongAnswerCount, judgeEmptyAnswerCount
            )
        //构建学生答案列表
        mView?.dealAnswerRowData(currentStuAnswer.toMutableList())

    }

    /**
     * Returns at most two groups: students whose answer matched the selection's correctness, and,
     * when the selection is not the correct answer, the empty answers labelled "空".
     */
    private fun getRealStuAnswer(
        isSelectionRight: Boolean, isRightAnswer: Boolean
    ): List<StudentOptionBean> {
        val studentOptionBeanList  = mutableListOf<StudentOptionBean>()
        // Empty answers belong with a non-correct selection, so they are added only when the
        // selected option differs from the correct answer.
        val isDifferent = !isRightAnswer

        // The groups are picked by whether the selected option is the correct answer. Selecting the
        // correct answer shows currentTopicRightList and any other selection shows currentTopicWrongList.
        if (isRightAnswer) {
            // 对
            if (currentTopicRightList.isNotEmpty()){
                var rightAnswerKey  = LinkedHashSet<String>()
                rightAnswerKey.add(if (isSelectionRight) JudgeType.RIGHT.value else JudgeType.WRONG.value)
                // Entries with an empty stuAnswer are dropped from the group.
                var studentOptionBean = StudentOptionBean(rightAnswerKey, currentTopicRightList.filter {
                    !TextUtils.isEmpty(it.stuAnswer)
                }.toMutableList())
                studentOptionBeanList.add(studentOptionBean)
            }
        }else if (currentTopicWrongList.isNotEmpty()){
            var rightAnswerKey  = LinkedHashSet<String>()
            rightAnswerKey.add(if (isSelectionRight) JudgeType.RIGHT.value else JudgeType.WRONG.value)
         var studentOptionBean = StudentOptionBean(rightAnswerKey, currentTopicWrongList.filter {
                !TextUtils.isEmpty(it.stuAnswer)
            }.toMutableList())
            studentOptionBeanList.add(studentOptionBean)

        }

        // Example: with 2 empty, 5 wrong and a wrong selection, the result has a wrong group of 5
        // and an empty group of 2.
        if (isDifferent && currentTipicEmptyList.isNotEmpty()){
            // 空
            var rightAnswerKey  = LinkedHashSet<String>()
            rightAnswerKey.add("空")
           // The empty group gets a fresh list, so the view's list does not share storage with
           // currentTipicEmptyList.
           var studentOptionBean = StudentOptionBean(rightAnswerKey, mutableListOf<StuScanTopics>().also {
               list -> list.addAll(currentTipicEmptyList)
            })
            studentOptionBeanList.add(studentOptionBean)
        }
        return studentOptionBeanList
    }

    /**
     * Matches on topicNo and on the current son, three and four indices from the fields. The last
     * matching entry wins, and the result is null when list is null or nothing matches.
     */
    private fun getTopicRightAnswer(topicNo: Int): String? {
        var currentRightAnswer:String? = null
        list?.forEach {
            if (it.topicNo == topicNo && it.index == sonQuestionIndex && it.threeIndex == threeIndex && it.fourIndex == fourIndex){
                currentRightAnswer = it.answer
            }
        }
    return currentRightAnswer
    }

    /**
     * 更改当前某一道题目的对应题目答案
     * 队列线程方式修改本地库里信息
     * @param realAnswer String
     */
    override fun changeLocalStuAnswer(realAnswer: String,) {
        //发送同步队列来做此事修改包括数据库,答案同上，更改答案对应类
        Task.getInstance().executor {
            //发起回改请求
            judgeModel.requestChangeAnswer(
                 list,
                 currentTopicNo,
                 sonQuestionIndex,
                 threeIndex,
                 fourIndex,
                 realAnswer,workId,null)
            // 回改本地库
            val scanTopics = DBUtils.getStudentScanTopicsByWorkIdAndTopic(
                workId,
                currentTopicNo,
                sonQuestionIndex,
                threeIndex ,
                fourIndex
            )
            // Proof rules: an empty stuAnswer becomes ERROR. A JUDGE_RESULT record becomes RIGHT
            // only when its stuAnswer equals realAnswer, and ERROR otherwise. Other record types
            // with an answer are left unchanged.
            if (!Utils.isListEmpty(scanTopics)){
                scanTopics.forEach {
                    if (android.text.TextUtils.isEmpty(it.stuAnswer)){
                        it.proof = JudgeResult.ERROR.value
                    }else if (it.systemType == SheetQuestionType.JUDGE_RESULT.value) {
                        if (TextUtils.equals(realAnswer, it.stuAnswer)){
                            it.proof = JudgeResult.RIGHT.value
                        }else {
                            it.proof = JudgeResult.ERROR.value
                        }
                    }
                }
                // Writes all records back in one call after every proof is set.
                DBUtil.getStudentScanTopicsService().insertOrUpdate(scanTopics)
            }


            //回改答案
            list?.forEach {
                // The match uses the same four fields as getTopicRightAnswer.
                if(it.topicNo == currentTopicNo && it.index == sonQuestionIndex && it.threeIndex == threeIndex
                    && it.fourIndex == fourIndex ){
                    it.answer = realAnswer
                }
            }
            //回改当前页面的数据，更新右下角答案区域
            getCurrrentTopicStuAnswer(false)

            // 回改当前页面角标以及答案显示
            mView?.updateLocalPoof(currentTopicNo,sonQuestionIndex,threeIndex,fourIndex,realAnswer)
        }
    }




}
