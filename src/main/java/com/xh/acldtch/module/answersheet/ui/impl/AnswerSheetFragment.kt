/*
 * Shows one tab of answer sheets, either the user's own or shared ones, as a four-column grid.
 * newInstance packs the tab's position, type and paging times into the arguments, and
 * initPresenter hands that bundle to AnswerSheetFragmentPresenter. Sheet pages come in through
 * setSheetData, which only collects them in sheetDatas. onRefreshOrLoadData then rebuilds the
 * adapter from that whole list. Edit mode is read from the hosting AnswerSheetListAct each time it
 * is needed. A click either toggles selection or opens the sheet detail, depending on that mode,
 * and a long press outside edit mode offers a delete popup.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetListAdapter
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.callback.ISheetSelectCallback
import com.xh.acldtch.module.answersheet.dialogs.AnswerEditAndDeleteActionPopup
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetFragmentPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetFragmentView

/**
 *卷子Tab列表页面
 */

class AnswerSheetFragment  : BaseFragment<IAnswerSheetFragmentView, AnswerSheetFragmentPresenter>(), IAnswerSheetFragmentView {
    companion object {
        /**
         * Tab type values. canDeleteSheet accepts both, and getTabType falls back to SHEET_TAB_OWN
         * when there is no presenter.
         */
        const val SHEET_TAB_OWN: Int = 1000     //卷子-我的
        const val SHEET_TAB_SHARE: Int = 1001   //卷子-共享

        /**
         * Bundle keys that newInstance writes to; the whole bundle goes to the presenter
         * unchanged.
         */
        const val TAB_POSITION = "tabPosition"
        const val TAB_TYPE = "tabType"
        const val TAB_LAST_TIME = "tabLastTime"
        const val TAG_LAST_TOP_TIME = "topLastTopTime"

        fun newInstance(position: Int, sheetTabType: Int, lastTime: Long, lastTopTime: Long): AnswerSheetFragment {
            val bundle = Bundle().apply {
                putInt(TAB_POSITION, position)
                putInt(TAB_TYPE, sheetTabType)
                putLong(TAB_LAST_TIME, lastTime)
                putLong(TAG_LAST_TOP_TIME, lastTopTime)
            }
            return AnswerSheetFragment().apply {
                arguments = bundle
            }
        }
    }

    var onDeleteSheetItemListener: OnDeleteSheetItemListener? = null
    var sheetSelectCallback: ISheetSelectCallback? = null
    private var rlvSheetItemList: RecyclerView? = null
    private var mAdapter: AnswerSheetListAdapter? = null
    /**
     * Total sheet count passed to the adapter with every rebuild. A single delete lowers it, for
     * example from 10 to 9, and the new count is reported to onDeleteSheetItemListener.
     */
    private var currentPagerMaxCount = 0
    /**
     * True while this tab's first draw is deferred until setUserVisibleHint reports it visible.
     */
    private var isFirstVisible: Boolean = false
    /**
     * Filled by onLongTouch and read by onLongPress as the popup position, so the touch must be
     * recorded before the press fires.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * Every page received since the last refresh; the adapter is always rebuilt from this full
     * list.
     */
    private val sheetDatas: MutableList<SheetModulBean.ModulBean> = arrayListOf()
    private var isEditMode: Boolean? = null

    interface OnDeleteSheetItemListener {
        fun onDeleteSheetItem(position: Int, tabType: Int, count: Int)
    }

    override fun initView() {
        super.initView()
        initSheetList()
        isFirstVisible = true
        // The own tab draws at once. Other tabs wait for their first visibility, and clearing the
        // flag here keeps setUserVisibleHint from drawing the own tab a second time.
        if (presenter.sheetTabType == SHEET_TAB_OWN) {
            isFirstVisible = false
            onRefreshOrLoadData()
        }
    }

