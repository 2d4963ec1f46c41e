package com.xh.acldtch.eventbus;

/**
 * Tag values must stay distinct. Drawing tools use 998 to 1017 and upload results use 2000 to
 * 2001, so new tags must not reuse any of these numbers.
 */
public interface EventBusTags {
    // 画笔系
    int PAINT = 998;

    // 橡皮系
    int ERASER = 999;

    // 画笔工具项
    int PAINT_TOOLS = 1000;

    // 手写
    int WRITE = 1001;

    /**
     * 线段
     */
    int LINE = 1002;

    // 虚线
    int HIDDEN_LINE = 1003;

    //幻影线
    int PHANTOM_LINE = 1004;

    //箭头
    int ARROW = 1005;

    //数轴
    int NUMBER_AXIS = 1006;

    //坐标轴
    int COORDINATE_AXIS = 1007;

    //长方形
    int RECTANGLE = 1008;

    //三角形
    int TRIANGLE = 1009;

    //圆形
    int CIRCLE = 1010;

    //梯形
    int TRAPEZOID = 1011;

    //扇形
    int LARGE1 = 1012;

    //120度角
    int LARGE2 = 1013;

    //直角
    int LARGE3 = 1014;

    //圆加半径标注
    int RIGHTCIRCLE = 1015;

    //圆加直径标注
    int DOTCIRCLE = 1016;

    //弧线
    int ARC = 1017;

    //微派上传结果
    int CWPUPLOAD_SUCCESS = 2000;

    //微派上传结果
    int CWPUPLOAD_FAIL = 2001;

}
