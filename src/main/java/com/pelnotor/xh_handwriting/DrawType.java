/*
 * Lists the stroke and shape kinds. Saved data stores the ordinal, so the order of the constants
 * fixes what each stored number means.
 */
package com.pelnotor.xh_handwriting;

/**
 * 绘制类型：手写曲线及各种几何图形。PathInfo.drawType 保存的是 ordinal。
 */
public enum DrawType {
    CURVE, DASH, LINE, DASHLINE, ARROW, MARKER_CURVE,
    TRIANGLE, TRAPEZIUM, RECTANGLE, PARALLELOGRAM, RHOMBUS,
    OVAL, CIRCLE, CIRCLE_INCLUSIVE_CENTER,
    COORDINATE, NUMBER_AXIS, ARC, ARC2,
    CUBE, CYLINDER, CONE, TRIANGULAR_PYRAMID, RECTANGULAR_PYRAMID, SPHERE;

    /**
     * 保存的绘制类型是否为 type
     */
    public static boolean isDefDrawType(int drawType, DrawType type) {
        return type != null && type.ordinal() == drawType;
    }

    public static DrawType valueOf(int drawType) {
        DrawType[] values = values();
        // The 24 constants take ordinals 0 to 23; any other value, such as -1 or 24, falls back to
        // CURVE.
        return drawType >= 0 && drawType < values.length ? values[drawType] : CURVE;
    }
}
