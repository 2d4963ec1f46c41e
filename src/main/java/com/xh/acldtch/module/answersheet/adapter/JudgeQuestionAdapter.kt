/*
 * Binds each student option row by handing the StudentOptionBean to JudgeQuestionHolder.setData;
 * the given list is cast to the mutable list the base adapter takes.
 */
package com.xh.acldtch.module.answersheet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.acldtch.module.answersheet.holder.JudgeQuestionHolder

class JudgeQuestionAdapter(layoutId: Int, stuOptionBeans: List<StudentOptionBean>?) :
    BaseQuickAdapter<StudentOptionBean, JudgeQuestionHolder>(layoutId, stuOptionBeans as MutableList<StudentOptionBean>?) {
    override fun convert(helper: JudgeQuestionHolder, item: StudentOptionBean) {
        helper.setData(item)
    }
}
