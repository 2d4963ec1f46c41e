/*
 * Converts a question's source object to and from a JSON string column for greenDAO, with null
 * mapping to null in both directions.
 */
package com.pribelio.widget.question.db.convert;

import com.google.gson.Gson;
import com.pribelio.widget.question.bean.JoinSourceBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 题目来源以 JSON 文本保存
 */
public class JoinSourceConvert implements PropertyConverter<JoinSourceBean, String> {
    /**
     * One Gson instance is shared by every conversion.
     */
    private static final Gson GSON = new Gson();

    @Override
    public JoinSourceBean convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, JoinSourceBean.class);
    }

    @Override
    public String convertToDatabaseValue(JoinSourceBean entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
