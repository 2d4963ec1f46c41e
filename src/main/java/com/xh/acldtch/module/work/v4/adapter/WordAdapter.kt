/*
 * Binds strings to item_rcv_word rows by writing each string into the tv_face text view; the
 * adapter is created with null data.
 */
package com.xh.acldtch.module.work.v4.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R

class WordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rcv_word, null) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_face).text = item
    }
}
