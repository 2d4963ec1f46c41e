/*
 * Request body holding a single teacher ID.
 */
package com.xh.acldtch.module.homework.bean

data class ExamRequestBean(val teacherId: Long)
