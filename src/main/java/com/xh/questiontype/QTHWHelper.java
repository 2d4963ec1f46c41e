package com.xh.questiontype;

import android.view.View;
import android.view.ViewGroup;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

/** The pen the question views' handwriting layers take up (colour, width, shape), set from the toolbar. */
public final class QTHWHelper {
    private static HWConfig sConfig = new HWConfig();

    private QTHWHelper() {
    }

    public static HWConfig getHWConfig() {
        return sConfig;
    }

    public static void resetHWConfig() {
        sConfig = new HWConfig();
    }

    /** Gives every handwriting layer under view (view itself included) the pen set so far. */
    public static void resetHWConfig(View view) {
        if (view instanceof HandWritingView) {
            sConfig.apply((HandWritingView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resetHWConfig(group.getChildAt(i));
            }
        }
    }

    public static class HWConfig {
        private Integer penColor;
        private Integer geometryPaintColor;
        private Float paintSizeThreshold;
        private DrawType drawType;

        public void setPenColor(int penColor) {
            this.penColor = penColor;
        }

        public void setGeometryPaintColor(int geometryPaintColor) {
            this.geometryPaintColor = geometryPaintColor;
        }

        public void setPaintSizeThreshold(float paintSizeThreshold) {
            this.paintSizeThreshold = paintSizeThreshold;
        }

        public void setDrawType(DrawType drawType) {
            this.drawType = drawType;
        }

        /** Gives hw the pen set so far (what was never set stays as hw has it). */
        public void apply(HandWritingView hw) {
            if (hw == null) {
                return;
            }
            if (penColor != null) hw.setPenColor(penColor);
            if (geometryPaintColor != null) hw.setGeometryPaintColor(geometryPaintColor);
            if (paintSizeThreshold != null) hw.setPaintSizeThreshold(paintSizeThreshold);
            if (drawType != null) hw.setDrawType(drawType);
        }
    }
}
