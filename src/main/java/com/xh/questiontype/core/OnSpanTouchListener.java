/*
 * Lets a span handle touches itself; XHLinkMovementMethod checks these spans before any
 * ClickableSpan at the touched offset.
 */
package com.xh.questiontype.core;

import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

public interface OnSpanTouchListener {

    boolean containIn(int x, int y);

    boolean onTouchEvent(TextView tv, Spannable text, MotionEvent event);

    boolean isCanClick();

    void onClick(TextView widget, int x, int y);

}
