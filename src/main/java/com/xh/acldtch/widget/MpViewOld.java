/*
 * Collapsible handwriting panel. init inflates layout_mpview, wires the tuck, unfold, plus and
 * reduce buttons, puts a HandWritingView (screen width by 231dp) inside handFrameLayout, and
 * prepares two 100 ms ValueAnimators that grow or shrink flMpMain's height between 0 and mHeight.
 * openMP and closeMP start those animators, guarded by isVisible, which changes only when an
 * animation ends; OnMpCallback is told the new state as soon as the animation starts. An optional
 * external handleView can take the place of the unfold button as the trigger. While attached, the
 * view takes EventBus PAINT_TOOLS messages whose tag equals the one from setObjectTag and switches
 * the pen mode. setScore enlarges the panel by 80dp, once, to make room for the score row.
 */
package com.xh.acldtch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.PaintsToolsUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.HandFrameLayout;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 眉批手写展开组件
 */
public class MpViewOld extends FrameLayout implements View.OnClickListener {

    /**
     * Handwriting surface created in initHandView; strokes, pen settings and geometry editing all
     * go through it.
     */
    private HandWritingView writingView;

    /**
     * Both animate flMpMain's height; setScore resets their value ranges when mHeight grows.
     */
    private ValueAnimator animatorOpen, animatorClose;
    /**
     * Expanded height in pixels, 231dp at first; the first setScore call that finds the score row
     * hidden adds 80dp, making it 311dp.
     */
    private int mHeight = DensityHelper.dp2px(231);

    /**
     * Set only in the animators' end listeners, so it stays false for the whole open animation and
     * true for the whole close animation.
     */
    private boolean isVisible;//组件是否显示
    /**
     * Refetched from flMpMain on every animation frame before its height is changed.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * A null listener is ignored, so this cannot clear a listener set earlier.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        if (writingView != null && listener != null) {
            writingView.setGeometryViewListener(listener);
        }
    }

    /**
     * Compared with each PAINT_TOOLS message's tag in subscribe; while it is null, every such
     * message is ignored.
     */
    public void setObjectTag(Object object) {
        this.mTag = object;
    }

