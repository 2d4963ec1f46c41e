/*
 * Shows the paper sets of one textbook catalog as a two-column staggered list, with
 * pull-to-refresh, a collapsing question app bar and a fading "bubble" shortcut, and hands all
 * loading to BookWorkRollPresenter, which gets the fragment's arguments Bundle. initView wires the
 * views, the app bar and the list, then after a 300 ms delay optionally loads local data and
 * requests fresh data; the presenter reports back through setListData, updateViewPaper,
 * updateBubble and the failure callbacks. The host context saved in onAttach decides how
 * navigation leaves the fragment: with MainActivity it goes out as EventBus events, with
 * BookWorkRollAct as direct calls on that activity. The visible flag and two XHSPUtil keys
 * together make sure each one-time prompt appears at most once.
 */
package com.xh.acldtch.module.book.ui.impl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.widget.CircleImageView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.eventbus.RollToQuestionEvent
import com.xh.acldtch.eventbus.ToMoreRollEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.adapter.NewBookRollAdapter
import com.xh.acldtch.module.book.adapter.holder.WorkRollCenterHolder
import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.bean.Data
import com.xh.acldtch.module.book.bean.TagRelationInfoBean
import com.xh.acldtch.module.book.listener.IDrawLayoutState
import com.xh.acldtch.module.book.presenter.impl.BookWorkRollPresenter
import com.xh.acldtch.module.book.ui.IBookWorkRollView
import com.xh.acldtch.module.book.utils.FooterInfo
import com.xh.acldtch.module.home.ui.impl.MainActivity
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.acldtch.widget.QuestionAppbar
import com.xh.xhcore.common.util.XHSPUtil

import org.greenrobot.eventbus.EventBus

/**
 * @Description: 试卷集
 */
