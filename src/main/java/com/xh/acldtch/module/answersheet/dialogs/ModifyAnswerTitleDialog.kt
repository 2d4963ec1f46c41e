/*
 * Shows a dialog where the user names a test paper or answer sheet and can re-pick its subject and
 * grade before confirming. newInstance stores the type, hint, length cap, default subject and
 * grade on the dialog before calling showDialog, and initBodyData reads those fields when it binds
 * the views. Tapping the subject/grade row hides it and shows a ViewSettingVersion picker, seeded
 * from the local directory-grade record plus a text version looked up in the AllRelationBean
 * table. On confirm, DialogClickListener trims and checks the title, takes subject and grade from
 * the picker only if the row was hidden, then calls the callback and dismisses.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.widget.size.SizeLinearLayout
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.utils.SubjectUtils
import com.xh.acldtch.widget.ViewSettingVersion
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ModifyAnswerTitleDialog(context: Context) : BaseCustomDialog(context), ClearEditText.ClearOnFocusChangeListener {

    companion object {
        const val TYPE_ROLL = "TYPE_ROLL"
        const val TYPE_SHEET = "TYPE_SHEET"
        const val TYPE_SHEET_HISTORY = "TYPE_SHEET_HISTORY"

        /**
         * Any type other than TYPE_ROLL or TYPE_SHEET falls through to the history title, so an
         * unknown string behaves like TYPE_SHEET_HISTORY. maxTextLength defaults to 30 characters.
         */
        fun newInstance(
            context: Context,
            type: String,
            @StringRes dialogSureResId: Int,
            @StringRes hintResId: Int,
            answerTitle: String?,
            maxTextLength: Int = 30,
            subjectId: Int,   //默认的学科
            gradeId: Int,    //默认的多年级
            callback: OnModifyAnswerTitleCallback
        ): ModifyAnswerTitleDialog {
            val dialog = ModifyAnswerTitleDialog(context)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setTitleNameId(
                if (type == TYPE_ROLL) {
                    R.string.text_save_roll
                } else if (type == TYPE_SHEET) {
                    R.string.text_save_sheet
                } else {
                    R.string.text_save_sheet_history
                }
            )
            dialog.setPostiveTextId(dialogSureResId)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // With this off, the confirm handler can keep the dialog open when the title is empty,
            // and dismisses it itself only after the callback has run.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.DialogClickListener())
            dialog.hintResId = hintResId
            dialog.subjectId = subjectId
            dialog.gradeId = gradeId
            dialog.type = type
            dialog.maxTextLength = maxTextLength
            // The title is stored in mAnswerTitle and applied again in initBodyData, so it reaches
            // the edit field even if the views are not bound yet.
            dialog.setAnswerTitle(answerTitle)
            dialog.onModifyAnswerTitleCallback = callback
            dialog.showDialog()
            return dialog
        }
    }
    var onModifyAnswerTitleCallback : OnModifyAnswerTitleCallback? = null

    private var mAnswerTitle: String? = null

    private var viewSetting: ViewSettingVersion? = null

    /**
     * -1 means no hint was given; initBodyData only sets a hint when this has been changed.
     */
    private var hintResId: Int = -1
    private var maxTextLength: Int = 30
    private var tvName: TextView? = null
    private var tvAtrribute: TextView? = null
    private var tvSubjectGrade: TextView? = null
    /**
     * Start as the caller's defaults; the confirm handler overwrites them with the picker's choice
     * if one was made.
     */
    private var subjectId: Int = -1
    private var gradeId: Int = -1
    private var type: String = TYPE_ROLL

    override fun getLayoutRes(): Int {
        return R.layout.dialog_modify_answer_title
    }

    private var cetModifyTitle: ClearEditText? = null

    private var llSubjectGrade: LinearLayout? = null

    private var llParent: SizeLinearLayout? = null

    override fun initBodyData(view: View?) {
        // Without a body view there is nothing to bind, so the dialog closes at once.
        if (view == null) {
            dismiss()
            return
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        cetModifyTitle = view.findViewById(R.id.cetModifyTitle)
        tvName = view.findViewById(R.id.tv_name)
        tvAtrribute = view.findViewById(R.id.tv_atrribute)
        tvSubjectGrade = view.findViewById(R.id.tv_subject_grade)
        llSubjectGrade = view.findViewById(R.id.ll_subject_grade)
        viewSetting = view.findViewById(R.id.view_setting)
        llParent = view.findViewById(R.id.ll_parent)
        llParent?.also {
            it.changeMaxHeight(Constants.TANCHUANG_MAX_HEIGHT_ONE)
        }

        // Shows the subject and grade names joined by a middle dot, in the form "subject·grade".
        tvSubjectGrade?.text = SubjectUtils.getSubjectName(subjectId) + "·" + SubjectUtils.getGradeName(gradeId)

        if (hintResId != -1) {
            cetModifyTitle?.setHint(hintResId)
        }

        if (type == TYPE_ROLL) {
            tvName?.text = "试卷名"
            tvAtrribute?.text = "试卷属性"
        } else {
            tvName?.text = "答题卡名"
            tvAtrribute?.text = "答题卡属性"
        }

        // Assigning filters replaces any set in the layout; the length filter stops input at
        // maxTextLength, for example the 31st character when the cap is 30.
        cetModifyTitle?.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxTextLength))
        cetModifyTitle?.setClearOnFocusChangeListener(this)
        setAnswerTitle(mAnswerTitle)

        // Hiding llSubjectGrade is also the flag the confirm handler checks to decide whether to
        // read the picker.
        llSubjectGrade?.shakeClickNoMsg {
            with(ViewExt) {
                llSubjectGrade?.gone()
                tvAtrribute?.gone()
                viewSetting?.visible()
            }

            val directoryGradeBean = DBUtils.queryDirectoryGrade()
            directoryGradeBean.subjectId = subjectId
            directoryGradeBean.subjectName = SubjectUtils.getSubjectName(subjectId)
            directoryGradeBean.gradeId = gradeId
            directoryGradeBean.gradeName = SubjectUtils.getGradeName(gradeId)
            // If no relation row matches, the text version id falls back to 0 and its name to an
            // empty string.
            val textVersion = getTextVersion(directoryGradeBean.xueduanId, subjectId, gradeId)
            directoryGradeBean.textversionId = textVersion?.textVersionId ?: 0
            directoryGradeBean.textvresionName = textVersion?.textVersionName ?: ""

            viewSetting?.setParams("TYPE_STAGE_SUBJECT_GRADE", directoryGradeBean) {
                // The picker reports whether its selection is complete; false disables the confirm
                // button until it is.
                setDisableSureButton(!it)
            }
        }
    }

    private fun getTextVersion(stageId: Int, subjectId: Int, gradeId: Int): AllRelationBean? {
        // The three ids are plain ints joined into the where clause. Grouping by text version
        // leaves one row per version, and only the first row is returned.
        val sql = ("where "
                + AllRelationBeanDao.Properties.StageId.columnName + " = " + stageId
                + " and "
                + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + subjectId
                + " and "
                + AllRelationBeanDao.Properties.GradeId.columnName + " = " + gradeId
                + " group by "
                + AllRelationBeanDao.Properties.TextVersionId.columnName)
        val allRelations = DBCore.getDaoSession().allRelationBeanDao.queryRaw(
            sql
        )
        // A null or empty result means no text version is known for this stage, subject and grade.
        if (allRelations.isNullOrEmpty()) {
            return null
        }
        return allRelations[0]
    }

    fun setAnswerTitle(answerTitle: String?) {
        mAnswerTitle = answerTitle
        // A null or empty title leaves the field as it is; otherwise the cursor is moved to the
        // end of the new text.
        if (!TextUtils.isEmpty(answerTitle)) {
            cetModifyTitle?.also {
                it.setText(answerTitle)
                it.setSelection(it.text?.length ?: 0)
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            cetModifyTitle?.showClear()
        } else {
            cetModifyTitle?.hideClear()
        }
    }

    override fun dismiss() {
        cetModifyTitle?.also {
            // The soft keyboard is closed before the window goes away, on both the cancel and
            // confirm paths.
            XHKeyBoardUtil.closeKeybord(it, context)
        }
        super.dismiss()
    }

    interface OnModifyAnswerTitleCallback {
        fun onModifyAnswerTitle(answerTitle: String, subjectId: Int, gradeId: Int)
    }

    inner class DialogClickListener : DialogCommonListener() {
        override fun onClickConfirm() {
            if (cetModifyTitle == null) {
                return
            }
            // A second tap within the fast-click window is ignored, so the callback does not fire
            // twice.
            if (OnClickHelper.isFastDoubleClick()) {
                return
            }

            // The text is trimmed, so "  Unit 1 " becomes "Unit 1". Whitespace-only input becomes
            // empty, shows a toast and is cleared, and the dialog stays open.
            val answerTitle = cetModifyTitle!!.text?.trim().toString()
            if (TextUtils.isEmpty(answerTitle)) {
                ToastHelper.showShort(R.string.empty_answer_title)
                cetModifyTitle!!.text?.clear()
                return
            }
            // A null picker selection keeps the current ids instead of replacing them with null.
            if (llSubjectGrade?.visibility == View.GONE) {
                val allRelation = viewSetting?.selectedRelationBean
                subjectId = allRelation?.subjectId ?: subjectId
                gradeId = allRelation?.gradeId ?: gradeId
            }
            onModifyAnswerTitleCallback?.onModifyAnswerTitle(answerTitle, subjectId, gradeId)
            dismiss()
        }
    }
}
