/*
 * Draws an editable single-line input box inside a TextView's text and holds its content in a
 * StringBuilder with a cursor index, an input-method composing range and a horizontal scroll
 * offset. The enclosing edit view routes touches, clicks, committed and composing text, deletions
 * and arrow keys here. Edits move mCursorPosition and remeasure widths, and insertions,
 * back-deletions and arrow moves also adjust mScrollX so the cursor stays in view. Widths are
 * measured with the paint captured on the first draw, so before that draw measurements read 0 and
 * the cursor cannot be placed by touch. draw clips the text to the box, shifts it by mScrollX,
 * underlines the composing range and shows the cursor while focused.
 */
package com.xh.questiontype.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.InputSpanListener;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.core.drawable.CursorDrawable;
import com.xh.questiontype.utils.InputMethodUtils;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * <p>Description  : 封装EditSpan，负责输入文字的并绘制编辑区域.
 */
public class XHTextInputTextSpan extends ReplacementSpan implements InputSpanListener {

    private static final String TAG = "XHTextInputTextSpan";

    /**
     * Updated on every draw to the box's screen rectangle; containIn and setFocus read it.
     */
    private RectF mBounds = new RectF();
    private StringBuilder mText = new StringBuilder();
    private int mContentType = 2;
    private int mKeyboardType = -1;
    private Paint mPaint;//画笔
    /**
     * In pixels; stays 200 until setWidth is called.
     */
    private float mWidth = 200;//整个输入区域的宽度
    private int mLimitLength = -1;//限定输入文本的长度

    private int mTextAreaColor = QTConstants.PenColor.RED;//输入区域的颜色

    /**
     * Horizontal offset in pixels of the text inside the box; the drag code keeps it between 0 and
     * mContentWidth - mWidth.
     */
    private float mScrollX = 0;
    private boolean mIsFocus;
    /**
     * A value of -1 means no active gesture; both fields are set on touch-down and reset on
     * touch-up.
     */
    private float mTouchDown = -1;
    private float mLastPoint = -1;
    private CursorDrawable mCursorDrawable = new CursorDrawable();
    /**
     * Caches the first ViewPager found above the TextView, so the parent chain is only searched
     * until one is found.
     */
    private ViewPager mParentViewPager;
    /**
     * Stays 0 until the first touch-down reads it from ViewConfiguration.
     */
    private int mTouchSlop;
    private int mIndex = -1;//在XHTextSectionManager 中的角标

    private int mCursorPosition;//光标位置
    /**
     * While not -1, the composing text spans from this index up to mCursorPosition.
     */
    private int mComposingStartPosition = -1;//合成文本的起始位置
    private float mCursorContentWidth;//光标左边内容的宽度
    private float mContentWidth;//内容总宽度
    private float mComposingStartWidth;//合成文本时的开始宽度
    private boolean mCanClick;

    private int mStrokeWidth;

    public XHTextInputTextSpan() {
        super();
        mStrokeWidth = DensityUtil.dp2px(2);
    }

    public void setWidth(float width) {
        if (width < 0) {
            return;
        }
        // Negative widths are ignored; larger widths are capped at 740 converted to pixels.
        final float maxWidth = TextViewAdaptationUtil.dpSpToPxForcePrecision(740);
        if (width > maxWidth) {
            this.mWidth = maxWidth;
        } else {
            this.mWidth = width;
        }
    }

    public void setTextAreaColor(int textAreaColor) {
        mTextAreaColor = textAreaColor;
    }

