/*
 * Paging query with a start/end time pair, page and offset.
 */
package com.xh.acldtch.module.wrongtikunew.bean

data class LeftQueryParam(var startAndEnd:Pair<Long,Long>,var page:Int,var offset:Int)
