/*
 * Describes one arc: its angles, bounding RectF, whole-number and float end points, a lock flag,
 * and a link to another arc through prev. All three clone entry points lead to cloneArc, which
 * builds on the geometry copy and then gives the copy its own rectangle. equals, hashCode and
 * toString go through the fields one by one and follow the prev link recursively, so each of them
 * walks the whole chain of linked arcs.
 */
package com.pelnotor.xh_handwriting.inner;

import android.graphics.RectF;

public class ArcPathInfo extends GeometryEditPathInfo {
    public ArcPathInfo prev;
    public float degree;
    public float startAngle;
    public float sweepAngle;
    /**
     * Bounding oval for the arc; cloneArc gives each copy its own RectF, so resizing one copy's
     * rectangle leaves the other's alone.
     */
    public RectF rectF;
    public int arcStartX;
    public int arcStartY;
    public int arcStopX;
    public int arcStopY;

    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean isArcLocked;

    /**
     * Each inherited clone path is overridden to reach cloneArc, so a copy made through any of
     * them is still an ArcPathInfo with its own rectF.
     */
    @Override
    public GeometryEditPathInfo cloneGeometry() throws CloneNotSupportedException {
        return cloneArc();
    }

    @Override
    public PathInfo cloneDeep() throws CloneNotSupportedException {
        return cloneArc();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneArc();
    }

    /**
     * 基于父类的深拷贝创建副本，prev仍与原对象共享，rectF另行复制
     * @return cloned ArcPathInfo instance
     * @throws CloneNotSupportedException clone exception
     */
    public ArcPathInfo cloneArc() throws CloneNotSupportedException {
        // super.cloneGeometry runs the geometry and PathInfo copying, whose Object.clone step
        // already creates an ArcPathInfo, so the cast holds and every primitive field here is
        // carried over.
        ArcPathInfo cloneInfo = (ArcPathInfo) super.cloneGeometry();
        if (rectF != null) cloneInfo.rectF = new RectF(rectF);
        return cloneInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs an exact class match, so an instance of a subclass never equals a plain
        // ArcPathInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ArcPathInfo that = (ArcPathInfo) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.degree, degree) != 0) return false;
        if (Float.compare(that.startAngle, startAngle) != 0) return false;
        if (Float.compare(that.sweepAngle, sweepAngle) != 0) return false;
        if (arcStartX != that.arcStartX) return false;
        if (arcStartY != that.arcStartY) return false;
        if (arcStopX != that.arcStopX) return false;
        if (arcStopY != that.arcStopY) return false;
        if (Float.compare(that.startX, startX) != 0) return false;
        if (Float.compare(that.startY, startY) != 0) return false;
        if (Float.compare(that.endX, endX) != 0) return false;
        if (Float.compare(that.endY, endY) != 0) return false;
        // Recurses into the prev arc's equals. Inherited fields and isArcLocked are not part of
        // the comparison.
        if (prev != null ? !prev.equals(that.prev) : that.prev != null) return false;
        return rectF != null ? rectF.equals(that.rectF) : that.rectF == null;

    }

    @Override
    public int hashCode() {
        int result = prev != null ? prev.hashCode() : 0;
        // -0.0f != +0.0f is false, so both zeros hash to 0 and other values use their bit pattern;
        // objects that equals accepts still always get the same hash.
        result = 31 * result + (degree != +0.0f ? Float.floatToIntBits(degree) : 0);
        result = 31 * result + (startAngle != +0.0f ? Float.floatToIntBits(startAngle) : 0);
        result = 31 * result + (sweepAngle != +0.0f ? Float.floatToIntBits(sweepAngle) : 0);
        result = 31 * result + (rectF != null ? rectF.hashCode() : 0);
        result = 31 * result + arcStartX;
        result = 31 * result + arcStartY;
        result = 31 * result + arcStopX;
        result = 31 * result + arcStopY;
        result = 31 * result + (startX != +0.0f ? Float.floatToIntBits(startX) : 0);
        result = 31 * result + (startY != +0.0f ? Float.floatToIntBits(startY) : 0);
        result = 31 * result + (endX != +0.0f ? Float.floatToIntBits(endX) : 0);
        result = 31 * result + (endY != +0.0f ? Float.floatToIntBits(endY) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ArcPathInfo{" +
                "prev=" + prev +
                ", degree=" + degree +
                ", startAngle=" + startAngle +
                ", sweepAngle=" + sweepAngle +
                ", rectF=" + rectF +
                ", arcStartX=" + arcStartX +
                ", arcStartY=" + arcStartY +
                ", arcStopX=" + arcStopX +
                ", arcStopY=" + arcStopY +
                ", startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                '}';
    }
}
