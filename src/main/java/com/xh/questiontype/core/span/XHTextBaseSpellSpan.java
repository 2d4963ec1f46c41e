/*
 * Base for editable spelling-style spans. It keeps the entered text, index, focus and colour, and
 * passes a click to an XHTextEditView so that view can focus this span. Subclasses provide
 * measuring, drawing and the background through resetSpellBg. setFocus stores the focus flag
 * before calling it, so the background follows focus. The input hooks here return false or do
 * nothing, leaving editing to subclasses.
 */
package com.xh.questiontype.core.span;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.questiontype.core.InputSpanListener;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.utils.BitmapUtils;

/**
 * 拼音，声母,注音的基类
 *
 * @see XHTextChineseCharacterSpan
 */
public abstract class XHTextBaseSpellSpan extends ReplacementSpan implements InputSpanListener {
    /**
     * Stays -1 until setIndex is called.
     */
    protected int mIndex = -1;
    protected StringBuilder mText = new StringBuilder();

    /**
     * 是否可编辑（主要用于处理学生区域的拼音、声母）
     */
    protected boolean mCanClick;

    /**
     * 文字颜色
     */
    protected int mTextColor = -1;
    /**
     * Background image; null until a subclass's resetSpellBg loads it.
     */
    protected Bitmap mSpellBg;

    /**
     * 是否为焦点
     */
    protected boolean mIsFocus;

    /**
     * 批阅结果图片
     */
    protected Bitmap mProofreadResultBitmap;

    /**
     * 触发点击范围
     */
    protected RectF mBounds;

    public XHTextBaseSpellSpan(String text) {
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setCanClick(boolean canClick) {
        this.mCanClick = canClick;
    }

    public void setText(String text) {
        // Replaces the content rather than adding to it; null or empty input leaves it empty.
        mText.delete(0, mText.length());
        mText.append(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * 设置批阅结果图片
     */
    public void setProofreadResultImgId(int resId) {
        // -1 means no image, and any image already set is kept.
        if (resId != -1) {
            mProofreadResultBitmap = BitmapUtils.createBitmap(resId);
        }
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        // Clicks from any other TextView are ignored.
        if (tv instanceof XHTextEditView) {
            ((XHTextEditView) tv).setFocus(this, x, y);
        }
    }

    @Override
    public boolean isCanClick() {
        return mCanClick;
    }

    @Override
    public boolean containIn(int x, int y) {
        // Always false until a subclass sets the bounds during measuring.
        return mBounds != null && mBounds.contains(x, y);
    }

    /**
     * 刷新注音背景图
     */
    public abstract void resetSpellBg();

    @Override
    public void setFocus(boolean isFocus, int offset) {
        mIsFocus = isFocus;
        // Runs after the flag is stored so the subclass picks the image for the new state.
        resetSpellBg();
    }

    @Override
    public String getText() {
        return mText.toString();
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    /**
     * 处理默认输入法的逻辑,如果你不需要修改原本输入法的逻辑，请不要实现这个方法
     */
    @Override
    public boolean commitText(XHTextEditView editView, String text) {
        return false;
    }

    /**
     * 处理正在输入中的内容,如果你不需要修改原本输入法的逻辑，请不要实现这个方法
     */
    @Override
    public boolean setComposingText(XHTextEditView editView, String text) {
        return false;
    }

    @Override
    public int getKeyboardType() {
        return -1;
    }

    @Override
    public int getContentType() {
        return 2;
    }

    @Override
    public boolean onTouchEvent(TextView tv, Spannable sp, MotionEvent event) {
        return false;
    }

    @Override
    public void dpadLeft() {

    }

    @Override
    public void dpadRight() {

    }

    @Override
    public void finishComposingText() {

    }

    @Override
    public void delChar() {

    }

    @Override
    public void forwardDelChar() {

    }
}
