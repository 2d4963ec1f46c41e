/*
 * Drives the teacher's whole-class correction of one answer-sheet question, from loading through
 * auto-judging to saving. Construction starts two async loads: the ordered key map that fixes this
 * question's position, and the sheet definition that fills topicAllMap and leads to the question
 * type and then to every student's work. Once any needed images are downloaded, correctStuAnswer
 * sorts the works into not-corrected, right, wrong (half counts as wrong) and empty buckets. It
 * then runs obtainAnswerNum, dealRowStuAnswer and setWorkData in that order to push counts,
 * grouped rows and statistics to the view. Adapter callbacks and fast-correct tools change proof
 * on entries inside tempStuList and keep the view's standard answers and standardAnswerList in
 * step; saveData persists tempStuList, and nextOrPreQuestion saves before it moves.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.InputRightAnswerAct
import com.xh.acldlib.sheet.SheetTools
import com.xh.acldlib.sheet.ShowBlankNum
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetStatisticsInfo
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadEntity
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter
import com.xh.acldtch.module.answersheet.bean.AllCorrectRowStuAnswerBean
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.CorrectType
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType
import com.xh.acldtch.module.answersheet.helper.SheetTchCorrectHelper
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper
import com.xh.acldtch.module.answersheet.model.impl.CorrectQuestionModel
import com.xh.acldtch.module.answersheet.presenter.ICorrectQuestionPresenter
import com.xh.acldtch.module.answersheet.ui.ICorrectQuestionView
import com.xh.acldtch.module.answersheet.utils.SheetBeanDbUtils
import com.xh.questiontype.factor.QTDoingFactor
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.utils.InputLatexHelper
import com.pelnotor.xh_handwriting.HandWritingView

/**
 * 题卡各个板块
 * 批改逻辑：
 * 1、获取当前信息页码和当前区域
 * 2、根据页码和区域获取题目信息，判断是哪种批改逻
 * 3、获取该题目下的所有学生的答题信息，根据知否为填空键盘题进行分组
 * 4、保存流程
 */
