package com.xh.acldlib.score

/** One row of the advanced score setting: the score for a judge result. */
class SeniorScoreBean(var type: JudgeResult, var typeText: String, var score: Long)
