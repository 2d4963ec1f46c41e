/*
 * Single callback that requests a reload.
 */
package com.daltezo.text.listener

interface AsyncImgReloadCallback {

    fun onReload()
}
