/*
 * Holds app-wide configuration flags and values behind one lazily created shared instance. Each
 * property is read and written through MMKVPreferenceDelegate under its own key, with the given
 * default. The show methods only report the stored flags.
 */
package com.xh.acldtch.manager

import com.pribelio.component.base.delegates.MMKVPreferenceDelegate

class ConfigResourceManager private constructor() {

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first calls to get() still create
         * only one instance.
         */
        private val INSTANCE by lazy {
            ConfigResourceManager()
        }

        @JvmStatic
        fun get(): ConfigResourceManager {
            return INSTANCE
        }
    }

    var hasWorkBookConfig: Boolean by MMKVPreferenceDelegate("workBookConfig", false)
    var isHolidayWork: Boolean by MMKVPreferenceDelegate("isHolidayWork", false)
    var section: Int by MMKVPreferenceDelegate("section", 0)
    var isShowAutoCorrect: Boolean by MMKVPreferenceDelegate("showAutoCorrect", false)
    var bindId: Long by MMKVPreferenceDelegate("bindId", 0L)


    /**
     * Returns the flag stored under the workBookConfig key, which is false until something sets
     * it.
     */
    fun showWorkBook(): Boolean {
        return hasWorkBookConfig
    }


    fun showHolidayWork(): Boolean {
        return isHolidayWork
    }

    fun showAutoCorrect(): Boolean {
        return isShowAutoCorrect
    }
}