    public void setLimitLength(int limitLength) {
        this.mLimitLength = limitLength;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public int getContentType() {
        return mContentType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    @Override
    public int getKeyboardType() {
        return mKeyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        mKeyboardType = keyboardType;
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the characters are replaced: mCursorPosition and the measured widths are left as
        // they are, and empty input keeps the old text.
        mText.delete(0, mText.length());
        mText.append(text);
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    public int getLimitLength() {
        return mLimitLength;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            // Copies the paint's own font metrics, so the line height matches plain text of the
            // same size and only the width comes from this span.
            fontMetricsInt.ascent = paint.getFontMetricsInt().ascent;
            fontMetricsInt.descent = paint.getFontMetricsInt().descent;
            fontMetricsInt.top = paint.getFontMetricsInt().top;
            fontMetricsInt.bottom = paint.getFontMetricsInt().bottom;
        }
        return (int) mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The first draw captures the TextView's paint by reference and turns on anti-aliasing;
        // all later width measurements use it.
        if (mPaint == null) {
            mPaint = paint;
            mPaint.setAntiAlias(true);
            measureContentWidth();
        }
        paint.setColor(mTextAreaColor);
        paint.setStrokeWidth(mStrokeWidth);
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The box spans the font's top to bottom around baseline y; clipping hides text scrolled
        // past either side.
        mBounds.set(x, fm.top + y, x + mWidth, fm.bottom + y);
        canvas.save();
        canvas.clipRect(mBounds);
        canvas.drawLine(mBounds.left, mBounds.bottom, mBounds.right, mBounds.bottom, paint);
        // After shifting left by mScrollX, content-space x (0 at the first character) lines up
        // with the box, so measured widths serve directly as draw positions.
        canvas.translate(x - mScrollX, 0);
        canvas.drawText(mText.toString(), 0, y, paint);
        if (mComposingStartPosition != -1) {
            // Underlines the composing text at the baseline from its start width to the cursor
            // width; this matches the range because composing text always ends at the cursor.
            canvas.drawLine(mComposingStartWidth, y, mCursorContentWidth, y, paint);
        }
        if (mIsFocus) {
            // At width 0 the cursor is shifted right by its stroke offset, keeping it inside the
            // clip; elsewhere it is shifted left by the same amount.
            float drawX = mCursorContentWidth == 0 ? mCursorDrawable.getStrokeWidthOffset() : mCursorContentWidth - mCursorDrawable.getStrokeWidthOffset();
            canvas.translate(drawX, top);
            mCursorDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mCursorDrawable.getCallback() == null) {
                    mCursorDrawable.setCallback(textView);
                    mTouchSlop = ViewConfiguration.get(textView.getContext()).getScaledTouchSlop();
                }
                mTouchDown = motionEvent.getX();
                mLastPoint = motionEvent.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (TextUtils.isEmpty(mText)) {
                    return false;
                }
                // Dragging only scrolls when the content is at least as wide as the box; otherwise
                // the move is left unconsumed.
                if (mContentWidth < mWidth) {
                    return false;
                }
                float deltaX = motionEvent.getX() - mLastPoint;
                // Moves of 4 px or less from the last handled point are ignored, and mLastPoint is
                // not updated, so small moves add up until they pass the threshold.
                if (mLastPoint < 0 || Math.abs(deltaX) <= 4) {
                    return false;
                }
                // A finger moving right reveals the start and is consumed without scrolling once
                // the scroll is 0. A finger moving left reveals the end and is clamped at
                // mContentWidth - mWidth.
                if (deltaX > 0) {
                    if (mScrollX <= 0) {
                        mScrollX = 0;
                        return true;
                    }
                } else if (deltaX < 0) {
                    float realWidth = mContentWidth - mWidth;
                    if (realWidth == 0) {
                        return false;
                    } else if (realWidth > 0 && mScrollX >= realWidth) {
                        mScrollX = realWidth;
                        return true;
                    }
                } else {
                    return true;
                }
                // The parent ViewPager is asked not to intercept before scrolling. Example:
                // content 500, box 200, scroll 100 and deltaX -30 give min(130, 300) = 130, so the
                // text follows the finger.
                disallowViewPagerInterceptTouchEvent(textView.getParent(), true);
                mScrollX = Math.max(0, Math.min(mScrollX - deltaX, mContentWidth - mWidth));
                mLastPoint = motionEvent.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Touch-up returns true only when the total travel since touch-down reaches the
                // touch slop.
                boolean result = Math.abs(motionEvent.getX()- mTouchDown) >= mTouchSlop;
                mTouchDown = -1;
                mLastPoint = -1;
                return result;
            default:
                return true;
        }
    }

    /**
     * 通知ViewPager父容器找到父容器View是ViewPager则直接返回
     * 是否拦截ViewPager的TouchEvent事件
     * 用在TextInputSpan在进行横向滑动的时候通知ViewPager不要拦截事件
     *
     * @param isDisallowIntercept 是否拦截父容器的ViewPager的TouchEvent事件
     */
    private void disallowViewPagerInterceptTouchEvent(ViewParent viewParent, boolean isDisallowIntercept) {
        // Once a ViewPager is cached, the request goes to the given parent, and ViewGroup passes
        // requestDisallowInterceptTouchEvent up its own parents. Otherwise the chain is walked
        // upward until a ViewPager is found, and if none is found nothing is requested.
        if (mParentViewPager != null) {
            viewParent.requestDisallowInterceptTouchEvent(isDisallowIntercept);
            return;
        }
        if (viewParent != null) {
            if (viewParent instanceof ViewPager) {
                mParentViewPager = (ViewPager) viewParent;
                viewParent.requestDisallowInterceptTouchEvent(isDisallowIntercept);
            } else {
                disallowViewPagerInterceptTouchEvent(viewParent.getParent(), isDisallowIntercept);
            }
        }
    }

    @Override
    public boolean containIn(int x, int y) {
        return mBounds.contains(x, y);
    }

    @Override
    public void setFocus(boolean focus, int cursorIndex) {
        // Any composing range is dropped on both gaining and losing focus, while its characters
        // stay in the text.
        resetComposing();
        mIsFocus = focus;
        mCursorDrawable.setStatus(mIsFocus);
        if (!mIsFocus) {
            return;
        }
        // cursorIndex is used as a horizontal screen coordinate and turned into content x.
        // Example: bounds.left 100, scroll 30 and cursorIndex 150 give x 80.
        float x = cursorIndex - mBounds.left + mScrollX;
        // Does nothing before the first draw has captured a paint.
        selectChar(x);
        measureCursorContentWidth();
    }

    @Override
    public boolean isCanClick() {
        return mCanClick;
    }

    @Override
    public void onClick(TextView textView, int x, int y) {
        if (textView instanceof XHTextEditView) {
            ((XHTextEditView) textView).setFocus(this, x, y);
        }
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean commitText(XHTextEditView textEditView, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The limit is checked before inserting. At length limit-1, a multi-character commit is
        // still accepted in full. A commit that replaces composing text is not checked.
        if (mComposingStartPosition == -1 && validateTextLimit(textEditView)) {
            return false;
        }
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "mComposingStartPosition : " + mComposingStartPosition + "; mCursorPosition : " + mCursorPosition);
        }
        if (mComposingStartPosition != -1) {//上屏
            // Committing while composing replaces the composing range. Example: "abni" with
            // composing range 2..4, committed as "X", gives "abX" and cursor 3.
            mText.replace(mComposingStartPosition, mCursorPosition, text);
            mCursorPosition = mComposingStartPosition + text.length();
            resetComposing();
        } else {
            mText.insert(mCursorPosition, text);
            mCursorPosition += text.length();
        }
        // Without a captured paint the widths are not remeasured and the scroll is unchanged.
        if (mPaint != null) {
            float originalWidth = mContentWidth;
            measureContentWidth();
            // Scroll moves by the change in total content width.
            updateScrollX(mContentWidth - originalWidth);
        }
        return true;
    }

