/*
 * Shows the assignment name and the AI score. The score is read as an AiScoreDto from the fragment
 * arguments and converted against the question score, which must be set before the view is
 * created.
 */
package com.pribelio.widget.question.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pribelio.widget.question.ai.bean.AiScoreDto
import com.pribelio.widget.question.bean.AiJsonBean
import com.xh.questiontype.utils.QTStringUtils

/**
 * AI 批改详情的“智能批改”页：作业名与 AI 评分（按题目分数折算）；arguments 里是智能批改得分
 */
class AiEvaluationFragment : Fragment() {

    var scoreData: AiJsonBean? = null
    var name: String? = null
    /** 题目分数 */
    var score: Long = 0
    /** 是否显示全部四页 */
    var showAll: Boolean = true
    var back: ((Any) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no AiScoreDto in the arguments, realScore is null and the line reads 暂无. Otherwise
        // a question score of 10 gives "<converted score>/10".
        val smartCorrection = arguments?.getSerializable(AiCorrectDetailAct.PARAMS_BEAN) as? AiScoreDto
        val realScore = smartCorrection?.getRealScore(score)
        val text = TextView(requireContext()).apply {
            text = "${name.orEmpty()}\nAI评分：" +
                    (realScore?.let { "${QTStringUtils.formatToIntStr(it)}/$score" } ?: "暂无")
        }
        return ScrollView(requireContext()).apply { addView(text) }
    }
}
