/*
 * Menu entries for the paints popup. Each entry pairs display text with one int whose meaning
 * depends on its group. For the pen and shape entries the int is a drawable resource id, and for
 * the three font entries it is a text size that PaintsPopupWindow applies in pixels. Declaration
 * order is not display order, since the popup builds its own lists.
 */
package com.xh.acldlib.paints;

import androidx.annotation.NonNull;

import com.xh.acldlib.R;

public enum ToolsType {

    //=============Paint==============
    CURVE("书写", R.drawable.ic_shuxie),
    LINE("直线", R.drawable.ic_zhixian),
    DASH("虚线", R.drawable.ic_xuxian),
    DASH_LINE("虚直线", R.drawable.ic_xuzhixian),
    ARROW("箭头", R.drawable.ic_jiantou),

    //=============Tools==============
    NUMBER_AXIS("数轴", R.drawable.ic_shuzhou),
    COORDINATE("坐标轴", R.drawable.ic_zuobiaozhou),
    RECTANGLE("矩形", R.drawable.ic_juxing),
    TRIANGLE("三角形", R.drawable.ic_sanjiao),

    OVAL("椭圆", R.drawable.ic_tuoyuan),
    TRAPEZIUM("梯形", R.drawable.ic_tixing),
    RIGHT_CIRCLE("正圆", R.drawable.ic_zhenyuan),
    /**
     * The label differs from RIGHT_CIRCLE's only by the trailing asterisk.
     */
    DOT_CIRCLE("正圆*",R.drawable.ic_zhengyanxin),
    ARC2("圆弧", R.drawable.ic_yuanhu),

    //=============Font==============
    BIG("大", 32),
    GREAT("很大", 42),
    SUPER_BIG("超级大", 52)
    ;

    @NonNull
    private String text;

    /**
     * The int has no type of its own, so readers must know the entry's group to interpret it
     * correctly.
     */
    private int obj;


    ToolsType(@NonNull String text, int obj) {
        this.text = text;
        this.obj = obj;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public int getObj() {
        return obj;
    }
}
