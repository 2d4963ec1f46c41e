/*
 * A horizontal row that shows the two answers of a true/false question and how many students
 * picked each one. The correct option is shown selected, and its count also gets a grey percentage
 * of everyone who handed in. init inflates the layout and caches its views. setStatisticData fills
 * them in, and taps on either option are reported through callbackSelect with a horizontal
 * position. Only the three-argument constructor sets centre gravity and horizontal orientation.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import kotlin.math.roundToInt

class JudgeResultShowView : LinearLayout, View.OnClickListener {
    constructor(context: Context):super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        init()
    }

    //图片资源
    private val normalOptions = intArrayOf(R.mipmap.ic_tan_cuo, R.mipmap.ic_tan_dui)
    private val selectOptions = intArrayOf(R.mipmap.ic_tan_cuo_shi, R.mipmap.ic_tan_dui_shi)
    private//获取判定题选项的宽度
    /**
     * Decoded once per instance from the unselected image, and used for both options as the icon
     * width when working out an icon's centre.
     */
    val imgWidth:Int = BitmapFactory.decodeResource(resources, R.mipmap.ic_tan_cuo).width
    private val allOptions = arrayOf("对", "错")

    private var judgeRightView:ImageView? = null
    private var judgeWrongView:ImageView? = null
    private var judgeRightCount: TextView? = null
    private var judgeErrorCount: TextView? = null

    private var defaultMargin: Int = 0
    /**
     * Returns the same position a tap on the right option reports: the option layout's left edge
     * inside its parent plus half the icon width. For example, a left of 120 and an icon width of
     * 60 give 150. The left edge stays 0 until a layout pass has run.
     */
    fun getDefaultMarginData(): Int{
        return if(rightLayout != null){
            (rightLayout?.left ?: 0) + imgWidth / 2
        }else
            0
    }

    private var rightLayout: LinearLayout? = null
    private var wrongLayout: LinearLayout? = null //根据id获取判定题选项的布局
    private fun init(){
        // Clears earlier children so the row holds only the layout inflated here.
        removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.view_judge_result, null, false)

        judgeRightView = view.findViewById(R.id.judge_right_icon) //对号图标
        judgeWrongView = view.findViewById(R.id.judge_wrong_icon) //错号
        judgeRightCount = view.findViewById(R.id.judge_right_count) //对的人数
        judgeErrorCount = view.findViewById(R.id.judge_wrong_count) //错的人数

        rightLayout = view.findViewById(R.id.rightLayout) //对号的父布局
        wrongLayout = view.findViewById(R.id.wrongLayout) //错号的父布局
        rightLayout?.setOnClickListener(this)
        wrongLayout?.setOnClickListener(this)
        // The right answer starts selected until setStatisticData says otherwise.
        judgeRightView?.isSelected = true
        judgeWrongView?.isSelected = false //默认选中：对

        addView(view, LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT))
    }

    //判定题人数的方法
    fun setStatisticData(isRight: Boolean, map: Map<Boolean, Int>, handIn: Int){
        // Exactly one option is selected, and it is the correct one given by isRight.
        judgeRightView?.isSelected = isRight
        judgeWrongView?.isSelected = !isRight
        //map中key：是否正确, value:人数
        run {
            //提交了几个人
            val spannableBuilder = SpannableStringBuilder()
            // Only the correct option's count gets a percentage. For example, with map[true] = 7
            // and handIn = 30, 700/30 = 23.33 rounds to 23, giving "7 23%". A missing map key
            // counts as 0. When handIn is 0 no percentage is added, which avoids dividing by zero.
            if(isRight){
                val rightHandIn = map[true] ?: 0 //正确的人数
                spannableBuilder.append(rightHandIn.toString())
                if(handIn != 0){
                    spannableBuilder.append(" ")
                    val pos = spannableBuilder.length
                    spannableBuilder.append(((rightHandIn * 100f / handIn).roundToInt()).toString())
                    spannableBuilder.append("%")
                    // The span starts after the space, so only the digits and the % sign turn
                    // grey.
                    spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), pos, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                judgeRightCount?.text = spannableBuilder //正确人数
                // The other option shows its bare count with no percentage.
                judgeErrorCount?.text = (map[false] ?: 0).toString() //错误人数
            }else{
                val errorHandIn = map[false] ?: 0  //错误的人数
                spannableBuilder.append(errorHandIn.toString())
                if(handIn != 0){
                    spannableBuilder.append(" ")
                    val pos = spannableBuilder.length
                    spannableBuilder.append(((errorHandIn * 100f / handIn).roundToInt()).toString())
                    spannableBuilder.append("%")
                    spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), pos, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                judgeRightCount?.text = (map[true] ?: 0).toString() //正确人数
                judgeErrorCount?.text = spannableBuilder //错误人数
            }
        }
        this.invalidate()
    }

    var callbackSelect: OnCallbackJudgeOptionSelect? = null
    /**
     * Only reports the tapped option and its icon centre. The selection shown here does not change
     * until setStatisticData is called again.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.rightLayout -> {
                callbackSelect?.callbackSelect(true, ((rightLayout?.left) ?: 0) + imgWidth / 2)
            }
            R.id.wrongLayout -> {
                callbackSelect?.callbackSelect(false, ((wrongLayout?.left) ?: 0) + imgWidth / 2)
            }
        }
    }

    interface OnCallbackJudgeOptionSelect{
        fun callbackSelect(selectOption: Boolean, leftMargin: Int)
    }
}
