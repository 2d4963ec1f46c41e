/*
 * Lists JudgeResultShowBean rows with a custom base adapter: it builds a JudgeResultHolder for
 * each created view and passes each position and item to that holder's setData.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.view.View
import com.xh.acldlib.base.adapter.BaseCustomAdapter
import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder
import com.xh.acldtch.module.answersheet.bean.JudgeResultShowBean

class JudgeResultListAdapter(layoutId: Int)
    : BaseCustomAdapter<JudgeResultShowBean, JudgeResultListAdapter.JudgeResultHolder>(layoutId) {
    override
    fun onCreateBaseViewHolder(v: View): JudgeResultHolder {
        return JudgeResultHolder(v)
    }

    inner class JudgeResultHolder(v: View) : BaseCustomHolder(v) {
        fun setData(pos: Int, t: JudgeResultShowBean?) {

        }
    }

    /**
     * Both the position and the possibly null item are passed straight through to the holder.
     */
    override fun onBindBaseViewHolder(vh: JudgeResultHolder, pos: Int, t: JudgeResultShowBean?) {
        vh.setData(pos, t)
    }
}
