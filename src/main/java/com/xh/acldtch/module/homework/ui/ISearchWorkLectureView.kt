/*
 * Adds result display and a same-result toggle to the shared search contract. Its overrides
 * delegate unchanged to the IBaseSearchView defaults, so lecture actions and question clicks
 * behave identically.
 */
package com.xh.acldtch.module.homework.ui

import android.view.View
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.module.homework.bean.SearchQuestionBean

interface ISearchWorkLectureView : IBaseSearchView {

    fun showSearchResult(results: List<SearchMultiTypeBean>?)

    fun showSame(show: Boolean)

    override fun deleteLecture(position: Int) {
        super.deleteLecture(position)
    }

    override fun onClickItem(position: Int, v: View?) {
        super.onClickItem(position, v)
    }

    override fun onQuestionClick(questionBean: SearchQuestionBean?) {
        super.onQuestionClick(questionBean)
    }
}
