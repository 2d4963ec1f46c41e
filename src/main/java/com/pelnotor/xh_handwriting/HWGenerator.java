/*
 * Converts between handwriting JSON and HWInfo/PathInfo objects in both directions. generateHWInfo
 * builds one PathInfo per entry in paths, using a plain PathInfo for freehand kinds and a
 * GeometryEditPathInfo for shapes, and can grow the canvas to fit the strokes. generateStroke
 * writes the same keys back, so a parsed list can be serialised again. Parse failures return null,
 * while serialisation failures throw.
 */
package com.pelnotor.xh_handwriting;

import android.text.TextUtils;

import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写数据（笔画 JSON）与 HWInfo 之间的转换。格式：
 * {"width":W,"height":H,"paths":[{"type":绘制类型,"color":颜色,"size":粗细,"strokeType":0,"marked":false,
 * "l":左,"t":上,"r":右,"b":下,"points":[x0,y0,压力0,x1,y1,压力1,...]}]}
 */
public class HWGenerator {

    /**
     * 解析手写数据；不是手写数据时为 null
     *
     * @param fitContent 为 true 时宽高至少包住全部笔画
     */
    public static HWInfo generateHWInfo(String stroke, boolean fitContent) {
        // Same as the three-argument form, with no minimum height.
        return generateHWInfo(stroke, 0, fitContent);
    }

    /**
     * @param viewHeight 显示的高度，大于 0 时作为最小高度
     */
    public static HWInfo generateHWInfo(String stroke, int viewHeight, boolean fitContent) {
        // Empty input, JSON without a paths array and malformed JSON all give null rather than an
        // empty HWInfo.
        if (TextUtils.isEmpty(stroke)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stroke);
            JSONArray paths = json.optJSONArray("paths");
            if (paths == null) {
                return null;
            }
            HWInfo info = new HWInfo();
            info.width = json.optInt("width");
            // For example, a stored height of 300 and a viewHeight of 500 give 500; a viewHeight
            // of 0 leaves the stored value.
            info.height = Math.max(json.optInt("height"), viewHeight);
            for (int i = 0; i < paths.length(); i++) {
                JSONObject item = paths.getJSONObject(i);
                int type = item.optInt("type");
                // CURVE, DASH and MARKER_CURVE are freehand. Every other ordinal, including
                // unknown ones, is read as an editable shape.
                PathInfo pathInfo = DrawType.isDefDrawType(type, DrawType.CURVE) || DrawType.isDefDrawType(type, DrawType.DASH)
                        || DrawType.isDefDrawType(type, DrawType.MARKER_CURVE) ? new PathInfo() : new GeometryEditPathInfo();
                pathInfo.drawType = type;
                pathInfo.color = item.optInt("color");
                // A missing size defaults to 3, while a missing l, t, r or b reads as NaN.
                pathInfo.paintSizeThreshold = (float) item.optDouble("size", 3);
                pathInfo.strokeType = item.optInt("strokeType");
                pathInfo.marked = item.optBoolean("marked");
                pathInfo.left = (float) item.optDouble("l");
                pathInfo.top = (float) item.optDouble("t");
                pathInfo.right = (float) item.optDouble("r");
                pathInfo.bottom = (float) item.optDouble("b");
                JSONArray points = item.optJSONArray("points");
                pathInfo.pointsList = new ArrayList<>();
                // Points come as x, y, pressure triples, and an incomplete trailing triple is
                // skipped, so 7 numbers give 2 points. A non-numeric value throws, and the whole
                // parse then returns null.
                for (int p = 0; points != null && p + 2 < points.length(); p += 3) {
                    PointInfo point = new PointInfo((float) points.getDouble(p), (float) points.getDouble(p + 1), (float) points.getDouble(p + 2));
                    // Shape points get their position in the triple list (0, 1, 2…); freehand
                    // points get -1.
                    point.index = pathInfo instanceof GeometryEditPathInfo ? p / 3 : -1;
                    pathInfo.pointsList.add(point);
                }
                info.pathInfoList.add(pathInfo);
                if (fitContent) {
                    // Grows the canvas to the rounded-up far edge, so a right of 120.3 gives a
                    // width of at least 121. A NaN bound casts to 0.
                    info.width = Math.max(info.width, (int) Math.ceil(pathInfo.right));
                    info.height = Math.max(info.height, (int) Math.ceil(pathInfo.bottom));
                }
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 笔画转成手写数据
     */
    public static String generateStroke(List<PathInfo> pathInfoList, int width, int height) {
        // The width and height are written as given, not derived from the strokes. A path with no
        // point list gets an empty points array.
        try {
            JSONObject json = new JSONObject();
            json.put("width", width);
            json.put("height", height);
            JSONArray paths = new JSONArray();
            for (PathInfo pathInfo : pathInfoList) {
                JSONObject item = new JSONObject();
                item.put("type", pathInfo.drawType);
                item.put("color", pathInfo.color);
                item.put("size", pathInfo.paintSizeThreshold);
                item.put("strokeType", pathInfo.strokeType);
                item.put("marked", pathInfo.marked);
                item.put("l", pathInfo.left);
                item.put("t", pathInfo.top);
                item.put("r", pathInfo.right);
                item.put("b", pathInfo.bottom);
                JSONArray points = new JSONArray();
                if (pathInfo.pointsList != null) {
                    for (PointInfo point : pathInfo.pointsList) {
                        points.put(point.x).put(point.y).put(point.pressure);
                    }
                }
                item.put("points", points);
                paths.put(item);
            }
            json.put("paths", paths);
            return json.toString();
        } catch (JSONException e) {
            // JSONObject and JSONArray reject NaN and infinite numbers, so such a coordinate, size
            // or bound surfaces here as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
