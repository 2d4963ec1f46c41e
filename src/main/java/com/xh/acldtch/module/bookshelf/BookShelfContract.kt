/*
 * Declares the bookshelf view, which receives a grade result, and a presenter with a single init
 * step.
 */
package com.xh.acldtch.module.bookshelf

import com.xh.acldtch.bean.SavedDirectoryBean
import com.pribelio.component.base.baseview.IBaseActView

interface BookShelfContract {
    interface View : IBaseActView {
        fun initGradeResult(conditions: SavedDirectoryBean?)
    }

    interface Presenter {

        fun init()
    }
}
