package com.pribelio.component.base.helper

import android.view.View
import com.pribelio.component.base.wrapper.shakeClickNoMsg

object ViewHelper {

    /** Sets a click listener on [view] that drops repeated clicks within the shake interval. */
    @JvmStatic
    fun <T : View> shakeClick(view: T, block: (T) -> Unit) {
        view.shakeClickNoMsg(block)
    }
}
