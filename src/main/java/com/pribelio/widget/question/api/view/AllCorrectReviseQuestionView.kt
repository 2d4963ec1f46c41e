/*
 * Teacher view for scene type 10 that binds one question's class-wide results from a prepared map,
 * as AllCorrectQuestionViewV5 does, and also passes a click listener to the scene factory.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.scene.OnViewClickListener
import com.xh.questiontype.correct.QTCorrectStuResultEntity

/**
 * 综合批订正：一道题全班的订正统计（错、未订、未批订），点击统计项回调
 */
class AllCorrectReviseQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 10

    fun bindData(
        workId: String?,
        info: IQuestionInfo?,
        initData: IQuestionData?,
        stuResultMap: Map<Int, List<QTCorrectStuResultEntity>>?,
        callback: IExceptionCallback?,
        onViewClickListener: OnViewClickListener?
    ) {
        questionView.setCorrectAsyncLoadListener(StuResultLoadListener(stuResultMap))
        bindWorkId(workId)
        setWorkIdInfo(workId)
        val factory = getSceneFactory()
        // The listener is put on the factory before the factory is handed to onSuperBindData. It
        // may be null.
        factory.onViewClickListener = onViewClickListener
        onSuperBindData(workId, info, initData, factory, callback)
    }
}
