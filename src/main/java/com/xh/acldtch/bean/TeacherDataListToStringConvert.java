/*
 * Uses Gson to store a List of TeacherData in one database column as a JSON string and to parse it
 * back. The anonymous TypeToken keeps the generic element type that erasure would otherwise lose,
 * so parsing yields TeacherData objects.
 */
package com.xh.acldtch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldtch.TeacherData;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TeacherDataListToStringConvert implements PropertyConverter<List<TeacherData>, String> {

    @Override
    public List<TeacherData> convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<List<TeacherData>>() {
        }.getType();
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<TeacherData> entityProperty) {
        String json = new Gson().toJson(entityProperty);
        return json;
    }
}
