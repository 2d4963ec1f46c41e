/*
 * Shows a collapsible handwriting panel inside a frame layout, with a score label, a total-score
 * label and a close button inflated from a layout. A caller chains setOpenView, setScore and
 * setStroke, then calls autoShow, which fills the labels, loads the stored strokes into the
 * writing view and opens the panel only when strokes were given. Opening and closing animate the
 * panel's height between zero and DEFAULT_HEIGHT over 200 ms. The isAnimStop flag blocks a second
 * animation while one runs, and each end listener swaps which of the external open view and the
 * close icon is visible.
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
import android.widget.TextView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.HandFrameLayout;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.Locale;

public class WorkDetailMpView extends FrameLayout implements View.OnClickListener {
    /**
     * Full panel height in pixels, used as the animation range and as the height passed when
     * loading strokes; the writing view is created with the same value.
     */
    private static final int DEFAULT_HEIGHT = DensityHelper.dp2px(231.0F);

    private HandWritingView writingView;

    private TextView tvMpScore;

    private TextView tvTotalScore;

    private ImageView ivMpClose;

    private View mpOpen;

    /**
     * Cached from hflMpView on the first height update, then changed in place on every animation
     * frame.
     */
    private ViewGroup.LayoutParams layoutParams;

    private HandFrameLayout hflMpView;

    private ValueAnimator animatorOpen;

    private ValueAnimator animatorClose;

    /**
     * True when no open or close animation is running; open and close return at once while it is
     * false, and only the animators' end listeners set it back to true.
     */
    private boolean isAnimStop = true;

    private String mScore;

    /**
     * Held until autoShow loads it; a null or empty value keeps the panel closed.
     */
    private String mStroke;

    private int totalScore;

    public WorkDetailMpView(Context context) {
        this(context, null);
    }

    public WorkDetailMpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkDetailMpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View mpView = LayoutInflater.from(getContext()).inflate(R.layout.view_work_detail_mp, this, false);
        addView(mpView);

        hflMpView = (HandFrameLayout) mpView.findViewById(R.id.hfl_mp_view);
        tvMpScore = (TextView) mpView.findViewById(R.id.tv_mp_score);
        ivMpClose = (ImageView) mpView.findViewById(R.id.iv_mp_close);
        tvTotalScore = mpView.findViewById(R.id.tv_total_score);
        ivMpClose.setOnClickListener(this);
        // Clears whatever the layout put inside the handwriting container, so the writing view
        // created next is its only child.
        hflMpView.removeAllViews();
        // Sized to the screen width and the panel's fully open height.
        writingView = new HandWritingView(getContext(), XHScreenUtil.getScreenWidth(), DensityHelper.dp2px(231.0F));
        writingView.closeHandWrite();
        hflMpView.addView(writingView);
        hflMpView.setActionDispatchView(writingView);

        // Pen settings are applied only after the writing view exists, since initParams
        // dereferences it.
        initParams();
    }

    /**
     * Reads the saved pen colour and thickness from the pen_params preferences, falling back to a
     * colour resource and a dimension when nothing is stored; the same colour is used for freehand
     * and geometry drawing.
     */
    public void initParams() {
        // 初始化参数
        int penColor = SharedPreferManager.getInt(getContext(), "pen_params", "teacher_color"
                , getResources().getColor(R.color.color_ed2424));
        writingView.setPenColor(penColor);
        writingView.setPaintSizeThreshold(SharedPreferManager.getFloat(getContext(), "pen_params", "teacher_thinkness"
                , PaintsView.getNumber(R.dimen.dp2_5)));
        writingView.setGeometryPaintColor(penColor);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_mp_close){
            close();
        }
    }

    /**
     * Expands the panel from 0 to DEFAULT_HEIGHT, but does nothing while another animation runs or
     * when the panel is already VISIBLE, so repeated taps on the open view start at most one
     * animation.
     */
    private void open(){
        if(!isAnimStop) return;
        if(hflMpView != null && hflMpView.getVisibility() != View.VISIBLE){
            isAnimStop = false;
            // Made visible before the animation starts, so each height step is laid out and drawn
            // from the first frame.
            hflMpView.setVisibility(View.VISIBLE);
            // The animator and its listeners are built on the first open and reused on later ones.
            if(animatorOpen == null){
                animatorOpen = ValueAnimator.ofInt(0, DEFAULT_HEIGHT );
                animatorOpen.setDuration(200);
                animatorOpen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        updateMpViewHeight((int) animation.getAnimatedValue());
                    }
                });
                animatorOpen.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At full height the external open trigger is hidden and the close icon
                        // shown, and only here is the flag released.
                        if(mpOpen != null) mpOpen.setVisibility(View.INVISIBLE);
                        if(ivMpClose != null) ivMpClose.setVisibility(View.VISIBLE);
                        isAnimStop = true;
                    }
                });
            }

            animatorOpen.start();
        }
    }

    /**
     * Collapses the panel from DEFAULT_HEIGHT to 0, guarded the same way as open but acting only
     * when the panel is VISIBLE.
     */
    private void close(){
        if(!isAnimStop) return;
        if(hflMpView != null && hflMpView.getVisibility() == View.VISIBLE){
            isAnimStop = false;
            // 保存几何图形绘制
            if(writingView != null ){
                if(writingView.isGeometryEditable()){
                    writingView.saveGeometryView();
                }
            }

            if(animatorClose == null){
                animatorClose = ValueAnimator.ofInt(DEFAULT_HEIGHT, 0);
                animatorClose.setDuration(200);
                animatorClose.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        updateMpViewHeight((int) animation.getAnimatedValue());
                    }
                });
                animatorClose.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(mpOpen != null) mpOpen.setVisibility(View.VISIBLE);
                        if(ivMpClose != null) ivMpClose.setVisibility(View.INVISIBLE);
                        // GONE is set only after the height reaches 0, so the collapse stays
                        // visible to the end, and this lets the next open pass its visibility
                        // check.
                        if(hflMpView != null) hflMpView.setVisibility(View.GONE);
                        isAnimStop = true;
                    }
                });
            }

            animatorClose.start();
        }
    }

    /**
     * Applies one animation frame's height; requestLayout is needed because changing the params
     * object alone does not re-measure the view.
     */
    private void updateMpViewHeight(int height){
        if(hflMpView == null){
            return;
        }

        if(layoutParams == null) {
            layoutParams = hflMpView.getLayoutParams();
        }
        layoutParams.height = height;
        hflMpView.requestLayout();
    }

    private void setScoreView(String score) {
        // The total score is always rewritten through the total_score format with Locale.CHINA; an
        // empty per-item score hides its label with INVISIBLE, which keeps its layout space.
        tvTotalScore.setText(String.format(Locale.CHINA, getResources().getString(R.string.total_score), ScoreUtil.getScoreText(totalScore)));
        if (TextUtils.isEmpty(score)) {
            tvMpScore.setVisibility(INVISIBLE);
        } else {
            tvMpScore.setVisibility(VISIBLE);
            tvMpScore.setText(score);
        }
    }

    private void setStrokeView(String stroke) {
        // A null stroke becomes an empty string before loading, so the helper always receives a
        // non-null value.
        HandWritingViewHelper.getHandWriteViewByStroke(writingView, stroke == null ? "" : stroke, DEFAULT_HEIGHT, true);
    }

    /**
     * Returns an empty string when there is no writing view or no strokes, so callers never get
     * null.
     */
    public String getStroke() {
        if (writingView == null) {
            return "";
        }
        String strokes = writingView.getStrokes();
        return strokes == null ? "" : strokes;
    }

    /**
     * 设置打开view
     * @param openView
     */
    public WorkDetailMpView setOpenView(View openView){
        // A listener set on an earlier open view stays on that view.
        mpOpen = openView;
        if(mpOpen != null){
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
     * Only stores the values; nothing is displayed until autoShow runs.
     */
    public WorkDetailMpView setScore(String scoreText, int totalScore) {
        this.mScore = scoreText;
        this.totalScore = totalScore;
        return this;
    }

    public WorkDetailMpView setStroke(String stroke) {
        this.mStroke = stroke;
        return this;
    }

    /**
     * Must run after the setters, since it reads the stored score, total and strokes. Example:
     * setStroke(null) then autoShow() loads an empty stroke string and hides the open view, while
     * a non-empty stroke calls open, whose end listener then swaps the open view for the close
     * icon.
     */
    public void autoShow() {
        setScoreView(mScore);
        setStrokeView(mStroke);
        if (TextUtils.isEmpty(mStroke) ) {
            if (mpOpen != null) {
                mpOpen.setVisibility(View.INVISIBLE);
            }
        } else {
            open();
        }
    }
}
