package com.xh.acldtch.module.work.v4.bean

import java.io.Serializable

/**
 * @desc: 图片地址
 */
data class ImagePath(
    var path: String,
    var workId: String,
    var position: Int
) : Serializable
