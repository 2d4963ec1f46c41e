/*
 * Confirm handler for the exit-or-cancel exam prompt, forwarding the item's examId and workId to
 * the holder's cancel listener.
 */
package com.xh.acldtch.module.homework.adapter

import com.xh.acldtch.widget.ExamCancelPromptDialog

/**
 * 退出或取消考试提示框
 * @param type 1.取消考试；2.退出考试
 * @param holder ViewHolder类的实例
 * */
class CancelExamPromptListener(private val type : Int,private val holder: WorkListAdapter.ItemHolder)
    : ExamCancelPromptDialog.IDialog {

    override fun sure() {
        // Type 1 sends true and type 2 sends false; other types, or a null listener, do nothing.
        when(type){
            1 -> {
                holder.onCancelExamListener?.cancelOrExitExam(true, holder.bean.examId,holder.bean.workId)
            }
            2 -> {
                holder.onCancelExamListener?.cancelOrExitExam(false, holder.bean.examId,holder.bean.workId)
            }
            else -> {}
        }
    }

    override fun cancel() {

    }
}
