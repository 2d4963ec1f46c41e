/*
 * Holds the values of one pie-chart slice: a normal flag, an integer angle, a label, a colour int,
 * an outer radius as a float and a count. The bean does not derive angle from num or check that
 * the angles add up to a full circle, so callers set both.
 */
package com.xh.acldtch.statistic.piechart;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class PieData implements Serializable {
    private boolean normal;
    /**
     * Stored as an int, so a fractional angle cannot be held here.
     */
    private int angle;
    private String text;
    private int color;
    private float outRadius;
    private int num;

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getOutRadius() {
        return outRadius;
    }

    public void setOutRadius(float outRadius) {
        this.outRadius = outRadius;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
