/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class and
 * reports that event as unhandled, so a bad touch event is dropped instead of crashing.
 */
package com.xh.acldtch.module.work.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 修复ViewPager本身问题
 */
class PhotoViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    init {
        AppMethodBeat.i(9971)
        AppMethodBeat.o(9971)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        AppMethodBeat.i(9976)
        // Stays false if the base call throws, so a swallowed event counts as not consumed.
        var result = false
        try {
            result = super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {

        }
        AppMethodBeat.o(9976)
        return result
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        AppMethodBeat.i(9978)
        // If an exception is caught, false means the pager does not intercept, which leaves the
        // gesture to its child.
        var result = false
        try {
            result = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
        }
        AppMethodBeat.o(9978)
        return result
    }

}
