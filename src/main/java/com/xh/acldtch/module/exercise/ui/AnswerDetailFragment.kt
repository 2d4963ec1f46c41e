/*
 * Displays a student's holiday-work answers in a sheet list. Topic data becomes a SheetBean of
 * titles and questions, and the answer briefs become SheetWorkData; both go to SheetHelper.setData
 * in the single full-roll scene. Data can arrive before or after the view exists: setData stores
 * it while the list is null, and initView builds the sheet from what was stored. getSheet must run
 * before getWorkData, because it fills the id-to-question-number map that getWorkData reads. Score
 * changes on the list are passed to the host activity when it implements the person-picture view.
 */
package com.xh.acldtch.module.exercise.ui

import android.view.View
import com.xh.acldlib.base.DefPresenter
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.http.res.AnswerBrief
import com.xh.acldtch.http.res.Topic
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.exercise.contract.HolidayPersonPictureContract
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.pribelio.component.base.baseview.IBaseActView

class AnswerDetailFragment : BaseFragment<IBaseActView, DefPresenter>(), IBaseActView {

    override fun layoutId(): Int = R.layout.fragment_answer_detail

    override fun getBundleData() {}

    private var recyclerView: SheetRecyclerView? = null

    private var topics: List<Topic>? = null

    private var answers: List<AnswerBrief>? = null

    /**
     * Stays null until setData runs. Once the list exists, only the first value given is applied
     * to it.
     */
    private var show: Boolean? = null

