/*
 * Loads a paged list of papers for a view, where every page request first obtains address data and
 * then passes it with the view's request map to the model. Address data is fetched once through
 * AddressDataManager, extended with leading placeholder regions, and cached in addressData for
 * later requests and for useAddress callers. refresh resets curPage to 1 and loadMore continues
 * from it. curPage advances only after a successful page, and starting a new page request cancels
 * the previous one.
 */
package com.xh.acldtch.module.boutique

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.boutique.AddressDataManager.AddressData
import com.xh.acldtch.module.boutique.AddressDataManager.AdministrativeRegion
import com.xh.acldtch.module.boutique.bean.PaperDtoResponse
import com.pribelio.component.base.wrapper.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * 精品试卷列表
 *
 */

class BoutiquePresenter : BasePresenter<BoutiqueContract.View>(), BoutiqueContract.Presenter {

    /**
     * Holds the running page request; it is cancelled when a new one starts, so an older response
     * cannot bind after a newer one.
     */
    private var curDataJob: Job? = null
    private val model: BoutiqueContract.Model = BoutiqueModel()
    /**
     * Page the next request asks for; because it is incremented only on success, a failed loadMore
     * retries the same page.
     */
    var curPage = 1
    private var addressData: AddressData? = null
    override fun refresh(loading: Boolean) {
        useReqData(true) {
            loadData(isRefresh = true, isLoading = loading, it)
        }
    }

    override fun loadMore() {
        useReqData(false) {
            loadData(isRefresh = false, isLoading = false, it)
        }
    }

    override fun useAddress(block: (AddressData) -> Unit) {
        // With no cached data, the block runs only after a successful load; on failure the user
        // sees a toast instead.
        addressData?.let(block) ?: request(loadAddressData(), isLoading = true) {
            success {
                block(it)
            }
            error {
                toast("加载地址失败，请重试")
            }
        }
    }
    private fun loadData(isRefresh: Boolean, isLoading: Boolean, req: MutableMap<String, Any>) {
        curDataJob?.cancel()
        if (isRefresh) {
            curPage = 1
        }
        // Writes into the map supplied by the view, overwriting any earlier page values.
        req.put("page", curPage)
        req.put("pageSize", 10)
        curDataJob = request(getReqFlow(req), isLoading = isLoading) {
            success {
                // For example, totalPage 3 with curPage 3 marks the page as the last one.
                it.isLast = it.totalPage == curPage
                mView?.bindDate(isRefresh, it, req)
                curPage++
            }
            error {
                mView?.onLoadError(isRefresh)
            }
        }
    }

    private fun getReqFlow(req: MutableMap<String, Any>): Flow<PaperDtoResponse> = loadAddressData()
        .flatMapConcat {
            model.loadData(req, it)
        }

    private fun loadAddressData() : Flow<AddressData> {
        addressData?.let {
            return flowOf(it)
        }
        return AddressDataManager.instance
            .prepareAddressData()
            .map { data->
                val provinceList = mutableListOf<AdministrativeRegion>()
                // Two placeholder provinces come first, so two "全部" city lists are added below to
                // keep city index i matching province index i.
                provinceList.add(AdministrativeRegion("", "不限"))
                provinceList.add(AdministrativeRegion("100000", "全国"))
                provinceList.addAll(data.provinceList)
                val cityList = mutableListOf<List<AdministrativeRegion>>()
                cityList.add(mutableListOf(AdministrativeRegion("", "全部")))
                cityList.add(mutableListOf(AdministrativeRegion("", "全部")))
                data.cityList.forEach {
                    val c = mutableListOf<AdministrativeRegion>()
                    c.add(AdministrativeRegion("", "全部"))
                    c.addAll(it)
                    cityList.add(c)
                }
                AddressData(provinceList, cityList)
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                // Caches the result so later calls get it through flowOf without reloading.
                addressData = it
            }
    }

    /**
     * 使用请求参数
     */
    private fun useReqData(isRefresh: Boolean, block: (MutableMap<String, Any>) -> Unit) {
        // If there is no view or no request data, report a load error and send no request.
        val req = mView?.getReqData() ?: run {
            mView?.onLoadError(isRefresh)
            return
        }
        block(req)
    }
}
