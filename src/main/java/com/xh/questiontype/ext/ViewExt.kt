@file:JvmName("ViewExt")

package com.xh.questiontype.ext

import android.view.View

/** Visibility shorthands; a null view is left alone. */
fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** VISIBLE when show, else GONE. */
fun View?.showView(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}
