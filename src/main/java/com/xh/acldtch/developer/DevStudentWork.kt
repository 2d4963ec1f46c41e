/*
 * Holds one student's work id with that student's user id and name.
 */
package com.xh.acldtch.developer

data class DevStudentWork(
    var studentWorkId: String,
    var userId: Long,
    var userName: String
)
