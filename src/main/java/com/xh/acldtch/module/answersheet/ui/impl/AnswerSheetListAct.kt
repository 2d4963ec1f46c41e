/*
 * Activity that shows a 4-column grid of common answer-sheet templates above two tabs, one for the
 * user's own sheets and one for shared sheets, held in a pager that cannot be swiped. initView
 * wires the clicks and the refresh, then calls onRefresh, which leaves edit mode and asks the
 * presenter to reload. The presenter answers through setSheetData, which fills the grid and builds
 * or refreshes the tab fragments. tvEdit switches edit mode and pushes it to every fragment. The
 * presenter, set as each fragment's sheetSelectCallback, tracks the selected sheets and runs batch
 * pin and delete; the success callbacks leave edit mode and pass the affected ids to each
 * fragment.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.CreateAnswerSheetSuccessEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.adapter.TemplateSheetListAdapter
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.holder.AnswerAddTemplateViewHolder
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetListPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetListView
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.view.ToastUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.wrapper.show
import kotlinx.android.synthetic.main.act_answer_sheet_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 答题卡列表界面
 */
class AnswerSheetListAct : BaseActivity<IAnswerSheetListView, AnswerSheetListPresenter>(), IAnswerSheetListView,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AnswerSheetFragment.OnDeleteSheetItemListener {
    /**
     * 是否在编辑模式
     */
    private var isEditMode = false

    /**
     * Grid adapter for the common templates; it is created in initTemplateList and filled by
     * appendData in setSheetData.
     */
    private var mTemplateAdapter: TemplateSheetListAdapter? = null

    /**
     * Counts shown in the tab titles; setSheetData sets them from the loaded data and
     * onDeleteSheetItem overwrites them with the counts fragments report.
     */
    private var ownCount = 0
    private var shareCount = 0

    /**
     * Fragments in tab order. Index i here, index i in mFragmentTitles and pager position i all
     * refer to the same tab, so both lists must keep the same size and order.
     */
    private val mFragmentLists: MutableList<AnswerSheetFragment> = mutableListOf()
    private val mFragmentTitles: MutableList<String> = mutableListOf()
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        tv_batch_top.setOnClickListener(this)
        tv_batch_del.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivSheetHelp.setOnClickListener(this)
        tvMoreTemplate.setOnClickListener(this)
        srlRefresh.setOnRefreshListener(this)
        setAppBarLayoutListener()
        initTemplateList()

        //修改Tab文字颜色
        tabLayout.setTabTextColors(
            ContextCompat.getColor(this,R.color.black_dark),
            ContextCompat.getColor(this,R.color.yzy_f8fffb)
        )
        // With swiping off, tabs change only when the user taps a tab.
        vpPager.setEnableScroll(false) // 设置ViewPager不可滑动

