/*
 * A two-option picker dialog for how student photos are taken, either full roll or shoot by topic,
 * which hands the chosen mode to a callback when its single confirm button is pressed. show
 * configures the base dialog and stores the starting mode in photoModeEnum. initBodyData finds the
 * two rows, wires their clicks, hides the topic row unless it is allowed, then applies the stored
 * mode through setCheckedDefault. The two onChecked methods keep photoModeEnum and the row
 * highlights in step, so confirm always reports what is highlighted.
 */
package com.xh.acldtch.widget.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

class HolidayWorkPhotoModeDialog(
    context: Context,
    private val action: (HolidayWorkPhotoModeEnum) -> Unit,
    private val showShootByTopic: Boolean
) : BaseCustomDialog(context) {

    private var rlFullRoll: RelativeLayout? = null
    private var ivFullRollSelect: ImageView? = null
    private var rlShootByTopic: RelativeLayout? = null
    private var ivShootByTopicSelect: ImageView? = null

    /**
     * Holds the current choice that confirm passes to action; it stays FULL_ROLL if show is never
     * given another mode.
     */
    private var photoModeEnum = HolidayWorkPhotoModeEnum.FULL_ROLL

    companion object{
        @JvmStatic
        fun show(context: Context, mode: HolidayWorkPhotoModeEnum, action: (HolidayWorkPhotoModeEnum) -> Unit, showShootByTopic: Boolean = false) {
            val dialog = HolidayWorkPhotoModeDialog(context, action, showShootByTopic)
            dialog.setTitleNameText("学生拍照方式")
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.save)
            dialog.setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            // The confirm button does not dismiss the dialog by itself, so DialogClickListener
            // calls dismiss after running the callback.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.DialogClickListener())
            dialog.photoModeEnum = mode
            dialog.showDialog()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_work_photo_mode
    }

    override fun initBodyData(containerView: View?) {
        rlFullRoll = containerView?.findViewById(R.id.rlFullRoll)
        ivFullRollSelect = containerView?.findViewById(R.id.ivFullRollSelect)
        rlShootByTopic = containerView?.findViewById(R.id.rlShootByTopic)
        ivShootByTopicSelect = containerView?.findViewById(R.id.ivShootByTopicSelect)
        rlFullRoll?.shakeClickNoMsg {
            onCheckedFullRoll()
        }

        rlShootByTopic?.shakeClickNoMsg {
            onCheckedShootByTopic()
        }

        // When topic shooting is not offered, a passed SHOOT_BY_TOPIC is overridden so the hidden
        // row cannot be the answer; for example, show(ctx, SHOOT_BY_TOPIC, cb) with the default
        // false reports FULL_ROLL.
        if (!showShootByTopic) {
            photoModeEnum = HolidayWorkPhotoModeEnum.FULL_ROLL
            rlShootByTopic?.gone()
        } else {
            rlShootByTopic?.visible()
        }

        setCheckedDefault()
    }

    private fun setCheckedDefault() {
        // Any other enum value leaves both rows unselected and keeps the stored mode unchanged.
        when(photoModeEnum) {
            HolidayWorkPhotoModeEnum.FULL_ROLL -> {
                onCheckedFullRoll()
            }
            HolidayWorkPhotoModeEnum.SHOOT_BY_TOPIC -> {
                onCheckedShootByTopic()
            }
            else -> {}
        }
    }

    /**
     * This also clears the other row, so at most one indicator is visible.
     */
    private fun onCheckedFullRoll() {
        photoModeEnum = HolidayWorkPhotoModeEnum.FULL_ROLL
        rlFullRoll?.isSelected = true
        ivFullRollSelect?.visible()
        rlShootByTopic?.isSelected = false
        ivShootByTopicSelect?.gone()
    }

    private fun onCheckedShootByTopic() {
        photoModeEnum = HolidayWorkPhotoModeEnum.SHOOT_BY_TOPIC
        rlFullRoll?.isSelected = false
        ivFullRollSelect?.gone()
        rlShootByTopic?.isSelected = true
        ivShootByTopicSelect?.visible()
    }

    private inner class DialogClickListener : DialogCommonListener() {
        override fun onClickConfirm() {
            // Reports the last clicked mode, or the initial mode if the user never clicked a row.
            action(photoModeEnum)
            dismiss()
        }
    }
}
