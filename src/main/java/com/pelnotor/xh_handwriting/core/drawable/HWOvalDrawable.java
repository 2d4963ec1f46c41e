/*
 * Builds, edits, draws and erases ovals from an axis-aligned bounding box and four control points,
 * the midpoints of its top, right, bottom and left edges. Creation stores the box and the points
 * in a PathInfo. Dragging a control point moves one edge, rebuilds the box and the points, then
 * rebuilds the rotation base from the new box. Corner scaling resizes the box from its fixed
 * top-left corner and passes the result through the temp fields. Drawing uses the plain box, or
 * srcBounds turned by the stored matrix or rotation angle when both are present.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.math.MathArithmetic;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;
import com.pelnotor.xh_handwriting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 椭圆画笔
 */
public class HWOvalDrawable extends HWAbsBaseEditDrawable {

  private static final String TAG = "HWOvalDrawable";

  public HWOvalDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
    super(drawType, drawableConfig);
  }

  /**
   * 记录椭圆信息
   *
   * @param editPathInfo 待编辑的PATH
   * @param minX 包围盒左边
   * @param minY 包围盒上边
   * @param maxX 包围盒右边
   * @param maxY 包围盒下边
   */
  protected void recordGeometryOval(PathInfo editPathInfo, float minX, float minY,
      float maxX, float maxY) {
    // Points are stored in index order 0 top, 1 right, 2 bottom, 3 left; updateOvalPoints,
    // drawRotatedOval and doDeleteInner read them back by these indices. The midpoint coordinates
    // are cut to whole numbers by the int cast, for example minX 10 and maxX 25 give 17.5, stored
    // as 17.
    List<PointInfo> pointInfoList = new ArrayList<>(4);
    // 椭圆上沿点
    float x = (int) ((maxX + minX) / 2);
    float y = minY;
    pointInfoList.add(obtainGeometryPoint(x, y, 0));

    // 椭圆右沿点
    x = maxX;
    y = (int) ((maxY + minY) / 2);
    pointInfoList.add(obtainGeometryPoint(x, y, 1));

    // 椭圆下沿点
    x = (int) ((maxX + minX) / 2);
    y = maxY;
    pointInfoList.add(obtainGeometryPoint(x, y, 2));

    // 椭圆左沿点
    x = minX;
    y = (int) ((maxY + minY) / 2);
    pointInfoList.add(obtainGeometryPoint(x, y, 3));

    // The new list replaces any earlier points, while the box edges keep their exact float values,
    // so the stored points can sit up to one unit off the true centre.
    editPathInfo.pointsList = pointInfoList;
    editPathInfo.left = minX;
    editPathInfo.top = minY;
    editPathInfo.right = maxX;
    editPathInfo.bottom = maxY;
  }

  @Override
  protected void recordGeometryPathInfoInner(GeometryEditPathInfo geometryEditPathInfo, float minX,
      float minY, float maxX, float maxY) {
    // Geometry ovals are recorded the same way as plain PathInfo ovals, through the shared
    // four-point layout.
    recordGeometryOval(geometryEditPathInfo, minX, minY, maxX, maxY);
  }

  /**
   * 椭圆拖动点是否不能移动：不能继续缩小
   *
   * @param geometryEditPathInfo geometryEditPathInfo
   * @param pointInfo pointInfo
   * @param x x
   * @param y y
   * @return true=不能移动
   */
  protected boolean isOvalDragViewCanNotMove(GeometryEditPathInfo geometryEditPathInfo,
      PointInfo pointInfo, float x, float y) {
    // Returns true, blocking the move, when getOffsetPoint gives no reference point for index 2.
    // Otherwise the gap between the moved coordinate and the reference point decides the result.
    PointInfo oldPointInfo = getOffsetPoint(geometryEditPathInfo, pointInfo, 2);
    if (oldPointInfo == null) {
      return true;
    }
    float newX = pointInfo.x + x;
    float newY = pointInfo.y + y;
    int pointIndex = pointInfo.index;
    // Any index other than 0 or 2 is treated as a left or right point, so only the x gap is
    // compared. For example, a reference x of 50 and a point at 100 dragged by -60 lands at 40, a
    // gap of 10, which is refused if 10 is below sDragPointDiameter2.
    if (pointIndex != 0 && pointIndex != 2) {
      // 更新左右边
      return Math.abs(oldPointInfo.x - newX) < HWGlobalConfig.sDragPointDiameter2;
    }
    // 更新上下边
    return Math.abs(oldPointInfo.y - newY) < HWGlobalConfig.sDragPointDiameter2;
  }

  /**
   * 更新四个拖动点的位置
   *
   * @param geometryEditPathInfo 待更新的PATH
   */
  private void updateOvalPoints(GeometryEditPathInfo geometryEditPathInfo) {
    // All four points are rewritten from the current box, so the two points beside the dragged
    // edge move back to its new centre. Unlike recordGeometryOval, the centre here keeps its
    // fractional part.
    final PointInfo topPointInfo = getPoint(geometryEditPathInfo, 0);
    final PointInfo rightPointInfo = getPoint(geometryEditPathInfo, 1);
    final PointInfo bottomPointInfo = getPoint(geometryEditPathInfo, 2);
    final PointInfo leftPointInfo = getPoint(geometryEditPathInfo, 3);

    final float left = geometryEditPathInfo.left;
    final float top = geometryEditPathInfo.top;
    final float right = geometryEditPathInfo.right;
    final float bottom = geometryEditPathInfo.bottom;
    final float x = (right + left) / 2;
    final float y = (bottom + top) / 2;

    // 更新拖动点索引
    topPointInfo.update(x, top);
    rightPointInfo.update(right, y);
    bottomPointInfo.update(x, bottom);
    leftPointInfo.update(left, y);
  }

  /**
   * 更新椭圆
   *
   * @param geometryEditPathInfo 待编辑的PATH
   * @param pointInfo 被操作的控制点
   * @param dX X偏移值
   * @param dY Y偏移值
   */
  private boolean updateEditOval(GeometryEditPathInfo geometryEditPathInfo, PointInfo pointInfo,
      float dX, float dY) {
    // Each point is locked to one axis: top and bottom move only vertically, left and right only
    // horizontally. For example, dragging point 1 by (5, 3) becomes (5, 0). A zero offset along
    // the allowed axis returns false with nothing changed.
    int pointIndex = pointInfo.index;
    if (pointIndex == 0 || pointIndex == 2) {
      // 更新上下边
      if (dY == 0) {
        return false;
      }
      dX = 0;
    }
    if (pointIndex == 1 || pointIndex == 3) {
      // 更新左右边
      if (dX == 0) {
        return false;
      }
      dY = 0;
    }

    // 长或者宽不能最小
    if (isOvalDragViewCanNotMove(geometryEditPathInfo, pointInfo, dX, dY)) {
      return false;
    }
    // 更新被操作点
    updatePointInfo(pointInfo, dX, dY);
    // 计算新的包围盒
    updateEditPathInfoRange(geometryEditPathInfo);
    // 更新椭圆控制点
    updateOvalPoints(geometryEditPathInfo);
    
    // 重置旋转基准状态（椭圆拖拽时重新计算srcBounds）
    geometryEditPathInfo.resetRotateBaseState();
    // After the rotation base is reset, the original size and srcBounds are rebuilt from the new
    // box. The saved angle is then applied again only when both a matrix and srcBounds exist.
    geometryEditPathInfo.updateOriginalSize();
    geometryEditPathInfo.initRotateSrcBounds();
    
    // 应用当前的旋转角度，确保编辑过程中旋转效果正确显示
    if (geometryEditPathInfo.getMatrix() != null && geometryEditPathInfo.getSrcBounds() != null) {
      geometryEditPathInfo.doRotate(geometryEditPathInfo.getRotateDegrees());
    }
    return true;
  }

  /**
   * 拖动控制点，更新椭圆
   */
  @Override
  protected boolean updateEditDragPointInner(GeometryEditPathInfo geometryEditPathInfo,
      PointInfo pointInfo, float dX, float dY, boolean isLeft) {
    return updateEditOval(geometryEditPathInfo, pointInfo, dX, dY);
  }

  /**
   * 判断是否是不可编辑（达到边界）
   *
   * @param minX 包围盒左边
   * @param minY 包围盒上边
   * @param maxX 包围盒右边
   * @param maxY 包围盒下边
   * @return true=不可编辑
   */
  @Override
  protected boolean isGeometryEditInvalidInner(float minX, float minY, float maxX, float maxY) {
    // A box is invalid when either its width or its height is below sDragPointDiameter2. A
    // zero-size box is therefore always invalid, whatever the sign of the difference.
    return Math.abs(maxX - minX) < HWGlobalConfig.sDragPointDiameter2
        || Math.abs(maxY - minY) < HWGlobalConfig.sDragPointDiameter2;
  }

  @Override
  public boolean scaleEditPathInfo(GeometryEditPathInfo geometryEditPathInfo, float dX, float dY) {
    // The top-left corner stays fixed and the box grows by the ratio of the new diagonal to the
    // old one, which keeps the width-to-height ratio. For example, a 30×40 box has a diagonal of
    // 50. Dragging by (30, 0) gives a new diagonal of about 72.1, a ratio of about 1.442, and a
    // box of about 43.3×57.7.
    float oldLeft = geometryEditPathInfo.left;
    float oldTop = geometryEditPathInfo.top;
    float oldRight = geometryEditPathInfo.right;
    float oldBottom = geometryEditPathInfo.bottom;
    float oldDist = (float) Math.sqrt((oldRight - oldLeft) * (oldRight - oldLeft)
        + (oldBottom - oldTop) * (oldBottom - oldTop));

    float newRight = HandWritingCacheUtils.keepDecimalPoint1(oldRight + dX);
    float newBottom = HandWritingCacheUtils.keepDecimalPoint1(oldBottom + dY);
    float newDist = (float) Math.sqrt((newRight - oldLeft) * (newRight - oldLeft)
        + (newBottom - oldTop) * (newBottom - oldTop));
    float widthRatio = newDist / oldDist;

    newRight = oldLeft + (oldRight - oldLeft) * widthRatio;
    newBottom = oldTop + (oldBottom - oldTop) * widthRatio;

    // 限制边界，最大不超过画布，最小不超过最小点直径
    int leftBorder = (int) (oldLeft + HWGlobalConfig.sDragPointDiameter);
    int topBorder = (int) (oldTop + HWGlobalConfig.sDragPointDiameter);
    int rightBorder = getRightLimit();
    int bottomBorder = getBottomLimit();

    if (newRight > rightBorder) {
      newRight = rightBorder;
    } else if (newRight < leftBorder) {
      newRight = leftBorder;
    }

    if (newBottom > bottomBorder) {
      newBottom = bottomBorder;
    } else if (newBottom < topBorder) {
      newBottom = topBorder;
    }

    // The proposed box is passed in the temp fields. left, top, right and bottom keep their old
    // values until scaleEditPathInfoInner applies the temp box.
    geometryEditPathInfo.tempLeft = oldLeft;
    geometryEditPathInfo.tempTop = oldTop;
    geometryEditPathInfo.tempRight = newRight;
    geometryEditPathInfo.tempBottom = newBottom;
    return scaleEditPathInfoInner(geometryEditPathInfo);
  }

  /**
   * 内部方法，重写以处理椭圆的旋转状态更新
   */
  @Override
  protected boolean scaleEditPathInfoInner(GeometryEditPathInfo geometryEditPathInfo) {
    // 对于椭圆，如果已经旋转，需要特殊处理以保持旋转状态
    if (geometryEditPathInfo.getMatrix() != null && Math.abs(geometryEditPathInfo.getRotateDegrees()) > 0.1f) {
      // 有旋转角度，更新后需要重新应用旋转
      float oldLeft = geometryEditPathInfo.left;
      // The old edges are captured before updateScaleEditPathInfo replaces them, because the
      // per-axis scale factors are measured against them.
      float oldTop = geometryEditPathInfo.top;
      float oldRight = geometryEditPathInfo.right;
      float oldBottom = geometryEditPathInfo.bottom;
      
      boolean result = updateScaleEditPathInfo(geometryEditPathInfo);
      if (result) {
        // 重新计算 srcBounds 以保持椭圆比例
        float scaleX = (geometryEditPathInfo.right - geometryEditPathInfo.left) / (oldRight - oldLeft);
        float scaleY = (geometryEditPathInfo.bottom - geometryEditPathInfo.top) / (oldBottom - oldTop);
        // 椭圆使用均等缩放以保持形状
        float uniformScale = (scaleX + scaleY) / 2.0f;
        
        // 获取当前的 srcBounds 并按比例调整
        RectF srcBounds = geometryEditPathInfo.getSrcBounds();
        if (srcBounds != null) {
          float centerX = srcBounds.centerX();
          float centerY = srcBounds.centerY();
          float newWidth = srcBounds.width() * uniformScale;
          float newHeight = srcBounds.height() * uniformScale;
          
          srcBounds.set(
            centerX - newWidth / 2,
            centerY - newHeight / 2,
            centerX + newWidth / 2,
            centerY + newHeight / 2
          );
        }
        
        // 重新应用旋转
        geometryEditPathInfo.updateOriginalSize();
        if (geometryEditPathInfo.getMatrix() != null && geometryEditPathInfo.getSrcBounds() != null) {
          geometryEditPathInfo.doRotate(geometryEditPathInfo.getRotateDegrees());
        }
      }
      return result;
    } else {
      // 没有旋转，使用通用方法
      boolean result = updateScaleEditPathInfo(geometryEditPathInfo);
      if (result) {
        // 重置旋转状态以保持一致性
        geometryEditPathInfo.resetRotateBaseState();
      }
      return result;
    }
  }

  /**
   * 获取椭圆path
   */
  protected Path getOvalPath(PathInfo pathInfo, float offsetX, float offsetY) {
    // Builds the oval path in a fresh path from initGeometryPath.
    return getOvalPath(initGeometryPath(), pathInfo, offsetX, offsetY);
  }

  /**
   * 设置Oval的Path
   */
  protected Path getOvalPath(Path path, PathInfo pathInfo, float offsetX, float offsetY) {
    // The stored box is shifted by the offsets and traced clockwise. fillPathInner uses this
    // overload to append the oval to a path the caller provides.
    final float left = pathInfo.left + offsetX;
    final float top = pathInfo.top + offsetY;
    final float right = pathInfo.right + offsetX;
    final float bottom = pathInfo.bottom + offsetY;
    path.addOval(new RectF(left, top, right, bottom), Path.Direction.CW);
    return path;
  }

  protected void drawOval(Canvas canvas, Paint paint, float sX, float sY, float eX, float eY) {
    // Used while the shape is first dragged out: the start and end touch points are taken directly
    // as the opposite corners.
    Path path = initGeometryPath();
    path.addOval(new RectF(sX, sY, eX, eY), Path.Direction.CW);
    drawPath(canvas, paint, path);
  }

  protected void drawOval(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX,
      float offsetY) {
    drawPath(canvas, paint, getOvalPath(pathInfo, offsetX, offsetY));
  }

  @Override
  protected void drawPathInfoInner(Canvas canvas, PathInfo pathInfo, Paint paint, float offsetX,
      float offsetY) {
    // Only a GeometryEditPathInfo that has both a matrix and srcBounds is drawn rotated; every
    // other PathInfo draws from its plain box.
    if (pathInfo instanceof GeometryEditPathInfo) {
      GeometryEditPathInfo geometryEditPathInfo = (GeometryEditPathInfo)pathInfo;
      if (geometryEditPathInfo.getMatrix() != null && geometryEditPathInfo.getSrcBounds() != null) {
        drawRotatedOval(canvas, geometryEditPathInfo, paint, offsetX, offsetY);
        return;
      }
    }
    // 正常绘制
    drawOval(canvas, pathInfo, paint, offsetX, offsetY);
  }

  @Override
  protected void drawEditPathInfoInner(Canvas canvas, GeometryEditPathInfo geometryEditPathInfo,
      Paint paint) {
    // The edit-mode drawing uses the same rule as drawPathInfoInner, with no offset.
    if (geometryEditPathInfo.getMatrix() != null && geometryEditPathInfo.getSrcBounds() != null) {
      drawRotatedOval(canvas, geometryEditPathInfo, paint, 0, 0);
    } else {
      drawOval(canvas, geometryEditPathInfo, paint, 0, 0);
    }
  }

  /**
   * 绘制旋转后的椭圆
   *
   * 使用原始srcBounds作为基础，应用累积的旋转角度，进行可视化显示
   */
  private void drawRotatedOval(Canvas canvas, GeometryEditPathInfo geometryEditPathInfo, Paint paint, float offsetX, float offsetY) {
    // There are three cases. A null srcBounds draws nothing. An empty srcBounds (RectF.isEmpty,
    // with left ≥ right or top ≥ bottom), or fewer than four points, uses the stored matrix.
    // Otherwise the oval is rotated by the saved angle.
    RectF srcBounds = geometryEditPathInfo.getSrcBounds();
    if (srcBounds == null || srcBounds.isEmpty()) {
      // srcBounds为空时，使用矩阵变换绘制
      if (srcBounds != null) {
        // The stored matrix is copied, so the offset and alignment translations do not change the
        // path's own matrix.
        RectF offsetBounds = new RectF(srcBounds.left, srcBounds.top, 
                                       srcBounds.right, srcBounds.bottom);
        Path ovalPath = initGeometryPath();
        ovalPath.addOval(offsetBounds, Path.Direction.CW);
        // 使用matrix变换
        Matrix transformMatrix = new Matrix(geometryEditPathInfo.getMatrix());
        // 应用偏移
        transformMatrix.postTranslate(offsetX, offsetY);
        // 如果有移动，需要重新计算位置对齐
        float targetCenterX = (geometryEditPathInfo.left + geometryEditPathInfo.right) / 2f;
        // After the stored matrix is applied, the oval is shifted by the gap between the
        // bounding-box centre and the srcBounds centre, so a moved box carries the drawn oval with
        // it.
        float targetCenterY = (geometryEditPathInfo.top + geometryEditPathInfo.bottom) / 2f;
        float srcCenterX = srcBounds.centerX();
        float srcCenterY = srcBounds.centerY();
        // 加上位置偏移
        float deltaX = targetCenterX - srcCenterX;
        float deltaY = targetCenterY - srcCenterY;
        if (deltaX != 0 || deltaY != 0) {
          transformMatrix.postTranslate(deltaX, deltaY);
        }
        Path transformedPath = new Path();
        ovalPath.transform(transformMatrix, transformedPath);
        drawPath(canvas, paint, transformedPath);
      }
      return;
    }
    
    // 检查是否有有效的边界点信息
    List<PointInfo> borderPoints = geometryEditPathInfo.pointsList;
    // Fewer than four points means the control-point centre cannot be read, so this case falls
    // back to the same matrix-and-centre alignment as the empty-bounds case.
    if (Utils.isListEmpty(borderPoints) || borderPoints.size() < 4) {
      // 如果没有点信息，使用矩阵变换绘制
      RectF centeredSrcBounds = new RectF(
        srcBounds.left,
        srcBounds.top,
        srcBounds.right,
        srcBounds.bottom
      );
      
      Path ovalPath = initGeometryPath();
      ovalPath.addOval(centeredSrcBounds, Path.Direction.CW);
      
      // 使用原始矩阵，不重建
      Matrix transformMatrix = new Matrix(geometryEditPathInfo.getMatrix());
      transformMatrix.postTranslate(offsetX, offsetY);
      // 对齐到包围盒中心
      float deltaX = (geometryEditPathInfo.left + geometryEditPathInfo.right) / 2f - srcBounds.centerX();
      float deltaY = (geometryEditPathInfo.top + geometryEditPathInfo.bottom) / 2f - srcBounds.centerY();
      if (deltaX != 0 || deltaY != 0) {
        transformMatrix.postTranslate(deltaX, deltaY);
      }
      
      Path transformedPath = new Path();
      ovalPath.transform(transformMatrix, transformedPath);
      drawPath(canvas, paint, transformedPath);
      return;
    }
    
    // 使用 PathInfo 中实际的旋转角度，而不是重新计算特定基准角度
    PointInfo topPoint = borderPoints.get(0);
    PointInfo rightPoint = borderPoints.get(1);
    PointInfo bottomPoint = borderPoints.get(2);
    PointInfo leftPoint = borderPoints.get(3);
    
    // 计算当前控制点形成的中心，用于位置对齐
    float currentCenterX = (topPoint.x + bottomPoint.x) / 2f;
    float currentCenterY = (topPoint.y + bottomPoint.y) / 2f;
    
    // 计算原始边长
    float srcWidth = srcBounds.width();
    float srcHeight = srcBounds.height();
    
    // 直接使用 PathInfo 中保存的实际旋转角度
    float actualRotation = geometryEditPathInfo.getRotateDegrees();
    
    // 创建以原始srcBounds中心为基准的路径
    Path ovalPath = initGeometryPath();
    // 路径始终以srcBounds中心为基准
    ovalPath.addOval(new RectF(
      srcBounds.left,
      srcBounds.top,
      srcBounds.right,
      srcBounds.bottom
    ), Path.Direction.CW);
    
    // 计算srcBounds中心
    float srcCenterX = srcBounds.centerX();
    float srcCenterY = srcBounds.centerY();
    
    // 计算控制点中心到srcBounds中心的偏移
    float offsetToCenterX = currentCenterX - srcCenterX;
    // The shift moves the srcBounds centre onto the control-point centre. With a srcBounds centre
    // of (50, 50) and the example above, the shift is (30, 20).
    float offsetToCenterY = currentCenterY - srcCenterY;
    
    // 创建变换矩阵（旋转和平移）
    Matrix transformMatrix = new Matrix();
    
    // 1. 以srcBounds中心为旋转中心，应用PathInfo中保存的实际旋转角度
    transformMatrix.postRotate(actualRotation, srcBounds.centerX(), srcBounds.centerY());
    
    // 2. 平移路径，使其中心对齐到控制点形成的中心
    transformMatrix.postTranslate(offsetToCenterX, offsetToCenterY);
    
    // 3. 应用累积偏移
    transformMatrix.postTranslate(offsetX, offsetY);
    
    // 变换路径
    Path transformedPath = new Path();
    // The transform is written into a new Path, so ovalPath itself stays untransformed.
    ovalPath.transform(transformMatrix, transformedPath);
    
    // 绘制变换后的路径
    drawPath(canvas, paint, transformedPath);
  }

  @Override
  protected void onDrawInner(Canvas canvas, PathInfo tempPathInfo, Paint paint, float preStartX,
      float preStartY, float preEndX, float preEndY) {
    // While drawing, only the previous start and end corners are used; tempPathInfo is not read.
    drawOval(canvas, paint, preStartX, preStartY, preEndX, preEndY);
  }

  @Override
  protected void reDrawDeletePathInner(PathInfo willReDrawPathInfo, Paint paint, RectF deletedRect) {
    // Redrawing after an erase uses the stored box with no offset.
    Path path = getOvalPath(willReDrawPathInfo, 0, 0);
    reDrawDeletePath(path, paint, deletedRect);
  }

  @Override
  protected void deletePathInfoInner(PathInfo deletePathInfo, Paint rubberPaint) {
    // The rubber paint is applied to the same unoffset oval path.
    deletePath(getOvalPath(deletePathInfo, 0, 0), rubberPaint);
  }

  @Override
  protected void fillPathInner(Path path, PathInfo pathInfo) {
    // The oval is appended to the given path rather than a fresh one.
    getOvalPath(path, pathInfo, 0, 0);
  }

  /**
   * 椭圆的删除方法
   *
   * @param pathInfo 被删除的 PathInfo
   * @param startX 上一个touch的X，touch橡皮不为最终位置，而是移动轨迹的起点
   * @param startY 上一个touch的Y
   * @param endX 当前touch的X，touch橡皮不为最终位置，而是移动轨迹的终点
   * @param endY 当前touch的Y
   * @param eraserRadius 橡皮大小
   * @return true删除，false未删除
   */
  @Override
  protected boolean doDeleteInner(PathInfo pathInfo, float startX, float startY, float endX,
      float endY, float eraserRadius) {
    // 以椭圆中心和两条半轴判断橡皮是否擦到椭圆
    PointInfo top = getPoint(pathInfo, 0);
    PointInfo right = getPoint(pathInfo, 1);
    PointInfo bottom = getPoint(pathInfo, 2);

    float cx = (top.x + bottom.x) / 2;
    float cy = (top.y + bottom.y) / 2;
    float a = (float) MathArithmetic.lineSpace(right.x, right.y, cx, cy);
    float b = (float) MathArithmetic.lineSpace(top.x, top.y, cx, cy);
    return MathArithmetic.checkOvalDelete(cx, cy, a, b, endX, endY, eraserRadius);
  }
}
