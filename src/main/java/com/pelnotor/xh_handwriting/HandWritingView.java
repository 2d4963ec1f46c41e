/*
 * A drawing surface that records touches as strokes. In write mode each gesture builds
 * currentPath: freehand kinds collect points and are committed on release. Shape kinds become
 * editingGeometry, which later touches can drag by a control point or move as a whole, until
 * saveGeometryView commits it or cancelGeometryView drops it. Rubber mode removes committed
 * strokes that the finger's path crosses. Each stroke is drawn by a drawable looked up by its
 * DrawType, and the committed list is what getStrokes serialises and restoreToImage replaces.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseEditDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWDrawableConfig;
import com.pelnotor.xh_handwriting.core.factory.AbsHWDrawableFactory;
import com.pelnotor.xh_handwriting.core.factory.HWDrawableSingletonFactory;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写 View：笔写曲线或几何图形、橡皮擦除，笔画可存为手写数据（getStrokes）并还原（restoreToImage）。
 * actionType：0 书写，1 橡皮，其它值不处理触摸。几何图形画完后进入编辑（拖动控制点、整体移动），
 * saveGeometryView 保存、cancelGeometryView 放弃。
 */
public class HandWritingView extends View {

    /**
     * Any other actionType value makes the view skip writing and pass touches on.
     */
    public static final int ACTION_TYPE_WRITE = 0;
    public static final int ACTION_TYPE_RUBBER = 1;
    /** 笔画结束（几何图形保存后）回调给 MotionEventCallback 的 action */
    public static final int ACTION_PEN_UP = 212;

    /**
     * 几何图形编辑结束
     */
    public interface IGeometryViewListener {
        void onCancelGeometry(HandWritingView handWritingView);

        void onSaveGeometry(HandWritingView handWritingView);
    }

    /**
     * 区域操作：保存时给出笔画范围
     */
    public interface IAreaActionListener {
        void onSave(RectF rectF, int actionType, float width, float height);

        void onCancel(int actionType);
    }

    /**
     * Committed strokes in drawing order, with later entries drawn on top. The shape being edited
     * stays out of this list until it is saved.
     */
    private final List<PathInfo> pathInfoList = new ArrayList<>();
    /**
     * Drawables come from the factory per DrawType. drawableConfig is one shared object whose
     * width and height are refreshed to the view's current size before each lookup.
     */
    private final AbsHWDrawableFactory factory = new HWDrawableSingletonFactory();
    private final HWDrawableConfig drawableConfig = new HWDrawableConfig(null, 0, 0);
    /**
     * One paint serves every stroke; applyPaint sets its colour and width from each PathInfo
     * before that stroke is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawType drawType = DrawType.CURVE;
    private int actionType = ACTION_TYPE_WRITE;
    /**
     * Freehand strokes take penColor and shapes take geometryPaintColor; both use
     * paintSizeThreshold as their width.
     */
    private int penColor = Color.RED;
    private int geometryPaintColor = Color.RED;
    private float paintSizeThreshold = 3f;
    /**
     * The eraser radius in view pixels, before it is divided by outScale.
     */
    private float eraserRadius = 20f;
    private float outScale = 1f;
    private boolean canDraw = true;
    /**
     * Reset at each down and set by committing, erasing or saving a shape, so it describes the
     * latest gesture.
     */
    private boolean strokeChange;

    /**
     * Exists only from a writing down until the matching up or cancel.
     */
    private PathInfo currentPath;
    /**
     * The down values mark where the gesture began. The last values hold the previous move
     * position, used for edit deltas and the eraser segment.
     */
    private float downX, downY, lastX, lastY;
    private GeometryEditPathInfo editingGeometry;
    /**
     * Chosen at down while a shape is being edited: either a control point to drag, or a
     * whole-shape move when the finger is inside its bounds.
     */
    private PointInfo draggingPoint;
    private boolean movingGeometry;

