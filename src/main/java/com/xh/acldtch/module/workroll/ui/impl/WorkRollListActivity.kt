/*
 * Shows four work-roll lists. "我的" and "他人分享" sit in a TabLayout backed by a ViewPager2; "本校" and
 * "公共" sit in two fragments placed directly in the layout. initView calls onRefresh, which hands
 * loading to the presenter, and bindData then stores the counts and lists and rebuilds both
 * sections. Child fragments report back through OnWorkRollListCallback, either to decrement a tab
 * count or to ask for a reload, and three EventBus events also trigger a reload. Each "more"
 * button opens the more screen with its type and count, and shows only when the count is above 4
 * and its list has items.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.CountEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.events.OnRefreshChangedRollCatalogIdEvent
import com.xh.acldtch.module.workroll.events.RefreshWorkRollEvent
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollListPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListView
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 详见 WorkRollListTabFragment
 * 这个作废了
 */
@Deprecated(message = "移植到WorkRollListTabFragment当前act不再使用")
class WorkRollListActivity :
    BaseActivity<IWorkRollListView, WorkRollListPresenter>(),
    IWorkRollListView,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayout.OnTabSelectedListener, WorkRollListFragment.OnWorkRollListCallback {

    /**
     * 我的 数量
     */
    private var mMyCount = 0

    /**
     * 共享 数量
     */
    private var mShareCount = 0

    /**
     * 我校 数量
     */
    private var mSchoolCount = 0

    /**
     * 公共 数量
     */
    private var mPublicCount = 0

    /**
     * Cached together with mShareList so that onTabSelected can re-evaluate the shared "more"
     * button without waiting for new data.
     */
    private var mMyList: List<WorkRollDetailBean>? = null

    private var mShareList: List<WorkRollDetailBean>? = null

    /**
     * 存放fragment的容器
     */
    private val mFragments = mutableListOf<WorkRollListFragment>()

    /**
     * 存放tab的title
     */
    private val mFragmentTitles = mutableListOf<String>()


    /**
     * Held so that initOwnAndShareTab can detach the previous mediator before it creates a new one
     * on each bind, and so that onDestroy can detach the last one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun initPresenter(): WorkRollListPresenter {
        return WorkRollListPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_work_roll_list_layout
    }

    /**
     * Divider lines stay hidden until bindData shows them, and the progress dialog covers the
     * first load that onRefresh starts.
     */
    override fun initView() {
        super.initView()
        setListener()
        findViewById<View>(R.id.viewMyWorkRollLine)?.gone()
        findViewById<View>(R.id.viewSchoolWorkRollLine)?.gone()
        showProgress("加载中", true)
        onRefresh()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llMyWorkRollMore).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llSchoolWorkRollMore).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPublicWorkRollMore).setOnClickListener(this)
        findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh).setOnRefreshListener(this)
    }


    /**
     * 初始化 我的 和 共享的 Tab
     */
    private fun initOwnAndShareTab(
        ownNumber: Int,
        shareNumber: Int,
        ownData: List<WorkRollDetailBean>?,
        shareData: List<WorkRollDetailBean>?
    ) {
        // The selected page is read before the adapter is replaced, so a user on 他人分享 (item 1) is
        // returned to item 1 by the check at the end of this method.
        val currentItem =
            findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.currentItem ?: 0
        // Titles must be filled before the mediator attaches, because its callback and the
        // custom-tab loop both index mFragmentTitles by tab position.
        setTabTitles(ownNumber, shareNumber)
        setShowOwnOrShareMoreButton(ownNumber, shareNumber, ownData, shareData)
        // Fragments are recreated on every bind, so the list is cleared to keep exactly two
        // entries: index 0 is MINE and index 1 is SHARE, matching the title order.
        mFragments.clear()
        //我的
        val myWorkRollFragment = WorkRollListFragment.newInstance(WorkRollTypeEnum.MINE)
        myWorkRollFragment.onWorkRollListCallback = this
        myWorkRollFragment.setListData(true, ownData)
        mFragments.add(myWorkRollFragment)
        //共享
        val shareWorkRollFragment = WorkRollListFragment.newInstance(WorkRollTypeEnum.SHARE)
        shareWorkRollFragment.onWorkRollListCallback = this
        shareWorkRollFragment.setListData(true, shareData)
        mFragments.add(shareWorkRollFragment)


        val tabAdapter = TabAdapter(mFragments, supportFragmentManager, lifecycle)
        findViewById<ViewPager2>(R.id.vpMyWorkRollPager).adapter = tabAdapter

        // Removing before adding keeps repeated binds from registering this activity as a tab
        // listener more than once.
        findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).removeOnTabSelectedListener(this)
        findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).addOnTabSelectedListener(this)

        if (tabLayoutMediator != null) {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
        }

        // 使用 TabLayoutMediator 将 TabLayout 和 ViewPager2 关联起来
        tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout),
            findViewById<ViewPager2>(R.id.vpMyWorkRollPager),
            true, true
        ) { tab, position ->
            // 设置 Tab 的标题
            tab.text = mFragmentTitles[position]
        }
        // Attaching creates one tab per adapter item, so tabCount is 2 for the loop below, which
        // swaps each tab's default view for the custom title view.
        tabLayoutMediator?.attach()

        //修改自定义Tab
        for (index in 0 until findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).tabCount) {
            val title = mFragmentTitles[index]
            // getCustomTabView colors position 0 as selected, matching the pager's default page
            // before any restore.
            val customView = getCustomTabView(index, title)
            findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).getTabAt(index)?.customView =
                customView
        }

        // The restore is guarded so it never targets an index beyond the two fragments.
        if (currentItem < mFragments.size) {
            findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.setCurrentItem(
                currentItem, false
            )
        }
    }

    /**
     * 初始化 我校 和 公共
     */
    private fun initSchoolAndPublicTab(
        schoolNumber: Int,
        publicNumber: Int,
        schoolData: List<WorkRollDetailBean>?,
        publicData: List<WorkRollDetailBean>?
    ) {
        // These two fragments come from the layout and are found by id and reconfigured, not
        // recreated like the pager fragments.
        findViewById<FrameLayout>(R.id.flSchoolFragment)?.visible()
        findViewById<FrameLayout>(R.id.flPublicFragment)?.visible()
        // The counts tested here are the fields that bindData has just set, so at this call they
        // equal schoolNumber and publicNumber.
        showMoreButton(
            (isShowMore(mSchoolCount) && schoolData != null && schoolData.isNotEmpty()),
            (isShowMore(mPublicCount) && publicData != null && publicData.isNotEmpty())
        )
        // A negative count is shown as zero, so -2 displays as "本校0".
        findViewById<FontAdjustTextView>(R.id.tvSchoolWorkRollCount).text =
            "本校${if (schoolNumber < 0) 0 else schoolNumber}"
        findViewById<FontAdjustTextView>(R.id.tvPublicWorkRollCount).text =
            "公共${if (publicNumber < 0) 0 else publicNumber}"
        (supportFragmentManager.findFragmentById(R.id.fragmentSchoolList) as? WorkRollListFragment)?.apply {
            workRollTypeEnum = WorkRollTypeEnum.LOCAL_SCHOOL
            onWorkRollListCallback = this@WorkRollListActivity
            setListData(true, schoolData)
            // Each fragment gets its type, the callback and the preloaded list before it is asked
            // to refresh or load.
            onRefreshOrLoadData()
        }
        (supportFragmentManager.findFragmentById(R.id.fragmentPublicList) as? WorkRollListFragment)?.apply {
            workRollTypeEnum = WorkRollTypeEnum.PUBLIC
            onWorkRollListCallback = this@WorkRollListActivity
            setListData(true, publicData)
            onRefreshOrLoadData()
        }
    }

    /**
     * The view is inflated without a parent so it can be set as a tab's custom view.
     */
    private fun getCustomTabView(position: Int, tabTitle: String?): View {
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.item_work_roll_tab_layout, null, false)
        val tvTabName: TextView = customView.findViewById(R.id.tvTabName)
        tvTabName.text = tabTitle
        tvTabName.setTextColor(
            ContextCompat.getColor(
                this, if (position == 0) R.color.new_tab_selected else R.color.color_333333
            )
        )
        return customView
    }

    /**
     * Recolors every tab title: the tab at position gets new_tab_selected and the others get
     * color_333333. Tabs without a custom view or a tvTabName are skipped.
     */
    private fun setTabSelected(position: Int, tlTableLayout: TabLayout?) {
        val count = tlTableLayout?.tabCount ?: 0
        for (index in 0 until count) {
            val tab = tlTableLayout?.getTabAt(index)
            val tvTabName = tab?.customView?.findViewById<TextView>(R.id.tvTabName) ?: null
            if (tvTabName != null) {
                tvTabName.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (position == index) R.color.new_tab_selected else R.color.color_333333
                    )
                )
            }
        }
    }

    /**
     * Only the text changes, so the selection colors set by setTabSelected stay intact. This
     * relies on mFragmentTitles holding at least tabCount entries.
     */
    private fun updateTabText(tlTableLayout: TabLayout?) {
        val count = tlTableLayout?.tabCount ?: 0
        for (index in 0 until count) {
            val tab = tlTableLayout?.getTabAt(index)
            val tvTabName = tab?.customView?.findViewById<TextView>(R.id.tvTabName) ?: null
            val strContent = mFragmentTitles[index]
            tvTabName?.text = strContent
        }
    }

    /**
     * Order matters: index 0 is own and index 1 is shared, the same as the fragment order in
     * initOwnAndShareTab.
     */
    private fun setTabTitles(ownNumber: Int, shareNumber: Int) {
        mFragmentTitles.clear()
        mFragmentTitles.add(getOwnText(ownNumber))
        mFragmentTitles.add(getShareText(shareNumber))
    }

    private fun getOwnText(ownCount: Int): String {
        // For example, -1 gives "我的0" and 3 gives "我的3".
        return "我的${if (ownCount < 0) 0 else ownCount}"
    }

    private fun getShareText(shareCount: Int): String {
        // A zero or negative count renders as 0, so 5 gives "他人分享5".
        return "他人分享${if (shareCount <= 0) 0 else shareCount}"
    }

    /**
     * The "more" check reads the pager's current item to choose between the own and shared flags,
     * so it is rerun each time the page changes.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: 0
        setShowOwnOrShareMoreButton(mMyCount, mShareCount, mMyList, mShareList)
        setTabSelected(position, findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * 【我的】列表 数据有变动
     */
    override fun onMyRollCountChanged() {
        // The field is decremented each time, e.g. 7 shows "我的6", then "我的5".
        mMyCount -= 1
        // Titles are rebuilt from both counts and written into the existing tab views, without
        // recreating fragments or the mediator.
        setTabTitles(mMyCount, mShareCount)
        updateTabText(findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout))
    }

    /**
     * 【共享】列表 数据有变动
     */
    override fun onShareRollCountChanged() {
        // Same as the own count, for example 5 drops to 4 and the tab then reads "他人分享4".
        mShareCount -= 1
        setTabTitles(mMyCount, mShareCount)
        updateTabText(findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout))
    }


    /**
     * 列表 数据有变动，重新加载
     */
    override fun onRollListRefresh() {
        // The spinner is turned on explicitly because this reload comes from a child fragment and
        // not from the user's pull gesture.
        findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh)?.apply {
            isRefreshing = true
        }
        onRefresh()
    }

    /**
     * Loading is handed to the presenter; if the presenter is null, nothing happens.
     */
    override fun onRefresh() {
        (presenter as WorkRollListPresenter?)?.onRefreshData()
    }

    /**
     * Ends the spinner that either a pull or onRollListRefresh started.
     */
    override fun onRefreshComplete() {
        findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh)?.apply {
            isRefreshing = false
        }
    }

    /**
     * 判断 我的或共享是否显示更多
     */
    override fun setShowOwnOrShareMoreButton(
        ownCount: Int,
        shareCount: Int,
        ownBean: List<WorkRollDetailBean>?,
        shareBean: List<WorkRollDetailBean>?
    ) {
        // A flag is true only when the count exceeds 4 and the list is non-null and non-empty. For
        // example, ownCount 6 with three items gives true, while ownCount 6 with an empty list
        // gives false.
        showOwnOrShareMoreButton(
            (isShowMore(ownCount) && ownBean != null && ownBean.isNotEmpty()),
            (isShowMore(shareCount) && shareBean != null && shareBean.isNotEmpty())
        )
    }

    /**
     * 设置我的或共享是否显示查看更多
     */
    override fun showOwnOrShareMoreButton(ownMore: Boolean, shareMore: Boolean) {

        // One button serves both tabs: page 1 uses the shared flag, and every other page,
        // including a missing pager read as 0, uses the own flag.
        val isShow: Boolean = if ((findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.currentItem
                ?: 0) == 1
        ) {
            shareMore
        } else {
            ownMore
        }
        findViewById<LinearLayout>(R.id.llMyWorkRollMore)?.show(isShow)

    }

    /**
     * 设置 我校和公共是否显示更多
     */
    override fun showMoreButton(schoolMore: Boolean, publicMore: Boolean) {
        // The school and public buttons are shown or hidden independently of each other.
        findViewById<LinearLayout>(R.id.llSchoolWorkRollMore)?.show(schoolMore)
        findViewById<LinearLayout>(R.id.llPublicWorkRollMore)?.show(publicMore)
    }

    /**
     * Null data leaves every count at 0 and every list null, so both sections are rebuilt empty
     * with their "more" buttons hidden.
     */
    override fun bindData(data: WorkRollBean?) {
        mMyCount = data?.myCount ?: 0
        mShareCount = data?.shareCount ?: 0
        mSchoolCount = data?.schoolCount ?: 0
        mPublicCount = data?.publicCount ?: 0

        mMyList = data?.listBean?.my
        mShareList = data?.listBean?.share

        // These dividers were hidden in initView until the first data arrives.
        findViewById<View>(R.id.viewMyWorkRollLine)?.visible()
        findViewById<View>(R.id.viewSchoolWorkRollLine)?.visible()

        //初始化数据
        initOwnAndShareTab(mMyCount, mShareCount, mMyList, mShareList)
        // The school and public lists are passed straight through and not cached, since no later
        // callback re-evaluates their buttons.
        initSchoolAndPublicTab(
            mSchoolCount, mPublicCount, data?.listBean?.school, data?.listBean?.publicRoll
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button closes the screen.
            com.xh.widget.login.R.id.ivBack -> {
                finish()
            }

            R.id.llMyWorkRollMore -> {
                // Uses the same page rule as showOwnOrShareMoreButton. The count passed is the
                // current field value, which may already have been lowered by the count-changed
                // callbacks.
                if ((findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.currentItem
                        ?: 0) == 1
                ) {
                    RouteManager.toWorkRollListMoreAct(
                        this,
                        WorkRollTypeEnum.SHARE,
                        mShareCount
                    )
                } else {
                    RouteManager.toWorkRollListMoreAct(this, WorkRollTypeEnum.MINE, mMyCount)
                }

            }

            R.id.llSchoolWorkRollMore -> {
                // Opens the more screen for the local school type with the school count from the
                // last bind.
                RouteManager.toWorkRollListMoreAct(this, WorkRollTypeEnum.LOCAL_SCHOOL, mSchoolCount)
            }

            R.id.llPublicWorkRollMore -> {
                // Opens the more screen for the public type with the public count from the last
                // bind.
                RouteManager.toWorkRollListMoreAct(this, WorkRollTypeEnum.PUBLIC, mPublicCount)
            }
        }
    }

    /**
     * 收到刷新事件后，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorkRollEvent(event: RefreshWorkRollEvent) {
        // A refresh event reloads everything through the presenter, on the main thread.
        onRefresh()
    }

    /**
     * 统计数量变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountEvent(event: CountEvent) {
        // A count change also triggers a full reload, not a local adjustment of the numbers.
        onRefresh()
    }

    /**
     * 目录变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedRollCatalogIdEvent(event: OnRefreshChangedRollCatalogIdEvent) {
        // A catalog change triggers the same full reload.
        onRefresh()
    }

    /**
     * 默认显示全部
     * 超过4条 显示查看更多
     */
    private fun isShowMore(count: Int): Boolean {
        // Up to four items show with no "more" link, so 4 gives false and 5 gives true.
        return count > 4
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * This screen applies no search filter, so it returns null.
     */
    override fun getSearchText(): String? {
        return null
    }

    /**
     * Unhooks the tab listener and detaches the mediator, so neither keeps linking the TabLayout
     * and pager to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout)?.removeOnTabSelectedListener(this)
        tabLayoutMediator?.detach()
    }

}
