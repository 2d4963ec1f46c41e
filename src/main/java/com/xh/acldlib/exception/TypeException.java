package com.xh.acldlib.exception;

/** A question or resource of a type this app does not know. */
public class TypeException extends Exception {
    public TypeException(String message) {
        super(message);
    }
}
