/*
 * A FrameLayout that derives one side from the other through a width-to-height ratio. The ratio is
 * read from the RatioLayout styleable or set with setRatio. onMeasure rewrites a measure spec only
 * when exactly one side is exact and the ratio is non-zero, then lets FrameLayout measure the
 * children with the adjusted specs.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

/**
 * 此类描述的是：按照比例布局的layout
 */

public class RatioLayout extends FrameLayout {

    /**
     * Width divided by height; 0 turns the ratio off and leaves measuring to FrameLayout.
     */
    private float ratio = 0;

    public RatioLayout(Context context) {
        super(context);
        AppMethodBeat.i(26663);
        init(null);
        AppMethodBeat.o(26663);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(26667);
        init(attrs);
        AppMethodBeat.o(26667);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26670);
        init(attrs);
        AppMethodBeat.o(26670);
    }

    private void init(AttributeSet attrs) {
        AppMethodBeat.i(26672);
        if (null != attrs && null != getContext()) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout);
            if (typedArray != null) {
                // Index 0 is the first RatioLayout attribute; when it is absent the value is 0,
                // which keeps the ratio off.
                ratio = typedArray.getFloat(0, 0);
                typedArray.recycle();
            }
        }
        AppMethodBeat.o(26672);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(26678);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Exact width with a free height: the height is width / ratio rounded to the nearest
        // pixel, so 1000 at ratio 1.5 gives 666.67 + 0.5, truncated to 667.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY && ratio != 0) {
            int measureHeight = (int) (widthSize / ratio + 0.5f);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY);
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY & ratio != 0) {
            int measureWidth = (int) (heightSize * ratio + 0.5f);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppMethodBeat.o(26678);
    }

    /**
     * Takes effect at the next measure pass; the method does not request a layout itself.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
