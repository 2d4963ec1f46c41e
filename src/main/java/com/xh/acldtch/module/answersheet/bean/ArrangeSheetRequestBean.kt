/*
 * Request body for arranging an answer sheet. It extends ExamWorkRequestEntity with the teacher
 * name plus timing, checking mode, scan version and attachment options. Because it is a data
 * class, only teacherName takes part in equals, hashCode, copy and toString.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldtch.bean.ExamWorkRequestEntity

data class ArrangeSheetRequestBean(
    val teacherName: String,

    ): ExamWorkRequestEntity() {

    var postscriptId //订正版本单排版ID
            : String? = null
    var scanWorkId //扫描版ID
            : String? = null
    var timingOpenTime: Long = 0 //开始时间
    var checkState //1 可提前批改 2 统一批改
            = 0
    var uptoTime: Long = 0 //可答题时间

    var subjective //题目有主观题
            = false
    var openAutoTime: Long? = null //定时解析开始时间
    var ignoreRepeat //是否忽略重复题识别规则 0 不忽略 1 忽略
            : Int? = null
    var newErrorRate: Int = 1
    var control: Int? = null
    /**
     * Read from SheetVersion each time an instance is created.
     */
    var scanVersion: Int = SheetVersion.getSheetNewVersion()
    var submitLate = 1 //学生提交迟到作业开关 0关闭 1开启

    var attachments: List<AttachData> = ArrayList()
}
