package com.pribelio.widget.question.factory

import com.pribelio.widget.question.constants.ProofResult
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.factor.QTDoingFactor

/**
 * 学生做题时的自动校对：选择题（系统题型 1、2）按作答与答案是否一致给出对错
 */
object YzyDoingFactor {

    @JvmStatic
    fun isAutoProofread(systemType: Int?): Boolean = systemType == 1 || systemType == 2

    /**
     * 找到 resultEntity 对应空的答案，比较后写入校对结果；没有作答时为未校对
     */
    @JvmStatic
    fun autoProofread(question: QTQuestion, resultEntity: QTResultEntity) {
        val answer = question.qtQuestionEntity?.questionContent?.answerFileList
            ?.firstOrNull { it.index == resultEntity.index } ?: return
        val reply = resultEntity.stuReply
        val result = when {
            reply.isNullOrEmpty() -> ProofResult.NONE
            QTDoingFactor.autoProofreadResult(answer.inputType, answer.answerContent, reply, question.isAutoProofreadMatchCase) -> ProofResult.RIGHT
            else -> ProofResult.ERROR
        }
        if (resultEntity.proofreadResult.toInt() != result) {
            resultEntity.proofreadResult = result.toByte()
            resultEntity.isProofreadResultChanged = true
        }
    }
}
