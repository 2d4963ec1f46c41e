/*
 * Loads the saved bookshelf selection as a flow and hands the result, which may be null, to the
 * view's initGradeResult.
 */
package com.xh.acldtch.module.bookshelf

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper

class BookShelfPresenter: BasePresenter<BookShelfContract.View>(),
  BookShelfContract.Presenter {

  override fun init() {
    initGrade()
  }

  private fun initGrade() {
    request(BookShelfHelper.initConditionsAsFlow()) {
      success { bean ->
        mView?.initGradeResult(bean)
      }
    }
  }
}
