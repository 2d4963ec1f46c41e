package com.xh.acldtch.module.homework.ui.impl

/**
 * Log tag, visible only inside this file.
 */
private const val TAG = "WorkListFragment"
