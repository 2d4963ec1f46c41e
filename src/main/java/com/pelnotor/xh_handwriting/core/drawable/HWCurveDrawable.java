/*
 * Freehand strokes built from a PathInfo's pointsList. A single path builder feeds drawing, the
 * live preview, erasing, redrawing and fillPath, so all of them produce the same shape. The DASH
 * type adds a dash effect in the drawPath override. The eraser is tested against each straight
 * segment between the recorded points.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

/**
 * 手写曲线：经过各点中点的二次贝塞尔平滑（DASH 画成虚线）
 */
public class HWCurveDrawable extends HWAbsBaseDrawable {

    public HWCurveDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    /**
     * 点列表的路径
     */
    protected Path buildPath(Path path, List<PointInfo> points, float offsetX, float offsetY) {
        // A null or empty list returns the path as it is, with nothing added.
        if (points == null || points.isEmpty()) {
            return path;
        }
        PointInfo first = points.get(0);
        path.moveTo(first.x + offsetX, first.y + offsetY);
        if (points.size() == 1) {
            // A single tap gets a 0.1 px segment, so there is a length for the stroke to paint.
            path.lineTo(first.x + offsetX + 0.1f, first.y + offsetY);
            return path;
        }
        for (int i = 1; i < points.size(); i++) {
            PointInfo prev = points.get(i - 1);
            PointInfo point = points.get(i);
            // Each previous point is the control point and the midpoint is the end: (0,0), (10,0),
            // (10,10) gives curves ending at (5,0) and then (10,5).
            path.quadTo(prev.x + offsetX, prev.y + offsetY, (prev.x + point.x) / 2 + offsetX, (prev.y + point.y) / 2 + offsetY);
        }
        PointInfo last = points.get(points.size() - 1);
        // The curves stop at midpoints, so this final straight piece reaches the last recorded
        // point.
        path.lineTo(last.x + offsetX, last.y + offsetY);
        return path;
    }

    @Override
    protected void drawPath(Canvas canvas, Paint paint, Path path) {
        if (drawType != DrawType.DASH) {
            super.drawPath(canvas, paint, path);
            return;
        }
        PathEffect effect = paint.getPathEffect();
        // The dashes are 4x the stroke width on and 3x off, so a width of 2 gives 8 on and 6 off.
        // The caller's effect is put back afterwards.
        paint.setPathEffect(new DashPathEffect(new float[]{paint.getStrokeWidth() * 4, paint.getStrokeWidth() * 3}, 0));
        super.drawPath(canvas, paint, path);
        paint.setPathEffect(effect);
    }

    @Override
    protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        drawPath(canvas, paint, buildPath(initGeometryPath(), pathInfo.pointsList, offsetX, offsetY));
    }

    @Override
    protected void onDrawInner(Canvas canvas, PathInfo tempPathInfo, Paint paint, float preStartX, float preStartY, float preEndX, float preEndY) {
        // The preview ignores the drag coordinates and redraws the whole temporary path without an
        // offset.
        drawPathInfoInner(canvas, tempPathInfo, paint, 0, 0);
    }

    @Override
    protected boolean doDeleteInner(PathInfo pathInfo, float startX, float startY, float endX, float endY, float eraserRadius) {
        List<PointInfo> points = pathInfo.pointsList;
        if (points == null || points.isEmpty()) {
            return false;
        }
        if (points.size() == 1) {
            // A single point is hit when it lies within eraserRadius of the eraser's end position.
            return points.get(0).isEquals(endX, endY, eraserRadius);
        }
        for (int i = 1; i < points.size(); i++) {
            PointInfo a = points.get(i - 1);
            PointInfo b = points.get(i);
            // Only the eraser's end position is tested; startX and startY are not read. Example:
            // radius 10, segment (0,0)-(100,0) and end (50,8) give a distance of 8, which is a
            // hit.
            if (distanceToSegment(endX, endY, a.x, a.y, b.x, b.y) <= eraserRadius) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void deletePathInfoInner(PathInfo deletePathInfo, Paint rubberPaint) {
        deletePath(buildPath(initGeometryPath(), deletePathInfo.pointsList, 0, 0), rubberPaint);
    }

    @Override
    protected void reDrawDeletePathInner(PathInfo willReDrawPathInfo, Paint paint, RectF deletedRect) {
        reDrawDeletePath(buildPath(initGeometryPath(), willReDrawPathInfo.pointsList, 0, 0), paint, deletedRect);
    }

    @Override
    protected void fillPathInner(Path path, PathInfo pathInfo) {
        // Appends to the caller's path without resetting it, so several strokes can build up in
        // one Path.
        buildPath(path, pathInfo.pointsList, 0, 0);
    }
}
