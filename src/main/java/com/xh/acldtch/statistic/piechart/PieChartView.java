/*
 * Draws a pie chart centered in the view. setDatas adds up the item counts into total, turns each
 * count into an integer sweep angle so the angles sum to 360, and invalidates. onDraw moves the
 * origin to the view center and chooses one of three renderings. It draws the empty-describe text
 * when there is no data or total is 0. It draws one scaled bitmap when an item with isNormal()
 * holds the whole total. Otherwise it draws the slices, then an inner circle, then the center
 * total. drawPieLable writes label coordinates into the x, y, x1 and y1 fields, and drawArc reads
 * them right after.
 */
package com.xh.acldtch.statistic.piechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

    /**
     * Shared by the slices, inner circle, center caption, empty text and bitmap. Each user sets
     * its own color, and its own size for text, just before drawing, so the last setter wins.
     */
    Paint paint;

    private Context mContext;

    private List<PieData> datas;


    /**
     * Baseline of the current slice's label, in center-origin coordinates. drawPieLable writes it
     * and drawArc reads it in the same loop iteration.
     */
    private float x;

    private float y;

    /**
     * Baseline of the current slice's count, which is drawn below its label.
     */
    private float x1;

    private float y1;

    //标签文字宽高的一半
    private float textWidthHalf;

    private float textHeightHalf;

    /**
     * Raw spec sizes recorded in onMeasure, used only to move the canvas origin to the view
     * center.
     */
    private int width;

    private int height;

    /**
     * Sum of all item counts from the last setDatas call. A value of 0 selects the empty
     * rendering.
     */
    private int total;

    /**
     * Radius in pixels of the disc painted over the pie center. It is 20 when the attribute is
     * absent.
     */
    private float innerRadius;

    private int lableTextColor;

    private float lableTextSize;

    private Paint lablePaint;

    private Paint lableNumStrPaint;

    private Paint lableNumPaint;

    private Paint lableCenterNumPaint;

    private float sumValue = 0f;

    private String emptyDescribe;

    private int emptyDescribeTextColor;

    private float emptyDescribeTextSize;

    private int innerBg;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private static final int COLORDRAWABLE_DIMENSION = 2;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        datas = new ArrayList<>();
        //读取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        innerRadius = typedArray.getDimension(R.styleable.PieChartView_innerRadius, 20);
        lableTextColor = typedArray.getColor(R.styleable.PieChartView_lableTextColor, ContextCompat.getColor(context, R.color.color_666666));
        lableTextSize = typedArray.getDimension(R.styleable.PieChartView_lableTextSize, getResources().getDimension(R.dimen.sp_12));
        // A missing or empty attribute becomes "", which makes drawEmptyText return without
        // drawing.
        emptyDescribe = TextUtils.isEmpty(typedArray.getString(R.styleable.PieChartView_emptyDescribe)) ? "" : typedArray.getString(R.styleable.PieChartView_emptyDescribe);
        emptyDescribeTextColor = typedArray.getColor(R.styleable.PieChartView_emptyDescribeTextColor, ContextCompat.getColor(context, R.color.gray_6));
        emptyDescribeTextSize = typedArray.getDimension(R.styleable.PieChartView_emptyDescribeTextSize, getResources().getDimension(R.dimen.sp_14));
        innerBg = typedArray.getColor(R.styleable.PieChartView_innerBg, Color.WHITE);
        // Recycled only after every attribute has been read, because a recycled TypedArray must
        // not be read again.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        lablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lablePaint.setColor(lableTextColor);
        lablePaint.setTextSize(lableTextSize);
        lableNumStrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lableNumStrPaint.setColor(ContextCompat.getColor(mContext, R.color.black_dark));
        lableNumStrPaint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        lableNumStrPaint.setTypeface(FontProvider.getTypeface(FontType.DIN_MEDIUM));

        lableNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lableNumPaint.setColor(ContextCompat.getColor(mContext, R.color.black_dark));
        lableNumPaint.setTextSize(getResources().getDimension(R.dimen.sp_14));

        lableCenterNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lableCenterNumPaint.setColor(ContextCompat.getColor(mContext, R.color.black_dark));
        lableCenterNumPaint.setTextSize(getResources().getDimension(R.dimen.sp_18));
        lableCenterNumPaint.setTypeface(FontProvider.getTypeface(FontType.DIN_MEDIUM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are stored as given, even for AT_MOST or UNSPECIFIED modes, and used for
        // centering.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves of the size become the origin. For example, a width of 301 puts x = 0 at
        // pixel 150.
        canvas.translate(width / 2, height / 2);
        if (Utils.isListEmpty(datas) || total == 0) {
            drawEmptyText(canvas);
        } else {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                // If an isNormal() item holds the entire total, for example counts 0, 5, 0 with
                // the middle item normal, only the bitmap is drawn. The return skips the arcs and
                // the center text.
                if (datas.get(i).isNormal() && datas.get(i).getNum() == total) {
                    drawNormal(canvas, datas.get(i).getOutRadius());
                    return;
                }
            }
            // The order matters: the inner circle covers the center of the slices to form a ring,
            // and the text goes on top of that circle.
            drawArc(canvas);
            drawInnerCircle(canvas);
            drawCenterText(canvas);
        }
    }

    private void drawNormal(Canvas canvas, float outRadius) {
        Bitmap normal = getBitmapFromDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_wancheng1));
        if (normal != null) {
            // The bitmap is scaled so that its width equals the slice diameter, and the height
            // keeps the aspect ratio. A 50 px bitmap with outRadius 100 scales by 4 to 200 px.
            float scaleWidth = (outRadius * 2) / normal.getWidth();
            float scaleHeight = scaleWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bitmap = Bitmap.createBitmap(normal, 0, 0, normal.getWidth(), normal.getHeight(), matrix, true);
            if (bitmap != null) {
                // Offsetting by half the bitmap size centers it on the origin.
                canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2, -bitmap.getHeight() / 2, paint);
            }
        }
    }

    private void drawCenterText(Canvas canvas) {
        paint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        paint.setColor(ContextCompat.getColor(mContext, R.color.color_666666));
        // The caption's baseline sits dp_4 above center. The total's baseline below sits at its
        // own glyph height, so the number starts just under the center line.
        canvas.drawText("总计", -paint.measureText("总计") / 2, -getResources().getDimension(R.dimen.dp_4), paint);
        float w = lableCenterNumPaint.measureText(total + "");
        int h = getTextHeight(lableCenterNumPaint, total + "");
        canvas.drawText(total + "", -w / 2, h, lableCenterNumPaint);
    }

    /**
     * 绘制fan内部的圆
     *
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        paint.setColor(innerBg);
        canvas.drawCircle(0, 0, innerRadius, paint);
    }

    /**
     * 绘制饼状图每一项的扇形
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // Canvas angles run clockwise from the positive x axis, so the first slice starts at the
        // lower right. Later midpoints can reach up to 405 degrees.
        float start = 45;
        for (int i = 0; i < datas.size(); i++) {
            // Zero-count items draw nothing and do not move start.
            if (datas.get(i).getNum() != 0) {
                RectF rect = new RectF(-datas.get(i).getOutRadius(), -datas.get(i).getOutRadius(),
                        datas.get(i).getOutRadius(), datas.get(i).getOutRadius());
                paint.setColor(datas.get(i).getColor());
                canvas.drawArc(rect, start, datas.get(i).getAngle(), true, paint);
                // Label coordinates must be computed before the drawText calls below, because
                // those calls read the fields it sets.
                drawPieLable(start + datas.get(i).getAngle() / 2f, i);
                if (!TextUtils.isEmpty(datas.get(i).getText())) {
                    canvas.drawText(datas.get(i).getText(), x, y, lablePaint);
                    canvas.drawText("" + datas.get(i).getNum(), x1, y1, lableNumStrPaint);
                }
                start += datas.get(i).getAngle();
            }
        }
    }

    /**
     * 如果没有要显示的值的时候展示的文字
     *
     * @param canvas
     */
    private void drawEmptyText(Canvas canvas) {
        if (TextUtils.isEmpty(emptyDescribe)) return;
        paint.setTextSize(emptyDescribeTextSize);
        paint.setColor(emptyDescribeTextColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        //计算文字高度
        float fontHeight = fm.descent - fm.ascent;
        float length = paint.measureText(emptyDescribe);
        // The text is centered horizontally on the origin, with its baseline half a line height
        // above center.
        canvas.drawText(emptyDescribe, -length / 2, -fontHeight / 2, paint);
    }

    /**
     * 计算标签文字和数量文字的x坐标和y坐标
     *
     * @param angle
     * @param i
     */
    private void drawPieLable(float angle, int i) {
        float outerRadius = datas.get(i).getOutRadius();
        int textWidth = getTextWidth(lablePaint, datas.get(i).getText());
        int textHeight = getTextHeight(lablePaint, datas.get(i).getText());
        int textWidthHalf = textWidth / 2;
        int textHeightHalf = textHeight / 2;
        // All four branches give the point 1.4 × radius along the angle, because each sign flip
        // matches the reflected angle. Angles above 360 fall into the last branch, which still
        // holds since cos(360−a) = cos a and −sin(360−a) = sin a. With angle 90 and radius 100 the
        // result is (−halfWidth, 140 + halfHeight), directly below the center.
        if (angle >= 0 && angle < 90) {
            x = (float) ((outerRadius * 1.4f) * Math.cos(Math.toRadians(angle))) - textWidthHalf;
            y = (float) ((outerRadius * 1.4f) * Math.sin(Math.toRadians(angle))) + textHeightHalf;
        } else if (angle >= 90 && angle <= 180) {
            x = (float) (-1.4f * outerRadius * Math.cos(Math.toRadians(180 - angle))) - textWidthHalf;
            y = (float) (outerRadius * 1.4f * Math.sin(Math.toRadians(180 - angle))) + textHeightHalf;
        } else if (angle > 180 && angle <= 270) {
            x = (float) (-1.4f * outerRadius * Math.cos(Math.toRadians(angle - 180))) - textWidthHalf;
            y = (float) (-1.4f * outerRadius * Math.sin(Math.toRadians(angle - 180))) + textHeightHalf;
        } else {
            x = (float) (1.4f * outerRadius * Math.cos(Math.toRadians(360 - angle))) - textWidthHalf;
            y = (float) (-1.4f * outerRadius * Math.sin(Math.toRadians(360 - angle))) + textHeightHalf;
        }
        // The count is measured with the paint that drawArc uses to draw it.
        int num = getTextWidth(lableNumStrPaint, datas.get(i).getNum() + "");
        int numHeight = getTextHeight(lableNumStrPaint, datas.get(i).getNum() + "");
        // Both branches amount to x + (textWidth − num) / 2 with integer division, which centers
        // the count under the label. Widths of 40 and 20 give x1 = x + 10.
        if (textWidth > num) {
            x1 = x + ((textWidth - num) / 2);
        } else {
            x1 = x - ((num - textWidth) / 2);
        }
        // The count's baseline is dp_4 plus the count's glyph height below the label's baseline.
        y1 = y + getResources().getDimension(R.dimen.dp_4) + numHeight;
    }

    /**
     * Returns 0 for null or empty text. Otherwise it returns the tight glyph-bounds height, not
     * the font's line height.
     */
    private int getTextHeight(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        //测量文字的宽度和高度
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    private int getTextWidth(Paint paint, String text) {
        // Returns 0 for null or empty text, and otherwise the advance width truncated to an int.
        return TextUtils.isEmpty(text) ? 0 : (int) paint.measureText(text);
    }


    public void setDatas(List<PieData> contents) {
        // The list is kept as given, and the angles are written into its items in place.
        datas = contents;
        if (!Utils.isListEmpty(datas)) {
            int totalAll = 0;
            int size = datas.size();
            // Ends as the index of the last non-zero item. The size − 1 default only matters when
            // every count is 0, and that case returns before angles are set.
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                totalAll += datas.get(i).getNum();
                if (datas.get(i).getNum() != 0) {
                    lastIndex = i;
                }
            }
            total = totalAll;
            // With all counts 0, no angles are assigned and onDraw shows the empty text.
            if (total == 0) {
                invalidate();
                return;
            }
            // Degrees not yet handed out; the last non-zero slice receives this remainder.
            int last = 360;
            for (int i = 0; i < datas.size(); i++) {
                if (i != lastIndex) {
                    // Integer division truncates each slice, so the last non-zero slice takes whatever is
                    // left and the angles always sum to 360. For nums 1, 2, 4 (total 7): 51, 102,
                    // then 360 - 153 = 207.
                    datas.get(i).setAngle(datas.get(i).getNum() * 360 / totalAll);
                    last -= datas.get(i).getNum() * 360 / totalAll;
                } else {
                    datas.get(i).setAngle(last);
                }
            }
        }

        invalidate();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // The drawable's own bitmap is returned without rendering.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A 2×2 bitmap is used because a ColorDrawable has no intrinsic size.
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // A drawable without an intrinsic size reports −1. Bitmap.createBitmap then
                // throws, the catch returns null, and drawNormal draws nothing.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds span the whole bitmap so the drawable fills it when rendered.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
