/*
 * Declares two constants, TYPE_STANDARD and TYPE_ORIGINAL, with no fields or behaviour.
 */
package com.xh.acldlib.bean;

public enum StudentDataType {
    TYPE_STANDARD,
    TYPE_ORIGINAL
}
