/*
 * Replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): one button of a
 * swipe menu: background (a drawable or colour resource), text, text size (sp), text colour, width
 * and height in pixels (or a ViewGroup.LayoutParams constant).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    private int backgroundRes;
    private String text;
    private int textSize;
    private int textColor;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        view.setTextColor(textColor);
        if (backgroundRes != 0) {
            view.setBackground(ContextCompat.getDrawable(context, backgroundRes));
        }
        return view;
    }
}
