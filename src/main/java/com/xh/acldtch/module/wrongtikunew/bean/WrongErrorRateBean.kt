/*
 * Pairs two nullable lists: a mutable list of updated questions and a read-only list of
 * question-id entries.
 */
package com.xh.acldtch.module.wrongtikunew.bean

import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldtch.widget.LeftQuestionIdsBean

class WrongErrorRateBean(
    val topicCorrectDTOList: MutableList<UpdatedQuestionBean>?,
    val topicWrongRateAndUpdateNumList: List<LeftQuestionIdsBean>?
)
