package com.pribelio.component.base.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The one Gson the app shares. HTML escaping is off, so texts holding "<br>" or "=" are written
 * as they are.
 */
object GsonHelper {

    private val GSON: Gson = GsonBuilder().disableHtmlEscaping().create()

    @get:JvmName("gson")
    val gson: Gson
        get() = GSON

    @JvmStatic
    fun getGson(): Gson = GSON

    /** The JSON text of [obj]; null gives "null". */
    @JvmStatic
    fun toJsonExt(obj: Any?): String = GSON.toJson(obj)

    @JvmName("toJsonExtOf")
    fun Any?.toJsonExt(): String = GSON.toJson(this)

    /** Reads this JSON text as a T, generic types included; throws on malformed JSON. */
    inline fun <reified T> String.fromJsonExt(): T =
        getGson().fromJson(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)
}
