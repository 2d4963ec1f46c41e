package com.xh.acldlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The root of a dialog's or popup's content. The window was measured for the old screen, so when
 * the configuration changes (the screen turns) the dialog or popup it was given is closed.
 */
public class ConfigurationViewGroup extends FrameLayout {
    private Dialog mDialog;
    private PopupWindow mPopupWindow;

    public ConfigurationViewGroup(Context context) {
        this(context, null);
    }

    public ConfigurationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
