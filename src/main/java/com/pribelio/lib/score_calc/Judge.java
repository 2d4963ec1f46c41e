/*
 * Only the names and their order are defined; no values or behaviour are attached.
 */
package com.pribelio.lib.score_calc;

/**
 * 批改结果：无答案、全对、全错、半对
 */
public enum Judge {
    NONE,
    RIGHT,
    ERROR,
    HALF
}
