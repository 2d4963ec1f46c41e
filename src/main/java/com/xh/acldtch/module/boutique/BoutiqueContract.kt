/*
 * Defines the view, presenter and model roles for the boutique paper list. The view supplies
 * request parameters and receives pages or load errors. The model turns request parameters plus
 * address data into a flow of paper responses.
 */
package com.xh.acldtch.module.boutique

import com.xh.acldtch.module.boutique.bean.PaperDtoResponse
import com.pribelio.component.base.baseview.IBaseActView
import kotlinx.coroutines.flow.Flow

interface BoutiqueContract {
    interface View: IBaseActView {
        fun getReqData(): MutableMap<String, Any>?
        fun bindDate(refresh: Boolean, data: PaperDtoResponse, req: MutableMap<String, Any>)
        fun onLoadError(refresh: Boolean)
    }

    interface Presenter {
        fun refresh(loading:Boolean =true)

        fun useAddress(block: (data: AddressDataManager.AddressData) -> Unit)

        fun loadMore()
    }

    interface Model {
        fun loadData(reqData: MutableMap<String, Any>, addressData: AddressDataManager.AddressData): Flow<PaperDtoResponse>

    }
}
