package com.pribelio.component.base.consts

/**
 * 客户端类型：老师和学生。value is what travels in intents ("keyClientTypeValue").
 */
enum class ClientTypeEnum(val value: Int) {
    TEACHER(1),
    STUDENT(2);

    companion object {
        /**
         * An unknown value falls back to TEACHER, the type callers use as their default.
         */
        @JvmStatic
        fun valuesOf(value: Int): ClientTypeEnum = values().firstOrNull { it.value == value } ?: TEACHER
    }
}
