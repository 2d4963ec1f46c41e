/*
 * Callback carrying the clicked view, its position, the topicId, an Int question type and the
 * result entities held in a SparseArray keyed by int.
 */
package com.pribelio.widget.question.api.view.listener

import android.util.SparseArray
import android.view.View
import com.xh.questiontype.bean.QTResultEntity

/**
 * 重置按钮监听
 */
interface OnResetReviseClickListener {
    fun onResetReviseClick(
        v: View,
        position: Int,
        topicId: String,
        questionType: Int,
        resultDataSparse: SparseArray<QTResultEntity>
    )
}
