/*
 * Touch contract for a span: a hit test at (x, y), a click handler, a flag for whether clicks
 * apply, and raw touch handling with the TextView and its Spannable buffer.
 */
package com.daltezo.text.listener

import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView

interface OnSpanTouchListener {

    fun containIn(x: Float, y: Float): Boolean

    fun onClick(widget: TextView, x: Float, y: Float)

    fun isCanClick(): Boolean

    fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean
}
