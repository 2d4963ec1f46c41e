/*
 * Shows the papers of one catalog as a two-column staggered list, with an app bar, pull-to-refresh
 * and an empty-state layout. The presenter is built from the fragment arguments and is first asked
 * for data 200 ms after initView. Results come back through setData and failures through
 * requestFailed; both then switch between the list and the empty layout. A paper click records the
 * paper with the presenter, builds a RollToQuestionEvent from the whole current list, and hands it
 * either to a BookWorkRollMoreAct host or to the EventBus. Later, notifyPaperViewIds scrolls to
 * and redraws the clicked paper, then passes the viewed ids to the presenter.
 */
package com.xh.acldtch.module.book.ui.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.RollToQuestionEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.adapter.NewBookRollAdapter
import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.book.listener.IDrawLayoutState
import com.xh.acldtch.module.book.presenter.impl.MoreBookRollPresenter
import com.xh.acldtch.module.book.ui.IMoreBookView
import com.xh.acldtch.module.book.ui.MoreRollItemDecor
import com.xh.acldtch.module.book.utils.FooterInfo
import com.xh.acldtch.widget.QuestionAppbar
import org.greenrobot.eventbus.EventBus

class MoreBookRollFragment : BaseFragment<IMoreBookView, MoreBookRollPresenter>(), IMoreBookView, QuestionAppbar.Callback, SwipeRefreshLayout.OnRefreshListener, NewBookRollAdapter.IRollItemClickListener {
    var moreRollList : RecyclerView? = null
    private var newBookRollAdapter : NewBookRollAdapter? = null
    /**
     * Set in onAttach, and onItemClick reads it, so a click relies on the fragment having been
     * attached first.
     */
    private lateinit var con : Context
    private var emptyLayout : LinearLayout? = null

    override fun initPresenter(): MoreBookRollPresenter {
        return MoreBookRollPresenter(arguments)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun layoutId(): Int {
        return R.layout.fragment_more_book_roll
    }

    override fun getBundleData() {
    }

    var moreRollBar: QuestionAppbar? = null
    var swipeLayout: SwipeRefreshLayout? = null
    /**
     * Set from outside through setListener, so back() does nothing while it is still null.
     */
    private var listener: IDrawLayoutState? = null

    fun setListener(listener: IDrawLayoutState) {
        this.listener = listener
    }

    override fun initView() {
        emptyLayout = mRootView?.findViewById<LinearLayout>(R.id.emptyLayout)
        swipeLayout = mRootView?.findViewById(R.id.moreBookRollSwipe)
        moreRollList = mRootView?.findViewById(R.id.moreBookRecycler)
        moreRollBar = mRootView?.findViewById(R.id.more_book_questionAppBar)
        val spaceView = mRootView?.findViewById<View>(R.id.spaceView)

        moreRollBar?.setCatalogName(resources.getString(R.string.cloud_WorkRoll))
        // Falls back to an empty book name when either the presenter or its catalogName is null.
        moreRollBar?.setBookName((presenter as MoreBookRollPresenter?)?.catalogName ?: "")
        moreRollBar?.mode = QuestionAppbar.BookTypeEnum.MORE_WORK_ROLL
        moreRollBar?.callback = this

        swipeLayout?.setOnRefreshListener(this)

        initContentList()

        // The first load is delayed 200 ms on the main handler and passes false, the same flag
        // pull-to-refresh uses, while the footer passes true.
        XhTchApplication.mMainHandler.postDelayed({
            (presenter as MoreBookRollPresenter).getBookRollData(false)
        }, 200)
        //获取状态栏高度
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
            // The spacer keeps its layout height when getIdentifier finds no resource and returns
            // 0.
            spaceView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        }
    }


    private fun initContentList() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the manager from moving items between spans on its own, so the
        // scroll listener below calls invalidateSpanAssignments instead.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        moreRollList?.layoutManager = layoutManager
        moreRollList?.addItemDecoration(MoreRollItemDecor())

