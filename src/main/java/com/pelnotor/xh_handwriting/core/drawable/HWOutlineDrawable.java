/*
 * Base for geometry shapes drawn as polylines. A subclass gives boxOutline, and line shapes may
 * also override lineOutline; outline picks between them from a PathInfo's control points or
 * bounds. toPath turns the polylines into a Path that the draw, preview, redraw, erase and fill
 * hooks all share, so a subclass only describes geometry. Editing keeps left, top, right and
 * bottom in step with the handle list, which placeHandles rebuilds from the bounds.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 由折线轮廓画出的几何图形。方框类图形以四个角为控制点（0 左上、1 右上、2 右下、3 左下），
 * 线段类图形（isLine）以起点、终点为控制点。
 */
public abstract class HWOutlineDrawable extends HWAbsBaseEditDrawable {

    public HWOutlineDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    /**
     * 方框 (l, t, r, b) 内图形的折线，每个数组为 [x0, y0, x1, y1, ...]
     */
    protected abstract List<float[]> boxOutline(float l, float t, float r, float b);

    /**
     * 线段类图形：控制点为起点和终点
     */
    protected boolean isLine() {
        return false;
    }

    /**
     * 线段类图形从 (sx, sy) 到 (ex, ey) 的折线
     */
    protected List<float[]> lineOutline(float sx, float sy, float ex, float ey) {
        List<float[]> list = new ArrayList<>();
        list.add(new float[]{sx, sy, ex, ey});
        return list;
    }

    /**
     * Line shapes take their ends from control points 0 and 1; if getPoint gives null for either,
     * the bounds stand in as a segment from top-left to bottom-right.
     */
    protected List<float[]> outline(PathInfo info) {
        if (isLine()) {
            PointInfo start = getPoint(info, 0);
            PointInfo end = getPoint(info, 1);
            if (start != null && end != null) {
                return lineOutline(start.x, start.y, end.x, end.y);
            }
            return lineOutline(info.left, info.top, info.right, info.bottom);
        }
        return boxOutline(info.left, info.top, info.right, info.bottom);
    }

    /**
     * Appends to the given path. Each array starts a subpath with moveTo and continues with
     * lineTo; an array with fewer than two values is skipped and a trailing odd value is ignored.
     * {0,0, 10,0, 10,10} with offset (5,0) gives moveTo(5,0), lineTo(15,0), lineTo(15,10).
     */
    private Path toPath(Path path, List<float[]> polylines, float offsetX, float offsetY) {
        for (float[] line : polylines) {
            if (line.length < 2) {
                continue;
            }
            path.moveTo(line[0] + offsetX, line[1] + offsetY);
            for (int i = 2; i + 1 < line.length; i += 2) {
                path.lineTo(line[i] + offsetX, line[i + 1] + offsetY);
            }
        }
        return path;
    }

    @Override
    protected void recordGeometryPathInfoInner(GeometryEditPathInfo info, float minX, float minY, float maxX, float maxY) {
        info.left = minX;
        info.top = minY;
        info.right = maxX;
        info.bottom = maxY;
        placeHandles(info);
    }

    /**
     * 线段类图形按拖动方向记录起点、终点
     */
    @Override
    public GeometryEditPathInfo recordGeometryPathInfo(float startX, float startY, float endX, float endY) {
        GeometryEditPathInfo info = super.recordGeometryPathInfo(startX, startY, endX, endY);
        // The bounds lose the drag direction, so line shapes move their two handles onto the real
        // start and end. A drag from (100,0) to (0,100) starts at the top-right corner, not at
        // (left, top). This step needs pointsList to already hold two points.
        if (isLine()) {
            info.pointsList.get(0).update(startX, startY);
            info.pointsList.get(1).update(endX, endY);
        }
        return info;
    }

