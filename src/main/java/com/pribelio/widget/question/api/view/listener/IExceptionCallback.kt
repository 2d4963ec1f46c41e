package com.pribelio.widget.question.api.view.listener

/**
 * 异常回调
 */
interface IExceptionCallback {
    /**
     * 异常回调
     */
    fun exception(e: Exception)
}
