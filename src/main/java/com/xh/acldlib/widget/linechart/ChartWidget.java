package com.xh.acldlib.widget.linechart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.bean.StudentDataStatisticWorkBean.TrendBean;
import com.xh.acldlib.bean.StudentDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * The score trend of a class or a student over the works of a time range, as two lines with one
 * point a work, left to right in the order given:
 * <ul>
 * <li>a class ({@link #setData}): the class's average score of each work, and the average of all
 * classes (dashed);</li>
 * <li>a student ({@link #setStuData}): the student's score and the class average, standard scores
 * or original scores by the data type.</li>
 * </ul>
 * The range's name is written at the top left, the tip (a class chart's "共N份") at the top right.
 * A tap on a point hands its work to the point listener with the point's place in the view; while
 * a finger is on the chart the page around it is told to stop pulling.
 */
public class ChartWidget extends View {

    /** A work of the class chart was tapped; x and y are the point's place in the chart. */
    public interface IChartWidgetPointClickListener {
        void onPointClick(DataStatisticBean.TrendListBean bean, float x, float y);
    }

    /** A work of the student chart was tapped; x and y are the point's place in the chart. */
    public interface IChartWidgetTwoLinePointClickListener {
        void onPointClick(TrendBean trendBean, float x, float y);
    }

    private static final int COLOR_LINE = Color.parseColor("#1E88E5");
    private static final int COLOR_AVERAGE = Color.parseColor("#FF9800");
    private static final int COLOR_AXIS = Color.parseColor("#DDDDDD");
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private List<DataStatisticBean.TrendListBean> mTrendListBeans = new ArrayList<>();
    private List<TrendBean> mTrendBeans = new ArrayList<>();
    private String mRecentThirdy;
    private String mWorkRange;

    /** The two lines' values and the points' places, one a work, as last drawn. */
    private final List<Float> mValues = new ArrayList<>();
    private final List<Float> mAverages = new ArrayList<>();
    private final List<float[]> mPoints = new ArrayList<>();

    private IChartWidgetPointClickListener mOnPointClickListener;
    private IChartWidgetTwoLinePointClickListener mOnPointTwoLinePointClickListener;
    private IDataStatisticChildTouchListener mChildTouchListener;

    public ChartWidget(Context context) {
        this(context, null);
    }

    public ChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp2px(2));
        mPointPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setColor(COLOR_AXIS);
        mAxisPaint.setStrokeWidth(dp2px(1));
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, Resources.getSystem().getDisplayMetrics()));
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setmOnPointClickListener(IChartWidgetPointClickListener listener) {
        mOnPointClickListener = listener;
    }

    public void setmOnPointTwoLinePointClickListener(IChartWidgetTwoLinePointClickListener listener) {
        mOnPointTwoLinePointClickListener = listener;
    }

    public void setmChildTouchListener(IDataStatisticChildTouchListener listener) {
        mChildTouchListener = listener;
    }

    public void setWorkRange(String workRange) {
        mWorkRange = workRange;
        invalidate();
    }

    /** A class's works: its average score and the average of all classes. */
    public void setData(List<DataStatisticBean.TrendListBean> list, String tips) {
        mTrendListBeans = list == null ? new ArrayList<>() : list;
        mTrendBeans = new ArrayList<>();
        mRecentThirdy = tips;
        mValues.clear();
        mAverages.clear();
        for (DataStatisticBean.TrendListBean bean : mTrendListBeans) {
            mValues.add((float) bean.getWorkAvgScore());
            mAverages.add((float) bean.getAvgScore());
        }
        invalidate();
    }

    public List<DataStatisticBean.TrendListBean> getTrendListBeans() {
        return mTrendListBeans;
    }

    public String getRecentThirdy() {
        return mRecentThirdy;
    }

    /** A student's works: standard or original scores of the student and of the class. */
    public void setStuData(List<TrendBean> list, StudentDataType dataType) {
        mTrendBeans = list == null ? new ArrayList<>() : list;
        mTrendListBeans = new ArrayList<>();
        mRecentThirdy = null;
        mValues.clear();
        mAverages.clear();
        boolean standard = dataType != StudentDataType.TYPE_ORIGINAL;
        for (TrendBean bean : mTrendBeans) {
            bean.setStudentDataType(dataType);
            mValues.add((float) (standard ? bean.getStandardScore() : bean.getScore()));
            mAverages.add((float) (standard ? bean.getAvgStandardScore() : bean.getAvgScore()));
        }
        invalidate();
    }

    public List<TrendBean> getTrendBeans() {
        return mTrendBeans;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize();
        float left = getPaddingLeft() + dp2px(36);
        float right = getWidth() - getPaddingRight() - dp2px(16);
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;

        if (!TextUtils.isEmpty(mWorkRange)) {
            canvas.drawText(mWorkRange, getPaddingLeft(), getPaddingTop() + textHeight, mTextPaint);
        }
        if (!TextUtils.isEmpty(mRecentThirdy)) {
            canvas.drawText(mRecentThirdy, right - mTextPaint.measureText(mRecentThirdy), getPaddingTop() + textHeight, mTextPaint);
        }
        if (right <= left || bottom <= top) {
            return;
        }

        float max = 0f;
        float min = 0f;
        for (int i = 0; i < mValues.size(); i++) {
            max = Math.max(max, Math.max(mValues.get(i), mAverages.get(i)));
            min = Math.min(min, Math.min(mValues.get(i), mAverages.get(i)));
        }
        if (max <= min) {
            max = min + 1f;
        }

        // Axis lines at the top, middle and bottom value, with their values.
        for (int i = 0; i <= 2; i++) {
            float value = max - (max - min) * i / 2f;
            float y = top + (bottom - top) * i / 2f;
            canvas.drawLine(left, y, right, y, mAxisPaint);
            String label = formatValue(value);
            canvas.drawText(label, left - mTextPaint.measureText(label) - dp2px(4), y + textHeight / 3, mTextPaint);
        }

        mPoints.clear();
        int count = mValues.size();
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? (left + right) / 2f : left + (right - left) * i / (count - 1f);
            mPoints.add(new float[]{x, toY(mValues.get(i), min, max, top, bottom), toY(mAverages.get(i), min, max, top, bottom)});
        }
        drawLine(canvas, 2, COLOR_AVERAGE, true);
        drawLine(canvas, 1, COLOR_LINE, false);
    }

    private static float toY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private void drawLine(Canvas canvas, int index, int color, boolean dashed) {
        if (mPoints.isEmpty()) {
            return;
        }
        mLinePaint.setColor(color);
        mLinePaint.setPathEffect(dashed ? new DashPathEffect(new float[]{dp2px(4), dp2px(4)}, 0) : null);
        mPointPaint.setColor(color);
        mPath.reset();
        for (int i = 0; i < mPoints.size(); i++) {
            float[] point = mPoints.get(i);
            if (i == 0) {
                mPath.moveTo(point[0], point[index]);
            } else {
                mPath.lineTo(point[0], point[index]);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
        for (float[] point : mPoints) {
            canvas.drawCircle(point[0], point[index], dp2px(3), mPointPaint);
        }
    }

    /** The work whose point (on either line) lies within reach of a tap at x, y; -1 for none. */
    private int findPoint(float x, float y) {
        float reach = dp2px(16);
        int found = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mPoints.size(); i++) {
            float[] point = mPoints.get(i);
            float dx = Math.abs(point[0] - x);
            float dy = Math.min(Math.abs(point[1] - y), Math.abs(point[2] - y));
            if (dx <= reach && dy <= reach && dx + dy < best) {
                best = dx + dy;
                found = i;
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mChildTouchListener != null) {
                    mChildTouchListener.onTouchChart(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mChildTouchListener != null) {
                    mChildTouchListener.onTouchChart(true);
                }
                int index = findPoint(event.getX(), event.getY());
                if (index >= 0) {
                    float[] point = mPoints.get(index);
                    float y = Math.min(point[1], point[2]);
                    if (index < mTrendListBeans.size() && mOnPointClickListener != null) {
                        mOnPointClickListener.onPointClick(mTrendListBeans.get(index), point[0], y);
                    } else if (index < mTrendBeans.size() && mOnPointTwoLinePointClickListener != null) {
                        mOnPointTwoLinePointClickListener.onPointClick(mTrendBeans.get(index), point[0], y);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mChildTouchListener != null) {
                    mChildTouchListener.onTouchChart(true);
                }
                return true;
            default:
                return true;
        }
    }
}
