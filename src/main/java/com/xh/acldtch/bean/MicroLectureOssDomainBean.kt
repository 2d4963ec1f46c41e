/*
 * Data class for one nullable domain, which callers must pass explicitly.
 */
package com.xh.acldtch.bean

data class MicroLectureOssDomainBean
    (
    var microLectureOssDomain: String?,
)
