package com.pribelio.widget.question.scene

import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean

/**
 * 场景中的操作回调
 */
interface OnSceneListener {

    /** 题目展开/收起 */
    fun onExpandOrCollapseStateChanged(questionId: String, isExpand: Boolean)

    /** 点击查看学生作答图片 */
    fun onClickReviewImage(index: Int, images: List<String>)

    /** 订正状态栏的视图已创建 */
    fun onReviseStateStyleView(questionId: String, bean: YzyReviseStateViewBean)
}
