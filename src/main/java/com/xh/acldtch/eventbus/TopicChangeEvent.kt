/*
 * Plain holder of two nullable values, a work id and a new content URL, with no behaviour.
 */
package com.xh.acldtch.eventbus

class TopicChangeEvent(
    val workId: String?, // 发生变化的作业Id
    val newContentUrl: String?
)
