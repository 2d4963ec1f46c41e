package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollShareRequestBean : Serializable {
    /** 试卷id  */
    var workVolumeId: String? = null

    /** 学科编号 */
    var subject /** CODE 20  */ = 0

    /** 学段  */
    var period /** CODE 21  */ = 0

    /** 分享类型：1分享私人 2分享校内  */
    var operateType = 0

    /** 目录隐私类型 0：共享状态 1：私有状态  */
    var favorite = 0

    /** 被分享的老师名称  */
    var authorName: String? = null

    /** 被分享的老师id  */
    var authorId: Long? = null
    /**
     * This list is null until set and is separate from authorId and authorName.
     */
    var beShareObject: List<WorkRollShareObjectRequestBean>? = null

    companion object {
        private const val serialVersionUID = -40L
    }
}
