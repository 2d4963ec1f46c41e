package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldtch.eventbus.CloseCorrectEvent

/**
 * 事件: gotoScaleSheet 时发出的关闭批改事件
 */
class CorrectQuestionFragmentGotoScaleSheet: CloseCorrectEvent()
