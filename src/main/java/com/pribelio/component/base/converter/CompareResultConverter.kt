/*
 * Converts between a CompareResult and its JSON text for greenDAO: reading parses with the shared
 * Gson from GsonHelper, and writing serializes with GsonHelper.toJsonExt.
 */
package com.pribelio.component.base.converter

import com.pribelio.component.base.bean.CompareResult
import com.pribelio.component.base.helper.GsonHelper
import org.greenrobot.greendao.converter.PropertyConverter

/** A comparison result in one text column, as JSON. */
class CompareResultConverter : PropertyConverter<CompareResult, String> {
    /**
     * Null or empty column text reads as a null result rather than being handed to Gson.
     */
    override fun convertToEntityProperty(databaseValue: String?): CompareResult? =
        if (databaseValue.isNullOrEmpty()) null
        else GsonHelper.getGson().fromJson(databaseValue, CompareResult::class.java)

    override fun convertToDatabaseValue(entityProperty: CompareResult?): String? =
        entityProperty?.let { GsonHelper.toJsonExt(it) }
}
