package com.pribelio.component.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input with a clear button (a round grey "×") at its right end; tapping the button empties
 * the input. By default the button shows while the input has focus and holds text; a
 * [ClearOnFocusChangeListener] set with [setClearOnFocusChangeListener] takes over that decision
 * through [showClear] and [hideClear].
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface ClearOnFocusChangeListener {
        fun onFocusChange(v: View?, hasFocus: Boolean)
    }

    private val clearDrawable: Drawable = ClearDrawable((20 * resources.displayMetrics.density).toInt())
    private var clearOnFocusChangeListener: ClearOnFocusChangeListener? = null

    init {
        setClearOnFocusChangeListenerDef()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (clearOnFocusChangeListener == null) {
                    updateDefault()
                }
            }
        })
    }

    /** Hands the show/hide decision to [listener] on each focus change. */
    fun setClearOnFocusChangeListener(listener: ClearOnFocusChangeListener?) {
        clearOnFocusChangeListener = listener
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            clearOnFocusChangeListener?.onFocusChange(v, hasFocus) ?: updateDefault()
        }
    }

    /** Back to the default: the button shows while focused with text. */
    fun setClearOnFocusChangeListenerDef() {
        clearOnFocusChangeListener = null
        onFocusChangeListener = OnFocusChangeListener { _, _ -> updateDefault() }
        updateDefault()
    }

    private fun updateDefault() {
        if (hasFocus() && !text.isNullOrEmpty()) showClear() else hideClear()
    }

    fun showClear() {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], clearDrawable, d[3])
    }

    fun hideClear() {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], null, d[3])
    }

    private fun isClearShown(): Boolean = compoundDrawablesRelative[2] === clearDrawable

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && isClearShown()) {
            val left = width - totalPaddingRight
            if (event.x >= left && event.x <= width - paddingRight) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** A grey circle with a white cross. */
    private class ClearDrawable(private val size: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas) {
            val r = bounds.width() / 2f
            val cx = bounds.exactCenterX()
            val cy = bounds.exactCenterY()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#BBBBBB")
            canvas.drawCircle(cx, cy, r, paint)
            paint.color = Color.WHITE
            paint.strokeWidth = r / 4
            val arm = r / 2.2f
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint)
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint)
        }

        override fun getIntrinsicWidth(): Int = size
        override fun getIntrinsicHeight(): Int = size
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
