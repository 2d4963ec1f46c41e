package com.xh.acldtch.module.examination.model.impl

/**
 * Log tag for this file. Being private, it is visible only here.
 */
private const val TAG = "ExaminDetailModel"
