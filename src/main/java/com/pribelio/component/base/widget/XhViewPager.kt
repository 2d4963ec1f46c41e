package com.pribelio.component.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off, so pages change only through setCurrentItem.
 */
class XhViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var enableScroll = true

    fun setEnableScroll(enable: Boolean) {
        enableScroll = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = enableScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = enableScroll && super.onTouchEvent(ev)
}
