package com.xh.acldtch.module.book.ui

import com.pribelio.component.base.baseview.IBaseActView

/**
 * describe : 知识点标签位置
 */
interface IKnowledgeTagDetailView : IBaseActView
