/*
 * Shows a dialog for editing a choice question: its option count, whether it is single or multiple
 * choice and, for split questions, a spacing count. Accepted values are written back into the bean
 * it was given, and the result is reported through the callback. newInstance builds the dialog,
 * assigns isSplit, sets the title and buttons, attaches the confirm listener and then calls
 * showDialog. initBodyData binds the views, seeds them from the bean and wires the controls. The
 * +/- listeners rewrite the fields through AddAndSubtractUtil within fixed bounds. The confirm
 * listener validates both fields, commits them to the bean, calls the callback and dismisses the
 * dialog.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.utils.CommonUtil
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 编辑选择题答题框
 */
class EditOptionDialog(
    context: Context,
    private val answerQuestionBean: ChoiceAnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context), View.OnClickListener {

    /**减号*/
    private var ivJianOptions: ImageView? = null

    /**加号*/
    private var ivJiaOptions: ImageView? = null

    /**选项个数*/
    private var etNumberOfOptions: EditText? = null

    /**单选*/
    private var llSingleChoice: LinearLayout? = null

    /**单选确定选中*/
    private var ivSingleChoice: ImageView? = null

    /**多选*/
    private var llMultipleChoice: LinearLayout? = null

    /**多选确定选中*/
    private var ivMultipleChoice: ImageView? = null

    /**题目间隔(rl)*/
    private var rlTitleSpace: RelativeLayout? = null

    /**题目间隔(减)*/
    private var ivJianSpaceCount: ImageView? = null

    /**题目间隔(数量)*/
    private var etSpaceCount: EditText? = null

    /**题目间隔(加)*/
    private var ivJiaSpaceCount: ImageView? = null

    /**分隔线*/
    private var viewSpaceLine : View? = null

    /**
     * Spacing bounds: the value moves by 1 between 1 and 20. maxSpaceCount is also passed to the
     * input filter on etSpaceCount.
     */
    private val stepSpaceCount = 1L //步长
    private val minSpaceCount = 1L //最小值
    private val maxSpaceCount = 20L //最大值

    //选择题目的形式
    private var choiceTopicForm = ChoiceTopicFormEnum.SINGLE_CHOICE

    /**
     * Option-count bounds: the value moves by 1 between 2 and 12. maxOptionsCount is also passed
     * to the input filter on etNumberOfOptions.
     */
    private val stepOptionsCount = 1L //步长
    private val minOptionsCount = 2L //最小值
    private val maxOptionsCount = 12L //最大值

    /**
     * Nullable flag assigned only by newInstance. Only true shows the spacing row; false or null
     * hides it.
     */
    private var isSplit : Boolean ?= false //是否为分割的题目

    /**
     * A null root view closes the dialog at once, and no field gets bound. The dialog cannot be
     * cancelled, so it closes only through dismiss calls such as the one in the confirm listener.
     */
    override fun initBodyData(v: View?) {
        if(v == null){
            dismiss()
            return
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        ivJianOptions = v.findViewById(R.id.ivJianOptions)
        etNumberOfOptions = v.findViewById(R.id.etNumberOfOptions)
        ivJiaOptions = v.findViewById(R.id.ivJiaOptions)
        llSingleChoice = v.findViewById(R.id.llSingleChoice)
        ivSingleChoice = v.findViewById(R.id.ivSingleChoice)
        llMultipleChoice = v.findViewById(R.id.llMultipleChoice)
        ivMultipleChoice = v.findViewById(R.id.ivMultipleChoice)
        rlTitleSpace =  v.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = v.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = v.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = v.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = v.findViewById(R.id.viewSpaceLine)
        // Only the visibility of the spacing row and its divider depends on isSplit; the spacing
        // field is still bound and seeded either way.
        if(isSplit == true) {
            rlTitleSpace?.visible()
            viewSpaceLine?.visible()
        }else{
            rlTitleSpace?.gone()
            viewSpaceLine?.gone()
        }
        etNumberOfOptions?.run {
            filters = arrayOf(NumberInputFilter(false, maxOptionsCount))
        }
        // setTopicFormChecked also stores the form in choiceTopicForm, so an unchanged form is
        // written back as-is on confirm.
        setNumberOfOptionsText(answerQuestionBean.numberOfOptions)
        setTopicFormChecked(answerQuestionBean.topicForm)
        // Each button gets its own listener instance; the listener tells minus from plus by
        // comparing view ids.
        ivJianOptions?.setOnClickListener(OptionsCountClickListener())
        ivJiaOptions?.setOnClickListener(OptionsCountClickListener())
        llSingleChoice?.setOnClickListener(this)
        llMultipleChoice?.setOnClickListener(this)
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
        etSpaceCount?.run {
            filters = arrayOf(NumberInputFilter(false, maxSpaceCount))
        }
        // The spacing field is seeded even when its row is hidden. The confirm listener only
        // checks that etSpaceCount is bound, so this hidden value is still validated and written
        // back.
        setSpaceOfQuestionsText(answerQuestionBean.spaceOfQuestions)
    }

    /**
     * Handles only the two form rows; the +/- buttons have their own listeners.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.llSingleChoice -> // 单选
                setTopicFormChecked(ChoiceTopicFormEnum.SINGLE_CHOICE)

            R.id.llMultipleChoice -> // 多选
                setTopicFormChecked(ChoiceTopicFormEnum.MULTIPLE_CHOICE)

        }
    }

    /**
     * Moving the selection to the text length puts the cursor after the last digit, so typing
     * continues at the end.
     */
    private fun setSpaceOfQuestionsText(number: Int){
        etSpaceCount?.setText(number.toString())
        etSpaceCount?.text?.length?.let { etSpaceCount?.setSelection(it) }
    }

    private fun setNumberOfOptionsText(number: Int){
        etNumberOfOptions?.setText(number.toString())
        etNumberOfOptions?.text?.length?.let { etNumberOfOptions?.setSelection(it) }
    }

    /**
     * Sets the two check icons to opposite selected states, so exactly one form shows as chosen.
     * Because the when is used as a value, it must cover every enum constant.
     */
    private fun setTopicFormChecked(topicForm: ChoiceTopicFormEnum){
        choiceTopicForm = topicForm
        val isSingleChecked = when(topicForm){
            ChoiceTopicFormEnum.SINGLE_CHOICE -> true //单选
            ChoiceTopicFormEnum.MULTIPLE_CHOICE -> false //多选
        }
        ivSingleChoice?.isSelected = isSingleChecked
        ivMultipleChoice?.isSelected = !isSingleChecked
    }

    /**
     * Closes the soft keyboard through the options field before the base dismiss runs; this is
     * skipped when the view was never bound.
     */
    override fun dismiss() {
        if(etNumberOfOptions != null) {
            XHKeyBoardUtil.closeKeybord(etNumberOfOptions, context);
        }
        super.dismiss()
    }

    //选项数目+、-点击事件
    private inner class OptionsCountClickListener : View.OnClickListener {

        /**
         * An empty field is treated as "0" before parsing. For example, with the field showing 5
         * and minus tapped, the call receives (5, 1, 2, 12, 2), where 2 means subtract and 1 means
         * add.
         */
        override fun onClick(v: View?) {
            if (etNumberOfOptions != null && etNumberOfOptions?.text != null) {
                val textOptionsCount =
                    etNumberOfOptions!!.text.trim().toString()
                val str = if (TextUtils.isEmpty(textOptionsCount)) "0" else textOptionsCount
                val optionsCount: Long = NumberUtil.toLong(str)
                var aDisplayScore = 1L
                // Ids are read from the bound views rather than from R constants. A click from any
                // other view leaves the starting value of 1.
                val isSubtraction = v?.id == ivJianOptions?.id
                aDisplayScore = if (isSubtraction) {
                    AddAndSubtractUtil.addAndSubtractAction(
                        optionsCount,
                        stepOptionsCount,
                        minOptionsCount,
                        maxOptionsCount,
                        2 //减
                    )
                } else if (v?.id == ivJiaOptions?.id) {
                    AddAndSubtractUtil.addAndSubtractAction(
                        optionsCount,
                        stepOptionsCount,
                        minOptionsCount,
                        maxOptionsCount,
                        1 //加
                    )
                } else {
                    aDisplayScore
                }
                setNumberOfOptionsText(aDisplayScore.toInt())
            }
        }
    }

    //题目间隔+、-点击事件
    private inner class SpaceCountClickListener : View.OnClickListener {

        /**
         * Same flow as the option-count listener, but it matches R.id constants directly and uses
         * the spacing bounds 1 to 20.
         */
        override fun onClick(v: View?) {
            if (etSpaceCount != null && etSpaceCount?.text != null) {
                val textOptionsCount =
                    etSpaceCount!!.text.trim().toString()
                val str = if (TextUtils.isEmpty(textOptionsCount)) "0" else textOptionsCount
                val optionsCount: Long = NumberUtil.toLong(str)
                var aDisplayScore = 1L
               aDisplayScore = when (v?.id) {
                    R.id.ivJianSpaceCount -> {
                        AddAndSubtractUtil.addAndSubtractAction(
                            optionsCount,
                            stepSpaceCount,
                            minSpaceCount,
                            maxSpaceCount,
                            2 //减
                        )
                    }
                    R.id.ivJiaSpaceCount -> {
                        AddAndSubtractUtil.addAndSubtractAction(
                            optionsCount,
                            stepSpaceCount,
                            minSpaceCount,
                            maxSpaceCount,
                            1 //加
                        )
                    }
                    else -> {
                        aDisplayScore
                    }
                }
                setSpaceOfQuestionsText(aDisplayScore.toInt())
            }
        }
    }


    /**
     * Body layout that initBodyData binds its views from.
     */
    override fun getLayoutRes(): Int {
       return R.layout.dialog_edit_options
    }

    //点击事件
    private inner class ChoiceAnswerDialogClickListener : DialogCommonListener(){
        /**
         * Any failed check shows a toast, resets the field and returns without dismissing, so the
         * user can correct it. The option-count block runs whenever etNumberOfOptions is bound.
         * For example, an empty field or "1" resets the field to 2.
         */
        override fun onClickConfirm() {
            var newOptionsCount: Int? = null
            val isValidate = (etNumberOfOptions == null && etNumberOfOptions?.text == null);
            if(!isValidate){
                val text = etNumberOfOptions!!.text!!.trim().toString()
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort("至少需要2个选项")
                    setNumberOfOptionsText(2)
                    return
                }
                val numberCount = NumberUtil.toInt(text, 0)
                if (numberCount < 2) {
                    setNumberOfOptionsText(2)
                    ToastHelper.showShort("至少需要2个选项")
                    return
                }
                // The count is held here and written to the bean only after the spacing check
                // below passes.
                newOptionsCount = numberCount
            }
            // Empty spacing text, or a parsed value of 0 or less, resets the field to 1 and
            // returns. A valid value is stored in the bean straight away, since no later check can
            // fail.
            if(etSpaceCount != null && etSpaceCount?.text != null){
                val spaceCount = etSpaceCount!!.text!!.trim().toString()
                if (TextUtils.isEmpty(spaceCount)) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                val numberCount: Int = NumberUtil.toInt(spaceCount, 0)
                if (numberCount <= 0) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                answerQuestionBean.spaceOfQuestions = numberCount
            }
            // The option count is committed only when the option block produced one, and the form
            // is always committed. The callback receives false plus the same bean instance that
            // was passed in. dismiss is then called here because this path closes the dialog
            // itself.
            newOptionsCount?.let { answerQuestionBean.numberOfOptions = it }
            answerQuestionBean.topicForm = choiceTopicForm
            resultCallback.onAnswerQuestionResult(false,answerQuestionBean)
            dismiss()
        }
    }

    companion object{

        /**
         * The title comes from CommonUtil.getTitle; an empty result falls back to the string
         * resource. isSplit is assigned before showDialog. The confirm listener is created as an
         * inner instance of this dialog, so it reads this dialog's fields and bean. The dialog is
         * returned after it has been shown.
         */
        fun newInstance(context: Context, answerQuestionBean: ChoiceAnswerQuestionBean, questionIdSet: List<String>?, isSplit : Boolean? = false, resultCallback: OnAnswerQuestionResultCallback): EditOptionDialog{
            val dialog = EditOptionDialog(context,answerQuestionBean, resultCallback)
            //根据题目id获取标题
            val questionTitle = CommonUtil.getTitle(questionIdSet)
            if(TextUtils.isEmpty(questionTitle)){
                dialog.setTitleNameId(R.string.edit_choice_question)
            }else{
                dialog.setTitleNameText(questionTitle)
            }
            dialog.isSplit = isSplit
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.ChoiceAnswerDialogClickListener())
            dialog.showDialog()
            return dialog
        }
    }

}
