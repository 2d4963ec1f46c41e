/*
 * Every show call runs its work on the main thread, where the previous toast is cancelled before
 * the new one is shown. Nothing happens while XhBaseApplication.mContext is null.
 */
package com.xh.acldlib.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * Shows toasts on the application context from any thread; one toast at a time, a new text
 * replaces the one showing.
 */
object ToastHelper {
    /**
     * Read and replaced only inside the task, which always runs on the main thread.
     */
    private var toast: Toast? = null
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(resId: Int) = show(resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    @JvmStatic
    fun showLong(resId: Int) = show(resId, Toast.LENGTH_LONG)

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        val context = XhBaseApplication.mContext ?: return
        show(context.getString(resId), duration)
    }

    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        val context = XhBaseApplication.mContext ?: return
        if (text.isNullOrEmpty()) return
        val task = Runnable {
            toast?.cancel()
            // The application context keeps the toast from holding on to a screen's context.
            toast = Toast.makeText(context.applicationContext, text, duration).also { it.show() }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }
}
