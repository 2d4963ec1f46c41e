/*
 * Base renderer for one draw type. Each public method forwards to an abstract hook that a subclass
 * implements, while shared helpers do the canvas work. Saved strokes are drawn on a canvas the
 * caller passes in. Erasing and redrawing after an erase go to the cache canvas held in the
 * HWDrawableConfig, and are skipped when the config or that canvas is null. It also supplies
 * limits taken from the config's size and the point-to-segment distance used for eraser hit tests.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

/**
 * 一种绘制类型的绘制元素：画出保存的 PathInfo、拖动中的预览，判断橡皮是否擦到。
 */
public abstract class HWAbsBaseDrawable {

    /**
     * Fixed for each instance; subclasses branch on it, for example DASH in the curve drawable and
     * ARC2 in the arc drawable.
     */
    protected final DrawType drawType;
    /**
     * May be null; every helper that reads it falls back to no canvas or no limit.
     */
    protected final HWDrawableConfig drawableConfig;

    public HWAbsBaseDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        this.drawType = drawType;
        this.drawableConfig = drawableConfig;
    }

    public DrawType getDrawType() {
        return drawType;
    }

    /**
     * 画出保存的 PathInfo，offsetX、offsetY 为整体偏移
     */
    public void drawPathInfo(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY) {
        drawPathInfoInner(canvas, pathInfo, paint, offsetX, offsetY);
    }

    /**
     * 拖动中的预览：从 (startX, startY) 到 (endX, endY)
     */
    public void onDraw(Canvas canvas, PathInfo tempPathInfo, Paint paint, float startX, float startY, float endX, float endY) {
        onDrawInner(canvas, tempPathInfo, paint, startX, startY, endX, endY);
    }

    /**
     * 橡皮从 (startX, startY) 移到 (endX, endY) 时是否擦到这条 PathInfo
     */
    public boolean doDelete(PathInfo pathInfo, float startX, float startY, float endX, float endY, float eraserRadius) {
        return doDeleteInner(pathInfo, startX, startY, endX, endY, eraserRadius);
    }

    /**
     * 擦除：用橡皮画笔在缓存画布上画一遍
     */
    public void deletePathInfo(PathInfo pathInfo, Paint rubberPaint) {
        deletePathInfoInner(pathInfo, rubberPaint);
    }

    /**
     * 在缓存画布的 deletedRect 范围内重画（擦除别的笔画后补回这条）
     */
    public void reDrawDeletePath(PathInfo pathInfo, Paint paint, RectF deletedRect) {
        reDrawDeletePathInner(pathInfo, paint, deletedRect);
    }

    /**
     * 把 PathInfo 的轮廓加入 path
     */
    public void fillPath(Path path, PathInfo pathInfo) {
        fillPathInner(path, pathInfo);
    }

    protected abstract void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX, float offsetY);

    protected abstract void onDrawInner(Canvas canvas, PathInfo tempPathInfo, Paint paint, float preStartX, float preStartY, float preEndX, float preEndY);

    protected abstract boolean doDeleteInner(PathInfo pathInfo, float startX, float startY, float endX, float endY, float eraserRadius);

    protected abstract void deletePathInfoInner(PathInfo deletePathInfo, Paint rubberPaint);

    protected abstract void reDrawDeletePathInner(PathInfo willReDrawPathInfo, Paint paint, RectF deletedRect);

    protected abstract void fillPathInner(Path path, PathInfo pathInfo);

    protected Path initGeometryPath() {
        return new Path();
    }

    /**
     * A null canvas is skipped quietly. Subclasses may override this, and deletePath goes through
     * it, so an override such as the dash effect also shapes what the eraser paints.
     */
    protected void drawPath(Canvas canvas, Paint paint, Path path) {
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    protected void deletePath(Path path, Paint rubberPaint) {
        drawPath(drawableConfig == null ? null : drawableConfig.cacheCanvas, rubberPaint, path);
    }

    /**
     * This overload takes a Path, unlike the public PathInfo one. Save, clip and restore keep the
     * repaint inside deletedRect and stop the clip from affecting later draws on the shared cache
     * canvas.
     */
    protected void reDrawDeletePath(Path path, Paint paint, RectF deletedRect) {
        Canvas canvas = drawableConfig == null ? null : drawableConfig.cacheCanvas;
        if (canvas == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(deletedRect);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Gives null instead of throwing for a null list or an index outside 0 to size - 1, so index
     * -1 or index size both return null.
     */
    protected PointInfo getPoint(PathInfo pathInfo, int index) {
        List<PointInfo> points = pathInfo.pointsList;
        return points == null || index < 0 || index >= points.size() ? null : points.get(index);
    }

    /**
     * With no config, or a width of 0 or less, there is no limit: a width of 0 gives
     * Integer.MAX_VALUE. getBottomLimit follows the same rule for height.
     */
    protected int getRightLimit() {
        return drawableConfig == null || drawableConfig.width <= 0 ? Integer.MAX_VALUE : drawableConfig.width;
    }

    protected int getBottomLimit() {
        return drawableConfig == null || drawableConfig.height <= 0 ? Integer.MAX_VALUE : drawableConfig.height;
    }

    /**
     * 点 (px, py) 到线段 (x1, y1)-(x2, y2) 的距离
     */
    protected static float distanceToSegment(float px, float py, float x1, float y1, float x2, float y2) {
        // Projects the point onto the segment and clamps t to [0, 1] so the nearest point stays on
        // the segment; a zero-length segment is treated as a single point. Example: (5, 5) to (0,
        // 0)-(10, 0) gives t 0.5, nearest point (5, 0) and distance 5; for (15, 0), t clamps from
        // 1.5 to 1, giving distance 5.
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }
}
