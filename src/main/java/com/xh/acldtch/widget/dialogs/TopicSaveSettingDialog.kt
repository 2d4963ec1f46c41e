/*
 * Shows a dialog where the user picks a vertical or horizontal image layout and toggles whether
 * answers are shown, then saves to the album. initBodyData finds the body views, sends their
 * clicks to this dialog's onClick, and restores both choices from XHSPUtil. Clicks update the two
 * flags along with icons, text colours and the tip line. Confirming writes both flags back under
 * the keys read at start-up, then passes them to the callback.
 */
package com.xh.acldtch.widget.dialogs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog

class TopicSaveSettingDialog(context: Context, val callback: OnSaveSettingCallback) : BaseCustomDialog(context), View.OnClickListener{

    /**
     * True means vertical layout, false horizontal; only the checked branches of selectedVer and
     * selectedHor change it.
     */
    private var isSelectedVer: Boolean = false
    /**
     * Whether answers are included; toggled by ivAnswerSwitch and mirrored in that view's selected
     * state.
     */
    private var isShowAnswer: Boolean = false
    private var rlVer: RelativeLayout? = null
    private var ivVer: ImageView?=null
    private var tvVer: TextView?=null
    private var rlHor: RelativeLayout? = null
    private var ivHor: ImageView?=null
    private var tvHor: TextView?=null
    private var tvSettingTips: TextView?=null
    private var ivAnswerSwitch: ImageView?=null

    /**
     * Configures the base dialog with a single confirm button that saves, and lets a tap outside
     * cancel it.
     */
    init {
        setTitleNameText(context.resources.getString(R.string.save_to_album))
        setPostiveTextId(R.string.save)
        setOutsideCancel(true)
        setPositiveButtonTextColor(R.color.green_light)
        setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON)
        setDialogCommonListener(OnDialogClickListener())
        // Holds true until setDefaultChecked replaces it with the stored value.
        isShowAnswer = true
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_topic_save_setting_view
    }

    inner class OnDialogClickListener : DialogCommonListener() {
        /**
         * Saves before calling back so the next dialog opens with these choices.
         */
        override fun onClickConfirm() {
            XHSPUtil.put("KeyAlbumModeSelected",isSelectedVer)
            XHSPUtil.put("KeyAlbumShowAnswer",isShowAnswer)
            callback.onSaveSetting(isSelectedVer,isShowAnswer)
        }
    }

    /**
     * Lookups are null-safe, so a view that is not found is skipped; all three views of each
     * option share one click handler.
     */
    override fun initBodyData(contentView: View?) {
        rlVer = contentView?.findViewById(R.id.rlVer)
        ivVer = contentView?.findViewById(R.id.ivVer)
        tvVer = contentView?.findViewById(R.id.tvVer)
        rlHor = contentView?.findViewById(R.id.rlHor)
        ivHor = contentView?.findViewById(R.id.ivHor)
        tvHor = contentView?.findViewById(R.id.tvHor)
        tvSettingTips = contentView?.findViewById(R.id.tvSettingTips)
        ivAnswerSwitch = contentView?.findViewById(R.id.ivAnswerSwitch)
        rlVer?.setOnClickListener(this)
        ivVer?.setOnClickListener(this)
        tvVer?.setOnClickListener(this)
        rlHor?.setOnClickListener(this)
        ivHor?.setOnClickListener(this)
        tvHor?.setOnClickListener(this)
        ivAnswerSwitch?.setOnClickListener(this)

        setDefaultChecked()
    }

    //设置默认的选项
    private fun setDefaultChecked(){
        // Defaults apply when nothing was saved: horizontal layout with answers shown.
        isSelectedVer = XHSPUtil.get("KeyAlbumModeSelected", false) as Boolean
        isShowAnswer = XHSPUtil.get("KeyAlbumShowAnswer", true) as Boolean
        ivAnswerSwitch?.isSelected = isShowAnswer
        // Exactly one option is drawn as chosen, and the chosen call also sets the flag and tip
        // text.
        if (isSelectedVer){
            selectedVer(true)
            selectedHor(false)
        }else{
            selectedVer(false)
            selectedHor(true)
        }
    }

    /**
     * Unchecking only resets the icon and colour; the flag and tip text are left for the other
     * option's checked call to set.
     */
    private fun selectedVer(checked: Boolean){
        if (checked){
            isSelectedVer = true
            ivVer?.setImageResource(R.mipmap.ic_save_ver_pre)
            tvVer?.setTextColor(ContextCompat.getColor(context,R.color.green_light))
            tvSettingTips?.text = "保存为一张竖向的图片"
        }else{
            ivVer?.setImageResource(R.mipmap.ic_save_ver_nor)
            tvVer?.setTextColor(ContextCompat.getColor(context,R.color.black_dark))
        }
    }

    private fun selectedHor(checked: Boolean){
        if (checked){
            isSelectedVer = false
            ivHor?.setImageResource(R.mipmap.ic_save_hor_pre)
            tvHor?.setTextColor(ContextCompat.getColor(context,R.color.green_light))
            tvSettingTips?.text = "保存为一张横向的图片"
        }else{
            ivHor?.setImageResource(R.mipmap.ic_save_hor_nor)
            tvHor?.setTextColor(ContextCompat.getColor(context,R.color.black_dark))
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id;
        when {
            id == R.id.rlVer || id == R.id.ivVer || id == R.id.tvVer -> {
                selectedVer(true)
                selectedHor(false)
            }
            id == R.id.rlHor || id == R.id.ivHor || id == R.id.tvHor -> {
                selectedVer(false)
                selectedHor(true)
            }
            // Example: a stored true becomes false on the first tap, and the switch is deselected
            // to match.
            id == R.id.ivAnswerSwitch -> {
                isShowAnswer = !isShowAnswer
                ivAnswerSwitch?.isSelected = isShowAnswer
            }
        }
    }

    /**
     * Receives isSelectedVer as isCheckedVer, so true means vertical.
     */
    interface OnSaveSettingCallback {
        fun onSaveSetting(isCheckedVer: Boolean,isShowAnswer: Boolean)
    }

    companion object {
        fun newInstance(context: Context,callback: OnSaveSettingCallback): TopicSaveSettingDialog {
            return TopicSaveSettingDialog(context,callback)
        }
    }
}
