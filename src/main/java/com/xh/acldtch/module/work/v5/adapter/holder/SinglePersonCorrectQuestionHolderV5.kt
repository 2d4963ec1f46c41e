/*
 * Binds one question row for single-person correction, configuring a
 * SinglePersonCorrectQuestionViewV5 and then updating the row's own controls from the bound
 * question. The overriding bindData casts the generic view and hands it to the typed bindData.
 * That method copies the holder's fields (isOff, cannotDraw, subjectId, helper, state and the
 * expand listener) into the view, binds it, and then reads its result data to decide on the
 * reset-revise button. For offline papers it also shows knowledge tags and, for some system types,
 * answer image URLs. Each method is bracketed by paired AppMethodBeat.i/o calls with a shared id,
 * for Matrix method tracing.
 */
package com.xh.acldtch.module.work.v5.adapter.holder

import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.TagRelationInfoBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.work.bean.TopicV1
import com.xh.acldtch.module.work.exercise.view.ExamStudentAnswerView
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder
import com.xh.acldtch.module.work.v4.bean.ItemData
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.bean.QTResultEntity
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.api.impl.YzyQtQuestionExtraProviderHelper
import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionViewV5
import com.pribelio.widget.question.api.view.listener.IExceptionCallback
import com.pribelio.widget.question.api.view.listener.ISinglePersonExpandListener
import com.pribelio.widget.question.scene.bean.YzyResultEntity
import com.pribelio.widget.question.view.AbstractQuestionView
import java.util.concurrent.atomic.AtomicInteger

/**
 * 单人订正holder V5
 */
