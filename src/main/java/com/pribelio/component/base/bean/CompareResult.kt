package com.pribelio.component.base.bean

import java.io.Serializable

/**
 * The comparison of a student's text answer with the standard answer, as runs of the student's
 * text that match or differ, in order.
 */
data class CompareResult(var items: MutableList<Item> = ArrayList()) : Serializable {

    data class Item(var text: String? = null, var same: Boolean = false) : Serializable
}
