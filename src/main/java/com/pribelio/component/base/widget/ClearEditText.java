/*
 * Turns an edit text's right compound drawable into a clear button that is shown only while the
 * field has focus and text. The constructor caches the left and right drawables from the
 * attributes, strips the right one, and registers the view as its own focus and text listener.
 * Text changes while focused toggle the icon. Focus changes update a flag and go to the pluggable
 * focus listener, which setClearOnFocusChangeListenerDef sets to show and hide the icon. A touch
 * released over the right padding strip empties the text.
 */
package com.pribelio.component.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Left drawable captured at construction; every drawable reset passes it back, so only the
     * right slot ever changes.
     */
    private Drawable left;

    /**
     * Clear icon, kept here because it is removed from the view; showClear and onTextChanged
     * re-read slot 2 if it is still null.
     */
    private Drawable right;

    /**
     * Copy of the focus state from onFocusChange; onTextChanged does nothing while it is false.
     */
    private boolean hasFocus = false;
    public ClearOnFocusChangeListener mClearOnFocusChangeListener;
    private OnDelClickListener mOnDelClickListener;

    /**
     * 监听删除按钮点击事件
     */
    public interface OnDelClickListener {
        void onDelClick();
    }


    public void setOnDelClickListener(OnDelClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWedgits(attrs);
    }


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle attribute keeps the standard edit text look when no
        // style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void showClear() {
        // Recovers the icon from the view if none was cached; with empty text the drawables are
        // left unchanged.
        if (null == this.right) {
            right = this.getCompoundDrawables()[2];
        }
        if (this.getText().length() > 0) {
            this.setCompoundDrawablesWithIntrinsicBounds(this.left, null, this.right, null);
        }
    }

    public void hideClear() {
        if (left == null) {
            this.left = getCompoundDrawables()[0];
        }
        this.setCompoundDrawablesWithIntrinsicBounds(this.left, null, null, null);
    }

    private void initWedgits(AttributeSet attrs) {
        try {
            // Both drawables must be read before initDatas removes the right one, or the icon
            // would be lost.
            this.left = this.getCompoundDrawables()[0];
            this.right = this.getCompoundDrawables()[2];
            initDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        try {
            this.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListeners() {
        try {
            this.setOnFocusChangeListener(this);
            this.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Only a focused field changes the icon, so unfocused edits such as setText from code
        // leave the drawables alone.
        if (this.hasFocus) {
            if (TextUtils.isEmpty(sequence)) {
                this.setCompoundDrawablesWithIntrinsicBounds(this.left, null, null, null);
                return;
            }
            if (null == this.right) {
                this.right = this.getCompoundDrawables()[2];
            }
            this.setCompoundDrawablesWithIntrinsicBounds(this.left, null, this.right, null);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                // True when the release lands inside the right compound padding strip. Example:
                // width 400, right padding 60, x 350 gives 50 <= 60, so the release is inside.
                boolean isInnerWidth = (getWidth() - x) <= getCompoundPaddingRight();
                // The strip only clears while the icon is actually displayed, and the event still
                // goes to super afterwards for normal cursor handling.
                boolean clearShown = getCompoundDrawables()[2] != null;
                if (clearShown && isInnerWidth && !TextUtils.isEmpty(getText().toString())) {
                    this.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            // The flag is stored before the listener call, so it is still updated when no listener
            // is set and that call fails inside the try.
            this.hasFocus = hasFocus;
            mClearOnFocusChangeListener.onFocusChange(view, hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClearOnFocusChangeListener(ClearOnFocusChangeListener clearOnFocusChangeListener) {
        this.mClearOnFocusChangeListener = clearOnFocusChangeListener;
    }

    /**
     * The default focus behaviour: the clear icon shows on focus (when there is text) and hides
     * when focus leaves.
     */
    public void setClearOnFocusChangeListenerDef() {
        setClearOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showClear();
            } else {
                hideClear();
            }
        });
    }

    public interface ClearOnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
