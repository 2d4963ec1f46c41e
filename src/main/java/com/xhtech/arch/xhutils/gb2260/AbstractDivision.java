package com.xhtech.arch.xhutils.gb2260;

/**
 * An administrative division of the GB/T 2260 code table: six-digit code and name.
 */
public abstract class AbstractDivision {

    private final String code;
    private final String name;

    protected AbstractDivision(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
