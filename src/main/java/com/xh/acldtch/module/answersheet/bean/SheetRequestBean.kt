/*
 * A serializable request holder for one answer sheet: constructor fields identify the teacher,
 * school, subject and period, and mutable properties collect the title, layout, recognition
 * results, topic titles, timestamps and attachments. The two query methods read only scanTopics,
 * so they return null or false until that list is set.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.SheetVersion
import java.io.Serializable

data class SheetRequestBean(
    var modelType: Int = -1,//作答型，分割型，提取型,草稿类型
    var period: Int,//学段
    val schoolId: Int,//学校id
    var subject: Int,// 科目
    val teacherId: Long, // 老师id
    val teacherName: String, // 老师名称
) : Serializable {

    var sheetId: String? = null // 卷子的id
    var title: String? = null // 作业或者卷子名称

    var column: Int = 0// 分割类型作业的栏数

    var topicNum: Int = 0 // 题目数量

    var sheetParsing: String? = null//答案解析

    var sheetParsingTemp: MutableList<SheetParsingBean>? = null

    var fractionState: Boolean? = null       //是否显示得分情况

    var subjectiveTopicAnswers: String? = null//作业中主观题答案

    var listenWrite: Boolean = false//是否为听写类型

    var scanTopics: MutableList<ScanTopicsRequestBean>? = null//识别结果

    var scanVersion: Int = SheetVersion.getSheetNewVersion()//识别版本号
    var topicTitles: List<TopicTitleRequestBean>? = null//题型信息（包括小题信息）
    var createTime: Long = 0// 扫描的时间戳
    var updateTime: Long = 0//答题卡更新的时间戳
    var extData: String? = null// 补录试卷信息

    var attachments: MutableList<AttachData> = mutableListOf()//题目附件bean

    /**
     * 获取某个答题题号的识别结果
     */
    fun getScanTopicsRequestBean(key: String): ScanTopicsRequestBean? {
        // Returns the first entry whose key matches and whose doNot flag is false, so a matching
        // entry marked doNot is skipped and the search goes on to later entries.
        return scanTopics?.find {
            it.key == (key) && !it.doNot
        }
    }

    /**
     * 是否录音内容
     */
    fun hasRecording(): Boolean {
        // A null scanTopics list falls back to false through the elvis operator, and an empty list
        // also gives false.
        return this.scanTopics?.any { it.questionType == SheetQuestionType.RECORDING }
            ?: false
    }

    companion object {
        private const val serialVersionUID = -76L
    }
}
