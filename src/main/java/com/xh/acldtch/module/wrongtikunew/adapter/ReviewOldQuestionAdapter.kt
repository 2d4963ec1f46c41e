/*
 * Shows a list of questions as RecyclerView rows, each drawn by a QTQuestionView with its answer
 * visible and a header whose controls depend on whether the row is a top-level question or a
 * sub-question. Callers pass rows through setData and an id-to-id map through setNewOldRelation,
 * and set click listeners through public properties or a setter. onBindViewHolder hands each bean
 * to QuestionHolder.setData, which sets visibility and text and wires clicks to those listeners.
 * Every bind reads newOldRelation, so setNewOldRelation must be called before the first bind.
 */
package com.xh.acldtch.module.wrongtikunew.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.utils.QuestionUtils
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.QTQuestionView
import com.pribelio.component.base.log.LogManager

class ReviewOldQuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data: MutableList<QuestionBean> = ArrayList()
    private val numMap: HashMap<String, Int> = HashMap()

    var onExplainListener: OnExplainClickListener? = null

    var onRecordClickListener: OnRecordClickListener? = null

    var onPlayVideoListener: OnPlayVideoListener? = null

    var onPlayAudioListener: OnPlayAudioListener? = null

    var onMenuClickListener: OnMenuClickListener? = null

    /**
     * Maps a question id to a second id string. As lateinit it throws
     * UninitializedPropertyAccessException if a row binds before setNewOldRelation has run. The
     * review-old button and its click handler read it.
     */
    private lateinit var newOldRelation: HashMap<String, String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_review_old_question, parent, false)
        return QuestionHolder(inflate)
    }

    /**
     * Replaces the whole list and numbers questions in order, numbering the children of each
     * child-question container rather than the container itself. For example, [A, parent{B, C}, D]
     * gives A=1, B=2, C=3, D=4.
     */
    fun setData(newData: List<QuestionBean>) {
        data.clear()
        data.addAll(newData)
        var num = 1
        for (item in data) {
            if (item.isChildQuestion) {
                // A container whose child list is null gets no numbers, and numbering goes on with
                // the next item.
                val child = item.child ?: continue
                for (subitem in child) {
                    numMap[subitem.questionId] = num++
                }
            } else {
                numMap[item.questionId] = num++
            }
        }
        // Any size change is possible, so the whole list is redrawn.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class QuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused for every bean bound to it.
         */
        private val qtQuestionView: QTQuestionView = itemView.findViewById(R.id.qt_topic)
        private val tyType: TextView = itemView.findViewById(R.id.ty_type)
        private val ivVideo: ImageView = itemView.findViewById(R.id.iv_video)
        private val ivRecord: ImageView = itemView.findViewById(R.id.iv_record)
        private val tvExplain: TextView = itemView.findViewById(R.id.tv_explain)
        private val tvDifficulty: TextView = itemView.findViewById(R.id.tv_difficulty)
        private val tvErrorRate: TextView = itemView.findViewById(R.id.tv_error_rate)
        private val ivMenu: ImageView = itemView.findViewById(R.id.iv_menu)
        private val questionIndex: TextView = itemView.findViewById(R.id.question_index)
        private val tvReviewOldQuestion: TextView = itemView.findViewById(R.id.tv_review_old_question)

        private val sonIndex: TextView = itemView.findViewById(R.id.son_index)
        private val line: View = itemView.findViewById(R.id.line)
        private val headerContainer: View = itemView.findViewById(R.id.header_container)

        fun setData(questionBean: QuestionBean, position: Int) {
            // Converts the bean into the question model the view renders, and forces the answer to
            // show.
            val question = QuestionUtils.getQuestion(7, questionBean)
            question.isShowAnswer = true
            // A malformed question is logged with its id and a toast is shown. Binding then goes
            // on, so the header and buttons are still set for the row.
            try {
                qtQuestionView.setQuestion(question)
            } catch (e: Exception) {
                e.printStackTrace()
                LogManager.getInstance().writeException("题目信息有误:" + questionBean.questionId, e)
                ToastHelper.showLong("题目信息有误")
            }

            // Header and index visibility depend on whether this is a top-level question or a sub-question
            headerContainer.visibility = View.VISIBLE
            // These defaults are reset on every bind because a recycled holder keeps the
            // visibility left by its previous row.
            sonIndex.visibility = View.GONE
            line.visibility = View.VISIBLE
            // Top-level rows hide the menu, difficulty and error rate, and show the question
            // index.
            if (!questionBean.haveParentId()) {
                ivMenu.visibility = View.GONE
                tvDifficulty.visibility = View.GONE
                tvErrorRate.visibility = View.GONE
                questionIndex.visibility = View.VISIBLE

                // The review-old button shows only when the relation holds a non-empty string for
                // this id. A missing key, a null value or an empty value hides it.
                tvReviewOldQuestion.visibility =
                    if (newOldRelation.containsKey(questionBean.questionId) && newOldRelation[questionBean.questionId]?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // Under son-question selection, a child-question layout keeps the index but drops
                // the divider. Any other layout hides the index as well.
                if (questionBean.isShowSelectSonQuestion && TopicUtils.isChildQuestionLayout(questionBean.layoutType)) {
                    headerContainer.visibility = View.VISIBLE
                    sonIndex.visibility = (View.GONE)
                    questionIndex.visibility = View.VISIBLE
                    line.visibility = (View.GONE)
                } else if (questionBean.isShowSelectSonQuestion) {
                    headerContainer.visibility = View.VISIBLE
                    sonIndex.visibility = (View.GONE)
                    questionIndex.visibility = View.GONE
                }
            } else {
                // Sub-question rows show the menu, difficulty and error rate, and never show the
                // review-old button.
                ivMenu.visibility = View.VISIBLE
                tvDifficulty.visibility = View.VISIBLE
                tvErrorRate.visibility = View.VISIBLE
                questionIndex.visibility = View.GONE
                tvReviewOldQuestion.visibility = View.GONE

                // Inside a parent showing son-question selection, a child-question layout hides
                // the whole header and shows the inline sub-index instead.
                if (questionBean.isParentIsShowSelectSonQuestion && TopicUtils.isChildQuestionLayout(questionBean.layoutType)) {
                    headerContainer.visibility = View.GONE
                    sonIndex.visibility = (View.VISIBLE)
                    line.visibility = (View.GONE)
                } else if (questionBean.isParentIsShowSelectSonQuestion) {
                    headerContainer.visibility = View.VISIBLE
                    questionIndex.visibility = View.VISIBLE
                    sonIndex.visibility = (View.GONE)
                }
            }
            // Texts are set whatever their visibility, so hidden views still hold this row's
            // values.
            questionIndex.text = (questionBean.num)
            // A num of "3" shows as "3. ".
            sonIndex.text = (String.format("%s. ", questionBean.num))
            tvErrorRate.text = (questionBean.errorRateText)
            tyType.text = (questionBean.userTypeName)
            tvDifficulty.text = (questionBean.difficultyText)
            // The explain button shows only for non-empty explain content.
            tvExplain.visibility = if (TextUtils.isEmpty(questionBean.explainContent)) View.GONE else View.VISIBLE
            ivVideo.visibility =
                if (!LectureNewUtils.getInstance().hasLectureExists(questionBean.existsLecture, questionBean.questionId))
                    View.GONE
                else View.VISIBLE
            // Listeners are set again on each bind so that clicks report the bean currently bound,
            // not one from an earlier recycle.
            ivVideo.setOnClickListener {
                onPlayVideoListener?.onVideoClick(questionBean)
            }
            tvExplain.setOnClickListener {
                onExplainListener?.onExplainClickListener(questionBean)
            }

            ivMenu.setOnClickListener {
                onMenuClickListener?.onMenuClick(it, questionBean.questionId)
            }
            ivRecord.setOnClickListener {
                onRecordClickListener?.onRecordClickListener(questionBean)
            }
            // Play and pause both call onAudioClick, so the listener must track the playing state
            // itself.
            qtQuestionView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
                override fun play() {
                    onPlayAudioListener?.onAudioClick(questionBean)
                }


                override fun pause() {
                    onPlayAudioListener?.onAudioClick(questionBean)
                }

            })
            // The question is marked reviewed in the database first, then the listener gets the
            // mapped id. The button is visible only when that mapped value is non-empty. The
            // reviewed style below only changes when this row is bound again.
            tvReviewOldQuestion.setOnClickListener {
                WrongTiKuDBUtils.updateQuestionReviewed(questionBean.questionId)
                mOnReviewOldQuestionListener?.onReviewOldQuestion(newOldRelation[questionBean.questionId]!!)
            }
            // Reviewed rows get a gray look, and unreviewed rows get white text on the amend
            // background.
            if (WrongTiKuDBUtils.isQuestionReviewed(questionBean.questionId)) {
                tvReviewOldQuestion.setBackground(itemView.resources.getDrawable(R.drawable.shape_review_old_question_bg))
                tvReviewOldQuestion.setTextColor(itemView.resources.getColor(R.color.gray_999))
            } else {
                tvReviewOldQuestion.setBackground(itemView.resources.getDrawable(R.drawable.shape_bad_question_amend_bg))
                tvReviewOldQuestion.setTextColor(Color.WHITE)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is only one view type, so every holder is a QuestionHolder.
        val bean = data[position]
        (holder as QuestionHolder).setData(bean, position)
    }


    interface OnMenuClickListener {
        /**
         * Receives the clicked menu view, usable as an anchor, and the question id.
         */
        fun onMenuClick(view: View, topicId: String)
    }

    interface OnPlayAudioListener {
        fun onAudioClick(bean: QuestionBean)
    }

    interface OnPlayVideoListener {
        fun onVideoClick(bean: QuestionBean)
    }

    interface OnRecordClickListener {
        fun onRecordClickListener(questionBean: QuestionBean)
    }

    interface OnExplainClickListener {
        fun onExplainClickListener(bean: QuestionBean)
    }

    interface OnReviewOldQuestionListener {
        /**
         * Receives the value mapped in newOldRelation, not the clicked question's own id.
         */
        fun onReviewOldQuestion(questionId: String);
    }

    /**
     * The map is kept by reference, not copied, and every row is rebound so review-old buttons
     * follow the new map.
     */
    fun setNewOldRelation(newOldRelation: HashMap<String, String>) {
        this.newOldRelation = newOldRelation
        notifyDataSetChanged()
    }

    /**
     * Unlike the other listeners, this one is private and set only through
     * setOnReviewOldQuestionListener.
     */
    private var mOnReviewOldQuestionListener: OnReviewOldQuestionListener? = null

    fun setOnReviewOldQuestionListener(mOnReviewOldQuestionListener: OnReviewOldQuestionListener?) {
        this.mOnReviewOldQuestionListener = mOnReviewOldQuestionListener
    }
}
