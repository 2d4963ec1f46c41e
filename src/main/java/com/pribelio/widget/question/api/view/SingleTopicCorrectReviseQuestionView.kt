/*
 * Teacher view for checking the class's revisions of one question (scene type 12). The page
 * provides an ICorrectReviseAsyncLoadListener that loads student revisions.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.xh.questiontype.QTQuestionView

/**
 * 按题批订正：一道题全班学生的订正（检查单题批改场景），学生的订正由页面按需加载
 */
open class SingleTopicCorrectReviseQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 12

    open fun bindData(
        workId: String?,
        info: IQuestionInfo?,
        initData: IQuestionData?,
        listener: QTQuestionView.ICorrectReviseAsyncLoadListener?,
        callback: IExceptionCallback?
    ) {
        // Attached before binding so it is there when the scene first asks for data. Binding uses
        // workId, not a student work id.
        questionView.setCorrectReviseAsyncLoadListener(listener)
        bindWorkId(workId)
        setWorkIdInfo(workId)
        onSuperBindData(workId, info, initData, getSceneFactory(), callback)
    }

    /** 加载学生数据时显示进度的区域 */
    fun getStuDataProgressRootView(): ViewGroup = questionView
}
