package com.xh.acldtch.module.minefragment.bean

import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 回收站作业列表返回体
 */
class RecycleWorkListResponse(var totalElements: Int,//作业总数量,0表示无作业
                              var totalPages: Int,//分页数量
                              var examList: MutableList<HomeWorkListBean>?,
                              var workList: MutableList<HomeWorkListBean>?,
)
