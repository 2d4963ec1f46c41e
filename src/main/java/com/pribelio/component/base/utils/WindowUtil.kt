package com.pribelio.component.base.utils

import android.app.Activity
import com.pribelio.component.base.compat.StatusBarCompat

object WindowUtil {

    /** Dark status bar icons when [dark], for screens with a light top bar. */
    @JvmStatic
    fun setStatusBarDarkIcon(activity: Activity, dark: Boolean) {
        StatusBarCompat.compatStatusBarColor(activity, dark)
    }
}
