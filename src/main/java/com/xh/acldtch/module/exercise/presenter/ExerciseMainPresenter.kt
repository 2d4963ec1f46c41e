/*
 * Pages a filtered exercise list into the view. init restores the saved conditions for the
 * holiday-work flag and applies them through changeFilter, which reloads from page 1; loadMore
 * asks for the next page. Each request cancels the one before it, and curPage advances only on
 * success, so a failed page is asked for again on the next loadMore.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper
import com.xh.acldtch.module.exercise.model.ExerciseMainModel
import kotlinx.coroutines.Job

/**
 * @Description: 测评中心
 */
class ExerciseMainPresenter : BasePresenter<ExerciseMainContract.View>(), ExerciseMainContract.Presenter {

    private val model: ExerciseMainContract.Model = ExerciseMainModel()
    private var curConditions: ExerciseMainFilterHelper.SelectionConditions? = null
    private var curDataJob: Job? = null
    /**
     * Next page to request; after pages 1 and 2 succeed it holds 3.
     */
    private var curPage = 1
    private val size = 10
    //假期作业
    private var isHolidayWork = false


    fun init(isHolidayWork: Boolean = false) {
        this.isHolidayWork = isHolidayWork
        curConditions = ExerciseMainFilterHelper.getSaveConditions(isHolidayWork)
        // In holiday mode showSelect is false, so missing saved conditions only report an error.
        useConditions(true, !isHolidayWork) {
            changeFilter(it)
        }
    }

    override fun changeFilter(bean: ExerciseMainFilterHelper.SelectionConditions) {
        curConditions = bean
        mView?.onChangeFilter(bean)
        refresh(true)
    }

    override fun refresh(loading: Boolean) {
        useConditions(true) {
            getData(true, loading, it)
        }
    }

    override fun loadMore() {
        useConditions(false) {
            getData(false, false, it)
        }
    }

    override fun getFilter(): ExerciseMainFilterHelper.SelectionConditions? {
        return curConditions
    }

    private fun getData(isRefresh: Boolean, isLoading: Boolean, bean: ExerciseMainFilterHelper.SelectionConditions) {
        // Drops the request still running, so only the newest refresh or page load stays active.
        curDataJob?.cancel()
        if (isRefresh) {
            curPage = 1
        }
        val map = mutableMapOf<String, Any>()
        // A missing stage id is sent as 0, while a null subject or grade leaves its key out.
        map["stageId"] = bean.xueduanId ?: 0
        if (bean.subjectId != null) {
            map["subjectId"] = bean.subjectId
        }
        if (bean.gradeId != null) {
            map["gradeId"] = bean.gradeId
        }
        map["page"] = curPage
        map["size"] = size
        map["holidayWorkPower"] = isHolidayWork
        curDataJob = request(model.loadData(map), isLoading = isLoading) {
            success {
                mView?.bindDate(isRefresh, it)
                curPage += 1
            }
            error {
                mView?.onLoadError(isRefresh)
            }
        }
    }

    /**
     * Without conditions, reports a load error for the given mode and, if showSelect is set, opens
     * the filter picker.
     */
    private fun useConditions(isRefresh: Boolean, showSelect: Boolean = true, block: (ExerciseMainFilterHelper.SelectionConditions) -> Unit) {
        curConditions?.let {
            block(it)
        } ?: run {
            mView?.onLoadError(isRefresh)
            if (showSelect) {
                mView?.showSelectFilter()
            }
        }
    }
}
