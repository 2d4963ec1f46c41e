/*
 * Drives a screen that lists student work for one answer-sheet topic, picked by four coordinates
 * (topic number, sub index, third index, fourth index), and lets the user save or remove a show
 * board for a student and switch the unveil state. The constructor reads the coordinates from the
 * intent and asks for an index map to find the selected position. getData loads the sheet, builds
 * a nested topic map and resolves the topic type. It then sizes the hand-input area and loads
 * student answers, which are filtered, grouped by studentWorkId and sent to the view as ItemEntity
 * items. getCurrentSheetInfo needs sheetRequestBean, which only a successful getData sets.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.graphics.Point
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.SaveSheetBoardTopicEvent
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean
import com.xh.acldtch.module.answersheet.bean.SheetShowTopicBoardParamBean
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.common.AllCorrectType
import com.xh.acldtch.module.answersheet.model.impl.CorrectQuestionModel
import com.xh.acldtch.module.answersheet.presenter.ISheetShowTopicBoardPresenter
import com.xh.acldtch.module.answersheet.ui.ISheetShowTopicBoardView
import com.xh.acldtch.module.answersheet.utils.SheetBeanDbUtils
import com.xh.xhcore.common.base.XhBasePresenter
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashMap

class SheetShowTopicBoardPresenter(val intent: Intent?) : XhBasePresenter<ISheetShowTopicBoardView>(),
    ISheetShowTopicBoardPresenter {

    /**
     * Falls back to an empty string when the intent or the extra is absent.
     */
    val workId: String = intent?.getStringExtra("KeyWorkId") ?: ""
    /**
     * This is `let`, not `?.let`, so it also runs when the intent is null; the type check turns
     * null or a wrong type into null, and the lazy values below then use their defaults.
     */
    val paramBean: SheetShowTopicBoardParamBean? = intent?.getSerializableExtra("KeyParamsBean").let { bean ->
        if (bean is SheetShowTopicBoardParamBean) {
            bean
        } else {
            null
        }
    }
    /**
     * Each lazy value reads paramBean once; with no paramBean all coordinates are 0, classId is 0,
     * the point is (0,0) and the correct type is NO_CORRECT.
     */
    val currentTopicNo: Int by lazy { paramBean?.topicNo ?: 0 }
    val currentTopicSonIndex: Int by lazy { paramBean?.index ?: 0 }
    val currentThreeIndex: Int by lazy { paramBean?.threeIndex ?: 0 }
    val currentFourIndex: Int by lazy { paramBean?.fourIndex ?: 0 }
    val classId: Long by lazy { paramBean?.classId ?: 0L }
    val widthHeightPoint: Point by lazy { Point(paramBean?.pointX ?: 0, paramBean?.pointY ?: 0) }
    val strTopicNumber: String? by lazy { paramBean?.strTopicNumber }
    val isExamSheet: Boolean by lazy { paramBean?.isExamSheet ?: false }
    val isSupportSmallTopic: Boolean by lazy { paramBean?.isSupportSmallTopic ?: false }
    val currentCorrectType: Int by lazy { paramBean?.correctTypeValue ?: AllCorrectType.NO_CORRECT.value }

    /**
     * Defaults to 2 without a param bean; afterwards it changes only when changeUnveil succeeds.
     */
    var unveil = paramBean?.unveil ?: 2

    /**
     * Holds the filtered student work from the latest answer request; it is replaced as a whole
     * and read by correctStuAnswer and dealRowStuAnswer.
     */
    private var tempStuList: MutableList<SheetStudentWork>? = ArrayList()
    private var correctQuestionModel: CorrectQuestionModel = CorrectQuestionModel()
    var mScanTopicRequestBean: ScanTopicsRequestBean? = null
        private set
    /**
     * Layout is topicNo -> index -> threeIndex -> list of fourIndex, built in getData; reading it
     * before getData succeeds throws because it is lateinit.
     */
    private lateinit var topicAllMap: MutableMap<Int, MutableMap<Int, MutableMap<Int, MutableList<Int>>>>

    /**
     * Assigned only when getData receives a non-null bean.
     */
    private lateinit var sheetRequestBean: SheetRequestBean

    var currentTopicType: SheetQuestionType? = SheetQuestionType.NONE

    /**
     * Set true when answer loading starts and false once the view has received the item list.
     */
    private var isRequesting = false
    /**
     * Guards save and delete against overlap: a call made while one is pending returns at once and
     * never invokes its block.
     */
    private var isRequestShowBoards = false

    /**
     * Both values come from the matching scan topic in getCurrentSheetInfo and stay 0 if no scan
     * topic matches.
     */
    var heightLevel = 0 // 高度等级
        private set
    var handWidth = 0
        private set

    /**
     * Its values are compared with SheetQuestionBean.getKey of the current topic to locate the
     * selection.
     */
    private var numMap: Map<Int, String>? = emptyMap()

    /**
     * Position of the current topic in numMap's iteration order; stays 0 when nothing matches.
     */
    private var index = 0 // 默认选中数据

    private val screenWidth = XhTchApplication.getXhApplication().xhWidth

    /**
     * Groups student work by studentWorkId; LinkedHashMap keeps groups in first-seen order.
     */
    val mCombinationMap: MutableMap<String, SheetStuTopicCombinationBean> = LinkedHashMap()

    init {
        // Runs at construction, separately from getData; its result sets index asynchronously.
        correctQuestionModel.getSheetIndexMap(
            workId,
            currentTopicNo,
            currentTopicSonIndex,
            currentThreeIndex,
            currentFourIndex,
            object : RequestCallback<CorrectSheetIndexBean>() {
                override fun onSuccess(bean: CorrectSheetIndexBean?) {
                    numMap = bean?.currntIndexMap
                    // 这里的index值一定等于或者大于0
                    numMap?.also { map ->
                        map.entries.forEachIndexed { i, entry ->
                            val key = SheetQuestionBean.getKey(
                                currentTopicNo,
                                currentTopicSonIndex,
                                currentThreeIndex,
                                currentFourIndex
                            )
                            if (key == entry.value) {
                                index = i
                            }
                        }
                    }
                }
            })
    }

    /**
     * 获取题目相关的数据
     */
    fun getData() {
        // Chain: load sheet, then resolve topic type, then size the area and load answers.
        SheetBeanDbUtils.getWorkAnswerSheet(workId,
            object : RequestCallback<SheetRequestBean?>() {
                override fun onSuccess(bean: SheetRequestBean?) {
                    if (bean != null) {
                        sheetRequestBean = bean
                        // A fresh map on each call, so calling getData again rebuilds it. Example:
                        // topics (1,0,0,0), (1,0,0,1), (2,0,0,0) give {1:{0:{0:[0,1]}},
                        // 2:{0:{0:[0]}}}.
                        topicAllMap = LinkedHashMap()
                        sheetRequestBean.scanTopics?.forEach {
                            // Each level reuses an existing map or creates one; the assignments
                            // back are needed because a new map is not yet linked to its parent.
                            val sonMap = topicAllMap[it.topicNo] ?: LinkedHashMap()
                            val threeMap = sonMap[it.index] ?: LinkedHashMap()
                            val fourList = threeMap[it.threeIndex] ?: ArrayList()
                            fourList.add(it.fourIndex)
                            threeMap[it.threeIndex] = fourList
                            sonMap[it.index] = threeMap
                            topicAllMap[it.topicNo] = sonMap
                        }
                    } else {
                        // A failure only shows a toast; the topic-type lookup below still runs
                        // with a null bean.
                        mView?.showToast("获取答题卡信息失败")
                    }
                    // 获取当前选中试题类型
                    correctQuestionModel.getCurrentTopicType(
                        bean,
                        workId,
                        currentTopicNo,
                        currentTopicSonIndex,
                        currentThreeIndex,
                        currentFourIndex,
                        object : RequestCallback<ScanTopicsRequestBean?>() {
                            override fun onSuccess(scanTopicsRequestBean: ScanTopicsRequestBean?) {
                                mScanTopicRequestBean = scanTopicsRequestBean
                                currentTopicType =
                                    scanTopicsRequestBean?.questionType ?: SheetQuestionType.NONE
                                // The progress shown here is hidden in getHandInputWorkData once
                                // the items reach the view.
                                isRequesting = true
                                mView?.showProgress("加载中")
                                // Runs before answers arrive, so heightLevel and handWidth are set
                                // by the time the list is shown.
                                getCurrentSheetInfo()
                                getCurrentStudentAnswer(
                                    workId,
                                    currentTopicNo,
                                    currentTopicSonIndex,
                                    currentThreeIndex,
                                    currentFourIndex,
                                    currentCorrectType
                                )
                            }
                        })
                }
            })
    }

    override fun getCurrentSheetInfo() {
        // 获取答题卡总列
        val totalColumnNum = sheetRequestBean.column
        // 试题集合
        val scanTopics = sheetRequestBean.scanTopics
        // 宽度
        if (scanTopics != null) {
            for (scanTopicsRequestBean in scanTopics) {
                // Only the scan topic whose four coordinates all equal the current ones is used;
                // if several match, the last one sets the values.
                if (scanTopicsRequestBean.topicNo != currentTopicNo || scanTopicsRequestBean.index != currentTopicSonIndex || scanTopicsRequestBean.threeIndex != currentThreeIndex || scanTopicsRequestBean.fourIndex != currentFourIndex) {
                    continue
                }
                val currentColumn = scanTopicsRequestBean.span
                heightLevel = scanTopicsRequestBean.height
                // Width is span / column of the screen width, and the 0.1 factors cancel. Example:
                // span 2, column 4, screen 1200 gives 600.
                handWidth = ((currentColumn * 0.1) / (totalColumnNum * 0.1) * screenWidth).toInt()
            }
        }
    }

    override fun getCurrentStudentAnswer(
        workId: String?,
        topicIndex: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        type: Int
    ) {
        // Sends the NONE value when no topic type has been resolved.
        correctQuestionModel.getStudentAnswerOfIndex(
            currentTopicType?.value ?: SheetQuestionType.NONE.value,
            workId,
            topicIndex,
            sonIndex,
            threeIndex,
            fourIndex,
            type,
            isSupportSmallTopic,
            classId,
            object : RequestCallback<MutableList<SheetStudentWork>?>() {
                override fun onSuccess(bean: MutableList<SheetStudentWork>?) {
                    val array = ArrayList<SheetStudentWork>()
                    // Keeps only work where hasStuExhibition is true; a null result gives an empty
                    // list, which still flows on to the view.
                    bean?.forEach {
                        if (it.hasStuExhibition()) {
                            array.add(it)
                        }
                    }
                    tempStuList = array
                    correctStuAnswer()
                }
            })
    }

    private fun dealRowStuAnswer() {
        // Copies the list so the one passed on is separate from tempStuList.
        val temp = ArrayList<SheetStudentWork>()
        tempStuList?.also {
            temp.addAll(it)
        }
        getHandInputWorkData(currentTopicType, temp)
    }

    /**
     * 处理入口，需要处理什么数据放在当前地方
     */
    private fun getHandInputWorkData(
        questionType: SheetQuestionType?,
        stuEntity: MutableList<SheetStudentWork>?
    ) {
        val list = ArrayList<ItemEntity>()
        // Only ARTS and RECORDING produce items; any other type sends an empty list, while the
        // progress is still hidden.
        stuEntity?.forEachIndexed { index, bean ->
            when (questionType) {
                SheetQuestionType.ARTS,
                SheetQuestionType.RECORDING -> {

                    list.add(ItemEntity(ItemEntity.Type.TYPE_ALL_CORRECT_SHORT_ANSWER, bean))
                }
                else -> {
                }
            }
        }
        mView?.also {
            it.hideProgress()
            it.onCallbackDealData(list)
        }
        isRequesting = false
    }

    /**
     * 学生答案
     */
    override fun correctStuAnswer() {
        // Grouping happens only for ARTS and RECORDING; clearing first makes the map reflect just
        // the latest list, and for other types the map is left untouched.
        if (currentTopicType == SheetQuestionType.ARTS || currentTopicType == SheetQuestionType.RECORDING) {
            mCombinationMap.clear()
            tempStuList?.forEach {
                var bean = mCombinationMap[it.studentWorkId]
                if (bean == null) {
                    bean = SheetStuTopicCombinationBean().apply { lists = ArrayList() }
                }
                bean.lists.add(it)
                mCombinationMap[it.studentWorkId] = bean
            }
            // handleData runs on every group only when small topics are not supported.
            if (!isSupportSmallTopic) {
                mCombinationMap.values.forEach {
                    it.handleData()
                }
            }
        }
        // Runs for every topic type, so the view is always updated.
        dealRowStuAnswer()
    }

    /**
     * 保存展示条
     */
    override fun saveShowBoards(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (success: Boolean, showBoardName: String?) -> Unit
    ) {
        if (isRequestShowBoards) {
            return
        }
        // Reset in both onFail and onSuccess, so a later call can proceed.
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        // Only saving sends the user id; delShowBoards omits it.
        val userId = XhTchApplication.getXhApplication().userIdLong
        correctQuestionModel.saveShowBoards(
            isExamSheet, topicNo, index, threeIndex, fourIndex,
            studentId, workId, userId, isSupportSmallTopic, showBoardName,
            object : RequestCallback<MutableMap<String, SheetShowBoardTopicBean>?>() {
                override fun onFail(messages: Array<out String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    isRequestShowBoards = false
                }

                override fun onSuccess(bean: MutableMap<String, SheetShowBoardTopicBean>?) {
                    // Posts the result map for subscribers; the third argument is true here and
                    // false in delShowBoards.
                    val event = SaveSheetBoardTopicEvent(
                        bean, studentId, true,
                        showBoardName, topicNo, index, threeIndex, fourIndex,
                        true
                    )
                    EventBus.getDefault().post(event)
                    mView?.hideProgress()
                    mView?.showToast("保存答题卡展示成功")
                    isRequestShowBoards = false
                    // The block runs only on success; on failure only the view is told.
                    block.invoke(true, showBoardName)
                }
            })
    }

    /**
     * 取消展示条
     */
    override fun delShowBoards(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (success: Boolean, showBoardName: String?) -> Unit
    ) {
        if (isRequestShowBoards) {
            return
        }
        isRequestShowBoards = true
        mView?.showProgress("加载中")
        correctQuestionModel.delShowBoards(
            isExamSheet, topicNo, index, threeIndex, fourIndex,
            studentId, workId, isSupportSmallTopic,
            object : RequestCallback<MutableMap<String, SheetShowBoardTopicBean>?>() {
                override fun onFail(messages: Array<out String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                    isRequestShowBoards = false
                }

                override fun onSuccess(bean: MutableMap<String, SheetShowBoardTopicBean>?) {
                    // The fixed label passed here is also handed to the block.
                    val event = SaveSheetBoardTopicEvent(
                        bean, studentId, false,
                        "展开", topicNo, index, threeIndex, fourIndex,
                        true
                    )
                    EventBus.getDefault().post(event)
                    mView?.hideProgress()
                    mView?.showToast("删除答题卡展示成功")
                    isRequestShowBoards = false
                    block.invoke(false, "展开")
                }
            })
    }

    /**
     * 改变展开显示状态
     */
    fun changeUnveil(state: Int) {
        mView?.showProgress("")
        // Sends 2 for exam sheets and 1 otherwise; unlike the show-board calls, this has no guard
        // against overlapping calls.
        WorkSwitchManager.changeUnveil(
            state,
            if (isExamSheet) 2 else 1,
            workId,
            object : RequestCallback<String>() {
                override fun onSuccess(s: String?) {
                    super.onSuccess(s)
                    if (mView != null) {
                        mView?.hideProgress()
                    }
                    // Updated only on success, so a failed request keeps the previous state.
                    unveil = state
                }

                override fun onFail(messages: Array<out String>) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }
}
