package com.xh.acldtch.module.answersheet.callback

import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean

/**
 * 答题卡-答题回调
 */
interface OnAnswerQuestionResultCallback {
    /**
     * @param isAdd 是否添加，移除还是添加
     * @param answerQuestionBean 答案
     */
    fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean)
}
