/*
 * Enumerates the line and shape tool types, each carrying a fixed display label that getName
 * returns.
 */
package com.xh.acldtch.widget;

/**
 * @Description: 线条类型
 */
public enum ToolTypeBean {
    WRITE("书写"),//画笔
    LINE("直线"),
    HIDDEN_LINE("虚线"),
    PHANTOM_LINE("虚直线"),
    ARROW("箭头"),
    NUMBER_AXIS("数轴"),
    COORDINATE_AXIS("坐标轴"),
    RECTANGLE("矩形"),
    TRIANGLE("三角形"),
    CIRCLE("椭圆"),
    TRAPEZOID("梯形"),
    RIGHT_CIRCLE("正圆"),
    DOT_CIRCLE("正圆*"),
    ARC("圆弧"),
    LARGE1("大"),
    LARGE2("很大"),
    LARGE3("超级大"),
    LONGSTRING("长按亦可展开");

    /**
     * Set once in the constructor; each constant's label comes from its declaration.
     */
    private final String name;

    ToolTypeBean(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
