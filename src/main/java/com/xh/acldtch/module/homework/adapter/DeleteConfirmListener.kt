/*
 * On confirm, passes the item's isExam flag and workId to the holder's delete listener, if one is
 * set.
 */
package com.xh.acldtch.module.homework.adapter

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 删除作业确认对话框点击事件
 * @param holder ViewHolder实例
 * */
class DeleteConfirmListener(private val holder: WorkListAdapter.ItemHolder) : BaseCustomDialog.DialogCommonListener(){
    override fun onClickConfirm() {
        holder.onDeleteListener?.deleteWork(holder.bean.isExam,holder.bean.workId)
    }
}
