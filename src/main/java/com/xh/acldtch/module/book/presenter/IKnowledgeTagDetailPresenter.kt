/*
 * Presenter contract that adds no members to IBasePresenter.
 */
package com.xh.acldtch.module.book.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IKnowledgeTagDetailPresenter : IBasePresenter
