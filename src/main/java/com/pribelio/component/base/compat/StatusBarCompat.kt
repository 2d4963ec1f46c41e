package com.pribelio.component.base.compat

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour and icon shade of a screen.
 */
object StatusBarCompat {

    /** Paints the status bar [color]; 0 leaves the theme's colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        if (color == 0) return
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** Dark icons on the status bar when [isDark] (for light bars), light icons otherwise. */
    @JvmStatic
    fun compatStatusBarColor(activity: Activity, isDark: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (isDark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The status bar height the system gives, 0 when it names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
