/*
 * Runs block when a finger or pen lifts, but only if the strokes changed, geometry is not
 * editable, and the action type is write or rubber.
 */
package com.pribelio.widget.question.api.view

import android.view.MotionEvent
import com.pelnotor.xh_handwriting.HandWritingView

/**
 * 每次书写或擦除改变了笔画、手指抬起时执行 block（编辑中的几何图形保存后也会执行）
 */
fun HandWritingView.onSaveStroke(block: () -> Unit) {
    setMotionEventCallback { event ->
        val up = event.action == MotionEvent.ACTION_UP || event.action == HandWritingView.ACTION_PEN_UP
        if (up && isStrokeChange && !isGeometryEditable &&
            (actionType == HandWritingView.ACTION_TYPE_WRITE || actionType == HandWritingView.ACTION_TYPE_RUBBER)
        ) {
            block()
        }
    }
}
