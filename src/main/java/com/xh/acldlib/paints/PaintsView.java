package com.xh.acldlib.paints;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.acldlib.R;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改画笔工具条：画笔（线型）、橡皮、几何图形、字号、复制。
 * The chosen tool (action type write or rubber, the draw type) and the pen's colour and thickness
 * are applied to the hand-writing view and question views handed in, then told to every
 * OnDrawTypeChangeListener. A tap on the pen when it is already chosen opens the line types; the
 * geometry and font buttons open their lists. When a geometry shape is saved or cancelled the bar
 * goes back to the pen.
 */
public class PaintsView extends LinearLayout implements HandWritingView.IGeometryViewListener {

    public static final DrawType DEFAULT_DRAW_TYPE = DrawType.CURVE;

    /**
     * A dimension resource in pixels, read from the application's resources.
     */
    public static float getNumber(@DimenRes int id) {
        return XhBaseApplication.mContext.getResources().getDimension(id);
    }

    public interface OnDrawTypeChangeListener {
        /**
         * @param actionType        {@link HandWritingView#ACTION_TYPE_WRITE} or {@link HandWritingView#ACTION_TYPE_RUBBER}
         * @param drawType          the draw type of the pen or geometry tool
         * @param isSavedGeometry   true / false when the change comes from a geometry shape being saved / cancelled,
         *                          null for a change of tool
         * @param colorAndThickness {color, thickness} once set by setParams, else empty
         */
        void onDrawTypeChange(int actionType, DrawType drawType, Boolean isSavedGeometry, float... colorAndThickness);
    }

    public interface OnCopyClickListener {
        void onCopy();
    }

    public interface OnFontSizeChangeListener {
        void onFontSizeChange(int fontSize, float imageScale);
    }

    public interface OnSelectedChangedListener {
        /**
         * A tool button (pen, eraser, geometry) was chosen.
         */
        void onSelectedChanged(View view);
    }

    private final List<OnDrawTypeChangeListener> onDrawTypeChangeListeners = new ArrayList<>();
    private OnCopyClickListener onCopyClickListener;
    private OnFontSizeChangeListener onFontSizeChangeListener;
    private OnSelectedChangedListener onSelectedChangedListener;

    private HandWritingView handWritingView;
    private QTQuestionView qtView;
    private QTQuestionView bigQtView;

    /** The line type last chosen for the pen; the pen goes back to it. */
    private DrawType penDrawType = DEFAULT_DRAW_TYPE;
    private DrawType drawType = DEFAULT_DRAW_TYPE;
    private int actionType = HandWritingView.ACTION_TYPE_WRITE;
    private float[] colorAndThickness = new float[0];

    private View penButton;
    private View eraserButton;
    private View geometryButton;
    private View fontSizeButton;
    private View copyButton;

    private PaintsPopupWindow popupWindow;

    public PaintsView(Context context) {
        this(context, null);
    }

