/*
 * Shows a list of questions followed by one footer row in a RecyclerView. getItemCount adds one to
 * the question count, and getItemViewType marks the last position as the footer, so
 * onBindViewHolder either binds a QuestionHolder or fills the footer text from bean. Every click
 * on a row is passed on, with that row's QuestionBean or question id, to a listener that the owner
 * sets as a public field. QuestionHolder.setData picks which header, index, checkbox and menu
 * views show, based on whether the question is a child question and on how it is laid out.
 */
package com.xh.acldtch.module.homework.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.QuestionUtils
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.pribelio.component.base.log.LogManager

/**
 * className: LookSearchQuestionAdapter
 * packageName: com.xh.acldtch.module.homework.adapter
 */
class LookSearchQuestionAdapter(private val data: List<QuestionBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All listeners are nullable and are called with ?., so a click does nothing until the owner
     * assigns the matching listener.
     */
    var onPlayVideoListener: OnPlayVideoListener? = null
    var onPlayAudioListener: OnPlayAudioListener? = null
    var onExplainListener: OnExplainClickListener? = null
    var onCheckBoxClickListener: OnCheckboxListener? = null
    var onMenuClickListener: OnMenuClickListener? = null
    var onRecordClickListener: OnRecordClickListener? = null
    var onImgClickListener: OnImgClickListener? = null
    var onFooterClickListener: OnFooterClickListener? = null
    /**
     * Read only when the footer is bound, so the owner must set it before then, or refresh the
     * footer row, for its name to appear.
     */
    var bean: SearchQuestionBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_QUESTION) {
            val holder = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_look_search_question, parent, false)
            QuestionHolder(holder)
        } else {
            val holder = LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_look_search_question, parent, false)
            FooterHolder(holder)
        }
    }

    override fun getItemCount(): Int {
        // The extra item is the footer: with 3 questions there are 4 items, positions 0–2 are
        // questions and 3 is the footer; with an empty list only the footer shows.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_QUESTION -> {
                val questionHolder = holder as QuestionHolder
                // Indexing data by position is in range because getItemViewType returns
                // TYPE_QUESTION only when position < data.size.
                questionHolder.setData(data[position], position)
            }
            TYPE_FOOTER -> {
                val footerHolder = holder as FooterHolder
                footerHolder.knowledgeTag.text = "来自作业:${bean?.name}"
                // The click listener is set again on every bind, so the current
                // onFooterClickListener is the one called.
                footerHolder.itemView.setOnClickListener {
                    onFooterClickListener?.onFooterClick()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The only position at or past data.size is data.size itself, which is the footer slot.
        return if (position < data.size) {
            TYPE_QUESTION
        } else {
            TYPE_FOOTER
        }
    }

    // 点击监听的接口
    interface OnExplainClickListener {
        fun onExplainClickListener(questionBean: QuestionBean)
    }

    interface OnPlayAudioListener {
        fun onAudioClick(questionBean: QuestionBean)
    }

    interface OnPlayVideoListener {
        fun onVideoClick(questionBean: QuestionBean)
    }

    interface OnCheckboxListener {
        fun onCheckboxClickListener(view: View, questionBean: QuestionBean)
    }

    interface OnMenuClickListener {
        fun onMenuClick(view: View, topicId: String)
    }

    interface OnRecordClickListener {
        fun onRecordClickListener(questionBean: QuestionBean)
    }

    interface OnImgClickListener {
        fun onImgClick(imgUrl: String)
    }

    interface OnFooterClickListener {
        fun onFooterClick()
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The footer's only text view, filled with the homework name in onBindViewHolder.
         */
        val knowledgeTag = itemView.findViewById<View>(R.id.from_work) as TextView
    }

    /**
     * Each view is looked up once, when the holder is created, and reused every time the holder is
     * rebound to another question.
     */
    inner class QuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val qtQuestionView = itemView.findViewById<View>(R.id.qt_topic) as QTQuestionView
        private val tyType = itemView.findViewById<View>(R.id.ty_type) as TextView
        private val ivVideo = itemView.findViewById<View>(R.id.iv_video) as ImageView
        private val ivRecord = itemView.findViewById<View>(R.id.iv_record) as ImageView
        private val tvExplain = itemView.findViewById<View>(R.id.tv_explain) as TextView
        private val tvDifficulty = itemView.findViewById<View>(R.id.tv_difficulty) as TextView
        private val tvErrorRate = itemView.findViewById<View>(R.id.tv_error_rate) as TextView
        private val ivCheckbox = itemView.findViewById<View>(R.id.iv_checkbox) as ImageView
        private val ivMenu = itemView.findViewById<View>(R.id.iv_menu) as ImageView
        private val questionIndex = itemView.findViewById<View>(R.id.questionIndex) as TextView
        private val sonIndex = itemView.findViewById<View>(R.id.son_index) as TextView
        private val headerContainer =
            itemView.findViewById<View>(R.id.header_container) as LinearLayout
        private val line = itemView.findViewById<View>(R.id.line) as View

        fun setData(questionBean: QuestionBean, position: Int) {
            // 7: 题目详情场景
            val question: QTQuestion =
                QuestionUtils.getQuestion(7, questionBean)
            // Answers are always shown in this screen, before the question is handed to the view.
            question.setShowAnswer(true)
            // A question that fails to render is logged with its id and reported with a toast
            // instead of crashing the list; the rest of the row is still bound after the catch.
            try {
                qtQuestionView.setQuestion(question)
            } catch (e: Exception) {
                e.printStackTrace()
                LogManager.getInstance()
                    .writeException("题目信息有误:" + questionBean.questionId, e)
                ToastHelper.showLong("题目信息有误")
            }
            questionIndex.text = questionBean.num
            // For num "3" this gives "3. ", the inline index used when the header is hidden.
            sonIndex.text = String.format("%s. ", questionBean.num)
            // The divider is visible by default and is hidden only in the two child-layout cases
            // below.
            line.visibility = View.VISIBLE
            // Child questions cannot be selected or opened from the menu, and show no difficulty
            // or error rate.
            if (questionBean.isChildQuestion()) {
                //子题
                ivCheckbox.visibility = View.GONE
                ivMenu.visibility = View.GONE
                tvDifficulty.visibility = View.GONE
                tvErrorRate.visibility = View.GONE
                questionIndex.visibility = View.VISIBLE
                if (questionBean.isParentIsShowSelectSonQuestion()) {
                    // With a child layout the child shows its inline index instead of the header,
                    // and no divider.
                    if (TopicUtils.isChildQuestionLayout(questionBean.layoutType)) {
                        headerContainer.visibility = View.GONE
                        sonIndex.visibility = View.VISIBLE
                        line.visibility = View.GONE
                    } else {
                        headerContainer.visibility = View.VISIBLE
                        questionIndex.visibility = View.VISIBLE
                        sonIndex.visibility = View.GONE
                    }
                }
            } else {
                //普通题
                ivCheckbox.visibility = View.VISIBLE
                ivMenu.visibility = View.VISIBLE
                tvDifficulty.visibility = View.VISIBLE
                tvErrorRate.visibility = View.VISIBLE
                // The checkbox shows as selected only when the question has a stored pool record
                // in which every child id is already listed.
                val questionPoolBean = DBUtils.queryQuestionPool(questionBean.questionId) //收题信息
                if (questionPoolBean != null) {
                    val childList = questionPoolBean.childList //已经收录的子题ID
                    val allChildSize =
                        questionBean.child?.filter { !childList.contains(it.questionId) }?.size ?: 0
                    ivCheckbox.isSelected = allChildSize == 0 //已经全部收录
                } else {
                    ivCheckbox.isSelected = false // 未全部收录
                }
                // Composite questions with a child layout keep the header and index but drop the
                // divider; with any other layout the index is hidden.
                if (questionBean.isShowSelectSonQuestion()) { // 复合题根据情况加减状态
                    if (TopicUtils.isChildQuestionLayout(questionBean.layoutType)) {
                        headerContainer.visibility = View.VISIBLE
                        sonIndex.visibility = View.GONE
                        questionIndex.visibility = View.VISIBLE
                        line.visibility = View.GONE
                    } else {
                        headerContainer.visibility = View.VISIBLE
                        sonIndex.visibility = View.GONE
                        questionIndex.visibility = View.GONE
                    }
                } else {
                    headerContainer.visibility = View.VISIBLE
                    sonIndex.visibility = View.GONE
                    questionIndex.visibility = View.VISIBLE
                }
            }
            tvErrorRate.text = questionBean.errorRateText
            tyType.text = questionBean.userTypeName
            tvDifficulty.text = questionBean.difficultyText
            // The explain button appears only when there is explanation text.
            tvExplain.visibility =
                if (TextUtils.isEmpty(questionBean.explainContent)) View.GONE else View.VISIBLE
            // The video icon shows only when LectureNewUtils reports a lecture for this question.
            ivVideo.visibility = if (LectureNewUtils.getInstance()
                    .hasLectureExists(questionBean.existsLecture, questionBean.questionId)
            ) View.VISIBLE else View.GONE
            // Listeners are set again on every bind, so each one captures the bean currently in
            // this recycled holder.
            ivVideo.setOnClickListener {
                onPlayVideoListener?.onVideoClick(questionBean)
            }
            tvExplain.setOnClickListener {
                onExplainListener?.onExplainClickListener(questionBean)
            }
            ivCheckbox.setOnClickListener { view ->
                onCheckBoxClickListener?.onCheckboxClickListener(view, questionBean)
            }
            ivMenu.setOnClickListener { v ->
                onMenuClickListener?.onMenuClick(v, questionBean.questionId)
            }
            ivRecord.setOnClickListener {
                onRecordClickListener?.onRecordClickListener(questionBean)
            }
            // Both play and pause send the same onAudioClick call, so the receiver has to track
            // playback state itself.
            qtQuestionView.setQTListeningClickListener(object :
                QTQuestionView.IQTListeningClickListener {
                override fun pause() {
                    onPlayAudioListener?.onAudioClick(questionBean)
                }

                override fun play() {
                    onPlayAudioListener?.onAudioClick(questionBean)
                }
            })
            // Clicks on stem images pass the image URL string on to onImgClickListener.
            qtQuestionView.setStemImgListener { v -> onImgClickListener?.onImgClick(v) }
        }
    }

    companion object {
        /**
         * View-type values returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val TYPE_QUESTION = 0
        const val TYPE_FOOTER = 1
    }
}
