package com.xh.questiontype;

import android.content.Context;

/** A text stem laid out with the powerful format (see QTQuestionPowerFormat). */
public class StemTextPowerView extends StemTextView {
    public StemTextPowerView(Context context) {
        super(context);
    }
}