class SinglePersonCorrectQuestionHolderV5 (parent: ViewGroup):
    BaseWorkQuestionHolder<AbstractQuestionView>(LayoutInflater.from(parent.context).inflate(R.layout.item_single_person_correct_question_v5, parent, false)) {

    /**
     * 是否为离线试卷
     */
    var isOff = false

    /**
     * 是否不能在分录入框书写涂鸦
     */
    var cannotDraw = false
    /**
     * Question-number label, written only by setNum.
     */
    private lateinit var num: TextView
    /**
     * 未修改完成
     */
    var tvUnRevisedComplete: TextView? = null

    /**
     * 重做复改
     */
    var tvResetRevise: TextView? = null

    /**
     * 标签
     */
    var tlKnowledgeTag: TagFlowLayout? = null

    var examStudentAnswerView: ExamStudentAnswerView? = null

    var onSinglePersonExpandListener: ISinglePersonExpandListener? = null

    /**
     * Each bind stores the view under its question id and replaces any earlier view for that id,
     * so the map holds the most recent view per id; a missing id is stored under the null key.
     */
    var mQtViewMap: MutableMap<String?, SinglePersonCorrectQuestionViewV5> = mutableMapOf()
        set(value) {
            AppMethodBeat.i(11687)
            field = value
            AppMethodBeat.o(11687)
        }

    /**
     * 学科
     */
    var subjectId = 3

    /**
     * 当前是否为编辑态
     */
    var state: Int = 1

    /**
     * May be null; it is handed to bindYzyQtQuestionExtraProvider as is.
     */
    var helper: YzyQtQuestionExtraProviderHelper? = null

    /**
     * Looks up the row's child views once and registers this holder as the click listener of the
     * reset-revise button.
     */
    init {
        AppMethodBeat.i(11679)
        num = itemView.findViewById(com.xh.widget.login.R.id.tv_num)
        tvUnRevisedComplete = itemView.findViewById(R.id.tvUnRevisedComplete)
        tvResetRevise = itemView.findViewById(R.id.tvResetRevise)
        tlKnowledgeTag = itemView.findViewById(R.id.tlKnowledgeTag)
        examStudentAnswerView = itemView.findViewById(R.id.examStudentAnswerView)
        tvResetRevise?.setOnClickListener(this)
        AppMethodBeat.o(11679)
    }

    /**
     * Throws ClassCastException unless the view is a SinglePersonCorrectQuestionViewV5, and a null
     * callback fails at the !! before any binding happens.
     */
    override fun bindData(
        view: AbstractQuestionView,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback?
    ) {
        AppMethodBeat.i(11801)
        bindData(
            view as SinglePersonCorrectQuestionViewV5,
            workId,
            studentWorkId,
            data,
            callback!!
        )
        AppMethodBeat.o(11801)
    }

    protected fun bindData(
        questionView: SinglePersonCorrectQuestionViewV5,
        workId: String?,
        studentWorkId: String?,
        data: ItemData?,
        callback: IExceptionCallback
    ) {
        AppMethodBeat.i(11788)
        // The expand listener is passed on only when one is set.
        if(this.onSinglePersonExpandListener!=null){
            questionView.setSinglePersonExpandListener(onSinglePersonExpandListener!!)
        }

        // Expansion defaults to true when data or its isExpand is null.
        val expand = data?.isExpand?: true
        mQtViewMap[data?.info?.questionId] = questionView
        questionView.setOnSceneListener(mItemListener?.onSceneListener)
        questionView.setExpand(expand)
        questionView.isOff = isOff
        questionView.setCannotDraw(cannotDraw)
        questionView.setSubject(subjectId)
        questionView.bindYzyQtQuestionExtraProvider(helper)
        questionView.bindData(
            workId,
            studentWorkId,
            data?.info,
            data?.initData,
            callback
        )
        // System types 7 and 9 hide both revise labels and the answer image list. They skip tag
        // loading and the result-based check.
        val type = data?.info?.systemType
        when(type){
            7, 9 ->{
                tvUnRevisedComplete?.visibility = View.GONE
                tvResetRevise?.visibility = View.GONE
                showUrls(null)
            }
            else ->{
                // The result data is read from the question view's QT view, so this step has to
                // come after questionView.bindData.
                val qtView = questionView.getQTView()
                val resultDataSparse = qtView.question?.qtQuestionEntity?.resultDataSparse
                showResetReviseView(resultDataSparse)
                // On a paper that is not offline, the tag layout and the answer view are left as
                // they are here.
                if(isOff){
                    // 获取标签
                    val questionId = qtView.question?.qtQuestionEntity?.questionContent?.questionId
                    showKnowledge(questionId)
                    when(type){
                        1, 2, 4 ->{
                            showUrls(null)
                        }
                        else ->{
                            // Safe casts: if initData is not a QuestionDataBean, or its topicData
                            // is not a TopicV1, the list is null and showUrls hides the answer
                            // view.
                            val ignoreDataBean = data?.initData as? QuestionDataBean
                            val topicData = (ignoreDataBean?.topicData as? TopicV1)?.answerUrlList
                            showUrls(topicData as? ArrayList<String>)
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(11788)
    }

    /**
     * 设置题号
     */
    fun setNum(number: String) {
        AppMethodBeat.i(11791)
        num.text = number
        // A plain integer such as "12" parses and gets the sp_22 size. A label like "3(1)" throws,
        // so the label keeps its text and gets the smaller sp_16 size.
        try {
            Integer.parseInt(number)
            num.setTextSize(TypedValue.COMPLEX_UNIT_PX, num.resources.getDimension(R.dimen.sp_22))
        }catch (e: Exception){
            e.printStackTrace()
            num.setTextSize(TypedValue.COMPLEX_UNIT_PX, num.resources.getDimension(R.dimen.sp_16))
        }
        AppMethodBeat.o(11791)
    }

    /**
     * Counts the YzyResultEntity items by emendState (0 to 3) and notes whether any of them has a
     * repeat-revise flag. Other entity types are skipped.
     */
    private fun showResetReviseView(resultDataSparse: SparseArray<QTResultEntity?>?) {
        AppMethodBeat.i(11796)
        // A null or empty result array hides and deselects the reset-revise button, so a
        // recycled row does not keep it from its previous binding.
        if (resultDataSparse != null && resultDataSparse!!.size() > 0) {
            var CansFullRevise: AtomicInteger? = AtomicInteger(0)
            var UNFinishedRevise: AtomicInteger? = AtomicInteger(0)
            var UNCompletedRevise: AtomicInteger? = AtomicInteger(0)
            var EmendThreeRevise: AtomicInteger? = AtomicInteger(0)

            var Cans = false
            for (i in 0 until resultDataSparse!!.size()) {
                var entity = resultDataSparse!!.get(resultDataSparse!!.keyAt(i))
                if (entity is YzyResultEntity && entity != null) {
                    if (entity.isRepeatRevise || entity.isTchRepeatRevise) {
                        Cans = true
                    }
                    when (entity.emendState) {
                        0 -> {
                            UNFinishedRevise!!.addAndGet(1)
                        }
                        1 -> {
                            UNCompletedRevise!!.addAndGet(1)
                        }
                        2 -> {
                            CansFullRevise!!.addAndGet(1)
                        }
                        3 -> {
                            EmendThreeRevise!!.addAndGet(1)
                        }
                    }
                }
            }
            // The first clause already requires a state-2 or state-3 count, so the button shows
            // when any entity has emendState 2 or 3 or carries a repeat flag. Example: states
            // [0,1] with no flags keep it hidden; [1,2] shows it.
            var show = (( UNCompletedRevise!!.get() > 0 && ((CansFullRevise!!.get() > 0)||(EmendThreeRevise!!.get() > 0))) || CansFullRevise!!.get() > 0 || EmendThreeRevise!!.get() > 0)
            show = show || Cans
            // Whenever results exist, the unrevised label is hidden.
            tvUnRevisedComplete?.visibility = View.GONE
            tvResetRevise?.visibility = if (show) View.VISIBLE else View.GONE
            // Selection follows only the repeat-revise flags, so a visible button can be
            // unselected, as in the [1,2] example.
            tvResetRevise?.isSelected = Cans
        } else {
            tvResetRevise?.visibility = View.GONE
            tvResetRevise?.isSelected = false
        }
        AppMethodBeat.o(11796)
    }

    /**
     * Null or empty lists hide the view. Otherwise the view gets the list together with this row's
     * adapter position plus one and the holder's state.
     */
    private fun showUrls(urls: ArrayList<String>?){
        AppMethodBeat.i(11798)
        if (urls.isNullOrEmpty()) {
            examStudentAnswerView?.gone()
        } else {
            examStudentAnswerView?.visible()
            examStudentAnswerView?.updateAnswerUrlList(absoluteAdapterPosition + 1, urls, state)
        }
        AppMethodBeat.o(11798)
    }

    /**
     * Loads tag relations for the question id through CommonModel. A null id returns without
     * touching the tag layout.
     */
    private fun showKnowledge(questionId: String?){
        AppMethodBeat.i(11799)
        if(questionId == null){
            // Closes the trace bracket before the early return, keeping the i/o calls paired.
            AppMethodBeat.o(11799)
            return
        }
        val tagRelationInfo = CommonModel.getTagRelationInfo(questionId)
        // Old tag views are cleared before the new adapter is set, so a rebound row does not show
        // tags left from its previous question.
        tlKnowledgeTag?.removeAllViews()
        if (!Utils.isListEmpty(tagRelationInfo)) {
            tlKnowledgeTag?.visible()
            // Inflates one tag item per relation and sets its text to the tag name.
            tlKnowledgeTag?.adapter = object : AbstractTagAdapter<TagRelationInfoBean>(tagRelationInfo) {
                override fun getView(parent: FlowLayout, position: Int, tagRelationInfoBean: TagRelationInfoBean): View {
                    AppMethodBeat.i(11555)
                    val checkBoxFilterTagView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.item_knowledge_tag_topic_list_exercise, parent, false)
                    (checkBoxFilterTagView.findViewById<View>(R.id.tvTag) as TextView).text = tagRelationInfoBean.tagName
                    AppMethodBeat.o(11555)
                    return checkBoxFilterTagView
                }
            }
        } else {
            tlKnowledgeTag?.gone()
        }
        AppMethodBeat.o(11799)
    }

    /**
     * The star view is made visible for this holder whenever it is passed in.
     */
    override fun bindViewVisibility(ivStar: View?) {
        AppMethodBeat.i(11800)
        ivStar?.visibility = View.VISIBLE
        AppMethodBeat.o(11800)
    }
}
