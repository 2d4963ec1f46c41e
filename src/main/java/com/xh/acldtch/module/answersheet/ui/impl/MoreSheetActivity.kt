/*
 * Shows a paged, four-column grid of answer sheet templates that it loads through
 * MoreSheetPreImpl. initView shows a progress dialog and requests the first page. Pull-to-refresh
 * and CreateAnswerSheetSuccessEvent reload from the start, and the adapter's load-more listener
 * asks for the next page. Every result comes back through callbackMoreSheetData, which builds the
 * adapter on its first call and later replaces or appends items. It then turns load-more on or off
 * by comparing the item count with presenter.commonMaxCount. Tapping an item opens that sheet's
 * detail screen.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.module.LoadMoreModule
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.CreateAnswerSheetSuccessEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.adapter.MoreSheetAdapter
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.presenter.impl.MoreSheetPreImpl
import com.xh.acldtch.module.answersheet.ui.IMoreSheetView
import kotlinx.android.synthetic.main.activity_more_sheet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *  更多答题卡
 */
class MoreSheetActivity :BaseActivity<IMoreSheetView, MoreSheetPreImpl>(),IMoreSheetView,LoadMoreModule {
    override fun initPresenter(): MoreSheetPreImpl {
        return MoreSheetPreImpl()
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_more_sheet
    }

    var moreSheetAdapter:MoreSheetAdapter? = null
    override fun initView() {
        super.initView()
        val activity = this
        moreSheetSwipe.setOnRefreshListener {
            activity.moreSheetSwipe.isRefreshing = true
            activity.initData(false)
        }
        header_back.setOnClickListener {
            activity.finish()
        }
        showProgress("加载中",true)
        initData(false)
    }

    fun initData(isLoadMore:Boolean){
        presenter?.getData(isLoadMore)
    }

    override fun callbackMoreSheetData(t: SheetModulBean?,isLoadMore: Boolean) {
        moreSheetSwipe.isRefreshing = false
        // The first response builds the adapter, grid layout and listeners once. Later responses
        // reuse the same adapter, so the listeners are never registered twice.
        if(moreSheetAdapter ==null){
            var moreSavedDatas = mutableListOf<SheetModulBean.ModulBean>()
            moreSavedDatas.addAll( t?.commonScanWorks!!)
            moreSheetAdapter = MoreSheetAdapter(R.layout.item_more_sheet, moreSavedDatas)
            moreSheetRecycler.layoutManager = GridLayoutManager(this,4)
            moreSheetAdapter?.loadMoreModule?.setOnLoadMoreListener{
                // A further page is requested only while fewer items are shown than
                // commonMaxCount. With 20 of 35 shown this calls initData(true); with 35 of 35 it
                // does nothing.
                if(moreSheetAdapter?.data?.size!! < presenter.commonMaxCount){
                    initData(true)
                }
            }
            moreSheetRecycler.adapter = moreSheetAdapter
            moreSheetAdapter?.onItemClickListener = object :MoreSheetAdapter.OnItemClickListener{
                override fun onItemClick(sheetId: String, workVersion: Int,sheetName:String) {
                    RouteManager.toAnswerSheetDetailAct(this@MoreSheetActivity,workVersion,sheetId,sheetName)
                }

            }
        }else{
            // A refresh replaces the whole list, while a load-more appends the new page after the
            // items already shown.
            if(!isLoadMore){
                moreSheetAdapter?.setNewData(t?.commonScanWorks)
            }else{
                moreSheetAdapter?.addData(t?.commonScanWorks!!)
            }
            moreSheetAdapter?.notifyDataSetChanged()
        }
        onRefreshComplete()

        // Posted so the check runs after the RecyclerView has taken the new data. Reaching
        // commonMaxCount ends and disables load-more. Otherwise load-more is re-enabled, so paging
        // works again after a refresh.
        moreSheetRecycler.post{
            if(moreSheetAdapter?.data?.size!! >= presenter.commonMaxCount){
                moreSheetAdapter?.loadMoreModule?.loadMoreEnd(true)
                moreSheetAdapter?.loadMoreModule?.isEnableLoadMore = false
            }else{
                moreSheetAdapter?.loadMoreModule?.isEnableLoadMore = true
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateAnswerSheetSuccessEvent(event: CreateAnswerSheetSuccessEvent){
        // Reloads from the first page so that a newly created sheet shows up.
        if(presenter!=null){
            initData(false)
        }
    }
    /**
     * Clears the load-more loading state so the footer can trigger the next page.
     */
    fun onRefreshComplete(){
        moreSheetAdapter?.loadMoreModule?.loadMoreComplete()
    }
}
