/*
 * Holds one drawn path: its type, colour, points, bounding box and stroke settings, plus an
 * optional matrix with a source rectangle for transforms. clone delegates to cloneDeep, which
 * subclasses override, so a copy goes through the most specific deep-copy routine. The base
 * version copies the fields with Object.clone and gives the copy its own point list.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PathInfo implements Cloneable , Serializable {

    private static final long serialVersionUID = 2194593407374665355L;
    public String path;
    public int drawType;
    public int color;
    public List<PointInfo> pointsList;
    public float left, top, right, bottom;
    public float paintSizeThreshold;
    public boolean marked;
    public int strokeType = 0;

    public boolean touchUpWidthDraw = false;
    /**
     * 可旋转目标图形矩阵
     */
    protected Matrix matrix;
    /**
     * 用于给matrix提供 映射对象 的映射范围
     */
    protected RectF srcBounds;

    /**
     * Goes through cloneDeep, so subclasses that override it also decide what clone returns.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneDeep();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * 以当前边界初始化旋转源矩形
     */
    public void initRotateSrcBounds() {
        // Allocates a new RectF from the current bounds, so later edits to left, top, right or
        // bottom do not move the snapshot.
        srcBounds = new RectF(left, top, right, bottom);
    }

    public RectF getSrcBounds() {
        return srcBounds;
    }

    public PathInfo cloneDeep() throws CloneNotSupportedException {
        // Object.clone copies every field shallowly, so at this point matrix and srcBounds are
        // still shared with the original.
        PathInfo cloneInfo = (PathInfo) super.clone();
        if (Utils.isListNotEmpty(pointsList)) {
            // When Utils.isListNotEmpty rejects pointsList, the clone keeps the original's
            // reference. Otherwise it gets its own list, and a null result from deepCopy makes it
            // clone each point with cloneDeep.
            List<PointInfo> pointListCopied = Utils.deepCopy(pointsList);
            if (pointListCopied == null) {
                cloneInfo.pointsList = new ArrayList<>(pointsList.size());
                //deepCopy失败时逐个克隆
                for (int i = 0; i < pointsList.size(); i++) {
                    PointInfo pointInfo = pointsList.get(i);
                    cloneInfo.pointsList.add(pointInfo.cloneDeep());
                }
            } else {
                cloneInfo.pointsList = pointListCopied;
            }
        }
        return cloneInfo;
    }

    @Override
    public String toString() {
        return "PathInfo{" +
                "path='" + path + '\'' +
                ", drawType=" + drawType +
                ", color=" + color +
                ", pointsList=" + pointsList +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", paintSizeThreshold=" + paintSizeThreshold +
                ", marked=" + marked +
                ", strokeType=" + strokeType +
                '}';
    }
}
