/*
 * Static helpers that turn serialized handwriting strings into HandWritingView instances and
 * measure or combine them, with every input parsed through HWGenerator.generateHWInfo. When a
 * string does not parse, the measuring helpers report zero and mergeStrokes skips it. The first
 * factory measures and lays out a new read-only view at the stroke size straight away, so it has
 * real bounds without being placed in a parent; the other overloads reuse a caller's view and may
 * only grow its height.
 */
package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotor.xh_handwriting.inner.PathInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手写数据与手写 View 之间的工具
 */
public class HandWritingViewHelper {

    /**
     * 显示手写数据的只读 View，大小为笔画范围（可直接 getBitmap）
     */
    public static HandWritingView getHandWriteViewByStroke(Context context, String stroke) {
        HandWritingView view = new HandWritingView(context);
        view.setCanDraw(false);
        view.restoreToImage(stroke);
        Map<String, Integer> size = getWidthAndHeight(stroke);
        // getWidthAndHeight always fills both keys, so unboxing is safe; a string that does not
        // parse gives 0, clamped here to 1 so the view is never measured or laid out as empty.
        int width = Math.max(1, size.get("width"));
        int height = Math.max(1, size.get("height"));
        // EXACTLY specs force this size whatever the view would choose, and layout at (0, 0) then
        // sets the bounds that getWidth and getHeight report.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * 把手写数据还原到 view
     *
     * @param height   大于 0 时 view 的高度至少为此值，并能包住全部笔画
     * @param readOnly 为 true 时 view 只显示，不能书写
     */
    public static HandWritingView getHandWriteViewByStroke(HandWritingView view, String stroke, int height, boolean readOnly) {
        if (view == null) {
            return null;
        }
        view.restoreToImage(stroke);
        // A false readOnly leaves the view's current drawing setting as it is; it does not turn
        // drawing back on.
        if (readOnly) {
            view.setCanDraw(false);
        }
        // Zero or negative height skips all resizing, which is how the overload without a height
        // keeps the view's size.
        if (height > 0) {
            // Example: height 300 with the lowest stroke point at 412.3 gives getStrokeHeight 413,
            // so needed is 413.
            int needed = Math.max(height, getStrokeHeight(stroke));
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Params are only touched when present and different, which avoids a needless layout
            // request; a view with no params yet still gets the minimum height below.
            if (params != null && params.height != needed) {
                params.height = needed;
                view.setLayoutParams(params);
            }
            view.setMinimumHeight(needed);
        }
        return view;
    }

    /**
     * 把手写数据还原到 view，view 的高度不变
     *
     * @param readOnly 为 true 时 view 只显示，不能书写
     */
    public static HandWritingView getHandWriteViewByStroke(HandWritingView view, String stroke, boolean readOnly) {
        return getHandWriteViewByStroke(view, stroke, 0, readOnly);
    }

    /**
     * 手写区域的宽高（至少包住全部笔画），key 为 "width"、"height"
     */
    public static Map<String, Integer> getWidthAndHeight(String stroke) {
        Map<String, Integer> map = new HashMap<>();
        HWInfo info = HWGenerator.generateHWInfo(stroke, true);
        // Both keys are always present, and both are 0 when the string is not handwriting data.
        map.put("width", info == null ? 0 : info.width);
        map.put("height", info == null ? 0 : info.height);
        return map;
    }

    /**
     * 笔画的最低处（像素），不是手写数据时为 0
     */
    public static int getStrokeHeight(String stroke) {
        HWInfo info = HWGenerator.generateHWInfo(stroke, false);
        int height = 0;
        if (info != null) {
            // Each path's bottom is rounded up and the largest is kept: bottoms 120.2 and 98.0
            // give 121. Starting from 0, negative bottoms can't make the result negative.
            for (PathInfo pathInfo : info.pathInfoList) {
                height = Math.max(height, (int) Math.ceil(pathInfo.bottom));
            }
        }
        return height;
    }

    /**
     * 合并多份手写数据（后面的画在前面的上面）；都不是手写数据时为 null
     */
    public static String mergeStrokes(String[] strokes) {
        // Paths are appended in input order, so later strings' paths come later and are drawn on
        // top. The size is the largest of each dimension: 800x600 and 1000x400 give 1000x600.
        List<PathInfo> paths = new ArrayList<>();
        int width = 0;
        int height = 0;
        boolean any = false;
        for (String stroke : strokes) {
            HWInfo info = HWGenerator.generateHWInfo(stroke, false);
            if (info == null) {
                continue;
            }
            any = true;
            paths.addAll(info.pathInfoList);
            width = Math.max(width, info.width);
            height = Math.max(height, info.height);
        }
        // The flag, not the size, decides null, since valid data can have zero width or height; an
        // empty array also gives null.
        return any ? HWGenerator.generateStroke(paths, width, height) : null;
    }

    /**
     * 需要把按下事件交给下层 View 的设备（手写屏拦截触摸的机型）。本构建不针对任何机型，均为 false。
     */
    public static boolean isSpecialDevice() {
        return false;
    }
}