class BookWorkRollFragment : BaseFragment<IBookWorkRollView, BookWorkRollPresenter>(), IBookWorkRollView,
        SwipeRefreshLayout.OnRefreshListener, QuestionAppbar.Callback,
        NewBookRollAdapter.IRollItemClickListener {

    /**
     * The first six keys name entries in the arguments Bundle; ROLL_PROMPT and SHOW_ROLL_PROMPT
     * are instead XHSPUtil preference keys that record whether each one-time prompt has already
     * been shown.
     */
    companion object {
        val SYSTEM_CATALOG_ID = "System_catalog_Id"

        val BOOK_VERSION = "Text_Book_Version"

        val BOOK_NAME = "Book_Name"

        //当前的章节位置
        val BOOK_ROLL_CUR_POS = "BookRollCurPos"

        // 该教材下的所有章节id
        val BOOK_ROLL_ALL_IDS = "BookRollAllIds"

        val BOOK_ROLL_IS_LOAD_LOCAL = "BookRollIsLoadLocal"

        val ROLL_PROMPT = "ROLL_PROMPT"

        val SHOW_ROLL_PROMPT = "SHOW_ROLL_PROMPT"

        /**
         * Shortcut for the common case that passes isLoadLocal = false, so only cloud data is
         * requested on start.
         */
        fun newInstance(systemCatalogId: String, textBookVersion: Int, bookName: String
                        , curPos: Int, allCatalogIds: ArrayList<Data>): BookWorkRollFragment {
            return newInstance(systemCatalogId, textBookVersion, bookName, curPos,
                    allCatalogIds, false)
        }

        /**
         * The same Bundle later reaches BookWorkRollPresenter through initPresenter, so these keys
         * are the contract between caller, fragment and presenter; allCatalogIds is stored with
         * putSerializable, so its elements must be serializable for the Bundle to be saved.
         */
        fun newInstance(systemCatalogId: String, textBookVersion: Int, bookName: String
                        , curPos: Int, allCatalogIds: ArrayList<Data>, isLoadLocal: Boolean): BookWorkRollFragment {
            val args = Bundle()
            val bundleFragment = BookWorkRollFragment()
            args.run {
                putString(SYSTEM_CATALOG_ID, systemCatalogId)
                putInt(BOOK_VERSION, textBookVersion)
                putString(BOOK_NAME, bookName)
                putInt(BOOK_ROLL_CUR_POS, curPos)
                putSerializable(BOOK_ROLL_ALL_IDS, allCatalogIds)
                putBoolean(BOOK_ROLL_IS_LOAD_LOCAL, isLoadLocal)
            }
            bundleFragment.arguments = args
            return bundleFragment
        }
    }

    override fun initPresenter(): BookWorkRollPresenter = BookWorkRollPresenter(arguments)

    private var newBookRollAdapter: NewBookRollAdapter? = null
    var bookName: String? = null
    private var isOnlySelfSchool: Boolean = false
    private var listener: IDrawLayoutState? = null
    /**
     * Set in onAttach and then used only for host-type checks; reading it before attach throws
     * because it is lateinit.
     */
    private lateinit var con: Context
    /**
     * Last offset reported by the app bar, where 0 means fully expanded and a negative value means
     * partly or fully collapsed; the scroll listener reads it to decide whether pull-to-refresh
     * may start.
     */
    private var verticalOffset = 0
    private var isNeedLoadLocal = false
    /**
     * Becomes true once the fragment is allowed to show (visible() or a returning activity result)
     * and gates both the prompt activity and the bottom prompt.
     */
    private var visible = false

    fun setListener(listener: IDrawLayoutState) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    /**
     * Missing arguments fall back to an empty book name and to no local load.
     */
    override fun getBundleData() {
        bookName = arguments?.getString(BOOK_NAME) ?: ""
        isNeedLoadLocal = (arguments?.getBoolean(BOOK_ROLL_IS_LOAD_LOCAL) ?: false)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_work_roll_center
    }

    override fun initView() {
        // Bubble icon size in pixels, truncated from the dimension; updateBubble draws the icon
        // into a square bitmap of this size.
        width = resources.getDimension(R.dimen.dp_28).toInt()
        workRollSwipe = mRootView?.findViewById(R.id.workRollSwipe)
        rollAppBar = mRootView?.findViewById(R.id.rollQuestionBar)
        headStatusView = mRootView?.findViewById(R.id.head_status_view)
        bubble = mRootView?.findViewById(R.id.bubble)
        img = mRootView?.findViewById(R.id.img)
        txt = mRootView?.findViewById(R.id.txt)
        flRollListParent = mRootView?.findViewById(R.id.flRollListParent)
        rollList = mRootView?.findViewById(R.id.rollList)
        workRollSwipe?.setOnRefreshListener(this)
        // Restores the same-school filter that onPause writes back under the same key.
        isOnlySelfSchool = ConstConfigHelper.getBooleanValue("isCheckSameSchool")
        initAppBar()
        initList()
        // The bubble opens the presenter's bubble item with canChange = false, so toDetail sends
        // only that single id and does not build the surrounding list.
        bubble?.setOnClickListener {
            if (presenter != null) {
                presenter.bubble.run {
                    toDetail(catalogId, bookId, false)
                }
            }
        }
        // The delay pushes loading after the first layout; when asked, local data is loaded first,
        // and then a refreshing request runs with the spinner already shown.
        rollAppBar?.postDelayed({
            //通过云端获取数据放在后头
            if (isNeedLoadLocal) {
                presenter.getLocalData()
            }
            workRollSwipe?.isRefreshing = true
            presenter.getData(true)
        }, 300)
        initAppBarInfo(bookName ?: "")

        // Overrides the WORK_ROLL_LIST mode that initAppBar set when the host is BookWorkRollAct.
        if (con is BookWorkRollAct) {
            rollAppBar?.mode = QuestionAppbar.BookTypeEnum.WORK_ROLL_LIST1
        } else {
            rollAppBar?.mode = QuestionAppbar.BookTypeEnum.WORK_ROLL_LIST
        }
        val statusHeight = statusHeight
        // The spacer view is resized only for a positive status-bar height; otherwise it keeps its
        // layout height.
        if (statusHeight > 0) {
            headStatusView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight)
        }
        // Covers the case where visible() ran before the views existed: the prompt activity is
        // launched here, visible is cleared until onActivityResult sets it again, and the stored
        // flag keeps it from ever launching twice.
        if (visible && !XHSPUtil.get(ROLL_PROMPT, false)) {
            visible = false
            startActivityForResult(Intent(activity, RollPromptActivcity::class.java), REQUEST_CODE_ROLL_PROMPT)
            XHSPUtil.put(ROLL_PROMPT, true)
            activity?.overridePendingTransition(R.anim.fade_in, 0)
        }
    }

    private fun initList() {
        // Two vertical columns; the gap strategy below is set to none, so the manager does not
        // reshuffle items to fill gaps by itself.
        var staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 设置重排规则
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // With no item animator, notifyItemChanged in updateViewPaper rebinds rows in place
        // without a change animation.
        rollList?.itemAnimator = null
        rollList?.layoutManager = staggeredGridLayoutManager
        rollList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is StaggeredGridLayoutManager) {
                    val staggeredGridLayoutManager = layoutManager
                    // The array holds one first-visible position per column; when either column
                    // starts at position 1 (for example [1, 2] after scrolling back near the top),
                    // the span assignments are recalculated so the columns line up again.
                    val varPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)
                    if (!(varPositions == null || varPositions.size < 2)) {
                        if (varPositions[0] == 1 || varPositions[1] == 1)
                            staggeredGridLayoutManager.invalidateSpanAssignments()
                    }
                }
                when {
                    dy > 0 -> {
                        //上滑
                        rollList?.isNestedScrollingEnabled = true
                    }
                    dy < 0 -> {
                        //下滑
                        rollList?.isNestedScrollingEnabled = true
                        // Pull-to-refresh is enabled only when the app bar is fully expanded and
                        // the first child's top is at or below the list top; an upward scroll (dy
                        // > 0) leaves the current enabled state as it is.
                        val top = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                        /*滑到顶部*/
                        workRollSwipe?.isEnabled = verticalOffset == 0 && top >= 0
                    }
                }
                // A list that cannot scroll further down is at its end, which is when the
                // next-page prompt may appear.
                if (!recyclerView.canScrollVertically(1)) {
                    showPrompt()
                }
            }
        })
    }

    private fun initAppBar() {
        rollAppBar?.callback = this
        rollAppBar?.mode = QuestionAppbar.BookTypeEnum.WORK_ROLL_LIST
        // Keeps verticalOffset for the scroll listener and turns refresh off whenever the bar is
        // even slightly collapsed (offset below 0).
        rollAppBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            this@BookWorkRollFragment.workRollSwipe ?: return@OnOffsetChangedListener
            this.verticalOffset = verticalOffset
            workRollSwipe?.isEnabled = verticalOffset >= 0
        })
        //禁止appbar手势滑动
        rollAppBar?.post {
            // Runs after the bar is attached so its CoordinatorLayout behavior exists; a drag
            // callback returning false stops drags on the bar itself from moving it, so only the
            // list's nested scrolling can collapse it.
            val layoutParams = rollAppBar?.layoutParams as? CoordinatorLayout.LayoutParams
            if (layoutParams?.behavior != null) {
                (layoutParams.behavior as AppBarLayout.Behavior).run {
                    setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return false
                        }
                    })
                }
            }
        }
        // Returns true only when the bar's top is above zero, that is, it is partly collapsed; a
        // null bar counts as top 0, so interception stays allowed.
        workRollSwipe?.onPreInterceptTouchEventDelegate = object : AdvanceSwipeRefreshLayout.OnPreInterceptTouchEventDelegate {
            override fun shouldDisallowInterceptTouchEvent(ev: MotionEvent?): Boolean {
                //appbar已经全部收起时，滚动recyclerView滑动领冲突，需要直接请求触摸事件，不要父容器拦截
                return rollAppBar?.top ?: 0 < 0
            }
        }
    }

    /**
     * 数据回调
     */
    override fun setListData(isLoadMore: Boolean, isHaveMoreCloud: Boolean
                             , isHaveMoreRecommend: Boolean, cloudData: List<BookRollPaperBean>?
                             , recommendData: List<BookRollPaperBean>?, viewedIds: MutableSet<String>
                             , tags: List<TagRelationInfoBean>?) {
        // Tags are replaced only on a fresh load; load-more pages keep the current tags.
        if (!isLoadMore)
            rollAppBar?.setTags(tags)
        workRollSwipe?.isRefreshing = false
        // The adapter is created on the first data callback, so before that the list has no
        // adapter at all.
        if (newBookRollAdapter == null) {
            newBookRollAdapter = NewBookRollAdapter()
            newBookRollAdapter?.itemClick = this
            rollList?.adapter = newBookRollAdapter
        }
        // The current filter is pushed to the adapter on every callback, so a change made through
        // the app bar takes effect with the next data set.
        newBookRollAdapter?.isOnlySelfSchool = isOnlySelfSchool
        newBookRollAdapter?.setData(false, isLoadMore, isHaveMoreCloud, isHaveMoreRecommend
                , cloudData, recommendData, viewedIds)
    }

    override fun setRecommendFailed() {
        workRollSwipe?.isRefreshing = false
    }

    /**
     * Stops the spinner first and then lets the base class handle the failure.
     */
    override fun requestFailed(vararg content: String?) {
        workRollSwipe?.isRefreshing = false
        super.requestFailed(*content)
    }

    private var bubble: LinearLayout? = null
    private var img: CircleImageView? = null
    private var txt: TextView? = null
    private var workRollSwipe: AdvanceSwipeRefreshLayout? = null
    private var rollAppBar: QuestionAppbar? = null
    private var headStatusView: View? = null
    private var flRollListParent: FrameLayout? = null
    private var rollList: RecyclerView? = null
    private var width = 0

    /**
     * Pull-to-refresh repeats the same refreshing request used on start.
     */
    override fun onRefresh() {
        presenter?.getData(true)
    }

    /**
     * Persists the same-school filter on every pause; presenter data is saved only when hosted by
     * MainActivity.
     */
    override fun onPause() {
        super.onPause()
        ConstConfigHelper.putValue("isCheckSameSchool", isOnlySelfSchool)
        if (con is MainActivity) {
            saveData()
        }
    }

    override fun getOnlySameSchool(): Boolean {
        return isOnlySelfSchool
    }

    override fun updateSameSchoolCheck(isCheck: Boolean) {
        isOnlySelfSchool = isCheck
    }

    /**
     * Jumps the list to the top and, after a 300 ms delay, hands the new catalog to the presenter;
     * the title changes at once, before the new data arrives.
     */
    fun updateRollData(systemCatalogId: String, textBookVersion: Int, bookName: String
                       , curPos: Int, allCatalogIds: ArrayList<Data>) {
        rollList?.smoothScrollToPosition(0)
        rollAppBar?.postDelayed({
            workRollSwipe?.isRefreshing = false
            presenter?.catalogChange(systemCatalogId, textBookVersion, curPos, allCatalogIds)
        }, 300)
        this.bookName = bookName
        initAppBarInfo(bookName)
    }

    override fun initAppBarInfo(bookName: String) {
        rollAppBar?.catalogName = bookName
    }

    /**
     * Under MainActivity it changes that activity's state, under BookWorkRollAct it closes the
     * activity, and under any other host it does nothing.
     */
    override fun back() {
        if (con is MainActivity) {
            (con as MainActivity).changeState()
        } else if (con is BookWorkRollAct) {
            (con as BookWorkRollAct).finish()
        }
    }

    /**
     * Shows the spinner and asks the presenter for the previous or next catalog; the second
     * argument is false only when hosted by BookWorkRollAct.
     */
    override fun switchPage(isNext: Boolean) {
        rollList?.smoothScrollToPosition(0)
        workRollSwipe?.isRefreshing = true
        if (con is BookWorkRollAct) {
            presenter?.updateData(isNext, false)
        } else {
            presenter?.updateData(isNext, true)
        }
    }

    fun saveData() {
        presenter?.saveData()
    }

    /**
     * Skipped when there is no clicked id or the viewed list is empty, so the presenter never
     * receives empty input.
     */
    fun notifyPaperViewIds(clickPaperId: String, viewedIds: MutableList<String>?) {
        if (TextUtils.isEmpty(clickPaperId) || Utils.isListEmpty(viewedIds)) {
            return
        }
        presenter?.updatePapers(clickPaperId, viewedIds)
    }

    override fun updateSwipe(isRefresh: Boolean) {
        workRollSwipe?.isRefreshing = isRefresh
    }

    override fun fabulous(isLike: Boolean) {

    }

    /**
     * 点击每个item
     */
    override fun onItemClick(type: ItemEntity.Type, isCloud: Boolean, clickPaper: BookRollPaperBean) {
        // A second tap that counts as a fast double click is dropped, so the detail screen is not
        // opened twice.
        if (OnClickHelper.isFastDoubleClick()) return
        val paperId = clickPaper.paperId
        toDetail(paperId, clickPaper.getBookId(), true)
    }


    /**
     * Builds the navigation event. With canChange, every paper in the adapter list becomes one id
     * and one single-id Catalog, and the clicked one sets the index and the cloud flag: for list
     * [a, b, c] and a click on b, index = 1 and allIds = [a, b, c]. Without it, only the given id
     * is sent, with index 0, an empty catalog list and the normal volume type. The click status is
     * saved before the blank bookId check, so it is recorded even when navigation stops there.
     */
    private fun toDetail(paperId: String, bookId: String?, canChange: Boolean) {
        presenter?.saveClickPaperStatus(paperId)
        var clickCloud: Boolean = false
        var index = 0
        val allIds: MutableList<String> = mutableListOf()
        val allCatalogIds: MutableList<Catalog> = mutableListOf()
        val rollList = newBookRollAdapter?.getCurDataList()
        if (canChange) {
            rollList?.run {
                forEach {
                    allIds.add(it.paperId)
                    val catalog = Catalog()
                    catalog.catalogId = it.paperId
                    catalog.requestIds = mutableListOf(it.paperId)
                    allCatalogIds.add(catalog)
                    if (it.paperId == paperId) {
                        index = indexOf(it)
                        clickCloud = it.bookRollType == BookWorkRollType.CLOUDROLL.typeValue
                    }
                }
            }
        } else {
            allIds.add(paperId)
        }
        if (bookId.isNullOrBlank()) {
            return
        }
        val event = RollToQuestionEvent(
                index
                , allIds
                , allCatalogIds
                , bookId
                , bookName ?: ""
                , if (clickCloud) QuestionAppbar.BookTypeEnum.CLOUD_VOLUME
        else QuestionAppbar.BookTypeEnum.NORMAL_VOLUME,
                presenter.systemCatalogId
        )
        // The presenter is hidden before the event leaves, under either host.
        presenter.hide()
        // BookWorkRollAct gets the event directly; any other host receives it through the default
        // EventBus.
        if (con is BookWorkRollAct) {
            (con as BookWorkRollAct).toNext(event)
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(event)
        }
    }

    /*
     * 更多云端试卷集
     */
    override fun moreCloudClick() {
        // The event is built from the presenter's catalog id, textbook version and book name;
        // hosts other than the two handled below get nothing.
        val presenter = presenter as BookWorkRollPresenter
        val event = ToMoreRollEvent(presenter.systemCatalogId, presenter.textBookVersion, presenter.bookName)
        if (con is MainActivity) {
            EventBus.getDefault().post(event)
        } else if (con is BookWorkRollAct) {
            (con as BookWorkRollAct).toMore(event)
        }
    }

    /*
     * 仅看同校
     */
    override fun onlySameSchoolClick(isOnlySelfSchool: Boolean) {
        // The new filter is stored before reloading, so getOnlySameSchool returns it during the
        // reload; the filter reload passes false, while the footer's "another group" passes true.
        this.isOnlySelfSchool = isOnlySelfSchool
        presenter?.getRecommendRollData(false)
    }

    /*
     * 换一组
     */
    override fun onFooterClick(footerInfo: FooterInfo) {
        presenter?.getRecommendRollData(true)
    }

    //显示上下页提示框
    private fun showPrompt() {
        // Shown only while visible, not refreshing and with an app bar present; the
        // SHOW_ROLL_PROMPT flag limits it to one display ever.
        if (!visible)
            return
        workRollSwipe?.run {
            if (isRefreshing || rollAppBar == null) {
                return
            }
            if (!XHSPUtil.get(SHOW_ROLL_PROMPT, false)) {
                rollAppBar?.showPrompt(R.string.change_to_next, this@BookWorkRollFragment.resources.getDimensionPixelOffset(R.dimen.dp_16))
                XHSPUtil.put(SHOW_ROLL_PROMPT, true)
            }
        }
    }

    /**
     * After a 350 ms delay, each viewed paper found in the adapter (not -1) is scrolled to and
     * rebound, then the list settles on the clicked paper; a missing adapter yields position 0.
     * Positions returned by updateViewedPapers are refreshed only when their holder is currently
     * bound, because findViewHolderForAdapterPosition gives null for off-screen rows.
     */
    override fun updateViewPaper(viewedIds: MutableSet<String>, clickPaperId: String) {
        rollList?.postDelayed({
            for (paperId in viewedIds) {
                val position = newBookRollAdapter?.getClickPaperId(paperId) ?: 0
                if (position != -1) {
                    rollList?.smoothScrollToPosition(position)
                    newBookRollAdapter?.notifyItemChanged(position)
                }
            }
            val position = newBookRollAdapter?.getClickPaperId(clickPaperId) ?: 0
            if (position != -1) {
                rollList?.smoothScrollToPosition(position)
            }
            newBookRollAdapter?.updateViewedPapers(viewedIds)?.forEach {
                val findViewHolderForAdapterPosition = rollList?.findViewHolderForAdapterPosition(it)
                if (findViewHolderForAdapterPosition is WorkRollCenterHolder) {
                    findViewHolderForAdapterPosition.updateNameSpan(viewedIds)
                }
            }
        }, 350)
    }

    /**
     * An empty text leaves the bubble untouched; otherwise the drawable is scaled into a
     * width×width ARGB bitmap and the bubble fades in over 500 ms.
     */
    override fun updateBubble(text: String, url: Drawable) {
        if (!TextUtils.isEmpty(text)) {
            txt?.text = text
            val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            url.setBounds(0, 0, width, width)
            url.draw(canvas)
            img?.setImageBitmap(bitmap)
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = 500
            bubble?.visibility = View.VISIBLE
            bubble?.startAnimation(animation)
        }
    }

    /**
     * Fades out over 500 ms and sets GONE only when the animation ends, so the bubble stays in
     * layout during the fade; a bubble that is not visible is left alone.
     */
    override fun hideBubble() {
        bubble?.run {
            if (visibility == View.VISIBLE) {
                val animation = AlphaAnimation(1f, 0f)
                animation.duration = 500
                animation.setAnimationListener(object : Animation.AnimationListener {

                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        bubble?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                bubble?.startAnimation(animation)
            }
        }
    }

    /**
     * Any returning result marks the fragment visible; for the prompt request, a list that is
     * already at its end shows the next-page prompt right away, since no scroll event would
     * trigger it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        visible = true
        if (REQUEST_CODE_ROLL_PROMPT == requestCode) {
            if (rollList?.canScrollVertically(1) == false) {
                showPrompt()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 隐藏
     */
    fun invisible() {
        visible = false
        presenter?.hide()
    }

    /**
     * 被允许显示
     */
    fun visible() {
        // Launches the one-time prompt only when views exist; otherwise initView does it later. If
        // the presenter is not ready yet, the bubble check is retried once after 200 ms on the
        // main handler.
        visible = true
        if (rollAppBar != null && !XHSPUtil.get(ROLL_PROMPT, false)) {
            startActivityForResult(Intent(activity, RollPromptActivcity::class.java), REQUEST_CODE_ROLL_PROMPT)
            XHSPUtil.put(ROLL_PROMPT, true)
            activity?.overridePendingTransition(R.anim.fade_in, 0)
        }
        if (presenter == null) {
            XhTchApplication.mMainHandler.postDelayed({ presenter?.checkBubble() }, 200)
        } else {
            presenter?.checkBubble()
        }
    }

    /**
     * Pairs the prompt launch with its result in onActivityResult.
     */
    private val REQUEST_CODE_ROLL_PROMPT = 100
}
