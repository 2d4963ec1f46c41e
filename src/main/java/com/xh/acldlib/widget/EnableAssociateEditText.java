package com.xh.acldlib.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field whose keyboard keeps offering word associations (suggestions), whatever input type
 * its layout gives it.
 */
public class EnableAssociateEditText extends AppCompatEditText {

    public EnableAssociateEditText(Context context) {
        this(context, null);
    }

    public EnableAssociateEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(getInputType() & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
