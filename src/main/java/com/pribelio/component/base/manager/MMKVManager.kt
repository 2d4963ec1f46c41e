package com.pribelio.component.base.manager

/**
 * Small switches the correcting screens remember (redo order, redo result, header height).
 */
object MMKVManager {

    private val store = PreferenceStore("mmkv_default")

    @JvmStatic
    fun put(key: String, value: Any?) = store.put(key, value)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = store.getBoolean(key, default)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = store.getInt(key, default)
}
