/*
 * Builds the list for the answer-sheet template screen: one header row for adding a new sheet,
 * followed by at most three template rows. appendData replaces the whole list and then refreshes
 * it. View types are the ordinals of ItemEntity.Type, so onCreateHolder and onBindHolder choose
 * the holder and the data to bind by that ordinal. Both listeners are read at bind time and passed
 * on to holders, so they should be set before data is bound.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ItemEntity.Type.TYPE_NEW_ANSWER_SHEET
import com.xh.acldtch.bean.ItemEntity.Type.TYPE_NEW_ANSWER_SHEET_TITLE
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.holder.AnswerAddTemplateViewHolder
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder

class TemplateSheetListAdapter : BaseRecyclerViewAdapter() {
    /**
     * Rows backing the list; after appendData the header is at index 0.
     */
    private val mLists = ArrayList<ItemEntity>()

    /**
     * 添加新答题卡的点击监听器
     */
    var onClickAddNewSheetListener: AnswerAddTemplateViewHolder.OnClickAddNewSheetListener? = null

    /**
     * 答题卡条目的点击监听器
     */
    var onClickSheetItemListener: AnswerSheetListViewHolder.OnClickSheetItemListener? = null

    /**
     * The source list is cut to its first three items; for example, five beans give 4 rows (the
     * header plus 3), and null or empty input gives only the header.
     */
    fun appendData(lists: List<SheetModulBean.ModulBean>?) {
        this.clear()
        mLists.add(ItemEntity(TYPE_NEW_ANSWER_SHEET_TITLE, null))
        lists?.take(3)?.let { it ->
            it.forEach {
                mLists.add(ItemEntity(TYPE_NEW_ANSWER_SHEET, it))
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * Does not notify by itself; appendData notifies after it refills the list.
     */
    fun clear() {
        mLists.clear()
    }

    override fun getItemCount(): Int = mLists.size

    /**
     * The enum ordinal serves as the view type and is matched again in onCreateHolder.
     */
    override fun getItemType(position: Int) = mLists[position].type.ordinal

    /**
     * No row here holds a question, so both lookups by question ID or position return null.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            TYPE_NEW_ANSWER_SHEET_TITLE.ordinal -> {
                val addAnswerSheetView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_answer_add_template,
                    parent,
                    false
                )
                AnswerAddTemplateViewHolder(addAnswerSheetView)
            }
            TYPE_NEW_ANSWER_SHEET.ordinal -> {
                val answerSheetView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_answer_sheet_list,
                    parent,
                    false
                )
                AnswerSheetListViewHolder(answerSheetView, true)
            }
            else -> {
                // Unknown view types fall back to the base adapter's holder creation.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val model = mLists[position]
        when (model.type.ordinal) {
            TYPE_NEW_ANSWER_SHEET_TITLE.ordinal -> {
                if (holder is AnswerAddTemplateViewHolder) {
                    holder.setData(onClickAddNewSheetListener)
                }
            }
            TYPE_NEW_ANSWER_SHEET.ordinal -> {
                // Binding is skipped unless both the holder class and the data type match the row
                // type.
                if (holder is AnswerSheetListViewHolder && model.data is SheetModulBean.ModulBean) {
                    // The listener is assigned on every bind, so a recycled holder picks up the
                    // current one.
                    holder.onClickSheetItemListener = onClickSheetItemListener
                    holder.setData((model.data as SheetModulBean.ModulBean), position)
                }
            }
        }
    }
}
