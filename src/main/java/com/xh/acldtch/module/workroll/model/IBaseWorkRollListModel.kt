package com.xh.acldtch.module.workroll.model

import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum

import kotlinx.coroutines.flow.Flow

/**
 * IWorkRollListMoreModel extends this, so every action declared here must also be implemented by
 * any "more" list model.
 */
interface IBaseWorkRollListModel {
    /**
     * 取消收藏作业卷
     * @param workVolumeCollectId 作业卷收藏id
     * @return 取消收藏结果
     */
    fun onCancelCollection(workVolumeCollectId: String): Flow<String?>

    /**
     * 公开分享作业卷
     * @param data 作业卷信息
     * @param shareTypeEnum 分享类型
     */
    fun onPublicShare(data: WorkRollDetailBean, shareTypeEnum: ShareTypeEnum): Flow<String?>

    /**
     * 分享作业卷到校本圈
     * @param data 作业卷信息
     * @param shareTypeEnum 分享类型
     */
    fun onSchoolShare(data: WorkRollDetailBean, shareTypeEnum: ShareTypeEnum): Flow<String?>

    /**
     * 获取作业卷是否能被查看
     *
     */
    fun checkWorkVolumeCanLook(workVolumeId: String): Flow<Int?>


    /**
     * 删除作业卷
     *
     */
    fun onDeleteWorkRoll(workVolumeId: String): Flow<String?>


}
