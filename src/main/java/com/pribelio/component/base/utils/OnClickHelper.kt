package com.pribelio.component.base.utils

/*
 * The double-click guard stands in acldlib; this name points the base library's callers at it,
 * so both share one guard.
 */
typealias OnClickHelper = com.xh.acldlib.utils.OnClickHelper
