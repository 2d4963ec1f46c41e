package com.xh.acldtch.eventbus

/**
 *修改年级信息之后刷新题库
 */
class BookUpdateEvent(var bookId:String?)
