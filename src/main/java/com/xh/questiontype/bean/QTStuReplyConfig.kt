package com.xh.questiontype.bean

import java.io.Serializable

/** The size (px) of the area a student's handwriting reply was written in, to scale it when shown. */
data class QTStuReplyConfig(val width: Int, val height: Int) : Serializable
