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
}
