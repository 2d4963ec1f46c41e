package com.pribelio.widget.question.api.view.listener

/**
 * 点击图片进行回调
 */
interface OnImageClickListener { fun onImageClick(urlOrBase64: String) }
