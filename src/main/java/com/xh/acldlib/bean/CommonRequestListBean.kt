package com.xh.acldlib.bean

/** A response whose data is a list. */
class CommonRequestListBean<T> {
    var code: Int = 0
    var message: String? = null
    var data: List<T>? = null
}
