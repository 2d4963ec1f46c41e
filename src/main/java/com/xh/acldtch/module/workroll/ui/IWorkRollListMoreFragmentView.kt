/*
 * View contract for a roll list fragment with paging, where the search text, title, filters and
 * sharing teacher id are pushed in by the caller on top of the shared roll-list callbacks.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum

interface IWorkRollListMoreFragmentView : IBaseWorkRollListView {
    fun toChangeConfig(bookId: String?, catalogId: String?, subject: Int, group: GroupDTOListDTO?)

    /**
     * Unlike the sibling views, the list elements here may be null, so implementations must
     * tolerate null entries.
     */
    fun bindData(isRefresh: Boolean, data: List<WorkRollDetailBean?>?, countPeriod: Long)

    /**
     * 刷新
     */
    fun onRefresh()

    fun setSearchText(searchText: String)

    fun setViewTitle(text: String)

    /**
     * Overload of setViewTitle: the title comes either from free text or from a roll type.
     */
    fun setViewTitle(workRollTypeEnum: WorkRollTypeEnum)

    fun onRefreshComplete()

    fun loadError(isRefresh: Boolean)

    /**
     * Receives the subject, stageld and period filters together; the period is passed as text.
     */
    fun setParams(subjectId: Int, stageld: Int, period: String)

    /**
     * 设置分享老师id
     */
    fun setSharedId(shareTeacherId: Long)

}