    /**
     * Replaces pointsList with fresh handles: two for lines, at (left, top) and (right, bottom),
     * and otherwise four corners indexed clockwise from the top-left.
     */
    private void placeHandles(GeometryEditPathInfo info) {
        List<PointInfo> points = new ArrayList<>(4);
        if (isLine()) {
            points.add(obtainGeometryPoint(info.left, info.top, 0));
            points.add(obtainGeometryPoint(info.right, info.bottom, 1));
        } else {
            points.add(obtainGeometryPoint(info.left, info.top, 0));
            points.add(obtainGeometryPoint(info.right, info.top, 1));
            points.add(obtainGeometryPoint(info.right, info.bottom, 2));
            points.add(obtainGeometryPoint(info.left, info.bottom, 3));
        }
        info.pointsList = points;
    }

    @Override
    protected boolean updateEditDragPointInner(GeometryEditPathInfo info, PointInfo pointInfo, float dX, float dY, boolean isLeft) {
        if (dX == 0 && dY == 0) {
            return false;
        }
        if (isLine()) {
            // Line shapes move only the dragged end, and the bounds are then recomputed from the
            // points.
            updatePointInfo(pointInfo, dX, dY);
            updateEditPathInfoRange(info);
            return true;
        }
        float l = info.left, t = info.top, r = info.right, b = info.bottom;
        int index = pointInfo.index;
        // The handle index picks the edges it owns: dragging index 1, the top-right corner, by (5,
        // -3) moves the right edge by 5 and the top edge by -3.
        if (index == 0 || index == 3) l += dX; else r += dX;
        if (index == 0 || index == 1) t += dY; else b += dY;
        // The edits are made on local copies, so a rejected drag leaves info untouched; a drag is
        // rejected when the shape is too small or its edges cross.
        if (isGeometryEditInvalidInner(l, t, r, b) || l > r || t > b) {
            return false;
        }
        info.left = l;
        info.top = t;
        info.right = r;
        info.bottom = b;
        // New bounds make the old handles and matrix stale, so both are rebuilt.
        placeHandles(info);
        info.resetMatrix();
        return true;
    }

    @Override
    protected boolean isGeometryEditInvalidInner(float minX, float minY, float maxX, float maxY) {
        if (isLine()) {
            // A line must be at least sDragPointDiameter2 long, and a box needs both its width and
            // its height to be at least that.
            return Math.hypot(maxX - minX, maxY - minY) < HWGlobalConfig.sDragPointDiameter2;
        }
        return Math.abs(maxX - minX) < HWGlobalConfig.sDragPointDiameter2
                || Math.abs(maxY - minY) < HWGlobalConfig.sDragPointDiameter2;
    }

    @Override
    public boolean scaleEditPathInfo(GeometryEditPathInfo info, float dX, float dY) {
        info.tempLeft = info.left;
        info.tempTop = info.top;
        // Scaling keeps the top-left corner fixed. The new right edge is clamped to at most
        // getRightLimit() but at least sDragPointDiameter past left, and the minimum wins when the
        // two conflict. With left 100, right 200, dX 50 and a limit of 220, the right edge becomes
        // 220.
        info.tempRight = Math.max(info.left + HWGlobalConfig.sDragPointDiameter, Math.min(getRightLimit(), info.right + dX));
        info.tempBottom = Math.max(info.top + HWGlobalConfig.sDragPointDiameter, Math.min(getBottomLimit(), info.bottom + dY));
        return scaleEditPathInfoInner(info);
    }

    @Override
    protected boolean scaleEditPathInfoInner(GeometryEditPathInfo info) {
        return updateScaleEditPathInfo(info);
    }

