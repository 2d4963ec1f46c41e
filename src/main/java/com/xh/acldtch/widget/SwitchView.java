/*
 * Draws a pill-shaped on/off switch on a canvas and animates between states. onSizeChanged derives
 * the track and knob geometry from the view size. onDraw fills the track, overlays a scaled gray
 * copy of it, then draws a shadowed white knob shaped by calcBPath and offset by calcBTranslate.
 * toggleSwitch(int) sets the progress values sAnim and bAnim to 1 and records lastState and state;
 * each onDraw lowers both by 0.1 and invalidates until they reach 0, so a change plays over about
 * ten frames. isOpened is kept across recreation by SavedState.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SwitchView extends View {
    private final Paint paint = new Paint();
    private final Path sPath = new Path();
    private final Path bPath = new Path();
    private final RectF bRectF = new RectF();
    /**
     * The values matter because calcBTranslate switches on state minus lastState. With OFF 1, OFF2
     * 2, ON2 3 and ON 4, each difference from -3 to 3 picks out one or two transitions; for
     * example, ON after OFF gives 3.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_OFF2 = 2;
    public static final int STATE_SWITCH_ON = 4;
    public static final int STATE_SWITCH_ON2 = 3;
    // 背景中心
    private float sCenterX, sCenterY;
    // 按钮半径, 移动间距, 描边宽度
    private float bRadius, bOffset, bStrokeWidth;
    // 按钮背景缩放值
    private float sScale;
    // 阴影高度
    private float shadowHeight;
    // 动画值
    private final AccelerateInterpolator aInterpolator = new AccelerateInterpolator(2);
    /**
     * Both run from 1 down to 0 during a transition. sAnim drives the track color change, and
     * bAnim drives the knob's movement and stretch.
     */
    private float sAnim, bAnim;
    // 绘制值
    private float bLeft, bRight, bWidth;
    // 各状态下按钮的左侧位置
    private float bOn2LeftX, bOnLeftX, bOffLeftX, bOff2LeftX;
    private int state = STATE_SWITCH_OFF, lastState = STATE_SWITCH_OFF;// 状态
    private OnStateChangedListener listener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            toggleSwitch(STATE_SWITCH_ON);
        }

        @Override
        public void toggleToOff(View view) {
            toggleSwitch(STATE_SWITCH_OFF);
        }
    };
    private RadialGradient shadowGradient;
    private boolean isOpened = false;
    // 是否播放动画
    boolean animated = true;

    /**
     * 使用软件绘制层
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private OnClickListener click;
    /**
     * The callback is stored here and not handed to View, so View's own click handling does not
     * call it; onTouchEvent calls it on ACTION_UP instead.
     */
    @Override
    public void setOnClickListener(OnClickListener click) {
        this.click = click;
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * 设置view的比例
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and the height is always 65% of the given width, so a width
        // of 200 px measures as 200 x 130.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * .65f));
    }

    /**
     * 获取view和控件的大小尺寸
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 控件 宽高（高度不含阴影）
        float width = w;
        // The top 91% holds the track and knob, and the rest below is the shadow offset. With h
        // 100 and w 154, height is 91, shadowHeight 9, bRadius about 43.2, bOffset about 8.6,
        // bStrokeWidth 4.55, bOnLeftX 63, bOn2LeftX about 54.4 and sScale 0.95.
        float height = h * .91f;
        // 渐变标准（左右渐变）
        sCenterX = width / 2.0f;
        sCenterY = height / 2.0f;
        // 阴影高度
        shadowHeight = h - height;
        // 按钮渐变标准（左右渐变）
        bLeft = 0;
        bRight = height;
        bWidth = height;
        // 按钮半径
        float halfHeight = height / 2.0f;
        bRadius = .95f * halfHeight;
        bOffset = .2f * bRadius;
        bStrokeWidth = 2 * (halfHeight - bRadius);
        // 按钮距离（各状态）
        bOnLeftX = width - bWidth;
        bOn2LeftX = bOnLeftX - bOffset;
        bOffLeftX = bOff2LeftX = 0;
        // 背景缩放值
        sScale = 1 - bStrokeWidth / height;
        // The track is two half circles of diameter height, one at each end, which close() joins
        // into a pill.
        sPath.reset();
        RectF rect = new RectF(0, 0, height, height);
        sPath.arcTo(rect, 90, 180);
        rect.left = width - height;
        rect.right = width;
        sPath.arcTo(rect, 270, 180);
        sPath.close();
        bRectF.left = bLeft;
        bRectF.right = bRight;
        bRectF.top = (bStrokeWidth) / 2.f;
        bRectF.bottom = height - (bStrokeWidth) / 2.f;
        // The shader is centered on the knob in knob-local coordinates and fades from black to
        // transparent at radius height/2. onDraw applies it after translating to the knob
        // position.
        shadowGradient = new RadialGradient(bWidth / 2.0f, bWidth / 2.0f, bWidth / 2.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    /**
     * 计算上升（下降）的按钮变形值
     */
    private void calcBPath(float percent) {
        // Builds a left half circle plus a right half circle shifted right by bOffset * percent.
        // Percent 0 gives a circle of diameter height - bStrokeWidth, and percent 1 gives a pill
        // wider by bOffset, about 8.6 px with the numbers above.
        bPath.reset();
        bRectF.left = bLeft + bStrokeWidth / 2.f;
        bRectF.right = bRight - bStrokeWidth / 2.f;
        bPath.arcTo(bRectF, 90, 180);
        bRectF.left = bLeft + bOffset * percent + bStrokeWidth / 2.f;
        bRectF.right = bRight + percent * bOffset - bStrokeWidth / 2.f;
        bPath.arcTo(bRectF, 270, 180);
        bPath.close();
    }

    /**
     * 根据状态变化计算按钮的水平位移
     */
    private float calcBTranslate(float percent) {
        // Progress runs from 1 at the start to 0 at rest. Each formula yields the previous
        // position at 1 and the target at 0; for OFF to ON with bOnLeftX 63 this gives 0, then
        // 31.5 at 0.5, then 63. A pair not listed inside a case returns 0, and an unchanged state
        // falls to the default resting position.
        float left;
        int state = this.state;
        switch (state - lastState) {
            case STATE_SWITCH_ON - STATE_SWITCH_OFF:
                // 关闭->开启
                left = bOnLeftX - (bOnLeftX - bOffLeftX) * percent;
                break;
            case STATE_SWITCH_ON - STATE_SWITCH_OFF2:
                if (state == STATE_SWITCH_ON) {
                    // 关闭2->开启
                    left = bOnLeftX - (bOnLeftX - bOff2LeftX) * percent;
                } else {
                    left = 0;
                }
                break;
            case STATE_SWITCH_ON2 - STATE_SWITCH_OFF2:
                if (state == STATE_SWITCH_OFF2) {
                    // 关闭->关闭2
                    left = bOff2LeftX - (bOff2LeftX - bOffLeftX) * percent;
                } else if (state == STATE_SWITCH_ON) {
                    // 开启2->开启
                    left = bOnLeftX - (bOnLeftX - bOn2LeftX) * percent;
                } else {
                    left = 0;
                }
                break;
            case STATE_SWITCH_OFF - STATE_SWITCH_OFF2:
                if (state == STATE_SWITCH_ON2) {
                    // 开启->开启2
                    left = bOn2LeftX + (bOnLeftX - bOn2LeftX) * percent;
                } else if (state == STATE_SWITCH_OFF) {
                    // 关闭2->关闭
                    left = bOffLeftX + (bOff2LeftX - bOffLeftX) * percent;
                } else {
                    left = 0;
                }
                break;
            case STATE_SWITCH_OFF - STATE_SWITCH_ON2:
                if (state == STATE_SWITCH_OFF) {
                    // 开启2->关闭
                    left = bOffLeftX + (bOn2LeftX - bOffLeftX) * percent;
                } else if (state == STATE_SWITCH_OFF2) {
                    // 开启->关闭2
                    left = bOff2LeftX + (bOnLeftX - bOff2LeftX) * percent;
                } else {
                    left = 0;
                }
                break;
            case STATE_SWITCH_OFF - STATE_SWITCH_ON:
                // 开启->关闭
                left = bOffLeftX + (bOnLeftX - bOffLeftX) * percent;
                break;
            default:
                left = (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2) ? bOnLeftX : bOffLeftX;
        }
        return left - bOffLeftX;
    }

    /**
     * 绘图方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        boolean isOn = (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2);
        // 画按钮背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? 0xFF59D1AB : 0xFFD8D8D8);
        canvas.drawPath(sPath, paint);
        // With animation off, both values snap to 0 and the resting picture is drawn at once.
        // Otherwise each frame lowers them by 0.1, clamped at 0.
        if (animated) {
            // 更新动画值
            sAnim -= 0.1f;
            sAnim = sAnim > 0 ? sAnim : 0;
            bAnim -= 0.1f;
            bAnim = bAnim > 0 ? bAnim : 0;
        } else {
            sAnim = 0;
            bAnim = 0;
        }
        // 动画变速值
        float sa = aInterpolator.getInterpolation(sAnim);
        // AccelerateInterpolator with factor 2 raises progress to the 4th power, so the knob
        // covers most of its distance in the first frames: progress 0.5 already maps to 0.0625.
        float ba = aInterpolator.getInterpolation(bAnim);
        // 计算背景缩放进度
        sa = isOn ? sa : 1 - sa;
        // 计算背景变化大小
        float scale = sScale * sa;
        // 计算背景的移动距离
        float translate = (bOnLeftX + bRadius - sCenterX) * (1 - sa);
        // 变化背景
        canvas.save();
        // When turning on, sa falls from 1 to 0, so the gray overlay shrinks to nothing and
        // reveals the on color. When turning off, it rises back to sScale. As sa falls, the pivot
        // moves from the track center to bOnLeftX + bRadius, near the knob's on-position center,
        // so the overlay shrinks toward the knob.
        canvas.scale(scale, scale, sCenterX + translate, sCenterY);
        paint.setColor(0xFFD8D8D8);
        canvas.drawPath(sPath, paint);
        canvas.restore();
        // 按钮的Y轴高度
        canvas.save();
        // The shadow is the knob path drawn shadowHeight lower with the radial shader. The later
        // translate by -shy lifts the knob itself back to the track top.
        float shy = shadowHeight;
        // 按钮的X轴距离
        canvas.translate(calcBTranslate(ba), shy);
        // 按钮头尾顶点弧度
        boolean isOpen = (state == STATE_SWITCH_ON2 || state == STATE_SWITCH_OFF2);
        // In ON2 and OFF2 the stretch is reversed, so the knob widens to the full bOffset as it
        // settles; ON2 sits bOffset left of ON, so its right edge matches ON. In ON and OFF the
        // knob narrows back to a circle.
        ba = isOpen ? 1 - ba : ba;
        calcBPath(ba);
        paint.setStyle(Paint.Style.FILL);
        // 阴影
        paint.setColor(0xFF333333);
        paint.setShader(shadowGradient);
        canvas.drawPath(bPath, paint);
        paint.setShader(null);
        canvas.translate(0, -shy);
        // 按钮缩放
        float bScale = .98f;
        canvas.scale(bScale, bScale, bWidth / 2.0f, bWidth / 2.0f);
        // 背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(bPath, paint);
        // 边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bStrokeWidth * .5f);
        paint.setColor(isOn ? 0xFF59D1AB : 0xFFD8D8D8);
        canvas.drawPath(bPath, paint);
        canvas.restore();
        // 重置画笔
        paint.reset();
        // 更新动画
        if (sAnim > 0 || bAnim > 0) {
            invalidate();
        }
    }

    /**
     * View的触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only in ON or OFF, and when at least one animation value is 0. With a click
        // callback a tap does not change state by itself; the callback must call toggleSwitch or
        // setOpened. Without one the tap goes to the state listener, whose default toggles.
        boolean isON_OFF = (state == STATE_SWITCH_ON || state == STATE_SWITCH_OFF);
        if (isON_OFF && sAnim * bAnim == 0) {  // 只能点击打开/关闭位置
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    if (click != null) click.onClick(SwitchView.this);
                    else if (state == STATE_SWITCH_OFF) listener.toggleToOn(SwitchView.this);
                    else listener.toggleToOff(SwitchView.this);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新状态并刷新
     */
    private void refreshState(int toState) {
        if (!isOpened && toState == STATE_SWITCH_ON) {
            isOpened = true;
        } else if (isOpened && toState == STATE_SWITCH_OFF) {
            isOpened = false;
        }
        // lastState must be saved before state is overwritten, because calcBTranslate compares the
        // two. postInvalidate is used so the redraw can be scheduled from any thread.
        lastState = state;
        state = toState;
        // 变化
        postInvalidate();
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        toggleSwitch(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    public void toggleSwitch(boolean isOpened) {
        toggleSwitch(isOpened, true);
    }

    /**
     * The animated flag is set even when nothing changes, then the method returns early if
     * isOpened already matches. Otherwise isOpened is updated at once, so isOpened() reports the
     * new value before the state change, which is posted through postDelayed and runs later.
     */
    public void toggleSwitch(final boolean isOpened, boolean animated) {
        this.animated = animated;
        if (isOpened == this.isOpened) {
            return;
        }
        this.isOpened = isOpened;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSwitch(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
            }
        }, 0);
    }

    /**
     * Only ON and OFF are accepted. sAnim is reset only when switching sides, while bAnim is reset
     * on every call: asking for ON while already ON redraws a still knob for about ten frames,
     * because calcBTranslate sees a zero difference.
     */
    private synchronized void toggleSwitch(int toState) {
        if (toState == STATE_SWITCH_ON || toState == STATE_SWITCH_OFF) {
            if ((toState == STATE_SWITCH_ON && (state == STATE_SWITCH_OFF || state == STATE_SWITCH_OFF2))
                    || (toState == STATE_SWITCH_OFF && (state == STATE_SWITCH_ON || state == STATE_SWITCH_ON2))) {
                sAnim = 1;// 标记按钮背景进度 ON
            }
            bAnim = 1;// 标记按钮进度
            refreshState(toState);
        }
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    /**
     * Rejecting null keeps the listener field non-null, so onTouchEvent calls it without a check.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Empty Listener");
        }
        this.listener = listener;
    }

    static final class SavedState extends BaseSavedState {
        private boolean isOpened;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.isOpened = 1 == in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.isOpened ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.isOpened = this.isOpened;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires a state saved by onSaveInstanceState. The state is set directly,
        // without touching the progress values or lastState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.isOpened = savedState.isOpened;
        this.state = isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
    }
}
