/*
 * Lets the user pick a recording time limit on a minutes wheel and a seconds wheel, and returns
 * the total in seconds. The constructor's time, given in seconds, becomes a LocalTime that presets
 * both wheels. On confirm, the two wheel positions are combined into seconds, checked against the
 * range 5 to 600, and passed to call. clickSureBtnCallDismiss is false, so the dialog stays open
 * when the check fails and closes itself only after a valid pick.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.graphics.Color
import android.view.View
import com.xh.acldtch.R
import com.xh.acldtch.widget.selecttime.DefineTimeNumericWheelAdapter
import com.xh.acldtch.widget.selecttime.view.WheelView
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.toast
import org.joda.time.LocalTime

/**
 *
 *     描述 : 选择录音时间
 *
 */
class SheetRecordingSetTimeDialog(context: Context, val time : Long, val call : ( Long) -> Unit) : BaseCustomDialog(context) {

    private var minutesWheel : WheelView? = null

    private var secondsWheel : WheelView? = null

    init {
        setTitleNameText("录音限时")
        setMainBodyLayoutPadding(0)
        showType = BaseCustomDialog.DialogShowType.HIDE_TITLE

        postiveTextId = R.string.ok
        positiveButtonTextColor = R.color.green_light

        negativeTextId = R.string.cancel
        negativeButtonTextColor = R.color.gray

        clickSureBtnCallDismiss = false

    }

    override fun getLayoutRes() = R.layout.dialog_sheet_recording_set_time

    override fun initBodyData(body: View?) {
        if (body == null) {
            dismiss()
            return
        }

        minutesWheel = body.findViewById(R.id.minutesWheel)
        secondsWheel = body.findViewById(R.id.secondsWheel)

        // time is multiplied by 1000 to get milliseconds of the day; for example, 90 gives
        // 00:01:30, so the wheels start at 1 minute and 30 seconds.
        LocalTime.fromMillisOfDay(time * 1000).apply {
            initMin(this)
            initSeconds(this)
            initListener()
        }
    }


    //初始化分钟选择
    private fun initMin(localTime: LocalTime) {
        minutesWheel ?: return
        // The minutes wheel runs from 0 to 10, which matches the 600-second cap checked on
        // confirm.
        val maxPosition = 10L

        val datePickerAdapter = DefineTimeNumericWheelAdapter(
            minutesWheel!!.context, 0,
            maxPosition.coerceAtLeast(1L).toInt()
        )
        datePickerAdapter.isComplements = false
        datePickerAdapter.label = "分钟"
        datePickerAdapter.setTextSize(24)
        datePickerAdapter.textColor = Color.parseColor("#000000")
        minutesWheel!!.visibleItems = 5
        minutesWheel!!.viewAdapter = datePickerAdapter
        // Only minuteOfHour is used, so any hours in time are dropped, and a minute above 10 lies
        // past this wheel's last item.
        minutesWheel!!.currentItem = localTime.minuteOfHour
    }

    //初始化秒钟选择
    private fun initSeconds(localTime: LocalTime) {
        secondsWheel ?: return

        val datePickerAdapter = DefineTimeNumericWheelAdapter(
            secondsWheel!!.context, 0,
            59)
        datePickerAdapter.isComplements = false
        datePickerAdapter.label = "秒"
        datePickerAdapter.setTextSize(24)
        datePickerAdapter.textColor = Color.parseColor("#000000")
        secondsWheel!!.visibleItems = 5
        secondsWheel!!.viewAdapter = datePickerAdapter
        secondsWheel!!.currentItem = localTime.secondOfMinute
    }

    /**
      initial listener
     */
    private fun initListener() {
        setDialogCommonListener (object :  DialogCommonListener() {
            override fun onClickConfirm() {
                val minute = minutesWheel ?: return
                val seconds = secondsWheel ?: return

                // Each wheel's item index is taken as its value; for example, minute item 2 and
                // second item 15 give 135.
                val result = (minute.currentItem * 60 + seconds.currentItem).toLong()

                if (result < 5) {
                    toast("限时选择不能小于5秒")
                    return
                }

                // The minutes wheel allows 10 together with any seconds value, so a pick such as
                // 10:59 (659 seconds) is rejected here.
                if (result > 600) {
                    toast("限时选择不能大于10分钟")
                    return
                }

                // Only a value from 5 to 600 reaches call, after which the dialog is dismissed
                // explicitly.
                call.invoke(result)

                dismiss()

            }
        })

    }



}
