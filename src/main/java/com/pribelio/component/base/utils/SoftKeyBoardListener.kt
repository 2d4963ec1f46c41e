package com.pribelio.component.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard comes up or goes down on a screen, by watching how much of the
 * window stays visible: a drop of more than 200 px is the keyboard showing (with its height).
 */
class SoftKeyBoardListener private constructor(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private var visibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        val root = activity.window.decorView
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            val height = rect.height()
            when {
                visibleHeight == 0 -> visibleHeight = height
                visibleHeight - height > THRESHOLD -> {
                    listener?.keyBoardShow(visibleHeight - height)
                    visibleHeight = height
                }
                height - visibleHeight > THRESHOLD -> {
                    listener?.keyBoardHide(height - visibleHeight)
                    visibleHeight = height
                }
            }
        })
    }

    companion object {
        private const val THRESHOLD = 200

        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).listener = listener
        }
    }
}
