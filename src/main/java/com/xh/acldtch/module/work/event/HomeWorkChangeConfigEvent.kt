/*
 * Applies a homework config change only when the currently shown homework has the same workId: if
 * the two beans differ, the request is set up again from the current one, and then the view
 * callback runs.
 */
package com.xh.acldtch.module.work.event

import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper

data class HomeWorkChangeConfigEvent(val homeWorkListBean: HomeWorkListBean,val req:HomeWorkChangeConfigHelper.ChangeWorkInfoRequest){
    fun handle(curHomeWorkListBean:HomeWorkListBean?,needUpdateView:() -> Unit){
        if (curHomeWorkListBean == null){
            return
        }
        if (curHomeWorkListBean.workId == homeWorkListBean.workId){
            if (curHomeWorkListBean != homeWorkListBean){
                req.setupHomework(curHomeWorkListBean)
            }
            needUpdateView.invoke()
        }
    }
}
