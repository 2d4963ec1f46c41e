package com.xh.acldtch.http.res

import java.io.Serializable

/**
 * The status, flag and score fields have no defaults and must always be given.
 */
data class AnswerBrief(
    var answerList: List<String>? = null, //答案集合
    var answerUrlList: List<String>? = null, //答案解析url集合
    var doneStatus: Int, //0:未作答 1:已作答
    var emendUrlList: List<String>? = null, //老师订正照片集合
    var isTitle: Int, //0:小题 1:大题
    var parentTopicId: String? = "", //大题id
    var proof: Int, //是否有图片 0:无 1:有
    var singleScore: Double, //学生得分
    var singleTotalScore: Double, //试题总分
    var titleId: String? = "", //根据（isTitle）选择使用,大题-即作业标题  小题-即（parentTopicId）大题id
    var titleText: String? = "", //标题-根据（isTitle）选择使用
    var topicId: String? = "", //小题-题目id
    var topicNumber: Int? = null, //小题-题号 请使用topicNumberString
    var topicType: Int, //小题-题目类型
    var topicNumberString: String = "0",
    var score: Int = 0, //得分
    var checkType: Int = 0, //批改方式
    var proofCustom: String? = null //自定义图片标记
) : Serializable {
    companion object {
        /**
         * Kept fixed so that instances serialized before a field change still deserialize.
         * Changing it makes Java serialization reject them.
         */
        private const val serialVersionUID = -4352L
    }
}
