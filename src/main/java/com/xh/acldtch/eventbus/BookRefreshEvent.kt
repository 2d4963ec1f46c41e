package com.xh.acldtch.eventbus

//刷新共享习题库的事件
class BookRefreshEvent
