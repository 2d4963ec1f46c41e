/*
 * Score-change result listing the operator, the changed topic ids, the affected students and a
 * change type for each topic.
 */
package com.xh.acldtch.module.examination.bean

/**
 * 改分结果数据
 */
class ModifyScoreInfoResultBean {

    var operatorName: String? = null

    var topicIds: Set<String>? = null

    var studentIdsSet: Set<Long>? = null

    var topicTypeMap: Map<String, Int>? = null// 改分类型  1为改分，0为释放批改权

    var needHint: Int = -1//-1:默认值, 2：不弹提示框,,3：弹提示框

}
