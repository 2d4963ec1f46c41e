/*
 * A bottom-anchored dialog that offers two choices. Tapping tv_rool passes 1 to callBack and
 * tapping tv_answer passes 2, and either tap then dismisses the dialog. onStart sizes the dialog
 * to the screen width minus dp_48 and shows it at the bottom. After a configuration change,
 * initConfiguration writes the window attributes directly instead: full screen width, bottom
 * gravity, and dp_24 margins and y offset.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.Gravity
import android.widget.RelativeLayout
import com.xh.acldtch.R
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * @description：答题卡底部选择弹窗，点击 tv_rool 回调 1，点击 tv_answer 回调 2
 * @fileName：SheetSelectRollOrAnswernDialog
 */
class SheetSelectRollOrAnswernDialog : BaseDialog() {

    /**
     * Receives 1 or 2 depending on which option was tapped. When it is null, a tap only dismisses
     * the dialog.
     */
    var callBack: ((type: Int) -> Unit)? = null

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        holder.getView<FontAdjustTextView>(R.id.tv_rool).shakeClickNoMsg {
            callBack?.invoke(1)
            dismiss()
        }
        holder.getView<FontAdjustTextView>(R.id.tv_answer).shakeClickNoMsg {
            callBack?.invoke(2)
            dismiss()
        }
    }

    override fun intLayoutId(): Int = R.layout.dialog_bottom_file_or_pic

    override fun onStart() {
        // If dp_48 resolves to 144 px on a 1080 px wide screen, the dialog is 936 px wide.
        setWidth(XHScreenUtil.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_48))
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
        setShowBottom(true)
        super.onStart()
    }

    @SuppressLint("NewApi")
    private fun initConfiguration() {
        // Returns quietly when the dialog has no window yet. Any exception is caught and ignored,
        // which leaves the current layout unchanged.
        try {
            val window = dialog?.window ?: return
            val params = window.attributes
            params.width = XHScreenUtil.getScreenWidth()
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            // Window margins are fractions of the screen size, so the dp_24 pixel value is divided
            // by the screen height. For example, 72 px / 1920 px gives 0.0375.
            params.verticalMargin = resources.getDimension(R.dimen.dp_24) / resources.displayMetrics.heightPixels
            params.horizontalMargin = resources.getDimension(R.dimen.dp_24) / resources.displayMetrics.widthPixels
            params.y = resources.getDimensionPixelOffset(R.dimen.dp_24)
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        } catch (e: Throwable) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the screen width, so the window attributes are recomputed from the
        // current metrics.
        initConfiguration()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
