/*
 * A three-way switch between judge, correct and AI modes, built from icons with labels. In state,
 * exactly one icon is selected and only its label is shown. The AI option stays hidden until
 * showAi is called. A request for AI while it is hidden falls back to the correct mode. Taps
 * update the view when the group is enabled and then tell block which type was tapped. setState
 * changes only the view and never calls block.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.inflate
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ViewAISwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        const val TYPE_JUDGE = 0

        const val TYPE_CORRECT = 1

        const val TYPE_AI = 2

    }

    private lateinit var ivJudge: ImageView
    private lateinit var ivCorrect: ImageView
    private lateinit var ivAi: ImageView

    private lateinit var tvJudge: FontAdjustTextView
    private lateinit var tvCorrect: FontAdjustTextView
    private lateinit var tvAi: FontAdjustTextView

    private lateinit var viewAi: View

    /**
     * Receives TYPE_JUDGE, TYPE_CORRECT or TYPE_AI for each icon tap, even when the group is
     * disabled.
     */
    var block: ((Int) -> Unit)? = null

    init {
        inflate(R.layout.view_ai_switch, true)

        ivJudge = findViewById(R.id.iv_judge)
        ivCorrect = findViewById(R.id.iv_correct)
        ivAi = findViewById(R.id.iv_ai)

        tvJudge = findViewById(R.id.tv_judge)
        tvCorrect = findViewById(com.xh.acldlib.R.id.tv_correct)
        tvAi = findViewById(R.id.tv_ai)

        viewAi = findViewById(R.id.view_ai)

        ivJudge.shakeClickNoMsg {
            // The view state changes before block runs, so the callback already sees the new
            // selection.
            // A disabled group keeps its selection; block still hears of the tap.
            if (isEnabled) state(TYPE_JUDGE)
            block?.invoke(TYPE_JUDGE)
        }
        ivCorrect.shakeClickNoMsg {
            if (isEnabled) state(TYPE_CORRECT)
            block?.invoke(TYPE_CORRECT)
        }
        ivAi.shakeClickNoMsg {
            if (isEnabled) state(TYPE_AI)
            block?.invoke(TYPE_AI)
        }
    }

    /**
     * Only makes the AI icon, its label and view_ai visible. It does not change the current
     * selection.
     */
    fun showAi() {
        ivAi.visible()
        tvAi.visible()
        viewAi.visible()
    }

    /**
     * Judged by the AI icon's visibility alone.
     */
    fun isShowAi() = ivAi.visibility == View.VISIBLE

    /**
     * Sets the mode from code. It ignores isEnabled and does not notify block.
     */
    fun setState(num: Int) = state(num)

    /**
     * Any value other than the three TYPE_ constants matches no branch and leaves the icons and
     * labels as they were. For example, 5 changes nothing.
     */
    private fun state(num: Int) {
        when (num) {
            TYPE_JUDGE -> {
                ivJudge.isSelected = true
                ivCorrect.isSelected = false
                ivAi.isSelected = false

                tvJudge.visible()
                tvCorrect.gone()
                tvAi.gone()
            }

            TYPE_CORRECT -> {
                ivJudge.isSelected = false
                ivCorrect.isSelected = true
                ivAi.isSelected = false

                tvJudge.gone()
                tvCorrect.visible()
                tvAi.gone()
            }

            TYPE_AI -> {
                // AI 未显示时回落到批改状态
                if (!isShowAi()) {
                    ivJudge.isSelected = false
                    ivCorrect.isSelected = true
                    ivAi.isSelected = false

                    tvJudge.gone()
                    tvCorrect.visible()
                    tvAi.gone()
                } else {
                    ivJudge.isSelected = false
                    ivCorrect.isSelected = false
                    ivAi.isSelected = true

                    tvJudge.gone()
                    tvCorrect.gone()
                    tvAi.visible()
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled is shown as 30% opacity over the whole group. The child icons keep their own
        // enabled state and click handlers.
        // While the group is disabled, those clicks leave the selection as it is.
        alpha = if (enabled) 1f else 0.3f
    }
}
