package com.pribelio.component.base.widget

import android.content.Context
import android.util.AttributeSet
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType

/**
 * The text view the layouts use for titles and tab names; setFontType draws it in one of the
 * platform's fonts.
 */
open class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : FontAdjustTextView(context, attrs, defStyleAttr) {

    fun setFontType(fontType: FontType) {
        typeface = FontProvider.getTypeface(fontType)
    }
}
