package com.daltezo.text

/**
 * 富文本解析的全局设置
 */
object PowerTextCore {
    /** 为 true 时 span 绘制出自己占用的范围，用于调试排版 */
    @JvmField
    var IS_DEBUG_DRAW = false
}
