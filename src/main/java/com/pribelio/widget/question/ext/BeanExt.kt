/*
 * Small conversions for beans: clamping negative floats to zero, and turning photo answers, given
 * as a bean list or a JSON string, into the image entities that the question-type views show.
 */
@file:JvmName("BeanExtKt")

package com.pribelio.widget.question.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.bean.PhotoResultBean
import com.xh.questiontype.bean.QTPhotoResultEntity

/**
 * 负数按 0 处理（如图片缩放比例）
 */
fun Float.toNotLessThan0(): Float = if (this < 0f) 0f else this

/**
 * 拍照作答转成题型控件显示的图片
 */
fun List<PhotoResultBean>?.toListQtPhotoEntity(): List<QTPhotoResultEntity> =
    this.orEmpty().map { photo -> QTPhotoResultEntity().apply { url = photo.photoUrl } }

/**
 * 拍照作答的 JSON（PhotoResultBean 数组）转成题型控件显示的图片；空或无法解析时为空列表
 */
fun String?.toListQtPhotoEntity(): List<QTPhotoResultEntity> {
    if (this.isNullOrBlank()) return emptyList()
    // Malformed JSON makes Gson throw a RuntimeException, which becomes null here. A JSON null
    // also gives null, and both end as an empty list.
    val list: List<PhotoResultBean>? = try {
        Gson().fromJson(this, object : TypeToken<List<PhotoResultBean>>() {}.type)
    } catch (e: RuntimeException) {
        null
    }
    return list.toListQtPhotoEntity()
}
