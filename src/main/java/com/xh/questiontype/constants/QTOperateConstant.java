/*
 * Process-wide holder for the handwriting toolbar state: whether pen or eraser is active, the
 * pen's draw type, and the geometry-drawing listener. Callers read and write the state through
 * getInstance. release drops the shared instance, so the next getInstance starts again from the
 * defaults.
 */
package com.xh.questiontype.constants;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

public class QTOperateConstant {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile QTOperateConstant instance;
    private int mPaintOrErase;
    /**
     * 画笔的形状
     */
    private DrawType mDrawType;
    /**
     * 图形绘制监听器
     */
    private HandWritingView.IGeometryViewListener mGeometryViewListener;

    private QTOperateConstant() {

    }

    public static QTOperateConstant getInstance() {
        if (instance == null) {
            synchronized (QTOperateConstant.class) {
                if (instance == null) {
                    // The defaults are set on a local object before it is assigned to instance, so
                    // no thread ever sees the instance without them: paint-or-erase 0 and CURVE.
                    QTOperateConstant created = new QTOperateConstant();
                    created.mPaintOrErase = 0;
                    created.mDrawType = DrawType.CURVE;
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * 获取工具条操作类型（画笔/橡皮）
     */
    public int getPaintOrErase() {
        return mPaintOrErase;
    }

    /**
     * 存储工具条操作类型（画笔/橡皮）
     */
    public void setPaintOrErase(int paintOrErase) {
        mPaintOrErase = paintOrErase;
    }

    /**
     * 获取画笔形状
     */
    public DrawType getDrawType() {
        return mDrawType;
    }

    /**
     * 存储画笔形状
     */
    public void setDrawType(DrawType drawType) {
        mDrawType = drawType;
    }

    /**
     * 获取图形绘制监听
     */
    public HandWritingView.IGeometryViewListener getGeometryViewListener() {
        return mGeometryViewListener;
    }

    /**
     * 存储图形绘制监听
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        mGeometryViewListener = geometryViewListener;
    }

    /**
     * Clears the held references before dropping the instance, so code still holding the old
     * object sees a null draw type and a null listener.
     */
    public static void release() {
        if (instance != null) {
            instance.mDrawType = null;
            instance.mGeometryViewListener = null;
            instance = null;
        }
    }
}
