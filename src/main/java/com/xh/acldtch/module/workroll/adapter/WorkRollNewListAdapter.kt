/*
 * Adapter for a list of work volume rows that fills each row from a WorkRollDetailBean and keeps
 * selection state in a set of work volume ids. convert binds the text, the share flag, the
 * selected state and the listeners each time a row is bound, and foregroundName colours the search
 * text inside the name. onRefreshDeleteItem and onRefreshItemStatus find the first item with a
 * matching workVolumeId, then remove or replace it and notify only that position. Every method
 * body is wrapped in paired AppMethodBeat.i and AppMethodBeat.o calls with the same id.
 */
package com.xh.acldtch.module.workroll.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.adapter.BaseListAutoLoadMoreAdapter
import com.xh.acldtch.R
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toMonthWithYearNothingDateStr

class WorkRollNewListAdapter : BaseListAutoLoadMoreAdapter<WorkRollDetailBean>(R.layout.item_work_roll_list) {
    /**
     * Text that foregroundName colours inside each name; null or blank shows the name unchanged.
     */
    var searchReq: String? = null
    /**
     * The share flag can show only when this is MINE. The setter does not notify, so rows already
     * bound keep their old flag until they are bound again.
     */
    var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE
        set(value) {
            AppMethodBeat.i(11666)
            field = value

            AppMethodBeat.o(11666)
        }

    /**是否显示顶部间距视图*/
    var isShowTopSpaceView = true

    /**是否全屏占位图*/
    var isEmptyViewFullScreen = true
    /**是否可以长按效果*/
    var canLongPress = false
    var onLongPressItemListener: OnLongPressItemListener? = null
    var onClickItemListener: OnClickItemListener? = null
    /**
     * Selection set keyed by workVolumeId. clear and item removal do not empty it, so an id stays
     * selected if that item comes back.
     */
    private val selectedIds = HashSet<String?>()

    /**
     * Empties the data without any notify call, so the caller must refresh the list.
     */
    fun clear() {
        AppMethodBeat.i(11672)
        data.clear()
        AppMethodBeat.o(11672)
    }
    /**
     * 刷新删除条目
     */
    fun onRefreshDeleteItem(workVolumeId: String) {
        AppMethodBeat.i(11675)
        // A position of -1 means no match. return@forEachIndexed only skips the current element,
        // so the position == -1 check is what keeps the first match. For ids [a, b, a], deleting a
        // removes index 0.
        var position = -1
        var data: WorkRollDetailBean? = null
        this@WorkRollNewListAdapter.data.forEachIndexed { index, dataItem ->
            if (position == -1 && workVolumeId == dataItem.workVolumeId) {
                data = dataItem
                position = index
                return@forEachIndexed
            }
        }
        // No matching id leaves the list unchanged.
        data?.let {
            if (position != -1) {
                this@WorkRollNewListAdapter.data.removeAt(position)
                notifyItemRemoved(position)
            }
        }
        AppMethodBeat.o(11675)
    }

    /**
     * 刷新条目状态
     * @param rollData 当前工作卷的信息
     * @param action 当刷新的时候没有找到ui缓存，需要进行列表刷新
     */
    fun onRefreshItemStatus(rollData: WorkRollDetailBean, action: () -> Unit) {
        AppMethodBeat.i(11676)
        var position = -1
        var data: WorkRollDetailBean? = null
        // An empty list skips the search, so action runs.
        if (this@WorkRollNewListAdapter.data.isNotEmpty()) {
            this@WorkRollNewListAdapter.data.forEachIndexed { index, dataItem ->
                if (position == -1 && rollData.workVolumeId == dataItem.workVolumeId) {
                    data = dataItem
                    position = index
                    return@forEachIndexed
                }
            }
        }
        // On a match the whole bean is swapped for rollData. The let block returns Unit, so action
        // runs only when no item has that id.
        data?.let {
            if (position != -1) {
                this@WorkRollNewListAdapter.data[position] = rollData
                notifyItemChanged(position)
            }
        } ?: action.invoke()
        AppMethodBeat.o(11676)
    }

    /**
     * 当前是否有作品卷数据
     */
    fun hasWorkRollData(): Boolean {
        AppMethodBeat.i(11678)
        val has = data.isNotEmpty()
        AppMethodBeat.o(11678)
        return has
    }

