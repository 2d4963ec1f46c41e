/*
 * Only topicId counts in equals and hashCode; optional sits outside the constructor.
 */
package com.xh.acldtch.bean

data class WorkRollCustomAttribute(val topicId: String?) {
    //是否可选作业题
    var optional: Boolean = false
}
