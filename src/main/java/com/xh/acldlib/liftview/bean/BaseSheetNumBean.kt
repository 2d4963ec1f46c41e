package com.xh.acldlib.liftview.bean

/**
 * 答题卡作业的题号项：its number on the sheet is [sheetQuestionNum] and its shown text may be
 * renumbered through [showText].
 */
abstract class BaseSheetNumBean : BaseNumBean()
