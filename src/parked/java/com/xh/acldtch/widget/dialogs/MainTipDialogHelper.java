/*
 * Decides whether to show MainTipDialog by comparing a stored version preference, which defaults
 * to 0, with TIP_VERSION. The dialog appears while the stored value is lower. Showing it stores
 * nothing, so setMainTip has to be called to record the version and stop later displays.
 */
package com.xh.acldtch.widget.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

public class MainTipDialogHelper {
    private static final String MAIN_TIP_VERSION_SP_KEY = "mainTipVersion";
    /**
     * Raising this constant makes the tip show again for anyone whose stored value is lower.
     */
    private static final int TIP_VERSION = 1;

    public static void showMainTipDialog(AppCompatActivity mActivity) {
        if (mActivity != null && showMainTip()) {
            // The dialog is 75% of the screen width and 65% of the screen height, so a 1080x1920
            // screen gives 810x1248 after truncation.
            int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
            int height = (int) (XHScreenUtil.getScreenHeight() * 0.65f);
            MainTipDialog.newInstance()
                    .setAnimStyle(R.style.DefaultAnimation)
                    .setWidth(width)
                    .setHeight(height)
                    .setOutCancel(true)
                    .setDimAmount(0.5f)
                    .show(mActivity.getSupportFragmentManager());
        }
    }

    public static void setMainTip() {
        setTipVersion();
    }

    private static boolean showMainTip() {
        return TIP_VERSION > getTipVersion();
    }

    private static int getTipVersion() {
        // The cast expects an integer to be stored under this key. The default 0 stands for a tip
        // version that was never recorded.
        return (int) XHSPUtil.get(MAIN_TIP_VERSION_SP_KEY, 0);
    }

    private static void setTipVersion() {
        XHSPUtil.put(MAIN_TIP_VERSION_SP_KEY, TIP_VERSION);
    }

}
