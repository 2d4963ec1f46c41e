package com.xh.acldtch.module.examination.common

/**
 * Whether an exam's questions are open to the students or kept secret.
 */
enum class ExamTopicsOpenTypeEnum {
    OPEN_EXAM_TOPICS, CLOSE_EXAM_TOPICS
}