    override fun convert(helper: BaseViewHolder, dataBean: WorkRollDetailBean) {
        AppMethodBeat.i(11681)
        val workRollRoot = helper.getView<LinearLayout>(R.id.llWorkRollRoot)
        val llItemContent = helper.getView<LinearLayout>(R.id.llItemContent)
        val tvTeacherName = helper.getView<TextView>(R.id.tvTeacherName)
        val tvWorkRollName = helper.getView<TextView>(R.id.tvWorkRollName)
        val tvTimeName = helper.getView<TextView>(R.id.tvTimeName)
        val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
        val ivShareFlag = helper.getView<ImageView>(R.id.ivShareFlag)

        tvTeacherName?.text = dataBean.authorName
        foregroundName(tvWorkRollName, dataBean.name ?: "", searchReq)
        tvTimeName?.text = dataBean.createTime.toMonthWithYearNothingDateStr("MM.dd", "yyyy.MM.dd")
        // MINE shows the flag for private and all share statuses and hides it for normal and
        // public. Every other list type hides it.
        val isShowShareFlag = when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE -> {
                when (ShareStatusEnum.valuesOf(dataBean.shareStatus)) {
                    ShareStatusEnum.SHARE_STATUS_NORMAL, ShareStatusEnum.SHARE_STATUS_PUBLIC -> false
                    ShareStatusEnum.SHARE_STATUS_PRIVATE, ShareStatusEnum.SHARE_STATUS_ALL -> true
                }
            }
            else -> {
                false
            }
        }
        ivShareFlag?.show(isShowShareFlag)
        // Rows are recycled, so the selected state is restored from the id set on every bind.
        ivSelect?.isSelected = selectedIds.contains(dataBean.workVolumeId)
        workRollRoot?.shakeClickNoMsg {
            if (dataBean==null) return@shakeClickNoMsg
            // The selection state is kept in the adapter by work volume id. The new state is what
            // the listener receives.
            val isSelect = !selectedIds.contains(dataBean.workVolumeId)
            if (isSelect) selectedIds.add(dataBean.workVolumeId) else selectedIds.remove(dataBean.workVolumeId)
            ivSelect?.isSelected = isSelect
            // adapterPosition is RecyclerView's current position for the holder, which can differ
            // from the position when the row was bound.
            onClickItemListener?.onClickItem(dataBean, helper.adapterPosition, isSelect)
        }
        //直接回调给外部
        workRollRoot?.setOnTouchListener { v, event ->
            if (!canLongPress) return@setOnTouchListener false
            // Every touch event passes its coordinates while long press is on, relative to the row
            // view.
            event?.let {
                onLongPressItemListener?.onLongTouch(it.x, it.y)
            }
            // Returning false leaves the event unconsumed, so the click and long click listeners
            // still receive it.
            return@setOnTouchListener false
        }
        workRollRoot?.setOnLongClickListener { v ->
            if (!canLongPress) return@setOnLongClickListener false
            onLongPressItemListener?.onLongPress(v, dataBean)
            // Returning true consumes the long click.
            return@setOnLongClickListener true
        }
        AppMethodBeat.o(11681)
    }

    /**
     * 名称前景色变化
     */
    private fun foregroundName(textView: TextView?, name: String, vName: String?) {
        AppMethodBeat.i(11682)
        if (vName.isNullOrBlank()) {
            textView?.text = name
        } else {
            // The name is split on each exact, case-sensitive match. The parts and the search text
            // are HTML-encoded, then joined with a coloured font tag. For "Math Quiz Math" and
            // "Math", the parts are "", " Quiz ", "" and both Math appear coloured.
            textView?.text = Html.fromHtml(name.split(vName).joinToString(
                "<font color=\"#14C49B\">${TextUtils.htmlEncode(vName)}</font>") { TextUtils.htmlEncode(it) })
        }
        AppMethodBeat.o(11682)
    }

    /**
     * Called after the adapter has toggled the id, with the new selected state.
     */
    interface OnClickItemListener {
        /**
         *
         * @param data WorkRollDetailBean
         * @param pos Int 当前选中的索引
         * @param isSelect Boolean
         */
        fun onClickItem(data: WorkRollDetailBean, pos: Int, isSelect: Boolean)
    }

    /**
     * Called only while canLongPress is true. onLongTouch fires on each touch event, and
     * onLongPress fires when a long click is recognised.
     */
    interface OnLongPressItemListener {
        /**
         * 长按回调
         *
         * @param view 点击的当前view对象
         * @param data WorkRollDetailBean
         */
        fun onLongPress(view: View, data: WorkRollDetailBean)

        /**
         * 长按的时候拿到点击的点
         * @param x Float
         * @param y Float
         */
        fun onLongTouch(x: Float, y: Float)
    }
}
