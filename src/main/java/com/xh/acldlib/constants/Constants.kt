package com.xh.acldlib.constants

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue

object Constants {
    /** Pen colour of the teacher's marks on answer sheets. */
    @JvmField
    val SHEET_TEACHER_PAINT_COLOR: Int = Color.parseColor("#ED2424")

    /** Pen colour of the student's strokes on answer sheets. */
    @JvmField
    val SHEET_STUDENT_PAINT_COLOR: Int = Color.parseColor("#2F6BFF")

    /** Height (px) one step adds to an answer sheet's writing area. */
    @JvmStatic
    fun getSheetArtLevelHeight(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, Resources.getSystem().displayMetrics).toInt()

    /** Height (px) of one step of a hand-written blank's writing area on answer sheets. */
    @JvmStatic
    fun getSheetCompletionLevelHeight(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, Resources.getSystem().displayMetrics).toInt()
}
