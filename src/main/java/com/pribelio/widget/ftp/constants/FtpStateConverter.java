/*
 * greenDAO converter between FtpState and its stored integer; null stays null in both directions,
 * and an integer matching no state reads back as WAIT.
 */
package com.pribelio.widget.ftp.constants;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * FtpState 与数据库 STATE 列之间的转换
 */
public class FtpStateConverter implements PropertyConverter<FtpState, Integer> {

    @Override
    public FtpState convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : FtpState.valueOf(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(FtpState entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
