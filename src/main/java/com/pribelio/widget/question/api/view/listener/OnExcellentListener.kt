package com.pribelio.widget.question.api.view.listener

import android.view.View

/**
 * 点赞事件的回调
 * view 触发 view
 * questionIndex 题目的位置
 * studentId 学生id
 * proofreadResult 当前题目的结果
 * isShowExcellent 是否向ui传递显示点赞的操作
 * block 直接回调点赞的结果 first 点赞的结果  second 点赞的信息
 */
interface OnExcellentListener {
    /**
     * The result comes back through block, so the listener may answer later rather than on return.
     */
    fun onExcellent(
        view: View,
        questionIndex: Int,
        studentId: Long,
        proofreadResult: Byte,
        isShowExcellent: Boolean,
        block:(Boolean,String)->Unit
    )
}
