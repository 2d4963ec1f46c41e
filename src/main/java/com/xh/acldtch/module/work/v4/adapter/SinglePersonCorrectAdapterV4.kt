/*
 * Keeps the shared work adapter from BaseWorkAdapterV4 and only changes the holder type, so each
 * question row is a SinglePersonCorrectQuestionHolder. The constructor values go straight to the
 * base.
 */
package com.xh.acldtch.module.work.v4.adapter

import android.view.ViewGroup

import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder
import com.xh.acldtch.module.work.v4.adapter.holder.SinglePersonCorrectQuestionHolder
import com.xh.acldtch.module.work.v4.listener.ItemListener

/**单人订正*/
class SinglePersonCorrectAdapterV4(workId: String, workMode: Int, itemListener: ItemListener) : BaseWorkAdapterV4(workId, workMode, itemListener) {
    override fun createQuestionHolder(parent: ViewGroup): BaseWorkQuestionHolder<*> {
        return SinglePersonCorrectQuestionHolder(parent)
    }
}
