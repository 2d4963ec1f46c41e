/*
 * Shows one editable row per answer-sheet section, where the teacher types the first question
 * number and the row shows the last one, computed as start plus questionCount minus one. setData
 * copies the caller's beans into setQuestionNumBeans, and each holder's TextWatcher writes the
 * edited start back into the bound bean. getData therefore returns the same bean objects carrying
 * the edited starts. The start is clamped so the last number never passes MAXINPUT; for example,
 * with 10 questions the start may be at most 999 - 10 + 1 = 990.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.NumberCovert
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.component.base.ext.disableCopyAndPaste

class SetQuestionNumAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var setQuestionNumBeans: MutableList<SheetTitleBean> = mutableListOf()

    /**
     * Returns the live backing list, not a copy.
     */
    fun getData(): List<SheetTitleBean> {
        return setQuestionNumBeans
    }

    /**
     * Null clears the list instead of failing; the caller's list is copied, not kept.
     */
    fun setData(setQuestionNumBeans: List<SheetTitleBean>?) {
        this.setQuestionNumBeans.clear()
        if (setQuestionNumBeans != null) {
            this.setQuestionNumBeans.addAll(setQuestionNumBeans)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_question_num_setting, parent, false)
        return SetQuestionHolder(view)
    }

    override fun getItemCount(): Int {
        return setQuestionNumBeans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SetQuestionHolder) {
            holder.setData(setQuestionNumBeans[position], position)
        }
    }

    /**
     * One holder is reused for many beans, so the watcher always reads the bean field as it is at
     * edit time, not at creation.
     */
    class SetQuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleName: TextView?
        private val startNum: EditText?
        private val overNum: TextView?
        var bean: SheetTitleBean? = null
        /**
         * Toast text naming the allowed range; it is rebuilt in setData once the bound bean's
         * questionCount is known.
         */
        var range: String

        init {
            titleName = itemView.findViewById(com.tom.player.R.id.titleName)
            startNum = itemView.findViewById(R.id.inputStartNum)
            overNum = itemView.findViewById(R.id.questionOverNum)
            // No bean is bound yet here, so this first value uses a questionCount of 0.
            range = String.format(
                itemView.context.getString(R.string.check_range_input),
                0, MAXINPUT - (bean?.questionCount ?: 0)
            )
            startNum?.disableCopyAndPaste()
            startNum?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Calling setText on the field runs this watcher again with the clamped text,
                // which then passes the checks and is stored in the bean. For example, with 10
                // questions, typing 995 resets the field to 990, and the rerun stores 990 and
                // shows 999 as the end.
                override fun afterTextChanged(s: Editable?) {
                    val numStr = s?.toString()
                    if (!numStr.isNullOrEmpty() && numStr.isNotEmpty()) {
                        val toInt = NumberUtil.toInt(numStr)
                        // 范围检测
                        if (toInt < MININPUT) {
                            overNum?.text = (MININPUT + (bean?.questionCount ?: 0) - 1).toString()
                            startNum.setText(MININPUT.toString())
                            startNum.setSelection("$MININPUT".length)
                            ToastHelper.showShort(range)
                            return
                        } else if (toInt > (MAXINPUT - (bean?.questionCount ?: 0) + 1)) {
                            overNum?.text = MAXINPUT.toString()
                            startNum.setText(
                                (MAXINPUT - (bean?.questionCount ?: 0) + 1).toString()
                            )
                            startNum.setSelection(
                                (MAXINPUT - (bean?.questionCount
                                    ?: 0) + 1).toString().length
                            )
                            ToastHelper.showShort(range)
                            return
                        }
                    }
                    //为空时
                    if (TextUtils.isEmpty(numStr)) {
                        bean?.setStartNum(0)
                    } else {
                        bean?.setStartNum(NumberUtil.toInt(numStr))
                    }
                    overNum?.text = bean?.let {
                        it.getQuestionStartNum() + (bean?.questionCount ?: 0) - 1
                    }.toString()
                }
            })
        }

        fun setData(bean: SheetTitleBean, pos: Int) {
            // The bean must be assigned before the setText on the start field below, because that
            // setText fires the watcher, which writes into whatever bean is currently bound.
            this.bean = bean
            range = String.format(
                itemView.context.getString(R.string.check_range_input),
                0, MAXINPUT - bean.questionCount + 1
            )
            // Title is the Chinese numeral of the one-based section index, then "、" and the
            // section name.
            titleName?.text = NumberCovert.numberToChinese(bean.getTitleIndex() + 1)
                .toString() + "、" + bean.getTitleName()
            startNum?.setText(bean.getQuestionStartNum().toString())
            overNum?.text =
                (bean.getQuestionStartNum() + bean.getQuestionCount() - 1).toString()
            val length = startNum?.text?.length
            // Only the first row gets its text selected, so typing there replaces the whole
            // number.
            if (length != null && pos == 0) {
                startNum?.setSelection(length)
                startNum?.selectAll()
            }
        }
    }

    companion object {
        const val MAXINPUT = 999
        const val MININPUT = 0
    }
}
