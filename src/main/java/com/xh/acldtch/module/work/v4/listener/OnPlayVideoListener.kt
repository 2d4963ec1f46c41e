/*
 * Play-video callback for a topic; its ids are a Set, so they hold no duplicates.
 */
package com.xh.acldtch.module.work.v4.listener

/**
 * @desc: (资料解析)
 */
interface OnPlayVideoListener {
    fun onPlayVideo(topicId: String, ids: Set<String>)
}
