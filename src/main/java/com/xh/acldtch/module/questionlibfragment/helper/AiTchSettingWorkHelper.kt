/*
 * Finds which answer slots of question beans can be scored by AI handwriting marking. Each answer
 * is checked with AiScoreHelper.canSupportAi, using the question's system type, user type and
 * answer count, the answer's input type, and the subject id. initSupportAiDtoList lists every slot
 * that qualifies, and canSupportAi reports whether a single question has any slot that does.
 */
package com.xh.acldtch.module.questionlibfragment.helper

import com.xh.acldtch.module.book.bean.QuestionAnswerBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.pribelio.widget.question.helper.AiScoreHelper
import java.io.Serializable

/**
 * @Description: ai阅卷评分预留数据
 */
object AiTchSettingWorkHelper {
    /**************************ai 手写阅卷预留评数据*************************/
    //收集支持 ai阅卷的题目及其子题序号（从1开始）
    @JvmStatic
    fun initSupportAiDtoList(beanList: List<QuestionBean>,subjectId:Int): List<AiScoreReservedData>{
        val supportAiDtoList = mutableListOf<AiScoreReservedData>()
        beanList.forEach {
            // Questions whose answer list is null add nothing, so an empty result can also mean no
            // answers were loaded.
            if(it.answers!=null){
                val answerCount = it.answers.size
                it.answers.forEachIndexed { index, answerBean ->
                    if(AiScoreHelper.canSupportAi(it.systemType,it.userType,answerBean.inputType,answerCount,subjectId)){
                        // topicNo is 1-based: if the second answer of question "q1" qualifies, the
                        // entry is ("q1", 2).
                        supportAiDtoList.add(AiScoreReservedData(it.questionId,index+1))
                    }
                }
            }
        }
        return supportAiDtoList
    }

    // 子问答类型支援持ai手写评卷
    //是否支持 ai阅卷标识 true:支持 false:不支持
    @JvmStatic
    fun canSupportAi(bean: QuestionBean,subjectId:Int): Boolean {
        // A null or empty answer list counts as not supported.
        bean.answers?:return false
        if(bean.answers.isNullOrEmpty()){
            return false
        }
        val answerCount = bean.answers.size
        // any stops at the first answer that qualifies.
        return bean.answers.any {
            AiScoreHelper.canSupportAi(bean.systemType,bean.userType,it.inputType,answerCount,subjectId)
        }
    }
    data class AiScoreReservedData( //ai阅卷预留数据 关联子数据
        val topicId: String,
        val topicNo: Int,
    ): Serializable




}
