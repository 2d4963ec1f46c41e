/*
 * Stores a list of AttachData as one JSON string column through greenDAO, using Gson in both
 * directions. greenDAO calls the raw Object methods, which cast their argument and hand off to the
 * typed overloads. A new Gson instance is made on each call, and nothing is shared between calls.
 */
package com.xh.acldtch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.AttachData;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AttachDataListToStringConvert implements PropertyConverter {
    public List<AttachData> convertToEntityProperty(String databaseValue) {
        AppMethodBeat.i(25426);
        Gson gson = new Gson();
        List<AttachData> attachDataList = null;
        // The anonymous TypeToken keeps the generic element type, so Gson builds AttachData
        // objects rather than generic maps.
        attachDataList = gson.fromJson(databaseValue, new TypeToken<List<AttachData>>() {
        }.getType());
        AppMethodBeat.o(25426);
        return attachDataList;
    }

    public String convertToDatabaseValue(List<AttachData> entityProperty) {
        AppMethodBeat.i(25427);
        String databaseValue = new Gson().toJson(entityProperty);
        AppMethodBeat.o(25427);
        return databaseValue;
    }

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        AppMethodBeat.i(25429);
        // This is an unchecked cast: a non-List argument throws ClassCastException before any JSON
        // is written.
        String databaseValue = convertToDatabaseValue((List) entityProperty);
        AppMethodBeat.o(25429);
        return databaseValue;
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        AppMethodBeat.i(25430);
        // A value that is not a String fails this cast, and text that is not valid JSON fails
        // inside Gson's fromJson.
        List<AttachData> attachDataList = convertToEntityProperty((String) databaseValue);
        AppMethodBeat.o(25430);
        return attachDataList;
    }
}
