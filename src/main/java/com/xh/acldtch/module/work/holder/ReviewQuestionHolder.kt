/*
 * Binds one question row of a review list, either a top-level question or a sub-question (a bean
 * with a parent id), and renders the question body through QTQuestionView. setData first resets
 * the index texts and checkbox state. It then picks which header widgets show from the parent id
 * and layout type, rebinds every click handler so each captures the current bean, and finally
 * builds and sets the question. The owner assigns the listeners as nullable properties, and each
 * handler reads them at click time, so they can be set after binding. Only the checkbox listener
 * returns a value, and that value decides whether the toggle sticks.
 */
package com.xh.acldtch.module.work.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.base.OnStemImgClickListener
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.utils.QuestionUtils
import com.xh.acldtch.utils.TopicUtils
import com.xh.questiontype.QTQuestionView
import com.xh.questiontype.bean.QTQuestion
import com.pribelio.component.base.log.LogManager

/**
 * showQuestionPool only controls whether the checkbox appears on top-level rows; sub-question rows
 * always hide it.
 */
class ReviewQuestionHolder(private val showQuestionPool: Boolean, itemView: View) :
    BaseRecyclerViewHolder(itemView) {

    /**
     * 大题是否选中事件
     */
    var onCheckboxClickListener: OnCheckboxClickListener? = null

    /**
     * 看视频事件
     */
    var onPlayVideoClickListener: OnPlayVideoClickListener? = null

    /**
     * 录视频事件
     */
    var onRecordVideoClickListener: OnRecordVideoClickListener? = null

    /**
     * 释义事件
     */
    var onExplainClickListener: OnExplainClickListener? = null

    /**
     * 听力事件
     */
    var onListeningClickListener: OnListeningClickListener? = null

    /**
     * 菜单事件
     */
    var onMenuClickListener: OnMenuClickListener? = null

    /**
     * 题干图片点击事件
     */
    var onStemImgClickListener: OnStemImgClickListener? = null

    private val llBigQuestionItem: LinearLayout = itemView.findViewById(R.id.llBigQuestionItem)
    private val tvTopicIndex: TextView = itemView.findViewById(R.id.tvTopicIndex)
    private val ivCheckbox: ImageView = itemView.findViewById(R.id.ivCheckbox)
    private val tvTopicType: TextView = itemView.findViewById(R.id.tvTopicType)
    private val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
    private val ivRecord: ImageView = itemView.findViewById(R.id.ivRecord)
    private val tvErrorRate: TextView = itemView.findViewById(R.id.tvErrorRate)
    private val tvDifficulty: TextView = itemView.findViewById(R.id.tvDifficulty)
    private val tvExplain: TextView = itemView.findViewById(R.id.tvExplain)
    private val ivMenu: ImageView = itemView.findViewById(R.id.ivMenu)
    private val tvChildNumber: TextView = itemView.findViewById(R.id.tvChildNumber)
    private val qtTopicView: QTQuestionView = itemView.findViewById(R.id.qtTopicView)

    /**
     * A null bean takes the top-level branch, with a null topicId, and its text fields come out
     * null.
     */
    fun setData(position: Int, num: String, bean: QuestionBean?) {
        val topicId = bean?.questionId

        // These resets matter for recycled holders, because the index logic below leaves
        // tvChildNumber untouched on some paths and the checkbox is only reselected for top-level
        // rows.
        tvTopicIndex.text = ""
        tvChildNumber.text = ""
        ivCheckbox.isSelected = false
        if (bean != null && bean.haveParentId()) {
            // 小题隐藏成组checkbox、批分菜单、难度系数
            ivCheckbox.visibility = View.GONE
            ivMenu.visibility = View.GONE
            tvDifficulty.visibility = View.GONE
            tvErrorRate.visibility = View.GONE
            // A child-question layout hides the whole big-question bar and shows the child number
            // instead; any other layout keeps the bar.
            if (TopicUtils.isChildQuestionLayout(bean.layoutType)) {
                // 子题布局时隐藏大题栏，显示小题号
                llBigQuestionItem.visibility = View.GONE
                tvChildNumber.visibility = View.VISIBLE
            } else {
                llBigQuestionItem.visibility = View.VISIBLE
                tvChildNumber.visibility = View.GONE
            }
        } else {
            // 大题显示其他菜单
            ivCheckbox.isSelected = DBUtils.queryQuestionPool(topicId) != null
            ivCheckbox.visibility = if (showQuestionPool) View.VISIBLE else View.GONE
            ivMenu.visibility = View.VISIBLE
            tvDifficulty.visibility = View.GONE
            tvErrorRate.visibility = View.GONE // 统一隐藏
            tvChildNumber.visibility = View.GONE
            llBigQuestionItem.visibility = View.VISIBLE
        }

        tvTopicType.text = bean?.userTypeName
        if (bean != null) {
            // The video icon appears only when the lecture check passes for this bean's flag and
            // id; a null bean always hides it.
            ivVideo.visibility = if (LectureNewUtils.getInstance().hasLectureExists(
                    bean.existsLecture, topicId
                )
            ) View.VISIBLE else View.GONE
        } else {
            ivVideo.visibility = View.GONE
        }
        // TextUtils.isEmpty is true for both null and "", so the explain entry appears only when
        // there is real content.
        tvExplain.visibility = if (TextUtils.isEmpty(bean?.explainContent)) View.GONE else View.VISIBLE
        tvErrorRate.text = bean?.getErrorRateText()
        tvDifficulty.text = bean?.getDifficultyText()

        // Handlers are replaced on every bind so they refer to this row's bean. The checkbox flips
        // only when a listener exists and returns true; fast repeat taps are dropped first.
        ivCheckbox.setOnClickListener { view ->
            if (OnClickHelper.isFastDoubleClickShowTips()) return@setOnClickListener
            val selected = !ivCheckbox.isSelected
            var canChange = false
            if (onCheckboxClickListener != null) {
                canChange = onCheckboxClickListener!!.onCheckboxClick(view, selected, bean)
            }
            if (canChange) {
                ivCheckbox.isSelected = selected
            }
        }
        ivVideo.setOnClickListener {
            if (onPlayVideoClickListener != null) {
                onPlayVideoClickListener!!.onPlayVideoClick(topicId)
            }
        }
        ivRecord.setOnClickListener {
            if (onRecordVideoClickListener != null) {
                onRecordVideoClickListener!!.onRecordVideoClick(bean?.questionId, bean?.parentId)
            }
        }
        tvExplain.setOnClickListener {
            if (onExplainClickListener != null) {
                onExplainClickListener!!.onExplainClick(bean?.explainContent)
            }
        }
        ivMenu.setOnClickListener { view ->
            if (onMenuClickListener != null) {
                onMenuClickListener!!.onMenuClick(
                    view,
                    bean?.questionId
                )
            }
        }

        // The index shows num for a non-child question inside a child-question layout, and is
        // hidden for a question whose child list is non-empty. Otherwise num fills both the index
        // and the child number. A null layout type is passed to the layout check as 1.
        if (TopicUtils.isChildQuestionLayout(bean?.getLayoutType()?: 1) && bean != null && !bean.isChildQuestion) {
            tvTopicIndex.visibility = View.VISIBLE
            tvTopicIndex.text = num
        } else if (bean?.child != null && (bean.child?.size ?: 0) > 0) {
            tvTopicIndex.visibility = View.GONE
        } else {
            tvTopicIndex.visibility = View.VISIBLE
            tvTopicIndex.text = num
            tvChildNumber.text = num
        }

        // SceneType.SCENE_BOOK_DETAILS
        val question: QTQuestion = QuestionUtils.getQuestion(7, bean)
        question.setShowAnswer(true)

        // A failure in setQuestion is logged with the topic id, toasted and reported through the
        // base class. Binding then continues, so the listeners below are still installed.
        try {
            qtTopicView.setQuestion(question)
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().writeException("题目信息有误:$topicId", e)
            ToastHelper.showLong("题目信息有误")
            super.reportError(topicId, num, bean?.userTypeName, e)
        }

        qtTopicView.setQTListeningClickListener(object : QTQuestionView.IQTListeningClickListener {
            // Play and pause forward the identical call with the same URL, so the listener cannot
            // tell which one fired.
            override fun play() {
                onListeningClickListener?.onListeningClick(bean?.listeningUrl)
            }

            override fun pause() {
                onListeningClickListener?.onListeningClick(bean?.listeningUrl)
            }
        })
        qtTopicView.setStemImgListener { stemListBean ->
            onStemImgClickListener?.onStemImgClick(stemListBean) }
    }

    /**
     * Return true to accept the new selected state; false leaves the checkbox as it was.
     */
    interface OnCheckboxClickListener {
        fun onCheckboxClick(view: View, selected: Boolean, questionBean: QuestionBean?): Boolean
    }

    interface OnPlayVideoClickListener {
        fun onPlayVideoClick(topicId: String?)
    }

    interface OnRecordVideoClickListener {
        /**
         * Both ids come straight from the bean and are null when it is null; parentTopicId is also
         * null for top-level questions that have no parent.
         */
        fun onRecordVideoClick(topicId: String?, parentTopicId: String?)
    }

    interface OnExplainClickListener {
        fun onExplainClick(explainContent: String?)
    }

    interface OnListeningClickListener {
        fun onListeningClick(listeningUrl: String?)
    }

    interface OnMenuClickListener {
        fun onMenuClick(view: View, topicId: String?)
    }
}
