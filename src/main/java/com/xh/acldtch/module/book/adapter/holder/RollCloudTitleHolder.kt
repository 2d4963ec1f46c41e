/*
 * Title row for the cloud book section, with a more link that setData shows or hides.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class RollCloudTitleHolder(v:View) :BaseRollHolder(v){

    val moreRollLayout = v.findViewById<LinearLayout>(R.id.moreRoll)
    val cloudTitle = v.findViewById<TextView>(R.id.cloudBookText)


    init {
        cloudTitle.typeface = sansBold
        // The listener is registered once in init but reads onItemClick only when clicked, so a
        // listener assigned after construction still receives moreCloudClick.
        moreRollLayout?.setOnClickListener {
            onItemClick?.moreCloudClick()
        }
    }


    fun setData(isHaveMoreCloud: Boolean) {

        setViewVisible(moreRollLayout,isHaveMoreCloud)
    }
}
