package com.xh.acldtch.module.home.bean

import android.os.Bundle

/**
 * A deep link caught at the start, kept until the main screen opens what it points to: its type,
 * the sharing author and the link's extras (shareId, shareName).
 */
class SchemaUriData(val type: String, val authorId: Long?, val bundle: Bundle?)
