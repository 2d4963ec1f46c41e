package com.xh.acldtch.module.examination.common

/**
 * Whether an exam's questions are open to the students or kept secret; value is the exam's
 * secrecyType (1 open, 0 kept secret).
 */
enum class ExamTopicsOpenTypeEnum(val value: Int) {
    OPEN_EXAM_TOPICS(1), CLOSE_EXAM_TOPICS(0)
}
