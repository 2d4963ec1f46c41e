/*
 * Compound view built from two TextViews, one large and one small, that displays a value split
 * into a main part and a trailing part such as a decimal fraction. At construction it reads sizes
 * and a shared color from XML attributes, then inflates the child layout and applies them. The
 * public setters then split strings across the two parts, or recolor, resize or change the
 * typeface of both.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class DifferentSizesLayout extends LinearLayout {
    /**
     * Pixel sizes read in initAttr for init to apply; later setTextSize calls do not update these
     * fields.
     */
    float bigTextSize;
    float smallTextSize;
    int textColor;

    TextView tvBig,tvSmall;

    public DifferentSizesLayout(Context context) {
        this(context, null);
    }

    public DifferentSizesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttr must run before init, because init applies the sizes and color that initAttr reads.
     */
    public DifferentSizesLayout(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26515);
        initAttr(context, attrs);
        init(context);
        AppMethodBeat.o(26515);
    }

    private void initAttr(Context context,AttributeSet attrs){
        AppMethodBeat.i(26518);
        TypedArray primaryAttrs = context.obtainStyledAttributes(attrs, R.styleable.DifferentSizesLayout);
        // Attributes are read by index: 0 is the big size, 2 the small size and 1 the color, so
        // the order in the DifferentSizesLayout styleable decides which is which. The defaults are
        // sp_16, sp_14 and white.
        bigTextSize = primaryAttrs.getDimension(0, getResources().getDimension(R.dimen.sp_16));
        smallTextSize = primaryAttrs.getDimension(2, getResources().getDimension(R.dimen.sp_14));
        textColor = primaryAttrs.getColor(1, ContextCompat.getColor(context, R.color.white));

        primaryAttrs.recycle();
        AppMethodBeat.o(26518);
    }

    private void init(Context context) {
        AppMethodBeat.i(26523);
        // With attachToRoot set to true, the children are added to this layout and inflate returns
        // this view, so the lookups below search it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_different_size, this, true);
        tvBig = inflate.findViewById(R.id.tv_big);
        tvSmall = inflate.findViewById(R.id.tv_small);

        // COMPLEX_UNIT_PX is used because getDimension already converted the sp values to pixels;
        // passing them as sp would scale them a second time.
        tvBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        tvSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        tvBig.setTextColor(textColor);
        tvSmall.setTextColor(textColor);
        AppMethodBeat.o(26523);
    }

    public void setFontStyle(Typeface fontStyle) {
        AppMethodBeat.i(26524);
        tvBig.setTypeface(fontStyle);
        tvSmall.setTypeface(fontStyle);
        AppMethodBeat.o(26524);
    }

    public void setTextNumber(String text){
        AppMethodBeat.i(26528);
        // TextUtils.split takes a regex, so the dot is escaped. "12.5" shows 12 and .5; "12" and
        // "12.0" show only 12; "12.00" shows .00 because it is not "0". An input with three parts,
        // or an empty input, leaves both views unchanged.
        String[] arr = TextUtils.split(text,"\\.");
        if (arr.length == 1) {
            tvBig.setText(text);
            tvSmall.setVisibility(GONE);
        } else if(arr.length == 2){
            tvBig.setText(arr[0]);
            //小数非0，设置小数
            if (!TextUtils.equals("0",arr[1])){
                tvSmall.setText("."+arr[1]);
                tvSmall.setVisibility(VISIBLE);
            } else {
                tvSmall.setVisibility(GONE);
            }
        }
        AppMethodBeat.o(26528);
    }

    /**
     * 双色显示题目序号 10.1
     */
    public void setTextByParrent(String text,String parrent) {
        AppMethodBeat.i(26533);
        // parrent is passed to split as a regex but prepended to the second part as literal text.
        // For example, "10-1" with "-" shows 10 large and -1 small. Unlike setTextNumber, a zero
        // second part is still shown.
        String[] arr = TextUtils.split(text,parrent);
        if (arr.length == 1) {
            tvBig.setText(text);
            tvSmall.setVisibility(GONE);
        } else if (arr.length == 2) {
            tvBig.setText(arr[0]);
            tvSmall.setText(parrent + arr[1]);
            tvSmall.setVisibility(VISIBLE);
        }
        AppMethodBeat.o(26533);
    }

    public void setText(String textBig,String textSmall){
        AppMethodBeat.i(26535);
        // Sets both parts directly without changing tvSmall's visibility, so a small part hidden
        // by a split setter stays hidden.
        tvBig.setText(textBig);
        tvSmall.setText(textSmall);
        AppMethodBeat.o(26535);
    }

    public void setTextColor(int bigId, int smallId){
        AppMethodBeat.i(26538);
        // Takes color resource ids, which are resolved here, not color ints.
        tvBig.setTextColor(ContextCompat.getColor(getContext(),bigId));
        tvSmall.setTextColor(ContextCompat.getColor(getContext(),smallId));
        AppMethodBeat.o(26538);
    }

    public void setTextSize(float bigSize, float smallSize) {
        AppMethodBeat.i(26541);
        if (null != tvBig) {
            // Sizes are taken in pixels, as in init.
            tvBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigSize);
        }
        if (null != tvSmall) {
            tvSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
        }
        AppMethodBeat.o(26541);
    }
}
