package com.pribelio.component.base.manager

import android.content.Context
import android.content.SharedPreferences
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.helper.GsonHelper

/**
 * The key-value file behind the MMKV managers (MMKV's native library does not run on the JVM, so
 * its calls store through SharedPreferences). Like MMKV, a value is read back under whatever
 * type the reader asks for: a stored number read as a string gives its text, a numeric string
 * read as a number gives the number, and anything that can't be converted gives the default.
 */
internal class PreferenceStore(private val name: String) {

    private val prefs: SharedPreferences
        get() = BaseApplication.application.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Strings, booleans and numbers are stored as they are; null removes the key; any other
     * object is stored as its JSON text.
     */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double, is Short, is Byte -> editor.putString(key, value.toString())
            else -> editor.putString(key, GsonHelper.toJsonExt(value))
        }
        editor.apply()
    }

    private fun raw(key: String): Any? = prefs.all[key]

    fun getString(key: String, default: String?): String? = raw(key)?.toString() ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = when (val v = raw(key)) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull() ?: default
        else -> default
    }

    fun getInt(key: String, default: Int): Int = when (val v = raw(key)) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull() ?: v.toDoubleOrNull()?.toInt() ?: default
        else -> default
    }

    fun getLong(key: String, default: Long): Long = when (val v = raw(key)) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: v.toDoubleOrNull()?.toLong() ?: default
        else -> default
    }

    fun getFloat(key: String, default: Float): Float = when (val v = raw(key)) {
        is Number -> v.toFloat()
        is String -> v.toFloatOrNull() ?: default
        else -> default
    }

    fun getDouble(key: String, default: Double): Double = when (val v = raw(key)) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull() ?: default
        else -> default
    }

    /** Reads [key] as the type of [default]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is String -> getString(key, default)
        is Boolean -> getBoolean(key, default)
        is Int -> getInt(key, default)
        is Long -> getLong(key, default)
        is Float -> getFloat(key, default)
        is Double -> getDouble(key, default)
        else -> raw(key) ?: default
    } as T

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
