/*
 * Declares the view contract for a screen that shows a list of RpGroupStudent groups, a left tree
 * of LeftWorkBean items and a main list of QuestionBean items. Presenters push updates into the
 * view, such as lists, counts, the empty state and header names. They also read state back through
 * getCode, getCurrentDatas, getCheckedData and getAllData, so the view owns the current selection.
 */
package com.xh.acldtch.module.wrongtikunew.ui

import com.xh.acldtch.bean.response.RpGroupStudent
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.widget.multitree.LeftWorkBean
import com.pribelio.component.base.baseview.IBaseActView

interface IWrongTiKuView : IBaseActView {
    fun notifyClasses(rpSchoolGroups: List<RpGroupStudent>?)
    fun getCode(): String
    fun getCurrentDatas(): MutableList<LeftWorkBean>?
    fun setSelect(bookInfo: String, selectAll: Boolean)
    fun getCheckedData(): List<RpGroupStudent>
    fun getAllData(): List<RpGroupStudent>
    fun updateChooseFilterView()
    fun showEmptyView()
    fun refreshCount(checkedCount: Int, tagName: String?, useTagName: Boolean, setBookName: Boolean)
    fun setQuestionPoolCount(count: String, enable: Boolean)
    /**
     * reload defaults to true, so callers that omit it get the implementer's reload path.
     */
    fun notifyRefreshLeftContent(reload: Boolean = true)
    fun notifyMainContent(data: List<QuestionBean>?, loadmore: Boolean)
    fun getQuestionData()
    fun setQuestionCount(name: String?, size: Int, all: Int)
    fun setChecked(leftText: String)
    fun notifyObtainOldNewRelation(lastData: HashMap<String, String>, showDialog: Boolean)
    fun setLeftHeaderName(tagName: String?)
    fun replaceQuestionBeans(temp: HashMap<String, QuestionBean>)

}
