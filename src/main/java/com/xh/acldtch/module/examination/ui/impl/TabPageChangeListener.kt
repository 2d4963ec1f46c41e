/*
 * ViewPager listener that reacts only to page selection. It looks up the title at the selected
 * position, shows the bottomTips text only for one literal title, and asks the activity to save
 * that title. The scroll callbacks are empty.
 */
package com.xh.acldtch.module.examination.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R

internal class TabPageChangeListener(private val titleList: List<String>, private val activity: ExaminDetailActivity) : ViewPager.OnPageChangeListener{
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        AppMethodBeat.i(6914)
        // titleList needs an entry for every page index, or this throws IndexOutOfBoundsException.
        val title = titleList[position]

        // The view is looked up on each selection; if the layout lacks bottomTips, the ?. skips
        // the update.
        val tipsTv = activity.findViewById<TextView>(R.id.bottomTips)
        tipsTv?.apply {
            // Any other title sets GONE, so the tips take no layout space.
            visibility = if (TextUtils.equals(title, "本校")) View.VISIBLE else View.GONE
        }

        // Runs even when the tips view is missing.
        activity.saveEnrollTab(title)

        AppMethodBeat.o(6914)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
