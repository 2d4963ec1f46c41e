/*
 * A LinearLayout base that hosts a question-rendering QTQuestionView, binds question data to it,
 * and stores each change that view reports. Construction fetches the reader and writer from the
 * subclass hooks and inflates the layout; onFinishInflate then finds the question view and
 * registers this object as its change and input listener. onSuperBindData records workKey,
 * questionId and systemType, builds the QTQuestion, has the reader load saved data into it,
 * renders it and sets label visibility. Later, onChange maps each change flag to an answer area
 * and to the matching IWriteData call. Changes are stored only after a bind has set these
 * identifiers and the last render succeeded.
 */
package com.pribelio.widget.question.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.xh.questiontype.AbsSceneFactory
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.pribelio.component.base.consts.WorkVersionEnum
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.widget.question.R
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider
import com.pribelio.widget.question.api.view.ILabel
import com.pribelio.widget.question.api.view.listener.EventListener
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.api.view.listener.OnExcellentListener
import com.pribelio.widget.question.bean.YzyQtQuestion
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.write.IWriteData
import com.pribelio.widget.question.db.LabelChangeImpl
import com.pribelio.widget.question.factory.SceneFactory
import com.pribelio.widget.question.factory.YzyDoingFactor
import com.pribelio.widget.question.scene.OnSceneListener
import com.pribelio.widget.question.scene.OnStatisticChangeListener
import com.pribelio.widget.question.utils.CheckUtils
import com.pribelio.widget.question.utils.QuestionScrollLayoutHeightConfig
import com.pribelio.widget.question.view.qtstem.QuestionView

/**
 * Implements the question view's change and input listener interfaces itself, so every change and
 * photo request from the embedded QTQuestionView comes back through onChange and takePhoto.
 */
