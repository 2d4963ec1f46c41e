/*
 * Wraps one search-result row for a multi-type list adapter by pairing a view-type constant with
 * its payload.
 */
package com.xh.acldtch.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchMultiTypeBean(
        val type: Int,
        val bean: Any?
) : MultiItemEntity {
    /**
     * Starts as bean but can be replaced through setEntity or the entity setter, while bean itself
     * stays unchanged.
     */
    private var data: Any? = bean

    /**
     * itemType starts as type but can be changed, and getEntity checks type rather than itemType.
     */
    override var itemType: Int = type

    companion object {

        const val TYPE_WORK_HEADER = 0
        const val TYPE_WORK_CONTENT = 1
        const val TYPE_WORK_FOOTER = 2

        const val TYPE_LECTURE_HEADER = 3
        const val TYPE_LECTURE_CONTENT = 4
        const val TYPE_LECTURE_FOOTER = 5

        const val TYPE_LOAD_MORE = 6
        const val TYPE_MID_LINE = 7

        const val TYPE_QUESTION_HEADER = 8
        const val TYPE_QUESTION_CONTENT = 9
        const val TYPE_QUESTION_FOOTER = 10

        const val TYPE_EXAM_CONTENT = 11
        const val TYPE_EXAM_FOOTER = 12
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> getEntity() = when (type) {
        TYPE_WORK_CONTENT -> data as T
        TYPE_LECTURE_CONTENT -> data as T
        TYPE_LOAD_MORE -> data as T
        TYPE_QUESTION_CONTENT -> data as T
        TYPE_EXAM_CONTENT -> data as T
        else -> null
    }

    fun setEntity(bean: Any) {
        this.data = bean
    }

    /** The item's data read and set as a property, as the adapters and screens use it. */
    var entity: Any?
        @JvmName("entity") get() = getEntity<Any?>()
        @JvmName("entity") set(value) { data = value }

}
