package com.pribelio.component.base.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The text view the layouts use for titles and tab names.
 */
open class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : FontAdjustTextView(context, attrs, defStyleAttr)
