/*
 * Shows one bookshelf tab of work rolls as a four-column grid, with filter bars for grade, class
 * or group, catalogue and search. The tab enum read from the arguments sets the presenter's
 * work-roll type and decides which filter rows appear. Every filter change and every swipe ends in
 * onRefresh, which asks the presenter to load with the current search text. The presenter answers
 * through bindData, onRefreshComplete and loadError. The first load waits for the first onResume,
 * and onTabLoadData re-arms it whenever the subject or xueduan changes.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.answersheet.enums.RollTabEnum
import com.xh.acldtch.module.answersheet.view.ViewCatalogue
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.bean.CatalogBean
import com.xh.acldtch.module.book.dialogs.SchoolBookShareUserDialog
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.workroll.adapter.WorkRollNewListAdapter
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.dialogs.WorkGroupsDialog
import com.xh.acldtch.module.workroll.dialogs.WorkRollActionPopup
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.presenter.impl.RollTabPresenter
import com.xh.acldtch.module.workroll.ui.IRollTabFragment
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.component.base.ext.closeKeyboard
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class RollTabFragment : BaseBookShelfTabFragment<IRollTabFragment.IRollTabView, RollTabPresenter>(), IRollTabFragment.IRollTabView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last touch point reported by onLongTouch. showWorkRollActionPopup places the popup here, so
     * the adapter must report the touch before it calls onLongPress.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Gate for firstDo. It is cleared on the first run and set back to true by onTabLoadData when
     * the subject or xueduan changes.
     */
    private var first = true
    /**
     * Trimmed text from the search box at the last IME search action. It is passed to every
     * refresh and every load-more call.
     */
    private var searchText = ""
    private var mAdapter: WorkRollNewListAdapter = WorkRollNewListAdapter()
    /**
     * Maximum number of rows the grade popup shows at once. With 8 entries it shows 5; with 3
     * entries it shows 3.
     */
    private val filterShowCount = 5
    /**
     * Resolved once from the arguments. A missing argument falls back to MINE, and a name that
     * matches no constant makes valueOf throw IllegalArgumentException.
     */
    private val tabEnumLazy by lazy {
        RollTabEnum.valueOf(arguments?.getString(EXT_TAB_ENUM) ?: RollTabEnum.MINE.name)
    }

    companion object {
        private const val EXT_TAB_ENUM = "EXT_TAB_ENUM"

        /**
         * Stores the enum by its name so that tabEnumLazy can rebuild it with valueOf.
         */
        fun newInstance(sheetTabEnum: RollTabEnum): Fragment {
            return RollTabFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXT_TAB_ENUM, sheetTabEnum.name)
                arguments = bundle
            }
        }
    }

    override fun initPresenter(): RollTabPresenter {
        return RollTabPresenter()
    }

    private fun getTabEnum(): RollTabEnum {
        return tabEnumLazy
    }

    /**
     * The order matters here. The when block sets presenter.workRollTypeEnum, and initAdapter
     * reads that value to set long-press support and the adapter's type, so the tab setup must run
     * first.
     */
    override fun initView() {
        super.initView()
        excuteClassState(mRootView?.findViewById(R.id.tv_class_name))
        excuteCatalogueState(mRootView?.findViewById(R.id.tv_catalogue))
        excuteGradeState(mRootView?.findViewById(R.id.tv_grade_name))
        // Selection callback from the presenter. Type 0 is a grade: the label is updated and the
        // list reloads at once. Types 1 and 2 change the share teacher or the cooperative group:
        // they update the class label and re-point the catalogue view but do not refresh here. Any
        // other type is ignored.
        presenter.click = { title, type ->
            if (type == 0) {
                mRootView?.findViewById<TextView>(R.id.tv_grade_name)?.text = title
                mRootView?.findViewById<TextView>(R.id.tv_grade_name)?.let {
                    excuteGradeState(
                        it
                    )
                }
                onRefresh()
            } else if (1 == type) {
                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = title
                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.let {
                    excuteClassState(
                        it
                    )
                }
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)
                    ?.setParams(presenter.bean.subjectId, presenter.shareTeacherId)
            } else if (2 == type) {
                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = title
                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.let {
                    excuteClassState(
                        it
                    )
                }
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.setParams(
                    presenter.bean.subjectId,
                    presenter.currentGroup?.cooperativeGroupId ?: "",
                    presenter.currentGroup?.cooperativeGroupName ?: ""
                )
            }
        }
        // Maps each tab to a work-roll type and decides which filter rows show. Only SCHOOL,
        // COOPERATE and MINE give the catalogue view the block callback. OTHERS and PLATFORMS hide
        // the class row, the catalogue row and the drawer button.
        when (getTabEnum()) {
            RollTabEnum.SCHOOL -> {//校本
                presenter.workRollTypeEnum = WorkRollTypeEnum.LOCAL_SCHOOL
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.visible()
                mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.visible()
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.initParams(getTabEnum(),block)
            }
            RollTabEnum.COOPERATE -> {//共享
                presenter.workRollTypeEnum = WorkRollTypeEnum.COOPERATE
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.visible()
                mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.visible()
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.initParams(getTabEnum(),block)
                // Asks the catalogue view for the share teacher id. If the view is absent or
                // returns null, the id falls back to 0L.
                presenter.shareTeacherId = mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.getShareTeacherId(getTabEnum(),presenter.bean.subjectId)?:0L
            }
            RollTabEnum.OTHERS -> {//分享
                presenter.workRollTypeEnum = WorkRollTypeEnum.SHARE
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.visible()
                mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.gone()
                presenter.shareTeacherId = mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.getShareTeacherId(getTabEnum(),presenter.bean.subjectId)?:0L
            }
            RollTabEnum.PLATFORMS -> {//平台
                presenter.workRollTypeEnum = WorkRollTypeEnum.PUBLIC
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.visible()
                mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.gone()
            }
            RollTabEnum.MINE -> {
                presenter.workRollTypeEnum = WorkRollTypeEnum.MINE
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.visible()
                mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.visible()
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.initParams(getTabEnum(),block)
            }
            else -> {
            }
        }
        initListener()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        firstDo()
    }

    /**
     * Runs once per arming of first. OTHERS and PLATFORMS load the list directly. SCHOOL and
     * COOPERATE first fetch the share users or the cooperative groups. MINE points the catalogue
     * view at the current user's id.
     */
    private fun firstDo() {
        if (first) {
            first = false
            if (RollTabEnum.OTHERS == getTabEnum() || RollTabEnum.PLATFORMS == getTabEnum()) {
                onRefresh()
            } else if (RollTabEnum.SCHOOL == getTabEnum()) {
                presenter.getUserList()
            } else if (RollTabEnum.COOPERATE == getTabEnum()) {
                presenter.getCooperativeGroups()
            } else if (RollTabEnum.MINE == getTabEnum()) {
                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.setParams(
                    presenter.bean.subjectId,
                    UserFactory.getInstance().getUserService().getUserId()
                )
            }
        }
    }
    /**
     * Called by the catalogue view when a catalogue is chosen. It closes the drawer, stores the
     * book and catalogue ids, builds the label and reloads. The bean must be a Catalog for the
     * cast to succeed. The third argument is not used.
     */
    private val block: (String, CatalogBean, List<String>?) -> Unit = { bookId,catalogueBean,list ->
        closeDrawer()
        presenter.bookId = bookId
        presenter.catalogId = catalogueBean.catalogId
        var catalogueName = ""
        (catalogueBean as Catalog).parentNames?.let {
            // Example: parentNames ["A","B"] and name "C" build ">A>B>C", substring(1) turns that
            // into "A>B>C", and the label reads "subjectName·A>B>C". With no parents the label is
            // just "C".
            if(it.isNotEmpty()) {
                for (i in catalogueBean.parentNames) {
                    catalogueName += ">$i"
                }
            }
        }
        catalogueName += ">${catalogueBean.name}"
        catalogueName = catalogueName.substring(1)
        mRootView?.findViewById<TextView>(R.id.tv_catalogue)?.text = "${presenter.bean.subjectName}·$catalogueName"
        excuteCatalogueState(mRootView?.findViewById(R.id.tv_catalogue))
        onRefresh()
    }
    /**
     * The catalogue row and the open icon both open the same drawer; the close icon shuts it.
     */
    private fun initListener() {
        mRootView?.findViewById<LinearLayout>(R.id.ll_catalogue)?.shakeClickNoMsg {
            openDrawer()
        }
        mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.shakeClickNoMsg {
            openDrawer()
        }
        mRootView?.findViewById<ImageView>(R.id.ivCloseDrawer)?.shakeClickNoMsg {
            closeDrawer()
        }
        mRootView?.findViewById<TextView>(R.id.tv_view)?.shakeClickNoMsg {
            presenter.setNotSet()
        }
        mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.shakeClickNoMsg {
            // The popup lists presenter.getClasses() and shows at most filterShowCount rows. It is
            // anchored to the grade row and shifted 20dp up.
            presenter.getClasses().let {
                val itemSize = it.size
                MenuPopupWindow.of(
                    requireContext(), it,
                    if (itemSize > filterShowCount) filterShowCount else itemSize
                ).createPopup()
                    .setAnchorView(mRootView?.findViewById<LinearLayout>(R.id.ll_grade))
                    .setHorizontalGravity(0).setOffsetY((-20f).dp2px()).showAtAnchorViewXY()
            }

        }
        mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.shakeClickNoMsg {
            // On SCHOOL, a dialog lists the school share users, starting from the current
            // shareTeacherId. Picking the same user changes nothing. Picking another user updates
            // the presenter, the label and the catalogue view.
            if (RollTabEnum.SCHOOL == getTabEnum()) {
                fragmentManager?.let {
                    SchoolBookShareUserDialog.showChangeDialog(
                        it,
                        presenter.shareTeacherId,
                        presenter.schoolShareUserList, { shareUser ->
                            if (shareUser.userId != presenter.shareTeacherId) {
                                presenter.shareTeacherId = shareUser.userId
                                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = shareUser.name
                                mRootView?.findViewById<TextView>(R.id.tv_class_name)?.let {
                                    excuteClassState(
                                        it
                                    )
                                }
                                mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.setParams(
                                    presenter.bean.subjectId,
                                    presenter.shareTeacherId
                                )
                            }
                        }, null)
                }
            } else if (RollTabEnum.COOPERATE == getTabEnum()) {
                // On COOPERATE, every pick is applied, including a pick of the group already
                // current. The label falls back to an empty string when the group has no name.
                WorkGroupsDialog.showChangeDialog(
                    childFragmentManager,
                    presenter.currentGroup?.cooperativeGroupId?:"",
                    presenter.groupDTOList
                ){
                    presenter.currentGroup = it
                    mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = it.cooperativeGroupName ?: ""
                    mRootView?.findViewById<TextView>(R.id.tv_class_name)?.let {
                        excuteClassState(
                            it
                        )
                    }
                    mRootView?.findViewById<ViewCatalogue>(R.id.catalogs)?.setParams(
                        presenter.bean.subjectId,
                        presenter.currentGroup?.cooperativeGroupId?:"",
                        presenter.currentGroup?.cooperativeGroupName ?: ""
                    )
                }
            }
        }
        mRootView?.findViewById<EditText>(R.id.et_search)
            ?.setOnEditorActionListener(onEditActionListener)
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srl)
            ?.setOnRefreshListener(this@RollTabFragment)
    }

    /**
     * Reacts only to IME_ACTION_SEARCH. A fast repeat returns before the text is read. The
     * listener always returns false, so the action is never marked as consumed.
     */
    private val onEditActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return@OnEditorActionListener false
                }
                // The search text is also copied into the adapter's searchReq before the reload.
                searchText = mRootView?.findViewById<EditText>(R.id.et_search)?.text.toString()
                    .trim()
                mAdapter.searchReq = searchText
                onRefresh()
                mRootView?.findViewById<EditText>(R.id.et_search)?.closeKeyboard(requireContext())
            }
            false
        }

    /**
     * Treats "全部" and "校本共建" as "no specific choice". In that case it swaps in the tab's
     * placeholder and marks the view as selected; any other text clears the selection. On SCHOOL a
     * repeat call keeps the view selected, because "校本共建" is matched. On COOPERATE a repeat call
     * clears it, because "合作组" is not matched. Other tabs keep the text unchanged.
     */
    private fun excuteClassState(textView: TextView?) {
        if (textView?.text.toString().equals("全部") || textView?.text.toString()
                .equals("校本共建")
        ) {
            if (getTabEnum() == RollTabEnum.SCHOOL) {
                textView?.text = "校本共建"
            } else {
                if (getTabEnum() == RollTabEnum.COOPERATE) {
                    textView?.text = "合作组"
                }
            }
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    /**
     * Only the exact text "全部" marks the view as selected. Once the text has become "目录", a later
     * call clears the selection.
     */
    private fun excuteCatalogueState(textView: TextView?) {
        if (textView?.text.toString() == "全部") {
            textView?.text = "目录"
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    /**
     * Same rule as the catalogue label: "全部" becomes "年级" and the view is marked selected, and a
     * repeat call on "年级" clears the selection.
     */
    private fun excuteGradeState(textView: TextView?) {

        if (textView?.text.toString() == "全部") {
            textView?.text = "年级"
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    private fun initAdapter() {
        // Long press is enabled only for the MINE and SHARE types, which are set by the MINE and
        // OTHERS tabs.
        mAdapter.canLongPress =
            presenter.workRollTypeEnum == WorkRollTypeEnum.MINE || presenter.workRollTypeEnum == WorkRollTypeEnum.SHARE
        mAdapter.workRollTypeEnum = presenter.workRollTypeEnum
        mAdapter.isShowTopSpaceView = true
        mAdapter.isEmptyViewFullScreen = true
        // Load-more passes the current searchText, so later pages use the same query as the
        // refresh that started the list.
        mAdapter.initLoadMore(requireContext(), mRootView?.findViewById(R.id.srl)) {
            presenter?.onLoadMore(searchText)
        }
        setListEmptyView()
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.let {
            it.layoutManager = gridLayoutManager
            it.setHasFixedSize(true)
            // The adapter is bound to the RecyclerView before it is set as the view's adapter.
            // Item animations are turned off.
            mAdapter.bindRecyclerView(it)
            it.adapter = mAdapter
            it.itemAnimator = null
        }
        setAdapterListener()
    }

    private fun setListEmptyView() {
        mAdapter.setEmptyView(R.layout.view_work_roll_empty_data_layout)
    }

    private fun setAdapterListener() {
        mAdapter.onClickItemListener = object : WorkRollNewListAdapter.OnClickItemListener {
            override fun onClickItem(data: WorkRollDetailBean, pos: Int, isSelect: Boolean) {
                presenter?.let {
                    // Needs the fragment to be attached, because activity!! throws when it is not.
                    it.onClickWorkRollToDetail(activity!!, data, it.workRollTypeEnum)
                }
            }
        }
        mAdapter.onLongPressItemListener = object : WorkRollNewListAdapter.OnLongPressItemListener {
            override fun onLongTouch(x: Float, y: Float) {
                touchX = x
                touchY = y
            }

            override fun onLongPress(view: View, data: WorkRollDetailBean) {
                showWorkRollActionPopup(view, data)
            }

        }
    }

    /**
     * Nothing is shown if the fragment has no activity. The popup's choices depend on the tab's
     * type and on the share status parsed from data.shareStatus. Each action is passed to the
     * presenter together with the pressed item.
     */
    private fun showWorkRollActionPopup(view: View, data: WorkRollDetailBean) {
        activity?.let { context ->
            val actionPopup = WorkRollActionPopup(context)
            actionPopup.workRollTypeEnum = presenter.workRollTypeEnum
            actionPopup.workRollShareStatus =
                ShareStatusEnum.valuesOf(
                    data.shareStatus
                )
            actionPopup.onActionItemCallback = object : WorkRollActionPopup.OnActionItemCallback {
                override fun onDeleteItem() {
                    presenter?.showDeleteDialog(context, data)
                }

                override fun onPublicShare(shareTypeEnum: ShareTypeEnum) {
                    presenter?.checkCanShare(
                        ShareLocationEnum.SHARE_TO_PUBLIC,
                        data,
                        shareTypeEnum
                    )
                }

                override fun onSchoolShare(shareTypeEnum: ShareTypeEnum) {
                    presenter?.checkCanShare(
                        ShareLocationEnum.SHARE_TO_SCHOOL,
                        data,
                        shareTypeEnum
                    )
                }

                override fun onCancelCollection() {
                    presenter?.onCancelCollection(data)
                }
            }
            // Float coordinates are truncated to whole pixels; for example, 120.8 becomes 120.
            actionPopup.show(view, touchX.toInt(), touchY.toInt())
        }
    }

    private fun closeDrawer() {
        mRootView?.findViewById<DrawerLayout>(R.id.dlDrawer)?.closeDrawer(Gravity.START)
    }

    private fun openDrawer() {
        mRootView?.findViewById<DrawerLayout>(R.id.dlDrawer)?.openDrawer(Gravity.START)
    }

    /**
     * Swipes, searches, grade picks and catalogue picks all end here, so each load uses the latest
     * searchText.
     */
    override fun onRefresh() {
        presenter.onRefresh(searchText)
    }

    /**
     * Stops the swipe spinner whatever the result of the load.
     */
    override fun onRefreshComplete() {
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srl)?.isRefreshing = false
    }

    override fun loadError(isRefresh: Boolean) {
        mAdapter.loadError(isRefresh)
    }

    override fun bindData(
        isRefresh: Boolean,
        data: List<WorkRollDetailBean>?,
        countPeriod: Long
    ) {
        // The flag tells the adapter there are no further pages. With a pageSize of 20, a page of
        // 12 items sets it to true and a page of 20 leaves it false, so load-more keeps going.
        val flag = data.isNullOrEmpty() || data.size < presenter.pageSize
        mAdapter.bindData(isRefresh, data, flag)
        // A countPeriod below 1 hides the banner. Otherwise the banner shows the count; for
        // example, 3 shows "未设置学期: 3份".
        if (1L > countPeriod) {
            mRootView?.findViewById<LinearLayout>(R.id.ll_show)?.gone()
        } else {
            mRootView?.findViewById<LinearLayout>(R.id.ll_show)?.visible()
            mRootView?.findViewById<TextView>(R.id.tv_num)?.text = "未设置学期: ${countPeriod}份"
        }
    }

    override fun onDeleteSuccess(workVolumeId: String) {
        mAdapter.onRefreshDeleteItem(workVolumeId)
    }

    /**
     * Cancelling a collection removes the item from the list the same way a delete does.
     */
    override fun onCancelCollectionSuccess(workVolumeId: String) {
        onDeleteSuccess(workVolumeId)
    }

    override fun onWorkRollStatusChanged(data: WorkRollDetailBean) {
        // The adapter updates the changed item and can call back for a full reload.
        mAdapter.onRefreshItemStatus(data) {
            onRefresh()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_book_shelf_roll_tab
    }

    /**
     * Ignores a repeat of the same subject and xueduan. Otherwise it stores the new bean, re-arms
     * first and reinitialises the presenter. It then resets the grade and class labels to "全部",
     * which the excute* methods turn into placeholders, and runs firstDo at once instead of
     * waiting for onResume. The catalogue label is not reset here.
     */
    override fun onTabLoadData(bean: SavedDirectoryBean) {
        if (presenter.subjectId == bean.subjectId && presenter.xueduanId == bean.xueduanId) {
            return
        }
        presenter.bean = bean
        presenter.subjectId = bean.subjectId
        presenter.xueduanId = bean.xueduanId
        first = true
        presenter.init()
        mRootView?.findViewById<TextView>(R.id.tv_grade_name)?.text = "全部"
        mRootView?.findViewById<TextView>(R.id.tv_grade_name)?.let {
            excuteGradeState(
                it
            )
        }
        mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = "全部"
        mRootView?.findViewById<TextView>(R.id.tv_class_name)?.let {
            excuteClassState(
                it
            )
        }
        firstDo()
    }
}
