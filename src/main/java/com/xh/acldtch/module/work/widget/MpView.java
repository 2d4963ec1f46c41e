/*
 * A collapsible handwriting panel. It inflates a layout holding a HandWritingView whose height is
 * set to defaultHeight, and applies the pen colour and thickness stored in preferences. It opens
 * and closes by animating its own layout height between 0 and defaultHeight. The view passed to
 * setOpenView starts open() and the close icon starts close(); when each animation ends, the
 * control that started it is hidden and the other is shown. Callers store a stroke string with
 * setStroke, then call autoShow, which loads that string into the writing view and opens the panel
 * only if the string is non-empty.
 */
package com.xh.acldtch.module.work.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.PadMixingUtils;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

public class MpView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private View mpOpen;
    private HandWritingView writingView;
    /**
     * Full open height in pixels. It is used for the writing view's height, as the animation
     * target, and when strokes are loaded. setDefaultHeight changes only this field, not the
     * writing view's params.
     */
    private int defaultHeight = 0;
    private ValueAnimator animatorOpen, animatorClose;
    /**
     * This view's own params, fetched on the first animation frame and then reused, so the view
     * must already have a parent when open or close runs.
     */
    private ViewGroup.LayoutParams layoutParams;
    private String mStroke;
    private ImageView ivMpClose;
    /**
     * False while an open or close animation runs, true otherwise, so a second tap during the 200
     * ms animation is ignored.
     */
    private boolean isAnimStop = true;

    public MpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener){
        if(writingView != null && geometryViewListener != null){
            writingView.setGeometryViewListener(geometryViewListener);
        }
    }

    public MpView(@NonNull Context context) {
        this(context, null);
    }

    public MpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void init() {
        // For example, an adaptation ratio of 1.5 gives (int)(1.5 * 231) = 346 px.
        if(TextViewAdaptationUtil.isNoteCreatedNewVersion()){
            defaultHeight = (int)(TextViewAdaptationUtil.getAdaptationRadio() *  231);
        }else{
            //笔记本高度231
            defaultHeight = DensityHelper.dp2px(231);
        }
        removeAllViews();
        // Inflated with attachToRoot false and added explicitly, so rootView is the layout's own
        // root and this view's only child.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mp, this, false);
        addView(rootView);

        ivMpClose = rootView.findViewById(R.id.iv_mp_close);
        ivMpClose.setOnClickListener(this);

        writingView = rootView.findViewById(R.id.hfl_mp_view);
        //设置笔记框高度
        ViewGroup.LayoutParams layoutParams = writingView.getLayoutParams();
        // The height is changed in place on the existing params object before the first layout
        // pass.
        layoutParams.height = defaultHeight;

        PadMixingUtils.setHandWriteMargin(writingView);
        initParams();
    }

    public void initParams() {
        // Reads from the "pen_params" preference group and falls back to a resource colour; the
        // same colour goes to both pen and geometry paint so they match.
        int color = SharedPreferManager.getInt(getContext(), "pen_params", "teacher_color", ContextCompat.getColor(getContext(), R.color.color_ed2424));
        writingView.setPenColor(color);
        writingView.setPaintSizeThreshold(SharedPreferManager.getFloat(getContext(), "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        writingView.setGeometryPaintColor(color);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_mp_close) {
            close();
        }
    }

    public HandWritingView getWritingView() {
        return writingView;
    }

    /**
     * 打开
     */
    private void open() {
        // Runs on every open request, even when the guard below rejects it.
        ScaleUtils.scaleTopic(getResources().getConfiguration(),this);
        // Opens only when no animation is running and rootView is not already visible.
        if (isAnimStop && rootView != null && rootView.getVisibility() != VISIBLE) {
            isAnimStop = false;
            rootView.setVisibility(VISIBLE);
            // Each frame hands the interpolated int to updateRootViewHeight; for example, halfway
            // through with a height of 346 this gives about 173.
            animatorOpen = ValueAnimator.ofInt(0, defaultHeight);
            animatorOpen.setDuration(200);
            animatorOpen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    updateRootViewHeight((int) animation.getAnimatedValue());
                }
            });
            animatorOpen.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The trigger becomes INVISIBLE, keeping its space, and the close icon
                    // appears.
                    if (mpOpen != null) {
                        mpOpen.setVisibility(INVISIBLE);
                    }
                    if (ivMpClose != null) {
                        ivMpClose.setVisibility(VISIBLE);
                    }
                    isAnimStop = true;
                }
            });
            animatorOpen.start();
        }
    }

    /**
     * 关闭
     */
    private void close() {
        if (isAnimStop && rootView != null && rootView.getVisibility() == VISIBLE) {
            isAnimStop = false;

            // An open geometry edit is saved before the panel collapses.
            if(writingView != null && writingView.isGeometryEditable()){
                writingView.saveGeometryView();
            }

            animatorClose = ValueAnimator.ofInt(defaultHeight, 0);
            animatorClose.setDuration(200);
            animatorClose.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateRootViewHeight((int) animation.getAnimatedValue());
                }
            });
            animatorClose.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the trigger, removes the close icon and hides rootView, so the next
                    // open() passes its visibility check.
                    if (mpOpen != null) {
                        mpOpen.setVisibility(VISIBLE);
                    }
                    if (ivMpClose != null) {
                        ivMpClose.setVisibility(GONE);
                    }

                    if (rootView != null) {
                        rootView.setVisibility(GONE);
                    }
                    isAnimStop = true;
                }
            });
            animatorClose.start();
        }
    }

    /**
     * Resizes this FrameLayout itself, not rootView; requestLayout makes each frame re-measure.
     */
    private void updateRootViewHeight(int value) {
        if (layoutParams == null) {
            layoutParams = getLayoutParams();
        }
        layoutParams.height = value;
        requestLayout();
    }

    /**
     * Returns this so it can be chained with setStroke; the click listener is set only when
     * openView is non-null.
     */
    public MpView setOpenView(View openView) {
        this.mpOpen = openView;
        if (mpOpen != null) {
            mpOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open();
                }
            });
        }
        return this;
    }

    /**
     * Only stores the string; nothing is drawn until autoShow.
     */
    public MpView setStroke(String stroke) {
        mStroke = stroke;
        return this;
    }

    /**
     * 清空笔迹
     */
    public void clear() {
        if (writingView != null) {
            writingView.clear();
        }
    }

    /**
     * 获取笔迹
     */
    public String getStroke() {
        // Returns "" rather than null after release() or when the view has no strokes.
        if (writingView == null) {
            return "";
        }
        String stroke = writingView.getStrokes();
        return stroke == null ? "" : stroke;
    }

    /**
     * 设置笔迹
     */
    private void setStrokeView(String stroke) {
        //清空现有笔迹
        clear();
        // Null is turned into "" before the strokes are loaded at defaultHeight.
        stroke = stroke == null ? "" : stroke;
        //载入新的笔迹
        HandWritingViewHelper.getHandWriteViewByStroke(writingView, stroke, defaultHeight, true);
    }


    /**
     * Existing strokes are always replaced, but the panel only opens when mStroke is non-empty; an
     * empty value never closes it.
     */
    public void autoShow() {
        setStrokeView(mStroke);
        //有笔迹就显示
        if (!TextUtils.isEmpty(mStroke)) {
            open();
        }
    }

    /**
     * Only later animations and stroke loads use the new value.
     */
    public void setDefaultHeight(int height){
        this.defaultHeight = height;
    }

    public int getDefaultHeight(){
        return this.defaultHeight;
    }

    /**
     * 释放资源
     */
    public void release(){
        // After this, clear and getStroke do nothing, getStroke returns "", and
        // setGeometryViewListener is ignored.
        if(writingView != null){
            writingView.release();
            writingView = null;
        }
    }
}
