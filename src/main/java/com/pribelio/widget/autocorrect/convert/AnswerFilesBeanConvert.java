/*
 * Converts a list of AnswerFilesBean to a JSON string for a greenDAO column, and converts it back.
 * The Object overloads cast their argument and forward to the typed methods, which create a new
 * Gson on each call.
 */
package com.pribelio.widget.autocorrect.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.widget.autocorrect.bean.AnswerFilesBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AnswerFilesBeanConvert implements PropertyConverter {

    /**
     * 将实体转成字符串
     *
     * @param entityProperty
     * @return
     */
    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        // Only the List type is checked at runtime. A non-list value throws ClassCastException.
        return convertToDatabaseValue((List<AnswerFilesBean>) entityProperty);
    }

    /**
     * 将字符串转换成实体
     *
     * @param databaseValue
     * @return
     */
    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public List<AnswerFilesBean> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the element type, so Gson builds AnswerFilesBean objects
        // instead of generic maps. A null string yields null.
        return gson.fromJson(databaseValue, new TypeToken<List<AnswerFilesBean>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<AnswerFilesBean> entityProperty) {
        Gson gson = new Gson();
        // A null list is written as the JSON text "null".
        return gson.toJson(entityProperty);
    }
}
