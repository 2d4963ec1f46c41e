package com.xh.photoplus;

/**
 * Stand-in for the photo tool library's capture option; the stand-in keeps only its code.
 */
public class PPAction {

    private final int code;

    private PPAction(int code) {
        this.code = code;
    }

    public static PPAction getPPAction(int code) {
        return new PPAction(code);
    }

    public int getCode() {
        return code;
    }
}