    @Override
    protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        // Each draw builds its path from initGeometryPath, shifted by the offset.
        drawPath(canvas, paint, toPath(initGeometryPath(), outline(pathInfo), offsetX, offsetY));
    }

    @Override
    protected void drawEditPathInfoInner(Canvas canvas, GeometryEditPathInfo info, Paint paint) {
        drawPathInfoInner(canvas, info, paint, 0, 0);
    }

    @Override
    protected void onDrawInner(Canvas canvas, PathInfo tempPathInfo, Paint paint, float preStartX, float preStartY, float preEndX, float preEndY) {
        // During the drag preview, boxes sort the two corners so that dragging up and to the left
        // still gives l <= r and t <= b; lines keep the drag direction.
        List<float[]> lines = isLine() ? lineOutline(preStartX, preStartY, preEndX, preEndY)
                : boxOutline(Math.min(preStartX, preEndX), Math.min(preStartY, preEndY), Math.max(preStartX, preEndX), Math.max(preStartY, preEndY));
        drawPath(canvas, paint, toPath(initGeometryPath(), lines, 0, 0));
    }

    @Override
    protected void reDrawDeletePathInner(PathInfo info, Paint paint, RectF deletedRect) {
        reDrawDeletePath(toPath(initGeometryPath(), outline(info), 0, 0), paint, deletedRect);
    }

    @Override
    protected void deletePathInfoInner(PathInfo info, Paint rubberPaint) {
        deletePath(toPath(initGeometryPath(), outline(info), 0, 0), rubberPaint);
    }

    @Override
    protected void fillPathInner(Path path, PathInfo info) {
        toPath(path, outline(info), 0, 0);
    }

    @Override
    protected boolean doDeleteInner(PathInfo info, float startX, float startY, float endX, float endY, float eraserRadius) {
        // The eraser hits when its point (endX, endY) lies within eraserRadius of any segment
        // between consecutive points of any polyline.
        for (float[] line : outline(info)) {
            for (int i = 0; i + 3 < line.length; i += 2) {
                if (distanceToSegment(endX, endY, line[i], line[i + 1], line[i + 2], line[i + 3]) <= eraserRadius) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------- 轮廓工具

    protected static List<float[]> lines(float[]... polylines) {
        // Returns a mutable ArrayList, so subclasses can append more polylines, as the number axis
        // does with its ticks.
        List<float[]> list = new ArrayList<>(polylines.length);
        for (float[] polyline : polylines) {
            list.add(polyline);
        }
        return list;
    }

    /**
     * 椭圆弧折线：圆心 (cx, cy)，半轴 rx、ry，从 startDeg 转过 sweepDeg（度，顺时针为正）
     */
    protected static float[] ellipse(float cx, float cy, float rx, float ry, float startDeg, float sweepDeg) {
        // Uses about one segment per 10 degrees and never fewer than four: a 360-degree sweep
        // gives 36 segments and 37 points, and a 25-degree sweep gives 4.
        int segments = Math.max(4, (int) Math.ceil(Math.abs(sweepDeg) / 10));
        float[] points = new float[(segments + 1) * 2];
        for (int i = 0; i <= segments; i++) {
            // Angles run from the +x axis; because screen y points down, a positive sweep turns
            // clockwise on screen.
            double angle = Math.toRadians(startDeg + sweepDeg * i / segments);
            points[i * 2] = (float) (cx + rx * Math.cos(angle));
            points[i * 2 + 1] = (float) (cy + ry * Math.sin(angle));
        }
        return points;
    }

    /**
     * 从 (sx, sy) 指向 (ex, ey) 的箭头两翼
     */
    protected static float[] arrowHead(float sx, float sy, float ex, float ey, float size) {
        // Returns one three-point polyline: wing, tip, wing. Each wing is size long and sits 25
        // degrees off the line, pointing back from the tip. For a rightward arrow the wings end at
        // (ex - size*cos25, ey ± size*sin25).
        double angle = Math.atan2(ey - sy, ex - sx);
        double wing = Math.toRadians(25);
        return new float[]{
                (float) (ex - size * Math.cos(angle - wing)), (float) (ey - size * Math.sin(angle - wing)),
                ex, ey,
                (float) (ex - size * Math.cos(angle + wing)), (float) (ey - size * Math.sin(angle + wing))};
    }
}
