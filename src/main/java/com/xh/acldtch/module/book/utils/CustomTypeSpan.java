/*
 * A TypefaceSpan that applies a given Typeface object rather than one looked up by family name.
 * The draw and measure hooks call the same helper, so text is measured with the face it is drawn
 * in.
 */
package com.xh.acldtch.module.book.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 自定义字体
 */
public class CustomTypeSpan extends TypefaceSpan {

    /**
     * The face applied on every draw and measure update; the family string is only passed to the
     * superclass.
     */
    private Typeface newType;

    public CustomTypeSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        AppMethodBeat.i(15043);
        applyCustomTypeFace(ds, newType);
        AppMethodBeat.o(15043);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        AppMethodBeat.i(15045);
        applyCustomTypeFace(paint, newType);
        AppMethodBeat.o(15045);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        AppMethodBeat.i(15047);
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the old paint had but the new face lacks are faked. For example, an old style of
        // BOLD|ITALIC (3) with a plain new face (0) gives fake = 3, so fake bold and skew are both
        // set.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
        AppMethodBeat.o(15047);
    }
}
