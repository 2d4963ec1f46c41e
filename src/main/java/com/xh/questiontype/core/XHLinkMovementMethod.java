/*
 * Makes clickable spans in a TextView reachable by touch and by keys, on top of plain scrolling.
 * Arrow keys move the selection between the ClickableSpans in the visible lines, and Enter or the
 * center key clicks the one span the selection covers. A touch goes first to an
 * OnSpanTouchListener span at the touched offset, then to a ClickableSpan; with neither, it clears
 * the selection and scrolls. The FROM_BELOW marker, set when focus arrives backward, makes key
 * navigation start from the end of the text.
 */
package com.xh.questiontype.core;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class XHLinkMovementMethod extends ScrollingMovementMethod {

    private static final int CLICK = 1;
    private static final int UP = 2;
    private static final int DOWN = 3;

    /**
     * Only the first ACTION_DOWN of Enter or center with no modifiers clicks, so holding the key
     * does not repeat the click. When no single span is selected, the key falls through to
     * scrolling.
     */
    protected boolean handleMovementKey(TextView widget, Spannable buffer,
                                        int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getRepeatCount() == 0 && action(CLICK, widget, buffer)) {
                        return true;
                    }
                }
                break;
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    protected boolean up(TextView widget, Spannable buffer) {
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.up(widget, buffer);
    }

    protected boolean down(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.down(widget, buffer);
    }

    /**
     * Left and right reuse the up and down span search, so the horizontal keys also step between
     * spans.
     */
    protected boolean left(TextView widget, Spannable buffer) {
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.left(widget, buffer);
    }

    protected boolean right(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.right(widget, buffer);
    }

    /**
     * Limits the search to the character range of the lines now visible. areaBot is the scroll
     * offset plus the height minus the vertical padding, and the lines at both edges give the
     * first and last offsets.
     */
    private boolean action(int what, TextView widget, Spannable buffer) {
        Layout layout = widget.getLayout();

        int padding = widget.getTotalPaddingTop() +
                widget.getTotalPaddingBottom();
        int areaTop = widget.getScrollY();
        int areaBot = areaTop + widget.getHeight() - padding;

        int lineTop = layout.getLineForVertical(areaTop);
        int lineBot = layout.getLineForVertical(areaBot);

        int first = layout.getLineStart(lineTop);
        int last = layout.getLineEnd(lineBot);

        ClickableSpan[] candidates = buffer.getSpans(first, last, ClickableSpan.class);

        int a = Selection.getSelectionStart(buffer);
        int b = Selection.getSelectionEnd(buffer);

        int selStart = Math.min(a, b);
        int selEnd = Math.max(a, b);

        // With no selection this is -1. When FROM_BELOW is set, it moves to the end of the text so
        // that UP starts from the last span.
        if (selStart < 0) {
            if (buffer.getSpanStart(FROM_BELOW) >= 0) {
                selEnd = selStart = buffer.length();
            }
        }

        // A selection outside the visible range is collapsed past its end or before its start, so
        // the next UP or DOWN picks the last or first visible span.
        if (selStart > last) {
            selEnd = selStart = Integer.MAX_VALUE;
        }
        if (selEnd < first) {
            selEnd = selStart = -1;
        }

        switch (what) {
            case CLICK:
                // A click needs a non-empty selection covering exactly one ClickableSpan;
                // otherwise the key is not consumed.
                if (selStart == selEnd) {
                    return false;
                }

                ClickableSpan[] link = buffer.getSpans(selStart, selEnd,
                        ClickableSpan.class);

                if (link.length != 1)
                    return false;

                link[0].onClick(widget);
                return true;

            case UP:
                int bestStart = -1;
                int bestEnd = -1;

                // Keeps the span with the largest end before selEnd, or any span when the
                // selection is collapsed. With spans 2–5 and 10–14 and 10–14 selected, the result
                // is 2–5, set with the anchor at 5 and the cursor at 2.
                for (int i = 0; i < candidates.length; i++) {
                    int end = buffer.getSpanEnd(candidates[i]);

                    if (end < selEnd || selStart == selEnd) {
                        if (end > bestEnd) {
                            bestStart = buffer.getSpanStart(candidates[i]);
                            bestEnd = end;
                        }
                    }
                }

                if (bestStart >= 0) {
                    Selection.setSelection(buffer, bestEnd, bestStart);
                    return true;
                }

                break;

            case DOWN:
                bestStart = Integer.MAX_VALUE;
                bestEnd = Integer.MAX_VALUE;

                // Keeps the span with the smallest start after selStart, or the first span when
                // the selection is collapsed. A bestEnd still at MAX_VALUE means none was found.
                for (int i = 0; i < candidates.length; i++) {
                    int start = buffer.getSpanStart(candidates[i]);

                    if (start > selStart || selStart == selEnd) {
                        if (start < bestStart) {
                            bestStart = start;
                            bestEnd = buffer.getSpanEnd(candidates[i]);
                        }
                    }
                }

                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    return true;
                }

                break;
            default:
                break;
        }

        return false;
    }

    public boolean onTouchEvent(TextView tv, Spannable text,
                                MotionEvent event) {
        int action = event.getAction();

        // Only up, down and move are routed to spans; any other action, such as cancel, goes
        // straight to scrolling.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts to layout coordinates: a touch at x 50 with left padding 10 and scrollX 30
            // becomes 70. containIn and onClick receive these layout coordinates.
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();

            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = null;

            // 自定义可触摸的span
            OnSpanTouchListener[] myLinks = text.getSpans(off, off, OnSpanTouchListener.class);
            // ClickableSpans are looked up only when no custom touch span sits at the offset, so a
            // custom span wins where the two overlap.
            if (myLinks == null || myLinks.length <= 0) {
                link = text.getSpans(off, off, ClickableSpan.class);
            }
            // Only the first custom span is asked. If it handles the event, the view is redrawn.
            // Otherwise, on up it is clicked when it is clickable and containIn hits; a miss
            // returns false. A down or move that the span declines is still consumed.
            if (myLinks != null && myLinks.length != 0) {
                OnSpanTouchListener myLink = myLinks[0];
                boolean isSpanFeedBackTouchEvent = myLink.onTouchEvent(tv, text, event);
                if (isSpanFeedBackTouchEvent) {
                    tv.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    if (myLink.isCanClick() && myLink.containIn(x, y)) {
                        myLink.onClick(tv, x, y);
                        tv.invalidate();
                    } else {
                        return false;
                    }
                }
                return true;
            } else
            if (link != null && link.length > 0) {
                // Down and move are consumed so the gesture stays here, and the click fires only
                // on up.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(tv);
                }
                return true;
            } else {
                // Touching plain text clears any key-navigation selection before scrolling handles
                // the event.
                Selection.removeSelection(text);
            }
        }

        return super.onTouchEvent(tv, text, event);
    }

    private static XHLinkMovementMethod sInstance;

    /**
     * Called when this method is attached to a text; it starts with no selection and no FROM_BELOW
     * marker.
     */
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(FROM_BELOW);
    }

    /**
     * A backward focus move puts a zero-width FROM_BELOW span at 0, which action reads to start
     * from the end. Forward focus removes it.
     */
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(FROM_BELOW);
        }
    }

    /**
     * Creates the shared instance on the first call.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new XHLinkMovementMethod();

        return sInstance;
    }

    public boolean canSelectArbitrarily() {
        return true;
    }

    /**
     * A NoCopySpan, so the marker is not carried over when the text is copied.
     */
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

}
