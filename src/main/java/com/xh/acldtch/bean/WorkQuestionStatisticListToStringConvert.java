/*
 * Lets greenDAO keep a list of WorkQuestionStatistic in one text column by turning it into a JSON
 * string on write and back into a list on read.
 */
package com.xh.acldtch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores WorkV1's question statistics as JSON.
 */
public class WorkQuestionStatisticListToStringConvert implements PropertyConverter<List<WorkQuestionStatistic>, String> {

    @Override
    public List<WorkQuestionStatistic> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // WorkQuestionStatistic objects rather than generic maps.
        Type listType = new TypeToken<List<WorkQuestionStatistic>>() {
        }.getType();
        // A null column value gives a null list; a new Gson is made on each call, so calls share
        // no state.
        return new Gson().fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<WorkQuestionStatistic> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
