package com.pribelio.component.base.manager

import android.os.Build

/**
 * Device models whose screens need their own layout adjustments.
 */
object DeviceManager {

    /** Samsung Galaxy Tab S6 Lite (SM-P615C). */
    @JvmStatic
    fun isSMP615C(): Boolean = Build.MODEL.equals("SM-P615C", true)

    /** Huawei MatePad T10s (BZT-W09). */
    @JvmStatic
    fun isBZTW09(): Boolean = Build.MODEL.equals("BZT-W09", true)
}
