package com.xh.acldtch.eventbus

/**
 * 作业列表发生变化的 通知
 */
class WorkListUpdateEvent
