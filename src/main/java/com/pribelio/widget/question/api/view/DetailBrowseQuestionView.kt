/*
 * Teacher view for scene type 0 that shows a student's answers for browsing only.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback

/**
 * 作业详情中浏览学生的作答（浏览场景，不存数据）
 */
class DetailBrowseQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 0

    override fun bindData(workId: String?, studentWorkId: String?, info: IQuestionInfo?, initData: IQuestionData?, callback: IExceptionCallback?) {
        // Marks the work as stopped before binding. Unlike the base bindData, this passes no scene
        // factory to onSuperBindData.
        setStopWork(true)
        bindWorkId(workId)
        onSuperBindData(studentWorkId, info, initData, callback)
    }
}
