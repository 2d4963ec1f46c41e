package com.pribelio.widget.question.bean

import com.pribelio.widget.question.ext.toListQtPhotoEntity
import com.xh.questiontype.bean.QTPhotoResultEntity
import java.io.Serializable

/**
 * 打开 AI 批改详情的参数：学生作业的哪一小题（index 从 0 开始），作业名、题目分数与学生拍照作答的 JSON（PhotoResultBean 数组）
 */
class AiParamsBean(
    var workId: String? = null,
    var studentWorkId: String? = null,
    var questionId: String? = null,
    var index: Int = 0,
    var workName: String? = null,
    var score: Long = 0,
    var photosJson: String? = null
) : Serializable {

    /** 拍照作答的图片 */
    val qTPhotoResultEntityList: List<QTPhotoResultEntity>
        get() = photosJson.toListQtPhotoEntity()
}
