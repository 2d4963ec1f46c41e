/*
 * Renders the outcome of an AI text action on one screen, choosing per action type which result,
 * analysis and original-text views are visible. handle() runs from initView and again from
 * onNewIntent: it reads the parameters bundled in the intent, wires the click handlers, sets the
 * titles and renders the bundled result. A retry asks the view model to rerun the operation, and
 * every value it posts to aiResultLiveData is rendered again by setDataText. Both exits that edit
 * the original text post a ShowKeyboardEvent(true) and then close the screen, while retry first
 * posts ShowKeyboardEvent(false).
 */
package com.pribelio.widget.autocorrect.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.questiontype.ext.ViewExt.gone
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.utils.EventBusUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.fromHtml
import com.pribelio.component.base.wrapper.replaceHtmlBRToN
import com.pribelio.component.base.wrapper.replaceNToHtmlBR
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.autocorrect.R
import com.pribelio.widget.autocorrect.bean.AiResultBean
import com.pribelio.widget.autocorrect.bean.AiViewParamsBean
import com.pribelio.widget.autocorrect.consts.AiActionBarEnum
import com.pribelio.widget.autocorrect.event.ShowKeyboardEvent
import com.pribelio.widget.autocorrect.viewmodels.AiActionResultContentViewModel
import com.pribelio.widget.autocorrect.widget.AiGrammarCheckResultView

