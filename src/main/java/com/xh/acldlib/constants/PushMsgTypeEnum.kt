package com.xh.acldlib.constants

/**
 * 推送消息类型
 */
enum class PushMsgTypeEnum(val value: String) {
    /**
     * value holds the type string, distinct from the constant name.
     */
    WORK_STATISTICS_NOTICE("WorkStatisticsNotice"),//收到新作业
    WORK_RED_NOTICE("WorkRedNotice"),//收到新作业互评
    EXAM_TOPIC_CHANGE("ExamTopicChange");//考试题目变更

    companion object {
        /** The type of a push's msgType; null for a type the app does not know. */
        fun valueOfPush(msgType: String?): PushMsgTypeEnum? = values().firstOrNull { it.value == msgType }
    }
}