        // Shows the loading dialog before the first load; onRefresh also turns on the swipe
        // spinner.
        showProgress("加载中", true)
        onRefresh()
    }


    /**
     * 设置AppBarLayout滑动监听
     */
    private fun setAppBarLayoutListener() {
        // Deferred with post so the layout params and behavior are read after the app bar has been
        // attached and laid out.
        appBarLayout.post {
            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            if (params != null && params.behavior != null) {
                val behavior = params.behavior as AppBarLayout.Behavior
                // canDrag always returns true, so the app bar can be dragged directly to collapse
                // or expand it.
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return true
                    }
                })
            }
        }


        // While the app bar is partly collapsed (top is negative, for example -120 px), a downward
        // pull scrolls the content instead of starting a refresh. A pull triggers a refresh only
        // when top is 0.
        srlRefresh.onPreInterceptTouchEventDelegate = object : AdvanceSwipeRefreshLayout.OnPreInterceptTouchEventDelegate {
            override fun shouldDisallowInterceptTouchEvent(ev: MotionEvent?): Boolean {
                //当appBarLayout.top < 0，表示AppBarLayout没有完全展开状态
                //此时禁止SwipeRefreshLayout下拉刷新事件拦截
                return appBarLayout.top < 0
            }
        }

    }

    private fun initTemplateList() {
        mTemplateAdapter =TemplateSheetListAdapter()
        // 4 columns, so for example 6 templates lay out as one row of 4 and one row of 2.
        val  mItemManager =
            GridLayoutManager(this, 4)
        mItemManager.isSmoothScrollbarEnabled = true
        // With no item animator, appended data appears without change animations.
        rlvTemplateItemList.itemAnimator = null
        rlvTemplateItemList.layoutManager = mItemManager
        rlvTemplateItemList.setHasFixedSize(true)
        // The grid does not scroll on its own; it moves with the surrounding scrolling layout.
        rlvTemplateItemList.isNestedScrollingEnabled = false // 禁止滑动

        rlvTemplateItemList.adapter = mTemplateAdapter
        // Opens sheet creation. The list is not reloaded here; it reloads when a
        // CreateAnswerSheetSuccessEvent arrives.
        mTemplateAdapter?.onClickAddNewSheetListener = (object : AnswerAddTemplateViewHolder.OnClickAddNewSheetListener {
            override fun onClickNewSheet() {
                RouteManager.toGenerateAnswerSheetAct(this@AnswerSheetListAct)
            }
        })
        mTemplateAdapter?.onClickSheetItemListener = (object : AnswerSheetListViewHolder.OnClickSheetItemListener {
            override fun onClickSheetItem(
                sheetId: String,
                workVersion: Int,
                title: String,
                pos: Int,
                isSelect: Boolean,
                isTop: Boolean
            ) {
                // Only workVersion, sheetId and title are used; pos, isSelect and isTop are
                // ignored on this screen.
                RouteManager.toAnswerSheetDetailAct(this@AnswerSheetListAct, workVersion, sheetId, title)
            }
        })
    }

    /**
     * Reads the activity's lists directly, so a new adapter always reflects the current fragments
     * and titles.
     */
    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragmentLists[position]
        }

        override fun getCount(): Int {
            return mFragmentLists.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitles[position]
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_answer_sheet_list
    }

    override fun initPresenter(): AnswerSheetListPresenter {
        return AnswerSheetListPresenter()
    }

    /**
     * Gives code outside the activity read access to the edit flag.
     */
    fun isEditMode(): Boolean {
        return isEditMode
    }

    /**
     * 初始化TabLayout与ViewPager
     *
     * @param ownCount       我的答题卡数量
     * @param shareCount     分享的答题卡数量
     * @param ownSheets      我的答题卡列表
     * @param shareSheets    他人分享的答题卡列表
     */
    private fun initSheetTab(ownCount: Int, shareCount: Int, ownSheets: MutableList<SheetModulBean.ModulBean>?, shareSheets:MutableList<SheetModulBean.ModulBean>?) {
        // Titles are rebuilt first so that setupWithViewPager below creates tabs whose titles
        // carry the new counts.
        setTabTitles(ownCount, shareCount)
        val tabCount: Int = mFragmentLists.size
        // After the first load the fragments already exist. Each one is reused, gets fresh data
        // and load info for its tab type, and reloads through onRefreshOrLoadData.
        if (tabCount > 0) {
            for (fragment in mFragmentLists) {
                fragment.onDeleteSheetItemListener = this
                fragment.sheetSelectCallback = presenter
                when (fragment.getTabType()) {
                    AnswerSheetFragment.SHEET_TAB_OWN -> {
                        fragment.setCurrentPagerMaxCount(ownCount)
                        fragment.setLastUpdateTime(presenter.lastOwnTime)
                        fragment.setSheetData(true, ownSheets);
                        fragment.refreshLoadInfo(
                            presenter.lastOwnTime,
                            presenter.lastOwnTopTime
                        )
                        fragment.onRefreshOrLoadData()
                    }
                    AnswerSheetFragment.SHEET_TAB_SHARE ->{
                        fragment.setCurrentPagerMaxCount(shareCount)
                        fragment.setLastUpdateTime(presenter.lastShareTime)
                        fragment.setSheetData( true, shareSheets);
                        fragment.refreshLoadInfo(
                            presenter.lastShareTime,
                            presenter.lastShareTopTime
                        )
                        fragment.onRefreshOrLoadData()
                    }
                    else ->{}
                }
            }
        } else {
            // First load: the own tab is created first, so it becomes tab 0, and the shared tab
            // becomes tab 1. Unlike the reuse branch, onRefreshOrLoadData is not called here.
            val ownFragment = AnswerSheetFragment.newInstance(
                0,
                AnswerSheetFragment.SHEET_TAB_OWN,
                presenter.lastOwnTime,
                presenter.lastOwnTopTime
            )
            ownFragment.sheetSelectCallback = presenter
            ownFragment.onDeleteSheetItemListener = this
            ownFragment.setCurrentPagerMaxCount(ownCount)
            ownFragment.setLastUpdateTime(presenter.lastOwnTime)
            ownFragment.setSheetData(true, ownSheets)

            val shareFragment = AnswerSheetFragment.newInstance(
                1,
                AnswerSheetFragment.SHEET_TAB_SHARE,
                presenter.lastShareTime,
                presenter.lastShareTopTime
            )
            shareFragment.sheetSelectCallback = presenter
            shareFragment.onDeleteSheetItemListener = this
            shareFragment.setCurrentPagerMaxCount(shareCount)
            shareFragment.setLastUpdateTime(presenter.lastShareTime)
            shareFragment.setSheetData( true, shareSheets)

            mFragmentLists.add(ownFragment)
            mFragmentLists.add(shareFragment)
        }
        // tabCount was read before the else branch added the fragments, so it is 0 on the first
        // load and 2 on later loads.
        vpPager.offscreenPageLimit = tabCount
        // A new adapter is set on every load, and setupWithViewPager then recreates the tabs with
        // titles from getPageTitle.
        vpPager.adapter = TabPagerAdapter(supportFragmentManager)
        tabLayout.setupWithViewPager(vpPager)
        // Every load returns the user to the own-sheets tab.
        vpPager.currentItem = 0
    }

    private fun setTabTitles(ownCount: Int, shareCount: Int) {
        mFragmentTitles.clear()
        mFragmentTitles.add(getOwnText(ownCount))
        mFragmentTitles.add(getShareText(shareCount))
    }

    private fun getOwnText(ownCount: Int): String {
        return "我的答题卡$ownCount"
    }

    private fun getShareText(shareCount: Int): String {
        return "他人分享$shareCount"
    }

    /**
     * Called by a fragment after a deletion, with its tab index, its tab type and the new count.
     * For example, the own tab reporting 4 gets the title "我的答题卡4". The title list is rebuilt as
     * well, so tabs that are recreated later show the same counts.
     */
    override fun onDeleteSheetItem(position: Int, tabType: Int, count: Int) {
        val tabAt = tabLayout.getTabAt(position)
        when (tabType) {
            AnswerSheetFragment.SHEET_TAB_OWN -> {
                ownCount = count
                tabAt?.text = getOwnText(count)
            }
            AnswerSheetFragment.SHEET_TAB_SHARE ->{
                shareCount = count
                tabAt?.text = getShareText(count)
            }
            else ->{}
        }
        setTabTitles(ownCount, shareCount)
    }

    override fun onRefresh() {
        // Edit mode and selections are cleared before new data arrives. The spinner is turned on
        // explicitly because calls from code, such as the one in initView, do not show it.
        resetEditMode()
        srlRefresh.isRefreshing = true
        presenter.onRefresh()
    }

    override fun onRefreshComplete() {
        srlRefresh.isRefreshing = false
    }

    override fun setSheetData(data: SheetModulBean?) {
        // The "more" button shows only when there are more than 3 common templates: a commonCount
        // of 5 shows it, 3 hides it. Null data gives counts of 0 and null lists.
        val templateCount = data?.commonCount ?: 0
        tvMoreTemplate.visibility = if (templateCount > 3) View.VISIBLE else View.GONE
        mTemplateAdapter?.appendData(data?.commonScanWorks)

        ownCount = data?.ownScanWorkCount ?: 0
        shareCount = data?.shareScanWorkCount ?: 0
        initSheetTab(ownCount, shareCount, data?.ownScanWorks, data?.shareScanWorks)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This id comes from another module's R class.
            com.xh.widget.login.R.id.ivBack -> finish()
            R.id.tvEdit -> {
                // Flips the mode; updateMode passes it to the fragments and shows or hides the
                // bottom bar.
                isEditMode = !isEditMode
                updateMode()
            }
            R.id.tvMoreTemplate -> RouteManager.toMoreAnswerSheetAct(this)
            R.id.tv_batch_top ->{
                if (presenter?.isNoSelect() == true) {
                    ToastUtil.showShort(this, "请先选择答题卡模板")
                } else presenter?.batchTopScanWorks()
            }
            R.id.tv_batch_del -> {
                if (presenter?.isNoSelect() == true) {
                    ToastUtil.showShort(this, "请选择要删除的答题卡模板")
                    return
                }
                //删除二次弹窗
                BaseTipDialog.newInstance(this)
                    .setMainBodyRes(R.string.sure_delete_scan_works)
                    .setPostiveTextId(R.string.del_scan_works)
                    .setPositiveButtonTextColor(R.color.color_FA3A3A)
                    .setNegativeButtonTextColor(R.color.gray)
                    .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            presenter?.batchDeleteScanWorks()
                        }
                    })
                    .setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
                    .showDialog()

            }
            R.id.ivSheetHelp ->{
                // Opens the help page in the in-app web view.
                RouteManager.toWebView(this, "https://help.sheets.example/faq/index/CA103001/index.html#/usage?id=523", null)
            }
            else -> {}
        }
    }

    /**
     * 更新编辑/完成模式
     */
    private fun updateMode() {
        // Fragments switch mode first, then the activity updates its own views.
        for (fragment in mFragmentLists) {
            fragment.refreshEditMode(isEditMode)
        }
        updateEditModeView()
    }

    private fun updateEditModeView() {
        // The edit button reads "cancel" while editing and "edit" otherwise.
        tvEdit.text = resources.getString(if (isEditMode) R.string.cancel else R.string.edit)
        ll_bottomLayout.show(isEditMode)
        // While editing, a 62dp bottom margin keeps the list above the bottom action bar;
        // otherwise the margin is 0.
        val params = srlRefresh.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            if (isEditMode) params.bottomMargin =
                resources.getDimension(R.dimen.dp_62).toInt() else params.bottomMargin = 0
            srlRefresh.layoutParams = params
        }
        // Leaving edit mode clears the selection held by the presenter.
        if (!isEditMode) {
            presenter?.clear()
        }
    }

    /**
     * 新建答题卡成功操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateAnswerSheetSuccessEvent(event: CreateAnswerSheetSuccessEvent) {
        // Reloads after a sheet is created elsewhere. Unlike onRefresh, it neither resets edit
        // mode nor starts the spinner.
        presenter?.onRefresh()
    }

    override fun updateTopText(isCancel: Boolean) {
        // The presenter picks the label: isCancel true shows the unpin text.
        tv_batch_top.text =resources.getString(if (isCancel) R.string.cancel_top_scan_works else R.string.top_scan_works)
    }

    override fun batchUpSuccess(selectIds: Set<String>, isUp: Boolean) {
        // Sets the flag directly instead of calling updateMode. The fragments receive the changed
        // ids through refreshBatchUp rather than refreshEditMode, and updateEditModeView then
        // hides the bar and clears the selection.
        isEditMode = false
        for (fragment in mFragmentLists) {
            fragment.refreshBatchUp(selectIds, isUp)
        }
        updateEditModeView()
    }

    override fun batchDeleteSuccess(selectIds: Set<String>) {
        // Follows the same order as batchUpSuccess: each fragment removes the deleted ids, then
        // the activity leaves edit mode.
        isEditMode = false
        for (fragment in mFragmentLists) {
            fragment.refreshBatchDelete(selectIds)
        }
        updateEditModeView()
    }

    private fun resetEditMode() {
        // Called from onRefresh. It applies the non-edit state to the fragments and views even
        // when edit mode was already off.
        isEditMode = false
        updateMode()
    }
}
