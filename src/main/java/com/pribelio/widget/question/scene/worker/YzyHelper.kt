/*
 * Stores scene listeners on a view as tags keyed by resource ids, so code that holds only the view
 * can fetch them. A null view does nothing, and a null listener clears that tag.
 */
package com.pribelio.widget.question.scene.worker

import android.view.View
import com.pribelio.widget.question.R

/**
 * 把场景需要的监听挂在视图上（view tag）
 */
object YzyHelper {

    @JvmStatic
    fun setScaleSheetHolderClickListener(view: View?, listener: ItemHolderClick?) {
        view?.setTag(R.id.yzy_item_holder_click, listener)
    }

    @JvmStatic
    fun setReviseCorrectSingleQuestionLoadData(view: View?, listener: ICRSQLoadDataListener?) {
        view?.setTag(R.id.yzy_crsq_load_data_listener, listener)
    }

    @JvmStatic
    fun setCRSQOnClickListener(view: View?, listener: IYzyCRSQClickListener?) {
        view?.setTag(R.id.yzy_crsq_click_listener, listener)
    }
}
