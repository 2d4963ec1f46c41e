package com.xh.acldlib.sheet

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.xh.acldlib.constants.Constants
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import kotlin.math.ceil
import kotlin.math.max

/**
 * The spacing of the answer-sheet rows, and the width (span of the 6-span row grid) and height that
 * a blank question needs for its answer.
 */
class SheetItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = transWidthToStandard(ITEM_SPACE_DP).toInt()
        outRect.set(space, 0, space, space / 2)
    }

    companion object {
        /** Spans of the row grid: one, two or three blanks a row. */
        private const val FULL_SPAN = 6
        private const val HALF_SPAN = 3
        private const val THIRD_SPAN = 2

        /** Space (dp of the standard screen) around a row. */
        private const val ITEM_SPACE_DP = 20f

        /** Answer characters a typed blank shows in a third and in half a row. */
        private const val THIRD_ROW_CHARS = 8
        private const val HALF_ROW_CHARS = 16

        /** A width in dp of the standard screen, in pixels of this one. */
        @JvmStatic
        fun transWidthToStandard(width: Float): Float = TextViewAdaptationUtil.dpSpToPx(width)

        /**
         * The span of a typed blank question: the longest accepted answer times its blanks
         * decides whether it takes a third, half or the whole row.
         */
        @JvmStatic
        fun getCompletionSpan(question: SheetQuestionBean): Int {
            val longest = question.answer?.split(SheetAdapter.COMPLETION_ANSWER_SEPARATOR)?.maxOfOrNull { it.length } ?: 0
            val chars = longest * question.optionNum.coerceAtLeast(1)
            return when {
                chars <= THIRD_ROW_CHARS -> THIRD_SPAN
                chars <= HALF_ROW_CHARS -> HALF_SPAN
                else -> FULL_SPAN
            }
        }

        /**
         * The span and the height (px) of a hand-written blank question: its answer strokes' width
         * decides the part of the row, their height the whole steps of the writing area (at least one).
         */
        @JvmStatic
        fun getCompletionWriteSpan(question: SheetQuestionBean): Pair<Int, Int> {
            val levelHeight = Constants.getSheetCompletionLevelHeight()
            val size = if (question.answer.isNullOrEmpty()) null else HandWritingViewHelper.getWidthAndHeight(question.answer)
            val width = size?.get("width") ?: 0
            val height = size?.get("height") ?: 0
            val rowWidth = Resources.getSystem().displayMetrics.widthPixels.coerceAtLeast(1)
            val span = when {
                width * 3 <= rowWidth -> THIRD_SPAN
                width * 2 <= rowWidth -> HALF_SPAN
                else -> FULL_SPAN
            }
            val level = max(ceil(height / levelHeight.coerceAtLeast(1).toDouble()).toInt(), 1)
            return span to level * levelHeight
        }
    }
}
