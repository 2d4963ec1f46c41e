/*
 * Shows a handwriting pad on which a teacher writes a score for one question, sends the strokes to
 * handwriting recognition, checks the recognized number and shows it in place of the pad.
 * onBindData sets the starting state from the bean, either writing mode or result mode. It then
 * attaches an InputTouchController to the pad, and the controller's callbacks report timeout,
 * completion or error. A valid result is written back into the same HandWritingScoreBean and
 * reported to the listener. The clear button empties the bean and returns the view to writing
 * mode.
 */
package com.xh.acldtch.module.work.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.questiontype.utils.NumberUtils
import com.xh.questiontype.utils.QTStringUtils
import com.xh.questiontype.utils.RecognitionUtils
import com.xh.questiontype.widget.TextCorrectScoreView
import com.xh.recognition.impl.InputTouchCallBack
import com.xh.recognition.impl.InputTouchController
import com.pribelio.component.base.utils.LogUtils
import com.pelnotor.xh_handwriting.HandWritingView
import org.json.JSONObject

private const val TAG = "HandWritingScoreView"

class HandWritingScoreView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs the property initializers before this secondary constructor body, so sScoreColor
     * is already set and the null defaults do not overwrite these lookups.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view: View = View.inflate(context, R.layout.qt_correct_score_fl, null)
        hwvCorrectScore = view.findViewById(R.id.qt_correct_score_hwv)
        tcTextCorrectScoreView = view.findViewById(R.id.qt_correct_score_result_tv)
        pbCorrectScore = view.findViewById(R.id.qt_correct_score_pb)
        ivProofreadResult = view.findViewById(R.id.qt_correct_score_proofread_result_iv)
        tvCorrectScore = view.findViewById(R.id.qt_correct_score_tv)
        ivClearScore = view.findViewById(R.id.qt_correct_score_clear_iv)

        hwvCorrectScore?.penColor = sScoreColor
        hwvCorrectScore?.paintSizeThreshold = 4.0f
        addView(view)
    }

    /**
     * 得分笔迹画笔颜色
     */
    private val sScoreColor: Int = Color.parseColor("#F23D3D")

    var hwvCorrectScore: HandWritingView? = null

    var tcTextCorrectScoreView: TextCorrectScoreView? = null
        private set

    var pbCorrectScore: ProgressBar? = null
        private set

    private var ivProofreadResult: ImageView? = null

    var tvCorrectScore: TextView? = null

    var ivClearScore: ImageView? = null

    /**
     * When the pad cannot draw, the event is reported as consumed, so it goes no further up the
     * view tree; otherwise FrameLayout's normal handling applies.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (hwvCorrectScore?.isCanDraw == true)
            super.onTouchEvent(event)
        else {
            true
        }
    }

    interface OnHandWritingScoreChangedListener {
        fun onScoreChanged(scoreBean: HandWritingScoreBean)
    }

    /**
     * topicScore only feeds the label next to the pad; answerCount is used by the range checks.
     */
    fun onBindData(topicScore: Long, answerCount: Int, sourceScoreBean: HandWritingScoreBean, listener: OnHandWritingScoreChangedListener?) {
        hwvCorrectScore?.openHandWrite()
        // This listener is set again on every bind, so it always clears the bean from the latest
        // bind and notifies that bind's listener.
        ivClearScore?.setOnClickListener {
            tcTextCorrectScoreView?.editableText?.clear()
            tcTextCorrectScoreView?.visibility = View.GONE
            ivClearScore?.visibility = View.GONE
            hwvCorrectScore?.visibility = View.VISIBLE
            tvCorrectScore?.visibility = View.VISIBLE
            ivProofreadResult?.setImageBitmap(null)
            ivProofreadResult?.visibility = View.GONE
            sourceScoreBean.writeScore = null
            sourceScoreBean.writeCorrect = null
            listener?.onScoreChanged(sourceScoreBean)
        }

        // The label shows the question's full score, for example "5分", and stays visible while the
        // pad is in writing mode.
        val s = QTStringUtils.formatToIntStr(getReallyScore(topicScore)) + "分"
        tvCorrectScore?.text = s
        // An empty or null writeCorrect means no score has been recognized yet, so the pad is
        // shown; otherwise the stored text is shown in result mode.
        if (sourceScoreBean.writeCorrect.isNullOrEmpty()) {
            tcTextCorrectScoreView?.editableText?.clear()
            tcTextCorrectScoreView?.visibility = View.GONE
            ivClearScore?.visibility = View.GONE
            hwvCorrectScore?.clear()
            hwvCorrectScore?.visibility = View.VISIBLE
            tvCorrectScore?.visibility = View.VISIBLE
        } else {
            tcTextCorrectScoreView?.text = QTStringUtils.formatToIntStr(sourceScoreBean.writeCorrect)
            tcTextCorrectScoreView?.visibility = View.VISIBLE
            ivClearScore?.visibility = View.VISIBLE
            hwvCorrectScore?.clear()
            hwvCorrectScore?.visibility = View.GONE
            tvCorrectScore?.visibility = View.GONE
        }

        // With no recognition editor or queue, the method returns here. The clear button is still
        // wired, but the pad gets no controller, so strokes are never recognized.
        val queue = RecognitionUtils.getRecognitionEditor()?.getTaskQueue() ?: return
        val controller = InputTouchController(queue)
        controller.callBack = object : InputTouchCallBack() {

            // A timeout means writing has paused and recognition has started, so the spinner is
            // shown until a complete or error callback hides it.
            override fun onInputTimeOut(tag: Any?) {
                pbCorrectScore?.visibility = View.VISIBLE
            }

            override fun onRecognitionComplete(tag: Any?, json: String?) {
                /**
                 * 是否识别分数出错
                 */
                var isRecognitionError = false
                var str: String? = null
                var score: Double? = null
                pbCorrectScore?.visibility = View.GONE
                try {
                    // A null or malformed json, or one without "label", throws here and ends in
                    // the catch block.
                    var newText = JSONObject(json).getString("label")

                    // Empty labels and labels that start with two sign characters are flagged and
                    // replaced by "未识别". That text is not a number, so the parse below throws and
                    // the catch path handles it.
                    newText = when {
                        TextUtils.isEmpty(newText) -> {
                            isRecognitionError = true
                            "未识别"
                        }
                        newText.startsWith("++") -> {
                            isRecognitionError = true
                            "未识别"
                        }
                        newText.startsWith("-+") -> {
                            isRecognitionError = true
                            "未识别"
                        }
                        newText.startsWith("+-") -> {
                            isRecognitionError = true
                            "未识别"
                        }
                        newText.startsWith("--") -> {
                            isRecognitionError = true
                            "未识别"
                        }
                        else -> newText
                    }

                    // Both sign branches drop the first character and parse the rest, so "+2.5"
                    // and "-2.5" both give 2.5. A bare number is parsed whole.
                    if (newText.startsWith("+")) {
                        val dStr = newText.substring(1)
                        score = NumberUtils.keepDecimalPoint(java.lang.Double.valueOf(dStr), 1)
                        if (!isScoreRange(score, answerCount)) {
                            isRecognitionError = true
                        }
                        newText = QTStringUtils.formatToIntStr(score)
                    } else if (newText.startsWith("-")) {
                        val dStr = newText.substring(1)
                        score = NumberUtils.keepDecimalPoint(java.lang.Double.valueOf(dStr), 1)
                        if (!isScoreRange(score, answerCount)) {
                            isRecognitionError = true
                        }
                        newText = QTStringUtils.formatToIntStr(score)
                    } else {
                        score = NumberUtils.keepDecimalPoint(java.lang.Double.valueOf(newText), 1)
                        if (!isScoreRange(score, answerCount)) {
                            isRecognitionError = true
                        }
                        newText = QTStringUtils.formatToIntStr(score)
                    }

                    // An out-of-range score keeps its parsed value up to here but is shown as
                    // "未识别" at the smaller size and discarded.
                    if (isRecognitionError) {
                        tcTextCorrectScoreView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        tcTextCorrectScoreView?.text = "未识别"
                        score = null
                    } else {
                        str = newText

                        LogUtils.i(TAG, "识别完成json = [$json]; 展示得分 : [$str]; 实际得分 : [$score]")
                        tcTextCorrectScoreView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                        tcTextCorrectScoreView?.text = str
                    }
                } catch (e: Exception) {
                    isRecognitionError = true
                    e.printStackTrace()
                    tcTextCorrectScoreView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tcTextCorrectScoreView?.text = "未识别"
                }

                // Recognition always ends in result mode, even on failure, so the teacher must
                // press clear to write again.
                hwvCorrectScore?.clear()
                controller.clear()
                ivClearScore?.visibility = View.VISIBLE
                hwvCorrectScore?.visibility = View.GONE
                tvCorrectScore?.visibility = View.GONE
                tcTextCorrectScoreView?.visibility = View.VISIBLE

                // On failure the bean and listener are left alone, so an earlier valid score stays
                // stored while the view shows "未识别".
                if (isRecognitionError) {
                    return
                }

                sourceScoreBean.writeCorrect = null
                score?.let {
                    // writeScore stores the Convert.format form of the score, not the raw double.
                    sourceScoreBean.writeScore = Convert.format(it).toLong()
                }
                sourceScoreBean.writeCorrect = str
                listener?.onScoreChanged(sourceScoreBean)
            }

            // Only the strokes and spinner are reset, so the view stays in writing mode and the
            // bean is unchanged.
            override fun onRecognitionError(tag: Any?, message: String?) {
                hwvCorrectScore?.clear()
                pbCorrectScore?.visibility = View.GONE
            }
        }
        hwvCorrectScore?.setOnTouchListener(controller)
    }

    private fun getReallyScore(score: Long): Double {
        return ScoreUtil.getScoreDouble(Convert.format(score))
    }

    /**
     * 检测分数范围
     *
     * @param score       新分数 - 识别出来的label
     * @param answerCount 空题数
     */
    private fun isScoreRange(score: Double, answerCount: Int): Boolean {
        // The 300 limit is checked first, so a larger score gets only this toast and skips the
        // per-blank check.
        if (score > 300) {
            ToastHelper.showShort("总分不得超过300分")
            return false
        }

        //每空分数不得小于0.1分
        if (average(score, answerCount) < 1000) {
            ToastHelper.showShort("每空分数不得小于0.1分")
            return false
        }
        return true
    }

    /**
     * A count of zero or less is treated as 1. The formatted score is divided by the count, and
     * the integer division by 1000 followed by multiplying by 1000 cuts it down to a multiple of
     * 1000. Any quotient below 1000 becomes 0, which isScoreRange rejects. For example, a
     * formatted value of 2500 over 3 blanks gives 833, then 0, so it fails; over 2 blanks it gives
     * 1250, then 1000, so it passes.
     */
    private fun average(score: Double, count: Int): Long {
        var tempCount = count
        if (count <= 0) tempCount = 1
        return Convert.format(score).toLong() / tempCount / 1000L * 1000L //得到几位小数位，就是几位0
    }
}
