package com.xh.acldlib.image;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.xhcore.common.util.XHSPUtil;

/**
 * Opens a tapped image once: taps that come again within a short time (a double tap, a tap
 * while the image screen is starting) are dropped. The first time the teacher browses an
 * image the zoom tip is shown, and "browse_img_toast" remembers it.
 */
public class ReviewImageClickHandler {

    public interface IClickImageCallback {
        void onClickImage(Context context, String url);
    }

    private static final long REPEAT_MILLIS = 800;
    private static final String TIP_SHOWN = "browse_img_toast";

    private long lastClick;

    /**
     * @param isFirst the tip was shown before (the "browse_img_toast" preference)
     */
    public void onClickImage(Context context, String url, boolean isFirst, IClickImageCallback callback) {
        if (context == null || TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < REPEAT_MILLIS) {
            return;
        }
        lastClick = now;
        if (!isFirst) {
            ToastHelper.showShort("双指可缩放图片");
            XHSPUtil.put(TIP_SHOWN, true);
        }
        callback.onClickImage(context, url);
    }
}
