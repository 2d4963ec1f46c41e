/*
 * Load-more footer row, driven by a FooterInfo state. setData stores the state and sets the row's
 * visibility, message and spinner. A tap asks the listener to load only while the stored state is
 * CLICK_LOAD, so taps during LOADING or NO_MORE do nothing.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.module.book.utils.FooterInfo

class RollFooterVh(v: View) : BaseRollHolder(v) {
    val v: View = v
    val footerText = v.findViewById<TextView>(R.id.footer_tv_message)
    val progress = this.v.findViewById<ProgressBar>(R.id.footer_pb_loading)
    var curFooterInfo = FooterInfo.CLICK_LOAD

    init {
        this.v.setOnClickListener {
            if (curFooterInfo == FooterInfo.CLICK_LOAD) {
                progress.visibility = View.VISIBLE
                onItemClick?.onFooterClick(curFooterInfo)
            }
        }
    }

    fun setData(footerInfo:FooterInfo) {
        curFooterInfo = footerInfo
        when (footerInfo) {
            FooterInfo.NO_MORE -> {
                // NO_MORE hides the whole row and leaves its text and spinner as they were.
                v.visibility = View.GONE
            }
            FooterInfo.CLICK_LOAD -> {
                v.visibility = View.VISIBLE
                progress.visibility = View.GONE
                footerText.text = footerInfo.info
            }
            FooterInfo.LOADING -> {
                v.visibility = View.VISIBLE
                footerText.text = footerInfo.info
                progress.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
