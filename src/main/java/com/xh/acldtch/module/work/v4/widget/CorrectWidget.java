/*
 * Floating correction toolbar that inflates a fixed layout, shows or hides its lift, previous and
 * next buttons and a drawing panel according to a scene code, and forwards taps on their container
 * layouts to a CorrectWidgetItemClick callback. A caller sets the scene with setSceneType, can
 * hand over a PaintsView with addPaints and later return it with restorePaints. Dragging has two
 * stages: onInterceptTouchEvent takes the gesture from the children once a move arrives more than
 * 800 ms after the press, then onTouchEvent recomputes FrameLayout margins so the widget follows
 * the finger. The widget stays clamped to the screen bounds and below the companion view given to
 * setFlowMoveView, which moves and shows or hides along with it.
 */
package com.xh.acldtch.module.work.v4.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.VirtualKeyUtil;

public class CorrectWidget extends LinearLayout implements View.OnClickListener {
    //识别悬浮窗（只有数字 标准缩放）
    public static final int SCENE_CORRECT_SINGLE_V5 = 100;
    //识别悬浮窗（支持跳过，以及反转识别结果，缩放使用切换整个试卷）
    public static final int SCENE_CORRECT_SINGLE_SKIP_LAND_V5 = 101;
    //批改悬浮窗（缩放：拿到准确试卷数值，试卷选择、上一题、下一题） 标准缩放
    public static final int SCENE_CORRECT_SHEET_SCALE_ALL = 102;
    //批改悬浮窗（缩放：拿到准确单题数值，上一题、下一题、题号） 标准缩放
    public static final int SCENE_CORRECT_SHEET_SCALE_SINGLE = 103;
    //批改悬浮窗 缩放：试卷选择、上一题、下一题
    public static final int SCENE_CORRECT_SHEET_ALL_OPEN = 104;
    //批改悬浮窗 缩放：关闭试卷选择、上一题、下一题
    public static final int SCENE_CORRECT_SHEET_ALL_CLOSE = 105;
    /**
     * Set by the attribute-taking constructors before init runs, because init inflates through it
     * and longClickViberate asks it for the vibrator service.
     */
    private Context context;
    /**
     * Press position in view-local coordinates; it is set on ACTION_DOWN and not updated while
     * moving, so the jitter test always measures from the press point.
     */
    private float oldX, oldY;

    private ImageView liftView, preQuestion, nextQuestion;
    private LinearLayout paintsLayout;
    private FrameLayout liftViewLayout, preQuestionLayout, nextQuestionLayout, preQuestionTvLayout, nextQuestionTvLayout;

    private PaintsView paintsView;
    private CorrectWidgetItemClick widgetItemClick;

    /**
     * Measured size cached in onMeasure; setRelativeViewLocation uses it to place the widget flush
     * against the right or bottom edge of its parent.
     */
    private int width, height;
    /**
     * Bounds for the right and bottom edges of the drag rectangle; read from the screen size at
     * construction and refreshed by updateMaxParams or updateMaxParams2.
     */
    private int MAX_WIDTH = XHScreenUtil.getScreenWidth();
    private int MAX_HEIGHT = XHScreenUtil.getScreenHeight();
    private int statusHeight;
    private int navigationHeight = 0;
    /**
     * Companion view kept above the widget: it copies the widget's visibility, is repositioned on
     * every drag step, and its height plus 10 dp sets how high the widget may be dragged.
     */
    private View flowMoveView;
    /**
     * Vertical gap in pixels between the companion's bottom edge and the widget's top edge.
     */
    private int flowDistance;

    /**
     * A move of 2 px or less on both axes is ignored, so dx=2, dy=1 changes nothing while dx=3
     * repositions the widget.
     */
    private final int MIN_DRAG_PIXEL = 2;

    private String TAG = CorrectWidget.class.getSimpleName();
    /**
     * Down time of the current gesture, used by the 800 ms long-press test in
     * onInterceptTouchEvent.
     */
    private long oldTime = 0;

    /**
     * Only stores the values; the companion is first positioned on the next drag step.
     */
    public void setFlowMoveView(View moveView, int flowDistance) {
        this.flowMoveView = moveView;
        this.flowDistance = flowDistance;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (flowMoveView != null) flowMoveView.setVisibility(visibility);
    }

