/*
 * V5 per-student correcting view that adds an expand state, a no-draw lock and an offline flag to
 * the parent's binding. Set the flags before bindData. There, cannotDraw becomes setStopWork.
 * beforeSetQuestion copies expand onto the question. afterSetQuestion then locks the stem
 * handwriting and reports the expand state to the listener.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pribelio.component.base.consts.WorkVersionEnum
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.api.view.listener.ISinglePersonExpandListener
import com.pribelio.widget.question.bean.YzyQtQuestion
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.read.impl.ReadAllCorrectV5
import com.xh.questiontype.bean.QTQuestion

/**
 * 按学生批改（V5）：可收起的题目，离线作业与不可手写的状态
 */
class SinglePersonCorrectQuestionViewV5 : SinglePersonCorrectQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** 离线作业 */
    var isOff = false

    private var expand = true
    private var cannotDraw = false
    private var expandListener: ISinglePersonExpandListener? = null

    fun setSinglePersonExpandListener(listener: ISinglePersonExpandListener) {
        expandListener = listener
    }

    fun setExpand(expand: Boolean) {
        this.expand = expand
    }

    /** 不能在题目上手写（如已提交的批改） */
    fun setCannotDraw(cannotDraw: Boolean) {
        this.cannotDraw = cannotDraw
    }

    /** 重新订正状态已存入数据库后，同步到本题第 emptyIndex 空的作答结果 */
    fun updateReReviseMap(topicId: String, emptyIndex: Int, isRepeatRevise: Boolean) {
        if (topicId != questionId) return
        // Finds the blank by key emptyIndex in the result sparse array. Does nothing for another
        // question, or when the question, entity or blank is missing.
        getQTView().question?.qtQuestionEntity?.resultDataSparse?.get(emptyIndex)?.isRepeatRevise = isRepeatRevise
    }

    override fun getWorkVersion(): WorkVersionEnum = WorkVersionEnum.WORK_V5

    override fun getReadData(): IReadData? = ReadAllCorrectV5()

    override fun beforeSetQuestion(question: QTQuestion) {
        // Only a YzyQtQuestion carries isExpand; other question types keep their own state.
        if (question is YzyQtQuestion) question.isExpand = expand
    }

    override fun afterSetQuestion(question: QTQuestion) {
        super.afterSetQuestion(question)
        getQTView().getStemHandWritingView()?.isCanDraw = !cannotDraw
        val id = questionId ?: return
        // The listener is told only when the bound question has an id, and only after the draw
        // lock is applied.
        expandListener?.onSinglePersonExpand(id, expand)
    }

    override fun bindData(workId: String?, studentWorkId: String?, info: IQuestionInfo?, initData: IQuestionData?, callback: IExceptionCallback?) {
        setStopWork(cannotDraw)
        super.bindData(workId, studentWorkId, info, initData, callback)
    }
}
