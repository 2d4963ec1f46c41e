/*
 * Displays a QR code for the exam-sharing invite link. The link is the share base URL plus the
 * exam id, the current user's id and a fixed mobile=1 parameter. It is passed to
 * ZxingUtils.createQRImage with the size arguments 248 and 253, and the resulting bitmap is placed
 * in the code image.
 */
package com.xh.acldtch.module.examination.dialogs

import android.widget.ImageView
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.utils.ZxingUtils
import com.xh.acldtch.widget.dialogs.base.BaseDialog

class QRCodeDialog constructor(examId: String) : BaseDialog() {

    /**
     * Read in convertView when the link is built.
     */
    var examId: String = examId

    override fun intLayoutId(): Int {
        return R.layout.dialog_qr_code
    }

    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {
        val view: ImageView? = holder?.getView<ImageView>(R.id.code)

        val formatData64 = ZxingUtils.createQRImage(Constants.WebUrl.EXAM_WORK_SHARE_INVITE + "examId=" + examId +
                "&teacherId=" + XhTchApplication.getXhApplication().getUserId() + "&mobile=1", 248, 253, null)

        view?.setImageBitmap(formatData64)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
