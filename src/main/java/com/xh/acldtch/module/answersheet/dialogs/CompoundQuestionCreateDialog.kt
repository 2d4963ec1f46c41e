/*
 * Shows a full-screen-height dialog for building a compound question: it hands the stored params
 * to a SheetCreateCompoundView and, on confirm, passes that view's build result to the call
 * callback. Params and callback are set by newInstance before the view is converted, because
 * convertView reads them. The size is 480 dp wide by 80% of screen height, applied in onStart and
 * applied again after configuration changes.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.res.Configuration
import android.view.View
import com.tom.player.R
import com.xh.acldlib.exception.dp2px
import com.xh.acldlib.sheet.dialog.BaseDialog
import com.xh.acldlib.widget.EnableAssociateEditText
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.view.fast.SheetCreateCompoundView
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.xh.acldtch.R.id as ViewIds
import com.xh.acldtch.R.layout as LayoutIds
import com.xh.widget.login.R.id as LoginIdRes

class CompoundQuestionCreateDialog : BaseDialog() {
    /**
     * Invoked only from inside the block given to checkCanCreate, so it receives only parameters
     * that block accepts.
     */
    var call: ((SheetFastCreateParam) -> Unit)? = null
    private var inputEt: EnableAssociateEditText? = null
    /**
     * Read once in convertView; if still null there, the dialog dismisses itself without
     * initializing the view.
     */
    var params: SheetCreateCompoundView.Params? = null
    override fun intLayoutId(): Int {
        return LayoutIds.dialog_answer_sheet_create_compound_question
    }

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        holder.getView<View>(R.id.tv_cancel).shakeClickNoMsg {
            dismiss()
        }
        // Copied to a local so the null check smart-casts the mutable property.
        val param = params
        if (param == null) {
            dismiss()
            return
        }
        val sheetCreateCompoundView = holder.getView<SheetCreateCompoundView>(ViewIds.createCompoundView)
        sheetCreateCompoundView.init(param)
        holder.getView<View>(LoginIdRes.tv_ok).shakeClickNoMsg {
            val bParam = sheetCreateCompoundView.getBuildParam()
            // The callback and dismiss run only if checkCanCreate runs this block; otherwise the
            // dialog stays open.
            bParam.checkCanCreate {
                call?.invoke(bParam)
                dismiss()
            }
        }
    }

    override fun onStart() {
        setOutCancel(false)
        // Sizes are set before super.onStart so they are in place when the dialog starts.
        getDialogWH().let {
            setWidth(it.first)
            setHeight(it.second)
        }
        super.onStart()
    }

    private fun getDialogWH(): Pair<Int, Int> {
        // A 2000 px tall screen gives a height of (2000 × 0.8).toInt() = 1600 px.
        return dp2px<Int>(480F) to (XHScreenUtil.getScreenHeight() * 0.8f).toInt()
    }

    private fun initConfiguration() {
        // Any exception while resizing is swallowed, leaving the previous size.
        runCatching {
            dialog?.window?.let { window ->
                val layoutParams = window.attributes
                val wh = getDialogWH()
                layoutParams.apply {
                    width = wh.first
                    height = wh.second
                }
                window.attributes = layoutParams
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen height can change with orientation, so the 80% height is recomputed.
        initConfiguration()
    }

    override fun dismiss() {
        runCatching {
            inputEt?.apply {
                XHKeyBoardUtil.closeKeybord(this, context)
            }
        }
        super.dismiss()
    }

    override fun onCancel() {
        runCatching {
            inputEt?.apply {
                XHKeyBoardUtil.closeKeybord(this, context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            params: SheetCreateCompoundView.Params,
            call: (SheetFastCreateParam) -> Unit
        ): CompoundQuestionCreateDialog {
            return CompoundQuestionCreateDialog().apply {
                this.params = params
                this.call = call
            }
        }
    }
}
