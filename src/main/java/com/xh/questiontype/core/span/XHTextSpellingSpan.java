/*
 * Draws a fill-in box for spelled input: the background bitmap at the top of the line, the sub
 * string on the baseline under it, and the typed text centred inside the box. The editing methods
 * read and change the inherited mText buffer, and draw paints whatever that buffer holds. getSize
 * must run before draw, because it picks the bitmap through resetSpellBg, centres the sub and
 * builds mBounds; draw does nothing while either is still null. commitText lowercases the input
 * and refuses it when it is empty, when it would take the buffer past 7 characters, or when
 * QTCharacterUtils.isTone rejects it.
 */
package com.xh.questiontype.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.question.format.utils.QTCharacterUtils;
import com.xh.questiontype.R;
import com.xh.questiontype.core.InputSpanListener;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.InputMethodUtils;
import com.xh.questiontype.utils.QTNbspUtils;
import com.xh.questiontype.utils.QTSpellJsonUtils;
import com.xh.questiontype.utils.QTSpellToastUtils;
import com.xh.questiontype.utils.SizeUtils;

/**
 * 自定义拼音
 *
 */
public class XHTextSpellingSpan extends XHTextBaseSpellSpan implements InputSpanListener {

    /**
     * 拼音高度
     */
    private int mSpellingHeight;

    /**
     * 输入文字的基线偏移
     */
    private int mBaselineOffset = SizeUtils.INSTANCE
            .getDimensionPixelSize(R.dimen.qt_text_spelling_baseline_offset);

    /**
     * sub字符高度
     */
    private int mFontHeight;

    /**
     * sub偏离x轴的值
     */
    private int mSubOffsetX;

    /**
     * sub宽度
     */
    private int mSubWidth;

    /**
     * 完整sub
     */
    private String mSub;

    public XHTextSpellingSpan(String sub) {
        super(sub);
        // The displayed sub is taken out of the raw string by QTSpellJsonUtils, and its rounded
        // width is kept so that getSize can centre it under the box.
        mSub = QTSpellJsonUtils.getSub(sub);
        mSubWidth = Math.round(QTNbspUtils.getWidthByContent(mSub));

    }

    @Override
    public void delChar() {
        // getOffsetBefore steps back one whole character, so a surrogate pair is removed as a
        // unit; on an empty buffer it returns 0, the range check fails and nothing is deleted.
        int index = TextUtils.getOffsetBefore(mText, mText.length());
        if (index >= 0 && index < mText.length()) {
            mText.delete(index, mText.length());
        }
    }

    @Override
    public void forwardDelChar() {
        // On an empty buffer getOffsetAfter returns 0, so delete(0, 0) changes nothing; otherwise
        // only the first character is removed.
        int index = TextUtils.getOffsetAfter(mText, 0);
        if (index <= mText.length()) {
            mText.delete(0, index);
        }
    }

    @Override
    public boolean commitText(XHTextEditView view, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The length limit is checked before the tone check, so input that is too long hides the
        // keyboard and drops focus even when it would also fail as a tone.
        if (validateTextLimit(view, text)) {
            return false;
        }
        String input = text.toLowerCase();
        if (!QTCharacterUtils.isTone(input)) {
            QTSpellToastUtils.showErrorSpellingToast();
            return false;
        }
        mText.insert(mText.length(), input);
        return true;
    }

    /**
     * 校验输入文字数量限制
     *
     * @return true->输入会超过7个,屏蔽本次输入
     */
    private boolean validateTextLimit(XHTextEditView view, String text) {
        int length = getText().length();
        // Example: with 5 characters already entered, "abc" gives 8 and is refused, while "ab"
        // gives exactly 7 and is accepted; once the buffer holds 7, any further input is refused.
        if (length >= 7 || text.length() + length > 7) {
            //隐藏键盘、失去焦点
            InputMethodUtils.hideSoftInput(view);
            setFocus(false, -1);
            return true;
        }
        return false;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        if (mSpellBg == null) {
            resetSpellBg();
            // The offset is worked out only on the first call, when the bitmap is created; e.g. a
            // 100 px box and a 40 px sub give (100 - 40) / 2 = 30. Later bitmap swaps in
            // resetSpellBg do not recompute it.
            mSubOffsetX = (mSpellBg.getWidth() - mSubWidth) / 2;
        }
        if (fm != null) {
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            mFontHeight = metricsInt.bottom - metricsInt.top;
            int w = mSpellBg.getWidth();
            //拼音高度
            mSpellingHeight = mSpellBg.getHeight() + mFontHeight;
            //图片宽高
            mBounds = new RectF(0, 0, w, mSpellingHeight);

            // Ascent is set to minus the whole box plus text height, and descent and bottom to 0,
            // so the line keeps all of the span above the baseline and nothing below it.
            fm.top = fm.ascent = -(int) mBounds.bottom;
            fm.descent = 0;
            fm.bottom = 0;
        }
        //返回的是当前span在x轴上自己的边界值
        return mSpellBg.getWidth();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (mSpellBg == null || mBounds == null) {
            return;
        }

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // mBounds is moved to the span's place on the canvas: from the spelling height above the
        // baseline down to the font bottom below it.
        mBounds.set(x, y - mSpellingHeight, x + mBounds.width(), y + fm.bottom);

        canvas.save();

        // The canvas is moved to the line top, so the bitmap and the proofread mark can be drawn
        // at local coordinates; restore then returns to line coordinates before the sub is drawn
        // at the baseline.
        canvas.translate(x, top);

        canvas.drawBitmap(mSpellBg, 0, 0, paint);

        if (mProofreadResultBitmap != null) {
            // The proofread mark is aligned to the bottom-right corner of the box.
            int resultLeft = mSpellBg.getWidth() - mProofreadResultBitmap.getWidth();
            int resultTop = mSpellBg.getHeight() - mProofreadResultBitmap.getHeight();
            canvas.drawBitmap(mProofreadResultBitmap, resultLeft, resultTop, paint);
        }

        canvas.restore();

        //绘制sub
        canvas.drawText(mSub, mSubOffsetX + x, y, paint);

        if (!TextUtils.isEmpty(mText)) {
            //绘制输入文字
            paint.setColor(mTextColor);
            // The input colour is set on the shared paint only when there is text to draw.
            String input = mText.toString();
            //起点x坐标
            float textX = x + (mSpellBg.getWidth() - paint.measureText(input)) / 2;
            //起点y坐标
            int textY = y - mFontHeight - mBaselineOffset;
            // The input is centred horizontally across the bitmap width, and its baseline is
            // raised one font height plus the configured offset above the sub row, which puts it
            // inside the box.
            canvas.drawText(input, textX, textY, paint);
        }
    }

    @Override
    public void resetSpellBg() {
        // The focus flag picks between the selected and the default small bitmap; draw shows
        // whichever one was set last.
        if (mIsFocus) {
            mSpellBg = BitmapUtils.createBitmap(R.mipmap.qt_ic_spelling_selected_small);
        } else {
            mSpellBg = BitmapUtils.createBitmap(R.mipmap.qt_ic_spelling_default_small);
        }
    }
}
