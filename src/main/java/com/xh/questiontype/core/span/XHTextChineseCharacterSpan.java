/*
 * Input box for one Chinese character. A label taken from the text by QTSpellJsonUtils sits above
 * a background board, the entered character is centred on the board, and an optional review-result
 * image sits at its lower right. getSize loads the background if needed and computes all sizes;
 * draw lays out from them and moves mBounds to the drawn area for hit tests. Input keeps only the
 * first Chinese character, replacing any earlier one, and deleting in either direction clears it.
 */
package com.xh.questiontype.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.question.format.utils.QTCharacterUtils;
import com.xh.questiontype.R;
import com.xh.questiontype.core.InputSpanListener;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.QTNbspUtils;
import com.xh.questiontype.utils.QTSpellJsonUtils;
import com.xh.questiontype.utils.QTSpellToastUtils;

public class XHTextChineseCharacterSpan extends XHTextBaseSpellSpan implements InputSpanListener {
    private String mSup;
    private int mSupWidth;
    private int mSupOffsetX;
    /**
     * A quarter of the background height; this much of the box hangs below the baseline.
     */
    private int mHeightOffset;
    private int mCCWidth;
    /**
     * Font height plus background height.
     */
    private int mCCHeight;//需要自己计算汉字的高度
    private int mFontHeight;

    public XHTextChineseCharacterSpan(String text) {
        super(text);
        mSup = QTSpellJsonUtils.getSup(text);
        mSupWidth = Math.round(QTNbspUtils.getWidthByContent(mSup));
    }

    private void resetText() {
        mText.delete(0, mText.length());
    }

    /**
     * 添加汉字
     *
     * @return true:添加成功
     */
    private boolean addCCText(String text, boolean enableToast) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Only the first Chinese character found in the input is kept.
        String chineseCharacter = QTCharacterUtils.getFirstChines(text);
        if (TextUtils.isEmpty(chineseCharacter)) {
            // Only committed text shows the error toast; composing text fails silently.
            if (enableToast) {
                QTSpellToastUtils.showErrorChineseCharacterToast();
            }
            return false;
        } else {
            // Either branch leaves exactly that one character as the content.
            if (mText.length() == 0) {
                mText.append(chineseCharacter);
            } else {
                mText.replace(0, mText.length(), chineseCharacter);
            }
            return true;
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // getSize can run before focus was ever set, so the background is loaded here on first
        // use.
        if (mSpellBg == null) {
            resetSpellBg();
        }

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            mFontHeight = fmPaint.bottom - fmPaint.top;
            int getBackgroundWidth = mSpellBg.getWidth();
            mCCHeight = mFontHeight + mSpellBg.getHeight();
            mBounds = new RectF(0, 0, getBackgroundWidth, mCCHeight);
            mHeightOffset = mSpellBg.getHeight() / 4;
            // Example: font height 30 and background 60 give an offset of 15, ascent -75 and
            // descent 0; the remaining 15px hangs below the baseline.
            fm.ascent = -(mFontHeight + mHeightOffset * 3);
            fm.top = fm.ascent;
            fm.descent = 0;
            fm.bottom = 0;
        }
        // Computed even when fm is null. Example: a 20px label and a 60px background give width 60
        // and a label offset of 20.
        mCCWidth = Math.max(mSupWidth, mSpellBg.getWidth());
        mSupOffsetX = (mCCWidth - mSupWidth) / 2;
        return mCCWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mSpellBg == null || mBounds == null) {
            return;
        }
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // With the numbers above, the box runs from y - 75 to y + 15, matching where the board is
        // drawn.
        mBounds.set(x, y - (mCCHeight - mHeightOffset), x + mCCWidth, y + mHeightOffset);

        canvas.save();
        // The steps below draw relative to the line's top-left corner.
        canvas.translate(x, top);
        // 绘制注音文字、声母字母
        canvas.drawText(mSup, mSupOffsetX, Math.abs(fmPaint.ascent), paint);

        // 绘制注音背景白板
        int bgLeft;
        // The board is centred horizontally and starts one font height down, just under the label.
        bgLeft = (mCCWidth - mSpellBg.getWidth()) / 2;
        int bgTop = mFontHeight;
        canvas.drawBitmap(mSpellBg, bgLeft, bgTop, paint);

        // 绘制批阅结果图片
        if (mProofreadResultBitmap != null) {
            // Aligned to the board's right edge and the bottom of the span's full height.
            int resultLeft = bgLeft + mSpellBg.getWidth() - mProofreadResultBitmap.getWidth();
            int resultTop = mCCHeight - mProofreadResultBitmap.getHeight();
            canvas.drawBitmap(mProofreadResultBitmap, resultLeft, resultTop, paint);
        }

        if (!TextUtils.isEmpty(mText)) {
            // The text colour is set on the shared paint and is not reset afterwards.
            paint.setColor(mTextColor);
            String character = mText.toString();
            float textLeft;
            // 获取文字长度并居中
            textLeft = (mCCWidth - paint.measureText(character)) / 2;
            // Vertical centring uses the glyph's real bounds. Example: font 30, board 60 and a
            // 24px glyph give a baseline at 30 + 30 + 12 = 72.
            Rect rect = new Rect();
            paint.getTextBounds(character, 0, mText.length(), rect);

            float baseline = mFontHeight + mSpellBg.getHeight() / 2 + (rect.height() / 2);
            // 进行画图
            canvas.drawText(character, textLeft, baseline, paint);
        }
        canvas.restore();
    }

    @Override
    public void resetSpellBg() {
        // A focused box shows the selected board and an unfocused one shows the default board.
        if (mIsFocus) {
            mSpellBg = BitmapUtils.createBitmap(R.mipmap.qt_ic_chinese_character_selected_small);
        } else {
            mSpellBg = BitmapUtils.createBitmap(R.mipmap.qt_ic_chinese_character_default_small);
        }
    }

    @Override
    public boolean commitText(XHTextEditView editView, String text) {
        // True only when a Chinese character was stored.
        return addCCText(text, true);
    }

    @Override
    public boolean setComposingText(XHTextEditView editView, String text) {
        return addCCText(text, false);
    }

    @Override
    public void delChar() {
        // The box holds one character, so deleting clears all of it.
        resetText();
    }

    @Override
    public void forwardDelChar() {
        resetText();
    }
}
