/*
 * Distinguishes the two client kinds: teacher and student.
 */
package com.xh.acldlib.base

/**
 * 客户端类型：老师和学生
 */
enum class ClientTypeEnum{
    TEACHER,
    STUDENT
}
