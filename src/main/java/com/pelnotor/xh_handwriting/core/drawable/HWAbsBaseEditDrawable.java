/*
 * Adds editable geometric shapes stored as GeometryEditPathInfo. Its pointsList holds the control
 * points, and left/top/right/bottom hold the range they span. Creating a shape sorts the drag into
 * min and max corners before the subclass records its points. Afterwards a shape is changed by
 * moving all points and the range together, by dragging one control point through the subclass
 * hook, or by rescaling the points from the current range into the temp range. The hit test and
 * the drawn handles both take their size from HWGlobalConfig.sDragPointDiameter.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

/**
 * 可编辑的几何图形：画完后可拖动控制点改变形状、整体移动、缩放。
 * 控制点保存在 PathInfo.pointsList 中，index 为控制点序号。
 */
public abstract class HWAbsBaseEditDrawable extends HWAbsBaseDrawable {

    public HWAbsBaseEditDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    /**
     * 由拖动的起止范围生成图形
     */
    public GeometryEditPathInfo recordGeometryPathInfo(float startX, float startY, float endX, float endY) {
        GeometryEditPathInfo info = new GeometryEditPathInfo();
        // The type is stored as the enum ordinal, so changing the order of DrawType constants
        // changes the stored value.
        info.drawType = drawType.ordinal();
        // Dragging from (100, 80) up and left to (40, 20) gives the same range, (40, 20)-(100,
        // 80), as dragging the other way.
        recordGeometryPathInfoInner(info, Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
        return info;
    }

    /**
     * 图形太小时不保存
     */
    public boolean isGeometryEditInvalid(float minX, float minY, float maxX, float maxY) {
        return isGeometryEditInvalidInner(minX, minY, maxX, maxY);
    }

    /**
     * 拖动控制点，返回图形是否改变
     */
    public boolean updateEditDragPoint(GeometryEditPathInfo info, PointInfo pointInfo, float dX, float dY, boolean isLeft) {
        return updateEditDragPointInner(info, pointInfo, dX, dY, isLeft);
    }

    /**
     * 整体移动
     */
    public void moveEditPathInfo(GeometryEditPathInfo info, float dX, float dY) {
        // With no control points the range still moves, so the range and the points stay in step
        // whenever points exist.
        if (info.pointsList != null) {
            for (PointInfo point : info.pointsList) {
                updatePointInfo(point, dX, dY);
            }
        }
        info.left += dX;
        info.right += dX;
        info.top += dY;
        info.bottom += dY;
        info.resetMatrix();
    }

    /**
     * (x, y) 处的控制点，没有时为 null
     */
    public PointInfo findDragPoint(GeometryEditPathInfo info, float x, float y) {
        if (info.pointsList == null) {
            return null;
        }
        // The first point in list order that lies within the diameter tolerance wins, so when
        // handles overlap the earlier index is picked.
        for (PointInfo point : info.pointsList) {
            if (point.isEquals(x, y, HWGlobalConfig.sDragPointDiameter)) {
                return point;
            }
        }
        return null;
    }

    /**
     * 画出编辑中的图形及其控制点
     */
    public void drawEditPathInfo(Canvas canvas, GeometryEditPathInfo info, Paint paint) {
        drawEditPathInfoInner(canvas, info, paint);
        if (info.pointsList != null) {
            // The style is saved and restored so that drawing the handles filled does not change
            // the paint the caller uses for the shape outline.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            for (PointInfo point : info.pointsList) {
                canvas.drawCircle(point.x, point.y, HWGlobalConfig.sDragPointDiameter / 2, paint);
            }
            paint.setStyle(style);
        }
    }

    protected abstract void recordGeometryPathInfoInner(GeometryEditPathInfo geometryEditPathInfo, float minX, float minY, float maxX, float maxY);

    protected abstract boolean updateEditDragPointInner(GeometryEditPathInfo geometryEditPathInfo, PointInfo pointInfo, float dX, float dY, boolean isLeft);

    protected abstract boolean isGeometryEditInvalidInner(float minX, float minY, float maxX, float maxY);

    public abstract boolean scaleEditPathInfo(GeometryEditPathInfo geometryEditPathInfo, float dX, float dY);

    protected abstract boolean scaleEditPathInfoInner(GeometryEditPathInfo geometryEditPathInfo);

    protected abstract void drawEditPathInfoInner(Canvas canvas, GeometryEditPathInfo geometryEditPathInfo, Paint paint);

    protected PointInfo obtainGeometryPoint(float x, float y, int index) {
        return new PointInfo(x, y, index);
    }

    /**
     * 序号与 pointInfo 相差 offset（循环）的控制点
     */
    protected PointInfo getOffsetPoint(GeometryEditPathInfo info, PointInfo pointInfo, int offset) {
        List<PointInfo> points = info.pointsList;
        if (points == null || points.isEmpty() || pointInfo == null) {
            return null;
        }
        // The double modulo keeps the index inside [0, size) for negative offsets: with 4 points,
        // index 0 and offset -1 gives (-1 % 4 + 4) % 4 = 3, and index 3 with offset 1 gives 0.
        int index = ((pointInfo.index + offset) % points.size() + points.size()) % points.size();
        return getPoint(info, index);
    }

    protected void updatePointInfo(PointInfo pointInfo, float dX, float dY) {
        pointInfo.update(pointInfo.x + dX, pointInfo.y + dY);
    }

    /**
     * 由控制点重新计算范围
     */
    protected void updateEditPathInfoRange(GeometryEditPathInfo info) {
        // An empty or null point list leaves the existing range unchanged.
        if (info.pointsList == null || info.pointsList.isEmpty()) {
            return;
        }
        // The lower bound starts at -Float.MAX_VALUE, not Float.MIN_VALUE, because Float.MIN_VALUE
        // is the smallest positive float and would be wrong for negative coordinates.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointInfo point : info.pointsList) {
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        info.left = minX;
        info.top = minY;
        info.right = maxX;
        info.bottom = maxY;
    }

    /**
     * 按 temp 范围缩放控制点和范围；范围没有变化或无效时返回 false
     */
    protected boolean updateScaleEditPathInfo(GeometryEditPathInfo info) {
        float oldWidth = info.right - info.left;
        float oldHeight = info.bottom - info.top;
        float newWidth = info.tempRight - info.tempLeft;
        float newHeight = info.tempBottom - info.tempTop;
        // Ranges of zero or negative size are rejected before they can cause a division by zero,
        // and an identical range counts as no change.
        if (oldWidth <= 0 || oldHeight <= 0 || newWidth <= 0 || newHeight <= 0
                || (newWidth == oldWidth && newHeight == oldHeight && info.tempLeft == info.left && info.tempTop == info.top)) {
            return false;
        }
        if (info.pointsList != null) {
            for (PointInfo point : info.pointsList) {
                // Each point keeps its relative position: mapping (0, 0)-(100, 50) onto (10,
                // 10)-(210, 60) moves (50, 25) to (110, 35).
                point.update(info.tempLeft + (point.x - info.left) * newWidth / oldWidth,
                        info.tempTop + (point.y - info.top) * newHeight / oldHeight);
            }
        }
        // The range is replaced only after the points are mapped, because that mapping reads the
        // old left, top, width and height.
        info.left = info.tempLeft;
        info.top = info.tempTop;
        info.right = info.tempRight;
        info.bottom = info.tempBottom;
        return true;
    }
}
