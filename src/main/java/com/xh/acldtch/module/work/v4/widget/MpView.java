/*
 * A collapsible handwriting panel whose height animates between 0 and defaultHeight. On
 * construction it inflates its layout, sizes the content area and the handwriting view to
 * defaultHeight, and applies the saved pen settings. Callers store work ids and strokes with
 * setStroke, register a trigger view with setOpenView, and may add a send listener, which also
 * shows the send button. autoShow then binds the strokes and opens the panel if there are any.
 * open and close each run a 200 ms height animation, and isAnimStop blocks a second animation
 * until onAnimationEnd swaps the trigger and close icon visibility.
 */
package com.xh.acldtch.module.work.v4.widget;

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

import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.PadMixingUtils;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.R.ViewIds;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.api.view.MpHandwritingView;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pelnotor.xh_handwriting.HandWritingView;

public class MpView extends FrameLayout implements View.OnClickListener {
    public interface OnMpSendListener {

        void onMpSend(String workId, String studentWorkId, String stroke);
    }

    /**
     * Built again on each close() call.
     */
    private ValueAnimator animatorClose;
    private View rootView;

    /**
     * Full open height in px: 231 times the adaptation ratio on new-version notes, otherwise 231
     * dp. init has already sized the layouts by the time setDefaultHeight can run, so a later
     * change only affects the animation targets and onBindData.
     */
    private int defaultHeight = 0;

    /**
     * Stored by setStroke and read by onSendMp and setStrokeView.
     */
    private String mWorkId, mStudentWorkId;

    /**
     * Initial strokes from setStroke only; what the user writes is read live through getStroke,
     * not stored here.
     */
    private String mStroke;

    /**
     * This view's own params, cached on the first animation frame, so the view must already be
     * attached with layout params.
     */
    private ViewGroup.LayoutParams layoutParams;

    private ValueAnimator animatorOpen;

    private ImageView ivMpClose;
    private TextView tvSend;

    private OnMpSendListener mOnMpSendListener;

    private MpHandwritingView writingView;
    private View mpOpen;
    private FrameLayout flContent;
    /**
     * True while no open/close animation runs; each animation sets it false at start and true
     * again at its end.
     */
    private boolean isAnimStop = true;

