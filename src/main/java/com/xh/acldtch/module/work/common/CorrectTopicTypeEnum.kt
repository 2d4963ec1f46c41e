package com.xh.acldtch.module.work.common

/**
 * What was corrected on a topic: the proofreading, the handwriting, or both.
 */
enum class CorrectTopicTypeEnum {
    CORRECT_PROOF, CORRECT_HANDWRITING, CORRECT_BOTH
}
