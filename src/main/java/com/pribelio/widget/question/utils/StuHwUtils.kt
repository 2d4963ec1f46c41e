/*
 * Parses a student's handwriting content, which may be split by section, into an ordered map.
 */
package com.pribelio.widget.question.utils

import org.json.JSONException
import org.json.JSONObject

/**
 * 学生手写内容的解析
 */
object StuHwUtils {

    /**
     * 分段作答的手写内容 {"分段序号": "该段的手写数据", ...} 转成按序号排列的分段；
     * 不是分段内容（空、普通手写数据等）时为 null
     */
    @JvmStatic
    fun fromJsonBySubsection(content: String?): Map<Int, String?>? {
        if (content.isNullOrBlank()) return null
        val json = try {
            JSONObject(content)
        } catch (e: JSONException) {
            return null
        }
        val map = sortedMapOf<Int, String?>()
        for (key in json.keys()) {
            // Any non-integer key means the content is not split by section, so the whole result
            // is null.
            val index = key.toIntOrNull() ?: return null
            // A JSON null stays null, and nested values keep their JSON text.
            map[index] = if (json.isNull(key)) null else json.get(key).toString()
        }
        // For example, {"2":"x","0":"y"} gives {0:y, 2:x}, and "{}" gives null.
        return if (map.isEmpty()) null else LinkedHashMap(map)
    }
}
