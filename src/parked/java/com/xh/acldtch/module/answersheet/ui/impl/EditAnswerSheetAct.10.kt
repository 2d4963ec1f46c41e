package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.widget.RecordDialog
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.dialogs.SheetRecordingSetTimeDialog
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl
import com.xh.questiontype.ext.ViewExt.gone
import kotlinx.android.synthetic.main.act_edit_answer_sheet.*

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener, Runnable,
    EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    companion object

    // Filled by onEditSelectChange and null until the first selection change.
    private var mTitleIndexSet: Set<Int>? = null
    private var mQuestionIdSet: Set<String>? = null
    private var mSelectedItemCount = 0
    private var mSheetQuestionType: SheetQuestionType? = null
    private var isHaveMultiChoice:Boolean = false


    // Time of the first pending press of key 718. A value of 0 means no press is pending.
    private var time: Long = 0

    /**
     * 画板显示时拦截 718 按键，500ms 内连按两次切换到下一个
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (findViewById<PaintsView>(R.id.pvPaintView).visibility == View.VISIBLE &&
            event.keyCode == 718 && event.action == KeyEvent.ACTION_DOWN
        ) {
            val timeCurrent = System.currentTimeMillis()
            // A press more than 500 ms after the stored one only records its time. With a press at
            // 1000 and the next at 1300, the gap is 300, so the board moves to its next button.
            if (timeCurrent - time > 500) {
                time = timeCurrent
            } else {
                // Clearing the stamp makes a third quick press start a new pair instead of
                // skipping again, since 0 is always more than 500 ms behind the clock.
                time = 0
                findViewById<PaintsView>(R.id.pvPaintView).toNextButton()
            }
            // Both presses are consumed while the paint board is shown, so this key never reaches
            // the normal dispatch there.
            return true
        }
        return super.dispatchKeyEvent(event)
    }




    override fun getLayoutResId(): Int = R.layout.act_edit_answer_sheet


    override fun useEventBus(): Boolean = true


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    internal var listenWrite = false;

    inner class SheetListCallback : SheetCallback() {

        override fun onRecordingChangeMaxTime(bean: SheetQuestionBean, success: () -> Unit) {
            // Any accessory audio is stopped before a dialog or edit action opens, so playback
            // never runs behind it.
            RecordingManager.closeAccessoryPlayer()
            //这里打开 修改最大时长dialog
            SheetRecordingSetTimeDialog(
                this@EditAnswerSheetAct,
                bean.recordingMaxDuration,
                { maxDuration ->
                    bean.recordingMaxDuration = maxDuration
                    // The new duration is written to the bean before `success` runs, so the
                    // callback sees the updated value.
                    success()
                }
            ).showDialog()

        }

        override fun onStartRecording(
            bean: SheetQuestionBean,
            success: (it: SheetRecordingAudioBean) -> Unit
        ) {
            RecordingManager.closeAccessoryPlayer()
            RecordDialog(
                this@EditAnswerSheetAct,
                bean.recordingMaxDuration * 1000,
                bean.key,
                { audio -> success(audio) }
            ).show()

        }

        override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
            RecordingManager.onPlayRecording(this@EditAnswerSheetAct, "", bean, path)
        }

        override fun getFragmentManager(): FragmentManager {
            // The sheet's dialogs use this activity's support fragment manager, so they follow its
            // lifecycle.
            return supportFragmentManager
        }

        override fun getViewContext(): Context {
            return this@EditAnswerSheetAct
        }

        override fun onTitleMoreClick(view: View, title: SheetTitleBean) {
            RecordingManager.closeAccessoryPlayer()
            showEditItemSheetQuestionPopup(view, title)
        }

        override fun onQuestionLongClick(
            view: View,
            questionId: String,
            systemType: SheetQuestionType,
            score: Long,
            optionNum: Int,
            checkScore: Long,
            halfRules: Int?,
            errorRules: Int?,
            deductScore: Long?,
            unansweredScore: Long?,
            parsingBean: SheetParsingBean?,
            cwp: SheetParsingCwpBean?
        ) {
            RecordingManager.closeAccessoryPlayer()
            onLongQuestionEdit(
                view,
                questionId,
                systemType,
                score,
                optionNum,
                checkScore,
                halfRules,
                errorRules,
                deductScore,
                unansweredScore,
                parsingBean,
                cwp
            )
        }

        override fun onEditSelectChange(
            titleIndexSet: MutableSet<Int>?,
            questionIdSet: MutableSet<String>?,
            levelSet: MutableSet<Int>?,
            type: SheetQuestionType,
            count: Int,
            isHaveMultiChoice: Boolean
        ) {
            RecordingManager.closeAccessoryPlayer()  //取消选中  切换 选中  关闭音频播放
            // The selection is stored before the buttons are updated, so later batch actions act
            // on this exact selection.
            this@EditAnswerSheetAct.mTitleIndexSet = titleIndexSet
            this@EditAnswerSheetAct.mQuestionIdSet = questionIdSet
            this@EditAnswerSheetAct.mSheetQuestionType = type
            this@EditAnswerSheetAct.isHaveMultiChoice = isHaveMultiChoice
            this@EditAnswerSheetAct.mSelectedItemCount = count
            setCheckedCountTitleName(mSelectedItemCount)
            // The batch, delete, do-and-not and move buttons are disabled only when both the title
            // set and the question set are empty.
            if (Utils.isListEmpty(titleIndexSet) && Utils.isListEmpty(questionIdSet)) {
                setBatchEditButtonEnable(false)
                setDeleteButtonEnable(false)
                setDoAndNotEnable(false);
                setMoveButtonEnable(false)
            } else {
                setBatchEditButtonEnable(true)
                setDeleteButtonEnable(true)
                setDoAndNotEnable(true)
                setMoveButtonEnable(true)
            }

            // In listen-write mode the split button is hidden for every question type, and the
            // per-type checks are skipped.
            if (listenWrite) {
                tvBatchSplitSpace.gone()
            }else{

                when (type) {
                    // With no question type, both the option-edit and split buttons are hidden.
                    SheetQuestionType.NONE -> setOptionsOrSplitButton(
                        isShowEditOptions = false,
                        isShowEditSpace = false
                    )

                    SheetQuestionType.CHOICE_MULTI, SheetQuestionType.CHOICE_SINGLE -> {//选择题  显示修改选项按钮
                        setBatchSplitText("拆分小空")
                        // `all` is true on an empty set, so an empty non-null level set still
                        // shows the split button. A null set hides it.
                        var isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level //一级空
                        } ?: false
                        setOptionsOrSplitButton(
                            isShowEditOptions = true,
                            isShowEditSpace = isShowButton
                        )//显示修改选项
                    }

                    SheetQuestionType.ARTS, SheetQuestionType.RECORDING -> {  //文理 听力
                        val isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level //一级空
                        } ?: false
                        setBatchSplitText("拆分小题")
                        setOptionsOrSplitButton(
                            isShowEditOptions = false,
                            isShowEditSpace = isShowButton
                        )//显示拆分小题
                    }

                    SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> { //填空题
                        // The button shows only for zero or one level, and never when that level
                        // is LEVEL_BLANK_FOUR. An empty set passes `none` and shows the button.
                        val isShow = if (levelSet == null || levelSet.size > 1) false
                        else {
                            levelSet.none {
                                it == SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level
                            }
                        }
                        setBatchSplitText("拆分小空")
                        setOptionsOrSplitButton(isShowEditOptions = false, isShowEditSpace = isShow)
                    }

                    SheetQuestionType.JUDGE_RESULT -> {  //判分题
                        setBatchSplitText("拆分小空")
                        var isShowButton = levelSet?.all {
                            it == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
                        } ?: false
                        setOptionsOrSplitButton(
                            isShowEditOptions = false,
                            isShowEditSpace = isShowButton
                        )

                    }

                    else -> Unit
                }
            }


        }

        override fun showParsingCreate(
            view: View,
            parsingBean: SheetParsingBean,
            canCreateType: List<Int>
        ) {
            // onParsingCreate receives the same parsing bean only when the helper reports a
            // creation.
            sheetParsingEditViewHelper.showParsingCreate(
                view,
                parsingBean,
                canCreateType,
                { onParsingCreate(parsingBean) }
            )
        }

        override fun showEditParsingCwp(
            view: View,
            cwp: SheetParsingCwpBean,
            parsingBean: SheetParsingBean
        ) {
            sheetParsingEditViewHelper.showEditParsingCwp(view, cwp, parsingBean)
        }

        override fun showEditParsingPhoto(
            view: View,
            photoList: List<SheetParsingPhotoBean>,
            parsingBean: SheetParsingBean
        ) {
            sheetParsingEditViewHelper.showEditParsingPhoto(view, photoList, parsingBean)
        }

        override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
            sheetParsingEditViewHelper.playParsingCwp(cwp, parsingBean)
        }

        override fun playParsingPhoto(
            photoList: List<SheetParsingPhotoBean>,
            parsingBean: SheetParsingBean,
            canEdit: Boolean
        ) {
            sheetParsingEditViewHelper.playParsingPhoto(photoList, parsingBean, canEdit)
        }

        override fun showEditNum(bean: SheetQuestionBean) {
            // Question numbers cannot be edited in listen-write mode, but title numbers still can.
            if (!listenWrite) {
                showEditQuestionNumDialog(bean)
            }

        }

        override fun showEditNum(bean: SheetTitleBean) {
            showEditTitleNumDialog(bean)
        }

    }

    private inner class HomeworkAssImpl(private val sheetBean: SheetBean) :
            AbstractHomeworkAssImpl() {
        override fun onAssignmentExamWork(dialog: Dialog) {
            // Each action ignores a fast repeated click and closes the dialog before it arranges
            // or saves the sheet.
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            // Exam work passes 5 to toArrange, and regular work passes 3.
            toArrange(sheetBean, 5)
        }

        override fun onAssignmentWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            toArrange(sheetBean, 3)
        }

        override fun onSaveToSheet(dialog: Dialog, modelType: Int) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            toSave(sheetBean, modelType)
        }

    }


}
