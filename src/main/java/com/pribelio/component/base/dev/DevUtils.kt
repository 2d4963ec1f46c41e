package com.pribelio.component.base.dev

import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.manager.MMKVCacheManager

/**
 * Developer switches (batch operations on works, pre-download info, pressure submitting). They
 * are offered only in debug builds and kept in MMKVCacheManager; off until switched on.
 */
object DevUtils {

    private const val KEY_WORK_BATCH_OPERATE = "DEV_WORK_BATCH_OPERATE"
    private const val KEY_SHOW_PRE_DOWNLOAD_INFO = "DEV_SHOW_PRE_DOWNLOAD_INFO"
    private const val KEY_PRESSURE_SUBMIT = "DEV_PRESSURE_SUBMIT"

    @JvmStatic
    fun isSupportDev(): Boolean = BaseApplication.application.isDebugMode()

    private fun get(key: String): Boolean = isSupportDev() && MMKVCacheManager.getBoolean(key, false)

    @JvmStatic
    fun isDevWorkBatchOperate(): Boolean = get(KEY_WORK_BATCH_OPERATE)

    @JvmStatic
    fun setDevWorkBatchOperate(on: Boolean) = MMKVCacheManager.put(KEY_WORK_BATCH_OPERATE, on)

    @JvmStatic
    fun isShowPreDownloadInfo(): Boolean = get(KEY_SHOW_PRE_DOWNLOAD_INFO)

    @JvmStatic
    fun setShowPreDownloadInfo(on: Boolean) = MMKVCacheManager.put(KEY_SHOW_PRE_DOWNLOAD_INFO, on)

    @JvmStatic
    fun isDevPressureSubmit(): Boolean = get(KEY_PRESSURE_SUBMIT)

    @JvmStatic
    fun setDevPressureSubmit(on: Boolean) = MMKVCacheManager.put(KEY_PRESSURE_SUBMIT, on)
}
