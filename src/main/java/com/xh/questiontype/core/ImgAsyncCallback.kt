/*
 * Lets image loading code report when an asynchronous load starts and finishes.
 */
package com.xh.questiontype.core

interface ImgAsyncCallback {
    fun onLoadStarted()
    fun onLoadFinished()
}