    private IGeometryViewListener geometryViewListener;
    private IAreaActionListener areaActionListener;
    private MotionEventCallback motionEventCallback;
    private View actionDownView;

    public HandWritingView(Context context) {
        this(context, null);
    }

    public HandWritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** A writing view that takes up width x height pixels in its container. */
    public HandWritingView(Context context, int width, int height) {
        // Sets the size through plain ViewGroup.LayoutParams before the view is added to any
        // container.
        this(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public HandWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Round caps and joins apply to every stroke, since all drawing shares this paint.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    // ---------------------------------------------------------------- 设置

    public DrawType getDrawType() {
        return drawType;
    }

    public void setDrawType(DrawType drawType) {
        // Null falls back to CURVE, and choosing a kind always switches back to writing.
        this.drawType = drawType == null ? DrawType.CURVE : drawType;
        actionType = ACTION_TYPE_WRITE;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        // Accepts any int, but only ACTION_TYPE_WRITE and ACTION_TYPE_RUBBER make touches draw or
        // erase.
        this.actionType = actionType;
    }

    public void setToWriting() {
        actionType = ACTION_TYPE_WRITE;
    }

    public void setToRubber() {
        actionType = ACTION_TYPE_RUBBER;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setGeometryPaintColor(int geometryPaintColor) {
        this.geometryPaintColor = geometryPaintColor;
    }

    public float getPaintSizeThreshold() {
        return paintSizeThreshold;
    }

    public void setPaintSizeThreshold(float paintSizeThreshold) {
        this.paintSizeThreshold = paintSizeThreshold;
    }

    public boolean isCanDraw() {
        return canDraw;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void openHandWrite() {
        setCanDraw(true);
    }

    /**
     * 关闭书写；编辑中的几何图形先保存
     */
    /** 手写区域的宽：view 量好的宽（由手写数据建的 view 按数据的宽高量过，见 HandWritingViewHelper） */
    public int getHWWidth() {
        return getMeasuredWidth();
    }

    /** 手写区域的高：view 量好的高 */
    public int getHWHeight() {
        return getMeasuredHeight();
    }

    /** The height the view is laid out at: its layout height when set, else its measured height. */
    public int getmHeight() {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // A layout height above 0 is a fixed size. MATCH_PARENT and WRAP_CONTENT are negative, so
        // they fall back to the height from the last layout pass, which is 0 before any layout.
        return params != null && params.height > 0 ? params.height : getHeight();
    }

    public void closeHandWrite() {
        // Saving first keeps a shape that is still being edited and fires the save listeners,
        // instead of leaving it pending while drawing is off.
        if (isGeometryEditable()) {
            saveGeometryView();
        }
        setCanDraw(false);
    }

    /**
     * 外层容器的缩放比例，橡皮和控制点的触摸范围按它换算
     */
    public void setOutScale(float outScale) {
        // Non-positive scales fall back to 1. A scale of 2 halves the eraser radius from 20 to 10.
        this.outScale = outScale <= 0 ? 1f : outScale;
    }

    public void setGeometryViewListener(IGeometryViewListener geometryViewListener) {
        this.geometryViewListener = geometryViewListener;
    }

    public void setAreaOperationListener(IAreaActionListener areaActionListener) {
        this.areaActionListener = areaActionListener;
    }

    public void setMotionEventCallback(MotionEventCallback motionEventCallback) {
        this.motionEventCallback = motionEventCallback;
    }

    /**
     * 不能书写时，按下事件交给这个 View（如下层的题干）
     */
    public void setActionDownView(View actionDownView) {
        // This view receives only the down event, and only while writing or erasing is off.
        this.actionDownView = actionDownView;
    }

    /**
     * 最近一次触摸是否改变了笔画
     */
    public boolean isStrokeChange() {
        return strokeChange;
    }

    // ---------------------------------------------------------------- 数据

    /**
     * 当前笔画的手写数据；没有笔画时为空字符串
     */
    public String getStrokes() {
        // No strokes gives an empty string rather than JSON. The size written is the view's
        // current size, and a shape still being edited is left out.
        if (pathInfoList.isEmpty()) {
            return "";
        }
        return HWGenerator.generateStroke(pathInfoList, getWidth(), getHeight());
    }

    public void restoreToImage(String strokes) {
        // Unparseable or empty data parses to null and so clears the view.
        HWInfo info = HWGenerator.generateHWInfo(strokes, false);
        restoreToImage(info == null ? null : info.pathInfoList);
    }

    public void restoreToImage(HWInfo hwInfo) {
        restoreToImage(hwInfo == null ? null : hwInfo.pathInfoList);
    }

    /**
     * 用给定笔画替换当前笔画
     */
    public void restoreToImage(List<PathInfo> list) {
        // Drops any shape being edited and copies the list's references, not the PathInfo objects.
        // Restoring counts as no change, so strokeChange becomes false.
        editingGeometry = null;
        pathInfoList.clear();
        if (list != null) {
            pathInfoList.addAll(list);
        }
        strokeChange = false;
        invalidate();
    }

    public void clear() {
        // strokeChange is set only when something was actually removed.
        boolean had = !pathInfoList.isEmpty() || editingGeometry != null;
        pathInfoList.clear();
        editingGeometry = null;
        strokeChange = had;
        invalidate();
    }

    /**
     * Unlike clear, this does not redraw; it empties the strokes and drops every listener and the
     * down-forwarding view.
     */
    public void release() {
        pathInfoList.clear();
        editingGeometry = null;
        geometryViewListener = null;
        areaActionListener = null;
        motionEventCallback = null;
        actionDownView = null;
    }

    /**
     * 笔画画在 View 大小的位图上；View 还没有大小时取笔画范围
     */
    public Bitmap getBitmap() {
        int width = getWidth();
        int height = getHeight();
        RectF bounds = getStrokeBounds();
        // Before layout, the size comes from the strokes plus one stroke width, so a right edge of
        // 200.4 with width 3 gives 204. With no strokes either, the bitmap is 1 × 1. Only
        // committed strokes are drawn.
        if (width <= 0) width = (int) Math.ceil(bounds == null ? 1 : bounds.right + paintSizeThreshold);
        if (height <= 0) height = (int) Math.ceil(bounds == null ? 1 : bounds.bottom + paintSizeThreshold);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        drawPaths(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 全部笔画的范围，没有笔画时为 null
     */
    private RectF getStrokeBounds() {
        // Uses each path's stored bounds, so restored paths count with the bounds their data
        // gives.
        RectF bounds = null;
        for (PathInfo info : pathInfoList) {
            RectF rect = new RectF(info.left, info.top, info.right, info.bottom);
            if (bounds == null) bounds = rect; else bounds.union(rect);
        }
        return bounds;
    }

    // ---------------------------------------------------------------- 几何图形编辑

    public boolean isGeometryEditable() {
        return editingGeometry != null;
    }

    public void saveGeometryView() {
        if (editingGeometry == null) {
            return;
        }
        // The shape goes on top of the committed strokes. It is cleared before the listeners run,
        // so they see no shape in edit.
        pathInfoList.add(editingGeometry);
        RectF rect = new RectF(editingGeometry.left, editingGeometry.top, editingGeometry.right, editingGeometry.bottom);
        editingGeometry = null;
        strokeChange = true;
        invalidate();
        if (areaActionListener != null) {
            areaActionListener.onSave(rect, actionType, rect.width(), rect.height());
        }
        if (geometryViewListener != null) {
            geometryViewListener.onSaveGeometry(this);
        }
        if (motionEventCallback != null) {
            // A synthetic ACTION_PEN_UP event at the shape's centre, with zero down and event
            // times, tells the motion callback that the stroke has ended.
            MotionEvent event = MotionEvent.obtain(0, 0, ACTION_PEN_UP, rect.centerX(), rect.centerY(), 0);
            motionEventCallback.onTouchEvent(event);
            event.recycle();
        }
    }

    public void cancelGeometryView() {
        if (editingGeometry == null) {
            return;
        }
        // Cancelling leaves strokeChange as it was and sends no pen-up event.
        editingGeometry = null;
        invalidate();
        if (areaActionListener != null) {
            areaActionListener.onCancel(actionType);
        }
        if (geometryViewListener != null) {
            geometryViewListener.onCancelGeometry(this);
        }
    }

    // ---------------------------------------------------------------- 绘制

    private HWAbsBaseDrawable drawableOf(int type) {
        drawableConfig.width = getWidth();
        drawableConfig.height = getHeight();
        // An ordinal outside DrawType falls back to the CURVE drawable.
        return factory.initHWDrawable(DrawType.valueOf(type), drawableConfig);
    }

    private void applyPaint(PathInfo info) {
        paint.setColor(info.color);
        paint.setStrokeWidth(info.paintSizeThreshold);
    }

    private void drawPaths(Canvas canvas) {
        for (PathInfo info : pathInfoList) {
            applyPaint(info);
            drawableOf(info.drawType).drawPathInfo(canvas, info, paint, 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
        // The live preview uses the gesture's down point and last move point, so shape previews
        // need no stored points.
        if (currentPath != null) {
            applyPaint(currentPath);
            drawableOf(currentPath.drawType).onDraw(canvas, currentPath, paint, downX, downY, lastX, lastY);
        }
        // The shape in edit is drawn last, on top, through its edit drawable. The factory must
        // return an HWAbsBaseEditDrawable for every shape kind, or this cast throws.
        if (editingGeometry != null) {
            applyPaint(editingGeometry);
            ((HWAbsBaseEditDrawable) drawableOf(editingGeometry.drawType)).drawEditPathInfo(canvas, editingGeometry, paint);
        }
    }

    // ---------------------------------------------------------------- 触摸

    private boolean isCurve(DrawType type) {
        return type == DrawType.CURVE || type == DrawType.DASH || type == DrawType.MARKER_CURVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken only while drawing is on and the mode is write or rubber. Otherwise a
        // down is also passed to actionDownView, and the view's default handling applies.
        boolean handled = canDraw && (actionType == ACTION_TYPE_WRITE || actionType == ACTION_TYPE_RUBBER);
        if (!handled) {
            if (actionDownView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                actionDownView.dispatchTouchEvent(event);
            }
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeChange = false;
                // Setting last to the down point makes the first eraser test a single point and
                // starts the first move delta from the touch.
                downX = lastX = x;
                downY = lastY = y;
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Runs before the last position is updated, so it sees the previous position.
                onMove(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(x, y);
                break;
            default:
                break;
        }
        // Every handled event redraws the view and reaches the callback after the view's state is
        // updated. Returning true keeps the rest of the gesture coming here.
        invalidate();
        if (motionEventCallback != null) {
            motionEventCallback.onTouchEvent(event);
        }
        return true;
    }

    private void onDown(float x, float y) {
        // With a shape in edit, a down on a control point drags that point and a down inside the
        // shape's bounds moves the shape. A down anywhere else saves the shape and then starts a
        // new stroke or erase in the same gesture.
        if (editingGeometry != null) {
            HWAbsBaseEditDrawable drawable = (HWAbsBaseEditDrawable) drawableOf(editingGeometry.drawType);
            draggingPoint = drawable.findDragPoint(editingGeometry, x, y);
            movingGeometry = draggingPoint == null && new RectF(editingGeometry.left, editingGeometry.top,
                    editingGeometry.right, editingGeometry.bottom).contains(x, y);
            if (draggingPoint != null || movingGeometry) {
                return;
            }
            saveGeometryView();
        }
        if (actionType == ACTION_TYPE_RUBBER) {
            erase(x, y);
            return;
        }
        // Freehand kinds get a plain PathInfo and the pen colour; shapes get a
        // GeometryEditPathInfo and the shape colour. The down point is the first point.
        currentPath = isCurve(drawType) ? new PathInfo() : new GeometryEditPathInfo();
        currentPath.drawType = drawType.ordinal();
        currentPath.color = isCurve(drawType) ? penColor : geometryPaintColor;
        currentPath.paintSizeThreshold = paintSizeThreshold;
        currentPath.pointsList = new ArrayList<>();
        currentPath.pointsList.add(new PointInfo(x, y));
    }

    private void onMove(float x, float y) {
        if (editingGeometry != null) {
            HWAbsBaseEditDrawable drawable = (HWAbsBaseEditDrawable) drawableOf(editingGeometry.drawType);
            if (draggingPoint != null) {
                // Passes the movement since the previous event, and whether it went left.
                drawable.updateEditDragPoint(editingGeometry, draggingPoint, x - lastX, y - lastY, x < lastX);
            } else if (movingGeometry) {
                drawable.moveEditPathInfo(editingGeometry, x - lastX, y - lastY);
            }
            // While a shape is in edit, moves never draw or erase.
            return;
        }
        if (actionType == ACTION_TYPE_RUBBER) {
            erase(x, y);
            return;
        }
        // Only freehand strokes collect points; a shape preview is rebuilt from the down and last
        // positions.
        if (currentPath != null && isCurve(drawType)) {
            currentPath.pointsList.add(new PointInfo(x, y));
        }
    }

    private void onUp(float x, float y) {
        // Drag state ends with every gesture. An erase gesture has no currentPath, so it stops
        // here.
        draggingPoint = null;
        movingGeometry = false;
        PathInfo path = currentPath;
        currentPath = null;
        if (path == null) {
            return;
        }
        if (isCurve(DrawType.valueOf(path.drawType))) {
            // The release point completes the stroke, so a freehand path built here has at least
            // the down and up points before its bounds are computed.
            path.pointsList.add(new PointInfo(x, y));
            updateBounds(path);
            pathInfoList.add(path);
            strokeChange = true;
            return;
        }
        HWAbsBaseEditDrawable drawable = (HWAbsBaseEditDrawable) drawableOf(path.drawType);
        // The box is normalised with min and max, so dragging in any direction gives the same
        // test. A box the drawable rejects discards the shape.
        if (drawable.isGeometryEditInvalid(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y))) {
            return;
        }
        // The shape built from the down and release points takes the gesture's colour and width.
        // It then waits for save or cancel rather than entering the stroke list.
        editingGeometry = drawable.recordGeometryPathInfo(downX, downY, x, y);
        editingGeometry.color = path.color;
        editingGeometry.paintSizeThreshold = path.paintSizeThreshold;
    }

    private void updateBounds(PathInfo path) {
        // Bounds grow by half the stroke width, so x from 10 to 50 with width 4 gives left 8 and
        // right 52.
        float half = path.paintSizeThreshold / 2;
        path.left = path.top = Float.MAX_VALUE;
        path.right = path.bottom = -Float.MAX_VALUE;
        for (PointInfo point : path.pointsList) {
            path.left = Math.min(path.left, point.x - half);
            path.top = Math.min(path.top, point.y - half);
            path.right = Math.max(path.right, point.x + half);
            path.bottom = Math.max(path.bottom, point.y + half);
        }
    }

    private void erase(float x, float y) {
        // Walking from the end keeps unvisited indices intact when a stroke is removed. Each
        // stroke is tested against the segment from the previous touch point to the current one,
        // with the radius scaled by outScale.
        float radius = eraserRadius / outScale;
        for (int i = pathInfoList.size() - 1; i >= 0; i--) {
            PathInfo info = pathInfoList.get(i);
            if (drawableOf(info.drawType).doDelete(info, lastX, lastY, x, y, radius)) {
                pathInfoList.remove(i);
                strokeChange = true;
            }
        }
    }
}
