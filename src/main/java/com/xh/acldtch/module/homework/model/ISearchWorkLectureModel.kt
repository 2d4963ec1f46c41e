package com.xh.acldtch.module.homework.model

/**
 * [com.xh.acldtch.module.homework.model.impl.SearchWorkLectureModel]和
 * [com.xh.acldtch.module.homework.model.impl.SearchMoreModel]的基类接口
 *
 */
interface ISearchWorkLectureModel
