/*
 * Lets greenDAO store a List<Long> property as one JSON text column, written and read back with
 * Gson.
 */
package com.xh.acldtch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LongToStringConvert implements PropertyConverter<List<Long>, String> {

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The TypeToken keeps the Long element type, which Gson would otherwise read as Double.
        List<Long> result = gson.fromJson(databaseValue, new TypeToken<List<Long>>() {}.getType());
        return result;
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
