/*
 * Title row for the recommended section, with a toggle image whose selected state is reported
 * through onlySameSchoolClick.
 */
package com.xh.acldtch.module.book.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class RollRecommendTitleHolder(v:View) :BaseRollHolder(v){

    val checkImg = v.findViewById<ImageView>(R.id.recommend_checkImg)
    val checkLayout = v.findViewById<LinearLayout>(R.id.recommednCheckLayout)
    val recomendTitle = v.findViewById<TextView>(R.id.recommendText)


    init {
        recomendTitle.typeface =sansBold
        checkLayout?.setOnClickListener {
            // The image's selected flag is the only place the toggle state is kept; for example,
            // false is flipped to true and then onlySameSchoolClick(true) is called.
            checkImg.isSelected = !checkImg.isSelected
            onItemClick?.onlySameSchoolClick(checkImg.isSelected)
        }
    }


    fun setData(isOnlySelfSchool:Boolean) {

        // This restores the toggle on rebind, because a recycled holder would otherwise keep its
        // last selection.
        checkImg?.isSelected = isOnlySelfSchool
    }
}
