/*
 * Stores a list of PaperQuestionRes as a JSON string in a greenDAO column and reads it back with
 * Gson. The untyped overloads cast their argument and delegate to the typed pair.
 */
package com.pribelio.widget.autocorrect.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribelio.widget.autocorrect.bean.PaperQuestionRes;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PaperQuestionResConvert implements PropertyConverter {

    /**
     * 将实体转成字符串
     *
     * @param entityProperty
     * @return
     */
    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        // Erasure means only List is checked at runtime. A non-list throws ClassCastException.
        return convertToDatabaseValue((List<PaperQuestionRes>) entityProperty);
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

    public List<PaperQuestionRes> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The TypeToken subclass carries the element type to Gson. Null input yields null.
        return gson.fromJson(databaseValue, new TypeToken<List<PaperQuestionRes>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<PaperQuestionRes> entityProperty) {
        Gson gson = new Gson();
        // A null list becomes the text "null".
        return gson.toJson(entityProperty);
    }
}
