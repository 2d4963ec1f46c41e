/*
 * Wraps view_small_head_layout. Every constructor chains to the three-argument one, which inflates
 * the layout without a parent and adds it as this view's only child; no data is bound here.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

/**
 * 描述：排行对应的view
 */
public class RankSmallHeadView extends LinearLayout {

    public RankSmallHeadView(Context context) {
        this(context, null);
    }

    public RankSmallHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankSmallHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26641);
        LayoutInflater inflate = LayoutInflater.from(context);
        // With no parent the root's XML layout params are dropped, and addView gives it this
        // LinearLayout's default wrap-content params.
        View view = inflate.inflate(R.layout.view_small_head_layout, null);
        addView(view);
        AppMethodBeat.o(26641);
    }
}
