package com.xh.acldtch.module.homework.model.impl

import com.xh.acldtch.module.homework.model.ISearchMoreModel

/**
 * [com.xh.acldtch.module.homework.model.ISearchMoreModel]实现
 */
class SearchMoreModel : SearchWorkLectureModel(), ISearchMoreModel
