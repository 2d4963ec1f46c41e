package com.xh.acldtch.developer

/**
 * 开发者带上作业标识Key
 */
const val  KEY_WORK_ID = "KEY_WORK_ID"
