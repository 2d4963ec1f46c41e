/*
 * Reads an element's width and height in pixels from jsoup attributes. A plain width or height
 * attribute takes precedence over the same key in the inline style.
 */
package com.daltezo.text.utils

import org.jsoup.nodes.Attributes

object AttributesUtils {

    /**
     * 从 width / height 属性或 style 中的 width、height 读出宽高（px），没有时为 0
     * @param dimens [0] 宽度, [1] 高度
     */
    fun analysisWidthHeight(attributes: Attributes, dimens: FloatArray) {
        // Keys are lowercased. Text after a second colon is dropped, and a repeated key keeps its
        // last value.
        val style = attributes["style"].split(";").associate {
            val pair = it.split(":")
            pair[0].trim().lowercase() to pair.getOrElse(1) { "" }.trim()
        }
        dimens[0] = number(attributes["width"].ifEmpty { style["width"].orEmpty() })
        dimens[1] = number(attributes["height"].ifEmpty { style["height"].orEmpty() })
    }

    /**
     * Takes the leading number only: "120px" gives 120 and "12.5em" gives 12.5, while "auto" or
     * "-5" give 0.
     */
    private fun number(text: String): Float =
        Regex("^[0-9]*\\.?[0-9]+").find(text.trim())?.value?.toFloatOrNull() ?: 0f
}
