/*
 * Lets answer blanks drawn inside a stem take typed input: keyboard input goes to the focused
 * blank span, not to the view's own text. setFocus and clearInputFocus decide which span holds the
 * focus in mFocusSpan. The view reports itself as a text editor only while a span is focused, so
 * the keyboard attaches only then. onCreateInputConnection fills in the editor settings and gives
 * the keyboard a SpanInputConnection, which forwards each commit, compose, delete and key event to
 * the focused span and then redraws the text.
 */
package com.xh.questiontype.core;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.questiontype.config.XHInputMethodConfig;
import com.xh.questiontype.utils.InputMethodUtils;

/**
 * A stem text view whose answer blanks are typed into: the blank (an {@link InputSpanListener}
 * span) that was tapped takes the focus, and the keyboard's input goes to it.
 */
public class XHTextEditView extends AppCompatTextView {
    /**
     * The blank that receives input, or null when no blank has focus; every input call below
     * checks it first.
     */
    private InputSpanListener mFocusSpan;
    /**
     * Set by setFocus and read in onCreateInputConnection, so the interceptor learns whether input
     * moved to a different blank; clearInputFocus leaves it unchanged.
     */
    private boolean mFocusChanged;

    public XHTextEditView(Context context) {
        this(context, null);
    }

    public XHTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMovementMethod(XHLinkMovementMethod.getInstance());
    }

    /** Moves the input focus to span (tapped at x, y) and shows the keyboard. */
    public void setFocus(InputSpanListener span, int x, int y) {
        // Compared before mFocusSpan is replaced. Tapping the already focused blank gives false,
        // so that blank is not unfocused and then focused again.
        mFocusChanged = span != mFocusSpan;
        if (mFocusSpan != null && mFocusChanged) {
            mFocusSpan.setFocus(false, -1);
        }
        mFocusSpan = span;
        if (span != null) {
            // The focused span gets its own index, and the span losing focus gets -1.
            span.setFocus(true, span.getIndex());
            // The keyboard is shown only for a non-null span; setFocus(null, ...) unfocuses the
            // old blank but leaves the keyboard as it is.
            InputMethodUtils.showSoftInput(this);
        }
        invalidate();
    }

    public InputSpanListener getFocusSpan() {
        return mFocusSpan;
    }

    /** Drops the focus and hides the keyboard. */
    public void clearInputFocus() {
        if (mFocusSpan != null) {
            mFocusSpan.setFocus(false, -1);
            mFocusSpan = null;
        }
        InputMethodUtils.hideSoftInput(this);
        invalidate();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // While no blank is focused the view is not an editor, so the keyboard does not attach to
        // it.
        return mFocusSpan != null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // Plain text with no full-screen extract editor, so the stem and its blank stay visible
        // while typing.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // The framework may hand in null extras; a Bundle is created first so putInt cannot fail.
        if (outAttrs.extras == null) {
            outAttrs.extras = new Bundle();
        }
        if (mFocusSpan != null) {
            outAttrs.extras.putInt("InputKeyboardType", mFocusSpan.getKeyboardType());
        }
        XHInputMethodConfig.Interceptor interceptor = XHInputMethodConfig.getInstance().getInterceptor();
        if (interceptor != null) {
            // Runs after the fields above are set, so the app's interceptor can override any of
            // them. The third argument is false when no blank is focused or the blank is empty.
            interceptor.intercept(outAttrs, mFocusChanged,
                    mFocusSpan != null && !TextUtils.isEmpty(mFocusSpan.getText()));
        }
        return new SpanInputConnection();
    }

    private class SpanInputConnection extends BaseInputConnection {
        SpanInputConnection() {
            // false means this connection keeps no editable text of its own; each call is handed
            // to the span.
            super(XHTextEditView.this, false);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // With no focused blank this returns false, but the view is still refreshed.
            boolean done = mFocusSpan != null && mFocusSpan.commitText(XHTextEditView.this, String.valueOf(text));
            refresh();
            return done;
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            boolean done = mFocusSpan != null && mFocusSpan.setComposingText(XHTextEditView.this, String.valueOf(text));
            refresh();
            return done;
        }

        @Override
        public boolean finishComposingText() {
            if (mFocusSpan != null) {
                mFocusSpan.finishComposingText();
                refresh();
            }
            return true;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (mFocusSpan != null) {
                // Deletion runs one character at a time: beforeLength 2 with afterLength 1 gives
                // two delChar calls and one forwardDelChar call.
                for (int i = 0; i < beforeLength; i++) {
                    mFocusSpan.delChar();
                }
                for (int i = 0; i < afterLength; i++) {
                    mFocusSpan.forwardDelChar();
                }
                refresh();
            }
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key releases, and keys pressed when no blank is focused, get the default handling.
            if (mFocusSpan == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return super.sendKeyEvent(event);
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DEL:
                    mFocusSpan.delChar();
                    break;
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    mFocusSpan.forwardDelChar();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mFocusSpan.dpadLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mFocusSpan.dpadRight();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    // Enter ends input: the focus is dropped and the keyboard hidden, and no line
                    // break is added.
                    clearInputFocus();
                    break;
                default:
                    // Keys without a character, such as modifiers, give 0 and are ignored; the A
                    // key gives 97, which commits "a".
                    if (event.getUnicodeChar() != 0) {
                        mFocusSpan.commitText(XHTextEditView.this, String.valueOf((char) event.getUnicodeChar()));
                    }
                    break;
            }
            refresh();
            // Every key press handled above is reported as consumed, even when it changed nothing.
            return true;
        }

        private void refresh() {
            CharSequence text = getText();
            if (text instanceof Spannable) {
                // Spans changed their own content; lay the text out again.
                setText(text, BufferType.SPANNABLE);
            }
            // Redraws even when the text is not Spannable, so focus changes still show.
            invalidate();
        }
    }
}
