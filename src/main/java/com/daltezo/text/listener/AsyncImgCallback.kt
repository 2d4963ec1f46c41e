/*
 * Callback that reports when an AsyncBitmapDrawable starts loading and when it finishes, with an
 * Int state.
 */
package com.daltezo.text.listener

import com.daltezo.text.drawable.AsyncBitmapDrawable

interface AsyncImgCallback {

    fun onLoadStarted(asyncBitmapDrawable: AsyncBitmapDrawable)
    fun onLoadFinished(asyncBitmapDrawable: AsyncBitmapDrawable, state: Int)
}
