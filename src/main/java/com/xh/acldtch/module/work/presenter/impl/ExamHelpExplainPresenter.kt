/*
 * Binds the exam help explain view type to the shared presenter base and adds no behaviour of its
 * own.
 */
package com.xh.acldtch.module.work.presenter.impl

import com.xh.acldtch.module.work.presenter.IExamHelpExplainPresenter
import com.xh.acldtch.module.work.ui.IExamHelpExplainView
import com.xh.xhcore.common.base.XhBasePresenter

class ExamHelpExplainPresenter : XhBasePresenter<IExamHelpExplainView?>(),
  IExamHelpExplainPresenter
