package com.xh.acldlib.utils

/**
 * Answer-sheet template (scan) versions: 1 is the first vector template, 2 adds marking of the
 * small questions (blanks) one by one. A sheet newer than this app knows is not supported.
 */
object SheetVersion {
    private const val SHEET_FIRST = 1
    private const val SHEET_SMALL_TOPIC = 2

    @JvmStatic
    fun getSheetNewVersion(): Int = SHEET_SMALL_TOPIC

    /** A missing version is a sheet from before versions, which this app still opens. */
    @JvmStatic
    fun supportSheet(scanVersion: Int?): Boolean = (scanVersion ?: SHEET_FIRST) <= getSheetNewVersion()

    @JvmStatic
    fun supportCorrectionSmallTopic(scanVersion: Int?): Boolean = (scanVersion ?: 0) >= SHEET_SMALL_TOPIC
}
