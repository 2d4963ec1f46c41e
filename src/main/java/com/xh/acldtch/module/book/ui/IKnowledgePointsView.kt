/*
 * View contract for a catalog screen: it receives book and catalog data, a grade title, or an
 * error.
 */
package com.xh.acldtch.module.book.ui

import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.Catalog
import com.pribelio.component.base.baseview.IBaseActView

interface IKnowledgePointsView: IBaseActView{
    fun setCatalogData(bean: BookBean?, list: MutableList<Catalog>?)
    fun setGrade(title: String?)
    fun error()
}
