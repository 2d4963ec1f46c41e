package com.xh.acldtch.module.work.common

/**
 * What was corrected on a topic: the proofreading, the handwriting, or both. NO_CHANGE_OBJECTIVE
 * marks an objective topic whose answers are unchanged, so only its statistics are read again;
 * PROOFREAD marks a proofread topic, so only its handwriting is read again.
 */
enum class CorrectTopicTypeEnum {
    CORRECT_PROOF, CORRECT_HANDWRITING, CORRECT_BOTH, NO_CHANGE_OBJECTIVE, PROOFREAD
}
