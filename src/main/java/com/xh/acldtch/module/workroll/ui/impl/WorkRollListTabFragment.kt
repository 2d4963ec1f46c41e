/*
 * Hosts a paged list of work-roll folders, one WorkRollListMoreFragment per tab (mine, others'
 * shares, cooperative, school, platform, plus a school-share page in search mode), with a side
 * drawer holding a catalog tree and a secondary tab strip for school share users or cooperative
 * groups. Control runs through WorkRollTabFragmentPresenter: initView asks it to refresh, it
 * answers through bindData, which builds the pages, and later through setSchoolShareUserTab,
 * setCoopShareUserTab and setCatalogData. Selecting a main tab sets the presenter's
 * workRollTypeEnum, restores that tab's saved search text and either reuses the presenter's cached
 * lists or asks it to reload them, depending on its change flags. The integer codes from
 * getWorkRollTypeEnum (0 to 4) are the keys for almost every branch, and outside search mode they
 * equal the main tab positions. Search, filter, refresh and event-bus actions are all forwarded to
 * the page at the pager's current index.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xh.acldlib.widget.CatchIndexOutLinearLayoutManager
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.eventbus.CountEvent
import com.xh.acldtch.module.testpaper.TestPaperContract
import com.xh.acldtch.module.workroll.adapter.WorkRollCatalogAdapter
import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.dialogs.WorkGroupsDialog
import com.xh.acldtch.module.workroll.dialogs.WorkRollChangeShareUserDialog
import com.xh.acldtch.module.workroll.dialogs.WorkRollChangeSubjectDialog
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.events.OnRefreshChangedRollCatalogIdEvent
import com.xh.acldtch.module.workroll.events.RefreshWorkRollEvent
import com.xh.acldtch.module.workroll.listeners.OnWorkRollCatalogChangeListener
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollTabFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollTabFragmentView
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.acldtch.widget.dialogs.PublicSelectGradeDialog
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.adapter.TabAdapter
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * View for the presenter, tab and drawer listener, and page callback; every presenter cast below
 * relies on initPresenter creating a WorkRollTabFragmentPresenter.
 */
