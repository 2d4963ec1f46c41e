/*
 * Base class for the roll list's row holders: it holds a shared click listener, two typefaces
 * fetched when the holder is built, and a visible-or-gone toggle.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.module.book.adapter.NewBookRollAdapter
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType

open class BaseRollHolder(v:View): RecyclerView.ViewHolder(v) {


    var onItemClick:NewBookRollAdapter.IRollItemClickListener ?= null
    var dinRegularType: Typeface = FontProvider.getTypeface(FontType.DIN_REGULAR)
    var sansBold: Typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM)


    /**
     * A hidden view is set to GONE rather than INVISIBLE, so it also gives up its space in the
     * layout.
     */
    fun setViewVisible(v: View, isShow: Boolean) {
        v.visibility = if (isShow) View.VISIBLE else View.GONE
    }


}
