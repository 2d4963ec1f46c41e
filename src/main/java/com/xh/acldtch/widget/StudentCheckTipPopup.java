/*
 * Tip popup whose layout needs no view setup, shown below an anchor and shifted left. show offsets
 * it so the point dp_200 in from its left edge lines up with the anchor's centre: with dp_200 at D
 * px and an anchor 100 px wide, the x offset is 50 - D.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.view.View;

import com.xh.acldlib.base.BasePopupWindow;
import com.xh.acldtch.R;

public class StudentCheckTipPopup extends BasePopupWindow {
    public StudentCheckTipPopup(Context context) {
        super(context);
    }

    @Override
    public void initPopupView(View contentView) {
    }

    @Override
    public void show(View view) {
        showAsDropDown(view, 0 - (int) getContext().getResources().getDimension(R.dimen.dp_200) + view.getWidth() / 2, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_show_stu_check;
    }

}
