package com.xh.acldtch.module.workroll.presenter

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean

/**
 * More page contract: loads the catalog header and its items, pages through them, remembers which
 * catalogs are open, and selects school or personal filters.
 */
interface IWorkRollListMorePresenter : IBaseWorkRollListPresenter {
    /**
     * 获取列表数据 (包含头部目录结构 和 目录下条目)
     */
    fun getWorkRollListData()

    /**
     * 下拉刷新
     */
    fun onRefresh()

    /**
     * 加载更多
     */
    fun onLoadMore()

    /***
     *  获取粗存的打开状态
     */
    fun getOpenIds(): List<String>?

    /**
     * 保存已打开的目录
     * @param catalogIds List<String>
     */
    fun saveOpenIds(catalogIds: List<String>)

    /**
     * 设置标题
     */
    fun setViewTitle()

    /**
     * 设置校本 根据科目来 选中分类
     * @param subject Int
     */
    fun setSchoolSelectedSubject(subject: Int)

    /**
     * 设置校本 根据分享教师 选中分类
     * @param shareTeacherId Long
     */
    fun setSchoolSelectedShareUser(shareTeacherId: Long)

    /**
     * 设置校本 根据科目和分享教师 选中分类
     * @param subject Int
     * @param shareTeacherId Long
     */
    fun setSchoolSelectedSubjectAndShareUser(subject: Int, shareTeacherId: Long)

    /**
     * 设置我的 科目 选中分类
     * @param subject Int 科目
     */
    fun setMySelectedSubject(subject: Int)


    /**
     * Selects a catalog and reloads the list, taking both its id and its bean.
     */
    fun setSelectedCatalogIdAndRefreshData(catalogId:String?, selectedCatalogBean:WorkRollCatalogListBean)

}
