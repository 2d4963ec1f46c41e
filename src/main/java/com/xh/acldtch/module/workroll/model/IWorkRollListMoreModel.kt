package com.xh.acldtch.module.workroll.model

import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogDataBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean

import kotlinx.coroutines.flow.Flow

interface IWorkRollListMoreModel : IBaseWorkRollListModel {

    /**
     * 获取协助组作业列表
     * @param gradeIds 年级id
     * @param groupId 学科协作组id
     * @param openStatus 发卷状态
     * @param page 当前页码
     * @param size 页大小
     * @param subjectId 科目id
     * @param text 搜索框输入文本值
     * @param textBookVersion 教材版本id
     */
    fun getCoopBooks(
        groupId: String,
        openStatus: Int?,
        page: Int,
        size: Int,
        subjectId: Int,
        textBookVersion: Int,
        gradeIds: String,
        text: String
    ): Flow<String>

    /**
     * 获取卷分享人列表
     * @param subject 学科
     */
    fun getSchoolVolumeShareUserList(subject: Int): Flow<List<WorkRollShareUserListBean>>

    /**
     * 获取卷分享人列表和目录
     * @param subject 学科
     * @param teacherId 老师id
     */
    fun getSchoolShareUserListAndCatalogList(
        subject: Int,
        teacherId: Long
    ): Flow<WorkRollCatalogDataBean>

    /**
     * 获取作业卷目录
     * @param subject 学科
     * @param type 学段id
     * @param teacherId 当前老师id
     */
    fun getVolumeCatalogList(subject: Int, type: Int, teacherId: Long): Flow<WorkRollCatalogBean>

    /**
     * 获取协同组作业卷目录
     */
    fun getVolumeCatalogList(
        subject: Int,
        groupId: String,
        cooperativeGroupName: String
    ): Flow<WorkRollCatalogBean>

    /**
     * 获取学科列表
     *
     */
    fun getSubjectList(): Flow<List<AllRelationBean>>

    /**
     * 获取相互协助组
     * @param subject 学科
     */
    fun getCooperativeGroups(subject: Int): Flow<CooperativeGroupsResponse>
}
