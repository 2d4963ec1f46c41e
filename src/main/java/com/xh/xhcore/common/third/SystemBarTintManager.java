package com.xh.xhcore.common.third;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind the status bar of a screen: a view of the status bar's height laid at
 * the top of the window's decor view, shown while the tint is enabled, with the screen's content
 * kept below it as a root that fits the system windows would be. The navigation bar is left to
 * the system.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;
    private final ViewGroup decorView;

    public SystemBarTintManager(Activity activity) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    private static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        View content = decorView.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), enabled ? statusBarTintView.getLayoutParams().height : 0,
                content.getPaddingRight(), content.getPaddingBottom());
    }

    /** The navigation bar keeps the system's colour. */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    /**
     * A drawable or colour resource; 0 clears the tint.
     */
    public void setStatusBarTintResource(int res) {
        if (res == 0) {
            statusBarTintView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

}
