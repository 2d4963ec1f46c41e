package com.xh.acldtch.module.minefragment.bean

import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 作业列表返回体
 */
class DataBackWorkListResponse(var page: Int,
                               var totalPage: Int,
                               var total: Long,
                               var exams: MutableList<HomeWorkListBean>?,
                               var works: MutableList<HomeWorkListBean>?,
)
