/*
 * Loads the cloud and recommended paper rolls for one chapter and passes them to the bookshelf
 * view, and runs a rotating teacher message bubble on the main handler. getData first reloads the
 * viewed paper ids from the database and then requests cloud rolls. That callback, on success or
 * failure, always chains into the recommended request, whose callback hands both lists, the viewed
 * ids and the tags to the view. The bubble cycle runs checkBubble, then showBubbleTask after 5 s
 * the first time and 20 s later, then hideBubbleTask 5 s after a show, which calls checkBubble
 * again. hide cancels both tasks, and a chapter switch reloads the data and restarts the bubble
 * cycle.
 */
package com.xh.acldtch.module.book.presenter.impl

import android.os.Bundle
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.eventbus.SwitchPageEvent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.xh.acldtch.module.book.bean.BookWorkRollBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.bean.BubbleMessage
import com.xh.acldtch.module.book.bean.Data
import com.xh.acldtch.module.book.bean.TagRelationInfoBean
import com.xh.acldtch.module.book.model.IBookWorkRollModel
import com.xh.acldtch.module.book.model.impl.BookWorkRollModel
import com.xh.acldtch.module.book.presenter.IBookWorkRollPresenter
import com.xh.acldtch.module.book.ui.IBookWorkRollView
import com.xh.acldtch.module.book.ui.impl.BookWorkRollFragment
import com.xh.acldtch.module.book.utils.BookRollDbUtils
import com.xh.acldtch.module.book.widget.YzyHeadDrawable
import com.xh.xhcore.common.base.XhBasePresenter
import org.greenrobot.eventbus.EventBus

//书架的presenter
class BookWorkRollPresenter(bundle: Bundle?) : XhBasePresenter<IBookWorkRollView>(), IBookWorkRollPresenter {

    /**
     * Serves every network request here and is told to remove each bubble as it is shown.
     */
    private val bookWorkRollModel: IBookWorkRollModel =
        BookWorkRollModel()
    /**
     * Next recommended page to request. It is reset to 1 for a first page and incremented only
     * when the server reports more pages; the cloud request sends the same value.
     */
    private var curPage = 1
    /**
     * Set by getCloudRollData and cleared only in the recommended callbacks, so it spans both
     * chained requests and blocks getCloudRollData and updateData until they finish.
     */
    private var isRequesting = false

    //所有知识标签
    private var tags: List<TagRelationInfoBean>? = null


    //是否有更多云卷
    private var isHaveMoreCloud = false

    //云卷列表
    private var cloudData: MutableList<BookRollPaperBean> = arrayListOf()

    //推荐卷
    private var recommendData: MutableList<BookRollPaperBean> = arrayListOf()

    //当前查看过的卷
    private var curViewedIds: MutableSet<String> = mutableSetOf()

    //首次要在5s后才开始展示
    private var first = true

    //标签
    private var bubbles: MutableList<BubbleMessage> = arrayListOf()

    //当前的标签
    internal var bubble: BubbleMessage = BubbleMessage()

    //当前章节id
    var systemCatalogId = bundle?.getString(BookWorkRollFragment.SYSTEM_CATALOG_ID) ?: ""

    //上下章切换时需要这两个字段
    var textBookVersion = bundle?.getInt(BookWorkRollFragment.BOOK_VERSION) ?: 0;
    /**
     * Index into allIds; updateData keeps it within 0 until size - 1.
     */
    private var curPos = bundle?.getInt(BookWorkRollFragment.BOOK_ROLL_CUR_POS) ?: 0
    /**
     * Chapter list for previous/next switching; when it is null or empty, updateData does nothing.
     */
    private var allIds = bundle?.getSerializable(BookWorkRollFragment.BOOK_ROLL_ALL_IDS) as ArrayList<Data>?
    var bookName = bundle?.getString(BookWorkRollFragment.BOOK_NAME) ?: ""

    //是否需要加载本地数据
    private var isNeedLoadLocal =
        bundle?.getBoolean(BookWorkRollFragment.BOOK_ROLL_IS_LOAD_LOCAL, false) ?: false

