/*
 * Binds each paper entry to one list row: counts, score, name, year, classification, grade, city,
 * update time and view totals, plus a row click that goes to callBack. The req map holds the
 * active filter parameters, and each tag's selected state follows whether its key is in req. The
 * name shows matches of req["name"] in colour. The req setter only stores the map, so rows already
 * on screen keep their old highlighting until they are bound again.
 */
package com.xh.acldtch.module.boutique

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldtch.R
import com.xh.acldtch.module.boutique.bean.PaperResponse
import com.pribelio.component.base.wrapper.formatToDateStr
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.showOrInvisible

class BoutiqueMainAdapter : BaseListClickLoadMoreAdapter<PaperResponse>(R.layout.item_rcv_boutique_main) {

    init {
        AppMethodBeat.i(6315)
        AppMethodBeat.o(6315)
    }

    var isHolidayWork = false

    /**
     * Filter parameters keyed by request field name; convert reads "name", "year",
     * "classification", "gradeId", "provinceCode" and "cityCode" from it.
     */
    var req: MutableMap<String, Any> = mutableMapOf()
        set(value) {
            AppMethodBeat.i(6322)
            field = value
            AppMethodBeat.o(6322)
        }

    override fun convert(holder: BaseViewHolder, item: PaperResponse) {
        AppMethodBeat.i(6338)
        // A null questionCount still shows the suffix, with no number in front of it.
        holder.setText(R.id.tv_questionCount, "${item.questionCount?.toString() ?: ""}题")
            .setText(com.xh.widget.login.R.id.tv_score, "${item.getShowTotalScore()}分")
            .setText(R.id.et_name, item.name ?: "")
            .getView<TextView>(R.id.et_name)
            .apply {
                // The safe cast means a non-String "name" value gives null, so the name is shown
                // without highlighting.
                foregroundName(this, item.name ?: "", req["name"] as? String)
            }.requestLayout()
        holder.getView<TextView>(R.id.tv_year).apply {
            text = item.year?.toString() ?: ""
            isSelected = req.containsKey("year")
        }
        holder.getView<TextView>(R.id.tv_classification).apply {
            text = item.classificationName ?: ""
            isSelected = req.containsKey("classification")
        }
        holder.getView<TextView>(R.id.tv_gradeId).apply {
            text = item.gradeName ?: ""
            isSelected = req.containsKey("gradeId")
        }
        holder.getView<TextView>(R.id.tv_city).apply {
            text = item.showCityName ?: ""
            // The city tag counts as selected when either a province filter or a city filter is
            // present.
            isSelected = req.containsKey("provinceCode") || req.containsKey("cityCode")
            // The city tag's visibility is driven by whether its text is non-blank.
            text.isNullOrBlank().let {
                show(!it)
            }
        }

        holder.getView<ImageView>(R.id.iv_guanzhu).apply {
            // A null well is treated as false; both branches set the icon and pass the same flag
            // to showOrInvisible.
            when (item.well == true) {
                true -> {
                    setImageResource(R.mipmap.ic_guanzhu_pre)
                    showOrInvisible(true)
                }

                false -> {
                    setImageResource(R.mipmap.ic_guanzhu_nor)
                    showOrInvisible(false)
                }
            }
        }


        // 更新
        holder.setText(
            R.id.tv_updateTime,
            "更新：${
                item.modifyTime?.formatToDateStr("yyyy-MM-dd HH:mm") ?: ""
            }"
        )
        // A null browseNum is shown as 0.
        holder.setText(R.id.tv_browseNum, "  浏览：${item.browseNum ?: 0} 次   ")


        holder.setText(R.id.tv_total_count, "下载/收藏/布置：${item.totalNum ?: 0} 次")

        // With no callBack set, the click does nothing.
        holder.itemView.shakeClickNoMsg {
            callBack?.onItem(item)
        }
        AppMethodBeat.o(6338)
    }

    /**
     * Splits name on keyword, HTML-encodes each piece, and rejoins the pieces with the encoded
     * keyword wrapped in a coloured font tag. For example, "a<b 2023 x" with "2023" becomes
     * "a&lt;b <font…>2023</font> x", so the "<" in the name is not read as markup.
     */
    private fun foregroundName(textView: TextView, name: String, keyword: String?) {
        AppMethodBeat.i(6346)
        // A blank keyword must skip the split, because splitting on "" would break the name
        // between every character.
        if (keyword.isNullOrBlank()) {
            textView.text = name
        } else {
            textView.text =
                Html.fromHtml(
                    name.split(keyword).joinToString(
                        "<font color=\"#14C49B\">${TextUtils.htmlEncode(keyword)}</font>"
                    ) { TextUtils.htmlEncode(it) }
                )
        }
        AppMethodBeat.o(6346)
    }

    /**
     * Row-click listener that receives the bound PaperResponse.
     */
    interface CallBack {
        fun onItem(item: PaperResponse)
    }

    var callBack: CallBack? = null
}
