/*
 * Hosts one bookshelf tab, whose behaviour is picked by the BookTabEnum stored in its arguments:
 * COMMON and MINE show a 4-column editable BookAdapter grid, COOPERATE the same grid without
 * editing, SCHOOL a paged SchoolBookResourcesAdapter grid, and CLOUD a 2-column staggered
 * BookStoreAdapter with a banner header. User actions (pull-to-refresh, search, filter popups,
 * group or creator pickers, bottom-bar buttons) all funnel into request() or direct
 * BookTabPresenter calls. The presenter answers through the IBookTabView callbacks (bindBooks,
 * bindSchoolData, bindStoreData, setBanners, setupFilterView, onRefreshComplete). Loading is
 * driven from onResume and onTabLoadData through firstDo(), which uses the first flag so that the
 * initial load runs once per directory. EventBus events keep add-to-shelf marks and filters in
 * sync with other screens.
 */
package com.xh.acldtch.module.bookshelf

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldlib.pop.MenuPopupWindow
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.constants.BookConst
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.eventbus.BookRefreshEvent
import com.xh.acldtch.eventbus.BookUpdateEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.enums.BookTabEnum
import com.xh.acldtch.module.book.adapter.BookStoreAdapter
import com.xh.acldtch.module.book.adapter.SchoolBookResourcesAdapter
import com.xh.acldtch.module.book.adapter.holder.SchoolBookResourcesViewHolder
import com.xh.acldtch.module.book.bean.BannersBean
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.BookStoreBean
import com.xh.acldtch.module.book.dialogs.SchoolBookShareUserDialog
import com.xh.acldtch.module.bookshelf.adapter.BookAdapter
import com.xh.acldtch.module.bookshelf.base.BaseBookShelfTabFragment
import com.xh.acldtch.module.bookshelf.event.BooksFilterChangeEvent
import com.xh.acldtch.module.bookshelf.presenter.BookTabPresenter
import com.xh.acldtch.module.workroll.dialogs.WorkGroupsDialog
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.acldtch.widget.banner.Banner
import com.xh.acldtch.widget.banner.Transformer
import com.xh.acldtch.widget.banner.loader.GlideImageLoader
import com.xh.acldtch.widget.decoration.GridSpacesItemDecoration
import com.xh.acldtch.widget.decoration.StaggeredSpacesItemDecoration
import com.xh.component.base.ext.closeKeyboard
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookTabFragment : BaseBookShelfTabFragment<IBookTabFragment.IBookTabView, BookTabPresenter>(), IBookTabFragment.IBookTabView, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        private const val EXT_TAB_ENUM = "EXT_TAB_ENUM"

        /**
         * Only the enum name goes into the arguments bundle; parentDao is assigned straight to the
         * field, so it lives only on this instance.
         */
        fun newInstance(sheetTabEnum: BookTabEnum, parentDao: IParent? = null): Fragment {
            val bookShelfTabFragment = BookTabFragment()
            bookShelfTabFragment.parentDao = parentDao
            val args = Bundle().apply {
                putString(EXT_TAB_ENUM, sheetTabEnum.name)
            }
            bookShelfTabFragment.arguments = args
            return bookShelfTabFragment
        }
    }

    /**
     * Holds the grid adapter for COMMON, MINE and COOPERATE. It stays null for SCHOOL and CLOUD,
     * so every use goes through a safe call.
     */
    var bookAdapter: BookAdapter? = null
    private var bookStoreAdapter: BookStoreAdapter? = null
    private var mBanner: Banner? = null
    /**
     * Kept so the banner click listener can map a clicked position back to its bean; setBanners
     * replaces it on each delivery.
     */
    private var mBannersBeans: List<BannersBean>? = null
    var parentDao: IParent? = null
    private var schoolAdapter: SchoolBookResourcesAdapter? = null
    /**
     * Caps how many rows the grade and version popups show at once.
     */
    private val filterShowCount = 5
    /**
     * Last submitted search text, trimmed. Every request() and the SCHOOL load-more reuse it, so
     * refreshes keep the active search.
     */
    private var searchText: String = ""

    /**
     * Resolved on first use from the arguments, falling back to COMMON when none were given. A
     * stored name that matches no constant makes valueOf throw.
     */
    private val tabEnum: BookTabEnum by lazy {
        BookTabEnum.valueOf(arguments?.getString(EXT_TAB_ENUM) ?: BookTabEnum.COMMON.name)
    }

    /**
     * Copy of the last CLOUD data. onBookUpdateEvent edits its books in place and re-renders from
     * it.
     */
    private val bookStoreBeansList: MutableList<BookStoreBean> = mutableListOf()
    /**
     * Remembers whether the CLOUD list currently shows search results or grouped categories, so a
     * later update re-renders in the same mode.
     */
    private var storeShowsSearch = false

    /**
     * True until firstDo() has done the initial load; onTabLoadData sets it back to true when the
     * presenter reports a different directory.
     */
    private var first = true

    override fun initPresenter(): BookTabPresenter =BookTabPresenter()

    override fun layoutId(): Int = R.layout.fragment_book_shelf_book_tab

    override fun useEventBus(): Boolean = true

    override fun initView() {
        super.initView()
        (presenter as BookTabPresenter).tabEnum = tabEnum
        // Runs each filter label through its state check so an initial "全部" text is replaced by
        // the filter's title before the user sees it.
        excuteClassState(mRootView?.findViewById(R.id.tv_class_name))
        excuteGradeState(mRootView?.findViewById(R.id.tv_grade_name))
        excuteVersionState(mRootView?.findViewById(R.id.tv_version_name))
        // Each branch sets which header controls and bottom buttons exist for that tab and
        // installs exactly one adapter on the shared R.id.rcv list.
        when (tabEnum) {
            BookTabEnum.COMMON -> {
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.gone()
                mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.gone()
                setBookAdapter()
            }
            BookTabEnum.MINE -> {
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.visible()
                mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.visible()
                mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.visible()
                setBookAdapter()
            }
            BookTabEnum.COOPERATE -> {
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.visible()//显示合作组
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.gone()
                mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.gone()
                setBookAdapter()
            }
            BookTabEnum.SCHOOL -> {
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.visible()//显示创建者
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.gone()
                mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.gone()
                (presenter as BookTabPresenter).getShareUserData()
                setSchoolAdapter()
            }
            BookTabEnum.CLOUD -> {
                mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.gone()
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.gone()
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.gone()
                mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.gone()
                setBookStoreAdapter()
            }
        }

        // The bottom buttons must start disabled, because nothing is selected yet.
        initBottom()
        initListener()
    }

    /**
     * Puts the bulk-action buttons into their disabled look (not clickable, 30% alpha).
     * selectChange calls it again when the selection drops to zero, and bindBooks calls it after
     * clearing the selection.
     */
    private fun initBottom() {
        mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.isEnabled = false
        mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.isEnabled = false
        mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.isEnabled = false
        mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.alpha = 0.3F
        mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.alpha = 0.3F
        mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.alpha = 0.3F
    }

    private fun setBookStoreAdapter() {
        // Two vertical columns whose items keep their own heights.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.setLayoutManager(manager)
        val startEndSpace = resources.getDimensionPixelOffset(R.dimen.dp_42)
        val cenSpace = resources.getDimensionPixelOffset(R.dimen.dp_36)
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.addItemDecoration(
                StaggeredSpacesItemDecoration(
                        startEndSpace,
                        cenSpace,
                        0,
                        cenSpace
                )
        )//设置行间隔
        // Item clicks are ignored during a fast double tap, when the adapter is gone, or when the
        // row is not a BookStoreItem. Only taps on the one-book or two-books item views open the
        // book intro page.
        bookStoreAdapter = BookStoreAdapter(context) { position, view ->
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return@BookStoreAdapter
            }
            if (bookStoreAdapter == null) {
                return@BookStoreAdapter
            }
            // The safe cast yields null for header or other row kinds, which the null check below
            // then skips.
            val bean = bookStoreAdapter!!.getItem(position) as? com.xh.acldtch.module.book.bean.BookStoreItem
            val viewId = view.id
            if (viewId == R.id.llOneBookItem || viewId == R.id.llTwoBooksItem) {
                if (bean == null) {
                    return@BookStoreAdapter
                }
                val bookBean = bean.getBookBean()
                toBookIntro(bookBean)
            }
        }
        bookStoreAdapter?.setHasEmpty(true)
        // The banner is inflated now so the header is in place before data arrives; setBanners
        // later swaps or removes it.
        bookStoreAdapter?.setCustomHeaderView(initBanner())
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.setAdapter(bookStoreAdapter)
        // Four-book rows report the tapped bean directly. This path uses the double-click check
        // that shows no tip.
        bookStoreAdapter?.setFourBooksItemClickListener { bean ->
            if (OnClickHelper.isFastDoubleClick()) {
                return@setFourBooksItemClickListener
            }
            toBookIntro(bean)
        }
    }

    /**
     * The SCHOOL grid has 4 columns. Loading and empty rows span all of them: for example, a
     * TYPE_WORK_LIST_EMPTY row gets span 4, a book gets span 1.
     */
    private fun setSchoolAdapter() {
        schoolAdapter = SchoolBookResourcesAdapter(requireContext())
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.let { recycler ->
            val mGridLayoutManager = GridLayoutManager(recycler.context, 4)
            CommonUtil.configRecyclerView(recycler, mGridLayoutManager)
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The position < itemCount check keeps getItemViewType from being asked about
                    // a position the adapter does not have.
                    val isNeedFull = (schoolAdapter != null && position < schoolAdapter!!.itemCount && (schoolAdapter!!.getItemViewType(position) == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal
                            || schoolAdapter!!.getItemViewType(position) == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal))
                    return if (isNeedFull) 4 else 1
                }
            }
            recycler.setHasFixedSize(true)
            recycler.adapter = schoolAdapter
            val margin = recycler.resources.getDimensionPixelOffset(R.dimen.dp_32)
            recycler.addItemDecoration(GridSpacesItemDecoration(4, margin, true))
        }

        // Unlike the store list, school items open the intro page with no double-click guard.
        schoolAdapter?.onClickItemListener = object : SchoolBookResourcesViewHolder.OnClickItemListener {
            override fun onClickItem(data: BookBean, pos: Int) {
                RouteManager.toBookIntroAct(context, data)
            }
        }

        // Paging asks for the next page with the flag set to false. request() passes true, and
        // only then does bindSchoolData clear the adapter first.
        schoolAdapter?.onLoadMoreListener = object : OnLoadMoreListener {
            override fun onLoadMore() {
                (presenter as BookTabPresenter).search(searchText, false)
            }
        }
    }


    /**
     * Builds the shared grid for COMMON, MINE and COOPERATE. Its callbacks drive navigation, edit
     * mode entry and whether the bottom bar is enabled.
     */
    private fun setBookAdapter() {
        bookAdapter = BookAdapter(object : BookAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, book: BookBean) {
                val bookId = book.bookId
                // A book with an empty id cannot be opened, so the user only gets the
                // add-to-my-books prompt, with a default dialog listener.
                if (bookId.isEmpty()) {//没有id 触发加入我的书籍确认弹窗
                    CommonUtil.showTipDialog(activity, R.string.add_my_book, R.string.add_my_book_tips, R.string.ok, R.color.green_light, R.string.cancel, R.color.gray, com.pribelio.component.base.dialogs.BaseCustomDialog.DialogCommonListener())
                } else {
                    // Recommended books and every COOPERATE book go to the intro page. Any other
                    // book goes to the details page, after its id and name are saved in
                    // ConstConfigHelper.
                    if (book.isRecommended || tabEnum == BookTabEnum.COOPERATE) {//推荐的书籍或合作组的书籍跳转书籍简介页
                        LogManager.getInstance().write("test", "BookTabFragment-------toBookIntroAct")
                        RouteManager.toBookIntroAct(context, book)
                    } else {
                        LogManager.getInstance().write("test", "BookTabFragment-------toBookDetails")
                        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, book.bookId)
                        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, book.nameText)
                        RouteManager.toBookDetails(context, book.bookId, true)
                    }
                }
            }

            // A long press switches the header into exit mode by changing the edit label and
            // showing the bottom bar. The tv_edit click handler keys its next toggle off this
            // label text.
            override fun onItemLongClick() {
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.setText("退出")
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.visible()
            }

            override fun deleteRecommond(bookId: String) {
                (presenter as BookTabPresenter).deleteRecommond(bookId)
            }

            // num is the number of selected books. 0 disables the bulk buttons, and any other
            // count enables all three at full opacity.
            override fun selectChange(num: Int) {
                if (num == 0) {
                    initBottom()
                } else {
                    mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.isEnabled = true
                    mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.isEnabled = true
                    mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.isEnabled = true
                    mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.alpha = 1F
                    mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.alpha = 1F
                    mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.alpha = 1F
                }
            }

        })


        // The empty view is set before the adapter is attached to the list.
        setListEmptyView()
        val mGridLayoutManager = GridLayoutManager(requireContext(), 4)
        mRootView?.findViewById<RecyclerView>(R.id.rcv)?.let { recycler ->
            recycler.setLayoutManager(mGridLayoutManager)
            recycler.setHasFixedSize(true)
            // 设置适配器
            recycler.setAdapter(bookAdapter)
            // Item animations are turned off, so changes to the data swap rows in place without
            // animating.
            recycler.setItemAnimator(null)
        }
    }

    private fun setListEmptyView() {
        bookAdapter?.setEmptyView(R.layout.view_work_roll_empty_data_layout)
    }

    /**
     * Wires every control. Each click goes through shakeClickNoMsg, and filter changes end up
     * calling back into this fragment.
     */
    private fun initListener() {
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srl)?.setOnRefreshListener(this)
        mRootView?.findViewById<RelativeLayout>(R.id.tv_trash)?.shakeClickNoMsg {
            RouteManager.toRecycleBinAct(activity)
        }
        // SCHOOL opens the creator picker and COOPERATE the cooperative-group picker. Any other
        // tab does nothing on this tap.
        mRootView?.findViewById<LinearLayout>(R.id.ll_class)?.shakeClickNoMsg {
            if (tabEnum == BookTabEnum.SCHOOL) {
                // The list is refreshed only when a different creator (by user id) is picked;
                // picking the current one again changes nothing.
                fragmentManager?.let { manager ->
                    SchoolBookShareUserDialog.showChangeDialog(manager,
                            (presenter as BookTabPresenter).selectedShareUserBean.getUserId(),
                            (presenter as BookTabPresenter).shareUsers,
                            { bean ->
                                if (bean.getUserId() != (presenter as BookTabPresenter).selectedShareUserBean.getUserId()) {
                                    (presenter as BookTabPresenter).selectedShareUserBean = bean
                                    mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = bean.getName()
                                    excuteClassState(mRootView?.findViewById(R.id.tv_class_name))
                                    onRefresh()
                                }
                            }, null)
                }
            } else if (tabEnum == BookTabEnum.COOPERATE) {
                // With no current group, an empty id is passed as the selection. After a pick,
                // notifyCoop updates the label and reloads.
                WorkGroupsDialog.showChangeDialog(childFragmentManager, (presenter as BookTabPresenter).currentGroup?.cooperativeGroupId
                        ?: "", (presenter as BookTabPresenter).groupDTOList) { dto ->
                    (presenter as BookTabPresenter).currentGroup = dto
                    notifyCoop(dto.cooperativeGroupName ?: "")
                }
            }
        }
        //编辑、退出
        mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.shakeClickNoMsg {
            // The edit mode is read from the label itself: "编辑" turns edit mode on and shows the
            // bottom bar, and any other text turns it off.
            if (mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.text?.toString() == "编辑") {
                bookAdapter?.isEdit = true
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.setText("退出")
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.visible()
            } else {
                bookAdapter?.isEdit = false
                mRootView?.findViewById<FontTextView>(R.id.tv_edit)?.setText("编辑")
                mRootView?.findViewById<LinearLayout>(R.id.ll_edit)?.gone()
            }
            // A full redraw lets every cell pick up the new isEdit value.
            bookAdapter?.notifyDataSetChanged()
        }
        //取消常用
        mRootView?.findViewById<LinearLayout>(R.id.tv_cancel_common)?.shakeClickNoMsg {
            // With no adapter, an empty set is sent instead of null.
            val ids = bookAdapter?.selectIds
            (presenter as BookTabPresenter).deleteCommonBook(ids ?: mutableSetOf())
        }
        //设置常用
        mRootView?.findViewById<LinearLayout>(R.id.tv_set_common)?.shakeClickNoMsg {
            val ids = bookAdapter?.selectIds
            (presenter as BookTabPresenter).addCommonBook(ids ?: mutableSetOf())
        }
        //批量删除
        mRootView?.findViewById<LinearLayout>(R.id.ll_delete)?.shakeClickNoMsg {
            // The delete runs only after confirmation, through BookTabDeleteConfirmListener bound
            // to this fragment.
            CommonUtil.showNoTitleTipDialog(activity, R.string.confirm_delete_my_book, R.string.dialog_confirm_delete, R.color.red_f83f40, R.string.cancel, R.color.gray, BookTabDeleteConfirmListener(this))
        }
        //筛选年级
        mRootView?.findViewById<LinearLayout>(R.id.ll_grade)?.shakeClickNoMsg {
            // The presenter builds the menu items around a GradeChangeRefresher bound to this
            // fragment. The popup shows at most filterShowCount rows: 8 grades give 5 visible
            // rows, 3 grades give 3.
            val gradeItems = (presenter as BookTabPresenter).getClasses(GradeChangeRefresher(this))
            val realShowCount = if (gradeItems.size > filterShowCount) filterShowCount else gradeItems.size
            MenuPopupWindow.of(requireContext(), gradeItems, realShowCount).createPopup()
                    .setAnchorView(mRootView?.findViewById(R.id.ll_grade))
                    .setHorizontalGravity(0)
                    .setOffsetY(dp2px(-20f))
                    .showAtAnchorViewXY()
        }
        //筛选教材版本
        mRootView?.findViewById<LinearLayout>(R.id.ll_version)?.shakeClickNoMsg {
            // Same capping as the grade popup: with 7 versions, realShowCount is 5.
            val versionItems = (presenter as BookTabPresenter).getVersions(VersionChangeRefresher(this))
            val realShowCount = if (versionItems.size > filterShowCount) filterShowCount else versionItems.size
            MenuPopupWindow.of(requireContext(), versionItems, realShowCount).createPopup()
                    .setAnchorView(mRootView?.findViewById(R.id.ll_version))
                    .setHorizontalGravity(0)
                    .setOffsetY(dp2px(-20f))
                    .showAtAnchorViewXY()
        }

        mRootView?.findViewById<EditText>(R.id.et_search)?.setOnEditorActionListener(onEditActionListener)
    }

    /**
     * Marks the class label as selected only while it still holds "全部". For SCHOOL and COOPERATE
     * that text is first replaced with the picker title. Any real name leaves the label
     * unselected.
     */
    private fun excuteClassState(textView: TextView?) {
        if (textView?.text?.toString() == "全部") {
            if (tabEnum == BookTabEnum.SCHOOL) {
                textView?.text = "创建者"
            } else if (tabEnum == BookTabEnum.COOPERATE) {
                textView?.text = "合作组"
            }
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    /**
     * Shows the grade filter title in place of "全部" and marks the label selected; a real grade
     * name clears the selection state.
     */
    private fun excuteGradeState(textView: TextView?) {
        if (textView?.text?.toString() == "全部") {
            textView?.text = "年级"
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    /**
     * Same rule as the grade label, with "教材版本" as the title that replaces "全部".
     */
    private fun excuteVersionState(textView: TextView?) {
        if (textView?.text?.toString() == "全部") {
            textView?.text = "教材版本"
            textView?.isSelected = true
        } else {
            textView?.isSelected = false
        }
    }

    /**
     * When the presenter says the directory is unchanged, nothing happens. Otherwise the presenter
     * is re-initialised and the one-time load is allowed again.
     */
    override fun onTabLoadData(bean: SavedDirectoryBean) {
        if ((presenter as BookTabPresenter).isSame(bean)) return
        first = true
        (presenter as BookTabPresenter).init(bean)
        firstDo()
    }

    /**
     * Called by the presenter with the chosen filters. Each name is run through its state check so
     * "全部" becomes the filter title.
     */
    override fun setupFilterView(selectGrade: AllRelationBean, selectVersion: AllRelationBean) {
        mRootView?.findViewById<TextView>(R.id.tv_grade_name)?.text = selectGrade.getGradeName()
        excuteGradeState(mRootView?.findViewById(R.id.tv_grade_name))
        mRootView?.findViewById<TextView>(R.id.tv_version_name)?.text = selectVersion.getTextVersionName()
        excuteVersionState(mRootView?.findViewById(R.id.tv_version_name))
    }

    /**
     * Stops the pull-to-refresh spinner. request() also calls it when the presenter refuses to
     * load.
     */
    override fun onRefreshComplete() {
        mRootView?.findViewById<AdvanceSwipeRefreshLayout>(R.id.srl)?.isRefreshing = false
    }

    /**
     * Only SCHOOL has a schoolAdapter. A refresh replaces the rows, while a load-more appends to
     * them.
     */
    override fun bindSchoolData(isRefresh: Boolean, bookBeans: List<BookBean>?) {
        if (tabEnum == BookTabEnum.SCHOOL) {
            schoolAdapter?.let { adapter ->
                if (isRefresh) {
                    adapter.clear()
                }
                adapter.appendDataMore(bookBeans)
            }
        }
    }

    /**
     * The data is copied into bookStoreBeansList first. Search results go in flat, while browse
     * data is regrouped by initTabView.
     */
    override fun bindStoreData(isSearch: Boolean, bookBeans: MutableList<BookStoreBean>?) {
        if (tabEnum == BookTabEnum.CLOUD) {
            bookStoreBeansList.clear()
            bookStoreBeansList.addAll(bookBeans.orEmpty())
            storeShowsSearch = isSearch
            if (isSearch) {
                bookStoreAdapter?.setSearchData(bookStoreBeansList)
                bookStoreAdapter?.notifyDataSetChanged()
            } else {
                val list = initTabView(bookBeans)
                bookStoreAdapter?.setData(list)
                bookStoreAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Groups store beans by category. Each bean with parentCategoryId 0 opens a group holding
     * itself plus every bean whose parentCategoryId equals its categoryId. Groups keep the order
     * in which their top-level beans first appear. Example: [A(p0,c1), B(p1), C(p0,c2), D(p2),
     * E(p9)] gives [A, B, C, D]. E is dropped because no top-level bean has categoryId 9.
     */
    private fun initTabView(bookStoreBeans: MutableList<BookStoreBean>?): MutableList<BookStoreBean> {

        val classifyMap = mutableMapOf<Long, MutableList<BookStoreBean>>()
        if (bookStoreBeans?.isNotEmpty() == true) {
            val size = bookStoreBeans.size
            for (bean in bookStoreBeans) {
                val parentCategoryId = bean.parentCategoryId
                val categoryId = bean.categoryId
                if (0L == parentCategoryId) {
                    // If a second top-level bean has the same categoryId, its group is appended
                    // after the existing one. Its children are then listed a second time.
                    val list = classifyMap.get(categoryId)?.toMutableList() ?: mutableListOf()
                    list.add(bean)
                    for (i in 0 until size) {
                        val bean1 = bookStoreBeans.get(i)
                        if (bean1.parentCategoryId == categoryId) {
                            list.add(bean1)
                        }
                    }
                    classifyMap.put(categoryId, list)
                }
            }
        }

        val groupedBooks = mutableListOf<BookStoreBean>()

        for (list in classifyMap.values) {
            groupedBooks.addAll(list)
        }

        return groupedBooks
    }

    /**
     * Empty or null banners remove the header. Otherwise a fresh banner view is inflated, becomes
     * mBanner, and starts with the new images.
     */
    override fun setBanners(beans: List<BannersBean>?) {
        mBannersBeans = beans
        if (beans.isNullOrEmpty()) {
            bookStoreAdapter?.setCustomHeaderView(null)
        } else {
            bookStoreAdapter?.setCustomHeaderView(initBanner())
            mBanner?.setImages(beans)
            mBanner?.start()
        }
    }

    /**
     * Runs only for the IME search action. It saves the trimmed query, reloads, and hides the
     * keyboard. It always returns false, so the editor's own handling of the action still
     * proceeds.
     */
    private val onEditActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (OnClickHelper.isFastDoubleClick()) {
                return@OnEditorActionListener false
            }
            searchText = mRootView?.findViewById<EditText>(R.id.et_search)?.text.toString().trim()
            request()
            mRootView?.findViewById<EditText>(R.id.et_search)?.closeKeyboard(requireContext())
        }
        false
    }

    override fun onRefresh() {
        request()
    }

    /**
     * Other screens learn of the change through BookRefreshEvent, and this tab reloads its own
     * list. Only when isCommon is true is the parent told to change state.
     */
    override fun changeState(isCommon: Boolean) {
        EventBus.getDefault().post(BookRefreshEvent())
        request()
        if (isCommon) {
            parentDao?.changeState()
        }
    }


    /**
     * Shows the picked group name, updates its selected look, and reloads with the current search
     * text.
     */
    override fun notifyCoop(name: String) {
        mRootView?.findViewById<TextView>(R.id.tv_class_name)?.text = name
        excuteClassState(mRootView?.findViewById(R.id.tv_class_name))
        request()
    }

    /**
     * Reloads without search text, and only for COMMON and MINE.
     */
    override fun showBooks() {
        if (tabEnum == BookTabEnum.COMMON) {
            (presenter as BookTabPresenter).getCommonBooks()
        } else if (tabEnum == BookTabEnum.MINE) {
            (presenter as BookTabPresenter).getMyBooks()
        }
    }

    /**
     * A new list makes any old selection invalid, so the selection is cleared and the bottom bar
     * disabled before the data is swapped. The parent is then asked to refresh.
     */
    override fun bindBooks(bookBeans: MutableList<BookBean>) {
        bookAdapter?.selectIds?.clear()
        initBottom()
        bookAdapter?.setNewData(bookBeans)

        parentDao?.toRefresh()
    }

    /**
     * Shared entry point for refresh, search and group changes. If the presenter's checkCanNext
     * refuses, only the spinner is stopped. SCHOOL and CLOUD both start a fresh search with the
     * flag set to true.
     */
    private fun request() {
        if (!(presenter as BookTabPresenter).checkCanNext()) {
            onRefreshComplete()
            return
        }
        when (tabEnum) {
            BookTabEnum.SCHOOL -> {
                (presenter as BookTabPresenter).search(searchText, true)
            }
            BookTabEnum.COMMON -> {
                (presenter as BookTabPresenter).getCommonBooks(searchText)
            }
            BookTabEnum.MINE -> {
                (presenter as BookTabPresenter).getMyBooks(searchText)
            }
            BookTabEnum.CLOUD -> {
                (presenter as BookTabPresenter).search(searchText, true)
            }
            BookTabEnum.COOPERATE -> {
                (presenter as BookTabPresenter).getCoopBooks(searchText)
            }
        }
    }

    /**
     * The header is inflated against the list for layout params but not attached to it
     * (attachToRoot false). It cycles pictures every 2500 ms with a depth-page transition, and the
     * newest inflation is the one mBanner points to.
     */
    private fun initBanner(): View {
        val inflater = LayoutInflater.from(context)
        val banner = inflater.inflate(R.layout.item_banner, mRootView?.findViewById<RecyclerView>(R.id.rcv), false)
        mBanner = CommonUtil.findView(banner, R.id.banner)
        //设置banner样式
        mBanner?.setBannerStyle(1)
        //设置图片加载器
        mBanner?.setImageLoader(GlideImageLoader())
        //设置banner动画效果
        mBanner?.setBannerAnimation(Transformer.DepthPage)
        //设置自动轮播
        mBanner?.isAutoPlay(true)
        //设置轮播时间
        mBanner?.setDelayTime(2500)
        //设置指示器位置（当banner模式中有指示器时）
        mBanner?.setIndicatorGravity(6)
        // The tapped position indexes mBannersBeans. A bean with an empty linkUrl leads nowhere.
        mBanner?.setOnBannerListener { position ->
            if (!Utils.isListEmpty(mBannersBeans)) {
                val bannersBean = mBannersBeans!![position]
                if (!TextUtils.isEmpty(bannersBean.linkUrl)) {
                    RouteManager.toWebView(context, bannersBean.linkUrl, bannersBean.title)
                }
            }
        }
        return banner
    }

    private fun toBookIntro(bookBean: BookBean) {
        RouteManager.toBookIntroAct(activity, bookBean)
    }

    /**
     * When a book is added to the shelf elsewhere, SCHOOL lets its adapter update the item. CLOUD
     * sets addBookShelfTime to 1 on the first matching book in each category list, then redraws in
     * whichever mode, search or grouped, was last shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUpdateEvent(event: BookUpdateEvent) {
        if (tabEnum == BookTabEnum.SCHOOL) {
            schoolAdapter?.onRefreshItemAddBookShelfTimeStatus(event.bookId)
        } else if (tabEnum == BookTabEnum.CLOUD) {
            val beans = bookStoreBeansList
            for (bean in beans) {
                if (bean.categoryBookResponseList != null) {
                    val categoryBookResponseList = bean.categoryBookResponseList
                    for (bookBean in categoryBookResponseList!!) {
                        if (bookBean.bookId == event.bookId) {
                            bookBean.addBookShelfTime = 1
                            break
                        }
                    }
                }
            }
            if (storeShowsSearch) {
                bookStoreAdapter?.setSearchData(beans)
            } else {
                bookStoreAdapter?.setData(initTabView(beans))
            }
            bookStoreAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only forwards the event. onResume later asks the presenter whether a pending filter change
     * was applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBooksFilterChangeEvent(event: BooksFilterChangeEvent) {
        (presenter as BookTabPresenter).handleBooksFilterChangeEvent(event)
    }

    /**
     * Autoplay follows the fragment's visible lifetime: it starts in onStart and stops in onStop.
     */
    override fun onStart() {
        super.onStart()
        mBanner?.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner?.stopAutoPlay()
    }

    /**
     * The banner is released before the base class tears down the view it belongs to.
     */
    override fun onDestroyView() {
        mBanner?.releaseBanner()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // If the presenter applied a pending filter change, that already reloads, so the first
        // load is skipped.
        if ((presenter as BookTabPresenter).doBooksFilterChangeEvent()) {
            return
        }
        firstDo()
    }

    /**
     * COMMON and MINE reload whenever the parent reports needRefresh, and that skips the rest.
     * Otherwise the first-time load runs once: COOPERATE fetches its groups and SCHOOL/CLOUD run a
     * fresh search. COMMON and MINE have no first-load branch here.
     */
    private fun firstDo() {
        if (BookTabEnum.COMMON == tabEnum) {
            if (parentDao?.needRefresh() == true) {
                (presenter as BookTabPresenter).getCommonBooks()
                return
            }
        }
        if (BookTabEnum.MINE == tabEnum) {
            if (parentDao?.needRefresh() == true) {
                (presenter as BookTabPresenter).getMyBooks()
                return
            }
        }

        //第一次进入默认加载数据
        if (first) {
            first = false
            if (BookTabEnum.COOPERATE == tabEnum) {
                (presenter as BookTabPresenter).getCooperativeGroups()
            } else if (BookTabEnum.SCHOOL == tabEnum || BookTabEnum.CLOUD == tabEnum) {
                (presenter as BookTabPresenter).search(searchText, true)
            }
        }
    }
}
