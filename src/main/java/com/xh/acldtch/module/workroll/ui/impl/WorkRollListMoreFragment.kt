/*
 * Shows a four-column grid of work-roll items for one WorkRollTypeEnum, optionally narrowed by a
 * search string and a share value, and hands loading, clicks and long-press actions to
 * WorkRollListMoreFragmentPresenter. newInstance writes the arguments, initPresenter reads them
 * back to build the presenter, and initView then builds the adapter and may start the first load.
 * The host supplies refresh state, the count display and the SwipeRefreshLayout through
 * OnWorkRollListCallback. The presenter reports back through bindData, loadError and the success
 * callbacks, which update the adapter and tell the host when counts change.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.module.workroll.adapter.WorkRollNewListAdapter
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.dialogs.WorkRollActionPopup
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollListMoreFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListMoreFragmentView

class WorkRollListMoreFragment : BaseFragment<IWorkRollListMoreFragmentView, WorkRollListMoreFragmentPresenter>(), IWorkRollListMoreFragmentView,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val INTENT_WORK_ROLL_TYPE: String = "intent_work_roll_type"
        const val INTENT_WORK_ROLL_SEARCH: String = "intent_work_roll_search"
        const val INTENT_WORK_ROLL_SEARCH_SHARE = "intent_work_roll_search_share"

        /**
         * A null share is stored as -1, so the share key is always present in a bundle made here.
         * A null search is stored as an absent string value.
         */
        fun newInstance(
            workRollTypeEnum: WorkRollTypeEnum,
            search: String?,
            share: Int?,
        ): WorkRollListMoreFragment {
            val bundle = Bundle()
            bundle.putInt(INTENT_WORK_ROLL_TYPE, workRollTypeEnum.value)
            bundle.putString(INTENT_WORK_ROLL_SEARCH, search)
            bundle.putInt(INTENT_WORK_ROLL_SEARCH_SHARE, share ?: -1)
            val fragment = WorkRollListMoreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Created in initList and used by every later list update; it stays null if initList has not
     * run.
     */
    private var mAdapter: WorkRollNewListAdapter? = null

    /**
     * Set by the long-touch callback and used as the popup position in showWorkRollActionPopup, so
     * the popup appears where the press happened.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    /**
     * Set by the host. If it is still null when initList runs, initLoadMore receives no
     * SwipeRefreshLayout, and refresh completion and counts reach no one.
     */
    var onWorkRollListCallback: OnWorkRollListCallback? = null

    private var extTitle: String? = null

    /**
     * Example: newInstance(SHARE, null, null) gives a SHARE presenter with no search, search mode
     * off and share null. A non-null search, even an empty one, turns search mode on.
     */
    override fun initPresenter(): WorkRollListMoreFragmentPresenter {
        var workRollType = WorkRollTypeEnum.MINE.value
        var search: String? = null
        var shareLocal: Int? = null
        arguments?.let {
            workRollType = it.getInt(INTENT_WORK_ROLL_TYPE, WorkRollTypeEnum.MINE.value)
            search = it.getString(INTENT_WORK_ROLL_SEARCH, null)
            shareLocal = if (it.containsKey(INTENT_WORK_ROLL_SEARCH_SHARE)) {
                it.getInt(INTENT_WORK_ROLL_SEARCH_SHARE)
            } else null
        }
        // -1 is stored by newInstance when no share value was given
        return WorkRollListMoreFragmentPresenter(
            WorkRollTypeEnum.valuesOf(workRollType),
            search, search != null,
            shareLocal.takeIf { it != null && -1 != it }
        )
    }


    override fun initView() {
        super.initView()

        initList()

        (presenter as WorkRollListMoreFragmentPresenter).setViewTitle()
        // Only search lists and SHARE or PUBLIC lists load at once. Other types wait for the host
        // to call toChangeConfig, setParams or onRefresh.
        if ((presenter as WorkRollListMoreFragmentPresenter).isSearch() || (presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum == WorkRollTypeEnum.SHARE
            || (presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum == WorkRollTypeEnum.PUBLIC) {
            onRefresh()
        }
    }

    private fun initList() {
        val workRollTypeEnum = (presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum

        // The when has no else branch, so every WorkRollTypeEnum constant must be listed here.
        // Long-press actions are enabled only for MINE and SHARE.
        val canLongPress: Boolean = when (workRollTypeEnum) {
            WorkRollTypeEnum.MINE ,WorkRollTypeEnum.SHARE-> {
                true
            }
            WorkRollTypeEnum.PUBLIC ,WorkRollTypeEnum.LOCAL_SCHOOL ,WorkRollTypeEnum.RESPONSE,
            WorkRollTypeEnum.COOPERATE -> {
                false
            }
        }
        val adapter = WorkRollNewListAdapter().also { mAdapter = it }
        adapter?.let { listAdapter ->
            setListEmptyView()

            listAdapter.searchReq = (presenter as WorkRollListMoreFragmentPresenter).search
            listAdapter.canLongPress = canLongPress
            listAdapter.workRollTypeEnum = workRollTypeEnum
            listAdapter.isShowTopSpaceView = true
            listAdapter.isEmptyViewFullScreen = true
            // When the user scrolls to the end, the adapter asks the presenter for the next page.
            listAdapter.initLoadMore(
                    requireContext(),
                    getSwipeRefreshLayout(),
            ) {
                (presenter as? WorkRollListMoreFragmentPresenter)?.onLoadMore()
            }

        }
        val layout = GridLayoutManager(requireContext(), 4)

        // The adapter and listeners are attached only if the root view contains rlList.
        val rlList = mRootView?.findViewById<RecyclerView?>(R.id.rlList)
        if (rlList != null) {
            rlList.layoutManager = layout
            rlList.setHasFixedSize(true)
            mAdapter?.bindRecyclerView(rlList)
            rlList.adapter = mAdapter
            // Item animations are off, so status and removal updates redraw in place.
            rlList.itemAnimator = null
        }

        setAdapterListener()
    }


    private fun setListEmptyView() {
        mAdapter?.setEmptyView(
            R.layout.view_work_roll_empty_data_layout
        )
    }

    private fun setAdapterListener() {
        mAdapter?.let {
            it.onClickItemListener = object : WorkRollNewListAdapter.OnClickItemListener {
                // Opens the detail screen through the presenter. The !! on activity throws if the
                // fragment is detached when the click arrives.
                override fun onClickItem(data: WorkRollDetailBean, pos: Int, isSelect: Boolean) {
                    (presenter as? WorkRollListMoreFragmentPresenter)?.let {
                        it.onClickWorkRollToDetail(
                            activity!!,
                            data,
                            it.workRollTypeEnum
                        )
                    }
                }

            }
        }
        mAdapter?.let {
            it.onLongPressItemListener = object : WorkRollNewListAdapter.OnLongPressItemListener {
                // The adapter reports touch coordinates here. The popup then uses the last stored
                // values, so it depends on this call coming before onLongPress.
                override fun onLongTouch(x: Float, y: Float) {
                    touchX = x
                    touchY = y
                }

                override fun onLongPress(view: View, data: WorkRollDetailBean) {
                    showWorkRollActionPopup(view, data)
                }
            }
        }
    }

    /**
     * The popup chooses its actions from the list type and the item's share status. Each action
     * goes back to the presenter for the same item.
     */
    private fun showWorkRollActionPopup(view: View, data: WorkRollDetailBean) {
        activity?.let { context ->
            val popup = WorkRollActionPopup(context)
            popup.workRollTypeEnum = (presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum
            // The item's raw shareStatus is mapped to ShareStatusEnum, which sets which share or
            // cancel options the popup offers.
            popup.workRollShareStatus = ShareStatusEnum.valuesOf(data.shareStatus)
            popup.onActionItemCallback = object : WorkRollActionPopup.OnActionItemCallback {
                override fun onDeleteItem() {
                    (presenter as? WorkRollListMoreFragmentPresenter)?.showDeleteDialog(
                        context,
                        data
                    )
                }

                override fun onPublicShare(shareTypeEnum: ShareTypeEnum) {
                    (presenter as? WorkRollListMoreFragmentPresenter)?.checkCanShare(
                        ShareLocationEnum.SHARE_TO_PUBLIC,
                        data,
                        shareTypeEnum
                    )
                }

                override fun onSchoolShare(shareTypeEnum: ShareTypeEnum) {
                    (presenter as? WorkRollListMoreFragmentPresenter)?.checkCanShare(
                        ShareLocationEnum.SHARE_TO_SCHOOL,
                        data,
                        shareTypeEnum
                    )
                }

                override fun onCancelCollection() {
                    (presenter as? WorkRollListMoreFragmentPresenter)?.onCancelCollection(data)
                }

            }
            popup.show(view, touchX.toInt(), touchY.toInt())
        }

    }

    override fun setViewTitle(text: String) {}

    /**
     * Calls the presenter's refresh directly, so the isCurrent check in this fragment's onRefresh
     * is skipped.
     */
    override fun setSearchText(searchText: String) {
        (presenter as? WorkRollListMoreFragmentPresenter)?.search = searchText
        (presenter as? WorkRollListMoreFragmentPresenter)?.onRefresh()
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun getBundleData() {
    }

    /**
     * Clears the search text, applies the new book, catalog, subject and group filters, and
     * reloads from the first page.
     */
    override fun toChangeConfig(
            bookId: String?, catalogId: String?, subject: Int, group: GroupDTOListDTO?,
    ) {
        (presenter as? WorkRollListMoreFragmentPresenter)?.let {
            it.search = ""
            it.bookId = bookId
            it.catalogId = catalogId
            it.subject = subject
            it.group = group
            it.onRefresh()
        }
    }

    /**
     * Stores the id only and does not reload; a later refresh uses it.
     */
    override fun setSharedId(shareTeacherId: Long) {
        (presenter as? WorkRollListMoreFragmentPresenter)?.shareTeacherId = shareTeacherId
    }

    /**
     * Like toChangeConfig, it clears the search and reloads at once with the new subject, stage
     * and period.
     */
    override fun setParams(subjectId: Int, stageld: Int, period: String) {
        (presenter as? WorkRollListMoreFragmentPresenter)?.let {
            it.search = ""
            it.subject = subjectId
            it.stageld = stageld
            it.period = period
            it.onRefresh()
        }
    }

    /**
     * Every path that does not reload still calls onRefreshComplete, so the host can end its
     * refresh indicator.
     */
    override fun onRefresh() {
        if (presenter != null) {
            // Outside a search, only the currently shown list refreshes
            if ((presenter as WorkRollListMoreFragmentPresenter).isSearch() || onWorkRollListCallback?.isCurrent(
                    (presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum) == true) {
                (presenter as? WorkRollListMoreFragmentPresenter)?.onRefresh()
            } else {
                onRefreshComplete()
            }
        } else {
            onRefreshComplete()
        }
    }

    override fun setViewTitle(workRollTypeEnum: WorkRollTypeEnum) {
    }

    /**
     * Marks loading complete when a page is empty or shorter than pageSize. Example: with pageSize
     * 20, a 12-item page ends paging and a 20-item page allows another load. The count goes to the
     * host in both cases.
     */
    override fun bindData(isRefresh: Boolean, data: List<WorkRollDetailBean?>?, countPeriod: Long) {
        val isLoadComplete =
            data.isNullOrEmpty() || data.size < (presenter as WorkRollListMoreFragmentPresenter).pageSize
        mAdapter?.bindData(isRefresh, data as List<WorkRollDetailBean>?, isLoadComplete)
        onWorkRollListCallback?.toShowNum(countPeriod)
    }

    override fun loadError(isRefresh: Boolean) {
        mAdapter?.loadError(isRefresh)
    }

    /**
     * Only forwards to the host; with no callback nothing happens.
     */
    override fun onRefreshComplete() {
        onWorkRollListCallback?.onRefreshComplete()
    }

    private fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return onWorkRollListCallback?.getSwipeRefreshLayout()
    }

    /**
     * Removes the item locally instead of reloading, and reloads only when the list becomes empty.
     */
    override fun onDeleteSuccess(workVolumeId: String) {
        mAdapter?.let { a ->
            a.onRefreshDeleteItem(workVolumeId)
            if (!a.hasWorkRollData()) {
                onRefresh()
            }
            // Only MINE and SHARE lists tell the host that a count changed; other types change
            // nothing else here.
            when ((presenter as WorkRollListMoreFragmentPresenter).workRollTypeEnum) {
                WorkRollTypeEnum.MINE -> {
                    // With no host callback, return@let leaves the block and no count change is
                    // reported.
                    onWorkRollListCallback ?: return@let null
                    onWorkRollListCallback?.onMyRollCountChanged()
                }

                WorkRollTypeEnum.SHARE -> {
                    onWorkRollListCallback ?: return@let null
                    onWorkRollListCallback?.onShareRollCountChanged()
                }

                else -> {

                }
            }

        }
    }

    /**
     * Removing a collected item updates the list and counts the same way as a delete.
     */
    override fun onCancelCollectionSuccess(workVolumeId: String) {
        onDeleteSuccess(workVolumeId)
    }

    override fun onWorkRollStatusChanged(data: WorkRollDetailBean) {
        // Passes onRefresh as a block the adapter may run when updating this item's status, so
        // that path also goes through the isCurrent check.
        mAdapter?.onRefreshItemStatus(data) {
            onRefresh()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_work_roll_list_more_layout
    }

    /**
     * Implemented by the host that holds several of these lists. It decides which list is current
     * and owns the shared refresh layout and counters.
     */
    interface OnWorkRollListCallback {
        fun onRefreshComplete()

        fun toShowNum(num: Long)

        /**
         * onRefresh uses it outside search mode to reload only the list the host reports as shown.
         */
        fun isCurrent(workRollTypeEnum: WorkRollTypeEnum): Boolean

        fun getSwipeRefreshLayout(): SwipeRefreshLayout?

        fun onMyRollCountChanged()

        fun onShareRollCountChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
