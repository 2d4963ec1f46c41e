/*
 * Preload callbacks that report failure with a code and message, integer progress, and success.
 */
package com.xh.acldtch.module.work.v4.pre

/**
 * @desc: 预加载作业进行接口
 */
interface IPreLoadListener {
    fun onFail(code: Int, msg: String)
    fun onProgress(progress: Int)
    fun onSuccess()
}
