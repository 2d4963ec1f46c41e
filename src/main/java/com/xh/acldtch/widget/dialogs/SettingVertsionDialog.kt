/*
 * Shows a ViewSettingVersion configured by a type string, with an OK button whose enabled state
 * follows the view's own validity callback. OK calls the view's save, dismisses and then runs the
 * caller's block. Cancel only dismisses and saves nothing. newInstance sets the block, the type
 * and the size before the dialog is shown. The height is 59% of the screen height, and it is
 * reapplied on configuration change.
 */
package com.xh.acldtch.widget.dialogs

import android.content.res.Configuration
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.widget.ViewSettingVersion
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil

class SettingVertsionDialog : BaseDialog() {
    private var block: (() -> Unit)? = null
    /**
     * Default mode passed to setParams when newInstance does not override it.
     */
    private var type: String = "TYPE_STAGE_SUBJECT"
    override fun intLayoutId(): Int = R.layout.dialog_setting_version
    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        val setting = holder?.getView<ViewSettingVersion>(R.id.setting)
        val okBtn = holder?.getView<TextView>(R.id.tvOk)
        holder?.getView<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        okBtn?.setOnClickListener {
            // save returns before dismiss and block run, so the block runs only after saving has
            // finished.
            setting?.save()
            dismiss()
            block?.invoke()
        }
        // The OK button is only enabled while the current selection is valid
        holder?.getView<ViewSettingVersion>(R.id.setting)
            ?.setParams(type) { okBtn?.isEnabled = it }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recomputes the height from the current screen height before the base class handles the
        // change.
        setHeight((XHScreenUtil.getScreenHeight() * 0.59f).toInt())
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            block: () -> Unit,
            type: String
        ): SettingVertsionDialog {
            return SettingVertsionDialog().apply {
                this.block = block
                this.type = type
                setWidth(Constants.TANCHUANG_WIDTH)
                setHeight((XHScreenUtil.getScreenHeight() * 0.59f).toInt())
            }
        }
    }
}
