package com.pribelio.component.base.wrapper

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.pribelio.component.base.BaseApplication

/**
 * Shows [msg] as a toast on the application context, from any thread; empty text shows nothing.
 */
private fun showToast(msg: CharSequence?, duration: Int) {
    if (TextUtils.isEmpty(msg)) return
    val show = Runnable { Toast.makeText(BaseApplication.application, msg, duration).show() }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        show.run()
    } else {
        Handler(Looper.getMainLooper()).post(show)
    }
}

/** Shows this text as a short toast. */
fun String?.toast() = showToast(this, Toast.LENGTH_SHORT)

/** Shows [msg] as a short toast. */
fun toast(msg: CharSequence?) = showToast(msg, Toast.LENGTH_SHORT)

fun showToastShort(msg: CharSequence?) = showToast(msg, Toast.LENGTH_SHORT)

fun showToastLong(msg: CharSequence?) = showToast(msg, Toast.LENGTH_LONG)
