/*
 * Parameter entity for assigning homework. The sheet name is fixed at construction and every other
 * field is mutable. Start and end timestamps are stored beside their display texts, and nothing
 * keeps each pair in sync. Defaults include a total score of 100, associate type 2, submit type 1
 * and an empty attachment list.
 */
package com.xh.acldtch.module.questionlibfragment.bean

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.InputLockType
import com.xh.acldlib.constants.SubsectionAnswerMode

/**
 * description ：布置作业设置参数实体类
 */
class SetSheetParamEntity(val answerSheetName: String) {

    /**
     * 考试开始时间，时间戳
     */
    var examStartTime: Long = 0

    /**
     * 试卷考试时间显示文字
     */
    var examStartDateText: String? = null

    /**
     * 考试截止时间，时间戳
     */
    var examOverTime: Long = 0

    /**
     * 试卷考试截止时间显示文字
     */
    var examOverDateText: String? = null

    /**
     * 考试限制时间
     */
    var examLimitTime: Int = 0

    /**
     * 总分
     */
    var totalScore: Int = 100

    /**
     * 关联类型
     */
    var associateType: Int = 2

    /**
     * 是否主观题
     */
    var subjective = false

    /**
     * 图片地址
     */
    var imgUrls: List<String>? = null

    var nonce: String? = null

    var strPostscript: String? = null

    /**
     * 学生作业提交方式
     */
    var inputType = 1

    /**
     * 输入框锁定
     */
    @InputLockType
    var inputLock = 1

    /**
     * 分段作答模式
     */
    @SubsectionAnswerMode
    var subsectionAnswerMode = 1

    /**
     * 作业完成时限
     */
    var limitTime: Long = 0

    /**
     * 作业防拷贝状态
     */
    var defendCopyStatus = 0


    /**
     * Never null by default; assigning a new list replaces the instance, so code holding the old
     * list no longer sees later changes.
     */
    var attachments: MutableList<AttachData> = mutableListOf()
        set(value) {
            field = value
        }


    /**
     * 是否是寒暑假作业
     * 默认false
     */
    var isExamWork = false
}
