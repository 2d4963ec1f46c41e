/*
 * Places an image inside a line of text, by default centered vertically between the font's ascent
 * and descent. getDrawable picks the image in this order: a drawable given directly or through
 * setDrawable, then a content Uri decoded on each call, then a drawable resource loaded on each
 * call. getSize reserves width equal to the bounds' right edge and rewrites the line's font
 * metrics so tall images enlarge the line. draw translates the canvas for the alignment mode. It
 * also carries an index, a clickable flag and a tag handler for clickable subclasses; its own
 * click and selection hooks do nothing.
 */
package com.xh.questiontype.core.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.OnSpanTouchListener;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.utils.QTLogUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片居中对齐
 */
public class XHAlignCenterImageSpan<T extends XHTagHandler> extends DynamicDrawableSpan implements OnSpanTouchListener{

    private static final String TAG = "XHAlignCenterImageSpan";

    @SuppressWarnings({"UnusedDeclaration"})
    public static final int ALIGN_FONT_CENTER = 2;

    private Drawable mDrawable;
    private Context mContext;
    private String mSource;

    // 图片索引
    private int mIndex;
    // 是否可以点击
    private boolean mCanClick;
    // 标签
    protected T t;

    private int mResourceId;
    private Uri mContentUri;

    public XHAlignCenterImageSpan(@NonNull Drawable d) {
        this(d, ALIGN_FONT_CENTER);
    }

