/*
 * Fetches a page of papers from the list endpoint, using the given map as query parameters, and
 * returns the result as a cold Flow. loadData wraps getData and runs handle on every item of each
 * response, using the filter metadata and the address data. Network failures are caught by
 * catchXhNetTip with a failure message.
 */
package com.xh.acldtch.module.boutique

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.boutique.bean.PaperDtoResponse
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.extension.catchXhNetTip
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class BoutiqueModel : LibBaseRequestModel(), BoutiqueContract.Model {

    /**
     * Loaded once, on first use; if it is null, items pass through without handle being called.
     */
    private val mFilterMoreData by lazy { BoutiqueFilterHelper.getFilterMoreData() }

    override fun loadData(map: MutableMap<String, Any>, addressData: AddressDataManager.AddressData): Flow<PaperDtoResponse> {
        AppMethodBeat.i(6281)
        return getData(map).onEach { dto ->
            mFilterMoreData?.let { filterMoreData -> dto.list?.onEach { item ->
                item.handle(filterMoreData, addressData)
            } }
        }.apply {
            AppMethodBeat.o(6281)
        }
    }

    private fun getData(map: MutableMap<String, Any>): Flow<PaperDtoResponse> {
        AppMethodBeat.i(6286)

        val request: IHttpApiRequest =
            getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/paper/list").addParams(map)
        // The anonymous TypeToken subclass supplies the runtime Type used to deserialise the
        // response.
        val type: Type = object : TypeToken<PaperDtoResponse>() {}.type
        // The request is sent only when the flow is collected, and again on each new collection.
        return flow<PaperDtoResponse> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("获取数据失败").apply {
            AppMethodBeat.o(6286)
        }
    }
}
