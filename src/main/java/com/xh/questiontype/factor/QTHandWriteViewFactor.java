package com.xh.questiontype.factor;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.questiontype.constants.QTOperateConstant;

/** Handwriting layers set to the toolbar's current pen and their heights. */
public final class QTHandWriteViewFactor {
    /** Height one step adds to a writing area, px. */
    public static int sLevelHeight = dp(120);
    /** Default writing area of a sub-question, px. */
    public static int sDefSubHeight = dp(240);
    /** Default writing area of a science question, px. */
    public static int sDefScienceHeight = dp(360);

    private QTHandWriteViewFactor() {
    }

    private static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /** Writes (0) or erases (1) as the toolbar is set. */
    public static void resetHandWriteViewPaintOrEraser(HandWritingView hw) {
        if (hw == null) {
            return;
        }
        if (QTOperateConstant.getInstance().getPaintOrErase() == 1) {
            hw.setToRubber();
        } else {
            hw.setToWriting();
        }
    }

    public static void resetHandWriteViewDrawType(HandWritingView hw) {
        DrawType type = QTOperateConstant.getInstance().getDrawType();
        if (hw != null && type != null) {
            hw.setDrawType(type);
        }
    }

    public static void resetHandWriteViewGeometryListener(HandWritingView hw) {
        if (hw != null) {
            hw.setGeometryViewListener(QTOperateConstant.getInstance().getGeometryViewListener());
        }
    }

    public static void resetHandWritingHeight(HandWritingView hw, int height) {
        if (hw == null) {
            return;
        }
        ViewGroup.LayoutParams params = hw.getLayoutParams();
        if (params != null) {
            params.height = height;
            hw.setLayoutParams(params);
        }
    }
}
