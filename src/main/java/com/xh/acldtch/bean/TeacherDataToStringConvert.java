/*
 * Lets greenDAO keep a TeacherData property in one text column as JSON, with a new Gson used on
 * each call to write the object out and to read it back.
 */
package com.xh.acldtch.bean;

import com.google.gson.Gson;
import com.xh.acldtch.TeacherData;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TeacherDataToStringConvert implements PropertyConverter<TeacherData,String> {
    @Override
    public TeacherData convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue,TeacherData.class);
    }

    @Override
    public String convertToDatabaseValue(TeacherData entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
