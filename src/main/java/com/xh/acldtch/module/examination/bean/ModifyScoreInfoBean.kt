/*
 * Serializable score-change request naming the operator, the affected topics and whether to show a
 * hint dialog.
 */
package com.xh.acldtch.module.examination.bean

import java.io.Serializable

class ModifyScoreInfoBean : Serializable {

    var operatorId: Long? = null

    var operatorName: String? = null

    var topics: Set<ModifyTopicBean>? = null

    var needHint: Int = -1//-1:默认值, 2：不弹提示框,,3：弹提示框
}
