/*
 * Lets a teacher toggle the redo-correction flag on a student's blanks. With one entry or no
 * anchor view, the first entry is toggled at once. Otherwise a popup menu lists every entry with
 * its current state. Each toggle flips isRepeatRevise and then tells the listener.
 */
package com.pribelio.widget.question.utils

import android.util.SparseArray
import android.view.View
import android.widget.PopupMenu
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.xh.questiontype.correct.QTStuInfo

/**
 * 老师让学生重新订正：只有一个空时直接切换该空的重订状态，多个空时弹出菜单选择
 */
object ResetReviseUtils {

    fun interface OnResetReviseListener {
        fun onResetRevise(stuInfo: QTStuInfo, result: YzyResultEntity)
    }

    @JvmStatic
    fun judgeDisplayModel(
        questionType: Int,
        stuInfo: QTStuInfo,
        list: SparseArray<YzyResultEntity>?,
        listener: OnResetReviseListener?,
        anchor: View?
    ) {
        if (list == null || list.size() == 0) return
        if (list.size() == 1 || anchor == null) {
            toggle(stuInfo, list.valueAt(0), listener)
            return
        }
        // Type 10 is labelled by section and other types by blank, so index 0 shows 第1空.
        val unit = if (questionType == 10) "段" else "空"
        val menu = PopupMenu(anchor.context, anchor)
        for (i in 0 until list.size()) {
            val entity = list.valueAt(i)
            // Item ids are positions in the SparseArray, not its keys, so the click handler reads
            // the entry with valueAt.
            menu.menu.add(0, i, i, "第${entity.index + 1}$unit").apply {
                isCheckable = true
                isChecked = entity.isRepeatRevise
            }
        }
        menu.setOnMenuItemClickListener { item ->
            toggle(stuInfo, list.valueAt(item.itemId), listener)
            true
        }
        menu.show()
    }

    private fun toggle(stuInfo: QTStuInfo, entity: YzyResultEntity?, listener: OnResetReviseListener?) {
        if (entity == null) return
        entity.isRepeatRevise = !entity.isRepeatRevise
        listener?.onResetRevise(stuInfo, entity)
    }
}
