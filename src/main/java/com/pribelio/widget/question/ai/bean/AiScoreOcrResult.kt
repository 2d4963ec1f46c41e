/*
 * Lines are reached through readResult, then blocks, then lines, and any of these levels may be
 * null.
 */
package com.pribelio.widget.question.ai.bean

/**
 * 识别内容：文字块，每块若干行
 */
class AiScoreOcrResult {
    var readResult: ReadResult? = null

    class ReadResult {
        var blocks: List<Block>? = null
    }

    class Block {
        var lines: List<Line>? = null
    }
}
