/*
 * Lets an owner veto this refresh layout's touch interception: the delegate is asked first on each
 * intercept check, and only when it declines does the default pull-to-refresh handling run.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AdvanceSwipeRefreshLayout : SwipeRefreshLayout {

  interface OnPreInterceptTouchEventDelegate {
    fun shouldDisallowInterceptTouchEvent(ev: MotionEvent?): Boolean
  }

  var onPreInterceptTouchEventDelegate: OnPreInterceptTouchEventDelegate? = null

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    // Only an explicit true skips interception, so a null delegate acts like a plain layout.
    return if (onPreInterceptTouchEventDelegate?.shouldDisallowInterceptTouchEvent(ev) == true) {
      false
    } else {
      super.onInterceptTouchEvent(ev)
    }
  }
}