    public XHAlignCenterImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(verticalAlignment);
        mDrawable = d;
    }

    public XHAlignCenterImageSpan() {
        this("");
    }

    public XHAlignCenterImageSpan(String url) {
        super(ALIGN_FONT_CENTER);
        this.mSource = url;
    }

    public XHAlignCenterImageSpan(@NonNull Drawable d , String source , boolean canClick , T t) {
        super(ALIGN_FONT_CENTER);
        this.mDrawable = d;
        this.mSource = source;
        this.mCanClick = canClick;
        this.t = t;
    }

    /**
     * No drawable or context is set, so until setDrawable is called getDrawable reaches the
     * resource branch, fails there and returns null. The span then takes no width.
     */
    public XHAlignCenterImageSpan(int index) {
        this(index , false , null);
    }
    public XHAlignCenterImageSpan(int index , boolean canClick , T t) {
        super(ALIGN_FONT_CENTER);
        this.mIndex = index;
        this.mCanClick = canClick;
        this.t = t;
    }

    public XHAlignCenterImageSpan(@NonNull Context context , @NonNull Bitmap bitmap) {
        this(context , bitmap , ALIGN_FONT_CENTER);
    }

    public XHAlignCenterImageSpan(Context context , @NonNull Bitmap bitmap , int verticalAlignment) {
        super(verticalAlignment);
        mContext = context;
        // Giving the Resources lets BitmapDrawable scale for the display density; the context-free
        // constructor is used when no context is given.
        mDrawable = context != null ? new BitmapDrawable(context.getResources() , bitmap)
                : new BitmapDrawable(bitmap);
        int width = mDrawable.getIntrinsicWidth();
        int height = mDrawable.getIntrinsicHeight();
        // Intrinsic sizes can be -1, so negatives are clamped to 0 before becoming bounds, which
        // getSize and draw read.
        mDrawable.setBounds(0 , 0 , width > 0 ? width : 0 , height > 0 ? height : 0);
    }

    public XHAlignCenterImageSpan(@NonNull Drawable d , String source) {
        this(d , source , ALIGN_FONT_CENTER);
    }

    public XHAlignCenterImageSpan(@NonNull Drawable d , String source, int verticalAlignment) {
        super(verticalAlignment);
        mDrawable = d;
        mSource = source;
    }

    public XHAlignCenterImageSpan(@NonNull Context context , @DrawableRes int resId) {
        this(context , resId , ALIGN_FONT_CENTER);
    }

    public XHAlignCenterImageSpan(@NonNull Context context , @DrawableRes int resId ,
                                  int verticalAlignment) {
        super(verticalAlignment);
        mContext = context;
        mResourceId = resId;
    }

    public XHAlignCenterImageSpan(@NonNull Context context , Uri uri) {
        this(context , uri , ALIGN_FONT_CENTER);
    }

    public XHAlignCenterImageSpan(@NonNull Context context , Uri uri , int verticalAlignment) {
        super(verticalAlignment);
        mContext = context;
        mContentUri = uri;
        // The Uri's string form is kept as the source, so getSource reports the content location.
        mSource = uri.toString();
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    @Nullable
    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public Drawable getDrawable() {
        // getSize and draw both call this, so the Uri and resource branches decode or load again
        // on every layout and draw pass.
        Drawable drawable = null;
        if (mDrawable != null) {
            drawable = mDrawable;
        } else if (mContentUri != null) {
            InputStream is = null;
            try {
                is = mContext.getContentResolver().openInputStream(mContentUri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                drawable = new BitmapDrawable(mContext.getResources() , bitmap);
                // Bounds are set to the intrinsic size because getSize and draw work only from the
                // bounds.
                drawable.setBounds(0 , 0 , drawable.getIntrinsicWidth() ,
                        drawable.getIntrinsicHeight());
            } catch (Exception e) {
                Log.e("sms", "Failed to loaded content " + mContentUri, e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                drawable = mContext.getResources().getDrawable(mResourceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            } catch (Exception e) {
                // Don't crash if a resource is not found.
                Log.e("sms", "Unable to find resource: " + mResourceId);
            }
        }
        return drawable;
    }

    // Adjusts text for alignment when dealing with drawables that are larger
    // than the line height
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // 获取位图对象
        Drawable d = getDrawable();
        // With no drawable the span is zero width and fm is left untouched.
        if (d == null) {
            QTLogUtils.e(TAG , "getDrawable() == null!");
            return 0;
        }
        Rect rect = d.getBounds();

        // fm is null when only the width is wanted. When it is given, the values written here
        // become the line's metrics.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // keep it the same as paint's fm
            final int textHeight = pfm.bottom - pfm.top;
            final int drHeight = rect.bottom - rect.top;
            // 计算偏移
            final int offsetY = drHeight / 2 - textHeight / 4;
            // 将偏移保存给父类参考
            // 调整对齐边界,使图片的文字能保持文本的缩放比例。
            fm.top = fm.ascent = -(drHeight / 2 + textHeight / 4);
            fm.bottom = fm.descent = offsetY;
        }

        // The reserved width is the bounds' right edge, which equals the width when the left edge
        // is 0, as in the bounds set in this class.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // 获取似有的drawable
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // save and restore undo the translate so later spans draw unshifted.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Default bottom alignment puts the image's bottom on the line's bottom.
        int transY = bottom - d.getBounds().bottom;  // ALIGN_BOTTOM
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Raising the image by the descent puts its bottom on the baseline.
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_FONT_CENTER) {
            int fontTop = y + fm.ascent;
            int fontBottom = y + fm.descent;
            // Example: y=100, ascent -30 and descent 8 give a font from 70 to 108 with midpoint
            // 89. An image 40 tall then gets transY 69 and spans 69 to 109. The bounds' bottom
            // serves as the height, assuming the top is 0.
            transY = (fontBottom + fontTop) / 2 - d.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    protected IStemSpanClickListener getSpanClickListener(){
        // With no tag handler this is null, so subclass clicks notify nobody.
        return t == null ? null : t.getSpanClickListener();
    }


    @Override
    public boolean isCanClick() {
        return mCanClick;
    }

    @Override
    public boolean containIn(int offset , int selectedLength) {
        // 只需要检查在这个区间内就可以了，不需要考虑大小
        return true;
    }

    @Override
    public void onClick(TextView widget, int start, int end) {
        
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
        return false;
    }

    /**
     * Hook for subclasses to swap in a selected-state image; empty here.
     */
    public void updateSelectedDrawable() {

    }
}
