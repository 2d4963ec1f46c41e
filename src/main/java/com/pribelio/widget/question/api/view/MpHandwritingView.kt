/*
 * Handwriting view for a teacher's header annotation on one student work, rebound to each student
 * work through onBindData.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet
import com.pelnotor.xh_handwriting.HandWritingView

/**
 * 眉批手写区：老师在学生作业上方的手写批注
 */
class MpHandwritingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HandWritingView(context, attrs, defStyleAttr) {

    var workId: String? = null
        private set
    var studentWorkId: String? = null
        private set

    /**
     * 绑定某个学生作业的眉批：按高度显示，恢复已有笔迹（空则清空）
     */
    fun onBindData(workId: String?, studentWorkId: String?, strokes: String?, height: Int) {
        this.workId = workId
        this.studentWorkId = studentWorkId
        // The height is applied only when layout params already exist. Assigning them back
        // triggers a new layout.
        layoutParams?.let {
            it.height = height
            layoutParams = it
        }
        // Clearing on empty strokes keeps the previous student's ink from staying visible.
        if (strokes.isNullOrEmpty()) clear() else restoreToImage(strokes)
    }
}
