/*
 * Distance helpers for erasing: the distance between two points, and a hit test of an eraser
 * circle against the edge of an ellipse.
 */
package com.pelnotor.xh_handwriting.math;

public class MathArithmetic {

    /**
     * 两点间距离
     */
    public static double lineSpace(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * 橡皮（圆心 x, y，半径 radius）是否擦到以 (cx, cy) 为中心、半轴 a、b 的椭圆边
     */
    public static boolean checkOvalDelete(float cx, float cy, float a, float b, float x, float y, float radius) {
        // A zero or negative semi-axis reduces the ellipse to a point at its centre.
        if (a <= 0 || b <= 0) {
            return lineSpace(cx, cy, x, y) <= radius;
        }
        double dx = x - cx;
        double dy = y - cy;
        double distance = Math.hypot(dx, dy);
        // With the eraser at the centre the angle is undefined, so the nearest edge is taken to be
        // the shorter semi-axis.
        if (distance == 0) {
            return Math.min(a, b) <= radius;
        }
        // 椭圆在该方向上的半径
        double angle = Math.atan2(dy, dx);
        // For a=4 and b=2 at angle 0, this gives 8/hypot(2,0) = 4, the semi-axis along x.
        double r = a * b / Math.hypot(b * Math.cos(angle), a * Math.sin(angle));
        return Math.abs(distance - r) <= radius;
    }
}
