package com.xh.acldlib.bean

/** One recognised answer of a handwriting recognition (OCR) result. */
class Answer {
    var text: String? = null
}
