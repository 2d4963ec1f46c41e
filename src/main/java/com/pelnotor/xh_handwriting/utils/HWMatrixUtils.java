/*
 * Flattens control points into the interleaved x, y float array that Matrix.mapPoints expects,
 * returning null for a null or empty list.
 */
package com.pelnotor.xh_handwriting.utils;

import com.pelnotor.xh_handwriting.inner.PointInfo;

import java.util.List;

public class HWMatrixUtils {

    /**
     * 点列表转成 Matrix.mapPoints 用的 [x0, y0, x1, y1, ...]，空列表为 null
     */
    public static float[] pointsList2FloatArray(List<PointInfo> points) {
        if (Utils.isListEmpty(points)) {
            return null;
        }
        // The points (1,2) and (3,4) become {1,2,3,4}.
        float[] array = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            array[i * 2] = points.get(i).x;
            array[i * 2 + 1] = points.get(i).y;
        }
        return array;
    }
}
