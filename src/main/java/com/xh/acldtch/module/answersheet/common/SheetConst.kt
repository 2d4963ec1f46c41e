/*
 * Holds the answer-sheet limits and defaults: list page size, default question counts and scores,
 * and minimum, maximum and step bounds for scores, options, blanks and question counts. It also
 * holds relative request paths, three of which carry a %s placeholder that must be filled before
 * use. generateSheetName is the only function: it returns the caller's name unless that name is
 * blank, and otherwise builds a default label from a string resource and today's date.
 */
package com.xh.acldtch.module.answersheet.common

import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication

/**
 * 答题卡公共静态类
 */
object SheetConst {
    /**
     * 答题卡列表，单页的条数
     */
    const val ANSWER_SHEET_LIST_PAGE_COUNT = 12

    /**
     * 默认客观题的题数量
     */
    const val DEFAULT_CHOICE_COUNT = 5

    /**
     * 默认客观题的选项数量
     */
    const val DEFAULT_CHOICE_NUMBER_OF_OPTIONS = 4

    /**
     * 选项默认分数
     */
    const val DEFAULT_CHOICE_SCORE = 20000L

    /**
     * 填空题默认的填空数
     */
    const val DEFAULT_FILL_BLANKS_COUNT = 5

    /**
     * 填空题默认的填空分数
     */
    const val DEFAULT_FILL_BLANKS_SCORE = 20000L

    /**
     * 填空题默认的空格容量
     */
    const val DEFAULT_FILL_BLANKS_SPACE = 1

    /**
     * 答题卡最高总分
     */
    const val MAX_TOTAL_COUNT = 200L

    /**
     * 答题卡最低总分
     */
    const val MIN_COUNT = 0L

    /**
     * 答题卡每一题的分数步进值
     */
    const val STEP_COUNT = 5L

    /**
     * 答题卡中客观题最多选项
     */
    const val MAX_CHOICE_COUNT = 200L

    /**
     * 答题卡中简答题最多选项
     */
    const val MAX_SHORT_ANSWER_COUNT = 25L

    /**
     * This is an Int, while the matching bound MAX_SHORT_ANSWER_COUNT is a Long, so comparing the
     * two needs an explicit conversion.
     */
    const val DEFAULT_SHORT_ANSWER_COUNT = 1

    /**
     * 答题卡中简答题默认分数---
     */
    const val DEFAULT_SHORT_ANSWER_SCORE = 100000L

    /**
     * 简答题题型默认步进分值数
     */
    const val STEP_COUNT_OF_SHORT_ANSWER = 1L

    /**
     * 答题卡中填空题最多选项
     */
    const val MAX_FILL_BLANKS_COUNT = 50L

    /**
     * 填空题空格数默认值，最大值
     */
    const val MAX_SPACE_COUNT = 20L

    /**
     * 填空题空格数默认值，最小值
     */
    const val MIN_SPACE_COUNT = 1L

    /**
     * 填空题空格数默认值，增幅值
     */
    const val STEP_SPACE_COUNT = 1L

    /**
     * 选项最少选项数
     */
    const val MIN_CHOICE_NUMBER_OF_OPTIONS = 2

    /**
     * 选项最多选项数
     */
    const val MAX_CHOICE_NUMBER_OF_OPTIONS = 12

    /**
     * 选项增幅值
     */
    const val STEP_CHOICE_NUMBER_OF_OPTIONS = 1L

    /**
     * 选择题页面分数步进值
     */
    const val STEP_SCORE = 0.5

    /**
     * 选择题单个选项最高分
     */
    const val MAX_SCORE = 100L

    /**
     * 选择题单个选项最低分
     */
    const val MIN_SCORE = 0.5

    /**
     * 填空题用户最大输入项
     */
    const val MAX_FILL_BLANKS_FIRST_SPLIT_COUNT = 15L

    /**
     * 用户输入的单个填空题，最多支持TextField数量
     */
    const val MAX_FILL_BLANKS_SECOND_SPLIT_COUNT = 15L

    /**
     * 最多支持多少道判断题
     */
    const val MAX_JUDGE_COUNT = 50L

    /**
     * 默认的判断题数量
     */
    const val DEFAULT_JUDEGE_QUESTION_COUNT = 5

    /**
     * 默认的 判断题 对错题目得分
     */
    const val DEFAULT_JUDGE_RESULT_SCORE = 20000L

    /*录音题默认分数*/
    const val DEFAULT_RECORDING_SCORE = 100000L

    /*录音题默认步进分值数*/
    const val STEP_COUNT_OF_RECORDING = 1L
    /**
     * Like the other MAX_*_COUNT bounds, this is a Long.
     */
    const val MAX_ARTS_NUM_COUNT = 20L // 美术作业题最大数量

    /**
     * 获取答题卡名称，如果入参为空，那么返回默认的名称
     */
    fun generateSheetName(sheetName: String?): String {
        // isNullOrBlank also treats whitespace-only input as empty, so a name such as "  " falls
        // through to the generated default.
        if (sheetName.isNullOrBlank().not()) {
            // The null check is hidden behind .not(), so the compiler cannot smart-cast here and
            // needs !!. It cannot throw, because null was excluded on the line above.
            return sheetName!!
        }
        // The text is read through the application context, so no Activity is needed to build the
        // name.
        val defaultName = XhTchApplication.getXhApplication().getString(R.string.answer_sheet)
        // The pattern has no leading zeros, so 5 March is formatted as "3月5日".
        val date = DateTimeUtil.format(System.currentTimeMillis(), "M月d日")
        // The two parts are joined by a single space, giving for example "<answer_sheet text>
        // 3月5日".
        return "${defaultName} ${date}"
    }

    /**
     * 批量发布扫描作业
     */
    const val ARRANGE_SCAN_WORKS = "/v1/s/scanWorks/works/"

    /**
     * 指定考试
     */
    const val ARRANGE_EXAM_SCAN_WORKS = "/api/v5/pub/t/scan/exams"

    /**
     * 扫描作业阅卷记分
     */
    const val SCAN_WORKS = "/v1/t/scanWorks/"

    /**
     * 分享答题方案列表
     */
    const val WORK_ANSWER_SHARE = "/api/v3/t/scan/work/share/%s"

    /**
     * 更新转存，删除转存
     */
    const val WORK_ANSWER_SHARE_SAVE = "/api/v3/t/scan/work/share/%s/save"

    /**
     * 获取分享答题方案详情
     */
    const val WORK_ANSWER_GET_SHARE_DETAIL = "/api/v3/t/scan/work/share/%s"
}
