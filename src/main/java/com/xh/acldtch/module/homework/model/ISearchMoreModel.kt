package com.xh.acldtch.module.homework.model

/**
 * 老师更多查询界面model
 *
 */
interface ISearchMoreModel
