package com.xh.acldtch.module.work.common

/**
 * type=1 -> 普通作业
 * type=2 -> 答题卡作业（答题卡）
 * type=3 -> 答题卡作业（考试）
 *
 */
enum class WorkTypeEnum(val value: Int) {
    /**
     * Values 1–3 match the type codes listed in the header comment.
     */
    WORK_OF_NORMAL(value = 1), // 普通作业
    WORK_OF_ANSWER_SHEET(value = 2),// 答题卡作业（答题卡）
    WORK_OF_EXAM_SHEET(value = 4), // 答题卡作业（考试答题卡）: an exam given on an answer sheet
    WORK_OF_EXAM(value = 3); // 答题卡作业（考试）

}
