package com.xh.acldtch.module.workroll.model

import com.xh.acldtch.module.workroll.bean.CooperativeDtoResponse
import com.xh.acldtch.module.workroll.bean.CooperativeRequest
import com.xh.acldtch.module.workroll.bean.CooperativeResponse
import com.xh.acldtch.module.workroll.bean.CooperativeSearchRequest
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollListBean

import kotlinx.coroutines.flow.Flow

/**
 * getVolumesList takes many positional parameters, and several share a type (String or Int).
 * Swapping bookId, catalogId or gradeId still compiles, so callers must keep the declared order
 * exactly.
 */
interface IWorkRollListModel {

    /**
     * 获取在线作业列表
     * @param page 页数
     * @param pageSize 页大小
     * @param type 学段
     * @param bookId 教材id
     * @param catalogId 目录id
     * @param teacherId 老师id
     * @param subject 学科
     * @param searchText 搜索文本
     */
    fun getVolumesList(
        page: Int,
        pageSize: Int,
        type: Int,
        bookId: String?,
        catalogId: String?,
        teacherId: Long,
        subject: Int,
        searchText: String?,
        share: Int?,
        stageld: Int?,
        period: String?,
        subjectAll: String?,
        gradeId: String?
    ): Flow<WorkRollListBean>

    /**
     * 获取作业卷
     * @param page 页数
     * @param pageSize 页大小
     * @param type 学段
     * @param bookId 教材id
     * @param catalogId 目录id
     * @param teacherId 老师id
     * @param subject 学科
     * @param searchText 搜索文本
     */
    fun getWorkRoll(
        page: Int,
        pageSize: Int,
        type: Int,
        bookId: String?,
        catalogId: String?,
        teacherId: Long,
        subject: Int,
        searchText: String?
    ): Flow<WorkRollBean>

    /**
     * 获取作业卷个数
     *
     */
    fun getVolumesCount(searchText: String?): Flow<WorkRollBean>

    /**
     * Filters travel inside the request object instead of as positional parameters.
     */
    fun cooperativeGroupPaper(request: CooperativeSearchRequest): Flow<CooperativeDtoResponse>

    /**
     * The group id is passed separately from the request body.
     */
    fun getVolumeList(
        cooperativeGroupId: String,
        request: CooperativeRequest?
    ): Flow<CooperativeResponse>

}
