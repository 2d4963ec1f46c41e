/*
 * Report scope for an exam, class, school or overall, each stored as the integer code 100, 200 or
 * 300.
 */
package com.xh.acldtch.module.work.common

enum class ExamReportType(val value: Int) {
    EXAM_REPORT_CLASS(value = 100), // 班级报告
    EXAM_REPORT_SCHOOL(value = 200), // 学校报告
    EXAM_REPORT_TOTAL(value = 300); // 整体报告

    companion object {
        /**
         * Unknown codes return EXAM_REPORT_SCHOOL, not the first entry, so 0 or 150 yields a
         * school report.
         */
        fun valueOf(value: Int): ExamReportType {
            return when (value) {
                EXAM_REPORT_CLASS.value -> {
                    EXAM_REPORT_CLASS
                }
                EXAM_REPORT_SCHOOL.value -> {
                    EXAM_REPORT_SCHOOL
                }
                EXAM_REPORT_TOTAL.value -> {
                    EXAM_REPORT_TOTAL
                }
                else -> {
                    EXAM_REPORT_SCHOOL
                }
            }
        }
    }
}
