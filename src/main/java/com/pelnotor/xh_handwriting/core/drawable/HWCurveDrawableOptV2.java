/*
 * Freehand stroke whose width follows pen pressure. Only drawing changes, which also covers the
 * inherited preview because it calls this method. Erasing and redrawing keep the parent's
 * fixed-width smoothed path.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

/**
 * 手写曲线第二版优化：有压感时按各点压力改变笔画粗细
 */
public class HWCurveDrawableOptV2 extends HWCurveDrawable {

    public HWCurveDrawableOptV2(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        List<PointInfo> points = pathInfo.pointsList;
        // Pressure mode needs at least two points, all with positive pressure; one zero reading
        // falls back to the smoothed parent path.
        boolean pressure = points != null && points.size() > 1;
        if (pressure) {
            for (PointInfo point : points) {
                pressure &= point.pressure > 0;
            }
        }
        if (!pressure) {
            super.drawPathInfoInner(canvas, pathInfo, paint, offsetX, offsetY);
            return;
        }
        float width = paint.getStrokeWidth();
        for (int i = 1; i < points.size(); i++) {
            PointInfo a = points.get(i - 1);
            PointInfo b = points.get(i);
            // The width is the base width times the sum of the two endpoint pressures, clamped to
            // [0.3, 1.5]. Base 4 with 0.4 and 0.5 gives 3.6; 0.05 and 0.05 gives 1.2. Segments are
            // straight lines drawn with drawLine, not through drawPath.
            paint.setStrokeWidth(width * Math.max(0.3f, Math.min(1.5f, (a.pressure + b.pressure))));
            canvas.drawLine(a.x + offsetX, a.y + offsetY, b.x + offsetX, b.y + offsetY, paint);
        }
        // Restores the caller's width, which the loop changed for every segment.
        paint.setStrokeWidth(width);
    }
}
