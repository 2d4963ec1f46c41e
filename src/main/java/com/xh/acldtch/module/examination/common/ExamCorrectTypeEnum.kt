package com.xh.acldtch.module.examination.common

/**
 * How an exam is corrected: by class, by question or by student.
 */
enum class ExamCorrectTypeEnum(val value: Int) {
    CORRECT_CLASS(1), CORRECT_QUESTION(2), CORRECT_PERSON(3)
}