class WorkRollListTabFragment : BaseFragment<IWorkRollTabFragmentView, XhBasePresenter<IWorkRollTabFragmentView>>(), IWorkRollTabFragmentView, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener,
    WorkRollListMoreFragment.OnWorkRollListCallback, TestPaperContract.Controller,
    DrawerLayout.DrawerListener {
    private var isSearch = false                //是否处于搜索模式
    private var searchText: String? = null      //已搜索的文字
    /**
     * Pages in the same order as mFragmentTitles, so a pager index, a tab index and a title index
     * all refer to the same page.
     */
    private val mFragments: MutableList<WorkRollListMoreFragment> = mutableListOf()
    private val mFragmentTitles: MutableList<String?> = mutableListOf()
    /**
     * Folder counts taken from the last WorkRollBean passed to bindData; they are 0 when the bean
     * or a field is null.
     */
    private var mMyCount = 0
    private var mShareCount = 0
    private var mSchoolCount = 0
    private var mPublicCount = 0
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var mCatalogAdapter: WorkRollCatalogAdapter? = null
    private var dlDrawer: DrawerLayout? = null
    /**
     * Reset and refilled with the presenter's expanded catalog ids each time non-empty catalog
     * data is shown.
     */
    private var ids: MutableList<String>? = null
    private var rlShareUserTab: RelativeLayout? = null
    private var viewShareUserTabBottomLine: View? = null
    private var flShareUserTypeBg: FrameLayout? = null
    internal var tbShareUserTabLayout: TabLayout? = null
    private var ivShowShareUserDialog: ImageView? = null
    /**
     * Name of the chosen school share user; setTitleText puts it into the filter title for type 3
     * and clears the prefix for type 2.
     */
    private var selectName: String? = null
    override fun initPresenter(): XhBasePresenter<IWorkRollTabFragmentView>? = newPresenter()


    /**
     * Drives search mode: an unchanged text is ignored, otherwise the new text is stored
     * (getSearchText returns it in search mode) and the presenter reloads behind a progress
     * dialog.
     */
    fun setSearchText(searchText: String) {
        if (this.searchText == searchText) {
            return
        }
        this.searchText = searchText
        showProgress("加载中", true)
        (presenter as WorkRollTabFragmentPresenter?)?.onRefreshData()
    }

    override fun onChangeFilter() {
        super.onChangeFilter()
    }

    /**
     * The share-user views are looked up before setListener because that method attaches a click
     * handler to ivShowShareUserDialog.
     */
    override fun initView() {
        super.initView()
        dlDrawer = mRootView?.findViewById(R.id.dlDrawer)
        rlShareUserTab = mRootView?.findViewById(R.id.rlShareUserTab)
        flShareUserTypeBg = mRootView?.findViewById(R.id.flShareUserTypeBg)
        viewShareUserTabBottomLine = mRootView?.findViewById(R.id.viewShareUserTabBottomLine)
        tbShareUserTabLayout = mRootView?.findViewById(R.id.tbShareUserTabLayout)
        ivShowShareUserDialog = mRootView?.findViewById(R.id.ivShowShareUserDialog)
        setListener()
        // Search mode comes from the "isSearch" argument and defaults to false; it decides whether
        // data loads now or waits for setSearchText.
        isSearch = arguments?.getBoolean("isSearch", false) ?: false
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener(this)
        if (!isSearch) {
            showProgress("加载中", true)
            (presenter as WorkRollTabFragmentPresenter?)?.onRefreshData()
        }
        // Search mode hides the search bar and locks the drawer; normal mode shows the bar and
        // builds the catalog list.
        if (isSearch) {
            mRootView?.findViewById<LinearLayout>(R.id.ll_search)?.gone()
            setEnableDrawer(false)
        } else {
            mRootView?.findViewById<LinearLayout>(R.id.ll_search)?.visible()
            initCatalogList()
        }


    }

    private fun setListener() {
        mRootView?.findViewById<TextView>(R.id.tv_filter)?.setOnClickListener(this)
        mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.setOnClickListener(this)
        mRootView?.findViewById<ImageView>(R.id.ivCloseDrawer)?.setOnClickListener(this)
        mRootView?.findViewById<LinearLayout>(R.id.llChangeCatalogType)?.setOnClickListener(this)
        // The share-user button opens the share-user picker on the school tab (3) and the group
        // picker on the cooperative tab (2); on other tabs it does nothing.
        ivShowShareUserDialog?.shakeClickNoMsg {
            if (getWorkRollTypeEnum() == 3) {
                showChangeSchoolCatalogShareUserDialog()
            } else if (getWorkRollTypeEnum() == 2) {
                showGroupsrDialog()
            }
        }
        // Keys are handled on ACTION_UP, after the EditText has applied the key; returning false
        // leaves its default handling in place.
        mRootView?.findViewById<EditText>(R.id.et_search)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    // When a delete leaves the box empty, an empty search runs so the page reloads
                    // without a filter.
                    KeyEvent.KEYCODE_DEL -> {
                        //监听删除时走 ->刷新界面
                        if ((mRootView?.findViewById<EditText>(R.id.et_search)?.text?.length ?: 0) == 0)
                            toSearch("")
                    }
                    // Enter or the search key sends the trimmed text, so "  abc " searches for
                    // "abc".
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> {
                        //获取用户输入的文本
                        val trim = mRootView?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim()
                            ?: ""
                        //去搜索
                        toSearch(trim)
                    }
                }
            }
            false
        }
        // Resets the shared subject bean's grade fields, stores the bean as JSON under
        // "SUBJECT_BEAN" in MMKV, retitles the filter and reloads the page with period "0".
        mRootView?.findViewById<TextView>(R.id.tv_view)?.shakeClickNoMsg {
            val p = presenter as WorkRollTabFragmentPresenter
            p.bean.gradeId=0
            p.bean.gradeName="未设置"
            p.bean.textvresionName="0"
            val s = JsonUtil.toJsonString(p.bean)
            MMKVCacheManager.put("SUBJECT_BEAN", s)
            //设置标题
            mRootView?.findViewById<TextView>(R.id.tv_filter)?.text = p.bean.xueduanName+"·"+p.bean.subjectName
            toChangeConfig(p.bean.subjectId, p.bean.xueduanId,"0")
        }
    }

    /**
     * Undoes setDrawerListener, so the tap-to-close handling and lock switching run only while the
     * share-user strip is shown.
     */
    private fun removeDrawerListener() {
        dlDrawer?.also {
            it.removeDrawerListener(this)
            it.setOnTouchListener(null)
        }
    }

    /**
     * Removes first so that repeated calls from showShareUserTabView never register this listener
     * twice.
     */
    private fun setDrawerListener() {
        removeDrawerListener()
        dlDrawer?.also {
            it.addDrawerListener(this)
            // Any ACTION_DOWN on the DrawerLayout closes open drawers; returning false lets the
            // touch continue to its normal handling.
            it.setOnTouchListener { _, event ->
                //监听Down事件 关闭抽屉
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dlDrawer?.also { dlDrawer ->
                        dlDrawer.closeDrawers()
                    }
                }
                false
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    /**
     * Closing always unlocks, so a drawer left LOCKED_OPEN by onDrawerOpened or setDrawerByLastTab
     * can be swiped open again.
     */
    override fun onDrawerClosed(drawerView: View) {
        dlDrawer?.also { dlDrawer ->
            dlDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }


    /**
     * Unless the presenter reports that the last share user is chosen, the opened drawer is locked
     * open, so a swipe cannot close it and closeDrawer must close it, for example after a catalog
     * pick.
     */
    override fun onDrawerOpened(drawerView: View) {
        dlDrawer?.also {
            if ((presenter as WorkRollTabFragmentPresenter).isChooseLastShareUser()) {
                it.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else {
                it.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        }
    }


    /**
     * Forwards the query to the page at the pager's current index, which must be within
     * mFragments.
     */
    private fun toSearch(searchText: String) {
        hideSoftInput()
        mFragments[getCurrent()].setSearchText(searchText)
    }

    private fun hideSoftInput() {
        // Any failure while looking up the input service or hiding the keyboard is swallowed by
        // runCatching.
        kotlin.runCatching {
            val imm = mRootView?.findViewById<EditText>(R.id.et_search)?.context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            imm?.hideSoftInputFromWindow(mRootView?.findViewById<EditText>(R.id.et_search)?.windowToken, 0)
        }
    }

    override fun getBundleData() {

    }

    override fun layoutId(): Int = R.layout.act_work_roll_list_layout_fragment

    /**
     * Builds "<selected type>·" and appends text. Example with type label A, selectName B and text
     * C: type 3 gives "A·B>C", type 2 gives "C", and any other type, or a null selectName, gives
     * "A·C".
     */
    override fun setTitleText(text: String) {
        var title: String = mRootView?.findViewById<TextView>(R.id.tvSelectedType)?.text?.toString() ?: ""
        title=title+"·"
        if (null != selectName) {
            if (getWorkRollTypeEnum() == 3) {
                title = title+selectName + ">"
            }else if (getWorkRollTypeEnum() == 2) {
                title = ""
            }
        }
        mRootView?.findViewById<TextView>(R.id.tv_filter)?.text = title+text
    }

    /**
     * 改变筛选条件
     * @param bookId   主题
     * @param catalogId 目录
     */
    override fun toChangeConfig(bookId: String?, catalogId: String?, subject: Int, group: GroupDTOListDTO?) {
        mRootView?.findViewById<EditText>(R.id.et_search)?.setText("")
        hideSoftInput()

        val p = presenter as WorkRollTabFragmentPresenter
        //根据当次状态 设定对应的搜索是内容
        when (getWorkRollTypeEnum()) {
            0 -> {
                p.mineSearchText = ""
            }
            1 -> {
                p.shareSearchText = ""
            }
            2 -> {
                p.coopSearchText = ""
            }
            3 -> {
                p.schoolSearchText = ""
            }
            //加入公共文件夹类型
            4 -> {
                p.publicSearchText = ""
            }
        }

        //跟换当前页 刷新数据

        mFragments[getCurrent()].toChangeConfig(bookId, catalogId, subject, group)
    }


    /**
     * Same reset as the overload above, except the keyboard is left alone and the page gets
     * subject, stage and period through setParams.
     */
    private fun toChangeConfig(subjectId: Int, stageld: Int, period: String) {
        mRootView?.findViewById<EditText>(R.id.et_search)?.setText("")

        val p = presenter as WorkRollTabFragmentPresenter
        //根据当次状态 设定对应的搜索是内容
        when (getWorkRollTypeEnum()) {
            0 -> {
                p.mineSearchText = ""
            }
            1 -> {
                p.shareSearchText = ""
            }
            2 -> {
                p.coopSearchText = ""
            }
            3 -> {
                p.schoolSearchText = ""
            }
            //加入公共文件夹类型
            4 -> {
                p.publicSearchText = ""
            }
        }

        //跟换当前页 刷新数据

        mFragments[getCurrent()].setParams(subjectId, stageld, period)
    }

    //自定义Tab View
    private fun getCustomTabView(position: Int, tabTitle: String?): View {
        // Inflated with no parent so the custom view keeps its own layout; only position 0 starts
        // highlighted, and setTabSelected recolors later.
        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.item_work_roll_tab_layout, null, false)
        val tvTabName: TextView = tabView.findViewById(R.id.tvTabName)
        tvTabName.text = tabTitle
        val tabId = if (0 == position) R.color.new_tab_selected else R.color.color_333333
        tvTabName.setTextColor(ContextCompat.getColor(requireContext(), tabId))
        return tabView
    }

    //自定义学校本地的Tab View
    private fun getSchoolShareUserCustomTabView(position: Int, tabTitle: String?): View {
        // Same as getCustomTabView but with the share-user strip's item layout.
        val tabView = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_work_roll_school_share_user_tab_layout, null, false)
        val tvTabName: TextView = tabView.findViewById(R.id.tvTabName)
        tvTabName.text = tabTitle
        val tabId = if (0 == position) R.color.new_tab_selected else R.color.color_333333
        tvTabName.setTextColor(ContextCompat.getColor(requireContext(), tabId))
        return tabView
    }

    //选中tab
    private fun setTabSelected(position: Int, tlTableLayout: TabLayout?): TabLayout.Tab? {
        val tabCount: Int = tlTableLayout?.tabCount ?: 0
        var tabSelect: TabLayout.Tab? = null
        for (i in 0 until tabCount) {
            val tab = tlTableLayout?.getTabAt(i)
            val customView = tab?.customView
            val tvTabName: TextView? = customView?.findViewById(R.id.tvTabName)
            tvTabName?.also {
                val tabId: Int
                if (position == i) {
                    tabId = R.color.new_tab_selected
                    tabSelect = tab
                } else {
                    tabId = R.color.color_333333
                }
                tvTabName.setTextColor(ContextCompat.getColor(requireContext(), tabId))
            }
        }
        return tabSelect
    }

    /**
     * Index i reads mFragmentTitles[i], so the title list must have at least tabCount entries or
     * this throws.
     */
    private fun updateTabText(tlTableLayout: TabLayout?) {
        val tabCount: Int = tlTableLayout?.tabCount ?: 0
        for (i in 0 until tabCount) {
            val tab = tlTableLayout?.getTabAt(i)
            val customView = tab?.customView
            val tvTabName: TextView? = customView?.findViewById(R.id.tvTabName)
            val tabTitle = mFragmentTitles[i]
            tvTabName?.text = tabTitle
        }
    }

    /**
     * Rebuilds the fixed labels in page order; search mode inserts the school-share label before
     * platform share, which keeps the titles aligned with bindComData's extra page.
     */
    private fun setTabTitles(
        ownCount: Int,
        shareCount: Int,
        schoolCount: Int,
        publicCount: Int
    ) {
        mFragmentTitles.clear()
        mFragmentTitles.add("我的")
        mFragmentTitles.add("他人分享")
        mFragmentTitles.add("合作资料")
        mFragmentTitles.add("校本")
        if (isSearch) {
            mFragmentTitles.add("校本共享")
        }
        mFragmentTitles.add("平台分享")
    }

    /**
     * Clamps a count for display: -3 gives "我的0", 42 gives "我的42", 1200 gives "我的999+".
     */
    private fun getOwnText(ownCount: Int): String {
        val own = when {
            ownCount < 0 -> 0
            ownCount > 999 -> "999+"
            else -> ownCount
        }
        return "我的${own}"
    }

    /**
     * Same clamping as getOwnText, except 0 and below both map to 0.
     */
    private fun getShareText(shareCount: Int): String {
        val share = when {
            shareCount <= 0 -> 0
            shareCount > 999 -> "999+"
            else -> shareCount
        }
        return "他人分享${share}"
    }

    private fun getSchoolText(schoolCount: Int): String {
        val school = when {
            schoolCount < 0 -> 0
            schoolCount > 999 -> "999+"
            else -> schoolCount
        }
        return "校本${school}"
    }

    private fun getPublicText(publicCount: Int): String {
        val public = when {
            publicCount < 0 -> 0
            publicCount > 999 -> "999+"
            else -> publicCount
        }
        return "平台分享${public}"
    }

    /**
     * Hides the share-user strip and removes the drawer listener first; only branches 2 and 3 show
     * them again.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: 0
        setTabSelected(position, mRootView.findViewById(R.id.tbMyWorkRollTabLayout))
        //是否是学校共享 展示相关tab
        hideShareUserTabView()
        // Clears the filter title and catalog tree so nothing from the previously selected tab
        // stays visible.
        if (!isSearch) {
            //隐藏筛选条件
            mRootView?.findViewById<TextView>(R.id.tv_filter)?.text = ""
            mCatalogAdapter?.setData(mutableListOf(), mutableListOf())
            val p = presenter as WorkRollTabFragmentPresenter
            when (position) {
                //我的
                0 -> {
                    p.workRollTypeEnum = WorkRollTypeEnum.MINE
                    mRootView?.findViewById<LinearLayout>(R.id.ll_filter)?.visible()
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setText(p.mineSearchText)
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setSelection(p.mineSearchText.length)
                    setEnableDrawer(true)
                    // A subject of -1 means none chosen yet, so the last opened data is loaded;
                    // otherwise mineChange, set when another tab changed the subject, forces a
                    // fresh catalog request.
                    if (-1== p.subject){
                        //未选择科目时，获取上一次打开的数据
                        p.getLastOpenData()
                    }else{
                        //如果调整过科目就要获取目录数据
                        if (p.mineChange){
                            p.mineChange = false
                            p.getMyCatalogList()
                        } else {
                            p.showSubjectNameAndShareUserName()
                            //如果没调整过科目，就直接设置数据
                            p.setMineCatalogList()
                        }
                    }

                }
                //他人分享
                1 -> {
                    p.workRollTypeEnum = WorkRollTypeEnum.SHARE
                    mRootView?.findViewById<LinearLayout>(R.id.ll_filter)?.visible()
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setText(p.shareSearchText)
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setSelection(p.shareSearchText.length)
                    mRootView?.findViewById<TextView>(R.id.tv_filter)
                        ?.setText(p.bean.xueduanName + "·" + p.bean.subjectName)
                    setEnableDrawer(false)
                    // Period string: a gradeId of -1 uses textvresionName, otherwise the grade id
                    // as text, so gradeId 7 becomes "7".
                    val textvresionName: String =
                        if (-1 == p.bean.gradeId) {
                            p.bean.textvresionName
                        } else {
                            "" + p.bean.gradeId
                        }
                    val subjectId = p.bean.subjectId
                    val xueduanId = p.bean.xueduanId
                    toChangeConfig(subjectId, xueduanId,textvresionName)
                }
                //合作
                2 -> {
                    p.workRollTypeEnum = WorkRollTypeEnum.COOPERATE
                    //搜索框
                    mRootView?.findViewById<LinearLayout>(R.id.ll_search)?.visible()
                    mRootView?.findViewById<TextView>(R.id.tv_filter)?.visible()
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setText(p.coopSearchText)
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setSelection(p.coopSearchText.length)
                    //展示抽屉tab
                    showShareUserTabView()
                    //开启抽屉
                    setEnableDrawer(true)
                    val shareUserList = p.groupDTOList
                    // The groups are fetched when nothing is cached or coopChange is set;
                    // otherwise the cached tabs and catalog are rebuilt without a request.
                    if (shareUserList.isNullOrEmpty()||p.coopChange) {
                        p.coopChange = false
                        //请求接口 获取合作组List
                        p.getCooperativeGroups()
                    } else {
                        p.showSubjectNameAndShareUserName()
                        p.setCoopTab()
                        p.setCoopCatalogList()
                    }
                }
                //学校本地
                3 -> {
                    p.workRollTypeEnum = WorkRollTypeEnum.LOCAL_SCHOOL
                    //搜索框
                    mRootView?.findViewById<LinearLayout>(R.id.ll_search)?.visible()
                    //筛选
                    mRootView?.findViewById<LinearLayout>(R.id.ll_filter)?.visible()
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setText(p.schoolSearchText)
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setSelection(p.schoolSearchText.length)
                    //展示抽屉tab
                    showShareUserTabView()
                    //开启抽屉
                    setEnableDrawer(true)
                    val shareUserList = p.schoolShareUserList
                    // Same caching rule as the cooperative tab, using the school share-user list
                    // and schoolChange.
                    if (shareUserList.isNullOrEmpty()||p.schoolChange) {
                        p.schoolChange = false
                        //请求接口 获取共享用户List
                        p.getCatalogAndShareUser()
                    } else {
                        p.showSubjectNameAndShareUserName()
                        p.setShareUserTab()
                        p.setSchoolCatalogList()
                    }
                }
                //平台分享
                4 -> {
                    p.workRollTypeEnum = WorkRollTypeEnum.PUBLIC
                    mRootView?.findViewById<LinearLayout>(R.id.ll_filter)?.visible()
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setText(p.publicSearchText)
                    mRootView?.findViewById<EditText>(R.id.et_search)?.setSelection(p.publicSearchText.length)
                    mRootView?.findViewById<TextView>(R.id.tv_filter)
                        ?.setText(p.bean.xueduanName + "·" + p.bean.subjectName)
                    setEnableDrawer(false)
                    val textvresionName: String =
                        if (-1 == p.bean.gradeId) {
                            p.bean.textvresionName
                        } else {
                            "" + p.bean.gradeId
                        }
                    val subjectId = p.bean.subjectId
                    val xueduanId = p.bean.xueduanId
                    toChangeConfig(subjectId, xueduanId,textvresionName)
                }
                else -> {
                    setEnableDrawer(false)
                }
            }
        }
        // Runs for every tab, including in search mode.
        hideSoftInput()
    }

    /**
     * Hides the strip's row, divider and background together and stops drawer listening.
     */
    private fun hideShareUserTabView() {
        rlShareUserTab?.gone()
        viewShareUserTabBottomLine?.gone()
        flShareUserTypeBg?.gone()
        removeDrawerListener()
    }

    private fun showShareUserTabView() {
        rlShareUserTab?.visible()
        viewShareUserTabBottomLine?.visible()
        flShareUserTypeBg?.visible()
        setDrawerListener()
    }

    /**
     * Uses the size of the presenter's school share-user list: with 4 users, position 3 unlocks
     * the drawer, and position 1 turns an unlocked drawer into LOCKED_OPEN; with a null list,
     * lastPos is 0 and only the locking branch can run.
     */
    private fun setDrawerByLastTab(position: Int) {
        dlDrawer?.also {
            val lastPos = (presenter as WorkRollTabFragmentPresenter).schoolShareUserList?.size ?: 0
            if (position == lastPos - 1) {
                it.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else if (DrawerLayout.LOCK_MODE_UNLOCKED == it.getDrawerLockMode(GravityCompat.START)) {
                it.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        }
    }

    /**
     * Falls back to 0 when the pager is not found, so callers index mFragments[0].
     */
    override fun getCurrent() = mRootView?.findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.currentItem ?: 0

    /**
     * Saves the trimmed text of the tab being left into its presenter slot; onTabSelected restores
     * it when the tab is selected again.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (!isSearch) {
            val trim = mRootView?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim() ?: ""
            val position = tab?.position
            val p = presenter as WorkRollTabFragmentPresenter
            when (position) {
                0 -> {
                    p.mineSearchText = trim
                }
                1 -> {
                    p.shareSearchText = trim
                }
                2 -> {
                    p.coopSearchText = trim
                }
                3 -> {
                    p.schoolSearchText = trim
                }
                //平台分享
                4 -> {
                    p.publicSearchText = trim
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Rebuilds the share-user strip; old listeners are cleared first so removing and adding tabs
     * dispatches no selection events.
     */
    override fun setSchoolShareUserTab(
        selectedShareUser: Long,
        schoolShareUserList: List<WorkRollShareUserListBean>?
    ) {
        val tabShareUser: TabLayout? = tbShareUserTabLayout
        if (!schoolShareUserList.isNullOrEmpty() && null != tabShareUser) {
            showShareUserTabView()
            tabShareUser.removeAllTabs()
            tabShareUser.clearOnTabSelectedListeners()
            var tabPosition = 0
            // Defaults selectName to the first user; a match with selectedShareUser below
            // overrides it.
            kotlin.runCatching {
                selectName=schoolShareUserList.firstOrNull()?.teacherName
            }
            //设置tab title
            schoolShareUserList.forEachIndexed { index, shareUser ->
                //如果是上一次选择的 默认选中 默认选中时 未触发 setOnTabSelectedListener 的选中事件故无需判断是否选中

                if (selectedShareUser == shareUser.teacherId) {
                    // With no listener attached yet, the current page is told the shared id here
                    // directly.
                    tabPosition = index
                    selectName=shareUser.teacherName
                    mFragments[getCurrent()].setSharedId(shareUser.teacherId)
                }
                tabShareUser.addTab(
                    tabShareUser.newTab().setCustomView(
                        getSchoolShareUserCustomTabView(
                            index,
                            shareUser.teacherName
                        )
                    )
                )
            }
            // The tab is selected before the listener is added, so restoring the choice does not
            // trigger a second refresh.
            val tabSelect = setTabSelected(tabPosition, tabShareUser)
            tbShareUserTabLayout?.selectTab(tabSelect)
            setDrawerByLastTab(tabPosition)
            tabShareUser.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: 0
                    setTabSelected(position, tabShareUser)
                    // Looks up position in the presenter's list, not in the parameter, so both
                    // lists are expected to be the same.
                    val shareUserList = (presenter as WorkRollTabFragmentPresenter).schoolShareUserList
                    setDrawerByLastTab(position)
                    val shareUserId = shareUserList?.get(position)?.teacherId ?: 0L
                    selectName = shareUserList?.get(position)?.teacherName
                    (presenter as WorkRollTabFragmentPresenter).setSchoolSelectedShareUser(shareUserId)
                    //通知学校Fragment 更新共享用户id 并刷新数据
                    (mFragments[getCurrent()]).setSharedId(shareUserId)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })

            //布局完成后滚动到选中的共享人
            val viewTreeObserver = tabShareUser.viewTreeObserver
            // Scrolling needs measured tab widths, so it waits for the next layout pass and
            // removes itself to run only once.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    tabShareUser.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    tbShareUserTabLayout?.setScrollPosition(tabPosition, 0f, true)
                }
            })
        } else {
            //隐藏tab Tab View
            hideShareUserTabView()
            setCatalogData(null)
        }
    }

    /**
     * Unlike the school strip, the listener is attached before the tabs, so adding the first tab
     * selects it and reports group 0 to setCoopSelect.
     */
    override fun setCoopShareUserTab(selectedShareUserId: String, shareUserList: List<GroupDTOListDTO>?) {
        val tabShareUser: TabLayout? = tbShareUserTabLayout
        if (!shareUserList.isNullOrEmpty() && null != tabShareUser) {
            showShareUserTabView()
            tabShareUser.removeAllTabs()
            tabShareUser.clearOnTabSelectedListeners()
            tabShareUser.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: 0
                    setTabSelected(position, tabShareUser)
                    setDrawerByLastTab(position)
                    // Reads from the parameter list, captured by the listener, not from the
                    // presenter.
                    val dto = shareUserList[position]
                    (presenter as WorkRollTabFragmentPresenter).setCoopSelect(groupId = dto.cooperativeGroupId ?: "", groupName = dto.cooperativeGroupName ?: "")
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
            var tabPosition = 0
            //设置tab title
            shareUserList.forEachIndexed { index, shareUser ->
                if (selectedShareUserId == shareUser.cooperativeGroupId) {
                    tabPosition = index
                }
                tabShareUser.addTab(
                    tabShareUser.newTab()
                        .setCustomView(getSchoolShareUserCustomTabView(index, shareUser.cooperativeGroupName))
                )
            }
            // Only recolors here; the matching tab is selected after layout, which calls
            // setCoopSelect again if it is not the first tab.
            val tabSelect = setTabSelected(tabPosition, tabShareUser)
            setDrawerByLastTab(tabPosition)

            //布局完成后选中并滚动到对应的合作组
            val viewTreeObserver = tabShareUser.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    tabShareUser.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    tbShareUserTabLayout?.selectTab(tabSelect)
                    tbShareUserTabLayout?.setScrollPosition(tabPosition, 0f, true)
                }
            })

        } else {
            //隐藏tab Tab View
            hideShareUserTabView()
            setCatalogData(null)
        }
    }

    /**
     * Rebuilds the title list and writes it into the existing custom tab views without rebuilding
     * the pages.
     */
    override fun onMyRollCountChanged() {
        //更新tab标题
        setTabTitles(mMyCount - 1, mShareCount, mSchoolCount, mPublicCount)
        updateTabText(mRootView.findViewById(R.id.tbMyWorkRollTabLayout))
    }

    override fun onShareRollCountChanged() {
        //更新tab标题
        setTabTitles(mMyCount, mShareCount - 1, mSchoolCount, mPublicCount)
        updateTabText(mRootView.findViewById(R.id.tbMyWorkRollTabLayout))
    }

    /**
     * A pull-to-refresh reloads only the page at the current pager index.
     */
    override fun onRefresh() {
        mFragments[getCurrent()].onRefresh()
    }

    override fun onRefreshComplete() {
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh)?.also {
            it.isRefreshing = false
        }
    }

    /**
     * Uses the same codes as getWorkRollTypeEnum, so MINE and any unlisted value both compare as
     * 0.
     */
    override fun isCurrent(workRollTypeEnum: WorkRollTypeEnum): Boolean = getWorkRollTypeEnum() == when(workRollTypeEnum){
        WorkRollTypeEnum.SHARE -> 1
        WorkRollTypeEnum.COOPERATE -> 2
        WorkRollTypeEnum.LOCAL_SCHOOL -> 3
        WorkRollTypeEnum.PUBLIC -> 4
        else -> 0
    }

    /**
     * The codes used by every branch on type: 0 mine or unlisted, 1 share, 2 cooperative, 3
     * school, 4 platform.
     */
    override fun getWorkRollTypeEnum(): Int = when((presenter as WorkRollTabFragmentPresenter).workRollTypeEnum){
        WorkRollTypeEnum.SHARE -> 1
        WorkRollTypeEnum.COOPERATE -> 2
        WorkRollTypeEnum.LOCAL_SCHOOL -> 3
        WorkRollTypeEnum.PUBLIC -> 4
        else -> 0
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh)
    }

    /**
     * Any count below 1 hides the notice; 5 shows the row with 5 in its text.
     */
    override fun toShowNum(num:Long) {
        if (1L > num) {
            mRootView?.findViewById<LinearLayout>(R.id.ll_show)?.gone()
        } else {
            mRootView?.findViewById<LinearLayout>(R.id.ll_show)?.visible()
            mRootView?.findViewById<TextView>(R.id.tv_num)?.text = "未设置学期: ${num}份"
        }
    }

    /**
     * Normal mode reads the live search box; search mode returns the text stored by setSearchText.
     */
    override fun getSearchText(): String? {
        return if (!isSearch) mRootView?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim() else searchText
    }

    /**
     * Nulls become 0 before the pages are rebuilt.
     */
    override fun bindData(data: WorkRollBean?) {
        mMyCount = data?.myCount ?: 0
        mShareCount = data?.shareCount ?: 0
        mSchoolCount = data?.schoolCount ?: 0
        mPublicCount = data?.publicCount ?: 0
        bindComData()
    }

    /**
     * 我的+共享+合作
     */
    private fun bindComData() {
        setTabTitles(
            mMyCount, mShareCount, mSchoolCount, mPublicCount
        )
        mFragments.clear()
        //我
        val myFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.MINE, searchText, null)?.apply {
            onWorkRollListCallback = this@WorkRollListTabFragment//设置回调
        }
        myFragment?.also { mFragments.add(it) }
        //共享
        val shareFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.SHARE, searchText, 1)?.apply {
            onWorkRollListCallback = this@WorkRollListTabFragment
        }
        shareFragment?.also { mFragments.add(it) }
        //合作
        val coopFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.COOPERATE, searchText, null)?.apply {
            onWorkRollListCallback = this@WorkRollListTabFragment
        }
        coopFragment?.also { mFragments.add(it) }
        //校本
        val schoolFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.LOCAL_SCHOOL, searchText, 0)?.apply {
            onWorkRollListCallback = this@WorkRollListTabFragment
        }
        schoolFragment?.also { mFragments.add(it) }
        if (isSearch) {
            //校本共享
            val schoolShareFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.LOCAL_SCHOOL, searchText, 1)?.apply {
                onWorkRollListCallback = this@WorkRollListTabFragment
            }
            schoolShareFragment?.also {
                mFragments.add(it)
            }
        }
        //平台分享
        val publicShareFragment = WorkRollListMoreFragment.newInstance(WorkRollTypeEnum.PUBLIC, searchText, null)?.apply {
            onWorkRollListCallback = this@WorkRollListTabFragment
        }
        publicShareFragment?.also { mFragments.add(it) }

        // Pages are owned by the child fragment manager and tied to this fragment's lifecycle.
        val adapter = TabAdapter(mFragments, childFragmentManager, this.lifecycle)
        mRootView?.findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.also {
            it.offscreenPageLimit = 1
        }
        mRootView?.findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.adapter = adapter
        //解绑定
        mRootView?.findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout)?.removeOnTabSelectedListener(this)
        //绑定
        mRootView?.findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout)?.addOnTabSelectedListener(this)
        // The old mediator is detached so it stops syncing tabs to the pager before a new one is
        // attached.
        if (null != tabLayoutMediator) {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
        }
        // The mediator creates one tab per page with its title, smooth-scrolls on tab clicks and
        // repopulates tabs when the adapter changes.
        tabLayoutMediator = TabLayoutMediator(mRootView.findViewById(R.id.tbMyWorkRollTabLayout), mRootView.findViewById(R.id.vpMyWorkRollPager), true, true) { tab, index ->
            tab.text = mFragmentTitles[index]
        }
        //连接起来
        tabLayoutMediator?.attach()
        //设置自定义view
        val tabCount = mRootView.findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).tabCount
        // Custom views are set after attach because attach creates the tabs.
        for (i in 0 until tabCount) {
            val tabTitle = mFragmentTitles[i]
            mRootView.findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout).getTabAt(i)?.customView = getCustomTabView(i, tabTitle)
        }
        // Keeps the previous page index when it still exists after the rebuild, switching without
        // animation.
        if (getCurrent() < mFragments.size) {
            mRootView?.findViewById<ViewPager2>(R.id.vpMyWorkRollPager)?.setCurrentItem(getCurrent(), false)
        }
        // In search mode the query is already set, so the current page loads at once.
        if (isSearch) {
            onRefresh()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_filter -> {
                // The filter title opens the catalog drawer on types 0, 2 and 3, and the grade
                // picker on types 1 and 4.
                when (getWorkRollTypeEnum()) {
                    0 -> {openDrawer()
                    }

                    // The picked bean replaces the presenter's bean, is saved to MMKV, retitles
                    // the filter and reloads with the period rule from onTabSelected.
                    1, 4 -> PublicSelectGradeDialog.newInstance((presenter as WorkRollTabFragmentPresenter).bean)
                        .setOnSelectedListener { newBean ->
                            (presenter as WorkRollTabFragmentPresenter).bean = newBean
                            val s = JsonUtil.toJsonString(newBean)
                            MMKVCacheManager.put("SUBJECT_BEAN", s)
                            //设置标题
                            mRootView?.findViewById<TextView>(R.id.tv_filter)?.text = newBean.xueduanName+"·"+newBean.subjectName
                            //获取学期和版本
                            val textvresionName: String =
                                if (-1 == newBean.getGradeId()) {
                                    newBean.getTextvresionName()
                                } else {
                                    "" + newBean.getGradeId()
                                }
                            toChangeConfig(newBean.subjectId, newBean.xueduanId,textvresionName)
                        }.show(childFragmentManager)

                    2, 3 -> {
                        openDrawer()
                    }

                }
            }
            R.id.ivOpenDrawer -> {
                openDrawer()
            }
            R.id.ivCloseDrawer -> {
                closeDrawer()
            }
            R.id.llChangeCatalogType -> {
                //切换科目
                when (getWorkRollTypeEnum()) {
                    0 -> {
                        showChangeMineCatalogTypeDialog()
                    }
                    2, 3 -> {
                        showChangeSchoolCatalogSubjectDialog()
                    }
                }
            }
        }
    }

    /**
     * Each of the three events reloads the page at the current pager index on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorkRollEvent(event: RefreshWorkRollEvent) {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountEvent(event: CountEvent) {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangedRollCatalogIdEvent(event: OnRefreshChangedRollCatalogIdEvent) {
        onRefresh()
    }

    fun newPresenter() = WorkRollTabFragmentPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unhooks this fragment from the main TabLayout and detaches the mediator so neither keeps
     * driving the tabs.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRootView?.findViewById<TabLayout>(R.id.tbMyWorkRollTabLayout)
            ?.removeOnTabSelectedListener(this)
        tabLayoutMediator?.detach()
    }

    override fun showSearch() {

    }

    /**
     * Item animations are turned off so refreshed catalog data is redrawn at once.
     */
    private fun initCatalogList() {
        mCatalogAdapter = WorkRollCatalogAdapter(true)
        mRootView?.findViewById<RecyclerView>(R.id.rlRollCatalog)?.also {
            it.layoutManager = CatchIndexOutLinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false
            )
            it.setHasFixedSize(true)
            it.itemAnimator = null
            it.adapter = mCatalogAdapter
        }
        mCatalogAdapter?.setOnCatalogChangeListener(object : OnWorkRollCatalogChangeListener {
            override fun onCatalogChange(
                listBean: WorkRollCatalogListBean, catalogIds: MutableList<String>?
                , click: Boolean
            ) {
                // Only clicked changes are handled: the expanded ids are saved, the catalog is
                // selected with a data refresh, and the drawer closes.
                if (!click) {
                    return
                }
                val p = presenter as WorkRollTabFragmentPresenter?
                p?.also {
                    it.saveOpenIds(catalogIds)
                    it.setSelectedCatalogIdAndRefreshData(listBean.catalogId, listBean)
                    closeDrawer()
                }
            }

            override fun onWithoutCatalog() {
            }

        })
    }


    /**
     * Shows or hides the open icon; UNDEFINED removes any lock override, while LOCKED_CLOSED stops
     * the drawer from being swiped open.
     */
    private fun setEnableDrawer(enable: Boolean) {
        mRootView?.findViewById<ImageView>(R.id.ivOpenDrawer)?.show(enable)
        if (enable) {
            dlDrawer?.also { dlDrawer -> dlDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED) }
        } else {
            dlDrawer?.also { dlDrawer -> dlDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) }
        }
    }

    override fun setCatalogData(catalogList: List<WorkRollCatalogListBean>?) {
        val view = mRootView?.findViewById<RecyclerView>(R.id.rlRollCatalog)
        if (null != view) {
            // The update is posted to the view's message queue and runs later on the main thread.
            view.post {
                // Null or empty data hides the tree and shows the empty text placeholder.
                if (catalogList.isNullOrEmpty()) {
                    view.gone()
                    mRootView?.findViewById<TextView>(R.id.tvEmpty)
                        ?.also {
                            if (null != it) {
                                it.visible()
                                it.text = "暂无内容"
                            }
                        }
                } else {
                    view.visible()
                    mRootView?.findViewById<TextView>(R.id.tvEmpty)?.gone()
                    // Reuses the ids list when it exists, otherwise creates it, then fills it with
                    // the presenter's expanded ids.
                    ids?.also {
                        it.clear()
                    } ?: kotlin.run {
                        ids = mutableListOf()
                    }
                    val mutableList = (presenter as WorkRollTabFragmentPresenter).getOpenIds()
                    //优先处理已经展开的 目录
                    mutableList?.also { ids?.addAll(it) }
                    mCatalogAdapter?.setData(catalogList, mutableList)
                    val p = presenter as WorkRollTabFragmentPresenter
                    // Reselects the presenter's stored catalog so its data reloads with the new
                    // tree; the stored bean may be null.
                    p.setSelectedCatalogIdAndRefreshData(p.mSelectedCatalogBean?.catalogId, p.mSelectedCatalogBean)
                }
            }
        }
    }

    private fun closeDrawer() {
        dlDrawer?.also { it.closeDrawer(GravityCompat.START) }
    }

    private fun openDrawer() {
        dlDrawer?.also { it.openDrawer(GravityCompat.START) }
    }

    override fun onDrawerStateChanged(newState: Int) {

    }

    /**
     * 切换我的科目
     */
    private fun showChangeMineCatalogTypeDialog() {
        val p = presenter as WorkRollTabFragmentPresenter?
        p?.also {
            WorkRollChangeSubjectDialog.showChangeDialog(
                childFragmentManager, p.subject, p.subjectList?.toMutableList()
            ) { relationBean: AllRelationBean ->
                //调整科目时，需要重新设置共享人数据和目录数据
                if (relationBean.subjectId!=p.subject){
                    p.schoolChange = true
                    p.coopChange = true
                }
                p.setMySelectedSubject(relationBean.subjectId)
                setSelectedTypeValue(relationBean.subjectName)
            }
        }
    }

    /**
     * 切换学校本地目录
     */
    private fun showChangeSchoolCatalogSubjectDialog() {
        // The type is captured before the dialog opens so the callback acts on the tab it was
        // opened from.
        val currentType = getWorkRollTypeEnum()
        val p = presenter as WorkRollTabFragmentPresenter?
        p?.also {
            WorkRollChangeSubjectDialog.showChangeDialog(
                childFragmentManager, p.subject, p.subjectList?.toMutableList()
            ) { relationBean: AllRelationBean ->
                //需要重新设置共享人数据
                if (relationBean.subjectId!=p.subject){
                    // A changed subject marks the personal tab stale and, from tab 2, the school
                    // cache, or from tab 3, the cooperative cache; setSchoolSelectedSubject is
                    // only called when the subject changed.
                    p.mineChange = true
                    when (currentType) {
                        //合作资料
                        2-> p.schoolChange = true

                        //校本资料
                        3-> p.coopChange = true
                    }
                    p.setSchoolSelectedSubject(relationBean.subjectId)
                }

                setSelectedTypeValue(relationBean.subjectName)
            }
        }
    }

    /**
     * 切换学校本地共享人
     */
    private fun showChangeSchoolCatalogShareUserDialog() {
        val p = presenter as WorkRollTabFragmentPresenter?
        p?.also {
            WorkRollChangeShareUserDialog.showChangeDialog(
                childFragmentManager, p.shareTeacherId, p.schoolShareUserList
            ) { shareUser: WorkRollShareUserListBean ->
                val teacherId = shareUser.teacherId
                //选择其他分享人
                var tabPosition = 0
                // The tab index of the chosen teacher, or 0 if no entry matches.
                p.schoolShareUserList?.forEachIndexed { index, mutableShareUser ->
                    if (teacherId == mutableShareUser.teacherId) {
                        tabPosition = index
                    }
                }
                val tabSelect = setTabSelected(tabPosition, tbShareUserTabLayout)
                // If this tab is not already selected, selectTab also runs the strip listener from
                // setSchoolShareUserTab, which updates selectName and the current page.
                tbShareUserTabLayout?.selectTab(tabSelect)
                tbShareUserTabLayout?.setScrollPosition(tabPosition, 0f, true)
                setDrawerByLastTab(tabPosition)
                //选中学校 传递共享人Id 并刷新VP数据

                p.setSchoolSelectedShareUser(teacherId)
            }
        }

    }

    /**
     * 切换 合作groups
     */
    private fun showGroupsrDialog() {

        val p = presenter as WorkRollTabFragmentPresenter?
        p?.also {
            WorkGroupsDialog.showChangeDialog(
                childFragmentManager, p.groupId ?: ""
                , p.groupDTOList
            ) { shareUser: GroupDTOListDTO ->
                val teacherId = shareUser.cooperativeGroupId
                //选择其他合作组
                var tabPosition = 0
                // Same lookup as for share users, matched by cooperative group id, with 0 when
                // nothing matches.
                p.groupDTOList?.forEachIndexed { index, mutableShareUser ->
                    if (teacherId == mutableShareUser.cooperativeGroupId) {
                        tabPosition = index
                    }
                }
                val tabSelect = setTabSelected(tabPosition, tbShareUserTabLayout)
                tbShareUserTabLayout?.selectTab(tabSelect)
                tbShareUserTabLayout?.setScrollPosition(tabPosition, 0f, true)
                setDrawerByLastTab(tabPosition)
                // A null group id or name is passed on as an empty string.
                p.setCoopSelect(groupId = teacherId?:"", groupName = shareUser.cooperativeGroupName?:"")
            }
        }
    }

    /**
     * This label is the prefix that setTitleText reads back from tvSelectedType.
     */
    override fun setSelectedTypeValue(value: String?) {
        mRootView?.findViewById<TextView>(R.id.tvSelectedType)?.text = value
    }

}
