/*
 * Single callback through which a presenter hands the topic board fragment its list of
 * YzyExcellentQuestion items.
 */
package com.xh.acldtch.module.work.ui

import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.widget.question.bean.YzyExcellentQuestion

interface IShowTopicBoardFragmentView : IBaseActView{

    fun onBindData(excellentDataList: MutableList<YzyExcellentQuestion>)
}
