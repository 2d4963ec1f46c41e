/*
 * A single stroke sample: coordinates, pressure, and an index that stays -1 unless the index
 * constructor sets it. Only the two-argument constructor rounds the coordinates. isEquals tests
 * closeness within a tolerance, and cloneDeep is a field copy.
 */
package com.pelnotor.xh_handwriting.inner;

import java.io.Serializable;

public class PointInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = -8902418516359332225L;
    public float x;
    public float y;
    public float pressure;
    public int index = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneDeep();
    }

    public PointInfo() {
    }

    public PointInfo(float x, float y) {
        //保留两位小数
        this.x = Math.round(x * 100) / 100.0f;
        this.y = Math.round(y * 100) / 100.0f;
    }

    public PointInfo(float x, float y, float pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public PointInfo(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    public void update(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isEquals(float x, float y) {
        // Default tolerance of 0.5 on each axis.
        return isEquals(x, y, 0.5f);
    }

    public boolean isEquals(float x, float y, float diff) {
        // The test includes the boundary on both axes: for a point at (10,10), (10.5,9.6) matches
        // and (10.6,10) does not.
        return Math.abs(this.x - x) <= diff &&
                Math.abs(this.y - y) <= diff;
    }

    public PointInfo cloneDeep() throws CloneNotSupportedException {
        // A shallow Object.clone is a full copy here because every field is primitive.
        return (PointInfo) super.clone();
    }

    public float velocityFrom(PointInfo start) {
        //速度暂固定为4
        return 4f;
    }

    @Override
    public String toString() {
        return "PointInfo{" +
                "x=" + x +
                ", y=" + y +
                ", pressure=" + pressure +
                ", index=" + index +
                '}';
    }
}
