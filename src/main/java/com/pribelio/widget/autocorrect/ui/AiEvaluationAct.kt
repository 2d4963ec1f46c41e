/*
 * Shows an AI evaluation result screen built from a serializable params object passed in the
 * launching intent. initView must call initParams before setDataText, because setDataText reads
 * paramsBean for both the result bean and the keyboard text. The score label and two text views
 * are filled once, with no later refresh. The back view closes the screen, and window focus
 * changes are forwarded to Matrix's AppMethodBeat.
 */
package com.pribelio.widget.autocorrect.ui

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.fromHtml
import com.pribelio.component.base.wrapper.replaceHtmlBRToN
import com.pribelio.component.base.wrapper.replaceLastHtmlBR
import com.pribelio.component.base.wrapper.replaceNToHtmlBR
import com.pribelio.component.base.wrapper.replaceStartHtmlBR
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.autocorrect.bean.AiResultBean
import com.pribelio.widget.autocorrect.bean.AiViewParamsBean
import com.pribelio.widget.autocorrect.viewmodels.AiEvaluationViewModel

class AiEvaluationAct : LibBaseActivity<AiEvaluationViewModel>() {

    /**
     * Stays null when the intent lacks the "KeyParamsBean" extra or holds another type; the score
     * then shows 0 and both text views keep their layout text.
     */
    private var paramsBean: AiViewParamsBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.acd_act_ai_evaluation_layout
    }

    private fun initParams() {
        paramsBean = intent?.getSerializableExtra("KeyParamsBean") as? AiViewParamsBean
    }

    override fun initView() {
        super.initView()
        // Has to run before setDataText below, which reads paramsBean.
        initParams()

        findViewById<View>(R.id.ivBack)?.shakeClickNoMsg {
            finish()
        }

        setDataText(paramsBean?.aiResultBean)
    }

    /**
     * A negative score is clamped to 0 before NumberUtil rounds it to one decimal, so -3 shows as
     * 0 plus the unit suffix.
     */
    private fun setScoreTextLabelText(score: Float) {
        var t: Float = score
        if (t < 0) {
            t = 0f
        }
        var result = NumberUtil.getFloatValue(NumberUtil.get1PointFloat(t.toDouble())).toString()
        result = "${result}分"
        findViewById<FontAdjustTextView>(R.id.tvScoreTextLabel)?.text = result
    }

    private fun setDataText(aiResultBean: AiResultBean?) {
        setScoreTextLabelText(aiResultBean?.score ?: 0f)
        aiResultBean?.also {
            // The AI content has its edge <br> tags handled and its newlines turned into <br>,
            // then it is parsed as HTML so the breaks render.
            findViewById<FontAdjustTextView>(R.id.tvCheckResultText)?.text = it.aiContent.replaceStartHtmlBR().replaceLastHtmlBR().replaceNToHtmlBR().fromHtml()

            // A non-null keyboardContent wins over the essay; the essay fallback is shown as plain
            // text, with <br> turned into newlines.
            findViewById<FontAdjustTextView>(R.id.tvAiResultText)?.text =
                paramsBean?.keyboardContent ?: it.essay.replaceStartHtmlBR().replaceLastHtmlBR().replaceHtmlBRToN()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