    public PaintsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_paints_view, this, true);
        penButton = findViewById(R.id.iv_paint_line);
        eraserButton = findViewById(R.id.iv_paint_eraser);
        geometryButton = findViewById(R.id.iv_geometry);
        fontSizeButton = findViewById(R.id.iv_fontSize);
        copyButton = findViewById(R.id.iv_copy);
        penButton.setOnClickListener(v -> {
            if (penButton.isSelected()) {
                // 已经选中则弹出线型选择
                showPop(v, PaintsPopupWindow.Type.PAINT);
            } else {
                choose(penButton, HandWritingView.ACTION_TYPE_WRITE, penDrawType);
            }
        });
        eraserButton.setOnClickListener(v -> choose(eraserButton, HandWritingView.ACTION_TYPE_RUBBER, drawType));
        geometryButton.setOnClickListener(v -> showPop(v, PaintsPopupWindow.Type.TOOLS));
        fontSizeButton.setOnClickListener(v -> showPop(v, PaintsPopupWindow.Type.FONT));
        copyButton.setOnClickListener(v -> {
            if (onCopyClickListener != null) {
                onCopyClickListener.onCopy();
            }
        });
        select(penButton);
    }

    // ---------------------------------------------------------------- tools

    private void showPop(View anchor, @PaintsPopupWindow.Type int type) {
        hidePop();
        popupWindow = new PaintsPopupWindow(getContext(), type);
        popupWindow.setOnItemClickListener(tools -> onToolPicked(type, tools));
        popupWindow.show(anchor);
    }

    private void onToolPicked(int type, @NonNull ToolsType tools) {
        if (type == PaintsPopupWindow.Type.FONT) {
            if (onFontSizeChangeListener != null) {
                onFontSizeChangeListener.onFontSizeChange(tools.getObj(), imageScaleOf(tools));
            }
            return;
        }
        DrawType picked = drawTypeOf(tools);
        if (type == PaintsPopupWindow.Type.PAINT) {
            penDrawType = picked;
            choose(penButton, HandWritingView.ACTION_TYPE_WRITE, picked);
        } else {
            choose(geometryButton, HandWritingView.ACTION_TYPE_WRITE, picked);
        }
    }

    private static DrawType drawTypeOf(ToolsType tools) {
        switch (tools) {
            case LINE:
                return DrawType.LINE;
            case DASH:
                return DrawType.DASH;
            case DASH_LINE:
                return DrawType.DASHLINE;
            case ARROW:
                return DrawType.ARROW;
            case NUMBER_AXIS:
                return DrawType.NUMBER_AXIS;
            case COORDINATE:
                return DrawType.COORDINATE;
            case RECTANGLE:
                return DrawType.RECTANGLE;
            case TRIANGLE:
                return DrawType.TRIANGLE;
            case OVAL:
                return DrawType.OVAL;
            case TRAPEZIUM:
                return DrawType.TRAPEZIUM;
            case RIGHT_CIRCLE:
                return DrawType.CIRCLE;
            case DOT_CIRCLE:
                return DrawType.CIRCLE_INCLUSIVE_CENTER;
            case ARC2:
                return DrawType.ARC2;
            case CURVE:
            default:
                return DrawType.CURVE;
        }
    }

    /** The picture scale that goes with each text size (32, 42, 52 px). */
    private static float imageScaleOf(ToolsType tools) {
        switch (tools) {
            case GREAT:
                return 1.8F;
            case SUPER_BIG:
                return 2.5F;
            case BIG:
            default:
                return 1.1F;
        }
    }

    private void choose(View button, int actionType, DrawType drawType) {
        select(button);
        this.actionType = actionType;
        this.drawType = drawType;
        if (onSelectedChangedListener != null) {
            onSelectedChangedListener.onSelectedChanged(button);
        }
        applyToViews();
        notifyDrawTypeChange(null);
    }

    private void select(View button) {
        penButton.setSelected(button == penButton);
        eraserButton.setSelected(button == eraserButton);
        geometryButton.setSelected(button == geometryButton);
    }

    /**
     * Goes from the pen to the eraser and from the eraser (or a geometry shape) back to the pen,
     * as a tap on that button would.
     */
    public void toNextButton() {
        hidePop();
        if (eraserButton.isSelected() || geometryButton.isSelected()) {
            choose(penButton, HandWritingView.ACTION_TYPE_WRITE, penDrawType);
        } else {
            choose(eraserButton, HandWritingView.ACTION_TYPE_RUBBER, drawType);
        }
    }

    /**
     * Back to the default pen (curve). With notify the listeners are told.
     */
    public void onReset(boolean notify) {
        hidePop();
        select(penButton);
        penDrawType = DEFAULT_DRAW_TYPE;
        drawType = DEFAULT_DRAW_TYPE;
        actionType = HandWritingView.ACTION_TYPE_WRITE;
        applyToViews();
        if (notify) {
            notifyDrawTypeChange(null);
        }
    }

    public void onResetDefault() {
        onReset(true);
    }

    public void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public DrawType getCurrentDrawType() {
        return drawType;
    }

    public Boolean currentIsEraser() {
        return actionType == HandWritingView.ACTION_TYPE_RUBBER;
    }

    // ---------------------------------------------------------------- pen

    /**
     * The pen's {color, thickness}; the colour is an ARGB int carried as a float.
     */
    public void setParams(float[] params) {
        if (params == null || params.length != 2) {
            return;
        }
        colorAndThickness = params.clone();
        applyToViews();
        notifyDrawTypeChange(null);
    }

    public void setParams(int color, float thickness) {
        setParams(new float[]{color, thickness});
    }

    /** The colour as the float the pen params store it in, as the sheet editor passes it. */
    public void setParams(float color, float thickness) {
        setParams(new float[]{color, thickness});
    }

    private void applyToViews() {
        if (handWritingView != null) {
            handWritingView.setDrawType(drawType);
            handWritingView.setActionType(actionType);
            if (colorAndThickness.length == 2) {
                handWritingView.setPenColor((int) colorAndThickness[0]);
                handWritingView.setPaintSizeThreshold(colorAndThickness[1]);
                handWritingView.setGeometryPaintColor((int) colorAndThickness[0]);
            }
        }
        applyTo(qtView);
        applyTo(bigQtView);
    }

    private void applyTo(QTQuestionView view) {
        if (view == null) {
            return;
        }
        view.setDrawType(drawType);
        view.setActionType(actionType);
        if (colorAndThickness.length == 2) {
            view.setPenColor((int) colorAndThickness[0]);
            view.setPaintSizeThreshold(colorAndThickness[1]);
            view.setGeometryPaintColor((int) colorAndThickness[0]);
        }
    }

    private void notifyDrawTypeChange(Boolean isSavedGeometry) {
        for (OnDrawTypeChangeListener listener : new ArrayList<>(onDrawTypeChangeListeners)) {
            listener.onDrawTypeChange(actionType, drawType, isSavedGeometry, colorAndThickness.clone());
        }
    }

    // ---------------------------------------------------------------- geometry

    @Override
    public void onCancelGeometry(HandWritingView handWritingView) {
        backToPen(false);
    }

    @Override
    public void onSaveGeometry(HandWritingView handWritingView) {
        backToPen(true);
    }

    private void backToPen(boolean saved) {
        select(penButton);
        actionType = HandWritingView.ACTION_TYPE_WRITE;
        drawType = penDrawType;
        applyToViews();
        notifyDrawTypeChange(saved);
    }

    // ---------------------------------------------------------------- views written on

    public void setHandWritingView(@Nullable HandWritingView handWritingView) {
        this.handWritingView = handWritingView;
        applyToViews();
    }

    public HandWritingView getHandWritingView() {
        return handWritingView;
    }

    public void setQTView(@Nullable QTQuestionView qtView) {
        this.qtView = qtView;
        applyTo(qtView);
    }

    /** The enlarged question view shown over the list; null when it is closed. */
    public void setBigQTView(@Nullable QTQuestionView bigQtView) {
        this.bigQtView = bigQtView;
        applyTo(bigQtView);
    }

    /**
     * The bar floats over the question (true: it gets a background of its own) or sits in its
     * place in the screen (false).
     */
    public void updateBack(boolean floating) {
        setBackgroundColor(floating ? Color.WHITE : Color.TRANSPARENT);
    }

    // ---------------------------------------------------------------- buttons and listeners

    public void setCopyVisibility(int visibility) {
        copyButton.setVisibility(visibility);
    }

    public boolean isCopyVisibility() {
        return copyButton.getVisibility() == View.VISIBLE;
    }

    public void setCopyEnabled(boolean enabled) {
        copyButton.setEnabled(enabled);
    }

    public void setFontSizeVisibility(int visibility) {
        fontSizeButton.setVisibility(visibility);
    }

    public void addOnDrawTypeChangeListener(OnDrawTypeChangeListener listener) {
        if (listener != null && !onDrawTypeChangeListeners.contains(listener)) {
            onDrawTypeChangeListeners.add(listener);
        }
    }

    public void removeOnDrawTypeChangeListener(OnDrawTypeChangeListener listener) {
        onDrawTypeChangeListeners.remove(listener);
    }

    public void setOnCopyClickListener(OnCopyClickListener onCopyClickListener) {
        this.onCopyClickListener = onCopyClickListener;
    }

    public void setOnFontSizeChangeListener(OnFontSizeChangeListener onFontSizeChangeListener) {
        this.onFontSizeChangeListener = onFontSizeChangeListener;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener onSelectedChangedListener) {
        this.onSelectedChangedListener = onSelectedChangedListener;
    }

    /**
     * Drops the listeners and the views written on; the screen is going away.
     */
    public void release() {
        hidePop();
        onDrawTypeChangeListeners.clear();
        onCopyClickListener = null;
        onFontSizeChangeListener = null;
        onSelectedChangedListener = null;
        handWritingView = null;
        qtView = null;
        bigQtView = null;
    }
}
