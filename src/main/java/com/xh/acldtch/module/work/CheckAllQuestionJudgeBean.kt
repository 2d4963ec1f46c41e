/*
 * Holds a yes/no result together with an optional list of selected question beans.
 */
package com.xh.acldtch.module.work

import com.xh.acldtch.module.work.bean.SelectQuestionBean

data class CheckAllQuestionJudgeBean(
    val returnValue: Boolean,
    val selectQuestionBeans: List<SelectQuestionBean>? = null,
)
