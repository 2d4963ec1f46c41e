/*
 * Shows a dialog for editing an answer sheet question's number at up to four levels, with one row
 * per level and as many rows filled as the question's level needs. Each row pairs a short field
 * (oneNumEt and its siblings) with a "back" ClearEditText that its icon focuses. Text watchers
 * copy text both ways between the two fields and refresh a tip line that joins the levels with
 * dots, using the field's hint (the default number) when a field is empty. newInstance configures
 * and shows the dialog. On confirm, each shown level is checked, written into the
 * SheetQuestionBean through SheetQuestionNumHelper and passed to the Callback.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.inputmethod.InputMethodConfig
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.widget.tagflowlayout.NoChineseInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

//    题目号及各级子题号编辑
class EditSheetQuestionNumDialog: BaseCustomDialog {


    companion object{

        /**
         * Builds, configures and shows the dialog in one call. The bean and callback are assigned
         * before showDialog(), because initBodyData only fills the rows when sheetQuestionBean is
         * non-null.
         */
        fun newInstance(
            context: Context,
            sheetQuestionBean: SheetQuestionBean,
            callback: Callback
        ): EditSheetQuestionNumDialog {
            return EditSheetQuestionNumDialog(context).apply {
                setMainBodyLayoutPadding(0)
                setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
                setPostiveTextId(R.string.ok)
                setPositiveButtonTextColor(R.color.green_light)
                setNegativeTextId(R.string.cancel)
                setNegativeButtonTextColor(R.color.gray)
                // With false here, closing after a valid confirm is done by the explicit dismiss()
                // at the end of onClickConfirm, so a failed check leaves the dialog open.
                setClickSureBtnCallDismiss(false)
                setDialogCommonListener(DialogClickListener())
                this.sheetQuestionBean = sheetQuestionBean
                this.mCallback = callback
                showDialog()
            }
        }
    }



    /**
     * Question being edited; the whole dialog is a no-op without it: initBodyData skips init and
     * onClickConfirm returns early.
     */
    private var sheetQuestionBean:SheetQuestionBean? = null
    /**
     * Cap on characters per level field, applied through InputFilter.LengthFilter on each short
     * field; e.g. at most "123", never "1234".
     */
    private val maxNumLength = 3

    constructor(context: Context):super(context)


    /**
     * Each lookup runs once on first access and keeps its result, null included, so these views
     * must first be read after mRootView exists, as initBodyData does.
     */
    private val tipTv: TextView? by lazy {
        mRootView?.findViewById(R.id.tv_tip)
    }

    private val oneNumTv: TextView? by lazy {
        mRootView?.findViewById(R.id.tv_num_one)
    }
    private val oneNumEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_one)
    }
    /**
     * Back field of level one; its text is mirrored into oneNumEt by the watcher set up in
     * initOne.
     */
    private val oneNumBackEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_one_back)
    }
    /**
     * Tapping this icon moves focus and the cursor to the end of the level-one back field.
     */
    private val ivOne: ImageView? by lazy {
        mRootView?.findViewById(R.id.iv_one)
    }

    /**
     * Row container for level two; it is only made visible by initTwo, so it stays in its layout
     * state for first-level questions.
     */
    private val twoNumV: View? by lazy {
        mRootView?.findViewById(R.id.v_num_two)
    }
    private val twoNumEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_two)
    }
    private val twoNumBackEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_two_back)
    }
    private val ivTwo: ImageView? by lazy {
        mRootView?.findViewById(R.id.iv_two)
    }

    private val threeNumV: View? by lazy {
        mRootView?.findViewById(R.id.v_num_three)
    }
    private val threeNumEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_three)
    }
    private val threeNumBackEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_three_back)
    }
    private val ivThree: ImageView? by lazy {
        mRootView?.findViewById(R.id.iv_three)
    }

    private val fourNumV: View? by lazy {
        mRootView?.findViewById(R.id.v_num_four)
    }
    private val fourNumEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_four)
    }
    private val fourNumBackEt: ClearEditText? by lazy {
        mRootView?.findViewById(R.id.et_num_four_back)
    }
    private val ivFour: ImageView? by lazy {
        mRootView?.findViewById(R.id.iv_four)
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_sheet_edit_num_by_question
    }

    /**
     * A null body view means there is nothing to bind, so the dialog closes at once.
     */
    override fun initBodyData(view: View?) {
        if (view == null) {
            dismiss()
            return
        }

        // The back key and outside taps cannot close the dialog, so it ends only through its
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // init must run before updateTip, since init sets level, which updateTip reads to decide
        // how many parts the tip has.
        sheetQuestionBean?.let {
            init(it)
            updateTip()
        }
    }

    /**
     * Separator placed between levels in the tip, e.g. "3" and "2" become "3.2".
     */
    private val TIP_NUM_SPLICE = "."

    /**
     * Depth of the question being edited. It starts at the first level and is replaced in init;
     * updateTip and onClickConfirm both branch on it.
     */
    private var level = SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
    /**
     * Fills each row from the first level down to the question's own level, so a third-level
     * question fills rows one to three. Any level that is not first, second or third falls into
     * the last branch and fills all four rows.
     */
    private fun init(sheetQuestionBean: SheetQuestionBean) {

        // Set before any row is filled, because the setText calls in the initX methods fire
        // watchers that call updateTip, which needs the right level.
        level = sheetQuestionBean.level
        if(level == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level){
			initOne(sheetQuestionBean, "修改题号")
		} else if (level == SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level) {
            initOne(sheetQuestionBean, "一级题号")
            initTwo(sheetQuestionBean)
        } else if (level == SheetTopicLevelEnum.LEVEL_BLANK_THREE.level) {
            initOne(sheetQuestionBean, "一级题号")
            initTwo(sheetQuestionBean)
            initThree(sheetQuestionBean)
        } else{
            // A title is passed only for row one: "修改题号" when it is the only level, "一级题号" when
            // sub-levels follow.
            initOne(sheetQuestionBean, "一级题号")
            initTwo(sheetQuestionBean)
            initThree(sheetQuestionBean)
            initFour(sheetQuestionBean)
        }
    }

    /**
     * Wires row one. The order matters: filters and hint come first, then the two watchers, then
     * the stored custom number is set. Setting the number last lets it pass through the length
     * filter, reach the back field and refresh the tip.
     */
    private fun initOne(sheetQuestionBean: SheetQuestionBean, oneTitle: String) {
        oneNumTv?.text = oneTitle
        // If any view of the row is missing, the rest of the wiring is skipped; the title set
        // above still stays.
        val oneEt = oneNumEt?:return
        val backEt = oneNumBackEt?:return
        val iv = ivOne?:return
        InputMethodConfig.updateInputExtras(backEt, 13)
        InputMethodConfig.updateInputExtras(oneEt, -1)
        // Tapping the icon hands editing to the back field, and its watcher copies the text back
        // into the short field.
        iv.shakeClickNoMsg {
            backEt.requestFocus()
            backEt.changeSelectionToEnd()
        }

        // Filters also run on setText, so text copied from the back field is cut too; e.g. "1234"
        // arrives as "123".
        oneEt.filters = arrayOf(EmojoInputFilter(), NoChineseInputFilter(),  InputFilter.LengthFilter(maxNumLength))
        // The hint holds the default number, which getNumByShow shows in the tip while the field
        // is empty.
        oneEt.hint = SheetQuestionNumHelper.getQuestionNumByDef(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level)
        oneEt.changeSelectionToEnd()
        oneEt.setClearOnFocusChangeListenerDef()


        // Copies back-field edits into the short field. The inequality check stops the two
        // watchers from calling each other forever.
        backEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if(oneEt.text?.toString() != editable?.toString()){

                    // When the back text is longer, the short field takes focus and the cursor
                    // goes to its end, so typing continues there. Deletions are copied without
                    // moving focus.
                    if((oneEt.text?.toString()?.length ?:0) < (editable?.toString()?.length ?:0) ){
                        oneEt.requestFocus()
                        oneEt.setText(editable)
                        oneEt.changeSelectionToEnd()
                    }else{
                        // If the length filter cuts the text, the short field's own watcher then
                        // writes the shorter text back; e.g. back "1234" becomes "123" in both
                        // fields, and the next comparison is equal and stops.
                        oneEt.setText(editable)
                    }

                    updateTip()
                }

            }
        })

        // Keeps the back field in step with the short field and refreshes the tip on every change,
        // including the initial setText below.
        oneEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateTip()
            }

            override fun afterTextChanged(editable: Editable?) {
                // Skips the write when the texts already match, which ends the round trip started
                // by the back-field watcher.
                if (backEt.text?.toString() != editable?.toString()) {
                    backEt.setText(editable)
                }
            }
        })

        // Loads the custom number saved for level one. If it is empty, the hint's default shows in
        // the tip instead.
        oneEt.setText(SheetQuestionNumHelper.getQuestionNumByCustom(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level))
        // Each initX asks for focus at its end, and they run from level one down, so the deepest
        // shown row ends up focused.
        oneEt.requestFocus()
    }

    /**
     * Same wiring as initOne for level two, reading and writing the LEVEL_BLANK_SECOND number and
     * making its row visible first.
     */
    private fun initTwo(sheetQuestionBean: SheetQuestionBean) {
        twoNumV?.visible()
        val twoEt = twoNumEt?:return
        val backEt = twoNumBackEt?:return
        val iv = ivTwo?:return
        InputMethodConfig.updateInputExtras(backEt, 13)
        InputMethodConfig.updateInputExtras(twoEt, -1)
        iv.shakeClickNoMsg {
            backEt.requestFocus()
            backEt.changeSelectionToEnd()
        }

        twoEt.filters = arrayOf(EmojoInputFilter(), NoChineseInputFilter(),  InputFilter.LengthFilter(maxNumLength))
        twoEt.hint = SheetQuestionNumHelper.getQuestionNumByDef(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level)
        twoEt.changeSelectionToEnd()
        twoEt.setClearOnFocusChangeListenerDef()


        backEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if(twoEt.text?.toString() != editable?.toString()){

                    if((twoEt.text?.toString()?.length ?:0) < (editable?.toString()?.length ?:0) ){
                        twoEt.requestFocus()
                        twoEt.setText(editable)
                        twoEt.changeSelectionToEnd()
                    }else{
                        twoEt.setText(editable)
                    }

                    updateTip()
                }
            }
        })

        twoEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateTip()
            }

            override fun afterTextChanged(editable: Editable?) {
                if(backEt.text?.toString() != editable?.toString()){
                    backEt.setText(editable)
                }
            }
        })

        twoEt.setText(SheetQuestionNumHelper.getQuestionNumByCustom(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level))
        twoEt.requestFocus()
    }

    /**
     * Same wiring as initOne for level three (LEVEL_BLANK_THREE), with its row made visible.
     */
    private fun initThree(sheetQuestionBean: SheetQuestionBean) {
        threeNumV?.visible()
        val threeEt = threeNumEt?:return
        val backEt = threeNumBackEt?:return
        val iv = ivThree?:return
        InputMethodConfig.updateInputExtras(backEt, 13)
        InputMethodConfig.updateInputExtras(threeEt, -1)
        iv.shakeClickNoMsg {
            backEt.requestFocus()
            backEt.changeSelectionToEnd()
        }

        threeEt.filters = arrayOf(EmojoInputFilter(), NoChineseInputFilter(),  InputFilter.LengthFilter(maxNumLength))
        threeEt.hint = SheetQuestionNumHelper.getQuestionNumByDef(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_THREE.level)
        threeEt.changeSelectionToEnd()
        threeEt.setClearOnFocusChangeListenerDef()


        backEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if(threeEt.text?.toString() != editable?.toString()){

                    if((threeEt.text?.toString()?.length ?:0) < (editable?.toString()?.length ?:0) ){
                        threeEt.requestFocus()
                        threeEt.setText(editable)
                        threeEt.changeSelectionToEnd()
                    }else{
                        threeEt.setText(editable)
                    }

                    updateTip()
                }
            }
        })

        threeEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateTip()
            }

            override fun afterTextChanged(editable: Editable?) {
                if(backEt.text?.toString() != editable?.toString()){
                    backEt.setText(editable)
                }
            }
        })

        threeEt.setText(SheetQuestionNumHelper.getQuestionNumByCustom(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_THREE.level))
        threeEt.requestFocus()
    }

    /**
     * Same wiring as initOne for level four (LEVEL_BLANK_FOUR), with its row made visible.
     */
    private fun initFour(sheetQuestionBean: SheetQuestionBean) {
        fourNumV?.visible()
        val fourEt = fourNumEt?:return
        val backEt = fourNumBackEt?:return
        val iv = ivFour?:return
        InputMethodConfig.updateInputExtras(backEt, 13)
        InputMethodConfig.updateInputExtras(fourEt, -1)
        iv.shakeClickNoMsg {
            backEt.requestFocus()
            backEt.changeSelectionToEnd()
        }

        fourEt.filters = arrayOf(EmojoInputFilter(), NoChineseInputFilter(),  InputFilter.LengthFilter(maxNumLength))
        fourEt.hint = SheetQuestionNumHelper.getQuestionNumByDef(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level)
        fourEt.changeSelectionToEnd()
        fourEt.setClearOnFocusChangeListenerDef()


        backEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if(fourEt.text?.toString() != editable?.toString()){

                    if((fourEt.text?.toString()?.length ?:0) < (editable?.toString()?.length ?:0) ){
                        fourEt.requestFocus()
                        fourEt.setText(editable)
                        fourEt.changeSelectionToEnd()
                    }else{
                        fourEt.setText(editable)
                    }

                    updateTip()
                }
            }
        })

        fourEt.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateTip()
            }

            override fun afterTextChanged(editable: Editable?) {
                if(backEt.text?.toString() != editable?.toString()){
                    backEt.setText(editable)
                }
            }
        })

        fourEt.setText(SheetQuestionNumHelper.getQuestionNumByCustom(sheetQuestionBean, SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level))
        fourEt.requestFocus()
    }


    /**
     * Raw typed text with no hint fallback; "" when the view or its text is null. This is what
     * gets saved on confirm.
     */
    private fun getInputNum(editText: EditText?):String{
        return editText?.text?.toString() ?: ""
    }
    /**
     * Text for the tip: the typed text, or the hint when nothing is typed. For example, an empty
     * field with hint "2" gives "2".
     */
    private fun getNumByShow(editText: EditText?):String{
        var num = getInputNum(editText)
        return if(num.isEmpty()){
            editText?.hint?.toString() ?: ""
        }else{
            num
        }
    }
    /**
     * Rejects only text that is non-empty and all whitespace, such as " ", and shows a toast. Both
     * "" and "3 " pass.
     */
    private fun checkInput(editText: EditText?):Boolean{
        var num = getInputNum(editText)
        if(num.isNotEmpty() && num.isBlank()){
            ToastHelper.showShort("请输入题号")
            return false
        }
        return true
    }

    /**
     * Joins the shown levels with TIP_NUM_SPLICE and wraps them as "第…题". For example, a
     * second-level question with "3" typed and an empty level two hinted "2" gives "第3.2题". Any
     * level other than the first three uses all four rows.
     */
    private fun updateTip(){
        var num = if(level == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level){
            getNumByShow(oneNumEt)
        } else if(level == SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level){
            getNumByShow(oneNumEt) + TIP_NUM_SPLICE + getNumByShow(twoNumEt)
        } else if(level == SheetTopicLevelEnum.LEVEL_BLANK_THREE.level){
            getNumByShow(oneNumEt) + TIP_NUM_SPLICE + getNumByShow(twoNumEt) + TIP_NUM_SPLICE + getNumByShow(threeNumEt)
        } else {
            getNumByShow(oneNumEt) + TIP_NUM_SPLICE + getNumByShow(twoNumEt) + TIP_NUM_SPLICE + getNumByShow(threeNumEt) + TIP_NUM_SPLICE + getNumByShow(fourNumEt)
        }
        tipTv?.text = "第" + num + "题"
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Receives the edited bean on a valid confirm; it is not called when a check fails or the bean
     * is null.
     */
    var mCallback:Callback ? = null

    interface Callback{
        fun confirm(sheetQuestionBean: SheetQuestionBean)
    }
    /**
     * Handles the dialog's buttons; only confirm is overridden here.
     */
    inner class DialogClickListener : DialogCommonListener() {

        override fun onClickConfirm() {
            // Ignores a second tap that comes too quickly, so the bean is not written and the
            // callback is not called twice.
            if (OnClickHelper.isFastDoubleClick()) {
                return
            }

            // Without a bean there is nothing to save, and the dialog stays open.
            val sheetBuffer = sheetQuestionBean?:return

            // Every shown level is checked before any is written to the bean. If one fails its
            // check, nothing is written, the callback is not called and the dialog stays open.
            if(!checkInput(oneNumEt)
                || (level != SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level && !checkInput(twoNumEt))
                || (level != SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level && level != SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level && !checkInput(threeNumEt))
                || (level != SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level && level != SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level && level != SheetTopicLevelEnum.LEVEL_BLANK_THREE.level && !checkInput(fourNumEt))){
                return
            }
            // Writes each shown level from the top down with the raw typed text, so an empty field
            // is saved as "". The per-level checks here repeat the ones above, so with the same
            // text they do not fail.
            if(level == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level) {
                if(!checkInput(oneNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, getInputNum(oneNumEt))
            } else if (level == SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level) {
                if(!checkInput(oneNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, getInputNum(oneNumEt))

                if(!checkInput(twoNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level, getInputNum(twoNumEt))

            } else if (level == SheetTopicLevelEnum.LEVEL_BLANK_THREE.level) {
                if(!checkInput(oneNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, getInputNum(oneNumEt))

                if(!checkInput(twoNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level, getInputNum(twoNumEt))

                if(!checkInput(threeNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_THREE.level,getInputNum(threeNumEt))

            } else {
                if(!checkInput(oneNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, getInputNum(oneNumEt))

                if(!checkInput(twoNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level, getInputNum(twoNumEt))

                if(!checkInput(threeNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_THREE.level, getInputNum(threeNumEt))

                if(!checkInput(fourNumEt)){
                    return
                }
                SheetQuestionNumHelper.setQuestionNumByCustom(sheetBuffer, SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level, getInputNum(fourNumEt))
            }

            // The callback gets the same bean that was just passed to setQuestionNumByCustom for
            // every shown level.
            mCallback?.confirm(sheetBuffer)
            dismiss()
        }
    }

}
