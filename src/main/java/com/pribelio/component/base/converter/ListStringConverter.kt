/*
 * Stores a List<String> as JSON text through greenDAO, parsing with the shared Gson and writing
 * with GsonHelper.toJsonExt.
 */
package com.pribelio.component.base.converter

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.helper.GsonHelper
import org.greenrobot.greendao.converter.PropertyConverter

/** A list of strings in one text column, as JSON. */
class ListStringConverter : PropertyConverter<List<String>, String> {
    override fun convertToEntityProperty(databaseValue: String?): List<String>? =
        if (databaseValue.isNullOrEmpty()) null
        else GsonHelper.getGson().fromJson(databaseValue, object : TypeToken<List<String>>() {}.type)

    /**
     * A null list is written as null, and reads of null or empty text likewise give null.
     */
    override fun convertToDatabaseValue(entityProperty: List<String>?): String? =
        entityProperty?.let { GsonHelper.toJsonExt(it) }
}