    override fun initView() {
        super.initView()
        recyclerView = mRootView?.findViewById(R.id.sheetList)
        recyclerView?.setCallback(object : SheetCallback() {

            // Opening more choices stops any accessory playback that is still running.
            override fun onChoiceMoreClickListener(view: View, stuReply: String) {
                RecordingManager.closeAccessoryPlayer()
            }

            override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
                RecordingManager.onPlayRecording(context, "", bean, path)
            }

            override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
                super.playParsingCwp(cwp, parsingBean)
                SheetParsingDataViewHelper.playParsingCwp(presenter, requireContext(), cwp, parsingBean)
            }

            override fun playParsingPhoto(photoList: List<SheetParsingPhotoBean>, parsingBean: SheetParsingBean, canEdit: Boolean) {
                SheetParsingDataViewHelper.playParsingPhoto(requireContext(), photoList, parsingBean, canEdit)
            }

            // A null score is reported as -1.0. Otherwise the long score is converted by
            // ScoreUtil.getNotScoreDouble. Either way the adapter's current source data is sent
            // with it, and nothing is sent unless the host activity implements IPersonPictureView.
            override fun onTotalScoreChangeListener(newScore: Long?) {
                if (newScore != null) {
                    val score = ScoreUtil.getNotScoreDouble(newScore)
                    if (activity is HolidayPersonPictureContract.IPersonPictureView) {
                        (activity as HolidayPersonPictureContract.IPersonPictureView).notifyScore(score, recyclerView?.adapter?.getSourceData())
                    }
                } else {
                    if (activity is HolidayPersonPictureContract.IPersonPictureView) {
                        (activity as HolidayPersonPictureContract.IPersonPictureView).notifyScore(-1.0, recyclerView?.adapter?.getSourceData())
                    }
                }
            }
        })
        // Runs only when setData was called before the view existed. In that branch answers is
        // stored together with topics, and the non-null assertion below relies on that pairing.
        topics?.let { topicList ->
            recyclerView?.setShowAnswer(show ?: false)
            (getSheet(topicList)).let { sheet ->
                val data = getWorkData(answers!!)
                // Copies each answer's checkScore onto the sheet question with the same topic id.
                // Questions with no matching answer keep their own checkScore. getWorkData puts
                // only StuScanTopics into the set, so the casts hold.
                sheet.questionBeen?.forEach { que ->
                    val stu = data.firstOrNull { stw ->
                        (stw as StuScanTopics).workId == que.topicId
                    }
                    if (stu != null) {
                        que.checkScore = (stu as StuScanTopics).checkScore
                    }
                }
                SheetHelper.setData(recyclerView, SheetScene.singleFullRoll, sheet, data)
            }
        }
    }

    /**
     * Before initView has found the list, the arguments are only stored for initView to use. After
     * that, the sheet is rebuilt at once. The topics are copied into a new list first.
     */
    fun setData(topics: List<Topic>, answers: List<AnswerBrief>, show: Boolean) {
        if (recyclerView == null) {
            this.topics = topics.toMutableList()
            this.answers = answers
            this.show = show
        } else {
            // The show-answer flag is applied to the list only the first time it is set here;
            // later calls keep the first value.
            if (this.show == null) {
                this.show = show
                recyclerView?.setShowAnswer(show)
            }
            (getSheet(topics.toMutableList())).let { sheet ->
                val data = getWorkData(answers)
                sheet.questionBeen?.forEach { que ->
                    val stu = data.firstOrNull { stw ->
                        (stw as StuScanTopics).workId == que.topicId
                    }
                    if (stu != null) {
                        que.checkScore = (stu as StuScanTopics).checkScore
                    }
                }
                SheetHelper.setData(recyclerView, SheetScene.singleFullRoll, sheet, data)
            }
        }
    }

    /**
     * Top-level topics, including title topics, go into titles with their sons reset, and child
     * topics are then re-attached under their parent. Walking titles in order, each title topic
     * closes the previous SheetTitleBean and opens a new one, while every other topic takes the
     * next question number. A leaf becomes one SheetQuestionBean; a topic with sons becomes one
     * bean per son, all sharing the parent's number. Example: title, a, then b with two sons gives
     * a at index 0, b.0 and b.1 at index 1, and title set {0,1}.
     */
    private fun getSheet(topics1: List<Topic>): SheetBean {
        val topics = handleTopic(topics1)
        val titles = mutableListOf<Topic>()
        val questions = mutableListOf<Topic>()
        topics.forEach { top ->
            if (hasParent(top.parentTopicId)) {
                questions.add(top)
            } else {
                top.sons?.clear()
                titles.add(top)
            }
        }
        // Attach each child topic to its parent's sons
        questions.forEach { top ->
            titles.firstOrNull { ttl ->
                ttl._id == top.parentTopicId
            }?.let { title ->
                val sons = title.sons ?: mutableListOf()
                sons.add(top)
                title.sons = sons
            } ?: run {
                val sons = mutableListOf<Topic>()
                sons.add(top)
            }
        }
        val sheet = SheetBean()
        sheet.isHolidayWork = true
        // Six cells per row. Choice and judge questions span 2 cells, so three fit on a row, while
        // other questions and sub-questions span all 6.
        sheet.column = 6
        sheet.sheetId = ""
        var currTitle: SheetTitleBean? = null
        var titleIndexSet = mutableSetOf<Int>()
        val titles1 = ArrayList<SheetTitleBean>()
        val questionBeen = ArrayList<SheetQuestionBean>()
        var index = 0
        titles.forEach { top ->
            top.isTitle.let { yes ->
                if (yes == 1) {
                    currTitle?.let {
                        it.questionIndexSet = titleIndexSet
                        it.titleIndex = titles1.size
                        titles1.add(it)
                    }
                    currTitle = SheetTitleBean()
                    currTitle?.setTitleName(top.titleText)
                    titleIndexSet = mutableSetOf()
                } else {
                    // Records the topic's question number before the counter advances. getWorkData
                    // later looks this number up by the answer's own id or its parent's id.
                    maps[top._id ?: ""] = index
                    // The counter advances only while a title is open. It is not reset between
                    // titles, so numbers run on across the whole sheet.
                    currTitle?.let {
                        titleIndexSet.add(index)
                        index++
                    }
                    if (top.sons.isNullOrEmpty()) {
                        questionBeen.add(SheetQuestionBean().apply {
                            answer = top.answer
                            score = ScoreUtil.getScoreLong(top.score.toLong())
                            if ((top.questionSystemType) <= 2) {
                                span = 2
                                systemType = SheetQuestionType.CHOICE_JUDGE.value
                            } else {
                                span = 6
                                systemType = SheetQuestionType.COMPLETION_ARTS.value
                            }
                            topicId = top._id
                            // index was already advanced above, so index - 1 is this topic's own
                            // number.
                            questionIndex = index - 1
                        })
                    } else {
                        top.sons?.forEachIndexed { i, son ->
                            questionBeen.add(SheetQuestionBean().apply {
                                level = 1
                                sonIndex = i
                                answer = son.answer
                                score = ScoreUtil.getScoreLong(son.score.toLong())
                                span = 6
                                topicId = son._id
                                questionIndex = index - 1
                                systemType = SheetQuestionType.COMPLETION_ARTS.value
                            })
                        }
                    }
                }
            }
        }
        // No later title closes the last one, so it is finished and added here.
        currTitle?.let {
            it.questionIndexSet = titleIndexSet
            it.titleIndex = titles1.size
            titles1.add(it)
        }
        sheet.setTitleBeen(titles1)
        sheet.setQuestionBeen(questionBeen)
        return sheet
    }

    /**
     * A parent id of "0", empty or null marks a top-level topic.
     */
    private fun hasParent(parent: String?): Boolean {
        return !(parent == "0" || parent == "" || parent == null)
    }

    // Without any title topics, insert a generated title whenever the top-level question type changes
    private fun handleTopic(topics: List<Topic>): List<Topic> {
        // Example: top-level types 1, 1, 3, then a type-1 topic, get generated titles 1, 2 and 3,
        // placed before the first, third and fourth topics. Child topics never start a title and
        // keep their place.
        if (!topics.any { it.isTitle == 1 }) {
            val top = mutableListOf<Topic>()
            var index = 1
            var type = -1
            topics.forEach {
                if (!hasParent(it.parentTopicId)) {
                    if (it.questionSystemType != type) {
                        type = it.questionSystemType
                        top.add(mockTopicTitle(index, type))
                        index++
                    }
                }
                top.add(it)
            }
            return top
        }
        return topics
    }

    /**
     * Builds a top-level title Topic. The first lambda picks an ordinal prefix for index 1 to 19,
     * and every larger index shares the last label. The second lambda picks a question-type label
     * by system type, with a fallback for unknown types. The id comes from the current time in
     * milliseconds.
     */
    private fun mockTopicTitle(index: Int, questionSystemType: Int): Topic {
        val getTitle: (Int) -> String = {
            when (index) {
                1 -> "一、"
                2 -> "二、"
                3 -> "三、"
                4 -> "四、"
                5 -> "五、"
                6 -> "六、"
                7 -> "七、"
                8 -> "八、"
                9 -> "九、"
                10 -> "十、"
                11 -> "十一、"
                12 -> "十二、"
                13 -> "十三、"
                14 -> "十四、"
                15 -> "十五、"
                16 -> "十六、"
                17 -> "十七、"
                18 -> "十八、"
                19 -> "十九、"
                else -> "二十、"
            }
        }
        val getQuestionType: (Int) -> String = {
            when (questionSystemType) {
                1 -> "选择题"
                2 -> "判断题"
                3 -> "填空题（主）"
                4 -> "填空题（客）"
                5 -> "简答题"
                6 -> "解答题"
                7 -> "阅读题"
                8 -> "混合题"
                9 -> "听力题"
                10 -> "断句题"
                else -> "未知题"
            }
        }
        return Topic(
            _id = System.currentTimeMillis().toString(),
            isTitle = 1,
            parentTopicId = "0",
            titleText = getTitle(index),

            subjectNumber = index.toString(),
            classificationName = getQuestionType(questionSystemType)
        )
    }

    /**
     * Topic id to question number. getSheet fills it and getWorkData reads it.
     */
    private val maps = mutableMapOf<String, Int>()
    /**
     * Running sub-question count per parent id. It is cleared at the start of each getWorkData
     * call.
     */
    private val indexs = mutableMapOf<String, Int>()

    /**
     * Turns each answer into a StuScanTopics whose id is its position in the list. An answer with
     * a parent takes the parent's question number and the next sub-question index for that parent,
     * so three answers under parent P get indexes 0, 1 and 2 in list order. A top-level answer
     * takes its own question number, and its type is chosen the same way getSheet chooses it:
     * choice/judge for topicType up to 2. Ids missing from maps get number 0.
     */
    private fun getWorkData(answers: List<AnswerBrief>): Set<SheetWorkData> {
        val work = mutableSetOf<SheetWorkData>()
        indexs.clear()
        answers.forEachIndexed { index, ans ->
            val topic = StuScanTopics()
            topic.id = index.toLong()
            // Only the first entry of answerList is used; a missing list or entry gives an empty
            // answer.
            topic.stuAnswer = ans.answerList?.getOrNull(0) ?: ""
            topic.proof = ans.proof
            topic.checkScore = Convert.format(ans.singleScore).toLong()
            topic.workId = ans.topicId
            if (hasParent(ans.parentTopicId)) {
                val key = ans.parentTopicId ?: ""
                topic.topicNo = maps[key] ?: 0
                var i = indexs[key] ?: 0
                topic.level = 1
                topic.index = i
                indexs[key] = ++i
                topic.systemType = SheetQuestionType.COMPLETION_ARTS.value
            } else {
                topic.systemType = if (ans.topicType <= 2) SheetQuestionType.CHOICE_JUDGE.value else SheetQuestionType.COMPLETION_ARTS.value
                val key = ans.topicId ?: ""
                topic.topicNo = maps[key] ?: 0
            }
            work.add(topic)
        }
        return work
    }

    override fun initPresenter(): DefPresenter = DefPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