    public PaintsView getPaintsView() {
        return paintsView;
    }

    /**
     * Concrete class with empty methods, so a caller overrides only the callbacks it needs.
     */
    public static class CorrectWidgetItemClick {
        public void onLiftClick() {
        }

        public void onPreClick() {
        }

        public void onNextClick() {
        }
    }

    /**
     * Returns this so it can be chained with setSceneType.
     */
    public CorrectWidget setWidgetItemClick(CorrectWidgetItemClick widgetItemClick) {
        this.widgetItemClick = widgetItemClick;
        return this;
    }

    public CorrectWidget(Context context) {
        super(context);
    }

    public CorrectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CorrectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Removes any existing children, then inflates with attachToRoot false and adds the root
     * itself, so the inflated layout is the only child. Listeners go on the container FrameLayouts
     * rather than the icons, and onClick tells them apart by id.
     */
    private void init() {
        statusHeight = getStatusHeight();
        removeAllViews();
        View flowView = LayoutInflater.from(context).inflate(R.layout.view_correct_widget, this, false);
        addView(flowView);
        liftView = flowView.findViewById(R.id.correct_liftImg);
        preQuestion = flowView.findViewById(R.id.correct_pre);
        nextQuestion = flowView.findViewById(R.id.correct_next);
        paintsLayout = flowView.findViewById(R.id.correct_paints_Layout);
        //外部layout的透明区域也消费了点击事件，不管自己有没有处理
        liftViewLayout = flowView.findViewById(R.id.correct_liftImg_Layout);
        preQuestionLayout = flowView.findViewById(R.id.correct_pre_Layout);
        nextQuestionLayout = flowView.findViewById(R.id.correct_next_Layout);
        preQuestionTvLayout = flowView.findViewById(R.id.correct_pre_tv_Layout);
        nextQuestionTvLayout = flowView.findViewById(R.id.correct_next_tv_Layout);
        liftViewLayout.setOnClickListener(this);
        preQuestionLayout.setOnClickListener(this);
        nextQuestionLayout.setOnClickListener(this);
        preQuestionTvLayout.setOnClickListener(this);
        nextQuestionTvLayout.setOnClickListener(this);
        navigationHeight = VirtualKeyUtil.getNavigationBarHeight(context);
    }

