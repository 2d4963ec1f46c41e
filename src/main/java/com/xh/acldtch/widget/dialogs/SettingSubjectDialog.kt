/*
 * Shows a ViewSettingSubject picker seeded with a preselected AllRelationBean and a candidate
 * list, and reports the final pick to a callback. newInstance fills the fields that convertView
 * later reads, so it is the expected way to create the dialog. Cancel only dismisses. OK dismisses
 * and passes the view's selected bean, which may be null, to the callback. The height is 40% of
 * the screen height, and it is reapplied on configuration change.
 */
package com.xh.acldtch.widget.dialogs

import android.content.res.Configuration
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.widget.ViewSettingSubject
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil

class SettingSubjectDialog : BaseDialog() {
    /**
     * Invoked only from the OK button. Cancel never calls it.
     */
    private var block: ((AllRelationBean?) -> Unit)? = null
    private var select: AllRelationBean? = null
    /**
     * Starts empty, so setParams still receives a list when newInstance did not supply one.
     */
    private var subjects: MutableList<AllRelationBean> = ArrayList()
    override fun intLayoutId(): Int = R.layout.dialog_setting_subject
    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        val subject = holder?.getView<ViewSettingSubject>(R.id.setting)
        val okBtn = holder?.getView<TextView>(R.id.tvOk)
        holder?.getView<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
        okBtn?.setOnClickListener {
            // The selection is read after dismiss, inside the same click, and then passed straight
            // to block.
            dismiss()
            block?.invoke(subject?.getSelectedRelationBean())
        }
        // Seeds the picker with the preselected bean and the candidates supplied through
        // newInstance.
        subject?.setParams(select, subjects)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        setHeight((XHScreenUtil.getScreenHeight() * 0.40f).toInt())
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            select: AllRelationBean?,
            subjects: MutableList<AllRelationBean>,
            block: (AllRelationBean?) -> Unit
        ): SettingSubjectDialog {
            return SettingSubjectDialog().apply {
                this.block = block
                this.select = select
                this.subjects = subjects
                setWidth(Constants.TANCHUANG_WIDTH)
                setHeight((XHScreenUtil.getScreenHeight() * 0.40f).toInt())
            }
        }
    }
}