    /**
     * 初始化卷子列表
     */
    private fun initSheetList() {
        rlvSheetItemList = mRootView?.findViewById(R.id.rlvSheetItemList)
        mAdapter = AnswerSheetListAdapter(context)
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Loading and empty rows take all 4 spans, while sheet rows take 1. The
                    // itemCount check keeps out-of-range positions at a single span.
                    val isFullSpan = mAdapter != null && position < mAdapter!!.itemCount && ((mAdapter!!.getItemViewType(
                        position
                    ) == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal) ||
                            (mAdapter!!.getItemViewType(position) == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal))
                    return if (isFullSpan) 4 else 1
                }
            }
        rlvSheetItemList?.layoutManager = manager
        rlvSheetItemList?.setHasFixedSize(true)
        rlvSheetItemList?.adapter = mAdapter
        rlvSheetItemList?.itemAnimator = null
        //设置长按交互
        mAdapter?.canLongPress = canDeleteSheet()
        mAdapter?.sheetTabType = getTabType()
        mAdapter?.onClickSheetItemListener = (object :
            AnswerSheetListViewHolder.OnClickSheetItemListener {
            override fun onClickSheetItem(sheetId: String, workVersion: Int, title: String, pos: Int, isSelect: Boolean, isTop: Boolean) {
                // In edit mode a click toggles the sheet's selection in both the callback and the
                // adapter. Otherwise it opens the detail screen with the sheet's version, id and
                // title.
                if (getCurMode()) {
                    sheetSelectCallback?.selectSheetId(sheetId, isSelect, isTop)
                    mAdapter?.updateSelect(sheetId, pos, isSelect)
                } else {
                    context?.run {
                        RouteManager.toAnswerSheetDetailAct(this, workVersion, sheetId, title)
                    }
                }
            }
        })
        mAdapter?.onLongPressSheetItemListener = (object :
            AnswerSheetListViewHolder.OnLongPressSheetItemListener {
            override fun onLongTouch(x: Float, y: Float) {
                touchX = x
                touchY = y
            }

            override fun onLongPress(view: View, sheetId: String) {
                // Long press does nothing in edit mode, so the delete popup never competes with
                // selection.
                if (getCurMode()) return
                val popup = context?.let { AnswerEditAndDeleteActionPopup(it) }

                popup?.editAndDeleteEnum = AnswerEditAndDeleteActionPopup.EditAndDeleteEnum.DELETE
                popup?.onEditAndDeleteActionCallback = (object :
                    AnswerEditAndDeleteActionPopup.OnEditAndDeleteActionCallback {
                    override fun onDeleteQuestionItem() {
                        // Deletion is delegated to the presenter; onDeleteItemResult is where the
                        // row is then removed from the list.
                        presenter?.onDeleteSheetItem(sheetId)
                    }

                    override fun onEditQuestionItem() {}
                })

                popup?.show(view, touchX.toInt(), touchY.toInt())
            }
        })
        mAdapter?.onLoadMoreListener = (object :
            OnLoadMoreListener {
            override fun onLoadMore() {
                if (presenter != null) {
                    presenter.onLoadMore()
                }
            }
        })
    }

    override fun getBundleData() {

    }

    /**
     * 是否可以删除
     */
    private fun canDeleteSheet(): Boolean {
        // 我的-卷子 && 共享-卷子 处理长按弹框删除
        val tabType = getTabType()
        // Both tab types pass, so long press is enabled on either tab.
        return tabType == SHEET_TAB_OWN || tabType == SHEET_TAB_SHARE
    }

    /**
     * 获取Tab类型
     */
    override fun getTabType(): Int {
        return presenter?.sheetTabType ?: SHEET_TAB_OWN
    }

    /**
     * 获取position
     */
    override fun getPosition(): Int {
        return presenter?.position ?: 0
    }

    /**
     * 设置主页可加载的试卷总数量
     */
    override fun setCurrentPagerMaxCount(currentPagerMaxCount: Int) {
        // Only stored here; it takes effect on the next onRefreshOrLoadData or delete.
        this.currentPagerMaxCount = currentPagerMaxCount
    }

    /**
     * 设置最新记录时间
     */
    override fun setLastUpdateTime(lastTime: Long) {
        if (presenter != null) {
            presenter.lastTime = lastTime
        }
    }

    /**
     * 设置试卷数据源
     */
    override fun setSheetData(isRefresh: Boolean, sheetData: MutableList<SheetModulBean.ModulBean>?) {
        // A refresh discards earlier pages. A null sheetData adds nothing, so a refresh with null
        // leaves the list empty. The screen does not change until onRefreshOrLoadData runs.
        if (isRefresh) {
            sheetDatas.clear()
        }
        sheetData?.run {
            sheetDatas.addAll(this)
        }

    }

    /**
     * 初始化翻页记录信息
     */
    fun refreshLoadInfo(lastTime: Long, lastTopTime: Long) {
        presenter?.resetLoadInfo(lastTime, lastTopTime)
    }

    override fun onRefreshOrLoadData() {
        val curMode = getCurMode()
        mAdapter?.isEditMode = curMode
        // Leaving edit mode drops selections before the adapter is cleared and refilled with every
        // collected sheet.
        if (!curMode)
            mAdapter?.clearSelect()
        mAdapter?.clear()
        mAdapter?.appendData(currentPagerMaxCount, sheetDatas)
    }

    /**
     * 删除数据成功
     */
    override fun onDeleteItemResult(sheetId: String) {
        // Removes the row from the adapter, asks the presenter to refresh, then reports this tab's
        // position, type and the reduced count.
        mAdapter?.onDeleteData(sheetId)
        presenter?.onRefresh()
        currentPagerMaxCount--
        onDeleteSheetItemListener?.onDeleteSheetItem(getPosition(), getTabType(), currentPagerMaxCount)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Draws deferred tabs once, on their first visible call only.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false
            onRefreshOrLoadData()
        }
    }

    override fun initPresenter(): AnswerSheetFragmentPresenter {
        // The same arguments bundle built by newInstance goes to the presenter, which supplies
        // sheetTabType and position.
        return AnswerSheetFragmentPresenter(arguments)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_answer_sheet
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 刷新编辑模式
     */
    fun refreshEditMode(isEditMode: Boolean) {
        // Leaving edit mode clears selections before the new mode is applied and every row is
        // redrawn.
        this.isEditMode = isEditMode
        mAdapter?.let {
            if (!isEditMode) {
                it.clearSelect()
            }
            it.isEditMode = isEditMode
            it.notifyDataSetChanged()
        }
    }

    /**
     * 是否是编辑模式
     */
    private fun getCurMode(): Boolean {
        // Edit mode exists only under AnswerSheetListAct; any other host activity counts as not
        // editing.
        return if (activity is AnswerSheetListAct)
            (activity as AnswerSheetListAct).isEditMode()
        else
            false
    }

    /**
     * 批量置顶/取消置顶
     */
    fun refreshBatchUp(selectIds: Set<String>, isUp: Boolean) {
        mAdapter?.run {
            // The adapter's mode is synced from the activity before the batch pin or unpin is
            // applied to the selected ids.
            isEditMode = getCurMode()
            updateUpData(selectIds, isUp)
        }
    }

    /**
     * 批量删除
     */
    fun refreshBatchDelete(selectIds: Set<String>) {
        mAdapter?.run {
            // Same sync before the selected ids are removed from the adapter. currentPagerMaxCount
            // is not changed here.
            isEditMode = getCurMode()
            updateDeleteData(selectIds)
        }
    }
}
