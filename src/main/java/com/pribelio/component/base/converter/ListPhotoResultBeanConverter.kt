/*
 * Converts a list of PhotoResultBean to JSON text for greenDAO and back, using GsonHelper's shared
 * Gson to read and toJsonExt to write.
 */
package com.pribelio.component.base.converter

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.bean.PhotoResultBean
import com.pribelio.component.base.helper.GsonHelper
import org.greenrobot.greendao.converter.PropertyConverter

/** A student's photo answers in one text column, as JSON. */
class ListPhotoResultBeanConverter : PropertyConverter<List<PhotoResultBean>, String> {
    /**
     * The anonymous TypeToken carries the generic element type to Gson; null or empty text gives
     * null, not an empty list.
     */
    override fun convertToEntityProperty(databaseValue: String?): List<PhotoResultBean>? =
        if (databaseValue.isNullOrEmpty()) null
        else GsonHelper.getGson().fromJson(databaseValue, object : TypeToken<List<PhotoResultBean>>() {}.type)

    override fun convertToDatabaseValue(entityProperty: List<PhotoResultBean>?): String? =
        entityProperty?.let { GsonHelper.toJsonExt(it) }
}
