package com.xh.acldtch.eventbus

import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 刷新作业列表项目中，习卷名称被修改的之后的子项目
 */
data class RefreshWorkListItem(
    val items: List<HomeWorkListBean>?
)
