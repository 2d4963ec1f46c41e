package com.xh.acldlib.bean

/** The body asking which of a work's questions were amended. */
data class GetUpdatedQuestionBean @JvmOverloads constructor(val questionIds: List<String>?, val workId: String? = null)
