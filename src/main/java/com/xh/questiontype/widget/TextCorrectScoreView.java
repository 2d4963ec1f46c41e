package com.xh.questiontype.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The score read from a teacher's handwritten mark, shown large in the score colour. It holds
 * editable text (callers clear it through getEditableText()) but takes no typing itself.
 */
public class TextCorrectScoreView extends AppCompatEditText {

    public TextCorrectScoreView(Context context) {
        this(context, null);
    }

    public TextCorrectScoreView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setTextColor(Color.parseColor("#F23D3D"));
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setBackground(null);
        setFocusable(false);
        setCursorVisible(false);
        setLongClickable(false);
    }
}
