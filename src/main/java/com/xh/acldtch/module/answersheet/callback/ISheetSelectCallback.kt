package com.xh.acldtch.module.answersheet.callback

/**
 * 答题卡更换相关回调
 */
interface ISheetSelectCallback {
    /**
     * 选择答题卡回调
     * sheetId 需要使用的答题卡的id
     * isSelect 是否选中；
     * isTop 是否是最上层；
     */
    fun selectSheetId(sheetId:String, isSelect:Boolean, isTop:Boolean)
}
