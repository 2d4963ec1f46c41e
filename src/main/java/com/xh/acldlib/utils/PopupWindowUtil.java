package com.xh.acldlib.utils;

import android.graphics.Rect;
import android.view.View;

/** Placement of arrow popups next to their anchor. */
public final class PopupWindowUtil {

    private PopupWindowUtil() {
    }

    /** True when the content does not fit below the anchor on screen, so it goes above. */
    public static boolean isShowUp(View anchor, View content) {
        if (anchor == null || content == null) {
            return false;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int screenHeight = frame.bottom > 0 ? frame.bottom
                : anchor.getResources().getDisplayMetrics().heightPixels;
        if (content.getMeasuredHeight() == 0) {
            content.measure(0, 0);
        }
        int below = screenHeight - location[1] - anchor.getHeight();
        return below < content.getMeasuredHeight();
    }

    /**
     * Shows the arrow on the anchor's side (down arrow when the popup is above) and moves it under
     * the anchor's horizontal centre.
     */
    public static void autoAdjustArrowPos(View root, View anchor, View upArrow, View downArrow,
            boolean isAbove) {
        if (root == null || anchor == null) {
            return;
        }
        View show = isAbove ? downArrow : upArrow;
        View hide = isAbove ? upArrow : downArrow;
        if (hide != null) hide.setVisibility(View.INVISIBLE);
        if (show == null) return;
        show.setVisibility(View.VISIBLE);
        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        root.getLocationOnScreen(rootPos);
        float x = anchorPos[0] - rootPos[0] + anchor.getWidth() / 2f - show.getWidth() / 2f;
        show.setTranslationX(Math.max(0, x - show.getLeft()));
    }
}
