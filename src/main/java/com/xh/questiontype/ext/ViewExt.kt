package com.xh.questiontype.ext

import android.view.View

/**
 * Visibility shorthands; a null view is left alone.
 * Kotlin uses them as extensions (`import com.xh.questiontype.ext.ViewExt.gone`, `with(ViewExt) { v.gone() }`)
 * or as calls (`ViewExt.gone(v)`), Java as statics (`ViewExt.gone(v)`).
 */
object ViewExt {

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** VISIBLE when show, else GONE. */
    @JvmStatic
    fun showView(view: View?, show: Boolean) {
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    @JvmName("goneExt")
    fun View?.gone() = gone(this)

    @JvmName("visibleExt")
    fun View?.visible() = visible(this)

    @JvmName("invisibleExt")
    fun View?.invisible() = invisible(this)

    @JvmName("showViewExt")
    fun View?.showView(show: Boolean) = showView(this, show)
}