abstract class AbstractQuestionView : LinearLayout, ISubclassMethod,
    QTQuestionView.IQtQuestionChangeListener,
    QTQuestionView.InputWriteAnswerModeListener, IReflectLabelListener {

    /**
     * Read by changeLabel as the key passed to LabelChangeImpl.readData; it stays 0 unless a
     * subclass assigns it.
     */
    protected var subjectId: Int = 0

    /**
     * ---------------成员变量----------------------
     */
    var questionId: String? = null
        private set

    var mWorkId: String? = null
    /**
     * When true, onChange still writes its log line but returns before storing anything.
     */
    private var stopWork = false
    var parentQuestionId: String? = null
        private set

    //上报的学生做题数据的系统题型
    protected var systemType: Int? = null
        private set
    /**
     * Key passed to the reader, the writer and LogManager; while it is null, onChange stores
     * nothing.
     */
    protected var workKey: String? = null
        private set
    var mQtQuestion: QTQuestion? = null
        private set
    private var mReadData: IReadData? = null
    private var mWriteData: IWriteData? = null
    private var sceneFactory: SceneFactory? = null
    private var onSceneListener: OnSceneListener? = null
    private var onExcellentListener: OnExcellentListener? = null
    private var onStatisticChangeListener: OnStatisticChangeListener? = null
    /**
     * Assigned in onFinishInflate; reading it earlier throws because the property is lateinit.
     */
    protected lateinit var questionView: QTQuestionView
    private lateinit var errorView: ErrorView
    private var mEventListener: EventListener? = null
    /**
     * The last SceneFactory given to setQuestion, reused by reloadQuestionView and setShowAnswer
     * so a re-render keeps the same scene and listeners; other AbsSceneFactory types are not
     * recorded here.
     */
    private var boundSceneFactory: AbsSceneFactory? = null
    private var mYzyQtQuestionExtraProvider: YzyQtQuestionExtraProvider? = null
    /**
     * Copied onto YzyQtQuestion.isShowBorad inside setQuestion, so a change only shows on the next
     * render.
     */
    private var showBoard = false
    protected var labelView: ReflectLabelView? = null
    var showAnswer = false
        private set

    fun setStopWork(stopWork: Boolean) {
        this.stopWork = stopWork
    }

    fun bindYzyQtQuestionExtraProvider(yzyQtQuestionExtraProvider: YzyQtQuestionExtraProvider?) {
        mYzyQtQuestionExtraProvider = yzyQtQuestionExtraProvider
    }

    fun setShowBoard(showBoard: Boolean) {
        this.showBoard = showBoard
    }

    constructor(context: Context) : super(context) {
        initAbstract()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAbstract()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAbstract()
    }

    /**
     * The reader and writer are fetched before the layout is inflated. Because this runs in the
     * superclass constructor, subclass getReadData and getWriteData overrides run before the
     * subclass's own property initializers.
     */
    private fun initAbstract() {
        getAndInitReadData()
        getAndInitWriteData()
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    /**
     * Lazily caches the subclass reader; if getReadData returns null, nothing is cached and the
     * next call asks again.
     */
    fun getAndInitReadData(): IReadData? {
        if (mReadData == null) {
            mReadData = getReadData()
        }
        return mReadData
    }

    fun getAndInitWriteData(): IWriteData? {
        if (mWriteData == null) {
            mWriteData = getWriteData()
        }
        return mWriteData
    }

    fun setWorkIdInfo(workId: String?) {
        // Forwards to the writer and does nothing when no writer exists; this is separate from
        // bindWorkId, which only feeds the SceneFactory.
        mWriteData?.setWorkId(workId)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_abstract_question_view
    }

    /**
     * Builds the error view and wires the listeners before initializedView runs, so subclass setup
     * can already use questionView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        errorView = ErrorView(this)
        questionView = findViewById(R.id.qt_question_view)
        questionView.setQtQuestionChangeListener(this)
        questionView.setInputWriteAnswerModeListener(this)
        initializedView()
    }

    fun setExplanation(
        show: Boolean,
        shrink: Boolean,
        text: String,
        block: ((Boolean) -> Unit)?
    ) {
        // Only the concrete QuestionView supports explanations; any other question view ignores
        // the call.
        if (questionView is QuestionView) {
            (questionView as QuestionView).setExplanations(show, shrink, text, block)
        }
    }

    override fun getWorkVersion(): WorkVersionEnum {
        return WorkVersionEnum.WORK_V4
    }

    private fun setQuestion(question: QTQuestion?, callback: IExceptionCallback?) {
        setQuestion(question, null, callback)
    }

    /**
     * Renders the question and records the outcome in questionView.tag: true on success, false for
     * a null question or a thrown exception. onChange refuses to store data unless the tag is
     * true, so a failed render also stops saving.
     */
    private fun setQuestion(
        question: QTQuestion?,
        sceneFactory: AbsSceneFactory?,
        callback: IExceptionCallback?
    ) {
        // The extra provider and board flag are copied onto the question before rendering so the
        // view sees them.
        if (question is YzyQtQuestion) {
            question.yzyQtQuestionExtraProvider = mYzyQtQuestionExtraProvider
            question.isShowBorad = showBoard
        }
        // The error view is hidden first, so the outcome of the previous render never remains on
        // screen.
        errorView.flQuestionError.visibility = GONE
        var success = false
        if (question == null) {
            questionView.visibility = GONE
        } else {
            questionView.visibility = VISIBLE
            try {
                if (sceneFactory == null) {
                    questionView.setQuestion(question)
                } else {
                    // Only a SceneFactory receives the scene, excellent and statistic listeners;
                    // the statistic listener is set only when one exists.
                    if (sceneFactory is SceneFactory) {
                        boundSceneFactory = sceneFactory
                        sceneFactory.onSceneListener = onSceneListener
                        sceneFactory.setOnExcellentListener(onExcellentListener)
                        val onStatisticChangeListener = this.onStatisticChangeListener
                        if (null != onStatisticChangeListener) {
                            sceneFactory.setOnStatisticChangeListener(onStatisticChangeListener)
                        }
                    }
                    questionView.setQuestion(question, sceneFactory)
                }
                success = true
            } catch (e: Exception) {
                LogUtils.e(javaClass, e)
                questionView.visibility = GONE
                errorView.flQuestionError.visibility = VISIBLE
                callback?.exception(e)
            }
        }
        questionView.tag = success
    }

    /**
     * 题型控件数据发生变化时回调，按 flag 区分区域并存储数据
     */
    override fun onChange(
        qtQuestion: QTQuestion?,
        flag: Int,
        resultEntity: QTResultEntity?,
        vararg qtStuInfo: QTStuInfo
    ) {
        // Logged before the stopWork check, so every change is recorded in the log even when
        // storage is switched off.
        writeLog(
            workKey, "题目：questionId：" + questionId
                    + "， 状态：" + stopWork + "-----"
                    + if (resultEntity?.stuReply != null) resultEntity.stuReply else ""
        )

        if (stopWork) return
        // The tag is true only after the most recent setQuestion rendered without an exception.
        if (questionView.tag != true) {
            LogUtils.w(javaClass, "questionView.tag = false，不存储数据")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，questionView.tag = false，不存储数据"
            )
            return
        }
        if (workKey == null) {
            LogUtils.w(javaClass, "没有设置workKey，无法存储数据，可通过 bindData 方法设置")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，没有设置workKey，无法存储数据，可通过 bindData 方法设置"
            )
            return
        }
        if (questionId == null) {
            LogUtils.w(javaClass, "没有questionId，无法存储数据，可通过 bindData 方法设置")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，没有questionId，无法存储数据，可通过 bindData 方法设置"
            )
            return
        }
        if (systemType == null) {
            LogUtils.w(javaClass, "没有设置systemType，无法存储数据，可通过 bindData 方法设置")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，没有设置systemType，无法存储数据，可通过 bindData 方法设置"
            )
            return
        }
        // The null check above lets systemType be unwrapped here.
        if (!CheckUtils.isSupportSystemType(systemType!!)) {
            LogUtils.w(javaClass, "不支持的系统题型 $systemType，无法存储数据")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，不支持的系统题型 " + systemType + "，无法存储数据"
            )
            return
        }
        if (mWriteData == null) {
            LogUtils.w(javaClass, "没有设置存储器，无法存储笔迹，可通过实现 getWriteData 方法设置")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，没有设置存储器，无法存储笔迹，可通过实现 getWriteData 方法设置"
            )
            return
        }
        // The branches are tested in this order and only the first match picks the area: stem
        // gives 1, answer gives 2, revision gives 3, and single-question correcting uses 2 or 3.
        // If flag matches both 1 and 2, only the stem branch runs.
        val areaId: Int
        if (isFlag(flag, 1)) {
            LogUtils.d(javaClass, "题干区")
            areaId = 1
        } else if (isFlag(flag, 2)) { //solve question
            LogUtils.d(javaClass, "回答区")
            //分段题型
            if (systemType == 10) {
                mWriteData?.onChangeBySubsectionStuDoing(
                    workKey!!,
                    questionId!!, qtQuestion
                )
                return
            }
            areaId = 2
        } else if (isFlag(flag, 4)) {
            /**
             * ---------------订正数据流区----------------------
             */
            LogUtils.d(javaClass, "订正区")
            areaId = 3
        } else if (isFlag(flag, 8)) {
            LogUtils.d(
                javaClass,
                "单题批改（批订）的情况下，学生回答区"
            )
            // Checked here because the subsection path below returns before the general
            // resultEntity check.
            if (resultEntity == null) {
                LogUtils.w(javaClass, "QTResultEntity 为 NULL，无法存储数据")
                writeLog(
                    workKey,
                    "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，QTResultEntity 为 NULL，无法存储数据"
                )
                return
            }
            if (systemType == 10) {
                mWriteData?.onChangeBySubsectionTchCorrect(
                    workKey!!,
                    questionId!!, resultEntity, *qtStuInfo
                )
                return
            }
            areaId = 2
        } else if (isFlag(flag, 16)) {
            LogUtils.d(
                javaClass,
                "单题批订的情况下，学生订正区"
            )
            areaId = 3
        } else if (isFlag(flag, 32768)) {
            //重新订正
            if (resultEntity == null) {
                LogUtils.w(javaClass, "QTResultEntity 为 NULL，无法存储数据")
                writeLog(
                    workKey,
                    "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，QTResultEntity 为 NULL，无法存储数据"
                )
                return
            }
            LogUtils.d(javaClass, "重订状态发生了改变")
            mWriteData?.onChangeByRepeatRevise(
                workKey!!,
                questionId!!, resultEntity, *qtStuInfo
            )
            return
        } else {
            LogUtils.w(javaClass, "未知区域，暂不支持存储数据")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，未知区域，暂不支持存储数据"
            )
            return
        }
        // Every write after the area is chosen needs a result entity, so a null entity stops all
        // of them.
        if (resultEntity == null) {
            LogUtils.w(javaClass, "QTResultEntity 为 NULL，无法存储数据")
            writeLog(
                workKey,
                "题型控件数据发生变化【onChange()】，题目：questionId：" + questionId + "，QTResultEntity 为 NULL，无法存储数据"
            )
            return
        }
        //1、存好键盘输入的内容
        if (isFlag(flag, 2)) {
            LogUtils.d(javaClass, "AI学生做题键盘输入模式发生了改变")
            mWriteData?.onChangeByStuKeyboardDoing(
                workKey!!, questionId!!,
                areaId, resultEntity, systemType!!
            )
        }

        //2、存好做题笔迹的内容
        if (isFlag(flag, 256)) {
            LogUtils.d(javaClass, "学生做题笔迹发生了改变")

            // Auto-proofreading runs before the stroke data is written. It runs only in the answer
            // area (2), when the question object exists and YzyDoingFactor accepts the system
            // type.
            if (qtQuestion != null && YzyDoingFactor.isAutoProofread(systemType) && 2 == areaId) {
                YzyDoingFactor.autoProofread(qtQuestion, resultEntity)
            }

            mWriteData?.onChangeByStuDoing(
                workKey!!, questionId!!,
                areaId, resultEntity, systemType!!
            )
        }
        if (isFlag(flag, 512)) {
            LogUtils.d(
                javaClass,
                "学生订正笔迹发生了改变 , workKey = $workKey , questionId = $questionId "
            )
            mWriteData?.onChangeByStuRevise(
                workKey!!,
                questionId!!,
                areaId,
                resultEntity
            )
        }
        if (isFlag(flag, 1024)) {
            LogUtils.d(javaClass, "教师批改笔迹发生了改变")
            mWriteData?.onChangeByTchCorrect(
                workKey!!, questionId!!,
                areaId, resultEntity, *qtStuInfo
            )
            // The listener is notified only after the correction strokes have been passed to the
            // writer.
            val onTchCorrectChangeListener = event.onTchCorrectChangeListener
            onTchCorrectChangeListener?.onTchCorrectChange(questionId!!)
        }
        if (isFlag(flag, 2048)) {
            LogUtils.d(javaClass, "教师批订笔迹发生了改变")
            mWriteData?.onChangeByTchCorrectRevise(
                workKey!!,
                questionId!!, areaId, resultEntity, *qtStuInfo
            )
        }
        // Three flags share one proof write and one listener notification, even if several of them
        // match together.
        if (isFlag(flag, 4096) || isFlag(
                flag,
                65536
            ) || isFlag(flag, 131072)
        ) {
            LogUtils.d(javaClass, "【校对状态 or 手写打分】结果发生了改变")
            mWriteData?.onChangeByProof(
                workKey!!,
                questionId!!,
                areaId,
                resultEntity,
                *qtStuInfo
            )
            val onProofChangeListener = event.onProofChangeListener
            onProofChangeListener?.onProofChange(questionId!!)
        }
        if (isFlag(flag, 8192)) {
            LogUtils.d(javaClass, "答题区图发生了改变")
            mWriteData?.onChangeByShowAnswerImage(
                workKey!!,
                questionId!!,
                areaId,
                resultEntity
            )
        }
        //答案区图边距、比例、缩放发生变化
        if (isFlag(flag, 262144) || isFlag(
                flag,
                524288
            ) || isFlag(flag, 1048576)
        ) {
            LogUtils.d(javaClass, "答题区图边距、比例缩放发生变化，flag=$flag")
            mWriteData?.onChangeAnswerImgMargin(
                workKey!!, questionId!!,
                areaId, resultEntity
            )
        }
        if (isFlag(flag, 2097152)) {
            LogUtils.d(javaClass, "学生拍照回答列表发生了变化，做保存数据处理")
            mWriteData?.onChangeAnswerPhotoStuReply(
                workKey!!,
                questionId!!,
                areaId,
                resultEntity
            )
        }
    }

    /**
     * Forwards the photo request to the listener registered on event; if none is set, the callback
     * is never invoked.
     */
    override fun takePhoto(
        questionId: String?,
        index: Int,
        photoIndex: Int,
        callback: QTQuestionView.InputWriteAnswerModeListener.PhotoCallback
    ) {
        val inputWriteAnswerModeListener = event.inputWriteAnswerModeListener
        inputWriteAnswerModeListener?.takePhoto(
            questionId,
            index,
            photoIndex,
            callback
        )
    }

    fun bindWorkId(workId: String?) {
        mWorkId = workId
    }

    /**
     * 获取QT的处理场景方案
     *
     * @return
     */
    protected fun getSceneFactory(): SceneFactory {
        return getSceneFactory(false)
    }

    /**
     * 获取QT的处理场景方案
     *
     * @return
     */
    protected fun getSceneFactory(errorProof: Boolean): SceneFactory {
        if (sceneFactory == null) {
            synchronized(SceneFactory::class) {
                //线程安全地创建一个实例
                val factory = SceneFactory()
                factory.workId = mWorkId
                factory.setErrorProof(errorProof)
                sceneFactory = factory
            }
        }
        sceneFactory?.setReflectLabelListener(this)
        return sceneFactory!!
    }

    open fun setOnSceneListener(listener: OnSceneListener?) {
        this.onSceneListener = listener
    }

    fun setOnExcellentListener(listener: OnExcellentListener?) {
        this.onExcellentListener = listener
    }

    fun setOnStatisticChangeListener(listener: OnStatisticChangeListener) {
        this.onStatisticChangeListener = listener
    }

    /**
     * The label layout is inflated with no parent and added to root. Until this runs, labelView is
     * null and setLabelVisible does nothing.
     */
    override fun addReflectLabelView(root: ViewGroup) {
        val scrollReflectView = inflate(
            context,
            R.layout.layout_abstract_question_scroll_reflectview,
            null
        )
        labelView = ReflectLabelView(scrollReflectView)
        root.addView(scrollReflectView)
    }


    /**
     * 子类调用
     *
     * @param workKey
     * @param info
     * @param initData
     * @param callback
     */
    protected fun onSuperBindData(
        workKey: String?,
        info: IQuestionInfo?,
        initData: IQuestionData?,
        callback: IExceptionCallback?
    ) {
        onSuperBindData(workKey, info, initData, null, callback)
    }

    /**
     * Binds a question for rendering and storage. A null info clears workKey, questionId,
     * parentQuestionId and showAnswer and returns without rendering; systemType and mQtQuestion
     * keep their previous values.
     */
    protected fun onSuperBindData(
        workKey: String?, info: IQuestionInfo?, initData: IQuestionData?,
        sceneFactory: AbsSceneFactory?,
        callback: IExceptionCallback?
    ) {
        if (info == null) {
            this.workKey = null
            questionId = null
            parentQuestionId = null
            showAnswer = false
            return
        }
        this.workKey = workKey
        questionId = info.stem.questionId
        parentQuestionId = info.stem.parentId

        //用于题型内部获取上报数据的时候，知道改变的流数据来自于那个系统题型
        systemType = info.stem.systemType
        // Builds the QTQuestion from info using the subclass client type and scene type plus the
        // student work id from initData, if any.
        val question = QuestionUtils.getQuestion(
            info,
            getClientType(),
            getSceneType(),
            initData?.topicData?.studentWorkId
        )

        showAnswer = question.isShowAnswer
        // Saved data is read into the question before it is rendered, so the view starts with the
        // stored answers. Without a workKey or a reader, this step only logs a warning.
        if (this.workKey == null) {
            LogUtils.w(javaClass, "没有设置workKey，无法存储数据，可通过 bindData 方法设置")
        } else if (mReadData == null) {
            LogUtils.w(javaClass, "没有设置读取器，无法读取数据，可通过实现 getReadData 方法设置")
        } else {
            mReadData?.read(workKey!!, question, initData, true, info.sourceId)
        }
        // The order is before-hook, render, after-hook. The default afterSetQuestion stores
        // mQtQuestion, which reloadQuestionView depends on, so overrides should keep that
        // behaviour.
        beforeSetQuestion(question)
        setQuestion(question, sceneFactory, callback)
        afterSetQuestion(question)

        //添加标签-start
        if (null != sceneFactory) {
            if (isShowLabel) {
                val isShowLabel: Boolean = judgeShowLabel(info, question)
                setLabelVisible(isShowLabel)

                //加载标签数据
                val commonLabels: List<ILabel>? = initData?.topicData?.stuLabelData
                bindLabelData(commonLabels)
            } else {
                setLabelVisible(false)
            }
        } else {
            setLabelVisible(false)
        }
        //添加标签-end
    }

    /**
     * Updates the identifiers used by onChange without building, reading or rendering a question.
     * A null info clears them in the same way as onSuperBindData.
     */
    protected fun onlySetValue(workKey: String?, info: IQuestionInfo?) {
        if (info == null) {
            this.workKey = null
            questionId = null
            parentQuestionId = null
            showAnswer = false
            return
        }
        this.workKey = workKey
        questionId = info.stem.questionId
        parentQuestionId = info.stem.parentId
        systemType = info.stem.systemType
    }

    protected open fun beforeSetQuestion(question: QTQuestion) {}

    /**
     * Keeps the rendered question for reloadQuestionView.
     */
    protected open fun afterSetQuestion(question: QTQuestion) {
        mQtQuestion = question
    }

    protected fun writeLog(workKey: String?, content: String) {
        LogManager.getInstance().write(workKey, content)
    }

    //暂不处理异常
    fun reloadQuestionView() {
        // Re-renders the last bound question with the recorded scene factory. With no callback, a
        // failure is shown only through the error view.
        if (mQtQuestion != null) {
            setQuestion(mQtQuestion, boundSceneFactory, null)
        }
    }

    fun setQuestionScrollLayoutHeight() {
        QuestionScrollLayoutHeightConfig.setQuestionViewScrollLayoutHeight(getQTView())
    }

    fun setQuestionScrollLayoutHeight(scrollLayoutHeight: Int) {
        QuestionScrollLayoutHeightConfig.setQuestionViewScrollLayoutHeight(
            getQTView(),
            scrollLayoutHeight
        )
    }

    fun saveQuestionScrollLayoutHeight() {
        QuestionScrollLayoutHeightConfig.saveQuestionViewScrollLayoutHeight(getQTView())
    }

    fun getQTView(): QTQuestionView {
        return questionView
    }

    /**
     * Created on first access around questionView, so it must not be read before onFinishInflate.
     */
    val event: EventListener
        get() {
            if (mEventListener == null) {
                mEventListener = EventListener(questionView)
            }
            return mEventListener!!
        }

    /**
     * Uses the question currently held by the question view and re-renders only when the flag
     * actually changes. The showAnswer property set at bind time is not updated here.
     */
    open fun setShowAnswer(isShowAnswer: Boolean, callback: IExceptionCallback?) {
        val question: QTQuestion? = questionView.question
        if (question == null) return
        if (isShowAnswer != question.isShowAnswer) {
            question.isShowAnswer = isShowAnswer
            setQuestion(question, boundSceneFactory, callback)
        }
    }

    fun hideKeyboard() {
        questionView.hideKeyboard()
    }

    private fun setLabelVisible(isShowLabel: Boolean) {
        labelView?.apply {
            setVisible(isShowLabel)
        }
    }

    /**
     * -------------------------------公共标签-----------------------------------------
     */

    protected val changeLabel: List<ILabel>
        get() {
            val labelChangeImpl = LabelChangeImpl()
            return labelChangeImpl.readData(subjectId)
        }

    /**
     * 是否显示标签
     */
    protected open val isShowLabel: Boolean
        get() {
            return false
        }

    /**
     * 通用的标签列表，子类自行实现配置
     *
     * @return
     */
    protected open val commonLabels: List<ILabel>?
        get() {
            return null
        }

    protected open fun bindLabelData(checkLabels: List<ILabel>?) {}

    /**
     * 判断是否显示标签
     *
     * @return
     */
    private fun judgeShowLabel(info: IQuestionInfo?, qtQuestion: QTQuestion?): Boolean {
        val iQuestionStem = info?.stem
        if (null != iQuestionStem
            && (iQuestionStem.systemType == 7 || iQuestionStem.systemType == 9)
        ) {
            return false
        }
        var resultEntitySparse: SparseArray<QTResultEntity>? = null
        if (qtQuestion != null && qtQuestion.getQTQuestionEntity() != null) {
            resultEntitySparse = qtQuestion.getQTQuestionEntity().resultDataSparse
        }
        if (resultEntitySparse != null && resultEntitySparse.size() > 0) {
            val len = resultEntitySparse.size()
            for (i in 0 until len) {
                val result = resultEntitySparse[i]
                if (null != result && result.proofreadResult.toInt() != 1) {
                    return true
                }
            }
        }
        return false
    }

}
