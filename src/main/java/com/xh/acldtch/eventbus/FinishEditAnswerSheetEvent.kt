package com.xh.acldtch.eventbus

/**
 * @description 仅为刷新我的共享列表
 */
class FinishEditAnswerSheetEvent
