/*
 * A tile built in code: a vertical LinearLayout with a name line and, beneath it, a progress line.
 * setData fills both lines from one attachment and keeps that attachment in attachData. The click
 * listener set there reads the field at click time, so it hands over the attachment from the
 * latest setData call. The view also gives itself wrap-content layout params with margins.
 */
package com.xh.acldlib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.bean.AttachData

/**
 * One attachment tile of a work: the resource's name, with its upload progress while it is being
 * sent. A null attachment is the "add" tile. A click hands the tile's attachment (or null) to the
 * block given with it.
 */
class AttachView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvName: TextView
    private val tvSchedule: TextView
    /**
     * The attachment the click block receives; it is null for the add tile.
     */
    private var attachData: AttachData? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        // Tiles are at least 120dp wide, even when the name is short.
        minimumWidth = (120 * density).toInt()
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#F5F7FA"))
            setStroke((1 * density).toInt(), Color.parseColor("#DDDDDD"))
            cornerRadius = 4 * density
        }
        tvName = TextView(context).apply {
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
        }
        addView(tvName)
        tvSchedule = TextView(context).apply {
            setTextColor(Color.parseColor("#1E88E5"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            visibility = GONE
        }
        addView(tvSchedule)
        val margin = (4 * density).toInt()
        // These params stay in use when a parent adds the tile without params of its own. Adding
        // it with explicit params replaces them and drops the margins.
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, margin, margin, margin)
        }
    }

    fun setData(data: AttachData?, block: ((AttachData?) -> Unit)?) {
        this.attachData = data
        if (data == null) {
            tvName.text = "+ 添加附件"
            tvSchedule.visibility = GONE
        } else {
            // When the name is null or empty, the tile shows the resource id instead, or an empty
            // string if the id is null as well.
            tvName.text = if (data.resourceName.isNullOrEmpty()) data.resourceId ?: "" else data.resourceName
            val schedule = data.schedule
            // A null progress is an attachment already sent.
            if (schedule == null) {
                tvSchedule.visibility = GONE
            } else {
                // The progress value is shown as given with a percent sign, so 42 reads 42%.
                tvSchedule.text = "$schedule%"
                tvSchedule.visibility = VISIBLE
            }
        }
        // With a null block, the listener from an earlier call stays in place. Because that
        // listener reads attachData, it now hands over the new attachment.
        if (block != null) {
            setOnClickListener { block(attachData) }
        }
    }
}
