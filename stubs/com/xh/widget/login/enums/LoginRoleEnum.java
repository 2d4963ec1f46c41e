package com.xh.widget.login.enums;

/**
 * Stand-in for the platform sign-in library's role enum: the role an app signs in as.
 */
public enum LoginRoleEnum {
    TEACHER("teacher");

    private final String value;

    LoginRoleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
