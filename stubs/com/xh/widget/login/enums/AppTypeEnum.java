package com.xh.widget.login.enums;

/**
 * Stand-in for the platform sign-in library's app-type enum; the app compares the build's type
 * string with {@link #getValue()}.
 */
public enum AppTypeEnum {
    PLATFORM("platform");

    private final String value;

    AppTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
