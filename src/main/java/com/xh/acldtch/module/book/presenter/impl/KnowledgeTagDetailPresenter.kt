/*
 * Presenter for the knowledge-tag detail view; it adds no members or behavior beyond its base
 * presenter.
 */
package com.xh.acldtch.module.book.presenter.impl

import com.xh.acldtch.module.book.presenter.IKnowledgeTagDetailPresenter
import com.xh.acldtch.module.book.ui.IKnowledgeTagDetailView
import com.xh.xhcore.common.base.XhBasePresenter

class KnowledgeTagDetailPresenter() : XhBasePresenter<IKnowledgeTagDetailView>(),
    IKnowledgeTagDetailPresenter {


}
