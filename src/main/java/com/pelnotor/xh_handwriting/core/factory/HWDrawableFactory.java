/*
 * Supplies the concrete class for every creation hook that AbsHWDrawableFactory declares. Each
 * override constructs a new instance from the drawType and config it was given and returns it
 * through an unchecked cast to the caller's H. Nothing is cached, so each initHWDrawable call
 * gives a fresh object. Several hooks share a class: the curve, dash and default hooks all build
 * HWCurveDrawable. The LINE/DASHLINE pair and the ARC/ARC2 pair each reach one class through the
 * base switch. Overriding one hook in a subclass swaps that shape's class and keeps all the
 * others.
 */
package com.pelnotor.xh_handwriting.core.factory;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWArcDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWArrowDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCircleDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCircleInclusiveCenterDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWConeDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCoordinateDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCubeDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCurveDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWCylinderDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWDrawableConfig;
import com.pelnotor.xh_handwriting.core.drawable.HWLineDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWMarkerCurveDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWNumberAxisDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWOvalDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWParallelogramDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWRectangleDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWRectangularPyramidDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWRhombusDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWSphereDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWTrapeziumDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWTriangleDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWTriangularPyramidDrawable;

/**
 * 绘制元素工厂
 */
public class HWDrawableFactory extends AbsHWDrawableFactory {

    @Override
    protected <H extends HWAbsBaseDrawable> H initCurveHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // The constructor receives the incoming drawType, which for this hook is CURVE when it is
        // reached through the base switch.
        HWCurveDrawable res = new HWCurveDrawable(drawType, drawableConfig);
        // The cast to H is unchecked, so the compiler cannot verify it. If the caller's target
        // type is a different subtype, the ClassCastException appears where the caller stores the
        // result.
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initDashHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // DASH reuses HWCurveDrawable. Here it differs from the curve hook only by the drawType
        // given to the constructor.
        HWCurveDrawable res = new HWCurveDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initLineHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // This single HWLineDrawable class receives both LINE and DASHLINE, depending on the
        // drawType passed in.
        HWLineDrawable res = new HWLineDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initArrowHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWArrowDrawable res = new HWArrowDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initMarkerCurveHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // MARKER_CURVE gets HWMarkerCurveDrawable, not the HWCurveDrawable used for CURVE and
        // DASH.
        HWMarkerCurveDrawable res = new HWMarkerCurveDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initTriangleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWTriangleDrawable res = new HWTriangleDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initTrapeziumHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWTrapeziumDrawable res = new HWTrapeziumDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initRectangleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // Like every hook here, this builds a new object with the unchanged config and returns it
        // without further setup.
        HWRectangleDrawable res = new HWRectangleDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initParallelogramHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWParallelogramDrawable res = new HWParallelogramDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initRhombusHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWRhombusDrawable res = new HWRhombusDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initOvalHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWOvalDrawable res = new HWOvalDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initCircleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWCircleDrawable res = new HWCircleDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initCircleInclusiveCenterHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // CIRCLE_INCLUSIVE_CENTER gets its own class, distinct from the HWCircleDrawable built for
        // CIRCLE.
        HWCircleInclusiveCenterDrawable res = new HWCircleInclusiveCenterDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initCoordinateHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWCoordinateDrawable res = new HWCoordinateDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initNumberAxisHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // NUMBER_AXIS and COORDINATE each map to their own class.
        HWNumberAxisDrawable res = new HWNumberAxisDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initArcHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // HWArcDrawable serves both ARC and ARC2, which are told apart only by the drawType passed
        // in.
        HWArcDrawable res = new HWArcDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initDefaultHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // Any type that has no case of its own also becomes an HWCurveDrawable, the same class as
        // CURVE and DASH, carrying its own drawType.
        HWCurveDrawable res = new HWCurveDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initCubeHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // The solid shapes from here down follow the same pattern, with one class per DrawType
        // case.
        HWCubeDrawable res = new HWCubeDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initCylinderHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWCylinderDrawable res = new HWCylinderDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initConeHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWConeDrawable res = new HWConeDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initTriangularPyramidHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWTriangularPyramidDrawable res = new HWTriangularPyramidDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initRectangularPyramidHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        HWRectangularPyramidDrawable res = new HWRectangularPyramidDrawable(drawType, drawableConfig);
        return (H) res;
    }

    @Override
    protected <H extends HWAbsBaseDrawable> H initSphereHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        // SPHERE is the last case in the base switch. Like the others, it returns a fresh
        // instance.
        HWSphereDrawable res = new HWSphereDrawable(drawType, drawableConfig);
        return (H) res;
    }
}