        moreRollList?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //防止第一行到顶部有空白区域
                when (val layout = recyclerView.layoutManager) {
                    is StaggeredGridLayoutManager -> {
                        val lastItems = IntArray(layout.spanCount)
                        layout.findLastVisibleItemPositions(lastItems)
                        // Passing null lets the manager allocate one entry per span. With two
                        // spans, if either column's first visible item is position 1, the span
                        // assignments are invalidated so the top row is laid out again.
                        val firstItems = layout.findFirstVisibleItemPositions(null)
                        if (null != firstItems && firstItems.size > 1 && (firstItems[0] == 1 || firstItems[1] == 1)) {
                            layout.invalidateSpanAssignments()
                        }
                    }
                }
            }
        })
    }

    override fun setData(isMoreData: Boolean, isHaveNext: Boolean, papersBeans: List<BookRollPaperBean>, viewIds: Set<String>) {
        // The adapter is created once, on the first result, and later results reuse it. Until then
        // getCurDataList sees no adapter, so updateEmptyView treats the list as empty.
        if (newBookRollAdapter == null) {
            newBookRollAdapter = NewBookRollAdapter()
            newBookRollAdapter?.itemClick = this
            moreRollList?.adapter = newBookRollAdapter
        }
        // isMoreData and isHaveNext pass through unchanged, while the other flags are fixed and
        // the sixth argument is null.
        newBookRollAdapter?.setData(true, isMoreData, isHaveNext, false, papersBeans, null, viewIds)
        // 更新空布局
        updateEmptyView()
    }

    override fun updateViewPaper(viewedIds: Set<String>, clickPaperId: String) {
        // clickPaperId is not used here; only the viewed set reaches the adapter.
        newBookRollAdapter?.updateViewedPapers(viewedIds)
    }

    override fun requestFailed(vararg content: String) {
        super.requestFailed(*content)
        // 更新空布局
        updateEmptyView()
    }

    override fun onRefresh() {
        // The spinner is hidden at once, not when the data arrives, and the reload passes false.
        swipeLayout?.isRefreshing = false
        (presenter as MoreBookRollPresenter?)?.getBookRollData(false)
    }

    /**
     * 页面返回键监听
     */
    override fun back() {
        listener?.pop(null, null)
    }

    /**
     * 切换卷子(本地/云卷)
     */
    override fun switchPage(isNext: Boolean) {
    }

    /**
     * 只同校种子校
     */
    override fun onlySameSchoolClick(isOnlySelfSchool: Boolean) {}

    /**
     * 更多云卷子
     */
    override fun moreCloudClick() {}

    /**
     * 对某卷子点赞或取消点赞
     *
     * @param isLike true:点赞 False：取消点赞
     */
    override fun fabulous(isLike: Boolean) {}

    /**
     * 空布局内容更新
     */
    private fun updateEmptyView() {
        // A missing adapter or list counts as size 0. For example, an empty result or a failed
        // first request hides the list and shows emptyLayout.
        if ((newBookRollAdapter?.getCurDataList()?.size ?: 0) <= 0) {
            moreRollList?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
        } else {
            moreRollList?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
        }
    }

    override fun onItemClick(type: ItemEntity.Type, isCloud: Boolean, clickPaper: BookRollPaperBean) {
        // 防止连续点击请求接口
        if (OnClickHelper.isFastDoubleClick()) {
            return
        }
        (presenter as MoreBookRollPresenter?)?.saveClickPaperStatus(clickPaper.paperId)

        // Every paper in the adapter list goes into the event, in list order. Each becomes a
        // Catalog whose id and only request id are its paperId.
        val papersData : List<BookRollPaperBean>? = newBookRollAdapter?.getCurDataList()
        val catalogList = ArrayList<String>()
        val catalogDetailsList = ArrayList<Catalog>()
        papersData?.let {
            it.forEach { data ->
                catalogList.add(data.paperId)
                val catalog = Catalog()
                catalog.setCatalogId(data.paperId)
                catalog.setRequestIds(mutableListOf(data.paperId))
                catalogDetailsList.add(catalog)
            }
        }
        // indexOf compares with equals on BookRollPaperBean, so a paper not in the list gives -1.
        // The index is 0 only when there is no adapter list at all.
        val index = papersData?.indexOf(clickPaper) ?: 0

        val event = RollToQuestionEvent(index, catalogList, catalogDetailsList,
            clickPaper.bookId, clickPaper.bookName,
            if (isCloud) QuestionAppbar.BookTypeEnum.CLOUD_VOLUME else QuestionAppbar.BookTypeEnum.NORMAL_VOLUME,
            (presenter as MoreBookRollPresenter).systemCatalogId!!)

        // A BookWorkRollMoreAct host receives the event directly through toNext, and any other
        // host gets it through the default EventBus.
        if (con is BookWorkRollMoreAct) {
            (con as BookWorkRollMoreAct).toNext(event)
        } else {
            EventBus.getDefault().post(event)
        }
    }

    override fun onFooterClick(footerInfo: FooterInfo) {
        // 防止连续点击请求接口
        if (OnClickHelper.isFastDoubleClick()) {
            return
        }
        (presenter as MoreBookRollPresenter?)?.getBookRollData(true)
    }

    fun notifyPaperViewIds(clickPaperId: String, viewedIds: List<String>?) {
        // Runs 350 ms later on the list view's handler, and only if the list view exists. The
        // presenter's updatePapers is called inside the same delayed block.
        moreRollList?.postDelayed({
            // 更新查看的paperId并滚动到指定位置
            val position = newBookRollAdapter?.getClickPaperId(clickPaperId) ?: 0
            // With no adapter the position defaults to 0, so the scroll and redraw target the
            // first item. A -1 from getClickPaperId skips both.
            if (position != -1) {
                moreRollList?.smoothScrollToPosition(position)
                newBookRollAdapter?.notifyItemChanged(position)
            }
            // 更新查看过的并保存状态
            (presenter as MoreBookRollPresenter?)?.updatePapers(clickPaperId, viewedIds)
        }, 350)
    }
}
