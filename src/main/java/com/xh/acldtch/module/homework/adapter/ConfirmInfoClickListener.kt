/*
 * Confirm handler shared by the cancel, force-collect and delete exam dialogs; the type picks
 * which holder listener gets the item's ids.
 */
package com.xh.acldtch.module.homework.adapter

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 作业item-----取消考试、强制完成考试、删除考试通用弹窗的确认点击事件
 * @param type 1.取消考试；2.强制收卷；3.删除考试
 * @param holder ViewHolder实例
 * */
class ConfirmInfoClickListener(private val type: Int,
                               private val holder: WorkListAdapter.ItemHolder
): BaseCustomDialog.DialogCommonListener(){
    override fun onClickConfirm() {
        // Types 1 and 2 differ only in the true or false flag; other types are ignored.
        when(type){
            1 -> {
                holder.onCancelExamListener?.cancelOrExitExam(true,holder.bean.examId,holder.bean.workId)
            }
            2-> {
                holder.onCancelExamListener?.cancelOrExitExam(false,holder.bean.examId,holder.bean.workId)
            }
            3 -> {
                // Sends true here, where DeleteConfirmListener sends bean.isExam.
                holder.onDeleteListener?.deleteWork(true,holder.bean.workId)
            }
            else -> {}
        }
    }

}
