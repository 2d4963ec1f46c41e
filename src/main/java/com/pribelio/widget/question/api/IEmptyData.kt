/*
 * Describes one blank of a student's work, identified by work ID, question ID, blank index and
 * area. It carries the manual score and its display text, who graded and corrected it, the
 * revision state, display flags, the answer-image layout and the photo answers. Several nullable
 * flags are only filled at certain stages, so null means the value was not returned yet.
 */
package com.pribelio.widget.question.api

import com.pribelio.component.base.bean.PhotoResultBean

/**
 * 空数据
 **/
interface IEmptyData {

    /**
     * 作业ID
     */
    val studentWorkId: String

    /**
     * 题目ID
     */
    var questionId: String

    /**
     * 空序号
     */
    val emptyIndex: Int

    /**
     * 区域，0为答案区，1为评语区
     */
    val area: Int

    /**
     * 给分区显示文本
     */
    var writeScoreText: String?

    /**
     * 人工批改分数
     */
    var writeScore: Double?

    /**
     * 批改人
     */
    var tchProof: Int?

    /**
     * 订正人
     */
    val stuProof: Int?

    /**
     * 修订状态，0未修订，1待修订，2修订中，3修订未通过（可再次修订），4修订通过
     */
    val emendState: Int

    /**
     * 是否显示小黑板，0不显示，1显示，修订完成后才返回此字段
     */
    val isShowBoard: Boolean?

    /**
     * 是否显示图片，0不显示，1显示，修订完成后才返回此字段
     */
    val isShowImage: Boolean?

    /**
     * 是否剩余2次修订机会，0否，1是，批改完成后才返回此字段
     */
    val isRestRevise: Boolean?

    /**
     * 是否有待订正（作业通过人工批改带入、做题重新订正（修改答案后提交））
     */
    val isExistDoing: Boolean?

    /**
     * 是否为本地修订过的题目，true是，false否，批改完成后才返回此字段
     */
    val isLocalRevise: Boolean?

    /**
     * 是否存在修订历史，true是，false否，批改完成后才返回此字段
     */
    val isExistRevise: Boolean?

    /**
     * 解答区AI解答
     */
    val aiKeyboardContent: String

    /**
     * 错题解答区图片与左边间距
     */
    val answerImgLeftMargin: Int?

    /**
     * 错题解答区图片与上边间距
     */
    val answerImgTopMargin: Int?

    /**
     * 错题解答区图片大小
     */
    val answerImgScale: Float?

    /**
     * 文字批改上一次得分
     */
    fun getLastTopicScore(): Long {
        // Implementations that do not override this report a last score of 0.
        return 0L
    }

    /**
     * 拍照作答内容
     */
    val photoStuReply: List<PhotoResultBean>
}
