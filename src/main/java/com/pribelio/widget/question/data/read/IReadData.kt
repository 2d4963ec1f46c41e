package com.pribelio.widget.question.data.read

import com.pribelio.widget.question.api.IQuestionData
import com.xh.questiontype.bean.QTQuestion

/**
 * 读取者：把接口数据与本地保存的数据合并进题目
 */
interface IReadData {

    /**
     * @param isReadLocalData false: 仅使用接口数据
     * @param sourceId 有则在本地没有数据时拷贝 sourceId 对应的本地数据
     */
    fun read(
        workKey: String,
        question: QTQuestion,
        initData: IQuestionData?,
        isReadLocalData: Boolean,
        sourceId: String?
    )
}
