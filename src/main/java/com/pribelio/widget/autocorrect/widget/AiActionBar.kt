/*
 * A bar of tappable text buttons, one per AI action plus OCR, that keeps one button selected and
 * reports taps. Construction inflates a layout, wires click handlers, hides every button and fills
 * a SparseArray that maps each enum value to its button. The select, reset and show methods all
 * walk that array. The chosen action is kept in aiActionBarEnum and passed to onAiActionListener.
 * Detaching from the window drops the array and parks the listener, and re-attaching rebuilds and
 * restores both, so the show and select loops do nothing while detached.
 */
package com.pribelio.widget.autocorrect.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.inflate
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.autocorrect.R
import com.pribelio.widget.autocorrect.consts.AiActionBarEnum

class AiActionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvAiEvaluation: TextView
    private lateinit var tvAiModelText: TextView
    private lateinit var tvStatementOptimization: TextView
    private lateinit var tvGrammarCheck: TextView
    private lateinit var tvSpellCheck: TextView
    private lateinit var tvOcr: TextView
    private lateinit var tvOcrTips: TextView
    /**
     * Keyed by AiActionBarEnum.value. tvOcrTips is not in it, so the loops below never select or
     * hide it.
     */
    private var mViewSparse: SparseArray<TextView>? = null
    var aiActionBarEnum: AiActionBarEnum = AiActionBarEnum.Default
        private set

    var onAiActionListener: OnAiActionListener? = null

    /**
     * Holds the listener from onDetachedFromWindow until the next onAttachedToWindow.
     */
    private var detachedListener: OnAiActionListener? = null

    init {
        mViewSparse = SparseArray(6)
        aiActionBarEnum = AiActionBarEnum.Default
        // Must come before initView, because findViewById only finds children once the layout is
        // inflated.
        inflate(R.layout.acd_ai_action_bar_layout, true)
        initView()
    }

    private fun initView() {
        tvAiEvaluation = findViewById(R.id.tvAiEvaluation)
        tvAiModelText = findViewById(R.id.tvAiModelText)
        tvStatementOptimization = findViewById(R.id.tvStatementOptimization)
        tvGrammarCheck = findViewById(R.id.tvGrammarCheck)
        tvSpellCheck = findViewById(R.id.tvSpellCheck)
        tvOcr = findViewById(R.id.tvOcr)
        tvOcrTips = findViewById(R.id.tvOcrTips)

        setClickListener()

        // Every button starts hidden, so showOnlyOcrBtn or showAiActionBtn must be called before
        // any is visible.
        tvAiEvaluation.gone()
        tvAiModelText.gone()
        tvStatementOptimization.gone()
        tvGrammarCheck.gone()
        tvSpellCheck.gone()
        tvOcr.gone()
        tvOcrTips.gone()

        if (mViewSparse == null) {
            mViewSparse = SparseArray(6)
        } else {
            mViewSparse?.clear()
        }

        fillViewSparse()
    }

    private fun fillViewSparse() {
        mViewSparse?.let { sparse ->
            sparse.put(AiActionBarEnum.AiEvaluation.value, tvAiEvaluation)
            sparse.put(AiActionBarEnum.AiModelText.value, tvAiModelText)
            sparse.put(AiActionBarEnum.StatementOptimization.value, tvStatementOptimization)
            sparse.put(AiActionBarEnum.GrammarCheck.value, tvGrammarCheck)
            sparse.put(AiActionBarEnum.SpellCheck.value, tvSpellCheck)
            sparse.put(AiActionBarEnum.TEXT_OCR.value, tvOcr)
        }
    }

    private fun setClickListener() {
        tvAiEvaluation.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.AiEvaluation)
        }
        tvAiModelText.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.AiModelText)
        }
        tvStatementOptimization.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.StatementOptimization)
        }
        tvGrammarCheck.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.GrammarCheck)
        }
        tvSpellCheck.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.SpellCheck)
        }
        tvOcr.shakeClickNoMsg {
            onClickAiAction(AiActionBarEnum.TEXT_OCR)
        }
    }

    /**
     * The stored value changes even when the array is null. Otherwise the button whose key matches
     * is selected and handed to the listener, and all others are deselected. For example, tapping
     * SpellCheck selects tvSpellCheck and clears the other five.
     */
    private fun onClickAiAction(aiActionBarEnum: AiActionBarEnum) {
        this.aiActionBarEnum = aiActionBarEnum
        mViewSparse?.let {
            for (i in 0 until it.size()) {
                val key = it.keyAt(i)
                val value = it.valueAt(i)
                if (key == aiActionBarEnum.value) {
                    value.isSelected = true
                    // Only fires when the tapped value has an entry in the array, so the listener
                    // is skipped while detached.
                    onAiActionListener?.onClickAiAction(aiActionBarEnum,value)
                } else {
                    value.isSelected = false
                }
            }
        }
    }

    /**
     * Clears the selection on every mapped button without calling the listener and leaves
     * visibility unchanged.
     */
    fun resetActionState(){
        aiActionBarEnum = AiActionBarEnum.Default
        mViewSparse?.let {
            for (i in 0 until it.size()) {
                val key = it.keyAt(i)
                val value = it.valueAt(i)
                value.isSelected = false
            }
        }
    }

    /**
     * Shows the tips and the OCR button and hides the five AI buttons, clearing all selections.
     * aiActionBarEnum keeps its last value.
     */
    fun showOnlyOcrBtn(){
        ViewExt.visible(tvOcrTips)

        mViewSparse?.let {
            for (i in 0 until it.size()) {
                val key = it.keyAt(i)
                val value = it.valueAt(i)
                value.isSelected = false
                if (key == AiActionBarEnum.TEXT_OCR.value) {
                    ViewExt.visible(value)
                } else {
                    value.gone()
                }
            }
        }
    }

    /**
     * The inverse of showOnlyOcrBtn: it hides the tips and OCR and shows the five AI buttons, also
     * clearing all selections.
     */
    fun showAiActionBtn(){
        tvOcrTips.gone()

        mViewSparse?.let {
            for (i in 0 until it.size()) {
                val key = it.keyAt(i)
                val value = it.valueAt(i)
                value.isSelected = false
                if (key == AiActionBarEnum.TEXT_OCR.value) {
                    value.gone()
                } else {
                    ViewExt.visible(value)
                }
            }
        }
    }

    /**
     * After detach the map is null and the listener is dropped. On re-attach the map is rebuilt
     * and the listener is restored unless a new one was set in the meantime.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewSparse?.clear()
        mViewSparse = null
        // Saved here so that onAttachedToWindow can restore it.
        detachedListener = onAiActionListener
        onAiActionListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only true after a detach. On the first attach the array built in init is kept.
        if (mViewSparse == null) {
            mViewSparse = SparseArray(6)
            fillViewSparse()
        }
        // A listener set while detached takes priority over the parked one.
        if (onAiActionListener == null) {
            onAiActionListener = detachedListener
        }
        detachedListener = null
    }

    interface OnAiActionListener {
        fun onClickAiAction(aiActionBarEnum: AiActionBarEnum, textView: TextView)
    }
}
