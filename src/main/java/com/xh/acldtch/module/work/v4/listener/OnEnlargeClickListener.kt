package com.xh.acldtch.module.work.v4.listener

import com.xh.questiontype.QTQuestionView

/**
 * @desc: (题目放大)
 */
interface OnEnlargeClickListener {
    /**
     * @param type 单选题、多选题、判断题
     */
    fun onEnlargeClick(topicId: String, questionView: QTQuestionView, questionNumber: String, type: String)
}
