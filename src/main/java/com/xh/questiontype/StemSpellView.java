package com.xh.questiontype;

import android.content.Context;

/** A spelling stem (question types 21 and 23): letters are typed into the stem's blanks. */
public class StemSpellView extends StemTextView {
    public StemSpellView(Context context) {
        super(context);
    }
}
