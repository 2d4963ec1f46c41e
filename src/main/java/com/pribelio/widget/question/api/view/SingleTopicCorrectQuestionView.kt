/*
 * Teacher view for correcting one question across the class (scene type 7), using a page-supplied
 * ICorrectAsyncLoadListener that loads student answers per blank. bindData stores the show-answer
 * flag and the blank index, and beforeSetQuestion copies both onto the question before it is
 * shown. The stem handwriting is writable only while canDraw is true and cannotDraw is false, and
 * this rule is applied again after setQuestion and after setShowAnswer. The scene helper methods
 * accept a missing scene or one of another type.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.bean.YzyQtQuestion
import com.pribelio.widget.question.scene.CorrectSingleQuestionScene
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.QTStemView
import com.xh.questiontype.bean.QTQuestion

/**
 * 按题批改：一道题全班学生的作答，按空切换（场景 [CorrectSingleQuestionScene]）
 */
open class SingleTopicCorrectQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * canDraw is the teacher's choice and cannotDraw is the work's lock. Either one can turn off
     * stem handwriting.
     */
    private var canDraw = true
    private var cannotDraw = false
    private var bindShowAnswer = false
    /**
     * The blank shown first. For example, an index of 2 sets qtQuestionEntity.selectedIndex to 2
     * before the question is laid out.
     */
    private var selectedIndex = 0

    override fun getSceneType(): Int = 7

    /** 老师是否在题干上手写 */
    fun setCanDraw(canDraw: Boolean) {
        this.canDraw = canDraw
    }

    /** 作业已不能再批改（不再存批改数据） */
    fun setCannotDraw(cannotDraw: Boolean) {
        this.cannotDraw = cannotDraw
    }

    /**
     * @param showAnswer 是否显示答案
     * @param index 显示第几个空的学生作答
     * @param listener 按空加载学生作答
     */
    fun bindData(
        workId: String?,
        info: IQuestionInfo?,
        initData: IQuestionData?,
        showAnswer: Boolean,
        index: Int,
        listener: QTQuestionView.ICorrectAsyncLoadListener?,
        callback: IExceptionCallback?
    ) {
        this.bindShowAnswer = showAnswer
        this.selectedIndex = index
        questionView.setCorrectAsyncLoadListener(listener)
        // cannotDraw is read here, so setCannotDraw must be called before bindData to take effect.
        setStopWork(cannotDraw)
        bindWorkId(workId)
        setWorkIdInfo(workId)
        onSuperBindData(workId, info, initData, getSceneFactory(), callback)
    }

    override fun beforeSetQuestion(question: QTQuestion) {
        question.isShowAnswer = bindShowAnswer
        question.qtQuestionEntity?.selectedIndex = selectedIndex
        if (question is YzyQtQuestion) question.isShowBorad = true
    }

    override fun afterSetQuestion(question: QTQuestion) {
        super.afterSetQuestion(question)
        getQTView().getStemHandWritingView()?.isCanDraw = canDraw && !cannotDraw
    }

    /** 显示/隐藏答案会重新绑定题目，题干是否可写仍按 [setCanDraw] */
    override fun setShowAnswer(isShowAnswer: Boolean, callback: IExceptionCallback?) {
        super.setShowAnswer(isShowAnswer, callback)
        getQTView().getStemHandWritingView()?.isCanDraw = canDraw && !cannotDraw
    }

    fun getQTScene(): CorrectSingleQuestionScene? = getQTView().baseScene as? CorrectSingleQuestionScene

    fun getQTStemView(): QTStemView = getQTView().qtStemView

    /** 场景的根布局（横屏时移到别处显示） */
    fun getSceneRoot(scene: CorrectSingleQuestionScene?): ViewGroup? = scene?.getSceneRoot()

    /** 显示或隐藏场景上方的统计行 */
    fun setCorrectHeaderVisibility(scene: CorrectSingleQuestionScene?, visible: Boolean) {
        // A null scene, or a missing header, leaves visibility unchanged.
        scene?.getMCorrectHeader()?.visibility = if (visible) VISIBLE else GONE
    }

    /** 加载学生数据时显示进度的区域 */
    fun getStuDataProgressRootView(): ViewGroup = questionView

    /** 重新加载当前空的学生作答 */
    fun reloadData() {
        // Reloads the whole question view when the scene is absent or is not a
        // CorrectSingleQuestionScene.
        getQTScene()?.reload() ?: reloadQuestionView()
    }

    /** 学生的作答展示到看板（或取消）后更新 */
    fun onSingleQuestionUpdateData(studentId: Long, isExhibition: Boolean, showBoardName: String?) {
        getQTScene()?.updateExhibition(studentId, isExhibition, showBoardName)
    }
}
