/*
 * Carries the inputs for a homework review task: target classes or students, subject, course name,
 * source and image links.
 */
package com.example.demoapp

import java.util.ArrayList

/**
 * Only classroomName lacks a default, so every construction must pass it.
 */
data class YzyHomeworkReviewBean(
    var classList: ArrayList<ClassDetail>? = null,//班级列表
    val studentList: ArrayList<StudentBean>? = null, //学生列表
    val subject: Int = 1, //科目id
    val classroomName: String, //课程名称
    val fromPackageName: String? = null, //来源包名
    val taskType: Int = 0, //点评类型
    val sourceId: String? = null,//点评任务来源Id
    val sourceName: String? = null,//点评任务来源名称
    val imageUrls: ArrayList<String>? = null //作业图片中的链接
)
