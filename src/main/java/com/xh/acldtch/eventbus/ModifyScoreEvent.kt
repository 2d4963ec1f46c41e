package com.xh.acldtch.eventbus

/**
 * @desc : 修改分数事件，接受后，更新page3 分数
 */
class ModifyScoreEvent(
    var score: Int
)