    /**
     * A null listener is ignored rather than clearing the existing one.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        AppMethodBeat.i(20269);
        if (writingView != null && listener != null) {
            writingView.setGeometryViewListener(listener);
        }
        AppMethodBeat.o(20269);
    }

    public MpView(Context context) {
        this(context, null);
    }

    public MpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public MpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(20277);
        init(); // 直接init
        AppMethodBeat.o(20277);
    }

    private void init() {
        AppMethodBeat.i(20283);
        // 设定view的高度
        if(TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            defaultHeight = (int) (231 * TextViewAdaptationUtil.getAdaptationRadio());
        } else {
            defaultHeight = DensityHelper.dp2px(231.0F);
        }

        // Drops any existing children so only the inflated layout is hosted.
        removeAllViews();
        // Passing this as parent without attaching lets the layout root keep its XML layout params
        // when added below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mp_v4, this, false);
        addView(rootView);

        ivMpClose = rootView.findViewById(ViewIds.iv_mp_close);
        ivMpClose.setOnClickListener(this);
        flContent = rootView.findViewById(R.id.fl_content);
        // 发送按钮处理 -- 评论的话要有. 标签不用
        tvSend = rootView.findViewById(ViewIds.tv_send);
        tvSend.setOnClickListener(this);
        // Stays hidden until setOnMpSendListener gets a non-null listener.
        tvSend.setVisibility(GONE);

        // fl_content 处理 -- 包裹手写区的容器view
        // 主要就是设定上默认高度
        ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
        // Width comes from the application-wide xhWidth value.
        layoutParams.width = XhTchApplication.getXhApplication().xhWidth;
        layoutParams.height = defaultHeight;
        flContent.setLayoutParams(layoutParams);

        // 手写区view处理
        writingView = rootView.findViewById(ViewIds.hfl_mp_view);
        // The handwriting area gets the same height as its container.
        writingView.getLayoutParams().height = defaultHeight;
        PadMixingUtils.setHandWriteMargin(writingView);

        initParams();
        AppMethodBeat.o(20283);
    }

    /**
     * Reads the teacher pen color and thickness from the "pen_params" preferences, falling back to
     * the color_ed2424 color and the dp2_5 dimension. The same color goes to strokes and geometry
     * paint, and the method can be called again to reapply stored values.
     */
    public void initParams() {
        AppMethodBeat.i(20286);
        int teacherColor = SharedPreferManager.getInt(getContext(), "pen_params", "teacher_color", ContextCompat.getColor(getContext(), R.color.color_ed2424));
        writingView.setPenColor(teacherColor);
        writingView.setPaintSizeThreshold(SharedPreferManager.getFloat(getContext(), "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        writingView.setGeometryPaintColor(teacherColor);
        AppMethodBeat.o(20286);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(20287);
        int id = v.getId();
        if (id == ViewIds.iv_mp_close) { // 关闭
            close();
        } else if (id == ViewIds.tv_send) {
            onSendMp();
        }
        AppMethodBeat.o(20287);
    }

    /**
     * Example: with mWorkId "w1" and an empty mStudentWorkId, studentId becomes "w1", so the
     * strokes are saved as (w1, w1, stroke) and onMpSend("w1", "w1", stroke) runs. If both ids are
     * empty, nothing is saved but the listener still fires.
     */
    private void onSendMp() {
        AppMethodBeat.i(20294);
        // 评论组件发送评论部分
        if (mOnMpSendListener == null) {  // 总得有监听者
            // The trace exit call comes before the early return so entry and exit stay paired.
            AppMethodBeat.o(20294);
            return;
        }
        String workId = mWorkId, studentId = this.mStudentWorkId;
        if (TextUtils.isEmpty(studentId)) { // 没有学生作业id则用作业id
            studentId = workId;
        }

        String stroke = getStroke();
        if (!TextUtils.isEmpty(studentId)) { // 存在才保存
            HandwritingDaoImpl.saveHeadHandwriting(mWorkId, studentId, stroke);
        }

        mOnMpSendListener.onMpSend(mWorkId, studentId, stroke);
        AppMethodBeat.o(20294);
    }

    public MpHandwritingView getWritingView() {
        return writingView;
    }

    /**
     * Animates only when no animation is running and the panel is hidden. Otherwise it just
     * reapplies scaling and hides a visible trigger.
     */
    private void open() {
        AppMethodBeat.i(20304);
        if(isAnimStop && rootView != null && rootView.getVisibility() != VISIBLE) {
            ScaleUtils.scaleTopic(getContext().getResources().getConfiguration(), this);
            isAnimStop = false;
            rootView.setVisibility(VISIBLE);
            // 自己切换 layout的大小
            animatorOpen = ValueAnimator.ofInt(0, defaultHeight);
            animatorOpen.setDuration(200);
            animatorOpen.addUpdateListener(animation -> {
                AppMethodBeat.i(20347);
                updateRootViewHeight((Integer) animation.getAnimatedValue());
                AppMethodBeat.o(20347);
            });
            animatorOpen.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) { // 动画结束
                    AppMethodBeat.i(20241);
                    if (mpOpen != null) {
                        mpOpen.setVisibility(INVISIBLE);
                    }
                    if (ivMpClose != null) {
                        ivMpClose.setVisibility(VISIBLE);
                    }

                    int[] positionTemp = new int[2];
                    ivMpClose.getLocationOnScreen(positionTemp);
                    isAnimStop = true;
                    AppMethodBeat.o(20241);
                }
            });
            animatorOpen.start(); // 动画启动    -- 给监听 + 设定值 + 开始!
            // autoShow opens only with non-empty strokes, so this toast appears when the trigger
            // opens an empty panel.
            if(TextUtils.isEmpty(mStroke)){ // 没有内容时提示
                ToastHelper.showShort("还没有内容");
            }
        } else {
            ScaleUtils.scaleTopic(getResources().getConfiguration(), this);
            // 隐藏打开按钮
            if(mpOpen != null && mpOpen.getVisibility() == VISIBLE) {
                mpOpen.setVisibility(INVISIBLE);
            }
        }
        AppMethodBeat.o(20304);
    }

    /**
     * Runs only when no animation is running and the panel is visible, so repeated taps during the
     * 200 ms are ignored.
     */
    private void close() {
        AppMethodBeat.i(20307);
        if (isAnimStop && rootView != null && rootView.getVisibility() == VISIBLE) {
            isAnimStop = false;
            // 处理图形
            if (writingView != null && writingView.isGeometryEditable()) {
                writingView.saveGeometryView();
            }

            animatorClose = ValueAnimator.ofInt(defaultHeight, 0);
            animatorClose.setDuration(200);
            animatorClose.addUpdateListener(animation -> {
                AppMethodBeat.i(20345);
                updateRootViewHeight((Integer) animation.getAnimatedValue());
                AppMethodBeat.o(20345);
            });
            animatorClose.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) { // 动画的最后就干了一些view隐藏之类的操作
                    AppMethodBeat.i(20266);
                    if (mpOpen != null) {
                        mpOpen.setVisibility(VISIBLE);
                    }
                    if (ivMpClose != null) {
                        ivMpClose.setVisibility(GONE);
                    }

                    if (rootView != null) {
                        // The root becomes GONE so the next open() passes its visibility check.
                        rootView.setVisibility(GONE);
                    }
                    isAnimStop = true;
                    AppMethodBeat.o(20266);
                }
            });
            animatorClose.start();
        }
        AppMethodBeat.o(20307);
    }

    /**
     * Called on every animation frame with a value from 0 to defaultHeight. It sets the height on
     * this view's params, not the inner root, then requests layout.
     */
    private void updateRootViewHeight(int height) {
        AppMethodBeat.i(20310);
        LogUtils.INSTANCE.d("MpView", "height---->" + height);
        if (layoutParams == null) {
            layoutParams = getLayoutParams();
        }
        layoutParams.height = height;
        requestLayout();
        ivMpClose.requestLayout();
        AppMethodBeat.o(20310);
    }

    /**
     * Stores the trigger and makes its click call open(). A null trigger is stored without a
     * listener, and the method returns this for chaining.
     */
    public MpView setOpenView(View v) {
        AppMethodBeat.i(20315);
        mpOpen = v;
        int[] positionTemp = new int[2];
        ivMpClose.getLocationOnScreen(positionTemp);
        if (mpOpen != null) {
            mpOpen.setOnClickListener(v1 -> {
                AppMethodBeat.i(20343);
                open(); // 触发动画施加新height来展示
                AppMethodBeat.o(20343);
            });
        }
        AppMethodBeat.o(20315);
        return this;
    }

    /**
     * Only stores values; nothing is drawn until autoShow calls setStrokeView.
     */
    public MpView setStroke(String workId, String studentWorkId, String stroke) {
        this.mWorkId = workId;
        this.mStudentWorkId = studentWorkId;
        mStroke = stroke;
        return this;
    }

    public void clear() {
        AppMethodBeat.i(20323);
        if (writingView != null) {
            writingView.clear();
        }
        AppMethodBeat.o(20323);
    }

    /**
     * Clears the canvas before binding, so bound strokes replace rather than add to what was
     * drawn; null is bound as "".
     */
    private void setStrokeView(String strokeView) { // 手写的挂载
        AppMethodBeat.i(20326);
        clear(); // 清
        if (strokeView == null) {
            strokeView = "";
        }
        LogUtils.INSTANCE.d("MpView", "defaultHeight--->" + defaultHeight);
        writingView.onBindData(mWorkId, mStudentWorkId, strokeView, defaultHeight); // 组件初始化数据
        AppMethodBeat.o(20326);
    }

    /**
     * Overrides View.getRootView, which normally returns the top of the view hierarchy, to return
     * the inflated layout instead.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public int getDefaultHeight(){
        return defaultHeight;
    }

    /**
     * Reads the live strokes from the handwriting view, never returning null; after release it
     * returns "".
     */
    public String getStroke() {
        AppMethodBeat.i(20332);
        if (writingView == null) {
            AppMethodBeat.o(20332);
            return "";
        }
        String strokeView = writingView.getStrokes();

        if (strokeView == null) {
            strokeView = "";
        }
        AppMethodBeat.o(20332);
        return strokeView;
    }

    /**
     * A null listener hides the send button, and onSendMp then does nothing.
     */
    public MpView setOnMpSendListener(OnMpSendListener onMpSendListener) {
        AppMethodBeat.i(20335);
        // 注册监听者
        mOnMpSendListener = onMpSendListener;
        // 如果没有监听者, 发送按钮隐藏
        tvSend.setVisibility((mOnMpSendListener != null ? VISIBLE : GONE));
        AppMethodBeat.o(20335);
        return this;
    }

    /**
     * setStroke must come first, since this binds mStroke and opens the panel only when it is
     * non-empty.
     */
    public void autoShow() {
        AppMethodBeat.i(20338);
        setStrokeView(mStroke);
        if(!TextUtils.isEmpty(mStroke)){
            open(); // 就是打开啊
        }
        AppMethodBeat.o(20338);
    }

    public void release() {
        AppMethodBeat.i(20341);
        if (writingView != null) {
            // Nulling the view makes clear and getStroke no-ops afterwards.
            writingView.release();
            writingView = null;
        }
        AppMethodBeat.o(20341);
    }
}
