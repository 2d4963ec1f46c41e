/*
 * Straight-line version of the freehand stroke. The parent routes drawing, preview, erasing,
 * redrawing and fillPath through buildPath, so replacing it changes all of them.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Path;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

/**
 * 手写曲线的早期画法：直接连接各点的折线
 */
public class HWCurveDrawableOptOld extends HWCurveDrawable {

    public HWCurveDrawableOptOld(DrawType drawType, HWDrawableConfig drawableConfig) {
        super(drawType, drawableConfig);
    }

    @Override
    protected Path buildPath(Path path, List<PointInfo> points, float offsetX, float offsetY) {
        if (points == null || points.isEmpty()) {
            return path;
        }
        // A single point gives only a moveTo with no segment, unlike the parent's 0.1 px mark.
        path.moveTo(points.get(0).x + offsetX, points.get(0).y + offsetY);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x + offsetX, points.get(i).y + offsetY);
        }
        return path;
    }
}
