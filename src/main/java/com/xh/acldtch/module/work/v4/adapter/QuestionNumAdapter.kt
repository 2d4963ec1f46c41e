/*
 * Shows a strip of question numbers and tracks which one is selected. setData replaces the
 * numbers, and each holder shows its value plus one and marks itself selected when the value
 * equals selectIndex. A tap makes that value the selection, moves the attached scene to it and
 * then notifies the listener. The scene follows taps only after setQtScene has given it one.
 */
package com.xh.acldtch.module.work.v4.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.base.adapter.BaseCustomAdapter
import com.xh.acldtch.R
import com.pribelio.widget.question.scene.CorrectSingleQuestionScene

class QuestionNumAdapter : RecyclerView.Adapter<QuestionNumAdapter.QuestionNumHolder>() {
    fun setData(mData: List<Int>?) {
        this.mData = mData
        notifyDataSetChanged()
    }

    private var mData: List<Int>? = null

    /**
     * Assigning the current index does nothing, and any new index redraws every item.
     */
    var selectIndex = 0
        set(selectIndex) {
            if (field == selectIndex) return
            field = selectIndex
            notifyDataSetChanged()
        }
    private var singleScene: CorrectSingleQuestionScene? = null
    fun setQtScene(singleScene: CorrectSingleQuestionScene?) {
        this.singleScene = singleScene
    }

    var listener: BaseCustomAdapter.OnItemClickListener<Int?>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionNumHolder {
        return QuestionNumHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_num, parent, false))
    }

    override fun onBindViewHolder(holder: QuestionNumHolder, position: Int) {
        holder.setData(mData?.get(position))
    }

    override fun getItemCount(): Int {
        return if (mData == null) 0 else mData!!.size
    }

    inner class QuestionNumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvNum: TextView = itemView.findViewById(R.id.tv_question_index)
        var num: Int? = null
        fun setData(num: Int?) {
            this.num = num
            // Numbering is one-based: value 0 shows "1", and a null value shows "null".
            tvNum.text = "" + num?.plus(1)
            tvNum.isSelected = num == selectIndex
        }

        init {
            itemView.setOnClickListener(View.OnClickListener { v: View ->
                selectIndex = num ?: 0
                singleScene?.updateRecIndexBtn(selectIndex)
                singleScene?.change(-1, selectIndex)
                notifyDataSetChanged()
                // The new selection is passed as both the position and the data argument.
                listener?.onItemClick(v, selectIndex, selectIndex)
            })
        }
    }
}
