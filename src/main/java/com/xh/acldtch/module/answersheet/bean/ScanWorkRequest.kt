/*
 * Carries a set of ids, so duplicates collapse, plus a numeric teacher id.
 */
package com.xh.acldtch.module.answersheet.bean

data class ScanWorkRequest(
    val ids: Set<String>,
    val  teacherId: Long,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it stays null until
     * assigned.
     */
    var toTop: Boolean? = null
}
