/*
 * Defines the error-rate difficulty bands, each with a display title, a range label and a minimum
 * and maximum percentage held in minValue and value. The companion lists the four selectable bands
 * and maps a maximum value or a title back to its band, with NONE for anything else.
 * inErrorRateRange takes the checked bands as a set of maximum values and tests an error rate
 * against each of them.
 */
package com.xh.acldlib.questionfilter

/**
 * 描    述：错误率范围
 */
enum class ErrorRateRangeEnum(val title: String,   // 显示title 标题
                              val range: String,   // 范围描述
                              var minValue: Int,   // 范围最小值
                              var value: Int)   // 范围最大值
{
    NONE("", "", 0, 0),
    SIMPLE("简单", "≤30%", 0, 30),
    MODERATE("适中", "30%-50%", 30, 50),
    HARDER("较难", "50%-70%", 50, 70),
    HARD("很难", "≥70%", 70, 100),
    CUSTOM("自定义", "自定义", 0, 100); companion object {

        val titles: List<String>
            get() {
                val titles = mutableListOf<String>()
                titles.add(SIMPLE.title)
                titles.add(MODERATE.title)
                titles.add(HARDER.title)
                titles.add(HARD.title)
                return titles
            }
        val values: List<ErrorRateRangeEnum>
            get() {
                val values = mutableListOf<ErrorRateRangeEnum>()
                values.add(SIMPLE)
                values.add(MODERATE)
                values.add(HARDER)
                values.add(HARD)
                return values
            }

        fun valueOfs(value: Int): ErrorRateRangeEnum {
            return when (value) {
                // Matching is on the maximum value, so 100 gives HARD; CUSTOM is never returned.
                SIMPLE.value -> SIMPLE
                MODERATE.value -> MODERATE
                HARDER.value -> HARDER
                HARD.value -> HARD
                else -> NONE
            }
        }

        fun valueOfs(title: String): ErrorRateRangeEnum {
            return when (title) {
                SIMPLE.title -> SIMPLE
                MODERATE.title -> MODERATE
                HARDER.title -> HARDER
                HARD.title -> HARD
                else -> NONE
            }
        }

        fun getValue(title: String): Int {
            // An unknown title, including CUSTOM's, maps to NONE and so gives 0.
            return valueOfs(title).value
        }

        fun inErrorRateRange(errorRate: Int, checkedErrorRates: Set<Int>): Boolean {
            return checkedErrorRates.any {
                val range = valueOfs(it)
                // IntRange is inclusive at both ends, so 30 falls in both SIMPLE and MODERATE; an
                // unmatched entry such as 40 maps to NONE, whose minimum 0 gives 0..40.
                IntRange(range.minValue, it).contains(errorRate)
            }
        }
    }
}
