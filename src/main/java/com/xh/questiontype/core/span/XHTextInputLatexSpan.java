/*
 * Reserves a fixed-size slot in a TextView's text for a LaTeX answer. It renders the formula to a
 * bitmap and draws it bottom-aligned inside the slot, with an optional underline and a cursor
 * while focused. The slot's size comes either from a given width plus an answer bitmap's height,
 * or from the first rendered formula. getSize fixes the line metrics and creates the bounds that
 * draw then moves to screen coordinates, and draw does nothing until getSize has run. Editing
 * calls from the enclosing edit view replace or clear the whole formula rather than single
 * characters.
 */
package com.xh.questiontype.core.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.InputSpanListener;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.core.drawable.CursorDrawable;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * <p>Description  : 封装InputSpan，负责输入latex公式.
 */
public class XHTextInputLatexSpan extends ReplacementSpan implements InputSpanListener {

    private int mWidth;                          //整个输入占位区域的宽度
    private int mHeight;                         //整个LatexSpan的高度
    /**
     * Created by getSize and repositioned by every draw; containIn tests touch points against the
     * last drawn position.
     */
    private RectF mBounds;
    private String mLatex;  //latex
    private int mUnderLineColor = QTConstants.PenColor.BLUE; //LatexSpan 输入区域下划线颜色值
    private int mUnderLineStrokeWidth = DensityUtil.dp2px(2); //LatexSpan 输入区域下划线宽度值
    private CursorDrawable mCursorDrawable = new CursorDrawable();
    private boolean mIsFocus;
    /**
     * When set, it caps the rendered formula's size: setText scales mLatexBitmap down to fit
     * within this bitmap's width and height.
     */
    private Bitmap mAnswerBitmap;//答案
    private Bitmap mLatexBitmap;//latex的bitmap

    private int mLatexTextColor; //latex的颜色
    private boolean mIsShowUnderLine;            //是否显示下划线
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int mIndex = -1;
    private boolean mCanClick;
    private float mLatexSpSize;

    /**
     * 构造方法。以答案图片的高度作为LatexSpan的高度。
     */
    public XHTextInputLatexSpan(int width,
                                Bitmap answerBitmap,
                                int mLatexTextColor,
                                float mLatexSpSize) {
        super();
        setWidth(width);
        this.mAnswerBitmap = answerBitmap;
        // The answer bitmap must be non-null, because its height becomes the span height.
        this.mHeight = answerBitmap.getHeight();
        this.mLatexTextColor = mLatexTextColor;
        this.mLatexSpSize = mLatexSpSize;
    }

    public XHTextInputLatexSpan(String latex,
                                int latexTextColor,
                                float latexSpSize) {
        this.mLatexTextColor = latexTextColor;
        this.mLatexSpSize = latexSpSize;
        // setText renders mLatexBitmap; for an empty latex string it returns false and no bitmap
        // exists, so width and height stay 0.
        setText(latex);
        if (mLatexBitmap != null) {
            setWidth(mLatexBitmap.getWidth());
            this.mHeight = mLatexBitmap.getHeight();
        }
    }

    public void setWidth(int width) {
        if (width < 0) {
            return;
        }
        // Negative widths are ignored and keep the previous value; larger widths are capped at 740
        // converted to pixels.
        final float maxWidth = TextViewAdaptationUtil.dpSpToPxForcePrecision(740);
        if (width > maxWidth) {
            this.mWidth = (int) maxWidth;
        } else {
            this.mWidth = width;
        }
    }

    public void setUnderLineColor(int underLineColor) {
        mUnderLineColor = underLineColor;
    }

    public boolean isShowUnderLine() {
        return mIsShowUnderLine;
    }

