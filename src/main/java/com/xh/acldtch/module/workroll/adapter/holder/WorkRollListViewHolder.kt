/*
 * Binds one work-roll entry into a list row: setData fills in the author, the name with search
 * matches highlighted, the date, the share flag and the selection mark, then installs click, touch
 * and long-press handlers on the row. The host should set workRollTypeEnum and isShowTopSpaceView
 * before binding, because setData reads them at bind time. The handlers read canLongPress, the
 * listeners and selectedIds only when an event fires. selectedIds is state the click handler
 * changes directly.
 */
package com.xh.acldtch.module.workroll.adapter.holder

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.xhcore.common.util.DensityUtil
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toMonthWithYearNothingDateStr

/**
 * 作业卷列表
 */
class WorkRollListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val llItemContent: LinearLayout
    private val tvTeacherName: TextView
    private val tvWorkRollName: TextView
    private val tvTimeName: TextView
    private val ivSelect: ImageView
    private val ivShareFlag: ImageView


    /**
     * The setter only stores the value between trace markers, so a new value shows only after the
     * next setData.
     */
    var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE
        set(value) {
            AppMethodBeat.i(11704)
            field = value
            AppMethodBeat.o(11704)
        }

    var isShowTopSpaceView: Boolean = true
    var onClickItemListener: OnClickItemListener? = null
    var canLongPress: Boolean = false
    var onLongPressItemListener: OnLongPressItemListener? = null
    /**
     * Ids of selected rows; because it is a var, the host can share one set across holders so
     * selection survives row recycling.
     */
    var selectedIds: MutableSet<String?> = HashSet()

    init {
        AppMethodBeat.i(11702)
        llItemContent = view.findViewById(R.id.llItemContent)
        tvTeacherName = view.findViewById(R.id.tvTeacherName)
        tvWorkRollName = view.findViewById(R.id.tvWorkRollName)
        tvTimeName = view.findViewById(R.id.tvTimeName)
        ivSelect = view.findViewById(R.id.ivSelect)
        ivShareFlag = view.findViewById(R.id.ivShareFlag)
        AppMethodBeat.o(11702)
    }

    fun setData(data: WorkRollDetailBean, search: String?) {
        AppMethodBeat.i(11705)
        // The cast requires the item view's parent layout to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        val param = llItemContent.layoutParams as LinearLayout.LayoutParams

        //间距放在上方或下方
        if (isShowTopSpaceView) {
            param.topMargin = DensityUtil.dp2px(36f)
            param.bottomMargin = 0
        } else {
            param.topMargin = 0
            param.bottomMargin = DensityUtil.dp2px(36f)
        }
        llItemContent.layoutParams = param

        tvTeacherName.text = data.authorName

        foregroundName(tvWorkRollName, data.name ?: "", search)
        tvTimeName.text = data.createTime.toMonthWithYearNothingDateStr("MM.dd", "yyyy.MM.dd")

        var isShowShareTip = false
        // Only MINE rows can show the share flag; for other types it stays false, so the flag is
        // hidden on recycled rows.
        if (workRollTypeEnum == WorkRollTypeEnum.MINE) {
            when (ShareStatusEnum.valuesOf(data.shareStatus)) {
                ShareStatusEnum.SHARE_STATUS_NORMAL, ShareStatusEnum.SHARE_STATUS_PUBLIC -> {
                    //默认和公开的状态不管
                }
                //私密的和全部的需要提示
                ShareStatusEnum.SHARE_STATUS_PRIVATE, ShareStatusEnum.SHARE_STATUS_ALL -> {
                    isShowShareTip = true
                }
            }
        }
        // Called on every bind, with false as well, so a reused row never keeps a stale flag.
        ivShareFlag.show(isShowShareTip)
        ivSelect.isSelected = selectedIds.contains(data.workVolumeId)

        // Handlers are set again on each bind so they capture the current data. Example: if the id
        // is absent, it is added, isSelect is true, the icon is selected and the listener receives
        // true.
        itemView.setOnClickListener {
            val isSelect = !selectedIds.contains(data.workVolumeId)
            if (isSelect) selectedIds.add(data.workVolumeId) else selectedIds.remove(data.workVolumeId)
            ivSelect.isSelected = isSelect
            onClickItemListener?.onClickItem(data, adapterPosition, isSelect)
        }

        // Returns false so the touch still reaches click and long-click handling; it only reports
        // coordinates, for every touch event, while canLongPress is true.
        itemView.setOnTouchListener { _, event ->
            if (!canLongPress) return@setOnTouchListener false
            event?.let {
                onLongPressItemListener?.onLongTouch(it.x, it.y)
            }
            false
        }

        // Returning true consumes the long press, so the click toggle does not also run when the
        // finger lifts.
        itemView.setOnLongClickListener {
            if (!canLongPress) return@setOnLongClickListener false
            onLongPressItemListener?.onLongPress(it, data)
            true
        }
        AppMethodBeat.o(11705)
    }

    /**
     * 前景搜索
     */
    private fun foregroundName(textView: TextView, title: String, name: String?) {
        AppMethodBeat.i(11706)
        // A null or blank search shows the plain title without any markup.
        if (name.isNullOrBlank()) {
            textView.text = title
        } else {
            // Case-sensitive, and every occurrence is wrapped: title "数学卷" with search "数学"
            // becomes "<font color=\"#14C49B\">数学</font>卷". Both are escaped as markup.
            val start = title.split(name).joinToString(
                "<font color=\"#14C49B\">${TextUtils.htmlEncode(name)}</font>") { TextUtils.htmlEncode(it) }
            textView.text = Html.fromHtml(start)
        }
        AppMethodBeat.o(11706)
    }


    /**
     * pos is adapterPosition at click time, which can be NO_POSITION (-1) if the row is being
     * removed.
     */
    interface OnClickItemListener {
        fun onClickItem(data: WorkRollDetailBean, pos: Int, isSelect: Boolean)
    }

    interface OnLongPressItemListener {
        fun onLongPress(view: View, data: WorkRollDetailBean)
        fun onLongTouch(x: Float, y: Float)
    }

}
