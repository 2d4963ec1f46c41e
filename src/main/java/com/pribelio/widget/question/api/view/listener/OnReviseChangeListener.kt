package com.pribelio.widget.question.api.view.listener

import com.xh.questiontype.bean.QTResultEntity

/**
 * 订正题的修改监听
 */
interface OnReviseChangeListener {
    /**
     * isExistRevise true  订正题有数据
     * isExistRevise false 订正题没有数据
     */
    fun onReviseChange(
        studentWorkId: String,
        questionId: String,
        emptyIndex: Int,
        area: Int,
        isExistRevise: Boolean,
        entity: QTResultEntity
    )
}
