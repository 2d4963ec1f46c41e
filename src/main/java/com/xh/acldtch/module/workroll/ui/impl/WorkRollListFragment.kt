/*
 * Shows one category of work rolls in a four-column grid and sends item taps and long-press
 * actions to its presenter. The category travels as an int in the fragment arguments: newInstance
 * writes it and getBundleData reads it back. List content flows in two steps: setListData collects
 * presenter results into workRollData, and onRefreshOrLoadData copies that list into the adapter.
 * Presenter success callbacks patch single adapter items and tell the host through
 * OnWorkRollListCallback. Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o
 * using one shared id, and early returns close the pair first.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.workroll.adapter.WorkRollListAdapter
import com.xh.acldtch.module.workroll.adapter.holder.WorkRollListViewHolder
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.dialogs.WorkRollActionPopup
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollListFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListFragmentView
import com.xh.xhcore.common.base.XhBasePresenter

class WorkRollListFragment : BaseFragment<IWorkRollListFragmentView, XhBasePresenter<IWorkRollListFragmentView>>(), IWorkRollListFragmentView {

    companion object {
        const val INTENT_WORK_ROLL_TYPE = "intent_work_roll_type"

        /**获取一个卷轴列表数据展示Fragment
         * @param workRollTypeEnum 该ItemFragment展示的卷轴列表所属分类
         */
        fun newInstance(workRollTypeEnum: WorkRollTypeEnum): WorkRollListFragment {
            AppMethodBeat.i(12447)
            val bundle = Bundle()
            // Only the enum's int value is stored; getBundleData turns it back into a
            // WorkRollTypeEnum.
            bundle.putInt(INTENT_WORK_ROLL_TYPE, workRollTypeEnum.value)
            val fragment = WorkRollListFragment()
            fragment.arguments = bundle
            AppMethodBeat.o(12447)
            return fragment
        }
    }

    /**
     * 卷轴展示列表的数据适配器
     */
    private var mAdapter: WorkRollListAdapter? = null

    /**
     * 卷轴集合分类
     */
    var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE
        set(value) {
            AppMethodBeat.i(12433)
            field = value
            AppMethodBeat.o(12433)
        }
    /**
     * Set by the host; it is only called from onDeleteSuccess and onCancelCollectionSuccess, and a
     * null value skips the notifications.
     */
    var onWorkRollListCallback: OnWorkRollListCallback? = null

    /**
     * 当前Item展示的卷轴类型的Item集合类
     */
    private var workRollData: MutableList<WorkRollDetailBean>? = null

    /**
     * 长按事件触发时的手指x,y坐标
     */
    private var touchX = 0f
    private var touchY = 0f

    override fun initPresenter(): XhBasePresenter<IWorkRollListFragmentView> {
        AppMethodBeat.i(12452)
        val createPresenter = createPresenter()
        AppMethodBeat.o(12452)
        return createPresenter
    }

    override fun getBundleData() {
        AppMethodBeat.i(12435)
        // Missing arguments or a missing key both fall back to MINE's value.
        workRollTypeEnum =
            WorkRollTypeEnum.valuesOf(arguments?.getInt(INTENT_WORK_ROLL_TYPE, WorkRollTypeEnum.MINE.value)
                ?: WorkRollTypeEnum.MINE.value)
        AppMethodBeat.o(12435)
    }

    override fun initView() {
        AppMethodBeat.i(12436)
        super.initView()
        // Must run before onRefreshOrLoadData, because that method does nothing while mAdapter is
        // still null.
        initList()
        onRefreshOrLoadData()
        AppMethodBeat.o(12436)
    }

    /**
     * 初始化展示列表
     */
    private fun initList() {
        AppMethodBeat.i(12437)
        mAdapter = WorkRollListAdapter(context)
        // Four columns: ordinary roll cells take one span each, so four rolls fit in a row.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                AppMethodBeat.i(12427)
                // Positions at or past the adapter's item count are never treated as load or empty
                // rows, so they take one span.
                val isTypeLoad =
                    mAdapter != null && position < mAdapter?.getItemCount() ?: 0 && mAdapter?.getItemViewType(
                        position
                    ) == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal
                val isTypeEmpty =
                    mAdapter != null && position < mAdapter?.getItemCount() ?: 0 && mAdapter?.getItemViewType(
                        position
                    ) == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal
                // Load and empty rows fill the whole row. For example, with 8 rolls followed by a
                // load row, position 8 gets span 4 and positions 0 to 7 get span 1.
                val result = if (isTypeLoad || isTypeEmpty) 4 else 1
                AppMethodBeat.o(12427)
                return result
            }
        }
        mRootView?.findViewById<RecyclerView>(R.id.rlList)?.let {
            it.layoutManager = layoutManager
            it.setHasFixedSize(true)
            it.adapter = mAdapter
            // With no item animator, removing or updating an item redraws at once, without change
            // animations.
            it.itemAnimator = null
        }
        setAdapterListener()
        AppMethodBeat.o(12437)
    }

    /**
     * 设置适配器监听事件
     */
    private fun setAdapterListener() {
        AppMethodBeat.i(12438)
        mAdapter?.onClickItemListener = object : WorkRollListViewHolder.OnClickItemListener {
            override fun onClickItem(data: WorkRollDetailBean, pos: Int, isSelect: Boolean) {
                AppMethodBeat.i(12424)
                // If the fragment is no longer attached, the click is dropped and the trace pair
                // is closed before returning.
                val reqContext = context ?: kotlin.run {
                    AppMethodBeat.o(12424)
                    return
                }
                // 在卷轴列表中，点击Item的处理逻辑
                (presenter as WorkRollListFragmentPresenter?)?.onClickWorkRollToDetail(reqContext, data, workRollTypeEnum)
                AppMethodBeat.o(12424)
            }
        }
        mAdapter?.onLongPressItemListener = object : WorkRollListViewHolder.OnLongPressItemListener {
            override fun onLongTouch(x: Float, y: Float) {
                AppMethodBeat.i(12425)
                touchX = x
                // Only stores the coordinates. showWorkRollActionPopup reads them later, so a long
                // press with no earlier onLongTouch uses the last saved values, starting at 0,0.
                touchY = y
                AppMethodBeat.o(12425)
            }

            override fun onLongPress(view: View, data: WorkRollDetailBean) {
                AppMethodBeat.i(12426)
                showWorkRollActionPopup(view, data)
                AppMethodBeat.o(12426)
            }
        }
        AppMethodBeat.o(12438)
    }

    /**显示卷轴长按Popup
     * @param view 点击的View
     * @param data 当前长按的卷轴
     */
    private fun showWorkRollActionPopup(
        view: View,
        data: WorkRollDetailBean
    ) {
        AppMethodBeat.i(12440)
        val reqContext = context ?: kotlin.run {
            AppMethodBeat.o(12440)
            return
        }
        val actionPopupWindow = WorkRollActionPopup(reqContext)
        actionPopupWindow.workRollTypeEnum = workRollTypeEnum
        // The popup gets the category and the roll's share status, converted from the bean's raw
        // value.
        actionPopupWindow.workRollShareStatus = ShareStatusEnum.valuesOf(data.shareStatus)
        actionPopupWindow.onActionItemCallback = object : WorkRollActionPopup.OnActionItemCallback {
            override fun onDeleteItem() {
                AppMethodBeat.i(12428)
                // The delete dialog needs a Context, so it is skipped once the fragment is
                // detached.
                context?.let {
                    (presenter as WorkRollListFragmentPresenter?)?.showDeleteDialog(it, data)
                }
                AppMethodBeat.o(12428)
            }

            override fun onPublicShare(shareTypeEnum: ShareTypeEnum) {
                AppMethodBeat.i(12429)
                (presenter as WorkRollListFragmentPresenter?)?.checkCanShare(ShareLocationEnum.SHARE_TO_PUBLIC, data, shareTypeEnum)
                AppMethodBeat.o(12429)
            }

            override fun onSchoolShare(shareTypeEnum: ShareTypeEnum) {
                AppMethodBeat.i(12430)
                (presenter as WorkRollListFragmentPresenter?)?.checkCanShare(ShareLocationEnum.SHARE_TO_SCHOOL, data, shareTypeEnum)
                AppMethodBeat.o(12430)
            }

            override fun onCancelCollection() {
                AppMethodBeat.i(12431)
                (presenter as WorkRollListFragmentPresenter?)?.onCancelCollection(data)
                AppMethodBeat.o(12431)
            }

        }
        actionPopupWindow.show(view, touchX.toInt(), touchY.toInt())
        AppMethodBeat.o(12440)
    }

    fun setSearch(search: String?) {
        AppMethodBeat.i(12441)
        // Passed straight to the adapter; null is allowed by the type.
        mAdapter?.searchReq = search
        AppMethodBeat.o(12441)
    }

    override fun setListData(isRefresh: Boolean, data: List<WorkRollDetailBean>?) {
        AppMethodBeat.i(12442)
        if (null == workRollData) {
            workRollData = ArrayList()
        }
        // A refresh replaces the stored list, while a load-more call appends to it. A null data
        // argument leaves the list as it is.
        if (isRefresh) {
            workRollData?.let {
                it.clear()
            }
        }
        // The adapter is not touched here. The new rows appear only after onRefreshOrLoadData
        // runs.
        data?.let {
            workRollData?.addAll(it)
        }
        AppMethodBeat.o(12442)
    }

    override fun onRefreshOrLoadData() {
        AppMethodBeat.i(12443)
        // Rebuilds the adapter from scratch: it sets display flags, clears the adapter, and then
        // appends the whole of workRollData, which may still be null.
        mAdapter?.let {
            it.workRollTypeEnum = this.workRollTypeEnum
            it.isEmptyViewFullScreen = false
            it.isShowTopSpaceView = false
            // 长按卷轴仅当我的分类和收藏的分类可以进行操作，分享的分类不需要操作，点击即可
            it.canLongPress =
                (workRollTypeEnum == WorkRollTypeEnum.MINE
                        || workRollTypeEnum == WorkRollTypeEnum.SHARE)
            it.clear()
            it.appendData(workRollData)
        }
        AppMethodBeat.o(12443)
    }

    override fun onDeleteSuccess(workVolumeId: String) {
        AppMethodBeat.i(12444)
        // The host callbacks fire only when the adapter exists, so a deletion before initList
        // sends no notifications.
        mAdapter?.let {
            it.onRefreshDeleteItem(workVolumeId)
            // A deletion changes the MINE count, while a cancelled collection instead reports
            // onShareRollCountChanged.
            onWorkRollListCallback?.onMyRollCountChanged()
            onWorkRollListCallback?.onRollListRefresh()
        }
        AppMethodBeat.o(12444)
    }

    override fun onCancelCollectionSuccess(workVolumeId: String) {
        AppMethodBeat.i(12445)
        mAdapter?.let {
            it.onRefreshDeleteItem(workVolumeId)
            onWorkRollListCallback?.onShareRollCountChanged()
            onWorkRollListCallback?.onRollListRefresh()
        }
        AppMethodBeat.o(12445)
    }

    override fun onWorkRollStatusChanged(data: WorkRollDetailBean) {
        AppMethodBeat.i(12446)
        // Refreshes only the matching item in place; other items are left as they are.
        mAdapter?.onRefreshItemStatus(data)
        AppMethodBeat.o(12446)
    }

    interface OnWorkRollListCallback {
        fun onMyRollCountChanged()
        fun onShareRollCountChanged()
        fun onRollListRefresh()
    }

    /**
     * Called by initPresenter; its concrete return type is what the presenter casts in the
     * listeners depend on.
     */
    fun createPresenter(): WorkRollListFragmentPresenter {
        AppMethodBeat.i(12448)
        val presenter = WorkRollListFragmentPresenter()
        AppMethodBeat.o(12448)
        return presenter
    }

    override fun layoutId(): Int {
        return R.layout.fragment_work_roll_list_layout
    }

    override fun onDestroyView() {
        AppMethodBeat.i(12459)
        super.onDestroyView()
        AppMethodBeat.o(12459)
    }

}
