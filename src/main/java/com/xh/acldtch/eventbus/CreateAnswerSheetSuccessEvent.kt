package com.xh.acldtch.eventbus

/**
 * @description 创建答题卡成功
 */
class CreateAnswerSheetSuccessEvent