    public void setCallback(OnMpCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives true when openMP starts the open animation and false when closeMP starts the close
     * one, not when they finish.
     */
    public interface OnMpCallback {
        void onMpState(boolean isOpened);
    }

    private OnMpCallback mCallback = null; // onMpState()回调
    private Object mTag;

    /**
     * The other two constructors delegate here, so init runs once per instance.
     */
    public MpViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MpViewOld(Context context) {
        this(context, null);
    }

    public MpViewOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The steps depend on their order: initHandView needs handFrameLayout to be found first, and
     * initAnim needs flMpMain.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mpview, null);
        ivMpTuck = view.findViewById(R.id.iv_mp_tuck);
        ivMpPlus = view.findViewById(R.id.iv_mp_plus);
        ivMpReduce = view.findViewById(R.id.iv_mp_reduce);
        ivMpUnfold = view.findViewById(R.id.iv_mp_unfold);
        flMpMain = view.findViewById(R.id.fl_mp_main);
        tvMpScore = view.findViewById(R.id.tv_mp_score);
        llScore = view.findViewById(R.id.ll_mp_score);
        llmpPlusAndReduce = view.findViewById(R.id.ll_mp_plus_and_reduce);
        handFrameLayout = view.findViewById(R.id.handFrameLayout);
        ivMpPlus.setOnClickListener(this);
        ivMpReduce.setOnClickListener(this);
        ivMpTuck.setOnClickListener(this);
        ivMpUnfold.setOnClickListener(this);
        addView(view);
        initHandView();
        initAnim();
        // Hiding the score row here is what lets the first setScore call see GONE and grow
        // mHeight.
        llScore.setVisibility(View.GONE);
    }

    private void initAnim() {
        // Drives flMpMain from 0 to mHeight, requesting a new layout on every frame.
        animatorOpen = ValueAnimator.ofInt(0, mHeight);
        animatorOpen.setDuration(100);
        animatorOpen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams = flMpMain.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                flMpMain.requestLayout();
            }
        });
        animatorOpen.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel counts as open only now; the handle takes mCustomHandleViewVisibility
                // (INVISIBLE unless the two-argument setHandleView set another value), and the
                // unfold button stays hidden.
                isVisible = true;
                if (handleView != null) {
                    handleView.setVisibility(mCustomHandleViewVisibility);
                    ivMpUnfold.setVisibility(View.GONE);
                }
                super.onAnimationEnd(animation);
            }
        });

        animatorClose = ValueAnimator.ofInt(mHeight, 0);
        animatorClose.setDuration(100);
        animatorClose.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams = flMpMain.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                flMpMain.requestLayout();
            }
        });

        animatorClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After closing, an external handle is shown again. Without a handle, it is the
                // tuck click in onClick that shows the unfold button.
                isVisible = false;
                if (handleView != null) {
                    handleView.setVisibility(View.VISIBLE);
                    ivMpUnfold.setVisibility(View.GONE);
                }
                super.onAnimationEnd(animation);
            }

        });
    }

    FrameLayout flMpMain;

    ImageView ivMpTuck;
    ImageView ivMpPlus;
    ImageView ivMpReduce;
    ImageView ivMpUnfold;
    HandFrameLayout handFrameLayout;
    /**
     * Removing old children first keeps a single HandWritingView; its 231dp height is fixed and
     * does not follow mHeight after setScore.
     */
    private void initHandView() {
        handFrameLayout.removeAllViews();
        writingView = new HandWritingView(getContext(), XHScreenUtil.getScreenWidth(), DensityHelper.dp2px(231));
        handFrameLayout.addView(writingView);
        handFrameLayout.setActionDispatchView(writingView);
        initParams();//初始化参数
    }

    /**
     * Reads pen colour and thickness from the pen_params preferences, falling back to color_ed2424
     * and dp2_5, and reuses the colour for geometry shapes; calling it again re-applies the stored
     * values.
     */
    public void initParams() {
        int penColor = SharedPreferManager.getInt(getContext(), "pen_params", "teacher_color", getResources().getColor(R.color.color_ed2424));
        writingView.setPenColor(penColor);
        writingView.setPaintSizeThreshold(SharedPreferManager.getFloat(getContext(), "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        //图形颜色设置
        writingView.setGeometryPaintColor(penColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mp_plus:
                addMp();
                break;
            case R.id.iv_mp_reduce:
                reduceMp();
                break;
            case R.id.iv_mp_tuck:
                // closeMP does nothing unless the panel is open, but the unfold button's
                // visibility below is still changed.
                closeMP();
                if (handleView != null){
                    ivMpUnfold.setVisibility(View.GONE);
                }else{
                    ivMpUnfold.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_mp_unfold:
                openMP();
                ivMpUnfold.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void addMp() {
        ToastHelper.showShort("眉批加");
    }

    private void reduceMp() {
        ToastHelper.showShort("眉批减");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Registering in onAttachedToWindow and unregistering here keeps the subscription limited
        // to the time the view is attached.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    /**
     * Runs on the main thread. When a shape is still being edited, it is saved before the mode
     * changes, so the edit is committed under the old mode; message.getObj() is read as an int
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventMessage message) {

        if (message.getWhat() == EventBusTags.PAINT_TOOLS) {
            //切换标注模式
            if (mTag != null && mTag.equals(message.getTag())) {
                int modeType = message.getObj();
                if (writingView.isGeometryEditable()) {
                    writingView.saveGeometryView();
                }
                PaintsToolsUtils.setPaintType(writingView, modeType);
            }
        }
    }

    public void openMP() {
        // Because isVisible flips only when the animation ends, a call made during the 100 ms
        // opening passes this check again and restarts the animation and the callback.
        if (animatorOpen != null && !isVisible) {
            animatorOpen.start();
            if (mCallback != null) {
                mCallback.onMpState(true);
            }
        }
    }

    public void closeMP() {
        if (animatorClose != null && isVisible) {
            animatorClose.start();
            // Any shape under edit is saved as soon as closing starts, not when the animation
            // ends.
            if (writingView != null && writingView.isGeometryEditable()) {
                writingView.saveGeometryView();
            }
            if (mCallback != null) {
                mCallback.onMpState(false);
            }
        }
    }

    /**
     * Reports false while the panel is opening and true while it is closing.
     */
    public boolean getMpState() {
        return isVisible;
    }

    /**
     * Loads a stroke string into writingView using the current mHeight; a null string leaves the
     * surface unchanged.
     */
    public MpViewOld setStroke(String stroke) {
        if (stroke != null) {
            HandWritingViewHelper.getHandWriteViewByStroke(writingView, stroke, mHeight, true);
        }
        return this;
    }

    public void clear() {
        if (writingView != null) {
            writingView.clear();
        }
    }

    public String getStroke() {
        return writingView.getStrokes();
    }

    /**
     * true calls openHandWrite and false calls closeHandWrite; returns this for chaining.
     */
    public MpViewOld setHandWriteEnale(boolean enable) {
        if (writingView != null) {
            if (enable) {
                writingView.openHandWrite();
            } else {
                writingView.closeHandWrite();
            }
        }
        return this;
    }

    LinearLayout llScore;
    LinearLayout llmpPlusAndReduce;
    TextView tvMpScore;

    public MpViewOld setPlusAndReduceVis(boolean isShow) {
        if (llmpPlusAndReduce != null) {
            llmpPlusAndReduce.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置成绩
     * @param score ：成绩
     * @return ：MP
     */
    public MpViewOld setScore(double score, String fullScore) {
        // Only the first call that finds the score row GONE adds 80dp and re-ranges both
        // animators, so later calls just update the text. A panel that is already open keeps its
        // old height until it is closed and opened again.
        tvMpScore.setText(CommonUtil.formatScore(score,false,fullScore));
        if (llScore.getVisibility() == View.GONE) {
            mHeight = mHeight + DensityHelper.dp2px(80);
            if (animatorOpen != null) {
                animatorOpen.setIntValues(0, mHeight);
            }
            if (animatorClose != null) {
                animatorClose.setIntValues(mHeight, 0);
            }
            llScore.setVisibility(View.VISIBLE);
        }
        return this;
    }

    View handleView;
    /**
     * Visibility given to the handle when it is clicked in the two-argument variant and after
     * every opening; it persists for later one-argument setHandleView calls.
     */
    private int mCustomHandleViewVisibility = View.INVISIBLE;

    /**
     * handleView must be non-null. A click hides the handle and opens the panel; this listener
     * never closes the panel, so closing depends on the tuck button.
     */
    public MpViewOld setHandleView(View handleView) {
        this.handleView = handleView;
        ivMpUnfold.setVisibility(View.GONE);
        this.handleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MpViewOld.this.handleView.setVisibility(INVISIBLE);
                openMP();
            }
        });
        return this;
    }

    /**
     * Here the handle toggles: each click applies the given visibility, then opens the panel if it
     * is closed or closes it otherwise.
     */
    public MpViewOld setHandleView(View handleView, int mCustomHandleViewVisibility) {
        this.handleView = handleView;
        this.mCustomHandleViewVisibility = mCustomHandleViewVisibility;
        ivMpUnfold.setVisibility(View.GONE);
        this.handleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MpViewOld.this.handleView.setVisibility(MpViewOld.this.mCustomHandleViewVisibility);
                if (!getMpState()) {
                    openMP();
                } else {
                    closeMP();
                }
            }
        });
        return this;
    }

    /**
     * Overrides what onClick and setHandleView chose; a later click or setHandleView call can
     * change the button again.
     */
    public void setMpUnfoldVisibility(int visibility){
        if (ivMpUnfold != null){
            ivMpUnfold.setVisibility(visibility);
        }
    }
    public void setMpTuckVisibility(int visibility){
        if (ivMpTuck != null){
            ivMpTuck.setVisibility(visibility);
        }
    }
}
