/*
 * Adds editable geometry to a path: extra drag handles, a rotation angle, and a source/destination
 * pair of point arrays that the inherited matrix maps from one to the other. doRotate builds its
 * base state lazily, using initRotateSrcBounds for a pivot rectangle plus either the bounds' edge
 * midpoints (ovals and circles) or every point. It then sets an absolute rotation. doScale reuses
 * the same source points and either replaces the matrix or stacks onto an existing rotation. The
 * reset methods clear this shared state in different amounts so that the next call rebuilds it,
 * and cloneGeometry gives a copy its own matrix, rectangle and arrays.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.utils.HWMatrixUtils;
import com.pelnotor.xh_handwriting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeometryEditPathInfo extends PathInfo {
    /**
     * Extra handle points; cloneGeometry deep-copies them the same way PathInfo copies pointsList.
     */
    public List<PointInfo> extraDragPoints;

    public boolean isInvalidate;

    public float tempLeft, tempTop, tempRight, tempBottom;

    @Override
    public PathInfo cloneDeep() throws CloneNotSupportedException {
        return cloneGeometry();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneGeometry();
    }

    /**
     *      <li>{@link #rotateDegrees}: current rotate degree</li>
     *      <li>{@link #originalWidth}: record the element's original width when rotate start</li>
     *      <li>{@link #originalHeight}: record the element's original height when rotate start</li>
     */
    private float rotateDegrees = 0.0f;
    private float originalWidth = 0.0f;
    private float originalHeight = 0.0f;
    /**
     * Untransformed input to the matrix, read as x,y pairs by mapPoints; dstPointsArray gets the
     * mapped result and is allocated with the same length.
     */
    private float[] srcPointsArray;
    public float[] dstPointsArray;

    /**
     * 当前元素旋转角度
     * @param degree rotate degree, 正数表示右旋，负数表示左旋
     */
    public void doRotate(float degree) {
        if (matrix == null) {
            matrix = new Matrix();
        }
        // The base state is built only when either array is missing, which means on the first
        // rotation or after a reset. Later calls reuse the same source points, so each angle is
        // applied to the starting shape and angles do not stack.
        if (srcPointsArray == null || dstPointsArray == null) {
            initRotateSrcBounds();

            // 椭圆与圆类型取外接矩形四边中点，其余类型取全部点
            if (DrawType.isDefDrawType(drawType, DrawType.OVAL) ||
                    DrawType.isDefDrawType(drawType, DrawType.CIRCLE) ||
                    DrawType.isDefDrawType(drawType, DrawType.CIRCLE_INCLUSIVE_CENTER)) {
                // Empty bounds leave both arrays null, so the rotation is still stored in the
                // matrix but no points are mapped.
                if (srcBounds != null && !srcBounds.isEmpty()) {
                    // Example: srcBounds (0,0,100,50) gives [50,0, 100,25, 50,50, 0,25], the
                    // midpoints of the top, right, bottom and left edges.
                    srcPointsArray = new float[]{
                            srcBounds.centerX(), srcBounds.top,
                            srcBounds.right, srcBounds.centerY(),
                            srcBounds.centerX(), srcBounds.bottom,
                            srcBounds.left, srcBounds.centerY()
                    };
                    dstPointsArray = new float[srcPointsArray.length];
                }
            } else {
                srcPointsArray = HWMatrixUtils.pointsList2FloatArray(pointsList);
                if (srcPointsArray != null) {
                    dstPointsArray = new float[srcPointsArray.length];
                }
            }
        }
        rotateDegrees = degree;
        // setRotate replaces whatever the matrix held, including an earlier scale, and pivots on
        // the centre of srcBounds. With the bounds above and 90 degrees, (50,0) maps to (75,25).
        matrix.setRotate(degree, srcBounds.centerX(), srcBounds.centerY());
        if (srcPointsArray != null && dstPointsArray != null) {
            matrix.mapPoints(dstPointsArray, srcPointsArray);
        }
    }

    /**
     *  可单独缩放X或者Y轴
     * @param sx the amount to scale in X
     * @param sy the amount to scale in Y
     * @param px the x-coord for the pivot point (unchanged by the scale)
     * @param py the y-coord for the pivot point (unchanged by the scale)
     */
    public void doScale(float sx, float sy, float px, float py) {
        if (matrix == null) {
            matrix = new Matrix();
        }
        // Source points come from pointsList on first use. Unlike doRotate this never calls
        // initRotateSrcBounds, so srcBounds stays as it is.
        if (srcPointsArray == null) {
            srcPointsArray = HWMatrixUtils.pointsList2FloatArray(pointsList);
            if (srcPointsArray != null) {
                dstPointsArray = new float[srcPointsArray.length];
            }
        }
        // Covers a source array installed through setSrcPointsArray, which clears the destination
        // array.
        if (srcPointsArray != null && dstPointsArray == null) {
            dstPointsArray = new float[srcPointsArray.length];
        }
        boolean hasRotate = rotateDegrees != 0.0f;
        // 已有旋转时在旋转矩阵上叠加缩放，否则直接设置缩放
        if (hasRotate) {
            // postScale applies the scale after the rotation already in the matrix, so repeated
            // calls multiply: two calls with sx 2 give four times the width.
            matrix.postScale(sx, sy, px, py); //乘上之前的矩阵
        } else {
            // setScale starts from identity and maps the same source points each time, so scales
            // without a rotation are absolute. Calling it twice with sx 2 leaves the points at
            // twice their size. Example: sx 2, sy 1 and pivot (0,0) map (10,5) to (20,5).
            matrix.setScale(sx, sy, px, py);
        }
        matrix.mapPoints(dstPointsArray, srcPointsArray);
        if (hasRotate) {
            rotateDegrees = rotateDegrees;
        }
    }

    public void resetMatrix() {
        // Clears all transform state so the next doRotate or doScale rebuilds it from the current
        // points and bounds; zeroing the size lets initRotateSrcBounds capture it again.
        // rotateDegrees is kept, so doScale still picks postScale until resetRotateDegrees runs.
        matrix = null;
        srcBounds = null;
        srcPointsArray = null;
        dstPointsArray = null;
        originalWidth = 0.0f;
        originalHeight = 0.0f;
    }

    public void resetRotateBaseState() {
        // Keeps the matrix, srcBounds and the captured size and drops only the point arrays, so
        // the next doRotate reruns initRotateSrcBounds and rebuilds the points from the current
        // pointsList.
        srcPointsArray = null;
        dstPointsArray = null;
    }

    @Override
    public void initRotateSrcBounds() {
        // The size is captured only while it is zero or negative, so later calls keep the size
        // from when rotation started even if the bounds have changed since.
        if (originalWidth <= 0 || originalHeight <= 0) {//初始化相关属性值
            originalWidth = right - left;
            originalHeight = bottom - top;
        }
        if (pointsList == null || pointsList.isEmpty()) {
            // 没有点时以当前边界的中心和原始尺寸确定旋转源矩形
            float centerX = (left + right) / 2.0f;
            float centerY = (top + bottom) / 2.0f;
            float halfWidth = originalWidth / 2.0f;
            float halfHeight = originalHeight / 2.0f;
            if (srcBounds == null) {
                srcBounds = new RectF();
            }
            srcBounds.set(centerX - halfWidth, centerY - halfHeight,
                    centerX + halfWidth, centerY + halfHeight);
        } else {
            // 以所有点的外包中心和原始尺寸确定旋转源矩形
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
            float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (PointInfo pointInfo : pointsList) {
                minX = Math.min(minX, pointInfo.x);
                maxX = Math.max(maxX, pointInfo.x);
                minY = Math.min(minY, pointInfo.y);
                maxY = Math.max(maxY, pointInfo.y);
            }
            // Example: a captured size of 100 by 40 and points spanning x 10..30 and y 0..20 give
            // centre (20,10) and srcBounds (-30,-10,70,30). The pivot follows the points while the
            // box keeps the captured size.
            float centerX = (minX + maxX) / 2.0f;
            float centerY = (minY + maxY) / 2.0f;
            float halfWidth = originalWidth / 2.0f;
            float halfHeight = originalHeight / 2.0f;
            if (srcBounds == null) {
                srcBounds = new RectF();
            }
            srcBounds.set(centerX - halfWidth, centerY - halfHeight,
                    centerX + halfWidth, centerY + halfHeight);
        }
    }

    public float getRotateDegrees() {
        return rotateDegrees;
    }

    public void resetRotateDegrees() {
        rotateDegrees = 0.0f;
    }

    public void updateOriginalSize() {
        // Overwrites the captured size whatever its value, unlike initRotateSrcBounds, which fills
        // it only when it is zero or negative.
        originalWidth = right - left;
        originalHeight = bottom - top;
    }

    public float[] getSrcPointsArray() {
        return srcPointsArray;
    }

    public void setSrcPointsArray(float[] srcPointsArray) {
        // Stores the given array itself, not a copy. Clearing the destination makes doScale
        // allocate a matching one, while doRotate sees it missing and rebuilds both arrays,
        // replacing the one set here.
        this.srcPointsArray = srcPointsArray;
        this.dstPointsArray = null;
    }

    public float[] getDstPointsArray() {
        return dstPointsArray;
    }

    public GeometryEditPathInfo cloneGeometry() throws CloneNotSupportedException {
        // Calls PathInfo's cloneDeep directly, which copies the fields through Object.clone and
        // deep-copies pointsList. Calling the overridden cloneDeep here would dispatch back into
        // cloneGeometry or cloneArc without end.
        GeometryEditPathInfo cloneInfo = (GeometryEditPathInfo) super.cloneDeep();
        if (Utils.isListNotEmpty(extraDragPoints)) {
            // A list that Utils.isListNotEmpty rejects stays shared with the original through the
            // Object.clone copy.
            List<PointInfo> extraDragPointsCopied = Utils.deepCopy(extraDragPoints);
            if (extraDragPointsCopied == null) {
                cloneInfo.extraDragPoints = new ArrayList<>(extraDragPoints.size());
                //deepCopy失败时逐个克隆
                for (int i = 0; i < extraDragPoints.size(); i++) {
                    PointInfo pointInfo = extraDragPoints.get(i);
                    cloneInfo.extraDragPoints.add(pointInfo.cloneDeep());
                }
            } else {
                cloneInfo.extraDragPoints = extraDragPointsCopied;
            }
        }
        // The matrix, srcBounds and point arrays get fresh copies, so transforming the clone
        // leaves the original's shape unchanged.
        if (matrix != null) {
            cloneInfo.matrix = new Matrix(matrix);
        }
        if (srcBounds != null) {
            cloneInfo.srcBounds = new RectF(srcBounds);
        }
        cloneInfo.originalWidth = originalWidth;
        cloneInfo.originalHeight = originalHeight;
        cloneInfo.rotateDegrees = rotateDegrees;
        if (srcPointsArray != null) cloneInfo.srcPointsArray = srcPointsArray.clone();
        if (dstPointsArray != null) cloneInfo.dstPointsArray = dstPointsArray.clone();
        return cloneInfo;
    }

    @Override
    public String toString() {
        // Uses the PathInfo label and adds the temp bounds; the matrix and rotation state are not
        // printed.
        return "PathInfo{" +
                "path='" + path + '\'' +
                ", drawType=" + drawType +
                ", color=" + color +
                ", pointsList=" + pointsList +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", tempLeft=" + tempLeft +
                ", tempTop=" + tempTop +
                ", tempRight=" + tempRight +
                ", tempBottom=" + tempBottom +
                ", paintSizeThreshold=" + paintSizeThreshold +
                ", marked=" + marked +
                ", strokeType=" + strokeType +
                '}';
    }

}
