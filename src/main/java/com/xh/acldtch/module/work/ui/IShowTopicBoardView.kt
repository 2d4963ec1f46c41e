/*
 * Contract for the topic board screen, through which the presenter sets the title and initializes
 * the board tab indexes together with the StuInfo list.
 */
package com.xh.acldtch.module.work.ui

import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.pribelio.component.base.baseview.IBaseActView

interface IShowTopicBoardView : IBaseActView{


    fun setViewTitle(tabTitle: String)

    /**
     * 展板tab索引初始化
     */
    fun initTabTopicIndex(list: ArrayList<Int>?, stuInfoList:List<StuInfo>)
}
