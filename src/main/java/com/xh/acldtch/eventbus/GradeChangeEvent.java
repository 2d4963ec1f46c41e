/*
 * Empty type with no fields, so its class alone conveys the message.
 */
package com.xh.acldtch.eventbus;

public class GradeChangeEvent {

}
