/*
 * View callbacks for showing image URLs and a student's name and score.
 */
package com.xh.acldtch.module.lookcorrection.ui

/**
 * 名称：ICorrectionDetail
 * 描述：查看批改详情
 *
 *
 */
interface ICorrectionDetail {

    fun setImgData(urls: List<String>)

    fun setNameAndScore(name: String, score: Float)
}