    @Override
    public synchronized boolean setComposingText(XHTextEditView textEditView, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The limit is also checked on every composing update, so composing at the limit drops
        // focus and rejects the update.
        if (validateTextLimit(textEditView)) {
            return false;
        }
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "mComposingStartPosition : " + mComposingStartPosition + "; mCursorPosition : " + mCursorPosition);
        }
        // The first composing call anchors the range at the cursor and remembers the cursor width
        // for the underline, and later calls replace start..cursor. Example: cursor 3 and "ni"
        // give cursor 5; then "nih" replaces 3..5 and gives cursor 6.
        if (mComposingStartPosition == -1) {
            mComposingStartPosition = mCursorPosition;
            mComposingStartWidth = mCursorContentWidth;
        }
        mText.replace(mComposingStartPosition, mCursorPosition, text);
        mCursorPosition = mComposingStartPosition + text.length();
        if (mPaint != null) {
            updateScrollCursorByContent();
        }
        return true;
    }

    @Override
    public void finishComposingText() {
        resetComposing();
    }

    @Override
    public void delChar() {
        // getOffsetBefore can step back more than one char, for example over a surrogate pair.
        // Empty text returns here, and at position 0 in non-empty text the delete removes nothing.
        int beforePosition = TextUtils.getOffsetBefore(mText, mCursorPosition);
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.d(TAG, "mCursorPosition = [" + mCursorPosition + "], beforePosition = [" + beforePosition + "]");
        }
        if (beforePosition < 0||beforePosition>=mText.length()) {
            return;
        }
        mText.delete(beforePosition, mCursorPosition);
        mCursorPosition = beforePosition;
        updateScrollCursorByContent();
    }

    private void updateScrollCursorByContent() {
        mCursorDrawable.setLongShow(true);
        // The scroll shifts by the change in total width. For example, deleting a 10 px character
        // while the cursor is past the box but before the end lowers mScrollX by 10.
        float originalWidth = mContentWidth;
        measureContentWidth();
        updateScrollX(mContentWidth - originalWidth);
    }

    private void updateScrollCursor() {
        mCursorDrawable.setLongShow(true);
        // Arrow moves shift the scroll by how far the cursor moved rather than by a change in
        // total width; measureContentWidth also refreshes mCursorContentWidth.
        float originalWidth = mCursorContentWidth;
        measureContentWidth();
        updateScrollX(mCursorContentWidth - originalWidth);
    }

    @Override
    public void forwardDelChar() {
        // Deletes the character after the cursor while leaving the cursor and scroll in place; at
        // the end afterPosition equals the length and nothing is deleted.
        int afterPosition = TextUtils.getOffsetAfter(mText, mCursorPosition);
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.d(TAG, "mCursorPosition = [" + mCursorPosition + "], afterPosition = [" + afterPosition + "]");
        }
        if (afterPosition <= mText.length()) {
            mText.delete(mCursorPosition, afterPosition);
            measureContentWidth();
        }
    }

    @Override
    public String getText() {
        return mText.toString();
    }

    @Override
    public void dpadLeft() {
        int beforePosition = TextUtils.getOffsetBefore(mText, mCursorPosition);
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.d(TAG, "mCursorPosition = [" + mCursorPosition + "], beforePosition = [" + beforePosition + "]");
        }
        // At position 0 the cursor stays at 0, but the scroll is still recomputed.
        if (beforePosition < 0||beforePosition>=mText.length()) {
            return;
        }
        mCursorPosition = beforePosition;
        updateScrollCursor();
    }

    @Override
    public void dpadRight() {
        int afterPosition = TextUtils.getOffsetAfter(mText, mCursorPosition);
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.d(TAG, "mCursorPosition = [" + mCursorPosition + "], afterPosition = [" + afterPosition + "]");
        }
        // At the end afterPosition equals the length, so the cursor stays at the end.
        if (afterPosition < 0||afterPosition>mText.length()) {
            return;
        }
        mCursorPosition = afterPosition;
        updateScrollCursor();
    }

    private void selectChar(float currentWidth) {
        if (mPaint == null || mText.length() <= 0) {
            return;
        }
        // Places the cursor after the first character whose right edge passes currentWidth.
        // Example: "abc" at 10 px per char and x 15 give prefix widths 10 then 20, so the cursor
        // goes to 2. If no shorter prefix passes x, the cursor goes to the end.
        for (int i = 1; i < mText.length(); i++) {
            if (getMeasureTextWidth(mText, 0, i) > currentWidth) {
                mCursorPosition = i;
                return;
            }
        }
        mCursorPosition = mText.length();
    }

    private void updateScrollX(float deltaWidth) {
        // While the cursor's content x fits in the box, the scroll is 0. When the cursor is at or
        // past the end of the content, the scroll puts it at the right edge (box 200, cursor and
        // content 260 give 60). Otherwise the scroll is shifted by deltaWidth.
        if (mCursorContentWidth > mWidth) {
            if (mCursorContentWidth >= mContentWidth) {
                mScrollX = mCursorContentWidth - mWidth;
            } else {
                mScrollX += deltaWidth;
            }
        } else {
            mScrollX = 0;
        }
    }

    private void measureContentWidth() {
        measureCursorContentWidth();
        // The total is the prefix up to the cursor plus the rest. If an edit left the composing
        // start after the cursor, the composing range is abandoned and logged.
        mContentWidth = mCursorContentWidth + getMeasureTextWidth(mText, mCursorPosition, mText.length());
        if (mComposingStartPosition > mCursorPosition) {
            QTLogUtils.e(TAG, "mComposingStartPosition = [" + mComposingStartPosition + "], mCursorPosition = [" + mCursorPosition + "]");
            mComposingStartPosition = -1;
        }
    }

    private void measureCursorContentWidth() {
        mCursorContentWidth = getMeasureTextWidth(mText, 0, mCursorPosition);
    }

    private float getMeasureTextWidth(CharSequence text) {
        return getMeasureTextWidth(text, 0, text.length());
    }

    /**
     * Returns 0 for empty text or before a paint is captured; an exception from measureText, such
     * as for a bad range, is printed and also gives 0.
     */
    private float getMeasureTextWidth(CharSequence text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (mPaint == null) {
            return 0;
        }
        float width = 0;
        try {
            width = mPaint.measureText(text, start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    private boolean validateTextLimit(XHTextEditView textEditView) {
        // Counts UTF-16 chars of the whole text, and -1 means no limit. At or above the limit the
        // keyboard is hidden, focus is dropped and the input is rejected; with a limit of 5, five
        // chars block the next input.
        if (getLimitLength() != -1 && getText().length() >= getLimitLength()) {
            InputMethodUtils.hideSoftInput(textEditView);
            setFocus(false, -1);
            return true;
        }
        return false;
    }

    private void resetComposing() {
        // Only ends composing; the composing characters remain in mText as ordinary text.
        mComposingStartPosition = -1;
        mComposingStartWidth = 0;
    }
}
