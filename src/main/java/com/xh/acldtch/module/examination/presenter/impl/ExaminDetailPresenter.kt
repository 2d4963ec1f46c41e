package com.xh.acldtch.module.examination.presenter.impl

/**
 * Log tag; TopicPackCallback logs with the same literal.
 */
private const val TAG = "ExaminDetailPresenter"