class CorrectQuestionImpl(
        var workId: String?,                //批改作业id
        var currentScanWorkId: String?,  //扫描批改作业id
        var currentTopicNo: Int,         //题号
        val currentCorrectType: AllCorrectType, //当前批改类型
        var currentTopicSonIndex: Int = 0,     //大题中子题索引
        var currentThreeIndex: Int = 0,        //第三个小题索引
        var currentFourIndex: Int = 0,         //第四个小题索引
        val classIds: Long,     //班级id
        private val isIgnoreLetter: Boolean?,
        val isExamSheet: Boolean,
        val isSupportSmallTopic: Boolean,
        val listenWrite: Boolean,
        val trueListenWrite: Boolean

) : XhBasePresenter<ICorrectQuestionView>(), ICorrectQuestionPresenter, AllCorrectQuestionAdapter.OnCallbackCorrectDataListener, InputRightAnswerAct.OnRightAnswerChangedListener {
    private val TAG = "CorrectQuestionImpl"
    /**
     * Does the loading, comparing and saving for this presenter; every result comes back through a
     * RequestCallback, so each step that needs it is chained inside onSuccess.
     */
    internal var correctQuestionModel = CorrectQuestionModel()
    /**
     * Set by nextOrPreQuestion. While it is true, further navigation returns false at once and
     * dealFastCorrect does nothing.
     */
    var isRequesting = false
    /**
     * Chooses the branch taken by correctStuAnswer, dealRowStuAnswer and the student-answer
     * request. It stays NONE until a type lookup callback replaces it.
     */
    var currentTopicType: SheetQuestionType? = SheetQuestionType.NONE//当前题目类型
    /**
     * The four buckets below hold whole SheetStudentWork objects, and the contains checks keep any
     * work from appearing twice in one bucket. They are rebuilt from scratch on every
     * correctStuAnswer call.
     */
    private var noCorrectAnswers = ArrayList<SheetStudentWork>()    //未批改答案
    private var rightAnswers = ArrayList<SheetStudentWork>()        //正确答案
    /**
     * HALF results are also placed here, so the WRONG and HALF_RIGHT tabs show the same list.
     */
    private var wrongAnswers = ArrayList<SheetStudentWork>()       //错误答案
    private var emptyAnswers = ArrayList<SheetStudentWork>()       //未填写的
    /**
     * Copied from the view's getAnswerList after each change to the standard answers. isContain
     * reads it to auto-judge keyboard blanks.
     */
    internal var standardAnswerList = ArrayList<String>()          //标准答案
    /**
     * Set by both type-lookup callbacks. obtainAnswerNum and the ALL_WRONG branch of
     * dealFastCorrect read its questionType.
     */
    var mScanTopicRequestBean: ScanTopicsRequestBean? = null       //当前题目信息
    private var halfRightAnswer = ArrayList<SheetStudentWork>()     //半对答案
    /**
     * Picks which bucket dealRowStuAnswer and copy display, and whether juedgeIsAllProof updates
     * the tools; onRefreshStuAnswerData changes it.
     */
    var currentTab: CorrectType? = CorrectType.NO_CORRECT

    /**
     * Time of the first tap for the double-tap check in onItemClick. It is reset to 0 after a
     * successful double tap, so a third tap starts over.
     */
    private var lastClickTime: Long = 0
    /**
     * Its values are question keys. The position of a key in iteration order is what index refers
     * to, in both init and nextOrPreQuestion.
     */
    private var numMap: Map<Int, String>? = emptyMap()
    /**
     * Read once here and used by getCurrentSheetInfo to size the handwriting area.
     */
    private val screenWidth: Int
    /**
     * Reference answer for the current question, chosen in getCurrentSheetInfo and sent to the
     * model's compare in comPare.
     */
    var answer: String = ""
    /**
     * Pixel width of the handwriting area, scaled from the question's column span; see
     * getCurrentSheetInfo.
     */
    var handWidth: Int = 0
    var heightLevel: Int = 0
    val allCorrectType: AllCorrectType
        get() = currentCorrectType

    //按题号、子题、三级、四级索引组合题目
    val topicAllMap: MutableMap<Int, MutableMap<Int, MutableMap<Int, MutableList<Int>>>> = HashMap()

    //当前题目在页码表中的位置
    private var index: Int = 0
    /**
     * Nothing shown sets this to true, so judgeAllRightWrong takes its else branch.
     */
    private var isDoOneProof: Boolean = false  //判断是否有过一次性结果批改

    /**
     * Blocks a second show-board save or delete while one is in flight; both callbacks of each
     * request clear it.
     */
    internal var isRequestShowBoards = false

    /**
     * Maps studentWorkId to that student's grouped works. It is rebuilt only in the non-blank
     * branch of correctStuAnswer, and the scoring and fast-correct paths read it.
     */
    var mCombinationMap: MutableMap<String, SheetStuTopicCombinationBean> = mutableMapOf()
        set(value) { //分类学生和该学生对应的题信息  包括 大小题
            field = value
        }
    /**
     * Full sheet definition from the local store. getCurrentSheetInfo does nothing while it is
     * null.
     */
    var sheetRequestBean: SheetRequestBean? = null

    //当前题目下所有学生的作答
    internal var tempStuList: List<SheetStudentWork>? = ArrayList()
    /**
     * Filled by getCurrentSheetInfo with key-to-answer pairs for every ARTS and COMPLETION_WRITE
     * topic on the sheet.
     */
    private val answersMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Distinct recognised answers gathered by getArtKeyBlankData and passed with answer to the
     * model's compare. comPare clears it first because collection only appends.
     */
    private val artsResult = mutableListOf<String>()

    /**
     * Two independent async chains start here. Only the second one leads to loading student
     * answers, so the buckets stay empty until it finishes.
     */
    init {
        screenWidth = XhTchApplication.getXhApplication().xhWidth
        standardAnswerList.clear()
        if (currentTopicType != SheetQuestionType.ARTS || currentTopicType != SheetQuestionType.COMPLETION_WRITE) {
            mView?.getAnswerList(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)?.let {
                standardAnswerList.addAll(it)
            }
        }
        /**
         * 拿到当前所有的页码信息等
         */
        correctQuestionModel.getSheetIndexMap(workId, currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, object : RequestCallback<CorrectSheetIndexBean?>() {
            // Finds where the current question sits in numMap. For example, with five keys where
            // the third equals the current key, index becomes 2. If no key matches, index keeps
            // its old value, which is 0 on first load; if several match, the last one wins.
            override fun onSuccess(t: CorrectSheetIndexBean?) {
                numMap = t?.currntIndexMap
                var i = -1
                numMap?.forEach { it ->
                    i++
                    if (SheetQuestionBean.getKey(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex) == it.value) {
                        index = i
                    }
                }
                // index 0 takes priority, so a one-entry map reports false, not true. The last
                // position reports true and any middle position calls the default form.
                if (index == 0) {
                    mView?.updateState(false)
                } else {
                    // A null map counts as size 1, so the threshold becomes 0.
                    if (index >= ((numMap?.size ?: 1) - 1)) {
                        mView?.updateState(true)
                    } else {
                        mView?.updateState()
                    }
                }

            }
        })
        /**
         * 拿到当前所有信息
         */
        SheetBeanDbUtils.getWorkAnswerSheet(workId, object : RequestCallback<SheetRequestBean?>() {
            // A null result is logged and shown as a toast, but the type lookup below still runs
            // with the null bean.
            override fun onSuccess(t: SheetRequestBean?) {
                if (t != null) {
                    sheetRequestBean = t
                    sheetRequestBean?.let {
                        // Builds topicNo to index to threeIndex to a list of fourIndex. For
                        // example, a topic with topicNo 3, index 1, threeIndex 0 and fourIndex 2
                        // appends 2 to topicAllMap[3][1][0]. The same fourIndex can be appended
                        // more than once if topics repeat.
                        it.scanTopics?.forEach { scanTopics ->
                            var topicMap = topicAllMap[scanTopics.topicNo] ?: mutableMapOf()
                            var threeMap = topicMap[scanTopics.index] ?: mutableMapOf()
                            var fourList = threeMap[scanTopics.threeIndex] ?: mutableListOf()
                            fourList.add(scanTopics.fourIndex)
                            threeMap[scanTopics.threeIndex] = fourList
                            topicMap[scanTopics.index] = threeMap
                            topicAllMap[scanTopics.topicNo] = topicMap
                        }
                    }

                } else {
                    LogUtils.e(CorrectQuestionImpl::class.java, "总批单题批改时获取答题卡信息为null")
                    mView?.showToast("获取答题卡信息失败")
                }
                // This runs only after sheetRequestBean is assigned above, so getCurrentSheetInfo
                // inside the callback has data to read.
                correctQuestionModel.getCurrentTopicType(t, workId, currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, object : RequestCallback<ScanTopicsRequestBean?>() {
                    override fun onSuccess(bean: ScanTopicsRequestBean?) {
                        mScanTopicRequestBean = bean
                        // The type must be stored before getCurrentStudentAnswer, because that
                        // request sends currentTopicType's value to the model.
                        currentTopicType = bean?.questionType ?: SheetQuestionType.NONE
                        getCurrentSheetInfo()
                        getCurrentStudentAnswer(workId, currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, currentCorrectType.value)
                        mView?.updateQuestionType()
                    }
                })
            }
        })
    }

    /**
     * Scans every topic on the sheet. It records ARTS and COMPLETION_WRITE answers into
     * answersMap, and for the topic matching all four current indexes it sets answer, the
     * handwriting size, and the blank-number display.
     */
    override fun getCurrentSheetInfo() {
        if (sheetRequestBean == null) return
        val column = sheetRequestBean?.column
        val lists: List<ScanTopicsRequestBean>? = sheetRequestBean?.scanTopics
        // The two diff maps come from files keyed by the scan work id. Either may be null, and
        // both null checks below allow for that.
        val map = SheetTools.readDiffAnswerMap(currentScanWorkId)
        val textMap = SheetTools.readDiffTextMap(currentScanWorkId)
        lists?.forEach {
            if (it.questionType == SheetQuestionType.ARTS || it.questionType == SheetQuestionType.COMPLETION_WRITE) {
                answersMap[it.key] = it.answer ?: ""
            }
            if (it.topicNo == currentTopicNo && it.index == currentTopicSonIndex && it.threeIndex == currentThreeIndex && it.fourIndex == currentFourIndex) {
                // Priority is the diff answer map, then the diff text map, then the topic's own
                // answer, with an empty string as the final fallback.
                answer = if (map != null && map.containsKey(it.key)) {
                    map[it.key] ?: ""
                } else if (textMap != null && textMap.containsKey(it.key)) {
                    textMap[it.key] ?: ""
                } else {
                    it.answer ?: ""
                }

                // The width is the span's share of the sheet's columns times the screen width. For
                // example, span 2, column 4 and a 1200 px screen give 0.2 / 0.4 * 1200 = 600.
                // column must be non-null, or the !! below throws.
                val blankWidth = it.span
                heightLevel = it.height

                //按跨列比例计算手写区宽度
                handWidth = ((blankWidth * 0.1 / (column!! * 0.1)) * screenWidth).toInt()

                // topicAllMap[it.topicNo] is null for a topic that is absent from the map built in
                // init.
                mView?.showSpaceNum(it.showBlankNum == ShowBlankNum.SHOW_BLANK_NUM.showType, it.index, it.threeIndex, it.fourIndex, topicAllMap[it.topicNo], it)
            }
        }
    }

    /*获取一道题对应所有的学生答案*/
    override fun getCurrentStudentAnswer(workId: String?, topicIndex: Int, sonIndex: Int, threeIndex: Int,
                                         fourIndex: Int, type: Int) {
        // Sends the current type's value, or NONE's value when the type is null, together with the
        // class and the small-topic flag.
        correctQuestionModel.getStudentAnswerOfIndex(currentTopicType?.value
                ?: SheetQuestionType.NONE.value, workId, topicIndex, sonIndex, threeIndex, fourIndex, type, isSupportSmallTopic, classIds, object : RequestCallback<List<SheetStudentWork>?>() {
            override fun onSuccess(t: List<SheetStudentWork>?) {
                // Kept as the working set that every later judging, display, statistics and save
                // call uses.
                tempStuList = t
                // A set, so a URL shared by several students is downloaded once.
                val urls: MutableSet<String> = mutableSetOf()
                if (tempStuList != null) {
                    for (item in tempStuList!!) {
                        item.studentScanWorkBeanList?.forEach {
                            // For handwritten (non-keyboard) entries, the student's answer URL and
                            // the teacher's correction URL are queued only when no stroke data
                            // exists for them.
                            if (!it.isKeyboard) {
                                if (FileUtil.checkIsUrl(it.stuAnswer) && TextUtils.isEmpty(it.stuHw)) {
                                    urls.add(it.stuAnswer)
                                }
                                if (FileUtil.checkIsUrl(it.teaCorrect) && TextUtils.isEmpty(it.tchHw)) {
                                    urls.add(it.teaCorrect)
                                }
                            }
                            // stuAnswer is rewritten in place with urlToPath before its embedded
                            // formula-image URLs are collected. Later display therefore sees the
                            // rewritten text.
                            it.stuAnswer = InputLatexHelper.urlToPath(it.stuAnswer)
                            urls.addAll(InputLatexHelper.getDownloadUrls(it.stuAnswer))
                        }
                    }
                }
                // With nothing to fetch, judging runs at once. Otherwise it runs only from the
                // download callback, and only onSuccess is overridden here.
                if (urls.isEmpty()) {
                    correctStuAnswer()
                } else {
                    DownloadFileManager.getInstance().download(DownloadEntity(102, urls), object : AbstractDownloadResultCallback() {
                        override fun onSuccess(map: Map<String, String>) {
                            correctStuAnswer()
                        }
                    })
                }
            }
        })
    }

    /**
     * Saves the current work, then moves index one step and reloads that question. The return
     * value tells the caller whether the new position, or the unchanged one at a boundary, is the
     * first or last question. Example: with three keys at index 1, moving next sets index to 2 and
     * returns true.
     */
    override fun nextOrPreQuestion(isNext: Boolean): Boolean {
        if (isRequesting) {
            return false
        }
        isRequesting = true
        mView?.updateLoadingView()
        // The save must happen before the index fields change, because saveData persists
        // tempStuList for the question being left.
        saveData()
        if (isNext) {
            // Already at the last key: the loading view is toggled back, isRequesting is cleared,
            // and true is returned without moving.
            if (index >= ((numMap?.size ?: 1) - 1)) {
                isRequesting = false
                mView?.updateLoadingView()
                return true
            }
            if (index < (numMap?.size ?: 0)) {
                index++
            }
        } else {
            if (index == 0) {
                isRequesting = false
                mView?.updateLoadingView()
                return true
            }
            if (index > 0) {
                index--
            }
        }
        // Keys are read in the same iteration order that init used to find index. numMap must be
        // non-null here.
        val keys: Set<Int> = numMap!!.keys
        val picNum: String? = numMap?.get(keys.elementAt(index))
        // Splits the stored key back into topic number and the three sub-indexes; a missing value
        // is decoded from an empty string.
        this.currentTopicNo = SheetQuestionBean.getQuestionIndexByKey(picNum ?: "")
        this.currentTopicSonIndex = SheetQuestionBean.getQuestionSonIndexByKey(picNum ?: "")
        this.currentThreeIndex = SheetQuestionBean.getQuestionThreeIndexByKey(picNum ?: "")
        this.currentFourIndex = SheetQuestionBean.getQuestionFourIndexByKey(picNum ?: "")
        mView?.setSheetSelectStype(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)
        mView?.showProgress("加载学生回答", true)
        // The sheet info is refreshed before the type lookup, which in turn reloads the student
        // answers for the new indexes.
        getCurrentSheetInfo() //获取其它附属信息 答案等
        getCurrentTopicType(currentTopicNo)
        if (isNext) {
            if (index >= (numMap!!.size - 1)) {
                //next--->last
                return true
            }
            return false
        }
        if (!isNext && index == 0) {
            //last--->next
            return true
        }
        return false
    }

    /**
     * Uses the current index fields, not the parameter. It stores the looked-up type, starts the
     * student-answer reload, and refills standardAnswerList for every type except ARTS and
     * COMPLETION_WRITE, which keep an empty list.
     */
    override fun getCurrentTopicType(currentTopicNum: Int) {
        correctQuestionModel.getCurrentTopicType(sheetRequestBean, workId, currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex,
                object : RequestCallback<ScanTopicsRequestBean?>() {
                    override fun onSuccess(t: ScanTopicsRequestBean?) {
                        mScanTopicRequestBean = t
                        currentTopicType = t?.questionType ?: SheetQuestionType.NONE
                        getCurrentStudentAnswer(workId, currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, currentCorrectType.value)
                        standardAnswerList.clear()
                        if (currentTopicType != SheetQuestionType.ARTS && currentTopicType != SheetQuestionType.COMPLETION_WRITE) {
                            mView?.getAnswerList(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)?.let {
                                standardAnswerList.addAll(it)
                            }
                        }
                        mView?.updateQuestionType()
                    }
                })
    }

    /**
     * Shows bucket sizes with half results merged into the wrong count. For ARTS without
     * small-topic support, sizes are divided by the first group's totalNum. For example, 12 right
     * works with totalNum 4 show as 3. The loop breaks after the first group, and a totalNum of 0
     * leaves the divisor at 1.
     */
    override fun obtainAnswerNum() {
        var minus = 1
        if (!isSupportSmallTopic && mScanTopicRequestBean?.questionType == SheetQuestionType.ARTS) {
            //只按第一个学生的小题数折算
            for (item in mCombinationMap.values) {
                if (item.totalNum != 0) {
                    minus = item.totalNum
                }
                break
            }
        }
        // Integer division, so a remainder is dropped: 7 / 2 shows 3.
        mView?.updateStudentAnswerContent(noCorrectAnswers.size / minus,
                rightAnswers.size / minus,
                (wrongAnswers.size + halfRightAnswer.size) / minus,
                emptyAnswers.size / minus)
    }

    /*当前tab切换并展示学生答案内容*/
    private fun dealRowStuAnswer() {
        //为当前展示集合添加类型，减少循环遍历
        val currentlist: ArrayList<SheetStudentWork> = arrayListOf()
        //选中当前展示集合
        when (currentTab) {
            // HALF_RIGHT shows the same wrongAnswers list as WRONG, because correctStuAnswer files
            // half results there.
            CorrectType.HALF_RIGHT,
            CorrectType.WRONG -> {
                currentlist.addAll(this.wrongAnswers)
                mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = false, allShow = false)
            }
            CorrectType.RIGHT -> {
                currentlist.addAll(this.rightAnswers)
                mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = false, allShow = false)
            }
            CorrectType.EMPTY -> {
                currentlist.addAll(this.emptyAnswers)
                mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = false, allShow = false)
            }
            // Only the not-corrected tab works out the fast-correct tool state; every other tab
            // hides all tools.
            CorrectType.NO_CORRECT -> {
                currentlist.addAll(this.noCorrectAnswers)
                judgeAllRightWrong()
            }
            else -> {
            }
        }
        // With listenWrite, ARTS and COMPLETION_WRITE are grouped by answer and compared through
        // comPare. Without it, they are listed one row per work.
        when (currentTopicType) {
            SheetQuestionType.ARTS -> {
                if (!listenWrite) {
                    getHandInputWorkData(SheetQuestionType.ARTS, currentlist)
                } else {
                    comPare(currentlist)
                }
            }
            SheetQuestionType.COMPLETION_KEYBOARD -> {
                mView?.onCallbackDealData(getKeyBlankData(currentlist))
            }
            SheetQuestionType.COMPLETION_WRITE -> {
                if (!listenWrite) {
                    getHandInputWorkData(SheetQuestionType.COMPLETION_WRITE, currentlist)
                } else {
                    comPare(currentlist)
                }
            }
            SheetQuestionType.RECORDING -> {
                getHandInputWorkData(SheetQuestionType.RECORDING, currentlist)
            }
            else -> {
            }
        }
    }

    /**
     * The groups are built first because building them fills artsResult, which compare needs. The
     * groups are shown whether compare succeeds or fails.
     */
    private fun comPare(currentlist: ArrayList<SheetStudentWork>) {
        artsResult.clear()
        val entitys = getArtKeyBlankData(currentlist)
        mView?.showProgress("")
        correctQuestionModel.compare(answer, artsResult, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                mView?.hideProgress()
                mView?.onCallbackDealData(entitys)
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                mView?.onCallbackDealData(entitys)
            }
        })
    }

    /*获取填空键盘题数据*/
    private fun getKeyBlankData(t: List<SheetStudentWork>?): ArrayList<ItemEntity> {
        // On the empty tab, all works go into one row labelled with a fixed text; an empty or null
        // list gives no rows.
        if (currentTab == CorrectType.EMPTY) {
            val allCorrectQuestionEntities = ArrayList<ItemEntity>()
            if (t != null && t.isNotEmpty()) {
                val answerBean = AllCorrectRowStuAnswerBean()
                answerBean.answer = "空"
                val temp = ArrayList<SheetStudentWork>()
                temp.addAll(t)
                answerBean.sheetStudentWorkList = temp
                allCorrectQuestionEntities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_BLANK_QUESTION_KEY_INPUT, answerBean))
            }
            return allCorrectQuestionEntities
        }
        // First pass: distinct answer texts in first-seen order, taken only from entries matching
        // the current topicNo and index. The text is the raw answer under trueListenWrite, the OCR
        // text when there is one or the answer is a URL, and otherwise the trimmed answer.
        val keys = ArrayList<String>() //所有答案
        t?.forEach {
            it.studentScanWorkBeanList?.forEach { sw ->
                if (sw.topicNo == currentTopicNo && sw.index == currentTopicSonIndex) {
                    var answer = sw.stuAnswer
                    if (trueListenWrite) {
                        answer = sw.stuAnswer

                    } else if (!TextUtils.isEmpty(sw.ocrText) || FileUtil.checkIsUrl(sw.stuAnswer)) {
                        answer = sw.ocrText
                    } else {
                        answer = sw.stuAnswer.trim()
                    }
                    if (!keys.contains(answer)) {
                        keys.add(answer)
                    }
                }
            }
        }
        val answerList = ArrayList<AllCorrectRowStuAnswerBean>() //转换数据 每个答案 和提交这个答案的学生
        // Second pass: each key gets every work whose entry text, chosen by the same rule, equals
        // the key. For example, answers "3", " 3" and "4" give keys "3" and "4", and the first two
        // students share one row.
        keys.forEach { key ->
            val answerBean = AllCorrectRowStuAnswerBean()
            answerBean.answer = key
            val workList = ArrayList<SheetStudentWork>()
            t?.forEach {
                it.studentScanWorkBeanList?.forEach { sw ->
                    var answer = sw.stuAnswer
                    if (trueListenWrite) {
                        answer = sw.stuAnswer

                    } else if (!TextUtils.isEmpty(sw.ocrText) || FileUtil.checkIsUrl(sw.stuAnswer)) {
                        answer = sw.ocrText
                    } else {
                        answer = sw.stuAnswer.trim()
                    }
                    if (TextUtils.equals(answer, key.trim())) {
                        workList.add(it)
                    }
                }
            }
            answerBean.sheetStudentWorkList = workList
            answerList.add(answerBean)
        }
        val allCorrectKeyBlankEntities = ArrayList<ItemEntity>()
        answerList.forEach {
            allCorrectKeyBlankEntities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_BLANK_QUESTION_KEY_INPUT, it))
        }
        return allCorrectKeyBlankEntities
    }

    /*获取主观题、手写填空题按答案分组的数据*/
    private fun getArtKeyBlankData(t: List<SheetStudentWork>?): ArrayList<ItemEntity> {
        // Works like getKeyBlankData, except that the grouping key also includes the entry's
        // proof. The same text with different results therefore lands in separate rows.
        if (currentTab == CorrectType.EMPTY) {
            val allCorrectQuestionEntities = ArrayList<ItemEntity>()
            if (t != null && t.isNotEmpty()) {
                val answerBean = AllCorrectRowStuAnswerBean()
                answerBean.answer = "空"
                val temp = ArrayList<SheetStudentWork>()
                temp.addAll(t)
                answerBean.sheetStudentWorkList = temp
                allCorrectQuestionEntities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_SHORT_ANSWER_INPUT, answerBean))
            }
            return allCorrectQuestionEntities
        }
        val keys = ArrayList<String>()
        t?.forEach {
            it.studentScanWorkBeanList?.forEach { sw ->
                if (sw.topicNo == currentTopicNo && sw.index == currentTopicSonIndex) {
                    var answer = sw.stuAnswer
                    if (trueListenWrite) {
                        answer = sw.stuAnswer

                    } else if (!TextUtils.isEmpty(sw.ocrText) || FileUtil.checkIsUrl(sw.stuAnswer)) {
                        answer = sw.ocrText
                    } else {
                        answer = sw.stuAnswer.trim()
                    }
                    // Example: "x" judged 1 and "x" judged 2 become keys "x_1" and "x_2", and each
                    // adds "x" to artsResult if the entry is ARTS or COMPLETION_WRITE.
                    if (!keys.contains("${answer}_${sw.proof}")) {
                        keys.add("${answer}_${sw.proof}")
                        if (sw.questionType == SheetQuestionType.ARTS || sw.questionType == SheetQuestionType.COMPLETION_WRITE) {
                            artsResult.add(answer)
                        }
                    }
                }
            }
        }
        val answerList = ArrayList<AllCorrectRowStuAnswerBean>()

        keys.forEach { key ->
            val answerBean = AllCorrectRowStuAnswerBean()
            // Only the last underscore is cut, so an answer that itself contains underscores keeps
            // them.
            answerBean.answer = key.substringBeforeLast("_")
            val stuList = ArrayList<SheetStudentWork>()
            t?.forEach {
                it.studentScanWorkBeanList?.forEach { sw ->
                    var answer = sw.stuAnswer
                    if (trueListenWrite) {
                        answer = sw.stuAnswer

                    } else if (!TextUtils.isEmpty(sw.ocrText) || FileUtil.checkIsUrl(sw.stuAnswer)) {
                        answer = sw.ocrText
                    } else {
                        answer = sw.stuAnswer.trim()
                    }
                    if (TextUtils.equals("$answer" + "_" + sw.proof, key.trim())) {
                        stuList.add(it)
                    }
                }
            }
            answerBean.sheetStudentWorkList = stuList
            answerList.add(answerBean)
        }
        val allCorrectKeyBlankEntities = ArrayList<ItemEntity>()
        answerList.forEach {
            allCorrectKeyBlankEntities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_SHORT_ANSWER_INPUT, it))
        }
        return allCorrectKeyBlankEntities
    }

    /**
     * 根据题型 获取不同答案类型的数据源
     */
    private fun getHandInputWorkData(sheetQuestionType: SheetQuestionType, t: List<SheetStudentWork>?) {
        // Makes one display entity per work, with the entity type set by the question type; other
        // types add nothing. Every work's answers are still logged by student name, and a later
        // entry with the same name overwrites an earlier one.
        var entities = ArrayList<ItemEntity>()
        val answersByStudent: MutableMap<String, String> = mutableMapOf()
        t?.forEach {
            when (sheetQuestionType) {
                SheetQuestionType.COMPLETION_WRITE -> {//手写
                    entities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_BLANK_HAND_INPUT, it))
                }
                SheetQuestionType.ARTS -> { //主观题
                    entities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_SHORT_ANSWER, it))
                }
                SheetQuestionType.RECORDING -> { //朗读
                    entities.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_RECORDING, it))
                }
                else -> {
                }
            }
            val studentScanWorkBean = it.studentScanWorkBeanList

            if (!Utils.isListEmpty(studentScanWorkBean)) {
                for (scanBean in studentScanWorkBean!!) {
                    answersByStudent[scanBean.studentName] = scanBean.stuAnswer
                }
            }

        }
        /**
         * #输出log
         */
        if (answersByStudent.isNotEmpty()) {
            // The log is written only when at least one answer was collected.
            LogManager.instance.write(workId, "答题卡获取题目详情，questionNum--->$currentTopicNo, sonIndex->$currentTopicSonIndex, threeIndex-->$currentThreeIndex, fourIndex-->$currentFourIndex", answersByStudent)
        }
        mView?.onCallbackDealData(entities)
    }

    /**
     * 总批单题 批改逻辑
     */
    override fun correctStuAnswer() {
        // The buckets are cleared because this runs again after every tab switch, standard-answer
        // change and reload.
        emptyAnswers.clear()
        noCorrectAnswers.clear()
        rightAnswers.clear()
        wrongAnswers.clear()
        halfRightAnswer.clear()
        when (currentTopicType) {
            // Handwritten blanks: an empty answer whose emptyStuReplyProof is NONE is forced to
            // ERROR and filed only as empty. Any other empty answer takes its proof from
            // emptyStuReplyProof and is bucketed normally.
            SheetQuestionType.COMPLETION_WRITE -> {
                tempStuList?.forEach { t ->
                    t.studentScanWorkBeanList?.forEach {
                        var isFillAnswer = true
                        if (TextUtils.isEmpty(it.stuAnswer)) {
                            if (it.emptyStuReplyProof == JudgeResult.NONE.value) {
                                it.proof = JudgeResult.ERROR.value
                                if (!emptyAnswers.contains(t)) {
                                    emptyAnswers.add(t)
                                }
                                isFillAnswer = false
                            } else {
                                it.proof = JudgeResult.getType(it.emptyStuReplyProof).value
                            }
                        }
                        // HALF also goes to wrongAnswers. A work with several entries can land in
                        // more than one bucket if its entries have different results.
                        when (it.proof) {
                            JudgeResult.NONE.value -> {
                                if (!noCorrectAnswers.contains(t) && isFillAnswer) {
                                    noCorrectAnswers.add(t)
                                }
                            }
                            JudgeResult.RIGHT.value -> {
                                if (!rightAnswers.contains(t) && isFillAnswer) {
                                    rightAnswers.add(t)
                                }
                            }
                            JudgeResult.ERROR.value -> {
                                if (!wrongAnswers.contains(t) && isFillAnswer) {
                                    wrongAnswers.add(t)
                                }
                            }
                            JudgeResult.HALF.value -> {
                                if (!wrongAnswers.contains(t) && isFillAnswer) {
                                    wrongAnswers.add(t)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            // Keyboard blanks: only the entry matching all four current indexes is judged and
            // bucketed.
            SheetQuestionType.COMPLETION_KEYBOARD -> {
                tempStuList?.forEach { t ->
                    t.studentScanWorkBeanList?.forEach { sw ->
                        if (sw.topicNo == currentTopicNo && sw.sonQuestionIndex == currentTopicSonIndex && sw.threeQuestionIndex == currentThreeIndex && sw.fourQuestionIndex == currentFourIndex) {
                            var answer = sw.stuAnswer
                            var oldProof = sw.getJudgeResult()
                            // With standard answers, a non-empty answer not already RIGHT becomes
                            // RIGHT on a match. On a miss it becomes ERROR only when
                            // isNeedReCorrectWrong is set, and otherwise keeps its proof. Example:
                            // standard ["2"] and answer "2" with proof NONE gives RIGHT.
                            if (standardAnswerList.isNotEmpty()) { //有正确答案
                                //当前已经不是正确的答案才进行自动判断
                                if ((JudgeResult.RIGHT != oldProof) && !TextUtils.isEmpty(answer)) {
                                    if (isContain(standardAnswerList, answer)) {//学生答案匹配正确
                                        sw.proof = JudgeResult.RIGHT.value
                                    } else {
                                        if (sw.isNeedReCorrectWrong) {
                                            sw.proof = JudgeResult.ERROR.value
                                        }
                                    }
                                }
                            } else { //空
                                // Without standard answers, an empty answer becomes ERROR when
                                // noStuAnswerProof is NONE, and otherwise takes
                                // emptyStuReplyProof.
                                if (TextUtils.isEmpty(answer)) {
                                    if (sw.noStuAnswerProof == JudgeResult.NONE.value) {
                                        sw.proof = JudgeResult.ERROR.value
                                    } else {
                                        sw.proof = sw.emptyStuReplyProof
                                    }
                                }
                            }
                            // Empty answers are bucketed by emptyStuReplyProof here. The
                            // proof-based pass below requires a non-empty answer, so it skips
                            // them.
                            if (TextUtils.isEmpty(sw.stuAnswer)) {
                                when (sw.emptyStuReplyProof) {
                                    JudgeResult.NONE.value -> {
                                        if (!emptyAnswers.contains(t)) {
                                            emptyAnswers.add(t)
                                        }
                                    }
                                    JudgeResult.HALF.value,JudgeResult.ERROR.value -> {
                                        if (!wrongAnswers.contains(t)) {
                                            wrongAnswers.add(t)
                                        }
                                    }
                                    JudgeResult.RIGHT.value -> {
                                        if (!rightAnswers.contains(t)) {
                                            rightAnswers.add(t)
                                        }
                                    }
                                }
                            }
                            when (sw.proof) {
                                JudgeResult.NONE.value -> {
                                    if (!noCorrectAnswers.contains(t) && !TextUtils.isEmpty(sw.stuAnswer)) {
                                        noCorrectAnswers.add(t)
                                    }
                                }
                                JudgeResult.RIGHT.value -> {
                                    if (!rightAnswers.contains(t) && !TextUtils.isEmpty(sw.stuAnswer)) {
                                        rightAnswers.add(t)
                                    }
                                }
                                JudgeResult.ERROR.value -> {
                                    if (!wrongAnswers.contains(t) && !TextUtils.isEmpty(sw.stuAnswer)) {
                                        wrongAnswers.add(t)
                                    }
                                }
                                JudgeResult.HALF.value -> {
                                    if (!wrongAnswers.contains(t) && !TextUtils.isEmpty(sw.stuAnswer)) {
                                        wrongAnswers.add(t)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            else -> { //其它题目类型 大题
                // Other types: works are first grouped by studentWorkId so that each group's first
                // question decides the bucket for all of its works.
                mCombinationMap.clear()
                //按学生作业id归组
                tempStuList?.forEach {
                    var bean = mCombinationMap?.get(it.studentWorkId)
                    if (bean == null) {
                        bean = SheetStuTopicCombinationBean()
                        bean.lists = ArrayList()
                    }
                    bean.lists.add(it)
                    mCombinationMap?.put(it.studentWorkId, bean)
                }
                tempStuList?.forEach { t ->
                    t.studentScanWorkBeanList?.forEach {
                        // Without small-topic support, only entries with index 0 act. handleData
                        // is called on the group before firstQuestionBean and isAllAnswerEmpty are
                        // read.
                        if (isSupportSmallTopic || it.index == 0) { //大题答题卡 只需要第一小题
                            val key = t.studentWorkId
                            val combinationBean = mCombinationMap?.get(key)
                            combinationBean?.handleData()
                            val firstQuestionBean = combinationBean?.firstQuestionBean
                            // When every answer in the group is empty, the group is bucketed by
                            // the first question's noStuAnswerProof; NONE also marks the first
                            // question ERROR and files the group as empty.
                            if (combinationBean?.isAllAnswerEmpty == true) {
                                when (firstQuestionBean?.noStuAnswerProof) {
                                    JudgeResult.NONE.value -> {
                                        firstQuestionBean?.judgeResult = JudgeResult.ERROR
                                        combinationBean.lists?.forEach { s ->
                                            if (!emptyAnswers.contains(s)) {
                                                emptyAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.RIGHT.value -> {
                                        combinationBean.lists?.forEach { s ->
                                            if (!rightAnswers.contains(s)) {
                                                rightAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.ERROR.value -> {
                                        combinationBean.lists?.forEach { s ->
                                            if (!wrongAnswers.contains(s)) {
                                                wrongAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.HALF.value -> {
                                        combinationBean.lists?.forEach { s ->
                                            if (!wrongAnswers.contains(s)) {
                                                wrongAnswers.add(s)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Otherwise the first question's judgeResult decides. With small
                                // topics, works whose first entry's sonQuestionIndex differs from
                                // the current index are left out; a missing index counts as -1.
                                when (firstQuestionBean?.judgeResult) {
                                    JudgeResult.ERROR -> {
                                        combinationBean?.lists?.forEach { s ->
                                            var isNeedShow = true //小题没有结果不显示
                                            val sonQuestionIndex = s.studentScanWorkBeanList?.get(0)?.sonQuestionIndex
                                                    ?: -1
                                            if (isSupportSmallTopic && sonQuestionIndex != currentTopicSonIndex) {
                                                isNeedShow = false
                                            }
                                            if (!wrongAnswers.contains(s) && isNeedShow) {
                                                wrongAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.HALF -> {
                                        combinationBean?.lists?.forEach { s ->
                                            var isNeedShow = true //小题没有结果不显示
                                            val sonQuestionIndex = s.studentScanWorkBeanList?.get(0)?.sonQuestionIndex
                                                    ?: -1
                                            if (isSupportSmallTopic && sonQuestionIndex != currentTopicSonIndex) {
                                                isNeedShow = false
                                            }
                                            if (!wrongAnswers.contains(s) && isNeedShow) {
                                                wrongAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.RIGHT -> {
                                        combinationBean?.lists?.forEach { s ->
                                            var isNeedShow = true //小题没有结果不显示
                                            val sonQuestionIndex = s.studentScanWorkBeanList?.get(0)?.sonQuestionIndex
                                                    ?: -1
                                            if (isSupportSmallTopic && sonQuestionIndex != currentTopicSonIndex) {
                                                isNeedShow = false
                                            }
                                            if (!rightAnswers.contains(s) && isNeedShow) {
                                                rightAnswers.add(s)
                                            }
                                        }
                                    }
                                    JudgeResult.NONE -> {
                                        combinationBean?.lists?.forEach { s ->
                                            var isNeedShow = true //小题没有结果不显示
                                            val sonQuestionIndex = s.studentScanWorkBeanList?.get(0)?.sonQuestionIndex
                                                    ?: -1
                                            if (isSupportSmallTopic && sonQuestionIndex != currentTopicSonIndex) {
                                                isNeedShow = false
                                            }
                                            if (!noCorrectAnswers.contains(s) && isNeedShow) {
                                                noCorrectAnswers.add(s)
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The order matters: counts first, then the rows for currentTab, then the statistics sent
        // to the view.
        obtainAnswerNum() //统计答案内容
        dealRowStuAnswer()
        setWorkData()
    }

    /**
     * 设置总批作业信息
     */
    fun setWorkData() {
        // tempStuList must be non-null. An entry is counted when small topics are supported, it is
        // not ARTS, or its index is 0. Example: counted entries judged ERROR, HALF and NONE give
        // errorCount 2 and uncorrected true.
        if (tempStuList!!.isEmpty()) return
        var isUncorrected = false
        var errorCount = 0
        tempStuList?.forEach {
            it.studentScanWorkBeanList?.forEach {
                if ((isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) && it.proof == JudgeResult.NONE.value) {
                    isUncorrected = true
                }
            }

        }
        tempStuList?.forEach {
            it.studentScanWorkBeanList.forEach {
                if ((isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) && (it.proof == JudgeResult.ERROR.value || it.proof == JudgeResult.HALF.value)) {
                    errorCount++
                }
            }

        }
        val sheetStatisticsInfo = SheetStatisticsInfo()
        sheetStatisticsInfo.errorCount = errorCount
        sheetStatisticsInfo.uncorrected = isUncorrected
        // The statistics are wrapped in a StuScanTopics that carries the current indexes so the
        // view can tell which question they belong to.
        val scanTopic = StuScanTopics()
        scanTopic.index = currentTopicSonIndex
        scanTopic.threeIndex = currentThreeIndex
        scanTopic.fourIndex = currentFourIndex
        scanTopic.topicNo = currentTopicNo
        scanTopic.sheetStatisticsInfo = sheetStatisticsInfo
        mView?.setWorkData(scanTopic)
    }

    /**
     * 更新标准答案
     */
    override fun callbackUpdateAnswer(isAdd: Boolean?, topicNo: Int, sonIndex: Int, currentThreeIndex: Int, fourIndex: Int, answer: String?) {
        // isAdd must be non-null, or !! throws. The call only forwards to the view and does not
        // refresh standardAnswerList.
        if (isAdd!!) {
            mView?.addAnswer(topicNo, sonIndex, currentThreeIndex, fourIndex, answer, true)
        } else {
            mView?.removerAnswer(topicNo, sonIndex, currentThreeIndex, fourIndex, answer)
        }

    }

    /**
     * 保存老师手写批改笔迹
     */
    override fun callbackSaveData(topicNo: Int, sonIndex: Int, userId: Int, handWritingView: HandWritingView?) {
        // Saves the strokes onto every entry matching topicNo, userId and sonQuestionIndex; a null
        // view saves nothing.
        tempStuList?.forEach {
            val tempStuScanTopics: List<StuScanTopics> = it.studentScanWorkBeanList
            tempStuScanTopics.forEach {
                if (it.topicNo == topicNo && it.userId == userId && sonIndex == it.sonQuestionIndex) {
                    if (handWritingView != null) {
                        val strokes = handWritingView.strokes
                        SheetTchCorrectHelper.saveTchCorrect(it, strokes)
                    }
                }
            }
        }
    }

    override fun onItemClick(scanTopics: StuScanTopics, userId: Int) {
        // A second tap within 1000 ms saves and opens the full-screen correction. A slower tap
        // only shows a hint and records its time.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            lastClickTime = 0
            saveData()
            mView?.gotoScaleSheet(scanTopics, userId)
        } else {
            ToastHelper.showShort("再次点击跳转全屏批改")
            lastClickTime = System.currentTimeMillis()
        }
    }

    /*播放*/
    override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
        mView?.onPlayRecording(bean, path)
    }

    /**
     * Applies a teacher's result to entries matching topicNo and userId. ARTS entries are changed
     * only when small topics are supported or the index is 0. Empty answers also copy the result
     * into emptyStuReplyProof, and the group is refreshed with handleData before the tool state
     * and statistics are recomputed.
     */
    override fun callbackCorrectData(proof: Int, topicNo: Int, userId: Int) {
        tempStuList?.forEach {
            val key = it.studentWorkId
            val tempStuScanTopics: List<StuScanTopics> = it.studentScanWorkBeanList
            tempStuScanTopics.forEach {
                if (it.topicNo == topicNo && it.userId == userId) {
                    val combinationBean = mCombinationMap?.get(key)
                    val firstQuestionBean = combinationBean?.firstQuestionBean
                    // When the group's first question has a blank reply, the result is also stored
                    // as its emptyStuReplyProof, even for entries skipped by the condition below.
                    if (firstQuestionBean?.stuReply?.isBlank() == true) {
                        firstQuestionBean.emptyStuReplyProof = proof
                    }
                    if (it.systemType != SheetQuestionType.ARTS.value || it.systemType == SheetQuestionType.ARTS.value && (isSupportSmallTopic || it.index == 0)) {
                        it.proof = proof
                        if (it.stuAnswer.isNullOrBlank()) {
                            it.emptyStuReplyProof = proof
                        }
                        if (isSupportSmallTopic) {
                            it.sheetQuestionBean.emptyStuReplyProof = proof
                            it.sheetQuestionBean.writeScore = it.writeScore
                            it.sheetQuestionBean.writeCorrect = it.writeCorrect
                            // Result codes map 1 to RIGHT, 2 to ERROR, 3 to HALF, and anything
                            // else to NONE.
                            it.sheetQuestionBean.judgeResult = when (proof) {
                                1 -> JudgeResult.RIGHT
                                2 -> JudgeResult.ERROR
                                3 -> JudgeResult.HALF
                                else -> JudgeResult.NONE
                            }
                        }
                        // Logs the question key, the student's name, the written score and the
                        // teacher correction for each change.
                        LogManager.instance.write(it.workId, "批改分数，题目id：${it.key}${it.studentName}-----${it.writeCorrect}-----${it.teaCorrect ?: ""}")
                    }
                    combinationBean?.handleData()
                }
            }
        }
        juedgeIsAllProof()
        setWorkData()
    }

    /**
     * Applies a blank-question result to every entry with topicNo, for each work whose studentId
     * appears in sheetStudentWorks. It also sets the entry's score, mirrors everything into
     * sheetQuestionBean when small topics are supported, and then refreshes standardAnswerList.
     */
    override fun callbackBlankCorrectData(proof: Int, topicNo: Int, sonIndex: Int, currentThreeIndex: Int, fourIndex: Int, sheetStudentWorks: List<SheetStudentWork>?, isAdd: Boolean) {
        tempStuList?.forEach {
            val studentId = it.studentId
            sheetStudentWorks?.forEach { sl ->
                if (sl.studentId == studentId) {
                    it.studentScanWorkBeanList?.forEach {
                        if (it.topicNo == topicNo) {
                            // A RIGHT result adds the student's text to the standard answers. It
                            // uses the raw answer under trueListenWrite or when there is no OCR
                            // text, otherwise the OCR text. ERROR or HALF removes the same
                            // text.
                            if (proof == JudgeResult.RIGHT.value) {
                                mView?.addAnswer(topicNo, sonIndex, currentThreeIndex, fourIndex, if (trueListenWrite || TextUtils.isEmpty(it.ocrText)) it.stuAnswer else it.ocrText, isAdd)
                            } else if (proof == JudgeResult.ERROR.value || proof == JudgeResult.HALF.value) {
                                mView?.removerAnswer(topicNo, sonIndex, currentThreeIndex, fourIndex, if (trueListenWrite || TextUtils.isEmpty(it.ocrText)) it.stuAnswer else it.ocrText)
                            }
                            it.proof = proof
                            if (it.stuAnswer.isNullOrBlank()) {
                                it.emptyStuReplyProof = proof
                            }
                            // Code 1 keeps the full score, 3 halves it with Long division (5 gives
                            // 2), and any other code gives 0.
                            var score = it.sheetQuestionBean?.score ?: 0L
                            score = when (proof) {
                                1 -> score
                                3 -> score / 2
                                else -> 0L
                            }
                            // writeCorrect is the formatted score divided by 10000, passed through
                            // get1PointDouble and turned into text; writeScore keeps the formatted
                            // score.
                            it.writeCorrect = NumberUtil.get1PointDouble(Convert.format(score) * 1.0 / 10000).toString()
                            it.writeScore = Convert.format(score)
                            if (isSupportSmallTopic) {
                                it.sheetQuestionBean.emptyStuReplyProof = proof
                                it.sheetQuestionBean.writeScore = it.writeScore
                                it.sheetQuestionBean.writeCorrect = it.writeCorrect
                                it.sheetQuestionBean.judgeResult = when (proof) {
                                    1 -> JudgeResult.RIGHT
                                    2 -> JudgeResult.ERROR
                                    3 -> JudgeResult.HALF
                                    else -> JudgeResult.NONE
                                }
                            }
                        }
                    }
                }
            }
        }
        // The view's answer list may have changed through addAnswer or removerAnswer above, so it
        // is read again.
        standardAnswerList.clear()
        mView?.getAnswerList(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)?.let {
            standardAnswerList.addAll(it)
        }
        juedgeIsAllProof()
        setWorkData()
    }

    /**
     * Returns distinct student ids of the right bucket in bucket order; the three functions below
     * do the same for the wrong, not-corrected and empty buckets.
     */
    fun getRightStudentId():ArrayList<Int>{
        val ids = arrayListOf<Int>()
        rightAnswers.forEach {
            val studentId = it.studentId.toInt()
            if (!ids.contains(studentId)){
                ids.add(studentId)
            }
        }
      return ids
    }

    fun getWrongStudentId():ArrayList<Int>{
        val ids = arrayListOf<Int>()
        wrongAnswers.forEach {
            val studentId = it.studentId.toInt()
            if (!ids.contains(studentId)){
                ids.add(studentId)
            }
        }
      return ids
    }
    fun getNoCorrectStudentId():ArrayList<Int>{
        val ids = arrayListOf<Int>()
        noCorrectAnswers.forEach {
            val studentId = it.studentId.toInt()
            if (!ids.contains(studentId)){
                ids.add(studentId)
            }
        }
      return ids
    }
    fun getEmptyStuId():ArrayList<Int>{
        val ids = arrayListOf<Int>()
        emptyAnswers.forEach {
            val studentId = it.studentId.toInt()
            if (!ids.contains(studentId)){
                ids.add(studentId)
            }
        }
      return ids
    }

    /**
     * 粗切换tab时候需要刷新 学生回答内容 以及 学生列表内容
     */
    override fun onRefreshStuAnswerData(type: CorrectType) {
        // Switching tabs runs the full re-judge, not just a filter, so keyboard answers are
        // checked again against the current standard answers.
        currentTab = type
        correctStuAnswer()
    }

    /**
     * Persists the whole current tempStuList through the model; it is called before navigation and
     * before opening full-screen correction.
     */
    fun saveData() {
        correctQuestionModel.onSaveData(tempStuList)
    }

    /**
     * 保存正确答案
     */
    override fun onRightAnswerChanged(rightAnswer: String, adaptive: Boolean) {
        // The view stores the new answer first, then the list is re-read and every keyboard answer
        // is judged again against it.
        mView?.resetCompletionKeyboardAnswer(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, rightAnswer, adaptive)
        standardAnswerList.clear()
        mView?.getAnswerList(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)?.let {
            standardAnswerList.addAll(it)
        }
        correctStuAnswer()
    }

    /**
     * Bulk-sets every counted entry still at NONE to HALF, RIGHT or ERROR. Entries are skipped
     * when their question is marked isDoNot and the group's listSize is 0. ARTS entries get their
     * score from the group's first question; other types instead remove or add their answer in the
     * view's standard answers.
     */
    override fun dealFastCorrect(correctUtilsType: CorrectUtilsType) {
        if (isRequesting) {
            return
        }
        when (correctUtilsType) {
            CorrectUtilsType.OTHER_ALL_HALF,
            CorrectUtilsType.ALL_HALF -> {
                tempStuList?.forEach { work ->
                    work.studentScanWorkBeanList.forEach {
                        if (isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) {
                            val kpSize = mCombinationMap?.get(work.studentWorkId)
                            val valid = it.sheetQuestionBean?.isDoNot == true && kpSize?.listSize == 0
                            if (!valid && it.proof == JudgeResult.NONE.value) {
                                it.proof = JudgeResult.HALF.value
                                // For small topics, sheetQuestionBean receives the current
                                // writeScore and writeCorrect here. For ARTS they are copied again
                                // below after being recomputed.
                                if (isSupportSmallTopic){
                                    it.sheetQuestionBean?.emptyStuReplyProof = JudgeResult.HALF.value
                                    it.sheetQuestionBean?.writeScore = it.writeScore
                                    it.sheetQuestionBean?.writeCorrect = it.writeCorrect
                                    it.sheetQuestionBean?.judgeResult = JudgeResult.HALF
                                }
                                if (it.systemType == SheetQuestionType.ARTS.value) {
                                    var combinationBean = mCombinationMap?.get(work.studentWorkId)
                                    var proofScore = combinationBean?.firstQuestionBean?.score ?: 0L
                                    // Half of the first question's score uses Long division, so 7
                                    // becomes 3.
                                    it.writeCorrect = NumberUtil.get1PointDouble((Convert.format(proofScore / 2) * 1.0 / 10000)).toString()
                                    it.writeScore = Convert.format(proofScore / 2)
                                    if (isSupportSmallTopic){
                                        it.sheetQuestionBean?.writeScore = it.writeScore
                                        it.sheetQuestionBean?.writeCorrect = it.writeCorrect
                                    }
                                    combinationBean?.handleData()
                                } else {
                                    mView?.removerAnswer(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, it.stuAnswer)
                                }

                            }
                        }
                    }
                }
            }
            CorrectUtilsType.OTHER_ALL_RIGHT,
            CorrectUtilsType.ALL_RIGHT -> {
                // proofScore is reset to 0 after every entry, so one student's score never carries
                // over to the next.
                var proofScore = 0L
                tempStuList?.forEach { work ->  //正确需要判断是否添加答案
                    work.studentScanWorkBeanList.forEach {
                        if (isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) {
                            val kpSize = mCombinationMap?.get(work.studentWorkId)
                            val valid = it.sheetQuestionBean?.isDoNot == true && kpSize?.listSize == 0
                            if (!valid && it.proof == JudgeResult.NONE.value) {
                                it.proof = JudgeResult.RIGHT.value
                                if (isSupportSmallTopic){
                                    it.sheetQuestionBean?.emptyStuReplyProof = JudgeResult.RIGHT.value
                                    it.sheetQuestionBean?.writeScore = it.writeScore
                                    it.sheetQuestionBean?.writeCorrect = it.writeCorrect
                                    it.sheetQuestionBean?.judgeResult = JudgeResult.RIGHT
                                }

                                if (it.systemType == SheetQuestionType.ARTS.value) {
                                    val combinationBean = mCombinationMap?.get(work.studentWorkId)
                                    proofScore = combinationBean?.firstQuestionBean?.score ?: 0L
                                    it.writeCorrect = NumberUtil.get1PointDouble((Convert.format(proofScore) * 1.0 / 10000)).toString()
                                    val score = combinationBean?.firstQuestionBean?.score ?: 0L
                                    it.writeScore = Convert.format(score)
                                    if (isSupportSmallTopic){
                                        it.sheetQuestionBean?.writeScore = it.writeScore
                                        it.sheetQuestionBean?.writeCorrect = it.writeCorrect
                                    }
                                    combinationBean?.handleData()
                                } else {
                                    // Non-ARTS answers marked right are added to the view's
                                    // standard answers, so later keyboard judging accepts them.
                                    mView?.addAnswer(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, it.stuAnswer, true)
                                }
                            }
                        }
                        proofScore = 0L
                    }
                }
            }
            CorrectUtilsType.OTHER_ALL_WRONG,
            CorrectUtilsType.ALL_WRONG -> {//插进去是错误的答案
                tempStuList?.forEach { work ->
                    work.studentScanWorkBeanList.forEach {
                        if (isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) {
                            val kpSize = mCombinationMap?.get(work.studentWorkId)
                            val valid = it.sheetQuestionBean?.isDoNot == true && kpSize?.listSize == 0
                            if (!valid && it.proof == JudgeResult.NONE.value) {
                                it.proof = JudgeResult.ERROR.value
                                if (isSupportSmallTopic){
                                    it.sheetQuestionBean?.emptyStuReplyProof = JudgeResult.ERROR.value
                                    it.sheetQuestionBean?.writeScore = 0
                                    it.sheetQuestionBean?.writeCorrect = "0"
                                    it.sheetQuestionBean?.judgeResult = JudgeResult.ERROR
                                }
                                // The ARTS test here uses the question's type, not the entry's
                                // systemType as the other two branches do.
                                if (mScanTopicRequestBean?.questionType == SheetQuestionType.ARTS) {
                                    it.writeCorrect = "0"
                                    it.writeScore = 0L
                                    kpSize?.handleData()
                                } else {
                                    mView?.removerAnswer(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex, it.stuAnswer)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
        // The answer list is re-read because the branches above may have added or removed answers
        // in the view.
        standardAnswerList.clear()
        mView?.getAnswerList(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)?.let {
            standardAnswerList.addAll(it)
        }
        mView?.updateCurrentListData(correctUtilsType) //刷新当前 快速批改的批次

        // Only the OTHER_ variants re-evaluate the tool state; the plain ALL_ variants leave it as
        // it was.
        if (correctUtilsType == CorrectUtilsType.OTHER_ALL_WRONG || correctUtilsType == CorrectUtilsType.OTHER_ALL_RIGHT || correctUtilsType == CorrectUtilsType.OTHER_ALL_HALF) {
            juedgeIsAllProof()
        }
        setWorkData()
    }


    /*判断是否可进行全对全错 操作*/
    override fun juedgeIsAllProof() {
        // alreadyNum counts the counted entries still at NONE, and isAll stays true only when
        // there are none. Example: on the not-corrected tab with 4 such entries and 4 works in the
        // bucket, the sizes match and the disabled-tools state is shown.
        var isAll = true
        var alreadyNum = 0
        tempStuList?.forEach {
            it.studentScanWorkBeanList?.forEach {
                if (isSupportSmallTopic || it.systemType != SheetQuestionType.ARTS.value || it.index == 0) {
                    if (it.proof == JudgeResult.NONE.value) {
                        alreadyNum++ //只需要添加第一小题
                        isAll = false
                    }
                }
            }
        }
        if (currentTab == CorrectType.NO_CORRECT) { //未批改
            if (noCorrectAnswers.size == alreadyNum) { //所有都批改那么 隐藏批改工具
                mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = true, allShow = false)
            } else {
                // tempStuList must be non-null here. The all-tools state needs at least one work.
                if (isAll && tempStuList!!.size > 0) { //所有都需要批改
                    mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = false, allShow = true)
                } else {
                    mView?.updateBottomUtils(otherAllShow = true, noEnableAllShow = false, allShow = false)
                }

            }
        }
    }

    /*判断全对 全错*/
    override fun judgeAllRightWrong() {
        // Until isDoOneProof is set, the not-corrected tab always shows the tools disabled.
        if (isDoOneProof) {
            juedgeIsAllProof() //切换判断一次状态 是否隐藏
        } else {
            mView?.updateBottomUtils(otherAllShow = false, noEnableAllShow = true, allShow = false)
        }
    }

    /**
     * Compares each standard answer with the student's answer after both are normalised by
     * getComPareText, and returns on the first match. The last argument is true unless
     * isIgnoreLetter is true, so a null flag is passed as true.
     */
    private fun isContain(answerList: ArrayList<String>?, stuAnswer: String): Boolean {
        if (answerList == null) {
            return false
        }
        answerList.forEach {
            if (QTDoingFactor.autoProofreadResult(InputLatexHelper.getComPareText(it), InputLatexHelper.getComPareText(stuAnswer), isIgnoreLetter != true)) {
                return true
            }
        }
        return false
    }


    //当前选中题目请求信息
    fun getCurQuestion(): ScanTopicsRequestBean? {
        // With small topics the full four-part key must match; otherwise the first topic with the
        // same topicNo is returned.
        return sheetRequestBean?.scanTopics?.firstOrNull {
            if (isSupportSmallTopic) {
                it.key == SheetQuestionBean.getKey(currentTopicNo, currentTopicSonIndex, currentThreeIndex, currentFourIndex)
            } else {
                it.topicNo == currentTopicNo
            }
        }
    }

    //获取当前选中题目展示题号
    fun getShowQuestionNumNew(): String? {
        var showQuestionNum: String? = null
        getCurQuestion()?.let {
            showQuestionNum = with(SheetTchQuestionNumHelper) { it.getQuestionFullNumByShow(isSupportSmallTopic = isSupportSmallTopic) }
        }
        return showQuestionNum
    }

    /** 展板 */

    /**
     * 保存展板
     */
    override fun saveShowBoards(topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String, block: (Boolean, String?) -> Unit) {
        // A call made while another show-board request is running returns without calling block.
        // The flag is cleared on success and on failure, and block receives the board name or the
        // first failure message.
        if (isRequestShowBoards) return
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        val userId = XhTchApplication.getXhApplication().userIdLong
        correctQuestionModel.saveShowBoards(isExamSheet, topicNo, index, threeIndex, fourIndex, studentId, workId, userId, isSupportSmallTopic, showBoardName, object : RequestCallback<Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>>() {
            override fun onSuccess(t: Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>?) {
                isRequestShowBoards = false
                mView?.hideProgress()
                block(true, showBoardName)
            }

            override fun onFail(messages: Array<out String>) {
                isRequestShowBoards = false
                mView?.hideProgress()
                block(false, messages.firstOrNull())
            }
        })
    }

    /**
     * 删除展板
     */
    override fun delShowBoards(topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int, studentId: Long, showBoardName: String, block: (Boolean, String?) -> Unit) {
        // Same guard and callback pattern as saveShowBoards, but success passes null as the text.
        if (isRequestShowBoards) return
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        correctQuestionModel.delShowBoards(isExamSheet, topicNo, index, threeIndex, fourIndex, studentId, workId, isSupportSmallTopic, object : RequestCallback<Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>>() {
            override fun onSuccess(t: Map<String, com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean>?) {
                isRequestShowBoards = false
                mView?.hideProgress()
                block(true, null)
            }

            override fun onFail(messages: Array<out String>) {
                isRequestShowBoards = false
                mView?.hideProgress()
                block(false, messages.firstOrNull())
            }
        })
    }

    /**
     * Copies the teacher strokes from the first entry of the first work in the current tab's
     * bucket to every work in that bucket whose first entry has none, and saves each one. It then
     * redraws the rows and statistics. An empty bucket does nothing.
     */
    fun copy() {
        var dataList = mutableListOf<SheetStudentWork>()
        when (currentTab) {
            CorrectType.RIGHT -> {
                dataList = rightAnswers
            }
            CorrectType.HALF_RIGHT,
            CorrectType.WRONG -> {
                dataList = wrongAnswers
            }
            CorrectType.EMPTY -> {
                dataList = emptyAnswers
            }
            CorrectType.NO_CORRECT -> {
                dataList = noCorrectAnswers
            }
            else -> {
            }
        }
        if (dataList.isEmpty()) {
            return
        }
        // Every work in the bucket must have a non-null entry list with at least one entry, or the
        // !! and [0] below throw.
        val tchHw = dataList[0].studentScanWorkBeanList!![0].tchHw
        dataList.forEach {
            val scanWorkBean = it.studentScanWorkBeanList!![0]
            if (scanWorkBean.tchHw == null || scanWorkBean.tchHw.isBlank()) {
                scanWorkBean.tchHw = tchHw
                SheetTchCorrectHelper.saveTchCorrect(scanWorkBean, tchHw)
            }
        }
        dealRowStuAnswer()
        setWorkData()
    }
}
