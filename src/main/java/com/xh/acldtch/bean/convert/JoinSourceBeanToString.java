/*
 * Lets greenDAO keep a JoinSourceBean property as a JSON string column: Gson turns the bean into
 * JSON on write and parses it back on read. Each call uses a new Gson instance.
 */
package com.xh.acldtch.bean.convert;

import com.google.gson.Gson;
import com.pribelio.widget.question.bean.JoinSourceBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class JoinSourceBeanToString implements PropertyConverter<JoinSourceBean, String> {
    public JoinSourceBean convertToEntityProperty(String databaseValue)
    {
        return new Gson().fromJson(databaseValue, JoinSourceBean.class);
    }

    public String convertToDatabaseValue(JoinSourceBean joinSourceBean)
    {
        return new Gson().toJson(joinSourceBean);
    }
}
