/*
 * Binds one question item: an optional error-rate label, knowledge tags looked up by question id,
 * and either a help icon or the similar and detail buttons depending on the question's system
 * type, then passes the question data on to the question view. The inherited bindData casts the
 * view and hands off to the typed overload, which does all the work. Clicks on the buttons report
 * the question id to the ISimilarAndDetail listener. setNum is called on its own to fill the
 * number label.
 */
package com.xh.acldtch.module.work.v4.adapter.holder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.TagRelationInfoBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.utils.BigDecimalUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.question.api.view.AllCorrectQuestionViewV5
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.view.AbstractQuestionView

class AllCorrectQuestionHolder(
    var activity: Activity,
    var parent: ViewGroup,
    var isShowSimilar: Boolean,
    var Show: Boolean,
    var listener: ISimilarAndDetail
) : BaseWorkQuestionHolder<AbstractQuestionView>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_all_correct_question, parent, false)
) {
    private val tvErrorRate: TextView = itemView.findViewById(R.id.tv_error_rate)
    private val tlKnowledgeTag: TagFlowLayout = itemView.findViewById(R.id.tlKnowledgeTag)

    private val tvSimilarQuestions: FontAdjustTextView = itemView.findViewById(R.id.tv_similar_questions)
    private val tvAnswerQuestionsDetail: FontAdjustTextView = itemView.findViewById(R.id.tv_answer_questions_detail)

    private val num = itemView.findViewById<TextView>(com.xh.widget.login.R.id.tv_num)
    private val ivHelp = itemView.findViewById<ImageView>(R.id.iv_help)


    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        // The cast throws ClassCastException if any AbstractQuestionView other than
        // AllCorrectQuestionViewV5 is passed in.
        bindData(view as AllCorrectQuestionViewV5, workId, studentWorkId, data, callback)
    }

    protected fun bindData(
        questionView: AllCorrectQuestionViewV5,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        //正确率（错误率）
        val info = data?.info?.getmQuestionInfo()
        // A null item, info or question info gives a rate of 0, so the label still shows when Show
        // is true.
        val errorRate = info?.errorRate ?: 0

        if (Show) {
            ViewExt.visible(tvErrorRate)
            // The rate is divided by 100 through BigDecimalUtil before "%" is appended. The prefix
            // is exactly four characters, which matches the span start in getBuilder, so only the
            // number and the percent sign are colored.
            tvErrorRate.text =
                getBuilder("错误率：" + BigDecimalUtil.divide(errorRate.toString() + "", "100", 2) + "%")
        } else {
            ViewExt.gone(tvErrorRate)
        }
        val questionId = data?.info?.questionId
        val realQuestionId = questionId ?: ""
        // A missing id becomes "" and is still used for the tag lookup.
        handleKnowledge(realQuestionId)
        val type = info?.questionSystemType
        // Types 7 and 9 show the help icon and hide both buttons. Any other type, null included,
        // shows the detail button, and shows the similar button only when isShowSimilar is true.
        if (type != null && type == 7 || type != null && type == 9) {
            ViewExt.visible(ivHelp);

            ivHelp.shakeClickNoMsg {
                CommonUtil.showQuestionErrorDialog(activity, BaseCustomDialog.DialogCommonListener())
            }
            ViewExt.gone(tvSimilarQuestions)
            ViewExt.gone(tvAnswerQuestionsDetail)
        } else {
            if (isShowSimilar) {
                ViewExt.visible(tvSimilarQuestions)
            } else {
                ViewExt.gone(tvSimilarQuestions)
            }
            ViewExt.visible(tvAnswerQuestionsDetail)
            ViewExt.gone(ivHelp);
        }
        // Both click listeners are set whatever the buttons' visibility, and each bind replaces
        // the previous ones. The id is read from the captured data at click time and falls back to
        // "".
        tvSimilarQuestions.setOnClickListener {
            listener.toSimilar(data?.info?.questionId ?: "")
        }
        tvAnswerQuestionsDetail.setOnClickListener {
            listener.toDetail(data?.info?.questionId ?: "")
        }
        // The typed view gets the work id, question info, initial data and student results;
        // studentWorkId is not passed on.
        questionView.bindData(workId, data?.info, data?.initData,data?.stuResultMap, callback)
    }

    /**
     * Shows the number; a numeric label gets the larger text size.
     */
    fun setNum(number: String) {
        num.text = number
        try {
            // The parse only tests whether the text is numeric. "12" gets sp_22. "A" or "" throws
            // NumberFormatException and gets sp_16.
            number.toInt()
            num.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                num.resources.getDimension(R.dimen.sp_22)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            num.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                num.resources.getDimension(R.dimen.sp_16)
            )
        }
    }

    private fun getBuilder(text: String): CharSequence? {
        val clickBuilder = SpannableStringBuilder()
        clickBuilder.append(text)
        // The color starts at index 4, so the text must have at least four characters or setSpan
        // throws.
        clickBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFA628")),
            4,
            clickBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return clickBuilder
    }

    protected override fun bindViewVisibility(ivStar: View?) {
        // The star is always made visible when it is non-null.
        ivStar?.visibility = View.VISIBLE
    }

    /**
     * Receives the question id, or "" when the item has none.
     */
    interface ISimilarAndDetail {
        fun toSimilar(questionId: String)
        fun toDetail(questionId: String)
    }

    private fun handleKnowledge(questionId: String) {
        val tagRelationInfo: List<TagRelationInfoBean> = CommonModel.getTagRelationInfo(questionId)
        // Clears tag views left over from the previous bind before the new list is applied.
        tlKnowledgeTag.removeAllViews()

        if (!Utils.isListEmpty(tagRelationInfo)) {
            ViewExt.visible(tlKnowledgeTag)
            tlKnowledgeTag.adapter =
                object : AbstractTagAdapter<TagRelationInfoBean>(tagRelationInfo) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: TagRelationInfoBean?
                    ): View {
                        val tagView: View = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.item_knowledge_tag_topic_list_exercise, parent, false)
                        val tvTag = tagView.findViewById<TextView>(R.id.tvTag)
                        tvTag.text = t?.tagName ?: ""
                        return tagView
                    }
                }
        }else{
            // Invisible rather than gone, so the tag area keeps its space when there are no tags.
            ViewExt.invisible(tlKnowledgeTag)
        }
    }

    private fun hasParent(parent: String?): Boolean {
        // True only for a non-null value other than "0" and "". Kotlin's nullable equals is false
        // for null, so a null value passes the first two tests and is rejected by the last.
        return !parent.equals("0") && !parent.equals("") && parent != null
    }
}
