/*
 * The constructor builds the popup's whole view tree in code: a title bar with the title and a
 * close text, then a scroll view holding the text view kept in mContentView. setContent replaces
 * that text and returns the window, so a caller can chain the show call onto it. The popup spans
 * the screen width, and its height is half the display height at construction time.
 */
package com.xh.acldlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The written explanation of a question, shown in a panel over the lower half of the screen with a
 * close button. The explanation may carry html marks; they are shown, not printed.
 */
public class ExplanationPopupWindow extends PopupWindow {
    private final TextView mContentView;

    public ExplanationPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding / 2, padding, padding);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("解析");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 lets the title take the free space, which pushes the close text
        // to the right end of the bar.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.parseColor("#1E88E5"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(padding, padding / 2, 0, padding / 2);
        close.setOnClickListener(v -> dismiss());
        titleBar.addView(close);
        root.addView(titleBar);

        ScrollView scrollView = new ScrollView(context);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.parseColor("#333333"));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        scrollView.addView(mContentView);
        // Zero height with weight 1 gives the scroll view whatever is left under the title bar, so
        // long text scrolls inside the fixed popup height.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is read once here, so it stays at half the height the display had when the
        // popup was created.
        setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A touch outside the popup closes it, and because it is focusable the window takes key
        // input such as back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ExplanationPopupWindow setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null or empty content clears the text instead of being passed to Html.fromHtml.
            mContentView.setText("");
        } else {
            // Html.fromHtml turns the tags into styled spans, so the view shows formatting rather
            // than the tags themselves.
            mContentView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }
        return this;
    }
}
