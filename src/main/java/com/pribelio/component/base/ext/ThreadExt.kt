package com.pribelio.component.base.ext

import android.os.Handler
import android.os.Looper
import com.pribelio.component.base.utils.Task

/** Runs [block] on the background executor. */
fun runIO(block: () -> Unit) {
    Task.getInstance().executor { block() }
}

/** Runs [block] off the main thread: at once when already off it, else on the executor. */
fun runIOWithCheck(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) runIO(block) else block()
}

/** Runs [block] on the main thread: at once when already on it, else posted. */
fun runMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
