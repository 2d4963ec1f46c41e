package com.xh.acldtch.module.lookcorrection.bean

/**
 * @description: 作业批改修改详情实体
 */
data class CorrectionDetailBean(
    //整体批改图片
    val emendUrls: List<String>,
)
