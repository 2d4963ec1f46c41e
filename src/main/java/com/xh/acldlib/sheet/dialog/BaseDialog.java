package com.xh.acldlib.sheet.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * The base of the answer sheet's dialogs: the app's dialog base (layout, size, placement, show),
 * with the views bound against this class and a hook for a cancelled dialog.
 */
public abstract class BaseDialog extends com.xh.acldtch.widget.dialogs.base.BaseDialog {

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public final void convertView(ViewHolder holder, com.xh.acldtch.widget.dialogs.base.BaseDialog dialog) {
        convertView(holder, this);
    }

    /** The dialog was cancelled (back pressed or a touch outside it). */
    public void onCancel() {
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onCancel();
    }
}
