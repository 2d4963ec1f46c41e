package com.xh.acldtch.module.answersheet.view.fast

/**
 * 快速创建答题板，问题编辑请求管理器
 */
interface SheetFastQuestionEditReqCall {

    /**
     * 获取全部题目数量
     */
    fun getTotalQuestionCount(): Int

}
