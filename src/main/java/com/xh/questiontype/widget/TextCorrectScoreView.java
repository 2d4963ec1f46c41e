package com.xh.questiontype.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The score read from a teacher's handwritten mark, shown large in the score colour. Its text is
 * kept editable, so callers can clear it through getEditableText().
 */
public class TextCorrectScoreView extends AppCompatTextView {

    public TextCorrectScoreView(Context context) {
        this(context, null);
    }

    public TextCorrectScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#F23D3D"));
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        // Every later setText keeps this buffer type.
        setText(getText(), BufferType.EDITABLE);
    }
}
