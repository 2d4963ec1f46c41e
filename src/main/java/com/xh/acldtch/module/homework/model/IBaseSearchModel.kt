package com.xh.acldtch.module.homework.model

/**
 * 作业模块基础搜索界面共有的搜索逻辑
 */
interface IBaseSearchModel
