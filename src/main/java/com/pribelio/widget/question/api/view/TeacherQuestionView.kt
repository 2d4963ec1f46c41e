/*
 * Abstract base for the teacher-side question views. It fixes the teacher client type,
 * ReadAllCorrect and WriteSingleQuestionCorrect for data access, and an empty initializedView, and
 * subclasses supply the scene type. StuResultLoadListener serves prepared per-blank results to
 * views that already hold the whole class's results.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.widget.question.api.IQuestionData
import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.read.impl.ReadAllCorrect
import com.pribelio.widget.question.data.write.IWriteData
import com.pribelio.widget.question.data.write.impl.WriteSingleQuestionCorrect
import com.pribelio.widget.question.view.AbstractQuestionView
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.correct.QTCorrectStuResultEntity
import com.xh.questiontype.correct.QTStuInfo
import com.xh.questiontype.worker.cs.CorrectConfig

/**
 * 老师端题目控件的共同部分：老师客户端，本地数据的读写，按学生作业绑定；子类给出场景类型
 */
abstract class TeacherQuestionView : AbstractQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** 学科，决定可用的标签 */
    fun setSubject(subjectId: Int) {
        this.subjectId = subjectId
    }

    override fun getClientType(): Int = ClientTypeEnum.TEACHER.value

    override fun getReadData(): IReadData? = ReadAllCorrect()

    override fun getWriteData(): IWriteData? = WriteSingleQuestionCorrect()

    override fun initializedView() {}

    /**
     * 某个学生作业的一道题：数据存在学生作业下
     */
    open fun bindData(workId: String?, studentWorkId: String?, info: IQuestionInfo?, initData: IQuestionData?, callback: IExceptionCallback?) {
        bindWorkId(workId)
        setWorkIdInfo(workId)
        // Data is bound under studentWorkId, while workId identifies the homework. Subclasses
        // override this to set extra state, such as setStopWork, first.
        onSuperBindData(studentWorkId, info, initData, getSceneFactory(), callback)
    }
}

/** 按空取已准备好的学生结果，结果一次给全 */
internal class StuResultLoadListener(private val map: Map<Int, List<QTCorrectStuResultEntity>>?) :
    QTQuestionView.ICorrectAsyncLoadListener {

    /**
     * Returns the list for config.index, or an empty list when the map or that index is missing.
     * For example, a map {0: [a], 1: [b, c]} with index 1 gives [b, c].
     */
    override fun getInitData(config: CorrectConfig, type: Int): List<QTCorrectStuResultEntity> =
        map?.get(config.index).orEmpty()

    override fun getRefreshData(config: CorrectConfig, type: Int): List<QTCorrectStuResultEntity> = getInitData(config, type)

    /**
     * Always empty, because the whole list for a blank is handed over at once.
     */
    override fun getLoadMoreData(config: CorrectConfig, type: Int): List<QTCorrectStuResultEntity> = emptyList()

    /**
     * Flattens the student info of every result in the current blank, treating a null list as
     * empty.
     */
    override fun getStuInfoList(config: CorrectConfig, type: Int): List<QTStuInfo> =
        getInitData(config, type).flatMap { it.stuInfoList.orEmpty() }
}
