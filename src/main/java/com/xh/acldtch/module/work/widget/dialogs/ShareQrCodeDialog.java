/*
 * Shows a QR code generated from a string when the dialog's view is built.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.ZxingUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

public class ShareQrCodeDialog extends BaseDialog {

    ImageView shareImage;

    /**
     * Read only in convertView, so setImageUrl must be called before the dialog is shown; it
     * defaults to an empty string.
     */
    String imageUrl="";
    public ShareQrCodeDialog setImageUrl(String imageUrl){
        this.imageUrl=imageUrl;
        return this;
    }

    public static ShareQrCodeDialog newInstance(){
        AppMethodBeat.i(20454);
        ShareQrCodeDialog scoreDialog = new ShareQrCodeDialog();
        scoreDialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(20454);
        return scoreDialog;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(20461);
        shareImage=holder.getView(R.ViewIds.shareImage);

        // Encoded into a 240×240 bitmap through ZxingUtils each time the view is built.
        Bitmap bitmap = ZxingUtils.createQRImage(imageUrl,240,240, null);
        shareImage.setImageBitmap(bitmap);
        AppMethodBeat.o(20461);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_qrcode;
    }

}