    public void setShowUnderLine(boolean showUnderLine) {
        mIsShowUnderLine = showUnderLine;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The rewritten string, with \dfrac turned into \frac, is what gets rendered and what
        // getText later returns.
        mLatex = text.replace("\\dfrac", "\\frac");
        mLatexBitmap = BitmapUtils.latexInput2Bitmap(mLatex, mLatexTextColor, 0, mLatexSpSize);
        if (mAnswerBitmap != null) {
            // A ratio below 1 means the rendered formula is larger than the answer bitmap in that
            // dimension. For example, an answer of 200x50 and a formula of 400x40 give widthScale
            // 0.5 and heightScale 1.25, so only the single-factor call with 0.5 runs. A formula
            // smaller in both dimensions is kept as rendered.
            final float widthScale = mAnswerBitmap.getWidth() * 1.0f / mLatexBitmap.getWidth();
            final float heightScale = mAnswerBitmap.getHeight() * 1.0f / mLatexBitmap.getHeight();
            if (widthScale < 1) {
                if (heightScale < 1) {//宽高都缩小
                    mLatexBitmap = BitmapUtils.scaleBitmap(mLatexBitmap, widthScale, heightScale);
                } else {//宽缩小
                    mLatexBitmap = BitmapUtils.scaleBitmap(mLatexBitmap, widthScale);
                }
            } else {
                if (heightScale < 1) {//高缩小
                    mLatexBitmap = BitmapUtils.scaleBitmap(mLatexBitmap, heightScale);
                }
            }
        }
        return true;
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        if (fontMetricsInt != null) {
            // Ascent and top are set to minus the height and descent and bottom to 0, so the whole
            // span stands on the baseline and the line grows to fit mHeight.
            mBounds = new RectF(0, 0, mWidth, mHeight);
            fontMetricsInt.top = fontMetricsInt.ascent = (int) -mBounds.bottom;
            fontMetricsInt.descent = 0;
            fontMetricsInt.bottom = 0;
        }
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence charSequence,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     @NonNull Paint paint) {
        // Nothing is drawn before getSize has created the bounds.
        if (mBounds == null) {
            return;
        }
        paint.setColor(mUnderLineColor);
        paint.setStrokeWidth(mUnderLineStrokeWidth);
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The box runs from mHeight above the baseline down to the font's bottom below it;
        // clipping to it keeps the bitmap and cursor inside the slot.
        mBounds.set(x, y - mHeight, x + mBounds.width(), y + fm.bottom);
        canvas.save();
        canvas.clipRect(mBounds);
        //绘制下划线
        if (mIsShowUnderLine) {
            canvas.drawLine(mBounds.left, mBounds.bottom, mBounds.right, mBounds.bottom, paint);
        }

        canvas.translate(x, 0);
        if (mLatexBitmap != null) {
            // After translating to x, the bitmap's bottom is placed at top + mHeight, so formulas
            // of different heights share the same bottom edge.
            canvas.drawBitmap(mLatexBitmap, 0, top + mHeight - mLatexBitmap.getHeight(), paint);
        }

        if (mIsFocus) {
            // The cursor sits just after the right edge of the formula, or at the slot's left edge
            // when no formula is set, and is raised by one font line height (bottom minus top)
            // from the slot's bottom.
            int dX = mLatexBitmap == null ? 0 : mLatexBitmap.getWidth();
            int dY = top + mHeight - (fm.bottom - fm.top);
            canvas.translate(dX, dY);
            mCursorDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The cursor drawable is attached to the TextView on the first touch-down so it can
            // invalidate that view; returning false leaves the event unconsumed.
            if (mCursorDrawable.getCallback() == null) {
                mCursorDrawable.setCallback(textView);
            }
        }
        return false;
    }

    @Override
    public boolean containIn(int x, int y) {
        return mBounds.contains(x, y);
    }

    @Override
    public void setFocus(boolean focus, int cursorIndex) {
        mIsFocus = focus;
        mCursorDrawable.setStatus(mIsFocus);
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
    public int getContentType() {
        return 7;
    }

    @Override
    public int getKeyboardType() {
        return -1;
    }

    @Override
    public boolean commitText(XHTextEditView textEditView, String text) {
        return setText(text);
    }

    @Override
    public synchronized boolean setComposingText(XHTextEditView textEditView, String text) {
        return false;
    }

    @Override
    public void finishComposingText() {

    }

    @Override
    public void delChar() {
        // Deleting in either direction clears the whole formula and its bitmap, while the slot
        // keeps its width and height.
        mLatex = null;
        mLatexBitmap = null;
    }

    @Override
    public void forwardDelChar() {
        delChar();
    }

    @Override
    public String getText() {
        // Returns an empty string, never null, after delChar or before any text was set.
        return TextUtils.isEmpty(mLatex) ? "" : mLatex;
    }

    @Override
    public void dpadLeft() {

    }

    @Override
    public void dpadRight() {

    }
}
