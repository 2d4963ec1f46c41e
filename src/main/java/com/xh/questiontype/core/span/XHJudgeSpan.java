/*
 * Draws a true/false choice as two icons side by side, a tick and a cross, and keeps the reply the
 * student picked. The constructor loads both icons through updateStatus and sizes one box around
 * them. getSize reserves that box in the line and draw paints the icons into it. containIn turns a
 * tap on either icon into a new reply, and onClick passes the stored reply to the span click
 * listener.
 */
package com.xh.questiontype.core.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.xh.questiontype.R;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.xhtag.XHTagAnswer;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.questiontype.utils.SizeUtils;

public class XHJudgeSpan<T extends XHTagAnswer> extends XHAlignCenterImageSpan<T> {

    /** 学生选择的答案（T:正确；F:错误；null：无） */
    private String mStuReply;
    /**
     * Tick icon, scaled by the tag handler's image scale; it is reloaded as the selected or
     * default version whenever the reply changes.
     */
    private Bitmap mRightBmp;
    private Bitmap mWrongBmp;

    /** 错误图片在右边图片的偏移量 */
    private int mWrongBmpOffsetX;
    /**
     * Box for both icons, used for drawing and hit tests; it starts at the origin and draw moves
     * it to where the span is actually painted.
     */
    private RectF mBounds;

    public XHJudgeSpan(int containerId, String stuReply, boolean canEdit, @NonNull T tagHandler) {
        super(containerId, canEdit, tagHandler);
        // Must run before the size math below, because it is what loads both bitmaps; a blank
        // reply loads the two default icons.
        updateStatus(stuReply);
        int interval = SizeUtils.INSTANCE.getDimensionPixelSize(R.dimen.dp_5);
        // The cross starts after the tick plus a 5dp gap, e.g. a 40px tick and a 10px gap put it
        // at x = 50.
        mWrongBmpOffsetX = mRightBmp.getWidth() + interval;
        mBounds = new RectF(0, 0, mWrongBmpOffsetX + mWrongBmp.getWidth(), mRightBmp.getHeight());
    }

    public String getStuReply() {
        return mStuReply;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        RectF bounds = mBounds;
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // Centres the box a quarter of the font height above the baseline. Example: box height
            // 40 and font height 20 give centerY 20 and fontHalf 5, so ascent is -25 and descent
            // 15.
            int drHeight = (int) (bounds.bottom - bounds.top);
            int centerY = drHeight / 2;
            int fontHalf = fontHeight / 4;
            int bottom = centerY - fontHalf;
            int top = -(centerY + fontHalf);

            fm.ascent = top;
            fm.top = top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        return (int)(bounds.width());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        // The box keeps its width but takes its top and bottom from the font around baseline y, so
        // containIn tests the area that is drawn; both icons share its top edge.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 设置原始图片的尺寸，进行重新布局
        mBounds.set(x, y + fm.top, x + mBounds.width(), y + fm.bottom);
        // 分别将两个图片画在画布上
        canvas.drawBitmap(mRightBmp, mBounds.left, mBounds.top, paint);
        canvas.drawBitmap(mWrongBmp, mBounds.left + mWrongBmpOffsetX, mBounds.top, paint);

        canvas.restore();
    }

    /**
     * 更新对勾状态
     */
    private boolean updateStatus(String stuReply) {
        float scale = t.getImgScale();
        // No reply: both icons are shown unselected.
        if (TextUtils.isEmpty(stuReply)) {
            // 未作答
            mRightBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_right_default, scale, scale);
            mWrongBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_wrong_default, scale, scale);
        } else if (stuReply.equalsIgnoreCase(mStuReply)) {
            return false;
        } else {
            // Any reply other than "T" in either case, such as "F", selects the cross.
            if ("T".equalsIgnoreCase(stuReply)) {
                // 正确
                mRightBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_right_selected, scale, scale);
                mWrongBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_wrong_default, scale, scale);
            } else {
                // 错误
                mRightBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_right_default, scale, scale);
                mWrongBmp = BitmapUtils.createBitmap(R.mipmap.qt_ic_tv_judge_wrong_selected, scale, scale);
            }
        }
        // Reached for a blank or changed reply, so the stored reply always matches the icons just
        // loaded.
        mStuReply = stuReply;
        return true;
    }

    @Override
    public boolean containIn(int x, int y) {
        // A tap only counts inside the box. Points from the cross's left edge onward select "F"
        // and the rest select "T". Example: box left 100 and offset 50, so x = 160 picks "F".
        // Tapping the icon already chosen returns false because updateStatus reports no change.
        return mBounds != null && mBounds.contains(x, y)
                && (x >= mBounds.left + mWrongBmpOffsetX ? updateStatus("F") : updateStatus("T"));
    }

    @Override
    public void onClick(TextView textView, int x, int y) {
        // Sends the reply as last set by updateStatus, along with this span's index; with no
        // listener the click does nothing.
        IStemSpanClickListener clickListener = getSpanClickListener();
        if (clickListener != null) {
            clickListener.onDoingJudgeClick(getIndex(), mStuReply);
        }
    }
}
