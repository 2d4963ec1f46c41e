package com.xh.acldtch.developer

/**
 * Top-level, so it is readable without an activity instance.
 */
const val KEY_WORK_ID = "KEY_WORK_ID"
