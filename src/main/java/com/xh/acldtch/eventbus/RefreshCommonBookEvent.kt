package com.xh.acldtch.eventbus

/**
 *刷新共享教材题库列表
 */
class RefreshCommonBookEvent
