/*
 * Presenter contract for a paged recycle list: refresh, load the next page, and restore one item.
 */
package com.xh.acldtch.module.home.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IRecyclePresenter: IBasePresenter  {

    /**
     * 刷新
     */
    fun refresh(loading: Boolean)

    /*
    * 加载更多
    * */
    fun loadMore()

    /*
   * 恢复
   * */
    fun restore(workId:String, position: Int)


}
