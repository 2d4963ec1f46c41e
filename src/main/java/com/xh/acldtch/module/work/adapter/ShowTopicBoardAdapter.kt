/*
 * Shows a list of excellent-question beans, each rendered in a QuestionView for the teacher client
 * type. setListData replaces the backing list and refreshes all rows. On bind, each row gets this
 * adapter as its exhibition callback and the bean gets the current excellent listener. Image taps
 * from any row come back to onClickReviewImage, which opens the image review screen with the
 * tapped index and URLs.
 */
package com.xh.acldtch.module.work.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.question.format.IQTQuestion
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.component.base.wrapper.inflate
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.api.view.listener.OnExcellentListener
import com.pribelio.widget.question.bean.YzyExcellentQuestion
import com.pribelio.widget.question.view.qtstem.QuestionView
import com.pribelio.widget.question.view.qtstem.YzyExhibitionLayout

class ShowTopicBoardAdapter(
    private val context: Context?,
) : RecyclerView.Adapter<ShowTopicBoardAdapter.ShowTopicBoardViewHolder>(),
    YzyExhibitionLayout.OnExhibitionViewCallback {
    private val mList = mutableListOf<YzyExcellentQuestion>() //定义list 列表

    inner class ShowTopicBoardViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val qtTopic = itemView.findViewById<View>(R.id.qtTopic) as QuestionView

        // A null bean hides the row; otherwise the row is made visible again, which matters
        // because a recycled view may have been hidden earlier.
        fun setData(position: Int, bean: YzyExcellentQuestion?) {
            if (bean == null) {
                ViewExt.gone(itemView)
            } else {
                itemView.visible()
                qtTopic.setOnExhibitionViewCallback(this@ShowTopicBoardAdapter)
                // The listener is read at bind time, so a listener set later reaches only rows
                // bound after that call.
                bean.setOnExcellentListener(onExcellentListener)
                // Any exception from the cast or from setQuestion is swallowed, leaving the row
                // visible but possibly unfilled.
                runCatching {
                    qtTopic.setQuestion(position, ClientTypeEnum.TEACHER,bean as IQTQuestion)
                }
            }
        }
    }

    private var onExcellentListener: OnExcellentListener? = null

    fun setOnExcellentListener(onExcellentListener: OnExcellentListener?) {
        this.onExcellentListener = onExcellentListener
    }

    //数据设置
    fun setListData(list: List<YzyExcellentQuestion>?) {
        // Clearing first means a null list empties the board.
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onClickReviewImage(position: Int, answerUrls: List<String>?) {
        // Without a context the tap is ignored.
        if(context!=null){
            ReviewImageAct.toReviewImage(context,position,answerUrls)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowTopicBoardViewHolder {
        return ShowTopicBoardViewHolder(parent.inflate(R.layout.item_show_topic_board_layout))
    }

    override fun onBindViewHolder(holder: ShowTopicBoardViewHolder, position: Int) {
        holder.setData(position,mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
