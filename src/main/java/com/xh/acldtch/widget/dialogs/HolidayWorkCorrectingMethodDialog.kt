/*
 * Lets the user pick one of two correcting methods and hands the pick back only when save is
 * pressed. show builds the dialog with a single confirm button that does not close on its own,
 * seeds correctingMethodEnum with the caller's mode and then shows it. initBodyData wires the two
 * rows and reflects that mode. Each row tap updates correctingMethodEnum and swaps the selected
 * state and check mark. The confirm listener passes the current value to action before dismissing.
 */
package com.xh.acldtch.widget.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

/**
 * 作业校对-批改方式
 */
class HolidayWorkCorrectingMethodDialog(context: Context,private val action: (HolidayCorrectingMethodEnum) -> Unit) :
        BaseCustomDialog(context) {

    companion object {
        @JvmStatic
        fun show(
                context: Context,
                mode: HolidayCorrectingMethodEnum,
                action: (HolidayCorrectingMethodEnum) -> Unit
        ) {
            HolidayWorkCorrectingMethodDialog(context, action)
                    .apply {
                        setTitleNameText("校对/批改方式")
                        setMainBodyLayoutPadding(0)
                        setPostiveTextId(R.string.save)
                        showType = BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON
                        setPositiveButtonTextColor(R.color.green_light)
                        // The confirm listener dismisses the dialog itself after calling action.
                        setClickSureBtnCallDismiss(false)
                        setDialogCommonListener(DialogClickListener())
                    }
                    .apply { correctingMethodEnum = mode }
                    .run { showDialog() }
        }
    }

        
    override fun getLayoutRes() = R.layout.dialog_work_correcting_method

    /**
     * Holds the current pick. It stays at CORRECTING_SCORE unless show or a row tap changes it.
     */
    private var correctingMethodEnum = HolidayCorrectingMethodEnum.CORRECTING_SCORE

    private var rlCorrectingScore: RelativeLayout? = null
    private var ivCorrectingScoreSelect: ImageView? = null
    private var rlTrueOrFalse: RelativeLayout? = null
    private var ivTrueOrFalseSelect: ImageView? = null

    override fun initBodyData(view: View?) {

        rlCorrectingScore = view?.findViewById(R.id.rlCorrectingScore)
        ivCorrectingScoreSelect = view?.findViewById(R.id.ivCorrectingScoreSelect)
        rlTrueOrFalse = view?.findViewById(R.id.rlTrueOrFalse)
        ivTrueOrFalseSelect = view?.findViewById(R.id.ivTrueOrFalseSelect)

        rlCorrectingScore?.shakeClickNoMsg { onCheckedCorrectingScore() }
        rlTrueOrFalse?.shakeClickNoMsg { onCheckedTrueOrFalse() }

        setCheckedDefault()
    }

    /**
     * Any other enum value leaves both rows and check marks as the layout has them.
     * correctingMethodEnum keeps that value, and confirm returns it.
     */
    private fun setCheckedDefault() {
        when (correctingMethodEnum) {
            HolidayCorrectingMethodEnum.CORRECTING_SCORE -> {
                onCheckedCorrectingScore()
            }
            HolidayCorrectingMethodEnum.TRUE_OR_FALSE -> {
                onCheckedTrueOrFalse()
            }
            else -> {
            }
        }
    }

    private fun onCheckedCorrectingScore() {
        correctingMethodEnum = HolidayCorrectingMethodEnum.CORRECTING_SCORE
        rlCorrectingScore?.isSelected = true
        ivCorrectingScoreSelect?.visible()
        rlTrueOrFalse?.isSelected = false
        ivTrueOrFalseSelect?.gone()
    }

    private fun onCheckedTrueOrFalse() {
        correctingMethodEnum = HolidayCorrectingMethodEnum.TRUE_OR_FALSE
        rlCorrectingScore?.isSelected = false
        ivCorrectingScoreSelect?.gone()
        rlTrueOrFalse?.isSelected = true
        ivTrueOrFalseSelect?.visible()
    }

    /**
     * Confirm returns whatever correctingMethodEnum holds at that moment, so with no row tapped it
     * returns the starting mode.
     */
    private inner class DialogClickListener : DialogCommonListener() {
        override fun onClickConfirm() {
            action(correctingMethodEnum)
            dismiss()
        }
    }

}
