package com.xh.photoplus.ext

import android.view.View

/**
 * Replacement for the photo tool library's view extension: shown, or gone.
 */
fun View.showView(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
