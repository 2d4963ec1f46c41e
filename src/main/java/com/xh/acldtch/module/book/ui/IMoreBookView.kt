package com.xh.acldtch.module.book.ui

import com.xh.acldtch.module.book.bean.BookRollPaperBean
import com.pribelio.component.base.baseview.IBaseActView

/**
 * 书籍更多卷子视图
 */
interface IMoreBookView : IBaseActView {

    /**
     * MoreBookRollPresenter passes isMoreData through unchanged; isHaveNext is true only when the
     * reply reports more pages.
     */
    fun setData(isMoreData: Boolean, isHaveNext: Boolean, papersBeans: List<BookRollPaperBean>, viewIds: Set<String>)
    
    /**
     * 更新本地已点击卷子的状态
     */
    fun updateViewPaper(viewedIds: Set<String>, clickPaperId: String)
}
