/*
 * Makes an image span clickable. Touch coordinates are moved into text layout space and tested
 * against the bounds the parent class recorded at its last draw, and a release inside them reports
 * the span to the listener. A null drawable is replaced by an empty ColorDrawable.
 */
package com.daltezo.text.span

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView
import com.daltezo.text.listener.ISpanClickListener
import com.daltezo.text.listener.OnSpanTouchListener

/**
 * 可点击的图片 span：点在图片上抬起时交给 listener
 */
class ImageSpan(drawable: Drawable?, src: String?, private val listener: ISpanClickListener?) :
    AlignCenterImageSpan(drawable ?: ColorDrawable(), src), OnSpanTouchListener {

    override fun containIn(x: Float, y: Float): Boolean = drawnBounds.contains(x, y)

    override fun onClick(widget: TextView, x: Float, y: Float) {
        listener?.onImageSpanClick(this)
    }

    override fun isCanClick(): Boolean = listener != null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Subtracting the padding and adding the scroll turns view coordinates into layout
        // coordinates, which is the space drawnBounds is in.
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y - widget.totalPaddingTop + widget.scrollY
        // Without a listener, or outside the image, the event is left to other handlers. Inside
        // the image every action is consumed, but only ACTION_UP counts as a click.
        if (!isCanClick() || !containIn(x, y)) return false
        if (event.action == MotionEvent.ACTION_UP) onClick(widget, x, y)
        return true
    }
}
