package com.pribelio.widget.question.data.read.impl

/**
 * V5 作业的读取者，本地数据的读取同 [ReadAllCorrect]
 */
class ReadAllCorrectV5 : ReadAllCorrect()
