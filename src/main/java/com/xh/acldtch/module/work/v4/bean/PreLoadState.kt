package com.xh.acldtch.module.work.v4.bean

/**
 * State of the preloading of a correction's files.
 */
enum class PreLoadState {
    PREPARE, RUNNING, SUCCESS, FAIL
}
