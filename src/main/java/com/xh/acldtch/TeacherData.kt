/*
 * Pairs a question's id and name with a teacher, plus a mutable checked flag, and is Serializable
 * so it can be passed whole.
 */
package com.xh.acldtch

import java.io.Serializable

data class TeacherData(var questionId: String,//试题唯一id
                       var questionName: String?,//试题名称
                       var teacherId: Long?,//老师id
                       var teacherName: String?,//老师名称
                       var isChecked: Boolean = false) : Serializable
