package com.pribelio.widget.question.data.write.impl

/**
 * 按题批改订正（V5）的存储器，数据的存放同按题批改
 */
class WriteSingleTopicCorrectReviseV5 : WriteSingleQuestionCorrect()
