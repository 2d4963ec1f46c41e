package com.pribelio.component.base.consts

/**
 * 作业版本，version is the number sent to the server as workVersion.
 */
enum class WorkVersionEnum(val version: Int) {
    WORK_V4(4),
    WORK_V5(5),
    WORK_BOOK_WORK(6)
}
