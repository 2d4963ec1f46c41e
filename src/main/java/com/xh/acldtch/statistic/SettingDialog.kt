/*
 * Dialog for editing homework-statistics options: whether all homework is counted, whether
 * unopened homework is included, and the per-rule values in openMap under the keys "lack",
 * "delay", "workRedo" and "examRedo". In openMap, -1.0 marks a rule as off; an active "delay" or
 * redo value is a fraction edited as a whole percent from 0 to 100. onCreate binds the views and
 * paints them from the constructor values, then wires click toggles and text watchers that write
 * straight into the caller's openMap. dismiss reads the two switch states back from the views and
 * hands them with openMap to block.
 */
package com.xh.acldtch.statistic

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.R
import com.xh.acldtch.utils.BigDecimalUtil
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 描述: 设置弹窗
 */
class SettingDialog(
    context: Context,
    var isAll: Boolean = false,//是否统计全部作业
    var onlyOpen: Boolean = false,//是否包括未开放
    var openMap: MutableMap<String, Double>,//统计规则
    var block: ((isAll: Boolean, onlyOpen: Boolean, openMap: MutableMap<String, Double>) -> Unit)
) :
    Dialog(context, R.style.BaseDialog) {
    /**
     * 统计所有作业
     */
    private var ivSwitch: ImageView? = null
    /**
     * Shows the text chosen by setDescribrText for the current ivSwitch selection.
     */
    private var tvDescribe: TextView? = null

    /**
     * 包括未开放
     */
    private var ivState: ImageView? = null
    /**
     * Visible while ivState is unselected, that is, while unopened homework is not included.
     */
    private var tvState: TextView? = null

    /**
     * 都缺交计0
     */
    private var ivLack: ImageView? = null
    /**
     * Its text tells whether "lack" is -1.0 (not scored) or counted as 0.
     */
    private var tvLack: TextView? = null

    /**
     * The "delay" row: when the rule is off, tvLate shows and llLate, holding etLate, is hidden;
     * when on, the reverse.
     */
    private var ivLate: ImageView? = null
    private var tvLate: TextView? = null
    private var llLate: LinearLayout? = null
    private var etLate: EditText? = null
    /**
     * Upper bound for the percent typed in each EditText; larger input is clamped to 100.
     */
    private val MAX = 100
    /**
     * The "workRedo" row, laid out the same way as the "delay" row.
     */
    private var ivRedo: ImageView? = null
    private var tvRedo: TextView? = null
    private var llRedo: LinearLayout? = null
    private var etRedo: EditText? = null

    /**
     * The "examRedo" row, laid out the same way as the "delay" row.
     */
    private var ivRedoExam: ImageView? = null
    private var tvRedoExam: TextView? = null
    private var llRedoExam: LinearLayout? = null
    private var etRedoExam: EditText? = null


    /**
     * Views must be bound before the state is painted, because every view access uses ?. and would
     * do nothing on a null view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        ivSwitch = findViewById(R.id.iv_switch)
        tvDescribe = findViewById(R.id.tv_describe)
        ivState = findViewById(R.id.iv_state)
        ivLack = findViewById(R.id.iv_lack)
        ivLate = findViewById(R.id.iv_late)
        ivRedo = findViewById(R.id.iv_redo)
        ivRedoExam = findViewById(R.id.iv_redo_exam)

        tvState = findViewById(R.id.tv_state)
        tvLack = findViewById(R.id.tv_lack)
        tvLate = findViewById(R.id.tv_late)
        tvRedo = findViewById(R.id.tv_redo)
        tvRedoExam = findViewById(R.id.tv_redo_exam)

        llLate = findViewById(R.id.ll_late)
        etLate = findViewById(R.id.et_late)
        llRedo = findViewById(R.id.ll_redo)
        etRedo = findViewById(R.id.et_redo)
        llRedoExam = findViewById(R.id.ll_redo_exam)
        etRedoExam = findViewById(R.id.et_redo_exam)

        // ivSwitch is selected when NOT counting all homework; dismiss inverts it back.
        ivSwitch?.isSelected = !isAll
        ivState?.isSelected = onlyOpen

        // Only keys present in openMap update their rows; a missing key leaves that row as the
        // layout defines it, and other keys are ignored.
        openMap.entries.forEach {
            val value = it.value
            // -1 means the rule is switched off
            val status = -1.0 != value
            when (it.key) {
                "lack" -> {
                    ivLack?.isSelected = status
                    if (!status) {
                        tvLack?.text = "缺交且不计分"
                    } else {
                        tvLack?.text = "缺交，按0分计算平均分"
                    }
                }
                "delay" -> {
                    ivLate?.isSelected = status
                    // Fraction shown as a percent: 0.85 becomes "85". Math.round keeps 0.29, whose
                    // product is 28.999…, at "29".
                    etLate?.setText(Math.round(100 * value).toString())
                    if (!status) {
                        tvLate?.visible()
                        llLate?.gone()
                    } else {
                        tvLate?.gone()
                        llLate?.visible()
                    }
                }
                "workRedo" -> {
                    ivRedo?.isSelected = status
                    etRedo?.setText(Math.round(100 * value).toString())
                    if (!status) {
                        tvRedo?.visible()
                        llRedo?.gone()
                    } else {
                        tvRedo?.gone()
                        llRedo?.visible()
                    }
                }
                "examRedo" -> {
                    ivRedoExam?.isSelected = status
                    etRedoExam?.setText(Math.round(100 * value).toString())
                    if (!status) {
                        tvRedoExam?.visible()
                        llRedoExam?.gone()
                    } else {
                        tvRedoExam?.gone()
                        llRedoExam?.visible()
                    }
                }
            }

        }
        // Same rule as the ivState click handler: the hint shows only while unopened homework is
        // excluded.
        if (!onlyOpen) {
            tvState?.visible()
        } else {
            tvState?.gone()
        }


        setDescribrText(!isAll)
        // Only the view's selection changes here; the isAll property is never written, and dismiss
        // reads the view instead.
        ivSwitch?.shakeClickNoMsg {
            it.isSelected = !it.isSelected
            setDescribrText(it.isSelected)
        }
        ivState?.shakeClickNoMsg {
            // Captured before the flip, so true means the toggle is being switched off.
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (isSelected) {
                tvState?.visible()
            } else {
                tvState?.gone()
            }
        }
        ivLack?.shakeClickNoMsg {
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (isSelected) {
                tvLack?.text = "缺交且不计分"
                // For "lack", 0.0 is the on value and -1.0 the off value.
                openMap["lack"] = -1.0
            } else {
                tvLack?.text = "缺交，按0分计算平均分"
                openMap["lack"] = 0.0
            }
        }

        ivLate?.shakeClickNoMsg {
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (isSelected) {
                tvLate?.visible()
                llLate?.gone()
                openMap["delay"] = -1.0
            } else {
                tvLate?.gone()
                llLate?.visible()
                // Turning the rule off stored -1.0, so re-enabling normally falls back to 1.0,
                // which shows as "100".
                var value: Double = openMap["delay"] ?: -1.0
                if (-1.0 == value) {
                    value = 1.0
                }

                // toInt truncates toward zero; for the 1.0 default this gives "100". This setText
                // also fires etLate's watcher, which stores 100/100.
                etLate?.setText((value * 100).toInt().toString())
                // Runs after the watcher has fired, so this is the last write to "delay" for this
                // click.
                openMap["delay"] = BigDecimalUtil.divide(value.toString(), "1", 2).toDouble()
            }
        }
        ivRedo?.shakeClickNoMsg {
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (isSelected) {
                tvRedo?.visible()
                llRedo?.gone()
                openMap["workRedo"] = -1.0
            } else {
                tvRedo?.gone()
                llRedo?.visible()
                // Same re-enable default as "delay": -1.0 or a missing key becomes 1.0.
                var value: Double = openMap["workRedo"] ?: -1.0
                if (-1.0 == value) {
                    value = 1.0
                }
                etRedo?.setText((value * 100).toInt().toString())
                openMap["workRedo"] = BigDecimalUtil.divide(value.toString(), "1", 2).toDouble()
            }
        }
        ivRedoExam?.shakeClickNoMsg {
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (isSelected) {
                tvRedoExam?.visible()
                llRedoExam?.gone()
                openMap["examRedo"] = -1.0
            } else {
                tvRedoExam?.gone()
                llRedoExam?.visible()
                // Same re-enable default as "delay": -1.0 or a missing key becomes 1.0.
                var value: Double = openMap["examRedo"] ?: -1.0
                if (-1.0 == value) {
                    value = 1.0
                }
                etRedoExam?.setText((value * 100).toInt().toString())
                openMap["examRedo"] = BigDecimalUtil.divide(value.toString(), "1", 2).toDouble()
            }
        }



        // Converts the typed percent to a fraction: "85" is 85/100 at scale 2, giving 0.85. Empty
        // text leaves openMap unchanged, so clearing the field keeps the previous value.
        // Programmatic setText calls from onCreate and the click handlers also pass through here.
        etLate?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val toString = s?.toString()
                if (!toString.isNullOrEmpty()) {
                    var toInt = NumberUtil.toInt(toString)
                    // The clamping setText re-enters this watcher with "100", which is not above
                    // MAX, so the recursion stops there. Example: "150" is stored as 1.0. The
                    // cursor is then moved to the end of the text.
                    if (toInt > MAX) {
                        toInt = MAX
                        etLate?.setText(MAX.toString())
                        etLate?.setSelection(MAX.toString().length)
                    }
                    openMap["delay"] = BigDecimalUtil.divide(toInt.toString(), "100", 2).toDouble()
                }
            }

        })
        // Same conversion as etLate's watcher, writing "workRedo".
        etRedo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val toString = s?.toString()
                if (!toString.isNullOrEmpty()) {
                    var toInt = NumberUtil.toInt(toString)
                    if (toInt > MAX) {
                        toInt = MAX
                        etRedo?.setText(MAX.toString())
                        etRedo?.setSelection(MAX.toString().length)
                    }
                    openMap["workRedo"] = BigDecimalUtil.divide(toInt.toString(), "100", 2).toDouble()
                }
            }

        })
        // Same conversion as etLate's watcher, writing "examRedo".
        etRedoExam?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val toString = s?.toString()
                if (!toString.isNullOrEmpty()) {
                    var toInt = NumberUtil.toInt(toString)
                    if (toInt > MAX) {
                        toInt = MAX
                        etRedoExam?.setText(MAX.toString())
                        etRedoExam?.setSelection(MAX.toString().length)
                    }
                    openMap["examRedo"] = BigDecimalUtil.divide(toInt.toString(), "100", 2).toDouble()
                }
            }

        })

    }

    /**
     * true (ivSwitch selected) shows the restricted scope: homework whose graded count is at least
     * 80% of the assigned count. false shows "all homework".
     */
    private fun setDescribrText(isSelect: Boolean) {
        tvDescribe?.text = if (isSelect) {
            "老师已批人数≧布置人数*80%的作业"
        } else {
            "统计所有作业"
        }
    }

    /**
     * Every dismissal reports through block, and Dialog.cancel also ends here. If onCreate never
     * ran, the null views yield isAll = true and onlyOpen = false, whatever the constructor values
     * were. openMap is passed as the same map object that was edited.
     */
    override fun dismiss() {
        super.dismiss()
        val ivSwitchIsSelected = !(ivSwitch?.isSelected ?: false)
        var ivStateIsSelected = ivState?.isSelected ?: false
        block.invoke(ivSwitchIsSelected, ivStateIsSelected, openMap)
    }
}
