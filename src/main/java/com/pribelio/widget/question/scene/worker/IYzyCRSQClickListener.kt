package com.pribelio.widget.question.scene.worker

/**
 * 按题批订正列表中的操作
 */
interface IYzyCRSQClickListener {
    /** 给学生发送回复 */
    fun onResponseClick(responseId: Long, responseContent: String)

    /** 复制自己的批订笔迹 */
    fun onCopyHandWriting()

    /** 把笔迹复制给其他学生（或复制其他学生的） */
    fun onCopyOtherWriting(isCopyOther: Boolean, studentId: String)
}
