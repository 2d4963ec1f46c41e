/*
 * A popup of exam settings whose visible sections depend on four things: whether the user is the
 * sponsor, whether the exam has ended, whether control is closed, and the attend type. setParams
 * works on the views found in initPopupView and wires the click listeners, so it must run after
 * the view is initialized. A sponsor can toggle control and choose between the public and arespunc
 * options. The share and exit buttons report to listener at once. dismiss reports the final
 * control state and attend type, and stores the attend type in ConstConfigHelper when the more
 * section is shown.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.XhTchApplication
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

class ExamSettingPop(context: Context) : BasePopupWindow(context) {

    private var img: ImageView? = null
    private var closeDescription: TextView? = null
    private var descroption: TextView? = null
    private var llControl: LinearLayout? = null
    private var tvControlStatus: TextView? = null
    private var ivControlChange: ImageView? = null
    private var more: LinearLayout? = null
    private var tvPublic: TextView? = null
    private var tvArespunc: TextView? = null
    private var rlShare: RelativeLayout? = null
    private var toPublic: ImageView? = null
    private var toArespunc: ImageView? = null
    private var llExit: LinearLayout? = null
    private var tvPhone: TextView? = null
    private var exit: TextView? = null
    var listener: IExamSetting? = null

    override fun initPopupView(rootView: View) {
        // img and more are looked up through com.xh.widget.login.R, unlike the other ids, which
        // use this module's R.
        img = rootView.findViewById(com.xh.widget.login.R.id.img)
        closeDescription = rootView.findViewById(R.id.close_description)
        llControl = rootView.findViewById(R.id.ll_control)
        tvControlStatus = rootView.findViewById(R.id.tv_control_status)
        ivControlChange = rootView.findViewById(R.id.iv_control_change)
        more = rootView.findViewById(com.xh.widget.login.R.id.more)
        tvPublic = rootView.findViewById(R.id.tv_public)
        tvArespunc = rootView.findViewById(R.id.tv_arespunc)
        descroption = rootView.findViewById(R.id.descroption)
        rlShare = rootView.findViewById(R.id.rl_share)
        toArespunc = rootView.findViewById(R.id.to_arespunc)
        toPublic = rootView.findViewById(R.id.to_public)
        llExit = rootView.findViewById(R.id.ll_exit)
        tvPhone = rootView.findViewById(R.id.tv_phone)
        exit = rootView.findViewById(R.id.exit)
    }

    /**
     * When isEnd is true, only the image, the close description and the exit button show, and the
     * exit text depends on isSponsor. Otherwise attendType 2 selects the public option and any
     * other value selects arespunc.
     */
    fun setParams(isSponsor: Boolean, isEnd: Boolean, isClose: Boolean, attendType: Int) {
        if (isEnd) {
            img?.run { visible() }
            closeDescription?.run { visible() }
            llControl?.run { gone() }
            more?.run { gone() }
            rlShare?.run { gone() }
            if (isSponsor) {
                exit?.setText(R.string.cancelExam)
            } else {
                exit?.setText(R.string.exitExam)
            }
        } else {
            img?.run { gone() }
            closeDescription?.run { gone() }
            if (isSponsor) {
                llControl?.run { visible() }
                exit?.setText(R.string.cancelExam)
                // Selected means open: isClose=false selects the switch and shows R.string.opend.
                ivControlChange?.isSelected = !isClose
                tvControlStatus?.setText(
                    if (!isClose) R.string.opend else R.string.closed
                )
                more?.run { visible() }
                rlShare?.run { visible() }
                ivControlChange?.setOnClickListener {
                    // Flipping the switch shows more and rlShare when it becomes selected (open)
                    // and hides them when it is cleared. dismiss later reads the resulting
                    // selection.
                    val result = !it.isSelected
                    it.isSelected = result
                    tvControlStatus?.setText(
                        if (result) R.string.opend else R.string.closed
                    )
                    more?.visibility = if (result) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    rlShare?.visibility = if (result) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // Example: attendType 2 selects tvPublic and shows toPublic and tvPhone, while
                // attendType 1 or 0 selects tvArespunc and hides both.
                if (2 == attendType) {
                    tvPublic?.isSelected = true
                    tvArespunc?.isSelected = false
                    descroption?.setText(R.string.exam_open_prompt)
                    toPublic?.run { visible() }
                    tvPhone?.run { visible() }
                } else {
                    tvPublic?.isSelected = false
                    tvArespunc?.isSelected = true
                    descroption?.setText(R.string.exam_arespunc_prompt)
                    toPublic?.run { gone() }
                    tvPhone?.run { gone() }
                }
                // These two listeners keep exactly one of tvPublic and tvArespunc selected, and
                // dismiss derives attendType from tvArespunc alone.
                tvPublic?.setOnClickListener {
                    tvPublic?.isSelected = true
                    tvArespunc?.isSelected = false
                    descroption?.setText(R.string.exam_open_prompt)
                    toPublic?.run { visible() }
                    tvPhone?.run { visible() }
                }
                tvArespunc?.setOnClickListener {
                    tvPublic?.isSelected = false
                    tvArespunc?.isSelected = true
                    descroption?.setText(R.string.exam_arespunc_prompt)
                    toPublic?.run { gone() }
                    tvPhone?.run { gone() }
                }
                if (isClose) {
                    // more and rlShare were made visible just above, so when control is closed
                    // they are hidden again 10 ms later on the main handler.
                    XhTchApplication.mMainHandler.postDelayed({
                        more?.run { gone() }
                        rlShare?.run { gone() }
                    }, 10)
                }
            } else {
                // Non-sponsors never see the control switch or the more section. When control is
                // closed, sharing is hidden as well and a description shows in its place.
                llControl?.run { gone() }
                more?.run { gone() }
                if (isClose) {
                    rlShare?.run { gone() }
                    closeDescription?.run {
                        visible()
                        setText(R.string.exam_setting_description2)
                    }
                } else {
                    rlShare?.run { visible() }
                    if (2 == attendType) {
                        tvPublic?.isSelected = true
                        tvArespunc?.isSelected = false
                        toPublic?.run { visible() }
                        tvPhone?.run { visible() }
                    } else {
                        tvPublic?.isSelected = false
                        tvArespunc?.isSelected = true
                        toPublic?.run { gone() }
                        tvPhone?.run { gone() }
                    }
                }
                exit?.setText(R.string.exitExam)
            }
            // These listeners are set in every case where the exam has not ended. Each one calls
            // dismiss, which reports the state, before passing the share choice: false for
            // arespunc, true for public.
            toArespunc?.setOnClickListener {
                dismiss()
                listener?.share(false)
            }
            toPublic?.setOnClickListener {
                dismiss()
                listener?.share(true)
            }
        }
        // exit is wired in every case, including an ended exam, and it does not dismiss the popup.
        exit?.setOnClickListener {
            listener?.exit()
        }
    }

    override fun dismiss() {
        // 2: public, 1: otherwise
        val attendType = if (tvArespunc?.isSelected == false) {
            2
        } else {
            1
        }
        // Because saving happens only when more is visible, a closed control, a non-sponsor or an
        // ended exam leaves the stored ATTENDTYPE unchanged.
        if (more?.visibility == View.VISIBLE) {
            ConstConfigHelper.putValue("ATTENDTYPE", attendType)
        }
        // A selected switch means open, so an unselected or missing switch reports state true
        // (closed).
        val state = ivControlChange?.isSelected != true
        listener?.state(state, attendType)
        // listener receives the state before the popup actually closes, on every dismissal,
        // including those started by the share buttons.
        super.dismiss()
    }

    override fun getLayoutResId(): Int = R.layout.popup_exam_setting

    /**
     * In state, isClose is true when the switch is unselected, and attendType is the 2 or 1
     * computed in dismiss.
     */
    interface IExamSetting {
        fun state(isClose: Boolean, attendType: Int)

        fun share(isPublic: Boolean)

        fun exit()
    }
}
