/*
 * Teacher question view for scene type 8 on the V5 work version, where one question shows the
 * whole class's results grouped by blank index. bindData wraps a prepared map in a
 * StuResultLoadListener and binds under workId itself, not under a student work id.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pribelio.component.base.consts.WorkVersionEnum
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.read.impl.ReadAllCorrectV5
import com.xh.questiontype.correct.QTCorrectStuResultEntity

/**
 * 综合批改（V5）：一道题全班的作答，按空列出学生的结果
 */
open class AllCorrectQuestionViewV5 : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 8

    override fun getWorkVersion(): WorkVersionEnum = WorkVersionEnum.WORK_V5

    override fun getReadData(): IReadData? = ReadAllCorrectV5()

    /**
     * @param stuResultMap 空序号 -> 学生的批改结果
     */
    fun bindData(
        workId: String?,
        info: IQuestionInfo?,
        initData: IQuestionData?,
        stuResultMap: Map<Int, List<QTCorrectStuResultEntity>>?,
        callback: IExceptionCallback?
    ) {
        // The listener is set before onSuperBindData so it is in place when the scene asks for the
        // first blank's results. A null map gives empty lists.
        questionView.setCorrectAsyncLoadListener(StuResultLoadListener(stuResultMap))
        bindWorkId(workId)
        setWorkIdInfo(workId)
        onSuperBindData(workId, info, initData, getSceneFactory(), callback)
    }
}
