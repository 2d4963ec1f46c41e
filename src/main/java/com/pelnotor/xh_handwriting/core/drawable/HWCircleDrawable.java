/*
 * Circle built on the oval drawable, with width and height kept equal both when it is created and
 * when a control point is dragged.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

/**
 * 圆：椭圆的宽高取相同（按较短边），拖动控制点时保持为圆
 */
public class HWCircleDrawable extends HWOvalDrawable {

    public HWCircleDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected void recordGeometryPathInfoInner(GeometryEditPathInfo info, float minX, float minY, float maxX, float maxY) {
        // The side is the shorter edge, anchored at the top-left: dragging (0, 0)-(120, 80) gives
        // an 80 by 80 box.
        float size = Math.min(maxX - minX, maxY - minY);
        super.recordGeometryPathInfoInner(info, minX, minY, minX + size, minY + size);
    }

    @Override
    protected boolean updateEditDragPointInner(GeometryEditPathInfo info, PointInfo pointInfo, float dX, float dY, boolean isLeft) {
        // Points 0 and 2 follow vertical movement and the others horizontal; points 0 and 3 flip
        // the sign. The same value is passed for both axes so the width and height change equally.
        float delta = pointInfo.index == 0 || pointInfo.index == 2 ? dY : dX;
        float sign = pointInfo.index == 0 || pointInfo.index == 3 ? -1 : 1;
        return scaleEditPathInfo(info, sign * delta, sign * delta);
    }
}
