/*
 * Packs a view group's children into wrapping lines along a main axis and stacks the lines along
 * the cross axis. The main axis is width for HORIZONTAL and height for VERTICAL. onMeasure
 * measures each visible child and fills the shared lines list greedily. It sizes the layout from
 * the longest line and the summed line thicknesses. onLayout then walks that same list, so it
 * relies on the measure pass that ran before it. Each setter requests a new layout so both passes
 * run again.
 */
package com.pribelio.component.base.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays children out in lines that wrap: left to right, a new line when the next child does not
 * fit (HORIZONTAL, the default), or top to bottom in columns (VERTICAL). Within its line a child
 * is placed by its LayoutParams.gravity, or by the layout's [setGravity] when it gives none
 * (e.g. CENTER_VERTICAL centres each child in the line's height).
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Every branch tests only == HORIZONTAL, so any other value lays children out vertically.
     */
    private var orientation = HORIZONTAL
    /**
     * Only its vertical bits are read in HORIZONTAL mode, and only its horizontal bits in VERTICAL
     * mode.
     */
    private var gravity = Gravity.TOP or Gravity.START

    /** HORIZONTAL (0) or VERTICAL (1). */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        requestLayout()
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        requestLayout()
    }

    /**
     * main is the summed main-axis size of the line's children, margins included; cross is the
     * largest cross size among them, which becomes the line's thickness.
     */
    private class Line(val children: MutableList<View> = ArrayList(), var main: Int = 0, var cross: Int = 0)

    /**
     * onMeasure rebuilds this list and onLayout reads it, so the two passes must stay in that
     * order.
     */
    private val lines = ArrayList<Line>()

    /**
     * Reads measured sizes, so it is valid only after the child was measured; the cast holds
     * because checkLayoutParams admits only this class's LayoutParams.
     */
    private fun mainSize(child: View): Int {
        val lp = child.layoutParams as LayoutParams
        return if (orientation == HORIZONTAL) child.measuredWidth + lp.leftMargin + lp.rightMargin
        else child.measuredHeight + lp.topMargin + lp.bottomMargin
    }

    private fun crossSize(child: View): Int {
        val lp = child.layoutParams as LayoutParams
        return if (orientation == HORIZONTAL) child.measuredHeight + lp.topMargin + lp.bottomMargin
        else child.measuredWidth + lp.leftMargin + lp.rightMargin
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // A line may fill the spec size minus padding; with UNSPECIFIED the limit is unbounded, so
        // every child goes on one line unless it asks for newLine.
        val limit = if (orientation == HORIZONTAL) {
            if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight
        } else {
            if (heightMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else heightSize - paddingTop - paddingBottom
        }
        lines.clear()
        var line = Line()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // GONE children take no space and join no line, so onLayout never positions them.
            if (child.visibility == View.GONE) continue
            // Used sizes of 0 let each child measure against the whole inner space less its own
            // margins, whatever earlier children took.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val main = mainSize(child)
            val newLine = (child.layoutParams as LayoutParams).newLine
            // The non-empty check keeps a child wider than the limit on a line of its own instead
            // of leaving an empty line. Example: limit 300 and children 120, 120 and 120 wide with
            // margins: 240 fits, 360 does not, so the third child opens line two.
            if (line.children.isNotEmpty() && (newLine || line.main + main > limit)) {
                lines.add(line)
                line = Line()
            }
            line.children.add(child)
            line.main += main
            line.cross = max(line.cross, crossSize(child))
        }
        // Closes the last open line; with no visible children, lines stays empty and the wanted
        // size is padding alone.
        if (line.children.isNotEmpty()) lines.add(line)

        // Example in HORIZONTAL: lines of main 240 and 120 with cross 50 and 40 want 240 wide and
        // 90 high, before padding is added.
        val usedMain = lines.maxOfOrNull { it.main } ?: 0
        val usedCross = lines.sumOf { it.cross }
        val wantWidth = (if (orientation == HORIZONTAL) usedMain else usedCross) + paddingLeft + paddingRight
        val wantHeight = (if (orientation == HORIZONTAL) usedCross else usedMain) + paddingTop + paddingBottom
        // resolveSize gives the spec size for EXACTLY, the smaller of wanted and given for
        // AT_MOST, and the wanted size for UNSPECIFIED.
        setMeasuredDimension(
            resolveSize(max(wantWidth, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(max(wantHeight, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child coordinates are relative to this view, so positions start at the padding and l, t,
        // r and b are not needed.
        var crossStart = if (orientation == HORIZONTAL) paddingTop else paddingLeft
        for (line in lines) {
            var mainStart = if (orientation == HORIZONTAL) paddingLeft else paddingTop
            for (child in line.children) {
                val lp = child.layoutParams as LayoutParams
                val g = if (lp.gravity != -1) lp.gravity else gravity
                val w = child.measuredWidth
                val h = child.measuredHeight
                if (orientation == HORIZONTAL) {
                    // Example: line cross 60 and a child 40 high with no margins give free 20, so
                    // CENTER_VERTICAL offsets it by 10 and BOTTOM by 20.
                    val free = line.cross - h - lp.topMargin - lp.bottomMargin
                    val offset = when (g and Gravity.VERTICAL_GRAVITY_MASK) {
                        Gravity.CENTER_VERTICAL -> free / 2
                        Gravity.BOTTOM -> free
                        else -> 0
                    }
                    val left = mainStart + lp.leftMargin
                    val top = crossStart + lp.topMargin + offset
                    child.layout(left, top, left + w, top + h)
                } else {
                    val free = line.cross - w - lp.leftMargin - lp.rightMargin
                    // After this mask START reduces to the LEFT value and END to the RIGHT value.
                    val offset = when (g and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        Gravity.CENTER_HORIZONTAL -> free / 2
                        Gravity.RIGHT, Gravity.END -> free
                        else -> 0
                    }
                    val left = crossStart + lp.leftMargin + offset
                    val top = mainStart + lp.topMargin
                    child.layout(left, top, left + w, top + h)
                }
                // Advances by the child's size plus both margins, the same amount onMeasure added
                // to line.main.
                mainStart += mainSize(child)
            }
            // The next line begins after this line's full thickness.
            crossStart += line.cross
        }
    }

    /**
     * Rejecting other params makes addView convert them through generateLayoutParams, which keeps
     * the casts to LayoutParams valid.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    /**
     * Margin params keep their margins; plain params carry only width and height. Both get gravity
     * -1 and newLine false.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LayoutParams = when (p) {
        is MarginLayoutParams -> LayoutParams(p)
        null -> generateDefaultLayoutParams()
        else -> LayoutParams(p)
    }

    /**
     * Margins, the child's gravity in its line (-1: the layout's gravity), and whether the child
     * starts a new line even when it would fit on the current one.
     */
    class LayoutParams : MarginLayoutParams {
        @JvmField
        var gravity: Int = -1

        @JvmField
        var newLine: Boolean = false

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: MarginLayoutParams) : super(source)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_gravity))
            // -1 when layout_gravity is absent, so the layout's own gravity applies.
            gravity = a.getInt(0, -1)
            a.recycle()
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
