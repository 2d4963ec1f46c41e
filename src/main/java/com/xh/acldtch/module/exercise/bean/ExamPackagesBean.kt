/*
 * Holds one exam package's identity, cover and counts, and derives a non-null display name and
 * workbook-or-paper checks from packageType.
 */
package com.xh.acldtch.module.exercise.bean

data class ExamPackagesBean(
    var packageId: String? = null,
    var packageName: String? = null,
    var packageCoverUrl: String? = null,
    /** 练习册(1) or 卷子(2) */
    var packageType: Int = 1,

    val totalExams: Long = 0,//试卷数量
    val totalQuestions: Long = 0,//总习题个数
    val bookVersion: Int = 0,
    val bookVersionName: String? = "",
    val gradeId: Int = 0,
    val gradeName: String? = "",
    val subjectId: Int = 0,
    val subjectName: String? = ""
) {


    val showName: String
        get() {
            return packageName ?: ""
        }

    /**
     * Only code 1 is a workbook and only code 2 is a paper, so any other code makes both checks
     * false.
     */
    val isWorkBook
        get() = 1 == packageType

    val isPaper
        get() = 2 == packageType
}
