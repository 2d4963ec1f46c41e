package com.xh.acldtch.eventbus

/**
 * @description 全部纠错卡发送成功
 */
class AllCorrectSuccessEvent
