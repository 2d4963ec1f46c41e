/*
 * Defines the three-layer contract for the answer sheet tab: View renders lists and results,
 * Presenter takes user actions, Model supplies kotlinx Flow streams. Presenter actions pair with
 * View callbacks such as reqTop with onReqTopResult, and each callback gets a success flag plus
 * the items acted on. Model loadData emits SheetModulBean.ModulBean lists, while View.bindDate
 * takes AnswerSheetTabAdapter.Item lists, so a conversion must sit between the two layers. Flow
 * results are cold, so no request runs until the stream is collected.
 */
package com.xh.acldtch.module.answersheet.contract

import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.bean.ScanWorkResponse
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.pribelio.component.base.baseview.IBaseActView
import kotlinx.coroutines.flow.Flow

interface AnswerSheetTabContract {
    interface View : IBaseActView {
        fun getSearchText(): String?
        fun getFiles(): List<AnswerSheetTabAdapter.Item>
        fun onRefresh(loading: Boolean)
        /**
         * Gets the page of items plus two flags: whether it came from a refresh, and whether it is
         * the last page.
         */
        fun bindDate(
            refresh: Boolean,
            data: List<AnswerSheetTabAdapter.Item>,
            isLast: Boolean
        )

        /**
         * The refresh flag lets the View tell a failed refresh apart from a failed page load.
         */
        fun onLoadError(refresh: Boolean)
        fun setSearchText()


        /**
         * isShare echoes the request, so one callback serves both share and unshare.
         */
        fun onReqShareToSchoolResult(
            isShare: Boolean,
            success: Boolean,
            data: List<AnswerSheetTabAdapter.Item>
        )

        fun onReqShareToResponseResult(
            success: Boolean,
            item: AnswerSheetTabAdapter.Item,
            sheetTempId: String
        )

        fun onReqTemplateResult(
            isAdd: Boolean,
            success: Boolean,
            data: List<AnswerSheetTabAdapter.Item>
        )

        fun onReqTopResult(
            isTop: Boolean,
            success: Boolean,
            data: List<AnswerSheetTabAdapter.Item>
        )

        fun moveFileSuccess()
        fun onReqDeleteResult(success: Boolean, data: List<AnswerSheetTabAdapter.Item>)
        /**
         * getScanWorkId and bindReq let the Presenter read the current folder id from the View and
         * let the View add its own fields to the request map before loading.
         */
        fun getScanWorkId(): String?
        fun bindReq(req: MutableMap<String, Any>)
    }

    interface Presenter {
        fun bindData(bean: SavedDirectoryBean)
        fun refresh(
            loading: Boolean = true
        )

        /**
         * Unlike reqTemplate and reqTop, this takes a MutableList.
         */
        fun reqShareToSchool(isShare: Boolean, data: MutableList<AnswerSheetTabAdapter.Item>)

        fun reqShareToResponse(item: AnswerSheetTabAdapter.Item)

        fun reqTemplate(
            isAdd: Boolean,
            data: List<AnswerSheetTabAdapter.Item>
        )

        fun reqTop(isTop: Boolean, data: List<AnswerSheetTabAdapter.Item>)

        /**
         * Two moveToFile overloads exist: this one names the target with an Int move and has a
         * notify flag, and the other takes a String from. Only this Int form matches
         * Model.moveToFile.
         */
        fun moveToFile(
            scanWorkId: String,
            move: Int,
            scanWorkIds: Set<String>,
            notify: Boolean
        )

        /**
         * from is nullable here, and Model.addNewFile takes no from at all, so any use of it stays
         * in the Presenter.
         */
        fun addNewFile(
            title: String,
            from: String?,
            modelType: Int,
            scanWorkIds: Set<String>
        )

        fun moveToFile(
            scanWorkId: String,
            from: String,
            scanWorkIds: Set<String>
        )

        fun reqDelete(data: List<AnswerSheetTabAdapter.Item>)
        fun loadMore()
    }

    interface Model {
        fun loadData(
            refresh: Boolean,
            type: Int,
            req: MutableMap<String, Any>
        ): Flow<List<SheetModulBean.ModulBean>>

        /**
         * shareToSchool and reqToTemplate take a prepared request map, while reqTop and reqDelete
         * take items, so request building is split between Presenter and Model.
         */
        fun shareToSchool(
            req: Map<String, Any>
        ): Flow<String>

        fun shareToResponse(item: AnswerSheetTabAdapter.Item): Flow<String>

        fun reqToTemplate(
            req: Map<String, Any>,
        ): Flow<String>

        fun reqTop(data: List<AnswerSheetTabAdapter.Item>, isTop: Boolean): Flow<String>

        fun moveToFile(scanWorkId: String, move: Int, scanWorkIds: Set<String>): Flow<String>

        fun addNewFile(
            title: String,
            modelType: Int,
            scanWorkIds: Set<String>
        ): Flow<String>

        fun reqDelete(data: List<AnswerSheetTabAdapter.Item>): Flow<String>

        /**
         * Emits one ScanWorkResponse for a scan work id rather than a list.
         */
        fun getDatasById(scanWorkId: String): Flow<ScanWorkResponse>
    }
}
