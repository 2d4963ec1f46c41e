package com.pribelio.component.base.manager

/**
 * The app's cache of settings and last choices (filters, open switches, config from the server).
 * Values keep their type; objects given to [putObj] or [put] are stored as JSON text and read back
 * with [getString] / [get].
 */
object MMKVCacheManager {

    private val store = PreferenceStore("mmkv_cache")

    @JvmStatic
    fun put(key: String, value: Any?) = store.put(key, value)

    /** Stores [obj] as its JSON text. */
    @JvmStatic
    fun putObj(key: String, obj: Any?) = store.put(key, obj)

    /** Reads [key] as the type of [default]; e.g. get(key, "") reads a string. */
    @JvmStatic
    fun <T> get(key: String, default: T): T = store.get(key, default)

    @JvmStatic
    fun getString(key: String, default: String): String = store.getString(key, default) ?: default

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = store.getBoolean(key, default)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = store.getInt(key, default)

    @JvmStatic
    fun getLong(key: String, default: Long): Long = store.getLong(key, default)

    @JvmStatic
    fun remove(key: String) = store.remove(key)
}
