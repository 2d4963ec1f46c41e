/*
 * Holds one recognized text line; getRect turns its polygon into the axis-aligned box used for
 * drawing marks.
 */
package com.pribelio.widget.question.ai.bean

import android.graphics.Rect

/**
 * 识别出的一行文字：文字、其中的单词与在图上的外框（多边形的顶点）
 */
class Line {
    var text: String? = null
    var words: List<Word>? = null
    var boundingPolygon: List<Point>? = null

    class Word {
        var text: String? = null
    }

    class Point {
        var x: Int = 0
        var y: Int = 0
    }

    /** 外框多边形的包围矩形写入 rect；没有顶点时不变 */
    fun getRect(rect: Rect) {
        val points = boundingPolygon
        if (points.isNullOrEmpty()) return
        // Points (10,5), (40,8) and (38,30) give rect (10,5,40,30).
        rect.set(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
    }
}
