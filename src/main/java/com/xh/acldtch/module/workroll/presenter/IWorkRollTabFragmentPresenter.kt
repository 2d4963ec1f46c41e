package com.xh.acldtch.module.workroll.presenter

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.xhcore.common.base.IBasePresenter

/**
 * Repeats the filter, open-catalog and catalog-selection calls of the more page and adds
 * setCoopSelect for groups. It does not extend IBaseWorkRollListPresenter, so it has no item
 * actions.
 */
interface IWorkRollTabFragmentPresenter: IBasePresenter{
    /**
     * 刷新所有数据
     */
    fun onRefreshData()

    /**
     * 设置校本 我的 根据科目来 选中分类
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
     * @param subject Int 学科id
     * @param shareTeacherId Long 分享者id
     */
    fun setSchoolSelectedSubjectAndShareUser(subject: Int, shareTeacherId: Long)

    /**
     * 设置我的 科目 选中分类
     * @param subject Int 科目
     */
    fun setMySelectedSubject(subject: Int)

    /***
     *  获取粗存的打开状态
     */
    fun getOpenIds(): List<String>?

    /**
     * 保存已打开的目录
     * @param catalogIds List<String>
     */
    fun saveOpenIds(catalogIds: List<String>?)

    /**
     * 设置选中的目录并刷新数据
     * @param catalogId String
     * @param selectedCatalogBean WorkRollCatalogListBean
     */
    fun setSelectedCatalogIdAndRefreshData(catalogId:String?, selectedCatalogBean:WorkRollCatalogListBean?)


    /**
     * 设置协同选中group
     * @param groupId String
     * @param groupName String
     */
    fun setCoopSelect(groupId:String, groupName:String)


}
