/*
 * A text view that acts as a button and tints its background while it is pressed. The pressed
 * colour comes from the PressButton styled attribute at construction. setBackground keeps a
 * reference to the drawable it is given, and onTouchEvent lays a SRC_ATOP colour filter over that
 * drawable on down or move, then clears it on up or cancel. The stored drawable stays null until
 * setBackground runs, and no tint is drawn while it is null.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.utils.LogUtils;

public class PressButton extends AppCompatTextView {

    private Context mContext;
    /**
     * Tint colour used while pressed; a value of 0, which is fully transparent, turns the tint off
     * in onTouchEvent.
     */
    private int pressedColor;

    /**
     * The drawable that onTouchEvent filters; it is the same instance passed to the superclass, so
     * the filter shows on screen.
     */
    private Drawable backgroundDrawable;

    public PressButton(Context context) {
        this(context, null);
    }

    public PressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26622);
        this.mContext = context;
        initAttr(context, attrs);
        AppMethodBeat.o(26622);
    }

    private void initAttr(Context context, AttributeSet set) {
        AppMethodBeat.i(26624);
        // Index 0 is the first attribute of the PressButton styleable; when it is absent the
        // fallback colour resource is used. The TypedArray is recycled right after the read
        // because it is pooled.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.PressButton);
        // 设置按下去的颜色,默认为灰色
        pressedColor = a.getColor(0, ContextCompat.getColor(context, R.color.a8_color_f2f2f2));
        LogUtils.INSTANCE.d(PressButton.class, "color--->" + pressedColor);
        a.recycle();
        AppMethodBeat.o(26624);
    }

    @Override
    public void setBackground(Drawable background) {
        AppMethodBeat.i(26626);
        // Store the drawable before the superclass takes it, so later touch handling filters the
        // drawable that is actually displayed.
        this.backgroundDrawable = background;
        super.setBackground(background);
        AppMethodBeat.o(26626);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppMethodBeat.i(26629);
        // Actions other than the four listed leave the current filter as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //点中了 实现颜色的加深或减淡
                if (pressedColor != 0 && backgroundDrawable != null) {
                    //参数1是改变的颜色,参数是改变模式 SRC_ATOP表示在原图的基础之上重叠
                    backgroundDrawable.setColorFilter(new PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //按钮抬起
                if (backgroundDrawable != null) {
                    backgroundDrawable.setColorFilter(null);
                }
                break;
        }
        // The filter changes come first and the default handling still runs, so click, long-press
        // and pressed-state behaviour and the return value stay those of the superclass.
        boolean superResult = super.onTouchEvent(event);
        AppMethodBeat.o(26629);
        return superResult;
    }
}
