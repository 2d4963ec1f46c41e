package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * The report of an exam: totals over all classes and each class's figures (statics).
 */
class WorkExamReportBean : Serializable {
    var totalHandIn: Int = 0
    var totalHandInNum: Int = 0
    var avgScore: Double = 0.0
    var topScore: Double = 0.0
    var passRate: Double = 0.0
    var statics: MutableList<WorkExamMembersBean>? = null
}
