package com.pribelio.widget.question.api.view.listener

/**
 * 标星状态改变的监听器
 */
interface OnStarChangeListener { fun onStarChange(topicId: String, isStar: Boolean) }
