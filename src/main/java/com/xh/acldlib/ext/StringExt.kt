package com.xh.acldlib.ext

import com.xh.acldlib.utils.FileUtils

/** The text is an http(s) address (not a local path). */
fun String?.isUrl(): Boolean = FileUtils.isUrl(this)
