package com.xh.acldtch.eventbus

/**
 * Page6 刷新教材列表， 跳转至教材
 */
class RefreshLectureEvent
