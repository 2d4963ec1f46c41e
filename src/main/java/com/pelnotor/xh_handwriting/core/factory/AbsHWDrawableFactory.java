/*
 * Maps a DrawType to a drawable object. initHWDrawable switches on the type and hands the type and
 * config, unchanged, to one abstract creation hook per shape, so a subclass decides which concrete
 * class backs each shape. Some types share a hook, and any type without its own case goes to
 * initDefaultHWDrawable. The class holds no fields, so each call's result depends only on its
 * arguments and on the subclass's hooks.
 */
package com.pelnotor.xh_handwriting.core.factory;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.core.drawable.HWAbsBaseDrawable;
import com.pelnotor.xh_handwriting.core.drawable.HWDrawableConfig;

/**
 * 绘制元素工厂
 */
public abstract class AbsHWDrawableFactory {

    /**
     * H is inferred from the caller's assignment target, not from drawType, so the caller must
     * expect the class the chosen hook builds. A null drawType throws NullPointerException at the
     * switch, before any hook runs.
     */
    public <H extends HWAbsBaseDrawable> H initHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig) {
        switch (drawType) {
            case CURVE:
                return initCurveHWDrawable(drawType, drawableConfig);
            case DASH:
                return initDashHWDrawable(drawType, drawableConfig);
            // LINE and DASHLINE fall through to one hook. The original drawType is still passed,
            // so the drawable built can tell the two apart.
            case LINE:
            case DASHLINE:
                return initLineHWDrawable(drawType, drawableConfig);
            case ARROW:
                return initArrowHWDrawable(drawType, drawableConfig);
            // MARKER_CURVE has its own hook, separate from CURVE and DASH, so a subclass can
            // change it on its own.
            case MARKER_CURVE:
                return initMarkerCurveHWDrawable(drawType, drawableConfig);
            case TRIANGLE:
                return initTriangleHWDrawable(drawType, drawableConfig);
            case TRAPEZIUM:
                return initTrapeziumHWDrawable(drawType, drawableConfig);
            case RECTANGLE:
                return initRectangleHWDrawable(drawType, drawableConfig);
            case OVAL:
                return initOvalHWDrawable(drawType, drawableConfig);
            case CIRCLE:
                return initCircleHWDrawable(drawType, drawableConfig);
            // CIRCLE_INCLUSIVE_CENTER is routed apart from CIRCLE, so the two can be backed by
            // different classes.
            case CIRCLE_INCLUSIVE_CENTER:
                return initCircleInclusiveCenterHWDrawable(drawType, drawableConfig);
            case COORDINATE:
                return initCoordinateHWDrawable(drawType, drawableConfig);
            case NUMBER_AXIS:
                return initNumberAxisHWDrawable(drawType, drawableConfig);
            // ARC and ARC2 share a hook in the same way as LINE and DASHLINE.
            case ARC:
            case ARC2:
                return initArcHWDrawable(drawType, drawableConfig);
            case PARALLELOGRAM:
                return initParallelogramHWDrawable(drawType, drawableConfig);
            case RHOMBUS:
                return initRhombusHWDrawable(drawType, drawableConfig);
            // The solid shapes from CUBE to SPHERE each have their own case and hook.
            case CUBE:
                return initCubeHWDrawable(drawType, drawableConfig);
            case CYLINDER:
                return initCylinderHWDrawable(drawType, drawableConfig);
            case CONE:
                return initConeHWDrawable(drawType, drawableConfig);
            case TRIANGULAR_PYRAMID:
                return initTriangularPyramidHWDrawable(drawType, drawableConfig);
            case RECTANGULAR_PYRAMID:
                return initRectangularPyramidHWDrawable(drawType, drawableConfig);
            case SPHERE:
                return initSphereHWDrawable(drawType, drawableConfig);
            // Any DrawType constant not listed above lands here. A new constant keeps this path
            // until a case is added here and a matching abstract hook is declared below.
            default:
                return initDefaultHWDrawable(drawType, drawableConfig);
        }
    }

    /**
     * Each hook gets exactly the drawType and config passed to initHWDrawable. Its return value
     * goes straight back to that caller, so returning null would hand null to the caller.
     */
    protected abstract <H extends HWAbsBaseDrawable> H initCurveHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initDashHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initLineHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initArrowHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initMarkerCurveHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initTriangleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initTrapeziumHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initRectangleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initParallelogramHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initRhombusHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initOvalHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initCircleHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initCircleInclusiveCenterHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initCoordinateHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initNumberAxisHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initArcHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    /**
     * Receives every type that has no case of its own, so an implementation has to accept any
     * DrawType value.
     */
    protected abstract <H extends HWAbsBaseDrawable> H initDefaultHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initCubeHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initCylinderHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initConeHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initTriangularPyramidHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    protected abstract <H extends HWAbsBaseDrawable> H initRectangularPyramidHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);

    /**
     * Declared last but reached through the SPHERE case. The order of these declarations does not
     * affect the dispatch.
     */
    protected abstract <H extends HWAbsBaseDrawable> H initSphereHWDrawable(DrawType drawType, HWDrawableConfig drawableConfig);
}