    /**
     * Both text-style previous and next containers are hidden first, and each case then sets its
     * own set. Example: SCENE_CORRECT_SHEET_SCALE_ALL shows the panel and text containers and
     * hides the lift and icon containers. Cases 11 and 12 leave the panel as it was, and a code
     * with no case changes nothing beyond hiding the text containers. init must have run so the
     * views exist.
     */
    public CorrectWidget setSceneType(int sceneType) {
        preQuestionTvLayout.setVisibility(GONE);
        nextQuestionTvLayout.setVisibility(GONE);
        switch (sceneType) {
            case SCENE_CORRECT_SINGLE_V5:
                liftViewLayout.setVisibility(GONE);
                preQuestionLayout.setVisibility(VISIBLE);
                nextQuestionLayout.setVisibility(VISIBLE);
                paintsLayout.setVisibility(GONE);
                break;
            case SCENE_CORRECT_SHEET_ALL_OPEN:
                liftViewLayout.setVisibility(VISIBLE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(VISIBLE);
                nextQuestionLayout.setVisibility(VISIBLE);
                preQuestionTvLayout.setVisibility(GONE);
                nextQuestionTvLayout.setVisibility(GONE);
                break;
            case SCENE_CORRECT_SHEET_SCALE_ALL:
                liftViewLayout.setVisibility(GONE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(GONE);
                nextQuestionLayout.setVisibility(GONE);
                preQuestionTvLayout.setVisibility(VISIBLE);
                nextQuestionTvLayout.setVisibility(VISIBLE);
                break;
            case SCENE_CORRECT_SHEET_SCALE_SINGLE:
                liftViewLayout.setVisibility(GONE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(GONE);
                nextQuestionLayout.setVisibility(GONE);
                preQuestionTvLayout.setVisibility(GONE);
                nextQuestionTvLayout.setVisibility(GONE);
                break;
            case SCENE_CORRECT_SHEET_ALL_CLOSE:
                liftViewLayout.setVisibility(VISIBLE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(GONE);
                nextQuestionLayout.setVisibility(GONE);
                preQuestionTvLayout.setVisibility(GONE);
                nextQuestionTvLayout.setVisibility(GONE);
                break;
            case 7:
                liftViewLayout.setVisibility(GONE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(VISIBLE);
                nextQuestionLayout.setVisibility(VISIBLE);
                break;
            case SCENE_CORRECT_SINGLE_SKIP_LAND_V5:
            case 8:
            case 9:
                liftViewLayout.setVisibility(GONE);
                paintsLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(GONE);
                nextQuestionLayout.setVisibility(GONE);
                break;
            case 11:
            case 12:
                liftViewLayout.setVisibility(VISIBLE);
                preQuestionLayout.setVisibility(VISIBLE);
                nextQuestionLayout.setVisibility(VISIBLE);
                break;
        }
        // Width goes back to WRAP_CONTENT so the widget resizes to the buttons now visible;
        // skipped while the widget has no layout params yet.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        return this;
    }

    /**
     * Empties this widget's panel and, if a PaintsView was added, calls updateBack(false) and
     * moves it into parent, replacing all of parent's children. The field keeps the reference, so
     * the same instance can be added again. parent must be non-null whenever a PaintsView has been
     * added.
     */
    public void restorePaints(ViewGroup parent) {
        paintsLayout.removeAllViews();
        if (paintsView != null) {
            paintsView.updateBack(false);
            parent.removeAllViews();
            parent.addView(paintsView);
        }
    }

    /**
     * A null argument is ignored and keeps the previous view. The view is first detached from its
     * current parent, because a view can have only one parent and addView throws otherwise;
     * updateBack(true) is the counterpart of restorePaints.
     */
    public void addPaints(PaintsView paintsView) {
        if (paintsView == null) return;
        if (paintsView.getParent() != null)
            ((ViewGroup) paintsView.getParent()).removeView(paintsView);
        this.paintsView = paintsView;
        paintsView.updateBack(true);
        paintsLayout.removeAllViews();
        paintsLayout.addView(paintsView);
        invalidate();
    }

    public void updateMaxParams() {
        MAX_WIDTH = XHScreenUtil.getScreenWidth();
        MAX_HEIGHT = XHScreenUtil.getScreenHeight();
    }

    /**
     * Same as updateMaxParams except that the vertical bound is the application's xhWidth instead
     * of the screen height.
     */
    public void updateMaxParams2() {
        MAX_WIDTH = XHScreenUtil.getScreenWidth();
        MAX_HEIGHT = XhTchApplication.getXhApplication().xhWidth;
    }

    //复位到初始位置
    public void resetLocation() {
        // Height dp_48 and bottom-right gravity with dp_20 right and dp_40 bottom margins; this
        // replaces any margins set by dragging, and the companion view is not moved.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_48));
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_20),
                getResources().getDimensionPixelOffset(R.dimen.dp_40));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no callback is set or when OnClickHelper.isFastDoubleClick reports
        // a repeat; icon and text containers for the same direction share one callback.
        if (widgetItemClick == null) return;
        if (OnClickHelper.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.correct_liftImg_Layout:
                widgetItemClick.onLiftClick();
                break;
            case R.id.correct_pre_Layout:
            case R.id.correct_pre_tv_Layout:
                widgetItemClick.onPreClick();
                break;
            case R.id.correct_next_Layout:
            case R.id.correct_next_tv_Layout:
                widgetItemClick.onNextClick();
                break;
        }
    }

    /**
     * Clears selection on the lift, previous and next icons, then selects the given view.
     */
    private void selectView(View view) {
        liftView.setSelected(false);
        preQuestion.setSelected(false);
        nextQuestion.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Looks the platform status bar dimension up by name; a resource id of 0 means it was not
     * found and the height stays 0.
     */
    public int getStatusHeight() {
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Returns true only for a move whose event time is more than 800 ms after the down time, e.g.
     * down at 1000 ms and move at 1900 ms gives 900 and is intercepted. Shorter gestures stay with
     * the children so taps still click. Once intercepted, the rest of the gesture goes straight to
     * onTouchEvent, so the vibration fires once per drag. The press point is recorded here because
     * onTouchEvent does not see ACTION_DOWN when a child consumed it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isLong = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldTime = event.getDownTime();
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getEventTime() - oldTime > 800) {
                    isLong = true;
                    longClickViberate();
                }
                break;
        }
        return isLong;
    }

    /**
     * Always returns true so this view keeps receiving the rest of the gesture.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //当前移动的位置
                float x = event.getX();
                float y = event.getY();
                //其值为负表示向左(上)移动；值为正表示向右(下)移动。
                float dx = x - oldX;
                float dy = y - oldY;
                //防抖动
                if (Math.abs(dx) > MIN_DRAG_PIXEL || Math.abs(dy) > MIN_DRAG_PIXEL) {
                    int left = getLeft();
                    int top = getTop();

                    float rawX = Math.max(left, 0) + event.getX();
                    float rawY = Math.max(top, 0) + event.getY();

                    float l, r, t, b;
                    int locationWidth = getWidth();
                    int locationHeight = getHeight();

                    l = rawX - (locationWidth >> 1);
                    t = rawY - (locationHeight >> 1);
                    r = rawX + (locationWidth >> 1);
                    b = rawY + (locationHeight >> 1);
                    // Only the right and bottom edges are clamped to the screen bounds here; the
                    // left edge is clamped to 0 and the top edge to the companion limit below.
                    if (r > MAX_WIDTH) r = MAX_WIDTH;
                    if (b > MAX_HEIGHT) b = MAX_HEIGHT;
                    //控制不要越出手机上方标题栏
                    View statusView = flowMoveView;
                    int yOffsetHeight = 0;
                    if (statusView != null) {
                        yOffsetHeight = statusView.getHeight() + DensityHelper.dp2px(10f);
                    }
                    t = t < yOffsetHeight ? yOffsetHeight : t;
                    if (l < 0) l = 0;
                    setRelativeViewLocation(l, t, r, b);
                }
                break;
        }
        return true;
    }

    /**
     * Turns the rectangle into FrameLayout margins: right = parentWidth - r and bottom =
     * parentHeight - b, with height fixed at dp_48 as in resetLocation. Example: parent 1080 wide,
     * widget 200 wide, r 1080 gives right 0, so l becomes 880 and the widget sits flush right. At
     * l 0 the right margin is parentWidth - width (880 here), which leaves room for the full
     * width.
     */
    private void setRelativeViewLocation(float l, float t, float r, float b) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_48));
        View thisParent = (View) getParent();
        float bottom = thisParent.getHeight() - b;
        float right = thisParent.getWidth() - r;
        //重新调整layout初始位置线
        if (right <= 0) {
            right = 0;
            l = thisParent.getWidth() - width;
        }
        if (bottom <= 0) {
            bottom = 0;
            t = thisParent.getHeight() - bottom - height;
        }
        int marginRight = (int) (l == 0 ? thisParent.getWidth() - width : right);
        params.setMargins((int) l, (int) t, marginRight, (int) bottom);
        setLayoutParams(params);
        // The companion's right edge lines up with the widget's, and its bottom sits flowDistance
        // above the widget's top. Example: l 300, widget 200 wide, companion 120x60, t 500,
        // flowDistance 16 gives cL 380 and cT 424; cT stops at 0. The companion must have
        // FrameLayout params because of the cast.
        if (flowMoveView != null) {
            FrameLayout.LayoutParams flowViewParams = (FrameLayout.LayoutParams) flowMoveView.getLayoutParams();
            int cL = (int) (l + (getWidth() - flowMoveView.getWidth()));
            int cT = (int) (t - flowMoveView.getHeight() - flowDistance);
            if (cT <= 0) cT = 0;
            flowViewParams.setMargins(cL, cT, marginRight, thisParent.getHeight() - cT - flowMoveView.getHeight());
            flowMoveView.setLayoutParams(flowViewParams);
        }
    }

    /**
     * 50 ms pulse; the null check covers a context that returns no vibrator service.
     */
    private void longClickViberate() {
        Vibrator vibrate = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrate != null) vibrate.vibrate(50);
    }

    public ImageView getLiftView() {
        return liftView;
    }

    /**
     * Sets the previous icon's enabled state from hasDown and the next icon's from hasUp; only the
     * ImageViews change, and the container layouts that carry the click listeners are not touched.
     */
    public void setEnableForUpDown(boolean hasUp, boolean hasDown) {
        preQuestion.setEnabled(hasDown);
        nextQuestion.setEnabled(hasUp);
    }
}