class AiActionResultContentAct : LibBaseActivity<AiActionResultContentViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.acd_act_ai_action_result_content_layout
    }

    /**
     * Null when the intent lacks the extra or holds another type; readers then fall back, so the
     * action defaults to SpellCheck and the bundled result is null, which shows the empty view.
     */
    private var paramsBean: AiViewParamsBean? = null

    /**
     * The new intent is passed straight to handle, so a reused instance re-reads parameters and
     * re-renders from it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handle(intent)
    }

    override fun initView() {
        super.initView()
        handle()
    }

    private fun handle(intent: Intent? = getIntent()) {
        // The safe cast yields null instead of throwing when the extra is of another type.
        paramsBean = intent?.getSerializableExtra("KeyParamsBean") as? AiViewParamsBean
        findViewById<View>(R.id.ivBack)?.shakeClickNoMsg {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle)?.apply {
            val enum = getAiActionBarEnum()
            // Only AiModelText shows its action text bare; every other action gets the fixed
            // prefix.
            text = if (enum == AiActionBarEnum.AiModelText) {
                enum.actionText
            } else {
                "demo学生的" + enum.actionText
            }
        }
        // Both edit controls share one handler, so either one posts the keyboard event and closes
        // the screen.
        findViewById<TextView>(R.id.tvAiActionEditOriginText)
            .shakeClickNoMsg {
                onClickEditOriginText()
            }
        findViewById<TextView>(R.id.tvEditOriginText)
            .shakeClickNoMsg {
                onClickEditOriginText()
            }
        findViewById<TextView>(R.id.tvRetry)
            .shakeClickNoMsg {
                onClickRetry()
            }
        // Both calls read the action type through paramsBean, so they must run after it is
        // assigned above.
        setAiActionText()
        setDataText(paramsBean?.aiResultBean)
    }

    override fun registerLiveData() {
        super.registerLiveData()
        // Each posted result is rendered in place; a null value switches to the empty view.
        mViewModel.aiResultLiveData.observe(this) {
            setDataText(it)
        }
    }

    private fun onClickEditOriginText() {
        // The event is posted before finish so receivers learn that the keyboard should be shown.
        EventBusUtil.send(ShowKeyboardEvent(true))
        finish()
    }

    private fun onClickRetry() {
        EventBusUtil.send(ShowKeyboardEvent(false))

        // The topic id, the typed content and the numeric action value are forwarded as they are,
        // nulls included.
        mViewModel.onAiOperations(
            paramsBean?.topicId,
            paramsBean?.keyboardContent,
            getAiActionBarEnum().value
        ) {
            // This callback switches to the empty view, which also hides the edit button and the
            // result area.
            showEmptyView(true)
        }
    }

    private fun getAiActionBarEnum(): AiActionBarEnum {
        // A missing action value falls back to SpellCheck's value before the lookup.
        return AiActionBarEnum.valuesOf(paramsBean?.aiActionBarValue ?: AiActionBarEnum.SpellCheck.value)
    }

    /**
     * With true the empty view is shown and the edit button and results are hidden; with false
     * only the empty view and result area are toggled, and the edit button is left to the
     * per-action branches below.
     */
    private fun showEmptyView(showEmpty: Boolean = false) {
        if (showEmpty) {
            findViewById<LinearLayout>(R.id.llEmpty).visible()
            findViewById<TextView>(R.id.tvAiActionEditOriginText).gone()
            findViewById<LinearLayout>(R.id.llResultView).gone()
        } else {
            findViewById<LinearLayout>(R.id.llEmpty).gone()
            findViewById<LinearLayout>(R.id.llResultView).visible()
        }
    }

    private fun setAiActionText() {
        val enum = getAiActionBarEnum()
        val actionText = if (enum == AiActionBarEnum.AiModelText) {
            enum.actionText
        } else {
            // Non-model actions get the fixed suffix after their action text, while AiModelText
            // keeps its text unchanged.
            enum.actionText + "结果"
        }
        findViewById<FontAdjustTextView>(R.id.tvAiActionText)?.text = actionText
    }

    /**
     * The screen can render several times (new intents, retries), so each branch sets the
     * visibility of every result view explicitly to clear what a previous action left shown.
     */
    private fun setDataText(aiResultBean: AiResultBean?) {
        if (aiResultBean == null) {
            showEmptyView(true)
        } else {
            showEmptyView(false)

            when (getAiActionBarEnum()) {
                // 拼写检查
                // UI样式：修改按钮 + 检测结果(formattedEssay) + 详细分析(aiContent)
                AiActionBarEnum.SpellCheck -> {
                    findViewById<TextView>(R.id.tvAiActionEditOriginText).visible()
                    findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).gone()
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).visible()
                    // Newlines become <br> before HTML parsing so line breaks survive in the
                    // formatted essay and, below, in the analysis.
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).text = aiResultBean.formattedEssay.replaceNToHtmlBR().fromHtml()
                    findViewById<LinearLayout>(R.id.flDetailedAnalysisRoot).visible()
                    findViewById<FontAdjustTextView>(R.id.tvDetailedAnalysisText).text = aiResultBean.aiContent.replaceNToHtmlBR().fromHtml()
                    findViewById<RelativeLayout>(R.id.rlOriginTextRoot).gone()
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).gone()
                }

                // 语法检查
                // aiGrammarCheckView能解析aiContent时展示作答内容检查视图，否则展示检测结果文本
                // UI样式：检查结果 + 原答案文本
                AiActionBarEnum.GrammarCheck -> {
                    findViewById<TextView>(R.id.tvAiActionEditOriginText).gone()
                    // The view is given the content first; its return value tells whether it could
                    // parse it and so decides which of the two views is shown.
                    val isHtmlString = findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).setAiContent(aiResultBean.aiContent)
                    if (isHtmlString) {
                        findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).visible()
                        findViewById<FontAdjustTextView>(R.id.tvCheckResultText).gone()
                    } else {
                        findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).gone()
                        findViewById<FontAdjustTextView>(R.id.tvCheckResultText).visible()
                        findViewById<FontAdjustTextView>(R.id.tvCheckResultText).text = aiResultBean.aiContent.replaceNToHtmlBR().fromHtml()
                    }
                    findViewById<LinearLayout>(R.id.flDetailedAnalysisRoot).gone()
                    findViewById<RelativeLayout>(R.id.rlOriginTextRoot).visible()
                    // The typed content wins whenever it is non-null, even if empty; the essay,
                    // with <br> turned back into newlines, is used only when it is null.
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).text = paramsBean?.keyboardContent ?: aiResultBean.essay.replaceHtmlBRToN()
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).visible()
                }

                // 表述优化
                // UI样式：检测结果(aiContent) + 原答案(keyboardContent，为空时用essay)
                AiActionBarEnum.StatementOptimization -> {
                    findViewById<TextView>(R.id.tvAiActionEditOriginText).gone()
                    findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).gone()
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).visible()
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).text = aiResultBean.aiContent.replaceNToHtmlBR().fromHtml()
                    findViewById<LinearLayout>(R.id.flDetailedAnalysisRoot).gone()
                    findViewById<RelativeLayout>(R.id.rlOriginTextRoot).visible()
                    // Same fallback as grammar check: essay text is used only when the typed
                    // content is null.
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).text = paramsBean?.keyboardContent ?: aiResultBean.essay.replaceHtmlBRToN()
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).visible()
                }

                // AI模仿范文
                // 隐藏作答内容检查视图和修改按钮，只展示aiContent文本
                AiActionBarEnum.AiModelText -> {
                    findViewById<TextView>(R.id.tvAiActionEditOriginText).gone()
                    findViewById<AiGrammarCheckResultView>(R.id.aiGrammarCheckView).gone()
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).visible()
                    findViewById<FontAdjustTextView>(R.id.tvCheckResultText).text = aiResultBean.aiContent.replaceNToHtmlBR().fromHtml()
                    findViewById<LinearLayout>(R.id.flDetailedAnalysisRoot).gone()
                    // No original-text area here, so this action shows a single text block.
                    findViewById<RelativeLayout>(R.id.rlOriginTextRoot).gone()
                    findViewById<FontAdjustTextView>(R.id.tvAiResultText).gone()
                }

                else -> {}
            }
        }
    }
}