    /**
     * 显示标签
     */
    private var showBubbleTask = Runnable {
        // With an empty queue, no hide is scheduled either, so the cycle stops until checkBubble
        // is called again.
        if (Utils.isListEmpty(bubbles)) return@Runnable
        try {
            XhTchApplication.mMainHandler.removeCallbacks(hideBubbleTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The head is consumed, so each bubble from a fetched list shows once.
        bubble = bubbles.removeAt(0)
        bookWorkRollModel.remove(bubble)
        val name: String = bubble.teacherName
        val id: Long = bubble.teacherId
        val mYzyHeadDrawable =
            YzyHeadDrawable(name, id, 0f)
        // text is force-unwrapped, so a bubble without text throws here.
        mView?.updateBubble(bubble.text!!, mYzyHeadDrawable)
        // Hides after 5 s. hideBubbleTask then calls checkBubble, which schedules the next show 20 s later.
        XhTchApplication.mMainHandler.postDelayed(hideBubbleTask, 5000)
    }


    /**
     * 隐藏聊天
     */
    private var hideBubbleTask = Runnable {
        mView?.hideBubble()
        //开始拉取新的标签,
        checkBubble()
    }

    override fun getCloudRollData() {
        if (isRequesting) {
            ToastHelper.showShort("正在请求中，请稍候")
            return
        }

        isRequesting = true
        bookWorkRollModel.getWorkRollData(
            false, BookWorkRollType.CLOUDROLL, false,
            true, curPage, systemCatalogId, textBookVersion,
            object : RequestCallback<BookWorkRollBean>() {
                override fun onFail(messages: Array<out String>?) {
                    // Even on failure the recommended request runs, and its callback is what
                    // clears isRequesting.
                    mView?.requestFailed(*messages!!)
                    getRecommendRollData(false)
                }

                override fun onSuccess(t: BookWorkRollBean?) {
                    mView?.hideProgress()
                    t?.let {
                        cloudData.clear()
                        cloudData.addAll(it.papers)
                        // For example, a total of 5 gives true and a total of 4 gives false.
                        isHaveMoreCloud = it.pageInfo.total > 4
                        tags = it.knowledgeTags
                    }
                    //无论是否有数据都拉取推荐内容
                    getRecommendRollData(false)
                }
            })
    }

    override fun getRecommendRollData(isLoadMore: Boolean) {
        // A first load restarts paging at page 1 before the request.
        if (!isLoadMore) {
            resetPage()
        }
        bookWorkRollModel.getWorkRollData(
            false, BookWorkRollType.RECOMMENDROLL, mView?.getOnlySameSchool() ?: false,
            true, curPage, systemCatalogId, textBookVersion,
            object : RequestCallback<BookWorkRollBean>() {
                override fun onSuccess(t: BookWorkRollBean?) {
                    if (t == null) {
                        mView?.setRecommendFailed()
                    } else {
                        //是否还有下一页
                        val total = t.pageInfo?.pageNum ?: 1
                        // pageNum is the page just returned. For example, pages 3 and pageNum 1
                        // give res true and curPage 2. A missing pageInfo gives 1 > 1, so false.
                        val res = (t.pageInfo?.pages ?: 1) > total
                        if (res) curPage++

                        val data = t.papers
                        // A first page replaces the list and later pages are appended; saveData later persists this list.
                        if (!isLoadMore) recommendData.clear()
                        recommendData.addAll(data)
                        // Only this page's papers are passed, and isLoadMore tells the view
                        // whether to append them.
                        mView?.setListData(isLoadMore, isHaveMoreCloud, res, cloudData, data, curViewedIds, tags)
                    }
                    isRequesting = false
                }

                override fun onFail(messages: Array<out String>?) {
                    mView?.requestFailed(*messages!!)
                    mView?.setRecommendFailed()
                    isRequesting = false
                }
            })
    }

    /**
     * Viewed ids are reloaded synchronously before the cloud request, so setListData sees the
     * current set.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            resetPage()
        }
        //获取未过期的试题
        getNoOverTimePapers()
        getCloudRollData()
    }

    private fun resetPage() {
        curPage = 1
    }

    override fun updateData(isNext: Boolean, sendMsg: Boolean) {
        // The isRequesting guard stops a chapter switch while both list requests are still
        // pending.
        if (Utils.isListEmpty(allIds)) return
        if (isRequesting) {
            ToastHelper.showShort("正在请求中，请稍候")
            return
        }
        allIds?.let {
                if (isNext) {
                    // For example, with 5 chapters and curPos 4, moving next is refused and
                    // swiping is disabled.
                    if (curPos >= it.size - 1) {
                        mView?.updateSwipe(false)
                        ToastHelper.showShort("已经到底了")
                        return
                    }
                    curPos++
                } else {
                    if (curPos <= 0) {
                        mView?.updateSwipe(false)
                        ToastHelper.showShort("已经到顶了")
                        return
                    }
                    curPos--
                }
            // id and name are force-unwrapped, so a chapter entry lacking either throws.
            systemCatalogId = it[curPos].id!!
                mView?.initAppBarInfo(it[curPos].name!!)
                getData(true)
            // The page-switch event is posted only when sendMsg is true.
            if (sendMsg) EventBus.getDefault().post(SwitchPageEvent(curPos,systemCatalogId,1))
                //这里切换数据
                switchBubble()
        }
    }

    /**
     * Adopts the given chapter state as is, with no bounds check and no SwitchPageEvent, then
     * reloads and restarts the bubbles.
     */
    override fun catalogChange(
        systemCatalogId: String,
        textBookVersion: Int,
        curPos: Int,
        allIds: ArrayList<Data>
    ) {
        this.systemCatalogId = systemCatalogId
        this.textBookVersion = textBookVersion
        this.curPos = curPos
        this.allIds = allIds
        getData(true)
        //这里切换数据
        switchBubble()
    }

    /**
     * Shows the papers cached on the application once: they are split by roll type, any other type
     * is dropped, and the cache is then cleared.
     */
    override fun getLocalData() {
        getNoOverTimePapers()
        val datas = XhTchApplication.getXhApplication().workRollPapersDatas
        if (Utils.isListEmpty(datas)) return
        val clouds = arrayListOf<BookRollPaperBean>()
        val recommends = arrayListOf<BookRollPaperBean>()
        datas?.forEach {
            if (it.bookRollType == BookWorkRollType.RECOMMENDROLL.typeValue) {
                recommends.add(it)
            } else if (it.bookRollType == BookWorkRollType.CLOUDROLL.typeValue) {
                clouds.add(it)
            }
        }
        //加载本地缓存
        val checkSameSchool = ConstConfigHelper.getBooleanValue("isCheckSameSchool");
        mView?.updateSameSchoolCheck(checkSameSchool?: false)
        // Both has-more flags are false and tags are null, so the cached view offers no paging or
        // tags.
        mView?.setListData(false, false, false, clouds, recommends, curViewedIds, null)

        XhTchApplication.getXhApplication().workRollPapersDatas = null
    }

    override fun saveClickPaperStatus(papaerId: String) {
        // The set ignores duplicates; the click is still recorded in the database every time.
        if (!curViewedIds.contains(papaerId)) curViewedIds.add(papaerId)
        //记录点击
        BookRollDbUtils.recordPaperClick(papaerId)
    }

    /**
     * Replaces the viewed ids with whatever removeOverWeekPaper returns; a null or empty result
     * leaves the set empty.
     */
    override fun getNoOverTimePapers() {
        curViewedIds.clear()
        BookRollDbUtils.removeOverWeekPaper()?.let {
            if (!Utils.isListEmpty(it)) curViewedIds.addAll(it)
        }
    }

    override fun saveData() {
        // When both lists are empty, the stored papers are left untouched instead of being
        // cleared.
        if (cloudData.isEmpty() && recommendData.isEmpty()) return
        // Stored papers are cleared first, so the database then holds only the current cloud and
        // recommended lists.
        BookRollDbUtils.clearPaperBeans()
        BookRollDbUtils.saveBookRollPaperBeans(cloudData, recommendData)
    }

    override fun updatePapers(clickPaperId: String, viewIds: List<String>?) {
        if (viewIds != null) {
            curViewedIds.addAll(viewIds)
        }
        mView?.updateViewPaper(curViewedIds, clickPaperId)
    }

    override fun checkBubble() {
        // Clearing first defeats getBubbles' early return and forces a new request. That request
        // is async, and showBubbleTask reads whatever has arrived by the time it fires.
        bubbles.clear()
        getBubbles()
        //移除之前的显示任务
        try {
            XhTchApplication.mMainHandler.removeCallbacks(showBubbleTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first show after a reset waits 5 s and every later one waits 20 s.
        if (first) {
            first = false
            XhTchApplication.mMainHandler.postDelayed(showBubbleTask, 5 * 1000L)
        } else {
            XhTchApplication.mMainHandler.postDelayed(showBubbleTask, 20 * 1000L)
        }
    }

    /**
     * Resetting first makes the next checkBubble use the 5 s delay; both pending tasks are
     * cancelled so no stale show or hide fires.
     */
    override fun hide() {
        first = true
        mView?.hideBubble()
        try {
            XhTchApplication.mMainHandler.removeCallbacks(showBubbleTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            XhTchApplication.mMainHandler.removeCallbacks(hideBubbleTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches bubbles for the current systemCatalogId. The queue is replaced only by a non-empty
     * result, and failures are ignored.
     */
    override fun getBubbles() {
        //如果里面有数据，就不用从新请求
        if (!Utils.isListEmpty(bubbles)) return
        bookWorkRollModel.getBubbles(systemCatalogId, object : RequestCallback<List<BubbleMessage>>() {
            override fun onSuccess(t: List<BubbleMessage>?) {
                if (!Utils.isListEmpty(t)) {
                    bubbles = t?.toMutableList()!!
                }
            }
        })
    }

    /**
     * Returns the bubble most recently shown, or an empty BubbleMessage before any has been shown.
     */
    override fun getBubble(): BubbleMessage {
        return bubble
    }


    /**
     * After a chapter change, this cancels the old cycle and starts a fresh one for the new
     * systemCatalogId with the 5 s first delay.
     */
    override fun switchBubble() {
        hide()
        checkBubble()
    }
}
